/*
 * Creates the reviseWiseTotalDB database, which holds the reviseWiseTestTotal table of nine
 * integer counts read and written by TestTotalDao.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class TestTotalDbHelper extends SQLiteOpenHelper
{
	  private static final int DATABASE_VERSION = 21;
	  private static final String DATABASE_NAME = "reviseWiseTotalDB";

	  TestTotalDbHelper(Context context)
	  {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }

	  @Override
	  public final void onCreate(SQLiteDatabase db)
	  {
	    // totalBadges is the primary key, so no two rows can have the same badge count.
	    db.execSQL("CREATE TABLE reviseWiseTestTotal (totTestTaken INTEGER,totQueAttempted INTEGER,totRightQue INTEGER,totWrongQue INTEGER,totUnAttemptedQue INTEGER,testScore100 INTEGER,testScore80 INTEGER,totalPoints INTEGER,totalBadges INTEGER, PRIMARY KEY(totalBadges))");
	  }

	  /**
	   * Empty, so raising the version leaves the table unchanged.
	   */
	  @Override
	  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	  {
	  }
	}
