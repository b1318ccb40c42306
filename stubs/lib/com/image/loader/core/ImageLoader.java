// Stands in for the image-loader library's main class; the com.image.loader files use only its
// log tag.
package com.image.loader.core;

public class ImageLoader {
    public static final String TAG = "ImageLoader";
}
