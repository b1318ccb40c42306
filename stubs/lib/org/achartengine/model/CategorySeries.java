// Stand-in for the chart library's CategorySeries: named values, the data of a pie, which can
// also be turned into an XY series.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategorySeries implements Serializable {
    private final String title;
    private final ArrayList<String> categories = new ArrayList<String>();
    private final ArrayList<Double> values = new ArrayList<Double>();

    public CategorySeries(String title) {
        this.title = title;
    }

    /** Adds a value with its category label. */
    public void add(String category, double value) {
        categories.add(category);
        values.add(value);
    }

    /** Adds a value whose label is its 1-based position. */
    public void add(double value) {
        add(String.valueOf(values.size() + 1), value);
    }

    /** Number of values. */
    public int getItemCount() {
        return values.size();
    }

    /** The values as an XY series with x = 1, 2, 3 ... */
    public XYSeries toXYSeries() {
        XYSeries series = new XYSeries(title);
        for (int i = 0; i < values.size(); i++) {
            series.add(i + 1, values.get(i));
        }
        return series;
    }

    public String getCategory(int index) {
        return categories.get(index);
    }

    public double getValue(int index) {
        return values.get(index);
    }
}
