/*
 * Static helpers for sizing decoded images against a square cap, maxBitmapSize, read once from GL
 * when the class is first used. computeSampleSize picks an integer downsampling divisor from the
 * source and target sizes and the scale mode, then raises it until the result fits the cap.
 * computeMaxScaleFactor gives the divisor the cap alone requires. resolveTargetSize fills missing
 * view dimensions, and computeScale gives the float scale to apply after decoding.
 */
package com.image.loader.utils;

import android.opengl.GLES10;

import com.image.loader.core.target.ImageSize;
import com.image.loader.core.types.ImageDimensions;
import com.image.loader.core.types.ScaleMode;

public final class ImageSizeUtils {
    private static ImageDimensions maxBitmapSize;

    // Largest texture size reported by GL, but at least 2048
    static {
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(3379, maxTextureSize, 0);
        int maxSize = Math.max(maxTextureSize[0], 2048);
        maxBitmapSize = new ImageDimensions(maxSize, maxSize);
    }

    /**
     * Rounds each ratio up and takes the larger. Example: 5000x3000 with a 2048 cap gives
     * ceil(2.44)=3 and ceil(1.46)=2, so 3.
     */
    public static int computeMaxScaleFactor(ImageDimensions imageSize) {
        int srcWidth = imageSize.getWidth();
        int srcHeight = imageSize.getHeight();
        int destWidth = maxBitmapSize.getWidth();
        int destHeight = maxBitmapSize.getHeight();
        return Math.max((int) Math.ceil(((float) srcWidth) / ((float) destWidth)), (int) Math.ceil(((float) srcHeight) / ((float) destHeight)));
    }

    /**
     * Target width and height must be non-zero because they divide. viewScaleType must be at least
     * 1 because it indexes caseIndex at viewScaleType - 1.
     */
    public static int computeSampleSize(ImageDimensions imageSize, ImageDimensions targetSize, int viewScaleType, boolean powerOf2Scale) {
        int srcWidth = imageSize.getWidth();
        int srcHeight = imageSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        int scale = 1;
        // caseIndex maps the scale type to case 1, case 2 or another value; any other value keeps
        // a scale of 1.
        switch (ScaleModeSwitchMap.caseIndex[viewScaleType - 1]) {
            case 1:
                if (!powerOf2Scale) {
                    // Uses integer ratios. Example: 1000x600 into 200x200 gives max(5, 3) = 5.
                    scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
                    break;
                }
                // Doubles the scale while either half-size still exceeds the target. Example:
                // 1000x600 into 200x200 halves to 500x300, then goes 1 to 2 to 4, where 125x75
                // fits.
                int halfWidth = srcWidth / 2;
                int halfHeight = srcHeight / 2;
                while (halfWidth / scale > targetWidth || halfHeight / scale > targetHeight) {
                    scale *= 2;
                }
                break;
            case 2:
                if (!powerOf2Scale) {
                    // Example: 1000x600 into 200x200 gives min(5, 3) = 3.
                    scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
                    break;
                }
                int tmpWidth = srcWidth / 2;
                int tmpHeight = srcHeight / 2;
                // Stops once either dimension fits. Example: 500x300 at scale 2 gives 250x150; 150
                // is not above 200, so the result is 2.
                while (tmpWidth / scale > targetWidth && tmpHeight / scale > targetHeight) {
                    scale *= 2;
                }
                break;
            default:
                break;
        }
        // Integer division yields 0 when the source is smaller than the target, for example
        // 100/200, and that is reset to 1.
        if (scale <= 0) {
            scale = 1;
        }
        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();
        // Example: 8000x1000 at scale 1 with a 2048 cap and no power of 2 rises to 4, where 8000/4
        // = 2000 fits.
        while (srcWidth / scale > maxWidth || srcHeight / scale > maxHeight) {
            if (powerOf2Scale) {
                scale *= 2;
            } else {
                scale++;
            }
        }
        return scale;
    }

    /**
     * Each dimension is taken from the view when positive, otherwise from the fallback. Example: a
     * view of 0x300 with a 480x800 fallback gives 480x300.
     */
    public static ImageDimensions resolveTargetSize(ImageSize imageAware, ImageDimensions targetSize) {
        int width = imageAware.getWidth();
        if (width <= 0) {
            width = targetSize.getWidth();
        }
        int height = imageAware.getHeight();
        if (height <= 0) {
            height = targetSize.getHeight();
        }
        return new ImageDimensions(width, height);
    }

    public static float computeScale(ImageDimensions imageSize, ImageDimensions targetSize, int viewScaleType, boolean stretch) {
        int srcWidth = imageSize.getWidth();
        int srcHeight = imageSize.getHeight();
        int destWidth = targetSize.getWidth();
        int destHeight = targetSize.getHeight();
        float widthScale = ((float) srcWidth) / ((float) destWidth);
        float heightScale = ((float) srcHeight) / ((float) destHeight);
        // Width follows the height ratio unless FIT_INSIDE with widthScale >= heightScale, or CROP
        // with widthScale < heightScale, fits the width instead. Example: 1000x500 into 200x200
        // under FIT_INSIDE gives ratios 5 and 2.5, so destHeight = 500/5 = 100.
        if ((!(viewScaleType == ScaleMode.FIT_INSIDE && widthScale >= heightScale)) && (!(viewScaleType == ScaleMode.CROP && widthScale < heightScale))) {
            destWidth = (int) (((float) srcWidth) / heightScale);
        } else {
            destHeight = (int) (((float) srcHeight) / widthScale);
        }
        // Without stretch, only a shrink in both dimensions counts; 200x100 from 1000x500 returns
        // 0.2. With stretch, any change in both dimensions counts. Otherwise 1.
        if ((!stretch && destWidth < srcWidth && destHeight < srcHeight) || (stretch && destWidth != srcWidth && destHeight != srcHeight)) {
            return ((float) destWidth) / ((float) srcWidth);
        }
        return 1.0f;
    }
}
