/*
 * Prepares a test for reading. On a background thread it reads the book archive path and section
 * titles from the database, decrypts the archive's first 64-byte block into a copy in a private
 * folder, and unzips that copy. It then unzips each inner test archive and renames the unpacked
 * folder to a readable title. Titles containing "custom" read from the attempt and chapter tables
 * and may unpack several inner archives; other titles use the test and user tables and unpack one.
 * Results go onto shared screen fields such as archiveFile, extraName, extractFolder and
 * sectionTitles, and onPostExecute opens the questions screen only if extraction finished.
 */
package com.privovan.revise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alberix.revise.database.model.Question;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

// Decrypts and unpacks the test archive, then opens its questions screen.
public final class DownloadTestTask extends AsyncTask<Void, Void, Void> {

    /**
     * Progress dialog is created in the constructor for the passed activity, shown in onPreExecute
     * and dismissed in onPostExecute.
     */
    private ProgressDialog dialog = null;
    private String title = "";
    /**
     * Test id found in doInBackground and handed to the questions screen as the testId extra.
     */
    private int testId;
    /**
     * Set to true only on the last step of doInBackground. Every early return null leaves it
     * false, so onPostExecute shows the file-not-found toast instead of opening the questions.
     */
    private boolean extracted = false;

    DownloadTestTask(ReviseWiseFlagSubjectscreen revisewise, Activity activity,
                     String title) {
        screen = revisewise;
        dialog = new ProgressDialog(activity);
        this.title = title;
    }

    final ReviseWiseFlagSubjectscreen screen;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setMessage("Extracting Test...");
        dialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The table set depends only on whether the title contains "custom", ignoring case; for
        // example "My Custom Test 1" takes this branch.
        if (title.toLowerCase().contains("custom")) {
            testId = screen.app.getAttemptDao().getTestIdByTitle(title);
            String customBook = screen.app.getChapterDao().getTestZipFileName(
                    screen.testBookId, testId);

            String customZip = customBook.trim();
            // The stored zip file name can list several inner archive names separated by spaces.
            // For example "a.zip b.zip" gives two entries, and each is unpacked below.
            ArrayList<String> zipName = ReviseWiseFlagSubjectscreen.splitByDelimiters(customZip, " ");

            screen.archiveFile = screen.app.getQuestionDao().getBookPath(screen.testBookId);

            ArrayList<Question> question = (ArrayList<Question>) screen.app
                    .getAttemptDao().getSectionTitles(title);
            // One section title per returned row, kept in the order the query returns them.
            screen.sectionTitles = new String[question.size()];
            for (int i = 0; i < question.size(); i++) {
                String sectionName = question.get(i).getSectionTitle();
                screen.sectionTitles[i] = sectionName;
            }

            String key = "";
            // Purchase type "1" reads the decryption key from the "freeKey" preference; any other
            // type reads the "key" preference.
            if (screen.purchaseType.equalsIgnoreCase("1"))
                key = screen.prefs.getString("freeKey", "FREE_KEY_PLACEHOLDER");
            else
                key = screen.prefs.getString("key", "");

            // The stored book path may lack its extension, so ".zip" is appended unless that text
            // already appears anywhere in the path.
            if (!screen.archiveFile.contains(".zip")) {
                screen.archiveFile = screen.archiveFile + ".zip";
            }

            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(screen.archiveFile);
                // Keeps the part after the last separator, so /books/b12.zip gives b12.zip, and
                // the decrypted copy gets that same name inside the private mydir folder.
                screen.unusedName = screen.archiveFile.substring(screen.archiveFile
                                .lastIndexOf(File.separator) + 1,
                        screen.archiveFile.length());
                screen.extractFolder = screen.getDir("mydir", Context.MODE_PRIVATE);
                screen.extraName = screen.extractFolder.getAbsolutePath()
                        + File.separator + screen.unusedName;

                fos = new FileOutputStream(screen.extraName);
                int n = 0;
                // After each write the buffer is replaced by a 1024-byte one, so b.length is 64
                // only on the first pass. A file shorter than 64 bytes is therefore copied without
                // any decryption.
                byte[] b = new byte[64];
                // only a full first block of 64 bytes is encrypted
                while ((n = fis.read(b, 0, b.length)) != -1) {
                    if (n == 64 && b.length == 64)
                        b = CommonUtils.decryptAes(b, key);
                    // Only n bytes are written, because the final read usually fills the buffer
                    // only partly.
                    fos.write(b, 0, n);
                    b = new byte[1024];
                }
                fos.flush();
                fos.close();

            } catch (FileNotFoundException e) {
                // Any failure while opening, reading, decrypting or writing ends the task here
                // with extracted still false.
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Both streams are passed to closeQuietly here on every path, including the early
                // returns from the catch blocks.
                CommonUtils.closeQuietly(fos);
                CommonUtils.closeQuietly(fis);
            }

            // The decrypted outer archive is unpacked into mydir, and a false result aborts the
            // task. After that, extraName is cut at ".zip", so /mydir/b12.zip becomes /mydir/b12,
            // the folder the inner archives are then read from.
            if (!screen.unzipBook(screen.extraName, screen.extractFolder.getAbsolutePath()))
                return null;
            if (screen.extraName.contains(".zip")) {
                screen.extraName = screen.extraName.substring(0,
                        screen.extraName.indexOf(".zip"));
            }
            // The first inner archive that fails to unzip aborts the whole task, so earlier inner
            // archives may already be unpacked.
            for (int j = 0; j < zipName.size(); j++) {
                if (!screen.unzipBook(
                        screen.extraName + File.separator
                                + zipName.get(j),
                        screen.extractFolder.getAbsolutePath()))
                    return null;
                String zippedBookName = zipName.get(j);
                // The user table maps each inner zip name to the title its unpacked folder is
                // renamed to.
                String extractedZippedName = screen.app.getUserDao()
                        .getTitleByZipFileName(zippedBookName);
                // The unpacked folder is assumed to be named after the inner archive up to ".zip";
                // for example a.zip unpacks to mydir/a.
                String customZippedName = zipName.get(j).substring(0,
                        zipName.get(j).indexOf(".zip"));

                String customRenamedFile = screen.extractFolder.getAbsolutePath()
                        + File.separator + customZippedName;
                System.out.println("rename file=" + customRenamedFile);
                File customBookFile = new File(customRenamedFile);
                File renamedBookfile = new File(
                        screen.extractFolder.getAbsolutePath()
                                + File.separator + extractedZippedName);
                customBookFile.renameTo(renamedBookfile);

            }
            // After renaming, both the unpacked outer folder and the decrypted outer zip copy are
            // removed from mydir.
            CommonUtils.deleteRecursively(new File(screen.extraName));
            File file2 = new File(screen.extraName + ".zip");
            CommonUtils.deleteRecursively(file2);

        } else {
            // Non-custom tests have one inner archive, named in the user table for this book and
            // test id.
            testId = screen.app.getTestDao().getTestIdByTitle(title);
            String archiveName = screen.app.getUserDao().getZipFileName(screen.testBookId, testId);

            screen.archiveFile = screen.app.getQuestionDao().getBookPath(screen.testBookId);

            ArrayList<Question> question = (ArrayList<Question>) screen.app
                    .getTestDao().getSectionTitles(title);
            screen.sectionTitles = new String[question.size()];
            for (int i = 0; i < question.size(); i++) {
                String sectionName = question.get(i).getSectionTitle();
                screen.sectionTitles[i] = sectionName;
            }


            // Same key choice as the custom branch.
            String key = "";
            if (screen.purchaseType.equalsIgnoreCase("1"))
                key = screen.prefs.getString("freeKey", "FREE_KEY_PLACEHOLDER");
            else
                key = screen.prefs.getString("key", "");

            // Same extension rule as the custom branch.
            if (!screen.archiveFile.contains(".zip")) {
                screen.archiveFile = screen.archiveFile + ".zip";
            }

            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(screen.archiveFile);
                screen.unusedName = screen.archiveFile.substring(screen.archiveFile
                                .lastIndexOf(File.separator) + 1,
                        screen.archiveFile.length());
                screen.extractFolder = screen.getDir("mydir", Context.MODE_PRIVATE);
                screen.extraName = screen.extractFolder.getAbsolutePath()
                        + File.separator + screen.unusedName;

                fos = new FileOutputStream(screen.extraName);
                int n = 0;
                // Same first-block rule as the custom branch: only a full 64-byte first read is
                // decrypted.
                byte[] b = new byte[64];
                // only a full first block of 64 bytes is encrypted
                while ((n = fis.read(b, 0, b.length)) != -1) {
                    if (n == 64 && b.length == 64)
                        b = CommonUtils.decryptAes(b, key);
                    fos.write(b, 0, n);
                    b = new byte[1024];
                }
                fos.flush();
                fos.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                CommonUtils.closeQuietly(fos);
                CommonUtils.closeQuietly(fis);
            }

            if (!screen.unzipBook(screen.extraName, screen.extractFolder.getAbsolutePath()))
                return null;
            if (screen.extraName.contains(".zip")) {
                screen.extraName = screen.extraName.substring(0,
                        screen.extraName.indexOf(".zip"));
            }

            // The single inner archive is unpacked into mydir; a failure aborts with extracted
            // still false.
            if (!screen.unzipBook(
                    screen.extraName + File.separator
                            + archiveName,
                    screen.extractFolder.getAbsolutePath()))
                return null;

            String customZippedName = archiveName.substring(0,
                    archiveName.indexOf(".zip"));

            String customRenamedFile = screen.extractFolder.getAbsolutePath()
                    + File.separator + customZippedName;
            System.out.println("rename file=" + customRenamedFile);
            File customBookFile = new File(customRenamedFile);
            // The target is mydir/<title>, which matches the folder StartTestListener passes to
            // the viewer for non-custom tests.
            File renamedBookfile = new File(
                    screen.extractFolder.getAbsolutePath()
                            + File.separator + title);
            customBookFile.renameTo(renamedBookfile);

            // Cleanup is the same as in the custom branch.
            CommonUtils.deleteRecursively(new File(screen.extraName));
            File file2 = new File(screen.extraName + ".zip");
            CommonUtils.deleteRecursively(file2);

        }
        // Reached only after every decrypt, unzip and rename step above has run without an early
        // return.
        extracted = true;
        return null;
    }

    /**
     * Runs on the UI thread. The questions screen opens only when extraction succeeded; a failed
     * extraction shows the file-not-found message instead.
     */
    @Override
    protected void onPostExecute(Void result) {
        if (dialog.isShowing())
            dialog.dismiss();
        if (!extracted) {
            Toast.makeText(screen, screen.getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
            return;
        }
        // The questions screen receives the test id and title and is started for a result with
        // request code 1.
        Intent questionsIntent = new Intent(screen,
                ReviseWiseFlagQuestionsScreen.class);
        questionsIntent.putExtra("testId", testId);
        questionsIntent.putExtra("title", title);
        screen.startActivityForResult(questionsIntent, 1);
        super.onPostExecute(result);
    }
}
