/*
 * Sorts books by ascending getBookOrder, e.g. 2 before 5; equal orders compare as 0. The
 * constructor ignores its argument.
 */
package com.alberix.revise.util;

import com.alberix.revise.database.model.Book;

import java.util.Comparator;

/**
 * Orders catalogue books by their book order.
 */
public class BookComparator implements Comparator<Book> {
    public BookComparator(CommonUtils utils) {
    }

    @Override
    public int compare(Book a, Book b) {
        return a.getBookOrder() < b.getBookOrder() ? -1 : (a.getBookOrder() == b.getBookOrder() ? 0 : 1);
    }
}
