/*
 * Opens the SQLite database "creviseWiseFlag" at schema version 21. It holds flagged questions
 * together with their test and section titles, answer, user answer and file names. Each row is
 * keyed by question, test, section and test book. onCreate builds the table. onUpgrade only writes
 * a log line, so the rows and the schema stay unchanged when the version rises.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class FlagDbHelper extends SQLiteOpenHelper {

	FlagDbHelper(Context context) {
		super(context, "creviseWiseFlag", null, 21);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Flagging the same question twice in one section of one test and test book breaks the
		// four-part key.
		db.execSQL("CREATE TABLE creviseWiseFlagTable (testBookCategory TEXT,t_testTitle TEXT,s_sectionTitle TEXT,testId INTEGER,s_id INTEGER,q_answer TEXT,q_category TEXT,q_difficultyLevel TEXT,q_hintFileName TEXT,q_id INTEGER,q_marks INTEGER,q_questionFileName TEXT,q_solutionFileName TEXT,q_flag INTEGER,user_answer TEXT,question_title TEXT,directionFileName TEXT,flag_marker TEXT,testBookId INTEGER,pdffilename TEXT,PRIMARY KEY(q_id,testId,s_id,testBookId))");
	}
	
 	@Override
	 public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 // The flag table is kept as it is across upgrades
		 Log.w("Example", "Upgrading database, this will drop tables and recreate.");
	  }
	
}
