package com.brisaro.dashcam;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

import app.ui.PlaybackControls;
import app.ui.PlaybackMediaController;
import app.ui.PlaybackNavigator;
import app.ui.PlayerRunnable;

/**
 * Plays one recording: a local file, or a camera file over HTTP when the extra "httpFlag" is true.
 * The extra "Path" is the file path or the URL. PlayerRunnable kind 0 builds the player on every
 * resume, kind 1 ticks once a second to hide the controller; the player is released on pause.
 */
public class Activity_PlaybackPlayer extends AppCompatActivity {
    public String filePath;
    public boolean isHttp;
    public boolean isResumed;
    public Runnable createPlayerTask;
    public LibVLC libVlc;
    public MediaPlayer mediaPlayer;
    public SurfaceView surfaceView;
    public int surfaceWidth;
    public int surfaceHeight;
    public MediaController mediaController;
    public final Handler handler = new Handler(Looper.getMainLooper());
    // The tick counter and the tick at which the controller was last shown.
    public int tickCount;
    public int shownAtTick;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_playback_player);
        filePath = getIntent().getStringExtra("Path");
        isHttp = getIntent().getBooleanExtra("httpFlag", false);
        surfaceView = (SurfaceView) findViewById(R.id.playback_surface);
        surfaceWidth = getResources().getDisplayMetrics().widthPixels;
        surfaceHeight = getResources().getDisplayMetrics().heightPixels;
        ((TextView) findViewById(R.id.playback_bar_title)).setText(filePath.substring(filePath.lastIndexOf('/') + 1));
        ((Button) findViewById(R.id.playback_bar_back_button)).setOnClickListener(new PlaybackNavigator(this, 0));
        ((Button) findViewById(R.id.playback_bar_home_button)).setOnClickListener(new PlaybackNavigator(this, 1));
        mediaController = new PlaybackMediaController(this, this);
        mediaController.setMediaPlayer(new PlaybackControls(this));
        mediaController.setAnchorView(findViewById(R.id.playback_surface_frame));
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
        createPlayerTask = new PlayerRunnable(this, 0);
        handler.post(createPlayerTask);
        handler.post(new PlayerRunnable(this, 1));
    }

    @Override
    public final void onPause() {
        super.onPause();
        isResumed = false;
        // Drops the pending player creation and the controller tick.
        handler.removeCallbacksAndMessages(null);
        createPlayerTask = null;
        releasePlayer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mediaController.show();
        }
        return super.onTouchEvent(event);
    }

    public final void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.getVLCVout().detachViews();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (libVlc != null) {
            libVlc.release();
            libVlc = null;
        }
        surfaceView.setKeepScreenOn(false);
    }
}
