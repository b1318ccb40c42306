/*
 * Creates and upgrades the SQLite database holding test sections, one row per section keyed by
 * test, section and test-book ids; opening it runs onCreate on a new file and onUpgrade on an
 * older version.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class SectionDbHelper extends SQLiteOpenHelper {
	SectionDbHelper(Context context) {
		super(context, "reviseWiseSection", null, 21);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE reviseWiseSectionTable (test_id INTEGER,"
				+ "s_dateCreation TEXT,s_dateModified TEXT,"
				+ "s_description TEXT,s_id INTEGER,"
				+ "s_isNegativeMarking INTEGER,s_marks INTEGER,"
				+ "s_noOfQuestions INTEGER,s_sectionTitle TEXT,"
				+ "s_suggestedTime INTEGER,testBookId INTEGER,sectionOrder INTEGER,PRIMARY KEY(test_id,s_id,testBookId))");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/*
		 * Schema versions 1 and 2 lack the sectionOrder column
		 */
		switch (oldVersion) {
		// Case 1 has no statement and falls through to case 2, so both old versions add the column
		// once; any other old version is left unchanged.
		case 1:

		case 2:
			db.execSQL("ALTER TABLE reviseWiseSectionTable ADD COLUMN sectionOrder INTEGER");

		}
	}
}
