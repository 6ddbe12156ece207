/*
 * Drives Activity_Home through its pages with the Wi-Fi joined but isCameraConnected forced to
 * false, so the camera tabs refuse and only the phone library opens. Each test calls start(),
 * which launches the chooser, writes model "0", opens the home screen and runs Host for 1100 ms.
 * click() follows every tap with the same 1100 ms run, and the tests then check page numbers, the
 * top box's fragment and the latest dialog's text. Host.stop() after each test ends the servers
 * that start() brought up.
 */
package com.brisaro.dashcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.ui.LocalPlaybackFragment;
import app.ui.MenuFragment;
import app.ui.VersionFragment;
import host.Host;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Activity_Home's pages, camera tabs, top bar and back key, with no camera on the Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHomePagesTest {
    /**
     * The home screen under test; each start() call replaces it, and top(), click() and
     * dialogMessage() all act on this field.
     */
    private Activity_Home home;

    @After
    public void stopServers() throws Exception {
        Host.stop();
    }

    /**
     * Host.start() runs only when Host.camera is unset, so the later start() calls within one test
     * reuse the running servers.
     */
    private Activity_Home start() throws Exception {
        if (Host.camera == null) {
            Host.start();
            Host.connectWifi();
        }
        // Both flags are static, so they are reset here to keep an earlier launch's state out of
        // this one.
        Activity_Home.isCameraConnected = false;
        VersionFragment.versionsLoaded = false;
        // The chooser is launched first because it sets Activity_RD_or_DVR.baseDir, the folder
        // that model.txt is written into next.
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_RD_or_DVR.class));
        // Writing model index 0 here means the home screen finds a chosen model and opens no model
        // picker; DvrHomeJobTest shows the picker when this file is missing or empty.
        Files.write(new File(Activity_RD_or_DVR.baseDir, "model.txt").toPath(), "0".getBytes());
        home = (Activity_Home) Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_Home.class));
        shadowOf(home).clearNextStartedActivities(); // the location permission request
        Host.run(1100);
        return home;
    }

    /**
     * Gives whichever fragment fills the top box now; pages swap it, for example
     * LocalPlaybackFragment on page 2 and VersionFragment on page 0.
     */
    private Fragment top() {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_layout_top_box);
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        Host.run(1100);
    }

    /**
     * Returns null once the latest dialog is dismissed, so a test can tell a message that is
     * showing from an older one.
     */
    private String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    @Test
    public void withoutCameraOnlyThePhoneLibraryOpensAndTheLinkNeedsInternet() throws Exception {
        start();
        // Without a camera, the camera button still reaches page 2, with the phone playback box on
        // top and the menu below.
        click(R.id.wifi_camera_button);
        assertEquals(2, home.currentPage);
        assertTrue(top() instanceof LocalPlaybackFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_layout_bottom_menu) instanceof MenuFragment);
        for (int tab : new int[] {R.id.preview_button, R.id.playback_button, R.id.control_button}) {
            // The reset before each tab makes dialogMessage read the dialog this tap opened, not
            // the one left by the previous tab.
            ShadowDialog.reset();
            click(tab);
            assertEquals(home.getString(R.string.ru_check_combo_wifi), dialogMessage());
            assertEquals(2, home.currentPage);
        }
        click(R.id.local_playback_button);
        assertEquals(7, home.currentPage);

        // Leaves the phone library before the link button is tried.
        home.onBackPressed();
        Host.run(1100);
        // hasInternet is set by hand both ways: false makes the button show the no-internet
        // message and start nothing, and true makes it start a view intent.
        home.hasInternet = false;
        click(R.id.advertisement_button);
        assertEquals(home.getString(R.string.ru_not_connected_internet), dialogMessage());
        assertNull(shadowOf(home).getNextStartedActivity());
        home.hasInternet = true;
        click(R.id.advertisement_button);
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void topBarAndBackKeyFollowThePage() throws Exception {
        start();
        // Page 0: the info button opens the app information, one back only warns, two close the app.
        click(R.id.tob_bar_home_button);
        assertEquals(Activity_AppInformation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onBackPressed();
        assertEquals(home.getString(R.string.ru_press_back_button), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // Another page: back (key or button) returns to page 0, home restarts the DVR home.
        click(R.id.wifi_update_button);
        // The update button moves to page 1 and shows the bar's back button, which page 0 does not
        // need.
        assertEquals(1, home.currentPage);
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.top_bar_back_button).getVisibility());
        click(R.id.top_bar_back_button);
        assertEquals(0, home.currentPage);
        assertTrue(top() instanceof VersionFragment);
        click(R.id.wifi_update_button);
        click(R.id.tob_bar_home_button);
        assertTrue(home.isFinishing());
        assertEquals(Activity_Home.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The logo opens the chooser.
        start();
        click(R.id.top_bar_title);
        assertEquals(Activity_RD_or_DVR.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A fresh launch again, since the logo tap opened the chooser; here two backs in a row on
        // page 0 finish the activity, where one back earlier only warned.
        start();
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
