/*
 * Opens the SQLite database "reviseWiseLastAttemptedTests" at schema version 21, holding the name,
 * marks obtained, maximum marks and result id of attempted tests. The table has no key, so every
 * insert adds a row. For stored versions 1 to 18, onUpgrade adds the resultId column; other
 * versions leave the table unchanged.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class LastAttemptedDbHelper extends SQLiteOpenHelper {

	LastAttemptedDbHelper(Context context) {
		super(context, "reviseWiseLastAttemptedTests", null, 21);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// The resultId column is already present for new installs, so the ALTER statements below
		// only run on databases created before it existed.
		db.execSQL("CREATE TABLE reviseWiseLastAttemptedTestsTable ( testName TEXT , marksObtained INTEGER, maximumMarks INTEGER , resultId INTEGER )");
	}
 	@Override
	 public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 		switch(oldVersion){
			case 18:		 
				 db.execSQL("ALTER TABLE reviseWiseLastAttemptedTestsTable ADD COLUMN resultId INTEGER");
				 break;
			case 17:
			case 16:
			case 15:
			case 14:
			case 13:
			case 12:
			case 11:
			case 10:
			case 9:
			case 8:
			case 7:
			case 6:
			case 5:
			case 4:
			case 3:
			case 2:
			case 1:
				db.execSQL("ALTER TABLE reviseWiseLastAttemptedTestsTable ADD COLUMN resultId INTEGER");
				break;
		}
	  }
}
