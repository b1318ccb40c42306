// Part of the stand-in for the chart library: draws an XY dataset as bars (bar chart) or as
// joined points (line chart) inside axes, with titles, labels and a legend, as set on the
// multiple-series renderer (org.achartengine.renderer.XYMultipleSeriesRenderer).
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.ArrayList;
import java.util.Map;

/**
 * Draws an XY dataset as bars or as a joined line. The chart library uses separate bar and line
 * chart classes for this, and the ways the stub's drawing differs from them are noted below.
 */
public class XYPlot extends Chart {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final boolean bars;

    public XYPlot(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, boolean bars) {
        this.dataset = dataset;
        this.renderer = renderer;
        this.bars = bars;
    }

    /**
     * When renderers run short, this stub gives later series the last renderer, or a default
     * renderer if there are none. The chart library's factory refuses a dataset and renderer whose
     * series counts differ.
     */
    private SimpleSeriesRenderer seriesRenderer(int index) {
        int count = renderer.getSeriesRendererCount();
        return count == 0 ? new SimpleSeriesRenderer() : renderer.getSeriesRendererAt(Math.min(index, count - 1));
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        // This stub paints the background once a colour is set; the chart library paints it only
        // when applying the background colour is also switched on.
        if (renderer.getBackgroundColor() != null) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        String typeface = renderer.getTypefaceName();
        Paint titlePaint = textPaint(renderer.getChartTitleTextSize(), typeface);
        Paint labelPaint = textPaint(renderer.getLabelsTextSize(), typeface);
        Paint axisTitlePaint = textPaint(renderer.getAxisTitleTextSize(), typeface);
        Paint legendPaint = textPaint(renderer.getLegendTextSize(), typeface);

        ArrayList<String> legendLabels = new ArrayList<String>();
        ArrayList<Integer> legendColors = new ArrayList<Integer>();
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            legendLabels.add(series.getTitle());
            legendColors.add(seriesRenderer(s).getColor());
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
            minY = 0;
            maxY = 1;
        }
        // Bounds not set on the renderer come from the data; bars get half a unit of room.
        double pad = bars ? 0.5 : 0;
        double xMin = Double.isNaN(renderer.getXMin()) ? minX - pad : renderer.getXMin();
        double xMax = Double.isNaN(renderer.getXMax()) ? maxX + pad : renderer.getXMax();
        double yMin = Double.isNaN(renderer.getYMin()) ? Math.min(0, minY) : renderer.getYMin();
        double yMax = Double.isNaN(renderer.getYMax()) ? maxY : renderer.getYMax();
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }

        int[] m = renderer.getMargins();
        float legendPad = legendPaint.getTextSize() / 2;
        float legendH = legendHeight(legendLabels, legendPaint, width - 2 * legendPad);
        float left = m[1];
        float right = width - m[3];
        float top = m[0];
        // Room under the plot: the margin, or more when the x labels and title need it.
        float labelsHeight = labelPaint.getTextSize() * 1.4f;
        float angle = Math.abs(renderer.getXLabelsAngle());
        if (angle != 0) {
            float widest = 0;
            for (String label : renderer.getXTextLabels().values()) {
                widest = Math.max(widest, labelPaint.measureText(label));
            }
            labelsHeight += widest * (float) Math.sin(Math.toRadians(angle));
        }
        // This stub widens the space under the plot beyond the bottom margin when the x labels and
        // axis title need more room, up to a third of the height. The chart library keeps the
        // bottom margin as set.
        float under = Math.min(height / 3f, Math.max(m[2], labelsHeight + axisTitlePaint.getTextSize() * 1.4f));
        float bottom = height - under - legendH - legendPad;
        String title = renderer.getChartTitle();
        if (title != null && title.length() > 0) {
            top = Math.max(top, titlePaint.getTextSize() * 1.6f);
        }
        if (right <= left || bottom <= top) {
            return;
        }

        if (renderer.getMarginsColor() != null) {
            Paint marginPaint = new Paint();
            marginPaint.setColor(renderer.getMarginsColor());
            canvas.drawRect(0, 0, width, top, marginPaint);
            canvas.drawRect(0, bottom, width, height, marginPaint);
            canvas.drawRect(0, top, left, bottom, marginPaint);
            canvas.drawRect(right, top, width, bottom, marginPaint);
        }

        if (title != null && title.length() > 0) {
            titlePaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, width / 2f, titlePaint.getTextSize() * 1.2f, titlePaint);
        }

        float sx = (float) ((right - left) / (xMax - xMin));
        float sy = (float) ((bottom - top) / (yMax - yMin));

        // Horizontal grid lines with the y labels.
        Paint gridPaint = new Paint();
        gridPaint.setColor(0xffdddddd);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        int yLabels = renderer.getYLabels();
        // Labels closer than a line of text are thinned out to every step-th one.
        int step = yLabels > 0 ? Math.max(1, (int) Math.ceil(labelPaint.getTextSize() * 1.1f * yLabels / (bottom - top))) : 1;
        for (int k = 0; k <= yLabels && yLabels > 0; k += step) {
            double v = yMin + k * (yMax - yMin) / yLabels;
            float y = bottom - (float) ((v - yMin) * sy);
            // This stub draws a grid line at every y label. The chart library draws grid lines
            // only when the grid is switched on, and it is off by default.
            canvas.drawLine(left, y, right, y, gridPaint);
            canvas.drawText(format(v), left - 4, y + labelPaint.getTextSize() / 3, labelPaint);
        }

        // x labels: the text labels when there are any, else evenly spaced numbers.
        labelPaint.setTextAlign(renderer.getXLabelsAlign());
        float labelY = bottom + labelPaint.getTextSize() * 1.2f;
        if (!renderer.getXTextLabels().isEmpty()) {
            for (Map.Entry<Double, String> e : renderer.getXTextLabels().entrySet()) {
                if (e.getKey() < xMin || e.getKey() > xMax) {
                    continue;
                }
                drawXLabel(canvas, e.getValue(), left + (float) ((e.getKey() - xMin) * sx), labelY, labelPaint);
            }
        } else {
            int xLabels = renderer.getXLabels();
            for (int k = 0; k <= xLabels && xLabels > 0; k++) {
                double v = xMin + k * (xMax - xMin) / xLabels;
                drawXLabel(canvas, format(v), left + (float) ((v - xMin) * sx), labelY, labelPaint);
            }
        }

        // Data, clipped to the plot.
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        Paint valuePaint = textPaint(renderer.getLabelsTextSize(), typeface);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        float base = bottom - (float) ((Math.max(yMin, Math.min(0, yMax)) - yMin) * sy);
        double spacing = renderer.getBarSpacing();
        ArrayList<Object[]> values = new ArrayList<Object[]>();
        float barWidth = sx * (float) (spacing > -1 ? Math.min(0.9, 1 / (1 + spacing)) : 0.9);
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            SimpleSeriesRenderer r = seriesRenderer(s);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(r.getColor());
            if (bars) {
                for (int i = 0; i < series.getItemCount(); i++) {
                    // Each bar is centred on its x value, so bars of several series at the same x
                    // overlap. The chart library's default bar type sets them side by side.
                    float x = left + (float) ((series.getX(i) - xMin) * sx);
                    float y = bottom - (float) ((series.getY(i) - yMin) * sy);
                    canvas.drawRect(x - barWidth / 2, Math.min(y, base), x + barWidth / 2, Math.max(y, base), paint);
                    if (r.isDisplayValues()) {
                        values.add(new Object[] { format(series.getY(i)), x, Math.min(y, base) - 4 });
                    }
                }
            } else {
                float lineWidth = r instanceof XYSeriesRenderer ? ((XYSeriesRenderer) r).getLineWidth() : 1f;
                paint.setStrokeWidth(lineWidth);
                paint.setStyle(Paint.Style.STROKE);
                Path path = new Path();
                for (int i = 0; i < series.getItemCount(); i++) {
                    float x = left + (float) ((series.getX(i) - xMin) * sx);
                    float y = bottom - (float) ((series.getY(i) - yMin) * sy);
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                canvas.drawPath(path, paint);
                boolean marker = r instanceof XYSeriesRenderer && ((XYSeriesRenderer) r).getPointStyle() != null;
                Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                pointPaint.setColor(r.getColor());
                pointPaint.setStyle(r instanceof XYSeriesRenderer && ((XYSeriesRenderer) r).isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                for (int i = 0; i < series.getItemCount(); i++) {
                    float x = left + (float) ((series.getX(i) - xMin) * sx);
                    float y = bottom - (float) ((series.getY(i) - yMin) * sy);
                    if (marker) {
                        canvas.drawCircle(x, y, Math.max(3f, lineWidth * 0.8f), pointPaint);
                    }
                    if (r.isDisplayValues()) {
                        values.add(new Object[] { format(series.getY(i)), x, y - Math.max(6f, lineWidth) });
                    }
                }
            }
        }
        canvas.restore();
        // Values are written after the clip, so a bar or point at the top still shows its value.
        for (Object[] v : values) {
            canvas.drawText((String) v[0], (Float) v[1], (Float) v[2], valuePaint);
        }

        // Axes.
        Paint axisPaint = new Paint();
        axisPaint.setColor(TEXT_COLOR);
        canvas.drawLine(left, top, left, bottom, axisPaint);
        canvas.drawLine(left, bottom, right, bottom, axisPaint);

        // Axis titles.
        axisTitlePaint.setTextAlign(Paint.Align.CENTER);
        if (renderer.getXTitle() != null && renderer.getXTitle().length() > 0) {
            canvas.drawText(renderer.getXTitle(), (left + right) / 2, bottom + under - axisTitlePaint.getTextSize() / 3, axisTitlePaint);
        }
        if (renderer.getYTitle() != null && renderer.getYTitle().length() > 0) {
            canvas.save();
            float tx = axisTitlePaint.getTextSize() * 0.8f;
            float ty = (top + bottom) / 2;
            canvas.rotate(-90, tx, ty);
            canvas.drawText(renderer.getYTitle(), tx, ty, axisTitlePaint);
            canvas.restore();
        }

        drawLegend(canvas, legendLabels, legendColors, legendPaint, legendPad, height - legendH, width - 2 * legendPad);
    }

    private void drawXLabel(Canvas canvas, String text, float x, float y, Paint paint) {
        float angle = renderer.getXLabelsAngle();
        if (angle != 0) {
            canvas.save();
            canvas.rotate(angle, x, y);
            canvas.drawText(text, x, y, paint);
            canvas.restore();
        } else {
            canvas.drawText(text, x, y, paint);
        }
    }
}
