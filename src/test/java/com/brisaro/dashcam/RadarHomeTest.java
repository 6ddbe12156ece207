package com.brisaro.dashcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.ui.CommandTask;
import app.ui.HomeMenuFragment;
import app.ui.RdVersionFragment;
import host.Host;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The radar home screen (RD_Activity_Home) with its version box, against the radar and update-server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RadarHomeTest {
    private static final int GREEN = 0xFF00DF03;
    private static final int RED = 0xFFD50000;

    @Before
    public void startServers() throws Exception {
        Host.start();
        Host.connectWifi();
        Host.updates.publish("sochi_pro_wifi", "rus", "fw", "SochiPro_WiFi_1_2_3_4_FW.bin", new byte[1]);
        Host.updates.put("sochi_pro_wifi/rus/voice/version.txt",
                "SochiPro_WiFi_0_0_0_1_Voice.bin\r\nSochiPro_WiFi_0_0_0_2_Voice.bin\r\n".getBytes(StandardCharsets.UTF_8));
        Host.updates.publish("sochi_pro_wifi", "rus", "db", "SochiPro_WiFi_240202_DB.bin", new byte[1]);
        RD_Activity_Home.isRadarConnected = false;
        Activity_RD_or_DVR.subFolder = "";
    }

    @After
    public void stopServers() throws Exception {
        RdVersionFragment.updateRequested = true; // stops the poll timers of this test's screens
        Host.stop();
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int led(RD_Activity_Home home) {
        return home.versionFragment.wifiLed.getBackgroundTintList().getDefaultColor();
    }

    /** The chooser, then the radar home with rd_model.txt holding the given text. */
    private static RD_Activity_Home openHome(String storedModel) throws Exception {
        Activity chooser = Robolectric.buildActivity(Activity_RD_or_DVR.class).setup().get();
        Files.write(new File(Activity_RD_or_DVR.baseDir, "rd_model.txt").toPath(), storedModel.getBytes(StandardCharsets.UTF_8));
        ShadowDialog.reset();
        RdVersionFragment.updateRequested = false;
        RD_Activity_Home home = (RD_Activity_Home) Host.launch(new Intent(chooser, RD_Activity_Home.class));
        shadowOf(home).clearNextStartedActivities(); // the location permission request
        return home;
    }

    /** Waits for the refresh the screen starts at once, then stops the poll. */
    private static void settle(RD_Activity_Home home) {
        assertTrue(Host.until(() -> Host.updates.requests.size() >= 3 && !home.versionFragment.active));
        RdVersionFragment.updateRequested = true;
    }

    /** One refresh of the version box, as the poll starts it, to its end on the main thread. */
    private static void refresh(RD_Activity_Home home) throws Exception {
        CommandTask task = new CommandTask(5, home.versionFragment);
        task.execute(new URL[0]);
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartPicksModelThenShowsDeviceOrServerVersions() throws Exception {
        RdVersionFragment.updateRequested = false;
        Activity chooser = Robolectric.buildActivity(Activity_RD_or_DVR.class).setup().get();
        Files.write(new File(Activity_RD_or_DVR.baseDir, "SochiProWiFi_RU/rd_wifi_fw_version.txt").toPath(),
                "SochiPro_WiFi_0_9_0_1_FW.bin".getBytes(StandardCharsets.UTF_8));
        advance(1100);
        chooser.findViewById(R.id.rd_wifi_button).performClick();
        RD_Activity_Home home = (RD_Activity_Home) Host.follow(chooser);

        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.getListView().performItemClick(null, 0, 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advance(100);
        assertEquals(0, home.versionFragment.modelSpinner.getSelectedItemPosition());
        assertEquals("SochiProWiFi_RU", Activity_RD_or_DVR.subFolder);
        assertEquals("SochiPro_WiFi", Activity_RD_or_DVR.voiceFolder);
        assertEquals("0", new String(Files.readAllBytes(new File(Activity_RD_or_DVR.baseDir, "rd_model.txt").toPath())));

        // The radar answers: its column, a green LED and the control button.
        assertTrue(Host.until(() -> !home.versionFragment.active && "v01.00".equals(text(home, R.id.rd_fw_version_textview))));
        assertEquals("240101", text(home, R.id.rd_db_version_textview));
        assertEquals("v09.01", text(home, R.id.phone_fw_version_textview));
        assertEquals(GREEN, led(home));
        assertTrue(HomeMenuFragment.cameraButton.isEnabled());

        // The radar goes away; 6 s later the refresh button shows the server column and a red LED.
        Host.radar.stop();
        advance(6000);
        assertTrue(Host.until(() -> home.versionFragment.countdown >= 3));
        home.findViewById(R.id.version_refresh_button).performClick();
        assertTrue(Host.until(() -> !home.versionFragment.active && "v12.34".equals(text(home, R.id.server_fw_version_textview))));
        assertEquals("v00.01", text(home, R.id.server_voice_version_textview));
        assertEquals("240202", text(home, R.id.server_db_version_textview));
        assertEquals(RED, led(home));
        assertFalse(HomeMenuFragment.cameraButton.isEnabled());

        // The next start reads rd_model.txt and opens no picker.
        ShadowDialog.reset();
        RD_Activity_Home again = (RD_Activity_Home) Host.launch(new Intent(chooser, RD_Activity_Home.class));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, again.versionFragment.modelSpinner.getSelectedItemPosition());

        // The radar is back; from the control screen the home button opens a new home, which refreshes at once.
        Host.radar.start(333);
        assertTrue(Host.until(() -> HomeMenuFragment.cameraButton.isEnabled()));
        advance(1100);
        HomeMenuFragment.cameraButton.performClick();
        assertTrue(Host.until(() -> "5".contentEquals(again.radarFragment.spdwaySensText.getText())));
        advance(1100);
        again.findViewById(R.id.tob_bar_home_button).performClick();
        RD_Activity_Home next = (RD_Activity_Home) Host.follow(again);
        assertTrue(Host.until(() -> !next.versionFragment.active && "v01.00".equals(text(next, R.id.rd_fw_version_textview))));
        assertEquals(GREEN, led(next));
    }

    @Test
    public void storedModelFileDecidesThePicker() throws Exception {
        RD_Activity_Home doppler = openHome("2");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, doppler.versionFragment.modelSpinner.getSelectedItemPosition());
        assertEquals("DopplerProWiFi", Activity_RD_or_DVR.subFolder);
        settle(doppler);
        assertTrue(Host.updates.requests.get(0).startsWith("GET /wp-content/doppler_pro_wifi/rus/fw/"));

        // The first refresh of a Sochi UZ radar already asks for the uzb files.
        Host.updates.requests.clear();
        RD_Activity_Home uz = openHome("1");
        settle(uz);
        assertTrue(Host.updates.requests.contains("GET /wp-content/sochi_pro_wifi/uzb/fw/version.txt"));
        assertFalse(Host.updates.requests.toString().contains("sochi_pro_wifi/rus"));

        // 4, the hidden hint entry, means no model chosen yet; so does an empty file.
        for (String none : new String[] {"4", ""}) {
            RD_Activity_Home home = openHome(none);
            advance(100);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(4, home.versionFragment.modelSpinner.getSelectedItemPosition());
        }
    }

    @Test
    public void localVersionNamesAreParsedOrFallBack() throws Exception {
        File folder = Files.createTempDirectory("rd").toFile();
        Activity_RD_or_DVR.baseDir = folder.getPath();
        Activity_RD_or_DVR.subFolder = "SochiProWiFi_RU";
        Activity_RD_or_DVR.voiceFolder = "SochiPro_WiFi";
        File model = new File(folder, "SochiProWiFi_RU");
        model.mkdirs();
        Files.write(new File(model, "rd_wifi_fw_version.txt").toPath(), "SochiPro_WiFi_1_2_3_4_FW.bin\n".getBytes());
        // Another model's name in the text file: the newest payload of this model counts instead.
        Files.write(new File(model, "rd_wifi_voice_version.txt").toPath(), "DopplerProWiFi_1_2_3_4_Voice.bin".getBytes());
        String[] payloads = {"SochiPro_WiFi_0_0_0_2_Voice.bin", "SochiPro_WiFi_0_0_0_1_Voice.xup", "DopplerProWiFi_0_0_0_9_Voice.bin"};
        for (int i = 0; i < payloads.length; i++) {
            File f = new File(model, payloads[i]);
            Files.write(f.toPath(), new byte[1]);
            f.setLastModified(1_000_000L * (i + 1));
        }
        RD_Activity_Home.versionStrings[7] = "999999";
        RdVersionFragment.loadLocalVersions();
        assertEquals("v12.34", RD_Activity_Home.versionStrings[1]);
        assertEquals("v00.01", RD_Activity_Home.versionStrings[4]);
        assertEquals("SochiPro_WiFi_0_0_0_1_Voice.xup", RdVersionFragment.localVersions[1]);
        assertEquals("000000", RD_Activity_Home.versionStrings[7]);

        Files.write(new File(model, "rd_wifi_db_version.txt").toPath(), "SochiPro_WiFi_240505_DB.bin".getBytes());
        RdVersionFragment.loadLocalVersions();
        assertEquals("240505", RD_Activity_Home.versionStrings[7]);
    }

    @Test
    public void deviceReplyDecidesModelAndConnectedColumn() throws Exception {
        RD_Activity_Home home = openHome("0");
        settle(home);

        Host.radar.setVersion("v01.02 v03.04 240303 SochiPro_UZ");
        refresh(home);
        assertTrue(RD_Activity_Home.isRadarConnected);
        assertEquals(1, home.modelVariant);
        assertEquals("UZB", home.modelName);
        assertEquals("v01.02", text(home, R.id.rd_fw_version_textview));
        assertEquals("v03.04", text(home, R.id.rd_voice_version_textview));
        assertEquals(View.VISIBLE, home.findViewById(R.id.arrow_phone_to_rd_fw).getVisibility());
        assertEquals(GREEN, led(home));
        assertTrue(HomeMenuFragment.cameraButton.isEnabled());

        // A radar of another model than the one chosen counts as not connected.
        Host.radar.setVersion("v01.02 v03.04 240303 DopplerPro_RU");
        refresh(home);
        assertFalse(RD_Activity_Home.isRadarConnected);
        assertEquals(2, home.modelVariant);
        assertEquals("RUS", home.modelName);
        assertEquals("v12.34", text(home, R.id.server_fw_version_textview));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.arrow_phone_to_rd_fw).getVisibility());
        assertEquals(RED, led(home));
        assertFalse(HomeMenuFragment.cameraButton.isEnabled());

        home.modelType = 3;
        Host.radar.setVersion("v02.00 v02.00 240404 DopplerIIPro_RU");
        refresh(home);
        assertTrue(RD_Activity_Home.isRadarConnected);
        assertEquals(3, home.modelVariant);

        // Without a model field the sixth character of the firmware version tells RUS (odd) from UZB (even).
        home.modelType = 0;
        Host.radar.setVersion("v01.04 v01.00 240101");
        refresh(home);
        assertTrue(RD_Activity_Home.isRadarConnected);
        assertEquals(1, home.modelVariant);
        assertEquals("UZB", home.modelName);
        Host.radar.setVersion("v01.03 v01.00 240101");
        refresh(home);
        assertEquals(0, home.modelVariant);
        assertEquals("RUS", home.modelName);
    }

    @Test
    public void voiceChoiceIsKeptOnlyOnOkAndPicksTheServerLine() throws Exception {
        Robolectric.buildActivity(Activity_RD_or_DVR.class).setup();
        File model = new File(Activity_RD_or_DVR.baseDir, "SochiProWiFi_RU");
        Files.write(new File(model, "rd_wifi_voice_version.txt").toPath(), "SochiPro_WiFi_0_7_0_7_Voice.bin".getBytes());
        RD_Activity_Home home = openHome("0");
        settle(home);
        assertEquals(0, RdVersionFragment.modelIndex); // nothing stored: the phone's own voice counts
        assertEquals("v07.07", RD_Activity_Home.versionStrings[3]);

        View voiceLabel = home.findViewById(R.id.voice_check_box_text);
        voiceLabel.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(6, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.cancel();
        advance(100);
        assertEquals(0, RdVersionFragment.modelIndex);

        voiceLabel.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advance(100);
        assertEquals(2, home.getSharedPreferences("selected_voice", 0).getInt("index", -1));
        assertTrue(Host.until(() -> "v00.02".equals(RD_Activity_Home.versionStrings[3]) && !home.versionFragment.active));

        // Doppler models have no voice choice.
        ShadowDialog.reset();
        home.modelType = 2;
        voiceLabel.performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backKeyReturnsHomeThenClosesOnASecondPressWithinTwoSeconds() throws Exception {
        RD_Activity_Home home = openHome("0");
        settle(home);
        for (int screen = 1; screen <= 3; screen++) {
            home.internetConnected = false;
            home.showScreen(screen);
            home.onBackPressed();
            assertEquals(0, home.screenState);
        }
        assertNull(ShadowToast.getLatestToast());

        home.onBackPressed();
        assertEquals(home.getString(R.string.ru_press_back_button), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        home.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void menuAndTopBarButtons() throws Exception {
        RD_Activity_Home home = openHome("0");
        settle(home);
        advance(1100);
        home.findViewById(R.id.wifi_update_button).performClick();
        advance(100);
        assertEquals(1, home.screenState);
        assertSame(home.updateFragment, home.getSupportFragmentManager().findFragmentById(R.id.fragment_layout_bottom_menu));
        home.findViewById(R.id.top_bar_back_button).performClick();
        advance(100);
        assertEquals(0, home.screenState);
        home.internetConnected = false;
        home.findViewById(R.id.advertisement_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        home.internetConnected = true;
        advance(1100);
        home.findViewById(R.id.advertisement_button).performClick();
        assertEquals("https://t.me/example_channel", shadowOf(home).getNextStartedActivity().getDataString());
        home.onBackPressed();

        home.findViewById(R.id.wifi_information_button).performClick();
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        home.findViewById(R.id.wifi_setting_button).performClick();
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(home).getNextStartedActivity().getAction());

        home.findViewById(R.id.tob_bar_home_button).performClick();
        assertEquals(Activity_AppInformation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.showScreen(1);
        advance(1100);
        home.findViewById(R.id.tob_bar_home_button).performClick();
        assertTrue(home.isFinishing());
        assertEquals(RD_Activity_Home.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.top_bar_title).performClick();
        assertEquals(Activity_RD_or_DVR.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Last, as the looper must not run on: the control screen's own layout is another job.
        HomeMenuFragment.cameraButton.performClick();
        assertEquals(2, home.screenState);
    }
}
