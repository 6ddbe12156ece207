/*
 * Runs one of two jobs on the playback activity, chosen by mode. Mode 0 releases any current
 * player, then builds a LibVLC MediaPlayer for player.filePath that draws into player.surfaceView,
 * and starts playback. Every other mode is a once-per-second tick that hides
 * player.mediaController after idle time and reposts itself on player.handler. Both jobs read and
 * write the activity's public fields directly.
 */
package app.ui;

import android.net.Uri;
import android.util.Log;
import android.widget.MediaController;

import com.brisaro.dashcam.Activity_PlaybackPlayer;

import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

public final class PlayerRunnable implements Runnable {
    public final int mode;
    public final Activity_PlaybackPlayer player;

    public PlayerRunnable(Activity_PlaybackPlayer activity, int mode) {
        this.mode = mode;
        this.player = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Cleared first on every run of mode 0, so the field no longer points at this run
                // even when the guard below skips creating a player.
                player.createPlayerTask = null;
                // Nothing is built once the activity has paused or is finishing.
                if (player.isResumed && !player.isFinishing()) {
                    // filePath and isHttp are copied to locals before releasePlayer() runs, and
                    // only these locals are used from here on, including in the failure log.
                    String path = player.filePath;
                    boolean isHttp = player.isHttp;
                    player.releasePlayer();
                    Log.d("Activity_PlaybackPlayer", "createPlayer");
                    try {
                        // isResumed is checked again after the release, and a null or empty path
                        // leaves no player at all and logs nothing further.
                        if (player.isResumed && path != null && path.length() != 0) {
                            ArrayList<String> options = new ArrayList<String>();
                            // For http sources, hardware decoding is turned off and frames are
                            // neither dropped nor skipped, both at LibVLC level here and again per
                            // media below.
                            if (isHttp) {
                                options.add("--avcodec-hw=none");
                                options.add("--android-display-chroma=RV32");
                                options.add("--no-drop-late-frames");
                                options.add("--no-skip-frames");
                            }
                            player.libVlc = new LibVLC(player, options);
                            player.surfaceView.setKeepScreenOn(true);
                            player.mediaPlayer = new MediaPlayer(player.libVlc);
                            player.mediaPlayer.setEventListener(new PlaybackEventListener(player));
                            player.mediaPlayer.setVideoTrackEnabled(true);
                            IVLCVout vout = player.mediaPlayer.getVLCVout();
                            vout.setVideoView(player.surfaceView);
                            vout.setWindowSize(player.surfaceWidth, player.surfaceHeight);
                            vout.attachViews();
                            Media media;
                            if (isHttp) {
                                media = new Media(player.libVlc, Uri.parse(path));
                            } else {
                                media = new Media(player.libVlc, path);
                            }
                            if (isHttp) {
                                media.setHWDecoderEnabled(false, false);
                                media.addOption(":avcodec-hw=none");
                                media.addOption(":android-display-chroma=RV32");
                                // Caching values are in milliseconds: 4000 for network streams and
                                // 300 for local files.
                                media.addOption(":network-caching=4000");
                                media.addOption(":http-reconnect");
                                media.addOption(":drop-late-frames=0");
                                media.addOption(":skip-frames=0");
                                media.addOption(":avcodec-skip-frame=0");
                                media.addOption(":avcodec-skip-idct=0");
                                media.addOption(":avcodec-skiploopfilter=0");
                            } else {
                                media.addOption(":file-caching=300");
                            }
                            player.mediaPlayer.setMedia(media);
                            // The player keeps its own reference after setMedia(), so the local
                            // Media is released before play().
                            media.release();
                            player.mediaPlayer.play();
                        }
                    } catch (Exception e) {
                        // Any exception during setup is logged with the path, and releasePlayer()
                        // is called so whatever was built before the failure is torn down.
                        Log.e("Activity_PlaybackPlayer", "createPlayer failed : " + path, e);
                        player.releasePlayer();
                    }
                }
                return;
            default:
                // Each tick adds 1 to tickCount. The controller hides once tickCount reaches
                // shownAtTick + 4; for example, with shownAtTick = 10 it hides from tickCount = 14
                // onward.
                if (player.shownAtTick + 4 <= player.tickCount) {
                    MediaController controller = player.mediaController;
                    if (controller != null) {
                        controller.hide();
                    }
                }
                // Each run counts up and reschedules this same runnable 1000 ms later, so the loop
                // continues until the runnable is removed from player.handler.
                player.tickCount = player.tickCount + 1;
                player.handler.postDelayed(this, 1000);
                return;
        }
    }
}
