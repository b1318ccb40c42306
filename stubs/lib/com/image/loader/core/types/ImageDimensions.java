// Stands in for the image-loader library's image size type (width and height in pixels), with
// only the members the com.image.loader files use.
package com.image.loader.core.types;

public class ImageDimensions {
    private final int width;
    private final int height;

    public ImageDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
