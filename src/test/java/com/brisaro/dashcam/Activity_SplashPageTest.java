/*
 * Covers the launch path from the splash page: the timed move to the chooser, the skip button, and
 * the chooser's two buttons opening each home screen. launchSplash() starts the app through the
 * package manager's launch intent, so the test begins at whatever activity the manifest names as
 * launcher. runUntil() drives the main looper to an absolute uptime, so the timing tests can
 * measure from moments they recorded themselves.
 */
package com.brisaro.dashcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import host.Host;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Activity_SplashPageTest {
    @After
    public void tearDown() throws Exception {
        Host.stop();
    }

    private static Activity launchSplash() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Host.launch(launcher);
    }

    /** The job: splash -> chooser -> the radar home, then the DVR home, each with its version flag. */
    @Test
    public void splashLeadsToTheChooserWhoseButtonsOpenEachHome() throws Exception {
        Host.start();
        Host.connectWifi();
        Activity splash = launchSplash();
        // 2100 ms goes past the 2000 ms splash delay, so follow finds the chooser the splash
        // started.
        Host.run(2100);
        Activity chooser = Host.follow(splash);
        assertTrue(chooser instanceof Activity_RD_or_DVR);

        Host.run(1100);
        chooser.findViewById(R.id.rd_wifi_button).performClick();
        // deviceType is already set when the click returns, before the started home is followed.
        assertEquals(1, Activity_RD_or_DVR.deviceType);
        Activity radarHome = Host.follow(chooser);
        assertTrue(radarHome instanceof RD_Activity_Home);
        assertFalse(radarHome.isFinishing());

        Host.run(1100);
        // The same chooser instance is tapped again, this time for the DVR home.
        chooser.findViewById(R.id.dvr_wifi_button).performClick();
        assertEquals(2, Activity_RD_or_DVR.deviceType);
        Activity dvrHome = Host.follow(chooser);
        assertTrue(dvrHome instanceof Activity_Home);
        assertFalse(dvrHome.isFinishing());
    }

    /** Runs the main looper up to the given time of the app's clock (launching plays the logo animation). */
    private static void runUntil(long uptime) {
        // idleFor takes a duration, so the target minus the current uptime is passed; a target
        // already behind the clock would give a negative amount, which the skip test avoids with
        // Math.max.
        shadowOf(Looper.getMainLooper()).idleFor(uptime - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
    }

    /** The splash moves on 2000 ms after it opens and not before, without a transition. */
    @Test
    public void splashMovesOnTwoSecondsAfterItOpens() {
        ActivityController<Activity_SplashPage> controller = Robolectric.buildActivity(Activity_SplashPage.class);
        // Two marks are taken around create() because create() may move the clock: "not yet" is
        // checked 1999 ms after the earlier mark and the move 2000 ms after the later one, so the
        // test holds whichever moment the delay counts from.
        long creating = SystemClock.uptimeMillis();
        controller.create();
        long created = SystemClock.uptimeMillis();
        Activity_SplashPage splash = controller.start().postCreate(null).resume().visible().get();
        ShadowActivity shadow = shadowOf(splash);
        runUntil(creating + 1999);
        assertNull(shadow.peekNextStartedActivity());
        assertFalse(splash.isFinishing());
        runUntil(created + 2000);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(Activity_RD_or_DVR.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(0, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(0, shadow.getPendingTransitionExitAnimationResourceId());
    }

    /** Skip opens the chooser at once and cancels the pending move, so the chooser opens only once. */
    @Test
    public void skipMovesOnAtOnceAndCancelsThePendingMove() {
        long opened = SystemClock.uptimeMillis();
        Activity splash = launchSplash();
        ShadowActivity shadow = shadowOf(splash);
        // Runs to uptime 1100 at least, never backwards; the next line checks the clock is still
        // short of the 2000 ms move.
        runUntil(Math.max(SystemClock.uptimeMillis(), 1100));
        assertTrue(SystemClock.uptimeMillis() < opened + 2000);
        splash.findViewById(R.id.splash_skip_button).performClick();
        assertTrue(splash.isFinishing());
        Intent next = shadow.getNextStartedActivity();
        assertEquals(Activity_RD_or_DVR.class.getName(), next.getComponent().getClassName());
        // Running to 3000 ms after opening passes the time of the timed move, so a null here means
        // the skip cancelled it and the chooser started only once.
        runUntil(opened + 3000);
        assertNull(shadow.getNextStartedActivity());
    }
}
