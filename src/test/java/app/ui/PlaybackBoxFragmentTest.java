/*
 * Drives page 6 of the DVR home against the camera's HTTP server. It covers listing through
 * ListResult in pages of 16, selection, download into the phone's model folder, delete on the
 * camera, and playback of a local copy or of the camera's URL. It also covers SD-card status, both
 * from UDP datagrams and from the Camera.Menu.SD0 query. openRecordings resets the page's static
 * fields before each opening. Downloads run as AsyncTasks on the serial executor, so drainTasks
 * and the latch gate rely on its order to know when they are done or to hold them back.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_PlaybackPlayer;
import com.brisaro.dashcam.R;
import host.Host;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Page 6 of the DVR home: the recordings on the camera (issue 16). */
@RunWith(RobolectricTestRunner.class)
public class PlaybackBoxFragmentTest {
    @After
    public void stop() throws Exception {
        Host.stop();
    }

    @Test
    public void listSelectDownloadDelete() throws Exception {
        Activity_Home home = DvrPages.home(true);
        // Eighteen files are more than one page of 16, so showing all 18 rows takes a second page
        // request.
        for (int i = 0; i < 18; i++)
            Host.camera.addFile("Normal", String.format("N%02d.MP4", i), ("normal" + i).getBytes());
        RecyclerView list = openRecordings(home);
        assertEquals(18, list.getAdapter().getItemCount());
        // N01 has no local copy yet, so its downloaded sticker is hidden.
        assertEquals(View.INVISIBLE, DvrPages.row(list, 1, R.id.already_downloaded_sticker).getVisibility());

        home.findViewById(R.id.playback_edit_button).performClick();
        DvrPages.row(list, 0, R.id.video_play_button).performClick();
        DvrPages.row(list, 1, R.id.video_play_button).performClick();
        assertTrue(Host.screenText(home).contains(": 2 / 18"));
        Host.run(1100);
        home.findViewById(R.id.playback_download_button).performClick();
        // The second file's request shows that both downloads have started; drainTasks then waits
        // for them to finish.
        assertTrue(Host.until(() -> Host.camera.requests.contains("GET /SD/Normal/N01.MP4")));
        drainTasks();
        File normal = DvrPages.folder("Normal");
        assertEquals("normal0", DvrPages.read(new File(normal, "N00.MP4")));
        assertEquals("normal1", DvrPages.read(new File(normal, "N01.MP4")));
        // /proc/self/fd holds one link per open descriptor of this process; none may resolve into
        // the Normal folder.
        for (File fd : new File("/proc/self/fd").listFiles()) // the downloads closed their files
            assertFalse(fd.getCanonicalPath().startsWith(normal.getCanonicalPath()));
        assertEquals(View.VISIBLE, DvrPages.row(list, 1, R.id.already_downloaded_sticker).getVisibility());

        home.findViewById(R.id.playback_edit_button).performClick();
        DvrPages.row(list, 0, R.id.video_play_button).performClick();
        Host.run(1100);
        home.findViewById(R.id.playback_delete_button).performClick();
        // Deleting row 0 removes N00 on the camera and leaves 17 rows.
        assertTrue(Host.until(() -> list.getAdapter().getItemCount() == 17));
        assertNull(Host.camera.getFile("/SD/Normal/N00.MP4"));

        home.findViewById(R.id.local_playback_button).performClick();
        // Leaving for page 7 sends Playback exit to the camera.
        assertTrue(Host.until(() -> Host.camera.requests.contains("GET /cgi-bin/Config.cgi?action=set&property=Playback&value=exit")));
        // The page left, its sniffer thread ends.
        assertTrue(Host.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof CameraSniffer)));
    }

    @Test
    public void listingPagesBy16UntilAShortPage() throws Exception {
        Host.start();
        for (int i = 0; i < 16; i++)
            Host.camera.addFile("Normal", String.format("N%02d.MP4", i), new byte[1]);
        Host.camera.addFile("Event", "E00.MP4", new byte[1]);
        ListResult result = new ListResult(new URL("http://127.0.0.1/cgi-bin/Config.cgi"));
        // load returns the offset plus the entries read, 0 + 16 = 16, and a full page of 16 leaves
        // complete false.
        assertEquals(16, result.load(0, "Normal"));
        assertFalse(result.complete);
        assertEquals("/SD/Normal/N00.MP4", result.files.get(0).path);
        assertEquals("N15.MP4", result.files.get(15).name);
        result.files.clear();
        assertEquals(16, result.load(16, "Normal"));
        // From offset 16 the page is empty, 16 + 0 = 16, and a page shorter than 16 sets complete.
        assertTrue(result.complete);
        assertTrue(result.files.isEmpty());

        Host.camera.addFile("Normal", "N16.MP4", new byte[1]);
        // With N16 added, the same offset gives 16 + 1 = 17, still a short page.
        assertEquals(17, result.load(16, "Normal"));
        assertTrue(result.complete);
        assertEquals("/SD/Normal/N16.MP4", result.files.get(0).path);
        // A new ListResult on the same base URL lists Event on its own: its one file gives 1.
        assertEquals(1, new ListResult(result.base).load(0, "Event"));
    }

    @Test
    public void downloadAsksOncePerLocalCopyAndCancelRemovesThePart() throws Exception {
        Activity_Home home = DvrPages.home(true);
        Host.camera.addFile("Normal", "N00.MP4", new byte[100000]);
        for (int i = 0; i < 4; i++)
            Host.camera.addFile("Event", "E0" + i + ".MP4", ("event" + i).getBytes());
        File event = DvrPages.folder("Event");
        DvrPages.write(new File(event, "E01.MP4"), "old");
        DvrPages.write(new File(event, "E03.MP4"), "old");
        RecyclerView list = openRecordings(home);

        // Cancel while the download waits for the task thread: the part already written is removed.
        home.findViewById(R.id.playback_edit_button).performClick();
        DvrPages.row(list, 0, R.id.video_play_button).performClick();
        CountDownLatch gate = new CountDownLatch(1);
        // This job holds the serial executor until the gate opens, so the download queued after it
        // cannot start before the cancel below.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> await(gate));
        Host.run(1100);
        home.findViewById(R.id.playback_download_button).performClick();
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Host.run(100);
        gate.countDown();
        drainTasks();
        assertTrue(Host.camera.requests.contains("GET /SD/Normal/N00.MP4"));
        // The camera was asked for N00, yet no file is left, not even a partial one.
        assertFalse(new File(DvrPages.folder("Normal"), "N00.MP4").exists());
        assertEquals(View.INVISIBLE, DvrPages.row(list, 0, R.id.already_downloaded_sticker).getVisibility());

        // The Event tab lists Event; each local copy among the rows selected gets its own prompt, and
        // each answer, the prompt on top first, reaches the file its prompt names.
        Host.run(1100);
        home.findViewById(R.id.playback_folder_event_button).performClick();
        assertTrue(Host.until(() -> home.playbackFragment.videoList.size() == 4 && !home.playbackFragment.playbackMode));
        home.findViewById(R.id.playback_edit_button).performClick();
        // Rows 1 to 3 are E01, E02 and E03; E01 and E03 already exist on the phone, E02 does not.
        for (int row = 1; row < 4; row++)
            DvrPages.row(list, row, R.id.video_play_button).performClick();
        assertTrue(Host.screenText(home).contains(": 3 / 4"));
        Host.run(1100);
        home.findViewById(R.id.playback_download_button).performClick();
        List<AlertDialog> prompts = prompts();
        assertEquals(2, prompts.size());
        // Dialogs come in the order shown, so the last is on top: the E01 prompt, shown after
        // E03's.
        AlertDialog top = prompts.get(1);
        assertEquals("E01.MP4", String.valueOf(shadowOf(top).getTitle()));
        assertEquals("E03.MP4", String.valueOf(shadowOf(prompts.get(0)).getTitle()));
        top.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        prompts.get(0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.until(() -> Host.camera.requests.contains("GET /SD/Event/E03.MP4")));
        drainTasks();
        // E01's negative answer keeps the old copy and skips its request; E03's positive one
        // overwrites it, and E02, which had no prompt, downloads directly.
        assertEquals("old", DvrPages.read(new File(event, "E01.MP4")));
        assertEquals("event2", DvrPages.read(new File(event, "E02.MP4")));
        assertEquals("event3", DvrPages.read(new File(event, "E03.MP4")));
        // E00 was not selected, so nothing was written for it.
        assertFalse(new File(event, "E00.MP4").exists());
        assertFalse(Host.camera.requests.contains("GET /SD/Event/E01.MP4"));
    }

    @Test
    public void downloadWithoutWifiFails() throws Exception {
        Activity_Home home = DvrPages.home(true);
        Host.camera.addFile("Normal", "N00.MP4", new byte[1]);
        RecyclerView list = openRecordings(home);
        home.findViewById(R.id.playback_edit_button).performClick();
        DvrPages.row(list, 0, R.id.video_play_button).performClick();
        // Removing all networks from the shadow ConnectivityManager makes the download fail, which
        // the task logs under the tag DownloadTask.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        Host.run(1100);
        home.findViewById(R.id.playback_download_button).performClick();
        drainTasks();
        assertTrue(ShadowLog.getLogsForTag("DownloadTask").stream().anyMatch(l -> l.msg.equals("onPostExecute N00.MP4 FAIL")));
        assertEquals(View.INVISIBLE, DvrPages.row(list, 0, R.id.already_downloaded_sticker).getVisibility());
    }

    @Test
    public void playUsesTheLocalCopyOnlyWhileItIsThere() throws Exception {
        Activity_Home home = DvrPages.home(true);
        Host.camera.addFile("Normal", "N00.MP4", new byte[1]);
        Host.camera.addFile("Normal", "N01.MP4", new byte[1]);
        File local = new File(DvrPages.folder("Normal"), "N00.MP4");
        DvrPages.write(local, "old");
        RecyclerView list = openRecordings(home);

        Activity_PlaybackPlayer player = play(home, list, 0);
        // N00 has a local copy, so the player opens that file with a 300 ms file cache and plays
        // it.
        assertFalse(player.isHttp);
        assertEquals(local.getPath(), player.filePath);
        assertTrue(player.mediaPlayer.getMedia().options.contains(":file-caching=300"));
        assertTrue(player.mediaPlayer.isPlaying());
        player.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(player.mediaController.isShowing());
        Host.run(5100); // the controller hides itself 4 s after it was last refreshed
        assertFalse(player.mediaController.isShowing());
        player.mediaPlayer.setLength(60000);
        new PlaybackControls(player).seekTo(15000); // a forward step of 15 s moves 10 s
        assertEquals(10000, player.mediaPlayer.getTime());
        // Reaching the end of the media closes the player activity.
        player.mediaPlayer.reachEnd();
        Host.run(100);
        assertTrue(player.isFinishing());

        player = play(home, list, 1);
        // N01 has no local copy: the URL is the camera address plus the listed path, with a 4000
        // ms network cache.
        assertTrue(player.isHttp);
        assertEquals("http://127.0.0.1/SD/Normal/N01.MP4", String.valueOf(player.mediaPlayer.getMedia().getUri()));
        assertTrue(player.mediaPlayer.getMedia().options.contains(":network-caching=4000"));

        assertTrue(local.delete());
        // Once the local copy is deleted, the same row plays from the camera, so the choice is
        // made at each tap.
        assertEquals("http://127.0.0.1/SD/Normal/N00.MP4", play(home, list, 0).filePath);
    }

    @Test
    public void sdCardStatusFromDatagramsAndFromTheQuery() throws Exception {
        // Sniffer threads of pages opened before in this JVM would take the datagrams: let them end.
        CameraSniffer.ready = false;
        assertTrue(Host.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof CameraSniffer)));
        CameraSniffer.ready = true;
        Activity_Home home = DvrPages.home(true);
        Host.camera.addFile("Normal", "N00.MP4", new byte[1]);
        RecyclerView list = openRecordings(home);
        // The page listens for UDP on port 49142; NONE brings up the SD-card error dialog.
        send("NONE");
        assertTrue(Host.until(() -> sdError(home) != null));
        Host.camera.addFile("Normal", "N01.MP4", new byte[1]);
        send("READY");
        // READY closes the error and reloads the list, which now holds N01 too, giving two rows.
        assertTrue(Host.until(() -> list.getAdapter().getItemCount() == 2 && sdError(home) == null));

        // Not READY on the page's own check: the error, and playback is not entered.
        Host.camera.set("Camera.Menu.SD0", "NONE");
        Host.run(1100);
        home.findViewById(R.id.playback_folder_event_button).performClick();
        assertTrue(Host.until(() -> sdError(home) != null));
        assertEquals(2, Host.camera.requests.stream().filter(r -> r.endsWith("property=Playback&value=enter")).count());
    }

    /** Opens page 6 with the SD card ready and waits for the list. */
    private static RecyclerView openRecordings(Activity_Home home) {
        // The page's statics outlive the pages of earlier tests in this JVM.
        PlaybackBoxFragment.returningFromPlayer = false;
        PlaybackBoxFragment.currentFolderName = "Normal";
        PlaybackBoxFragment.folderMode = 1;
        // READY for the page's own SD check; anything else shows the error and playback is not
        // entered.
        Host.camera.set("Camera.Menu.SD0", "READY");
        DvrPages.openTab(home, R.id.playback_button);
        RecyclerView list = home.findViewById(R.id.recycler_playback);
        // The adapter is set once the page has loaded; its row count is not checked here.
        assertTrue(Host.until(() -> list.getAdapter() != null));
        return list;
    }

    private static Activity_PlaybackPlayer play(Activity_Home home, RecyclerView list, int row) {
        DvrPages.row(list, row, R.id.video_play_button).performClick();
        // Host.follow returns the activity the tap started, here the player.
        Activity_PlaybackPlayer player = (Activity_PlaybackPlayer) Host.follow(home);
        Host.run(100);
        return player;
    }

    private static List<AlertDialog> prompts() {
        List<AlertDialog> prompts = new ArrayList<>();
        // Keeps only the alert dialogs still showing, in the order they were shown; callers treat
        // the last one as the top one.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof AlertDialog && dialog.isShowing())
                prompts.add((AlertDialog) dialog);
        return prompts;
    }

    private static Dialog sdError(Activity_Home home) {
        // Matches by title against the localized SD-card error string, among the dialogs still
        // showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && home.getString(R.string.ru_sd_card_error).equals(String.valueOf(shadowOf(dialog).getTitle())))
                return dialog;
        return null;
    }

    private static void send(String text) throws Exception {
        try (DatagramSocket socket = new DatagramSocket()) {
            // text.length() serves as the byte count, which holds for the ASCII words NONE and
            // READY.
            socket.send(new DatagramPacket(text.getBytes(), text.length(), InetAddress.getByName("127.0.0.1"), 49142));
        }
    }

    /** Waits until the app's tasks queued so far have run, then lets their results reach the screen. */
    private static void drainTasks() {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs jobs one at a time in order, so this countdown runs only after
        // every task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        await(done);
        // 200 ms of main-looper time lets onPostExecute results reach the screen.
        Host.run(200);
    }

    private static void await(CountDownLatch latch) {
        try {
            // Waits at most 20 s; a timeout fails the assertion instead of hanging the test.
            assertTrue(latch.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
