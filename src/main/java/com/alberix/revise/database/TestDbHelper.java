/*
 * Creates and upgrades the SQLite database of tests at schema version 21, one row per test within
 * a test book. onCreate builds the table with a composite key of testId and testBookId, so the
 * same testId may appear once under each book. onUpgrade adds the columns an older version lacks,
 * picking them by oldVersion, as its sibling helper does.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class TestDbHelper extends SQLiteOpenHelper{

	TestDbHelper(Context context) 
	{
		super(context, "reviseWiseTest", null, 21);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) 
	{
		String createQuery = "CREATE TABLE reviseWiseTestTable ("+
				"category TEXT,"+
				"chapters TEXT,"+
				"dateCreation TEXT,"+
				"description TEXT,"+
				"difficultyLevel TEXT,"+
				"testId INTEGER,"+
				"isNegativeMarking INTEGER,"+
				"noOfQuestions INTEGER,"+
				"noOfSections INTEGER,"+
				"solutionToBeSubmited TEXT,"+
				"subjects TEXT,"+
				"synopsisFileName TEXT,"+
				"testDuration INTEGER,"+
				"testEndDate TEXT,"+
				"testEndTime TEXT,"+
				"testMarks INTEGER,"+
				"testStartDate TEXT,"+
				"testStartTime TEXT,"+
				"testTitle TEXT,"+
				"testTypeId TEXT,"+
				"testVersion TEXT,"+
				"isPublished TEXT,"+
				"topics TEXT,"+
				"dateModification TEXT,"+
				"testBookId INTEGER,"+
				"testZipFileName TEXT,"+
				"epubFileName TEXT,"+
				"isEpubFileExist INTEGER,"+
				"isHidden INTEGER,"+
				"isMultipleChapters INTEGER,"+
				"status TEXT,"+
				"totalTime INTEGER,"+
				"questionSetType INTEGER,"+
				"obtMarks INTEGER,"+
				"questionsDone INTEGER, PRIMARY KEY(testId,testBookId))";
		
		db.execSQL(createQuery);
		
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Adds the columns missing from the old version; newVersion is not used.
		switch (oldVersion) {
		
		// Versions 1 and 2 add four columns here plus questionsDone after the switch, five in all.
		case 1:
		case 2:
			db.execSQL("ALTER TABLE reviseWiseTestTable ADD COLUMN status TEXT");
			db.execSQL("ALTER TABLE reviseWiseTestTable ADD COLUMN totalTime INTEGER");
			db.execSQL("ALTER TABLE reviseWiseTestTable ADD COLUMN questionSetType INTEGER");
			db.execSQL("ALTER TABLE reviseWiseTestTable ADD COLUMN obtMarks INTEGER");
			break;
			
		// Versions 3 to 5 add two columns and then questionsDone. Versions 6 and 7 add only
		// obtMarks and then questionsDone.
		case 3:
		case 4:
		case 5:
			db.execSQL("ALTER TABLE reviseWiseTestTable ADD COLUMN questionSetType INTEGER");
			db.execSQL("ALTER TABLE reviseWiseTestTable ADD COLUMN obtMarks INTEGER");
			break;
				
		case 6:
		case 7:
			db.execSQL("ALTER TABLE reviseWiseTestTable ADD COLUMN obtMarks INTEGER");
			break;
		
		// Version 8 adds questionsDone and returns, so the shared add below does not repeat it.
		case 8:
			db.execSQL("ALTER TABLE reviseWiseTestTable ADD COLUMN questionsDone INTEGER");
			return;
		
		// Version 9 lacks only questionsDone, which is added after the switch.
		case 9:
			break;

		// Versions 10 to 20 and any unlisted value leave the table unchanged.
		default:
			return;
		}
		// Reached only by the cases that break: versions 1 to 7 and 9.
		db.execSQL("ALTER TABLE reviseWiseTestTable ADD COLUMN questionsDone INTEGER");
		
	}
}
