/*
 * Runs the app against Host's local camera server, which answers the version query so that the
 * home finds the camera, and answers Camera.Preview.RTSP.av. The test taps through to page 5 and
 * presses play, then follows the started activity into the player and checks its VLC options,
 * media URI and playback. It then covers the release when the stream ends, the back and home
 * buttons, and a play answered after page 5 has been left.
 */
package com.brisaro.dashcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.ui.VersionFragment;
import host.Host;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 14: the play button of camera page 5 opens the live view, which plays the camera's RTSP stream. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPlayerJobTest {
    /**
     * Stops what Host.start set up after each test, whether it passed or failed.
     */
    @After
    public void stopServers() throws Exception {
        Host.stop();
    }

    @Test
    public void playButtonOpensLiveViewOfTheCameraAndTheEndReleasesIt() throws Exception {
        Host.start();
        Host.connectWifi();
        Host.camera.set("Hurio.Fwversion", "v1.23 v1.05 sbotpro_WiFi 240101");
        Host.camera.set("Camera.Preview.RTSP.av", "2");
        // Both statics are reset so that the connection is found by the home's own poll and not by
        // a value left over from another test.
        Activity_Home.isCameraConnected = false;
        VersionFragment.versionsLoaded = false;
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_RD_or_DVR.class));
        // model.txt is written before the home launches so that it starts with model 0.
        Files.write(new File(Activity_RD_or_DVR.baseDir, "model.txt").toPath(), "0".getBytes());
        Activity_Home home = (Activity_Home) Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_Home.class));
        // Blocks until the home's poll has received the camera's version reply.
        assertTrue(Host.until(() -> Activity_Home.isCameraConnected));
        Host.run(1100);
        // The camera button opens the camera menu; the preview button then switches to page 5.
        home.findViewById(R.id.wifi_camera_button).performClick();
        Host.run(1100);
        home.findViewById(R.id.preview_button).performClick();
        Host.run(1100);
        assertEquals(5, home.currentPage);
        shadowOf(home).clearNextStartedActivities(); // the location permission request
        home.findViewById(R.id.preview_play_button).performClick();
        assertTrue(Host.until(() -> shadowOf(home).peekNextStartedActivity() != null));
        // Play must ask the camera for the preview property before the player starts; the request
        // list is the failure message.
        assertTrue(Host.camera.requests.toString(), Host.camera.requests.toString().contains("property=Camera.Preview.RTSP.av"));

        Activity_PreviewPlayer player = (Activity_PreviewPlayer) Host.follow(home);
        Host.run(100);
        assertEquals(Arrays.asList("--rtsp-tcp", "--network-caching=150", "--clock-jitter=0", "--clock-synchro=0"),
                player.libVlc.options);
        // The URI uses the camera's address on the connected Wi-Fi, here the local server.
        assertEquals("rtsp://127.0.0.1/liveRTSP/v1", player.mediaPlayer.getMedia().getUri().toString());
        assertEquals(Arrays.asList(":network-caching=200"), player.mediaPlayer.getMedia().options);
        assertTrue(player.mediaPlayer.isPlaying());
        assertTrue(player.mediaPlayer.getVLCVout().areViewsAttached());

        // The end of the stream detaches the views and releases the library.
        org.videolan.libvlc.LibVLC libVlc = player.libVlc;
        player.mediaPlayer.reachEnd();
        assertTrue(libVlc.isReleased());
        assertFalse(player.mediaPlayer.getVLCVout().areViewsAttached());

        // Back closes the player onto the DVR home; home closes it and starts the DVR home without animation.
        Host.run(1100);
        player.findViewById(R.id.preview_bar_back_button).performClick();
        assertTrue(player.isFinishing());
        // Back only finishes the player and starts nothing.
        assertNull(shadowOf(player).getNextStartedActivity());
        // The first player has finished, so a fresh one is launched to test the home button.
        player = (Activity_PreviewPlayer) Host.launch(new Intent(home, Activity_PreviewPlayer.class));
        Host.run(1100);
        player.findViewById(R.id.preview_bar_home_button).performClick();
        assertTrue(player.isFinishing());
        assertEquals(Activity_Home.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        // An enter animation resource of 0 means the transition is disabled.
        assertEquals(0, shadowOf(player).getPendingTransitionEnterAnimationResourceId());

        // Play, then leave page 5 before the camera's answer is handled: no player opens.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.preview_play_button).performClick();
        // The pending page change is executed at once so that page 5 is gone before the camera's
        // answer is handled.
        home.showPage(0);
        home.getSupportFragmentManager().executePendingTransactions();
        Host.run(1100);
        assertNull(shadowOf(home).peekNextStartedActivity());
    }
}
