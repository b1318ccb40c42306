/*
 * Shows a two-button rating prompt. Both buttons write true under dontshowRateDialogAgain through
 * the caller's editor, and Rate also opens this package's market page.
 */
package com.alberix.revise.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * "Rate the app" dialog: Rate opens the store page, "No, thanks" stops it for good
 * (pref dontshowRateDialogAgain).
 */
public class RateDialog {
    public static void show(final Activity activity, final SharedPreferences.Editor editor) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you like this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Committed synchronously before the store opens, so the flag is saved
                        // even though the user leaves the app.
                        editor.putBoolean("dontshowRateDialogAgain", true).commit();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    // Only these two buttons write the flag, so closing the dialog any other way
                    // leaves it unset and the dialog can be shown again.
                    public void onClick(DialogInterface dialog, int which) {
                        editor.putBoolean("dontshowRateDialogAgain", true).commit();
                    }
                })
                .show();
    }
}
