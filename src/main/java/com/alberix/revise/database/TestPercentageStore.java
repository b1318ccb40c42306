/*
 * Keeps test percentages in a keyless table. insertPercentage always adds a row, even when the
 * test already has one. updatePercentage rewrites every row for a test, and hasPercentage reports
 * whether any row exists. getPercentages reads the whole table back as text pairs.
 */
package com.alberix.revise.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class TestPercentageStore {
	private SQLiteStatement insertStatement;

	/** Inserts one test percentage row into the percentage table. */
	private static final String INSERT = "insert into "
			+ "reviseWiseTestPercentage"
			+ "(testID, percentage) values (?,?)";

	private SQLiteDatabase database; 
	private Context context;

	public TestPercentageStore(Context context) { 
		this.context = context; 
		PercentageDbHelper dbHelper=new PercentageDbHelper(this.context);
		database=dbHelper.getWritableDatabase(); 
		insertStatement = database.compileStatement(INSERT);
	}

	/**
	 * An exception from binding is only printed. executeInsert still runs, and any failure it
	 * throws reaches the caller.
	 */
	public long insertPercentage(int testID, int percentage)
	{
		try{
			insertStatement.bindLong(1, testID);
			insertStatement.bindLong(2, percentage);

		}catch (Exception e) {
			e.printStackTrace();
		}

		return insertStatement.executeInsert();
	}

	
	/**
	 * Maps each testID to its percentage, both read as strings, in row order. When a test has
	 * several rows, the later value replaces the earlier one, and the key keeps its first
	 * position.
	 */
	public HashMap getPercentages()
	{
		String query;
		HashMap<String, String> hmData=new LinkedHashMap<String, String>();
		query="SELECT * FROM reviseWiseTestPercentage" ;
		Cursor cursor=database.rawQuery(query, null); 
		if (cursor.moveToFirst()) {
			do {
				String percentage = cursor.getString(cursor.getColumnIndex("percentage"));
				String testId = cursor.getString(cursor.getColumnIndex("testID"));
				
				hmData.put(testId, percentage);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return hmData;
	}

	/**
	 * The loop only ever sets result to true, so the answer is whether at least one row came back.
	 */
	public boolean hasPercentage(int testID)
	{
		String query;
		boolean result=false;
		query="SELECT percentage FROM reviseWiseTestPercentage where testID='"+testID+"'" ;
		Cursor cursor=database.rawQuery(query, null); 
		if (cursor.moveToFirst()) {
			do {
				result=true;
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return result;
	}

	/**
	 * Sets the percentage on every row for testID and returns true if any row changed. A test with
	 * no rows returns false and nothing is inserted.
	 */
	public boolean updatePercentage(int testID, int percentage)
	{
		ContentValues contentValues=new ContentValues();
		contentValues.put("testID", testID);
		contentValues.put("percentage", percentage);
		return database.update("reviseWiseTestPercentage", contentValues, "testID="+testID, null) > 0; 
	}

}
