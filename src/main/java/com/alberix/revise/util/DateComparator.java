package com.alberix.revise.util;

import com.alberix.revise.database.model.Question2;

import java.util.Comparator;

/**
 * Orders the questions of a section by question id; the order gives their numbers.
 */
public class DateComparator implements Comparator<Question2> {
    public DateComparator(CommonUtils utils) {
    }

    @Override
    public int compare(Question2 a, Question2 b) {
        return a.getQuestionId() < b.getQuestionId() ? -1 : (a.getQuestionId() == b.getQuestionId() ? 0 : 1);
    }
}
