/*
 * Stores and reads per-question answer records for test attempts in one SQLite table whose primary
 * key is test, test book, section, question and attempt. The constructor opens the writable
 * database through ReportDbHelper2 and precompiles the twenty-column insert. Every later method
 * shares that single connection. insertReport writes a row, updateReport overwrites its answer,
 * time, attempt count and status, and the remaining methods read back single values, counts,
 * distinct id lists or AnswerItem collections. Single-value getters walk every matching row and
 * return the last one read, falling back to 0 or an empty string when nothing matches.
 */
package com.alberix.revise.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.database.model.AnswerItem;
import com.alberix.revise.util.AppConfig;

import java.util.ArrayList;
import java.util.Vector;

public final class ReportDao
{
	private Context context = null;
    /**
     * Opened once in the constructor and used by every query and update; it is never closed here.
     */
    private SQLiteDatabase database;
    /**
     * Compiled once and reused by every insertReport call, so each call's bindings replace those
     * of the previous call.
     */
    private SQLiteStatement insertStatement;

    // Builds "?,?,...,?" with the given number of bind placeholders for an IN clause.
    private static String buildPlaceholders(int placeholderCount) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < placeholderCount; i++)
			buffer.append(i == placeholderCount - 1 ? "?" : "?,");
		return buffer.toString();
	}
    
    public ReportDao(Context context)
    {
    	this.context = context;
    	// Opening the writable database runs the helper's onCreate or onUpgrade if needed, so the
    	// table exists before the insert below is compiled.
    	ReportDbHelper2 openHelper = new ReportDbHelper2(this.context);
        this.database = openHelper.getWritableDatabase();
        // The column order here fixes the bind indexes used in insertReport: index 1 is testId
        // through index 20 pdffilename.
        String insertReports = "insert into creviseWiseReportTable(testId,testBookId,s_id,q_id,time_spent,your_ans,q_answer,no_of_attempts,q_category,q_difficultyLevel,q_hintFileName,q_marks,q_questionFileName,q_solutionFileName,keywords,status,attempt_id,proficiency,skill,pdffilename) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        this.insertStatement = this.database.compileStatement(insertReports);
    }
    /**
     * Returns the highest attempt id stored across all tests and books.
     */
    public final int getMaxAttemptId()
	{
		int maxId=0;
		String str= "SELECT MAX(attempt_id)  FROM creviseWiseReportTable";
		Cursor cursor = database.rawQuery(str, new String[0]);
		// An aggregate MAX query always returns exactly one row, so this check passes even on an
		// empty table; the value read then comes from a NULL cell.
		boolean itemAlreadyExists = cursor.getCount() > 0;
		if (itemAlreadyExists) {
			cursor.moveToFirst();
			maxId = cursor.getInt(0);
		}
		cursor.close();
		return maxId;
	}
    /**
     * Counts the rows of one test book, test, section and attempt whose status equals the given
     * text.
     */
    public final int countAnswersByStatus(int testId,int sectionId, int attemptId,String status, int testBookId) {
		// Numeric filters are inlined as quoted literals, which SQLite converts to the INTEGER
		// column affinity before comparing; only status is bound as a parameter.
		String s = "SELECT status FROM creviseWiseReportTable where testId= '" + testId
				+ "' and s_id= '" + sectionId + "' and status= ? and attempt_id= '" + attemptId + "' and testBookId='"+testBookId+"'";
		Cursor cursor = database.rawQuery(s, new String[]{String.valueOf(status)});
		int count = 0;
		if (cursor.moveToFirst()) {
			// getCount is only read after moveToFirst succeeds, so no match yields 0.
			count = cursor.getCount();
		}
		cursor.close();
		return count;
	}
    /**
     * Returns the highest attempt id among the given section ids for one test and test book.
     */
    public final int getMaxAttemptIdForSections(int testId, String[] sectionIds, int testBookId)
	{
		int maxId=0;
		String str= "SELECT  MAX(attempt_id) as max_id  FROM creviseWiseReportTable where testId= '" + testId
				+ "' and testBookId='"+testBookId+"' and s_id IN (" + buildPlaceholders(sectionIds.length) + ")";
		Cursor cursor = database.rawQuery(str, sectionIds);
		if (cursor.moveToFirst()) {
			// MAX yields one row, so the loop runs once and keeps that row's value.
			do {
				maxId = cursor.getInt(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return maxId;
	}

	/**
	 * Counts rows for one test, test book and attempt whose section is in the given list and whose
	 * status matches.
	 */
	public final int countRowsForSections(int testId, String[] sectionIds, int attemptId, String status, int testBookId) {
		String str = "SELECT * FROM creviseWiseReportTable where testId= '" + testId
				+ "' and s_id IN (" + buildPlaceholders(sectionIds.length) + ") and status= ? and attempt_id= '" + attemptId + "' and testBookId='"+testBookId+"'";
		// Bind arguments must follow placeholder order: all section ids for the IN list first,
		// then status. For example sections {"4","7"} with "Correct" become {"4","7","Correct"}.
		String[] args = new String[sectionIds.length + 1];
		System.arraycopy(sectionIds, 0, args, 0, sectionIds.length);
		args[sectionIds.length] = String.valueOf(status);
		Cursor cursor = database.rawQuery(str, args);
		int count = 0;
		if (cursor.moveToFirst()) {
			count = cursor.getCount();
		}
		cursor.close();
		return count;
	}

	/**
	 * Inserts one answer row and returns its row id, or -1 when binding fails.
	 */
	public final long insertReport(int tId, int tBId, int sId, int qId, long timeSpend, String yourAns, String qAns, int noAttempts, String qCategory, String qDifficultyLevel, String qHintFileName, double qMarks, String qQuestionFileName, String qSolutionFileName, String keywords, String status, int attemptId, String proficiency, String skill, String pdfFileName)
	{
		try 
		{
			// Integer ids and counts are bound as doubles; the columns' INTEGER affinity stores
			// whole values like 12.0 as the integer 12.
			this.insertStatement.bindDouble(1, tId);
			this.insertStatement.bindDouble(2, tBId);
			this.insertStatement.bindDouble(3, sId);
			this.insertStatement.bindDouble(4, qId);
			this.insertStatement.bindLong(5, timeSpend);
			// bindString rejects a null argument with IllegalArgumentException, which the catch
			// below turns into a -1 result without inserting.
			this.insertStatement.bindString(6, yourAns);
			this.insertStatement.bindString(7, qAns);
			this.insertStatement.bindDouble(8, noAttempts);
			this.insertStatement.bindString(9, qCategory);
			this.insertStatement.bindString(10, qDifficultyLevel);
			this.insertStatement.bindString(11, qHintFileName);
			this.insertStatement.bindDouble(12, qMarks);
			this.insertStatement.bindString(13, qQuestionFileName);
			this.insertStatement.bindString(14, qSolutionFileName);
			this.insertStatement.bindString(15, keywords);
			this.insertStatement.bindString(16, status);
			this.insertStatement.bindDouble(17, attemptId);
			this.insertStatement.bindString(18, proficiency);
			this.insertStatement.bindString(19, skill);
			this.insertStatement.bindString(20, pdfFileName);
			
		} 
		catch (Exception localException)
		{
			localException.printStackTrace();
			return -1L;
		}
		// Execution sits outside the try, so database errors such as a duplicate of the five
		// primary key columns reach the caller as exceptions instead of -1.
		return this.insertStatement.executeInsert();
	}
	
	/**
	 * Builds an AnswerItem for one question of one test attempt, or returns null when no row
	 * matches.
	 */
	public final AnswerItem getReportItem(int testId, int attemptId, String qId)
	{
		AnswerItem item = null;
		// The query does not filter by section or test book, so several rows can match; the loop
		// keeps only the last one read.
		String ReportSelectQuery = "SELECT q_questionFileName,q_solutionFileName,your_ans,q_answer,status,time_spent,q_id,q_marks,pdffilename FROM creviseWiseReportTable where testId='"+ testId + "' and attempt_id='" + attemptId + "' and q_id=?";
		SQLiteDatabase database = this.database;
		Cursor cursor = database.rawQuery(ReportSelectQuery, new String[]{String.valueOf(qId)});
		if (cursor.moveToFirst()) 
		{
			do 
			{
				item = new AnswerItem();

				item.setQuestionFileName(cursor.getString(cursor.getColumnIndex("q_questionFileName")));
				item.setSolutionFileName(cursor.getString(cursor.getColumnIndex("q_solutionFileName")));
				item.setAnswer(cursor.getString(cursor.getColumnIndex("q_answer")));
				item.setYourAnswer(cursor.getString(cursor.getColumnIndex("your_ans")));
				item.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				item.setTimeSpent(cursor.getLong(cursor.getColumnIndex("time_spent")));
				item.setQuestionId(cursor.getInt(cursor.getColumnIndex("q_id")));
				item.setMarks(cursor.getDouble(cursor.getColumnIndex("q_marks")));
				item.setPdfFileName(cursor.getString(cursor.getColumnIndex("pdffilename")));

			} 
			while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) 
		{
			cursor.close();
		}
		return item;
	}
	/**
	 * Returns the status text stored for one question, or an empty string if none is found.
	 */
	public final String getLatestStatus(int testId, int qId, int attemptId)
	{
		String qid="";
		String str = "";
		// When AppConfig.isDarkMode is set, the attempt filter is dropped, so every attempt of the
		// question matches and the last row read supplies the result.
		if(AppConfig.isDarkMode)
			str = "SELECT status FROM creviseWiseReportTable where testId= '" + testId
			+ "' and q_id= '" + qId + "'";
		else
			str = "SELECT status FROM creviseWiseReportTable where testId= '" + testId
			+ "' and q_id= '" + qId + "' and attempt_id= '" + attemptId + "'";
		Cursor cursor = database.rawQuery(str, new String[0]);
		if (cursor.moveToFirst()) 
		{
			do 
			{
				qid = cursor.getString(cursor.getColumnIndex("status"));
			} 
			while (cursor.moveToNext());
		}
		cursor.close();
		return qid;
	}
	/**
	 * Lists each distinct test id recorded under a test book, converted to decimal strings.
	 */
	public final ArrayList getTestIds(int testBookId)
	{
		ArrayList localArrayList = new ArrayList();
		String reportSelectQuery = "SELECT DISTINCT testId FROM creviseWiseReportTable where testBookId='"+testBookId+"'";
		SQLiteDatabase sQLiteDatabase = this.database;
		Cursor cursor = sQLiteDatabase.rawQuery(reportSelectQuery, new String[0]);
		if (cursor.moveToFirst()) 
		{
			do 
			{
				String str = String.valueOf(cursor.getInt(cursor.getColumnIndex("testId")));
				localArrayList.add(str);
			} 
			while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) 
		{
			cursor.close();
		}
		return localArrayList;
	}

	/**
	 * Loads every answered question of one test attempt as AnswerItems, sorted by q_hintFileName.
	 */
	public final Vector getReportItems(int testId, int attemptId)
	{
		AnswerItem item = null;
		Vector localVector = new Vector();
		String ReportSelectQuery = "SELECT s_id,q_questionFileName,q_solutionFileName,your_ans,q_answer,status,time_spent,q_id,q_marks FROM creviseWiseReportTable where testId='"
				+ testId + "' and attempt_id='" + attemptId +"' ORDER BY q_hintFileName";
		System.out.println("query   "+ReportSelectQuery);
		SQLiteDatabase database = this.database;
		Cursor cursor = database.rawQuery(ReportSelectQuery, null);
		if (cursor.moveToFirst()) 
		{
			do 
			{
				item = new AnswerItem();
				item.setTestId(testId);
				// s_id is read as text and parsed, so a NULL section value would make parseInt
				// throw.
				item.setSectionId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("s_id"))));
				item.setQuestionFileName(cursor.getString(cursor.getColumnIndex("q_questionFileName")));
				item.setSolutionFileName(cursor.getString(cursor.getColumnIndex("q_solutionFileName")));
				item.setAnswer(cursor.getString(cursor.getColumnIndex("q_answer")));
				item.setYourAnswer(cursor.getString(cursor.getColumnIndex("your_ans")));
				item.setStatus(cursor.getString(cursor.getColumnIndex("status")));
				item.setTimeSpent(cursor.getLong(cursor.getColumnIndex("time_spent")));
				item.setQuestionId(cursor.getInt(cursor.getColumnIndex("q_id")));
				item.setMarks(cursor.getDouble(cursor.getColumnIndex("q_marks")));
				localVector.add(item);
			} 
			while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) 
		{
			cursor.close();
		}
		return localVector;
	}

	/**
	 * Only the correct and given answers are copied into each item; the other AnswerItem fields
	 * keep their defaults.
	 */
	public final Vector getReportItemsByTestBook(String testBookId)
	{
		AnswerItem item = null;
		Vector localVector = new Vector();
		// The test book id is passed as a bound string argument rather than inlined.
		Cursor cursor = database.query("creviseWiseReportTable", null, "testBookId=?", new String[]{testBookId}, null, null, null);
		if (cursor.moveToFirst())
		{
			do
			{
				item = new AnswerItem();
				item.setAnswer(cursor.getString(cursor.getColumnIndex("q_answer")));
				item.setYourAnswer(cursor.getString(cursor.getColumnIndex("your_ans")));
				localVector.add(item);
			}
			while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed())
		{
			cursor.close();
		}
		return localVector;
	}
	/**
	 * Reports whether a row exists for the test, section, question and attempt; testBookId is not
	 * part of this check although it is part of the primary key.
	 */
	public final boolean hasReport(int testId, int sId, int qId, int attemptId)
	{
		String str = "SELECT * FROM creviseWiseReportTable where testId= '" + testId
				+ "' and s_id= '" + sId + "' and q_id= '" + qId + "' and attempt_id= '" + attemptId + "'";
		Cursor cursor = this.database.rawQuery(str, new String[0]);
		boolean itemAlreadyExists = false;
		int i = cursor.getCount();
		if (i > 0) 
			itemAlreadyExists = true;
		cursor.close();
		return itemAlreadyExists;
	}
	
	/**
	 * Overwrites time, given answer, attempt count and status of the matching rows and returns
	 * true if at least one row changed.
	 */
	public final boolean updateReport(int tId, int sId, int qId, int attemptId, long timespent, String yourAns, int noAttempts, String status)
	{
		ContentValues cv = new ContentValues();
		cv.put("time_spent", Long.valueOf(timespent));
		cv.put("your_ans", yourAns);
		cv.put("no_of_attempts", noAttempts);
		cv.put("status", status);
		
		// Values are inlined unquoted, so they compare as integers against the INTEGER columns;
		// the match ignores testBookId, so rows from different test books with the same four ids
		// are all updated.
		String updateWhere = "testId="+tId+" and s_id="+sId+" and q_id="+qId+" and attempt_id="+attemptId;
		String str = "creviseWiseReportTable";
		SQLiteDatabase sQLiteDatabase2 = this.database;
		boolean updated = false;
		int updates = sQLiteDatabase2.update(str, cv, updateWhere, null);
		if (updates > 0) 
			updated = true;
		return updated;
	}

	/**
	 * Returns the stored attempt count for one question of a test attempt, or 0 when no row
	 * matches.
	 */
	public final int getNoOfAttempts(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		String str = "SELECT no_of_attempts FROM creviseWiseReportTable where testId= '" + paramInt1
				+ "' and s_id= '" + paramInt2 + "' and q_id= '" + paramInt3 + "' and attempt_id= '" + paramInt4 + "'";
		SQLiteDatabase sQLiteDatabase = this.database;
		Cursor cursor = sQLiteDatabase.rawQuery(str, new String[0]);
		int noAttempts = 0;
		if (cursor.moveToFirst()) {
			do {
				noAttempts = cursor.getInt(cursor.getColumnIndex("no_of_attempts"));
			} 
			while (cursor.moveToNext());
		}
		cursor.close();
		return noAttempts;
	}
	
	/**
	 * Counts rows for a test id and attempt id with the given status, using bound parameters for
	 * all three values.
	 */
	public final int countRowsWithStatus(int paramInt1, int paramInt2, String status)
	{
		Cursor cursor = database.query("creviseWiseReportTable", new String[]{"status"}, "testId=? and attempt_id=? and status=?",
				new String[] { String.valueOf(paramInt1), String.valueOf(paramInt2), status }, null, null, null);
		// getCount is taken directly, so an empty result gives 0 without moving the cursor.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Lists every distinct test id in the table as decimal strings, in whatever order SQLite
	 * returns them.
	 */
	public final ArrayList getAllTestIds()
	{
		ArrayList localArrayList = new ArrayList();
		String reportSelectQuery = "SELECT DISTINCT testId FROM creviseWiseReportTable";
		SQLiteDatabase sQLiteDatabase = this.database;
		Cursor cursor = sQLiteDatabase.rawQuery(reportSelectQuery, new String[0]);
		if (cursor.moveToFirst()) 
		{
			do 
			{
				String str = String.valueOf(cursor.getInt(cursor.getColumnIndex("testId")));
				localArrayList.add(str);
			} 
			while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) 
		{
			cursor.close();
		}
		return localArrayList;
	}
	
    /**
     * Lists the distinct attempt ids recorded for one test id, as decimal strings.
     */
    public final ArrayList getAttemptIds(int paramInt)
    {
	    String str = "";
	      int attemptId = 0;
	      ArrayList localArrayList = new ArrayList();
	      str= "SELECT  DISTINCT attempt_id  FROM creviseWiseReportTable where testId= '" + paramInt +"'";
	      SQLiteDatabase sQLiteDatabase = this.database;
	      Cursor cursor = sQLiteDatabase.rawQuery(str, null);
	      if (cursor.moveToFirst()) 
	      {
	        do 
	        {
	          attemptId = cursor.getInt(0);
	          String str2 = String.valueOf(attemptId);
	          localArrayList.add(str2);
	        } 
	        while (cursor.moveToNext());
	      }
	      cursor.close();
      return localArrayList;
    }
    
    /**
     * Returns one AnswerItem per row of a test attempt, populated only with time spent and attempt
     * count.
     */
    public final Vector getTimeSpentItems(int testId, int paramInt2)
    {
	    AnswerItem localAnswerItem = null;
	    Vector localVector = new Vector();
	    SQLiteDatabase sQLiteDatabase = this.database;
	    String str = "creviseWiseReportTable";
	    String[] arrayOfString2 = null;
	    String[] arrayOfString1 = new String[2];
	    arrayOfString1[0] = String.valueOf(testId);
	    arrayOfString1[1] = String.valueOf(paramInt2);
	    // A null column array selects all columns, which getColumnIndex then looks up by name.
	    Cursor cursor = sQLiteDatabase.query(str, arrayOfString2, "testId=? and attempt_id=?", arrayOfString1, null, null, null);
	    if (cursor.moveToFirst()) 
	    {
	      do 
	      {
	        localAnswerItem = new AnswerItem();
	        String str2 = "time_spent";
	        Long localLong = Long.valueOf(cursor.getLong(cursor.getColumnIndex(str2)));
	        localAnswerItem.setTimeSpent(localLong.longValue());
	        str2 = "no_of_attempts";
	        int noOfAttempts = cursor.getInt(cursor.getColumnIndex(str2));
	        localAnswerItem.setNoOfAttempts(noOfAttempts);
	        localVector.add(localAnswerItem);
	      } 
	      while (cursor.moveToNext());
	    }
	    if (cursor != null) 
	    {
	      boolean isClosed = cursor.isClosed();
	      if (!isClosed) 
	      {
	        cursor.close();
	      }
	    }
      return localVector;
    }
    
	/**
	 * Returns the stored time spent for one question of a test attempt, or 0 when no row matches.
	 */
	public final long getTimeSpent(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	{
		String str = "SELECT time_spent FROM creviseWiseReportTable where testId= '" + paramInt1
				+ "' and s_id= '" + paramInt2 + "' and q_id= '" + paramInt3 + "' and attempt_id= '" + paramInt4 + "'";
		SQLiteDatabase sQLiteDatabase = this.database;
		Cursor cursor = sQLiteDatabase.rawQuery(str, new String[0]);
		long timeSpend = 0L;
		if (cursor.moveToFirst()) 
		{
			do 
			{
				timeSpend = cursor.getLong(cursor.getColumnIndex("time_spent"));
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		return timeSpend;
	}

    /**
     * Lists every distinct test book id as decimal strings.
     */
    public final ArrayList getTestBookIds()
    {
		ArrayList testBookIds = new ArrayList();
		String reportSelectQuery = "SELECT DISTINCT testBookId FROM creviseWiseReportTable";
		SQLiteDatabase sQLiteDatabase = this.database;
		Cursor cursor = sQLiteDatabase.rawQuery(reportSelectQuery, new String[0]);
		if (cursor.moveToFirst()) {
			do {
				int testBookId = cursor.getInt(cursor.getColumnIndex("testBookId"));
				testBookIds.add(String.valueOf(testBookId));
			}
			while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return testBookIds;
    }
    /**
     * Returns the given answer stored for one question of a test attempt, or an empty string when
     * no row matches.
     */
    public final String getYourAnswer(int testId, int sectionId, int questionId, int attemptId)
    {
    	String str= "SELECT your_ans FROM creviseWiseReportTable where testId= '" + testId
		+ "' and s_id= '" + sectionId + "' and q_id= '" + questionId + "' and attempt_id= '" + attemptId + "'";
		String s = "";
		Cursor cursor = database.rawQuery(str, new String[0]);
		if (cursor.moveToFirst()) 
		{
			do 
			{
				s = cursor.getString(cursor.getColumnIndex("your_ans"));
			} 
			while (cursor.moveToNext());
		}
		cursor.close();
	  return s;
    }
	/**
	 * Returns distinct test book ids as a String array sized from the cursor's row count, so each
	 * slot is filled once.
	 */
	public final String[] getTestBookIdArray()
	{
		Cursor cursor;
		String str2;

		String[] strArr = null;
		int i = 0;
		try
		{
			cursor = database.rawQuery("Select DISTINCT testBookId FROM creviseWiseReportTable", null);
			int size = cursor.getCount();
			strArr = new String[size];
			if (cursor.moveToFirst()) {
				do {
					str2 = String.valueOf(cursor.getInt(cursor.getColumnIndex("testBookId")));
					strArr[i] = str2;
					i++;
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strArr;
	}

	/**
	 * Returns the stored status for one question of a test attempt, or an empty string when no row
	 * matches.
	 */
	public final String getQuestionStatus(int testId, int subjectId, int questionId, int attemptId)
	{
		String s = "SELECT status FROM creviseWiseReportTable where testId= '" + testId
				+ "' and s_id= '" + subjectId + "' and q_id= '" + questionId + "' and attempt_id= '" + attemptId + "'";
		Cursor c = database.rawQuery(s, new String[0]);
		String status = "";
		if (c.moveToFirst()) {
			do {
				status = c.getString(c.getColumnIndex("status"));
			}
			while (c.moveToNext());
		}
		c.close();
		return status;
	}
}
