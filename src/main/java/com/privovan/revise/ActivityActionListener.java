/*
 * Click handler that ends the test by calling finishTest on the activity it was built with.
 */
package com.privovan.revise;

import android.view.View;

final class ActivityActionListener  implements View.OnClickListener {

	final ReviseWiseNewPDFActivity activity;
	
	ActivityActionListener(ReviseWiseNewPDFActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		activity.finishTest();
	}

}
