// Stands in for the image-loader library's switch map over scale types (scale type - 1 -> case),
// as ImageSizeUtils.computeSampleSize reads it: case 1 = FIT_INSIDE, case 2 = CROP.
package com.image.loader.utils;

final class ScaleModeSwitchMap {
    static final int[] caseIndex = {1, 2};

    private ScaleModeSwitchMap() {
    }
}
