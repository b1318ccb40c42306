/*
 * Carries one owned book as a mutable holder: each setter stores its argument unchanged, each
 * getter returns it, and unset fields read 0 or null. bookPath and bookUrl can be set but not read
 * back through this class. Nothing here ties the zip name, path and status together; they are
 * independent fields.
 */
package com.alberix.revise.database.model;

/**
 * A downloaded (owned) book row of DownloadDao.
 */
public class TestItem {
    /**
     * Free text; this class neither checks it against a fixed set nor updates it when other fields
     * change.
     */
    private String status;
    private String bookPath;
    private String bookName;
    private String bookUrl;
    private int bookId;
    /**
     * A String here but an int in Book, so moving a value between them needs a conversion.
     */
    private String bookType;
    private String thumbnail;
    private String testCategory;
    private String zipName;
    /**
     * An int flag, not a boolean; any value, not just 0 or 1, is stored as given.
     */
    private int isEpubExist;
    private String validityDate;
    private String description;
    private int courseId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTestCategory() {
        return testCategory;
    }

    public void setTestCategory(String testCategory) {
        this.testCategory = testCategory;
    }

    public String getZipName() {
        return zipName;
    }

    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    public int getIsEpubExist() {
        return isEpubExist;
    }

    public void setIsEpubExist(int isEpubExist) {
        this.isEpubExist = isEpubExist;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
}
