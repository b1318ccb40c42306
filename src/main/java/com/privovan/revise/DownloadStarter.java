package com.privovan.revise;

import com.alberix.revise.database.model.CartItem;
import com.alberix.revise.network.RemoteApi;

import java.util.ArrayList;

/**
 * Submits the cart payment for one book, using the cart id looked up from the book id.
 */
final class DownloadStarter implements Runnable {
    final ResumeDownloadThread thread;
    final int bookId;
    DownloadStarter(ResumeDownloadThread thread, int bookId) {
        this.thread = thread;
        this.bookId = bookId;
    }

    @Override
    public final void run() {
        int id = thread.splash.app.getCartTable().getCartId(bookId);
        ArrayList list = thread.splash.app.getCartTable().getCartItems(id);
        // An empty cart submits nothing. Category, email and time stamp come from the first cart
        // item only, and exceptions from the submission are ignored.
        if (list.size() > 0) {
            try {
                int categoryId = (int)((CartItem)list.get(0)).getCategoryId();
                String email = ((CartItem)list.get(0)).getEmail();
                String timeStamp = ((CartItem)list.get(0)).getTimeStamp();
                RemoteApi.submitPayment(thread.splash.userEmail, categoryId, email, timeStamp, list, thread.splash, id);
            } catch (Exception e ) {

            }
        }

    }
}
