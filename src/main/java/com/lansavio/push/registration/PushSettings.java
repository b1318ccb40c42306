/*
 * Wraps one private shared-preferences file for push options. The three flags default to true when
 * unset, the alias and tag default to null, and the custom handler defaults to an empty string.
 */
package com.lansavio.push.registration;

import android.content.Context;
import android.content.SharedPreferences;

public final class PushSettings {
	private SharedPreferences.Editor editor;
	Context context;
	private SharedPreferences prefs;

	public PushSettings(Context context) {
		this.context = context;
		// All settings share one private preferences file, "LansaVioSettings".
		prefs = context.getSharedPreferences("LansaVioSettings", Context.MODE_PRIVATE);
		// One editor is kept for the object's life; setCustomHandler commits through it
		// synchronously, so the value is stored when the call returns.
		editor = prefs.edit();
	}
	public final void setCustomHandler(String customHandler) {
		editor.putString("custom_handler",customHandler);
		editor.commit();
	}
	public final boolean isPushEnabled() {
		return prefs.getBoolean("push_enabled", true);
	}
	public final String getRegAlias() {
		return prefs.getString("reg_alias", null);
	}
	public final String getRegTag() {
		return prefs.getString("reg_tag", null);
	}
	public final boolean isNotificationEnabled() {
		return prefs.getBoolean("notification_enabled", true);
	}
	public final String getCustomHandler() {
		return prefs.getString("custom_handler", "");
	}
	 public final boolean isAnalyticsEnabled() {
		return prefs.getBoolean("analytics_enabled", true);
	}
}
