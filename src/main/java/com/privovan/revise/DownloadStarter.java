/*
 * Posted from the splash thread for one unfinished book. It finds that book's transaction id and
 * loads the matching cart items. When any exist, it submits the first item's amount, response and
 * purchase time, together with the whole list, through RemoteApi. An empty list does nothing, and
 * an exception while reading the first item or submitting is swallowed.
 */
package com.privovan.revise;

import com.alberix.revise.database.model.CartItem;
import com.alberix.revise.network.RemoteApi;

import java.util.ArrayList;

final class DownloadStarter implements Runnable {
    final ResumeDownloadThread thread;
    final int bookId;
    DownloadStarter(ResumeDownloadThread thread, int bookId) {
        this.thread = thread;
        this.bookId = bookId;
    }

    @Override
    public final void run() {
        int id = thread.splash.app.getHistoryDao().getTransactionId(bookId);
        ArrayList list = thread.splash.app.getHistoryDao().getTransactionsByApi(id);
        if (list.size() > 0) {
            try {
                int categoryId = (int)((CartItem)list.get(0)).getTotalAmount();
                String email = ((CartItem)list.get(0)).getActualResponse();
                String timeStamp = ((CartItem)list.get(0)).getPurchaseTime();
                RemoteApi.submitPayment(thread.splash.userEmail, categoryId, email, timeStamp, list, thread.splash, id);
            } catch (Exception e ) {

            }
        }

    }
}
