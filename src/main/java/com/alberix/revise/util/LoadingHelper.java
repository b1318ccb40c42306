package com.alberix.revise.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows a "Loading..." progress dialog while an activity builds its screen: it closes once the
 * screen is up (the main thread is free again), or at stop().
 */
public class LoadingHelper {
    private final Activity activity;
    private ProgressDialog dialog;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    public void stop() {
        dialog.dismiss();
    }
}
