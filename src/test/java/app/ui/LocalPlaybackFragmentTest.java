/*
 * Checks page 7 of the DVR home, which lists video files from the Normal, Event or Emergency
 * subfolder of the model's folder on the phone. Each test writes files through DvrPages, opens the
 * tab and waits for a nonempty list, then taps rows and buttons. A plain tap plays a file, a long
 * press or the edit button starts selection, and the share and delete buttons act on what is
 * selected.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_PlaybackPlayer;
import com.brisaro.dashcam.R;
import host.Host;
import app.model.DownloadItem;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Page 7 of the DVR home: the videos kept on the phone (issue 17). */
@RunWith(RobolectricTestRunner.class)
public class LocalPlaybackFragmentTest {
    @After
    public void stop() throws Exception {
        Host.stop();
    }

    @Test
    public void listShareDelete() throws Exception {
        Activity_Home home = DvrPages.home(false);
        File normal = DvrPages.folder("Normal");
        DvrPages.write(new File(normal, "A.MP4"), "a");
        DvrPages.write(new File(normal, "B.MP4"), "b");
        RecyclerView list = openLibrary(home);
        assertEquals(2, list.getAdapter().getItemCount());

        DvrPages.row(list, 0, R.id.video_play_button).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(Activity_PlaybackPlayer.class.getName(), play.getComponent().getClassName());
        String path = play.getStringExtra("Path");
        assertTrue(path.endsWith(".MP4"));

        // A long press selects row 0, the same file that was just played and is shared below.
        DvrPages.row(list, 0, R.id.video_play_button).performLongClick();
        Host.run(1100);
        home.findViewById(R.id.local_playback_share_button).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The URI is the provider authority, then videos, the model 0 folder SBotProWiFi_RU, the
        // subfolder and the name; the name comes from the played path because the test does not
        // fix the row order.
        assertEquals("content://com.brisaro.dashcam.provider/videos/SBotProWiFi_RU/Normal/" + new File(path).getName(),
                String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));

        // With selection on, a tap on row 1 adds it, so delete removes both files from the disk
        // and from the list.
        DvrPages.row(list, 1, R.id.video_play_button).performClick();
        Host.run(1100);
        home.findViewById(R.id.local_playback_delete_button).performClick();
        Host.run(100);
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(new File(normal, "A.MP4").exists());
        assertFalse(new File(normal, "B.MP4").exists());
    }

    @Test
    public void listsTheVideoFilesOfTheChosenFolder() throws Exception {
        Activity_Home home = DvrPages.home(false);
        for (String name : new String[] {"a.mp4", "b.MOV", "c.3gp", "d.avi", "e.jpg", "f.JPEG", "g.txt", "h.mkv", "mp4.bin"})
            DvrPages.write(new File(DvrPages.folder("Normal"), name), name);
        DvrPages.write(new File(DvrPages.folder("Event"), "x.mp4"), "x");
        openLibrary(home);
        // Extensions match case-insensitively and only at the end of the name: mkv, txt and
        // mp4.bin are left out, while jpg and JPEG are listed.
        assertEquals(Set.of("a.mp4", "b.MOV", "c.3gp", "d.avi", "e.jpg", "f.JPEG"), names(home));

        Host.run(1100);
        home.findViewById(R.id.local_playback_folder_event_button).performClick();
        // Waits for the new folder's reload to finish before reading items.
        assertTrue(Host.until(() -> !home.localPlaybackFragment.isLoading));
        assertEquals(Set.of("x.mp4"), names(home));
        Host.run(1100);
        home.findViewById(R.id.local_playback_folder_emergency_button).performClick();
        assertTrue(Host.until(() -> !home.localPlaybackFragment.isLoading));
        assertEquals(Set.of(), names(home));
    }

    @Test
    public void shareNeedsExactlyOneSelectedAndDeleteAtLeastOne() throws Exception {
        Activity_Home home = DvrPages.home(false);
        for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"})
            DvrPages.write(new File(DvrPages.folder("Normal"), name), name);
        RecyclerView list = openLibrary(home);
        home.findViewById(R.id.local_playback_edit_button).performClick();
        // In edit mode with nothing selected both buttons are off; one selected row enables both,
        // and two enable only delete.
        assertButtons(home, false, false);
        DvrPages.row(list, 0, R.id.video_play_button).performClick();
        assertButtons(home, true, true);
        DvrPages.row(list, 1, R.id.video_play_button).performClick();
        assertButtons(home, false, true);
        DvrPages.row(list, 1, R.id.video_play_button).performClick();
        assertButtons(home, true, true);
        // The checkbox selects every row, 3 of 3, which leaves share off; a second tap clears the
        // selection and turns both buttons off.
        home.findViewById(R.id.local_playback_video_checkbox).performClick();
        assertTrue(Host.screenText(home).contains(": 3 / 3"));
        assertButtons(home, false, true);
        home.findViewById(R.id.local_playback_video_checkbox).performClick();
        assertButtons(home, false, false);
    }

    private static void assertButtons(Activity_Home home, boolean share, boolean delete) {
        assertEquals(share, home.findViewById(R.id.local_playback_share_button).isEnabled());
        assertEquals(delete, home.findViewById(R.id.local_playback_delete_button).isEnabled());
    }

    private static Set<String> names(Activity_Home home) {
        Set<String> names = new HashSet<>();
        // A set, so the check does not depend on list order; each item is cast to DownloadItem for
        // its path.
        for (Object item : home.localPlaybackFragment.items)
            names.add(new File(((DownloadItem) item).path).getName());
        return names;
    }

    private static RecyclerView openLibrary(Activity_Home home) {
        DvrPages.openTab(home, R.id.local_playback_button);
        RecyclerView list = home.findViewById(R.id.recycler_local_playback);
        // Waits for at least one row, so openLibrary only suits folders that hold files.
        assertTrue(Host.until(() -> list.getAdapter().getItemCount() > 0));
        return list;
    }
}
