package app.listener;

import com.brisaro.dashcam.R;

import app.ui.ActionRunnable;
import app.ui.CameraSniffer;
import app.ui.UpdateMenuFragment;
import app.ui.PlaybackBoxFragment;
import app.ui.UpdateItem;
import app.ui.WifiUpdateFragment;

/**
 * Kind 18 hears the camera's SD-card status for a PlaybackBoxFragment; CameraSniffer hands it the
 * text of each datagram. Kind 19 stands for the download dialog of UpdateMenuFragment (DVR) and kind
 * 20 for that of WifiUpdateFragment (radar); UpdateDownloadTask fills their rows itself and calls
 * onDownloadFailed when a part cannot be fetched.
 */
public final class ProgressListener {
    public final int kind;
    public Object target;

    public ProgressListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 18, on the sniffer's thread. READY closes the SD-card error and, unless playback mode is
     * already on, enters it and reloads the list through the fragment's handler. NONE shows the
     * SD-card error through the sniffer's handler.
     */
    public final void update(String text) {
        PlaybackBoxFragment box = (PlaybackBoxFragment) target;
        String status = CameraSniffer.getSdcardStatus(text);
        if ("READY".equals(status)) {
            if (box.errorDialogShown) {
                box.alertDialog.dismiss();
                box.errorDialogShown = false;
            }
            if (!box.playbackMode) {
                box.setPlaybackMode(true);
                box.handler.post(new ActionRunnable(box, 1));
            }
        } else if ("NONE".equals(status)) {
            PlaybackBoxFragment.cameraSniffer.handler.post(new ActionRunnable(box, 0));
        }
    }

    /**
     * Kinds 19 and 20: marks the part's row as failed and lets the dialog be closed, as the end of
     * a successful run does. The listener is cleared, so the run is over.
     */
    public final void onDownloadFailed(String key) {
        switch (kind) {
            case 19: {
                UpdateMenuFragment fragment = (UpdateMenuFragment) target;
                fragment.setStatusText(UpdateMenuFragment.typeToIndex(fragment, key), fragment.getString(R.string.ru_download_failed));
                fragment.updating = false;
                if (fragment.dialog != null) {
                    fragment.dialog.setCancelable(true);
                    fragment.dialog.setCanceledOnTouchOutside(true);
                }
                if (fragment.errorButton != null) {
                    fragment.errorButton.setEnabled(true);
                }
                break;
            }
            default: {
                WifiUpdateFragment fragment = (WifiUpdateFragment) target;
                fragment.setStatusText(WifiUpdateFragment.typeIndex(fragment, key), fragment.getString(R.string.ru_download_failed));
                fragment.updateRunning = false;
                if (fragment.updateDialog != null) {
                    fragment.updateDialog.setCancelable(true);
                    fragment.updateDialog.setCanceledOnTouchOutside(true);
                }
                if (fragment.actionButton != null) {
                    fragment.actionButton.setEnabled(true);
                }
                break;
            }
        }
        UpdateItem.progressListener = null;
    }
}
