/*
 * Broadcast receiver for push notification events, told apart by the intent action. An open action
 * logs the message, builds a fresh launch intent for this app carrying the push data and message,
 * and hands it to the push library. A receive action only logs the message, and any other action
 * is ignored.
 */
package com.privovan.revise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

public class customPushHandler extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		Log.d("customPushReceiver", "action="+action);

		if (action.equals("com.lansavio.MSG_OPEN")) {

			if (!com.lansavio.push.m.a().m())
				com.lansavio.push.m.a().a(context.getApplicationContext());

				if (com.lansavio.push.g.a!=null)
				    com.lansavio.push.g.a=null;

			Bundle extras = intent.getExtras();
			// The payload is a string map stored in the extras under the same key as the action.
			HashMap<String, String> payload = (HashMap<String, String>)extras.get("com.lansavio.MSG_OPEN");

			Log.w("customPushReceiver", "User clicked notification with Message: " + payload.get("message"));

			// Send Opened Analytics
			if (com.lansavio.push.m.a().i()) {
			    com.lansavio.push.m.a().a(payload.get("PUSHANALYTICS"));
			}

			String pkgName = context.getPackageName();

			// Start Application with Main Activity
			Intent i = new Intent(context.getPackageManager().getLaunchIntentForPackage(pkgName));

			// The new-task flag is needed because a receiver's context is not an activity, and
			// clear-task drops any task the app already had.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

			// Get Custom Key if Exist
			Bundle pushData = intent.getBundleExtra("pushData");
			// The bundle's extras are merged first and "pushMsg" is set afterwards, so a pushMsg
			// key inside the bundle is overwritten.
			if (pushData != null)
				i.putExtras(pushData);
			i.putExtra("pushMsg", payload.get("message"));
			com.lansavio.push.m.a().a(i);


		} else if (action.equals("com.lansavio.MSG_RECEIVE")) {

			 // Handle When Receiving Notification
			Bundle extras = intent.getExtras();
			HashMap<String, String> payload = (HashMap<String, String>)extras.get("com.lansavio.MSG_RECEIVE");
			Log.w("customPushReceiver", "User Received notification with Message: " +  payload.get("message"));

		}
	}

}
