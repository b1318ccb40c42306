/*
 * Sorts TestItem entries by ascending book id. Explicit comparisons avoid the overflow that
 * subtracting ids far apart could give.
 */
package com.alberix.revise.util;

import com.alberix.revise.database.model.TestItem;

import java.util.Comparator;

/**
 * Orders downloaded books by book id.
 */
public class RankComparator implements Comparator<TestItem> {
    public RankComparator(CommonUtils utils) {
    }

    @Override
    public int compare(TestItem a, TestItem b) {
        return a.getBookId() < b.getBookId() ? -1 : (a.getBookId() == b.getBookId() ? 0 : 1);
    }
}
