/*
 * Opens the course database at version 21 and creates the course table, keyed by c_id, on first
 * run. onUpgrade is empty, so a version change leaves the existing table and rows untouched.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class CourseDbHelper extends SQLiteOpenHelper { 

	CourseDbHelper(Context context) 
	{ 
		 super(context, "reviseWiseCourse", null, 21); 
	} 

	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE reviseWiseCourseTable (" +
				"c_courseName TEXT," +
				"c_dateCreation INTEGER," +
				"c_dateModify INTEGER," +
				"c_description TEXT," +
				"c_duration TEXT," +
				"c_id INTEGER," +
				"c_synopsisFileName TEXT," +
				"PRIMARY KEY(c_id))");

	} 

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{ 
	} 

}
