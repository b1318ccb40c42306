// Stands in for the support library's NotificationCompat.BigPictureStyle (obfuscated name ca, as
// the app calls it), built on the platform Notification.BigPictureStyle.
package android.support.v4.app;

import android.app.Notification;
import android.graphics.Bitmap;

public final class ca {
    final Notification.BigPictureStyle style = new Notification.BigPictureStyle();

    /** bigPicture */
    public ca a(Bitmap picture) {
        style.bigPicture(picture);
        return this;
    }
}
