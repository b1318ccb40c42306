package com.alberix.revise.notepad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens or creates the notes database used by NoteDao: one table "notes" holding a title and a
 * body per question id.
 */
final class NoteDbHelper extends SQLiteOpenHelper {

	NoteDbHelper(Context context) {
		super(context, "reviseWiseNotes", null, 21);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE notes ( _id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, body TEXT, q_id INTEGER )");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
