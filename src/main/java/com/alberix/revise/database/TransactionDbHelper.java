/*
 * Opens the transaction database at version 21 and creates the transaction table, keyed by
 * cart_id, on first run. On upgrade, old versions 1 or 2 gain bookType, virtualBooksIds and
 * bookTitles. Versions 3 to 10 gain validityDate, and 11 to 20 see no change.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class TransactionDbHelper extends SQLiteOpenHelper { 

	TransactionDbHelper(Context context) 
	{ 
		super(context, "reviseWiseTrans", null, 21); 
	} 

	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE reviseWiseTransactionTable (" +
				"cart_id INTEGER, " +
				"trasaction_id INTEGER," +
				"productName TEXT," +
				"amount INTEGER," +
				"totalAmount INTEGER," +
				"actualResponse TEXT," +
				"purchaseTime TEXT," +
				"trans_api INTEGER," +
				"bookType TEXT," +
				"virtualBooksIds TEXT," +
				"bookTitles TEXT," +
				"validityDate TEXT," +
				"PRIMARY KEY(cart_id))");
	} 

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{ 
		switch (oldVersion) {
		case 1:
		case 2:
			// Here bookType is added with INTEGER affinity, while onCreate declares it TEXT. A
			// value such as 'simple' is still kept as text under INTEGER affinity.
			String addTransApi="ALTER TABLE reviseWiseTransactionTable ADD COLUMN bookType INTEGER";
			db.execSQL(addTransApi);
			String addTransApiSSO="ALTER TABLE reviseWiseTransactionTable ADD COLUMN virtualBooksIds TEXT";
			db.execSQL(addTransApiSSO);
			String trasBookTitles="ALTER TABLE reviseWiseTransactionTable ADD COLUMN bookTitles TEXT";
			db.execSQL(trasBookTitles);
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			String trasValidityDate="ALTER TABLE reviseWiseTransactionTable ADD COLUMN validityDate TEXT";
			db.execSQL(trasValidityDate);
			break;
		case 10:
			String validityDate="ALTER TABLE reviseWiseTransactionTable ADD COLUMN validityDate TEXT";
			db.execSQL(validityDate);
		default:
			break;
		}
	} 

}
