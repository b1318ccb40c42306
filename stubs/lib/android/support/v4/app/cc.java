// Stands in for the support library's NotificationCompat.Builder (obfuscated name cc, as the app
// calls it), built on the platform Notification.Builder; only the members the app calls.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

public final class cc {
    private final Notification.Builder builder;

    /** Builder posting to the given notification channel (API 26+). */
    public cc(Context context, String channelId) {
        builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
    }

    /** setWhen */
    public cc a(long when) {
        builder.setWhen(when);
        return this;
    }

    /** setContentTitle */
    public cc a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** setContentText */
    public cc b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** setTicker */
    public cc c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    /** setSmallIcon */
    public cc a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** setLargeIcon */
    public cc a(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /** setContentIntent */
    public cc a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** setStyle */
    public cc a(ca style) {
        builder.setStyle(style.style);
        return this;
    }

    /** setSound */
    public cc a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /** setProgress(100, progress, false) */
    public cc c(int progress) {
        builder.setProgress(100, progress, false);
        return this;
    }

    /** setAutoCancel(true) */
    public cc b() {
        builder.setAutoCancel(true);
        return this;
    }

    /** setOngoing(true) */
    public cc d() {
        builder.setOngoing(true);
        return this;
    }

    /** setOnlyAlertOnce(true) */
    public cc a() {
        builder.setOnlyAlertOnce(true);
        return this;
    }

    /** build */
    public Notification e() {
        return builder.build();
    }
}
