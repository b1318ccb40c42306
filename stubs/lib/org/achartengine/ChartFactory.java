// Stand-in for the chart library's ChartFactory: makes the view for a bar chart or a line chart
// of an XY dataset.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.chart.BarChart;
import org.achartengine.chart.XYPlot;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    /** A bar chart of the dataset. */
    public static View getBarChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
            BarChart.Type type) {
        return new GraphicalView(context, new XYPlot(dataset, renderer, true));
    }

    /** A line chart of the dataset. */
    public static View getLineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, new XYPlot(dataset, renderer, false));
    }
}
