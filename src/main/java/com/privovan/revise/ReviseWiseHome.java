/*
 * Builds the home screen on top of HomeActivity's drawer layout, wires each tile and menu entry to
 * its listener, and shows login or logout according to the stored registration flag. On a start
 * that does not come from inside the app, it picks at most one prompt in a fixed priority: result
 * sync, then profile completion, then the promotion image. onRestart rebuilds the drawer and
 * buttons so that a login done on another screen shows on return. The prompts reuse one custom
 * dialog layout through customDialog, and the promotion image is fetched on a worker thread and
 * handed back to the UI thread.
 */
package com.privovan.revise;

import android.content.Context;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;
import com.ctet.revise.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Home screen: the tiles open the book shelves of each category; login / logout; on a fresh start
 * at most one prompt: sync the results the server holds, complete the profile, or the current
 * promotion.
 */
public class ReviseWiseHome extends HomeActivity {
	ReviseWiseApplication app;
	TestRecord dataStore;
	SharedPreferences preferences2;
	SharedPreferences.Editor preferencesEditor;
	ProgressDialog progressDialog;
	View loginButton;
	View logoutButton;
	private String[] navDrawerItems;
	private TypedArray navDrawerIcons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// HomeActivity sets the home_v2 layout
		super.onCreate(savedInstanceState);
		navDrawerItems = getResources().getStringArray(R.array.nav_drawer_items);
		navDrawerIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		setupDrawer(navDrawerItems, navDrawerIcons, "");
		app = (ReviseWiseApplication) getApplication();
		dataStore = TestRecord.getInstance();
		preferences2 = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
		preferencesEditor = preferences2.edit();

		findViewById(R.id.mockTestsTile).setOnClickListener(new MockTestsTileClickListener(this));
		findViewById(R.id.studyMenu).setOnClickListener(new StudyMenuClickListener(this));
		findViewById(R.id.practiceMenu).setOnClickListener(new PracticeMenuClickListener(this));
		findViewById(R.id.mockTestsMenu).setOnClickListener(new MockTestsMenuClickListener(this));
		findViewById(R.id.previousYearPapersMenu).setOnClickListener(new PreviousYearPapersMenuClickListener(this));
		findViewById(R.id.allIndiaMockTests).setOnClickListener(new AllIndiaMockTestsClickListener(this));

		loginButton = findViewById(R.id.loginButton);
		logoutButton = findViewById(R.id.logoutButton);
		// Called before the listeners are set; its result also gates the first two prompts below.
		boolean registered = showLoginState();
		loginButton.setOnClickListener(new LoginOpenListener(this));
		logoutButton.setOnClickListener(new LogoutClickListener(this));

		// Coming back from inside the app (profile screen) shows no start-up prompt.
		if (getIntent().getBooleanExtra("ComingFromApp", false)) {
			return;
		}
		// The empty default means no promotion when none was ever stored.
		String promotionUrl = preferences2.getString("promotionUrl", "");
		// Defaults matter here: a missing TestSyncDone counts as done, and a missing
		// UserProfileFullOffline counts as incomplete. For example, a registered user with no sync
		// pending and no profile flag stored gets the profile prompt, while an unregistered user
		// only ever gets the promotion.
		if (registered && !preferences2.getBoolean("TestSyncDone", true)) {
			showSyncPrompt();
		} else if (registered && !preferences2.getBoolean("UserProfileFullOffline", false)) {
			showProfilePrompt();
		} else if (promotionUrl.length() > 0) {
			showPromotion(promotionUrl);
		}
	}

	// Login / logout buttons as the stored state says; returns whether the user is signed in.
	private boolean showLoginState() {
		boolean registered = preferences2.getBoolean("userRegister", false);
		// Exactly one of the two buttons is visible at a time.
		loginButton.setVisibility(registered ? View.GONE : View.VISIBLE);
		logoutButton.setVisibility(registered ? View.VISIBLE : View.GONE);
		return registered;
	}

	// The login screen finishes back to this screen: show the state the user now has, in the
	// buttons and in the action bar and drawer (built by setupDrawer).
	@Override
	protected void onRestart() {
		super.onRestart();
		setupDrawer(navDrawerItems, navDrawerIcons, "");
		showLoginState();
	}

	// The server holds results this device does not have (BookSyncHandler cleared TestSyncDone).
	private void showSyncPrompt() {
		AlertDialog alert = new AlertDialog.Builder(this).setMessage(R.string.sync_results_prompt)
				.setCancelable(false).create();
		// The buttons are set on the built dialog so each listener can be given the dialog it
		// closes.
		alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.sync), new ConfirmSyncClickListener(this, alert));
		alert.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.later), new CancelSyncClickListener(this, alert));
		alert.show();
	}

	/**
	 * Returns the dialog unshown and with no button listeners; each caller sets up its own buttons
	 * and calls show.
	 */
	private Dialog customDialog(String heading, String details) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		((TextView) dialog.findViewById(R.id.congratz)).setText(heading);
		((TextView) dialog.findViewById(R.id.details)).setText(details);
		return dialog;
	}

	private void showProfilePrompt() {
		Dialog dialog = customDialog(getString(R.string.complete_profile), getString(R.string.complete_profile_text));
		Button okButton = (Button) dialog.findViewById(R.id.okButton);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancle);
		okButton.setText("Profile");
		cancelButton.setText(R.string.later);
		// Only this prompt turns the second button on; the promotion dialog leaves it as the
		// layout has it.
		cancelButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(new ProfileOpenListener(this, dialog));
		cancelButton.setOnClickListener(new DismissHomeDialogListener(this, dialog));
		dialog.show();
	}

	// The promotion image named by the server (promotionUrl, relative to the server address).
	private void showPromotion(String promotionUrl) {
		Dialog dialog = customDialog(getString(R.string.promotion_title), "");
		final ImageView image = new ImageView(this);
		image.setAdjustViewBounds(true);
		dialog.findViewById(R.id.details).setVisibility(View.GONE);
		((LinearLayout) dialog.findViewById(R.id.details).getParent()).addView(image, 1);
		Button okButton = (Button) dialog.findViewById(R.id.okButton);
		okButton.setText("Close");
		okButton.setOnClickListener(new DismissHomeInfoDialogListener(this, dialog));
		// Shown before the download so the dialog appears at once; the image fills in when the
		// bytes arrive.
		dialog.show();
		// Only a value starting with "http" is taken as a full address; any other value is
		// appended to RemoteApi.baseUrl as is, so "promo/a.png" becomes baseUrl plus "promo/a.png"
		// with no separator added.
		final String url = promotionUrl.startsWith("http") ? promotionUrl : RemoteApi.baseUrl + promotionUrl;
		// A separate thread, because Android does not allow network access on the main thread.
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					// decodeStream returns null for data it cannot decode, which leaves the image
					// empty.
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// Views may only be changed on the UI thread, so the bitmap is handed back
					// through runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							image.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// A failed download or a bad address is only logged; the dialog stays open
					// without an image, and its Close button still dismisses it.
					e.printStackTrace();
				}
			}
		}.start();
	}
}
