/*
 * Reads and writes the custom test table. The constructor opens a writable database through
 * CustomTestDbHelper and compiles one insert statement, which insertTest reuses for every row.
 * Every method works on the same database handle. The lookups either match one test exactly by
 * testId and testBookId, or match by testId alone, so they can see that test under several test
 * books. Each query builds its own cursor, reads all matching rows and closes it before returning.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.database.model.TestRecord;

import java.util.Vector;

public final class CustomTestStore {
	/**
	 * Compiled once in the constructor. Each insertTest call rebinds all 26 placeholders, so
	 * nothing is carried over from the previous insert.
	 */
	private SQLiteStatement insertStatement;
	private SQLiteDatabase database;
	private Context context;
	
	public CustomTestStore(Context context){
		this.context = context;
		CustomTestDbHelper openHelper=new CustomTestDbHelper(this.context);
		this.database = openHelper.getWritableDatabase();
		// The column order here fixes the placeholder indexes 1 to 26 that insertTest binds to.
		String INSERT = "insert into customReviseWiseTestTable" + "(category,chapters,dateCreation,description,difficultyLevel,testId,isNegativeMarking,noOfQuestions,noOfSections,solutionToBeSubmited,subjects,synopsisFileName,testDuration,testEndDate,testEndTime,testMarks,testStartDate,testStartTime,testTitle,testTypeId,testVersion,isPublished,topics,dateModification,testBookId,testZipFileName) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		this.insertStatement = this.database.compileStatement(INSERT);
	}
	
	/**
	 * Binds the arguments in column order and inserts one row, returning the new row id. A binding
	 * failure, such as a null string passed to bindString, is printed and gives -1. executeInsert
	 * runs outside the try, so its failures reach the caller.
	 */
	public final long insertTest (String category,String chapters,String dateCreation,String description,String difficultyLevel,int testId,int noOfQuestions,String solutionToBeSubmited,String subjects,String synopsisFileName,int testDuration,String testEndDate,String testEndTime,int testMarks,String testStartDate,String testStartTime,String testTitle,String testTypeId,String testVersion,String isPublished,String topics,String dateModification,int testBookId,String testZipFileName) {
		try {
			this.insertStatement.bindString(1,category);
			this.insertStatement.bindString(2,chapters);
			this.insertStatement.bindString(3,dateCreation);
			this.insertStatement.bindString(4,description);
			this.insertStatement.bindString (5, difficultyLevel);
			// Integers are bound as doubles; under the INTEGER column affinity SQLite stores a
			// whole value such as 42.0 as the integer 42.
			this.insertStatement.bindDouble(6,testId);
			// isNegativeMarking is always 0 and noOfSections always 1
			this.insertStatement.bindDouble(7,0);
			this.insertStatement.bindDouble(8,noOfQuestions);
			this.insertStatement.bindDouble(9,1);
			this.insertStatement.bindString(10,solutionToBeSubmited);
			this.insertStatement.bindString(11,subjects);
			this.insertStatement.bindString (12, synopsisFileName);
			// testDuration, testMarks and testBookId below follow the same double-to-integer
			// storage as testId.
			this.insertStatement.bindDouble(13,testDuration);
			this.insertStatement.bindString(14,testEndDate);
			this.insertStatement.bindString(15,testEndTime);
			this.insertStatement.bindDouble(16,testMarks);
			this.insertStatement.bindString (17, testStartDate);
			this.insertStatement.bindString(18,testStartTime);
			this.insertStatement.bindString (19, testTitle);
			this.insertStatement.bindString(20,testTypeId);
			this.insertStatement.bindString (21, testVersion);
			this.insertStatement.bindString(22,isPublished);
			this.insertStatement.bindString (23, topics);
			this.insertStatement.bindString(24,dateModification);
			this.insertStatement.bindDouble(25,testBookId);
			this.insertStatement.bindString (26, testZipFileName);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		// Runs with the values bound above and returns the row id SQLite assigns.
		return this.insertStatement.executeInsert();
	}

	/**
	 * Returns the title of a test whose testId matches the argument, or "" when none does. The
	 * testId is passed as a bound argument rather than concatenated into the SQL.
	 */
	public final String getTestTitle(String testId){
		String testTitle="";
		String query="SELECT testTitle FROM customReviseWiseTestTable WHERE testId=?";
		Cursor cursor=this.database.rawQuery(query, new String[]{String.valueOf(testId)});
		// Rows are read until the last one, so when one testId exists in several test books the
		// title of the last row the cursor visits is returned.
		if(cursor.moveToFirst()){
			do{
				testTitle=cursor.getString(cursor.getColumnIndex("testTitle"));
			}while(cursor.moveToNext());
		}
		
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		return testTitle;
	}
	/**
	 * Returns a Vector of TestRecord objects for one (testId, testBookId) pair. Because that pair
	 * is the primary key, the result holds at most one element. It is empty when no row matches or
	 * when any step throws, since the exception is only printed.
	 */
	public final Vector getTests(int testId, int testBookId) {
		Vector tests = new Vector();
		try {
			// Passing null for the column list selects every column, which the getColumnIndex
			// lookups below rely on.
			Cursor cursor = this.database.query(
				"customReviseWiseTestTable",
				null,
				"testId=? and testBookId=?",
				new String[]{
					String.valueOf(testId),
					String.valueOf(testBookId)
				},
				null,
				null,
				null);
			
			if(cursor.moveToFirst()){
				do{
					TestRecord test=new TestRecord();
					test.setCategory(cursor.getString(cursor.getColumnIndex("category")));
					test.setChapters(cursor.getString(cursor.getColumnIndex("chapters")));
					test.setDateCreation(cursor.getString(cursor.getColumnIndex("dateCreation")));
					test.setDateModification(cursor.getString(cursor.getColumnIndex("dateModification")));
					test.setDescription(cursor.getString(cursor.getColumnIndex("description")));
					test.setDifficultyLevel(cursor.getString(cursor.getColumnIndex("difficultyLevel")));
					test.setTestId(cursor.getInt(cursor.getColumnIndex("testId")));
					test.setIsNegativeMarking(cursor.getInt(cursor.getColumnIndex("isNegativeMarking")));
					test.setNoOfQuestions(cursor.getInt(cursor.getColumnIndex("noOfQuestions")));
					test.setNoOfSections(cursor.getInt(cursor.getColumnIndex("noOfSections")));
					test.setSolutionToBeSubmited(cursor.getString(cursor.getColumnIndex("solutionToBeSubmited")));
					test.setSubjects(cursor.getString(cursor.getColumnIndex("subjects")));
					test.setSynopsisFileName(cursor.getString(cursor.getColumnIndex("synopsisFileName")));
					test.setTestDuration(cursor.getInt(cursor.getColumnIndex("testDuration")));
					test.setTestEndDate(cursor.getString(cursor.getColumnIndex("testEndDate")));
					test.setTestEndTime(cursor.getString(cursor.getColumnIndex("testEndTime")));
					test.setTestMarks(cursor.getInt(cursor.getColumnIndex("testMarks")));
					test.setTestStartDate(cursor.getString(cursor.getColumnIndex("testStartDate")));
					test.setTestStartTime(cursor.getString(cursor.getColumnIndex("testStartTime")));
					test.setTestTitle(cursor.getString(cursor.getColumnIndex("testTitle")));
					test.setTestTypeId(cursor.getInt(cursor.getColumnIndex("testTypeId")));
					test.setTestVersion(cursor.getString(cursor.getColumnIndex("testVersion")));
					test.setTestBookId(cursor.getInt(cursor.getColumnIndex("testBookId")));
					test.setTestZipFileName(cursor.getString(cursor.getColumnIndex("testZipFileName")));
					tests.add(test);
				}while(cursor.moveToNext());
			}
			
			if(cursor!=null && !cursor.isClosed()){
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tests;
	}
	/**
	 * Deletes every row with this testId in all test books, because testBookId is not part of the
	 * condition. Nothing happens when no row matches, and any exception is printed rather than
	 * rethrown.
	 */
	public final void deleteTest(int testId) {
		try {
			this.database.delete(
					"customReviseWiseTestTable",
					"testId=" + testId,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the zip file name for one test in one test book, or "" when no row matches both
	 * values.
	 */
	public final String getTestZipFileName(int testBookId, int testId){
		String testZipName="";
		String query="SELECT testZipFileName FROM customReviseWiseTestTable where testBookId='"+testBookId+"' and testId='"+testId+"'";
		Cursor cursor=this.database.rawQuery(query, new String[]{});
		if(cursor.moveToFirst()){
			do{
				testZipName=cursor.getString(cursor.getColumnIndex("testZipFileName"));
			}while(cursor.moveToNext());
		}
		
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		return testZipName;
	}
	
	/**
	 * True when at least one row has this testId, in any test book. The cursor is only counted,
	 * never read.
	 */
	public final boolean hasTest(int testId){
		boolean hasTest=false;
		String query="SELECT testId FROM customReviseWiseTestTable where testId= '"+testId+"'";
		Cursor cursor=this.database.rawQuery(query, new String[]{});
		if(cursor.getCount()>0)
			hasTest=true;
		
		cursor.close();
		return hasTest;
		
	}
	
	/**
	 * Matches on testId alone. When that test exists in several test books, the name from the last
	 * row visited is returned; the query has no ORDER BY, so which row that is stays unspecified.
	 * Returns "" when nothing matches.
	 */
	public final String getZipFileNameById(int testId){
		String testZipName="";
		String query="SELECT testZipFileName FROM customReviseWiseTestTable where " +
				"    testId='"+testId+"'";
		Cursor cursor=this.database.rawQuery(query, new String[]{});
		if(cursor.moveToFirst()){
			do{
				testZipName=cursor.getString(cursor.getColumnIndex("testZipFileName"));
			}while(cursor.moveToNext());
		}
		
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		
		return testZipName;
	}
	
	
}
