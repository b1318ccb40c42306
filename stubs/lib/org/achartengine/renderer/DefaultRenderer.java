// Stand-in for the chart library's DefaultRenderer: the series renderers in order plus
// background colour, text sizes and the pie scale.
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;

public class DefaultRenderer implements Serializable {
    private final ArrayList<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    private Integer backgroundColor;
    private float chartTitleTextSize = 15f;
    private float labelsTextSize = 10f;
    private float legendTextSize = 12f;
    private float scale = 1f;
    private String chartTitle = "";
    private String typefaceName;

    // The app calls the following setters with their constant argument optimised away; what they
    // switched cannot be read from the callers, so they change nothing in the drawing.
    public void o() {
    }

    public void p() {
    }

    public void f() {
    }

    public void i() {
    }

    public void I() {
    }

    public void K() {
    }

    /** Sets the background colour of the whole chart. */
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /** Sets the chart title text size in pixels. */
    public void setChartTitleTextSize(float size) {
        this.chartTitleTextSize = size;
    }

    /** Sets the label text size in pixels. */
    public void setLabelsTextSize(float size) {
        this.labelsTextSize = size;
    }

    /** Sets the legend text size in pixels. */
    public void setLegendTextSize(float size) {
        this.legendTextSize = size;
    }

    /** Sets the scale of the pie radius (1 = as large as fits). */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Number of series renderers. */
    public int getSeriesRendererCount() {
        return renderers.size();
    }

    /** Adds a series renderer. */
    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    /** Sets the chart title. */
    public void setChartTitle(String title) {
        this.chartTitle = title;
    }

    /** Sets the typeface by family name (e.g. "sans_serif"). */
    public void setTextTypeface(String name) {
        this.typefaceName = name;
    }

    /** The series renderer at index. */
    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public float getChartTitleTextSize() {
        return chartTitleTextSize;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    public float getScale() {
        return scale;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public String getTypefaceName() {
        return typefaceName;
    }
}
