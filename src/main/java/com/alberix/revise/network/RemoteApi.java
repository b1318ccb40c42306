/*
 * Each public method builds a JSON body with json(), or with result() and detail() for test
 * results, and passes it to post(). post() adds the stored uuid, has ApiRequest send it, and lets
 * the handler chosen for that call read the reply. Results other than the status travel through
 * shared static state: fields here such as lastStatusCode and analysisCounts, and lists in
 * AppConfig, TestRecord and Report. Some calls empty those lists before posting so their handler
 * fills them afresh. Reading the uuid or email through prefs() also records the application
 * context used by calls that get none. downloadBook uses no handler and streams the archive to
 * external storage itself.
 */
package com.alberix.revise.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.alberix.revise.database.model.CartItem;
import com.alberix.revise.model.QuestionAnswer;
import com.alberix.revise.model.QuestionEntry;
import com.alberix.revise.model.Report;
import com.alberix.revise.model.ScoreRecord;
import com.alberix.revise.model.TestRecord;
import com.alberix.revise.notification.DownloadNotifier;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.RequestJsonBuilder;
import com.privovan.revise.ReviseWiseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.util.ArrayList;

/**
 * The backend client: every call POSTs one JSON request to {@link #baseUrl} with the device uuid
 * (preference {@code uuid}) as header and hands the reply to the handler that parses it. Each call
 * returns the HTTP status (-1 when the server could not be reached); callers compare it with 200.
 * Calls block and must run off the main thread.
 */
public final class RemoteApi {

    /** The one server setting; ends with "/". */
    public static String baseUrl = "http://content.example/";

    /** Status of the last reply, written by the handlers. */
    public static int lastStatusCode;
    /** {ack, HTTP status} of the last analysis call; {-1, status} when it failed. */
    public static int[] analysisCounts = {-1, -1};
    /** Book file being written by {@link #downloadBook}, null otherwise. */
    public static File downloadFile;

    /**
     * Name of the preference file that holds uuid and userEmail; editors on it are handed to
     * several handlers.
     */
    private static final String PREFS = "revisewise";
    /** Application context of the last call, for calls made without one. */
    private static Context appContext;

    /**
     * Every preference read goes through here, so any call that reads the uuid or email also
     * refreshes appContext as a side effect.
     */
    private static SharedPreferences prefs(Context context) {
        appContext = context.getApplicationContext();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A null context gives an empty uuid instead of a NullPointerException; submitTestResult
     * depends on this while appContext is still unset.
     */
    private static String uuid(Context context) {
        return context == null ? "" : prefs(context).getString("uuid", "");
    }

    /**
     * Unlike uuid(), this throws on a null context; when no email is stored the result is "".
     */
    private static String email(Context context) {
        return prefs(context).getString("userEmail", "");
    }

    /**
     * Android's JSONObject.put removes the key when the value is null, so nullable strings pass
     * through here to keep the key with "" instead.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Any failure, such as the package lookup throwing, gives "" so registration and downloads
     * still build their bodies.
     */
    private static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Builds a JSON object from key/value pairs. */
    private static JSONObject json(Object... keysAndValues) {
        // Arguments alternate key and value, e.g. json("courseId", 7, "testId", 3) gives
        // {"courseId":7,"testId":3}. An odd count throws ArrayIndexOutOfBoundsException, and a
        // non-String key throws ClassCastException.
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException, for a null key or a NaN or infinite double, becomes unchecked so
            // that callers need no try block.
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private static int post(Context context, String path, JSONObject body, ResponseHandler handler) {
        // The body is serialised and the uuid read at call time, so each request carries the uuid
        // stored at that moment; the status from send is returned unchanged.
        return new ApiRequest(path, body.toString(), uuid(context)).send(handler);
    }

    // ---------------------------------------------------------------- start-up sync

    public static int registerBoot(Activity activity, SharedPreferences.Editor editor) {
        // getString returns null when the setting is absent; text() then sends "" so the deviceId
        // key stays in the body.
        String deviceId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return post(activity, "ws/device/register", json("deviceType", "android",
                "deviceId", text(deviceId), "appVersion", appVersion(activity)),
                new DeviceRegisterHandler(editor));
    }

    public static int fetchContentVersion(Activity activity) {
        return post(activity, "ws/content/version", json(), new PromotionHandler());
    }

    public static int fetchContent(Activity activity) {
        // The handler gets its own editor, so anything it writes reaches the preferences only when
        // it commits or applies that editor.
        return post(activity, "ws/content/courses", json(),
                new VersionSyncHandler(prefs(activity).edit(), activity));
    }

    public static int fetchServiceTax(Activity activity) {
        return post(activity, "ws/payment/serviceTax", json(), new ProgressHandler());
    }

    public static int fetchNotifications(Activity activity) {
        return post(activity, "ws/notifications", json(), new NotificationsHandler());
    }

    public static int fetchOtherPages(Activity activity) {
        return post(activity, "ws/content/pages", json(), new ActivationHandler(activity));
    }

    public static int fetchUserData(Activity activity, ReviseWiseApplication app) {
        String email = email(activity);
        // The handler appends the server result ids missing locally; start from an empty list so
        // each sync lists them once.
        AppConfig.unsyncedResultIds.clear();
        return post(activity, "ws/user/data", json("email", email),
                new BookSyncHandler(app, email, activity));
    }

    // ---------------------------------------------------------------- account

    public static int signIn(String email, String password, Activity activity) {
        // Sign-in and registration share one handler, which receives the email and password
        // together with a preference editor.
        return post(activity, "ws/user/login", json("email", email, "password", password),
                new UserRegisterHandler(prefs(activity).edit(), email, password));
    }

    public static int registerUser(String email, String password, Activity activity) {
        return post(activity, "ws/user/register", json("email", email, "password", password),
                new UserRegisterHandler(prefs(activity).edit(), email, password));
    }

    public static int loginWithSocial(String email, String name, String token, String socialId,
            Activity activity, String loginType) {
        // The handler gets an empty password because this request carries none.
        return post(activity, "ws/user/social", json("email", email, "name", name, "token", token,
                "socialId", socialId, "loginType", loginType),
                new UserRegisterHandler(prefs(activity).edit(), email, ""));
    }

    public static int fetchProfile(Activity activity) {
        // This handler receives the preferences themselves rather than an editor.
        return post(activity, "ws/user/profile/get", json("email", email(activity)),
                new ProfileCallback(prefs(activity)));
    }

    public static int updateProfile(String name, String mobileNumber, String className,
            String schoolName, String city, String image, String imageType, int courseId,
            Activity activity) {
        // courseId goes out as a JSON number and the rest as given; these arguments do not pass
        // through text(), so a null one drops its key.
        return post(activity, "ws/user/profile", json("email", email(activity), "name", name,
                "mobileNumber", mobileNumber, "className", className, "schoolName", schoolName,
                "city", city, "image", image, "imageType", imageType, "courseId", courseId),
                new StatusHandler());
    }

    public static int resetPassword(String email, Activity activity) {
        return post(activity, "ws/user/resetPassword", json("email", email), new GenericAckHandler());
    }

    public static int changePassword(String email, String password1, String password2,
            Activity activity) {
        return post(activity, "ws/user/changePassword", json("email", email,
                "password1", password1, "password2", password2), new TimeoutAckHandler());
    }

    // ---------------------------------------------------------------- results

    /** Resends a stored result (rows of QuestionEntry). */
    public static int submitTestResult(String email, int courseId, int subjectId, int testId,
            int totalQuestions, int marks, int totalAttempted, int totalWrong, int totalCorrect,
            long totalTestTime, long totalTimeTaken, String attemptDateTime, ArrayList answers,
            int correct, int totalMarks, int testBookId, String testName, String note) {
        JSONArray details = new JSONArray();
        // Every element must be a QuestionEntry, or the cast throws before anything is sent.
        // Position becomes questionId, question becomes correctAnswer, answer becomes userAnswer,
        // marks becomes questionStatus, explanation becomes proficiency and score becomes marks.
        for (Object o : answers) {
            QuestionEntry a = (QuestionEntry) o;
            details.put(detail(testId, a.getPosition(), a.getQuestion(), a.getAnswer(),
                    a.getMarks(), a.getTimestamp(), a.getExplanation(), a.getScore()));
        }
        // appContext comes from the prefs() call of an earlier request; before any such call it is
        // null and uuid() sends "". The int marks widens to the double that result() takes.
        return post(appContext, "ws/result/submit", result(email, courseId, subjectId, testId,
                totalQuestions, marks, totalAttempted, totalWrong, totalCorrect, totalTestTime,
                totalTimeTaken, attemptDateTime, totalMarks, testBookId, testName, details),
                new ResultIdHandler());
    }

    /** Sends the result of the test just taken (rows of QuestionAnswer). */
    public static int submitOfflineTestResult(Context context, String email, int courseId,
            int subjectId, int testId, int totalQuestions, double marks, int totalAttempted,
            int totalWrong, int totalCorrect, long totalTestTime, long totalTimeTaken,
            String attemptDateTime, ArrayList answers, int score, int correct, int totalMarks,
            int testBookId, String testName) {
        JSONArray details = new JSONArray();
        // The mapping is the same as in submitTestResult, but every element must be a
        // QuestionAnswer.
        for (Object o : answers) {
            QuestionAnswer a = (QuestionAnswer) o;
            details.put(detail(testId, a.getPosition(), a.getQuestion(), a.getAnswer(),
                    a.getMarks(), a.getTimestamp(), a.getExplanation(), a.getScore()));
        }
        // The given context is used here, so the uuid comes from this call and not from
        // appContext.
        return post(context, "ws/result/submit", result(email, courseId, subjectId, testId,
                totalQuestions, marks, totalAttempted, totalWrong, totalCorrect, totalTestTime,
                totalTimeTaken, attemptDateTime, totalMarks, testBookId, testName, details),
                new ResultIdHandler());
    }

    private static JSONObject result(String email, int courseId, int subjectId, int testId,
            int totalQuestions, double marks, int totalAttempted, int totalWrong,
            int totalCorrect, long totalTestTime, long totalTimeTaken, String attemptDateTime,
            int totalMarks, int testBookId, String testName, JSONArray details) {
        // resultId, totalFlagedQuestions and totalNotesTaken are always 0. testBookId goes out as
        // a string, e.g. 42 becomes "42", and a null testName becomes "". Other null strings such
        // as email or attemptDateTime drop their key.
        return json("deviceType", "android", "email", email, "resultId", 0,
                "courseId", courseId, "subjectId", subjectId, "testId", testId,
                "totalQuestions", totalQuestions, "marksObtained", marks,
                "totalAttemptedQuestions", totalAttempted, "totalWrongQuestions", totalWrong,
                "totalCorrectQuestions", totalCorrect, "totalTestTime", totalTestTime,
                "totalTimeTaken", totalTimeTaken, "testAttemptedDatetime", attemptDateTime,
                "totalMarks", totalMarks, "testBookId", String.valueOf(testBookId),
                "testName", testName == null ? "" : testName, "totalFlagedQuestions", 0,
                "totalNotesTaken", 0, "userTestResultDetails", details);
    }

    /** One answer: the stored time is in milliseconds, the protocol counts seconds. */
    private static JSONObject detail(int testId, int questionId, String correctAnswer,
            String userAnswer, int questionStatus, long timeTakenMs, String proficiency,
            double marks) {
        // Integer division truncates, so 2999 ms is sent as 2 and 999 ms as 0. impFlag is always 0
        // and both notes fields are empty.
        return json("testId", testId, "questionId", questionId, "correctAnswer", correctAnswer,
                "userAnswer", userAnswer, "questionStatus", questionStatus,
                "timeTaken", timeTakenMs / 1000, "proficiency", proficiency, "marks", marks,
                "impFlag", 0, "notesTitle", "", "notesBody", "");
    }

    public static int syncTestResults(Activity activity) {
        // Sends AppConfig.unsyncedResultIds as fetchUserData's handler left it. new JSONArray
        // copies the list at this point, so later changes to it do not alter the body.
        return post(activity, "ws/result/sync", json("email", email(activity),
                "resultIds", new JSONArray(AppConfig.unsyncedResultIds)), new MessageLogHandler());
    }

    public static int[] fetchAnalysis(Activity activity, ReviseWiseApplication app,
            String testBookId, ArrayList out, ArrayList testIds) {
        // A reply the handler cannot read must not leave an earlier call's counts behind.
        analysisCounts = new int[] {-1, -1};
        // The status from post is dropped; the caller reads the outcome from the returned array.
        post(activity, "ws/result/analysis", json("email", email(activity),
                "testBookId", testBookId, "testIds", new JSONArray(testIds)),
                new ChapterHandler(testIds, app, out));
        // The field is read after post returns. The caller gets whatever array the handler stored
        // there, or the {-1, -1} set above when it stored none.
        return analysisCounts;
    }

    // ---------------------------------------------------------------- shop

    public static int checkProducts(ArrayList cartItems, Activity activity) {
        JSONArray ids = new JSONArray();
        for (Object item : cartItems) {
            // Every item must be a CartItem; an empty cart posts an empty productIds array.
            ids.put(((CartItem) item).getBookId());
        }
        // The handler only adds unavailable ids; this check lists this cart's alone.
        TestRecord.entries.clear();
        return post(activity, "ws/product/status", json("productIds", ids),
                new ProductStatusHandler());
    }

    public static ArrayList<ScoreRecord> applyCoupon(ArrayList<Integer> productIds,
            String couponCode, Activity activity) {
        ArrayList<ScoreRecord> prices = new ArrayList<ScoreRecord>();
        // The status is dropped, and the caller sees only what the handler added to prices. The
        // list is empty when the handler added nothing, whatever the reason.
        post(activity, "ws/payment/coupon", json("email", email(activity),
                "couponCode", couponCode, "productIds", new JSONArray(productIds)),
                new PriceListHandler(prices));
        return prices;
    }

    public static int submitPayment(String userEmail, int purchaseType, String token,
            String orderId, ArrayList items, Activity activity, int quantity) {
        JSONArray books = new JSONArray();
        for (Object o : items) {
            CartItem item = (CartItem) o;
            // Each item's id, name and price go into the items array. The handler receives the
            // same list together with the payment details.
            books.put(json("bookId", item.getBookId(), "bookName", item.getBookName(),
                    "price", item.getPrice()));
        }
        return post(activity, "ws/payment/submit", json("email", userEmail,
                "purchaseType", purchaseType, "token", token, "orderId", orderId,
                "quantity", quantity, "items", books),
                new TransactionHandler(activity, items, purchaseType, token, orderId, quantity));
    }

    public static int restoreAll(String email, String password, Activity activity) {
        // The uuid goes both into the body and to the request itself. The request is kept in a
        // variable so that the handler can be given it as well.
        ApiRequest request = new ApiRequest("ws/user/restore", json("email", email,
                "password", password, "uuid", uuid(activity)).toString(), uuid(activity));
        // The handler appends one entry per restored transaction; list this restore's alone.
        Report.entries.clear();
        return request.send(new TransactionSyncHandler(prefs(activity).edit(), request));
    }

    // ---------------------------------------------------------------- book download

    /**
     * Downloads a book archive (/ws/book/download) into ReviseWise/&lt;fileName&gt;, reporting
     * progress to the notifier, and records it in the download table: status "1" when the whole
     * archive arrived, "0" otherwise. A JSON reply (refusal) stores nothing. Returns the HTTP
     * status, -1 when the transfer broke off.
     */
    public static int downloadBook(int bookId, int transactionId, int purchaseType,
            Context context, String thumbnail, String testCategory, String bookName,
            DownloadNotifier notifier, ReviseWiseApplication app, int isEpubExist,
            String validityDate, String description, int courseId) {
        String request = RequestJsonBuilder.buildPurchaseJson(email(context), bookId,
                transactionId, purchaseType, appVersion(context));
        HttpURLConnection connection = null;
        try {
            // The builder's string is parsed back so transactionId can be set on it, replacing any
            // value already under that key. A malformed string throws JSONException, which ends in
            // the general error path.
            JSONObject body = new JSONObject(request);
            body.put("transactionId", transactionId);
            connection = new ApiRequest("ws/book/download", body.toString(), uuid(context)).open();
            // Stored before any check, so every return inside the try leaves the real status here;
            // only the catch paths overwrite it with -1.
            lastStatusCode = connection.getResponseCode();
            // Only an exact, case-insensitive match of this content type counts as an archive.
            if (lastStatusCode != HttpURLConnection.HTTP_OK
                    || !"application/zip;charset=UTF-8".equalsIgnoreCase(connection.getContentType())) {
                // Non-200, or a JSON refusal: nothing is stored.
                return lastStatusCode;
            }
            File folder = new File(Environment.getExternalStorageDirectory(), "ReviseWise");
            String fileName = connection.getHeaderField("fileName");
            File book = new File(folder, String.valueOf(fileName));
            // A null fileName first becomes "null" through String.valueOf, so the File is built
            // and then the null check throws. A name such as "../x.zip" resolves outside
            // ReviseWise and throws IOException, which ends in the error path with -1. The
            // separator suffix also rejects a name that resolves to the folder itself.
            if (fileName == null || !book.getCanonicalPath().startsWith(
                    folder.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            folder.mkdirs();
            // This is -1 when the server sends no length; the value drives both the progress below
            // and the completeness status.
            long length = connection.getContentLength();
            // The archive is written under a temp_ name and renamed only after the stream ends, so
            // a broken transfer leaves any earlier copy of the book in place. In that case
            // downloadFile keeps pointing at the partial file.
            downloadFile = new File(folder, "temp_" + fileName);
            InputStream in = connection.getInputStream();
            FileOutputStream fos = new FileOutputStream(downloadFile);
            long total = 0;
            int shown = -1;
            try {
                byte[] data = new byte[4096];
                int n;
                while ((n = in.read(data)) != -1) {
                    fos.write(data, 0, n);
                    total += n;
                    // The product is computed in long, so large archives do not overflow. For
                    // example, 4096 of 8000 bytes gives 51. With an unknown length the value stays
                    // 0.
                    int percent = length > 0 ? (int) (total * 100 / length) : 0;
                    // The notifier is called once per change of the whole percent, not once per
                    // 4096-byte read.
                    if (percent != shown) {
                        notifier.showProgress(percent);
                        shown = percent;
                    }
                }
            } finally {
                // Closing in finally releases the file and the stream even when a read fails; the
                // exception still reaches the catches below.
                fos.close();
                in.close();
            }
            // Any older copy is deleted first so the finished temp file can take its name.
            if (book.exists()) {
                book.delete();
            }
            downloadFile.renameTo(book);
            downloadFile = null;
            // An unknown length counts as complete. Otherwise the file size must equal the
            // announced length: 8000 of 8000 bytes gives "1", 7000 of 8000 gives "0".
            String status = length < 0 || book.length() == length ? "1" : "0";
            // For example, "c1.png" becomes baseUrl + "images/c1.png". A value starting with
            // "http" is kept as it is, and null becomes "".
            String cover = thumbnail != null && !thumbnail.startsWith("http")
                    ? baseUrl + "images/" + thumbnail : text(thumbnail);
            // The restore intents leave some extras out; the table takes "" for them.
            if (app.getQuestionDao().existsBook(bookId)) {
                // An existing row is updated and a new one inserted. Both receive the absolute
                // path twice and the fixed text "book_url".
                app.getQuestionDao().updateBook(status, text(bookName), book.getAbsolutePath(), "book_url",
                        bookId, String.valueOf(purchaseType), cover, text(testCategory),
                        book.getAbsolutePath(), isEpubExist, text(validityDate), courseId);
            } else {
                // Only the insert also stores the description.
                app.getQuestionDao().insertBook(status, text(bookName), book.getAbsolutePath(), "book_url",
                        bookId, String.valueOf(purchaseType), cover, text(testCategory),
                        book.getAbsolutePath(), isEpubExist, text(validityDate), text(description), courseId);
            }
            // This is reached only after the row is written; a DAO exception skips it and ends in
            // the error path.
            notifier.showCompleted();
            return lastStatusCode;
        } catch (SocketException e) {
            e.printStackTrace();
            // Posting to the main looper runs the runnable on the main thread, since this method
            // runs off it. A broken socket gets the failed message.
            new Handler(Looper.getMainLooper()).post(new DownloadFailedRunnable(context));
        } catch (Exception e) {
            e.printStackTrace();
            // Every other failure, including JSON, file, name-check and DAO errors, gets the error
            // message instead.
            new Handler(Looper.getMainLooper()).post(new DownloadErrorRunnable(context));
        } finally {
            if (connection != null) {
                // This runs on every path, including the early return for a refused reply.
                connection.disconnect();
            }
        }
        // Only the catches reach this point, because every other path returns inside the try.
        lastStatusCode = -1;
        return lastStatusCode;
    }
}
