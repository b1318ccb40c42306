/*
 * Decrypts and unpacks a downloaded test archive for the item selected in the report list, loads
 * its questions into the local database, and opens the report tab for it. onPreExecute shows a
 * progress dialog, doInBackground runs extractTest, and onPostExecute dismisses the dialog and
 * either starts RWReportTab or deletes the archive and shows a toast. All working state, such as
 * paths, titles, the private directory and section names, lives in fields of the RWReportList that
 * created the task, so that activity and this task share it. Steps report to each other with the
 * strings "Splash ok" and "Splash not ok".
 */
package com.privovan.revise;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class ExtractBookTask extends AsyncTask {
	/**
	 * Supplies the inputs and receives every intermediate path and title; it also serves as the
	 * Context for getDir, the dialog, toasts and the next activity.
	 */
	final RWReportList reportList;

	private ExtractBookTask(RWReportList reportList) {
		this.reportList = reportList;
	}

	/**
	 * The byte argument is ignored; this constructor only makes the private one reachable from the
	 * package.
	 */
	ExtractBookTask(RWReportList reportList, byte unused) {
		this(reportList);
	}

	/**
	 * Each step depends on the one before: choose the key, look up the inner zip name or names,
	 * decrypt the outer archive into the private "mydir" directory, unzip it, unzip each inner zip
	 * and rename its folder, then delete the temporaries. Any failing step returns "Splash not ok"
	 * at once.
	 */
	private String extractTest() {
		if (!reportList.reportPath.contains(".zip")) {
			reportList.reportPath += ".zip";
		}

		String pwd = "";
		// Purchase type "1" selects the stored "freeKey" value; any other type uses the "key"
		// preference, which defaults to empty.
		if (reportList.purchaseType.equalsIgnoreCase("1")) {
			pwd = reportList.prefs.getString("freeKey", "FREE_KEY_PLACEHOLDER");
		} else {
			pwd = reportList.prefs.getString("key", "");
		}
		
		// With "Custom" in the pending path, title holds space-separated inner zip names from the
		// chapter table; otherwise it holds one inner zip name for this book and test.
		if (reportList.pendingPath.contains("Custom")) {
			reportList.title = reportList.app.getChapterDao().getZipFileNameById(Integer.parseInt(reportList.selectedItem.getTestId()));
		} else {
			reportList.title = reportList.app.getUserDao().getZipFileName(reportList.testBookId, Integer.parseInt(reportList.selectedItem.getTestId()));
		}
		
		String testTitle = reportList.selectedItem.getTitle();
		
		if (!reportList.reportPath.contains(".zip")) {
			reportList.reportPath = reportList.reportPath + ".zip";
		}

		// Both streams start null so the finally block can close whichever ones were opened.
		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			fileInputStream = new FileInputStream(
					reportList.reportPath);
			// name is the last path component, e.g. /storage/x/test5.zip gives test5.zip.
			reportList.name = reportList.reportPath.substring(reportList.reportPath.lastIndexOf(File.separator) + 1,
					reportList.reportPath.length());

			// getDir returns the app-private app_mydir directory and creates it if needed; the
			// decrypted copy is written there under the same file name.
			reportList.reportDir = reportList.getDir(
					"mydir", Context.MODE_PRIVATE);

			reportList.label = reportList.reportDir.getAbsolutePath()
					+ File.separator + reportList.name;

			fileOutputStream = new FileOutputStream(
					reportList.label);

			// only the first 64-byte block of the archive is encrypted
			byte[] buffer = new byte[64];
			// firstBlock is cleared after the first read, so a first read shorter than 64 bytes is
			// copied as is and no later block is ever decrypted.
			boolean firstBlock = true;
			while (true) {
				int count = fileInputStream.read(buffer, 0, buffer.length);
				if (count == -1)
					break;
				if (firstBlock && count == 64) {
					// The decrypted result replaces the buffer and is written whole, so its own
					// length, not count, decides how many bytes go out for the first block.
					buffer = CommonUtils.decryptAes(buffer, pwd);
					fileOutputStream.write(buffer);
				} else {
					fileOutputStream.write(buffer, 0, count);
				}
				firstBlock = false;
				// After the first block, reads use 1024-byte buffers, and only count bytes of each
				// are written.
				buffer = new byte[1024];
			}

			fileOutputStream.flush();
			fileOutputStream.close();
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
			CommonUtils.closeQuietly(fileInputStream);
			CommonUtils.closeQuietly(fileOutputStream);
		}

		System.out.println("path name " + reportList.label);
		System.out.println("mydir.getAbsolutePath() " + reportList.reportDir.getAbsolutePath());

		// Unpacks the decrypted outer archive into mydir; the next steps expect the inner zips
		// under a folder named after that archive without ".zip".
		if (unzipEntries(reportList.label, reportList.reportDir.getAbsolutePath())
				.equalsIgnoreCase("Splash not ok")) {
			return "Splash not ok";
		}

		if (reportList.label.contains(".zip")) {
			// Cuts at the first ".zip", e.g. .../mydir/test5.zip becomes .../mydir/test5, the
			// folder that holds the inner zips.
			reportList.label = reportList.label.substring(0, reportList.label.indexOf(".zip"));
		}
		List<String> fileArray = new ArrayList<String>();
		
		if (reportList.pendingPath.contains("Custom")) {
			// One section per space-separated zip name; sectionNames[i] gets the renamed folder
			// path for section i and is later sent to RWReportTab as secpathArray.
			String[] titles = reportList.title.split(" ");
			reportList.sectionNames = new String[titles.length];
			for (int i = 0; i < titles.length; i++) {
				if (unzipEntries(reportList.label + File.separator + titles[i],
					reportList.reportDir.getAbsolutePath())
					.equalsIgnoreCase("Splash not ok")) {
					return "Splash not ok";
				}
				// Each inner zip is expected to unpack to a folder named like the zip without
				// ".zip", e.g. math.zip to mydir/math, which is then renamed to the title looked
				// up for that zip name.
				String oldFilename = titles[i].substring(0,
					titles[i].indexOf(".zip"));
				String extractedfile = reportList.reportDir.getAbsolutePath() + File.separator + oldFilename;
				System.out.println("rename file=" + extractedfile);
				File file = new File(extractedfile);
				String filename = reportList.app.getUserDao().getTitleByZipFileName(titles[i]);
				File rename = new File(reportList.reportDir.getAbsolutePath() + File.separator + filename);
				file.renameTo(rename);
				reportList.sectionNames[i] = reportList.reportDir.getAbsolutePath() + "/" + filename;
			}	
		} else {
			// Single-test case: the extracted folder is renamed to the selected item's title,
			// which is the same path onPostExecute sends as sectionPath.
			if (unzipEntries(reportList.label + File.separator + reportList.title,
				reportList.reportDir.getAbsolutePath())
				.equalsIgnoreCase("Splash not ok")) {
				return "Splash not ok";
			}
			String oldFilename = reportList.title.substring(0,
				reportList.title.indexOf(".zip"));
			String extractedfile = reportList.reportDir.getAbsolutePath() + File.separator + oldFilename;
			System.out.println("rename file=" + extractedfile);
			File file = new File(extractedfile);
			File rename = new File(reportList.reportDir.getAbsolutePath() + File.separator + testTitle);
			file.renameTo(rename);
		}

		// Delete the temporary file
		CommonUtils.deleteRecursively(new File(reportList.label));
		// Also removes the decrypted outer zip copy in mydir; the downloaded archive at reportPath
		// is kept on success.
		CommonUtils.deleteRecursively(new File(reportList.label + ".zip"));
		return "Splash ok";
	}

	/**
	 * Extracts every entry of zipFile under targetPath and post-processes as it goes: HTML entries
	 * are decrypted and wrapped, and JSON entries can load questions into the database. Any
	 * IOException, including an entry whose canonical path falls outside targetPath, yields
	 * "Splash not ok".
	 */
	private String unzipEntries(String zipFile, String targetPath) {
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

				File newFile = new File(targetPath + File.separator + filename);
				// Rejects entries such as ../x that resolve outside targetPath; the trailing
				// separator keeps a sibling such as mydir2 from passing as mydir.
				if (!newFile.getCanonicalPath().startsWith(
						fname.getCanonicalPath() + File.separator)) {
					throw new IOException("Invalid entry: " + filename);
				}
				// Creates any folders named in the entry path before the file is written.
				new File(newFile.getParent()).mkdirs();

				FileOutputStream out = new FileOutputStream(newFile);

				try {
					int len;
					// read returns data of the current entry only and stops at its end, so each
					// file receives just its own entry.
					while ((len = zis.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
				}

				// HTML entries are read back, decrypted and wrapped; if either call throws, the
				// text as read is passed to appendLineToFile unchanged.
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

				// A JSON entry is imported only when getQuestionIds finds no ids for the test;
				// section and question rows reported present are deleted first, then the file is
				// loaded with the selected attempt id.
				if (reportList.app.getResultDao().getQuestionIds(Integer.parseInt(reportList.selectedItem.getTestId())).length == 0
						&& (filename.contains(".json"))) {
					if (reportList.app.getScoreDao().hasSection(Integer.parseInt(reportList.selectedItem.getTestId()))) {
						reportList.app.getScoreDao().deleteSection(Integer.parseInt(reportList.selectedItem.getTestId()));
					}
					if (reportList.app.getResultDao().hasQuestions(Integer.parseInt(reportList.selectedItem.getTestId()))) {
						reportList.app.getResultDao().deleteQuestions(Integer.parseInt(reportList.selectedItem.getTestId()));
					}

					// Built from reportDir rather than targetPath; each caller here passes
					// reportDir, so both name the file just written.
					String jsonpath = reportList.reportDir.getAbsolutePath() + File.separator + filename;
					ContentLoader.loadQuestionsWithAttempts(reportList.app,
							reportList.selectedItem.getTitle(), jsonpath, reportList.testBookId,
							Integer.parseInt(reportList.selectedItem.getAttemptId()));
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
			// Only the "Custom" branch of extractTest assigns sectionNames.
			i.putExtra("secpathArray", reportList.sectionNames);
			i.putExtra("attemptID", Integer.parseInt(reportList.selectedItem.getAttemptId()));
			i.putExtra("testBookId", reportList.testBookId);
			i.putExtra("sectionPath", (reportList.reportDir.getAbsolutePath() + "/" + reportList.selectedItem.getTitle()));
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
