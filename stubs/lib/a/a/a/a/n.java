// Stand-in for the spine class of the obfuscated epublib build the app calls (a.a.a.a.n, the
// reading order). It wraps an io.documentnode:epub4j-core Spine.
package a.a.a.a;

import java.util.List;

public class n {
    final io.documentnode.epub4j.domain.Spine spine;

    n(io.documentnode.epub4j.domain.Spine spine) {
        this.spine = spine;
    }

    /** The spine entries in reading order. */
    public List a() {
        return spine.getSpineReferences();
    }

    /** The resource at a position of the reading order. */
    public k a(int index) {
        io.documentnode.epub4j.domain.Resource r = spine.getResource(index);
        return r == null ? null : new k(r);
    }
}
