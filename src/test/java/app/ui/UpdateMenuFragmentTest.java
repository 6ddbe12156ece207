/*
 * Tests the DVR update menu against Host's update server and camera. It covers downloading newer
 * fw, rd and db parts into the phone's folder, and sending the phone's newer parts through
 * Config.cgi and FWupload.cgi. It also covers stopping a run on a failed fetch and the rules that
 * refuse parts before they are uploaded. Each test starts Host with Wi-Fi and sets
 * versionPlaceholders[6] to 000000, so a wait for the server's 240101 shows the version poll has
 * answered. DvrPages.open then builds the home with version files and part files given as name and
 * content pairs. Results are read from the static page buttons, the status text views and the
 * requests Host records.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;
import host.Host;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateMenuFragmentTest {
    /**
     * The server's part names; each test puts older, equal or newer names in the phone's version
     * files to decide which parts move.
     */
    private static final String FW = "sbotpro_wifi_fw_124.bin", RD = "sbotpro_wifi_rd_106.bin", DB = "sbotpro_wifi_db_240101.bin";

    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.connectWifi();
        Activity_Home.versionPlaceholders[6] = "000000"; // no server versions yet
    }

    @After
    public void tearDown() throws Exception {
        Host.stop();
    }

    /**
     * 5000 bytes seeded from the name's hashCode, so each part name gets its own content; the int
     * product wraps freely, and the cast keeps its low byte.
     */
    private static byte[] bytes(String name) {
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (name.hashCode() * 31 + i * 7);
        return data;
    }

    /**
     * ISO-8859-1 maps every byte to one char and back, so binary part content can travel in
     * DvrPages.open's String arguments and be compared with the raw POST body.
     */
    private static String latin1(byte[] data) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    /** Page 1, the update menu, from the home page's update button. */
    private static UpdateMenuFragment openUpdateMenu(Activity_Home home) {
        // Host runs 1100 ms before the click and 200 ms after it, before updateFragment is read.
        Host.run(1100);
        home.findViewById(R.id.wifi_update_button).performClick();
        Host.run(200);
        return home.updateFragment;
    }

    /** A view and all views inside it, depth first. */
    private static List<View> views(View view) {
        // Pre-order: the view itself comes first, then each child's subtree in child order.
        List<View> all = new ArrayList<>(Arrays.asList(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    /** Hosted by another activity, the DVR's and the radar's update pages still build, both buttons off. */
    @Test
    public void updatePagesBuildOutsideTheirHome() {
        FragmentManager other = ((Activity_RD_or_DVR) Host.launch(new Intent(RuntimeEnvironment.getApplication(),
                Activity_RD_or_DVR.class))).getSupportFragmentManager();
        // commitNow builds the page at once, so the static button can be checked on the next line.
        other.beginTransaction().add(android.R.id.content, new UpdateMenuFragment()).commitNow();
        assertFalse(UpdateMenuFragment.downloadFromServerButton.isEnabled());
        other.beginTransaction().add(android.R.id.content, new WifiUpdateFragment()).commitNow();
        assertFalse(WifiUpdateFragment.downloadButton.isEnabled());
    }

    @Test
    public void downloadFromServer() throws Exception {
        Host.updates.publish("sbot_pro_wifi", "rus", "fw", FW, bytes(FW));
        Host.updates.publish("sbot_pro_wifi", "rus", "rd", RD, bytes(RD));
        Host.updates.publish("sbot_pro_wifi", "rus", "db", DB, bytes(DB));
        // The phone holds fw 123 and rd 105 against the server's 124 and 106, and the same db, so
        // two parts are due.
        Activity_Home home = DvrPages.open(0, false, "fw_version.txt", "sbotpro_wifi_fw_123.bin", "rd_version.txt", "sbotpro_wifi_rd_105.bin",
                "db_version.txt", DB);
        assertTrue(Host.until(() -> "240101".equals(Activity_Home.versionPlaceholders[6]))); // the server versions are in
        UpdateMenuFragment page = openUpdateMenu(home);
        assertTrue(UpdateMenuFragment.downloadFromServerButton.isEnabled());

        Host.run(1100);
        UpdateMenuFragment.downloadFromServerButton.performClick();
        // errorButton is null until the progress dialog is built, and the null check keeps the
        // wait from throwing.
        assertTrue(Host.until(() -> page.errorButton != null && page.errorButton.isEnabled()));
        // The files only: the version poll reads the version.txt files too.
        assertEquals(Arrays.asList("GET /wp-content/sbot_pro_wifi/rus/fw/" + FW, "GET /wp-content/sbot_pro_wifi/rus/rd/" + RD),
                Host.updates.requests.stream().filter(r -> r.endsWith(".bin")).collect(Collectors.toList()));
        String folder = Activity_RD_or_DVR.buildFolderPath();
        assertArrayEquals(bytes(FW), Files.readAllBytes(new File(folder, FW).toPath()));
        assertArrayEquals(bytes(RD), Files.readAllBytes(new File(folder, RD).toPath()));
        // The rd version file now names the downloaded file, while db's was never fetched and
        // still names DB.
        assertEquals(RD, new String(Files.readAllBytes(new File(folder, "rd_version.txt").toPath())));
        assertEquals(DB, new String(Files.readAllBytes(new File(folder, "db_version.txt").toPath())));
        String complete = home.getString(R.string.ru_complete);
        // Status rows run fw, rd, db: two finished downloads, and db already at the latest
        // version.
        assertEquals(Arrays.asList(complete, complete, home.getString(R.string.ru_latest_version)),
                Arrays.stream(page.statusTextViews).map(t -> t.getText().toString()).collect(Collectors.toList()));
        // The phone entries for fw and rd, indexes 1 and 4, now reflect the downloaded files.
        assertEquals("v1.24 v1.06", Activity_Home.versionPlaceholders[1] + " " + Activity_Home.versionPlaceholders[4]);

        page.errorButton.performClick();
        assertFalse(page.dialog.isShowing());
    }

    @Test
    public void sendToDvr() throws Exception {
        String rd = "sbotpro_wifi_rd_105.bin", db = "sbotpro_wifi_db_240102.bin";
        // The camera reports fw 1.23, rd 1.05 and db 240101, while the phone holds fw 124, rd 105
        // and db 240102, so fw and db are newer and rd is equal.
        Host.camera.set("Hurio.Fwversion", "v1.23 v1.05 sbotpro_WiFi 240101");
        Host.camera.set("Camera.Menu.SD0", "READY");
        Activity_Home home = DvrPages.open(0, false, "fw_version.txt", FW, FW, latin1(bytes(FW)), "rd_version.txt", rd, rd, latin1(bytes(rd)),
                "db_version.txt", db, db, latin1(bytes(db)));
        assertTrue(Host.until(() -> Activity_Home.isCameraConnected));
        openUpdateMenu(home);
        assertTrue(UpdateMenuFragment.sendToDeviceButton.isEnabled());
        // The request list is cleared so that it holds only what the send produces.
        Host.camera.requests.clear();

        Host.run(1100);
        UpdateMenuFragment.sendToDeviceButton.performClick();
        // Setting the control property to FLASH is the send's last request, so this wait covers
        // both uploads.
        assertTrue(Host.until(() -> "FLASH".equals(Host.camera.get("Hurio.Control"))));
        assertArrayEquals(bytes(FW), Host.camera.getUpload(FW));
        assertArrayEquals(bytes(db), Host.camera.getUpload(db));
        assertNull(Host.camera.getUpload(rd));
        // Less the Fwversion reads, which the version poll makes too.
        String cgi = "GET /cgi-bin/Config.cgi?action=";
        // Expected order: one SD card check, then for each sent part a UIMode switch followed by
        // its POST, then FLASH once at the end.
        assertEquals(Arrays.asList(cgi + "get&property=Camera.Menu.SD0",
                cgi + "set&property=UIMode&value=UPDATEFW", "POST /cgi-bin/FWupload.cgi",
                cgi + "set&property=UIMode&value=UPDATEFW", "POST /cgi-bin/FWupload.cgi",
                cgi + "set&property=Hurio.Control&value=FLASH"),
                Host.camera.requests.stream().filter(r -> !r.endsWith("get&property=Hurio.Fwversion")).collect(Collectors.toList()));

        Dialog progress = ShadowDialog.getLatestDialog();
        List<View> shown = views(progress.getWindow().getDecorView());
        // The first Button in the dialog's view tree is taken as OK.
        Button ok = (Button) shown.stream().filter(v -> v instanceof Button).findFirst().get();
        assertTrue(Host.until(ok::isEnabled));
        String complete = home.getString(R.string.ru_complete), latest = home.getString(R.string.ru_latest_version);
        // Only texts equal to one of the two status strings are kept, giving the rows for fw, rd
        // and db in view order.
        assertEquals(Arrays.asList(complete, latest, complete), shown.stream().filter(v -> v instanceof TextView)
                .map(v -> ((TextView) v).getText().toString()).filter(t -> t.equals(complete) || t.equals(latest)).collect(Collectors.toList()));
        ok.performClick();
        assertFalse(progress.isShowing());
    }

    /** A part that cannot be fetched shows as failed, stops the run, and the dialog can be closed. */
    @Test
    public void failedPartLeavesTheDialogClosable() throws Exception {
        Host.updates.publish("sbot_pro_wifi", "rus", "fw", FW, bytes(FW));
        // The rd version.txt is on the server but its file is not, so the rd fetch fails.
        Host.updates.put("sbot_pro_wifi/rus/rd/version.txt", RD.getBytes());
        Host.updates.publish("sbot_pro_wifi", "rus", "db", DB, bytes(DB));
        // The phone's older names make all three parts due, and they run in the order fw, rd, db.
        Activity_Home home = DvrPages.open(0, false, "fw_version.txt", "sbotpro_wifi_fw_123.bin", "rd_version.txt", "sbotpro_wifi_rd_105.bin",
                "db_version.txt", "sbotpro_wifi_db_240100.bin");
        assertTrue(Host.until(() -> "240101".equals(Activity_Home.versionPlaceholders[6]))); // the server versions are in
        UpdateMenuFragment page = openUpdateMenu(home);
        assertFalse(UpdateMenuFragment.sendToDeviceButton.isEnabled());

        Host.run(1100);
        UpdateMenuFragment.downloadFromServerButton.performClick();
        assertTrue(Host.until(() -> page.errorButton.isEnabled()));
        // The extra 500 ms shows the run has stopped: db still reads waiting, and its version file
        // keeps the phone's old name.
        Host.run(500);
        assertEquals(Arrays.asList(home.getString(R.string.ru_complete), home.getString(R.string.ru_download_failed),
                home.getString(R.string.ru_waiting)),
                Arrays.stream(page.statusTextViews).map(t -> t.getText().toString()).collect(Collectors.toList()));
        assertEquals("sbotpro_wifi_db_240100.bin", new String(Files.readAllBytes(new File(Activity_RD_or_DVR.buildFolderPath(), "db_version.txt").toPath())));
        assertFalse(VersionFragment.versionsLoaded);
        page.errorButton.performClick();
        assertFalse(page.dialog.isShowing());
    }

    /**
     * Which local parts go to the DVR: none while the SD card is not ready; a DVR part marked X and a phone
     * part still on its seed name are refused with their errors; the rest is posted as multipart/form-data.
     */
    @Test
    public void sendRulesAndMultipartBody() throws Exception {
        String db = "sbotpro_wifi_db_240102.bin";
        // The camera stand-in takes either opening delimiter, so the POST goes to a server that keeps the raw
        // body; the upload address is read through dashcam.camera, which may carry a port.
        List<String> posts = java.util.Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port, which is then put into the dashcam.camera
        // property.
        com.sun.net.httpserver.HttpServer upload = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        upload.createContext("/cgi-bin/FWupload.cgi", ex -> {
            posts.add(ex.getRequestHeaders().getFirst("Content-Type") + "\n" + latin1(ex.getRequestBody().readAllBytes()));
            // A length of -1 sends the 200 status with no response body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        upload.start();
        System.setProperty("dashcam.camera", "127.0.0.1:" + upload.getAddress().getPort());
        try {
            // The camera's fw version holds X, which brings the DVR file error; the phone's rd
            // version file holds the seed name 000.bin, which brings the local file error.
            Host.camera.set("Hurio.Fwversion", "vX.XX v0.00 sbotpro_WiFi 240101");
            // With the SD card state at NONE, the first click only shows the SD card error, and no
            // UIMode request is made.
            Host.camera.set("Camera.Menu.SD0", "NONE");
            Activity_Home home = DvrPages.open(0, false, "fw_version.txt", FW, FW, "x", "rd_version.txt", "000.bin",
                    "db_version.txt", db, db, latin1(bytes(db)));
            assertTrue(Host.until(() -> Activity_Home.isCameraConnected));
            openUpdateMenu(home);
            Host.run(1100);
            UpdateMenuFragment.sendToDeviceButton.performClick();
            assertTrue(Host.until(() -> !ShadowDialog.getShownDialogs().isEmpty()));
            assertFalse(Host.camera.requests.toString().contains("UIMode"));

            Host.camera.set("Camera.Menu.SD0", "READY");
            Host.run(1100);
            UpdateMenuFragment.sendToDeviceButton.performClick();
            assertTrue(Host.until(() -> "FLASH".equals(Host.camera.get("Hurio.Control"))));
        } finally {
            // The server is stopped in finally, so its port is released even when an assert above
            // fails.
            upload.stop(0);
        }
        String boundary = "--5MKwmNX2vqLvM8l013GaVS-DW9trkA";
        // Only db is posted: Content-Type carries the boundary, and the body opens with
        // --boundary, holds one file part with its headers and a blank line, and ends with CRLF
        // and --boundary--.
        assertEquals(Arrays.asList("multipart/form-data; boundary=" + boundary + "\n--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + db + "\"\r\n"
                + "Content-Type:application/octet-stream\r\n\r\n" + latin1(bytes(db)) + "\r\n--" + boundary + "--\r\n"), posts);
        // Message texts of every AlertDialog shown, in order: the SD card error first, then the
        // errors for the two refused parts.
        List<String> errors = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof androidx.appcompat.app.AlertDialog)
                .map(d -> ((TextView) d.findViewById(android.R.id.message)).getText().toString()).collect(Collectors.toList());
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals(Arrays.asList(app.getString(R.string.ru_check_sd_card), app.getString(R.string.ru_dvr_file_error),
                app.getString(R.string.ru_local_file_error)), errors);
    }
}
