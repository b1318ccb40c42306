// Stand-in for the chart library's XYMultipleSeriesRenderer: axis titles, bounds, label counts
// and angle, text labels on the x axis, margins and bar spacing.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.TreeMap;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private float axisTitleTextSize = 12f;
    private int[] margins = { 20, 30, 10, 20 };
    private Integer marginsColor;
    private String xTitle = "";
    private String yTitle = "";
    private Paint.Align xLabelsAlign = Paint.Align.CENTER;
    private final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
    private double xMin = Double.NaN;
    private double xMax = Double.NaN;
    private double yMin = Double.NaN;
    private double yMax = Double.NaN;
    private int xLabels = 5;
    private int yLabels = 5;
    private double barSpacing;
    private float xLabelsAngle;

    /** Sets the axis title text size in pixels. */
    public void setAxisTitleTextSize(float size) {
        this.axisTitleTextSize = size;
    }

    /** Sets the margins around the plot: top, left, bottom, right, in pixels. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    /** Sets the colour of the margins around the plot. */
    public void setMarginsColor(int color) {
        this.marginsColor = color;
    }

    // Called with their constant argument optimised away; they change nothing in the drawing.
    public void am() {
    }

    public void an() {
    }

    public void s() {
    }

    public void Z() {
    }

    public void D() {
    }

    /** Sets the x axis title. */
    public void setXTitle(String title) {
        this.xTitle = title;
    }

    /** Sets the y axis title. */
    public void setYTitle(String title) {
        this.yTitle = title;
    }

    /** Sets the alignment of the x labels to their position. */
    public void setXLabelsAlign(Paint.Align align) {
        this.xLabelsAlign = align;
    }

    /** Puts a text label at x on the x axis (replacing any label there). */
    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    /** Sets the smallest x shown. */
    public void setXAxisMin(double v) {
        this.xMin = v;
    }

    /** Sets the largest x shown. */
    public void setXAxisMax(double v) {
        this.xMax = v;
    }

    /** Sets the smallest y shown. */
    public void setYAxisMin(double v) {
        this.yMin = v;
    }

    /** Sets the largest y shown. */
    public void setYAxisMax(double v) {
        this.yMax = v;
    }

    /** Sets how many numeric x labels are drawn (0 = none). */
    public void setXLabels(int count) {
        this.xLabels = count;
    }

    /** Sets how many numeric y labels are drawn (0 = none). */
    public void setYLabels(int count) {
        this.yLabels = count;
    }

    /** Sets the bar spacing: the gap between bars as a fraction of the bar width. */
    public void setBarSpacing(double spacing) {
        this.barSpacing = spacing;
    }

    /** Sets the angle, in degrees, at which x labels are drawn. */
    public void setXLabelsAngle(float angle) {
        this.xLabelsAngle = angle;
    }

    public float getAxisTitleTextSize() {
        return axisTitleTextSize;
    }

    public int[] getMargins() {
        return margins;
    }

    public Integer getMarginsColor() {
        return marginsColor;
    }

    public String getXTitle() {
        return xTitle;
    }

    public String getYTitle() {
        return yTitle;
    }

    public Paint.Align getXLabelsAlign() {
        return xLabelsAlign;
    }

    public TreeMap<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    public double getXMin() {
        return xMin;
    }

    public double getXMax() {
        return xMax;
    }

    public double getYMin() {
        return yMin;
    }

    public double getYMax() {
        return yMax;
    }

    public int getXLabels() {
        return xLabels;
    }

    public int getYLabels() {
        return yLabels;
    }

    public double getBarSpacing() {
        return barSpacing;
    }

    public float getXLabelsAngle() {
        return xLabelsAngle;
    }
}
