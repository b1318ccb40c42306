/*
 * Opens the writable last-about-pages database through LastAboutPagesDbHelper when constructed,
 * and precompiles an insert of title, url and version into reviseWiseLastAboutPagesTable.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class LastAboutPagesStore {

	private Context context;

	private SQLiteDatabase database;

	private SQLiteStatement insertStatement;

	public LastAboutPagesStore(Context context) {

		this.context = context;
		LastAboutPagesDbHelper openHelper = new LastAboutPagesDbHelper(this.context);
		database = openHelper.getWritableDatabase();
		insertStatement = database
		        .compileStatement("insert into reviseWiseLastAboutPagesTable(title,url,version ) values (?,?,?)");
	}

}
