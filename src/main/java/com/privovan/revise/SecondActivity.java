/*
 * Shows the activity_second layout and builds the navigation drawer through the inherited
 * setupDrawer, using the nav_drawer_items titles, the nav_drawer_icons typed array and an empty
 * origin string.
 */
package com.privovan.revise;

import android.content.res.TypedArray;
import android.os.Bundle;

import com.ctet.revise.R;

public class SecondActivity extends HomeActivity {

    private String[] navMenuTitles;
    private TypedArray navMenuIcons;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        // The typed array is kept in a field and handed to setupDrawer; it is not recycled here.
        navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        String from = "";
        setupDrawer( navMenuTitles,navMenuIcons,from);
    }

}
