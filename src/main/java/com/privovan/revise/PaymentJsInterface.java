/*
 * Bridge exposed to the payment page's JavaScript. showHTML receives the page markup, cuts out the
 * hidden code, transaction id and message divs, and reacts to the code. The parsed transaction id
 * and message are stored in the shared Session. Code 0 shows a success alert whose OK button
 * starts the purchase task, and code 1 shows the message as a toast.
 */
package com.privovan.revise;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alberix.revise.model.Session;
import com.ctet.revise.R;

final class PaymentJsInterface {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    final PaymentWebView webView;
    Context context;
    Activity activity;
    PaymentJsInterface(final PaymentWebView webView, final Activity activity, final Context context) {
        this.webView = webView;
        this.context = null;
        this.activity = null;
        this.preferences = null;
        this.editor = null;
        this.context = context;
        this.activity = activity;
        this.preferences = activity.getSharedPreferences("videopind", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    // Reads the result code, transaction id and message from the payment result page.
    @JavascriptInterface
    public final void showHTML(final String s) {
        // If the code div is absent, s3 stays empty, so neither branch at the end runs.
        String s3 = "";
        if(s.contains("<div id=\"code\" style=\"display: none;\">")) {
            // Takes the text after the opening tag up to the next closing div. If no closing div
            // follows, indexOf returns -1 and substring throws.
            final String substring = s.substring(s.indexOf("<div id=\"code\" style=\"display: none;\">") + "<div id=\"code\" style=\"display: none;\">".length());
            s3 = substring.substring(0, substring.indexOf("</div>"));
        }
        final String s4 = "<div id=\"transactionId\"";
        if(s.contains("<div id=\"transactionId\"")) {
            final String substring2 = s.substring(s.indexOf(s4) + s4.length());
            // This div carries more attributes, so the value starts after the first '>' that
            // follows the id. A non-numeric value makes parseInt throw NumberFormatException.
            final String transactionId = substring2.substring(substring2.indexOf(">") + 1, substring2.indexOf("</div>"));
            Session.getInstance().setUserId(Integer.parseInt(transactionId));
        }
        if(s.contains("<div id=\"message\">")) {
            final String substring3 = s.substring(s.indexOf("<div id=\"message\">") + "<div id=\"message\">".length());
            final String message = substring3.substring(0, substring3.indexOf("</div>"));
            Session.getInstance().setToken(message);
        }
        // trim tolerates whitespace around the code. For example, " 0 " still shows the success
        // alert.
        if (s3.trim().equalsIgnoreCase("0")) {
            this.webView.preferences.getString("userEmail", "");
            final AlertDialog dialog2;
            (dialog2 = new AlertDialog.Builder(activity).create()).setMessage(webView.getString(R.string.Message_successful_payment));
            dialog2.setButton("OK", new PaymentOkClickListener(this));
            dialog2.setIcon(R.drawable.appicon);
            dialog2.show();
        } else if (s3.trim().equalsIgnoreCase("1")) {
            // The toast reads the message back through Session. If no message div was present, it
            // shows whatever token the session already held.
            Toast.makeText(activity, Session.getInstance().getToken(), Toast.LENGTH_LONG).show();
            this.webView.preferences.getString("userEmail", "");
        }
    }
}
