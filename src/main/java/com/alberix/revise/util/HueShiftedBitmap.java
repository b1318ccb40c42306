/*
 * Makes a same-size ARGB_8888 copy of a source bitmap in the constructor, passing each pixel's
 * color through a hue-rotation color matrix; getBitmap returns that copy.
 */
package com.alberix.revise.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * A copy of a bitmap with its hue rotated by a fixed angle.
 */
public class HueShiftedBitmap {
    private static final float DEGREES = 15f;
    private final Bitmap bitmap;

    public HueShiftedBitmap(Bitmap source) {
        bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        double r = Math.toRadians(DEGREES);
        float cos = (float) Math.cos(r);
        float sin = (float) Math.sin(r);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        // Rows give the red, green, blue and alpha outputs. At 0 degrees (cos 1, sin 0) each
        // diagonal term reduces to 1 and every other term to 0, so the matrix would be the
        // identity. Alpha passes through and no offsets are added.
        ColorMatrix m = new ColorMatrix(new float[] {
                lr + cos * (1 - lr) + sin * -lr, lg + cos * -lg + sin * -lg, lb + cos * -lb + sin * (1 - lb), 0, 0,
                lr + cos * -lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * -lb + sin * -0.283f, 0, 0,
                lr + cos * -lr + sin * -(1 - lr), lg + cos * -lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(m));
        new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
