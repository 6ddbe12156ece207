package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;
import host.Host;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;

/** Test-side steps to the DVR pages the way a user takes them: chooser, DVR button, camera menu, tab. */
final class DvrPages {
    /**
     * The stand-ins, Wi-Fi, and the app up to the DVR home with model 0 (folder SBotProWiFi_RU). With
     * camera, the camera answers the home's version query (polled every 10 s) and counts as found.
     */
    static Activity_Home home(boolean camera) throws Exception {
        Host.start();
        Host.connectWifi();
        if (camera)
            Host.camera.set("Hurio.Fwversion", "v1.23 v1.05 sbotpro_WiFi 240101");
        return open(0, camera);
    }

    /**
     * Launches the device choice, writes model.txt and the given phone files (name, content pairs) into the
     * model's folder, and taps the DVR button. The statics the DVR home polls with start as given.
     */
    static Activity_Home open(int model, boolean camera, String... phoneFiles) throws Exception {
        Activity_Home.isCameraConnected = camera;
        VersionFragment.versionsLoaded = false;
        Activity chooser = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_RD_or_DVR.class));
        Files.write(new File(Activity_RD_or_DVR.baseDir, "model.txt").toPath(), String.valueOf(model).getBytes());
        String folder = Activity_RD_or_DVR.baseDir + "/" + new String[] {"SBotProWiFi_RU", "SBotProWiFi_UZ", "SBotProWiFi_DE"}[model];
        for (int i = 0; i < phoneFiles.length; i += 2) {
            Files.write(new File(folder, phoneFiles[i]).toPath(), phoneFiles[i + 1].getBytes(StandardCharsets.ISO_8859_1));
        }
        Host.run(1100);
        chooser.findViewById(R.id.dvr_wifi_button).performClick();
        return (Activity_Home) Host.follow(chooser);
    }

    /** The camera menu's tab (playback_button: page 6, local_playback_button: page 7). */
    static void openTab(Activity_Home home, int tab) {
        Host.run(1100);
        home.findViewById(R.id.wifi_camera_button).performClick();
        Host.run(100);
        home.findViewById(tab).performClick();
        Host.run(100);
    }

    /** A subfolder (Normal, Event, Emergency) of the model folder on the phone. */
    static File folder(String name) {
        return new File(Activity_RD_or_DVR.buildFolderPath(), name);
    }

    static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes());
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** A view of the list's row at pos, after a layout pass. */
    static View row(RecyclerView list, int pos, int view) {
        Host.run(100);
        return list.findViewHolderForAdapterPosition(pos).itemView.findViewById(view);
    }
}
