/*
 * Checks the cart against the remote store in the background, then on the main thread sends the
 * user to payment or login, or lists books that are not available. onPreExecute sets the "restore"
 * preference and shows a progress dialog on the shared RWBookPayment. checkBookAvailability
 * returns one of three strings ("Splash ok", "Splash not ok", "fail"), and onPostExecute matches
 * them case-insensitively to choose what to show. The task reads and replaces RWBookPayment fields
 * directly (cartItems, paymentHelper, total, progressDialog), so total and cartItems must be set
 * on that activity before execute.
 */
package com.privovan.revise;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ctet.revise.R;
import com.alberix.revise.database.model.CartItem;
import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.util.CommonUtils;

final class BookAvailabilityTask extends AsyncTask {
    /**
     * The payment activity whose fields this task reads and overwrites from both the background
     * and main threads.
     */
    final RWBookPayment payment;

    private BookAvailabilityTask(RWBookPayment bookPayment) {
        this.payment = bookPayment;
    }

    /**
     * The byte argument is ignored; this constructor only gives package callers access to the
     * private one.
     */
    BookAvailabilityTask(RWBookPayment bookPayment, byte b) {
        this(bookPayment);
    }

    /**
     * Runs on the background thread. A 200 status from RemoteApi.checkProducts gives "Splash ok"
     * when the TestRecord singleton's subject is "0" and "Splash not ok" otherwise; any other
     * status gives "fail". The TestRecord instance is kept in paymentHelper so onPostExecute can
     * show its topic.
     */
    private String checkBookAvailability() {
        if (RemoteApi.checkProducts(this.payment.cartItems, this.payment) == 200) {
            this.payment.paymentHelper = TestRecord.getInstance();
            if (this.payment.paymentHelper.getSubject().equalsIgnoreCase("0")) {
                try {
                    this.payment.preferences.getString("userEmail", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "Splash ok";
            }
            return "Splash not ok";
        }
        return "fail";
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return checkBookAvailability();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String str = (String) obj;
        super.onPostExecute(str);
        // The dialog created in onPreExecute is dismissed before any branch runs, whatever the
        // result.
        this.payment.progressDialog.dismiss();
        if (str.equalsIgnoreCase("Splash ok")) {
            // An empty TestRecord.entries leads to the payment or login path; otherwise its
            // entries are looked up as cart titles and shown in a dialog.
            if (TestRecord.entries.isEmpty()) {
                // Registered users continue to payment with a freshly loaded cart; anyone else is
                // sent to RWHomeLogin with the unrounded total.
                if (this.payment.preferences.getBoolean("userRegister", false)) {
                    this.payment.cartItems = this.payment.app.getBookmarkDao().getAllCarts();
                    if (!this.payment.cartItems.isEmpty()) {
                        if (CommonUtils.isNetworkAvailable(this.payment)) {
                            Intent intent = new Intent(this.payment, PaymentWebView.class);
                            this.payment.cartItems.get(0);
                            // Collects each cart item's book id in cart order, e.g. items for
                            // books 12 and 40 give {12, 40}.
                            int[] iArr = new int[this.payment.cartItems.size()];
                            for (int i = 0; i < this.payment.cartItems.size(); i++) {
                                iArr[i] = ((CartItem) this.payment.cartItems.get(i)).getBookId();
                            }
                            // Math.ceil rounds the total up to a whole number, still a double, so
                            // 249.5 is sent as 250.0.
                            intent.putExtra("total", Math.ceil(this.payment.total));
                            intent.putExtra("productIDs", iArr);
                            this.payment.startActivity(intent);
                            this.payment.finish();
                            return;
                        }
                        Toast.makeText(this.payment, this.payment.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(this.payment, "Cart is empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent2 = new Intent(this.payment, RWHomeLogin.class);
                intent2.putExtra("finishActivity", false);
                intent2.putExtra("total", this.payment.total);
                this.payment.startActivity(intent2);
                return;
            }
            // The entries set is copied into a correctly sized array; a null or empty result from
            // getCartTitles shows nothing at all.
            String[] unavailableBooks = this.payment.app.getBookmarkDao().getCartTitles((String[]) TestRecord.entries.toArray(new String[TestRecord.entries.size()]));
            if (unavailableBooks != null && unavailableBooks.length != 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.payment);
                builder.setMessage("Following books are not available");
                ListView listView = new ListView(this.payment);
                listView.setAdapter(new ArrayAdapter(this.payment, android.R.layout.simple_list_item_1, android.R.id.text1, unavailableBooks));
                builder.setView(listView);
                builder.setNeutralButton("Ok", new DismissDialogListener(this));
                builder.create().show();
            }
        } else if (str.equalsIgnoreCase("Splash not ok")) {
            // paymentHelper was assigned in doInBackground on this same success path, so it is set
            // here.
            Toast.makeText(this.payment, this.payment.paymentHelper.getTopic(), Toast.LENGTH_SHORT).show();
        } else if (str.equalsIgnoreCase("fail")) {
            System.out.println("fail");
            Toast.makeText(this.payment, this.payment.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // commit writes the flag synchronously before the dialog appears.
        this.payment.preferencesEditor.putBoolean("restore", true);
        this.payment.preferencesEditor.commit();
        this.payment.progressDialog = new ProgressDialog(this.payment);
        this.payment.progressDialog.setMessage("Checking availability of the book(s) on book store..");
        this.payment.progressDialog.show();
    }
}
