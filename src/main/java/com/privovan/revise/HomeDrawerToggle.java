/*
 * Drawer toggle that swaps the action bar title as the drawer opens and closes, then asks the
 * activity to rebuild its options menu.
 */
package com.privovan.revise;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.ctet.revise.R;

final class HomeDrawerToggle extends ActionBarDrawerToggle {
    final HomeActivity activity;
    /**
     * The app name string serves as both the open and the close description. activity2 is the
     * activity the toggle is bound to.
     */
    HomeDrawerToggle(final HomeActivity activity, final Activity activity2, final DrawerLayout drawerLayout) {
        super(activity2, drawerLayout, R.string.app_name, R.string.app_name);
        this.activity = activity;
    }

    public final void onDrawerClosed(final View view) {
        // Puts the activity's current title field back once the drawer has closed.
        this.activity.getSupportActionBar().setTitle(this.activity.title);
        this.activity.supportInvalidateOptionsMenu();
    }

    public final void onDrawerOpened(final View view) {
        this.activity.getSupportActionBar().setTitle(this.activity.originalTitle);
        this.activity.supportInvalidateOptionsMenu();
    }
}
