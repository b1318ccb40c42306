// Stand-in for the EPUB reader class of the obfuscated epublib build the app calls (a.a.a.b.f,
// the reader). It reads the zip entries itself and hands them to io.documentnode:epub4j-core,
// which parses the container, the OPF package (manifest, spine) and the NCX table of contents.
package a.a.a.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.documentnode.epub4j.domain.MediaTypes;
import io.documentnode.epub4j.domain.Resource;
import io.documentnode.epub4j.domain.Resources;
import io.documentnode.epub4j.epub.EpubReader;

public class f {

    /** Reads the book from an EPUB zip stream; text resources are read with the given encoding. */
    public a.a.a.a.b a(ZipInputStream in, String encoding) throws IOException {
        Resources resources = new Resources();
        byte[] buffer = new byte[4096];
        ZipEntry entry;
        while ((entry = in.getNextEntry()) != null) {
            if (entry.isDirectory()) {
                continue;
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                data.write(buffer, 0, n);
            }
            String href = entry.getName();
            Resource resource = new Resource(null, data.toByteArray(), href, MediaTypes.determineMediaType(href));
            resource.setInputEncoding(encoding);
            resources.add(resource);
        }
        return new a.a.a.a.b(new EpubReader().readEpub(resources));
    }
}
