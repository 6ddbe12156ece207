package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;
import host.Host;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The version box's refresh: PollTask 1 every tenth tick, the refresh button, tips and Wi-Fi picker. */
@RunWith(RobolectricTestRunner.class)
public class VersionFragmentRefreshTest {
    @After
    public void stopServers() throws Exception {
        Host.stop();
    }

    private static long cameraAsks() {
        return Host.camera.requests.stream().filter(r -> r.contains("Hurio.Fwversion")).count();
    }

    /**
     * Runs the action; true if it started a refresh, which finds the network online before it returns
     * (CommandTask 4's onPreExecute), and then lets that refresh ask the camera and end.
     */
    private static boolean refreshes(Runnable action, VersionFragment box) {
        box.homeActivity.hasInternet = false;
        long camera = cameraAsks();
        action.run();
        if (!box.homeActivity.hasInternet) {
            return false;
        }
        assertTrue(Host.until(() -> cameraAsks() > camera && !box.active));
        return true;
    }

    /** A phone version file naming no versioned file reads as the zero version; the others still read. */
    @Test
    public void unparsablePhoneVersionFile() throws Exception {
        Host.start();
        Host.connectWifi();
        DvrPages.open(0, false, "fw_version.txt", "fw.bin", "rd_version.txt", "sbotpro_wifi_rd_106.bin");
        assertEquals("v0.00 v1.06", Activity_Home.versionPlaceholders[1] + " " + Activity_Home.versionPlaceholders[4]);
    }

    @Test
    public void refreshRunsOnTheTenthTickWithAModelAndByButtonAfterThreeTicks() throws Exception {
        Host.start();
        Host.connectWifi();
        VersionFragment.versionsLoaded = false;
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_RD_or_DVR.class));
        Files.write(new File(Activity_RD_or_DVR.baseDir, "model.txt").toPath(), "0".getBytes());
        Activity_Home home = (Activity_Home) Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_Home.class));
        shadowOf(home).clearNextStartedActivities(); // the location permission request
        VersionFragment box = home.topBoxFragment;
        assertTrue(Host.until(() -> cameraAsks() > 0 && !box.active)); // at once on resume
        box.refreshTimer.cancel();
        PollTask tick = new PollTask(1, box);

        box.countdown = 0;
        for (int i = 0; i < 9; i++) {
            assertFalse(refreshes(tick::run, box));
        }
        assertTrue(refreshes(tick::run, box));
        assertEquals(0, box.countdown);

        // Not while an update loads the versions, nor without a model.
        VersionFragment.versionsLoaded = true;
        box.countdown = 9;
        assertFalse(refreshes(tick::run, box));
        VersionFragment.versionsLoaded = false;
        home.modelType = 3;
        box.countdown = 9;
        assertFalse(refreshes(tick::run, box));
        home.modelType = 0;

        // The refresh button acts from the third tick after the last refresh.
        Runnable refreshButton = () -> home.findViewById(R.id.version_refresh_button).performClick();
        Host.run(1100);
        box.countdown = 2;
        assertFalse(refreshes(refreshButton, box));
        Host.run(1100);
        box.countdown = 3;
        assertTrue(refreshes(refreshButton, box));
        assertEquals(0, box.countdown);

        // Tips and the system Wi-Fi picker.
        Host.run(1100);
        home.findViewById(R.id.wifi_information_button).performClick();
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        Host.run(1100);
        home.findViewById(R.id.wifi_setting_button).performClick();
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(home).getNextStartedActivity().getAction());
    }
}
