/*
 * Carries one section row as a mutable holder that is mostly write-only: only sectionId and
 * sectionTitle can be read back, while the other fields have setters but no getter. Setters store
 * their arguments unchanged, and unset fields keep Java defaults.
 */
package com.alberix.revise.database.model;

/**
 * A test section row of SectionStore.
 */
public class SectionInfo {
    private int testId;
    private String dateCreation;
    private String dateModified;
    private String description;
    private int sectionId;
    private int isNegativeMarking;
    private int marks;
    private int noOfQuestions;
    private String sectionTitle;
    private int suggestedTime;
    /**
     * A long here, though the other holders keep testBookId as an int. The setter takes a long, so
     * an int argument widens without loss.
     */
    private long testBookId;

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public void setDateCreation(String dateCreation) {
        this.dateCreation = dateCreation;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setIsNegativeMarking(int isNegativeMarking) {
        this.isNegativeMarking = isNegativeMarking;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    public void setNoOfQuestions(int noOfQuestions) {
        this.noOfQuestions = noOfQuestions;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setSuggestedTime(int suggestedTime) {
        this.suggestedTime = suggestedTime;
    }

    public void setTestBookId(long testBookId) {
        this.testBookId = testBookId;
    }
}
