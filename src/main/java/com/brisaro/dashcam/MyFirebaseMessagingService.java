/*
 * Turns incoming data messages into a custom-layout notification that opens the splash screen when
 * tapped. onMessageReceived reads title and body from the data map, builds a PendingIntent and a
 * NotificationCompat builder on channel "CHN_ID", and fills a RemoteViews layout. On Android O and
 * later it registers the channel supplied by NotificationHelper before posting.
 */
package com.brisaro.dashcam;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import app.ui.NotificationHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage message){
        // Messages with an empty data map post nothing.
        if (message.getData().size() > 0) {
            String title = message.getData().get("title");
            String body = message.getData().get("body");
            Intent mainAction = new Intent(this, Activity_SplashPage.class);
            mainAction.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on;
            // FLAG_UPDATE_CURRENT updates an existing matching intent for request code 0 instead
            // of making a new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainAction,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "CHN_ID");
            builder.setSmallIcon(R.mipmap.ic_app_icon);
            builder.setSound(soundUri);
            builder.setAutoCancel(true);
            // The pattern starts with a delay: wait 1000 ms, vibrate 1000 ms, then pause 1000 ms.
            // On Android O and later the channel's settings decide sound and vibration, not these
            // builder calls.
            builder.setVibrate(new long[]{1000, 1000, 1000});
            builder.setOnlyAlertOnce(true);
            builder.setContentIntent(pendingIntent);
            RemoteViews remoteView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.fcm_layout);
            remoteView.setTextViewText(R.id.fcm_title, title);
            remoteView.setTextViewText(R.id.fcm_message, body);
            remoteView.setImageViewResource(R.id.fcm_logo, R.mipmap.ic_app_icon);
            builder.setContent(remoteView);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = NotificationHelper.createNotificationChannel();
                NotificationHelper.setChannelSound(channel, soundUri);
                notificationManager.createNotificationChannel(channel);
            }
            // The fixed id 0 makes each message replace the previous notification from this
            // service; with setOnlyAlertOnce, a replacement of one still showing does not sound or
            // vibrate again.
            notificationManager.notify(0, builder.build());
        }
    }
}
