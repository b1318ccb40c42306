// Stand-in for the chart library's multiple-series XY dataset (org.achartengine.b.c, obfuscated
// name kept).
package org.achartengine.b;

import java.util.ArrayList;

public class c {
    private final ArrayList<d> series = new ArrayList<d>();

    /** Adds a series. */
    public void a(d s) {
        series.add(s);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public d getSeriesAt(int index) {
        return series.get(index);
    }
}
