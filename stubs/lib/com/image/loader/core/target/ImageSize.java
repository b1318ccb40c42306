// Stands in for the image-loader library's target-size interface that SizedImageKey implements.
package com.image.loader.core.target;

public interface ImageSize {
    int getWidth();

    int getHeight();

    int getScaleType();

    int keyHash();
}
