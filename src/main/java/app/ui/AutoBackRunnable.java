/*
 * Presses back on the listener's playback activity when run, but only while that activity is still
 * resumed and not already finishing.
 */
package app.ui;

import com.brisaro.dashcam.Activity_PlaybackPlayer;

public final class AutoBackRunnable implements Runnable {
    public final PlaybackEventListener listener;

    public AutoBackRunnable(PlaybackEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Activity_PlaybackPlayer activity = listener.activity;
        if (activity.isResumed && !activity.isFinishing())
            activity.onBackPressed();
    }
}
