/*
 * Tests the radar update screen in two ways: fetching firmware, voice and database parts from the
 * update server into the model folder, and sending to the radar only the parts that are newer than
 * its own. RD_Activity_Home.versionStrings holds three entries per part, server then phone then
 * radar, for fw, voice and db in turn. The tests either let the radar home fill this table from
 * its version poll or set it by hand with no poll running. Helpers open the home both ways, write
 * local parts into the model folder and find dialog buttons by their label. NackingRadar listens
 * on loopback port 333 so the test can check block framing, checksums and resends after HR:NACK
 * byte by byte.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;
import com.brisaro.dashcam.RD_Activity_Home;
import host.Host;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Radar screen 1: download the update parts from the server, send them to the radar. */
@RunWith(RobolectricTestRunner.class)
public class RadarUpdateTest {
    /**
     * Part file names; the *_version.txt files in the model folder hold such a file name, not a
     * bare version string.
     */
    static final String FW = "SochiPro_WiFi_0_1_2_3_FW.bin";
    static final String VOICE = "SochiPro_WiFi_0_1_2_3_Voice.bin";
    static final String DB = "SochiPro_WiFi_240202_DB.bin";

    /** The radar home of the running test: its version poll (a java.util.Timer) is stopped after it. */
    static RD_Activity_Home opened;

    @After
    public void stop() throws Exception {
        stopPolling();
        Host.stop();
    }

    /**
     * When no home was opened or its timer is null, this does nothing except clear opened.
     */
    static void stopPolling() {
        if (opened != null && opened.versionFragment.pollTimer != null)
            opened.versionFragment.pollTimer.cancel();
        opened = null;
    }

    /**
     * Fills n bytes with i × 7 + seed cut to a byte, so each part has its own content and a
     * misplaced block shows up; with seed 1 the bytes run 1, 8, 15, and i = 37 gives 260, which is
     * stored as 4.
     */
    static byte[] bytes(int n, int seed) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++)
            b[i] = (byte) (i * 7 + seed);
        return b;
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The model folder of Sochi Pro RU under the app's directory, whether or not the app runs yet. */
    static File modelFolder() {
        // mkdirs lets a test write local parts before any screen has created the folder.
        File folder = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "DashVendor/SochiProWiFi_RU");
        folder.mkdirs();
        return folder;
    }

    static void write(File folder, String name, byte[] data) throws Exception {
        Files.write(new File(folder, name).toPath(), data);
    }

    /** From the chooser to the radar home with the Sochi Pro RU model picked and the radar answering. */
    static RD_Activity_Home openRadarHome() {
        // The flag is cleared first, so the wait below can pass only on a connection made in this
        // test and not on one left over in the static field.
        RD_Activity_Home.isRadarConnected = false;
        Activity chooser = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_RD_or_DVR.class));
        Host.run(1100);
        chooser.findViewById(R.id.rd_wifi_button).performClick();
        RD_Activity_Home home = (RD_Activity_Home) Host.follow(chooser);
        opened = home;
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView models = picker.getListView();
        // Picks the first model in the list, the one whose folder modelFolder returns, and the
        // positive button confirms it.
        models.performItemClick(models.getAdapter().getView(0, null, models), 0, 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The test waits for both a version reply (lastReplyTime above 0) and the connected flag,
        // so the poll has answered at least once before the test goes on.
        assertTrue(Host.until(() -> home.versionFragment.lastReplyTime > 0 && RD_Activity_Home.isRadarConnected));
        Host.run(1100);
        return home;
    }

    /** Radar screen 1 with no model picked, so no version poll runs; the test sets the versions. */
    static RD_Activity_Home updateScreenWithoutPolling() {
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_RD_or_DVR.class));
        RD_Activity_Home home = (RD_Activity_Home) Host.launch(new Intent(RuntimeEnvironment.getApplication(), RD_Activity_Home.class));
        opened = home;
        // With no model picked, the static device type, folder and language are set by hand
        // instead of through the chooser.
        Activity_RD_or_DVR.deviceType = 1;
        Activity_RD_or_DVR.subFolder = "SochiProWiFi_RU";
        Activity_RD_or_DVR.language = "rus";
        // Screen 1 is the update screen, and 1100 ms pass on Host before the test clicks anything
        // on it.
        home.showScreen(1);
        Host.run(1100);
        return home;
    }

    /**
     * A depth-first search for the first Button whose text equals label; it returns null when none
     * matches, and the caller's isEnabled call would then throw.
     */
    static Button button(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText()))
            return (Button) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void downloadFromServerFetchesEveryNewerPartIntoTheModelFolder() throws Exception {
        Host.start();
        Host.connectWifi();
        byte[] fw = bytes(2500, 1), voice = bytes(1024, 2), db = bytes(700, 3);
        Host.updates.publish("sochi_pro_wifi", "rus", "fw", FW, fw);
        Host.updates.publish("sochi_pro_wifi", "rus", "voice", VOICE, voice);
        Host.updates.publish("sochi_pro_wifi", "rus", "db", DB, db);
        RD_Activity_Home home = openRadarHome();
        home.findViewById(R.id.wifi_update_button).performClick();
        Host.run(1100);
        // The download and send buttons are static fields of WifiUpdateFragment, so they are read
        // without going through home.updateFragment.
        assertTrue(WifiUpdateFragment.downloadButton.isEnabled());

        WifiUpdateFragment.downloadButton.performClick();
        WifiUpdateFragment screen = home.updateFragment;
        assertTrue(screen.updateDialog.isShowing());
        // actionButton is turned on only when the run ends, so this wait covers all three
        // downloads.
        assertTrue(Host.until(() -> screen.actionButton.isEnabled()));

        // Every row reads complete, because all three parts were published and fetched.
        for (int row = 0; row < 3; row++)
            assertEquals(text(R.string.ru_complete), screen.statusViews[row].getText().toString());
        File folder = new File(Activity_RD_or_DVR.buildFolderPath());
        assertArrayEquals(fw, Files.readAllBytes(new File(folder, FW).toPath()));
        assertArrayEquals(voice, Files.readAllBytes(new File(folder, VOICE).toPath()));
        assertArrayEquals(db, Files.readAllBytes(new File(folder, DB).toPath()));
        // The voice version file records the name of the downloaded file rather than a version
        // string.
        assertEquals(VOICE, new String(Files.readAllBytes(new File(folder, "rd_wifi_voice_version.txt").toPath())));
        // the phone column now shows the downloaded versions, and the version poll may run again
        assertEquals(Arrays.asList("v01.23", "v01.23", "240202"), Arrays.asList(RD_Activity_Home.versionStrings[1],
                RD_Activity_Home.versionStrings[4], RD_Activity_Home.versionStrings[7]));
        assertEquals("v01.23", RdVersionFragment.phoneFwVersionView.getText().toString());
        assertFalse(RdVersionFragment.updateRequested);

        screen.actionButton.performClick();
        assertFalse(screen.updateDialog.isShowing());
    }

    @Test
    public void sendToDeviceUploadsEveryPartNewerThanTheRadars() throws Exception {
        Host.start();
        Host.connectWifi();
        // the radar has v01.00 v01.00 240101; the phone holds newer fw and db, and the same voice
        byte[] fw = bytes(2500, 1), voice = bytes(300, 2), db = bytes(1024, 3);
        File folder = modelFolder();
        write(folder, "rd_wifi_fw_version.txt", FW.getBytes());
        write(folder, FW, fw);
        // The voice version file names a file at the radar's own voice version, so voice is
        // expected to be skipped and getReceived(2) stays null.
        write(folder, "rd_wifi_voice_version.txt", "SochiPro_WiFi_0_1_0_0_Voice.bin".getBytes());
        write(folder, "SochiPro_WiFi_0_1_0_0_Voice.bin", voice);
        write(folder, "rd_wifi_db_version.txt", DB.getBytes());
        write(folder, DB, db);
        RD_Activity_Home home = openRadarHome();
        home.findViewById(R.id.wifi_update_button).performClick();
        Host.run(1100);
        assertTrue(WifiUpdateFragment.sendButton.isEnabled());

        WifiUpdateFragment.sendButton.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // OK is off while the upload runs and on once it ends, so the wait covers the whole
        // transfer.
        Button ok = button(progress.getWindow().getDecorView(), "OK");
        assertFalse(ok.isEnabled());
        assertTrue(Host.until(() -> ok.isEnabled()));

        // getReceived takes the part type, 3 for db and 1 for fw here; NackingRadar reads the same
        // number from the upload header.
        assertArrayEquals(db, Host.radar.getReceived(3));
        assertArrayEquals(fw, Host.radar.getReceived(1));
        assertNull(Host.radar.getReceived(2));
        assertFalse(RdVersionFragment.updateRequested);
        ok.performClick();
        assertFalse(progress.isShowing());
    }

    @Test
    public void downloadQueuesOnlyPartsWhoseServerVersionDiffersAndShowsAFailedFetch() throws Exception {
        Host.start();
        Host.connectWifi();
        // the voice list has one file per voice; the second voice is chosen
        String otherVoice = "SochiPro_WiFi_0_1_2_2_Voice.bin";
        byte[] voice = bytes(3000, 5);
        Host.updates.publish("sochi_pro_wifi", "rus", "voice", VOICE, voice);
        // The voice version.txt lists two file names, each line ending in CRLF; VOICE is the
        // second name and the only file published.
        Host.updates.put("sochi_pro_wifi/rus/voice/version.txt", (otherVoice + "\r\n" + VOICE + "\r\n").getBytes());
        Host.updates.put("sochi_pro_wifi/rus/db/version.txt", DB.getBytes()); // names a file the server lacks
        RD_Activity_Home home = updateScreenWithoutPolling();
        // Nothing in this setup sets internetConnected, so the test sets it by hand.
        home.internetConnected = true;
        RdVersionFragment.modelIndex = 2;
        String[] versions = RD_Activity_Home.versionStrings;
        // Each part's first two entries are server then phone: fw entries 0 and 1 are equal, voice
        // entries 3 and 4 differ, and db entries 6 and 7 differ, so only voice and db should be
        // queued.
        versions[0] = "v01.23"; versions[1] = "v01.23"; // fw: the phone has the server's version
        versions[3] = "v01.23"; versions[4] = "v01.00";
        versions[6] = "240202"; versions[7] = "240101";
        // pendingVersions gets the server file name of each part, in fw, voice, db order.
        RdVersionFragment.pendingVersions[0] = FW;
        RdVersionFragment.pendingVersions[1] = VOICE;
        RdVersionFragment.pendingVersions[2] = DB;

        WifiUpdateFragment.downloadButton.performClick();
        WifiUpdateFragment screen = home.updateFragment;
        List<String> queued = new ArrayList<>();
        for (Object item : UpdateManager.tasks)
            queued.add(((UpdateItem) item).key);
        assertEquals(Arrays.asList("voice", "db"), queued);
        assertTrue(RdVersionFragment.updateRequested);
        // The dialog cannot be dismissed while the run goes on, and it becomes cancelable once the
        // run ends, as checked further down.
        assertFalse(shadowOf(screen.updateDialog).isCancelable());
        assertTrue(Host.until(() -> screen.actionButton.isEnabled()));

        assertEquals(text(R.string.ru_latest_version), screen.statusViews[0].getText().toString());
        assertEquals(text(R.string.ru_complete), screen.statusViews[1].getText().toString());
        // The db row fails because its version.txt names a file the server does not have, and no
        // db file is left in the folder.
        assertEquals(text(R.string.ru_download_failed), screen.statusViews[2].getText().toString());
        File folder = new File(Activity_RD_or_DVR.buildFolderPath());
        assertEquals(VOICE, new String(Files.readAllBytes(new File(folder, "rd_wifi_voice_version.txt").toPath())));
        assertArrayEquals(voice, Files.readAllBytes(new File(folder, VOICE).toPath()));
        assertFalse(new File(folder, DB).exists());
        assertFalse(RdVersionFragment.updateRequested);
        assertTrue(shadowOf(screen.updateDialog).isCancelable());
        screen.actionButton.performClick();
        assertFalse(screen.updateDialog.isShowing());

        // nothing newer on the server: no download starts and OK closes at once
        versions[4] = "v01.23"; versions[7] = "240202";
        Host.run(1100);
        WifiUpdateFragment.downloadButton.performClick();
        // With the server and phone versions equal, nothing is queued and the action button is on
        // at once, without Host running.
        assertTrue(UpdateManager.tasks.isEmpty());
        assertTrue(screen.actionButton.isEnabled());
        assertFalse(RdVersionFragment.updateRequested);
    }

    /**
     * A radar on port 333 that answers the first upload header and the first block of every part
     * with HR:NACK, the rest with HR:ACK, and keeps each header and each frame it gets.
     */
    static final class NackingRadar extends Thread {
        final ServerSocket server;
        /**
         * Both lists are shared with the test thread: the listener adds to them under this
         * object's lock, and the test reads them under the same lock.
         */
        final List<String> headers = new ArrayList<>();
        final List<byte[]> frames = new ArrayList<>();
        final int[] sizes; // bytes of the part of type t at sizes[t]

        NackingRadar(int[] sizes) throws Exception {
            this.sizes = sizes;
            ServerSocket bound = null;
            // The bind is tried up to 51 times, 20 ms apart, for about a second while port 333 is
            // still held, and the 51st failure is rethrown.
            for (int tries = 0; bound == null; tries++) {
                try {
                    bound = new ServerSocket(333, 50, InetAddress.getByName("127.0.0.1"));
                } catch (java.net.BindException stillClosing) { // the last test's radar stand-in
                    if (tries == 50)
                        throw stillClosing;
                    Thread.sleep(20);
                }
            }
            server = bound;
            // The thread is a daemon, so it cannot keep the JVM alive when a test fails before
            // join.
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            // The flag is kept across connections, so only the first upload header of the whole
            // run is refused, not the first of each part.
            boolean headerNacked = false;
            try {
                while (true) {
                    try (Socket s = server.accept()) {
                        DataInputStream in = new DataInputStream(s.getInputStream());
                        OutputStream out = s.getOutputStream();
                        // Each request starts with a 16-byte header; in the expected headers of
                        // the test below, index 13 holds the type digit and index 15 the number of
                        // parts still to follow.
                        byte[] head = new byte[16];
                        in.readFully(head);
                        String header = new String(head, StandardCharsets.ISO_8859_1);
                        // Any other request is dropped: continue leaves the try block, which
                        // closes the socket without a reply.
                        if (!header.startsWith("Hurio.FwType."))
                            continue; // a version query: left unanswered
                        synchronized (this) {
                            headers.add(header);
                        }
                        if (!headerNacked) {
                            headerNacked = true;
                            out.write("HR:NACK".getBytes());
                            // After HR:NACK the app must send the same 16-byte header again, and
                            // that copy is stored as a second entry.
                            in.readFully(head);
                            synchronized (this) {
                                headers.add(new String(head, StandardCharsets.ISO_8859_1));
                            }
                        }
                        out.write("HR:ACK".getBytes());
                        // sizes is indexed by the header's type digit; for db of 1500 bytes, last
                        // = 1499 / 1024 = 1, so two blocks are read.
                        int size = sizes[header.charAt(13) - '0'];
                        int last = (size - 1) / 1024;
                        for (int i = 0; i <= last; i++) {
                            // Block 0 of each part is read twice, because the first copy is
                            // answered with HR:NACK and must be sent again.
                            int copies = i == 0 ? 2 : 1;
                            for (int c = 0; c < copies; c++) {
                                // A frame is 4 header bytes, then the block, then 1 checksum byte:
                                // the db frames are 4 + 1024 + 1 = 1029 and 4 + 476 + 1 = 481
                                // bytes, and the single fw frame is 1029.
                                byte[] frame = new byte[4 + (i < last ? 1024 : size - 1024 * last) + 1];
                                in.readFully(frame);
                                synchronized (this) {
                                    frames.add(frame);
                                }
                                out.write((c + 1 < copies ? "HR:NACK" : "HR:ACK").getBytes());
                            }
                        }
                    }
                }
            } catch (Exception closed) {
                // the test is over
            }
        }
    }

    @Test
    public void sendToDeviceFramesEachBlockWithItsChecksumAndResendsOnNack() throws Exception {
        Host.connectWifi();
        // Points the radar connection at loopback, where NackingRadar listens.
        System.setProperty("dashcam.radar", "127.0.0.1");
        byte[] fw = bytes(1024, 1), db = bytes(1500, 3); // fw: one block; db: 1024 + 476
        // sizes is indexed by part type, so fw goes at 1 and db at 3; voice (2) is not sent and 0
        // is not used.
        NackingRadar radar = new NackingRadar(new int[]{0, fw.length, 0, db.length});
        try {
            RD_Activity_Home home = updateScreenWithoutPolling();
            String[] versions = RD_Activity_Home.versionStrings;
            // Each part's phone entry is followed by its radar entry: fw and db are newer on the
            // phone, and voice is the same on both.
            versions[1] = "v01.23"; versions[2] = "v01.00";
            versions[4] = "v01.00"; versions[5] = "v01.00"; // voice: the radar has the phone's version
            versions[7] = "240202"; versions[8] = "240101";

            // newer versions but no local files: nothing to send
            WifiUpdateFragment.sendButton.performClick();
            // With no local files for the newer parts, a warning appears instead of an upload, and
            // updateRequested stays false.
            AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(text(R.string.ru_local_file_error), ((android.widget.TextView) warning.findViewById(android.R.id.message)).getText().toString());
            assertFalse(RdVersionFragment.updateRequested);

            File folder = modelFolder();
            write(folder, "rd_wifi_fw_version.txt", FW.getBytes());
            write(folder, FW, fw);
            write(folder, "rd_wifi_db_version.txt", DB.getBytes());
            write(folder, DB, db);
            Host.run(1100);
            WifiUpdateFragment.sendButton.performClick();
            Button ok = button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
            assertTrue(Host.until(() -> ok.isEnabled()));

            // Locking on radar keeps the lists from changing while they are read, since the
            // listener adds to them under the same lock.
            synchronized (radar) {
                // DB first with one part to follow, then FW; the NACKed header is sent again
                assertEquals(Arrays.asList("Hurio.FwType.3.1", "Hurio.FwType.3.1", "Hurio.FwType.1.0"), radar.headers);
                assertEquals(5, radar.frames.size());
                // DB block 0 twice (the NACKed one resent as it was), DB block 1, FW block 0 twice
                assertArrayEquals(radar.frames.get(0), radar.frames.get(1));
                assertArrayEquals(radar.frames.get(3), radar.frames.get(4));
                ByteArrayOutputStream dbSent = new ByteArrayOutputStream();
                int[][] expected = {{1, 0}, {1, 1}, {0, 0}}; // last block number, block number
                byte[][] frames = {radar.frames.get(1), radar.frames.get(2), radar.frames.get(4)};
                for (int f = 0; f < 3; f++) {
                    byte[] frame = frames[f];
                    // Bytes 0 and 1, big-endian, hold the last block number and bytes 2 and 3 the
                    // block number: the db frames carry 1/0 and 1/1, and the fw frame 0/0.
                    assertEquals(expected[f][0], (frame[0] & 0xFF) << 8 | frame[1] & 0xFF);
                    assertEquals(expected[f][1], (frame[2] & 0xFF) << 8 | frame[3] & 0xFF);
                    // The last byte must equal the XOR of every byte before it, including the four
                    // header bytes.
                    byte xor = 0;
                    for (int i = 0; i < frame.length - 1; i++)
                        xor ^= frame[i];
                    assertEquals(xor, frame[frame.length - 1]);
                    // Only the first two frames carry db data, and the payload is everything
                    // between the 4-byte header and the checksum.
                    if (f < 2)
                        dbSent.write(frame, 4, frame.length - 5);
                }
                assertArrayEquals(db, dbSent.toByteArray());
                // The fw frame's 1024 payload bytes start at offset 4.
                assertArrayEquals(fw, Arrays.copyOfRange(frames[2], 4, 4 + 1024));
            }
        } finally {
            // Closing the server socket makes accept throw, which ends run(), and join then waits
            // up to 2 s for the thread to finish.
            radar.server.close();
            radar.join(2000); // port 333 is free again for the next test's stand-in
        }
    }
}
