/*
 * Records purchase transactions, one row per cart_id, and reads them back by cart id or by
 * trans_api value. insertTransaction fills every column through one precompiled statement.
 * updateTransaction rewrites only the payment fields and leaves bookType, virtualBooksIds,
 * bookTitles and validityDate unchanged. The constructor must run first, because every method uses
 * the database it opens.
 */
package com.alberix.revise.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.database.model.CartItem;

import java.util.ArrayList;

public final class TransactionStore {
	private SQLiteStatement insertStatement;

	/** Inserts one transaction row into the transaction table. */
	private static final String INSERT = "insert into "
			+ "reviseWiseTransactionTable"
			+ "(cart_id,trasaction_id,productName,amount,totalAmount,actualResponse,purchaseTime,trans_api,bookType,virtualBooksIds,bookTitles, validityDate) values (?,?,?,?,?,?,?,?,?,?,?,?)";

	private SQLiteDatabase database; 
	private Context context;

	public TransactionStore(Context context) { 
		this.context = context; 
		TransactionDbHelper dbHelper=new TransactionDbHelper(this.context);
		database=dbHelper.getWritableDatabase(); 
		insertStatement = database.compileStatement(INSERT);
	}

	/**
	 * Binds the twelve values in INSERT's column order and returns the new row id. It returns -1
	 * when anything throws, such as a null String argument or a cart_id already stored, which the
	 * primary key rejects.
	 */
	public long insertTransaction(int cartId,int transactionId,String productName,double amount,double totalAmount,String actualResponse,String purchaseTime,int transApi,String bookType,String virtualBooksIds,String bookTitles,String validityDate)
	{
		try{
			// Integer ids and transApi are bound as doubles; INTEGER affinity turns a whole value
			// like 7.0 back into 7.
			insertStatement.bindDouble(1, cartId);
			insertStatement.bindDouble(2, transactionId);
			insertStatement.bindString(3,productName);
			insertStatement.bindDouble(4, amount);
			insertStatement.bindDouble(5, totalAmount);
			insertStatement.bindString(6, actualResponse);
			insertStatement.bindString(7, purchaseTime);
			insertStatement.bindDouble(8, transApi);
			insertStatement.bindString(9,bookType);
			insertStatement.bindString(10, virtualBooksIds);
			insertStatement.bindString(11, bookTitles);
			insertStatement.bindString(12, validityDate);
			return insertStatement.executeInsert();
		}catch (Exception e) {
			e.printStackTrace();
			return -1L;
		}
	}


	/**
	 * Returns true only when a row with this cart_id exists and was changed. An unknown cart_id
	 * updates nothing, creates no row, and returns false.
	 */
	public boolean updateTransaction(int cartId,int transactionId,String productName,double amount,double totalAmount,String actualResponse,String purchaseTime,int transApi)
	{
		
		ContentValues contentValues=new ContentValues();
		contentValues.put("trasaction_id",transactionId);
		contentValues.put("productName", productName);
		contentValues.put("amount",amount);
		contentValues.put("totalAmount", totalAmount);
		contentValues.put("actualResponse", actualResponse);
		contentValues.put("purchaseTime",purchaseTime);
		contentValues.put("trans_api",transApi);
		return database.update("reviseWiseTransactionTable", contentValues, "cart_id="+cartId, null) > 0; 
	}

	
	/**
	 * The id is bound as a string, and INTEGER affinity lets '42' match a stored 42.
	 */
	public boolean hasTransaction(String cartId)
	{
		String query;
		boolean result=false;
		query="SELECT * FROM reviseWiseTransactionTable where cart_id=?" ;
		Cursor cursor=database.rawQuery(query, new String[]{String.valueOf(cartId)}); 
		if(cursor.getCount()>0)
		{
			result=true;
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Returns all stored cart ids as decimal strings, so 42 becomes "42". An empty table gives a
	 * zero-length array.
	 */
	public String[] getCartIds() {
		String query;
		ArrayList<String> cartIdsList= new ArrayList<String>();
		query="SELECT cart_id FROM reviseWiseTransactionTable" ;
		Cursor cursor=database.rawQuery(query, new String[]{}); 
		try{
			if (cursor.moveToFirst()) {
				do {
					cartIdsList.add(cursor.getInt(cursor.getColumnIndex("cart_id"))+"");
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		String[] arr = cartIdsList.toArray(new String[cartIdsList.size()]);	
		return arr;
	}
	
	/**
	 * Returns the trasaction_id for cartId, or 0 when no row matches. The loop keeps the last
	 * row's value, and the primary key allows at most one row.
	 */
	public int getTransactionId(int cartId) {
		int transactionId=0;
		String query = "SELECT trasaction_id FROM reviseWiseTransactionTable where cart_id='"+cartId+"'";
		Cursor cursor=database.rawQuery(query, new String[]{}); 
		try{
			if (cursor.moveToFirst()) {
				do {
					transactionId = cursor.getInt(cursor.getColumnIndex("trasaction_id"));
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("trasaction_id "+transactionId);
		return transactionId;
	}

	/**
	 * Same lookup as getTransactionId, but for trans_api. A missing row gives 0, the same result
	 * as a stored 0.
	 */
	public int getTransApi(int cartId) {
		int transApi=0;
		String query = "SELECT trans_api FROM reviseWiseTransactionTable where cart_id='"+cartId+"'";
		Cursor cursor=database.rawQuery(query, new String[]{}); 
		try{
			if (cursor.moveToFirst()) {
				do {
					transApi = cursor.getInt(cursor.getColumnIndex("trans_api"));
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("trans_api "+transApi);
		return transApi;
	}

	/**
	 * Builds one CartItem per row whose trans_api equals the argument, with productName stored as
	 * the book name. An empty result gives an empty list.
	 */
	public ArrayList<CartItem> getTransactionsByApi(int transApi){
		ArrayList<CartItem> transactionsList=new ArrayList<CartItem>();
		String query = "SELECT * FROM reviseWiseTransactionTable where trans_api='"+transApi+"'";
		Cursor cursor=database.rawQuery(query, new String[]{});
		try{
			if (cursor.moveToFirst()) {
				do {
					CartItem item = new CartItem();
					item.setBookId(cursor.getInt(cursor.getColumnIndex("cart_id")));
					item.setTransactionId(cursor.getInt(cursor.getColumnIndex("trasaction_id")));
					item.setActualResponse(cursor.getString(cursor.getColumnIndex("actualResponse")));
					// Reading with getDouble keeps the decimals that insertTransaction bound, so
					// 19.5 stays 19.5.
					item.setAmount(cursor.getDouble(cursor.getColumnIndex("amount")));
					item.setBookName(cursor.getString(cursor.getColumnIndex("productName")));
					item.setPurchaseTime(cursor.getString(cursor.getColumnIndex("purchaseTime")));
					item.setTotalAmount(cursor.getDouble(cursor.getColumnIndex("totalAmount")));
					item.setTransApi(cursor.getInt(cursor.getColumnIndex("trans_api")));
					item.setBookType(cursor.getString(cursor.getColumnIndex("bookType")));
					item.setVirtualBooksIds(cursor.getString(cursor.getColumnIndex("virtualBooksIds")));
					item.setBookTitles(cursor.getString(cursor.getColumnIndex("bookTitles")));
					item.setValidityDate(cursor.getString(cursor.getColumnIndex("validityDate")));
					transactionsList.add(item);
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return transactionsList;
	}
}
