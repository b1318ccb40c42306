package com.alberix.revise.notepad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Data Access Object for notes
 *
 */
public final class NoteDao {

    /**
     * open must be called before any query, because database is null until then.
     */
    private final Context context;
    private NoteDbHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Constructor - takes the context to allow the database to be
     * opened/created
     * 
     * @param context the Context within which to work
     */
    public NoteDao(Context context) {
        this.context = context;
    }

    /**
     * Create a new note using the title and body provided. If the note is
     * successfully created return the new rowId for that note, otherwise return
     * a -1 to indicate failure.
     * 
     * @param title the title of the note
     * @param body the body of the note
     * @param q the question id the note belongs to
     * @return rowId or -1 if failed
     */
    public long insertNote(String title, String body, int q) {
        // insert returns -1 when SQLite rejects the row.
        ContentValues initialValues = new ContentValues();
        initialValues.put("title", title);
        initialValues.put("body", body);
        initialValues.put("q_id", Integer.valueOf(q));

        return database.insert("notes", null, initialValues);
    }

    /**
     * Open the notes database.
     * 
     * @return this (self reference, allowing this to be chained in an
     *         initialisation call)
     */
    public NoteDao open() {

        dbHelper = new NoteDbHelper(context);
        // A writable handle is required for insert and update.
        database = dbHelper.getWritableDatabase();
        return this;
    }

    
    /*
     * Method for checking existence of the note for supplied question id
     */
    public boolean hasNote(int q) {
    	// The count is taken from the query and the cursor closed before returning; any matching
    	// row counts as a note.
    	String CHECK_NOTE_QUERY = "SELECT * FROM "+"notes"+" where q_id='"+ q +"'";
		Cursor noNoteQuestion = database.rawQuery(CHECK_NOTE_QUERY, null);
		
		int nodeExistCount = noNoteQuestion.getCount();
		  noNoteQuestion.close();
		
		return (nodeExistCount > 0);
    	
	}
    
    /**
     * Return the title and body of every note saved for the given question id
     */
    public String[] getNoteTexts(long rowId) {

        // The argument is matched against q_id. The result alternates title and body for every
        // matching note, and is empty when there is none.
        Cursor mCursor = null;
        ArrayList noteTextList = new ArrayList();

        String GET_NOTE_QUERY = "SELECT * FROM "+"notes"+" where q_id='"+ rowId +"'";
        mCursor = database.rawQuery(GET_NOTE_QUERY, null);

        if(mCursor.moveToFirst())
        	do{
        		noteTextList.add(mCursor.getString(mCursor.getColumnIndex("title")));
        		noteTextList.add(mCursor.getString(mCursor.getColumnIndex("body")));
        		
        	}while(mCursor.moveToNext());
        	
        
        if (mCursor != null && !mCursor.isClosed())
			mCursor.close();

            return (String[]) noteTextList.toArray(new String[noteTextList.size()]);
        }

    
    
    
    /**
     * Close the notes database.
     */
    public void close() {
        // The database is closed before its helper.
        database.close();
        dbHelper.close();
    }

    
    
    /**
     * Update the note using the details provided. The note to be updated is
     * specified using the question id, and it is altered to use the title and body
     * values passed in
     * 
     * @param title value to set note title to
     * @param body value to set note body to
     * @param q question id of the note to update
     * @return true if the note was successfully updated, false otherwise
     */
    public boolean updateNote(String title, String body,int q) {
        // Updates every note with this q_id and returns false when none matched; no row is
        // inserted.
        ContentValues args = new ContentValues();
        args.put("title", title);
        args.put("body", body);
        return database.update("notes", args,
                "q_id=" + q, null) > 0;
    }
}
