/*
 * Carries one catalogue book's fields between screens as a Parcelable. writeToParcel flattens them
 * in a fixed order, and CREATOR rebuilds an instance by reading them back in that same order
 * through the private constructor. The public no-arg constructor and the setters fill an instance
 * before it is parceled.
 */
package com.alberix.revise.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A catalogue book handed from the shelf to the cart screen.
 */
public class BookParcelable implements Parcelable {
    private int bookId;
    private String title;
    private String category;
    private double price;
    private double discountedPrice;
    private String description;
    private String imagePath;
    private String zipName;
    private String purchaseType;
    private String validity;
    private String authorName;
    private String authorImage;
    /**
     * This starts as "" for instances built with the no-arg constructor. The class has no setter
     * for it, so only a parcel read can change it, and a null written earlier comes back as null.
     */
    private String offer = "";
    private double payableAmount;

    /**
     * Android calls this to unparcel instances; newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<BookParcelable> CREATOR = new Parcelable.Creator<BookParcelable>() {
        public BookParcelable createFromParcel(Parcel in) {
            return new BookParcelable(in);
        }

        public BookParcelable[] newArray(int size) {
            return new BookParcelable[size];
        }
    };

    public BookParcelable() {
    }

    /**
     * The reads must follow writeToParcel's order exactly. A Parcel stores no field names, so
     * swapping two reads of the same type silently mixes values, such as title and category, and a
     * type mismatch shifts every later field.
     */
    private BookParcelable(Parcel in) {
        bookId = in.readInt();
        title = in.readString();
        category = in.readString();
        price = in.readDouble();
        discountedPrice = in.readDouble();
        description = in.readString();
        imagePath = in.readString();
        zipName = in.readString();
        purchaseType = in.readString();
        validity = in.readString();
        authorName = in.readString();
        authorImage = in.readString();
        offer = in.readString();
        payableAmount = in.readDouble();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order fixes the layout that the private constructor reads, so a new field must be
        // added at the same position in both. writeString and readString carry null strings
        // through unchanged.
        out.writeInt(bookId);
        out.writeString(title);
        out.writeString(category);
        out.writeDouble(price);
        out.writeDouble(discountedPrice);
        out.writeString(description);
        out.writeString(imagePath);
        out.writeString(zipName);
        out.writeString(purchaseType);
        out.writeString(validity);
        out.writeString(authorName);
        out.writeString(authorImage);
        out.writeString(offer);
        out.writeDouble(payableAmount);
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getZipName() {
        return zipName;
    }

    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorImage() {
        return authorImage;
    }

    public void setAuthorImage(String authorImage) {
        this.authorImage = authorImage;
    }

    public String getOffer() {
        return offer;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }
}
