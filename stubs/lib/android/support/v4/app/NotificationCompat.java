// Stands in for the support library's android.support.v4.app.NotificationCompat: its Builder and
// BigPictureStyle, built on the platform Notification.Builder and Notification.BigPictureStyle;
// only the members the app calls. Four builder members take no flag or maximum, as the app calls
// them: setProgress(progress), setAutoCancel(), setOngoing() and setOnlyAlertOnce() stand for
// setProgress(100, progress, false), setAutoCancel(true), setOngoing(true) and
// setOnlyAlertOnce(true).
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public final class NotificationCompat {
    private NotificationCompat() {
    }

    public static final class Builder {
        private final Notification.Builder builder;

        /** Builder posting to the given notification channel (API 26+). */
        public Builder(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        public Builder setWhen(long when) {
            builder.setWhen(when);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setStyle(BigPictureStyle style) {
            builder.setStyle(style.style);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** setProgress(100, progress, false) */
        public Builder setProgress(int progress) {
            builder.setProgress(100, progress, false);
            return this;
        }

        /** setAutoCancel(true) */
        public Builder setAutoCancel() {
            builder.setAutoCancel(true);
            return this;
        }

        /** setOngoing(true) */
        public Builder setOngoing() {
            builder.setOngoing(true);
            return this;
        }

        /** setOnlyAlertOnce(true) */
        public Builder setOnlyAlertOnce() {
            builder.setOnlyAlertOnce(true);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }

    public static final class BigPictureStyle {
        final Notification.BigPictureStyle style = new Notification.BigPictureStyle();

        public BigPictureStyle bigPicture(Bitmap picture) {
            style.bigPicture(picture);
            return this;
        }
    }
}
