/*
 * Records a completed order in the local purchase history. handle stores ack and message in the
 * shared TestRecord. When ack is "0", it calls updateTransaction once per cart item with the
 * server's transactionId and the purchase details given to the constructor.
 */
package com.alberix.revise.network;

import android.app.Activity;

import com.alberix.revise.database.model.CartItem;
import com.alberix.revise.model.TestRecord;
import com.privovan.revise.ReviseWiseApplication;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the order response.
 *
 * <p>On HTTP 200 stores {@code ack} and {@code message}; when {@code ack == "0"} every item
 * in {@link #books} is saved to the purchase history with the returned
 * {@code transactionId}.
 */
final class TransactionHandler implements ResponseHandler {

    final Activity activity;
    /**
     * Cart items, each cast to CartItem to read its book id, name and price.
     */
    final ArrayList books;
    /**
     * This value and the three fields below are passed unchanged to every history update.
     */
    final int purchaseType;
    final String token;
    final String orderId;
    final int quantity;

    TransactionHandler(Activity activity, ArrayList books, int purchaseType,
                       String token, String orderId, int quantity) {
        this.activity = activity;
        this.books = books;
        this.purchaseType = purchaseType;
        this.token = token;
        this.orderId = orderId;
        this.quantity = quantity;
    }

    @Override
    public void handle(ApiRequest request) {
        RemoteApi.lastStatusCode = request.statusCode;
        if (request.statusCode != HttpURLConnection.HTTP_OK) {
            return;
        }

        String response = request.body;
        try {
            TestRecord record = TestRecord.getInstance();
            JSONObject jObject = new JSONObject(response);
            record.setSubject(jObject.getString("ack"));
            record.setTopic(jObject.getString("message"));

            if (record.getSubject().equalsIgnoreCase("0")) {
                // The application is taken from the activity to reach the history DAO.
                ReviseWiseApplication mApplication =
                        (ReviseWiseApplication) activity.getApplication();
                // Every item gets the same transactionId and quantity, and an empty list writes
                // nothing. A missing transactionId throws on the first item, so no rows are
                // written.
                for (int bsize = 0; bsize < books.size(); bsize++) {
                    mApplication.getHistoryDao().updateTransaction(
                            ((CartItem) books.get(bsize)).getBookId(),
                            jObject.getInt("transactionId"),
                            ((CartItem) books.get(bsize)).getBookName(),
                            ((CartItem) books.get(bsize)).getPrice(),
                            purchaseType, token, orderId, quantity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
