/*
 * Opens the terms and conditions page in ReviseWiseWebView, passing a fixed title and a URL built
 * from RemoteApi.baseUrl.
 */
package com.privovan.revise;

import android.content.Intent;
import android.view.View;

final class TermsClickListener implements android.view.View.OnClickListener {


    @Override
    @SuppressWarnings("unchecked")
	public final void onClick(View view) {
        Intent intent = new Intent(view.getContext(), ReviseWiseWebView.class);
        intent.putExtra("title", "Terms and conditions");
        // The page path is appended directly to baseUrl with no separator added.
        intent.putExtra("url", com.alberix.revise.network.RemoteApi.baseUrl + "tc/t&c.html");
        activity.startActivity(intent);
    }

    final UserProfileActivity activity;

    TermsClickListener(UserProfileActivity userprofileactivity) {
        activity = userprofileactivity;
    }
}
