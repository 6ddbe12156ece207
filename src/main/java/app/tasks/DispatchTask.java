/*
 * Runs one of several deferred actions, chosen by an integer kind, against an untyped target that
 * each branch casts to the type it expects. Kind 27 builds a libVLC player on a preview activity's
 * surface and starts streaming that activity's media URL. Kind 28 moves from the splash screen to
 * the next activity. Every other kind starts a CommandTask for a poll task's target. The caller
 * must pair kind and target correctly, because a mismatch fails with a ClassCastException inside
 * run.
 */
package app.tasks;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.brisaro.dashcam.Activity_PreviewPlayer;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.Activity_SplashPage;
import com.brisaro.dashcam.R;

import java.net.URL;
import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

import app.ui.CommandTask;
import app.ui.PreviewPlayerEventListener;
import app.ui.PollTask;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; 27 and 28 are the only values with a branch of their own.
     */
    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 27:
                Activity_PreviewPlayer activity = (Activity_PreviewPlayer) this.target;
                String mediaUrl = activity.mediaUrl;
                Log.d("play", "mMediaUrl : " + mediaUrl);
                Log.d("Activity_PreviewPlayer", "createPlayer");
                try {
                    // Global libVLC options: RTSP is carried over TCP, network caching is 150 ms,
                    // and clock jitter and clock synchronisation are both set to zero.
                    ArrayList<String> vlcOptions = new ArrayList<>();
                    vlcOptions.add("--rtsp-tcp");
                    vlcOptions.add("--network-caching=150");
                    vlcOptions.add("--clock-jitter=0");
                    vlcOptions.add("--clock-synchro=0");
                    activity.libVlc = new LibVLC(activity, vlcOptions);
                    activity.surfaceView.setKeepScreenOn(true);
                    MediaPlayer mediaPlayer = new MediaPlayer(activity.libVlc);
                    activity.mediaPlayer = mediaPlayer;
                    mediaPlayer.setEventListener(new PreviewPlayerEventListener(activity));
                    // The video output is bound to the surface and sized to the stored surface
                    // width and height before any media is set, so the player has a view to render
                    // into once play starts.
                    IVLCVout vlcOut = activity.mediaPlayer.getVLCVout();
                    vlcOut.setVideoView(activity.surfaceView);
                    vlcOut.setWindowSize(activity.surfaceWidth, activity.surfaceHeight);
                    vlcOut.attachViews();
                    Uri uri = Uri.parse(mediaUrl);
                    Media media = new Media(activity.libVlc, uri);
                    // Hardware decoding is enabled but not forced, which lets libVLC fall back to
                    // software decoding.
                    media.setHWDecoderEnabled(true, false);
                    // This per-media option overrides the global 150 ms, so this stream plays with
                    // a 200 ms network buffer.
                    media.addOption(":network-caching=200");
                    activity.mediaPlayer.setMedia(media);
                    activity.mediaPlayer.play();
                    return;
                } catch (Exception exception) {
                    // A failure at any step only shows a long toast, and libVlc or mediaPlayer may
                    // already be assigned on the activity by then.
                    Toast.makeText(activity, activity.getString(R.string.ru_select_all), Toast.LENGTH_LONG).show();
                    return;
                }
            case 28:
                Activity_SplashPage splash = (Activity_SplashPage) this.target;
                // When splashShown is false, nothing happens and the splash stays on screen.
                if (splash.splashShown) {
                    splash.startActivity(new Intent(splash, Activity_RD_or_DVR.class));
                    splash.overridePendingTransition(0, 0);
                    splash.finish();
                    return;
                }
                return;
            // Any kind not listed above, including values over 28, treats the target as a
            // PollTask.
            default:
                // The CommandTask is built from kind 4 and the poll task's target, and it is
                // started with an empty URL array.
                new CommandTask(4, ((PollTask) this.target).target).execute(new URL[0]);
                return;
        }
    }
}
