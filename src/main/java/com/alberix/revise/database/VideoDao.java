/*
 * Opens the writable reviseWiseVideo database through VideoDbHelper and compiles an insert for
 * reviseWiseVideoTable when the object is constructed.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class VideoDao
{
	private SQLiteDatabase database;
	private SQLiteStatement insertStatement;
	private Context context;

	public VideoDao(Context context)
	{
		this.context = context;
		VideoDbHelper dbHelper = new VideoDbHelper(this.context);
		database = dbHelper.getWritableDatabase();
		// Twelve placeholders, bound by position in the order of this column list.
		insertStatement = database.compileStatement("insert into reviseWiseVideoTable(dateCreation,dateModification,zipDownloadUrl,id,purchaseType,title,version,description,chapters,topics,price,thumbnailUrl) values (?,?,?,?,?,?,?,?,?,?,?,?)");
	}

}
