/*
 * Creates and versions the SQLite file that holds the answer report table. onCreate defines the
 * twenty columns and a composite primary key over test, section, question, attempt and test book
 * ids. A version change drops the table and recreates it empty.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class ReportDbHelper2 extends SQLiteOpenHelper
{
  ReportDbHelper2(Context paramContext)
  {
    // Database file name and schema version 21; raising the version triggers onUpgrade on existing
    // installs.
    super(paramContext, "creviseWiseReport", null, 21);
  }

  @Override
  public final void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
    String str = "CREATE TABLE " + "creviseWiseReportTable" + " (" + "testId" + " " +
    		"INTEGER" + "," + "testBookId" + " " + "INTEGER" + "," + "s_id" + " " +
    		"INTEGER" + "," + "q_id" + " " + "INTEGER" + "," + "time_spent" + " " + 
    		"INTEGER" + "," + "your_ans" + " " + "TEXT" + "," + "q_answer" + " " 
    		+ "TEXT" + "," + "no_of_attempts" + " " + "INTEGER" + "," + "q_category" + " " + "TEXT" +	
    		"," + "q_difficultyLevel" + " " + "TEXT" + "," + "q_hintFileName" + " " + "TEXT" + "," + 
    		"q_marks" + " " + "INTEGER" + "," + "q_questionFileName" + " " + "TEXT" + "," + 
    		"q_solutionFileName" + " " + "TEXT" + "," + "keywords" + " " + "TEXT" + "," + 
    		"status" + " " + "TEXT" + "," + "attempt_id" + " " + "INTEGER" + "," + "proficiency" + " " + "TEXT" + "," 
    		+ "skill" + " " + "TEXT" + "," + "pdffilename" + " " + "TEXT" + "," + "PRIMARY KEY(testId,s_id,q_id,attempt_id,testBookId)" + ")"; 
    paramSQLiteDatabase.execSQL(str);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
  {
    Log.w("Example", "Upgrading database, this will drop tables and recreate.");
    // Every stored answer is discarded on upgrade; nothing is migrated, and onCreate then rebuilds
    // the empty table.
    String str = "DROP TABLE IF EXISTS " + "creviseWiseReportTable";
    paramSQLiteDatabase.execSQL(str);
    onCreate(paramSQLiteDatabase);
  }
}
