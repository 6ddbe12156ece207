/*
 * Drives the radar control screen through Host: the radar's settings are read into the screen's
 * seek bars, spinners and switches, one value is changed, and the confirm dialog is first declined
 * and then accepted, with the radar's stored array checked after each. The second test has no
 * radar to read from. It pushes value arrays through the screen's own read and apply steps for
 * each region and model variant, then checks the controls in between. Teardown reuses
 * RadarUpdateTest's stopPolling, which cancels the version poll timer of the home held in
 * RadarUpdateTest.opened and clears that field before Host stops.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;
import com.brisaro.dashcam.RD_Activity_Home;
import app.net.NetworkWorker;
import host.Host;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Radar screen 2: the radar's settings read into the controls, changed and applied. */
@RunWith(RobolectricTestRunner.class)
public class RadarControlTest {
    @After
    public void stop() throws Exception {
        // The poll timer is cancelled before Host.stop, and stopPolling also sets
        // RadarUpdateTest.opened back to null so the next test starts with none.
        RadarUpdateTest.stopPolling();
        Host.stop();
    }

    @Test
    public void readChangeApplyAndReadBack() throws Exception {
        Host.start();
        Host.connectWifi();
        RD_Activity_Home home = RadarUpdateTest.openRadarHome();
        home.findViewById(R.id.wifi_camera_button).performClick();
        RadarControlFragment screen = home.radarFragment;
        // Host.RADAR_CONTROLS: speedway 5, highway 3, over-speed 5 km/h, on-time 60 s ...
        assertTrue(Host.until(() -> "5".contentEquals(screen.spdwaySensText.getText())));
        // Speedway 5 sits at bar position 1, the same offset of 4 the per-region test shows when
        // it maps 7 to position 3.
        assertEquals(1, screen.spdwaySensSeekBar.getProgress());
        // Highway 3 at position 2 follows the offset of 1 that the per-region test shows when it
        // maps 5 to position 4.
        assertEquals(2, screen.highwaySensSeekBar.getProgress());
        assertEquals(2, screen.aospdSpinner.getSelectedItemPosition());
        assertEquals(0, screen.asspdSpinner.getSelectedItemPosition());
        assertEquals(1, screen.overSpeedSpinner.getSelectedItemPosition());
        assertTrue(screen.distanceVoiceSwitch.isChecked());
        assertTrue(RdVersionFragment.updateRequested); // the version poll waits meanwhile

        // Speeds go in steps of 5, so position 8 is 8 × 5 = 40, the value expected at index 13 of
        // the radar's array below.
        screen.aospdSpinner.setSelection(8); // 40 km/h
        View apply = screen.getView().findViewById(R.id.control_box_apply_button);
        // Host is run forward 1100 ms before each apply click, and the same wait comes before
        // other clicks in these tests.
        Host.run(1100);
        apply.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.run(500);
        assertArrayEquals(Host.RADAR_CONTROLS, Host.radar.getControls());

        Host.run(1100);
        apply.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only index 13 should change, and comparing the whole array then shows that no other
        // entry moved.
        int[] applied = Host.RADAR_CONTROLS.clone();
        applied[13] = 40;
        // The test waits on the one changed entry before comparing the whole array, so the compare
        // does not run while the write is still under way.
        assertTrue(Host.until(() -> Host.radar.getControls()[13] == 40));
        assertArrayEquals(applied, Host.radar.getControls());

        // back to the home screen and in again: the radar's settings are read anew
        home.findViewById(R.id.top_bar_back_button).performClick();
        // Leaving the control screen clears updateRequested, which lets the version poll run
        // again.
        assertFalse(RdVersionFragment.updateRequested);
        Host.run(1100);
        home.findViewById(R.id.wifi_camera_button).performClick();
        // Position 8 comes from reading the radar again, since the radar now holds 40 at index 13.
        assertTrue(Host.until(() -> screen.aospdSpinner.getSelectedItemPosition() == 8));
    }

    /** The control screen for a region and model variant, with no radar to read from. */
    static RadarControlFragment open(RD_Activity_Home home, String region, int variant) {
        // Screen 0 is shown first, and only then are the model and variant set and screen 2 shown,
        // so the control screen is built for the new region and variant.
        home.showScreen(0);
        home.modelName = region;
        home.modelVariant = (byte) variant;
        home.showScreen(2);
        Host.run(100);
        return home.radarFragment;
    }

    /** Sets the controls from the values as the read does, then reads them back as the apply does. */
    static int[] roundTrip(RadarControlFragment screen, int[] values) {
        // values must be no longer than settingFlags, whose length depends on the region (23 for
        // RUS and 26 for UZB), or arraycopy throws.
        System.arraycopy(values, 0, screen.settingFlags, 0, values.length);
        // run() is called directly on the test thread, so the controls are already set when the
        // next line runs.
        new SettingsApplier(0, new NetworkWorker(3, new MultiModeTask(screen, 2))).run();
        // With every entry set to -1, any entry the read-back fails to write shows up as -1 in the
        // caller's compare instead of passing with the old value.
        java.util.Arrays.fill(screen.settingFlags, -1);
        new MultiModeTask(screen, 1).onPreExecute();
        return screen.settingFlags;
    }

    @Test
    public void valuesMapToControlsPerRegionAndModel() {
        // Launching the chooser and then the home directly gives a home with no model picked;
        // opened is set so that teardown still cancels any poll timer.
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_RD_or_DVR.class));
        RD_Activity_Home home = (RD_Activity_Home) Host.launch(new Intent(RuntimeEnvironment.getApplication(), RD_Activity_Home.class));
        RadarUpdateTest.opened = home;

        // RUS, old model (Sochi Pro): 23 values, sensitivities offset by 4 and 1, speeds in steps of 5
        RadarControlFragment screen = open(home, "RUS", 0);
        // Worked trace: index 10 holds 7 and shows at bar position 3 (7 − 4), index 11 holds 5 at
        // position 4 (5 − 1), and index 13 holds 25 at spinner position 5 (25 / 5).
        int[] rus = {2, 2, 1, 1, 0, 2, 1, 0, 1, 0, 7, 5, 2, 25, 30, 35, 40, 75, 45, 50, 200, 4, 1};
        assertArrayEquals(rus, roundTrip(screen, rus));
        assertEquals(View.GONE, screen.radarMenuUzb.getVisibility());
        assertEquals(3, screen.spdwaySensSeekBar.getProgress());
        assertEquals("7", screen.spdwaySensText.getText().toString());
        assertEquals(4, screen.highwaySensSeekBar.getProgress());
        assertEquals("5", screen.highwaySensText.getText().toString());
        assertEquals(5, screen.aospdSpinner.getSelectedItemPosition());
        assertEquals(3, screen.asspdSpinner.getSelectedItemPosition());
        assertEquals(40, screen.overSpeedSpinner.getSelectedItemPosition());
        assertEquals(4, screen.overSpeedLimitSpinner.getSelectedItemPosition());
        assertFalse(screen.strelkaSwitch.isChecked());
        // Moving the bars by hand relabels them with the same offsets, 0 + 4 and 1 + 1.
        screen.spdwaySensSeekBar.setProgress(0); // the labels follow the bars
        screen.highwaySensSeekBar.setProgress(1);
        assertEquals("4", screen.spdwaySensText.getText().toString());
        assertEquals("2", screen.highwaySensText.getText().toString());

        // UZB, old model: 26 values, Hikvision and Skat are spinners
        screen = open(home, "UZB", 1);
        int[] uzb = {0, 1, 2, 1, 2, 1, 0, 1, 0, 2, 1, 0, 1, 4, 2, 1, 5, 10, 15, 20, 80, 25, 30, 120, 2, 0};
        // For UZB the screen has already resized settingFlags to 26 entries, before any values are
        // copied in.
        assertEquals(26, screen.settingFlags.length);
        assertArrayEquals(uzb, roundTrip(screen, uzb));
        assertEquals(View.GONE, screen.radarMenuRus.getVisibility());
        assertEquals(2, screen.hikvisionSpinner.getSelectedItemPosition());
        assertEquals(2, screen.skatSpinner.getSelectedItemPosition());
        assertEquals("4", screen.spdwaySensText.getText().toString());
        assertEquals(4, screen.asspdSpinner.getSelectedItemPosition());

        // RUS, new model (Doppler Pro): speedway 0-2 shown plus 1; no highway sensitivity or ATSPD
        screen = open(home, "RUS", 2);
        int[] rusNew = rus.clone();
        // Index 10 is set to 2, which fits this model's bar with its maximum of 2, and the label
        // shows 2 + 1 = 3.
        rusNew[10] = 2;
        int[] rusNewSent = rusNew.clone();
        // Indexes 11 and 16 come back as 0 because this model has no control for them.
        rusNewSent[11] = 0;
        rusNewSent[16] = 0;
        assertArrayEquals(rusNewSent, roundTrip(screen, rusNew));
        assertEquals(2, screen.spdwaySensSeekBar.getMax());
        assertEquals("3", screen.spdwaySensText.getText().toString());
        screen.spdwaySensSeekBar.setProgress(0);
        assertEquals("1", screen.spdwaySensText.getText().toString());

        // UZB, new model: Hikvision and Skat are switches
        screen = open(home, "UZB", 2);
        int[] uzbNew = uzb.clone();
        // Indexes 4, 9 and 13 are set to 1 so that the switch-type controls read as on, and
        // indexes 14 and 19 come back as 0 on this model.
        uzbNew[4] = 1;
        uzbNew[9] = 1;
        uzbNew[13] = 1;
        int[] uzbNewSent = uzbNew.clone();
        uzbNewSent[14] = 0;
        uzbNewSent[19] = 0;
        assertArrayEquals(uzbNewSent, roundTrip(screen, uzbNew));
        assertTrue(screen.hikvisionSwitch.isChecked());
        assertTrue(screen.skatSwitch.isChecked());
        assertEquals(View.GONE, screen.hikvisionSpinner.getVisibility());
    }
}
