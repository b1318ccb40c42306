/*
 * Runs one book download off the UI thread. onPreExecute takes a partial wake lock and shows the
 * dialog. doInBackground posts a JSON request to the server's book download endpoint and, for a
 * zip reply, streams it to a temp file in an app folder on external storage, renames it and
 * inserts or updates the book row. Progress flows from the copy loop through publishProgress to
 * onProgressUpdate, and onPostExecute releases the lock, dismisses the dialog and shows a toast
 * chosen by the returned status string.
 */
package com.alberix.revise.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.widget.Toast;

import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.RequestJsonBuilder;
import com.privovan.revise.ReviseWiseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

/*
 * Downloads a book archive in the background with a progress dialog and
 * records the downloaded book in the local database.
 */
public final class BookDownloadTask extends AsyncTask {

	/**
	 * Book details written into the database row; coverImage may be rewritten to an absolute URL
	 * in doInBackground.
	 */
	String coverImage;
	String bookAuthor;
	String bookTitle;
	int bookIndex;
	int sortOrder;
	String extraInfo;
	String alternateName;

	private AsyncTask task = null;
	/**
	 * Set by onCancelled and polled once per chunk by the copy loop in doInBackground.
	 */
	private boolean cancelled = false;
	/**
	 * Created and acquired in onPreExecute and released in onPostExecute, so it is null until the
	 * task has been executed.
	 */
	private PowerManager.WakeLock wakeLock;
	ProgressDialog progressDialog;
	Context context;
	Activity activity;
	ReviseWiseApplication app;
	int bookId;
	int classId;
	static int[] pendingCounts;
	int versionId;
	/**
	 * Static, so it holds the temp file of the latest download started by any instance; the
	 * finally block renames whatever it points to.
	 */
	static File downloadedFile;
	/**
	 * Reset to -1 before each request, so -1 means no HTTP status has been read yet.
	 */
	static int responseCode;

	/**
	 * Builds the dialog on the caller's thread from the given activity. It starts indeterminate
	 * until the first progress value arrives, cannot be dismissed with back or an outside touch,
	 * and its negative button hands this task to CancelClickListener.
	 */
	public BookDownloadTask(int bookId, int classId, int versionId,
			String coverImage, String bookAuthor, String bookTitle,
			int bookIndex, String alternateName, String extraInfo,
			int sortOrder, Activity activity, ReviseWiseApplication app) {
		this.bookId = bookId;
		this.classId = classId;
		this.versionId = versionId;
		this.coverImage = coverImage;
		this.bookAuthor = bookAuthor;
		this.bookTitle = bookTitle;
		this.bookIndex = bookIndex;
		this.alternateName = alternateName;
		this.extraInfo = extraInfo;
		this.sortOrder = sortOrder;

		this.app = app;
		// The application context is used for preferences, package info, the power service and
		// toasts.
		this.context = app.getApplicationContext();
		this.activity = activity;

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(bookTitle
				+ " Download In Progress. Please be patient");
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				"Cancel Download", new CancelClickListener(this));
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String status = "";
		String currentAPIVersion = "";
		HttpURLConnection connection = null;

		SharedPreferences pref = context.getSharedPreferences(
				"revisewise", Context.MODE_PRIVATE);
		// Loads the stored uuid into the shared AppConfig field, defaulting to empty; it is
		// checked below and sent as a request header.
		AppConfig.deviceUuid = pref.getString("uuid", "");
		String userEmail = pref.getString("userEmail", "");

		try {
			PackageManager pm = context.getPackageManager();
			String packageName = context.getPackageName();
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			// Stays empty when the package lookup fails, and is passed into the request JSON
			// either way.
			currentAPIVersion = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String bookRequestJson = RequestJsonBuilder.buildPurchaseJson(
				userEmail, bookId, classId, versionId, currentAPIVersion);
		responseCode = -1;
		// A blank uuid ends the task before any network call; whitespace counts as blank, since "
		// " trims to length 0.
		if (AppConfig.deviceUuid.trim().length() == 0) {
			return "not ok";
		}
		try {
			URL bookDownloadUrl = new URL(
					RemoteApi.baseUrl + "ws/book/download");
			connection = (HttpURLConnection) bookDownloadUrl.openConnection();
			// With no JSON body, no method or headers are set, so the connection keeps
			// HttpURLConnection's default GET.
			if (bookRequestJson != null) {
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(true);
				connection.setRequestMethod("POST");
				// Connect and read each give up after 10 seconds; a timeout is caught by the outer
				// catch as "not ok".
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				connection.setRequestProperty("Content-Type",
						"application/json; charset=utf-8");
				connection.setRequestProperty("uuid", AppConfig.deviceUuid);
				connection.setRequestProperty("Connection", "close");
				connection.setRequestProperty("Content-Length", ""
						+ bookRequestJson.length());

				OutputStream outputStream = connection.getOutputStream();
				try {
					outputStream.write(bookRequestJson.getBytes());
					outputStream.close();
				} finally {
					try {
						// Closing again in finally covers a failed write; a second close of an
						// already closed stream has no effect.
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is;
				String contentType = connection.getContentType();
				// The content type must match exactly, with no space after the semicolon; for
				// example "application/zip" without a charset matches neither branch. A null
				// content type throws here and the outer catch returns "not ok".
				if (contentType.equalsIgnoreCase("application/json;charset=UTF-8")) {
					is = connection.getInputStream();
					try {
						StringBuffer buffer = new StringBuffer();
						int nRead;
						byte[] data = new byte[1024];
						while ((nRead = is.read(data)) > 0) {
							buffer.append(new String(data, 0, nRead));
						}
						is.close();
					} finally {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} else if (contentType
						.equalsIgnoreCase("application/zip;charset=UTF-8")) {
					// The archive name comes from the server's fileName header and is used for
					// both the temp file and the final file.
					String zipFileName = connection.getHeaderField("fileName");
					File bookFolder = new File(Environment
							.getExternalStorageDirectory()
							.getAbsolutePath()
							+ File.separator
							+ "ReviseWise");
					// Both the final name and its temp name must resolve inside the folder. A name
					// such as "../x.zip" resolves outside it and is rejected, and a missing header
					// makes File throw; both reach the outer catch as "not ok".
					if (!isInsideFolder(bookFolder, zipFileName)
							|| !isInsideFolder(bookFolder, "temp_" + zipFileName)) {
						throw new IOException("Invalid file name: " + zipFileName);
					}
					// Runs only after the name has passed the check, so a rejected name creates no
					// folder.
					bookFolder.mkdirs();
					is = connection.getInputStream();
					// Stays 0 if the copy throws before the loop ends; a non-empty file then fails
					// the size check below and is recorded as incomplete.
					long contentLengthFromHeader = 0;
					try {
						File file = new File(Environment
								.getExternalStorageDirectory()
								.getAbsolutePath()
								+ File.separator
								+ "ReviseWise"
								+ File.separator
								+ "temp_" + zipFileName);
						// Assigned before the stream is opened, so the finally block can still
						// find the file if opening fails.
						downloadedFile = file;
						FileOutputStream fos = new FileOutputStream(file);
						int nRead;
						long total = 0;

						byte[] data = new byte[1024];
						while ((nRead = is.read(data)) != -1) {
							// Returning here still runs the finally block below, but the task's
							// result stays "cancel".
							if (cancelled) {
								return "cancel";
							}
							total += nRead;
							fos.write(data, 0, nRead);
							// Percent is computed in long arithmetic so total * 100 cannot
							// overflow int. For example, 512000 of 2048000 bytes gives 25. An
							// unknown length (-1) reports 0.
							publishProgress(new Integer[] { connection.getContentLength() > 0 ? (int) ((total * 100) / connection
									.getContentLength()) : 0 });
						}
						// Read only once the loop has finished; -1 means the server sent no
						// length, which the size check below accepts.
						contentLengthFromHeader = connection.getContentLength();

						fos.close();
					} catch (SocketException e) {
						e.printStackTrace();
						Activity myActivity = activity;
						// A dropped socket and any other copy error each post a different runnable
						// to the UI thread, both given this task.
						myActivity.runOnUiThread(new DownloadFailureRunnable(this));
					} catch (Exception e) {
						e.printStackTrace();
						Activity myActivity = activity;
						myActivity.runOnUiThread(new DownloadFailureTask(this));
					} finally {
						// The temporary file is moved into place and the book recorded
						// whether the download finished, failed or was cancelled
						if (downloadedFile == null) {
							status = "not ok";
						}
						try {
							File zipFile = new File(Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ File.separator
									+ "ReviseWise"
									+ File.separator + zipFileName);
							// Any older archive with the same name is deleted first, so the rename
							// has no existing target in its way.
							if (zipFile.exists()) {
								zipFile.delete();
							}
							downloadedFile.renameTo(zipFile);
							// File.length() is 0 for a missing file, so a failed rename is treated
							// like an empty download.
							long zipFileSize = zipFile.length();
							// A known book id is updated and keeps extraInfo; a new id is inserted
							// with an empty string in that position plus alternateName.
							if (app.getQuestionDao().existsBook(bookId)) {
								// A relative cover name is made absolute; for example "cover.png"
								// becomes baseUrl + "images/cover.png".
								if (!coverImage.startsWith("http")) {
									coverImage = RemoteApi.baseUrl + "images/"
											+ coverImage;
								}
								if (zipFileSize != 0) {
									// The row's first argument is "1" when the file size equals
									// the header length or the length is unknown. A 2048000-byte
									// header with a 2048000-byte file gives "ok"; a 1000000-byte
									// file gives "0" and "not ok".
									if (contentLengthFromHeader < 0 || zipFileSize == contentLengthFromHeader) {
										app.getQuestionDao().updateBook(
												"1",
												bookTitle,
												Environment
														.getExternalStorageDirectory()
														.getAbsolutePath()
														+ File.separator
														+ "ReviseWise"
														+ File.separator
														+ zipFileName,
												"book_url",
												bookId,
												String.valueOf(versionId),
												coverImage,
												bookAuthor,
												Environment
														.getExternalStorageDirectory()
														.getAbsolutePath()
														+ File.separator
														+ "ReviseWise"
														+ File.separator
														+ zipFileName,
												bookIndex,
												extraInfo, sortOrder);
										status = "ok";
									} else {
										app.getQuestionDao().updateBook(
												"0",
												bookTitle,
												Environment
														.getExternalStorageDirectory()
														.getAbsolutePath()
														+ File.separator
														+ "ReviseWise"
														+ File.separator
														+ zipFileName,
												"book_url",
												bookId,
												String.valueOf(versionId),
												coverImage,
												bookAuthor,
												Environment
														.getExternalStorageDirectory()
														.getAbsolutePath()
														+ File.separator
														+ "ReviseWise"
														+ File.separator
														+ zipFileName,
												bookIndex,
												extraInfo, sortOrder);
										status = "not ok";
									}
								} else {
									// An empty file still gets a row, marked "0".
									app.getQuestionDao().updateBook("0",
											bookTitle,
											Environment
													.getExternalStorageDirectory()
													.getAbsolutePath()
													+ File.separator
													+ "ReviseWise"
													+ File.separator
													+ zipFileName,
											"book_url", bookId,
											String.valueOf(versionId),
											coverImage, bookAuthor,
											Environment
													.getExternalStorageDirectory()
													.getAbsolutePath()
													+ File.separator
													+ "ReviseWise"
													+ File.separator
													+ zipFileName, bookIndex,
											extraInfo, sortOrder);
									status = "not ok";
								}
							} else {
								if (!coverImage.startsWith("http")) {
									coverImage = RemoteApi.baseUrl + "images/"
											+ coverImage;
								}
								if (zipFileSize != 0) {
									// Same size rule as the update path: a matching or unknown
									// length stores "1", otherwise "0".
									if (contentLengthFromHeader < 0 || zipFileSize == contentLengthFromHeader) {
										app.getQuestionDao().insertBook(
												"1",
												bookTitle,
												Environment
														.getExternalStorageDirectory()
														.getAbsolutePath()
														+ File.separator
														+ "ReviseWise"
														+ File.separator
														+ zipFileName,
												"book_url",
												bookId,
												String.valueOf(versionId),
												coverImage,
												bookAuthor,
												Environment
														.getExternalStorageDirectory()
														.getAbsolutePath()
														+ File.separator
														+ "ReviseWise"
														+ File.separator
														+ zipFileName,
												bookIndex,
												"", alternateName,
												sortOrder);
										status = "ok";
									} else {
										app.getQuestionDao().insertBook(
												"0",
												bookTitle,
												Environment
														.getExternalStorageDirectory()
														.getAbsolutePath()
														+ File.separator
														+ "ReviseWise"
														+ File.separator
														+ zipFileName,
												"book_url",
												bookId,
												String.valueOf(versionId),
												coverImage,
												bookAuthor,
												Environment
														.getExternalStorageDirectory()
														.getAbsolutePath()
														+ File.separator
														+ "ReviseWise"
														+ File.separator
														+ zipFileName,
												bookIndex,
												"", alternateName,
												sortOrder);
										status = "not ok";
									}
								} else {
									app.getQuestionDao().insertBook("0",
											bookTitle,
											Environment
													.getExternalStorageDirectory()
													.getAbsolutePath()
													+ File.separator
													+ "ReviseWise"
													+ File.separator
													+ zipFileName,
											"book_url", bookId,
											String.valueOf(versionId),
											coverImage, bookAuthor,
											Environment
													.getExternalStorageDirectory()
													.getAbsolutePath()
													+ File.separator
													+ "ReviseWise"
													+ File.separator
													+ zipFileName, bookIndex,
											"", alternateName, sortOrder);
									status = "not ok";
								}
							}

							app.getQuestionDao().getEpubBooksByCourse(bookId);
							// The input stream is closed only after the database write; an
							// IOException at this point leaves status as last set.
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// Any HTTP status other than 200 is reported as "not ok" without touching the
				// disk.
				status = "not ok";
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = "not ok";
		} finally {
			connection.disconnect();
		}
		return status;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		// Sets the flag after the base call, and the copy loop sees it at its next chunk.
		cancelled = true;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String status = (String) result;
		wakeLock.release();
		progressDialog.dismiss();
		if (status == null) {
			return;
		}
		// The comparisons ignore case; a status matching none of them, such as the empty string,
		// shows no toast.
		if (status.equalsIgnoreCase("not ok")) {
			Toast.makeText(
					this.context,
					"Some Error Occurred. Try again after sometime or contact customer support.",
					Toast.LENGTH_LONG).show();
		} else if (status.equalsIgnoreCase("ok")) {
			Toast.makeText(
					this.context,
					"Download Completed",
					Toast.LENGTH_SHORT).show();
		} else if (status.equalsIgnoreCase("cancel")) {
			Toast.makeText(this.context,
					"Download Was Cancelled.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// The partial lock keeps the CPU running for the download while the screen may turn off;
		// the class name serves as its tag.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				getClass().getName());
		wakeLock.acquire();
		progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object[] objParam) {
		Integer[] p = (Integer[]) objParam;

		super.onProgressUpdate(objParam);
		// The first update switches the dialog from indeterminate to a 0 to 100 bar.
		progressDialog.setIndeterminate(false);
		progressDialog.setMax(100);
		progressDialog.setProgress(p[0]);
	}

	/**
	 * Canonical paths resolve ".." and links before the prefix test. Requiring the trailing
	 * separator rejects the folder itself and siblings that share its prefix. For example, "a.zip"
	 * passes, "../a.zip" fails, and "" resolves to the folder itself and fails.
	 */
	private static boolean isInsideFolder(File folder, String name)
			throws IOException {
		String base = folder.getCanonicalPath();
		String target = new File(folder, name).getCanonicalPath();
		return target.startsWith(base + File.separator);
	}

}
