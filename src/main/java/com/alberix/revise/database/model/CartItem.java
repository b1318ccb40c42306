/*
 * Carries either a cart entry or a completed purchase in one mutable holder, so cart fields and
 * transaction fields sit side by side. Nothing in the class ties either group to one table. Each
 * setter stores its argument as given and each getter returns it, and nothing is checked or
 * derived. Unset fields keep Java defaults (0, 0.0, null). Several fields, among them tableName,
 * transactionId, amount, transApi, virtualBooksIds and bookTitles, have setters but no getters, so
 * they can be filled here but not read back through this class.
 */
package com.alberix.revise.database.model;

/**
 * A cart row of CartStore, or a purchase row of TransactionStore.
 */
public class CartItem {
    private String tableName;
    private int bookId;
    private String cartThumbnailUrl;
    private String cartDownloadUrl;
    private String cartDescription;
    private String bookName;
    private double price;
    /**
     * price and actualPrice are separate doubles with no link in code: price 80.0 and actualPrice
     * 100.0 both read back unchanged, and any difference is left to callers.
     */
    private double actualPrice;
    private String author;
    private String purchaseType;
    private String type;
    /**
     * Held as a String rather than a boolean, so getSelected returns the exact text stored; no
     * comparison is made here.
     */
    private String selected;
    /**
     * A String here but an int in Book, so a value moved between the two must be converted.
     */
    private String bookType;
    private String validityDate;
    private int transactionId;
    /**
     * The reply text is kept as one String and returned whole by getActualResponse, without any
     * parsing.
     */
    private String actualResponse;
    private double amount;
    /**
     * Kept as text, not parsed into a time value.
     */
    private String purchaseTime;
    /**
     * Not summed from amount or price by this class; it holds only what setTotalAmount stored.
     */
    private double totalAmount;
    private int transApi;
    private String virtualBooksIds;
    private String bookTitles;

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getCartThumbnailUrl() {
        return cartThumbnailUrl;
    }

    public void setCartThumbnailUrl(String cartThumbnailUrl) {
        this.cartThumbnailUrl = cartThumbnailUrl;
    }

    public void setCartDownloadUrl(String cartDownloadUrl) {
        this.cartDownloadUrl = cartDownloadUrl;
    }

    public void setCartDescription(String cartDescription) {
        this.cartDescription = cartDescription;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public String getActualResponse() {
        return actualResponse;
    }

    public void setActualResponse(String actualResponse) {
        this.actualResponse = actualResponse;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransApi(int transApi) {
        this.transApi = transApi;
    }

    public void setVirtualBooksIds(String virtualBooksIds) {
        this.virtualBooksIds = virtualBooksIds;
    }

    public void setBookTitles(String bookTitles) {
        this.bookTitles = bookTitles;
    }
}
