/*
 * Describes one report: average, score, title, subject, author, description, status, and a list of
 * QuestionStats added through addQuestion and returned as the live list by getQuestions. The
 * public static entries list is shared by every Report and is separate from each report's own
 * questions. title and description can be set but not read here.
 */
package com.alberix.revise.model;

import java.util.ArrayList;

public final class Report {


    private double average = 0.0;
    private int score = 0;
    private String title = "";
    private String subject = "";
    private String author = "";
    private String description = "";
    private String status = "";
    private ArrayList questions = new ArrayList();

    public static ArrayList entries = new ArrayList();
    static Report instance = null;

    public int getScore() {
        return score;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void addQuestion(QuestionStats question) {
        questions.add(question);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getAverage() {
        return average;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList getQuestions() {
        return questions;
    }

}
