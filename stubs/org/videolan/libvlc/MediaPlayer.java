// Stand-in for LibVLC's org.videolan.libvlc.MediaPlayer (libvlc-all 3.x), which needs native code the
// JVM host lacks. It decodes nothing: it keeps the media, the video output, the play/pause state and the
// time, and reports Playing, Paused, Stopped and EndReached to its listener on the calling thread.
// The host gives the media a length with setLength(ms) and moves it on with advance(ms), or ends it at
// once with reachEnd(); reaching the length ends it as the real player does.
package org.videolan.libvlc;

import android.view.SurfaceView;

import org.videolan.libvlc.interfaces.AbstractVLCEvent;
import org.videolan.libvlc.interfaces.IVLCVout;

public class MediaPlayer {
    public static class Event extends AbstractVLCEvent {
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;

        protected Event(int type) {
            super(type);
        }
    }

    public interface EventListener extends AbstractVLCEvent.Listener<MediaPlayer.Event> {
        @Override
        void onEvent(MediaPlayer.Event event);
    }

    private static final class VideoOutput implements IVLCVout {
        SurfaceView view;
        int width;
        int height;
        boolean attached;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            view = videoSurfaceView;
        }

        @Override
        public void setWindowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void attachViews() {
            attached = view != null;
        }

        @Override
        public void detachViews() {
            attached = false;
        }

        @Override
        public boolean areViewsAttached() {
            return attached;
        }
    }

    public final LibVLC libVLC;
    public boolean videoTrackEnabled = true;
    private final VideoOutput vout = new VideoOutput();
    private EventListener listener;
    private Media media;
    private boolean playing;
    private boolean released;
    private long time;
    private long length;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setVideoTrackEnabled(boolean enabled) {
        videoTrackEnabled = enabled;
    }

    public void setMedia(Media media) {
        if (media != null)
            media.retain();
        if (this.media != null)
            this.media.release();
        this.media = media;
        playing = false;
        time = 0;
    }

    public Media getMedia() {
        return media;
    }

    public void play() {
        if (media == null || released)
            return;
        if (length > 0 && time >= length)
            time = 0;
        playing = true;
        send(Event.Playing);
    }

    public void pause() {
        if (!playing)
            return;
        playing = false;
        send(Event.Paused);
    }

    public void stop() {
        playing = false;
        time = 0;
        send(Event.Stopped);
    }

    public void release() {
        playing = false;
        released = true;
        listener = null;
        setMedia(null);
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = Math.max(0, time);
        if (length > 0 && this.time >= length)
            reachEnd();
    }

    public long getLength() {
        return length;
    }

    public float getPosition() {
        return length > 0 ? time / (float) length : 0f;
    }

    public void setPosition(float position) {
        if (length > 0)
            setTime((long) (position * length));
    }

    /** Host side (no such member in LibVLC): the length of the current media in ms. */
    public void setLength(long length) {
        this.length = length;
    }

    /** Host side: plays on for ms while playing; reaching the length ends the media. */
    public void advance(long ms) {
        if (playing)
            setTime(time + ms);
    }

    /** Host side: the media ends now, as when the stream or file runs out. */
    public void reachEnd() {
        playing = false;
        time = length;
        send(Event.EndReached);
    }

    private void send(int type) {
        if (listener != null)
            listener.onEvent(new Event(type));
    }
}
