/*
 * Draws a score comparison line chart for one test book using the AChartEngine library. onCreate
 * reads the "testBookId" extra, fetches the book's test ids and starts a ReportGraphLoadTask with
 * this activity. showScoreChart then reads analysisItems, which onCreate never sets, so the list
 * must be filled before that static method runs. The chart plots three values taken from the first
 * TestResult only, puts them at x = 0, 5 and 10 under fixed labels, and adds the chart view to
 * chartLayout.
 */
package com.privovan.revise;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alberix.revise.model.TestResult;
import com.ctet.revise.R;

import java.util.ArrayList;

/**
 * Shows the score comparison chart (average, maximum and own marks) for a
 * test book.
 */
public class RWReportAnalysisGraph extends Activity {

	LinearLayout chartLayout;
	
	ReviseWiseApplication app=null;
	int bookId=0;
	int counter=0;
	ArrayList analysisItems = null;
	ArrayList bookItems = null;
	ArrayList pendingItems=new ArrayList();

	/**
	 * Builds the chart from the loaded analysis items and adds it to the
	 * chart layout, or shows a message when there is nothing to show.
	 */
	static void showScoreChart(RWReportAnalysisGraph graph) {
		// An empty list skips chart building and falls through to the toast at the end; a null
		// list throws here.
		if (graph.analysisItems.size() > 0) {
			String[] titles = new String[graph.analysisItems.size()];
			int[] positions = new int[graph.analysisItems.size()];
			// Always exactly three values, all read from the first item, whatever the list size;
			// titles and positions get one slot per item.
			int[] marks = new int[3];
			for (int i = 0; i < graph.analysisItems.size(); i++) {
				positions[i] = i + 1;
				titles[i] = ((TestResult) graph.analysisItems.get(i)).getName();
			}
			marks[0] = ((TestResult) graph.analysisItems.get(0)).getMarks();
			marks[1] = ((TestResult) graph.analysisItems.get(0)).getAttempted();
			marks[2] = ((TestResult) graph.analysisItems.get(0)).getDurationMinutes();
			org.achartengine.model.XYSeries marksSeries = new org.achartengine.model.XYSeries("Marks");
			new org.achartengine.model.XYSeries("Max");
			new org.achartengine.model.XYSeries("Yours");
			for (int i = 0; i < 3; i++) {
				// The points land at x = 0, 5 and 10. For example, marks 40, attempted 50 and
				// duration 30 give (0,40), (5,50) and (10,30).
				marksSeries.add(i * 5, marks[i]);
			}
			org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();
			dataset.addSeries(marksSeries);
			org.achartengine.renderer.XYSeriesRenderer redRenderer = new org.achartengine.renderer.XYSeriesRenderer();
			redRenderer.setColor(-65536);
			redRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
			redRenderer.setFillPoints();
			// A single item gets a thick 15-unit line; two or more items get 5.
			if (titles.length == 1) {
				redRenderer.setLineWidth(15.0F);
			} else {
				redRenderer.setLineWidth(5.0F);
			}
			redRenderer.e();
			redRenderer.setDisplayChartValues(true);
			org.achartengine.renderer.XYSeriesRenderer greenRenderer = new org.achartengine.renderer.XYSeriesRenderer();
			greenRenderer.setColor(-16711936);
			greenRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
			greenRenderer.setFillPoints();
			if (titles.length == 1) {
				greenRenderer.setLineWidth(15.0F);
			} else {
				greenRenderer.setLineWidth(5.0F);
			}
			greenRenderer.e();
			org.achartengine.renderer.XYSeriesRenderer blueRenderer = new org.achartengine.renderer.XYSeriesRenderer();
			blueRenderer.setColor(-16776961);
			blueRenderer.setPointStyle(org.achartengine.chart.PointStyle.CIRCLE);
			blueRenderer.setFillPoints();
			if (titles.length == 1) {
				blueRenderer.setLineWidth(15.0F);
			} else {
				blueRenderer.setLineWidth(5.0F);
			}
			blueRenderer.e();
			org.achartengine.renderer.XYMultipleSeriesRenderer chartRenderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
			chartRenderer.setXLabels(5);
			chartRenderer.setAxisTitleTextSize(20.0F);
			chartRenderer.setChartTitleTextSize(25.0F);
			chartRenderer.setLabelsTextSize(20.0F);
			chartRenderer.setLegendTextSize(20.0F);
			chartRenderer.setMargins(new int[] { 50, 50, 60, 10 });
			chartRenderer.i();
			chartRenderer.am();
			chartRenderer.an();
			chartRenderer.setMarginsColor(Color.parseColor("#ffffff"));
			chartRenderer.setChartTitle("Score Comparision");
			chartRenderer.setXTitle(titles[0]);
			chartRenderer.setYTitle("Marks");
			chartRenderer.D();
			// The x range runs from -10 to the item count plus 15, so for one item it is -10 to 16
			// and the points at 0 to 10 sit inside it.
			chartRenderer.setXAxisMin(-10.0);
			chartRenderer.setXAxisMax((double) (titles.length + 15));
			chartRenderer.setYAxisMin(-10.0);
			// The top of the y axis is the second value plus 10; with the example above it is 60.
			chartRenderer.setYAxisMax((double) (marks[1] + 10));
			chartRenderer.setBarSpacing(1.0);
			String[] labels = { "Average Marks", "Maximum Marks", "Your Marks" };
			// Each integer x from 0 to 14 first gets an empty text label, then the three names are
			// set at 0, 5 and 10, the same x values the points use.
			for (int i = 0; i < 15; i++) {
				chartRenderer.addXTextLabel(i, "");
			}
			for (int i = 0; i < 3; i++) {
				chartRenderer.addXTextLabel(i * 5, labels[i]);
			}
			// This renderer is paired with the dataset's single series.
			chartRenderer.addSeriesRenderer(redRenderer);
			chartRenderer.setXLabelsAngle(-45.0F);
			graph.chartLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			// The chart view is appended to chartLayout, so each call adds another chart view to
			// the layout.
			graph.chartLayout.addView(org.achartengine.ChartFactory.getLineChartView(graph.getBaseContext(), dataset, chartRenderer));
			return;
		}
		Toast.makeText(graph.getApplicationContext(), "No analysis to show", Toast.LENGTH_LONG).show();
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.report_graph);
		// The intent must carry extras; without the key, getInt returns 0.
		bookId = this.getIntent().getExtras().getInt("testBookId");
		app = (ReviseWiseApplication) getApplication();
		chartLayout = (LinearLayout)findViewById(R.id.scrollLayout);
		
		bookItems = app.getProgressDao().getTestIdsForBook(bookId);
		if (!bookItems.isEmpty() && bookItems.size() != 0) {
			for (int i = 0; i < bookItems.size(); i++) { }
		}
		// The task receives this activity and runs off the main thread.
		new ReportGraphLoadTask(this).execute();
	}

}
