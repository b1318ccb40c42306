/*
 * Opens the course database through CourseDbHelper, which creates the course table when the file
 * is new. It then compiles an insert covering all seven course columns.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class CourseStore {

	private SQLiteStatement insertStatement;

	/** Inserts one course row into the course table. */
	private static final String INSERT = "insert into "
			+ "reviseWiseCourseTable"
			+ "(c_courseName,c_dateCreation,c_dateModify,c_description,c_duration,c_id,c_synopsisFileName) values (?,?,?,?,?,?,?)";

	private SQLiteDatabase database; 
	private Context context;

	public CourseStore(Context context) { 
		this.context = context; 
		CourseDbHelper dbHelper=new CourseDbHelper(this.context);
		// The database must be open, with its table created, before compileStatement can check the
		// INSERT against it.
		database=dbHelper.getWritableDatabase(); 
		insertStatement = database.compileStatement(INSERT);

	}

}
