// Stand-in for the resource collection of the obfuscated epublib build the app calls (reached
// through a.a.a.a.b.a()). It wraps io.documentnode:epub4j-core Resources.
package a.a.a.a;

import java.util.ArrayList;
import java.util.Collection;

public class l {
    final io.documentnode.epub4j.domain.Resources resources;

    l(io.documentnode.epub4j.domain.Resources resources) {
        this.resources = resources;
    }

    /** Every resource of the book. */
    public Collection<k> a() {
        ArrayList<k> all = new ArrayList<k>();
        for (io.documentnode.epub4j.domain.Resource r : resources.getAll()) {
            all.add(new k(r));
        }
        return all;
    }
}
