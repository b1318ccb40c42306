/*
 * Screen that relies on HomeActivity's setup, then swaps in the activity_first layout and builds
 * the navigation drawer with an empty page name, so the action bar shows only the paper name.
 */
package com.privovan.revise;

import android.content.res.TypedArray;
import android.os.Bundle;

import com.ctet.revise.R;

public class FirstActivity extends HomeActivity {
	
	private String[] navItems ;
	private TypedArray navIcons;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        navItems = getResources().getStringArray(R.array.nav_drawer_items);
		navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
		setupDrawer(navItems,navIcons,"");
        
    }
}
