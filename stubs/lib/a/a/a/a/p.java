// Stand-in for the table-of-contents entry class of the obfuscated epublib build the app calls
// (a.a.a.a.p). It wraps an io.documentnode:epub4j-core TOCReference.
package a.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class p {
    final io.documentnode.epub4j.domain.TOCReference reference;

    p(io.documentnode.epub4j.domain.TOCReference reference) {
        this.reference = reference;
    }

    static List<p> wrap(List<io.documentnode.epub4j.domain.TOCReference> references) {
        ArrayList<p> list = new ArrayList<p>();
        for (io.documentnode.epub4j.domain.TOCReference r : references) {
            list.add(new p(r));
        }
        return list;
    }

    /** The entries below this one. */
    public List<p> a() {
        return wrap(reference.getChildren());
    }

    /** The resource the entry points at. */
    public k b() {
        return reference.getResource() == null ? null : new k(reference.getResource());
    }

    /** The title of the entry. */
    public String c() {
        return reference.getTitle();
    }

    /** The href of the entry with its fragment. */
    public String d() {
        return reference.getCompleteHref();
    }
}
