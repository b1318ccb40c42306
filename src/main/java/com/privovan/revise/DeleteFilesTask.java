/*
 * Deletes one path recursively on a background thread, then gives the owning report tab result
 * code 1 with an empty intent and finishes it.
 */
package com.privovan.revise;

import android.content.Intent;
import android.os.AsyncTask;

import com.alberix.revise.util.CommonUtils;

import java.io.File;

final class DeleteFilesTask extends AsyncTask {
	final RWReportTab tab;

	private DeleteFilesTask(RWReportTab tab) {
		this.tab = tab;
	}

	DeleteFilesTask(RWReportTab tab, byte unused) {
		this(tab);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// params must be a String array whose first element is the file or directory to delete;
		// any further elements are ignored.
		String[] pathArray = (String[]) params;
		CommonUtils.deleteRecursively(new File(pathArray[0]));
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		Intent intent = new Intent();
		tab.setResult(1, intent);
		tab.finish();
	}
}
