/*
 * Creates the flag table when the database is first made and, when a stored schema is older, adds
 * the column it lacks. SQLiteOpenHelper calls onCreate or onUpgrade the first time the app asks
 * for the database.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class FlagDbHelper2 extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "reviseWiseFlag";
	private static final int DATABASE_VERSION = 21;
	
	FlagDbHelper2(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		// The composite primary key allows at most one row for each combination of question, test,
		// section and book.
		db.execSQL("CREATE TABLE reviseWiseFlagTable (testBookCategory TEXT,t_testTitle TEXT,s_sectionTitle TEXT,testId INTEGER,s_id INTEGER,q_answer TEXT,q_category TEXT,q_difficultyLevel TEXT,q_hintFileName TEXT," +
				"q_id INTEGER,q_marks INTEGER,q_questionFileName TEXT,q_solutionFileName TEXT,q_flag INTEGER,user_answer TEXT,question_title TEXT,directionFileName TEXT,flag_marker TEXT,testBookId INTEGER,pdffilename TEXT,numberOfOptions INTEGER,PRIMARY KEY(q_id,testId,s_id,testBookId))");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
		// Versions up to 13 lack the numberOfOptions column
		switch (oldVersion) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			db.execSQL("ALTER TABLE reviseWiseFlagTable ADD COLUMN numberOfOptions INTEGER");
			break;
		case 13:
			db.execSQL("ALTER TABLE reviseWiseFlagTable ADD COLUMN numberOfOptions INTEGER");
			break;
		}
	}
}
