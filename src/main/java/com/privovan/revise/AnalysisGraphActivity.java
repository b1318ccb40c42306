/*
 * Builds a bar chart of percentage marks per test for one of three views chosen by the
 * "whichanalysis" extra. Scores come from two sources: first report items for the settings DAO's
 * test book IDs, then answers for the progress DAO's test IDs. For an ID found in both, the
 * progress score overwrites the earlier one. chapterNames and percentageArray are kept parallel,
 * so index k is both a bar's x position and its label's slot. The chart is drawn with AChartEngine
 * into the scrollLayout container.
 */
package com.privovan.revise;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alberix.revise.database.model.AnswerItem;
import com.ctet.revise.R;

import java.util.ArrayList;
import java.util.Vector;

public class AnalysisGraphActivity extends Activity
{
    /**
     * Parallel to percentageArray in onCreate: entry k names the test whose score is at index k.
     */
    private ArrayList chapterNames = new ArrayList();
    String analysisType;
    private View chartView;
    ReviseWiseApplication  app =null;

    @SuppressWarnings("rawtypes")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report_graph);
        // The activity must be started with a "whichanalysis" extra; its value selects the filter
        // applied below.
        analysisType = getIntent().getExtras().getString("whichanalysis");
        app =  ((ReviseWiseApplication) getApplication());
        ArrayList percentageArray = new ArrayList();

        ArrayList chapterStrings = new ArrayList();
        ArrayList chapterStringswithoutexam = new ArrayList();
        ArrayList percentageArraywithoutexam = new ArrayList();
        // IDs from this list are scored first and take the first indexes in both parallel lists.
        ArrayList chapterStringsFromDb = app.getSettingsDao().getTestBookIds();
        ArrayList chapterStringsFromDbsettings = app.getProgressDao().getAllTestIds();
        for(int i =0;i<chapterStringsFromDbsettings.size();i++)
        {
            chapterStringswithoutexam.add(chapterStringsFromDbsettings.get(i)) ;
        }
        for (int i = 0; i < chapterStringsFromDb.size(); i++)
        {
            int correctAnswers = 0;
            String nameChapter = app.getUserDao().getTitleByTestId((String) chapterStringsFromDb.get(i));
            this.chapterNames.add(nameChapter);
            Vector answerItems = app.getSettingsDao().getReportItemsByTestBook((String) chapterStringsFromDb.get(i));
            int chaptersSubmitted = answerItems.size();

            for (int j = 0; j < answerItems.size(); j++)
            {
                if (((AnswerItem) answerItems.get(j)).getYourAnswer().equals(((AnswerItem) answerItems.get(j)).getAnswer()))
                    correctAnswers++;
            }
            // Integer division rounds down, e.g. 7 correct out of 9 answered gives 700 / 9 = 77.
            int percentMarks = correctAnswers * 100 / chaptersSubmitted;
            percentageArray.add(Integer.valueOf(percentMarks));
        }
        for (int i = 0; i < chapterStringswithoutexam.size(); i++)
        {
            int correctAnswers = 0;
            String nameChapter = app.getUserDao().getTitleByTestId((String) chapterStringswithoutexam.get(i));
            Vector answerItems = app.getProgressDao().getAnswersForTest((String) chapterStringswithoutexam.get(i));
            int chaptersSubmitted = answerItems.size();

            for (int j = 0; j < answerItems.size(); j++)
            {
                if (((AnswerItem) answerItems.get(j)).getYourAnswer().equals(((AnswerItem) answerItems.get(j)).getAnswer()))
                    correctAnswers++;
            }
            // A test with no answers makes the division throw ArithmeticException, which is
            // caught, so that test is left out of both lists.
            try
            {
                int percentMarks = correctAnswers * 100 / chaptersSubmitted;
                // A new ID appends both a name and a score. An ID already scored from the first
                // source only has its score replaced at the index it got there, and the name added
                // then is kept.
                if(!(chapterStringsFromDb.contains(chapterStringswithoutexam.get(i))))
                {

                    this.chapterNames.add(nameChapter);
                    percentageArray.add(Integer.valueOf(percentMarks));
                }
                else
                {
                    percentageArray.set(chapterStringsFromDb.indexOf(chapterStringswithoutexam.get(i)),percentMarks);
                }
            } catch (ArithmeticException e)
            {
                e.printStackTrace();
            }
        }

        org.achartengine.model.XYSeries overallMarks = new org.achartengine.model.XYSeries("Percentage");
        for(int mi =0;mi<percentageArray.size();mi++)
        {
            // weakAreas keeps scores below 30 and strongAreas keeps scores above 30, so a score of
            // exactly 30 appears in neither; any other type keeps all. Filtered bars keep their
            // original index, leaving gaps on the x axis.
            if(analysisType.equals("weakAreas"))
            {
                    if(((Integer)percentageArray.get(mi)).intValue()<30)
                    {
                        overallMarks.add(mi, (double) ((Integer) percentageArray.get(mi)).intValue());
                    }

            }
            else if(analysisType.equals("strongAreas"))
            {
                if(((Integer)percentageArray.get(mi)).intValue()>30)
                {
                    overallMarks.add(mi, (double) ((Integer) percentageArray.get(mi)).intValue());
                }

            }
            else
            {
                overallMarks.add(mi, (double) ((Integer) percentageArray.get(mi)).intValue());
            }
        }


        org.achartengine.model.XYMultipleSeriesDataset xySeries = new org.achartengine.model.XYMultipleSeriesDataset();
        xySeries.addSeries(overallMarks);

        org.achartengine.renderer.XYSeriesRenderer renderer1 = new org.achartengine.renderer.XYSeriesRenderer();
        renderer1.setColor(getResources().getColor(R.color.theme_color));
        renderer1.setFillPoints();
        renderer1.setDisplayChartValues(false);

        org.achartengine.renderer.XYMultipleSeriesRenderer multipleRenderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
        // Zero numeric x labels leaves only the text labels added in the loop below.
        multipleRenderer.setXLabels(0);
        multipleRenderer.setChartTitle("Overall marks ");

        multipleRenderer.setXTitle("Chapters Name");
        multipleRenderer.setYTitle("Percentage Marks");
        multipleRenderer.i();
        multipleRenderer.am();
        multipleRenderer.an();
        multipleRenderer.setLabelsTextSize(16.0F);
        multipleRenderer.setAxisTitleTextSize(20.0F);
        multipleRenderer.setXLabelsAlign(Paint.Align.LEFT);
        multipleRenderer.setTextTypeface("sans_serif");
        multipleRenderer.setYLabels(20);
        // The y axis is fixed at 0 to 100 to match percentages; starting x at -0.2 places the
        // first bar, at x = 0, slightly inside the axis.
        multipleRenderer.setYAxisMin(0.0D);
        multipleRenderer.setYAxisMax(100D);
        multipleRenderer.setXAxisMin(-0.2D);
        multipleRenderer.setXLabelsAngle(45.0F);
        // Alpha 0 makes the margins fully transparent.
        multipleRenderer.setMarginsColor(Color.argb(0, 1, 1, 1));

        // Labels use the same filter as the bars, so each text label sits at its bar's index k;
        // tests with an empty name get no label.
        for (int k = 0; k < percentageArray.size(); k++)
        {
            if(analysisType.equals("weakAreas"))
            {

                    if ((((Integer) percentageArray.get(k)).intValue() < 30) && ((String) this.chapterNames.get(k)).length() > 0)
                    {
                        multipleRenderer.addXTextLabel(k, "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" + (String) this.chapterNames.get(k));
                    }

            }
            else if(analysisType.equals("strongAreas"))
                {if ((((Integer) percentageArray.get(k)).intValue() > 30) && ((String) this.chapterNames.get(k)).length() > 0)
                {
                    multipleRenderer.addXTextLabel(k, "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" + (String) this.chapterNames.get(k));
                }

            }
            else
            {
                if (((String) this.chapterNames.get(k)).length() > 0)
                {
                    multipleRenderer.addXTextLabel(k, "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" + (String) this.chapterNames.get(k));
                }

            }




        }

        multipleRenderer.addSeriesRenderer(renderer1);
        LinearLayout chartcointainer = (LinearLayout) findViewById(R.id.scrollLayout);
        // Removing earlier views first leaves the new chart as the container's only child.
        chartcointainer.removeAllViews();
        chartView = org.achartengine.ChartFactory.getBarChartView(this, xySeries, multipleRenderer, org.achartengine.chart.BarChart.Type.DEFAULT);
        chartcointainer.addView(chartView);
    }
}
