package tasks;

import app.ui.RdVersionFragment;
import app.ui.VersionFragment;

/**
 * Runnable posted on the UI thread. It carries only its kind, so each kind can reach statics only:
 * 3 is the empty tick of the menu timer, 4 and 5 repaint the phone column of the DVR and the radar
 * version box once the view is attached.
 */
public final class DeferredAction implements Runnable {
    public final int kind;

    public DeferredAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                return;
            case 4:
                VersionFragment.updateVersionTexts();
                return;
            default:
                RdVersionFragment.refreshVersionViews();
                return;
        }
    }
}
