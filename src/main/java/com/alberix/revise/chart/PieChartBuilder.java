/*
 * Shows the result of one test attempt as a pie chart of answer outcomes, a bar chart of time per
 * question, and a set of text totals. onCreate reads the test, attempt and test-book ids from the
 * launching intent and loads the attempt's answers. It takes them from the settings DAO when
 * AppConfig.isDarkMode is set, and from the progress DAO otherwise. It counts correct, wrong and
 * deferred answers, adds one pie slice per nonzero count through setChart, and builds the bar
 * chart straight away. The pie view itself is only built in onResume, from the series and renderer
 * fields that onCreate fills and that instance state saves and restores.
 */
package com.alberix.revise.chart;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alberix.revise.database.model.AnswerItem;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;
import com.privovan.revise.ReviseWiseApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class PieChartBuilder extends Activity {
	/** Colors to be used for the pie slices. */
	private static int[] colors = { Color.parseColor("#9bbb59"), Color.parseColor("#4f81bd"), Color.parseColor("#c0504d") };
	/** The main series that will include all the data. */
	private CategorySeries series = new CategorySeries("");
	/** The main renderer for the main dataset. */
	private DefaultRenderer renderer = new DefaultRenderer();
	/**
	 * Created once in onResume and null until then, which is how setChart knows whether a repaint
	 * is needed.
	 */
	private GraphicalView chartView;
	private String dateFormat;
	String label = "";
	String subtitle = "";
	ReviseWiseApplication app = null;
	/**
	 * Read from the intent extras in onCreate and used as query keys both there and in
	 * buildTimeDataset.
	 */
	int testId;
	int attemptId;
	int testBookId;
	/**
	 * Sum of every answer's time spent in milliseconds, added to with += in onCreate, so it relies
	 * on starting at zero.
	 */
	double totalTime = 0;

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Runs after onCreate and before onResume, so the saved series and renderer replace the
		// ones onCreate just rebuilt before the pie view is made.
		series = (CategorySeries) savedState.getSerializable("current_series");
		renderer = (DefaultRenderer) savedState.getSerializable("current_renderer");
		dateFormat = savedState.getString("date_format");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The pie view is built only on the first resume; later resumes just repaint the existing
		// view.
		if (chartView == null) {
			System.out.println("pie chart");
			LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
			CategorySeries sereis1 = series;
			DefaultRenderer renderer1 = renderer;
			// This holds as long as slices are added only through setChart, which adds exactly one
			// renderer per slice.
			if (sereis1 == null || renderer1 == null || sereis1.getItemCount() != renderer1.getSeriesRendererCount()) {
				throw new IllegalArgumentException(
				        "Dataset and renderer should be not null and the dataset number of items should be equal to the number of series renderers");
			}
			PieChart model = new PieChart(sereis1, renderer1);
			chartView = new GraphicalView(this, model);
			renderer.I();
			renderer.K();
			layout.addView(chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			chartView.repaint();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("current_series", series);
		outState.putSerializable("current_renderer", renderer);
		outState.putString("date_format", dateFormat);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xy_chart);
		// getExtras is dereferenced directly, so the activity must be started with extras; a
		// missing int key reads as 0.
		testId = getIntent().getExtras().getInt("testId");
		attemptId = getIntent().getExtras().getInt("attemptID");
		testBookId = getIntent().getExtras().getInt("testBookId");
		String test_title = getIntent().getExtras().getString("test_title");
		app = (ReviseWiseApplication) getApplication();
		renderer.o();
		renderer.p();
		renderer.f();
		renderer.setBackgroundColor(0);
		renderer.setChartTitleTextSize(20f);
		renderer.setLabelsTextSize(15f);
		renderer.setLegendTextSize(20f);
		renderer.setScale(0.75f);
		renderer.i();
		Typeface CeraPro = Typeface.createFromAsset(getAssets(), "DroidSans.ttf");
		app = (ReviseWiseApplication) getApplication();
		TextView testTitle = (TextView) findViewById(R.id.testTitle);
		testTitle.setTypeface(CeraPro);
		testTitle.setText(test_title + " Test Result");
		TextView test_name = (TextView) findViewById(R.id.test_name);
		TextView no_of_que = (TextView) findViewById(R.id.no_of_que);
		TextView totalTime = (TextView) findViewById(R.id.totalTime);
		TextView corct_que = (TextView) findViewById(R.id.corct_que);
		TextView atmptd_que = (TextView) findViewById(R.id.atmptd_que);
		TextView unatmtd_que = (TextView) findViewById(R.id.unatmtd_que);
		TextView wrong_que = (TextView) findViewById(R.id.wrong_que);
		String[] code = new String[] { "Correct Answer", "Unattempted", "Wrong Answer" };
		Vector<AnswerItem> answerList;
		if (AppConfig.isDarkMode) {
			answerList = app.getSettingsDao().getReportItems(testId, attemptId);
		} else
			answerList = app.getProgressDao().getEntriesForTestBook(testId, attemptId, testBookId);
		int corctAns = 0;
		int incorctAns = 0;
		int unAttmtdAns;
		for (int i = 0; i < answerList.size(); i++) {
			AnswerItem item = answerList.get(i);
			// The this. prefix is needed because a local TextView named totalTime shadows the
			// field inside this method.
			this.totalTime += item.getTimeSpent();
			// Only items with status "attempt" are scored; an answer is correct when it matches
			// the key ignoring case, and anything else is wrong.
			if (item.getStatus().equalsIgnoreCase("attempt")) {
				if (item.getYourAnswer().equalsIgnoreCase(item.getAnswer()))
					corctAns++;
				else
					incorctAns++;
			}
		}
		// The unattempted count is the number of rows with status "defer", queried separately
		// rather than counted from answerList.
		if (AppConfig.isDarkMode)
			unAttmtdAns = app.getSettingsDao().countRowsWithStatus(testId, attemptId, "defer");
		else
			unAttmtdAns = app.getProgressDao().countByStatusAttempt(testId, attemptId, "defer");
		// The order (correct, unattempted, wrong) matches code, and a zero count is skipped so
		// that no empty slice appears. For example, counts 7, 0 and 3 give the slices "Correct
		// Answer( 7 )" and "Wrong Answer( 3 )", and the wrong slice takes the second color.
		String[] value = new String[] { String.valueOf(corctAns), String.valueOf(unAttmtdAns), String.valueOf(incorctAns) };
		int[] value1 = new int[] { corctAns, unAttmtdAns, incorctAns };
		for (int i = 0; i < 3; i++) {
			if (!value[i].equalsIgnoreCase("0")) {
				setChart(code[i] + "( " + String.valueOf(value1[i] + " )"), Double.parseDouble(value[i]));
			}
		}
		// The bar chart axes are fixed at 0 to 12 on x and 0 to 120 seconds on y, whatever the
		// data.
		XYMultipleSeriesRenderer customRenderer = new XYMultipleSeriesRenderer();
		customRenderer.setAxisTitleTextSize(16f);
		customRenderer.setChartTitleTextSize(25f);
		customRenderer.setLabelsTextSize(20f);
		customRenderer.setLegendTextSize(20f);
		customRenderer.setMargins(new int[] { 50, 50, 35, 0 });
		customRenderer.setMarginsColor(Color.parseColor("#ffffff"));
		org.achartengine.renderer.SimpleSeriesRenderer seriesRenderer = new org.achartengine.renderer.SimpleSeriesRenderer();
		seriesRenderer.setColor(Color.parseColor("#4f81bd"));
		customRenderer.addSeriesRenderer(seriesRenderer);
		customRenderer.i();
		customRenderer.am();
		customRenderer.an();
		customRenderer.setXTitle("Questions");
		customRenderer.setYTitle("Time (in seconds)");
		customRenderer.getSeriesRendererAt(0).setDisplayChartValues(true);
		customRenderer.setXAxisMin(0D);
		customRenderer.f();
		customRenderer.setBackgroundColor(Color.parseColor("#ffffff"));
		customRenderer.Z();
		customRenderer.setXAxisMax(12.0);
		customRenderer.setYAxisMin(0.0);
		customRenderer.setYAxisMax(120.0);
		customRenderer.setYLabels(8);
		customRenderer.setXLabels(8);
		customRenderer.setBarSpacing(0.5);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.timeChart);
		layout.addView(org.achartengine.ChartFactory.getBarChartView(this, buildTimeDataset(), customRenderer, org.achartengine.chart.BarChart.Type.DEFAULT));
		// Attempted means all answers minus the deferred rows, not corctAns plus incorctAns.
		int attempt = answerList.size() - unAttmtdAns;
		// For example, 125500 ms is 125 whole seconds, which gives min 2 and sec 5 and shows as
		// "02:05" after padding; minutes are never carried into hours.
		int sec = (int) (this.totalTime / 1000) % 60;
		int min = (int) (this.totalTime / 1000) / 60;
		String secLength = String.valueOf(sec);
		String minLength = String.valueOf(min);
		// pad single-digit minutes and seconds with a leading zero
		for (int i = 0; i < 10; i++) {
			if (min == i)
				minLength = "0" + minLength;
			if (sec == i)
				secLength = "0" + secLength;
		}
		test_name.setText(test_title);
		no_of_que.setText(answerList.size() + "");
		totalTime.setText(minLength + ":" + secLength);
		corct_que.setText(String.valueOf(corctAns));
		atmptd_que.setText(String.valueOf(attempt));
		unatmtd_que.setText(String.valueOf(unAttmtdAns));
		wrong_que.setText(String.valueOf(incorctAns));
	}

	/**
	 * Appends one slice and a matching series renderer, so the item count and the renderer count
	 * stay equal. The color index is the new slice's position modulo three: the first slice added
	 * gets the first color and the second slice the second, whatever category each one is.
	 */
	private void setChart(String type, double data) {
		series.add(type, data);
		org.achartengine.renderer.SimpleSeriesRenderer r = new org.achartengine.renderer.SimpleSeriesRenderer();
		r.setColor(colors[(series.getItemCount() - 1) % colors.length]);
		renderer.addSeriesRenderer(r);
		if (chartView != null) {
			chartView.repaint();
		}
	}

	/**
	 * Builds the single "Time Taken" series from a separate DAO query, with one value per item in
	 * seconds, rounded to at most two decimals. US symbols keep '.' as the separator so that
	 * Double.valueOf can parse the formatted text; for example, 1234 ms becomes 1.234, formatted
	 * as "1.23". An empty list gives an empty series.
	 */
	private XYMultipleSeriesDataset buildTimeDataset() {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// This local series shadows the pie series field, so the pie data is left untouched.
		CategorySeries series = new CategorySeries("Time Taken");
		Vector<AnswerItem> answerList;
		if (AppConfig.isDarkMode) {
			answerList = app.getSettingsDao().getTimeSpentItems(testId, attemptId);
		} else
			answerList = app.getProgressDao().getEntriesForAttempt(testId, attemptId);
		DecimalFormat decim = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		if (!answerList.isEmpty()) {
			for (int j = 0; j < answerList.size(); j++) {
				AnswerItem item = answerList.get(j);
				series.add(Double.valueOf(decim.format((double) item.getTimeSpent() / 1000)).doubleValue());
			}
		}
		dataset.addSeries(series.toXYSeries());
		return dataset;
	}
}
