/*
 * Turns each incoming push message into a system notification. onMessageReceived reads the title,
 * message and image entries from the data payload. It fetches the image through downloadBitmap
 * with a blocking HTTP request and creates the notification channel on API 26 and up. It then
 * posts a big-picture notification whose tap opens RWSplash with the message text in the pushMsg
 * extra.
 */
package com.alberix.revise.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ctet.revise.R;
import com.privovan.revise.RWSplash;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the image from the most recent message; each message overwrites it, and it is null
     * when the fetch failed.
     */
    Bitmap imageBitmap;

    /**
     * Opens a connection to url, decodes the response body into a Bitmap and returns it. Any
     * exception, such as an unparseable url or a failed request, is printed and gives null. The
     * stream and the connection are closed in finally on both paths.
     */
    private static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseMessageService", "From: " + remoteMessage.getFrom());


        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("FirebaseMessageService", "Message data payload: " + remoteMessage.getData());
        }

        // A key missing from the payload gives null here; a null image entry makes downloadBitmap
        // return null.
        String message = remoteMessage.getData().get("message");
        String title = remoteMessage.getData().get("title");
        String imageUri = remoteMessage.getData().get("image");

        // When the fetch fails, the big picture style below is given a null bitmap.
        imageBitmap = downloadBitmap(imageUri);

        Bitmap largeIcon = imageBitmap;
        NotificationManager notificationManager;
        // Notification channel id
        String channelId = "ctetchannel-01";
        NotificationChannel notificationChannel;
        // The user-visible name of the channel.
        CharSequence name;

        notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        name = "CTET notification channel";

        // NotificationChannels are required for Notifications on O (API 26) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // Creating a channel whose id already exists does not add a second one, so repeating
            // this for every message is allowed.
            notificationChannel = new NotificationChannel(channelId, name, importance);

            notificationManager.createNotificationChannel(notificationChannel);
        }


        Intent intent = new Intent(this, RWSplash.class);
        // If RWSplash is already in the task, the activities above it are closed and the existing
        // instance receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("pushMsg", message);

        // FLAG_ONE_SHOT lets this PendingIntent fire only once; FLAG_UPDATE_CURRENT gives it this
        // message's extras when an earlier one is still pending.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Big picture style showing the downloaded image
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle().bigPicture(largeIcon);

        NotificationCompat.Builder notificationBuilder;
        notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.appicon)
                        .setContentTitle((CharSequence) title)
                        .setStyle(style)
                        .setAutoCancel()
                        .setSound(sound)
                        .setContentIntent(pendingIntent);

        // Because the id is always 1, a new message replaces the notification still showing rather
        // than adding another.
        notificationManager.notify(1, notificationBuilder.build());


    }
}
