/*
 * Opens the SQLite database "customReviseWiseQuestion" at schema version 21. It holds one table of
 * question rows keyed by test, test book, section, question and serial number. onCreate builds the
 * table the first time the database is opened. When the stored version is lower than 21, onUpgrade
 * discards the table with all its rows and rebuilds it empty through onCreate.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class CustomQuestionDbHelper extends SQLiteOpenHelper {


	CustomQuestionDbHelper(Context context) {
		// Raising this version number makes every existing install run onUpgrade, which wipes the
		// stored questions.
		super(context, "customReviseWiseQuestion", null, 21);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// The key has five parts, so the same question may appear more than once for a test only
		// if the serial numbers differ.
		db.execSQL("CREATE TABLE customReviseWiseQuestionTable (testId INTEGER,testBookId INTEGER,s_id INTEGER,q_id INTEGER,q_questionFileName TEXT,q_answer TEXT,q_marks INTEGER,su_id INTEGER,ch_id INTEGER,q_difficultyLevel TEXT,q_hintFileName TEXT,q_category TEXT,q_solutionFileName TEXT,keywords TEXT,question_title TEXT,c_id INTEGER,tp_id INTEGER,isImageExist INTEGER,proficiency TEXT,directionFileName TEXT,skill TEXT,noOfOptions INTEGER,isQuestionOfPreviousPaper INTEGER,isMultipleAnswer INTEGER,s_sectionTitle TEXT,serial INTEGER,PRIMARY KEY(testId,testBookId,s_id,q_id,serial))");
	}
	
 	@Override
	 public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 Log.w("Example", "Upgrading database, this will drop tables and recreate.");
		 // IF EXISTS lets the drop succeed even when the table was never created.
		 db.execSQL("DROP TABLE IF EXISTS customReviseWiseQuestionTable");
		 onCreate(db);
	  }
}
