package com.alberix.revise.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows a "Loading..." progress dialog over an activity between start() and stop().
 */
public class LoadingHelper {
    private final Activity activity;
    private ProgressDialog dialog;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public void stop() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
