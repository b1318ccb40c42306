/*
 * Stores and reads rows of one SQLite table, reviseWiseTestTable, holding test metadata and a
 * learner's progress on each test (status, time spent, marks obtained, questions done). A single
 * writable database and one precompiled insert statement are opened in the constructor and shared
 * by every method, so an instance must be built before any call. Most readers run a query, walk
 * every matching row, keep the value from the last row, close the cursor and return a default (0
 * or "") when nothing matches. The array helpers instead run one query per test id and append
 * every row to a single list in order.
 */
package com.alberix.revise.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.database.model.TestRecord;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Rows are usually identified by the pair testId and testBookId; some lookups use only testId, a
 * title or a zip file name, and then return the value from the last matching row across all books.
 */
public final class TestDao {

    private Context mContext;
    /**
     * Opened once in the constructor and used by every method; the class never closes it.
     */
    private SQLiteDatabase database;
    /**
     * Compiled once and reused by every insertTest call. All 35 placeholders are rebound on each
     * call, so no value from an earlier insert carries over.
     */
    private SQLiteStatement insertStatement;

    /**
     * Opening the database and compiling the statement here means any failure to open or compile
     * surfaces when the object is built, not on first use.
     */
    public TestDao(Context context) {
        mContext = context;
        TestDbHelper dbHelper = new TestDbHelper(mContext);
        database = dbHelper.getWritableDatabase();
        // Placeholder order must match this column list exactly: for example placeholder 25 is
        // testBookId, 32 is totalTime, 34 is obtMarks and 35 is questionsDone. Adding a column
        // means changing this list, the placeholder count and the bind indexes in insertTest
        // together.
        insertStatement = database.compileStatement("insert into reviseWiseTestTable(category,chapters,dateCreation,description,difficultyLevel," +
                "testId,isNegativeMarking,noOfQuestions,noOfSections,solutionToBeSubmited,subjects,synopsisFileName,testDuration,testEndDate," +
                "testEndTime,testMarks,testStartDate,testStartTime,testTitle,testTypeId,testVersion,isPublished,topics,dateModification," +
                "testBookId,testZipFileName,epubFileName,isEpubFileExist,isHidden,isMultipleChapters,status,totalTime,questionSetType," +
                "obtMarks,questionsDone) values (?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?," +
                "?,?,?)");
    }

    /*
    Get questions done for a test
     */
    public int getQuestionsDone(int testId) {
        // Returned unchanged when no row has this testId, so "no row" and "zero questions done"
        // look the same to the caller.
        int marks = 0;
        String SQLQuery = "SELECT questionsDone FROM reviseWiseTestTable where testId= '" + testId + "'";
        Cursor c = database.rawQuery(SQLQuery, new String[]{});
        // The filter is testId alone, so if the same test id exists under several books the loop
        // keeps the value from the last row the cursor returns.
        if (c.moveToFirst()) {
            do {
                marks = c.getInt(c.getColumnIndex("questionsDone"));
            } while (c.moveToNext());
        }
        c.close();
        return marks;
    }

    /*
    Increment questions done by 5
     */
    public boolean incrementQuestionsDone(int testId) {
        // Starts at 0, so a test with no row would be written as 5, but the update below then
        // matches no row and the method returns false.
        int marks = 0;
        String SQLQuery = "SELECT questionsDone FROM reviseWiseTestTable where testId= '" + testId + "'";
        Cursor c = database.rawQuery(SQLQuery, new String[]{});
        // Same read as getQuestionsDone: the last matching row's value wins.
        if (c.moveToFirst()) {
            do {
                marks = c.getInt(c.getColumnIndex("questionsDone"));
            } while (c.moveToNext());
        }
        c.close();

        ContentValues values = new ContentValues();
        // Example: a stored value of 10 becomes 15. The update runs on every row with this testId,
        // across all books, so each such row gets the last value read plus 5.
        values.put("questionsDone", marks + 5);
        // Which row to update, based on the ID
        return database.update("reviseWiseTestTable", values, "testId=" + testId, null) > 0;
    }

    /**
     * Returns 0 when no row has this zip file name; with several matches the last row's testBookId
     * is returned.
     */
    public int getTestBookIdByZipFileName(String fileName) {
        int testBookId = 0;
        // The file name is passed as a bound argument, so quotes or other characters in it do not
        // change the SQL.
        String SQLQuery = "SELECT testBookId FROM reviseWiseTestTable where testZipFileName=?";
        Cursor c = database.rawQuery(SQLQuery, new String[]{fileName});
        if (c.moveToFirst()) {
            do {
                testBookId = c.getInt(c.getColumnIndex("testBookId"));
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return testBookId;
    }


    /**
     * Returns the new row id from executeInsert, or -1 when binding fails. Progress columns are
     * not taken from the caller: totalTime, obtMarks and questionsDone all start at 0.
     */
    public long insertTest(String category, String chapters, String dateCreation, String description, String difficultyLevel,
                           int testId, int isNegativeMarking, int noOfQuestions, int noOfSections, String solutionToBeSubmited,
                           String subjects, String synopsisFileName, int testDuration, String testEndDate, String testEndTime,
                           int testMarks, String testStartDate, String testStartTime, String testTitle, String testTypeId,
                           String testVersion, String isPublished, String topics, String dateModification, int testBookId,
                           String testZipFileName, String epubFileName, int isEpubFileExist, int isHidden, int isMultipleChapters,
                           String status, int questionSetType) {

        try {
            // Indexes are 1-based and follow the column list compiled in the constructor.
            this.insertStatement.bindString(1, category);
            this.insertStatement.bindString(2, chapters);
            this.insertStatement.bindString(3, dateCreation);
            this.insertStatement.bindString(4, description);

            this.insertStatement.bindString(5, difficultyLevel);
            // Integer arguments are bound as doubles; any int converts to a double exactly, so the
            // stored number equals the argument.
            this.insertStatement.bindDouble(6, testId);
            this.insertStatement.bindDouble(7, isNegativeMarking);
            this.insertStatement.bindDouble(8, noOfQuestions);

            this.insertStatement.bindDouble(9, noOfSections);
            this.insertStatement.bindString(10, solutionToBeSubmited);

            this.insertStatement.bindString(11, subjects);
            this.insertStatement.bindString(12, synopsisFileName);

            this.insertStatement.bindDouble(13, testDuration);
            this.insertStatement.bindString(14, testEndDate);
            this.insertStatement.bindString(15, testEndTime);

            this.insertStatement.bindDouble(16, testMarks);
            this.insertStatement.bindString(17, testStartDate);
            this.insertStatement.bindString(18, testStartTime);

            this.insertStatement.bindString(19, testTitle);
            this.insertStatement.bindString(20, testTypeId);

            this.insertStatement.bindString(21, testVersion);
            this.insertStatement.bindString(22, isPublished);
            this.insertStatement.bindString(23, topics);
            this.insertStatement.bindString(24, dateModification);

            this.insertStatement.bindDouble(25,testBookId);
            this.insertStatement.bindString(26, testZipFileName);
            this.insertStatement.bindString(27, epubFileName);
            this.insertStatement.bindDouble(28, isEpubFileExist);

            this.insertStatement.bindDouble(29, isHidden);
            this.insertStatement.bindDouble(30, isMultipleChapters);
            this.insertStatement.bindString(31, status);
            // Placeholder 32 is totalTime, so every new test starts with no time recorded.
            this.insertStatement.bindLong(32, 0);
            this.insertStatement.bindDouble(33, questionSetType);
            //obtain marks initially 0
            this.insertStatement.bindDouble(34, 0);
            //questions done initially 0
            this.insertStatement.bindDouble(35, 0);
        } catch (Exception e) {
            // A bind failure is printed and -1 is returned without running the insert. One
            // example is a null String passed to bindString, which throws.
            e.printStackTrace();
            return -1;
        }
        // Runs only after every placeholder has been bound; a constraint failure here throws to
        // the caller instead of returning -1.
        return this.insertStatement.executeInsert();
    }

    /**
     * Returns the status of the last matching row, "" when there is none, and "" when the stored
     * status is null.
     */
    public String getTestStatus(int testBookId, int testId, String bookType) {
        String status = "";
        String SQLQuery = "";
        // For "learn" books only rows with isEpubFileExist 0 and isHidden 1 count; any other book
        // type filters by test and book alone. A null bookType throws here.
        if (bookType.equals("learn")) {
            SQLQuery = "SELECT status FROM reviseWiseTestTable where testId='" + testId + "' AND testBookId='" + testBookId + "' AND isEpubFileExist='0' AND isHidden='1'";
        } else {
            SQLQuery = "SELECT status FROM reviseWiseTestTable where testId='" + testId + "' AND testBookId='" + testBookId + "'";
        }
        Cursor c = database.rawQuery(SQLQuery, new String[]{});
        if (c.moveToFirst()) {
            do {
                // A null status becomes "" so callers can compare strings without a null check.
                status = (c.getString(c.getColumnIndex("status")) != null) ? c.getString(c.getColumnIndex("status")) : "";
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return status;
    }

    /**
     * Unlike getTestStatus, a null status in the last matching row is returned as null, not "".
     */
    public String getStatusByTitle(String title, int testbookId){
        String status = "";
        String SQLQuery = "SELECT status FROM reviseWiseTestTable WHERE testTitle=? AND testBookId='"+testbookId+"' ";

        Cursor c = database.rawQuery(SQLQuery, new String[]{title});
        if (c.moveToFirst()) {
            do {
                status = c.getString(c.getColumnIndex("status"));
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return status;
    }

    /**
     * Takes book ids as Strings and returns the matching testId values, read as Strings, across
     * all of those books in one query.
     */
    public ArrayList getTestIdsByBookIds(ArrayList bookIds) {
        ArrayList list = new ArrayList();
        // An empty input returns an empty list without querying, which also avoids building "IN ("
        // with no placeholders.
        if (bookIds.size() > 0) {
            String SQLquery = "SELECT testId FROM reviseWiseTestTable where testBookId IN (";
            String[] args = new String[bookIds.size()];
            for (int i = 0; i < bookIds.size(); i++) {
                // Every element must be a String; any other type throws ClassCastException here.
                args[i] = (String) (bookIds.get(i));
                // Builds one placeholder per id; for three ids the clause ends as "IN (?, ?, ? )".
                if (i < (bookIds.size() - 1)) {
                    SQLquery += "?, ";
                } else {
                    SQLquery += "? )";
                }
            }
            // The ids are bound as arguments, so their content cannot alter the query text.
            Cursor c = database.rawQuery(SQLquery, args);
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(0));
                } while (c.moveToNext());
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Reads full rows for one test in one book into TestRecord objects. Several rows with the same
     * pair all appear in the Vector, in cursor order.
     */
    public Vector getTests(int testId, int TestBookId) {
        Vector testRecords = new Vector();
        try {
            // A null column list selects every column, so each getColumnIndex call below finds its
            // column.
            Cursor cursor = database.query("reviseWiseTestTable", null, "testId=? and testBookId=?",
                    new String[]{String.valueOf(testId), String.valueOf(TestBookId)}, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    // Only the metadata columns are copied; status, totalTime, obtMarks,
                    // questionsDone and topics are read through their own getters in this class.
                    TestRecord record = new TestRecord();
                    record.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                    record.setChapters(cursor.getString(cursor.getColumnIndex("chapters")));
                    record.setDateCreation(cursor.getString(cursor.getColumnIndex("dateCreation")));
                    record.setDateModification(cursor.getString(cursor.getColumnIndex("dateModification")));
                    record.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    record.setDifficultyLevel(cursor.getString(cursor.getColumnIndex("difficultyLevel")));
                    record.setTestId(cursor.getInt(cursor.getColumnIndex("testId")));
                    record.setIsNegativeMarking(cursor.getInt(cursor.getColumnIndex("isNegativeMarking")));
                    record.setNoOfQuestions(cursor.getInt(cursor.getColumnIndex("noOfQuestions")));
                    record.setNoOfSections(cursor.getInt(cursor.getColumnIndex("noOfSections")));
                    record.setSolutionToBeSubmited(cursor.getString(cursor.getColumnIndex("solutionToBeSubmited")));
                    record.setSubjects(cursor.getString(cursor.getColumnIndex("subjects")));
                    record.setSynopsisFileName(cursor.getString(cursor.getColumnIndex("synopsisFileName")));
                    record.setTestDuration(cursor.getInt(cursor.getColumnIndex("testDuration")));
                    record.setTestEndDate(cursor.getString(cursor.getColumnIndex("testEndDate")));
                    record.setTestEndTime(cursor.getString(cursor.getColumnIndex("testEndTime")));
                    record.setTestMarks(cursor.getInt(cursor.getColumnIndex("testMarks")));
                    record.setTestStartDate(cursor.getString(cursor.getColumnIndex("testStartDate")));
                    record.setTestStartTime(cursor.getString(cursor.getColumnIndex("testStartTime")));
                    record.setTestTitle(cursor.getString(cursor.getColumnIndex("testTitle")));
                    record.setTestTypeId(cursor.getInt(cursor.getColumnIndex("testTypeId")));
                    record.setTestVersion(cursor.getString(cursor.getColumnIndex("testVersion")));
                    record.setTestBookId(cursor.getInt(cursor.getColumnIndex("testBookId")));
                    record.setIsPublished(cursor.getString(cursor.getColumnIndex("isPublished")));
                    record.setTestZipFileName(cursor.getString(cursor.getColumnIndex("testZipFileName")));
                    record.setEpubFileName(cursor.getString(cursor.getColumnIndex("epubFileName")));
                    record.setIsEpubFileExist(cursor.getInt(cursor.getColumnIndex("isEpubFileExist")));
                    record.setIsHidden(cursor.getInt(cursor.getColumnIndex("isHidden")));
                    record.setIsMultipleChapters(cursor.getInt(cursor.getColumnIndex("isMultipleChapters")));
                    record.setQuestionSetType(cursor.getInt(cursor.getColumnIndex("questionSetType")));
                    testRecords.add(record);
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            // Any error while reading is printed and the records built so far are returned, so a
            // failure can look like a shorter or empty result. If the exception comes before the
            // close below, the cursor stays open.
            e.printStackTrace();
        }
        return testRecords;
    }

    /**
     * Stores marks as a double; getObtainedMarks later reads it back truncated to an int. Returns
     * true when at least one row was changed.
     */
    public boolean updateObtainedMarks(int testId, double marks, int testBookId) {
        ContentValues values = new ContentValues();
        values.put("obtMarks", marks);
        // Which row to update, based on the ID
        return database.update("reviseWiseTestTable", values, "testId=" + testId + " and testBookId=" + testBookId, null) > 0;
    }

    /**
     * Overwrites both progress fields in one update for the given test and book; false means no
     * row matched.
     */
    public boolean updateStatusAndTime(int testId, String status, int testBookId, long totalTime) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("totalTime", totalTime);
        // Which row to update, based on the ID
        return database.update("reviseWiseTestTable", values, "testId="
                + testId + " and testBookId=" + testBookId, null) > 0;
    }

    /**
     * Rewrites the metadata of an existing row while leaving status, totalTime, obtMarks and
     * questionsDone as they are, so progress survives a content update. testId and testBookId only
     * pick the row and are not written.
     */
    public boolean updateTest(String category, String chapters, String dateCreation, String description,
                              int testId, int isNegativeMarking, int noOfQuestions, int noOfSections, String solutionToBeSubmited,
                              String subjects, String synopsisFileName, int testDuration,
                              String testEndDate, String testEndTime, int testMarks, String testStartDate,
                              String testStartTime, String testTitle, String testType, double testVersion,
                              String isPublished, String topics, String dateModification, int testBookId, String testZipFileName,
                              String epubFileName, int isEpubFileExist, int isHidden, int isMultipleChapter, int questionSetType) {

        // Only the keys put here are changed; difficultyLevel and testBookId keep their stored
        // values.
        ContentValues values = new ContentValues();

        values.put("category", category);
        values.put("chapters", chapters);
        values.put("dateCreation", dateCreation);
        values.put("description", description);

        values.put("isNegativeMarking", isNegativeMarking);
        values.put("noOfQuestions", noOfQuestions);

        values.put("noOfSections", noOfSections);
        values.put("solutionToBeSubmited", solutionToBeSubmited);

        values.put("subjects", subjects);
        values.put("synopsisFileName", synopsisFileName);

        values.put("testDuration", testDuration);
        values.put("testEndDate", testEndDate);
        values.put("testEndTime", testEndTime);

        values.put("testMarks", testMarks);
        values.put("testStartDate", testStartDate);
        values.put("testStartTime", testStartTime);

        values.put("testTitle", testTitle);
        // The testTypeId column receives the testType string passed in.
        values.put("testTypeId", testType);
        // testVersion arrives as a double here, while insertTest binds it as a string.
        values.put("testVersion", testVersion);

        values.put("isPublished", isPublished);
        values.put("topics", topics);
        values.put("dateModification", dateModification);

        values.put("testZipFileName", testZipFileName);
        values.put("epubFileName", epubFileName);
        values.put("isEpubFileExist", isEpubFileExist);
        // SQLite matches column names regardless of letter case, so this key updates the isHidden
        // column.
        values.put("ishidden", isHidden);
        values.put("isMultipleChapters", isMultipleChapter);

        values.put("questionSetType", questionSetType);

        // Which row to update, based on the ID
        return database.update("reviseWiseTestTable", values, "testBookId=" + testBookId + " and testId=" + testId, null) > 0;
    }

    /**
     * Collects the status of each listed test in one book, one query per id, in the order of
     * testIds. A test with no matching row adds nothing and one with several rows adds several, so
     * the result can be a different length than testIds and positions need not line up.
     */
    public String[] getStatuses(int testBookId, String[] testIds, String chapter, String bookType) {
        ArrayList list = new ArrayList();
        for(int i=0; i<testIds.length; i++){
            String SQLQuery = "";
            // An empty chapter means no chapter filter, so only the test id is bound; otherwise
            // the chapter fills the second placeholder. The argument count must match the number
            // of "?" in whichever query is chosen below.
            String[] args = chapter.equals("") ? new String[]{testIds[i]} : new String[]{testIds[i], chapter};
            // "learn" books keep only rows with isEpubFileExist 0; every other book type applies
            // no extra filter beyond book and optional chapter.
            if(bookType.equals("learn")){
                if(chapter.equals("")){
                    SQLQuery = "SELECT status FROM reviseWiseTestTable where testId=?"
                            + " AND testBookId='" + testBookId +
                            "' AND isEpubFileExist='0' ";
                }else{
                    SQLQuery = "SELECT status FROM reviseWiseTestTable where testId=?"
                            + " AND testBookId='" + testBookId +
                            "' AND chapters=?" +
                            " AND isEpubFileExist='0' ";
                }
            }else{
                if(chapter.equals("")){
                    SQLQuery = "SELECT status FROM reviseWiseTestTable where testId=?"
                            + " AND testBookId='" + testBookId +
                            "' ";
                }else{
                    SQLQuery = "SELECT status FROM reviseWiseTestTable where testId=?"
                            + " AND testBookId='" + testBookId +
                            "' AND chapters=?" +
                            " ";
                }
            }
            Cursor c = database.rawQuery(SQLQuery, args);
            if (c.moveToFirst()) {
                do {
                    // Null statuses are added as "", keeping each added entry non-null.
                    list.add((c.getString(c.getColumnIndex("status")) != null) ? c.getString(c.getColumnIndex("status")) : "");
                } while (c.moveToNext());
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        // The list holds only Strings, so the cast to String[] matches the array passed to
        // toArray.
        String[] result = (String[]) list.toArray(new String[list.size()]);
        return result;
    }

    /**
     * Collects test zip file names for the given test ids, one query per id, appended in order.
     * This lookup does not filter by book, so a test id found under several books can contribute
     * several names.
     */
    public String[] getZipFileNames(String[] testIds, String chapter, String bookType){
        ArrayList list = new ArrayList();
        for(int i=0; i<testIds.length; i++){
            String SQLQuery = "";
            // As in getStatuses, an empty chapter binds only the test id; otherwise the chapter is
            // the second argument.
            String[] args = chapter.equals("") ? new String[]{testIds[i]} : new String[]{testIds[i], chapter};
            // bookType selects the filter: "learn" needs isEpubFileExist 0, "custom"
            // questionSetType 2, "previousYearPapers" 3, "mockTests" 4 and any other value
            // questionSetType 1 with testTypeId not 3.
            if(bookType.equals("learn")){
                if(chapter.equals("")){
                    SQLQuery = "SELECT DISTINCT testZipFileName FROM reviseWiseTestTable where testId=?" +
                            " AND isEpubFileExist='0' ";
                }else{
                    SQLQuery = "SELECT DISTINCT testZipFileName FROM reviseWiseTestTable where testId=?" +
                            " AND chapters=?" +
                            " AND isEpubFileExist='0'";
                }
            }else if(bookType.equals("custom")){
                if(chapter.equals("")){
                    SQLQuery = "SELECT DISTINCT testZipFileName FROM reviseWiseTestTable where testId=?" +
                            "  AND questionSetType = '2'";
                }else{
                    // With a chapter given, the custom, past-paper and mock-test branches filter
                    // only by test and chapter, not by questionSetType.
                    SQLQuery = "SELECT DISTINCT testZipFileName FROM reviseWiseTestTable where testId=?" +
                            " AND chapters=?";
                }
            }
            else if (bookType.equals("previousYearPapers")){
                if(chapter.equals("")){
                    SQLQuery = "SELECT DISTINCT testZipFileName FROM reviseWiseTestTable where testId=?" +
                            " AND questionSetType = '3'";
                }else{
                    SQLQuery = "SELECT DISTINCT testZipFileName FROM reviseWiseTestTable where testId=?" +
                            " AND chapters=?" +
                            " ";
                }
            }
            else if (bookType.equals("mockTests")){
                if(chapter.equals("")){
                    SQLQuery = "SELECT DISTINCT testZipFileName FROM reviseWiseTestTable where testId=?" +
                            " AND questionSetType = '4'";
                }else{
                    SQLQuery = "SELECT DISTINCT testZipFileName FROM reviseWiseTestTable where testId=?" +
                            " AND chapters=?" +
                            " ";
                }
            }
            else{
                // Fallback for any bookType not named above, including the general question bank.
                if(chapter.equals("")){
                    SQLQuery = "SELECT DISTINCT testZipFileName FROM reviseWiseTestTable where testId=?" +
                            " AND questionSetType = '1'";
                    SQLQuery = "SELECT DISTINCT testZipFileName FROM reviseWiseTestTable where testId=?" +
                            " AND questionSetType = '1' AND testTypeId !='3' ";
                }else{
                    // This chapter query has no DISTINCT, so duplicate file names for the same
                    // test and chapter are each added.
                    SQLQuery = "SELECT testZipFileName FROM reviseWiseTestTable where testId=?" +
                            " AND chapters=?" +
                            " ";
                }
            }
            // One cursor per test id; each is closed before the next id is queried.
            Cursor c = database.rawQuery(SQLQuery, args);
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(c.getColumnIndex("testZipFileName")));
                } while (c.moveToNext());
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        // Names are added as read, so a null testZipFileName appears as a null entry.
        String[] result = (String[]) list.toArray(new String[list.size()]);
        return result;
    }

    /**
     * Same per-id loop and bookType filters as getZipFileNames, but restricted to one book and
     * returning titles. No DISTINCT is used, so every matching row adds its title.
     */
    public String[] getTestTitles(int testBookId, String[] testIds, String chapter, String bookType) {
        ArrayList list = new ArrayList();
        for(int i=0; i<testIds.length; i++){
            String SQLQuery = "";
            String[] args = chapter.equals("") ? new String[]{testIds[i]} : new String[]{testIds[i], chapter};
            // Example: bookType "mockTests" with chapter "" keeps rows with questionSetType 4 for
            // this test and book.
            if(bookType.equals("learn")){
                if(chapter.equals("")){
                    SQLQuery = "SELECT testTitle FROM reviseWiseTestTable where testId=?"
                            + " AND testBookId='" + testBookId +
                            "' AND isEpubFileExist='0' ";
                }else{
                    SQLQuery = "SELECT testTitle FROM reviseWiseTestTable where testId=?"
                            + " AND testBookId='" + testBookId +
                            "' AND chapters=?" +
                            " AND isEpubFileExist='0' ";
                }
            }else if(bookType.equals("custom")){
                if(chapter.equals("")){
                    SQLQuery = "SELECT testTitle FROM reviseWiseTestTable where testId=?"
                            + " AND testBookId='" + testBookId +
                            "'  AND questionSetType = '2'";
                }else{
                    SQLQuery = "SELECT testTitle FROM reviseWiseTestTable where testId=?"
                            + " AND testBookId='" + testBookId +
                            "' AND chapters=?" +
                            " ";
                }
            }
            else if(bookType.equals("previousYearPapers")) {
                if (chapter.equals("")) {
                    SQLQuery = "SELECT testTitle FROM reviseWiseTestTable where testId=?"
                            + " AND testBookId='" + testBookId +
                            "' AND questionSetType = '3'";
                } else {
                    SQLQuery = "SELECT testTitle FROM reviseWiseTestTable where testId=?"
                            + " AND testBookId='" + testBookId +
                            "' AND chapters=?" +
                            " ";
                }
            }
            else if(bookType.equals("mockTests")) {
                if (chapter.equals("")) {
                    SQLQuery = "SELECT testTitle FROM reviseWiseTestTable where testId=?"
                            + " AND testBookId='" + testBookId +
                            "' AND questionSetType = '4'";
                } else {
                    SQLQuery = "SELECT testTitle FROM reviseWiseTestTable where testId=?"
                            + " AND testBookId='" + testBookId +
                            "' AND chapters=?" +
                            " ";
                }
            }
            else{
                // The fallback excludes testTypeId 3 whether or not a chapter is given, unlike the
                // custom, past-paper and mock-test branches.
                if(chapter.equals("")){
                    SQLQuery = "SELECT testTitle FROM reviseWiseTestTable where testId=?"
                            + " AND testBookId='" + testBookId +
                            "' AND questionSetType = '1' AND testTypeId !='3' ";
                }else{
                    SQLQuery = "SELECT testTitle FROM reviseWiseTestTable where testId=?"
                            + " AND testBookId='" + testBookId +
                            "' AND chapters=?" +
                            "  AND testTypeId!= '3' ";
                }
            }
            // testBookId is joined into the SQL text as a number while testId and chapter are
            // bound arguments.
            Cursor c = database.rawQuery(SQLQuery, args);
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(c.getColumnIndex("testTitle")));
                } while (c.moveToNext());
            }
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        String[] result = (String[]) list.toArray(new String[list.size()]);
        return result;
    }

    /*Test Marks stored when test is inserted*/
    public int getTestMarks(int testId, int testBookId) {
        // Despite the variable name, this holds the test's total marks from testMarks, not the
        // marks obtained; 0 when no row matches.
        int obtdMarks = 0;
        String SQLQuery = "SELECT testMarks FROM reviseWiseTestTable where testId='" + testId + "' and testBookId='" + testBookId + "'";
        Cursor c = database.rawQuery(SQLQuery, null);
        if (c.moveToFirst()) {
            do {
                obtdMarks = c.getInt(c.getColumnIndex("testMarks"));
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return obtdMarks;
    }

    /**
     * Filters by testId alone, so with the same id in several books the last row's title is
     * returned; "" when none match.
     */
    public String getTitleByTestId(String testId) {
        String testTitle = "";
        String SQLQuery = "SELECT testTitle FROM reviseWiseTestTable WHERE testId=?";
        Cursor c = database.rawQuery(SQLQuery, new String[]{testId});
        if (c.moveToFirst()) {
            do {
                testTitle = c.getString(c.getColumnIndex("testTitle"));
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return testTitle;
    }

    /**
     * Returns the category of the last row matching test and book, "" when none match, or null if
     * the stored category is null.
     */
    public String getCategory(String testId, int testBookId) {
        String category = "";
        String SQLQuery = "SELECT category FROM reviseWiseTestTable WHERE testId=? and testBookId= '" + testBookId + "'";
        Cursor c = database.rawQuery(SQLQuery, new String[]{testId});
        if (c.moveToFirst()) {
            do {
                category = c.getString(c.getColumnIndex("category"));
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return category;
    }

    /**
     * Lists each distinct chapter value in one book among rows with isHidden 1, in cursor order;
     * an empty array when none match.
     */
    public String[] getChapters(int testBookId) {
        ArrayList<String> list = new ArrayList<String>();
        String SQLQuery = "SELECT distinct chapters FROM reviseWiseTestTable where testBookId='" + testBookId + "' AND isHidden='1'";
        Cursor c = database.rawQuery(SQLQuery, new String[]{});
        if (c.moveToFirst()) {
            do {
                list.add(c.getString(c.getColumnIndex("chapters")));
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        String[] arry = list.toArray(new String[list.size()]);
        return arry;
    }

    /*Test duration*/
    public double getTestDuration(String testId, int testBookId) {
        // Stays 0 when no row matches.
        double testDuration = 0;
        String SQLQuery = "SELECT testDuration FROM reviseWiseTestTable WHERE testId=? and testBookId='" + testBookId + "'";
        Cursor c = database.rawQuery(SQLQuery, new String[]{testId});
        if (c.moveToFirst()) {
            do {
                // The duration is read as an int and widened to the double return type, so a
                // stored 90 returns 90.0.
                testDuration = c.getInt(c.getColumnIndex("testDuration"));
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return testDuration;
    }

    /**
     * Only non-null statuses are taken, so a null status in a later row does not overwrite an
     * earlier non-null one; "" when none match.
     */
    public String getStatusOf(int testId, int testBookId) {
        String status = "";
        String SQLQuery = "SELECT status FROM reviseWiseTestTable where testId='" + testId + "' and testBookId='" + testBookId + "'";
        Cursor c = database.rawQuery(SQLQuery, null);
        if (c.moveToFirst()) {
            do {
                if (c.getString(c.getColumnIndex("status")) != null) {
                    status = c.getString(c.getColumnIndex("status"));
                }
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return status;
    }

    /**
     * Returns 0 when no row matches or the stored value is null.
     */
    public int getObtainedMarks(int testId, int testbookId) {
        int obtdMarks = 0;
        String SQLQuery = "SELECT obtMarks FROM reviseWiseTestTable where testId='" + testId + "' and testBookId='" + testbookId + "'";
        Cursor c = database.rawQuery(SQLQuery, null);
        if (c.moveToFirst()) {
            do {
                // getString returns null for a SQL NULL, which lets this skip rows where no marks
                // have been stored.
                if (c.getString(c.getColumnIndex("obtMarks")) != null) {
                    // The stored double is truncated toward zero: 7.5 marks returns 7.
                    obtdMarks = (int) c.getDouble(c.getColumnIndex("obtMarks"));
                }
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return obtdMarks;
    }

    /**
     * Returns the zip file name of the last matching row, "" when there is none, or null if the
     * stored name is null.
     */
    public String getZipFileName(int testBookId, int testId) {
        String zipFileName = "";
        String SQLQuery = "SELECT testZipFileName FROM reviseWiseTestTable where testBookId='" + testBookId + "'" + " and testId='" + testId + "'";
        Cursor c = database.rawQuery(SQLQuery, new String[]{});
        if (c.moveToFirst()) {
            do {
                zipFileName = c.getString(c.getColumnIndex("testZipFileName"));
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return zipFileName;
    }

    /**
     * Runs the same query as getZipFileName and returns "" when no row matches; a null stored name
     * is still returned as null.
     */
    public String getZipFileNameOrEmpty(int testBookId, int testId) {
        String zipFileName = "";
        String SQLQuery = "SELECT testZipFileName FROM reviseWiseTestTable where testBookId='" + testBookId + "'" + " and testId='" + testId + "'";
        Cursor c = database.rawQuery(SQLQuery, new String[]{});
        if (c.moveToFirst()) {
            do {
                zipFileName = c.getString(c.getColumnIndex("testZipFileName"));
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return zipFileName;
    }

    /**
     * Returns 0 when no title in this book matches; the title is bound, so quotes in it need no
     * escaping.
     */
    public int getTestIdByTitle(String title, int testBookId) {
        String SQLQuery = "SELECT testId FROM reviseWiseTestTable where testTitle=? and testBookId='" + testBookId + "'";
        Cursor c = database.rawQuery(SQLQuery, new String[]{title});
        int testId = 0;
        if (c.moveToFirst()) {
            do {
                testId = c.getInt(c.getColumnIndex("testId"));
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return testId;
    }

    /**
     * Returns the time stored by updateStatusAndTime or 0 from insertTest; also 0 when no row
     * matches.
     */
    public long getTotalTime(int testId, int testBookId) {
        long totalTime = 0;
        String SQLQuery = "SELECT totalTime FROM reviseWiseTestTable where testId='" + testId + "' and testBookId='" + testBookId + "'";
        Cursor c = database.rawQuery(SQLQuery, null);
        if (c.moveToFirst()) {
            do {
                totalTime = c.getLong(c.getColumnIndex("totalTime"));
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return totalTime;
    }

    /**
     * testVersion is inserted as a string; getDouble lets SQLite convert text such as "1.5" to
     * 1.5. Returns 0 when no row matches.
     */
    public double getTestVersion(int testId, int testbookId) {
        double testVersion = 0;
        String SQLQuery = "SELECT testVersion FROM reviseWiseTestTable where testId = '" + testId + "' and testBookId = '" + testbookId + "'";
        Cursor c = database.rawQuery(SQLQuery, null);
        if (c.moveToFirst()) {
            do {
                testVersion = c.getDouble(c.getColumnIndex("testVersion"));
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return testVersion;
    }

    /**
     * Reverse lookup of getZipFileName without a book filter: the last row with this file name
     * supplies the title, "" when none match.
     */
    public String getTitleByZipFileName(String filename){
        String title = "";
        String SQLQuery = "SELECT testTitle FROM reviseWiseTestTable WHERE testZipFileName=?";
        Cursor c = database.rawQuery(SQLQuery, new String[]{filename});
        if (c.moveToFirst()) {
            do {
                title = c.getString(c.getColumnIndex("testTitle"));
            } while (c.moveToNext());
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return title;
    }
}
