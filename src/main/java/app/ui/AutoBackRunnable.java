package app.ui;

import com.brisaro.dashcam.Activity_PlaybackPlayer;

public final class AutoBackRunnable implements Runnable {
    public final PlaybackEventListener self;

    public AutoBackRunnable(PlaybackEventListener self) {
        this.self = self;
    }

    @Override
    public void run() {
        Activity_PlaybackPlayer activity = self.activity;
        // Goes back only if the activity is still resumed and not finishing, so a delayed run does
        // nothing on a paused or closing screen.
        if (activity.isResumed && !activity.isFinishing())
            activity.onBackPressed();
    }
}
