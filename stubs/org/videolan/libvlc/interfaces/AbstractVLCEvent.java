// Stand-in for LibVLC's org.videolan.libvlc.interfaces.AbstractVLCEvent (libvlc-all 3.x): the base of
// the events a player reports, with the generic listener the event listeners extend. No native code.
package org.videolan.libvlc.interfaces;

public abstract class AbstractVLCEvent {
    public final int type;

    public AbstractVLCEvent(int type) {
        this.type = type;
    }

    public interface Listener<T extends AbstractVLCEvent> {
        void onEvent(T event);
    }
}
