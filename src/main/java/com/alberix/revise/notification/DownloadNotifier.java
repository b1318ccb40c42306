/*
 * Posts and updates a single download notification for the given context. show must be called
 * first, because it creates the notification manager and builder that showProgress and
 * showCompleted use; calling either one earlier dereferences null fields. All three post under the
 * same id, so each call replaces the notification currently shown.
 */
package com.alberix.revise.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ctet.revise.R;

public final class DownloadNotifier {
	NotificationCompat.Builder builder;
	/**
	 * A fixed id, so progress and completion updates overwrite the notification posted by show
	 * instead of adding new ones.
	 */
	int notificationId = 100;
	NotificationManager notificationManager;
	Notification notification;

	private Context context;

	public DownloadNotifier(Context context) {
		this.context = context;
	}

	public final void showCompleted() {
		builder.setContentText("Download complete").setProgress(100);
		notificationManager.notify(notificationId, builder.build());
		// Cancelling the same id right after posting removes the notification, so the completion
		// text is only shown briefly.
		notificationManager.cancel(notificationId);
	}

	public final void showProgress(int progress) {
		// For example, progress 40 gives the text "40% complete".
		String msg = progress + "% complete";

		builder.setContentText(msg).setProgress(progress);
		notificationManager.notify(notificationId, builder.build());
	}

	public final void show(String title, String description) {

		long when = System.currentTimeMillis();

		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon);
		Intent intent = new Intent();
		// The data URI is built from the current time, which gives each intent distinct data.
		intent.setData(Uri.parse("content://" + when));
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// From Android O a notification is shown only on a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel("download", "Book downloads", NotificationManager.IMPORTANCE_LOW));
		}
		builder = new NotificationCompat.Builder(context, "download").setWhen(when).setContentText(description).setContentTitle(title).setSmallIcon(android.R.drawable.stat_sys_download).setAutoCancel()
		        .setTicker(title).setLargeIcon(icon).setOngoing().setContentIntent(pendingIntent).setAutoCancel();
		builder.setOnlyAlertOnce();
		notification = builder.build();
		notificationManager.notify(notificationId, builder.build());
	}

}
