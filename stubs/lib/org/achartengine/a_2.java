// Stand-in for the chart library's chart factory (org.achartengine.a_2, obfuscated name kept):
// makes the view for a bar chart or a line chart of an XY dataset.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.a.XYPlot;
import org.achartengine.b.c;
import org.achartengine.c.d;

public class a_2 {

    /** A bar chart of the dataset. */
    public static View a(Context context, c dataset, d renderer, org.achartengine.a.c type) {
        return new b_2(context, new XYPlot(dataset, renderer, true));
    }

    /** A line chart of the dataset. */
    public static View a(Context context, c dataset, d renderer) {
        return new b_2(context, new XYPlot(dataset, renderer, false));
    }
}
