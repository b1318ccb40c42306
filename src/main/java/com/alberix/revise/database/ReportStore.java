/*
 * Stores and reads per-question results of test attempts in the report table opened through
 * ReportDbHelper. The constructor opens one writable connection and compiles one insert statement,
 * which insertRecord and insertPartialRecord share along with its leftover bindings. Rows are
 * keyed by test, book, section, question and attempt. Reads filter by different subsets of that
 * key, and where several rows match, the scalar getters keep the last row the cursor returns;
 * getNoOfAttempts keeps the first. The update methods match on test, section, question and
 * attempt, or a subset of these, and never on the book.
 */
package com.alberix.revise.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.database.model.AnswerItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public final class ReportStore {
    private Context context;
    /**
     * Opened once in the constructor and used by every read, insert and update in this class.
     */
    private SQLiteDatabase database;
    /**
     * One compiled insert shared by both insert methods; its bound values stay on the statement
     * between executions, which is why each method either binds all 21 positions or clears them
     * first.
     */
    private SQLiteStatement insertStatement;
    
    /**
     * Builds the comma-separated ? list for an IN clause, one mark per value: count 3 gives
     * "?,?,?" and count 0 gives an empty string. getMaxAttemptId and countMatchingRows use it so
     * that section ids travel as bind arguments.
     */
    private static String buildPlaceholders(int count) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < count; i++) {
            buffer.append(i == count - 1 ? "?" : "?,");
        }
        return buffer.toString();
    }

    /**
     * Sends null to bindNull because bindString does not accept null; insertRecord uses this for
     * every TEXT position.
     */
    private void bindText(int index, String value) {
        if (value == null) {
            this.insertStatement.bindNull(index);
        } else {
            this.insertStatement.bindString(index, value);
        }
    }

    /**
     * Opening the writable database here runs ReportDbHelper's create or upgrade first, so the
     * table has all 21 columns before the insert below is compiled against them.
     */
    public ReportStore(Context context) {
        this.context = context;
        this.database = new ReportDbHelper(this.context).getWritableDatabase();
        this.insertStatement = this.database
                .compileStatement("insert into reviseWiseReportTable (testId,"
                        + "testBookId,"
                        + "s_id,"
                        + "q_id,"
                        + "time_spent,"
                        + "your_ans,"
                        + "q_answer,"
                        + "no_of_attempts,"
                        + "q_category,"
                        + "q_difficultyLevel,"
                        + "q_hintFileName,"
                        + "q_marks,"
                        + "q_questionFileName,"
                        + "q_solutionFileName,"
                        + "keywords,"
                        + "status,"
                        + "attempt_id,"
                        + "proficiency,"
                        + "skill,"
                        + "attemptDate,"
                        + "numberOfOptions"
                        + ")"
                        + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    }

    /**
     * Inserts a full row, binding positions 1 to 21 in the column order of the compiled statement,
     * and returns the new row id. Whole numbers go through bindDouble; an INTEGER column stores a
     * whole-valued real as an integer, so testId 7 is kept as 7, while qMarks 2.5 stays the real
     * 2.5. A row whose five key values equal an existing row's breaks the primary key, and the
     * insert fails.
     */
    public final long insertRecord(int testId,int  testBookId,
    							  int sectionId, 
    							  int questionId, 
    							  long timeSpent,
								  String yourAnswer,
							      String answer,
							      int noOfAttempts, 
							      String qCategory, 
							      String difficultyLevel, 
							      String hintFileName, 
							      double qMarks, 
							      String questionfilename, 
							      String solutionFilename, 
							      String keywords, 
							      String status, 
							      int attemptId, 
							      String proficiency, 
							      String skill,
							      String attemptDate,
							      int numberOfOptions) {
    	// A null string is stored as NULL; every position is bound on each call.
    	try{
    	this.insertStatement.bindDouble(1, testId);
        this.insertStatement.bindDouble(2, testBookId);
        this.insertStatement.bindDouble(3, sectionId);
        this.insertStatement.bindDouble(4, questionId);
        this.insertStatement.bindLong(5, timeSpent);
        bindText(6, yourAnswer);
        bindText(7, answer);
        this.insertStatement.bindDouble(8, noOfAttempts);
        bindText(9, qCategory);
        bindText(10, difficultyLevel);
        bindText(11, hintFileName);
        this.insertStatement.bindDouble(12, qMarks);
        bindText(13, questionfilename);
        bindText(14, solutionFilename);
        bindText(15, keywords);
        bindText(16, status);
        this.insertStatement.bindDouble(17, attemptId);
        bindText(18, proficiency);
        bindText(19, skill);
        bindText(20, attemptDate);
        this.insertStatement.bindDouble(21, numberOfOptions);
    } catch(Exception e){
    	e.printStackTrace();
    }

        // Runs even if a bind above threw; the statement then holds the positions bound before the
        // exception plus whatever the previous insert left on the others.
        return this.insertStatement.executeInsert();
}
    
    // Columns not bound here are stored as NULL.
    public final long insertPartialRecord(int testId,int  testBookId,
			  int questionId, 
			  long timeSpent,
			  String yourAnswer,
		      String answer,
		      double qMarks, 
		      String status, 
		      String proficiency, 
		      String attemptDate,
		      int attemptId){
    	// Position 3 (s_id) is one of the positions left unbound here. The new row's key therefore
    	// has no section (NULL), not the section of the last insert made through this statement.
    	try{
            this.insertStatement.clearBindings();
        	this.insertStatement.bindDouble(1, testId);
            this.insertStatement.bindDouble(2, testBookId);
            this.insertStatement.bindDouble(4, questionId);
            this.insertStatement.bindLong(5, timeSpent);
            // bindString rejects null, so a null yourAnswer, answer, status, proficiency or
            // attemptDate throws here; the catch prints it, and the insert below still runs with
            // only the positions bound before that point.
            this.insertStatement.bindString(6, yourAnswer);
            this.insertStatement.bindString(7, answer);
            this.insertStatement.bindDouble(12, qMarks);
            this.insertStatement.bindString(16, status);
            this.insertStatement.bindDouble(17, attemptId);
            this.insertStatement.bindString(18, proficiency);
            this.insertStatement.bindString(20, attemptDate);
        } catch(Exception e){
        	e.printStackTrace();
        }

            // The row keeps NULL in no_of_attempts, category, difficulty, file names, keywords,
            // skill and numberOfOptions; updateQuestionMeta can fill s_id, category, difficulty,
            // file names and keywords later because it matches without s_id.
            return this.insertStatement.executeInsert();
    	
    }

    /**
     * Reads one question's stored result for a test attempt. The match ignores section and book,
     * so when several rows qualify, each one overwrites the item and the last wins; null is
     * returned when none match. The numbers are spliced in as quoted text, e.g. testId='12';
     * against the INTEGER column SQLite converts '12' to 12, so the row still matches.
     */
    public final AnswerItem getReportEntry(int testid, int attemptid, String questionid) {
        String selectQuery = "SELECT q_questionFileName,q_solutionFileName,your_ans,q_answer,status,time_spent,q_id,q_marks,numberOfOptions FROM reviseWiseReportTable where testId='" + testid + "' and attempt_id='" + attemptid + "' and q_id=?";
        Cursor cursor = this.database.rawQuery(selectQuery, new String[] { String.valueOf(questionid) });
        AnswerItem reportEntries = null;

        if (cursor.moveToFirst()) {
            do {
                reportEntries = new AnswerItem();
                reportEntries.setQuestionFileName(cursor
                        .getString(cursor.getColumnIndex("q_questionFileName")));
                reportEntries.setSolutionFileName(cursor
                        .getString(cursor.getColumnIndex("q_solutionFileName")));
                reportEntries.setAnswer(cursor.getString(cursor
                        .getColumnIndex("q_answer")));
                reportEntries.setYourAnswer(cursor.getString(cursor
                        .getColumnIndex("your_ans")));
                reportEntries.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                reportEntries.setTimeSpent(cursor.getLong(cursor
                        .getColumnIndex("time_spent")));
                reportEntries.setQuestionId(cursor.getInt(cursor
                        .getColumnIndex("q_id")));
                reportEntries.setMarks(cursor.getDouble(cursor
                        .getColumnIndex("q_marks")));
                reportEntries.setNumberOfOptions(cursor.getInt(cursor.getColumnIndex("numberOfOptions")));

            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return reportEntries;
    }

    /**
     * Every distinct testId in the table, 0 included, as decimal strings in a raw list;
     * getAllTestIds runs the same query.
     */
    public final ArrayList getTestIds() {
        String selectQuery = "SELECT DISTINCT testId FROM reviseWiseReportTable";
        ArrayList testids = new ArrayList();
        Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);

        if (cursor.moveToFirst()) {
            do {
                testids.add(String.valueOf(cursor.getInt(cursor
                        .getColumnIndex("testId"))));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return testids;
    }

    /**
     * Distinct testIds recorded for one book, as strings, leaving out testId 0.
     */
    @SuppressWarnings("unchecked")
    public final ArrayList getTestIdsForBook(int testBookId) {
        String selectQuery = "SELECT DISTINCT testId FROM reviseWiseReportTable where testBookId='"
                + testBookId + "' AND  testId != 0";
        ArrayList testids = new ArrayList();
        Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);

        if (cursor.moveToFirst()) {
            do {
                testids.add(String.valueOf(cursor.getInt(cursor
                        .getColumnIndex("testId"))));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return testids;
    }

    /**
     * Distinct attempt ids a question has in a test across all sections and books; unlike the
     * other id lists, these are added as Integer objects, not strings.
     */
    @SuppressWarnings("unchecked")
    public final ArrayList getAttemptIds(int testId, int questionId) {
        ArrayList attemptids = new ArrayList();

    	String selectQuery = "SELECT   DISTINCT  attempt_id  FROM reviseWiseReportTable where testId= '"
		+ testId + "' and q_id= '" + questionId
		+ "'";
	
	Cursor cursor = this.database.rawQuery(selectQuery,
			new String[0]);
    	
		if (cursor.moveToFirst()) {
			do {
				attemptids
						.add(cursor.getInt(cursor
								.getColumnIndex("attempt_id")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return attemptids;
    }

    /**
     * bookids must hold Strings, as getTestBookIds returns, because toArray into a String array
     * throws on other element types. For three ids the loop builds "IN (?, ?, ? )". An empty list
     * skips the query, since "IN (" alone is not valid SQL, and returns an empty list.
     */
    public final ArrayList getTestIdsForBooks(ArrayList bookids) {
        String selectQuery = "SELECT DISTINCT testId FROM reviseWiseReportTable where testBookId IN (";
        ArrayList testids = new ArrayList();

        if (bookids.size() > 0) {
            for (int i = 0; i < bookids.size(); i++) {
                if (i < bookids.size() - 1) {
                    selectQuery = selectQuery + "?, ";
                } else {
                    selectQuery = selectQuery + "? )";
                }
            }
            Cursor cursor = this.database.rawQuery(selectQuery, (String[]) bookids.toArray(new String[0]));

            if (cursor.moveToFirst()) {
                do {
                    // Reads the INTEGER column by position as text, so the ids come back as
                    // strings like the other id lists.
                    testids.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return testids;
    }

    /**
     * Collects every row of the test across attempts, sections and books, filling only the correct
     * and the given answer of each AnswerItem; testid is passed as a bind argument.
     */
    public final Vector getAnswersForTest(String testid) {
        Vector reportEntries = new Vector();
        Cursor cursor = this.database.query("reviseWiseReportTable", null,
                "testId=?", new String[]{testid}, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                AnswerItem item = new AnswerItem();

                item.setAnswer(cursor.getString(cursor
                        .getColumnIndex("q_answer")));
                item.setYourAnswer(cursor.getString(cursor
                        .getColumnIndex("your_ans")));
                reportEntries.add(item);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return reportEntries;
    }

    /**
     * True when the question has at least one row for this test and book, in any section or
     * attempt.
     */
    public final boolean hasQuestionRecord(int testId, int questionId,
            int testBookId) {
        String selectQuery = "SELECT * FROM reviseWiseReportTable where testId= '"
                + testId
                + "' and q_id= '"
                + questionId
                + "' and testBookId= '" + testBookId + "'";
        Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);
        boolean flag = cursor.getCount() > 0;

        cursor.close();
        return flag;
    }

    /**
     * Counts the rows of one section, attempt and book whose status equals the given text.
     * String.valueOf turns a null status into the text "null", so a null matches only rows that
     * store that word.
     */
    public final int countMatchingStatus(int testId, int sectionId,
            int attemptId, String status, int testBookId) {
        String selectQuery = "SELECT status FROM reviseWiseReportTable where testId= '"
                + testId
                + "' and s_id= '"
                + sectionId
                + "' and status= ?"
                + " and attempt_id= '"
                + attemptId
                + "' and testBookId='" + testBookId + "'";
        Cursor cursor = this.database.rawQuery(selectQuery, new String[] { String.valueOf(status) });
        int questionCount = 0;

        if (cursor.moveToFirst()) {
            questionCount = cursor.getCount();
        }
        cursor.close();
        return questionCount;
    }

    /**
     * Checks for a row with this test, section, question and attempt in any book, which is the
     * same key the update methods match on.
     */
    public final boolean hasAnswerRecord(int testId, int sectionId,
            int questionId, int attemptId) {
        String selectQuery = "SELECT * FROM reviseWiseReportTable where testId= '"
                + testId
                + "' and s_id= '"
                + sectionId
                + "' and q_id= '"
                + questionId + "' and attempt_id= '" + attemptId + "'";
        Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);
        boolean flag = cursor.getCount() > 0;

        cursor.close();
        return flag;
    }

    /**
     * Overwrites time, given answer, visit count, status, date and marks on the rows matching
     * test, section, question and attempt. The book is not part of the match, so equal keys in
     * several books all change. A null yourAnswer or status is stored as NULL. Returns true when
     * at least one row changed.
     */
    public final boolean updateAnswer(int testId, int sectionId,
            int questionId, int attemptId, long timeSpent, String yourAnswer,
            int noOfAttempts, String status, String attemptDate, double marks) {
        ContentValues values = new ContentValues();

        values.put("time_spent", Long.valueOf(timeSpent));
        values.put("your_ans", yourAnswer);
        values.put("no_of_attempts", Integer.valueOf(noOfAttempts));
        values.put("status", status);
        values.put("attemptDate", attemptDate);
        values.put("q_marks", Double.valueOf(marks));
        return this.database.update(
                "reviseWiseReportTable",
                values,
                "testId=" + testId + " and s_id=" + sectionId + " and q_id="
                        + questionId + " and attempt_id=" + attemptId, null) > 0;
    }

    /**
     * Matches by test, question and attempt only, then writes s_id, so it can give a section to a
     * row that insertPartialRecord left with NULL s_id, or move a row to another section. True
     * when a row changed.
     */
    public final boolean updateQuestionMeta(int testId, int questionId,
            int sectionId, String qCategory, String difficultyLevel,
            String questionfilename, String solutionFilename, String keywords,
            int attemptId) {
        ContentValues values = new ContentValues();

        values.put("s_id", Integer.valueOf(sectionId));
        values.put("q_category", qCategory);
        values.put("q_difficultyLevel", difficultyLevel);
        values.put("q_questionFileName", questionfilename);
        values.put("q_solutionFileName", solutionFilename);
        values.put("keywords", keywords);
        return this.database.update(
                "reviseWiseReportTable",
                values,
                "testId=" + testId + " and q_id=" + questionId
                        + " and attempt_id=" + attemptId, null) > 0;
    }

    /**
     * Counts the rows of an attempt with the given status over all sections and books of the test,
     * using bind arguments rather than spliced text.
     */
    public final int countByStatusAttempt(int testId, int attemptId,
            String status) {
        Cursor localCursor = this.database.query("reviseWiseReportTable",
                new String[] { "status" },
                "testId=? and attempt_id=? and status=?", new String[] {
                        String.valueOf(testId), String.valueOf(attemptId),
                        status }, null, null, null);
        int i = localCursor.getCount();
        localCursor.close();
        return i;
    }

    /**
     * Time of the question in this attempt, whatever its section or book; with several matches the
     * last row read wins, and 0 is returned when none match.
     */
    public final long getTimeSpent(int testId, int questionId, int attemptId) {
        String selectQuery = "SELECT time_spent" + " FROM "
                + "reviseWiseReportTable" + " where " + "testId" + "= '"
                + testId + "' and " + "q_id" + "= '" + questionId + "'"
                + " and " + "attempt_id" + "= '" + attemptId + "'";
        Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);
        long timeSpent = 0L;

        if (cursor.moveToFirst()) {
            do {
                timeSpent = cursor.getLong(cursor
                        .getColumnIndex("time_spent"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return timeSpent;

    }

    /**
     * Same as getTimeSpent but narrowed to one section; still ignores the book.
     */
    public final long getTimeSpentForQuestion(int testId, int sectionId,
            int questionId, int attemptId) {
        String selectQuery = "SELECT time_spent FROM reviseWiseReportTable where testId= '"
                + testId
                + "' and s_id= '"
                + sectionId
                + "' and q_id= '"
                + questionId + "' and attempt_id= '" + attemptId + "'";
        Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);
        long timeSpent = 0L;

        if (cursor.moveToFirst()) {
            do {
                timeSpent = cursor.getLong(cursor
                        .getColumnIndex("time_spent"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return timeSpent;
    }

    /**
     * Distinct book ids as strings, including books whose rows all have testId 0;
     * getTestBookIdsArray leaves such books out.
     */
    public final ArrayList getTestBookIds() {
        String selectQuery = "SELECT DISTINCT testBookId FROM reviseWiseReportTable";
        ArrayList bookids = new ArrayList();
        Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);

        if (cursor.moveToFirst()) {
            do {
                bookids.add(String.valueOf(cursor.getInt(cursor
                        .getColumnIndex("testBookId"))));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return bookids;
    }

    /**
     * Distinct attempt ids of a test over all questions, sections and books, as strings; null
     * selection args are passed because the query has no ? marks.
     */
    @SuppressWarnings("unchecked")
    public final ArrayList getAttemptIdsForTest(int testId) {
        ArrayList<String> attemptids = new ArrayList();

    	String selectQuery = "SELECT  DISTINCT attempt_id  FROM reviseWiseReportTable where testId= '"
		+ testId + "'";
	
    	Cursor cursor = this.database.rawQuery(selectQuery, null);
    	
		if (cursor.moveToFirst()) {
			do {
				attemptids
						.add(String.valueOf(cursor.getInt(0)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return attemptids;
	}

    /**
     * One AnswerItem per row of the attempt in any section or book, holding only time spent and
     * visit count.
     */
    public final Vector getEntriesForAttempt(int testId, int attemptId) {
        Vector reportEntries = new Vector();
        Cursor cursor = this.database.query("reviseWiseReportTable", null,
                "testId=? and attempt_id=?", new String[] {
                        String.valueOf(testId), String.valueOf(attemptId) },
                null, null, null);

        if (cursor.moveToFirst()) {
            do {
                AnswerItem item = new AnswerItem();

                item.setTimeSpent(cursor.getLong(cursor
                        .getColumnIndex("time_spent")));
                item.setNoOfAttempts(cursor.getInt(cursor
                        .getColumnIndex("no_of_attempts")));
                reportEntries.add(item);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return reportEntries;
    	}

    /**
     * DISTINCT collapses equal dates; when the attempt's rows hold different dates, the last one
     * returned is kept, and "" is returned when the attempt has no rows.
     */
    public final String getAttemptDate(int testId, int attemptId) {
        String attemptDate = "";

    	String selectQuery = "SELECT  DISTINCT   attemptDate  FROM reviseWiseReportTable where testId= '"
		+ testId + "' AND attempt_id = '" + attemptId + "'";

		Cursor cursor = this.database.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				attemptDate = cursor.getString(cursor
						.getColumnIndex("attemptDate"));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return attemptDate;
	}

    /**
     * Status of the question in the attempt, ignoring section and book; "" when no row matches,
     * and the last row read when several do.
     */
    public final String getStatus(int testId, int questionId, int attemptId) {
        String selectQuery = "SELECT status FROM reviseWiseReportTable where testId= '"
                + testId
                + "' and q_id= '"
                + questionId
                + "' and attempt_id= '" + attemptId + "'";
        String status = "";
        Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);

        if (cursor.moveToFirst()) {
            do {
                status = cursor.getString(cursor.getColumnIndex("status"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return status;
    	}

    /**
     * Given answer for test, section, question and attempt in any book; "" when no row matches.
     * getYourAnswerForSection runs the same match with bind arguments.
     */
    public final String getYourAnswer(int testId, int sectionId,
            int questionId, int attemptId) {
        String selectQuery = "SELECT your_ans FROM reviseWiseReportTable where testId= '"
                + testId
                + "' and s_id= '"
                + sectionId
                + "' and q_id= '"
                + questionId + "' and attempt_id= '" + attemptId + "'";
        String yourAnswer = "";
        Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);

        if (cursor.moveToFirst()) {
            do {
                yourAnswer = cursor.getString(cursor
                        .getColumnIndex("your_ans"));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return yourAnswer;
    	}

    /**
     * Same query and result as getTestIds.
     */
    @SuppressWarnings("unchecked")
    public final ArrayList getAllTestIds() {
        String selectQuery = "SELECT DISTINCT testId FROM reviseWiseReportTable";
        ArrayList testids = new ArrayList();
        Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);

        if (cursor.moveToFirst()) {
            do {
                testids.add(String.valueOf(cursor.getInt(cursor
                        .getColumnIndex("testId"))));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return testids;
    }

    /**
     * Builds the report list for one attempt of a test in one book: one AnswerItem per row, with
     * file names, both answers, status, time, question and section ids, marks and option count.
     * The Vector is empty when nothing matches.
     */
    public final Vector getEntriesForTestBook(int testId, int attemptId,
            int testBookId) {
        Vector reportEntries = new Vector();
        String selectQuery = "SELECT q_questionFileName,q_solutionFileName,your_ans,q_answer,status,time_spent,q_id,s_id,q_marks,numberOfOptions FROM reviseWiseReportTable where testId='"
                + testId + "' and attempt_id='" + attemptId + "' and testBookId='" + testBookId + "'";
        Cursor cursor = this.database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                AnswerItem item = new AnswerItem();
                item.setQuestionFileName(cursor
                        .getString(cursor.getColumnIndex("q_questionFileName")));
                item.setSolutionFileName(cursor
                        .getString(cursor.getColumnIndex("q_solutionFileName")));
                item.setAnswer(cursor.getString(cursor
                        .getColumnIndex("q_answer")));
                item.setYourAnswer(cursor.getString(cursor
                        .getColumnIndex("your_ans")));
                item.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                item.setTimeSpent(cursor.getLong(cursor
                        .getColumnIndex("time_spent")));
                item.setQuestionId(cursor.getInt(cursor
                        .getColumnIndex("q_id")));
                item.setSectionId(cursor.getInt(cursor
                        .getColumnIndex("s_id")));
                item.setMarks(cursor.getDouble(cursor
                        .getColumnIndex("q_marks")));
                item.setNumberOfOptions(cursor.getInt(cursor.getColumnIndex("numberOfOptions")));
                reportEntries.add(item);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return reportEntries;
    }

    /**
     * Highest attempt id of the test in one book over the listed sections. sectionArr holds the
     * section ids as strings and fills the placeholders in order, so {"1","4"} gives s_id IN
     * (?,?). MAX over no rows still returns one row holding NULL, which the cursor reads as 0, so
     * a test with no rows gives 0.
     */
    public final int getMaxAttemptId(int testId, String[] sectionArr,
            int testBookId) {
        String selectQuery = "SELECT  MAX(attempt_id) as max_id  FROM reviseWiseReportTable where testId= '"
                + testId
                + "' and testBookId='"
                + testBookId
                + "' and s_id IN (" + buildPlaceholders(sectionArr.length) + ")";

        Cursor cursor = this.database.rawQuery(selectQuery, sectionArr);
        int maxAttempId = 0;

        if (cursor.moveToFirst()) {
            do {
                maxAttempId = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return maxAttempId;

    }

    /**
     * Same maximum for a single section, with the ids spliced in as text; 0 when the section has
     * no rows.
     */
    public final int getMaxAttemptForSection(int testId, int sectionId,
            int testBookId) {
        String selectQuery = "SELECT  MAX(attempt_id) as max_id  FROM reviseWiseReportTable where testId= '"
                + testId
                + "' and s_id= '"
                + sectionId
                + "' and testBookId='" + testBookId + "'";
        Cursor cursor = this.database.rawQuery(selectQuery, null);
        int maxId = 0;
        if (cursor.moveToFirst()) {
            do {
                maxId = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return maxId;
    	}

    /**
     * Counts the rows of an attempt in one book whose section is in sectionArr and whose status
     * matches.
     */
    public final int countMatchingRows(int testId, String[] sectionArr,
            int attemptId, String status, int testBookId) {
        String selectQuery = "SELECT * FROM reviseWiseReportTable where testId= '"
                + testId
                + "' and s_id IN ("
                + buildPlaceholders(sectionArr.length)
                + ") and status= ?"
                + " and attempt_id= '"
                + attemptId
                + "' and testBookId='" + testBookId + "'";

        // section ids first, then the status value
        String[] args = new String[sectionArr.length + 1];
        // With sectionArr {"1","4"} and status "attempt", args becomes {"1","4","attempt"}: the
        // two IN placeholders come first, then status=?.
        System.arraycopy(sectionArr, 0, args, 0, sectionArr.length);
        args[sectionArr.length] = String.valueOf(status);
        Cursor cursor = this.database.rawQuery(selectQuery, args);
        int i = 0;

        if (cursor.moveToFirst()) {
            i = cursor.getCount();
        }
        cursor.close();
        return i;
    	}

    /**
     * Checks for a row by test, book, question and attempt; the section is not part of the match.
     */
    public final boolean hasRecordInBook(int testId, int questionId,
            int attemptId, int testBookId) {
        String selectQuery = "SELECT * FROM reviseWiseReportTable where testId= '"
                + testId
                + "' and testBookId= '"
                + testBookId
                + "' and q_id= '"
                + questionId + "' and attempt_id= '" + attemptId + "'";
        Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);
        boolean flag = cursor.getCount() > 0;

        cursor.close();

        return flag;
    	}

    /**
     * The array is sized from the number of distinct books that have a row with a non-zero testId.
     * If anything throws, the exception is printed and the method returns null, or the array as
     * filled so far if it was already created.
     */
    public final String[] getTestBookIdsArray() {
        String[] bookIds = null;
        try {
            Cursor cursor = this.database
                    .rawQuery(
                            "Select DISTINCT testBookId FROM reviseWiseReportTable WHERE testId != 0 ",
                            null);
            int size = cursor.getCount();
            bookIds = new String[size];
            int i = 0;

            if (cursor.moveToFirst()) {
                do {
                    bookIds[i] = String.valueOf(cursor.getInt(cursor
                            .getColumnIndex("testBookId")));
                    i++;
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return bookIds;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookIds;
    }

    /**
     * Matches the same rows as getStatus, which is test, question and attempt in any section or
     * book; "" when none match.
     */
    public final String getStatusForQuestion(int testId, int questionId,
            int attemptId) {
        String selectQuery = "SELECT status FROM reviseWiseReportTable where testId= '"
                + testId
                + "' and q_id= '"
                + questionId
                + "' and q_id= '"
                + questionId
                + "' and attempt_id= '"
                + attemptId
                + "'";
        String status = "";
        Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);

        if (cursor.moveToFirst()) {
            do {
                status = cursor.getString(cursor.getColumnIndex("status"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return status;
    	}

    /**
     * Status for test, section, question and attempt in any book; "" when no row matches, and the
     * last row read when several do.
     */
    public final String getStatusForSection(int testId, int sectionId, int questionId, int attemptId) {
        String selectQuery = "SELECT status FROM reviseWiseReportTable where testId= '"
        	+ testId
            + "' and s_id= '" + sectionId
            + "' and q_id= '" + questionId 
            + "' and attempt_id= '" + attemptId + "'";
        String status = "";
        Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);
    	
        if (cursor.moveToFirst()) {
            do {
                status = cursor.getString(cursor.getColumnIndex("status"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return status;
    	}

    /**
     * The bind-argument form of getYourAnswer, with the same four conditions; "" when no row
     * matches.
     */
    public final String getYourAnswerForSection(int testId, int sectionId,
            int questionId, int attemptId) {
        Cursor cursor = this.database.query("reviseWiseReportTable",
                new String[] { "your_ans" },
                "testId=? and s_id=? and q_id=? and attempt_id=?", new String[] {
                        String.valueOf(testId), String.valueOf(sectionId),
                        String.valueOf(questionId), String.valueOf(attemptId) },
                null, null, null);
        String yourAnswer = "";

        if (cursor.moveToFirst()) {
            do {
                yourAnswer = cursor.getString(cursor
                        .getColumnIndex("your_ans"));
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return yourAnswer;
    	}

    /**
     * How often the question was visited in this attempt (no_of_attempts); 0 when no row matches.
     */
    public final int getNoOfAttempts(int testId, int sectionId, int questionId, int attemptId) {
        Cursor cursor = this.database.query("reviseWiseReportTable",
                new String[] { "no_of_attempts" },
                "testId=? and s_id=? and q_id=? and attempt_id=?", new String[] {
                        String.valueOf(testId), String.valueOf(sectionId),
                        String.valueOf(questionId), String.valueOf(attemptId) },
                null, null, null);
        int noOfAttempts = 0;
        // Reads only the first matching row, while the string getters above keep the last.
        if (cursor.moveToFirst()) {
            noOfAttempts = cursor.getInt(0);
        }
        cursor.close();
        return noOfAttempts;
    }

    /**
     * The test screens call updateAnswer, updateAnswerStatus and updateAnswerTime when they leave
     * a question that already has a row; the calls carry only the row's key. This one counts one
     * more visit (no_of_attempts + 1); answer, time and status stay. True when a row matched.
     */
    public final boolean updateAnswer(int testId, int sectionId, int questionId, int attemptId) {
        // The increment happens in SQL, so the stored count is not read first. A NULL
        // no_of_attempts, as insertPartialRecord leaves it, stays NULL, because NULL + 1 is NULL.
        return updateByKey("no_of_attempts = no_of_attempts + 1", new String[0], testId, sectionId, questionId, attemptId);
    }

    /**
     * Sets the status from the stored answer: "attempt" when there is one, "defer" when it is
     * empty.
     */
    public final boolean updateAnswerStatus(int testId, int sectionId, int questionId, int attemptId) {
        // Binds "", "defer" and "attempt" in that order to the three ? of the CASE. A NULL
        // your_ans compares as unknown against "", so it falls to ELSE and becomes "attempt".
        return updateByKey("status = CASE WHEN your_ans = ? THEN ? ELSE ? END", new String[] { "", "defer", "attempt" },
                testId, sectionId, questionId, attemptId);
    }

    /**
     * Dates the stored answer today (attemptDate), in the month/day/year form the test screens
     * write with each row.
     */
    public final boolean updateAnswerTime(int testId, int sectionId, int questionId, int attemptId) {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1, so January is written as 1. Day and month
        // are not zero-padded, and the text ends with a space.
        return updateByKey("attemptDate = ?", new String[] { (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE)
                + "/" + cal.get(Calendar.YEAR) + " " }, testId, sectionId, questionId, attemptId);
    }

    /**
     * Compiles a new UPDATE for each call from the given SET clause. It binds the SET values as
     * strings at positions 1 to n and the four key values right after them; with
     * updateAnswerStatus's three values, the keys take positions 4 to 7. The book id is not in the
     * WHERE, so matching rows in every book change. The finally block closes the statement even
     * when binding or execution throws. True when at least one row changed.
     */
    private boolean updateByKey(String set, String[] values, int testId, int sectionId, int questionId, int attemptId) {
        SQLiteStatement statement = this.database.compileStatement("UPDATE reviseWiseReportTable SET " + set
                + " WHERE testId=? and s_id=? and q_id=? and attempt_id=?");
        try {
            for (int i = 0; i < values.length; i++) {
                statement.bindString(i + 1, values[i]);
            }
            statement.bindLong(values.length + 1, testId);
            statement.bindLong(values.length + 2, sectionId);
            statement.bindLong(values.length + 3, questionId);
            statement.bindLong(values.length + 4, attemptId);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }
}
