/*
 * Checks the chooser's first-launch work on its storage folder and its start of the push service.
 * The test seeds DashVendor with files that match or miss the sweep's patterns, some at the top
 * and some inside a model folder, launches the chooser once, then compares what is left.
 */
package com.brisaro.dashcam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import host.Host;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Activity_RD_or_DVRTest {
    /**
     * The chooser makes the model folders under the external cache's DashVendor, with the seed version
     * files in each folder it makes, deletes the direct children whose names hold ".bin" or
     * "_version.txt" and keeps everything else, then starts the push service.
     */
    @Test
    public void chooserMakesTheModelFoldersSweepsVersionFilesAndStartsThePushService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File base = new File(app.getExternalCacheDir(), "DashVendor");
        // SochiProWiFi_RU exists beforehand, so it gets no seed files, and its two children
        // survive because the sweep only looks at the top level.
        new File(base, "SochiProWiFi_RU").mkdirs();
        // voice.bin.part is removed, which shows the match is on ".bin" anywhere in the name, not
        // only as a suffix; rd_model.txt and notes.txt hold neither pattern and stay.
        for (String name : new String[] {"SochiPro_WiFi_1_2_3_4_FW.bin", "fw_version.txt", "voice.bin.part",
                "rd_model.txt", "notes.txt", "SochiProWiFi_RU/rd_wifi_fw_version.txt", "SochiProWiFi_RU/a.bin"}) {
            new File(base, name).createNewFile();
        }
        // subFolder is static and is cleared so an earlier test's model choice does not carry into
        // this launch.
        Activity_RD_or_DVR.subFolder = "";

        Host.launch(new Intent(app, Activity_RD_or_DVR.class));

        assertEquals(base.getPath(), Activity_RD_or_DVR.baseDir);
        String[] left = base.list();
        Arrays.sort(left);
        assertEquals(Arrays.asList("DopplerIIProWiFi", "DopplerProWiFi", "SBotProWiFi_DE", "SBotProWiFi_RU",
                "SBotProWiFi_UZ", "SochiProWiFi_RU", "SochiProWiFi_UZ", "notes.txt", "rd_model.txt"), Arrays.asList(left));
        for (String model : new String[] {"SBotProWiFi_RU", "SBotProWiFi_UZ", "SBotProWiFi_DE"}) {
            List<String> kinds = Arrays.asList(new File(base, model).list());
            kinds.sort(null);
            assertEquals(Arrays.asList("Emergency", "Event", "Normal", "db_version.txt", "fw_version.txt", "rd_version.txt"), kinds);
        }
        assertEquals("000000.bin", new String(java.nio.file.Files.readAllBytes(new File(base, "SBotProWiFi_UZ/db_version.txt").toPath())));
        // DopplerProWiFi gets three entries, where each SBot folder gets six.
        assertEquals(3, new File(base, "DopplerProWiFi").list().length);
        List<String> inModel = Arrays.asList(new File(base, "SochiProWiFi_RU").list());
        inModel.sort(null);
        assertEquals(Arrays.asList("a.bin", "rd_wifi_fw_version.txt"), inModel);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyFirebaseMessagingService.class.getName(), service.getComponent().getClassName());
    }
}
