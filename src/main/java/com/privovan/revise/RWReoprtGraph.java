/*
 * Draws a bar chart with one bar per test of a book, each showing the percentage score of that
 * test. onCreate reads testBookId from the intent. For each test id it takes a label from the
 * test's title and the correct-answer percentage of its latest attempt, storing both in parallel
 * lists. buildDataset and setupRenderer then walk those lists by the same index, giving each
 * percentage its own series and its own coloured renderer, and the chart view is added to the
 * layout.
 */
package com.privovan.revise;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.alberix.revise.database.model.AnswerItem;
import com.alberix.revise.util.AppConfig;
import com.ctet.revise.R;

import org.achartengine.ChartFactory;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.ArrayList;
import java.util.Vector;

public class RWReoprtGraph extends Activity {

    ReviseWiseApplication app = null;
    private ArrayList chapterIds = null;
    int testBookId = 0;
    int count = 0;
    ArrayList pageIds = null;
    /**
     * Percentages are stored as strings and parsed back to int wherever they are charted; labels
     * holds the matching title at the same index.
     */
    ArrayList percentages = new ArrayList();
    String purchaseType;
    ArrayList labels = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.report_graph);
        testBookId = getIntent().getExtras().getInt("testBookId");
        purchaseType = getIntent().getExtras().getString("purchaseType");
        app = (ReviseWiseApplication) getApplication();
        chapterIds = app.getProgressDao().getTestIdsForBook(testBookId);
        if(!chapterIds.isEmpty()){
            String ids[] = (String[]) chapterIds.toArray(new String[chapterIds.size()]);
            if(ids.length!=0){
                for (int i = 0; i < ids.length; i++) {
                    String name = app.getUserDao().getTitleByTestId(ids[i]);
                    // Titles longer than 15 characters are cut to their first 14; a title of
                    // exactly 15 is kept whole.
                    if(name.length() > 15) {
                        name  = name.substring(0, 14);
                    }
                    labels.add(name);
                    pageIds = app.getProgressDao().getAttemptIdsForTest(Integer.parseInt(ids[i]));
                    Vector<AnswerItem> answers;
                    if(AppConfig.isDarkMode){
                        // Both branches use the last id in pageIds, which is the latest attempt.
                        // Dark mode reads the report items from the settings DAO instead of the
                        // progress DAO.
                        answers = app.getSettingsDao().getReportItems(Integer.parseInt(ids[i]), Integer.parseInt((String)pageIds.get(pageIds.size()-1)));
                    }
                    else{
                        answers = app.getProgressDao().getEntriesForTestBook(Integer.parseInt(ids[i]),Integer.parseInt((String)pageIds.get(pageIds.size() - 1)), testBookId);
                    }
                    int correctCount = 0;
                    for (int j = 0; j < answers.size(); j++) {
                        AnswerItem item = answers.get(j);
                        // Only items whose status is attempt (any case) can count as correct, but
                        // the divisor is every answer returned.
                        if(item.getStatus().equalsIgnoreCase("attempt")){
                            if(item.getYourAnswer().equalsIgnoreCase(item.getAnswer())){
                                correctCount++;
                            }
                        }
                    }
                    // Uses integer division: 7 correct of 10 gives 70, and 2 of 3 gives 66. An
                    // empty answer list gives 0 instead of dividing by zero.
                    percentages.add((answers.isEmpty() ? 0 : correctCount*100/answers.size()) + "");
                }
            }
        }

        XYMultipleSeriesRenderer multipleSeriesRenderer = new XYMultipleSeriesRenderer();
        multipleSeriesRenderer.setAxisTitleTextSize(18.0F);
        multipleSeriesRenderer.setChartTitleTextSize(20.0F);
        multipleSeriesRenderer.setLabelsTextSize(12.0F);
        multipleSeriesRenderer.setLegendTextSize(12.0F);
        multipleSeriesRenderer.setMargins(new int[] { 50, 50, 55, 0 });
        multipleSeriesRenderer.setMarginsColor(Color.parseColor("#ffffff"));
        setupRenderer(multipleSeriesRenderer);
        LinearLayout chartLayout = (LinearLayout) findViewById(R.id.scrollLayout);
        chartLayout.addView(ChartFactory.getBarChartView(this, buildDataset(), multipleSeriesRenderer, org.achartengine.chart.BarChart.Type.DEFAULT));
    }

    private XYMultipleSeriesDataset buildDataset() {
        XYMultipleSeriesDataset multipleSeriesDataset = new XYMultipleSeriesDataset();

        // Each percentage becomes its own series with one point at x = i + 1, so bars sit at 1, 2,
        // 3 and so on. The series index matches the renderer index in setupRenderer.
        for(int i = 0; i < percentages.size(); i++) {
            org.achartengine.model.XYSeries itemSeries = new org.achartengine.model.XYSeries((String) labels.get(i));
            itemSeries.add(i+1, Integer.parseInt((String) percentages.get(i)));
            multipleSeriesDataset.addSeries(itemSeries);
        }
        return multipleSeriesDataset;
    }

    private void setupRenderer(XYMultipleSeriesRenderer multipleSeriesRenderer) {
        multipleSeriesRenderer.i();
        multipleSeriesRenderer.am();
        multipleSeriesRenderer.an();
        multipleSeriesRenderer.setChartTitle("Percentage Graph");
        multipleSeriesRenderer.setXTitle("Chapters-->");
        multipleSeriesRenderer.setYTitle("Percentage-->");
        multipleSeriesRenderer.s();
        for(int i = 0; i < percentages.size(); i++) {
            multipleSeriesRenderer.addXTextLabel(i+1, (String) labels.get(i));
            org.achartengine.renderer.XYSeriesRenderer xySeriesRenderer = new org.achartengine.renderer.XYSeriesRenderer();
            // Three bands get their own colours: at most 33, from 34 to 75, and above 75. For
            // example, 70 takes the second colour.
            if(Integer.parseInt((String) percentages.get(i))<=33){
                xySeriesRenderer.setColor(Color.parseColor("#e46463"));
            } else  if(Integer.parseInt((String) percentages.get(i))>33&&Integer.parseInt((String) percentages.get(i))<=75){
                xySeriesRenderer.setColor(Color.parseColor("#e3f000"));
            } else if(Integer.parseInt((String) percentages.get(i))>75){
                xySeriesRenderer.setColor(Color.parseColor("#97e424"));
            }
            xySeriesRenderer.setDisplayChartValues(true);
            multipleSeriesRenderer.addSeriesRenderer(xySeriesRenderer);
        }
        multipleSeriesRenderer.Z();
        multipleSeriesRenderer.setXAxisMin(0.0);
        // Leaves five empty slots after the last bar; with 3 tests the x axis runs from 0 to 8.
        multipleSeriesRenderer.setXAxisMax((double) (percentages.size() + 5));
        // Numeric x labels are switched off, so only the test titles added above are shown.
        multipleSeriesRenderer.setXLabels(0);
        multipleSeriesRenderer.setYAxisMin(0.0);
        // The y axis is fixed at 0 to 100 to match the percentage range.
        multipleSeriesRenderer.setYAxisMax(100.0);
        multipleSeriesRenderer.setYLabels(10);
        multipleSeriesRenderer.setBarSpacing(-.5);
        multipleSeriesRenderer.setXLabelsAngle(-45.0F);
    }
}
