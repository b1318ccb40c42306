/*
 * Creates the reviseWiseVideo database with one table of video records: creation and modification
 * dates, download and thumbnail URLs, id, purchase type, title, version, description, chapters,
 * topics and price.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class VideoDbHelper extends SQLiteOpenHelper
{
	  private static final int DATABASE_VERSION = 21;
	  private static final String DATABASE_NAME = "reviseWiseVideo";

	  VideoDbHelper(Context context)
	  {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }

	  @Override
	  public final void onCreate(SQLiteDatabase db)
	  {
	    // Dates and version are stored as TEXT, while id and price are INTEGER.
	    db.execSQL("CREATE TABLE reviseWiseVideoTable (dateCreation TEXT,dateModification TEXT,zipDownloadUrl TEXT,id INTEGER,purchaseType TEXT,title TEXT,version TEXT,description TEXT,chapters TEXT,topics TEXT,price INTEGER,thumbnailUrl TEXT)");
	  }

	  /**
	   * Empty, so raising the version leaves the table as it is.
	   */
	  @Override
	  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	  {
	  }
	}
