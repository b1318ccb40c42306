/*
 * Keeps one profile row per user name in reviseWiseUserProfileTable. The row holds counters for
 * tests, questions, right, wrong and unattempted answers, points, badges and time spent, plus a
 * comma-joined list of result ids. insertUser must create the row first. Every other writer reads
 * the current values with a SELECT on userName, changes them in Java and writes them back with an
 * update filtered on the same name. Such a writer returns false when no row matched. Counters are
 * written as doubles, read with getDouble, and cast to int.
 */
package com.alberix.revise.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class UserProfileDao
{
	private SQLiteDatabase database;
	private Context context;
	private SQLiteStatement insertStatement;

	public UserProfileDao(Context context)
	{
		this.context = context;
		UserProfileDbHelper dbHelper = new UserProfileDbHelper(this.context);
		// Opening the writable database creates the table on first use, and runs the helper's
		// onUpgrade when the stored version is below 21.
		database = dbHelper.getWritableDatabase();
		insertStatement = database.compileStatement("insert into reviseWiseUserProfileTable(userName , totalTestsAttempted, totalQuestionsAttempted,points, badges, numberOfRightAnswers , numberOfWrongAnswers , numberOfUnattemptedQuestions, totalTimeSpent , resultIds ) values (?,?,?,?,?,?,?,?,? ,?)");
	}
	
	public final long insertUser(String userName, String resultIds)
	{
		try
		{
			// Every counter starts at 0.0. A null userName or resultIds makes bindString throw,
			// and the method then returns -1 without inserting.
			insertStatement.bindString(1, userName);
			insertStatement.bindDouble(2, 0.0D);
			insertStatement.bindDouble(3, 0.0D);
			insertStatement.bindDouble(4, 0.0D);
			insertStatement.bindDouble(5, 0.0D);
			insertStatement.bindDouble(6, 0.0D);
			insertStatement.bindDouble(7, 0.0D);
			insertStatement.bindDouble(8, 0.0D);
			insertStatement.bindDouble(9, 0.0D);
			insertStatement.bindString(10, resultIds);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return -1;
		}
		
		return this.insertStatement.executeInsert();
	}
	
	public final String getResultIds(String userName)
	{
		Cursor cursor = null;
		String resultIds = "";
			try
			{
				String _SQL = "SELECT resultIds FROM reviseWiseUserProfileTable WHERE userName=?";
				
				// With no row the empty string comes back; with several rows the last one read
				// wins. A NULL resultIds column yields null, and an exception returns whatever was
				// read before it.
				cursor = this.database.rawQuery(_SQL, new String[] { String.valueOf(userName) });
				if (cursor.moveToFirst())
				{
					do
					{
						resultIds = cursor.getString(cursor.getColumnIndex("resultIds"));
					} 
					while (cursor.moveToNext());
				}
			}
			catch (Exception e)
			{
				return resultIds;
			}
			
			try
			{
				if ((cursor != null) && (!cursor.isClosed()))
				{
					cursor.close();
				}
			}
			catch (Exception e)
			{}
		
		return resultIds;
	}
	
	public final boolean recordTestResult(int tempRightAnswers, int tempWrongAnswers, int tempUnattemptedQuestions, int tempTimeSpent, String userName)
	{
		Cursor cursor;
		int rightAnswers = 0;
		int wrongAnswers = 0;
		int unattemptedQuestions = 0;
		int points = 0;
		int newPoints = 0;
		int badges = 0;
		int timeSpent = 0;
		String _SQL = "SELECT numberOfRightAnswers , numberOfWrongAnswers ,numberOfUnattemptedQuestions,points,badges,totalTimeSpent FROM reviseWiseUserProfileTable WHERE userName=?";
		
		// For a missing user every stored value stays 0 and the final update matches no row, so
		// the method returns false.
		cursor = this.database.rawQuery(_SQL, new String[] { String.valueOf(userName) });
		if (cursor.moveToFirst())
		{
			do
			{
				// The int cast drops any fraction from the double value that getDouble returns.
				rightAnswers = (int)cursor.getDouble(cursor.getColumnIndex("numberOfRightAnswers"));
				wrongAnswers = (int)cursor.getDouble(cursor.getColumnIndex("numberOfWrongAnswers"));
				unattemptedQuestions = (int)cursor.getDouble(cursor.getColumnIndex("numberOfUnattemptedQuestions"));
				points = (int)cursor.getDouble(cursor.getColumnIndex("points"));
				badges = (int)cursor.getDouble(cursor.getColumnIndex("badges"));
				timeSpent = (int)cursor.getDouble(cursor.getColumnIndex("totalTimeSpent"));
			} 
			while (cursor.moveToNext());
		}
		
		if ((cursor != null) && (!cursor.isClosed()))
		{
			cursor.close();
		}
	
		// Each right answer earns 5 points, and badges are recomputed from the new total rather
		// than added. For example, 4990 stored points plus 3 right answers gives 5005, and badges
		// becomes 5005 / 5000 = 1.
		newPoints = points + tempRightAnswers * 5;
		badges = newPoints / 5000;

		ContentValues newValues = new ContentValues();
		    
		// Answer counts and time spent are added to the stored totals. The test and question
		// totals are not changed here; recordQuestionsAttempted changes them.
		newValues.put("numberOfRightAnswers", rightAnswers + tempRightAnswers);
		newValues.put("numberOfWrongAnswers", wrongAnswers + tempWrongAnswers);
		newValues.put("numberOfUnattemptedQuestions", unattemptedQuestions + tempUnattemptedQuestions);
		newValues.put("points", newPoints);
		newValues.put("badges", badges);
		newValues.put("totalTimeSpent", timeSpent + tempTimeSpent);
		    
		return this.database.update("reviseWiseUserProfileTable", newValues, "userName=?", new String[] { String.valueOf(userName) }) > 0;
	}
	
	public final boolean recordQuestionsAttempted(int tempQuestionsAttempted, String userName)
	{
		Cursor cursor;	
		int totalTestsAttempted = 0;
		String _SQL = "SELECT totalTestsAttempted FROM reviseWiseUserProfileTable WHERE userName=?";
		
		cursor = this.database.rawQuery(_SQL, new String[] { String.valueOf(userName) });
		if (cursor.moveToFirst())
		{
			do
			{
				// The null check keeps a NULL column at the starting value of 0.
				if(cursor.getString(cursor.getColumnIndex("totalTestsAttempted"))!=null)
				{
					totalTestsAttempted =(int)cursor.getDouble(cursor.getColumnIndex("totalTestsAttempted"));
				}
			} 
			while (cursor.moveToNext());
		}
		
		if ((cursor != null) && (!cursor.isClosed()))
		{
			cursor.close();
		}
	
		int totalQuestionsAttempted = 0;
		String _SQL2 = "SELECT totalQuestionsAttempted FROM reviseWiseUserProfileTable WHERE userName=?";
		cursor = this.database.rawQuery(_SQL2, new String[] { String.valueOf(userName) });
		// A second query on the same name reads the question total, with the same NULL check.
		if (cursor.moveToFirst())
		{
			do
			{			
				if(cursor.getString(cursor.getColumnIndex("totalQuestionsAttempted"))!=null)
				{
					totalQuestionsAttempted  = (int)cursor.getDouble(cursor.getColumnIndex("totalQuestionsAttempted"));
				}
			} 
			while (cursor.moveToNext());
		}
		
		if ((cursor != null) && (!cursor.isClosed()))
		{
			cursor.close();
		}
		    
		ContentValues newValues = new ContentValues();
		    
		// Each call counts as one more test and adds the given number of questions. A row with 3
		// tests and 40 questions, called with 10, becomes 4 tests and 50 questions.
		newValues.put("totalTestsAttempted", totalTestsAttempted+1);
		
		newValues.put("totalQuestionsAttempted", tempQuestionsAttempted + totalQuestionsAttempted);

		    
		return this.database.update("reviseWiseUserProfileTable", newValues, "userName=?", new String[] { String.valueOf(userName) }) > 0;
	}
	
	public final UserProfile getProfile(String userName)
	{
		Cursor cursor = null;
		UserProfile userProfile = new UserProfile();
		try
		{
			String _SQL = "SELECT * FROM reviseWiseUserProfileTable WHERE userName=?";
			// Any exception is swallowed and the profile is returned as filled so far. With no
			// matching row every field keeps its default.
			cursor = this.database.rawQuery(_SQL, new String[] { String.valueOf(userName) });
			if (cursor.moveToFirst())
			{
				do
				{
					// Only the named columns are copied. resultIds is not read, since UserProfile
					// has no setter for it.
					userProfile.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
					
					userProfile.setRightAnswers(cursor.getInt(cursor.getColumnIndex("numberOfRightAnswers")));
					
					userProfile.setWrongAnswers(cursor.getInt(cursor.getColumnIndex("numberOfWrongAnswers")));
					
					userProfile.setWrongAnswers(cursor.getInt(cursor.getColumnIndex("numberOfWrongAnswers")));
					
					userProfile.setUnattemptedQuestions(cursor.getInt(cursor.getColumnIndex("numberOfUnattemptedQuestions")));
					
					userProfile.setTotalQuestionsAttempted(cursor.getInt(cursor.getColumnIndex("totalQuestionsAttempted")));
					
					userProfile.setTotalTestsAttempted(cursor.getInt(cursor.getColumnIndex("totalTestsAttempted")));
					
					userProfile.setPoints(cursor.getInt(cursor.getColumnIndex("points")));
					
					userProfile.setBadges(cursor.getInt(cursor.getColumnIndex("badges")));
					
					userProfile.setTotalTimeSpent(cursor.getInt(cursor.getColumnIndex("totalTimeSpent")));
				} 
				while (cursor.moveToNext());
			}
			
			if ((cursor != null) && (!cursor.isClosed()))
			{
				cursor.close();
			}
		}
		catch (Exception e)
		{
		}
		
		return userProfile;
	}
	
	/**
	 * Adds one result id to the user's comma-joined list and returns whether a row was updated.
	 */
	public final boolean appendResultId(String Id, String userName)
	{
			String resultIds= "";
			Cursor cursor;	
			String _SQL = "SELECT resultIds FROM reviseWiseUserProfileTable WHERE userName=?";
			
			cursor = this.database.rawQuery(_SQL, new String[] { String.valueOf(userName) });
			if (cursor.moveToFirst())
			{
				do
				{
					// A NULL column is treated as an empty list.
					if(cursor.getString(cursor.getColumnIndex("resultIds"))!=null )
					{
						resultIds = cursor.getString(cursor.getColumnIndex("resultIds"));
					}	
				} 
				while (cursor.moveToNext());
			}
			
			if ((cursor != null) && (!cursor.isClosed()))
			{
				cursor.close();
			}
		
			ContentValues newValues = new ContentValues();
			// The new id is always preceded by a comma. Starting from an empty list, appending 7
			// stores ",7", and appending 9 next stores ",7,9".
			newValues.put("resultIds", resultIds + "," + Id);
			return database.update("reviseWiseUserProfileTable", newValues, "userName=?", new String[] { String.valueOf(userName) }) > 0;
	}
	
	public final boolean hasUser(String userName)
	{	
		String _SQL = "SELECT * FROM reviseWiseUserProfileTable WHERE userName=?";
		Cursor cursor = database.rawQuery(_SQL, new String[] { String.valueOf(userName) });
		// True when at least one row has this name, however many there are.
		int count = cursor.getCount();
		cursor.close();
		
		if (count > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public final boolean hasResults(String userName)
	{	
		String _SQL = "SELECT resultIds FROM reviseWiseUserProfileTable WHERE userName=?";
		Cursor cursor = database.rawQuery(_SQL, new String[] { String.valueOf(userName) });
		// Counts matching rows, not non-null values. A user whose resultIds is NULL still gives
		// true, and only a missing user gives false.
		int count = cursor.getCount();
		cursor.close();
		
		if (count > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	//Updates Right Answers
	public final boolean incrementRightAnswers(String userName)
	{	
		String _SQL = "SELECT numberOfRightAnswers   ,totalQuestionsAttempted,points,badges  FROM reviseWiseUserProfileTable WHERE userName=?";
		Cursor cursor;
		int numberOfRightAnswers = 0;
		int points = 0;
		int totalQuestionsAttempted = 0;
		int badges = 0;

		cursor = this.database.rawQuery(_SQL, new String[] { String.valueOf(userName) });
		if (cursor.moveToFirst())
		{
			do
			{
				numberOfRightAnswers = (int)cursor.getDouble(cursor.getColumnIndex("numberOfRightAnswers"));
				totalQuestionsAttempted = (int)cursor.getDouble(cursor.getColumnIndex("totalQuestionsAttempted"));
				points = (int)cursor.getDouble(cursor.getColumnIndex("points"));
				badges = (int)cursor.getDouble(cursor.getColumnIndex("badges"));
			} 
			while (cursor.moveToNext());
		}
		
		if ((cursor != null) && (!cursor.isClosed()))
		{
			cursor.close();
		}
		
		numberOfRightAnswers = ++numberOfRightAnswers;
		// Points are rebuilt from the right-answer count alone, so the stored points value is
		// replaced, including whatever recordTestResult added. For example, 999 right answers
		// become 1000, giving 5000 points and 1 badge.
		points = numberOfRightAnswers * 5;
		badges = points / 5000;
		    
		ContentValues newValues = new ContentValues();
		    
		newValues.put("numberOfRightAnswers", numberOfRightAnswers);
		// Pre-increment, so the stored question total is the old value plus one.
		newValues.put("totalQuestionsAttempted", ++totalQuestionsAttempted);
		newValues.put("points", points);
		newValues.put("badges", badges);

		return this.database.update("reviseWiseUserProfileTable", newValues, "userName=?", new String[] { String.valueOf(userName) }) > 0;
	}
	
	//Updates Wrong Answers
	public final boolean incrementWrongAnswers(String userName)
	{	
		String _SQL = "SELECT   numberOfWrongAnswers   ,totalQuestionsAttempted FROM reviseWiseUserProfileTable WHERE userName=?";
		Cursor cursor;
		int wrongAnswers = 0;
		int totalQuestionsAttempted = 0;

		cursor = this.database.rawQuery(_SQL, new String[] { String.valueOf(userName) });
		if (cursor.moveToFirst())
		{
			do
			{
				wrongAnswers = (int)cursor.getDouble(cursor.getColumnIndex("numberOfWrongAnswers"));
				totalQuestionsAttempted = (int)cursor.getDouble(cursor.getColumnIndex("totalQuestionsAttempted"));
			} 
			while (cursor.moveToNext());
		}
		
		if ((cursor != null) && (!cursor.isClosed()))
		{
			cursor.close();
		}
		   
		ContentValues newValues = new ContentValues();
		
		// Adds one to the wrong-answer count and one to totalQuestionsAttempted; points and badges
		// stay as stored.
		newValues.put("numberOfWrongAnswers", ++wrongAnswers);
		newValues.put("totalQuestionsAttempted", ++totalQuestionsAttempted);

		return this.database.update("reviseWiseUserProfileTable", newValues, "userName=?", new String[] { String.valueOf(userName) }) > 0;
	}
	
	//Updates Unattempted Questions
	public final boolean incrementUnattemptedQuestions(String userName)
	{	
		String _SQL = "SELECT  numberOfUnattemptedQuestions  ,totalQuestionsAttempted FROM reviseWiseUserProfileTable WHERE userName=?";
		Cursor cursor;
		int unattemptedQuestions = 0;
		int totalQuestionsAttempted = 0;

		cursor = this.database.rawQuery(_SQL, new String[] { String.valueOf(userName) });
		if (cursor.moveToFirst())
		{
			do
			{
				unattemptedQuestions = (int)cursor.getDouble(cursor.getColumnIndex("numberOfUnattemptedQuestions"));
				totalQuestionsAttempted = (int)cursor.getDouble(cursor.getColumnIndex("totalQuestionsAttempted"));
			} 
			while (cursor.moveToNext());
		}
		
		if ((cursor != null) && (!cursor.isClosed()))
		{
			cursor.close();
		}
		    
		ContentValues newValues = new ContentValues();
		   
		// A skipped question still adds one to totalQuestionsAttempted, as in
		// incrementWrongAnswers.
		newValues.put("numberOfUnattemptedQuestions", ++unattemptedQuestions);
		newValues.put("totalQuestionsAttempted", ++totalQuestionsAttempted);

		return this.database.update("reviseWiseUserProfileTable", newValues, "userName=?", new String[] { String.valueOf(userName) }) > 0;
	}
	
}
