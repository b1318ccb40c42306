/*
 * Background thread started for the splash screen. It waits out the splash delay, then posts a
 * DownloadStarter to the splash handler for each book still marked "0" that has no transaction
 * recorded, provided the device is online and registered.
 */
package com.privovan.revise;

import com.alberix.revise.database.model.TestItem;
import com.alberix.revise.util.CommonUtils;

import java.util.ArrayList;

final class ResumeDownloadThread extends Thread {
    final RWSplash splash;
    ResumeDownloadThread(RWSplash splash) {
        super();
        this.splash = splash;
    }


    @Override
    public final void run() {
        try {
            int waited = 0;

            // Waits in 100 ms steps; the counter only advances if animation is still on after a
            // sleep, and the loop ends as soon as it turns off. With a delay of 3000, that is
            // about 30 sleeps.
            while(this.splash.animateSplash && waited < this.splash.splashDelay) {
                sleep(100L);
                if (this.splash.animateSplash) {
                    waited += 100;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Resume pending work for books that are not finished yet
            try {
                // This sits in finally, so the book scan still runs if the wait is interrupted.
                ArrayList books = this.splash.app.getQuestionDao().getAllBooks();

                for(int i = 0; i < books.size(); ++i) {
                    TestItem book;
                    if ((book = (TestItem)books.get(i)).getStatus().equalsIgnoreCase("0") && CommonUtils.isNetworkAvailable(this.splash) && this.splash.deviceRegistered) {
                        int bookId = book.getBookId();
                        if (this.splash.app.getHistoryDao().getTransApi(book.getBookId()) == 0) {
                            this.splash.handler.post(new DownloadStarter(this, bookId));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
