package app.handler;

import app.ui.LocalPlaybackFragment;
import app.ui.PlaybackBoxFragment;

/**
 * Passes the selected-row count of a video list to its page. Kind 11 is the phone library, any
 * other kind the camera recordings page.
 */
public final class ItemClickHandler {
    public final int kind;
    public final Object target;

    public ItemClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void setSelectedCount(int selectedCount) {
        switch (kind) {
            case 11:
                ((LocalPlaybackFragment) target).updateButtons(selectedCount);
                return;
            default:
                ((PlaybackBoxFragment) target).updateActionButtons(selectedCount);
                return;
        }
    }
}
