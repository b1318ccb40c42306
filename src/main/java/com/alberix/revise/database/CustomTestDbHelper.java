/*
 * Opens the SQLite database "customReviseWiseTest" at schema version 21 with a single table of
 * custom test descriptions, one row per (testId, testBookId) pair. onCreate creates the table.
 * When the stored version is lower than 21, onUpgrade drops the table with its data and calls
 * onCreate to rebuild it empty.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class CustomTestDbHelper extends SQLiteOpenHelper {

	CustomTestDbHelper(Context context) {
		super(context, "customReviseWiseTest", null, 21);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// The composite key rejects a second row for the same test in the same test book, but the
		// same testId may appear under different testBookId values.
		db.execSQL("CREATE TABLE customReviseWiseTestTable (category TEXT,chapters TEXT,dateCreation TEXT,description TEXT,difficultyLevel TEXT,testId INTEGER,isNegativeMarking INTEGER,noOfQuestions INTEGER,noOfSections INTEGER,solutionToBeSubmited TEXT,subjects TEXT,synopsisFileName TEXT,testDuration INTEGER,testEndDate TEXT,testEndTime TEXT,testMarks INTEGER,testStartDate TEXT,testStartTime TEXT,testTitle TEXT,testTypeId TEXT,testVersion TEXT,isPublished TEXT,topics TEXT,dateModification TEXT,testBookId INTEGER,testZipFileName TEXT,PRIMARY KEY(testId,testBookId))");
	}
	
 	@Override
	 public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 Log.w("Example", "Upgrading database, this will drop tables and recreate.");
		 db.execSQL("DROP TABLE IF EXISTS customReviseWiseTestTable");
		 onCreate(db);
	  }
}
