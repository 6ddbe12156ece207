/*
 * Runs one NetworkWorker of kind 1 three times, for the languages rus, uzb and doppler, against
 * update files published for each, and reads the server column from the static
 * Activity_Home.versionPlaceholders. Each run turns the fw, rd and db file names, in that order,
 * into version strings and stops at the first name it cannot use. Slots it does not reach keep the
 * previous run's values.
 */
package app.net;

import static org.junit.Assert.assertArrayEquals;

import android.content.Intent;
import app.ui.CommandTask;
import app.ui.VersionFragment;
import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import host.Host;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NetworkWorker kind 1: the server's version file names become the server column. */
@RunWith(RobolectricTestRunner.class)
public class NetworkWorkerVersionTest {
    @After
    public void stopServers() throws Exception {
        Host.stop();
    }

    /**
     * Slots 0, 3 and 6 are the fw, rd and db rows of the server column; the camera's values sit at
     * 2, 5 and 8 of the same array.
     */
    private static String[] serverSlots() {
        String[] slots = Activity_Home.versionPlaceholders;
        return new String[] {slots[0], slots[3], slots[6]};
    }

    @Test
    public void fileNamesGiveVersionsAndTheFirstFailureStopsTheRest() throws Exception {
        Host.start();
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_RD_or_DVR.class));
        VersionFragment box = new VersionFragment();
        box.homeActivity = Robolectric.buildActivity(Activity_Home.class).get();
        NetworkWorker worker = new NetworkWorker(1, new CommandTask(4, box));

        Host.updates.publish("sbot_pro_wifi", "rus", "fw", "SBotPro_WiFi_124.bin", new byte[] {1});
        Host.updates.publish("sbot_pro_wifi", "rus", "rd", "rd_106.bin", new byte[] {1});
        Host.updates.publish("sbot_pro_wifi", "rus", "db", "SBotPro_DB_240202.bin", new byte[] {1});
        Activity_RD_or_DVR.language = "rus";
        worker.run();
        // Worked example: SBotPro_WiFi_124.bin gives v1.24 and rd_106.bin gives v1.06, while the
        // db name gives its digits, 240202, without a v.
        assertArrayEquals(new String[] {"v1.24", "v1.06", "240202"}, serverSlots());
        assertArrayEquals(new String[] {"SBotPro_WiFi_124.bin", "rd_106.bin", "SBotPro_DB_240202.bin"},
                VersionFragment.versionLabels);

        // UZ: fw is read, rd is missing (404), so db is not asked and keeps the RU value.
        Host.updates.publish("sbot_pro_wifi", "uzb", "fw", "SBotPro_WiFi_130.bin", new byte[] {1});
        Host.updates.publish("sbot_pro_wifi", "uzb", "db", "SBotPro_DB_250101.bin", new byte[] {1});
        Activity_RD_or_DVR.language = "uzb";
        worker.run();
        assertArrayEquals(new String[] {"v1.30", "v1.06", "240202"}, serverSlots());

        // A name too short to hold a version ends the loop the same way.
        Host.updates.publish("sbot_pro_wifi", "doppler", "fw", "1.bin", new byte[] {1});
        Host.updates.publish("sbot_pro_wifi", "doppler", "rd", "rd_200.bin", new byte[] {1});
        Activity_RD_or_DVR.language = "doppler";
        worker.run();
        // 1.bin is too short, so fw keeps v1.30 and the published rd_200.bin is never read.
        assertArrayEquals(new String[] {"v1.30", "v1.06", "240202"}, serverSlots());
    }
}
