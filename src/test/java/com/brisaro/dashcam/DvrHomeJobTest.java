/*
 * Follows a first start of the DVR home from the chooser's DVR button through the model picker,
 * the version refresh and the page changes. servers() starts Host and clears the two static flags
 * before the test, and stopServers() ends the servers after it. The test seeds the camera's
 * version reply and three published update files, writes older version files into the RU folder
 * and deletes model.txt so the picker opens. It then checks the columns and pages in turn, with
 * top() and bottom() giving the fragments in the two boxes that each page fills.
 */
package com.brisaro.dashcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.ui.UpdateMenuFragment;
import app.ui.MenuFragment;
import app.ui.PreviewFragment;
import app.ui.VersionFragment;
import host.Host;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 13: the DVR home from the chooser's DVR button, against the camera and update-server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DvrHomeJobTest {
    @Before
    public void servers() throws Exception {
        Host.start();
        Host.connectWifi();
        Activity_Home.isCameraConnected = false;
        VersionFragment.versionsLoaded = false;
    }

    @After
    public void stopServers() throws Exception {
        Host.stop();
    }

    private static Fragment top(Activity_Home home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_layout_top_box);
    }

    private static Fragment bottom(Activity_Home home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_layout_bottom_menu);
    }

    @Test
    public void firstStartPicksModelThenShowsCameraVersionsAndOpensItsPages() throws Exception {
        // The camera reply holds four space-separated fields; the test later expects v1.23, v1.05
        // and 240101 from it on screen.
        Host.camera.set("Hurio.Fwversion", "v1.23 v1.05 sbotpro_WiFi 240101");
        // Each published file name carries the version shown: SBot_124.bin appears as "v1.24" in
        // versionPlaceholders[0], and SBot_db_240202.bin appears as "240202" in slot 6.
        Host.updates.publish("sbot_pro_wifi", "rus", "fw", "SBot_124.bin", new byte[] {1});
        Host.updates.publish("sbot_pro_wifi", "rus", "rd", "SBot_rd_106.bin", new byte[] {1});
        Host.updates.publish("sbot_pro_wifi", "rus", "db", "SBot_db_240202.bin", new byte[] {1});
        Activity chooser = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_RD_or_DVR.class));
        File modelFile = new File(Activity_RD_or_DVR.baseDir, "model.txt");
        File ru = new File(Activity_RD_or_DVR.baseDir, "SBotProWiFi_RU");
        // The phone's files name older builds, so SBot_122.bin shows as v1.22, and each phone
        // value differs from the server's and the camera's on screen.
        Files.write(new File(ru, "fw_version.txt").toPath(), "SBot_122.bin".getBytes());
        Files.write(new File(ru, "rd_version.txt").toPath(), "SBot_rd_104.bin".getBytes());
        Files.write(new File(ru, "db_version.txt").toPath(), "SBot_db_231201.bin".getBytes());
        // Deleting model.txt, whatever an earlier launch left in it, forces the picker on this
        // start.
        modelFile.delete();
        Host.run(1100);
        chooser.findViewById(R.id.dvr_wifi_button).performClick();
        Activity_Home home = (Activity_Home) Host.follow(chooser);

        // No model.txt: the picker; RU and OK reach the spinner, whose listener saves the model.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Item 0 is RU; the click selects it and OK confirms it, and the 200 ms run lets the
        // spinner's listener write "0" to model.txt and set subFolder.
        picker.getListView().performItemClick(null, 0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(200);
        assertEquals(0, ((Spinner) home.findViewById(R.id.model_spinner)).getSelectedItemPosition());
        assertEquals("0", new String(Files.readAllBytes(modelFile.toPath()), StandardCharsets.UTF_8).trim());
        assertEquals("SBotProWiFi_RU", Activity_RD_or_DVR.subFolder);

        // The refresh reads the server versions, the phone's from the RU folder and the camera's
        // Hurio.Fwversion: the phone and DVR columns show.
        assertTrue(Host.until(() -> Activity_Home.isCameraConnected && !home.topBoxFragment.active));
        String screen = Host.screenText(home);
        for (String version : new String[] {"v1.22", "v1.04", "231201", "v1.23", "v1.05", "240101"}) {
            assertTrue(screen, screen.contains(version));
        }
        assertEquals("v1.24", Activity_Home.versionPlaceholders[0]);
        assertEquals("240202", Activity_Home.versionPlaceholders[6]);
        assertEquals(0xFF00DF03, home.topBoxFragment.dvrWifiLed.getBackgroundTintList().getDefaultColor());

        // Home menu: camera -> page 2 with the preview box; the camera's tabs open their pages.
        Host.run(1100);
        home.findViewById(R.id.wifi_camera_button).performClick();
        Host.run(200);
        // Unlike ActivityHomePagesTest, here the camera tabs open their pages (playback 6, control
        // 8) because isCameraConnected became true during the refresh.
        assertEquals(2, home.currentPage);
        assertTrue(top(home) instanceof PreviewFragment);
        assertTrue(bottom(home) instanceof MenuFragment);
        home.findViewById(R.id.playback_button).performClick();
        Host.run(200);
        assertEquals(6, home.currentPage);
        home.findViewById(R.id.control_button).performClick();
        Host.run(200);
        assertEquals(8, home.currentPage);

        // Back returns to page 0; update -> page 1, where sending to the camera is offered.
        home.onBackPressed();
        Host.run(1100);
        assertEquals(0, home.currentPage);
        assertTrue(top(home) instanceof VersionFragment);
        home.findViewById(R.id.wifi_update_button).performClick();
        Host.run(200);
        assertEquals(1, home.currentPage);
        assertTrue(bottom(home) instanceof UpdateMenuFragment);
        // sendToDeviceButton is a static field, so it is read straight from the class once the
        // update menu is in the bottom box.
        assertTrue(UpdateMenuFragment.sendToDeviceButton.isEnabled());

        // The next start finds model.txt and opens no picker.
        ShadowDialog.reset();
        // setup() runs a new instance through its lifecycle without Host.launch; model.txt still
        // holds "0", so modelType reads 0 and no dialog appears after the reset.
        Activity_Home again = Robolectric.buildActivity(Activity_Home.class).setup().get();
        assertEquals(0, again.modelType);
        assertNull(ShadowDialog.getLatestDialog());

        // An empty model.txt counts as no model chosen: the picker opens.
        Files.write(modelFile.toPath(), new byte[0]);
        // With the file empty, modelType comes out as 3, the same value that stops the tenth-tick
        // refresh in VersionFragmentRefreshTest.
        assertEquals(3, ((Activity_Home) Host.launch(new Intent(home, Activity_Home.class))).modelType);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
