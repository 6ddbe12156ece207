package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import host.Host;
import java.net.ServerSocket;
import java.net.URL;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CommandTask kind 4: the camera's Hurio.Fwversion reply and the connected test per model. */
@RunWith(RobolectricTestRunner.class)
public class CommandTaskFwversionTest {
    private VersionFragment box;

    @After
    public void stopServers() throws Exception {
        Host.stop();
    }

    private boolean ask(int model, String reply) {
        box.homeActivity.modelType = (byte) model;
        Activity_RD_or_DVR.modelFolder = model == 2 ? "SBotPro_DE" : "sbotpro_WiFi";
        if (reply != null) {
            Host.camera.set("Hurio.Fwversion", reply);
        }
        box.active = false;
        new CommandTask(4, box).doInBackground(new URL[0]);
        return Activity_Home.isCameraConnected;
    }

    @Test
    public void replyFillsTheDvrSlotsAndTheModelDecidesConnected() throws Exception {
        Host.start();
        Host.connectWifi();
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_RD_or_DVR.class));
        box = new VersionFragment();
        box.homeActivity = Robolectric.buildActivity(Activity_Home.class).get();

        // No property on the camera (404): not connected.
        Activity_Home.isCameraConnected = true;
        assertFalse(ask(0, null));

        assertTrue(ask(0, "v1.23 v1.05 sbotpro_WiFi 240101\n"));
        String[] slots = Activity_Home.versionPlaceholders;
        assertArrayEquals(new String[] {"v1.23", "v1.05", "240101"}, new String[] {slots[2], slots[5], slots[8]});
        // RU and UZ cameras are anything but the DE model; the DE model (2) is only the DE camera.
        assertFalse(ask(1, "v1.23 v1.05 SBotPro_DE 240101"));
        assertTrue(ask(2, "v2.01 v1.05 SBotPro_DE 240101"));
        assertFalse(ask(2, "v2.01 v1.05 sbotpro_WiFi 240101"));

        // A short reply after a full one: not connected.
        assertTrue(ask(0, "v1.23 v1.05 sbotpro_WiFi 240101"));
        assertFalse(ask(0, "v1.24 v1.05"));

        // No gateway, no camera address: not connected.
        DhcpInfo none = new DhcpInfo();
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(none);
        assertFalse(ask(0, null));

        // The server versions are awaited off the UI thread: with a silent server, execute returns at once.
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("dashcam.server", "http://127.0.0.1:" + silent.getLocalPort());
        new Thread(() -> {
            try {
                Thread.sleep(3000);
                silent.close();
            } catch (Exception ignored) {
            }
        }).start();
        box.active = false;
        CommandTask task = new CommandTask(4, box);
        long start = System.currentTimeMillis();
        task.execute(new URL[0]);
        assertTrue(System.currentTimeMillis() - start < 1500);
        assertTrue(Host.until(() -> task.getStatus() == AsyncTask.Status.FINISHED));
    }
}
