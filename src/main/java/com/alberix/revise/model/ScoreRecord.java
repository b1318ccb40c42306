/*
 * Holds a total count, a correct count and a grade. The grade is stored as given, not derived from
 * the counts, and only correctCount can be read.
 */
package com.alberix.revise.model;

public final class ScoreRecord {

    int totalCount, correctCount;
    String grade;

    public int getCorrectCount() {
        return correctCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }
}
