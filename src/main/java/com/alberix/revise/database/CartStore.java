/*
 * Reads and writes cart rows through one writable database that the constructor opens. Inserts
 * reuse a single precompiled statement with thirteen placeholders in INSERT's column order. The
 * list readers copy every column into a new CartItem for each row, and the check methods return
 * booleans from row counts. The constructor must finish before any instance method runs, since
 * each one uses the database or statement it sets.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.database.model.CartItem;

import java.util.ArrayList;

public final class CartStore {

	/**
	 * Compiled once in the constructor and reused by every insertCart call, which rebinds all
	 * thirteen parameters each time.
	 */
	private SQLiteStatement insertStatement;

	/** Inserts one cart row into the cart table. */
	private static final String INSERT = "insert into "
			+ "reviseWiseCartTable"
			+ "(table_name,cart_id,cart_thumbnail_url,cart_download_url,cart_description,cart_title,price,author,purchase_type,testBookCategory,showInCart,bookType, validityDate) values (?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private SQLiteDatabase database; 
	private Context context;

	public CartStore(Context context) { 
		this.context = context; 
		// getWritableDatabase runs CartDbHelper.onCreate or onUpgrade when needed, so the table
		// exists before INSERT is compiled below.
		CartDbHelper dbHelper=new CartDbHelper(this.context);
		database=dbHelper.getWritableDatabase(); 
		insertStatement = database.compileStatement(INSERT);
	}

	/**
	 * Returns the new row id, or -1 when anything throws. That covers a null String argument
	 * rejected by bindString, and a cart_id already present, which the primary key refuses.
	 */
	public long insertCart(String tableName,int cartId,String thumbnailUrl,String downloadUrl,String cartDescription,String cartTitle,double price,String author,String purchaseType,String isTestBook,String showInCart,String bookType,String validityDate)
	{
		try{
			insertStatement.bindString(1,tableName);
			// The id is bound as a double; INTEGER affinity stores a whole value such as 42.0 as
			// the integer 42.
			insertStatement.bindDouble(2, cartId);
			insertStatement.bindString(3, thumbnailUrl);
			insertStatement.bindString(4, downloadUrl);
			insertStatement.bindString(5, cartDescription);
			insertStatement.bindString(6, cartTitle);
			// Price is stored as given, but the readers fetch it with getInt, so 9.99 comes back
			// as 9.
			insertStatement.bindDouble(7, price);
			insertStatement.bindString(8, author);
			insertStatement.bindString(9, purchaseType);
			insertStatement.bindString(10, isTestBook);
			insertStatement.bindString(11,showInCart);
			insertStatement.bindString(12, bookType);
			insertStatement.bindString(13, validityDate);
			return insertStatement.executeInsert();
		}catch (Exception e) {
			e.printStackTrace();
			return -1L;
		}
	}
	
	/**
	 * Returns every cart row as a CartItem; an empty table gives an empty list, never null. The
	 * price column fills both price and actual price.
	 */
	public ArrayList<CartItem> getAllCarts()
	{
		String query;
		ArrayList<CartItem> cartsList= new ArrayList<CartItem>();
		query="SELECT * FROM reviseWiseCartTable" ;
		Cursor cursor=database.rawQuery(query, new String[]{}); 
		try{
			if (cursor.moveToFirst()) {
				do {
					CartItem item = new CartItem();
					item.setBookId(cursor.getInt(cursor.getColumnIndex("cart_id")));
					item.setCartThumbnailUrl(cursor.getString(cursor.getColumnIndex("cart_thumbnail_url")));
					item.setTableName(cursor.getString(cursor.getColumnIndex("table_name")));
					item.setCartDownloadUrl(cursor.getString(cursor.getColumnIndex("cart_download_url")));
					item.setCartDescription(cursor.getString(cursor.getColumnIndex("cart_description")));
					item.setBookName(cursor.getString(cursor.getColumnIndex("cart_title")));
					item.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
					item.setActualPrice(cursor.getInt(cursor.getColumnIndex("price")));
					item.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
					item.setPurchaseType(cursor.getString(cursor.getColumnIndex("purchase_type")));
					item.setType(cursor.getString(cursor.getColumnIndex("testBookCategory")));
					item.setSelected(cursor.getString(cursor.getColumnIndex("showInCart")));
					item.setBookType(cursor.getString(cursor.getColumnIndex("bookType")));
					item.setValidityDate(cursor.getString(cursor.getColumnIndex("validityDate")));
					cartsList.add(item);
				} while (cursor.moveToNext());
			}
			// An exception inside the loop jumps to the catch, so the caller still gets the items
			// added before it.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return cartsList;
	}
	
	/**
	 * Same mapping as getAllCarts, limited to rows whose showInCart is exactly 'yes'. Values such
	 * as 'no' or null are left out.
	 */
	public ArrayList<CartItem> getVisibleCarts() {
		String query;
		ArrayList<CartItem> cartsList= new ArrayList<CartItem>();
		query="SELECT * FROM reviseWiseCartTable where showInCart='yes'" ;
		Cursor cursor=database.rawQuery(query, new String[]{});
		try{
			if (cursor.moveToFirst()) {
				do {
					CartItem item = new CartItem();
					item.setBookId(cursor.getInt(cursor.getColumnIndex("cart_id")));
					item.setCartThumbnailUrl(cursor.getString(cursor.getColumnIndex("cart_thumbnail_url")));
					item.setTableName(cursor.getString(cursor.getColumnIndex("table_name")));
					item.setCartDownloadUrl(cursor.getString(cursor.getColumnIndex("cart_download_url")));
					item.setCartDescription(cursor.getString(cursor.getColumnIndex("cart_description")));
					item.setBookName(cursor.getString(cursor.getColumnIndex("cart_title")));
					item.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
					item.setActualPrice(cursor.getInt(cursor.getColumnIndex("price")));
					item.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
					item.setPurchaseType(cursor.getString(cursor.getColumnIndex("purchase_type")));
					item.setType(cursor.getString(cursor.getColumnIndex("testBookCategory")));
					item.setSelected(cursor.getString(cursor.getColumnIndex("showInCart")));
					item.setBookType(cursor.getString(cursor.getColumnIndex("bookType")));
					item.setValidityDate(cursor.getString(cursor.getColumnIndex("validityDate")));
					cartsList.add(item);
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return cartsList;		
	}
	
	/**
	 * The id is written into the SQL as a quoted string; INTEGER affinity turns '42' into 42
	 * before comparing.
	 */
	public boolean hasCart(int cartID)
	{
		String query;
		boolean result=false;
		query="SELECT * FROM reviseWiseCartTable where cart_id='"+cartID+"'" ;
		Cursor cursor=database.rawQuery(query, new String[]{}); 
		if(cursor.getCount()>0)
		{
			result=true;
		}
		cursor.close();
		return result;
	}
	
	/**
	 * True only when that row also has bookType 'simple' and showInCart 'yes'. Both text matches
	 * are case-sensitive.
	 */
	public boolean hasVisibleSimpleCart(int cartID)
	{
		String query;
		boolean result=false;
		query="SELECT * FROM reviseWiseCartTable where cart_id='"+cartID+"' AND bookType='simple' AND showInCart='yes'" ;
		Cursor cursor=database.rawQuery(query, new String[]{}); 
		if(cursor.getCount()>0)
		{
			result=true;
		}
		cursor.close();
		return result;
	}
	
	/**
	 * An absent id deletes nothing, and failures are printed, not reported.
	 */
	public void deleteCart(int cartID) {
		try {
			database.delete("reviseWiseCartTable", "cart_id="+cartID, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean hasAnyCart()
	{
		String query;
		boolean result=false;
		query="SELECT cart_id FROM reviseWiseCartTable" ;
		Cursor cursor=database.rawQuery(query, new String[]{}); 
		if(cursor.getCount()>0)
		{
			result=true;
		}
		cursor.close();
		return result;
	}
	
	/** Builds a comma-separated list of len bind placeholders. */
	private static String placeholders(int len) {
	    // For len 3 the loop appends '?,', '?,' then '?', giving '?,?,?'. A len of 0 gives an
	    // empty string.
	    StringBuffer sb = new StringBuffer();
	    for (int i=0 ; i<len ; i++) {
	        sb.append(i == len-1 ? "?" : "?,");
	    }
	    return sb.toString();
	}
	
	/**
	 * Ids are bound as parameters. Titles come back in the order SQLite yields rows, not the order
	 * of cartIds. Ids with no row add nothing, and when none match the result is null rather than
	 * an empty array.
	 */
	public String[] getCartTitles(String[] cartIds)
	{
		String[] cartTitles=null;
		String query = "SELECT cart_title FROM reviseWiseCartTable where cart_id IN ("+placeholders(cartIds.length)+")";
		Cursor cursor=database.rawQuery(query, cartIds); 
		try{
			if (cursor.moveToFirst()) {
				// Sizing the array from the row count keeps i inside its bounds.
				cartTitles=new String[cursor.getCount()];
				int i=0;
				do {
					cartTitles[i] = cursor.getString(cursor.getColumnIndex("cart_title"));
					i++;
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}		
		return cartTitles;
	}
	
}
