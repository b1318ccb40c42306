// Stand-in for the chart library's PieChart: one slice per value of the category series,
// coloured by the series renderer of the same index, with the category labels around the pie and
// in a legend below it.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

import java.util.ArrayList;

/**
 * Draws a pie from a category series and a renderer, cropping the pie to leave room for a title
 * and a wrapped legend below it.
 */
public class PieChart extends Chart {
    private final CategorySeries series;
    private final DefaultRenderer renderer;

    public PieChart(CategorySeries series, DefaultRenderer renderer) {
        this.series = series;
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        // In this stub the background is painted once a colour is set; the chart library paints it
        // only when applying the background colour is also switched on.
        if (renderer.getBackgroundColor() != null) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        Paint titlePaint = textPaint(renderer.getChartTitleTextSize(), renderer.getTypefaceName());
        Paint labelPaint = textPaint(renderer.getLabelsTextSize(), renderer.getTypefaceName());
        Paint legendPaint = textPaint(renderer.getLegendTextSize(), renderer.getTypefaceName());

        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        double total = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            labels.add(series.getCategory(i));
            // This stub reuses series renderers cyclically when there are fewer renderers than
            // values; the chart library takes the renderer at the same index.
            colors.add(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
            total += series.getValue(i);
        }

        float top = 0;
        String title = renderer.getChartTitle();
        if (title != null && title.length() > 0) {
            titlePaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, width / 2f, titlePaint.getTextSize() * 1.2f, titlePaint);
            top = titlePaint.getTextSize() * 1.6f;
        }
        float pad = legendPaint.getTextSize() / 2;
        float legendH = legendHeight(labels, legendPaint, width - 2 * pad);
        float bottom = height - legendH - pad;
        drawLegend(canvas, labels, colors, legendPaint, pad, bottom, width - 2 * pad);

        // Room for the labels around the pie.
        float labelRoom = labelPaint.getTextSize() * 2;
        float cx = width / 2f;
        float cy = (top + bottom) / 2f;
        float radius = Math.min(width / 2f - labelRoom * 2, (bottom - top) / 2f - labelRoom);
        radius *= renderer.getScale();
        if (radius <= 0 || total <= 0) {
            return;
        }
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(TEXT_COLOR);
        float start = 0;
        for (int i = 0; i < labels.size(); i++) {
            float sweep = (float) (series.getValue(i) / total * 360.0);
            slicePaint.setColor(colors.get(i));
            canvas.drawArc(oval, start, sweep, true, slicePaint);

            double mid = Math.toRadians(start + sweep / 2);
            float ex = cx + (float) Math.cos(mid) * radius;
            float ey = cy + (float) Math.sin(mid) * radius;
            float lx = cx + (float) Math.cos(mid) * (radius + labelRoom / 2);
            float ly = cy + (float) Math.sin(mid) * (radius + labelRoom / 2);
            canvas.drawLine(ex, ey, lx, ly, linePaint);
            boolean right = Math.cos(mid) >= 0;
            float tx = lx + (right ? 4 : -4);
            canvas.drawLine(lx, ly, tx, ly, linePaint);
            labelPaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(labels.get(i), tx, ly + labelPaint.getTextSize() / 3, labelPaint);
            start += sweep;
        }
    }
}
