/*
 * Holds the running state of one exam: counters, correct, wrong and skipped totals, a ratio, level
 * and score, texts, start and end times, and the QuestionAnswer items added so far. getInstance
 * lazily creates one shared object and keeps it in the public static instance field. reset returns
 * that object to its starting values in place, so code holding it sees the cleared state and the
 * next exam starts empty. Without a reset, addItem keeps appending to the previous exam's list.
 */
package com.alberix.revise.model;

import java.util.ArrayList;

public final class ExamState {


    int attempted = 0;
    int answered = 0;
    int unanswered = 0;
    int flagged = 0;
    int reviewed = 0;
    int bonus = 0;
    /**
     * These five have no initializers, so they start at 0 like the explicitly set counters.
     */
    int score, level, correct, wrong, skipped;
    double ratio = 0.0;
    String title = "";
    String comment = "";
    String note = "";
    long startTime, endTime;
    /**
     * Starts as null, unlike the other texts, and is written only through setDescription.
     */
    String summary;

    ArrayList items = new ArrayList();

    public static ExamState instance = null;


    public static ExamState getInstance() {
        if (instance == null)
            instance = new ExamState();
        return instance;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void addItem(QuestionAnswer item) {
        items.add(item);
    }

    /**
     * Stores into summary, so the value is read back through getSummary.
     */
    public void setDescription(String description) {
        this.summary = description;
    }

    public int getScore() {
        return score;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCorrect() {
        return correct;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }





    public int getWrong() {
        return wrong;
    }

    public void setSkipped(int skipped) {
        this.skipped = skipped;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getSkipped() {
        return skipped;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSummary() {
        return summary;
    }

    public void setAttempted(int attempted) {
        this.attempted = attempted;
    }

    public double getRatio() {
        return ratio;
    }

    public void setAnswered(int answered) {
        this.answered = answered;
    }

    public int getLevel() {
        return level;
    }

    public void setUnanswered(int unanswered) {
        this.unanswered = unanswered;
    }

    public String getTitle() {
        return title;
    }

    public void setFlagged(int flagged) {
        this.flagged = flagged;
    }

    public int getAttempted() {
        return attempted;
    }

    public void setReviewed(int reviewed) {
        this.reviewed = reviewed;
    }

    public int getAnswered() {
        return answered;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getUnanswered() {
        return unanswered;
    }

    public int getFlagged() {
        return flagged;
    }

    public int getReviewed() {
        return reviewed;
    }
    
    public int getBonus() {
        return bonus;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns the live list, so a reset also clears it for every holder of this reference.
     */
    public ArrayList getItems() {
        return items;
    }

    public String getNote() {
        return note;
    }

    public void reset() {
        // Clears the items and returns every counter and text field to its initial value.
        if (items.isEmpty() != true) {
            items.clear();
        }
        title = "";
        attempted = 0;
        answered = 0;
        unanswered = 0;
        flagged = 0;
        reviewed = 0;
        bonus = 0;
        startTime = 0;
        endTime = 0;
        level = 0;
        ratio = 0.0;
        comment = "";
        note = "";
        score = 0;
        correct = 0;
        wrong = 0;
        skipped = 0;
        // Example: after two addItem calls and a reset, getItems().size() is 0, getSummary() is
        // null and getTitle() is "".
        summary = null;

    }


}
