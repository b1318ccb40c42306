// Stand-in for the resource class of the obfuscated epublib build the app calls (a.a.a.a.k, one
// file of the book). It wraps an io.documentnode:epub4j-core Resource.
package a.a.a.a;

import java.io.IOException;

import io.documentnode.epub4j.domain.MediaType;

public class k {
    final io.documentnode.epub4j.domain.Resource resource;

    k(io.documentnode.epub4j.domain.Resource resource) {
        this.resource = resource;
    }

    /** The bytes of the file. */
    public byte[] a() throws IOException {
        return resource.getData();
    }

    /** The path of the file, relative to the package document. */
    public String c() {
        return resource.getHref();
    }

    /** The media type; the same instance as the constants of a.a.a.c.a_2. */
    public MediaType e() {
        return resource.getMediaType();
    }
}
