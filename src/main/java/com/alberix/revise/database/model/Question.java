/*
 * Carries one flagged question as a mutable holder whose setters store arguments unchanged and
 * whose getters return them. Numeric ids start at 0 and text at null until set. numberOfOptions is
 * the only boxed field, so it can tell a count that was never read (null) from one that was
 * stored. Some fields, such as testBookCategory, category, difficultyLevel and marks, have only
 * setters and cannot be read back through this class.
 */
package com.alberix.revise.database.model;

/**
 * A flagged-question row (ReviseFlagStore2 for normal tests, ReviseFlagStore for custom tests).
 */
public class Question {
    private String testBookCategory;
    private String testTitle;
    private String sectionTitle;
    private int testId;
    private int testBookId;
    private int sectionId;
    private int questionId;
    private String answer;
    private String category;
    private String difficultyLevel;
    private String hintFileName;
    /**
     * An int here, while Question2 and AnswerItem keep marks as a double; a caller copying 1.5
     * into it would have to cast, which gives 1.
     */
    private int marks;
    private String questionFileName;
    private String solutionFileName;
    /**
     * The user's recorded answer, kept beside the correct one in answer; this class never compares
     * the two.
     */
    private String userAnswer;
    private String questionTitle;
    private String directionFileName;
    /**
     * Stored as text and returned as given; no fixed set of values is enforced here.
     */
    private String flagMarker;
    private String pdfFileName;
    /**
     * A boxed Integer, so it starts as null rather than 0.
     */
    private Integer numberOfOptions;

    public void setTestBookCategory(String testBookCategory) {
        this.testBookCategory = testBookCategory;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getTestBookId() {
        return testBookId;
    }

    public void setTestBookId(int testBookId) {
        this.testBookId = testBookId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getHintFileName() {
        return hintFileName;
    }

    public void setHintFileName(String hintFileName) {
        this.hintFileName = hintFileName;
    }

    public void setMarks(int marks) {
        this.marks = marks;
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

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getDirectionFileName() {
        return directionFileName;
    }

    public void setDirectionFileName(String directionFileName) {
        this.directionFileName = directionFileName;
    }

    public String getFlagMarker() {
        return flagMarker;
    }

    public void setFlagMarker(String flagMarker) {
        this.flagMarker = flagMarker;
    }

    public String getPdfFileName() {
        return pdfFileName;
    }

    public void setPdfFileName(String pdfFileName) {
        this.pdfFileName = pdfFileName;
    }

    /** null until the flag store that read the row fills it. */
    public Integer getNumberOfOptions() {
        return numberOfOptions;
    }

    /**
     * Takes a primitive int that is boxed when stored, so once set, the field cannot be put back
     * to null through this class.
     */
    public void setNumberOfOptions(int numberOfOptions) {
        this.numberOfOptions = numberOfOptions;
    }
}
