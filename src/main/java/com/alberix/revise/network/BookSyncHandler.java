/*
 * Reconciles the device's local books and results with the server's sync reply for one user.
 * handle parses the body and stores ack and message in the shared TestRecord. When ack is "0" it
 * runs three steps in order: it appends server result ids missing locally to
 * AppConfig.unsyncedResultIds and writes the TestSyncDone flag from that list, deletes local
 * type-3 books the server no longer lists, then adds download and purchase-history rows for listed
 * books and their bundle books. Errors are printed, not rethrown.
 */
package com.alberix.revise.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.Environment;

import com.alberix.revise.database.model.Book;
import com.alberix.revise.model.TestRecord;
import com.alberix.revise.util.AppConfig;
import com.privovan.revise.ReviseWiseApplication;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the online book sync response.
 *
 * <p>On HTTP 200 stores {@code ack} and {@code message} in the singleton {@link TestRecord}.
 * When {@code ack == "0"}:
 * <ul>
 *   <li>result ids not found locally are collected into {@code AppConfig.unsyncedResultIds} and the
 *       {@code TestSyncDone} preference is updated accordingly;
 *   <li>local books missing from the server list are deleted;
 *   <li>every listed book (and its bundle book) that is known but not yet downloaded gets a
 *       download entry and a purchase history entry.
 * </ul>
 */
final class BookSyncHandler implements ResponseHandler {

    /**
     * Source of the DAOs used for results, books, stats and purchase history.
     */
    final ReviseWiseApplication application;
    /**
     * Account whose local result ids are compared against the server list.
     */
    final String email;
    /**
     * Context used to open the revisewise SharedPreferences file.
     */
    final Activity activity;

    BookSyncHandler(ReviseWiseApplication application, String email, Activity activity) {
        this.application = application;
        this.email = email;
        this.activity = activity;
    }

    @Override
    public void handle(ApiRequest request) {
        // Recorded before the status check, so the shared code reflects failed requests too.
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

            // Local ids come as one comma-joined string. An empty string splits to a single empty
            // entry, so no non-empty server id matches it and every server id counts as unsynced.
            String answerString = application.getAnswerDao().getResultIds(email);
            String[] answersids = answerString.split(",");

            // ack and message are already stored at this point, so a non-zero ack still leaves
            // them for the caller while skipping all database work.
            if (!jObject.getString("ack").equalsIgnoreCase("0")) {
                return;
            }

            JSONArray resultIds = jObject.getJSONArray("resultIds");

            // Collect result ids that are not stored locally
            for (int index = 0; index < resultIds.length(); index++) {
                // toString lets numeric and string ids compare alike, and the match ignores case.
                // Example: local "12,15" and server [12, 18] add only "18".
                String value = resultIds.get(index).toString();
                boolean match = false;
                for (String answersid : answersids) {
                    if (answersid.equalsIgnoreCase(value)) {
                        match = true;
                        break;
                    }
                }
                // The shared list is only ever appended to here, so ids left from earlier calls
                // stay in it and count toward the flag below.
                if (!match) {
                    AppConfig.unsyncedResultIds.add(value);
                }
            }

            SharedPreferences.Editor editor;
            // TestSyncDone is false while any id is pending and true only when the shared list is
            // empty. commit writes the value synchronously.
            if (AppConfig.unsyncedResultIds.size() > 0) {
                // Shared Preference
                editor = activity.getSharedPreferences("revisewise", Context.MODE_PRIVATE).edit();
                editor.putBoolean("TestSyncDone", false);
                editor.commit();
            } else if (AppConfig.unsyncedResultIds.size() == 0) {
                // Shared Preference
                editor = activity.getSharedPreferences("revisewise", Context.MODE_PRIVATE).edit();
                editor.putBoolean("TestSyncDone", true);
                editor.commit();
            }

            // Delete local books that the server no longer lists
            JSONArray bookArray = jObject.getJSONArray("books");
            // Ids of local type-3 books, compared against every bookId in the server array.
            ArrayList bookIds = application.getQuestionDao().getType3BookIds();
            ArrayList<Integer> lbookIds = new ArrayList<Integer>();
            List<Integer> lInt = new ArrayList<Integer>();
            for (int k = 0; k < bookArray.length(); k++) {
                lbookIds.add(Integer.parseInt(((JSONObject) bookArray.get(k)).getString("bookId")));
            }
            // Deletion runs only when there are more local ids than server ids. Example: local [3,
            // 5, 7] and server [3, 7] leave [5] after removeAll, so book 5 is deleted. With equal
            // counts nothing is removed, even if the ids differ.
            if (bookIds.size() > lbookIds.size()) {
                bookIds.removeAll(lbookIds);
                for (int k = 0; k < bookIds.size(); k++) {
                    application.getQuestionDao().deleteBook((Integer) bookIds.get(k));
                }
            }

            // Local  Books
            try {
                // Any exception inside this loop is caught below and ends the loop, so books after
                // a failing entry are not processed.
                for (int i = 0; i < bookArray.length(); i++) {
                    int bookId = Integer.parseInt(((JSONObject) bookArray.get(i)).getString("bookId"));
                    int transactionId = Integer.parseInt(((JSONObject) bookArray.get(i)).getString("transactionId"));
                    // Zero means no bundle. It stays 0 when bundleBookId is missing or not an
                    // integer, because those parse errors are caught right here.
                    int bundleBookId = 0;
                    try {
                        bundleBookId = Integer.parseInt(((JSONObject) bookArray.get(i)).getString("bundleBookId"));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only books known to the stats table are handled. State "1" skips the book
                    // entirely; state "0" keeps the existing row but still records the purchase;
                    // any other state adds a new row with state "0".
                    if (application.getStatsDao().existsTestBook(bookId)) {
                        String state = application.getQuestionDao().getStatus(bookId);
                        if (!state.equalsIgnoreCase("1")) {
                            Book book = application.getStatsDao().getTestBook(bookId);
                            if (!state.equalsIgnoreCase("0")) {
                                // The same external-storage path, the ReviseWise folder plus the
                                // zip download url, is passed for both path arguments.
                                application.getQuestionDao().insertBook("0", book.getTitle(),
                                        Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ReviseWise" + File.separator + book.getZipDownloadUrl(),
                                        "book_url", bookId,
                                        book.getPurchaseType(), book.getThumbnailUrl(),
                                        book.getTestBookCategory(),
                                        Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ReviseWise" + File.separator + book.getZipDownloadUrl(),
                                        book.getEpubExist(), book.getValidityDate(), book.getDescription(), book.getCourseId());
                            }

                            // An existing history row is updated rather than duplicated; bookId is
                            // turned into a String for the lookup.
                            if (application.getHistoryDao().hasTransaction(String.valueOf(bookId)))
                                application.getHistoryDao().updateTransaction(bookId, transactionId, book.getTitle(),
                                        book.getPrice(), 0.0, "", "", -1);
                            else
                                application.getHistoryDao().insertTransaction(bookId, transactionId, book.getTitle(),
                                        book.getPrice(), 0.0, "", "", -1,
                                        "", "", "", "");
                        }
                    }

                    // The bundle book goes through the same checks and shares the parent's
                    // transactionId. The one difference is that a new row is added only when no
                    // row exists for it at all.
                    if (bundleBookId != 0) {
                        if (application.getStatsDao().existsTestBook(bundleBookId)) {
                            String state = application.getQuestionDao().getStatus(bundleBookId);
                            if (!state.equalsIgnoreCase("1")) {
                                Book book = application.getStatsDao().getTestBook(bundleBookId);
                                if (!application.getQuestionDao().existsBook(bundleBookId)) {
                                    application.getQuestionDao().insertBook("0", book.getTitle(),
                                            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ReviseWise" + File.separator + book.getZipDownloadUrl(),
                                            "book_url", bundleBookId,
                                            book.getPurchaseType(), book.getThumbnailUrl(),
                                            book.getTestBookCategory(),
                                            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ReviseWise" + File.separator + book.getZipDownloadUrl(),
                                            book.getEpubExist(), book.getValidityDate(), book.getDescription(), book.getCourseId());
                                }

                                if (application.getHistoryDao().hasTransaction(String.valueOf(bundleBookId)))
                                    application.getHistoryDao().updateTransaction(bundleBookId, transactionId, book.getTitle(),
                                            book.getPrice(), 0.0, "", "", -1);
                                else {
                                    application.getHistoryDao().insertTransaction(bundleBookId, transactionId, book.getTitle(),
                                            book.getPrice(), 0.0, "", "", -1,
                                            "", "", "", "");
                                }
                            }
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // A missing key or malformed JSON before the book loop ends the handler here. Errors
            // inside the loop are caught by the inner handlers instead.
            e.printStackTrace();
        }
    }
}
