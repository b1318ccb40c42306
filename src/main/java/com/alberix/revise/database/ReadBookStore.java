/*
 * Opens the writable read-book database through ReadBookDatabaseHelper when constructed, and
 * precompiles an insert into reviseWiseReadBookTable.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class ReadBookStore {

	private Context context;

	private SQLiteDatabase database;

	private SQLiteStatement insertStatement;

	public ReadBookStore(Context context) {

		this.context = context;
		ReadBookDatabaseHelper openHelper = new ReadBookDatabaseHelper(this.context);
		database = openHelper.getWritableDatabase();
		// The ten placeholders bind in the column order listed, from dateCreation first to
		// description last.
		insertStatement = database
		        .compileStatement("insert into reviseWiseReadBookTable(dateCreation,price,thumbnailUrl,dateModification,zipDownloadUrl,id,contentType,title,version,description) values (?,?,?,?,?,?,?,?,?,?)");
	}

}
