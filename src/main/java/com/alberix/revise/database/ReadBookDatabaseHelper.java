/*
 * Opens the "reviseWiseReadBook" database at version 21 and, when it is first created, makes one
 * table holding a book's dates, price, URLs, id, type, title, version and description.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ReadBookDatabaseHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 21;
	private static final String DATABASE_NAME = "reviseWiseReadBook";
	
	ReadBookDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// The column order here is the same order in which ReadBookStore's insert lists its ten
		// columns.
		db.execSQL("CREATE TABLE reviseWiseReadBookTable (dateCreation INTEGER,price INTEGER,thumbnailUrl TEXT,dateModification INTEGER,zipDownloadUrl TEXT,"
		        + "id INTEGER,contentType TEXT,title TEXT,version TEXT,description TEXT)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
