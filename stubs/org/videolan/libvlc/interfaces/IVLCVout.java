// Stand-in for LibVLC's org.videolan.libvlc.interfaces.IVLCVout (libvlc-all 3.x): the video output a
// player draws into. Only the members the app calls; the stand-in records them and draws nothing.
package org.videolan.libvlc.interfaces;

import android.view.SurfaceView;

public interface IVLCVout {
    void setVideoView(SurfaceView videoSurfaceView);

    void setWindowSize(int width, int height);

    void attachViews();

    void detachViews();

    boolean areViewsAttached();
}
