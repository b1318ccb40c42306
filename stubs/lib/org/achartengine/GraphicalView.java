// Stand-in for the chart library's GraphicalView: a View that draws its chart to fill itself.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import org.achartengine.chart.Chart;

public class GraphicalView extends View {
    private final Chart chart;

    public GraphicalView(Context context, Chart chart) {
        super(context);
        this.chart = chart;
    }

    /** Draws the chart again (after its data changed). */
    public void repaint() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The chart fills the space offered; where any size is allowed (e.g. in a scroll view)
        // it takes 320dp.
        int preferred = (int) (320 * getResources().getDisplayMetrics().density);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? preferred : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? preferred : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chart.draw(canvas, getWidth(), getHeight());
    }
}
