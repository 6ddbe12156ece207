/*
 * Runnable that, for mode 0, has host show its SD card error, and for any other mode starts a
 * BrowserLoadTask on host with 1 and an empty URL array.
 */
package app.ui;

import java.net.URL;

public final class ActionRunnable implements Runnable {
    public final int mode;
    public final PlaybackBoxFragment host;

    public ActionRunnable(PlaybackBoxFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                host.showSdCardError();
                return;
            default:
                new BrowserLoadTask(host, 1).execute(new URL[0]);
                return;
        }
    }
}
