// Part of the stand-in for the product's backend: its content catalogue (courses, subjects, test
// books with their tests) and site data (content version, promotion, service tax, notifications,
// about pages, coupons), read from the plain sample files in stubs/server/data/.
package com.privovan.revise.backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {
    final File dir;
    /** courses[] as ContentLoader.loadCourses reads them, every key filled. */
    final List<Object> courses = new ArrayList<>();
    final Map<Integer, Map<String, Object>> books = new LinkedHashMap<>();
    final Map<String, Object> site;

    Catalogue(File dir) throws IOException {
        this.dir = dir;
        site = Json.object(read(new File(dir, "site.json")));
        Map<String, Object> cat = Json.object(read(new File(dir, "catalogue.json")));
        Map<String, Object> bookDefaults = map(cat.get("bookDefaults"));
        Map<String, Object> testDefaults = map(cat.get("testDefaults"));
        for (Object c : list(cat.get("courses"))) {
            Map<String, Object> course = map(c);
            List<Object> subjects = new ArrayList<>();
            for (Object s : list(course.get("subjects"))) {
                List<Object> testBooks = new ArrayList<>();
                for (Object b : list(map(s).get("testBooks"))) {
                    Map<String, Object> book = new LinkedHashMap<>(bookDefaults);
                    book.putAll(map(b));
                    int id = (int) Json.num(book, "testBookId", 0);
                    book.putIfAbsent("zipDownloadUrl", "book" + id + ".zip");
                    book.putIfAbsent("thumbnailUrl", "cover" + id + ".png");
                    List<Object> tests = new ArrayList<>();
                    StringBuilder order = new StringBuilder();
                    for (Object t : list(book.get("tests"))) {
                        Map<String, Object> test = new LinkedHashMap<>(testDefaults);
                        test.putAll(map(t));
                        long testId = Json.num(test, "testId", 0);
                        test.putIfAbsent("testZipFileName", "t" + testId + ".zip");
                        Map<String, Object> doc = Json.object(read(new File(testDir(test), "t" + testId + ".json")));
                        long questions = 0, marks = 0;
                        List<Object> sections = list(doc.get("sections"));
                        for (Object sec : sections) {
                            questions += list(map(sec).get("questions")).size();
                            marks += Json.num(map(sec), "s_marks", 0);
                        }
                        test.putIfAbsent("noOfQuestions", questions);
                        test.putIfAbsent("noOfSections", (long) sections.size());
                        test.putIfAbsent("testMarks", marks);
                        tests.add(test);
                        order.append(order.length() == 0 ? "" : ",").append(testId);
                    }
                    book.put("tests", tests);
                    book.putIfAbsent("chaptersOrder", order.toString());
                    books.put(id, book);
                    testBooks.add(book);
                }
                Map<String, Object> subject = new LinkedHashMap<>(map(s));
                subject.put("testBooks", testBooks);
                subjects.add(subject);
            }
            Map<String, Object> out = new LinkedHashMap<>(course);
            out.put("subjects", subjects);
            courses.add(out);
        }
    }

    /** The folder of a test's plain files: tests/<testZipFileName without .zip>/. */
    File testDir(Map<String, Object> test) {
        String zip = Json.str(test, "testZipFileName");
        return new File(dir, "tests/" + zip.substring(0, zip.indexOf(".zip")));
    }

    Map<String, Object> book(int id) {
        return books.get(id);
    }

    boolean isFree(Map<String, Object> book) {
        return "1".equals(Json.str(book, "purchaseType"));
    }

    /** The price a buyer pays: the discounted price when there is one, else the list price. */
    double sellingPrice(Map<String, Object> book) {
        double discounted = Json.dbl(book, "discountedPrice", 0);
        return discounted > 0 ? discounted : Json.dbl(book, "price", 0);
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }
}
