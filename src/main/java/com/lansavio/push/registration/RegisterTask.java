/*
 * Runs registerWithRetry on a background thread, since it blocks on network calls and sleeps
 * between attempts; when it returns false the context is passed to a_2.b.
 */
package com.lansavio.push.registration;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

public final class RegisterTask extends AsyncTask {
	/**
	 * Held weakly so the pending task does not keep the callback from being collected.
	 */
	private WeakReference listener;
	private Context context;
	private List params;

	public RegisterTask(TaskCallback listener, Context context, List params) {
		this.context = null;
		this.context = context;
		this.params = params;
		this.listener = new WeakReference(listener);
	}

	protected final Object doInBackground(Object args[]) {
		boolean flag = LansaVioApi.registerWithRetry(context, params);
		if (!flag)
			com.lansavio.google.gcm.a_2.b(context);
		return null;
	}

	protected final void onPostExecute(Object obj) {
		if (listener != null)
			listener.get();
	}
}
