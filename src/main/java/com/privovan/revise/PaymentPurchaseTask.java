/*
 * Records a finished purchase in the background and then routes the user. onPreExecute shows a
 * progress dialog on the payment screen; the background step writes transaction rows for the
 * stored cart and for the screen's cartItems, updates book status, copies new books into the
 * question store, bumps the "trans" counter and returns a status string. onPostExecute dismisses
 * the dialog and either clears purchased books from the cart and opens My Books, or shows a toast.
 * appState is set in the background step and read afterwards.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.ctet.revise.R;
import com.alberix.revise.database.model.Book;
import com.alberix.revise.database.model.CartItem;
import com.alberix.revise.model.Session;
import com.alberix.revise.model.TestRecord;
import com.google.android.gms.analytics.HitBuilders;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

final class PaymentPurchaseTask extends AsyncTask {
    final PaymentWebView paymentActivity;
    /**
     * Stays null until the end of processPurchase; onPostExecute reads it only on the "Splash not
     * ok" path.
     */
    TestRecord appState;

    PaymentPurchaseTask(PaymentWebView activity) {
        super();
        this.appState = null;
        this.paymentActivity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.processPurchase();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Compared case-insensitively against three status strings; any other value only closes
        // the dialog.
        String splashResult = (String)result;
        super.onPostExecute(splashResult);
        // Dismissed before branching so the dialog closes on every outcome.
        this.paymentActivity.progressDialog.dismiss();

        int i;
        if(splashResult.equalsIgnoreCase("Splash ok")) {
            i = 0;
            while (i < this.paymentActivity.cartItems.size()) {
                try {
                    // Only books whose status reads "2" after the purchase are removed from the
                    // cart; a failed lookup for one item is printed and the loop moves on.
                    if ("2".equals(this.paymentActivity.app.getStatsDao().getTestBook(this.paymentActivity.cartItems.get(i).getBookId()).getStatus())) {
                        this.paymentActivity.app.getBookmarkDao().deleteCart(this.paymentActivity.cartItems.get(i).getBookId());
                    }
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                i++;
            }

            // update prefs
            this.paymentActivity.preferencesEditor.remove("restore");
            this.paymentActivity.preferencesEditor.commit();
            this.paymentActivity.tracker.a(new HitBuilders.EventBuilder().a("Install").b("Android").c("Install").a());
            Intent i2 = new Intent(this.paymentActivity, ReviseWiseSFOMyBooksActivity.class);
            // appVersion and payload were set by processPurchase, so the last cart item typed QB,
            // PYP or Mock decides which section opens.
            i2.putExtra("createtest", this.paymentActivity.appVersion);
            i2.putExtra("titleCon", this.paymentActivity.payload);
            this.paymentActivity.startActivity(i2);
            // Finishing keeps Back from returning to the payment page.
            this.paymentActivity.finish();
        } else if(splashResult.equalsIgnoreCase("Splash not ok")) {
            Toast.makeText(this.paymentActivity, this.appState.getTopic(), 0).show();
        } else if(splashResult.equalsIgnoreCase("fail")) {
            Toast.makeText(this.paymentActivity, this.paymentActivity.getString(R.string.internet_error), 0).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Stored on the activity so onPostExecute can dismiss the same dialog.
        this.paymentActivity.progressDialog = new ProgressDialog(this.paymentActivity);
        this.paymentActivity.progressDialog.setMessage("Purchasing...");
        this.paymentActivity.progressDialog.show();
    }

    /**
     * Runs off the UI thread and returns "Splash ok" or "Splash not ok"; exceptions from the
     * stored-cart pass are printed, while those from the later loops propagate.
     */
    private String processPurchase() {
        String itemsList;
        String res = "";
        // One timestamp is taken once and shared by every row written here.
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Calendar now = Calendar.getInstance();
        this.paymentActivity.preferences.getString("userEmail", "");
        // Transaction number for every row of this purchase; it defaults to 1 and is stored back
        // as i + 1, so a first purchase uses 1 and saves 2.
        int i = this.paymentActivity.preferences.getInt("trans", 1);
        int userID = Session.getInstance().getUserId();
        String certificateSeries = "";
        String itemsQuantity = "";
        String identifiers = "";
        int i1;

        // record the items already stored in the cart
        try {
            ArrayList<CartItem> list = this.paymentActivity.app.getBookmarkDao().getAllCarts();
            // certificateSeries grows as comma-joined book IDs, so with IDs 5 and 9 row one sees
            // "5," and row two "5,9". identifiers and itemsQuantity are cleared after each row, so
            // each row gets only its own name plus a comma and its type followed by " 2,".
            for(i1 = 0; i1 < list.size(); ++i1) {
                if(i1 == list.size() - 1) {
                    certificateSeries = certificateSeries + list.get(i1).getBookId();
                }
                else {
                    certificateSeries = certificateSeries + list.get(i1).getBookId() + ",";
                }
                identifiers = list.get(i1).getBookName() + ",";
                itemsQuantity = "" + list.get(i1).getBookType();
                itemsQuantity = itemsQuantity + " 2,";
                // getAllCarts is queried again for each field, so these values come from fresh
                // reads rather than from list.
                this.paymentActivity.app.getHistoryDao().insertTransaction(this.paymentActivity.app.getBookmarkDao().getAllCarts().get(i1).getBookId(), userID, this.paymentActivity.app.getBookmarkDao().getAllCarts().get(i1).getBookName(), this.paymentActivity.app.getBookmarkDao().getAllCarts().get(i1).getPrice(), (int) this.paymentActivity.total, "Response from payment gate way", format.format(now.getTime()), i, itemsQuantity, certificateSeries, identifiers, this.paymentActivity.app.getBookmarkDao().getAllCarts().get(i1).getValidityDate());
                identifiers = "";
                itemsQuantity = "";
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // identifiers and itemsQuantity carry over from the pass above, empty if it finished
        // normally, and now accumulate: for books A and B, row one gets "A," and "1,", row two
        // "A,B" and "1,1". certificateSeries keeps its value from the stored-cart pass.
        for(i1 = 0; i1 < this.paymentActivity.cartItems.size(); ++i1) {
            if(i1 == this.paymentActivity.cartItems.size() - 1) {
                itemsList = identifiers + this.paymentActivity.cartItems.get(i1).getBookName();
            }
            else {
                itemsList = identifiers + this.paymentActivity.cartItems.get(i1).getBookName() + ",";
            }
            identifiers = itemsList + "";
            if(i1 == this.paymentActivity.cartItems.size() - 1) {
                itemsList = itemsQuantity + "1";
            }
            else {
                itemsList = itemsQuantity + "1" + ",";
            }
            itemsQuantity = itemsList + "";
            String comments = "Response from payment gate way";
            String purchaseDate = format.format(now.getTime());
            this.paymentActivity.app.getHistoryDao().insertTransaction(this.paymentActivity.cartItems.get(i1).getBookId(), userID, this.paymentActivity.cartItems.get(i1).getBookName(), this.paymentActivity.cartItems.get(i1).getPrice(), this.paymentActivity.total, comments, purchaseDate, i, itemsQuantity, certificateSeries, identifiers, this.paymentActivity.cartItems.get(i1).getValidityDate());
            this.paymentActivity.app.getStatsDao().updateStatus(this.paymentActivity.cartItems.get(i1).getBookId());
            Book book = this.paymentActivity.app.getStatsDao().getTestBook(this.paymentActivity.cartItems.get(i1).getBookId());
            // A book is copied into the question store only once; the same path, "ReviseWise" on
            // external storage plus the zip URL, is passed for both path arguments.
            if(!this.paymentActivity.app.getQuestionDao().existsBook(book.getBookId())) {
                this.paymentActivity.app.getQuestionDao().insertBook("0", book.getTitle(), Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ReviseWise" + File.separator + book.getZipDownloadUrl(), "book_url", book.getBookId(), book.getPurchaseType(), book.getThumbnailUrl(), book.getTestBookCategory(), Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ReviseWise" + File.separator + book.getZipDownloadUrl(), book.getEpubExist(), book.getValidityDate(), book.getDescription(), book.getCourseId());
            }

            res = res + this.paymentActivity.cartItems.get(i1).getBookName() + ",";
            // Maps the item type to the section key and title that onPostExecute passes to My
            // Books; other types leave the previous values.
            if(this.paymentActivity.cartItems.get(i1).getType().equalsIgnoreCase("QB")) {
                this.paymentActivity.appVersion = "practice";
                this.paymentActivity.payload = "Practice";
            }
            else if(this.paymentActivity.cartItems.get(i1).getType().equalsIgnoreCase("PYP")) {
                this.paymentActivity.appVersion = "previousYearPapers";
                this.paymentActivity.payload = "Previous Year Papers";
            }
            else if(this.paymentActivity.cartItems.get(i1).getType().equalsIgnoreCase("Mock")) {
                this.paymentActivity.appVersion = "mockTests";
                this.paymentActivity.payload = "Mock Tests";
            }
        }

        for(i1 = 0; i1 < this.paymentActivity.cartItems.size(); ++i1) {
            // Rewrites each item's transaction with the session token, using the same timestamp
            // and number as the inserts.
            this.paymentActivity.app.getHistoryDao().updateTransaction(this.paymentActivity.cartItems.get(i1).getBookId(), userID, this.paymentActivity.cartItems.get(i1).getBookName(), this.paymentActivity.cartItems.get(i1).getPrice(), this.paymentActivity.total, Session.getInstance().getToken(), format.format(now.getTime()), i);
        }

        // Saved before the result is chosen, so the counter advances whatever status is returned.
        this.paymentActivity.preferencesEditor.putInt("trans", i + 1);
        this.paymentActivity.preferencesEditor.commit();
        this.appState = TestRecord.getInstance();
        // The outcome depends only on the TestRecord singleton's subject being "0".
        if(this.appState.getSubject().equalsIgnoreCase("0")) {
            return "Splash ok";
        }

        return "Splash not ok";
    }
}
