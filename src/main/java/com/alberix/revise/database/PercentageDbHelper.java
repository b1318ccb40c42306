/*
 * Opens the percentage database at version 21 and creates a two-column table with no key, so a
 * testID may appear in many rows. Upgrades change nothing.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class PercentageDbHelper extends SQLiteOpenHelper { 

	PercentageDbHelper(Context context) 
	{ 
		  super(context, "reviseWisePercentageDB", null, 21); 
	} 

	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE reviseWiseTestPercentage (" +
				"testID INTEGER," +
				"percentage INTEGER)");
	} 

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{ 
	} 
}
