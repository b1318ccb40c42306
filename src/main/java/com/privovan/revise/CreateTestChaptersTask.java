/*
 * Builds a custom test from the chapters chosen on CreateTestChaptersScreen, doing the file work
 * off the UI thread. extractChapters decrypts each chapter archive into the app's private
 * directory, unzips it, then unzips and imports every nested test archive through unzipAndImport.
 * Each step reports "Splash ok" or "Splash not ok", and onPostExecute branches on that string to
 * store a test record and open ReviseWisePDFActivity, or to clean up and show an error. All state
 * passes through the screen's fields, which the task overwrites in place.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.alberix.revise.database.model.TestItem;
import com.alberix.revise.loader.ContentLoader;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class CreateTestChaptersTask extends AsyncTask {
	final CreateTestChaptersScreen screen;
	/**
	 * Set during extraction and read in onPostExecute to delete partial output after a failure; it
	 * stays null if extraction failed before reaching it.
	 */
	File outputDir =null;

	CreateTestChaptersTask (CreateTestChaptersScreen screen) {
		this.screen = screen;
	}

	/**
	 * Handles chapters in order and returns "Splash not ok" at the first failure, leaving later
	 * chapters untouched; an empty selection returns "Splash ok" at once.
	 */
	private String extractChapters(){
		for (int i = 0; i < screen.chapters.size(); i ++) {
			String key = "";
			// Book type "1" reads the "freeKey" preference, with a fallback default; any other
			// type reads "key", which is empty when missing.
			if (((TestItem)screen.testChapters.get(screen.chapters.get(i))).getBookType().equalsIgnoreCase("1")) {
				key = screen.prefs.getString("freeKey", "FREE_KEY_PLACEHOLDER");
			} else {
				key = screen.prefs.getString("key", "");
			}
			screen.selectedChapter = Environment.getExternalStorageDirectory() +
				"/ReviseWise/" + screen.app.getStatsDao().getZipDownloadUrl(screen.chapterTitles.get(i));
			if (!screen.selectedChapter.contains(".zip")) {
				screen.selectedChapter = screen.selectedChapter + ".zip";
			}
			FileInputStream in = null;
			FileOutputStream out = null;
			try {
				in = new FileInputStream(screen.selectedChapter);
				// status keeps only the file name, e.g. "/sdcard/ReviseWise/ch1.zip" gives
				// "ch1.zip", and sortOrder points at that name inside the private directory.
				screen.status = screen.selectedChapter.substring(
					(screen.selectedChapter.lastIndexOf(File.separator) + 1),
					screen.selectedChapter.length());
				outputDir = screen.getDir("mydir", Context.MODE_PRIVATE);
				screen.sortOrder = outputDir.getAbsolutePath() + File.separator + screen.status;
				out = new FileOutputStream(screen.sortOrder);
				// Only the first read uses a 64-byte buffer and is decrypted when it fills it; the
				// buffer is then replaced by a 1024-byte one, so later 64-byte reads are copied as
				// they are, and a file shorter than 64 bytes is copied unchanged.
				byte[] buffer = new byte[64];
				int bytesread;
				// Only the leading 64-byte block of the archive is encrypted
				while ((bytesread = in.read(buffer, 0, buffer.length)) != -1) {
					if (bytesread == 64 && buffer.length == 64) {
						buffer = CommonUtils.decryptAes(buffer, key);
					}
					out.write(buffer, 0, bytesread);
					buffer = new byte[1024];
				}
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return "Splash not ok";
			} catch (IOException e) {
				e.printStackTrace();
				return "Splash not ok";
			} catch (Exception e) {
				e.printStackTrace();
				return "Splash not ok";
			} finally {
				CommonUtils.closeQuietly(in);
				CommonUtils.closeQuietly(out);
			}

			// The loop below expects this archive's entries under a folder named after it without
			// ".zip".
			String result = unzipTo(screen.sortOrder, outputDir.getAbsolutePath());
			if (result.equalsIgnoreCase("Splash not ok")) {
				return "Splash not ok";
			}
			// When the list is null or empty, screen.names keeps the value left by the previous
			// chapter.
			String chapterIds = screen.app.getStatsDao().getChaptersOrder(screen.scores[screen.chapters.get(i)]);
			if (chapterIds != null && !chapterIds.equals("")) {
				screen.names = new String[chapterIds.split(",").length];
			    screen.names = chapterIds.split(",");
			}
			// Index j pairs a test title with its zip name, so testItems must hold at least as
			// many entries as titles.
			String[] testItems = screen.app.getUserDao().getTestTitles(screen.scores[screen.chapters.get(i)], screen.names, "", "custom");
			String[] titles = screen.app.getUserDao().getZipFileNames(screen.names, "", "custom");
			if (titles.length > 0) {
				// Only the first test's id per chapter goes into selectedItems, later sent as
				// IdsOfTheTestForQuestions.
				screen.selectedItems.add(screen.app.getUserDao().getTestIdByTitle(testItems[0], screen.scores[screen.chapters.get(i)]));
				for (int j = 0; j < titles.length; j++) {
					screen.chapterIds.add(titles[j]);
					screen.chapterIdsChecked.add(testItems[j]);
					// Example: ".../mydir/ch1.zip" with title "t1.zip" gives
					// ".../mydir/ch1/t1.zip".
					screen.sortOrder = screen.sortOrder.subSequence(0, screen.sortOrder.indexOf(".zip")) + File.separator+titles[j];
					if (unzipAndImport(screen.sortOrder, outputDir.getAbsolutePath(), screen.scores[screen.chapters.get(i)], testItems[j]).equalsIgnoreCase("Splash not ok")) {
						return "Splash not ok";
					}
					// From ".../ch1/t1.zip" name is "t1"; outputDir/t1 is renamed to the test
					// title, the folder name onPostExecute uses in sectionPathArray.
					String name = screen.sortOrder.substring(screen.sortOrder.lastIndexOf("/") + 1, screen.sortOrder.indexOf(".zip"));
					String path = outputDir.getAbsolutePath() + File.separator + name;
					System.out.println("rename file=" + path);
					File newFile = new File(path);
					File rename = new File(outputDir.getAbsolutePath() + File.separator + testItems[j]);
					newFile.renameTo(rename);
					screen.filter = outputDir.getAbsolutePath();
					// Resets sortOrder to the chapter archive so the next title and the cleanup
					// below start from it.
					screen.sortOrder = outputDir.getAbsolutePath() + File.separator + screen.status;
				}
			}
			// Removes the decrypted chapter archive and its extracted folder; the renamed test
			// folders sit directly in the private directory and stay.
			File deleteChapter = new File(screen.sortOrder);
			CommonUtils.deleteRecursively(deleteChapter);
			File deleteZip = new File(screen.sortOrder.substring(0, screen.sortOrder.indexOf(".zip")));
			CommonUtils.deleteRecursively(deleteZip);
		}
		return "Splash ok";
	}

	/**
	 * Writes every entry under location, creating folders as needed; an entry whose canonical path
	 * leaves location throws, and any IOException returns "Splash not ok", possibly after earlier
	 * entries were written.
	 */
	private static String unzipTo(String zipFile, String location) {
		int size;
		byte[] buffer = new byte[1024];
		ZipInputStream zin = null;
		try {
			File f = new File(location);
			if(!f.exists()) {
				f.mkdir();
			}
			zin = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry ze;
			while ((ze = zin.getNextEntry()) != null) {
				String path = location + File.separator + ze.getName();
				File unzipFile = new File(path);
				if (!unzipFile.getCanonicalPath().startsWith(new File(location).getCanonicalPath() + File.separator)) {
					throw new IOException("Zip entry outside target directory: " + ze.getName());
				}
				new File(unzipFile.getParent()).mkdirs();
				FileOutputStream fout = new FileOutputStream(unzipFile);
				try {
					while ((size = zin.read(buffer)) > 0) {
						fout.write(buffer, 0, size);
					}
				} finally {
					fout.close();
				}
			}
			zin.closeEntry();
			return "Splash ok";
		} catch (IOException e) {
			e.printStackTrace();
			return "Splash not ok";
		} finally {
			CommonUtils.closeQuietly(zin);
		}
	}

	/**
	 * Extracts like unzipTo, then decrypts and wraps HTML entries via appendLineToFile, and for a
	 * JSON entry clears this book's stored questions and sections before loading the file for
	 * chapterId.
	 */
	private String unzipAndImport(String zipFile, String location, int bookId, String chapterId) {
		int size;
		byte[] buffer = new byte[1024];
		ZipInputStream zin = null;
		try {
			File f = new File(location);
			if(!f.exists()) {
				f.mkdir();
			}
			zin = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry ze;
			while ((ze = zin.getNextEntry()) != null) {
				String path = location + File.separator + ze.getName();
				String json = "";
				File unzipFile = new File(path);
				if (!unzipFile.getCanonicalPath().startsWith(new File(location).getCanonicalPath() + File.separator)) {
					throw new IOException("Zip entry outside target directory: " + ze.getName());
				}
				new File(unzipFile.getParent()).mkdirs();
				FileOutputStream fout = new FileOutputStream(unzipFile);
				try {
					while ((size = zin.read(buffer)) > 0) {
						fout.write(buffer, 0, size);
					}
				} finally {
					fout.close();
				}
				String name = ze.getName();
				if (name.contains(".html") || name.contains(".htm")) {
					String content = CreateTestChaptersScreen.readFileToString(unzipFile);
					try {
						content = CommonUtils.decryptString(content);
						content = CommonUtils.wrapHtml(content);
					} catch (Exception e) {
						e.printStackTrace();
					}
					CommonUtils.appendLineToFile(content,location + File.separator,name);
				}
				if(name.contains(".json")) {
					// Drop previously imported data of this book before loading it again
					if (screen.app.getResultDao().hasQuestions(bookId)) {
						screen.app.getResultDao().deleteQuestions(bookId);
					}
					if (screen.app.getScoreDao().hasSection(bookId)) {
						screen.app.getScoreDao().deleteSection(bookId);
					}
					// Built from outputDir, which is the same directory extractChapters passes as
					// location.
					json = outputDir.getAbsolutePath() + File.separator + name;
					ContentLoader.loadQuestions(screen.app, chapterId, json, bookId);
				}
			}
			zin.closeEntry();
			return "Splash ok";
		} catch (IOException e) {
			e.printStackTrace();
			return "Splash not ok";
		} finally {
			CommonUtils.closeQuietly(zin);
		}
	}

	@Override
	protected final Object doInBackground(Object[] param) {
		return extractChapters();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The attempt id is one past the highest stored one and is sent to the test screen as
		// attemptId.
		AppConfig.correctCount = screen.app.getSettingsDao().getMaxAttemptId() + 1;
		AppConfig.isDarkMode = true;
		if (((String) result).equalsIgnoreCase("Splash ok")) {
			List<String> chapterTitlesIds = new ArrayList<String>(screen.chapterTitles.size());
			String chapterTitles = "";
			for (Integer accessId : screen.chapterTitles) {
				chapterTitlesIds.add(String.valueOf(accessId));
				chapterTitles += accessId;
			}
			String[] chapterIds = chapterTitlesIds.toArray(new String[chapterTitlesIds.size()]);
			Calendar c = Calendar.getInstance();
			// Day/month/year without zero padding; the month gets 1 added because Calendar months
			// start at 0.
			String uploadingDate = c.get(Calendar.DATE) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
			SimpleDateFormat sm = new SimpleDateFormat("HH:mm:ss");
			String uploadingTime = sm.format(c.getTime());
			StringBuilder testBooksIdsStr = new StringBuilder();
			for (int j = 0; j < screen.chapterIds.size(); j++) {
				testBooksIdsStr.append(screen.chapterIds.get(j) + " ");
			}
			// Ids are drawn from 20000 to 29999 and redrawn until one differs from the course id
			// and no stored test uses it.
			Random rand = new Random();
			int upperbount = 10000;
			int test_id = rand.nextInt(upperbount) + 20000;
			while (Integer.parseInt(screen.courseId) == test_id || screen.app.getChapterDao().hasTest(test_id)) {
				test_id = rand.nextInt(upperbount) + 20000;
			}
			String commonChaptersIds = "";
			for (int j = 0; j < screen.chapterIdsChecked.size(); j++) {
				commonChaptersIds += screen.chapterIdsChecked.get(j) + ";";
			}
			screen.app.getChapterDao().insertTest("Custom Test", commonChaptersIds, uploadingDate, "Custom Test", screen.difficulty, test_id, screen.questionCount, "true", "book subject", "", screen.questionCount * 2, uploadingDate, uploadingTime, screen.questionCount, uploadingTime, uploadingDate, "Custom Test", "", "1", "", "", uploadingDate, Integer.parseInt(screen.courseId), testBooksIdsStr.toString());
			int startQuestion = 0;
			String[] testList=new String[screen.chapterIdsChecked.size()];
			String chapterString = "";
			for (int i = 0; i < screen.chapterIdsChecked.size(); i++) {
				// Each section path is the private directory plus a checked test title, matching
				// the folders renamed during extraction.
				testList[i]=screen.filter+"/"+screen.chapterIdsChecked.get(i);
				chapterString += screen.chapterIdsChecked.get(i);
			}
			// Taken from the first chapter only; the activity receives it minus one.
			startQuestion = screen.app.getResultDao().getFirstSerial(screen.chapterTitles.get(0), 1);
			Intent intent = new Intent(screen, ReviseWisePDFActivity.class);
			intent.putExtra("sectionPathArray", testList);
			intent.putExtra("testBookCategory", screen.message);
			intent.putExtra("test_title", "Custom Test");
			intent.putExtra("testBookId", Integer.parseInt(screen.courseId));
			intent.putExtra("testIdArray", chapterIds);
			intent.putExtra("testId", test_id);
			intent.putExtra("t_category", "Custom Test");
			intent.putExtra("section_name", "Custom Test");
			intent.putExtra("questionStarts", startQuestion - 1);
			intent.putExtra("internelmemorypath", screen.filter);
			intent.putExtra("IdsOfTheTestForQuestions", screen.selectedItems);
			intent.putExtra("attemptId", AppConfig.correctCount);
			intent.putExtra("testBookCategory", screen.message);
			intent.putExtra("testMarks", screen.questionCount);
			screen.startActivityForResult(intent, 1);
		} else if (((String) result).equalsIgnoreCase("Splash not ok")) {
			// Deletes the current chapter's archive and folder; the null checks cover failures
			// before they were set, and zip > 0 skips names without ".zip".
			if (outputDir != null && screen.status != null) {
				File deleteChapterDir = new File(outputDir, screen.status);
				CommonUtils.deleteRecursively(deleteChapterDir);
				int zip = screen.status.indexOf(".zip");
				if (zip > 0)
					CommonUtils.deleteRecursively(new File(outputDir, screen.status.substring(0, zip)));
			}
			Toast.makeText(screen, screen.getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
		}
		if (screen.progressDialog.isShowing()) {
			screen.progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		screen.progressDialog = new ProgressDialog(screen);
		screen.progressDialog.setMessage("Extracting Test...");
		screen.progressDialog.show();
		super.onPreExecute();
	}
}
