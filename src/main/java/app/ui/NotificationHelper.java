/*
 * Two stateless helpers: one builds a high-importance notification channel with a fixed ID and
 * name, the other gives an existing channel a sound with null audio attributes.
 */
package app.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.net.Uri;

public abstract class NotificationHelper {
    public static NotificationChannel createNotificationChannel() {
        // Channel ID and name, with high importance.
        return new NotificationChannel("CHN_ID", "CHN_NAME", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setChannelSound(NotificationChannel notificationChannel, Uri soundUri) {
        notificationChannel.setSound(soundUri, null);
    }
}
