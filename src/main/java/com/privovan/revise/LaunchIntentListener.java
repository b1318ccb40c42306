/*
 * Confirms a dialog choice: it dismisses the dialog, starts the given intent for a result with
 * request code 1, then returns result 1 and closes the current activity.
 */
package com.privovan.revise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class LaunchIntentListener implements View.OnClickListener {
   final  ReviseWisePDFActivity pdfActivity;
   final Dialog dialog;
   final Activity activity;
   final Intent intent;
   final SharedPreferences.Editor editor;
   
   
   LaunchIntentListener(ReviseWisePDFActivity param1, Dialog paramDialog, Activity param3, Intent param4, SharedPreferences.Editor paramEditor)
   {
      this.pdfActivity = param1;
      this.dialog = paramDialog;
      this.activity = param3;
      this.intent = param4;
      this.editor=paramEditor;
   }
   
   @Override
   public final void onClick(View paramView)
   {
      this.dialog.dismiss();
      // finish only schedules closing, so the preference cleanup below still runs and is
      // committed.
      this.activity.startActivityForResult(this.intent, 1);
      final Intent intent = new Intent();
      this.activity.setResult(1, intent);
      this.activity.finish();
      this.editor.remove("msElapsed");
      this.editor.remove("show_review");
      this.editor.commit();
   }
}
