package com.brisaro.dashcam;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

import app.camera.CameraHttpClient;
import app.tasks.DispatchTask;
import app.ui.PreviewExitAction;

/**
 * Live view of the camera's RTSP stream. The player is built by DispatchTask kind 27 on every
 * resume and released when the screen leaves, or by PreviewPlayerEventListener at the end of the
 * stream.
 */
public class Activity_PreviewPlayer extends AppCompatActivity{
    public LibVLC libVlc;
    public MediaPlayer mediaPlayer;
    public String mediaUrl;
    public SurfaceView surfaceView;
    public int surfaceWidth;
    public int surfaceHeight;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview_player);
        surfaceView = (SurfaceView) findViewById(R.id.preview_surface);
        ((Button) findViewById(R.id.preview_bar_back_button)).setOnClickListener(new PreviewExitAction(this, 0));
        ((Button) findViewById(R.id.preview_bar_home_button)).setOnClickListener(new PreviewExitAction(this, 1));
        surfaceWidth = getResources().getDisplayMetrics().widthPixels;
        surfaceHeight = getResources().getDisplayMetrics().heightPixels;
        // H.264 over RTSP from the camera, the Wi-Fi gateway.
        mediaUrl = "rtsp://" + CameraHttpClient.getCameraIp() + "/liveRTSP/v1";
    }

    @Override
    public final void onResume() {
        super.onResume();
        new Handler(Looper.getMainLooper()).post(new DispatchTask(27, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Views are detached before the player and the library are released.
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
    }
}
