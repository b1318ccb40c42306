/*
 * Creates and upgrades the test book SQLite database at schema version 21. On a fresh install
 * onCreate builds the full table, keyed by testBookId. On older installs onUpgrade adds, with
 * ALTER TABLE, the columns that version lacks, choosing the set from oldVersion alone. TestBookDao
 * opens its writable database through this helper.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class TestBookDbHelper extends SQLiteOpenHelper{

	TestBookDbHelper(Context context) 
	{
		// SQLiteOpenHelper compares 21 with the version stored in the file. Raising it makes
		// onUpgrade run with the old number on the next open.
		super(context, "reviseWiseTestBook", null, 21);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) 
	{
		// price, discount and testBookVersion are declared INTEGER, but with INTEGER affinity they
		// still keep fractional values such as 99.5 as reals.
		String createQuery = "CREATE TABLE reviseWiseTestBookTable ("+
				"testBookId INTEGER,"+
				"purchaseType TEXT,"+
				"price INTEGER,"+
				"thumbnailUrl TEXT,"+
				"title TEXT,"+
				"description TEXT,"+
				"zipDownloadUrl TEXT,"+
				"testBookCategory TEXT,"+
				"courseId INTEGER,"+
				"subjectId INTEGER,"+
				"validityDate TEXT,"+
				"discount INTEGER,"+
				"author TEXT,"+
				"publishDate TEXT,"+
				"testBookVersion INTEGER,"+
				"bookType INTEGER,"+
				"selectedBooksIds TEXT,"+
				"appStoreProductId TEXT,"+
				"chaptersOrder TEXT,"+
				"showChaptersList INTEGER,"+
				"isEpubExist INTEGER,"+
				"status TEXT, "+
				"bookOrder INTEGER,"+
				"transactionId INTEGER,"+
				"authorLogoUrl TEXT, PRIMARY KEY(testBookId))";
		
		db.execSQL(createQuery);
		
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Adds the columns missing from the old version; newVersion is not used.
		switch (oldVersion) {
		// Versions 1 and 2 add six columns here, then fall through to the authorLogoUrl add after
		// the switch: seven ALTERs in all.
		case 1:
		case 2:
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN status TEXT");
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN bookOrder INTEGER");
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN chaptersOrder TEXT");
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN showChaptersList INTEGER");
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN isEpubExist INTEGER");
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN transactionId INTEGER");
			break;
			
		// Each ALTER throws if its column already exists, so every case may list only the columns
		// its version lacks.
		case 3:
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN status TEXT");
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN bookOrder INTEGER");
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN isEpubExist INTEGER");
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN transactionId INTEGER");
			break;

		case 4: 
		case 6:  
		case 7:  
		case 8:  
		case 9:  
		case 10:  
		case 11:  
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN status TEXT");
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN bookOrder INTEGER");
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN transactionId INTEGER");
			break;

		// Version 5 adds the same three columns as the 4 and 6 to 11 group, then breaks to the
		// shared authorLogoUrl add.
		case 5: 
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN status TEXT");
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN bookOrder INTEGER");
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN transactionId INTEGER");
			break;
			
		// Versions 12 to 19 add authorLogoUrl themselves and return, so the shared add after the
		// switch does not run a second time for them.
		case 12:  
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
			db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN authorLogoUrl TEXT");
			return;

		// Version 20 lacks only authorLogoUrl, which the shared add after the switch supplies.
		case 20:
			break;
			
		// Any other old version, such as 0 or 21 and above, leaves the table unchanged.
		default:
			return;
		}
		// Reached only by the cases that break (1 to 11 and 20); the cases that return and
		// the default skip it.
		db.execSQL("ALTER TABLE reviseWiseTestBookTable ADD COLUMN authorLogoUrl TEXT");
	}
}
