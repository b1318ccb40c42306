/*
 * Checks the start-up work of ReviseWiseApplication, which Robolectric has already created by the
 * time a test runs. After that start its 22 databases exist and the firstTime flag in "revisewise"
 * is false. Calling onCreate again shows that app files survive while that flag is false. They are
 * deleted once the preferences are cleared and the flag falls back to its default of true.
 */
package com.privovan.revise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The application the manifest names starts, opens every store and wipes old data only on a first launch. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void applicationStartsWithEveryStore() {
        ReviseWiseApplication app = (ReviseWiseApplication) RuntimeEnvironment.getApplication();
        // 22 stores, one database file each.
        assertEquals(22, app.databaseList().length - countJournals(app.databaseList()));
        // firstTime is read with a default of true, so it must be stored and false after the
        // start.
        assertFalse(app.getSharedPreferences("revisewise", 0).getBoolean("firstTime", true));
    }

    @Test
    public void appDataIsWipedOnlyOnAFirstLaunch() throws Exception {
        ReviseWiseApplication app = (ReviseWiseApplication) RuntimeEnvironment.getApplication();
        File old = new File(app.getFilesDir(), "old.txt");
        // An empty file in the files directory shows whether a wipe ran.
        new FileOutputStream(old).close();
        // A second onCreate while firstTime is already false must leave the file in place.
        app.onCreate();
        assertTrue(old.exists());

        // Clearing the preferences removes firstTime, so the next onCreate treats the launch as a
        // first one.
        app.getSharedPreferences("revisewise", 0).edit().clear().commit();
        app.onCreate();
        assertFalse(old.exists());
    }

    /**
     * Counts SQLite side files (rollback journals, write-ahead logs and shared-memory files), so
     * subtracting the count leaves only the main database files.
     */
    private static int countJournals(String[] names) {
        int n = 0;
        for (String name : names) {
            if (name.endsWith("-journal") || name.endsWith("-wal") || name.endsWith("-shm")) {
                n++;
            }
        }
        return n;
    }
}
