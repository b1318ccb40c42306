/*
 * Stores and reads exam questions in the single table that QuestionDbHelper creates, and maps each
 * row to a Question2. The constructor opens one writable connection and compiles a reusable insert
 * statement, and every later call shares both. The three list readers branch on
 * AppConfig.isDarkMode. When it is set, they draw random rows from a list of tests and top up
 * across difficulty levels. Otherwise they read one test, book and section in serial order. A
 * per-test questionsDone counter lives on every row of the test: inserts start it at 0,
 * addQuestionsDone raises it on all rows at once, and getQuestionsDone reads it back.
 */
package com.alberix.revise.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.database.model.Question2;
import com.alberix.revise.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public final class ReviseQuestionDao {
    /**
     * Read only by the constructor, to build the helper.
     */
    private Context context;
    /**
     * One writable connection, opened in the constructor and shared by every method; nothing in
     * this class closes it.
     */
    private SQLiteDatabase database;
    /**
     * Compiled once and reused by every insertQuestion call. Each call rebinds all 29 slots, so no
     * value carries over from the previous row.
     */
    private SQLiteStatement insertStatement;

    public ReviseQuestionDao(Context context) {
        this.context = context;
        QuestionDbHelper dbHelper = new QuestionDbHelper(this.context);
        // Opening the writable database is what runs QuestionDbHelper.onCreate on first use, or
        // onUpgrade after a version change.
        database = dbHelper.getWritableDatabase();
        // The order of these 29 columns fixes the bind indexes in insertQuestion. Adding a column
        // means changing both this list and every index after it.
        insertStatement = database
                .compileStatement("insert into reviseWiseQuestionTable(testId,testBookId,s_id,q_id,q_questionFileName,q_answer,q_marks,su_id,ch_id,q_difficultyLevel,q_hintFileName," +
                        "q_category,q_solutionFileName,keywords,question_title,c_id,tp_id,isImageExist,proficiency,directionFileName,skill,noOfOptions,isQuestionOfPreviousPaper," +
                        "isMultipleAnswer,s_sectionTitle,serial,test_title,questionsDone,negativeMarks) values " +
                        "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    }

    /**
     * Returns the new row id, or -1 when a bind fails. Parameter order differs from column order:
     * negativeMarks comes eighth here but is bound to slot 29, and questionsDone has no parameter
     * at all.
     */
    public final long insertQuestion(int testId, int testBookId, int s_id, int q_id, String q_questionFileName, String q_answer, double q_marks, double negativeMarks, int su_id,
                                     int ch_id, String q_difficultyLevel, String q_hintFileName, String q_category, String q_solutionFileName, String keywords, String question_title,
                                     int c_id, int tp_id, int isImageExist, String proficiency, String directionFileName, String skill, int noOfOptions, int isQuestionOfPreviousPaper,
                                     int isMultipleAnswer, String section_title, int serial, String test_title) {

        try {
            // Integer ids are bound with bindDouble. SQLite stores a whole-number real in an
            // INTEGER column as an integer, so a testId of 12 is saved as 12.
            insertStatement.bindDouble(1, testId);
            insertStatement.bindDouble(2, testBookId);
            insertStatement.bindDouble(3, s_id);
            insertStatement.bindDouble(4, q_id);
            // bindString rejects null with IllegalArgumentException. A null text argument
            // therefore sends control to the catch, and the method returns -1 without inserting.
            insertStatement.bindString(5, q_questionFileName);
            insertStatement.bindString(6, q_answer);
            insertStatement.bindDouble(7, q_marks);
            insertStatement.bindDouble(8, su_id);
            insertStatement.bindDouble(9, ch_id);
            // A null difficulty throws NullPointerException here and also ends in the catch. The
            // text "null" in any case, or an empty string, is stored as "Medium" instead, so the
            // level searches below still reach the row.
            if (!q_difficultyLevel.equalsIgnoreCase("null") && !q_difficultyLevel.equalsIgnoreCase("")) {
                insertStatement.bindString(10, q_difficultyLevel);
            } else {
                insertStatement.bindString(10, "Medium");
            }
            insertStatement.bindString(11, q_hintFileName);
            insertStatement.bindString(12, q_category);
            insertStatement.bindString(13, q_solutionFileName);
            insertStatement.bindString(14, keywords);
            insertStatement.bindString(15, question_title);
            insertStatement.bindDouble(16, c_id);
            insertStatement.bindDouble(17, tp_id);
            insertStatement.bindDouble(18, isImageExist);
            insertStatement.bindString(19, proficiency);
            insertStatement.bindString(20, directionFileName);
            insertStatement.bindString(21, skill);
            insertStatement.bindDouble(22, noOfOptions);
            insertStatement.bindDouble(23, isQuestionOfPreviousPaper);
            insertStatement.bindDouble(24, isMultipleAnswer);
            insertStatement.bindString(25, section_title);
            insertStatement.bindDouble(26, serial);
            insertStatement.bindString(27, test_title);
            // Every new row starts with questionsDone at 0, whatever the counter on the test's
            // existing rows holds.
            insertStatement.bindDouble(28, 0);
            insertStatement.bindDouble(29, negativeMarks);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        // Runs only when every bind above succeeded.
        long inserted = insertStatement.executeInsert();
        return inserted;
    }

    /**
     * Returns "" when no row matches. When several rows share this test and q_id, the loop keeps
     * the file name from the last row read.
     */
    public final String getQuestionFileName(int testId, int q_id) {
        String q_questionFileName = "";
        // The quoted numbers still match the INTEGER columns, because SQLite applies the column's
        // numeric affinity to a text literal before comparing.
        String selectQuery = "SELECT  q_questionFileName " + "  FROM reviseWiseQuestionTable where testId= '" + testId + "'  AND q_id = '" + q_id + "'";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                q_questionFileName = cursor.getString(cursor.getColumnIndex("q_questionFileName"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return q_questionFileName;
    }


    /**
     * Without isDarkMode, listOfTests, limit and difficultyLevel are ignored. In that case every
     * question of the given test, book and section comes back in serial order.
     */
    public final ArrayList getRandomQuestions(int testId, int s_id, int testBookId, String[] listOfTests, int limit, String difficultyLevel) {
        ArrayList questions = new ArrayList();
        // Random questions of the requested difficulty, topped up from the other levels when too few
        String selectQuery;
        Cursor cursor;
        String levelToSearch = "";
        if (AppConfig.isDarkMode) {
            // levelArgs puts the difficulty first and the test ids after it, matching the order of
            // the ? marks. An empty listOfTests gives IN (), which SQLite treats as matching
            // nothing.
            String placeHolders = placeholders(listOfTests.length);
            String[] levelArgs = new String[listOfTests.length + 1];
            levelArgs[0] = String.valueOf(difficultyLevel);
            System.arraycopy(listOfTests, 0, levelArgs, 1, listOfTests.length);
            selectQuery = "SELECT * FROM reviseWiseQuestionTable where q_difficultyLevel=? and testId IN (" + placeHolders + ") ORDER BY RANDOM() LIMIT " + limit;

            cursor = database.rawQuery(selectQuery, levelArgs);
            questions = getQuestionsFromCursor(cursor, questions);
            // Example: Easy with limit 10. The first pass finds 6. The second pass asks Medium for
            // the missing 4 and finds 1. The third pass asks Difficult for 3.
            if (questions.size() < limit) {
                int limit2 = limit - questions.size();

                // Levels cycle from Easy to Medium to Difficult and back to Easy, starting after
                // the requested one.
                if (difficultyLevel.equalsIgnoreCase("Easy")) {
                    levelToSearch = "Medium";
                } else if (difficultyLevel.equalsIgnoreCase("Medium")) {
                    levelToSearch = "Difficult";
                } else if (difficultyLevel.equalsIgnoreCase("Difficult")) {
                    levelToSearch = "Easy";
                }
                // The level is written into the query text here, so only listOfTests is bound, one
                // value per ? in the IN list.
                selectQuery = "SELECT * FROM reviseWiseQuestionTable where q_difficultyLevel='" + levelToSearch + "' and testId IN (" + placeHolders + ") ORDER BY RANDOM() LIMIT " + limit2;
                cursor = database.rawQuery(selectQuery, listOfTests);
                questions = getQuestionsFromCursor(cursor, questions);
            }
            if (questions.size() < limit) {
                int limit2 = limit - questions.size();
                String nextLevel = null;
                // nextLevel is derived from levelToSearch, not from difficultyLevel, so the first
                // three passes visit each of the three levels once.
                if (levelToSearch.equalsIgnoreCase("Easy")) {
                    nextLevel = "Medium";
                } else if (levelToSearch.equalsIgnoreCase("Medium")) {
                    nextLevel = "Difficult";
                } else if (levelToSearch.equalsIgnoreCase("Difficult")) {
                    nextLevel = "Easy";
                }
                selectQuery = "SELECT * FROM reviseWiseQuestionTable where q_difficultyLevel='" + nextLevel + "' and testId IN (" + placeHolders + ") ORDER BY RANDOM() LIMIT " + limit2;
                cursor = database.rawQuery(selectQuery, listOfTests);
                questions = getQuestionsFromCursor(cursor, questions);
            }
            // This pass asks for the full limit again, not the shortfall. With 8 questions already
            // gathered, up to 10 more rows are appended before dropRepeats runs, and the list is
            // not cut back to limit afterwards.
            if (questions.size() < limit) {
                // Last resort: any level from the listed tests; a question picked again is dropped.
                selectQuery = "SELECT * FROM reviseWiseQuestionTable where testId IN (" + placeHolders + ") ORDER BY RANDOM() LIMIT " + limit;
                cursor = database.rawQuery(selectQuery, listOfTests);
                questions = getQuestionsFromCursor(cursor, questions);
                dropRepeats(questions);
            }
        } else {
            selectQuery = "SELECT * FROM reviseWiseQuestionTable where testId ='" + testId + "' and s_id ='" + s_id + "' and testBookId='" + testBookId + "' ORDER BY serial   ";
            // The ids are already in the query text, so the argument array is empty.
            cursor = database.rawQuery(selectQuery, new String[]{});
            questions = getQuestionsFromCursor(cursor, questions);
        }
        return questions;
    }

    /**
     * When isDarkMode is set, this picks questions exactly as getRandomQuestions does and ignores
     * page. Otherwise it returns at most 5 rows in serial order, using page as a row offset rather
     * than a page number: page 10 gives the 11th to 15th rows.
     */
    public final ArrayList getQuestionsPage(int testId, int s_id, int testBookId, String[] listOfTests, int limit, String difficultyLevel, int page) {
        ArrayList questions = new ArrayList();
        // Random questions of the requested difficulty, topped up from the other levels when too few
        String selectQuery;
        Cursor cursor;
        String levelToSearch = "";
        if (AppConfig.isDarkMode) {
            String placeHolders = placeholders(listOfTests.length);
            String[] levelArgs = new String[listOfTests.length + 1];
            levelArgs[0] = String.valueOf(difficultyLevel);
            System.arraycopy(listOfTests, 0, levelArgs, 1, listOfTests.length);
            selectQuery = "SELECT * FROM reviseWiseQuestionTable where q_difficultyLevel=? and testId IN (" + placeHolders + ") ORDER BY RANDOM() LIMIT " + limit;
            // Binds the difficulty first and the test ids after it, in the same ? order as
            // getRandomQuestions.
            cursor = database.rawQuery(selectQuery, levelArgs);
            questions = getQuestionsFromCursor(cursor, questions);
            if (questions.size() < limit) {
                int limit2 = limit - questions.size();

                if (difficultyLevel.equalsIgnoreCase("Easy")) {
                    levelToSearch = "Medium";
                } else if (difficultyLevel.equalsIgnoreCase("Medium")) {
                    levelToSearch = "Difficult";
                } else if (difficultyLevel.equalsIgnoreCase("Difficult")) {
                    levelToSearch = "Easy";
                }
                // The fallback levels follow the same cycle as in getRandomQuestions: each pass
                // asks only for the shortfall left by the passes before it.
                selectQuery = "SELECT * FROM reviseWiseQuestionTable where q_difficultyLevel='" + levelToSearch + "' and testId IN (" + placeHolders + ") ORDER BY RANDOM() LIMIT " + limit2;
                cursor = database.rawQuery(selectQuery, listOfTests);
                questions = getQuestionsFromCursor(cursor, questions);
            }
            if (questions.size() < limit) {
                int limit2 = limit - questions.size();
                String nextLevel = null;
                if (levelToSearch.equalsIgnoreCase("Easy")) {
                    nextLevel = "Medium";
                } else if (levelToSearch.equalsIgnoreCase("Medium")) {
                    nextLevel = "Difficult";
                } else if (levelToSearch.equalsIgnoreCase("Difficult")) {
                    nextLevel = "Easy";
                }
                selectQuery = "SELECT * FROM reviseWiseQuestionTable where q_difficultyLevel='" + nextLevel + "' and testId IN (" + placeHolders + ") ORDER BY RANDOM() LIMIT " + limit2;
                cursor = database.rawQuery(selectQuery, listOfTests);
                questions = getQuestionsFromCursor(cursor, questions);
            }
            // The last pass again asks for the full limit, so the result can exceed limit once
            // dropRepeats has removed any rows picked twice.
            if (questions.size() < limit) {
                selectQuery = "SELECT * FROM reviseWiseQuestionTable where testId IN (" + placeHolders + ") ORDER BY RANDOM() LIMIT " + limit;
                cursor = database.rawQuery(selectQuery, listOfTests);
                questions = getQuestionsFromCursor(cursor, questions);
                dropRepeats(questions);
            }
        } else {
            // In LIMIT page,5 the first number is the count of rows skipped and the second is the
            // most rows returned.
            selectQuery = "SELECT * FROM reviseWiseQuestionTable where testId ='" + testId + "' and s_id ='" + s_id + "' and testBookId='" + testBookId + "' ORDER BY serial LIMIT " + page + ",5";
            cursor = database.rawQuery(selectQuery, new String[]{});
            questions = getQuestionsFromCursor(cursor, questions);
        }
        return questions;
    }


    /**
     * With isDarkMode set, testId and sub_ids are ignored, and up to 10 random rows of the book
     * come back from the listed tests. Otherwise it returns every row of the test and book whose
     * section id is in sub_ids, ordered by serial. An empty id array gives IN () and so an empty
     * list.
     */
    public final ArrayList getTestQuestions(int testId, String[] sub_ids, int testBookId, String[] listOfTests) {
        ArrayList questions = new ArrayList();
        String placeHolders = "";
        String selectQuery;
        Cursor cursor;
        if (AppConfig.isDarkMode) {
            placeHolders = placeholders(listOfTests.length);
            // The book id is written into the query text, so the bound arguments are just the test
            // ids, one per ?.
            selectQuery = "SELECT * FROM reviseWiseQuestionTable where  testBookId='" + testBookId + "' and testId IN (" + placeHolders + ") ORDER BY RANDOM() LIMIT 10";
            cursor = database.rawQuery(selectQuery, listOfTests);
        } else {
            placeHolders = placeholders(sub_ids.length);
            selectQuery = "SELECT * FROM reviseWiseQuestionTable where testId ='" + testId + "' and testBookId='" + testBookId + "' and s_id IN (" + placeHolders + ") ORDER BY serial";
            // sub_ids supplies one value for each ? in the section IN list.
            cursor = database.rawQuery(selectQuery, sub_ids);
        }
        // Maps each column the same way getQuestionsFromCursor does, serial and negative marks
        // included.
        if (cursor.moveToFirst()) {
            do {
                Question2 question = new Question2();
                question.setTestId(cursor.getInt(cursor.getColumnIndex("testId")));
                question.setTestBookId(cursor.getInt(cursor.getColumnIndex("testBookId")));
                question.setSectionId(cursor.getInt(cursor.getColumnIndex("s_id")));
                question.setQuestionId(cursor.getInt(cursor.getColumnIndex("q_id")));
                question.setQuestionFileName(cursor.getString(cursor.getColumnIndex("q_questionFileName")));
                question.setAnswer(cursor.getString(cursor.getColumnIndex("q_answer")));
                question.setMarks(cursor.getDouble(cursor.getColumnIndex("q_marks")));
                question.setSubjectId(cursor.getInt(cursor.getColumnIndex("su_id")));
                question.setChapterId(cursor.getInt(cursor.getColumnIndex("ch_id")));
                question.setDifficultyLevel(cursor.getString(cursor.getColumnIndex("q_difficultyLevel")));
                question.setHintFileName(cursor.getString(cursor.getColumnIndex("q_hintFileName")));
                question.setCategory(cursor.getString(cursor.getColumnIndex("q_category")));
                question.setSolutionFileName(cursor.getString(cursor.getColumnIndex("q_solutionFileName")));
                question.setKeywords(cursor.getString(cursor.getColumnIndex("keywords")));
                question.setQuestionTitle(cursor.getString(cursor.getColumnIndex("question_title")));
                question.setCId(cursor.getInt(cursor.getColumnIndex("c_id")));
                question.setTpId(cursor.getInt(cursor.getColumnIndex("tp_id")));
                question.setIsImageExist(cursor.getInt(cursor.getColumnIndex("isImageExist")));
                question.setProficiency(cursor.getString(cursor.getColumnIndex("proficiency")));
                question.setDirectionFileName(cursor.getString(cursor.getColumnIndex("directionFileName")));
                question.setSkill(cursor.getString(cursor.getColumnIndex("skill")));
                question.setNoOfOptions(cursor.getInt(cursor.getColumnIndex("noOfOptions")));
                question.setIsQuestionOfPreviousPaper(cursor.getInt(cursor.getColumnIndex("isQuestionOfPreviousPaper")));
                question.setIsMultipleAnswer(cursor.getInt(cursor.getColumnIndex("isMultipleAnswer")));
                question.setSectionTitle(cursor.getString(cursor.getColumnIndex("s_sectionTitle")));
                question.setSerial(cursor.getInt(cursor.getColumnIndex("serial")));
                question.setNegativeMarks(cursor.getDouble(cursor.getColumnIndex("negativeMarks")));
                question.setTestTitle(cursor.getString(cursor.getColumnIndex("test_title")));
                questions.add(question);
            } while (cursor
                    .moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return questions;
    }

    /**
     * Runs one query per section id and keys the map by the q_id of the row found, not by the
     * section id. A section with no rows adds nothing. Two sections whose rows share a q_id leave
     * only the later title.
     */
    public final HashMap getSectionTitles(int testId, String[] s_ids, int testBookId) {
        HashMap sections = new HashMap();
        String selectQuery;
        Cursor cursor;
        for (int i = 0; i < s_ids.length; i++) {
            // With no ORDER BY, LIMIT 0,1 takes whichever row SQLite returns first, so the key is
            // not the section's lowest serial by rule.
            selectQuery = "SELECT q_id, s_sectionTitle FROM reviseWiseQuestionTable where testId ='" + testId + "' and testBookId='" + testBookId + "' and s_id =? LIMIT 0,1";
            // Binds only the section id; the test and book ids are already in the query text.
            cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(s_ids[i])});
            if (cursor.moveToFirst()) {
                do {
                    int q_id = cursor.getInt(cursor.getColumnIndex("q_id"));
                    String s_sectionTitle = cursor.getString(cursor.getColumnIndex("s_sectionTitle"));
                    sections.put(q_id, s_sectionTitle);

                } while (cursor
                        .moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return sections;
    }


    // Deletes all questions of the given test
    public final void deleteQuestions(int _id) {
        // Removes every row of the test in every book and section. Any database error is printed
        // and swallowed, so the caller cannot tell a failed delete from an empty one.
        try {
            database.delete("reviseWiseQuestionTable", "testId=" + _id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns a Question2, and a blank one when q_id matches nothing. When several rows
     * share the q_id, each row overwrites the fields, so the last row read wins. Serial and
     * negative marks are not read here, so those fields keep their Question2 defaults.
     */
    public final Question2 getQuestionById(int q_id) {
        Question2 question = new Question2();
        String selectQuery = "SELECT * FROM reviseWiseQuestionTable where q_id= '" + q_id + "'";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        if (cursor.moveToFirst()) {
            do {
                question.setTestId(cursor.getInt(cursor.getColumnIndex("testId")));
                question.setTestBookId(cursor.getInt(cursor.getColumnIndex("testBookId")));
                question.setSectionId(cursor.getInt(cursor.getColumnIndex("s_id")));
                question.setQuestionId(cursor.getInt(cursor.getColumnIndex("q_id")));
                question.setQuestionFileName(cursor.getString(cursor.getColumnIndex("q_questionFileName")));
                question.setAnswer(cursor.getString(cursor.getColumnIndex("q_answer")));
                question.setMarks(cursor.getDouble(cursor.getColumnIndex("q_marks")));
                question.setSubjectId(cursor.getInt(cursor.getColumnIndex("su_id")));
                question.setChapterId(cursor.getInt(cursor.getColumnIndex("ch_id")));
                question.setDifficultyLevel(cursor.getString(cursor.getColumnIndex("q_difficultyLevel")));
                question.setHintFileName(cursor.getString(cursor.getColumnIndex("q_hintFileName")));
                question.setCategory(cursor.getString(cursor.getColumnIndex("q_category")));
                question.setSolutionFileName(cursor.getString(cursor.getColumnIndex("q_solutionFileName")));
                question.setKeywords(cursor.getString(cursor.getColumnIndex("keywords")));
                question.setQuestionTitle(cursor.getString(cursor.getColumnIndex("question_title")));
                question.setCId(cursor.getInt(cursor.getColumnIndex("c_id")));
                question.setTpId(cursor.getInt(cursor.getColumnIndex("tp_id")));
                question.setIsImageExist(cursor.getInt(cursor.getColumnIndex("isImageExist")));
                question.setProficiency(cursor.getString(cursor.getColumnIndex("proficiency")));
                question.setDirectionFileName(cursor.getString(cursor.getColumnIndex("directionFileName")));
                question.setSkill(cursor.getString(cursor.getColumnIndex("skill")));
                question.setNoOfOptions(cursor.getInt(cursor.getColumnIndex("noOfOptions")));
                question.setIsQuestionOfPreviousPaper(cursor.getInt(cursor.getColumnIndex("isQuestionOfPreviousPaper")));
                question.setIsMultipleAnswer(cursor.getInt(cursor.getColumnIndex("isMultipleAnswer")));
                question.setSectionTitle(cursor.getString(cursor.getColumnIndex("s_sectionTitle")));
                question.setTestTitle(cursor.getString(cursor.getColumnIndex("test_title")));
            } while (cursor
                    .moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return question;
    }

    /**
     * Builds count comma-separated ? marks for an IN list: 3 gives "?,?,?" and 0 gives "".
     */
    private static String placeholders(int count) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            String temp = i == (count - 1) ? "?" : "?,";
            sb.append(temp);
        }
        return sb.toString();
    }

    /** Keeps only the first pick of a question that the last fallback picked a second time. */
    private static void dropRepeats(ArrayList list) {
        // Walking i down from the end keeps the lower indexes valid after remove(i). Each element
        // is compared with every earlier one by test id and question id. Example: for [A, B, A'],
        // i=2 matches A at j=0 and A' is removed, leaving [A, B].
        for (int i = list.size() - 1; i > 0; i--) {
            for (int j = 0; j < i; j++) {
                if (((Question2) list.get(j)).getTestId() == ((Question2) list.get(i)).getTestId()
                        && ((Question2) list.get(j)).getQuestionId() == ((Question2) list.get(i)).getQuestionId()) {
                    list.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Appends to the list it is given and returns that same list, so callers that reassign the
     * result keep one list across every pass. The cursor is closed here once it has been read.
     */
    private static ArrayList getQuestionsFromCursor(Cursor cursor, ArrayList questions) {
        if (cursor.moveToFirst()) {
            do {
                Question2 question = new Question2();
                question.setTestId(cursor.getInt(cursor.getColumnIndex("testId")));
                question.setTestBookId(cursor.getInt(cursor.getColumnIndex("testBookId")));
                question.setSectionId(cursor.getInt(cursor.getColumnIndex("s_id")));
                question.setQuestionId(cursor.getInt(cursor.getColumnIndex("q_id")));
                question.setQuestionFileName(cursor.getString(cursor.getColumnIndex("q_questionFileName")));
                question.setAnswer(cursor.getString(cursor.getColumnIndex("q_answer")));
                question.setMarks(cursor.getDouble(cursor.getColumnIndex("q_marks")));
                question.setSubjectId(cursor.getInt(cursor.getColumnIndex("su_id")));
                question.setChapterId(cursor.getInt(cursor.getColumnIndex("ch_id")));
                question.setDifficultyLevel(cursor.getString(cursor.getColumnIndex("q_difficultyLevel")));
                question.setHintFileName(cursor.getString(cursor.getColumnIndex("q_hintFileName")));
                question.setCategory(cursor.getString(cursor.getColumnIndex("q_category")));
                question.setSolutionFileName(cursor.getString(cursor.getColumnIndex("q_solutionFileName")));
                question.setKeywords(cursor.getString(cursor.getColumnIndex("keywords")));
                question.setQuestionTitle(cursor.getString(cursor.getColumnIndex("question_title")));
                question.setCId(cursor.getInt(cursor.getColumnIndex("c_id")));
                question.setTpId(cursor.getInt(cursor.getColumnIndex("tp_id")));
                question.setIsImageExist(cursor.getInt(cursor.getColumnIndex("isImageExist")));
                question.setProficiency(cursor.getString(cursor.getColumnIndex("proficiency")));
                question.setDirectionFileName(cursor.getString(cursor.getColumnIndex("directionFileName")));
                question.setSkill(cursor.getString(cursor.getColumnIndex("skill")));
                question.setNoOfOptions(cursor.getInt(cursor.getColumnIndex("noOfOptions")));
                question.setIsQuestionOfPreviousPaper(cursor.getInt(cursor.getColumnIndex("isQuestionOfPreviousPaper")));
                question.setIsMultipleAnswer(cursor.getInt(cursor.getColumnIndex("isMultipleAnswer")));
                question.setSectionTitle(cursor.getString(cursor.getColumnIndex("s_sectionTitle")));
                question.setSerial(cursor.getInt(cursor.getColumnIndex("serial")));
                question.setNegativeMarks(cursor.getDouble(cursor.getColumnIndex("negativeMarks")));
                question.setTestTitle(cursor.getString(cursor.getColumnIndex("test_title")));

                questions.add(question);

            } while (cursor
                    .moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return questions;
    }

    /**
     * Counts by loading every matching row and taking getCount; the ORDER BY has no effect on the
     * number.
     */
    public final int countQuestions(int testId, int s_id, int testBookId) {
        int count;
        String selectQuery = "SELECT * FROM reviseWiseQuestionTable where testId ='" + testId + "' and s_id ='" + s_id + "' and testBookId='" + testBookId + "' ORDER BY serial  ";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Reads the counter from the test's rows, adds count, and writes the sum to every row of the
     * test, so all of them hold the same value. For example, 4 plus 3 stores 7 on each row.
     * Returns false when the test has no rows, since the update then changes none.
     */
    public final boolean addQuestionsDone(int testId, int count) {
        String selectQuery = "SELECT questionsDone FROM reviseWiseQuestionTable where testId= '" + testId + "'";
        int oldCount = 0;
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        if (cursor.moveToFirst()) {
            do {
                // Keeps the value from the last row read. Rows agree once addQuestionsDone has
                // written them, but a row inserted afterwards starts at 0.
                oldCount = cursor.getInt(cursor.getColumnIndex("questionsDone"));
            } while (cursor
                    .moveToNext());
        }
        cursor.close();
        ContentValues cv = new ContentValues();
        int newCount = oldCount + count;
        cv.put("questionsDone", newCount);
        return database.update("reviseWiseQuestionTable", cv, "testId=" + testId, null) > 0;
    }

    /**
     * Returns the lowest serial in the test's section, or 0 when the section has no rows.
     */
    public final int getFirstSerial(int testId, int s_id) {
        int serial = 0;
        String selectQuery = "SELECT serial FROM reviseWiseQuestionTable where testId ='" + testId + "' and s_id ='" + s_id + "' ORDER BY serial LIMIT 0,1";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        if (cursor.moveToFirst()) {
            do {
                serial = cursor.getInt(cursor.getColumnIndex("serial"));
            } while (cursor
                    .moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return serial;
    }

    /**
     * True when at least one row has this test id. All matching rows are loaded just to count
     * them.
     */
    public final boolean hasQuestions(int testId) {
        boolean has = false;
        String selectQuery = "SELECT * FROM reviseWiseQuestionTable where testId= '" + testId + "'";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        int count = cursor.getCount();
        if (count > 0) {
            has = true;
        }
        cursor.close();
        return has;
    }

    /**
     * Returns 0 when the test has no rows. Otherwise it returns the value on the last row read,
     * which every row shares after addQuestionsDone.
     */
    public final int getQuestionsDone(int testId) {
        int count = 0;
        String selectQuery = "SELECT questionsDone FROM reviseWiseQuestionTable where testId= '" + testId + "'";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(cursor.getColumnIndex("questionsDone"));
            } while (cursor
                    .moveToNext());
        }
        cursor.close();
        return count;
    }

    /**
     * Returns the test's question ids as strings in serial order, or an empty array when there are
     * none. A q_id that sits on several rows appears once per row.
     */
    public final String[] getQuestionIds(int test_id) {
        ArrayList<String> qIds = new ArrayList<>();
        String selectQuery = "SELECT  q_id,serial " + " FROM reviseWiseQuestionTable where testId= '" + test_id + "' ORDER BY serial";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                qIds.add(String.valueOf(cursor.getInt(cursor.getColumnIndex("q_id"))));
            } while (cursor
                    .moveToNext());
        }
        cursor.close();
        return qIds.toArray(new String[qIds.size()]);
    }

    /**
     * Returns 0 when q_id matches nothing. When it matches rows in several tests or sections, the
     * serial of the last row read is returned.
     */
    public final int getSerialByQuestionId(int q_id) {
        int serial = 0;
        String selectQuery = "SELECT serial FROM reviseWiseQuestionTable where q_id ='" + q_id + "'";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{});
        if (cursor.moveToFirst()) {
            do {
                serial = cursor.getInt(cursor.getColumnIndex("serial"));
            } while (cursor
                    .moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return serial;
    }
}
