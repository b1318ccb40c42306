/*
 * Creates and opens the reviseWiseLastAboutPages database, which has one table with title, url and
 * version text columns.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class LastAboutPagesDbHelper extends SQLiteOpenHelper
{
	  private static final int DATABASE_VERSION = 21;
	  private static final String DATABASE_NAME = "reviseWiseLastAboutPages";

	  LastAboutPagesDbHelper(Context context)
	  {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }

	  @Override
	  public final void onCreate(SQLiteDatabase db)
	  {
	    db.execSQL("CREATE TABLE reviseWiseLastAboutPagesTable (title TEXT,url TEXT,version TEXT  )");
	  }

	  /**
	   * Left empty, so a file with a lower stored version is only stamped with version 21 and its
	   * table is left as it was.
	   */
	  @Override
	  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	  {
	  }
	}
