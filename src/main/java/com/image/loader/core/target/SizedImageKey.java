/*
 * Describes an image request: an optional URI, required dimensions and a non-zero scale type.
 * Width and height are read from the dimensions, and keyHash comes from the URI.
 */
package com.image.loader.core.target;

import android.text.TextUtils;

import com.image.loader.core.types.ImageDimensions;

public final class SizedImageKey implements ImageSize {
    protected final String imageUri;
    protected final ImageDimensions size;
    protected final int scaleType;

    public SizedImageKey(String imageUri, ImageDimensions size, int scaleType) {
        if (size == null) {
            throw new IllegalArgumentException("imageSize must not be null");
        }
        // Zero is rejected as a scale type; any other int is accepted.
        if (scaleType == 0) {
            throw new IllegalArgumentException("scaleType must not be null");
        }
        this.imageUri = imageUri;
        this.size = size;
        this.scaleType = scaleType;
    }

    @Override
    public final int getWidth() {
        return this.size.getWidth();
    }

    @Override
    public final int getHeight() {
        return this.size.getHeight();
    }

    @Override
    public final int getScaleType() {
        return this.scaleType;
    }

    // Falls back to the identity hash when no URI is set
    @Override
    public final int keyHash() {
        if (TextUtils.isEmpty(imageUri)) {
            return super.hashCode();
        }
        // Two keys with equal URIs give equal hashes whatever their sizes or scale types.
        return imageUri.hashCode();
    }
}
