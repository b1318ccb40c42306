/*
 * Creates and versions the SQLite database reviseWiseDownload that DownloadDao reads and writes.
 * onCreate builds reviseWiseDownloadTable with book_id as its primary key. onUpgrade adds the
 * columns an older stored version lacks, using the shared key_ constants so that DownloadDao's
 * lookups by name keep matching.
 */
package com.alberix.revise.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/* downloadDatabase stores the information about the QBanks and epubs (during download) */
final class DownloadDbHelper extends SQLiteOpenHelper {


    /**
     * Database version 21. SQLiteOpenHelper calls onUpgrade when a stored database has an older
     * version number.
     */
    DownloadDbHelper(Context context) {
        super(context, "reviseWiseDownload", null, 21);
    }


    static final String key_isEpubExist = "isEpubExist";
    static final String key_validity_date = "validityDate";
    static final String key_description = "description";
    static final String key_courseId = "courseId";

    @Override
    public final void onCreate(SQLiteDatabase db) {
        String CREATE_DOWNLOAD_CATEGORY_TABLE = "CREATE TABLE " + "reviseWiseDownloadTable"
                + " (" + "status" + " TEXT," +

                "book_name" + " TEXT," +

                "book_path" +
                " TEXT," + "book_url" + " TEXT," +
                "book_id" + " INTEGER," +
                "book_type" + " TEXT," +
                "thumbnail" + " TEXT," +
                "testCategory" + " TEXT," +
                "zipName" + " TEXT," +
                key_isEpubExist + " INTEGER," +
                key_validity_date + " TEXT," +
                key_description + " TEXT," +
                key_courseId + " INTEGER," +

                "PRIMARY KEY(" + "book_id" + ")" + ")";
        db.execSQL(CREATE_DOWNLOAD_CATEGORY_TABLE);
    }


    /* adds the columns missing for the old version; some versions return without the trailing courseId column */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int old, int current) {
        Log.w("Example",
                "Upgrading database, this will drop tables and recreate.");

        // Cases 1 to 6 fall through. From version 3, for example, the steps add isEpubExist,
        // validityDate and description, then break to the courseId add after the switch, adding
        // four columns in all.
        switch (old)
        {
            case 1:
            case 2:
            case 3:
            case 4:
                db.execSQL("ALTER TABLE " + "reviseWiseDownloadTable" + " ADD COLUMN " + key_isEpubExist + " INTEGER");
            case 5:
            case 6:
                db.execSQL("ALTER TABLE " + "reviseWiseDownloadTable" + " ADD COLUMN " + key_validity_date + " TEXT");
                db.execSQL("ALTER TABLE " + "reviseWiseDownloadTable" + " ADD COLUMN " + key_description + " TEXT");
                break;
            // Every version from 7 to 18 adds only courseId and returns.
            case 16:
                db.execSQL("ALTER TABLE " + "reviseWiseDownloadTable" + " ADD COLUMN " + key_courseId + " INTEGER");
                return;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
                db.execSQL("ALTER TABLE " + "reviseWiseDownloadTable" + " ADD COLUMN " + key_courseId + " INTEGER");
                return;
            // Version 19 breaks to the courseId add after the switch. Version 20 and any other
            // value reach default and change nothing.
            case 19:
                break;
            default:
                return;
        }
        db.execSQL("ALTER TABLE " + "reviseWiseDownloadTable" + " ADD COLUMN " + key_courseId + " INTEGER");
    }


}
