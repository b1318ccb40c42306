// Stand-in for the chart library's XYSeriesRenderer: adds the point marker, filled markers and
// the line width of a line series.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private PointStyle pointStyle;
    private boolean fillPoints;
    private float lineWidth = 1f;

    /** Sets the marker drawn at each point. */
    public void setPointStyle(PointStyle style) {
        this.pointStyle = style;
    }

    /** Markers are drawn filled (setFillPoints(true), called with its argument optimised away). */
    public void setFillPoints() {
        this.fillPoints = true;
    }

    /** Sets the line width in pixels. */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    /**
     * Called by the app with its argument optimised away; its meaning cannot be read from the
     * callers, so it changes nothing in the drawing.
     */
    public void e() {
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
