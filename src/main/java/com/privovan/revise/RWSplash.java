/*
 * Runs the app's start-up in a fixed order: an optional notification dialog, then the storage
 * permission check, then a network check that either starts SplashLoadTask or offers retry or
 * offline use. The permission and network dialogs pass the user's choice to listener classes that
 * take this activity. A background HandlerThread and ResumeDownloadThread are set up in onCreate
 * before either start-up path is chosen. animateSplash is the flag those threads share with
 * onDestroy.
 */
package com.privovan.revise;

import android.content.Context;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alberix.revise.util.CommonUtils;
import com.ctet.revise.R;

/**
 * Start screen. It shows a pushed notification first when one opened the app, then checks the
 * storage permission and the connection, and runs SplashLoadTask, which syncs with the server and
 * opens the home screen. ResumeDownloadThread re-submits unsent payments once the splash is over.
 */
public class RWSplash extends Activity {
	private static final int STORAGE_REQUEST = 1;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	boolean loggedIn;
	boolean deviceRegistered;
	String userEmail;
	ReviseWiseApplication app;
	ProgressDialog progressDialog;
	/**
	 * Volatile because another thread reads it while onDestroy clears it on the main thread, so
	 * the change is seen without locking.
	 */
	volatile boolean animateSplash = true;
	int splashDelay = 3000;
	// Runs the payment re-submissions posted by ResumeDownloadThread off the main thread.
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		app = (ReviseWiseApplication) getApplication();
		prefs = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		loggedIn = prefs.getBoolean("login", false);
		deviceRegistered = prefs.getBoolean("deviceRegister", false);
		userEmail = prefs.getString("userEmail", "");
		// The thread must be started before getLooper, which waits for its looper and returns null
		// for a thread not yet started; the Handler is then bound to that looper, so posted work
		// runs off the main thread.
		HandlerThread worker = new HandlerThread("RWSplash");
		worker.start();
		handler = new Handler(worker.getLooper());
		// Started on every launch, whatever path the start-up then takes.
		new ResumeDownloadThread(this).start();

		String pushMsg = getIntent().getStringExtra("pushMsg");
		// A null or empty extra means a normal launch; with a message, the permission check is not
		// reached from here at all.
		if (pushMsg != null && pushMsg.length() > 0) {
			showPushMessage(pushMsg);
		} else {
			checkStoragePermission();
		}
	}

	// The notification text; OK goes on with the start-up.
	private void showPushMessage(String pushMsg) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		((TextView) dialog.findViewById(R.id.congratz)).setText(R.string.notification_title);
		((TextView) dialog.findViewById(R.id.details)).setText(pushMsg);
		Button okButton = (Button) dialog.findViewById(R.id.okButton);
		okButton.setOnClickListener(new SplashRetryDismissListener(this, dialog));
		dialog.findViewById(R.id.cancle).setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.show();
	}

	// Content, about pages and images live on external storage.
	void checkStoragePermission() {
		// Below API 23 the permission is granted at install time, so only newer systems ask at run
		// time; while a request is pending, sync starts from onRequestPermissionsResult, not here.
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
			return;
		}
		startSync();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array, as when the request is interrupted, counts as a denial just like
		// an explicit refusal; the user then picks retry or offline use instead of being blocked.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startSync();
		} else {
			new AlertDialog.Builder(this).setMessage(R.string.storage_permission_needed).setCancelable(false)
					.setPositiveButton(R.string.retry, new SplashRetryDialogListener(this))
					.setNegativeButton(R.string.continue_offline, new SplashHomeDialogListener(this)).show();
		}
	}

	private void startSync() {
		if (CommonUtils.isNetworkAvailable(this)) {
			// Read again from preferences rather than taken from the value stored in onCreate, so
			// a later call sees the flag as it stands now.
			deviceRegistered = prefs.getBoolean("deviceRegister", false);
			progressDialog = new ProgressDialog(this);
			// The string picks the task's job: a registered device fetches the main data,
			// otherwise the device is registered first.
			new SplashLoadTask(this).execute(deviceRegistered ? "main json from server" : "device registration");
		} else {
			// With no network nothing is started; the dialog cannot be cancelled, so one of its
			// two buttons decides.
			new AlertDialog.Builder(this).setMessage(R.string.content_not_updated).setCancelable(false)
					.setPositiveButton(R.string.retry, new SplashRetryClickListener(this))
					.setNegativeButton(R.string.continue_offline, new SplashHomeClickListener(this)).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Ends the wait of ResumeDownloadThread.
		animateSplash = false;
		super.onDestroy();
	}
}
