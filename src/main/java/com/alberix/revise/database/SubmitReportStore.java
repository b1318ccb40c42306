/*
 * Saves per-question exam results in the submit-report table and reads them back. Each insert is
 * one row that repeats the test-level totals next to one question's answer, status and time, with
 * submit_status marking whether it was submitted. getUnsubmittedReports gathers every row with
 * submit_status 0 into a single ExamResult. getMarksObtained reads the marks stored for one test.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.model.ExamResult;
import com.alberix.revise.model.QuestionEntry;

public final class SubmitReportStore {

	/**
	 * Twenty-one placeholders, matched by position to bind indexes 1 to 21 in insertSubmitReport.
	 */
	private static String insertSql = "insert into reviseWisesubmitReport(email,"
			+ "courseId,subjectId,testId,totalQuestions,marksObtained,"
			+ "totalAttemptedQuestions,totalWrongQuestions,totalCorrectQuestions "
			+ ",totalTestTime ,totalTimeTaken,testAttemptedDatetime,questionId,correctAnswer,userAnswer,"
			+ "questionStatus,timeTaken,proficiency ,submit_status,totatTimeForTest,resultId) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private Context context;
	private SQLiteDatabase database;
	private SQLiteStatement insertStatement;

	public SubmitReportStore(Context context) {
		this.context = context;
		SubmitReportDbHelper OpenHelper = new SubmitReportDbHelper(this.context);
		this.database = OpenHelper.getWritableDatabase();
		// The database is opened before compiling so the table and its upgraded columns exist for
		// the statement.
		this.insertStatement = this.database.compileStatement(insertSql);
	}

	public int getMarksObtained(String testId) {
		String selectQuery = "SELECT marksObtained FROM reviseWisesubmitReport WHERE testId=?";
		// testId is bound as a query parameter rather than joined into the SQL text.
		Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(testId) });
		int marksobtained = 0;
		// Each matching row overwrites the value, so the last row's marks are returned; with no
		// row the result stays 0.
		if (cursor.moveToFirst()) {
			do {
				marksobtained = cursor.getInt(cursor
						.getColumnIndex("marksObtained"));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return marksobtained;
	}

	public long insertSubmitReport(String email, int courseId, int testBookId,
			int testId, int totalQuestions, double marks,
			int totalAttemptedQuestions, int totalWrongQuestions,
			int totalCorrectQuestions, long totalTestTime,
			long totalTimeTaken, String TestAttemptDatetime, int questionId,
			String correctanswer, String userAnswer, int questionStatus,
			long timeTaken, String proficiency, int submitStatus,
			String totalTimeForTest, String resulId) {
		try {
			System.out.println("course id " + courseId);
			this.insertStatement.bindString(1, email);
			this.insertStatement.bindDouble(2, courseId);
			// The testBookId argument fills the subjectId column, third in the insert list.
			this.insertStatement.bindDouble(3, testBookId);
			this.insertStatement.bindDouble(4, testId);
			this.insertStatement.bindDouble(5, totalQuestions);
			// marks is a double, so a fractional mark such as 7.5 stays a real in the INTEGER
			// column and getMarksObtained's getInt reads it back as 7.
			this.insertStatement.bindDouble(6, marks);
			this.insertStatement.bindDouble(7, totalAttemptedQuestions);
			this.insertStatement.bindDouble(8, totalWrongQuestions);
			this.insertStatement.bindDouble(9, totalCorrectQuestions);
			this.insertStatement.bindDouble(10, totalTestTime);
			this.insertStatement.bindDouble(11, totalTimeTaken);
			// Any null string argument makes bindString throw; the catch then returns -1 and
			// nothing is inserted.
			this.insertStatement.bindString(12, TestAttemptDatetime);
			this.insertStatement.bindDouble(13, questionId);
			this.insertStatement.bindString(14, correctanswer);
			this.insertStatement.bindString(15, userAnswer);
			this.insertStatement.bindDouble(16, questionStatus);
			this.insertStatement.bindDouble(17, timeTaken);
			this.insertStatement.bindString(18, proficiency);
			this.insertStatement.bindDouble(19, submitStatus);
			this.insertStatement.bindString(20, totalTimeForTest);
			this.insertStatement.bindString(21, resulId);

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		// Failures of executeInsert are outside the try and propagate; success returns the new row
		// id.
		return this.insertStatement.executeInsert();

	}

	public ExamResult getUnsubmittedReports() {
		Cursor cursor = database.query("reviseWisesubmitReport", null,
				"submit_status=?", new String[] { "0" }, null, null, null);
		ExamResult result = null;
		System.out.println(" coulum count " + cursor.getCount());
		if (cursor.moveToFirst()) {
			System.out.println("in cursor");
			QuestionEntry obj;
			// The result is obtained once, before the loop, and is filled from every row.
			result = ExamResult.getInstance();
			do {
				// A new QuestionEntry is made per row, so each row adds exactly one entry to the
				// result.
				obj = new QuestionEntry();
				// These test-level setters run for every row, so after the loop they hold the last
				// row's values.
				result.setAttempted(cursor
						.getInt(cursor.getColumnIndex("courseId")));
				result.setTitle(cursor.getString(cursor.getColumnIndex("email")));
				result.setScore(cursor.getInt(cursor
						.getColumnIndex("marksObtained")));
				result.setAnswered(cursor.getInt(cursor
						.getColumnIndex("subjectId")));
				result.setComment(cursor.getString(cursor
						.getColumnIndex("testAttemptedDatetime")));
				result.setRank(cursor
						.getInt(cursor.getColumnIndex("testId")));
				result.setReviewed(cursor.getInt(cursor
						.getColumnIndex("totalAttemptedQuestions")));
				result.setLevel(cursor.getInt(cursor
						.getColumnIndex("totalCorrectQuestions")));
				result.setFlagged(cursor.getInt(cursor
						.getColumnIndex("totalQuestions")));
				result.setStartTime(cursor.getInt(cursor
						.getColumnIndex("totalTestTime")));
				result.setEndTime(cursor.getInt(cursor
						.getColumnIndex("totalTimeTaken")));
				result.setBonus(cursor.getInt(cursor
						.getColumnIndex("totalWrongQuestions")));

				obj.setQuestion(cursor.getString(cursor
						.getColumnIndex("correctAnswer")));
				obj.setExplanation(cursor.getString(cursor
						.getColumnIndex("proficiency")));
				obj.setPosition(cursor.getInt(cursor
						.getColumnIndex("questionId")));
				obj.setMarks(cursor.getInt(cursor
						.getColumnIndex("questionStatus")));
				// timeTaken is read as a long, matching the long bound at index 17 on insert.
				obj.setTimestamp(cursor.getLong(cursor
						.getColumnIndex("timeTaken")));
				obj.setAnswer(cursor.getString(cursor
						.getColumnIndex("userAnswer")));
				result.addItem(obj);
			} while (cursor.moveToNext());
			result.addChild(result);
		} else {
			// With no unsubmitted rows the method returns null rather than an empty result, so
			// callers must check for null.
			result = null;
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return result;
	}

}
