/*
 * Carries one answer row as a plain mutable holder with no logic: each setter stores its argument
 * as given and each getter returns it. Numbers start at zero and text at null until a reader sets
 * them. The exceptions are folder and questionType, which have no setter and so always read as the
 * empty string. noOfAttempts can be set, but this class offers no getter to read it back.
 */
package com.alberix.revise.database.model;

/**
 * One stored answer of a test attempt (rows of ReportStore for normal tests and ReportDao for custom tests).
 */
public class AnswerItem {
    private int testId;
    private int sectionId;
    private int questionId;
    private String questionFileName;
    private String solutionFileName;
    private String answer;
    private String yourAnswer;
    private String status;
    /**
     * Held as a long, unlike the int counters beside it; the setter also takes a long, so nothing
     * is narrowed on the way in.
     */
    private long timeSpent;
    /**
     * A double, so a fractional or negative mark such as 0.5 or -0.25 is kept unchanged; nothing
     * here rounds or bounds it.
     */
    private double marks;
    /**
     * Write-only through this class: there is a setter but no getter.
     */
    private int noOfAttempts;
    private int numberOfOptions;
    /**
     * Has no default, so it reads null until setPdfFileName runs.
     */
    private String pdfFileName;
    /** The answer tables keep no folder or question type for a row: both stay empty. */
    private String folder = "";
    private String questionType = "";

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionFileName() {
        return questionFileName;
    }

    public void setQuestionFileName(String questionFileName) {
        this.questionFileName = questionFileName;
    }

    public String getSolutionFileName() {
        return solutionFileName;
    }

    public void setSolutionFileName(String solutionFileName) {
        this.solutionFileName = solutionFileName;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getYourAnswer() {
        return yourAnswer;
    }

    public void setYourAnswer(String yourAnswer) {
        this.yourAnswer = yourAnswer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTimeSpent() {
        return timeSpent;
    }

    public void setTimeSpent(long timeSpent) {
        this.timeSpent = timeSpent;
    }

    public double getMarks() {
        return marks;
    }

    public void setMarks(double marks) {
        this.marks = marks;
    }

    public void setNoOfAttempts(int noOfAttempts) {
        this.noOfAttempts = noOfAttempts;
    }

    public int getNumberOfOptions() {
        return numberOfOptions;
    }

    public void setNumberOfOptions(int numberOfOptions) {
        this.numberOfOptions = numberOfOptions;
    }

    public String getFolder() {
        return folder;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getPdfFileName() {
        return pdfFileName;
    }

    public void setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }
}
