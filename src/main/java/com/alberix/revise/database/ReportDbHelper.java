/*
 * Opens the SQLite database that holds one row per question result of a test attempt, creates the
 * report table on first open, and adds the columns that older schema versions lack.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ReportDbHelper extends SQLiteOpenHelper {

	ReportDbHelper(Context context) {
		super(context, "reviseWiseReport", null, 21);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// The primary key spans test, book, section, question and attempt, so a question can hold
		// one row per section and attempt; inserting the same five values again fails.
		db.execSQL("CREATE TABLE " + "reviseWiseReportTable" + "("
				+ "testId"
				+ " INTEGER," 
				+ "testBookId"
				+ " INTEGER," 
				+ "s_id"
				+ " INTEGER," 
				+ "q_id"
				+ " INTEGER,"
				+ "time_spent"
				+ " INTEGER," 
				+ "your_ans"
				+ " TEXT," 
				+ "q_answer"
				+ " TEXT," 
				+ "no_of_attempts"
				+ " INTEGER," 
				+ "q_category"
				+ " TEXT,"
				+ "q_difficultyLevel"
				+ " TEXT," 
				+ "q_hintFileName"
				+ " TEXT,"
				+ "q_marks"
				+ " INTEGER," 
				+ "q_questionFileName"
				+ " TEXT," 
				+ "q_solutionFileName"
				+ " TEXT,"
				+ "keywords"
				+ " TEXT," 
				+ "status" 
				+ " TEXT," 
				+ "attempt_id" 
				+ " INTEGER," 
				+ "proficiency" 
				+ " TEXT," 
				+ "skill"
				+ " TEXT," 
				+ "attemptDate" 
				+ " TEXT," 
				+ "numberOfOptions" 
				+ " INTEGER," 
				+ "PRIMARY KEY" + "("
				+ "testId"
				+ ","
				+ "s_id"
				+ ","
				+ "q_id"
				+ ","
				+ "attempt_id"
				+ ","
				+ "testBookId"
				+ ")" + ")");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Cases fall through: a stored version from 1 to 7 gets attemptDate and then
		// numberOfOptions, 8 to 13 only numberOfOptions, and 14 or later gets no change.
		switch (oldVersion) {
        case 1: 
        case 2:
        case 3:   
        case 4:
        case 5:
        case 6:
        case 7:
            db.execSQL("ALTER TABLE reviseWiseReportTable ADD COLUMN attemptDate TEXT");
        case 8: 
        case 9:   
        case 10:
        case 11:
        case 12:   
        case 13:
            db.execSQL("ALTER TABLE reviseWiseReportTable ADD COLUMN numberOfOptions INTEGER");
            break;

        default:
            break;
    }
	}
}
