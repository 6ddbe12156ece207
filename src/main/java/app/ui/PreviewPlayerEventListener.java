package app.ui;

import com.brisaro.dashcam.Activity_PreviewPlayer;

import org.videolan.libvlc.MediaPlayer;

/**
 * Frees the preview player's LibVLC instance when playback reaches its end and ignores every other
 * event type.
 */
public final class PreviewPlayerEventListener implements MediaPlayer.EventListener {

    public final Activity_PreviewPlayer activity;

    public PreviewPlayerEventListener(Activity_PreviewPlayer activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(MediaPlayer.Event event) {
        // The libVlc null check makes a repeated EndReached do nothing. Views are detached before
        // the release, and the surface size is set back to 0.
        if (event.type == MediaPlayer.Event.EndReached && this.activity.libVlc != null) {
            if (this.activity.mediaPlayer != null) {
                this.activity.mediaPlayer.getVLCVout().detachViews();
            }
            this.activity.libVlc.release();
            this.activity.libVlc = null;
            this.activity.surfaceWidth = 0;
            this.activity.surfaceHeight = 0;
        }
    }
}
