package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class SubmitReportDbHelper extends SQLiteOpenHelper {
	SubmitReportDbHelper(Context context) {
		// This is a separate database file from the section store, at the same version number.
		super(context, "reviseWiseSUBMITREPORT", null, 21);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE reviseWisesubmitReport(email TEXT,"
				+ "courseId INTEGER,subjectId INTEGER,testId INTEGER,"
				+ "totalQuestions INTEGER,marksObtained INTEGER,"
				+ "totalAttemptedQuestions INTEGER,"
				+ "totalWrongQuestions INTEGER,"
				+ "totalCorrectQuestions INTEGER,"
				+ "totalTestTime INTEGER,totalTimeTaken INTEGER,"
				+ "testAttemptedDatetime Text,questionId INTEGER,"
				+ "correctAnswer INTEGER,userAnswer TEXT,questionStatus INTEGER,timeTaken INTEGER,"
				+ "proficiency TEXT,submit_status INTEGER,totatTimeForTest TEXT,resultId TEXT)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/*
		 * Versions 1 and 2 get the totatTimeForTest and resultId columns; versions 6 to 14
		 * (except 9) get the resultId column
		 */
		switch (oldVersion) {
		// Each old version takes exactly one branch. Versions 1 and 2 add resultId in their own
		// branch, and the break keeps them from adding it a second time.
		case 1:
		case 2:
			// Rows already in the table get NULL in a column added by ALTER TABLE.
			db.execSQL("ALTER TABLE reviseWisesubmitReport ADD COLUMN totatTimeForTest TEXT");
			db.execSQL("ALTER TABLE reviseWisesubmitReport ADD COLUMN resultId TEXT");
			break;
		case 6:
		case 7:
		case 8:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			db.execSQL("ALTER TABLE reviseWisesubmitReport ADD COLUMN resultId TEXT");
		}
	}
}
