/*
 * Carries one catalogue book as a plain mutable holder: every setter stores its argument unchanged
 * and every getter returns it, with no checks, defaults or derived values. Fields left unset keep
 * Java defaults, 0 or 0.0 for numbers and null for text. categoryCode and appStoreProductId can be
 * written but have no getter here, so they cannot be read back through this class. Price and
 * discount are independent doubles that no method combines, so any discounted price is worked out
 * by the caller.
 */
package com.alberix.revise.database.model;

/**
 * A catalogue (store) book row of TestBookDao.
 */
public class Book {
    private int bookId;
    private String purchaseType;
    /**
     * Stored exactly as set and never reduced by discount; with price 100.0 and discount 20.0,
     * getPrice still returns 100.0.
     */
    private double price;
    private String thumbnailUrl;
    private String title;
    private String description;
    private String zipDownloadUrl;
    private String testBookCategory;
    private int courseId;
    /**
     * One string, not a list: whatever separator the ids arrive with is kept, and nothing here
     * parses it.
     */
    private String selectedBooksIds;
    /**
     * Kept as text, so this class does no date parsing or validation; an unset date reads back as
     * null.
     */
    private String validityDate;
    private double discount;
    private String authorLogoUrl;
    private int categoryCode;
    private String status;
    private int bookOrder;
    /**
     * An int here, while CartItem and TestItem hold bookType as a String, so copying a value
     * between them needs a conversion.
     */
    private int bookType;
    private String appStoreProductId;
    /**
     * An int flag that is returned as given; no method limits it to 0 or 1.
     */
    private int showChaptersList;
    /**
     * Like showChaptersList, any int is stored and returned unchanged.
     */
    private int epubExist;
    private String author;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getZipDownloadUrl() {
        return zipDownloadUrl;
    }

    public void setZipDownloadUrl(String zipDownloadUrl) {
        this.zipDownloadUrl = zipDownloadUrl;
    }

    public String getTestBookCategory() {
        return testBookCategory;
    }

    public void setTestBookCategory(String testBookCategory) {
        this.testBookCategory = testBookCategory;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getSelectedBooksIds() {
        return selectedBooksIds;
    }

    public void setSelectedBooksIds(String selectedBooksIds) {
        this.selectedBooksIds = selectedBooksIds;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getAuthorLogoUrl() {
        return authorLogoUrl;
    }

    public void setAuthorLogoUrl(String authorLogoUrl) {
        this.authorLogoUrl = authorLogoUrl;
    }

    public void setCategoryCode(int categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getBookOrder() {
        return bookOrder;
    }

    public void setBookOrder(int bookOrder) {
        this.bookOrder = bookOrder;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setAppStoreProductId(String appStoreProductId) {
        this.appStoreProductId = appStoreProductId;
    }

    public int getShowChaptersList() {
        return showChaptersList;
    }

    public void setShowChaptersList(int showChaptersList) {
        this.showChaptersList = showChaptersList;
    }

    public int getEpubExist() {
        return epubExist;
    }

    public void setEpubExist(int epubExist) {
        this.epubExist = epubExist;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
