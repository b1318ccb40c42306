/*
 * Stores flagged questions and reads them back for browsing by test book category, test, section
 * and title. The constructor opens a writable database through FlagDbHelper and compiles one
 * insert statement that insertFlag rebinds on each call. insertFlag sends every string through
 * bindText so nulls become SQL NULL. deleteQuestion removes a row by its full key. Each read
 * method runs its own query and fills new Question objects with only the columns it selected;
 * unmatched lookups return an empty list, -1 or 0.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.database.model.Question;

import java.util.ArrayList;

public final class ReviseFlagStore {
	/**
	 * Shared by every insertFlag call. All 20 placeholders are rebound each time, so no value from
	 * an earlier flag remains.
	 */
	private SQLiteStatement insertStatement;
	private SQLiteDatabase database;
	private Context context;
	
	public ReviseFlagStore(Context context){
		this.context = context;
		FlagDbHelper openHelper=new FlagDbHelper(this.context);
		this.database = openHelper.getWritableDatabase();
		String INSERT = "insert into creviseWiseFlagTable" + "(testBookCategory,t_testTitle,s_sectionTitle,testId,s_id,q_answer,q_category,q_difficultyLevel,q_hintFileName,q_id,q_marks,q_questionFileName,q_solutionFileName,q_flag,user_answer,question_title,directionFileName,flag_marker,testBookId,pdffilename) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		this.insertStatement = this.database.compileStatement(INSERT);
	}
	
	/**
	 * Binds the 19 arguments plus a constant q_flag in column order and returns the row id that
	 * executeInsert gives for the new row.
	 */
	public final long insertFlag (String testBookCategory,String t_testTitle,String s_sectionTitle,int testId,int s_id,String q_answer,String q_category,String q_difficultyLevel,String q_hintFileName,int q_id,double q_marks,String q_questionFileName,String q_solutionFileName,String user_answer,String question_title,String directionFileName, String flag_marker,int testBookId,String pdfFileName) {
		try {
			bindText(1,testBookCategory);
			bindText(2,t_testTitle);
			bindText(3,s_sectionTitle);
			// testId, s_id, q_id and testBookId are bound as doubles; INTEGER affinity stores
			// whole values such as 3.0 as the integer 3.
			this.insertStatement.bindDouble(4,testId);
			this.insertStatement.bindDouble(5,s_id);
			bindText (6, q_answer);
			bindText(7,q_category);
			bindText (8, q_difficultyLevel);
			bindText(9,q_hintFileName);
			this.insertStatement.bindDouble(10,q_id);
			// q_marks arrives as a double, so a fractional mark such as 2.5 stays a real value in
			// the INTEGER column, while 2.0 is stored as 2.
			this.insertStatement.bindDouble(11,q_marks);
			bindText (12, q_questionFileName);
			bindText(13,q_solutionFileName);
			// q_flag is always stored as 0
			this.insertStatement.bindDouble(14,0);
			bindText(15,user_answer);
			bindText (16, question_title);
			bindText(17,directionFileName);
			bindText (18, flag_marker);
			this.insertStatement.bindDouble(19,testBookId);
			bindText(20,pdfFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This call is outside the try, so a row with an already used key fails here and the error
		// reaches the caller.
		return this.insertStatement.executeInsert();
	}

	/**
	 * bindString rejects null, so null values are bound as SQL NULL instead of making the insert
	 * fail.
	 */
	private void bindText(int index, String value) {
		if (value == null) {
			this.insertStatement.bindNull(index);
		} else {
			this.insertStatement.bindString(index, value);
		}
	}

	/**
	 * Unflags a question: removes the row insertFlag wrote for it (all four key parts matched).
	 */
	public final void deleteQuestion(int questionId, int testId, int sectionId, int testBookId) {
		// Each key part is passed as a string argument; INTEGER affinity turns "12" into 12 for
		// the comparison. No error occurs when no row matches.
		this.database.delete("creviseWiseFlagTable", "q_id=? AND testId=? AND s_id=? AND testBookId=?",
				new String[] { String.valueOf(questionId), String.valueOf(testId), String.valueOf(sectionId), String.valueOf(testBookId) });
	}
	/**
	 * Returns one Question per distinct testBookCategory, with only that field set. Rows whose
	 * category is NULL add a single entry with a null category.
	 */
	public final ArrayList getTestCategories(){
		ArrayList testCategories=new ArrayList();
		String query="SELECT DISTINCT testBookCategory  FROM creviseWiseFlagTable";
		Cursor cursor=this.database.rawQuery(query, new String[]{});
		if(cursor.moveToFirst()){
			do{
				Question q=new Question();
				q.setTestBookCategory(cursor.getString(cursor.getColumnIndex("testBookCategory")));
				testCategories.add(q);
			}while(cursor.moveToNext());
		}
		
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		return testCategories;
	}


	/**
	 * Returns one Question for each distinct test title and section title pair in the given test
	 * book, with only those two fields set.
	 */
	public final ArrayList getTestsAndSections(int testBookID){
		ArrayList testsAndSections=new ArrayList();
		String query="SELECT DISTINCT t_testTitle,s_sectionTitle FROM creviseWiseFlagTable where testBookId= '"+testBookID+"'";
		Cursor cursor=this.database.rawQuery(query, new String[]{});
		if(cursor.moveToFirst()){
			do{
				Question q=new Question();
				q.setTestTitle(cursor.getString(cursor.getColumnIndex("t_testTitle")));
				q.setSectionTitle(cursor.getString(cursor.getColumnIndex("s_sectionTitle")));
				testsAndSections.add(q);
			}while(cursor.moveToNext());
		}
		
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		return testsAndSections;
	}
	
	
	
	/**
	 * Returns every flagged row for a test, across all sections and test books. testBookCategory,
	 * s_id, q_flag and testBookId are not copied into the Question.
	 */
	public final ArrayList getFlaggedQuestions(int testId){
		ArrayList flaggedQuestions=new ArrayList();
		String query="SELECT * FROM creviseWiseFlagTable where testId= '"+testId+"'";
		Cursor cursor=this.database.rawQuery(query, new String[]{});
		if(cursor.moveToFirst()){
			do{
				Question q=new Question();
				q.setTestId(cursor.getInt(cursor.getColumnIndex("testId")));
				q.setTestTitle(cursor.getString(cursor.getColumnIndex("t_testTitle")));
				q.setSectionTitle(cursor.getString(cursor.getColumnIndex("s_sectionTitle")));
				q.setAnswer(cursor.getString(cursor.getColumnIndex("q_answer")));
				q.setCategory(cursor.getString(cursor.getColumnIndex("q_category")));
				q.setDifficultyLevel(cursor.getString(cursor.getColumnIndex("q_difficultyLevel")));
				q.setHintFileName(cursor.getString(cursor.getColumnIndex("q_hintFileName")));
				q.setQuestionId(cursor.getInt(cursor.getColumnIndex("q_id")));
				q.setMarks(cursor.getInt(cursor.getColumnIndex("q_marks")));
				q.setQuestionFileName(cursor.getString(cursor.getColumnIndex("q_questionFileName")));
				q.setSolutionFileName(cursor.getString(cursor.getColumnIndex("q_solutionFileName")));
				q.setUserAnswer(cursor.getString(cursor.getColumnIndex("user_answer")));
				q.setQuestionTitle(cursor.getString(cursor.getColumnIndex("question_title")));
				q.setDirectionFileName(cursor.getString(cursor.getColumnIndex("directionFileName")));
				q.setFlagMarker(cursor.getString(cursor.getColumnIndex("flag_marker")));
				q.setPdfFileName(cursor.getString(cursor.getColumnIndex("pdffilename")));
				flaggedQuestions.add(q);
			}while(cursor.moveToNext());
		}
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		return flaggedQuestions;
	}
	
	
	/**
	 * Returns -1 when no row matches. Since insertFlag stores q_flag as 0, any row that is found
	 * gives 0. testBookId is not in the condition, so when several test books match, the value
	 * from the last row is kept.
	 */
	public final int getFlag(int testID,int sectionId,int questionId){
		int q_flag=-1;
		String query="SELECT q_flag FROM creviseWiseFlagTable where testId= '"+testID+"' and s_id= '"+sectionId+"' and q_id= '"+questionId+"'";
		Cursor cursor=this.database.rawQuery(query, new String[]{});
		if(cursor.moveToFirst()){
			do{
				q_flag=cursor.getInt(cursor.getColumnIndex("q_flag"));
			}while(cursor.moveToNext());
		}
		
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		
		return q_flag;
	}
	
	/**
	 * Returns 0 when no row has this title. Otherwise it returns the testId of the last matching
	 * row the cursor visits.
	 */
	public final int getTestIdByTitle(String testTitle){
		int testId=0;
		String query="SELECT testId FROM creviseWiseFlagTable where t_testTitle= ?";
		Cursor cursor=this.database.rawQuery(query, new String[]{String.valueOf(testTitle)});
		if(cursor.moveToFirst()){
			do{
				testId=cursor.getInt(cursor.getColumnIndex("testId"));
			}while(cursor.moveToNext());
		}
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		return testId;
	}
	
	
	/**
	 * Returns the distinct section titles that have flagged questions under the given test title,
	 * across every test book, with only sectionTitle set on each Question.
	 */
	public final ArrayList getSectionTitles(String testTitle){
		ArrayList testsAndSections=new ArrayList();
		String query="SELECT DISTINCT s_sectionTitle FROM creviseWiseFlagTable where t_testTitle= ?";
		Cursor cursor=this.database.rawQuery(query, new String[]{String.valueOf(testTitle)});
		if(cursor.moveToFirst()){
			do{
				Question q=new Question();
				q.setSectionTitle(cursor.getString(cursor.getColumnIndex("s_sectionTitle")));
				testsAndSections.add(q);
			}while(cursor.moveToNext());
		}
		
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		return testsAndSections;
	}
	
}
