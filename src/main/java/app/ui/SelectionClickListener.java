/*
 * Handles taps on LocalPlaybackFragment's edit button (mode 0) and select-all box (other modes).
 * It changes the static VideoListAdapter.selectionMode and selectedCount, then restyles the
 * fragment's controls and redraws the whole list. Edit turns mode 0 into 1, and 1 or 2 back into
 * 0; the box sets 2 when checked and 1 when unchecked.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

public final class SelectionClickListener implements View.OnClickListener {
    public final LocalPlaybackFragment fragment;
    public final int mode;

    public SelectionClickListener(LocalPlaybackFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Edit button: switches the selection mode on or off
                LocalPlaybackFragment.selectAllBox.setChecked(false);
                // Both directions of the toggle clear the box and show 0 of the total before the
                // mode changes.
                LocalPlaybackFragment.updateSelectAllText(0, this.fragment.items.size());
                if (VideoListAdapter.selectionMode == 0) {
                    VideoListAdapter.selectionMode = 1;
                    // Entering selection mode drops earlier picks and the count, so each session
                    // starts at 0.
                    this.fragment.adapter.selectAll(false);
                    VideoListAdapter.selectedCount = 0;
                } else {
                    if (VideoListAdapter.selectionMode == 1) {
                        VideoListAdapter.selectionMode = 0;
                    } else {
                        // A mode other than 0, 1 or 2 stays as it is, and updateCheckBox still
                        // shows the box for it because it is nonzero.
                        if (VideoListAdapter.selectionMode == 2) {
                            VideoListAdapter.selectionMode = 0;
                        }
                    }
                }
                // Share and delete are greyed only when leaving selection mode; entering leaves
                // them as they were.
                if (VideoListAdapter.selectionMode == 0) {
                    this.fragment.setButtonState(this.fragment.shareButton, 0);
                    this.fragment.setTextState(this.fragment.shareButtonText, this.fragment.getContext(), 0);
                    this.fragment.setButtonState(this.fragment.deleteButton, 0);
                    this.fragment.setTextState(this.fragment.deleteButtonText, this.fragment.getContext(), 0);
                }
                LocalPlaybackFragment.updateCheckBox(LocalPlaybackFragment.selectAllBox, VideoListAdapter.selectionMode);
                // Redraws every row, so each one sees the new static mode.
                this.fragment.adapter.notifyDataSetChanged();
                return;
            default:
                // Select-all checkbox
                if (((CheckBox) view).isChecked()) {
                    // Only the checkbox listener can reach this branch, because view is cast to
                    // CheckBox. Checking moves to mode 2, and selectedCount holds the item count.
                    VideoListAdapter.selectionMode = 2;
                    this.fragment.adapter.selectAll(true);
                    VideoListAdapter.selectedCount = this.fragment.items.size();
                    this.fragment.updateButtons(this.fragment.items.size());
                } else {
                    // Unchecking keeps selection mode on at 1 rather than leaving it, and
                    // updateButtons(0) greys both buttons.
                    VideoListAdapter.selectionMode = 1;
                    this.fragment.adapter.selectAll(false);
                    VideoListAdapter.selectedCount = 0;
                    this.fragment.updateButtons(0);
                }
                this.fragment.adapter.notifyDataSetChanged();
                return;
        }
    }
}
