// Stand-in for the chart library's SimpleSeriesRenderer: the colour of a series or pie slice and
// whether its values are written on the chart.
package org.achartengine.renderer;

import java.io.Serializable;

public class SimpleSeriesRenderer implements Serializable {
    private int color = 0xff4f81bd;
    private boolean displayValues;

    /** Sets the colour. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Writes each value next to its bar or point when true. */
    public void setDisplayChartValues(boolean display) {
        this.displayValues = display;
    }

    public int getColor() {
        return color;
    }

    public boolean isDisplayValues() {
        return displayValues;
    }
}
