/*
 * Drives the DVR settings page from a Hurio.GetControl reply of 23 space-separated values spread
 * over 16 spinners, 4 seek bars and 3 switches, edits the widgets and applies them through a
 * confirmation dialog. The result is checked as the Hurio.Control string the camera receives and
 * again after reopening the page, through the static controls and texts helpers; a second test
 * covers model 2's layout.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.R;
import com.sun.net.httpserver.HttpServer;
import host.Host;
import java.net.InetSocketAddress;
import java.net.URL;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ControlMenuFragmentTest {
    @After
    public void tearDown() throws Exception {
        Host.stop();
    }

    /** The camera stand-in with these settings, and the DVR home of the model. */
    static Activity_Home openDvrHome(int model, String cameraModel, String controls) throws Exception {
        Host.start();
        Host.connectWifi();
        // cameraModel must suit model, SBotPro_DE for model 2 and anything else for models 0 and
        // 1, or the poll never counts the camera as connected and openSettings times out.
        Host.camera.set("Hurio.Fwversion", "v1.23 v1.05 " + cameraModel + " 240101");
        Host.camera.set("Hurio.GetControl", controls);
        return DvrPages.open(model, false);
    }

    /** Page 8 through the camera menu's control tab, once the poll has found the camera. */
    static ControlMenuFragment openSettings(Activity_Home home) {
        assertTrue(Host.until(() -> Activity_Home.isCameraConnected));
        Host.run(1100);
        home.findViewById(R.id.wifi_camera_button).performClick();
        Host.run(200);
        home.findViewById(R.id.control_button).performClick();
        ControlMenuFragment page = home.settingsFragment;
        // Switch 2 shows value 11 of the reply, which is 1 in both tests, so its being checked
        // means the reply has reached the widgets.
        assertTrue(Host.until(() -> page.deviceValues != null && page.switches[2] != null && page.switches[2].isChecked()));
        return page;
    }

    @Test
    public void readChangeApplyAndReadBack() throws Exception {
        Activity_Home home = openDvrHome(0, "sbotpro_WiFi", "2 3 4 1 2 0 1 1 2 0 0 1 2 1 3 4 5 6 7 2 15 1 3");
        ControlMenuFragment page = openSettings(home);
        assertEquals("2 3 4 1 2 0 1 1 2 0 0 1 2 1 3 4 5 6 7 2 15 1 3", controls(page));
        // Model 0 labels from progresses 3, 4, 2 and 1: bars 0 and 2 show progress plus 1, bar 1
        // the progress itself, and bar 3 progress plus 4.
        assertEquals("4 4 3 5", texts(page));

        page.spinners[1].setSelection(0);
        page.spinners[12].setSelection(5);
        page.spinners[13].setSelection(0);
        page.seekBars[0].setProgress(1);
        page.seekBars[1].setProgress(5);
        page.seekBars[2].setProgress(0);
        page.seekBars[3].setProgress(0);
        page.switches[0].setChecked(false);
        // Progresses 1, 5, 0, 0 now give 2, 5, 1, 4 by the same offsets.
        assertEquals("2 5 1 4", texts(page));

        Host.run(1100);
        home.findViewById(R.id.control_box_apply_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.run(500);
        // Answering no sends no Hurio.Control request to the camera.
        assertFalse(Host.camera.requests.toString().contains("Hurio.Control"));

        Host.run(1100);
        home.findViewById(R.id.control_box_apply_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Slot 20 is spinner 13 plus 12: the reply's 15 put spinner 13 at 3, and selecting 0 sends
        // 12; slot 19, spinner 12, is now 5.
        String sent = "APPLY-2-1-5-0-2-0-1-0-2-0-0-1-0-0-3-4-5-6-7-5-12-1-3";
        assertTrue(Host.until(() -> sent.equals(Host.camera.get("Hurio.Control"))));

        home.findViewById(R.id.local_playback_button).performClick();
        Host.run(200);
        home.findViewById(R.id.control_button).performClick();
        assertTrue(Host.until(() -> page.spinners[1] != null && page.spinners[1].getSelectedItemPosition() == 0));
        // After a visit to page 7, the same page object shows the applied values again.
        assertEquals("2 1 5 0 2 0 1 0 2 0 0 1 0 0 3 4 5 6 7 5 12 1 3", controls(page));
        assertEquals("2 5 1 4", texts(page));

        // A reply without the marker (an error page) leaves the labels as they were.
        Host.camera.stop();
        HttpServer error = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        error.createContext("/", ex -> {
            ex.sendResponseHeaders(200, 6);
            ex.getResponseBody().write("ERROR\n".getBytes());
            ex.close();
        });
        error.start();
        String[] labels = page.deviceValues;
        try {
            new CommandTask(0, page).doInBackground(new URL[0]);
        } finally {
            error.stop(0);
        }
        assertSame(labels, page.deviceValues);
    }

    /** Model 2 (DE): its own detect modes, a three-step speedway bar shown +1, no highway row. */
    @Test
    public void modelTwoControls() throws Exception {
        Activity_Home home = openDvrHome(2, "SBotPro_DE", "3 0 0 0 0 0 0 0 0 0 0 1 4 2 0 0 0 0 0 0 12 0 0");
        ControlMenuFragment page = openSettings(home);
        // Value 12 of the reply is 4 yet reads back as 0; value 13, which is 2, puts bar 3 at its
        // maximum.
        assertEquals("3 0 0 0 0 0 0 0 0 0 0 1 0 2 0 0 0 0 0 0 12 0 0", controls(page));
        assertEquals("Умный", page.spinners[0].getSelectedItem());
        assertEquals(2, page.seekBars[3].getMax());
        assertEquals("3", page.seekBarValueTexts[3].getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.control_sens_highway_layout).getVisibility());
        page.seekBars[3].setProgress(0);
        assertEquals("1", page.seekBarValueTexts[3].getText().toString());
    }

    /** What the page shows, as the camera's 23 values (slot 20 back to +12). */
    static String controls(ControlMenuFragment page) {
        int[] sp = new int[16];
        for (int i = 0; i < 16; i++) sp[i] = page.spinners[i].getSelectedItemPosition();
        int[] sb = new int[4];
        for (int i = 0; i < 4; i++) sb[i] = page.seekBars[i].getProgress();
        // Slots 1 and 2 are bars 0 and 1, slots 7, 10 and 11 the three switches, slots 12 and 13
        // bars 2 and 3, and the rest are spinners in turn.
        int[] v = {sp[0], sb[0], sb[1], sp[1], sp[2], sp[3], sp[4], page.switches[0].isChecked() ? 1 : 0, sp[5], sp[6],
                page.switches[1].isChecked() ? 1 : 0, page.switches[2].isChecked() ? 1 : 0, sb[2], sb[3], sp[7], sp[8],
                sp[9], sp[10], sp[11], sp[12], sp[13] + 12, sp[14], sp[15]};
        StringBuilder s = new StringBuilder();
        for (int x : v) s.append(s.length() == 0 ? "" : " ").append(x);
        return s.toString();
    }

    static String texts(ControlMenuFragment page) {
        StringBuilder s = new StringBuilder();
        for (android.widget.TextView t : page.seekBarValueTexts) s.append(s.length() == 0 ? "" : " ").append(t.getText());
        return s.toString();
    }
}
