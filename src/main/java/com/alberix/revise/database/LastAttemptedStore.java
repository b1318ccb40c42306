/*
 * Records results of attempted tests and reads a few of them back. The constructor opens the
 * database through LastAttemptedDbHelper and compiles one insert statement, which insertResult
 * rebinds on each call. getLastAttemptedTests maps each row onto a Metric: the test name, the
 * marks obtained into average, and the maximum marks into count.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.model.Metric;

import java.util.ArrayList;

public final class LastAttemptedStore {
	  private SQLiteStatement insertStatement;
	  private SQLiteDatabase database;
	  private Context context;

	  public LastAttemptedStore(Context context) {
		 this.context = context;
		 LastAttemptedDbHelper openHelper=new LastAttemptedDbHelper(this.context);
		    this.database = openHelper.getWritableDatabase();
		     
		    String INSERT = "insert into reviseWiseLastAttemptedTestsTable" +"(testName , marksObtained, maximumMarks, resultId) values (?,?,?,?)";
		    this.insertStatement = this.database.compileStatement(INSERT);
	  }
	  /**
	   * Inserts one result row and returns its row id. A binding failure is printed and gives -1.
	   */
	  public final long insertResult(String testName,double marksObtained, int maximumMarks,int resultId) {
		  try {
				this.insertStatement.bindString(1,testName);
				// Bound as a double, so a fractional score such as 7.5 is kept as a real value;
				// SQLite converts to an integer only when no fraction would be lost.
				this.insertStatement.bindDouble(2,marksObtained);
				this.insertStatement.bindDouble(3,maximumMarks);
				this.insertStatement.bindDouble(4,resultId);
				

			} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	    return this.insertStatement.executeInsert();
	  
	  }
	  public final ArrayList getLastAttemptedTests(){
		  ArrayList lastAttemptedTests=new ArrayList();
		    Cursor cursor;
		  try {
			  // Returns the rows with the five smallest resultId values, in ascending order; for
			  // result ids 1 to 8 that gives 1 to 5. Any exception is swallowed, and the list
			  // built so far, possibly empty, is returned.
			  cursor = this.database.rawQuery("SELECT * FROM reviseWiseLastAttemptedTestsTable ORDER BY resultId LIMIT 5 ", new String[]{});
				if(cursor.moveToFirst()){
					do{
						
						Metric m=new Metric();
						m.setName(cursor.getString(cursor.getColumnIndex("testName")));
						m.setAverage(cursor.getDouble(cursor.getColumnIndex("marksObtained")));
						m.setCount(cursor.getInt(cursor.getColumnIndex("maximumMarks")));
						lastAttemptedTests.add(m);
						
					}while(cursor.moveToNext());
				}
				if(cursor!=null && !cursor.isClosed()){
					cursor.close();
				}
		    
		
		  } catch (Exception e) {
		
		  }
		   
		  return lastAttemptedTests;
	  }
}
