/*
 * Stores and looks up downloaded books and tests in the SQLite table reviseWiseDownloadTable,
 * which holds one row per book_id and which DownloadDbHelper creates and upgrades. The constructor
 * opens a writable database and compiles the insert statement, and every method after that runs on
 * that shared connection. Reads build a fresh TestItem from each matching row and filter by
 * status, test category, courseId or book_id. Updates and deletes match on book_id, the table's
 * primary key, so each touches at most one row. Lookups that find nothing return an empty string,
 * an empty collection, false or a blank TestItem rather than null.
 */
package com.alberix.revise.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.database.model.TestItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SuppressLint turns off Lint's advice to use a SparseArray for the Integer-keyed HashMap that
 * getBooksByCategoryAndCourse builds. An instance keeps one writable database and one compiled
 * insert statement for as long as it lives.
 */
@SuppressLint("UseSparseArrays")
public final class DownloadDao {


    /**
     * These names must match the column names in DownloadDbHelper's CREATE TABLE letter for
     * letter. The readers look each column up with getColumnIndex, which gives -1 for a name that
     * is not in the result, and the get call that follows then fails.
     */
    private final String colStatus = "status";
    private final String colBookName = "book_name";
    private final String colBookPath = "book_path";
    private final String colBookUrl = "book_url";
    private final String colBookId = "book_id";
    private final String colBookType = "book_type";
    private final String colThumbnail = "thumbnail";
    private final String colTestCategory = "testCategory";
    private final String colZipName = "zipName";

    /**
     * Compiled once in the constructor and reused by every insertBook call. Its 13 placeholders
     * follow the column list in the SQL, and insertBook binds them by index 1 to 13 in that order.
     */
    private SQLiteStatement mInsertStatement;
    private SQLiteDatabase mDb;
    private Context context;

    /**
     * Getting the writable database runs the helper's onCreate on first use, or its onUpgrade when
     * the stored version is older. Both happen before the insert SQL below is compiled against the
     * table.
     */
    public DownloadDao(Context context) {
        this.context = context;
        DownloadDbHelper helper = new DownloadDbHelper(this.context);
        mDb = helper.getWritableDatabase();
        // Compiling the statement here prepares it at once, so a column name the table lacks fails
        // at construction rather than at the first insert.
        mInsertStatement = mDb.compileStatement("insert into reviseWiseDownloadTable(status,book_name,book_path,book_url,book_id,book_type,thumbnail,testCategory,zipName,isEpubExist,validityDate, description, courseId) values (?,?,?,?,?,?,?,?,?,?,?,?,?)");

    }

    /**
     * inserts a book into the DownloadDatabase.
     */
    public final long insertBook(String status, String book_name, String book_path, String book_url, int book_id, String book_type, String thumbnail, String testType, String zipName, int isEpubExist, String validityDate, String description, int courseId) {
        // Returns the new row id. For this table that id is book_id itself, because an INTEGER
        // primary key is SQLite's row id: inserting book_id 42 returns 42.
        try {
            // A null string makes bindString throw. The catch below then returns -1 and nothing is
            // inserted. All 13 slots are rebound on each call, so no value carries over from the
            // previous insert.
            mInsertStatement.bindString(1, status);
            mInsertStatement.bindString(2, book_name);
            mInsertStatement.bindString(3, book_path);
            mInsertStatement.bindString(4, book_url);
            // The int arguments are bound with bindDouble. The INTEGER affinity of book_id,
            // isEpubExist and courseId stores a whole number such as 7.0 as the integer 7, so
            // getInt reads and filters like courseId = 7 still match.
            mInsertStatement.bindDouble(5, book_id);
            mInsertStatement.bindString(6, book_type);
            mInsertStatement.bindString(7, thumbnail);
            mInsertStatement.bindString(8, testType);
            mInsertStatement.bindString(9, zipName);
            mInsertStatement.bindDouble(10, isEpubExist);
            mInsertStatement.bindString(11, validityDate);
            mInsertStatement.bindString(12, description);
            mInsertStatement.bindDouble(13, courseId);

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        // executeInsert runs outside the try, so its exceptions reach the caller instead of
        // turning into -1. Inserting a book_id that is already stored violates the primary key and
        // fails this way.
        return mInsertStatement.executeInsert();
    }

    /**
     * get the status information for the given bookId from Database.
     */
    public final String getStatus(int category_id) {
        // Stays empty when no row has this book_id. A matching row whose status is NULL gives null
        // instead.
        String status = "";

        // The id is compared as the quoted text, for example '42'. Because book_id has INTEGER
        // affinity, SQLite converts that text to the number 42 before comparing, so the row is
        // still found. category_id holds a book_id value here.
        String SELECT_QUERY = " SELECT "
                + colStatus + " FROM " + "reviseWiseDownloadTable" + " where " + "book_id" + "='" + category_id + "'";
        Cursor cursor = mDb.rawQuery
                (SELECT_QUERY, new String[]{});

        try {
            // book_id is the primary key, so at most one row comes back and the loop leaves status
            // at that row's value. An exception while reading is logged, and whatever was read so
            // far is returned.
            if (cursor.moveToFirst()) {
                do {
                    status = cursor.getString(cursor.getColumnIndex(colStatus));

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cursor is closed after the try rather than inside it, so it is released even when a
        // read inside the try failed.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return status;
    }

    /**
     * get all the distinct book ids stored in the table
     */
    public final ArrayList<String> getDistinctBookIds() {
        ArrayList<String> bookIds = new ArrayList<>();


        // Each stored id comes back once, read as text through getString: book_id 42 becomes "42".
        // The list follows the order SQLite returns.
        String query = " SELECT DISTINCT (" + colBookId + ") FROM " + "reviseWiseDownloadTable";
        Cursor cursor = mDb.rawQuery(query, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                bookIds.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return bookIds;
    }

    /*  get all the QB books having the given status */
    public final ArrayList<TestItem> getBooksByStatus(String status) {
        ArrayList<TestItem> bookList = new ArrayList<>();
        // status is a bound parameter, so its text needs no quoting. "QB" is written in double
        // quotes, which SQLite reads as a string literal because no column has that name, and the
        // match is case-sensitive.
        String SELECT_QUERY = " SELECT "
                + " * FROM " + "reviseWiseDownloadTable" + " where " + "status" + "= ? AND  " + colTestCategory + "=\"QB\" ";
        // String.valueOf turns a null status into the four-letter text "null", so a null argument
        // matches only rows whose status is that word.
        Cursor cursor = mDb.rawQuery
                (SELECT_QUERY, new String[]{String.valueOf(status)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // No try surrounds this loop, so a failing column read reaches the caller. The readers
            // further down instead log it and return the rows read before it.
            do {
                // The setters below fetch each column by name, so they keep working whatever order
                // the table declares its columns in.
                TestItem testitem = new TestItem();
                testitem.setStatus(cursor.getString(cursor.getColumnIndex(colStatus)));
                testitem.setBookPath(cursor.getString(cursor.getColumnIndex(colBookPath)));
                testitem.setBookName(cursor.getString(cursor.getColumnIndex(colBookName)));
                testitem.setBookUrl(cursor.getString(cursor.getColumnIndex(colBookUrl)));
                testitem.setBookId(cursor.getInt(cursor.getColumnIndex(colBookId)));
                testitem.setBookType(cursor.getString(cursor.getColumnIndex(colBookType)));
                testitem.setThumbnail(cursor.getString(cursor.getColumnIndex(colThumbnail)));
                testitem.setTestCategory(cursor.getString(cursor.getColumnIndex(colTestCategory)));
                testitem.setZipName(cursor.getString(cursor.getColumnIndex(colZipName)));
                // The last four column names come from DownloadDbHelper's constants, the same ones
                // its onCreate and onUpgrade use to create those columns.
                testitem.setIsEpubExist(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_isEpubExist)));
                testitem.setValidityDate(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_validity_date)));
                testitem.setDescription(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_description)));
                testitem.setCourseId(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_courseId)));

                bookList.add(testitem);
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return bookList;
    }

    /**
     * Collects every row with the given testCategory and courseId into a map keyed by position.
     * With three matching rows the keys are 0, 1 and 2, in cursor order.
     */
    public final HashMap<Integer, TestItem> getBooksByCategoryAndCourse(String categoryName, int courseId) {
        HashMap<Integer, TestItem> hashMap = new HashMap<>();
        // categoryName is a bound parameter, while courseId is joined into the SQL as a bare
        // number, giving for example courseId = 7.
        String SELECT_QUERY = " SELECT "
                + " * FROM " + "reviseWiseDownloadTable" + " where " + "testCategory" + " =? AND "+DownloadDbHelper.key_courseId
                + " = "+courseId;
        int pdfCounter = 0;
        Cursor cursor = mDb.rawQuery
                (SELECT_QUERY, new String[]{String.valueOf(categoryName)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    TestItem testitem = new TestItem();
                    testitem.setStatus(cursor.getString(cursor.getColumnIndex(colStatus)));
                    testitem.setBookPath(cursor.getString(cursor.getColumnIndex(colBookPath)));
                    testitem.setBookName(cursor.getString(cursor.getColumnIndex(colBookName)));
                    testitem.setBookUrl(cursor.getString(cursor.getColumnIndex(colBookUrl)));
                    testitem.setBookId(cursor.getInt(cursor.getColumnIndex(colBookId)));
                    testitem.setBookType(cursor.getString(cursor.getColumnIndex(colBookType)));
                    testitem.setThumbnail(cursor.getString(cursor.getColumnIndex(colThumbnail)));
                    testitem.setTestCategory(cursor.getString(cursor.getColumnIndex(colTestCategory)));
                    testitem.setZipName(cursor.getString(cursor.getColumnIndex(colZipName)));
                    testitem.setIsEpubExist(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_isEpubExist)));
                    testitem.setValidityDate(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_validity_date)));
                    testitem.setDescription(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_description)));
                    testitem.setCourseId(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_courseId)));

                    // pdfCounter goes up by one after each row, so put always adds a new key and
                    // never replaces an earlier item.
                    hashMap.put(pdfCounter, testitem);
                    pdfCounter++;

                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            // A failure partway through is logged, and the map keeps the rows read before it.
            e.printStackTrace();
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return hashMap;
    }

    /* updates status and path of the book with the given bookId */
    public final boolean updateStatusAndPath(String status, String book_path, int book_id) {

        // Only status and book_path are written. Every other column of the row keeps its stored
        // value.
        ContentValues contentValues = new ContentValues();

        contentValues.put(colStatus, status);
        contentValues.put(colBookPath, book_path);

        // update returns the number of rows changed. Because book_id is the primary key, that
        // number is 0 or 1, and an id that is not stored gives false.
        return mDb.update("reviseWiseDownloadTable", contentValues, colBookId + "=" + book_id, null) > 0;
    }

    /* updates the book with the given bookId in Database */
    public final boolean updateBook(String status, String book_name, String book_path, String book_url, int book_id, String book_type, String thumbnail, String testCategory, String zipName, int isEpubExist, String validity_date, int courseId) {

        // Every column except book_id and description is overwritten, so description keeps the
        // value insertBook stored.
        ContentValues contentValues = new ContentValues();

        contentValues.put(colStatus, status);
        contentValues.put(colBookName, book_name);
        contentValues.put(colBookPath, book_path);
        contentValues.put(colBookUrl, book_url);
        contentValues.put(colBookType, book_type);
        contentValues.put(colThumbnail, thumbnail);
        contentValues.put(colTestCategory, testCategory);
        contentValues.put(colZipName, zipName);
        contentValues.put(DownloadDbHelper.key_isEpubExist, isEpubExist);
        contentValues.put(DownloadDbHelper.key_validity_date, validity_date);
        contentValues.put(DownloadDbHelper.key_courseId, courseId);

        // book_id only picks the row and is never changed. The result is true when a row with that
        // id existed.
        return mDb.update("reviseWiseDownloadTable", contentValues, colBookId + "=" + book_id, null) > 0;
    }

    /* return the test details for a given book Id */
    public final TestItem getBook(int book_id) {
        // This item is returned even when no row matches, with none of its setters called, so
        // callers always get an item and never null.
        TestItem testitem = new TestItem();

        // Uses the same quoted-text comparison as getStatus: '42' is converted to 42 against the
        // INTEGER book_id column.
        String SELECT_QUERY = " SELECT "
                + " * FROM " + "reviseWiseDownloadTable" + " where " + "book_id" + "='" + book_id + "'";
        Cursor cursor = mDb.rawQuery
                (SELECT_QUERY, new String[]{});

        try {
            if (cursor.moveToFirst()) {
                do {
                    testitem.setStatus(cursor.getString(cursor.getColumnIndex(colStatus)));
                    testitem.setBookPath(cursor.getString(cursor.getColumnIndex(colBookPath)));
                    testitem.setBookName(cursor.getString(cursor.getColumnIndex(colBookName)));
                    testitem.setBookUrl(cursor.getString(cursor.getColumnIndex(colBookUrl)));
                    testitem.setBookId(cursor.getInt(cursor.getColumnIndex(colBookId)));
                    testitem.setBookType(cursor.getString(cursor.getColumnIndex(colBookType)));
                    testitem.setThumbnail(cursor.getString(cursor.getColumnIndex(colThumbnail)));
                    testitem.setTestCategory(cursor.getString(cursor.getColumnIndex(colTestCategory)));
                    testitem.setZipName(cursor.getString(cursor.getColumnIndex(colZipName)));
                    testitem.setIsEpubExist(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_isEpubExist)));
                    testitem.setValidityDate(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_validity_date)));
                    testitem.setDescription(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_description)));
                    testitem.setCourseId(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_courseId)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return testitem;
    }

    /* get the ids of all books whose book_type is '3' */
    public final ArrayList<Integer> getType3BookIds() {
        ArrayList<Integer> ePubIds = new ArrayList<>();


        // book_type is a TEXT column, so the value is compared as the string '3'. A stored '03' is
        // different text and does not match.
        String query = " SELECT " + colBookId + " FROM " + "reviseWiseDownloadTable" + " where " + colBookType + " = '" + "3" + "'";
        Cursor cursor = mDb.rawQuery(query, new String[]{});
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Ids are read with getInt, so this list holds numbers rather than the text
                    // that getDistinctBookIds returns.
                    ePubIds.add(cursor.getInt(cursor.getColumnIndex(colBookId)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return ePubIds;
    }

    /**
     * Reads every row with no filter, in the order SQLite returns them. A failure is logged, and
     * the rows read before it are returned.
     */
    public final ArrayList<TestItem> getAllBooks() {
        ArrayList<TestItem> bookList = new ArrayList<>();
        String SELECT_QUERY = " SELECT "
                + " * FROM " + "reviseWiseDownloadTable";
        Cursor cursor = mDb.rawQuery
                (SELECT_QUERY, new String[]{});
        try {
            if (cursor.moveToFirst()) {
                do {
                    TestItem testitem = new TestItem();
                    testitem.setStatus(cursor.getString(cursor.getColumnIndex(colStatus)));
                    testitem.setBookPath(cursor.getString(cursor.getColumnIndex(colBookPath)));
                    testitem.setBookName(cursor.getString(cursor.getColumnIndex(colBookName)));
                    testitem.setBookUrl(cursor.getString(cursor.getColumnIndex(colBookUrl)));
                    testitem.setBookId(cursor.getInt(cursor.getColumnIndex(colBookId)));
                    testitem.setBookType(cursor.getString(cursor.getColumnIndex(colBookType)));
                    testitem.setThumbnail(cursor.getString(cursor.getColumnIndex(colThumbnail)));
                    testitem.setTestCategory(cursor.getString(cursor.getColumnIndex(colTestCategory)));
                    testitem.setIsEpubExist(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_isEpubExist)));
                    testitem.setValidityDate(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_validity_date)));
                    testitem.setDescription(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_description)));
                    testitem.setCourseId(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_courseId)));

                    bookList.add(testitem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return bookList;
    }

    /**
     * Returns the rows of one course whose isEpubExist is 1. Rows that existed before onUpgrade
     * added that column hold NULL there, and NULL = 1 is not true in SQL, so those rows stay out
     * until an insert or update sets the value to 1.
     */
    public final ArrayList<TestItem> getEpubBooksByCourse(int courseId) {
        ArrayList<TestItem> bookList = new ArrayList<>();
        ArrayList<String> bookIds = new ArrayList<>();

        // courseId is written into the SQL as a number, giving for example courseId = 7. Rows
        // whose courseId is NULL, as onUpgrade leaves older rows, match no course.
        String SELECT_QUERY = " SELECT "
                + " * FROM " + "reviseWiseDownloadTable" + " where " + DownloadDbHelper.key_isEpubExist + " =" + 1 +" AND "+DownloadDbHelper.key_courseId+ " = "+courseId;
        Cursor cursor = mDb.rawQuery
                (SELECT_QUERY, new String[]{});

        try {
            if (cursor.moveToFirst()) {
                do {
                    TestItem testitem = new TestItem();
                    testitem.setStatus(cursor.getString(cursor.getColumnIndex(colStatus)));
                    testitem.setBookPath(cursor.getString(cursor.getColumnIndex(colBookPath)));
                    testitem.setBookName(cursor.getString(cursor.getColumnIndex(colBookName)));
                    testitem.setBookUrl(cursor.getString(cursor.getColumnIndex(colBookUrl)));
                    testitem.setBookId(cursor.getInt(cursor.getColumnIndex(colBookId)));
                    testitem.setBookType(cursor.getString(cursor.getColumnIndex(colBookType)));
                    testitem.setThumbnail(cursor.getString(cursor.getColumnIndex(colThumbnail)));
                    testitem.setTestCategory(cursor.getString(cursor.getColumnIndex(colTestCategory)));
                    testitem.setZipName(cursor.getString(cursor.getColumnIndex(colZipName)));
                    testitem.setIsEpubExist(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_isEpubExist)));
                    testitem.setValidityDate(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_validity_date)));
                    testitem.setDescription(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_description)));
                    testitem.setCourseId(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_courseId)));
                    bookList.add(testitem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        String[] stringArray = bookIds.toArray(new String[bookIds.size()]);

        return bookList;
    }

    /**
     * Returns the rows of one course whose testCategory is exactly PYP. The comparison is
     * case-sensitive, so a stored Pyp does not match.
     */
    public final ArrayList<TestItem> getPypBooksByCourse(int courseId) {
        ArrayList<TestItem> bookList = new ArrayList<>();
        ArrayList<String> bookIds = new ArrayList<>();

        String SELECT_QUERY = " SELECT "
                + " * FROM " + "reviseWiseDownloadTable" +
                "    where " + "testCategory" + "=\"PYP\" AND "+DownloadDbHelper.key_courseId + " = "+courseId;
        Cursor cursor = mDb.rawQuery
                (SELECT_QUERY, new String[]{});

        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    TestItem testitem = new TestItem();
                    testitem.setStatus(cursor.getString(cursor.getColumnIndex(colStatus)));
                    testitem.setBookPath(cursor.getString(cursor.getColumnIndex(colBookPath)));
                    testitem.setBookName(cursor.getString(cursor.getColumnIndex(colBookName)));
                    testitem.setBookUrl(cursor.getString(cursor.getColumnIndex(colBookUrl)));
                    testitem.setBookId(cursor.getInt(cursor.getColumnIndex(colBookId)));
                    testitem.setBookType(cursor.getString(cursor.getColumnIndex(colBookType)));
                    testitem.setThumbnail(cursor.getString(cursor.getColumnIndex(colThumbnail)));
                    testitem.setTestCategory(cursor.getString(cursor.getColumnIndex(colTestCategory)));
                    testitem.setZipName(cursor.getString(cursor.getColumnIndex(colZipName)));
                    testitem.setIsEpubExist(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_isEpubExist)));
                    testitem.setValidityDate(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_validity_date)));
                    testitem.setDescription(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_description)));
                    testitem.setCourseId(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_courseId)));

                    bookList.add(testitem);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        String[] stringArray = bookIds.toArray(new String[bookIds.size()]);

        return bookList;
    }

    /**
     * Uses the same query shape and row copy as getPypBooksByCourse, with the category literal
     * Mock.
     */
    public final ArrayList<TestItem> getMockBooksByCourse(int courseId) {
        ArrayList<TestItem> bookList = new ArrayList<>();
        ArrayList<String> bookIds = new ArrayList<>();

        String SELECT_QUERY = " SELECT "
                + " * FROM " + "reviseWiseDownloadTable" + " where " + "testCategory" + "=\"Mock\" AND " +DownloadDbHelper.key_courseId
                + " = "+courseId ;
        Cursor cursor = mDb.rawQuery
                (SELECT_QUERY, new String[]{});
        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    TestItem testitem = new TestItem();
                    testitem.setStatus(cursor.getString(cursor.getColumnIndex(colStatus)));
                    testitem.setBookPath(cursor.getString(cursor.getColumnIndex(colBookPath)));
                    testitem.setBookName(cursor.getString(cursor.getColumnIndex(colBookName)));
                    testitem.setBookUrl(cursor.getString(cursor.getColumnIndex(colBookUrl)));
                    testitem.setBookId(cursor.getInt(cursor.getColumnIndex(colBookId)));
                    testitem.setBookType(cursor.getString(cursor.getColumnIndex(colBookType)));
                    testitem.setThumbnail(cursor.getString(cursor.getColumnIndex(colThumbnail)));
                    testitem.setTestCategory(cursor.getString(cursor.getColumnIndex(colTestCategory)));
                    testitem.setZipName(cursor.getString(cursor.getColumnIndex(colZipName)));
                    testitem.setIsEpubExist(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_isEpubExist)));
                    testitem.setValidityDate(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_validity_date)));
                    testitem.setDescription(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_description)));
                    testitem.setCourseId(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_courseId)));

                    bookList.add(testitem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        String[] stringArray = bookIds.toArray(new String[bookIds.size()]);

        return bookList;
    }

    /**
     * Uses the same shape again with the category literal AITest. Only courseId varies between
     * calls.
     */
    public final ArrayList<TestItem> getAiTestBooksByCourse(int courseId) {
        ArrayList<TestItem> bookList = new ArrayList<>();
        ArrayList<String> bookIds = new ArrayList<>();

        String SELECT_QUERY = " SELECT "
                + " * FROM " + "reviseWiseDownloadTable" + " where " + "testCategory" + "=\"AITest\" AND "+DownloadDbHelper.key_courseId + " = "+courseId;
        Cursor cursor = mDb.rawQuery
                (SELECT_QUERY, new String[]{});

        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    TestItem testitem = new TestItem();
                    testitem.setStatus(cursor.getString(cursor.getColumnIndex(colStatus)));
                    testitem.setBookPath(cursor.getString(cursor.getColumnIndex(colBookPath)));
                    testitem.setBookName(cursor.getString(cursor.getColumnIndex(colBookName)));
                    testitem.setBookUrl(cursor.getString(cursor.getColumnIndex(colBookUrl)));
                    testitem.setBookId(cursor.getInt(cursor.getColumnIndex(colBookId)));
                    testitem.setBookType(cursor.getString(cursor.getColumnIndex(colBookType)));
                    testitem.setThumbnail(cursor.getString(cursor.getColumnIndex(colThumbnail)));
                    testitem.setTestCategory(cursor.getString(cursor.getColumnIndex(colTestCategory)));
                    testitem.setZipName(cursor.getString(cursor.getColumnIndex(colZipName)));
                    testitem.setIsEpubExist(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_isEpubExist)));
                    testitem.setValidityDate(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_validity_date)));
                    testitem.setDescription(cursor.getString(cursor.getColumnIndex(DownloadDbHelper.key_description)));
                    testitem.setCourseId(cursor.getInt(cursor.getColumnIndex(DownloadDbHelper.key_courseId)));

                    bookList.add(testitem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        String[] stringArray = bookIds.toArray(new String[bookIds.size()]);

        return bookList;
    }

    /* deletes a book with the given bookId */
    public final void deleteBook(int book_id) {
        // Errors are logged and not rethrown. Deleting an id that is not stored removes no row and
        // raises nothing.
        try {
            mDb.delete("reviseWiseDownloadTable", colBookId + "=" + book_id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* get the path for a given bookId */
    public final String getBookPath(int bookId) {
        // Stays empty when no row matches. A matching row whose book_path is NULL gives null.
        String path = "";

        String SELECT_QUERY = " SELECT "
                + colBookPath + " FROM " + "reviseWiseDownloadTable" + " where " + "book_id" + "='" + bookId + "'";
        Cursor cursor = mDb.rawQuery(SELECT_QUERY, new String[]{});
        try {
            if (cursor.moveToFirst()) {
                do {
                    path = cursor.getString(cursor.getColumnIndex(colBookPath));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return path;
    }

    /**
     * Checks presence by counting matching rows without reading any of them. Because book_id is
     * the primary key, the count is 0 or 1, and 42 is found through the same text-to-number
     * conversion as getStatus.
     */
    public final boolean existsBook(int id) {
        String query = " SELECT "
                + colBookName + " FROM " + "reviseWiseDownloadTable" +
                " where " + colBookId + "= '" + id + "'";

        // The query has no placeholders, so null is passed as the selection arguments.
        Cursor cursor = mDb.rawQuery(query, null);

        boolean returnvalue = cursor.getCount() > 0;
        // No try is used here, so a query failure reaches the caller. On success the cursor is
        // closed before the result is returned.
        cursor.close();
        return returnvalue;
    }

}
