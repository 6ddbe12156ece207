/*
 * Checks how the messaging service turns an incoming messaging event into a notification. receive
 * builds the event intent the Firebase library delivers, adds its arguments as extras, and runs
 * the service's start command on it. The test then reads the result back from the notification
 * manager through its Robolectric shadow: first the empty case, then a full data message.
 */
package com.brisaro.dashcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.firebase.messaging.FirebaseMessagingService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private static void receive(Application app, String... data) {
        // Arguments must come in name, value pairs; with an odd count the last name has no value
        // and data[i + 1] is out of bounds.
        Intent event = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        for (int i = 0; i < data.length; i += 2) {
            event.putExtra(data[i], data[i + 1]);
        }
        // Start flags 0 and start id 1, so the service handles the event the way a delivered
        // message reaches it.
        Robolectric.buildService(MyFirebaseMessagingService.class, event).create().startCommand(0, 1);
    }

    /**
     * A data message shows notification 0 on the high-importance CHN_ID channel with the default sound
     * (from API 26 NotificationCompat leaves sound and vibration to the channel), its title and body in the fcm_layout views, and a tap that opens the splash; a message without
     * data shows nothing.
     */
    @Test
    public void dataMessageShowsTheNotificationThatOpensTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        // No extras at all, so there is no data and the manager must stay empty.
        receive(app);
        assertEquals(0, notifications.size());

        receive(app, "title", "Новая прошивка", "body", "Доступно обновление");
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(0);
        assertEquals("CHN_ID", notification.getChannelId());
        NotificationChannel channel = manager.getNotificationChannel("CHN_ID");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, channel.getSound());

        assertEquals(R.layout.fcm_layout, notification.contentView.getLayoutId());
        // Inflates the notification's RemoteViews into a real view tree so that the texts set on
        // the layout can be read.
        View content = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Новая прошивка", ((TextView) content.findViewById(R.id.fcm_title)).getText().toString());
        assertEquals("Доступно обновление", ((TextView) content.findViewById(R.id.fcm_message)).getText().toString());
        assertEquals(R.mipmap.ic_app_icon, notification.getSmallIcon().getResId());
        // Only these two bits are compared; any other flag the builder sets does not affect the
        // result.
        assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE,
                notification.flags & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE));

        // The saved intent is what a tap would fire; the next assertion makes sure it starts an
        // activity and not a service or broadcast.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(Activity_SplashPage.class.getName(), tap.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
