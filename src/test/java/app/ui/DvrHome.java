package app.ui;

import android.app.Activity;
import android.content.Intent;
import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;
import host.Host;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;

/** The way into the DVR home for this package's tests, as the user takes it. */
final class DvrHome {
    /**
     * Launches the device choice, writes model.txt and the given phone files (name, content pairs) into the
     * model's folder, and taps the DVR button. The statics the DVR home polls with start from their defaults.
     */
    static Activity_Home open(int model, String... phoneFiles) throws Exception {
        Activity_Home.isCameraConnected = false;
        VersionFragment.versionsLoaded = false;
        Activity choice = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_RD_or_DVR.class));
        Files.write(new File(Activity_RD_or_DVR.baseDir, "model.txt").toPath(), String.valueOf(model).getBytes());
        String folder = Activity_RD_or_DVR.baseDir + "/" + new String[] {"SBotProWiFi_RU", "SBotProWiFi_UZ", "SBotProWiFi_DE"}[model];
        for (int i = 0; i < phoneFiles.length; i += 2) {
            Files.write(new File(folder, phoneFiles[i]).toPath(), phoneFiles[i + 1].getBytes(StandardCharsets.ISO_8859_1));
        }
        Host.run(1100);
        choice.findViewById(R.id.dvr_wifi_button).performClick();
        return (Activity_Home) Host.follow(choice);
    }
}
