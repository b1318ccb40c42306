// Stand-in for the media-type constants of the obfuscated epublib build the app calls
// (a.a.a.c.a_2). They are the io.documentnode:epub4j-core constants, so a resource's media type
// compares equal by reference.
package a.a.a.c;

import io.documentnode.epub4j.domain.MediaType;
import io.documentnode.epub4j.domain.MediaTypes;

public class a_2 {
    public static final MediaType e = MediaTypes.CSS;
    public static final MediaType f = MediaTypes.JPG;
    public static final MediaType g = MediaTypes.PNG;
    public static final MediaType h = MediaTypes.GIF;
}
