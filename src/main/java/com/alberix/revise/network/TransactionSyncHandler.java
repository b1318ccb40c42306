/*
 * Handles the transaction history reply. After recording the status, ack and message, an ack of
 * "0" saves a uuid and turns each element of "transactions" into a Report, with its nested
 * "paymentTransactions" as QuestionStats entries. Finished reports are appended to the static
 * Report.entries list instead of being returned. The editor and the request whose uuid is saved
 * are fixed at construction, separately from the request passed to handle.
 */
package com.alberix.revise.network;

import android.content.SharedPreferences;

import com.alberix.revise.model.QuestionStats;
import com.alberix.revise.model.Report;
import com.alberix.revise.model.TestRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * Parses transactions and builds Report entries; saves uuid.
 */
final class TransactionSyncHandler implements ResponseHandler {
    /**
     * Editor the uuid is written to. It is committed before any transaction is parsed.
     */
    final SharedPreferences.Editor editor;
    /**
     * Request captured at construction; only its uuid is used. The saved uuid therefore comes from
     * this object even if handle receives a different ApiRequest.
     */
    final ApiRequest response;

    TransactionSyncHandler(SharedPreferences.Editor editor, ApiRequest req) {
        this.editor = editor;
        this.response = req;
    }

    @Override
    public final void handle(ApiRequest req) {
        RemoteApi.lastStatusCode = req.statusCode;
        if (req.statusCode == HttpURLConnection.HTTP_OK) {
            String body = req.body;
            try {
                TestRecord record = TestRecord.getInstance();
                JSONObject root = new JSONObject(body);
                record.setSubject(root.getString("ack"));
                record.setTopic(root.getString("message"));

                // Only an ack of "0", compared ignoring case, saves the uuid and parses
                // transactions.
                if (root.getString("ack").equalsIgnoreCase("0")) {
                    // The uuid is committed before parsing, so it stays saved even if a later
                    // field is missing and parsing stops with a JSONException.
                    editor.putString("uuid", response.uuid);
                    editor.commit();
                    // The body is parsed a second time. A reply without "transactions" throws
                    // here, after the uuid has already been saved.
                    JSONArray transactions = new JSONObject(body).getJSONArray("transactions");
                    if (transactions.length() != 0) {
                        for (int i = 0; i < transactions.length(); i++) {
                            Report report = new Report();
                            JSONObject transaction = transactions.getJSONObject(i);
                            // Transaction fields map onto Report setters as follows:
                            // actualResponse to subject, dateCreation to description, email to
                            // title, purchaseTime to author, totalAmount to average and
                            // transactionId to score.
                            report.setSubject(transaction.getString("actualResponse"));
                            report.setDescription(transaction.getString("dateCreation"));
                            report.setTitle(transaction.getString("email"));
                            report.setAuthor(transaction.getString("purchaseTime"));
                            report.setAverage(transaction.getDouble("totalAmount"));
                            report.setScore(transaction.getInt("transactionId"));
                            JSONArray payTrans = transaction.getJSONArray("paymentTransactions");
                            // The add to Report.entries sits inside this check. A transaction with
                            // an empty "paymentTransactions" array therefore produces no Report.
                            if (payTrans.length() != 0) {
                                for (int j = 0; j < payTrans.length(); j++) {
                                    // Each payment maps amount to score, dateCreation to
                                    // explanation, id to index, productId to attempts and
                                    // productName to answer.
                                    QuestionStats payment = new QuestionStats();
                                    JSONObject pay = payTrans.getJSONObject(j);
                                    payment.setScore(pay.getDouble("amount"));
                                    payment.setExplanation(pay.getString("dateCreation"));
                                    payment.setIndex(pay.getInt("id"));
                                    payment.setAttempts(pay.getInt("productId"));
                                    payment.setAnswer(pay.getString("productName"));
                                    report.addQuestion(payment);
                                }
                                // Report.entries is appended to here; RemoteApi.restoreAll
                                // clears it before each request. A JSONException part way
                                // through keeps the entries already added.
                                Report.entries.add(report);
                            }
                        }
                    }
                }
            } catch (JSONException e) { e.printStackTrace(); }
        }
    }
}
