/*
 * Accumulates one exam result: counters, a score and rank, title, comment and note texts, start
 * and end times, a list of QuestionEntry items, and nested child results, so results can form a
 * tree. getInstance lazily creates one shared object and keeps it in the public static instance
 * field. Every later call returns that same object until the field is set to null or replaced. The
 * class has no reset, so values and list contents carry over between uses of the shared object.
 */
package com.alberix.revise.model;

import java.util.ArrayList;

public final class ExamResult {


    /**
     * correct, wrong, skipped and summary have getters but no setters, so outside this package
     * they read as 0 or null. attempted holds the course id, answered the subject id.
     */
    int attempted;
    int answered = 0;
    int unanswered = 0;
    int flagged = 0;
    int reviewed = 0;
    int bonus = 0;
    int score = 0;
    int rank = 0;
    int level = 0;
    int correct;
    int wrong;
    int skipped;
    String title = "";
    String comment = "";
    String note = "";
    long startTime, endTime;
    String summary;
    /**
     * addItem puts only QuestionEntry objects here and addChild only ExamResult ones. getItems and
     * getChildren return these raw lists themselves, so callers can add any object and will see
     * later changes.
     */
    ArrayList items = new ArrayList();
    ArrayList children = new ArrayList();


    public static ExamResult instance = null;


    public static ExamResult getInstance() {
        if (instance == null)
            instance = new ExamResult();
        return instance;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The child is stored by reference, so later changes to it show through getChildren.
     */
    public void addChild(ExamResult child) {
        children.add(child);
    }

    public void addItem(QuestionEntry item) {
        items.add(item);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCorrect() {
        return correct;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getWrong() {
        return wrong;
    }

    public void setAttempted(int attempted) {
        this.attempted = attempted;
    }

    public void setAnswered(int answered) {
        this.answered = answered;
    }

    public int getSkipped() {
        return skipped;
    }

    public void setUnanswered(int unanswered) {
        this.unanswered = unanswered;
    }

    public int getAttempted() {
        return attempted;
    }

    public void setFlagged(int flagged) {
        this.flagged = flagged;
    }

    public String getSummary() {
        return summary;
    }

    public void setReviewed(int reviewed) {
        this.reviewed = reviewed;
    }

    public int getScore() {
        return score;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getRank() {
        return rank;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public int getAnswered() {
        return answered;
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

    public int getLevel() {
        return level;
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

    public ArrayList getItems() {
        return items;
    }

    public ArrayList getChildren() {
        return children;
    }

    public String getNote() {
        return note;
    }
}
