// Stand-in for the chart library's BarChart, here only for its Type: only the default type, bars
// drawn over each other at their x values (the stand-in's XYPlot draws the bars).
package org.achartengine.chart;

public class BarChart {

    public static final class Type {
        public static final Type DEFAULT = new Type();

        private Type() {
        }
    }
}
