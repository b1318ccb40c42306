// Stand-in for the chart library's PointStyle: only the circle marker.
package org.achartengine.chart;

public final class PointStyle {
    public static final PointStyle CIRCLE = new PointStyle();

    private PointStyle() {
    }
}
