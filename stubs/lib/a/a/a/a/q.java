// Stand-in for the table-of-contents class of the obfuscated epublib build the app calls
// (reached through a.a.a.a.b.c()). It wraps an io.documentnode:epub4j-core TableOfContents.
package a.a.a.a;

import java.util.List;

public class q {
    final io.documentnode.epub4j.domain.TableOfContents toc;

    q(io.documentnode.epub4j.domain.TableOfContents toc) {
        this.toc = toc;
    }

    /** The top-level entries. */
    public List<p> a() {
        return p.wrap(toc.getTocReferences());
    }
}
