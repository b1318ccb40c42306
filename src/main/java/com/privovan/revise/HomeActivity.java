/*
 * Base activity for screens with a left navigation drawer and a custom action bar. A subclass
 * calls super.onCreate, sets its own layout, then calls setupDrawer. setupDrawer reads the login
 * flag and the chosen paper from the "revisewise" preferences, fills the drawer, wires the action
 * bar icons and creates the drawer toggle that onPostCreate and onConfigurationChanged depend on.
 * selectItem maps a drawer position to a screen, the dialer, an email chooser or the logout
 * dialog. The logout dialog hands the stored login type to HomeLogoutClickListener. A Google API
 * client is built at most once per instance in onCreate.
 */
package com.privovan.revise;

import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ctet.revise.R;
import com.alberix.revise.util.AppConfig;
import com.alberix.revise.util.CommonUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
	
	/**
	 * Connection failures are ignored, and the method is final, so subclasses cannot react to them
	 * either.
	 */
	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
	}

	/**
	 * Created in onCreate and later passed to the sign-out call in signOutGoogle.
	 */
	GoogleApiClient googleApiClient;
	DrawerLayout drawerLayout;
	ListView drawerList;
	/**
	 * Raw list of DrawerItem objects, rebuilt from scratch on every setupDrawer call and handed to
	 * drawerAdapter.
	 */
	private ArrayList menuItems;
	private DrawerItemAdapter drawerAdapter;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * The same TypedArray the caller passed to setupDrawer; onDestroy recycles it, so it must not
	 * be read after the activity is destroyed.
	 */
	private TypedArray drawerIcons;

	CharSequence title;
	/**
	 * Both are set to the activity title in setupDrawer; setTitle later changes only title.
	 */
	CharSequence originalTitle;
	/**
	 * Re-read from the "revisewise" file in selectItem and setupDrawer rather than cached once, so
	 * each call sees the current login flag.
	 */
	SharedPreferences preferences = null;
	void showLogoutDialog(final SharedPreferences preferencess) {

		// setCancelable(false) keeps back presses and outside taps from closing the dialog, so
		// only the two button listeners can end it.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setCancelable(false);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		Button okButton = (Button) dialog.findViewById(R.id.okButton);
		final Button cancelButton = (Button) dialog.findViewById(R.id.cancle);
		final TextView congratzView = (TextView) dialog.findViewById(R.id.congratz);
		final TextView detailsView = (TextView) dialog.findViewById(R.id.details);
		// The shared custom_dialog layout is turned into a yes/no question by hiding its details
		// line and showing the second button.
		detailsView.setVisibility(View.GONE);
		cancelButton.setVisibility(View.VISIBLE);
		// Read once when the dialog opens and handed to the Yes listener; a missing value becomes
		// an empty string.
		final String loginType = preferencess.getString("loginType", "");

		// The stored email is shown in brackets, and it is empty when no email is saved.
		congratzView.setText("Are You Sure to Logout? ("+preferencess.getString("userEmail","")+")");
		okButton.setText("Yes");
		cancelButton.setText("No");
		
		dialog.show();

		// Listeners are attached after show(), and both receive the dialog instance.
		okButton.setOnClickListener(new HomeLogoutClickListener(HomeActivity.this, preferencess, loginType,dialog));

		cancelButton.setOnClickListener(new DismissClickListener(HomeActivity.this, dialog));
	}

	// Handles a tap on the navigation drawer entry at the given position
	void selectItem(int position) {
		Intent intent;
		// Positions 0, 1, 2 and 4 open a screen and finish this one, so the back stack does not
		// grow; 5 and 6 start another app and keep this screen.
		switch (position) {
		case 0:
			intent = new Intent(this, ReviseWiseHome.class);
			startActivity(intent);
			finish();
			break;
		case 1:
			intent = new Intent(this, ReportActivity.class);
			startActivity(intent);
			finish();
			break;
		case 2:
			intent = new Intent(this, RWFlagBookRack.class);
			startActivity(intent);
			finish();
			break;
		case 3:
			// The profile needs a registered user. Otherwise a toast is shown and the login screen
			// opens without finish(), so this screen stays underneath.
			preferences = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
			if (preferences.getBoolean("userRegister", false)) {
				intent = new Intent(this, UserProfileActivity.class);
				startActivity(intent);
				finish();
				// This break leaves the whole switch, so a registered user never reaches the
				// toast.
				break;
			}
			Toast.makeText(this, "Please log in first", Toast.LENGTH_LONG).show();
			intent = new Intent(this, RWHomeLogin.class);
			startActivity(intent);
			break;
		case 4:
			intent = new Intent(this, AboutScreenActivity.class);
			startActivity(intent);
			finish();
			break;
		case 5: {
			Uri phoneUri = Uri.parse("tel:+10000000000");
			// ACTION_DIAL only pre-fills the dialer and places no call, so no call permission is
			// involved.
			startActivity(new Intent(Intent.ACTION_DIAL, phoneUri));
			break;
		}
		case 6: {
			// ACTION_SENDTO with a mailto URI limits the chooser to email apps and fills in the
			// subject.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.fromParts("mailto", "support@mail.example", null));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback For CTET");
			startActivity(Intent.createChooser(emailIntent, "Send email..."));
			break;
		}
		case 7:
			// The same flag decides what item 7 does: a registered user gets the logout dialog and
			// this screen stays; otherwise the login screen opens and this screen finishes.
			preferences = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
			if (preferences.getBoolean("userRegister", false)) {
				showLogoutDialog(preferences);
				break;
			}
			intent = new Intent(this, RWHomeLogin.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		// Runs for every position, including ones that already called finish(), so the drawer is
		// closed in every case.
		drawerList.setItemChecked(position, true);
		drawerList.setSelection(position);
		drawerLayout.closeDrawer(drawerList);
	}

	void signOutGoogle() {
		// Relies on googleApiClient from onCreate; the outcome goes to a SignOutResultCallback
		// bound to this activity.
		Auth.h.b(googleApiClient).a(new SignOutResultCallback(this));
	}

	void logoutFacebook() {
		com.facebook.FacebookSdk.a(getApplicationContext());
		// Exceptions from the two calls inside the try are discarded; the call before the try is
		// not covered.
		try {
			com.facebook.login.r.a();
			com.facebook.login.r.b();
		} catch (Exception e) {
		}
	}

	/**
	 * Must be called after setContentView with a layout holding drawer_layout and left_drawer.
	 * navItems needs at least 8 entries, because element 7 is overwritten in the caller's own
	 * array. navIcons may be null, which gives items without icons.
	 */
	public final void setupDrawer(String[] navItems, TypedArray navIcons,String pageName) {

		title = originalTitle = getTitle();
		drawerIcons = navIcons;

		// Getting reference to the DrawerLayout
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		
		preferences = getSharedPreferences("revisewise", Context.MODE_PRIVATE);
		boolean uRegister = preferences.getBoolean("userRegister", false);
		
		// A missing class_position defaults to 6; CommonUtils turns it into the paper name shown
		// in the title.
		final int classPosition = preferences.getInt("class_position", 6);
		String bookName = CommonUtils.getPaperName(classPosition);
		if(uRegister){
			// Entry 7 is relabelled to match the login state, which matches selectItem's case 7
			// that either logs out or opens login.
			navItems[7]= "Log Out";
		}else{
			navItems[7]= "Log In";
		}
		menuItems = new ArrayList();

		if (navIcons == null) {
			for (int i = 0; i < navItems.length; i++) {
				menuItems.add(new DrawerItem(navItems[i]));
			}
		} else {
			// Adding nav drawer items to array
			for (int i = 0; i < navItems.length; i++) {
				// getResourceId returns -1 for an index with no icon, so a shorter icon array does
				// not throw here.
				menuItems.add(new DrawerItem(navItems[i], navIcons
						.getResourceId(i, -1)));
			}
		}

		// Setting the nav drawer list item click listener
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this, (byte) 0));

		// Setting the nav drawer list adapter
		drawerAdapter = new DrawerItemAdapter(getApplicationContext(), menuItems);
		drawerList.setAdapter(drawerAdapter);

		// Enabling action bar app icon and behaving it as toggle button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.theme_color));
		// setDisplayOptions(int) replaces every flag, which clears the home-as-up flag set just
		// above; the full set is applied again near the end of this method.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.action_bar);
		View customActionLayout = getSupportActionBar().getCustomView();
		
		// Both branches hide the logo and show the text title. For example, a page name "Revision"
		// gives "Revision(" + bookName + ")"; an empty page name gives the paper name alone.
		if(pageName.length() > 0){
			ImageView logo = (ImageView)customActionLayout.findViewById(R.id.actionBarLogo);
			logo.setVisibility(View.GONE);
			TextView titlePageName = (TextView)customActionLayout.findViewById(R.id.titleOfActionBar);
			titlePageName.setVisibility(View.VISIBLE);
			titlePageName.setText(pageName +"("+bookName+")");
		}else{
			ImageView logo = (ImageView)customActionLayout.findViewById(R.id.actionBarLogo);
			logo.setVisibility(View.GONE);
			TextView titlePageName = (TextView)customActionLayout.findViewById(R.id.titleOfActionBar);
			titlePageName.setVisibility(View.VISIBLE);
			titlePageName.setText(bookName);
		}

		ImageView logInButton = (ImageView) customActionLayout.findViewById(R.id.logInButton);
		ImageView logOutButton = (ImageView) customActionLayout.findViewById(R.id.logOutButton);
		ImageView notification = (ImageView) customActionLayout.findViewById(R.id.notification);
		TextView badgeCount = (TextView)customActionLayout.findViewById(R.id.badgeCount);
		// The badge shows the size of AppConfig.notificationTexts, the same list PushListShowActivity
		// displays.
		badgeCount.setText(String.valueOf(AppConfig.notificationTexts.size()));
		
		// For a registered user the logout icon replaces the login icon, and the notification icon
		// and badge get a LEFT_OF rule so they sit beside it; otherwise the layout's own positions
		// are kept.
		if(uRegister) { 
			logInButton.setVisibility(View.GONE);
			logOutButton.setVisibility(View.VISIBLE);
			
			RelativeLayout.LayoutParams notificationParam = (RelativeLayout.LayoutParams) notification.getLayoutParams();
			notificationParam.addRule(RelativeLayout.LEFT_OF,R.id.logOutButton);
			notification.setLayoutParams(notificationParam);
			
			RelativeLayout.LayoutParams badgeParam = (RelativeLayout.LayoutParams) badgeCount.getLayoutParams();
			badgeParam.addRule(RelativeLayout.LEFT_OF,R.id.logOutButton);
			badgeCount.setLayoutParams(badgeParam);
		}else { 
			logInButton.setVisibility(View.VISIBLE);
			logOutButton.setVisibility(View.GONE);
		}
		
		notification.setOnClickListener(new OpenPushListClickListener(this));
		logInButton.setOnClickListener(new OpenRegisterClickListener(this));
		logOutButton.setOnClickListener(new PreferencesClickListener(this));
		
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);

		// The toggle is created last, and onPostCreate and onConfigurationChanged both dereference
		// it.
		drawerToggle = new HomeDrawerToggle(this, this, drawerLayout);

		// Setting the actionbarToggle to drawer layout
		drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// home_v2 is set first; subclasses then set their own layout and call setupDrawer, which
		// looks drawer_layout up again in that layout.
		setContentView(R.layout.home_v2);
		// Skips the build when a client already exists on this instance.
		if(googleApiClient ==null) {
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.f)
				.b("YOUR_CLIENT_ID.apps.googleusercontent.com")
				.a("YOUR_CLIENT_ID.apps.googleusercontent.com")
                .b()
                .d();

        googleApiClient = new GoogleApiClient.Builder(this)
                .a(this, this /* OnConnectionFailedListener */)
                .a(Auth.e, gso)
                .a();
		}
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

	}
	

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Requires setupDrawer to have run during onCreate; otherwise drawerToggle is still null
		// here.
		drawerToggle.syncState();
	}

	@Override
	protected void onDestroy() {
		// The icons handed to setupDrawer are released once the screen is gone.
		if (drawerIcons != null) {
			drawerIcons.recycle();
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Activate the navigation drawer toggle
		if (item.getItemId() == android.R.id.home) {
			// The home button opens or closes the drawer, and the result still comes from the
			// superclass call below.
			if (DrawerLayout.isDrawerOpen(drawerList)) {
				drawerLayout.closeDrawer(drawerList);
			} else {
				drawerLayout.openDrawer(drawerList);
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Stores the new title and pushes it straight to the support action bar.
		this.title = title;
		getSupportActionBar().setTitle(this.title);
	}


	

	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	
}
