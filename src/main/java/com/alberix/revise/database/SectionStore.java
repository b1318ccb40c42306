/*
 * Stores and reads test sections in the table that SectionDbHelper creates. The constructor opens
 * a writable database and compiles one insert statement, which insertSection rebinds on every
 * call. The other methods run direct delete and select queries keyed on test_id. getSections
 * returns one test's rows as SectionInfo objects sorted by sectionOrder.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alberix.revise.database.model.SectionInfo;

import java.util.Vector;

public final class SectionStore {
	/**
	 * Twelve placeholders, in the same order as bind indexes 1 to 12 in insertSection.
	 */
	private static String insertSql = "insert into reviseWiseSectionTable(test_id,s_dateCreation,s_dateModified,s_description,s_id,"
			+ "s_isNegativeMarking,s_marks,s_noOfQuestions,s_sectionTitle,s_suggestedTime,testBookId,sectionOrder) values (?,?,?,?,?,?,?,?,?,?,?,?)";

	private Context context;
	private SQLiteDatabase database;
	/**
	 * Shared by every insertSection call; bindings stay on it between calls, so each call rebinds
	 * all twelve indexes.
	 */
	private SQLiteStatement insertStatement;

	public SectionStore(Context context) {
		this.context = context;
		SectionDbHelper OpenHelper = new SectionDbHelper(this.context);
		// Opening the database first runs any needed create or upgrade, so the table and its
		// sectionOrder column exist before the insert is compiled against them.
		this.database = OpenHelper.getWritableDatabase();
		this.insertStatement = this.database.compileStatement(insertSql);
	}

	public long insertSection(int test_id, String s_dateCreation,
			String s_dateModified, String s_description, int s_id,
			int s_isNegativeMarking, int s_marks, int s_noOfQuestions,
			String s_sectionTitle, int s_suggestedTime, int testBookId,
			int section_order) {
		try {
			System.out.println("testId " + test_id);
			System.out.println("tests_id " + s_id);
			System.out.println("testBookId " + testBookId);
			// Integer values go in through bindDouble; SQLite stores a whole-valued real in an
			// INTEGER column as an integer, so 3 reads back as 3.
			this.insertStatement.bindDouble(1, test_id);
			// bindString throws on a null argument; that lands in the catch and the method returns
			// -1 without inserting.
			this.insertStatement.bindString(2, s_dateCreation);
			this.insertStatement.bindString(3, s_dateModified);
			this.insertStatement.bindString(4, s_description);
			this.insertStatement.bindDouble(5, s_id);
			this.insertStatement.bindDouble(6, s_isNegativeMarking);
			this.insertStatement.bindDouble(7, s_marks);
			this.insertStatement.bindDouble(8, s_noOfQuestions);
			this.insertStatement.bindString(9, s_sectionTitle);
			this.insertStatement.bindDouble(10, s_suggestedTime);
			this.insertStatement.bindDouble(11, testBookId);
			this.insertStatement.bindDouble(12, section_order);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		// Outside the try, so a failure here propagates instead of returning -1; success returns
		// the new row id, and repeating an existing (test_id, s_id, testBookId) triple breaks the
		// primary key.
		return this.insertStatement.executeInsert();

	}

	public void deleteSection(int testBookId) {
		try {
			// Matches the argument against test_id, so every section row of that test id is
			// removed, whatever its testBookId.
			this.database.delete("reviseWiseSectionTable", "test_id=" + testBookId,
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasSection(int testBookId) {
		String selectQuery = "SELECT * FROM reviseWiseSectionTable where test_id= '"
				+ testBookId + "'";
		Cursor cursor = this.database.rawQuery(selectQuery, new String[] {});
		boolean hasObject = false;
		// Any matching row counts; the count is read before the cursor is closed.
		if (cursor.getCount() > 0) {
			hasObject = true;
		}
		cursor.close();
		return hasObject;
	}

	public Vector getSections(int testId) {
		Vector sectionsList = new Vector();
		// With no rows for testId the loop is skipped and an empty Vector is returned.
		String selectQuery = "SELECT * FROM reviseWiseSectionTable where test_id = '"
				+ testId + "' ORDER BY sectionOrder";
		Cursor cursor = this.database.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				SectionInfo sectionObj = new SectionInfo();
				sectionObj.setTestId(cursor
						.getInt(cursor.getColumnIndex("test_id")));
				sectionObj.setDateCreation(cursor.getString(cursor
						.getColumnIndex("s_dateCreation")));
				sectionObj
						.setDateModified(cursor.getString(cursor.getColumnIndex("s_dateModified")));
				sectionObj.setDescription(cursor.getString(cursor
						.getColumnIndex("s_description")));
				sectionObj.setSectionId(cursor.getInt(cursor.getColumnIndex("s_id")));
				sectionObj.setIsNegativeMarking(cursor.getInt(cursor
						.getColumnIndex("s_isNegativeMarking")));
				sectionObj.setMarks(cursor.getInt(cursor
						.getColumnIndex("s_marks")));
				sectionObj.setNoOfQuestions(cursor.getInt(cursor
						.getColumnIndex("s_noOfQuestions")));
				sectionObj.setSectionTitle(cursor.getString(cursor
						.getColumnIndex("s_sectionTitle")));
				sectionObj.setSuggestedTime(cursor.getInt(cursor
						.getColumnIndex("s_suggestedTime")));
				// sectionOrder is used only for sorting here and is not copied into the
				// SectionInfo.
				sectionObj.setTestBookId(cursor.getLong(cursor
						.getColumnIndex("testBookId")));
				sectionsList.add(sectionObj);
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return sectionsList;
	}

}
