package host;

import android.app.Activity;
import android.content.Intent;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app in Robolectric from the launcher activity of the manifest, with the
 * stand-in servers and a Wi-Fi network, lets the splash run its course, then prints the text of the
 * screen it reaches and writes target/start.png. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @After
    public void stopServers() throws Exception {
        Host.stop();
    }

    @Test
    public void start() throws Exception {
        Host.start();
        Host.connectWifi();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Host.launch(launcher);
        Host.run(2500);
        Activity screen = Host.follow(splash);
        Host.run(1500);
        File png = new File("target/start.png");
        Host.png(screen, png);
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.print(Host.screenText(screen));
        System.out.println("== picture: " + png.getAbsolutePath());
    }
}
