package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class UserProfileDbHelper extends SQLiteOpenHelper
{
	  private static final int DATABASE_VERSION = 21;
	  private static final String DATABASE_NAME = "reviseWiseUserProfile";

	  UserProfileDbHelper(Context context)
	  {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }

	  @Override
	  public final void onCreate(SQLiteDatabase db)
	  {
	
	    // New installs get resultIds here, so they never run the ALTER in onUpgrade.
	    db.execSQL("CREATE TABLE reviseWiseUserProfileTable ( userName TEXT , totalTestsAttempted INTEGER, totalQuestionsAttempted INTEGER, points INTEGER,  badges INTEGER,  numberOfRightAnswers INTEGER , numberOfWrongAnswers INTEGER , numberOfUnattemptedQuestions INTEGER, totalTimeSpent INTEGER, resultIds TEXT )");
	  }

	  @Override
	  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	  {
	// A database at version 16 or older gets the resultIds column. Later versions already have it,
	// and rows already present get NULL in the new column.
	switch(oldVersion <= 16 ? 16 : oldVersion)
	{
		case 16 : 
				db.execSQL("ALTER TABLE reviseWiseUserProfileTable ADD COLUMN resultIds TEXT");
				break;
	}
	  }
	}
