/*
 * Pins the sizing arithmetic of ImageSizeUtils with fixed numbers. It covers the decode sample
 * size for an image and a target under FIT_INSIDE or CROP, the cap that keeps a decoded side
 * within 2048, the scale factor and when it may exceed 1, and the per-axis fallback of a key's
 * target size. Each case is a single pure call, so the assertions alone define the expected
 * results.
 */
package com.image.loader.utils;

import static org.junit.Assert.assertEquals;

import com.image.loader.core.target.SizedImageKey;
import com.image.loader.core.types.ImageDimensions;
import com.image.loader.core.types.ScaleMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bitmap size rules of ImageSizeUtils. */
@RunWith(RobolectricTestRunner.class)
public class ImageSizeUtilsTest {
    /**
     * Shorthand so each case reads as a source size followed by a target size.
     */
    private static ImageDimensions d(int w, int h) {
        return new ImageDimensions(w, h);
    }

    @Test
    public void sampleSizeFitsInsideOrCropsAndNeverGoesBelowOne() {
        assertEquals(4, ImageSizeUtils.computeSampleSize(d(4000, 3000), d(500, 500), ScaleMode.FIT_INSIDE, true));
        // With the last flag false, FIT_INSIDE gives 8 for 4000x3000 into 500x500, the larger of
        // 4000/500 and 3000/500, while CROP with the same sizes gives 6, the smaller; with the
        // flag true the FIT_INSIDE result is 4.
        assertEquals(8, ImageSizeUtils.computeSampleSize(d(4000, 3000), d(500, 500), ScaleMode.FIT_INSIDE, false));
        // For a tall 500x1000 target the per-side ratios are 4000/500=8 and 3000/1000=3; with the
        // flag true, CROP gives 2 and FIT_INSIDE gives 4.
        assertEquals(2, ImageSizeUtils.computeSampleSize(d(4000, 3000), d(500, 1000), ScaleMode.CROP, true));
        assertEquals(4, ImageSizeUtils.computeSampleSize(d(4000, 3000), d(500, 1000), ScaleMode.FIT_INSIDE, true));
        assertEquals(6, ImageSizeUtils.computeSampleSize(d(4000, 3000), d(500, 500), ScaleMode.CROP, false));
        // An image smaller than its target gets 1, so a sample size never drops below one.
        assertEquals(1, ImageSizeUtils.computeSampleSize(d(100, 100), d(500, 500), ScaleMode.FIT_INSIDE, false));
        // The result never leaves a side above the 2048 bitmap limit, whatever the mode chose.
        assertEquals(3, ImageSizeUtils.computeSampleSize(d(5000, 3000), d(5000, 3000), ScaleMode.CROP, false));
        // 3 is the smallest divisor that brings 5000 within 2048: 5000/2=2500 is too large and
        // 5000/3≈1667 fits, so it overrides the 1 that CROP would pick for a target of equal size.
        assertEquals(3, ImageSizeUtils.computeMaxScaleFactor(d(5000, 3000)));
    }

    @Test
    public void scaleShrinksToTheFixedAxisAndStretchesOnlyWhenAsked() {
        // For 1000x500 into 200x200, FIT_INSIDE uses the smaller ratio, 200/1000=0.2, so both
        // sides fit; CROP uses the larger, 200/500=0.4, so the box is covered.
        assertEquals(0.2f, ImageSizeUtils.computeScale(d(1000, 500), d(200, 200), ScaleMode.FIT_INSIDE, false), 1e-6);
        assertEquals(0.4f, ImageSizeUtils.computeScale(d(1000, 500), d(200, 200), ScaleMode.CROP, false), 1e-6);
        // For 100x50 the fit ratio would be 2.0; it is held at 1.0 unless the last argument is
        // true, as the following case shows.
        assertEquals(1.0f, ImageSizeUtils.computeScale(d(100, 50), d(200, 200), ScaleMode.FIT_INSIDE, false), 1e-6);
        assertEquals(2.0f, ImageSizeUtils.computeScale(d(100, 50), d(200, 200), ScaleMode.FIT_INSIDE, true), 1e-6);
    }

    @Test
    public void targetSizeFallsBackPerAxis() {
        // A width of 0 in the key falls back to the default's 640, while the key's height of 300
        // is kept.
        ImageDimensions size = ImageSizeUtils.resolveTargetSize(new SizedImageKey("u", d(0, 300), ScaleMode.CROP), d(640, 480));
        assertEquals(640, size.getWidth());
        assertEquals(300, size.getHeight());
    }
}
