/*
 * Extraction runs in three steps. onPreExecute shows a dialog held on the subject list.
 * doInBackground rebuilds the book archive in private storage, unpacks it and then the chosen
 * test's inner zip, and renames the result to the test title. onPostExecute opens the next screen.
 * Fields of the subject list activity are read and written throughout, and myDir, set in
 * doInBackground, is used later by unzip and onPostExecute.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alberix.revise.database.model.SectionInfo;
import com.alberix.revise.loader.ContentLoader;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts the chosen exercise of the subject list from the book archive (first block decrypted,
 * the test's own zip unpacked, its pages decrypted, its questions imported) into
 * app_mydir/<test title>, then opens the reader, the section list or the synopsis.
 */
final class ExtractZipTask extends AsyncTask<String, Void, String> {
    final ReviseWiseSubjectList list;
    /**
     * Private mydir directory; it stays null until doInBackground runs.
     */
    File myDir;

    ExtractZipTask(ReviseWiseSubjectList list, byte b) {
        this.list = list;
    }

    @Override
    protected final void onPreExecute() {
        list.progressDialog = new ProgressDialog(list);
        list.progressDialog.setMessage("Extracting Test...");
        list.progressDialog.show();
    }

    @Override
    protected final String doInBackground(String... params) {
        list.title = list.subjectIds[list.position];
        String archiveName = list.app.getUserDao().getZipFileName(list.testBookId, list.testId);
        String key;
        // Purchase type "1" decrypts with the freeKey preference, and any other type uses key.
        if (list.purchaseType.equalsIgnoreCase("1")) {
            key = list.prefs.getString("freeKey", "FREE_KEY_PLACEHOLDER");
        } else {
            key = list.prefs.getString("key", "");
        }
        list.pathName = list.zipName;
        // The suffix is appended only when ".zip" occurs nowhere in the name, so "/books/b7"
        // becomes "/books/b7.zip".
        if (!list.pathName.contains(".zip")) {
            list.pathName = list.pathName + ".zip";
        }
        myDir = list.getDir("mydir", Context.MODE_PRIVATE);
        // The copy keeps only the file name, so "/books/b7.zip" becomes "<mydir>/b7.zip".
        list.pendingName = myDir.getAbsolutePath() + File.separator
                + list.pathName.substring(list.pathName.lastIndexOf(File.separator) + 1);
        try {
            FileInputStream in = new FileInputStream(list.pathName);
            FileOutputStream out = new FileOutputStream(list.pendingName);
            // only the first 64-byte block of the archive is encrypted
            byte[] buffer = new byte[64];
            int n = in.read(buffer, 0, 64);
            // A first read shorter than 64 bytes is copied undecrypted. An empty file writes
            // nothing, since n is -1. Later 1024-byte chunks are copied unchanged.
            if (n == 64) {
                buffer = CommonUtils.decryptAes(buffer, key);
            }
            while (n > 0) {
                out.write(buffer, 0, n);
                buffer = new byte[1024];
                n = in.read(buffer);
            }
            in.close();
            out.close();
            unzip(list.pendingName, false);
            // The path is cut at the first ".zip", so "<mydir>/b7.zip" gives "<mydir>/b7". The
            // test archive is looked up inside that folder.
            String bookDir = list.pendingName.substring(0, list.pendingName.indexOf(".zip"));
            // Every unzip writes relative to myDir, so the test's entries land beside the book
            // folder, not inside it.
            unzip(bookDir + File.separator + archiveName, true);
            File extracted = new File(myDir, archiveName.substring(0, archiveName.indexOf(".zip")));
            File renamed = new File(myDir, list.title);
            // Any folder already named after the title is removed first. Then "<mydir>/t12", from
            // archive "t12.zip", becomes "<mydir>/<title>".
            CommonUtils.deleteRecursively(renamed);
            extracted.renameTo(renamed);
            // The unpacked book folder and the decrypted outer copy are both deleted, leaving only
            // the renamed test folder.
            CommonUtils.deleteRecursively(new File(bookDir));
            CommonUtils.deleteRecursively(new File(list.pendingName));
            return "Splash ok";
        } catch (Exception e) {
            e.printStackTrace();
            return "Splash not ok";
        }
    }

    private void unzip(String zipFile, boolean testZip) throws IOException {
        // The trailing separator stops a sibling folder whose name merely starts with the same
        // text from passing the prefix check.
        String base = myDir.getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        byte[] buffer = new byte[1024];
        ZipEntry entry;
        try {
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(myDir, entry.getName());
                // An entry such as "../x" resolves outside myDir. It aborts the whole extraction
                // with an IOException, which doInBackground reports as failure.
                if (!file.getCanonicalPath().startsWith(base)) {
                    throw new IOException("Invalid entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created because a file entry can arrive before its directory
                // entry, or without one.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    while ((len = zis.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
                String name = entry.getName();
                // contains(".htm") also matches ".html". Pages are decrypted and wrapped only for
                // the inner test archive.
                if (testZip && name.contains(".htm")) {
                    String text = ReviseWiseSubjectList.readFile(file);
                    try {
                        text = CommonUtils.wrapHtml(CommonUtils.decryptString(text));
                    } catch (Exception e) {
                        // a page that is not encoded is kept as it is
                    }
                    CommonUtils.appendLineToFile(text, file.getParent() + File.separator, file.getName());
                }
                // Questions are imported from a JSON entry only when the result DAO holds none for
                // the test. Any sections the score DAO still has for the test are deleted before
                // loading.
                if (testZip && name.contains(".json") && !list.app.getResultDao().hasQuestions(list.testId)) {
                    if (list.app.getScoreDao().hasSection(list.testId)) {
                        list.app.getScoreDao().deleteSection(list.testId);
                    }
                    ContentLoader.loadQuestions(list.app, list.title, file.getAbsolutePath(), list.testBookId);
                }
            }
        } finally {
            zis.close();
        }
    }

    @Override
    protected final void onPostExecute(String result) {
        list.progressDialog.dismiss();
        // Any failure, including a missing archive, only shows a toast and leaves the user on the
        // subject list.
        if (!result.equalsIgnoreCase("Splash ok")) {
            Toast.makeText(list, list.getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
            return;
        }
        // an exercise of a book is never a custom test
        AppConfig.isDarkMode = false;
        Intent intent;
        // createTest, matched ignoring case, picks the screen: learn opens the reader, practice
        // opens the section list, and anything else opens the synopsis.
        if (list.createTest.equalsIgnoreCase("learn")) {
            intent = new Intent(list, EpubActivity.class);
        } else if (list.createTest.equalsIgnoreCase("practice")) {
            Vector sections = list.app.getScoreDao().getSections(list.testId);
            // The arrays follow the score DAO's order, so sections 3 and 5 give ids {"3","5"},
            // with their titles at the same positions.
            String[] ids = new String[sections.size()];
            String[] names = new String[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                ids[i] = String.valueOf(((SectionInfo) sections.get(i)).getSectionId());
                names[i] = ((SectionInfo) sections.get(i)).getSectionTitle();
            }
            intent = new Intent(list, ReviseWiseSection.class);
            intent.putExtra("sectionIdsArray", ids);
            intent.putExtra("sectionNamesArray", names);
            intent.putExtra("test_title", list.title);
            intent.putExtra("t_category", list.testBookCategory);
            intent.putExtra("sectionPath", myDir.getAbsolutePath() + File.separator + list.title);
        } else {
            intent = new Intent(list, ReviseWiseSynopsis.class);
            intent.putExtra("posi", list.position);
        }
        intent.putExtra("testId", list.testId);
        intent.putExtra("testBookId", list.testBookId);
        intent.putExtra("testBookCategory", list.testBookCategory);
        intent.putExtra("createTest", list.createTest);
        intent.putExtra("internalMemoryPath", myDir.getAbsolutePath());
        list.startActivity(intent);
    }
}
