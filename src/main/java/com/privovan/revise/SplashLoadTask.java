/*
 * Runs the startup sync behind the splash screen, then opens ReviseWiseHome. The first argument
 * picks the mode. "device registration" first registers the boot, then follows much the same
 * sequence as "main json from server". That sequence fetches the content version, service tax,
 * notifications, other pages and, when logged in, user data. It also saves the promotion URL and
 * downloads content when the server timestamp calls for it. A step counts as passed only with
 * status 200 and a TestRecord subject of "0"; any failure returns "Splash not ok".
 */
package com.privovan.revise;

import android.content.Intent;
import android.os.AsyncTask;

import com.alberix.revise.model.TestRecord;
import com.alberix.revise.network.RemoteApi;
import com.ctet.revise.R;

final class SplashLoadTask
		extends AsyncTask<String, Void, String> {
	SplashLoadTask(RWSplash paramRWSplash) {
		this.splash = paramRWSplash;
	}

	@Override
	protected final String doInBackground(String[] paramArrayOfString) {
		if (paramArrayOfString[0].equalsIgnoreCase("device registration")) {
			if (RemoteApi.registerBoot(this.splash, this.splash.prefsEditor) == 200) {
				if (TestRecord.getInstance().getSubject().equalsIgnoreCase("0")) {
					if (RemoteApi.fetchContentVersion(this.splash) == 200) {
						TestRecord tr = TestRecord.getInstance();
						// A fresh editor is taken from prefs and stored on the splash before
						// promotionUrl is written.
						this.splash.prefsEditor = this.splash.prefs.edit();
						this.splash.prefsEditor.putString("promotionUrl",
								tr.getCode());
						this.splash.prefsEditor.commit();
						if (tr.getSubject().equalsIgnoreCase("0")) {
							RemoteApi.fetchServiceTax(this.splash);
							RemoteApi.fetchNotifications(this.splash);
							RemoteApi.fetchOtherPages(this.splash);
							if (this.splash.loggedIn) {
								RemoteApi.fetchUserData(this.splash,
										this.splash.app);
							}
							// Here a missing version reads as 0, and content is fetched whenever
							// the server timestamp differs. For example, stored 5 and server 4
							// still refetch.
							long version = this.splash.prefs.getLong("version",
									0);
							if (tr.getTimestamp() != version) {
								int i = RemoteApi.fetchContent(this.splash);
								if (i == 200) {
									tr = TestRecord.getInstance();
									if (tr.getSubject().equalsIgnoreCase("0")) {
										return "Splash ok";
									} else
										return "Splash not ok";

								} else
									return "Splash not ok";
								
							}
							else {
								return "Splash ok";

							}
						} else
							return "Splash not ok";
					}

					else
						return "Splash not ok";
					
				}
				else
					return "Splash not ok";
				
			}
			else
				return "Splash not ok";
		}
		else if (paramArrayOfString[0]
				.equalsIgnoreCase("main json from server")) {
			int i = RemoteApi.fetchContentVersion(this.splash);
			if (i == 200) {
				TestRecord tr = TestRecord.getInstance();
				if (tr.getSubject().equalsIgnoreCase("0")) {
					RemoteApi.fetchServiceTax(this.splash);
					RemoteApi.fetchNotifications(this.splash);
					RemoteApi.fetchOtherPages(this.splash);
					if (this.splash.loggedIn) {
						RemoteApi.fetchUserData(this.splash, this.splash.app);
					}
					long version = this.splash.prefs
							.getLong("version", 1);
					String str = tr.getCode();
					this.splash.prefsEditor = this.splash.prefs.edit();
					this.splash.prefsEditor.putString("promotionUrl", str);
					this.splash.prefsEditor.commit();
					// Only a newer timestamp triggers the download: with stored version 5, server
					// 6 fetches content, while 5 or 4 returns "Splash ok". A missing version reads
					// as 1.
					if (tr.getTimestamp() > version) {
						i = RemoteApi.fetchContent(this.splash);
						if (i == 200) {
							tr = TestRecord.getInstance();
							if (tr.getSubject().equalsIgnoreCase("0")) {
								return "Splash ok";
							} else
								return "Splash not ok";
							
						} else
							return "Splash not ok";
					} else {
						return "Splash ok";
					}
				} else {
					return "Splash not ok";
				}
			} else
				return "Splash not ok";
			
		}
		
		// Reached only when the first argument matches neither mode.
		return null;
	}
	

	@Override
	protected final void onPostExecute(String result) {
		try {
			// The dialog is dismissed and cleared only if it exists and is showing. Any exception
			// is printed, so the navigation below still runs.
			if ((this.splash.progressDialog != null)
					&& (this.splash.progressDialog.isShowing())) {
				this.splash.progressDialog.dismiss();
				this.splash.progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both results open ReviseWiseHome and finish the splash, so a failed sync still leads
		// home.
		if (result.equalsIgnoreCase("Splash ok")) {
			Intent goToHome = new Intent(this.splash, ReviseWiseHome.class);
			this.splash.startActivity(goToHome);
			this.splash.finish();
		} else if (result.equalsIgnoreCase("Splash not ok")) {
			Intent goToHome = new Intent(this.splash, ReviseWiseHome.class);
			this.splash.startActivity(goToHome);
			this.splash.finish();
		}

	}

	@Override
	protected final void onPreExecute() {
		// The splash's progressDialog must already exist before execute, since it is shown here
		// before its layout is set.
		this.splash.progressDialog.show();
		this.splash.progressDialog.setContentView(R.layout.progress_dialog);
		this.splash.progressDialog.setCancelable(false);
	}

	final RWSplash splash;
}
