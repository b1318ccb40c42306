package com.privovan.revise;

import android.app.TabActivity;
import android.content.SharedPreferences;
import android.widget.TabHost;

/**
 * The older tab navigation that the drawer replaced; nothing in the app starts it. Its two tab
 * listeners (MarkedQuestionsClickListener, LoginTabClickListener) read these fields.
 */
public class RWTabHostActivity extends TabActivity {
	TabHost tabHost;
	SharedPreferences prefs;
	ReviseWiseApplication app;
}
