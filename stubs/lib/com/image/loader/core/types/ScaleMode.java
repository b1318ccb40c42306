// Stands in for the image-loader library's view scale types; the com.image.loader files compare
// them with an int scale type.
package com.image.loader.core.types;

public final class ScaleMode {
    /** Scale so that the whole image fits inside the view. */
    public static final int FIT_INSIDE = 1;
    /** Scale so that the image fills the view, cropping the rest. */
    public static final int CROP = 2;

    private ScaleMode() {
    }
}
