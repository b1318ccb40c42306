/*
 * Keeps running totals across tests in reviseWiseTestTotal. hasTotals reports whether any row
 * exists, insertTestTotal adds a row, updateTotals rewrites every row with new values, and
 * getTotals reads them back. getTotals packs the nine counts into a LayoutBounds object and uses
 * its size, edge and padding setters as slots.
 */
package com.alberix.revise.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.model.LayoutBounds;

public final class TestTotalDao
{
	private SQLiteDatabase database;
	private SQLiteStatement insertStatement;
	private Context context;

	public TestTotalDao(Context context)
	{
		this.context = context;
		TestTotalDbHelper dbHelper = new TestTotalDbHelper(this.context);
		database = dbHelper.getWritableDatabase();
		insertStatement = database.compileStatement("insert into reviseWiseTestTotal(totTestTaken, totQueAttempted, totRightQue, totWrongQue, totUnAttemptedQue, testScore100, testScore80, totalPoints, totalBadges) values (?,?,?,?,?,?,?,?,?)");
	}
	
	public final long insertTestTotal(int QueAttempted, int RightQue, int WrongQue, int UnAttempted, int score100, int score80, int totPoints, int totBadge)
	{
		try
		{
			// totTestTaken is always bound to 1, so the count starts at one test. An exception
			// while binding is only printed, and executeInsert still runs with whatever values are
			// bound.
			insertStatement.bindLong(1, 1);
			insertStatement.bindLong(2, QueAttempted);
			insertStatement.bindLong(3, RightQue);
			insertStatement.bindLong(4, WrongQue);
			insertStatement.bindLong(5, UnAttempted);
			insertStatement.bindLong(6, score100);
			insertStatement.bindLong(7, score80);
			insertStatement.bindLong(8, totPoints);
			insertStatement.bindLong(9, totBadge);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return this.insertStatement.executeInsert();
	}
	
	public final LayoutBounds getTotals()
	{
		LayoutBounds totals = new LayoutBounds();
		Cursor cursor = null;
		try
		{
			// Each row read overwrites the fields, so when there are several rows the last one in
			// cursor order wins. On an empty table the object is returned as its constructor left
			// it.
			cursor = this.database.query("reviseWiseTestTotal", null, null, null, null, null, null);
			if (cursor.moveToFirst())
			{
				do
				{
					// Width holds totTestTaken, height totQueAttempted, left totRightQue, top
					// totWrongQue, right totUnAttemptedQue, bottom testScore100, paddingLeft
					// testScore80, paddingTop totalPoints and paddingRight totalBadges; anything
					// that reads the result must use this same mapping.
					totals.setWidth(cursor.getInt(cursor.getColumnIndex("totTestTaken")));
					totals.setHeight(cursor.getInt(cursor.getColumnIndex("totQueAttempted")));
					totals.setLeft(cursor.getInt(cursor.getColumnIndex("totRightQue")));
					totals.setTop(cursor.getInt(cursor.getColumnIndex("totWrongQue")));
					totals.setRight(cursor.getInt(cursor.getColumnIndex("totUnAttemptedQue")));
					totals.setBottom(cursor.getInt(cursor.getColumnIndex("testScore100")));
					totals.setPaddingLeft(cursor.getInt(cursor.getColumnIndex("testScore80")));
					totals.setPaddingTop(cursor.getInt(cursor.getColumnIndex("totalPoints")));
					totals.setPaddingRight(cursor.getInt(cursor.getColumnIndex("totalBadges")));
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
			e.printStackTrace();
		}
		
		return totals;
	}
	
	public final boolean updateTotals(int totTestTaken, int totalQueAttempted, int totalRightQue, int totalWrongQue, int totalUnattemptedQue, int totTestScore100, int totTestScore80, int totalPoints, int totalBadges)
    {
		ContentValues newValues = new ContentValues();
	    
	    newValues.put("totTestTaken", Integer.valueOf(totTestTaken));
	    newValues.put("totQueAttempted", Integer.valueOf(totalQueAttempted));
	    newValues.put("totRightQue", Integer.valueOf(totalRightQue));
	    newValues.put("totWrongQue", Integer.valueOf(totalWrongQue));
	    newValues.put("totUnAttemptedQue", Integer.valueOf(totalUnattemptedQue));
	    newValues.put("testScore100", Integer.valueOf(totTestScore100));
	    newValues.put("testScore80", Integer.valueOf(totTestScore80));
	    newValues.put("totalPoints", Integer.valueOf(totalPoints));
	    newValues.put("totalBadges", Integer.valueOf(totalBadges));
	    
	    // A null where clause updates every row. The result is true when at least one row changed,
	    // so on an empty table nothing is written and false is returned.
	    return database.update("reviseWiseTestTotal", newValues, null, null) > 0;
    }
	
	public final boolean hasTotals()
	{
		boolean hasUser = false;
		Cursor cursor = null;
		try
		{	
			cursor = this.database.query("reviseWiseTestTotal", null, null, null, null, null, null);
			// The loop only sets the flag, so the result says whether the query returned at least
			// one row. A query exception is printed and gives false.
			if (cursor.moveToFirst())
			{
				do
				{
					hasUser = true;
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
			e.printStackTrace();
		}
		
		return hasUser;
	}
}
