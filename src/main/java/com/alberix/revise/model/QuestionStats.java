/*
 * Holds per-question figures added to a Report: an index, an attempt count, an answer, an
 * explanation and a double score. index and explanation can only be set, and score is 0.0 until
 * set.
 */
package com.alberix.revise.model;

public final class QuestionStats {

    private int index = 0;
    private int attempts = 0;
    private String answer = "";
    private String explanation = "";
    private double score;

    public int getAttempts() {
        return attempts;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public double getScore() {
        return score;
    }

}
