/*
 * Opens the cart database at schema version 21 and creates the cart table, keyed by cart_id, on
 * first run. On upgrade, old versions 1 through 12 get a validityDate column, and rows carried
 * over read null there.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class CartDbHelper extends SQLiteOpenHelper {

	CartDbHelper(Context context)
	{
		super(context, "reviseWiseCart", null, 21);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE reviseWiseCartTable (table_name TEXT,cart_id INTEGER,cart_thumbnail_url TEXT,cart_download_url TEXT,cart_description TEXT,cart_title TEXT,price INTEGER, author TEXT, purchase_type TEXT,testBookCategory TEXT,showInCart TEXT,bookType TEXT, validityDate TEXT,PRIMARY KEY(cart_id))");
	}



	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{ 
		// Old versions 13 to 20 match no case and leave the table as it is. Case 12 runs its
		// ALTER, then reaches default, which ends the switch.
		switch (oldVersion) {
		case 1:
		case 2:
		case 3: 
		case 4: 
		case 5: 
		case 6: 
		case 7: 
		case 8: 
		case 9: 
		case 10: 
		case 11:
			String validityDate="ALTER TABLE reviseWiseCartTable ADD COLUMN validityDate TEXT";
			db.execSQL(validityDate);
			break;
		case 12:
			String cartValidityDate="ALTER TABLE reviseWiseCartTable ADD COLUMN validityDate TEXT";
			db.execSQL(cartValidityDate);
		default:
			break;
		}
	} 
}
