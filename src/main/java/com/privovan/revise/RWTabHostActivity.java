package com.privovan.revise;

import android.app.TabActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.ctet.revise.R;

/**
 * The older tab navigation, kept beside the drawer: Home, Revision, Reports and Profile. The
 * Revision tab opens only when some question is flagged (MarkedQuestionsClickListener) and the
 * Profile tab only for a registered user (LoginTabClickListener). Nothing in the app starts it.
 */
public class RWTabHostActivity extends TabActivity {
	TabHost tabHost;
	SharedPreferences prefs;
	ReviseWiseApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab);
		app = (ReviseWiseApplication) getApplication();
		prefs = getSharedPreferences("revisewise", MODE_PRIVATE);
		tabHost = getTabHost();
		String[] names = { "Home", "Revision", "Reports", "Profile" };
		for (final String name : names) {
			tabHost.addTab(tabHost.newTabSpec(name).setIndicator(name)
					.setContent(new TabHost.TabContentFactory() {
						@Override
						public View createTabContent(String tag) {
							TextView view = new TextView(RWTabHostActivity.this);
							view.setText(tag);
							return view;
						}
					}));
		}
		tabHost.getTabWidget().getChildAt(1).setOnClickListener(new MarkedQuestionsClickListener(this));
		tabHost.getTabWidget().getChildAt(3).setOnClickListener(new LoginTabClickListener(this));
	}
}
