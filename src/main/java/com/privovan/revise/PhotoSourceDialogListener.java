/*
 * Acts on the photo source dialog: item 0 starts the camera and item 1 an image picker, each for a
 * result returned to the profile activity.
 */
package com.privovan.revise;

import android.content.DialogInterface;
import android.content.Intent;

final class PhotoSourceDialogListener
        implements android.content.DialogInterface.OnClickListener {

    @Override
    @SuppressWarnings("unchecked")
	public final void onClick(DialogInterface dialoginterface, int i) {
        // The dialog closes first for every index; an index other than 0 or 1 does nothing else.
        dialoginterface.dismiss();
        if (i == 0) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("android.intent.extra.screenOrientation", 1);
            // Request code 2 marks a camera result; the gallery path below uses 1, so the activity
            // can tell them apart.
            picker.activity.startActivityForResult(intent, 2);
        } else if (i == 1) {
            Intent intent1 = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent1.setType("image/*");
            picker.activity.startActivityForResult(Intent.createChooser(intent1, "Escolha uma Foto"), 1);
        }
    }

    final PhotoPickerClickListener picker;

    PhotoSourceDialogListener(PhotoPickerClickListener photopickerclicklistener) {
        picker = photopickerclicklistener;
    }
}
