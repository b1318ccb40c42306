/*
 * Decrypts and unpacks each subject archive that makes up a custom test, loads each chapter's
 * questions into the database, and then opens RWReportTab. The selected test's zip-name list is
 * split into subjects; for each one, the archive in the ReviseWise folder on external storage is
 * decrypted into the private "mydir" directory and unzipped, and each chapter zip inside it is
 * unzipped, imported and renamed to its title. A progress dialog spans the work, doInBackground
 * returns "Splash ok" or "Splash not ok", and all paths and lists are kept in fields of the
 * RWReportList that created the task.
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.alberix.revise.loader.ContentLoader;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class ExtractTestTask extends AsyncTask {
	final RWReportList reportList;

	private ExtractTestTask(RWReportList reportList) {
		this.reportList = reportList;
	}

	ExtractTestTask(RWReportList reportList, byte unused) {
		this(reportList);
	}

	/**
	 * Resets the subject lists, then maps each space-separated zip name to a test book id and its
	 * download name; subjectList keeps the ids in order and sectionIds the download names, one per
	 * zip name.
	 */
	private String extractTest() {
		reportList.sectionList = new ArrayList<>();
		reportList.subjectList = new ArrayList<Integer>();
		reportList.title = reportList.app.getChapterDao().getZipFileNameById(
				Integer.parseInt(reportList.selectedItem.getTestId()));
		String[] titles = reportList.title.split(" ");

		int[] id = new int[titles.length];
		reportList.sectionIds = new String[titles.length];
		for (int i = 0; i < titles.length; i++) {
			id[i] = reportList.app.getUserDao().getTestBookIdByZipFileName(titles[i]);
			reportList.sectionIds[i] = reportList.app.getStatsDao().getZipDownloadUrl(id[i]);
			reportList.subjectList.add(id[i]);
		}

		// One pass per subject: pick the key, decrypt, unzip, import each chapter, then delete
		// that subject's temporaries. A failure returns at once, so later subjects are not
		// processed.
		for (int i = 0; i < reportList.subjectList.size(); i++) {
			String pwd = "";
			if (reportList.purchaseType.equalsIgnoreCase("1")) {
				pwd = reportList.prefs.getString("freeKey",
						"FREE_KEY_PLACEHOLDER");
			} else {
				pwd = reportList.prefs.getString("key", "");
			}

			// The subject's download name gives the archive path under ReviseWise on external
			// storage, with ".zip" appended if absent.
			reportList.reportPath = Environment.getExternalStorageDirectory()
					+ "/ReviseWise/"
					+ reportList.app.getStatsDao().getZipDownloadUrl(reportList.subjectList.get(i));

			if (!reportList.reportPath.contains(".zip")) {
				reportList.reportPath += ".zip";
			}

			try {
				FileInputStream fileInputStream = new FileInputStream(
						reportList.reportPath);
				reportList.name = reportList.reportPath.substring(reportList.reportPath.lastIndexOf(File.separator) + 1,
						reportList.reportPath.length());

				reportList.reportDir = reportList.getDir(
						"mydir", Context.MODE_PRIVATE);
				reportList.label = reportList.reportDir.getAbsolutePath()
						+ File.separator + reportList.name;

				FileOutputStream fileOutputStream = new FileOutputStream(
						reportList.label);
				// only the first 64-byte block of the archive is encrypted
				byte[] buffer = new byte[64];
				while (true) {
					int count = fileInputStream.read(buffer, 0, buffer.length);
					if (count == -1)
						break;
					// buffer.length is 64 only on the first read, because the buffer is replaced
					// by a 1024-byte one afterwards; so only a full first block is decrypted.
					if (count == 64 && buffer.length == 64) {
						buffer = CommonUtils.decryptAes(buffer, pwd);
					}
					// Writes count bytes whether or not the block was decrypted, so a decrypted
					// first block is taken to be 64 bytes long.
					fileOutputStream.write(buffer, 0, count);
					buffer = new byte[1024];
				}

				fileOutputStream.flush();
				fileOutputStream.close();
				fileInputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return "Splash not ok";
			} catch (IOException e) {
				e.printStackTrace();
				return "Splash not ok";
			} catch (Exception e) {
				e.printStackTrace();
				return "Splash not ok";
			}

			// Unpacks the decrypted subject archive into mydir; its chapter zips are then found
			// under the folder named after it without ".zip".
			if (unzipFiles(reportList.label, reportList.reportDir.getAbsolutePath()).equalsIgnoreCase("Splash not ok")) {
				return "Splash not ok";
			}

			// The chapter order is comma-separated, e.g. "a,b,c" gives three sectionPaths; when it
			// is null or empty, sectionPaths keeps the value it already had.
			String name = reportList.app.getStatsDao().getChaptersOrder(reportList.subjectList.get(i));
			if (name != null && !name.equals("")) {
				reportList.sectionPaths = new String[name.split(",").length];
				reportList.sectionPaths = name.split(",");
			}

			// Titles and zip names come from the same sectionPaths and are read together by index,
			// so finalTitles must be at least as long as markList.
			String[] finalTitles = reportList.app.getUserDao().getTestTitles(
					reportList.subjectList.get(i), reportList.sectionPaths, "",
					"custom");
			String[] markList = reportList.app.getUserDao().getZipFileNames(
					reportList.sectionPaths, "", "custom");
			if (markList.length > 0) {
				// The test id is looked up from the first chapter title and recorded once per
				// subject in tests.
				int attemptID = reportList.app.getUserDao().getTestIdByTitle(
						finalTitles[0], reportList.subjectList.get(i));
				reportList.tests.add(attemptID);
				for (int j = 0; j < markList.length; j++) {
					reportList.marks.add(markList[j]);
					reportList.notes.add(finalTitles[j]);
					// Builds the chapter zip path from the subject archive path, e.g.
					// .../mydir/maths.zip with ch1.zip gives .../mydir/maths/ch1.zip.
					reportList.label = reportList.label.subSequence(0, reportList.label.indexOf(".zip"))
							+ File.separator + markList[j];
					// Unzips the chapter into mydir and imports its JSON under the subject id with
					// the chapter title.
					if (unzipSection(reportList.label, reportList.reportDir.getAbsolutePath(), reportList.subjectList.get(i), finalTitles[j])
							.equalsIgnoreCase("Splash not ok")) {
						return "Splash not ok";
					}

					// The chapter folder name is the text between the last "/" and the first
					// ".zip", e.g. .../maths/ch1.zip gives ch1, which is then renamed to its
					// title.
					int startIndex = reportList.label.lastIndexOf("/");
					int endIndex = reportList.label.indexOf(".zip");
					String oldFilename = reportList.label.substring(startIndex + 1, endIndex);
					String extractedfile = reportList.reportDir.getAbsolutePath() + File.separator + oldFilename;
					System.out.println("rename file=" + extractedfile);
					File file = new File(extractedfile);
					File rename = new File(reportList.reportDir.getAbsolutePath() + File.separator + finalTitles[j]);
					file.renameTo(rename);

					reportList.subjectName = reportList.reportDir
							.getAbsolutePath();

					// Restores label to the decrypted subject archive so the next chapter and the
					// cleanup below derive their paths from it.
					reportList.label = reportList.reportDir
							.getAbsolutePath() + File.separator + reportList.name;
				}
			}

			// Deletes the extracted subject folder and the decrypted copy, e.g. .../mydir/maths
			// and .../mydir/maths.zip; label is the archive path here whether or not any chapters
			// were found.
			String extractedDir = reportList.label.substring(0, reportList.label.indexOf(".zip"));
			CommonUtils.deleteRecursively(new File(extractedDir));
			CommonUtils.deleteRecursively(new File(extractedDir
					+ ".zip"));
		}

		return "Splash ok";
	}

	/**
	 * Extracts every entry of zipFile under targetPath and decrypts and wraps HTML entries, with
	 * no database work. Any IOException, including an entry rejected by entryFile, yields "Splash
	 * not ok".
	 */
	private static String unzipFiles(String zipFile, String targetPath) {
		String filename;
		byte[] buffer = new byte[1024];

		ZipInputStream zis = null;
		try {
			File fname = new File(targetPath);
			if (!fname.exists()) {
				fname.mkdir();
			}

			zis = new ZipInputStream(new FileInputStream(
					zipFile));
			ZipEntry ze = zis.getNextEntry();
			while (ze != null) {
				filename = ze.getName();
				File newFile = entryFile(targetPath, filename);
				new File(newFile.getParent()).mkdirs();
				FileOutputStream out = new FileOutputStream(newFile);

				try {
					int len;
					while ((len = zis.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
				}

				// If decryptString or wrapHtml throws, the text as read from the entry is passed
				// to appendLineToFile unchanged.
				if ((filename.contains(".html") || (filename.contains(".htm")))) {
					String line = RWReportList.readFile(newFile);
					try {
						line = CommonUtils.decryptString(line);
						line = CommonUtils.wrapHtml(line);
					} catch (Exception e) {
						e.printStackTrace();
					}
					CommonUtils.appendLineToFile(line,
							targetPath + File.separator, filename);
				}

				ze = zis.getNextEntry();
			}
			zis.closeEntry();
		} catch (IOException e) {
			e.printStackTrace();
			return "Splash not ok";
		} finally {
			CommonUtils.closeQuietly(zis);
		}

		return "Splash ok";
	}

	/**
	 * Resolves an entry name under targetPath and throws if its canonical path leaves that
	 * directory, e.g. "../x.html" is rejected; the trailing separator keeps a sibling such as
	 * mydir2 from matching mydir.
	 */
	private static File entryFile(String targetPath, String filename) throws IOException {
		File newFile = new File(targetPath + File.separator + filename);
		String base = new File(targetPath).getCanonicalPath() + File.separator;
		if (!newFile.getCanonicalPath().startsWith(base)) {
			throw new IOException("Zip entry outside target directory: " + filename);
		}
		return newFile;
	}

	/**
	 * Extracts one chapter zip the same way as unzipFiles, and for each JSON entry loads the
	 * file's questions under testId with the chapter title.
	 */
	private String unzipSection(String zipFile, String targetPath,
			int testId, String finalTitles) {
		String filename;
		byte[] buffer = new byte[1024];

		ZipInputStream zis = null;
		try {
			File fname = new File(targetPath);
			if (!fname.exists()) {
				fname.mkdir();
			}
			zis = new ZipInputStream(new FileInputStream(
					zipFile));
			ZipEntry ze = zis.getNextEntry();

			while (ze != null) {
				filename = ze.getName();
				File newFile = entryFile(targetPath, filename);
				new File(newFile.getParent()).mkdirs();

				FileOutputStream out = new FileOutputStream(newFile);

				try {
					int len;
					while ((len = zis.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
				}

				if (((filename.contains(".html") || (filename.contains(".htm"))))) {
					String line = RWReportList.readFile(newFile);
					try {
						line = CommonUtils.decryptString(line);
						line = CommonUtils.wrapHtml(line);
					} catch (Exception e) {
						e.printStackTrace();
					}
					CommonUtils.appendLineToFile(line,
							targetPath + File.separator, filename);
				}

				// Question and section rows already stored under testId are removed, when present,
				// before the JSON is loaded.
				if ((filename.contains(".json"))) {
					if (reportList.app.getResultDao().hasQuestions(testId)) {
						reportList.app.getResultDao().deleteQuestions(testId);
					}
					if (reportList.app.getScoreDao().hasSection(testId)) {
						reportList.app.getScoreDao().deleteSection(testId);
					}

					// Built from reportDir, which equals targetPath for the only caller.
					String jsonpath = reportList.reportDir.getAbsolutePath() + File.separator + filename;
					ContentLoader.loadQuestions(reportList.app, finalTitles,
							jsonpath, testId);
				}

				ze = zis.getNextEntry();
			}
			zis.closeEntry();
			zis.close();
		} catch (IOException e) {
			e.printStackTrace();
			return "Splash not ok";
		} finally {
			CommonUtils.closeQuietly(zis);
		}

		return "Splash ok";
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return extractTest();
	}

	@Override
	protected final void onPostExecute(Object extractTest) {
		String result = (String) extractTest;
		super.onPostExecute(result);
		reportList.progressDialog.dismiss();
		
		if (result.equalsIgnoreCase("Splash ok")) {
			if (reportList.pendingPath.contains("Custom")) {
				AppConfig.isDarkMode = true;
			} else {
				AppConfig.isDarkMode = false;
			}
			Intent i = new Intent(reportList, RWReportTab.class);
			i.putExtra("testId", Integer.parseInt(reportList.selectedItem.getTestId()));
			i.putExtra("test_title", reportList.selectedItem.getTitle());
			// This task never assigns sectionNames, so the extra carries whatever RWReportList
			// already held.
			i.putExtra("secpathArray", reportList.sectionNames);
			int attemptID = Integer.parseInt(reportList.selectedItem.getAttemptId());
					
			i.putExtra("attemptID", attemptID);
			i.putExtra("testBookId", reportList.testBookId);
			i.putExtra("sectionPath",
					(reportList.reportDir.getAbsolutePath() + "/" + reportList.selectedItem.getTitle()));
			reportList.startActivity(i);
		} else if (result.equalsIgnoreCase("Splash not ok")) {
			CommonUtils.deleteRecursively(new File(reportList.reportPath));
			Toast.makeText(reportList,
					reportList.getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		reportList.progressDialog = new ProgressDialog(reportList);
		reportList.progressDialog.setMessage("Extracting Test...");
		reportList.progressDialog.show();

		super.onPreExecute();
	}
}
