package com.privovan.revise;

import android.app.AlertDialog;
import android.view.View;

final class PhotoPickerClickListener
        implements android.view.View.OnClickListener {

    @Override
    @SuppressWarnings("unchecked")
	public final void onClick(View view) {
        // The photo dialog opens only while usernameEdit is visible, that is, in edit mode.
        // The item order matters because the dialog listener maps index 0 to camera and 1 to
        // gallery.
        if (activity.usernameEdit.getVisibility() == View.VISIBLE) {
            CharSequence dialog_items[] = {"Create from Camera", "Create from phone"};
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setTitle("Make your selection");
            builder.setItems(dialog_items, new PhotoSourceDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    final UserProfileActivity activity;

    PhotoPickerClickListener(UserProfileActivity userprofileactivity) {
        activity = userprofileactivity;
    }


}
