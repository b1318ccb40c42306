/*
 * Creates and versions the local SQLite database that holds one flat table of question rows. Each
 * row is keyed by test, book, section, question id and serial together. An upgrade rebuilds the
 * table empty instead of migrating the old rows.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class QuestionDbHelper extends SQLiteOpenHelper {

    QuestionDbHelper(Context context) {
        // This is schema version 21. Raising the number makes the next open run onUpgrade, which
        // deletes every stored question.
        super(context, "reviseWiseQuestion", null, 21);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // The composite key lets one q_id appear on several rows as long as the test, book,
        // section or serial differ.
        String createQuery = "CREATE TABLE reviseWiseQuestionTable (testId INTEGER,testBookId INTEGER,s_id INTEGER,q_id INTEGER," +
                "q_questionFileName TEXT,q_answer TEXT,q_marks INTEGER,su_id INTEGER,ch_id INTEGER,q_difficultyLevel TEXT," +
                "q_hintFileName TEXT,q_category TEXT,q_solutionFileName TEXT,keywords TEXT,question_title TEXT,c_id INTEGER," +
                "tp_id INTEGER,isImageExist INTEGER,proficiency TEXT,directionFileName TEXT,skill TEXT,noOfOptions INTEGER," +
                "isQuestionOfPreviousPaper INTEGER,isMultipleAnswer INTEGER,s_sectionTitle TEXT,serial INTEGER,test_title TEXT," +
                "questionsDone INTEGER,negativeMarks INTEGER," +
                "PRIMARY KEY(testId,testBookId,s_id,q_id,serial)" +
                ")";
        database.execSQL(createQuery);

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("Example", "Upgrading database, this will drop tables and recreate." +
                "" + "Old Version is == " + oldVersion + "New Version== " + newVersion);
        String dropQuery = "DROP TABLE IF EXISTS reviseWiseQuestionTable";
        // The drop has to come before onCreate, because CREATE TABLE without IF NOT EXISTS would
        // fail on the existing table.
        db.execSQL(dropQuery);
        onCreate(db);
    }
}
