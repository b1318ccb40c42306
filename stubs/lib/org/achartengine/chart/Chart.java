// Part of the stand-in for the chart library: what every chart drawn by the stand-in view
// (org.achartengine.GraphicalView) can do, plus the text and legend helpers the charts share.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.List;

public abstract class Chart {

    /** Draws the chart into the rectangle (0, 0, width, height) of the canvas. */
    public abstract void draw(Canvas canvas, int width, int height);

    static final int TEXT_COLOR = Color.rgb(0x44, 0x44, 0x44);

    static Paint textPaint(float size, String typefaceName) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(TEXT_COLOR);
        paint.setTextSize(size);
        if (typefaceName != null) {
            paint.setTypeface(Typeface.create(typefaceName.replace('_', '-'), Typeface.NORMAL));
        }
        return paint;
    }

    /** Height the legend needs when its entries are laid out left to right and wrapped. */
    static float legendHeight(List<String> labels, Paint paint, float width) {
        if (labels.isEmpty()) {
            return 0;
        }
        float box = paint.getTextSize();
        float lineHeight = box * 1.6f;
        float x = 0;
        int lines = 1;
        for (String label : labels) {
            float w = box * 1.5f + paint.measureText(label) + box;
            if (x > 0 && x + w > width) {
                lines++;
                x = 0;
            }
            x += w;
        }
        return lines * lineHeight;
    }

    /** Draws colour boxes with their labels from (left, top), wrapping at left + width. */
    static void drawLegend(Canvas canvas, List<String> labels, List<Integer> colors, Paint paint,
            float left, float top, float width) {
        float box = paint.getTextSize();
        float lineHeight = box * 1.6f;
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        float x = 0;
        float y = top;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            float w = box * 1.5f + paint.measureText(label) + box;
            if (x > 0 && x + w > width) {
                x = 0;
                y += lineHeight;
            }
            fill.setColor(colors.get(i));
            canvas.drawRect(left + x, y + box * 0.2f, left + x + box, y + box * 1.2f, fill);
            canvas.drawText(label, left + x + box * 1.5f, y + box, paint);
            x += w;
        }
    }

    /** A value as chart text: whole numbers without decimals, others with up to two. */
    static String format(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(Math.round(value * 100) / 100.0);
    }
}
