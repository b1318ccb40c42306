/*
 * Stores a view's width and height, its top, left, bottom and right edges, and its left, right and
 * top padding, all starting at 0. Nothing is derived: width is not computed from left and right,
 * so callers set each value and must keep them consistent. There is no bottom padding.
 */
package com.alberix.revise.model;

public final class LayoutBounds {
    /**
     * Package-private, so classes in this package can change these fields without the setters.
     */
    int width;
    int height;
    int top;
    int left;
    int bottom;
    int right;
    int paddingLeft;
    int paddingRight;
    int paddingTop;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }
}
