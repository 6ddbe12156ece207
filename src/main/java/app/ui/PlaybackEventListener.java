/*
 * Passes the end of playback from a libVLC MediaPlayer to the Activity_PlaybackPlayer's UI thread
 * by posting an AutoBackRunnable that holds this listener.
 */
package app.ui;

import com.brisaro.dashcam.Activity_PlaybackPlayer;

import org.videolan.libvlc.MediaPlayer;

/** 回放播放器事件监听：播放结束时在主线程执行 AutoBackRunnable。 */
public final class PlaybackEventListener implements MediaPlayer.EventListener {
    public final Activity_PlaybackPlayer activity;

    public PlaybackEventListener(Activity_PlaybackPlayer activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(MediaPlayer.Event event) {
        // 只处理播放结束事件。
        if (event.type != MediaPlayer.Event.EndReached) {
            return;
        }
        // The runnable receives this listener, which gives it access to activity.
        activity.runOnUiThread(new AutoBackRunnable(this));
    }

}
