// Stand-in for LibVLC's org.videolan.libvlc.Media (libvlc-all 3.x): keeps the location, the options
// added to it and the hardware-decoder choice, with the real reference count (setMedia retains it).
package org.videolan.libvlc;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Media {
    public final LibVLC libVLC;
    public final List<String> options = new ArrayList<String>();
    public boolean hwDecoderEnabled = true;
    public boolean hwDecoderForced;
    private final Uri uri;
    private int refCount = 1;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public Media(LibVLC libVLC, String path) {
        this(libVLC, Uri.fromFile(new File(path)));
    }

    public Uri getUri() {
        return uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        hwDecoderEnabled = enabled;
        hwDecoderForced = force;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public synchronized boolean retain() {
        if (refCount == 0)
            return false;
        refCount++;
        return true;
    }

    public synchronized void release() {
        if (refCount > 0)
            refCount--;
    }

    public synchronized boolean isReleased() {
        return refCount == 0;
    }
}
