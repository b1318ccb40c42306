/*
 * Opens a calculator app on click. It scans every installed package whose lowercased package name
 * contains "calcul", collects a label and package name for each match, and starts the launch
 * intent of the first match. If nothing matches, a long toast is shown.
 */
package com.privovan.revise;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class CalculatorLauncherClickListener implements View.OnClickListener {
	final ReviseWisePDFActivity activity;

	CalculatorLauncherClickListener(ReviseWisePDFActivity owner) {
		activity=owner;
	}

	@Override
	public final void onClick(View view) {
		ArrayList calculatorApps = new ArrayList();
		PackageManager packageManager = activity.getPackageManager();
		List packages = packageManager.getInstalledPackages(0);
		Iterator iterator = packages.iterator();
		while (iterator.hasNext()) {
			PackageInfo packageInfo = (PackageInfo) iterator.next();
			// Lowercasing makes the match case-insensitive, so a package name containing
			// "Calculator" still matches.
			String packageName = packageInfo.packageName.toString().toLowerCase();
			if (packageName.contains("calcul")) {
				HashMap appEntry = new HashMap();
				ApplicationInfo info = packageInfo.applicationInfo;

				appEntry.put("appName",
						info.loadLabel(packageManager));
				appEntry.put("packageName", packageInfo.packageName);
				calculatorApps.add(appEntry);
			}
		}

		if (calculatorApps.size() > 0) {
			// Only the first entry is used, and the order is whatever getInstalledPackages
			// returned.
			String calculatorPackage = (String) ((HashMap) calculatorApps.get(0)).get("packageName");
			Intent launchIntent = packageManager.getLaunchIntentForPackage(calculatorPackage);
			// getLaunchIntentForPackage returns null for a package without a launcher activity,
			// and the click then does nothing.
			if (launchIntent != null) {
				activity.startActivity(launchIntent);
			}
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"We can not find android Calucator on your phone.",
					Toast.LENGTH_LONG).show();
		}
	}
}
