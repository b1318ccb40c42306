// Stand-in for the chart library's XY series renderer (org.achartengine.c.f, obfuscated name
// kept): adds the point marker, filled markers and the line width of a line series.
package org.achartengine.c;

import org.achartengine.a.j;

public class f extends c {
    private j pointStyle;
    private boolean fillPoints;
    private float lineWidth = 1f;

    /** Sets the marker drawn at each point. */
    public void a(j style) {
        this.pointStyle = style;
    }

    /** Markers are drawn filled. */
    public void t() {
        this.fillPoints = true;
    }

    /** Sets the line width in pixels. */
    public void a(float width) {
        this.lineWidth = width;
    }

    /**
     * Called by the app with its argument optimised away; its meaning cannot be read from the
     * callers, so it changes nothing in the drawing.
     */
    public void e() {
    }

    public j getPointStyle() {
        return pointStyle;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
