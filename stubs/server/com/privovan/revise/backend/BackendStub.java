// Stands in for the product's backend (content, account, result and shop web services, the
// payment page and the static files): an in-process HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver only) holding devices, users, results and payments in memory and serving
// the catalogue and book archives built from the sample files in stubs/server/data/. The billing
// side answers unpaid unless a test has called recordPayment for the user and book.
package com.privovan.revise.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes each request by path in handle. For /ws/ paths it parses the body as a JSON object and
 * passes it to service, whose replies come from ok or fail with "ack" set to "0" or "1".
 * /ws/book/download is the exception: it is handled by download, which makes the free, login and
 * payment checks and picks the key under the server's lock, then packs the archive outside it. The
 * device, user, result and payment collections are touched only while synchronized on this object,
 * whether by a request handler or by a test-side call. Requests that carry no "email" are tied to
 * an account through the uuid header: login, register, social sign-in and restore store the
 * account's e-mail on the device record for later requests.
 */
public final class BackendStub {
    /** Key of the free books: the app's default for its "freeKey" preference. */
    public static final String FREE_KEY = "FREE_KEY_PLACEHOLDER";
    /** Restores allowed per user, as the app's restore dialog tells the user. */
    static final int RESTORE_LIMIT = 2;
    private static final String JSON = "application/json;charset=UTF-8";
    private static final String ZIP = "application/zip;charset=UTF-8";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Catalogue catalogue;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final List<Map<String, Object>> results = new ArrayList<>();
    private final List<Map<String, Object>> payments = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private long nextResultId = 5001;
    private long nextTransactionId = 9001;

    private BackendStub(Catalogue catalogue) throws IOException {
        this.catalogue = catalogue;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 with the sample data loaded. */
    public static BackendStub start() {
        try {
            return new BackendStub(new Catalogue(dataDir()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static File dataDir() {
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File data = new File(d, "stubs/server/data");
            if (new File(data, "catalogue.json").isFile()) return data;
        }
        throw new IllegalStateException("stubs/server/data not found above " + System.getProperty("user.dir"));
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- test-side calls

    /**
     * Records that the billing provider has been paid by this user for this book (the only way a
     * paid book becomes buyable on the payment page, listed as owned and downloadable).
     */
    public synchronized void recordPayment(String email, int bookId) {
        Map<String, Object> book = catalogue.book(bookId);
        if (book == null || catalogue.isFree(book)) throw new IllegalArgumentException("no paid book " + bookId);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("email", email.trim());
        p.put("bookId", (long) bookId);
        p.put("transactionId", nextTransactionId++);
        p.put("productName", Json.str(book, "title"));
        p.put("amount", catalogue.sellingPrice(book));
        p.put("date", now());
        p.put("token", "");
        p.put("orderId", "");
        payments.add(p);
    }

    /** Creates an account as the registration service does; returns the user's content key. */
    public synchronized String addUser(String email, String password) {
        if (findUser(email) != null) throw new IllegalArgumentException(email + " exists");
        return (String) newUser(email, password).get("key");
    }

    /** A copy of the account (email, password, key, profile fields, socialId, restores), or null. */
    public synchronized Map<String, Object> user(String email) {
        Map<String, Object> u = findUser(email);
        return u == null ? null : Collections.unmodifiableMap(new LinkedHashMap<>(u));
    }

    /** Copies of the results received, in order, each with the resultId given to it. */
    public synchronized List<Map<String, Object>> submittedResults() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : results) out.add(Collections.unmodifiableMap(new LinkedHashMap<>(r)));
        return out;
    }

    /** Copies of the recorded payments (email, bookId, transactionId, amount, token, orderId ...). */
    public synchronized List<Map<String, Object>> purchases() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : payments) out.add(Collections.unmodifiableMap(new LinkedHashMap<>(p)));
        return out;
    }

    /** Registered device uuids, each with the e-mail last signed in from it ("" if none). */
    public synchronized Map<String, String> devices() {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> d : devices.entrySet()) out.put(d.getKey(), Json.str(d.getValue(), "email"));
        return out;
    }

    /** "METHOD /path" of every request received, in order. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** The archive /ws/book/download would send for this book with this key. */
    public byte[] archive(int bookId, String key) throws IOException {
        return Archives.book(catalogue, catalogue.book(bookId), key);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                calls.add(ex.getRequestMethod() + " " + path);
            }
            if (path.startsWith("/ws/")) {
                Map<String, Object> req = Json.object(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                String uuid = ex.getRequestHeaders().getFirst("uuid");
                if (path.equals("/ws/book/download")) {
                    download(ex, req, uuid == null ? "" : uuid);
                    return;
                }
                Map<String, Object> reply;
                synchronized (this) {
                    reply = service(path, req, uuid == null ? "" : uuid);
                }
                if (reply == null) {
                    send(ex, 404, "text/plain", ("no service " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, JSON, Json.write(reply).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.equals("/rw/ws/payment/modev2")) {
                String page;
                synchronized (this) {
                    page = paymentPage(query(ex.getRequestURI().getRawQuery()));
                }
                send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                staticFile(ex, path);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> service(String path, Map<String, Object> req, String uuid) {
        switch (path) {
            case "/ws/device/register": return registerDevice(req);
            case "/ws/content/version": return ok("", "promotionUrl", baseUrl() + Json.str(catalogue.site, "promotionUrl"),
                    "version", Json.num(catalogue.site, "version", 1));
            case "/ws/content/courses": return ok("", "courses", catalogue.courses);
            case "/ws/payment/serviceTax": return ok("", "percentage", Json.dbl(catalogue.site, "serviceTax", 0));
            case "/ws/notifications": return ok("", "notifications", catalogue.site.get("notifications"));
            case "/ws/content/pages": return pages();
            case "/ws/user/data": return userData(req, uuid);
            case "/ws/user/login": return login(req, uuid);
            case "/ws/user/register": return register(req, uuid);
            case "/ws/user/social": return social(req, uuid);
            case "/ws/user/profile/get": return profile(req, uuid);
            case "/ws/user/profile": return updateProfile(req, uuid);
            case "/ws/user/resetPassword": return resetPassword(req);
            case "/ws/user/changePassword": return changePassword(req);
            case "/ws/result/submit": return submitResult(req, uuid);
            case "/ws/result/sync": return syncResults(req, uuid);
            case "/ws/result/analysis": return analysis(req);
            case "/ws/product/status": return productStatus(req);
            case "/ws/payment/coupon": return coupon(req);
            case "/ws/payment/submit": return submitPayment(req, uuid);
            case "/ws/user/restore": return restore(req, uuid);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- device, content

    private Map<String, Object> registerDevice(Map<String, Object> req) {
        String deviceId = Json.str(req, "deviceId");
        if (!deviceId.isEmpty()) {
            for (Map.Entry<String, Map<String, Object>> d : devices.entrySet()) {
                if (deviceId.equals(Json.str(d.getValue(), "deviceId"))) return ok("Device registered", "uuid", d.getKey());
            }
        }
        String uuid = UUID.randomUUID().toString();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("deviceId", deviceId);
        d.put("deviceType", Json.str(req, "deviceType"));
        d.put("appVersion", Json.str(req, "appVersion"));
        d.put("email", "");
        devices.put(uuid, d);
        return ok("Device registered", "uuid", uuid);
    }

    private Map<String, Object> pages() {
        List<Object> pages = new ArrayList<>();
        for (Object o : Catalogue.list(catalogue.site.get("pages"))) {
            Map<String, Object> p = Catalogue.map(o);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("title", Json.str(p, "title"));
            out.put("url", baseUrl() + "pages/" + Json.str(p, "file"));
            out.put("version", Json.str(p, "version"));
            pages.add(out);
        }
        return ok("", "pages", pages);
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> findUser(String email) {
        return email == null ? null : users.get(email.trim().toLowerCase());
    }

    private Map<String, Object> newUser(String email, String password) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("email", email.trim());
        u.put("password", password);
        u.put("key", randomText(16));
        u.put("name", "");
        u.put("mobileNumber", "");
        u.put("className", "");
        u.put("schoolName", "");
        u.put("city", "");
        u.put("age", 0L);
        u.put("courseId", 7L);
        u.put("image", "");
        u.put("imageType", "");
        u.put("socialId", "");
        u.put("loginType", "");
        u.put("restores", 0L);
        users.put(email.trim().toLowerCase(), u);
        return u;
    }

    /** The user a request is about: its "email", else the one last signed in on the device. */
    private Map<String, Object> requestUser(Map<String, Object> req, String uuid) {
        String email = Json.str(req, "email");
        if (email.isEmpty() && devices.containsKey(uuid)) email = Json.str(devices.get(uuid), "email");
        return findUser(email);
    }

    private void link(String uuid, Map<String, Object> user) {
        if (devices.containsKey(uuid)) devices.get(uuid).put("email", user.get("email"));
    }

    private Map<String, Object> login(Map<String, Object> req, String uuid) {
        Map<String, Object> u = findUser(Json.str(req, "email"));
        if (u == null || !u.get("password").equals(Json.str(req, "password")) || Json.str(req, "password").isEmpty()) {
            return fail("Invalid e-mail or password.");
        }
        link(uuid, u);
        return ok("Login successful.", "key", u.get("key"));
    }

    private Map<String, Object> register(Map<String, Object> req, String uuid) {
        String email = Json.str(req, "email").trim();
        String password = Json.str(req, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid e-mail address.");
        if (password.length() < 6) return fail("The password must have at least 6 characters.");
        if (findUser(email) != null) return fail("This e-mail is already registered. Please log in.");
        Map<String, Object> u = newUser(email, password);
        link(uuid, u);
        return ok("Registration successful.", "key", u.get("key"));
    }

    private Map<String, Object> social(Map<String, Object> req, String uuid) {
        String email = Json.str(req, "email").trim();
        String socialId = Json.str(req, "socialId");
        if (email.isEmpty()) return fail("The sign-in did not give an e-mail address.");
        Map<String, Object> u = findUser(email);
        if (u == null) {
            u = newUser(email, "");
            u.put("name", Json.str(req, "name"));
        } else if (!Json.str(u, "socialId").isEmpty() && !socialId.isEmpty() && !socialId.equals(u.get("socialId"))) {
            return fail("This e-mail is linked to another " + Json.str(u, "loginType") + " account.");
        }
        if (!socialId.isEmpty()) u.put("socialId", socialId);
        u.put("loginType", Json.str(req, "loginType"));
        link(uuid, u);
        return ok("Login successful.", "key", u.get("key"));
    }

    private Map<String, Object> profile(Map<String, Object> req, String uuid) {
        Map<String, Object> u = requestUser(req, uuid);
        if (u == null) return fail("No account for this e-mail.");
        Map<String, Object> p = new LinkedHashMap<>();
        for (String k : new String[] {"name", "email", "className", "schoolName", "city", "mobileNumber", "age", "courseId"}) {
            p.put(k, u.get(k));
        }
        return ok("Profile of " + u.get("email") + " loaded.", "profile", p);
    }

    private Map<String, Object> updateProfile(Map<String, Object> req, String uuid) {
        Map<String, Object> u = requestUser(req, uuid);
        if (u == null) return fail("Please log in to save your profile.");
        for (String k : new String[] {"name", "mobileNumber", "className", "schoolName", "city", "image", "imageType"}) {
            u.put(k, Json.str(req, k));
        }
        u.put("courseId", Json.num(req, "courseId", 7));
        return ok("Profile saved.");
    }

    private Map<String, Object> resetPassword(Map<String, Object> req) {
        Map<String, Object> u = findUser(Json.str(req, "email"));
        if (u == null) return fail("No account for this e-mail.");
        u.put("password", randomText(8));
        return ok("A new password has been sent to " + u.get("email") + ".");
    }

    private Map<String, Object> changePassword(Map<String, Object> req) {
        Map<String, Object> u = findUser(Json.str(req, "email"));
        String p1 = Json.str(req, "password1");
        if (u == null) return fail("No account for this e-mail.");
        if (!p1.equals(Json.str(req, "password2"))) return fail("The passwords do not match.");
        if (p1.length() < 6) return fail("The password must have at least 6 characters.");
        u.put("password", p1);
        return ok("Your password has been changed.");
    }

    private Map<String, Object> userData(Map<String, Object> req, String uuid) {
        Map<String, Object> u = requestUser(req, uuid);
        if (u == null) return fail("No account for this e-mail.");
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> r : results) {
            if (sameEmail(r, u)) ids.add(r.get("resultId"));
        }
        List<Object> books = new ArrayList<>();
        for (Map<String, Object> b : catalogue.books.values()) {
            if (catalogue.isFree(b)) books.add(owned(Json.num(b, "testBookId", 0), -1));
        }
        for (Map<String, Object> p : payments) {
            if (sameEmail(p, u)) books.add(owned((Long) p.get("bookId"), (Long) p.get("transactionId")));
        }
        return ok("Your account has " + books.size() + " books and " + ids.size() + " test results.", "resultIds", ids, "books", books);
    }

    private static Map<String, Object> owned(long bookId, long transactionId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookId", bookId);
        m.put("transactionId", transactionId);
        m.put("bundleBookId", 0L);
        return m;
    }

    private static boolean sameEmail(Map<String, Object> record, Map<String, Object> user) {
        return Json.str(record, "email").trim().equalsIgnoreCase(Json.str(user, "email"));
    }

    // ---------------------------------------------------------------- results

    private static final Object[] RESULT_KEYS = {
        "deviceType", "android", "email", "", "courseId", 0L, "subjectId", 0L, "testId", 0L, "totalQuestions", 0L,
        "marksObtained", 0.0, "totalAttemptedQuestions", 0L, "totalWrongQuestions", 0L, "totalCorrectQuestions", 0L,
        "totalTestTime", 0L, "totalTimeTaken", 0L, "testAttemptedDatetime", "", "totalMarks", 0L, "testBookId", "",
        "testName", "", "totalFlagedQuestions", 0L, "totalNotesTaken", 0L};
    private static final Object[] DETAIL_KEYS = {
        "testId", 0L, "questionId", 0L, "correctAnswer", "", "userAnswer", "", "questionStatus", 0L, "timeTaken", 0L,
        "proficiency", "", "marks", 0.0, "impFlag", 0L, "notesTitle", "", "notesBody", ""};

    /** The record in the shape sync returns, every key present with its type. */
    private static Map<String, Object> normalise(Map<String, Object> in, Object[] keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int k = 0; k < keys.length; k += 2) {
            String key = (String) keys[k];
            Object dflt = keys[k + 1];
            if (dflt instanceof Long) out.put(key, Json.num(in, key, 0));
            else if (dflt instanceof Double) out.put(key, Json.dbl(in, key, 0));
            else out.put(key, in.containsKey(key) ? Json.str(in, key) : dflt);
        }
        return out;
    }

    private Map<String, Object> submitResult(Map<String, Object> req, String uuid) {
        Map<String, Object> r = normalise(req, RESULT_KEYS);
        long testId = (Long) r.get("testId");
        Map<String, Object> test = null;
        Map<String, Object> testBook = null;
        for (Map<String, Object> b : catalogue.books.values()) {
            for (Object t : Catalogue.list(b.get("tests"))) {
                if (Json.num(Catalogue.map(t), "testId", 0) == testId) {
                    test = Catalogue.map(t);
                    testBook = b;
                }
            }
        }
        if (Json.str(r, "email").isEmpty() && devices.containsKey(uuid)) r.put("email", Json.str(devices.get(uuid), "email"));
        // a catalogue test fills what the client left out (custom tests are kept as sent)
        if (test != null && Json.num(r, "testBookId", 0) <= 0) r.put("testBookId", String.valueOf(Json.num(testBook, "testBookId", 0)));
        if (test != null && Json.str(r, "testName").isEmpty()) r.put("testName", Json.str(test, "testTitle"));
        if (test != null && (Long) r.get("totalMarks") == 0) r.put("totalMarks", Json.num(test, "testMarks", 0));
        r.put("testBookId", String.valueOf(Math.max(0, Json.num(r, "testBookId", 0))));
        // the attempt time travels as epoch milliseconds in text; anything else is stamped now
        if (!Json.str(r, "testAttemptedDatetime").matches("\\d+")) r.put("testAttemptedDatetime", String.valueOf(System.currentTimeMillis()));
        List<Object> details = new ArrayList<>();
        for (Object d : Catalogue.list(req.get("userTestResultDetails"))) details.add(normalise(Catalogue.map(d), DETAIL_KEYS));
        r.put("userTestResultDetails", details);
        long id = nextResultId++;
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("resultId", id);
        stored.putAll(r);
        results.add(stored);
        return ok("Result saved.", "resultId", id);
    }

    private Map<String, Object> syncResults(Map<String, Object> req, String uuid) {
        Map<String, Object> u = requestUser(req, uuid);
        if (u == null) return fail("No account for this e-mail.");
        List<Integer> wanted = Json.ints(req.get("resultIds"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : results) {
            long id = (Long) r.get("resultId");
            if (sameEmail(r, u) && wanted.contains((int) id)) out.add(r);
        }
        return ok("", "result", out);
    }

    /** Per test: the average and the highest marks over every result held for it. */
    private Map<String, Object> analysis(Map<String, Object> req) {
        long bookId = Json.num(req, "testBookId", 0);
        List<Integer> testIds = Json.ints(req.get("testIds"));
        List<Object> chapters = new ArrayList<>();
        for (int testId : testIds) {
            double sum = 0, max = 0;
            int n = 0;
            for (Map<String, Object> r : results) {
                if ((Long) r.get("testId") != testId) continue;
                if (bookId != 0 && !String.valueOf(bookId).equals(r.get("testBookId"))) continue;
                double marks = (Double) r.get("marksObtained");
                sum += marks;
                max = n == 0 ? marks : Math.max(max, marks);
                n++;
            }
            if (n == 0) continue;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("chapterId", (long) testId);
            c.put("minMarks", Math.round(sum / n));
            c.put("maxMarks", Math.round(max));
            chapters.add(c);
        }
        if (chapters.isEmpty()) return fail("No results have been submitted for these tests yet.");
        Map<String, Object> book = new LinkedHashMap<>();
        book.put("testBookId", bookId);
        book.put("chapters", chapters);
        return ok("", "book", book);
    }

    // ---------------------------------------------------------------- shop

    private Map<String, Object> productStatus(Map<String, Object> req) {
        List<Object> products = new ArrayList<>();
        for (int id : Json.ints(req.get("productIds"))) {
            Map<String, Object> b = catalogue.book(id);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("productId", (long) id);
            p.put("status", b != null && !catalogue.isFree(b));
            products.add(p);
        }
        return ok("", "products", products);
    }

    private Map<String, Object> coupon(Map<String, Object> req) {
        String code = Json.str(req, "couponCode").trim().toUpperCase();
        Map<String, Object> coupons = Catalogue.map(catalogue.site.get("coupons"));
        if (!coupons.containsKey(code)) return fail("Invalid coupon code.");
        Map<String, Object> c = Catalogue.map(coupons.get(code));
        List<Integer> only = Json.ints(c.get("books"));
        double percent = Json.dbl(c, "percent", 0);
        List<Object> prices = new ArrayList<>();
        boolean applies = false;
        for (int id : Json.ints(req.get("productIds"))) {
            Map<String, Object> b = catalogue.book(id);
            if (b == null) return fail("Unknown product " + id + ".");
            double price = catalogue.sellingPrice(b);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("bookId", (long) id);
            if (only.isEmpty() || only.contains(id)) {
                applies = true;
                p.put("price", Math.round(price * (100 - percent) / 100));
                p.put("message", code + ": " + Math.round(percent) + "% off");
            } else {
                p.put("price", Math.round(price));
                p.put("message", code + " does not apply to this book");
            }
            prices.add(p);
        }
        if (!applies) return fail("Coupon " + code + " does not apply to these books.");
        return ok("Coupon applied.", "priceAfterDiscount", prices);
    }

    private Map<String, Object> payment(String email, long bookId) {
        for (Map<String, Object> p : payments) {
            if (Json.str(p, "email").equalsIgnoreCase(email.trim()) && (Long) p.get("bookId") == bookId) return p;
        }
        return null;
    }

    /** Billing stand-in: code 1 (unpaid) unless every product has a payment recorded by a test. */
    private String paymentPage(Map<String, String> q) {
        String uuid = q.getOrDefault("applicationUserName", "");
        String email = devices.containsKey(uuid) ? Json.str(devices.get(uuid), "email") : "";
        List<Integer> ids = Json.ints(q.getOrDefault("productIds", ""));
        String code = "1";
        String message = "Payment not completed.";
        long transactionId = -1;
        if (email.isEmpty()) {
            message = "Please log in before paying.";
        } else if (!ids.isEmpty()) {
            code = "0";
            for (int id : ids) {
                Map<String, Object> p = payment(email, id);
                if (p == null) {
                    code = "1";
                    break;
                }
                transactionId = (Long) p.get("transactionId");
            }
            if (code.equals("0")) message = "Payment successful.";
        }
        StringBuilder b = new StringBuilder();
        b.append("<html><head><meta charset=\"utf-8\"><title>Payment</title></head><body>\n");
        b.append("<h3>").append(code.equals("0") ? "Thank you" : "Payment").append("</h3>\n");
        b.append("<p>Amount: Rs. ").append(q.getOrDefault("amount", "")).append("</p>\n");
        b.append("<div id=\"code\" style=\"display: none;\">").append(code).append("</div>\n");
        if (code.equals("0")) {
            b.append("<div id=\"transactionId\" style=\"display: none;\">").append(transactionId).append("</div>\n");
        }
        b.append("<div id=\"message\">").append(message).append("</div>\n");
        b.append("<script>window.HTMLOUT.showHTML(document.documentElement.outerHTML);</script>\n");
        b.append("</body></html>\n");
        return b.toString();
    }

    private Map<String, Object> submitPayment(Map<String, Object> req, String uuid) {
        Map<String, Object> u = requestUser(req, uuid);
        if (u == null) return fail("Please log in.");
        List<Object> items = Catalogue.list(req.get("items"));
        if (items.isEmpty()) return fail("No books in the order.");
        Map<String, Object> last = null;
        for (Object o : items) {
            long bookId = Json.num(Catalogue.map(o), "bookId", 0);
            Map<String, Object> p = payment(Json.str(u, "email"), bookId);
            if (p == null) return fail("No payment has been received for book " + bookId + ".");
            last = p;
        }
        for (Object o : items) {
            Map<String, Object> p = payment(Json.str(u, "email"), Json.num(Catalogue.map(o), "bookId", 0));
            if (!Json.str(req, "token").isEmpty()) p.put("token", Json.str(req, "token"));
            if (!Json.str(req, "orderId").isEmpty()) p.put("orderId", Json.str(req, "orderId"));
        }
        return ok("Purchase recorded.", "transactionId", last.get("transactionId"));
    }

    private Map<String, Object> restore(Map<String, Object> req, String uuid) {
        Map<String, Object> u = findUser(Json.str(req, "email"));
        if (u == null || !u.get("password").equals(Json.str(req, "password"))) return fail("Invalid e-mail or password.");
        long done = (Long) u.get("restores");
        if (done >= RESTORE_LIMIT) {
            return fail("You can restore your content only " + RESTORE_LIMIT + " times, and the limit has been reached.");
        }
        u.put("restores", done + 1);
        String device = Json.str(req, "uuid").isEmpty() ? uuid : Json.str(req, "uuid");
        link(device, u);
        List<Object> transactions = new ArrayList<>();
        for (Map<String, Object> p : payments) {
            if (!sameEmail(p, u)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("amount", p.get("amount"));
            item.put("dateCreation", p.get("date"));
            item.put("id", p.get("transactionId"));
            item.put("productId", p.get("bookId"));
            item.put("productName", p.get("productName"));
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("actualResponse", p.get("token"));
            t.put("dateCreation", p.get("date"));
            t.put("email", u.get("email"));
            t.put("purchaseTime", Json.str(p, "orderId").isEmpty() ? p.get("date") : p.get("orderId"));
            t.put("totalAmount", p.get("amount"));
            t.put("transactionId", p.get("transactionId"));
            t.put("paymentTransactions", new ArrayList<Object>(Collections.singletonList(item)));
            transactions.add(t);
        }
        return ok("Your purchases have been restored.", "transactions", transactions);
    }

    // ---------------------------------------------------------------- book download

    private void download(HttpExchange ex, Map<String, Object> req, String uuid) throws IOException {
        int bookId = (int) Json.num(req, "testBookId", 0);
        String key;
        Map<String, Object> book;
        synchronized (this) {
            book = catalogue.book(bookId);
            String refusal = null;
            key = FREE_KEY;
            if (book == null) {
                refusal = "This book is not available.";
            } else if (!catalogue.isFree(book)) {
                Map<String, Object> u = requestUser(req, uuid);
                if (u == null) {
                    refusal = "Please log in to download your books.";
                } else if (payment(Json.str(u, "email"), bookId) == null) {
                    refusal = "This book has not been purchased.";
                } else {
                    key = Json.str(u, "key");
                }
            }
            if (refusal != null) {
                send(ex, 200, JSON, Json.write(fail(refusal)).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        byte[] zip = Archives.book(catalogue, book, key);
        ex.getResponseHeaders().set("fileName", Json.str(book, "zipDownloadUrl"));
        send(ex, 200, ZIP, zip);
    }

    // ---------------------------------------------------------------- static files

    private void staticFile(HttpExchange ex, String path) throws IOException {
        File f = null;
        String type = "text/html;charset=UTF-8";
        if (path.equals("/tc/t&c.html")) {
            f = new File(catalogue.dir, "pages/" + Json.str(catalogue.site, "terms"));
        } else if (path.matches("/pages/[\\w.-]+\\.html")) {
            f = new File(catalogue.dir, path);
        } else if (path.matches("/(app/)?images/[\\w.-]+")) {
            f = new File(catalogue.dir, "images/" + path.substring(path.lastIndexOf('/') + 1));
            type = "image/png";
        }
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> ok(String message, Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ack", "0");
        m.put("message", message);
        for (int k = 0; k < keyValues.length; k += 2) m.put((String) keyValues[k], keyValues[k + 1]);
        return m;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ack", "1");
        m.put("message", message);
        return m;
    }

    private String randomText(int n) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq < 0) continue;
            q.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // the server closes a "Connection: close" request's socket; saying so keeps the client from reusing it
        if ("close".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Connection"))) ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
