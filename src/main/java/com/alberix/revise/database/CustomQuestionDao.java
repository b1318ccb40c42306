/*
 * Stores the questions of custom tests in customReviseWiseQuestionTable and reads back the
 * question ids of one test. The constructor opens the writable database through
 * CustomQuestionDbHelper and compiles one insert statement. Each insertQuestion call rebinds and
 * executes that statement, and getQuestionIds runs its own query on the same connection.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CustomQuestionDao
{
	private SQLiteDatabase database;
	private SQLiteStatement insertStatement;
	private Context context;

	public CustomQuestionDao(Context context)
	{
		this.context = context;
		CustomQuestionDbHelper dbHelper = new CustomQuestionDbHelper(this.context);
		database = dbHelper.getWritableDatabase();
		// Twenty-six placeholders, bound by position in insertQuestion, so the order of this
		// column list decides which column each bind index fills.
		insertStatement = database.compileStatement("insert into customReviseWiseQuestionTable(testId,testBookId,s_id,q_id,q_questionFileName,q_answer,q_marks,su_id,ch_id,q_difficultyLevel,q_hintFileName,q_category,q_solutionFileName,keywords,question_title,c_id,tp_id,isImageExist,proficiency,directionFileName,skill,noOfOptions,isQuestionOfPreviousPaper,isMultipleAnswer,s_sectionTitle,serial) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
	}

	public final long insertQuestion(int testId, int testBookId, int s_id, int q_id,String q_questionFileName,  String q_answer,
			double q_marks, String q_difficultyLevel,String q_hintFileName,String q_category, String q_solutionFileName, 
			 String keywords, String question_title, String proficiency, String directionFileName, String skill, String s_sectionTitle, int serial)
	{
		try
		{
			
	// Integer arguments are bound as doubles. Every call shares this one statement, so all 26
	// indexes are bound again each time.
	insertStatement.bindDouble(1, testId);
	insertStatement.bindDouble(2, testBookId);
	insertStatement.bindDouble(3, s_id);
	insertStatement.bindDouble(4, q_id);
	insertStatement.bindString(5, q_questionFileName);
	insertStatement.bindString(6, q_answer);
	insertStatement.bindDouble(7, q_marks);
	
	// su_id and ch_id have no parameter and are stored as 0, as are indexes 16 to 18 and 22 to 24
	// below.
	insertStatement.bindDouble(8, 0);
	insertStatement.bindDouble(9, 0);
	
	insertStatement.bindString(10, q_difficultyLevel);
	insertStatement.bindString(11, q_hintFileName);
	insertStatement.bindString(12, q_category);
	insertStatement.bindString(13, q_solutionFileName);
	
	
	insertStatement.bindString(14, keywords);
	insertStatement.bindString(15, question_title);
	insertStatement.bindDouble(16, 0);
	insertStatement.bindDouble(17, 0);
	insertStatement.bindDouble(18, 0);
	insertStatement.bindString(19, proficiency);
	insertStatement.bindString(20, directionFileName);
	insertStatement.bindString(21, skill);
	insertStatement.bindDouble(22, 0);
	insertStatement.bindDouble(23, 0);
	insertStatement.bindDouble(24, 0);
	insertStatement.bindString(25, s_sectionTitle);
	insertStatement.bindDouble(26, serial);

		}
		catch (Exception e)
		{
			// A bind failure, such as a null string argument, returns -1 without inserting
			// anything.
			e.printStackTrace();
			return -1;
		}
		
		return this.insertStatement.executeInsert();
	}
	
	public final String[] getQuestionIds(int testId)
	{
		List<String> questionIds = new ArrayList<String>();
		
		// testId is an int, so only its decimal digits go inside the quoted literal. An unknown
		// test yields an empty array; otherwise there is one string per row, in cursor order.
		String _SQL = "SELECT  q_id  FROM customReviseWiseQuestionTable where testId= '" +testId+"'";	
		Cursor cursor = database.rawQuery(_SQL, null);
		
		if (cursor.moveToFirst())
		{
			do
			{
				questionIds.add(String.valueOf(cursor.getInt(cursor.getColumnIndex("q_id"))));
			} 
			while (cursor.moveToNext());
		}
		
		cursor.close();
		
		String[] questionIdsArray = new String[questionIds.size()];
		return questionIds.toArray(questionIdsArray);
	}
	
	

}
