/*
 * Stores one record per question of a test in reviseWiseFlagTable, holding the correct answer, the
 * user's answer and a flag value, and reads these records back as Question objects. The
 * constructor opens a writable database through FlagDbHelper2, makes sure the table exists and
 * compiles one insert statement that both insertRecord overloads reuse. Updates and deletes build
 * WHERE clauses from book, test, question and section ids. The read methods filter by test, book,
 * category or title and map cursor columns onto Question setters. Every query method closes its
 * cursor before returning.
 */
package com.alberix.revise.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.database.model.Question;

import java.util.ArrayList;

public final class ReviseFlagStore2 {
	private Context context = null;
	private SQLiteDatabase database;
	/**
	 * Compiled once in the constructor and shared by both insertRecord overloads. Values bound by
	 * one call stay bound until they are replaced or cleared.
	 */
	private SQLiteStatement insertStatement;
	
	public ReviseFlagStore2(Context ctx) {
		this.context = ctx;
		FlagDbHelper2 dbHelper = new FlagDbHelper2(context);
		this.database = dbHelper.getWritableDatabase();
		// Does nothing when FlagDbHelper2.onCreate has already built the table. The definition
		// matches that one, so either path gives the same schema.
		database.execSQL("CREATE TABLE if not exists reviseWiseFlagTable (testBookCategory TEXT,t_testTitle TEXT,s_sectionTitle TEXT,testId INTEGER,s_id INTEGER,q_answer TEXT,q_category TEXT,q_difficultyLevel TEXT,q_hintFileName TEXT,q_id INTEGER,q_marks INTEGER," +
				"q_questionFileName TEXT,q_solutionFileName TEXT,q_flag INTEGER,user_answer TEXT,question_title TEXT,directionFileName TEXT,flag_marker TEXT,testBookId INTEGER,pdffilename TEXT,numberOfOptions INTEGER ,PRIMARY KEY(q_id,testId,s_id,testBookId))");
	    
		// Twenty placeholders in column order. pdffilename is not listed, so inserted rows leave
		// it NULL.
		String sql = "insert into " 
	  	 		+"reviseWiseFlagTable(testBookCategory,t_testTitle,s_sectionTitle,testId,s_id,q_answer,q_category,q_difficultyLevel,q_hintFileName,q_id,q_marks," +
	  	 		"q_questionFileName,q_solutionFileName,q_flag,user_answer,question_title,directionFileName,flag_marker,testBookId, numberOfOptions) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		this.insertStatement = this.database.compileStatement(sql);
	}
	
	/**
	 * Binds all twenty parameters, so values from an earlier call never carry over. Integer ids
	 * are bound as doubles, and INTEGER column affinity stores a whole value such as 7.0 as 7.
	 * q_flag always starts at 0. An exception while binding is printed, and the insert still runs
	 * with whatever was bound. Returns the row id of the new row.
	 */
	public final long insertRecord(String testBookCategory,String testTitle,String sectionTitle,int testId,int sectionId,String answer,String category,String difficultyLevel,String hintFileName,int id,double marks,
			String questionFileName,String solutionFileName,String user_answer,String question_title,String directionFileName,String flag_marker,int testBookId, int numberOfOptions){
		try {
			
		bindText(1, testBookCategory);
		bindText(2, testTitle);
		bindText(3, sectionTitle);
		this.insertStatement.bindDouble(4, testId);
		this.insertStatement.bindDouble(5, sectionId);
		bindText(6, answer);
		bindText(7, category);
		bindText(8, difficultyLevel);
    	bindText(9, hintFileName);
    	this.insertStatement.bindDouble(10, id);
    	this.insertStatement.bindDouble(11, marks);
		bindText(12, questionFileName);
		bindText(13, solutionFileName);
		this.insertStatement.bindDouble(14, 0);
		bindText(15, user_answer);
		bindText(16, question_title);
		bindText(17, directionFileName);
		bindText(18, flag_marker);
    	this.insertStatement.bindDouble(19, testBookId);
    	this.insertStatement.bindDouble(20, numberOfOptions);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.insertStatement.executeInsert();
	}
	
	/**
	 * Short form that binds only the category, test title, test id, correct answer, question id,
	 * marks, flag, user answer and book id.
	 */
	public final long insertRecord(String testBookCategory,String testTitle,int testId,String answer,int id,double marks,
			String user_answer,int testBookId){
		try {
			
		// Clearing first makes every parameter this overload skips, including the section id and
		// section title, insert as NULL. Without it, values left from a previous call would be
		// inserted.
		this.insertStatement.clearBindings();
		bindText(1, testBookCategory);
		bindText(2, testTitle);
		this.insertStatement.bindDouble(4, testId);
		bindText(6, answer);
    	this.insertStatement.bindDouble(10, id);
    	this.insertStatement.bindDouble(11, marks);
		this.insertStatement.bindDouble(14, 0);
		bindText(15, user_answer);
    	this.insertStatement.bindDouble(19, testBookId);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.insertStatement.executeInsert();
	}
	
	/**
	 * All four primary key columns are matched, so the count is 0 or 1 and the result tells
	 * whether that exact row exists.
	 */
	public final boolean hasRecord(int questionId, int testId, int sectionId, int bookId) {
		String query = "SELECT * FROM reviseWiseFlagTable where q_id=" + questionId + " AND testId=" + testId + " AND s_id=" + sectionId + " AND testBookId=" + bookId;
		Cursor cursor = this.database.rawQuery(query, new String[0]);
		boolean result = cursor.getCount() > 0 ? true : false;
		cursor.close();
		return result;
	}

	/**
	 * SQLiteStatement.bindString rejects null, so a null value is bound as SQL NULL instead.
	 */
	private void bindText(int index, String value) {
		if (value == null) {
			this.insertStatement.bindNull(index);
		} else {
			this.insertStatement.bindString(index, value);
		}
	}

	/**
	 * Rewrites the descriptive columns of the rows matched by book, test and question id, and
	 * resets q_flag to 0. numberOfOptions and pdffilename are left as they were. Returns true when
	 * at least one row changed.
	 */
	public final boolean updateRecord(String testBookCategory,String testTitle,String sectionTitle,int testId,int sectionId,String answer,String category,String difficultyLevel,String hintFileName,int id,double marks,
			String questionFileName,String solutionFileName,String user_answer,String question_title,String directionFileName,String flag_marker,int testBookId){
		
		ContentValues values = new ContentValues();
		
		values.put("testBookCategory", testBookCategory);
		values.put("t_testTitle", testTitle);
		values.put("s_sectionTitle", sectionTitle);
		values.put("s_id", sectionId);
		values.put("q_answer", answer);
		values.put("q_category", category);
		values.put("q_difficultyLevel", difficultyLevel);
		values.put("q_hintFileName", hintFileName);
		values.put("q_marks", marks);
		values.put("q_questionFileName", questionFileName);
		values.put("q_solutionFileName", solutionFileName);
		values.put("q_flag", 0);
		values.put("user_answer", user_answer);
		values.put("question_title", question_title);
		values.put("directionFileName", directionFileName);
		values.put("flag_marker", flag_marker);
		
		// s_id is written but is not part of the match. If a question id is stored under several
		// sections of the same test, every one of those rows is overwritten, its s_id included.
		boolean isRecordUpdated = this.database.update("reviseWiseFlagTable", values, "testBookId="+testBookId+" and testId="+testId+" and q_id="+id,null) > 0;	
		return isRecordUpdated;
	}
	
	/**
	 * Stores the user's answer and the caller's flag value on the rows matched by book, test and
	 * question id. The section is not considered. Returns true when any row changed.
	 */
	public final boolean updateAnswer(int testId, int questionId, String answer, int testBookId, int flag) {
		ContentValues values = new ContentValues();
		values.put("user_answer", answer);
		values.put("q_flag", flag);
		boolean isRecordUpdated = this.database.update("reviseWiseFlagTable", values, "testBookId="+ testBookId +" and testId="+ testId + " and q_id=" + questionId, null) > 0;	
		return isRecordUpdated;
	}
	
	/**
	 * Works like updateAnswer, but the flag is always set back to 0 whatever it held before.
	 */
	public final boolean resetAnswer(String answer, int testId, int questionId, int testBookId) {
		ContentValues values = new ContentValues();
		values.put("user_answer", answer);
		values.put("q_flag",0);
		boolean isRecordUpdated = this.database.update("reviseWiseFlagTable", values, "testBookId="+ testBookId +" and testId="+ testId + " and q_id=" + questionId, null) > 0;	
		return isRecordUpdated;
	}
	
	public final void deleteQuestion(int questionId,int testId,int sectionId,int testBookId){
		// Uses all four key columns, so at most one row is removed. The count is printed, and a
		// failing delete is printed rather than thrown.
		String whereClause="testId="+testId+" AND q_id="+questionId+" AND testBookId="+testBookId+" AND s_id=" + sectionId;
		try
		{
			int i = this.database.delete("reviseWiseFlagTable", whereClause, null);
			System.out.println("abc = "+i);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes every row for the test within one book, across all of its sections and questions.
	 */
	public final void deleteTest(int testId,int testBookId){
		String whereClause="testId="+testId+" AND testBookId="+testBookId;
		try
		{
			int i = this.database.delete("reviseWiseFlagTable", whereClause, null);
			System.out.println("abc = "+i);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns -1 when no row matches.
	 */
	public final int getFlag(int testId,int s_id, int questionId){
		int flag = -1;
		// The ids are quoted as text, but the INTEGER columns give them numeric affinity, so '5'
		// still matches 5. testBookId is not part of the filter.
		String q_ansQuery = "SELECT q_flag FROM reviseWiseFlagTable where testId= '" + testId +"' and s_id= '" + s_id + "' and q_id= '"+ questionId + "'";
		
		Cursor cursor = this.database.rawQuery(q_ansQuery, new String[0]);
		// When several rows match, for example the same test in two books, each pass overwrites
		// flag and the last row read wins.
		if(cursor.moveToFirst()){
			do {
				flag = cursor.getInt(cursor.getColumnIndex("q_flag"));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return flag;
	}
	/**
	 * Returns the distinct category values as an array, which is empty when the table has no rows.
	 * A NULL category appears as a null element.
	 */
	public final String[] getCategoryArray() {
		ArrayList<String> categoryArray = new ArrayList<String>();
		String categoryQuery = "SELECT DISTINCT (testBookCategory) FROM reviseWiseFlagTable";
		Cursor cursor = this.database.rawQuery(categoryQuery,null);
		if (cursor.moveToFirst()) {
			do {
				categoryArray.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		final String[] stringArray = categoryArray.toArray(new String[categoryArray.size()]);
		return stringArray;
	}
	/**
	 * Returns the same distinct categories as getCategoryArray, but each one is wrapped in a new
	 * Question with only testBookCategory set.
	 */
	public final ArrayList getCategories() {
		ArrayList<Question> list = new ArrayList<Question>();
		String q_ansQuery = "SELECT DISTINCT testBookCategory  FROM reviseWiseFlagTable";
		Cursor cursor = this.database.rawQuery(q_ansQuery, new String[0]);
		if (cursor.moveToFirst()) {
			do {
				Question question = new Question();
				question.setTestBookCategory(cursor.getString(cursor.getColumnIndex("testBookCategory")));
				list.add(question);
			} while (cursor.moveToNext());
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		return list;
	}
	/**
	 * The category is bound as a selection argument. Book ids come back as decimal text, for
	 * example 12 as "12".
	 */
	public final ArrayList getBookIds(String category) {
		ArrayList<String> bookIdArray = new ArrayList<String>();
		String bookIdQuery = "SELECT DISTINCT (testBookId) FROM reviseWiseFlagTable where testBookCategory = ?";
		Cursor cursor = this.database.rawQuery(bookIdQuery, new String[] { category });
		if (cursor.moveToFirst()) {
			do {
				bookIdArray.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return bookIdArray;
	}
	
	/**
	 * Returns the distinct test titles within one book, each in a Question with only testTitle
	 * set.
	 */
	public final ArrayList getTestTitles(int bookId) {
		ArrayList<Question> list = new ArrayList<Question>();
		String q_ansQuery = "SELECT DISTINCT t_testTitle FROM reviseWiseFlagTable where testBookId= '" + bookId +"'";
		Cursor cursor = this.database.rawQuery(q_ansQuery, new String[0]);
		if (cursor.moveToFirst()) {
			do {
				Question question = new Question();
				question.setTestTitle(cursor.getString(cursor.getColumnIndex("t_testTitle")));
				list.add(question);
			} while (cursor.moveToNext());
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		return list;
	}
	
	/**
	 * Not limited to one book: when different books use the same test title, their section titles
	 * are pooled.
	 */
	public final ArrayList getSectionTitles(String testTitle) {
		ArrayList<Question> list = new ArrayList<Question>();
		String q_ansQuery = "SELECT DISTINCT s_sectionTitle FROM reviseWiseFlagTable where t_testTitle= ?";
		Cursor cursor = this.database.rawQuery(q_ansQuery, new String[] { testTitle });
		if (cursor.moveToFirst()) {
			do {
				Question question = new Question();
				question.setSectionTitle(cursor.getString(cursor.getColumnIndex("s_sectionTitle")));
				list.add(question);
			} while (cursor.moveToNext());
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		return list;
	}
	
	/**
	 * Returns 0 when no row has the title. When several rows do, the testId of the last row read
	 * is returned.
	 */
	public final int getTestIdByTitle(String testTitle) {
		int testId = 0;
		String testIdQuery = "SELECT testId FROM reviseWiseFlagTable where t_testTitle= ?";
		Cursor cursor = this.database.rawQuery(testIdQuery, new String[] { testTitle });
		if (cursor.moveToFirst()) {
			do {
				testId = cursor.getInt(cursor.getColumnIndex("testId"));
			} while (cursor.moveToNext());
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		return testId;
	}
	
	/**
	 * For each row of the test, across all books, maps every stored column except
	 * testBookCategory, s_id, q_flag and pdffilename onto a new Question.
	 */
	public final ArrayList getRecordsByTest(int testId) {
		ArrayList<Question> list = new ArrayList<Question>();
		String selectQuery = "SELECT * FROM reviseWiseFlagTable where testId= '" + testId +  "'";
		Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);
		if (cursor.moveToFirst()) {
			do {
				Question question = new Question();
				question.setTestId(cursor.getInt(cursor.getColumnIndex("testId")));
				question.setTestBookId(cursor.getInt(cursor.getColumnIndex("testBookId")));
				question.setTestTitle(cursor.getString(cursor.getColumnIndex("t_testTitle")));
				question.setSectionTitle(cursor.getString(cursor.getColumnIndex("s_sectionTitle")));
				question.setAnswer(cursor.getString(cursor.getColumnIndex("q_answer")));
				question.setCategory(cursor.getString(cursor.getColumnIndex("q_category")));
				question.setDifficultyLevel(cursor.getString(cursor.getColumnIndex("q_difficultyLevel")));
				question.setHintFileName(cursor.getString(cursor.getColumnIndex("q_hintFileName")));
				question.setQuestionId(cursor.getInt(cursor.getColumnIndex("q_id")));
				// q_marks is read with getInt, so the value comes back as an int even though
				// insertRecord binds marks as a double.
				question.setMarks(cursor.getInt(cursor.getColumnIndex("q_marks")));
				question.setQuestionFileName(cursor.getString(cursor.getColumnIndex("q_questionFileName")));
				question.setSolutionFileName(cursor.getString(cursor.getColumnIndex("q_solutionFileName")));
				question.setUserAnswer(cursor.getString(cursor.getColumnIndex("user_answer")));
				question.setQuestionTitle(cursor.getString(cursor.getColumnIndex("question_title")));
				question.setDirectionFileName(cursor.getString(cursor.getColumnIndex("directionFileName")));
				question.setFlagMarker(cursor.getString(cursor.getColumnIndex("flag_marker")));
				question.setNumberOfOptions(cursor.getInt(cursor.getColumnIndex("numberOfOptions")));
				list.add(question);
			} while (cursor.moveToNext());
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		return list;
	}
	/**
	 * Returns the rows of the test whose user_answer is the empty string. A NULL user_answer never
	 * equals it, so rows inserted with a null answer are not included. testBookId and
	 * numberOfOptions are not copied onto these Question objects.
	 */
	public final ArrayList getUnansweredRecords(int testId){
		ArrayList<Question> list = new ArrayList<Question>();
		// The double-quoted "" names no column, so SQLite reads it as the empty string literal.
		String selectQuery = "SELECT * FROM reviseWiseFlagTable where testId= '" + testId +  "' AND user_answer = \"\" ";
		Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);
		if (cursor.moveToFirst()) {
			do {
				Question question = new Question();
				question.setTestId(cursor.getInt(cursor.getColumnIndex("testId")));
				question.setTestTitle(cursor.getString(cursor.getColumnIndex("t_testTitle")));
				question.setSectionTitle(cursor.getString(cursor.getColumnIndex("s_sectionTitle")));
				question.setAnswer(cursor.getString(cursor.getColumnIndex("q_answer")));
				question.setCategory(cursor.getString(cursor.getColumnIndex("q_category")));
				question.setDifficultyLevel(cursor.getString(cursor.getColumnIndex("q_difficultyLevel")));
				question.setHintFileName(cursor.getString(cursor.getColumnIndex("q_hintFileName")));
				question.setQuestionId(cursor.getInt(cursor.getColumnIndex("q_id")));
				question.setMarks(cursor.getInt(cursor.getColumnIndex("q_marks")));
				question.setQuestionFileName(cursor.getString(cursor.getColumnIndex("q_questionFileName")));
				question.setSolutionFileName(cursor.getString(cursor.getColumnIndex("q_solutionFileName")));
				question.setUserAnswer(cursor.getString(cursor.getColumnIndex("user_answer")));
				question.setQuestionTitle(cursor.getString(cursor.getColumnIndex("question_title")));
				question.setDirectionFileName(cursor.getString(cursor.getColumnIndex("directionFileName")));
				question.setFlagMarker(cursor.getString(cursor.getColumnIndex("flag_marker")));
				list.add(question);
			} while (cursor.moveToNext());
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		return list;
	}
	/**
	 * Returns the rows where the user gave a non-empty answer that differs from q_answer. The
	 * comparison is exact text under the default binary collation, so with q_answer "B" a user
	 * answer of "b" counts as wrong and "B" does not. A NULL in either column makes the condition
	 * unknown, which drops the row.
	 */
	public final ArrayList getWrongAnswers(int testId){
		ArrayList<Question> list = new ArrayList<Question>();
		String selectQuery = "SELECT * FROM reviseWiseFlagTable where testId= '" + testId +  "'  AND q_answer != user_answer AND user_answer != \"\" ";
		Cursor cursor = this.database.rawQuery(selectQuery, new String[0]);
		if (cursor.moveToFirst()) {
			do {
				Question question = new Question();
				question.setTestId(cursor.getInt(cursor.getColumnIndex("testId")));
				question.setTestTitle(cursor.getString(cursor.getColumnIndex("t_testTitle")));
				question.setSectionTitle(cursor.getString(cursor.getColumnIndex("s_sectionTitle")));
				question.setAnswer(cursor.getString(cursor.getColumnIndex("q_answer")));
				question.setCategory(cursor.getString(cursor.getColumnIndex("q_category")));
				question.setDifficultyLevel(cursor.getString(cursor.getColumnIndex("q_difficultyLevel")));
				question.setHintFileName(cursor.getString(cursor.getColumnIndex("q_hintFileName")));
				question.setQuestionId(cursor.getInt(cursor.getColumnIndex("q_id")));
				question.setMarks(cursor.getInt(cursor.getColumnIndex("q_marks")));
				question.setQuestionFileName(cursor.getString(cursor.getColumnIndex("q_questionFileName")));
				question.setSolutionFileName(cursor.getString(cursor.getColumnIndex("q_solutionFileName")));
				question.setUserAnswer(cursor.getString(cursor.getColumnIndex("user_answer")));
				question.setQuestionTitle(cursor.getString(cursor.getColumnIndex("question_title")));
				question.setDirectionFileName(cursor.getString(cursor.getColumnIndex("directionFileName")));
				question.setFlagMarker(cursor.getString(cursor.getColumnIndex("flag_marker")));
				list.add(question);
			} while (cursor.moveToNext());
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		
		return list;
	}
}
