/*
 * Carries one test row, for normal and custom tests alike, as a mutable holder whose setters store
 * values unchanged and whose getters return them. Most of its thirty fields are write-only. Only
 * chapters, noOfQuestions, solutionToBeSubmited, subjects, testDuration, testMarks, testTitle and
 * epubFileName have getters, so even testId can be filled but not read back through this class.
 * Unset fields keep Java defaults, 0 for ints and null for text, and no value is checked or
 * derived from another.
 */
package com.alberix.revise.database.model;

/**
 * A test row of TestDao (normal tests) or CustomTestStore (custom tests).
 */
public class TestRecord {
    private String category;
    /**
     * chapters and subjects are each one String; any list of ids in them is kept as written and
     * not split here.
     */
    private String chapters;
    private String dateCreation;
    private String dateModification;
    private String description;
    private String difficultyLevel;
    private int testId;
    private int isNegativeMarking;
    /**
     * Not counted from any questions by this class; it holds only what setNoOfQuestions stored.
     */
    private int noOfQuestions;
    private int noOfSections;
    /**
     * A String, not a boolean: whatever text was stored is returned, and no comparison happens
     * here.
     */
    private String solutionToBeSubmited;
    private String subjects;
    private String synopsisFileName;
    /**
     * An int with no unit fixed by this class, returned exactly as set.
     */
    private int testDuration;
    /**
     * The start and end dates and times are four separate strings; nothing here parses them or
     * checks that the end comes after the start.
     */
    private String testEndDate;
    private String testEndTime;
    private int testMarks;
    private String testStartDate;
    private String testStartTime;
    private String testTitle;
    private int testTypeId;
    private String testVersion;
    private int testBookId;
    /**
     * A String, while the other is-prefixed fields are ints, so it takes text values rather than 0
     * or 1.
     */
    private String isPublished;
    private String testZipFileName;
    private String epubFileName;
    private int isEpubFileExist;
    private int isHidden;
    private int questionSetType;
    /**
     * An int flag like isHidden and isEpubFileExist; no range is enforced, so any int is kept.
     */
    private int isMultipleChapters;

    public void setCategory(String category) {
        this.category = category;
    }

    public String getChapters() {
        return chapters;
    }

    public void setChapters(String chapters) {
        this.chapters = chapters;
    }

    public void setDateCreation(String dateCreation) {
        this.dateCreation = dateCreation;
    }

    public void setDateModification(String dateModification) {
        this.dateModification = dateModification;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public void setIsNegativeMarking(int isNegativeMarking) {
        this.isNegativeMarking = isNegativeMarking;
    }

    public int getNoOfQuestions() {
        return noOfQuestions;
    }

    public void setNoOfQuestions(int noOfQuestions) {
        this.noOfQuestions = noOfQuestions;
    }

    public void setNoOfSections(int noOfSections) {
        this.noOfSections = noOfSections;
    }

    public String getSolutionToBeSubmited() {
        return solutionToBeSubmited;
    }

    public void setSolutionToBeSubmited(String solutionToBeSubmited) {
        this.solutionToBeSubmited = solutionToBeSubmited;
    }

    public String getSubjects() {
        return subjects;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public void setSynopsisFileName(String synopsisFileName) {
        this.synopsisFileName = synopsisFileName;
    }

    public int getTestDuration() {
        return testDuration;
    }

    public void setTestDuration(int testDuration) {
        this.testDuration = testDuration;
    }

    public void setTestEndDate(String testEndDate) {
        this.testEndDate = testEndDate;
    }

    public void setTestEndTime(String testEndTime) {
        this.testEndTime = testEndTime;
    }

    public int getTestMarks() {
        return testMarks;
    }

    public void setTestMarks(int testMarks) {
        this.testMarks = testMarks;
    }

    public void setTestStartDate(String testStartDate) {
        this.testStartDate = testStartDate;
    }

    public void setTestStartTime(String testStartTime) {
        this.testStartTime = testStartTime;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public void setTestTypeId(int testTypeId) {
        this.testTypeId = testTypeId;
    }

    public void setTestVersion(String testVersion) {
        this.testVersion = testVersion;
    }

    public void setTestBookId(int testBookId) {
        this.testBookId = testBookId;
    }

    public void setIsPublished(String isPublished) {
        this.isPublished = isPublished;
    }

    public void setTestZipFileName(String testZipFileName) {
        this.testZipFileName = testZipFileName;
    }

    public String getEpubFileName() {
        return epubFileName;
    }

    public void setEpubFileName(String epubFileName) {
        this.epubFileName = epubFileName;
    }

    public void setIsEpubFileExist(int isEpubFileExist) {
        this.isEpubFileExist = isEpubFileExist;
    }

    public void setIsHidden(int isHidden) {
        this.isHidden = isHidden;
    }

    public void setQuestionSetType(int questionSetType) {
        this.questionSetType = questionSetType;
    }

    public void setIsMultipleChapters(int isMultipleChapters) {
        this.isMultipleChapters = isMultipleChapters;
    }
}
