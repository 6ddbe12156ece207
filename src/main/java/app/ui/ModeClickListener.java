/*
 * Handles clicks on the playback list controls: mode 0 switches selection mode on and off, and any
 * other mode treats the clicked view as the select-all CheckBox. Both paths write
 * PlaybackListAdapter's static selectionMode and selectedCount and use PlaybackBoxFragment's
 * static selectAllCheckBox. Each path ends with notifyDataSetChanged so the list redraws from the
 * new shared state.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

/** 回放列表点击监听：0=切换选择模式，其他=全选复选框。 */
public final class ModeClickListener implements View.OnClickListener {
    /**
     * Set once at construction, so each listener instance fills only one of the two roles.
     */
    public final int mode;
    public final PlaybackBoxFragment owner;

    public ModeClickListener(PlaybackBoxFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 cycles selectionMode: 0 becomes 1 (selection with nothing selected), and 1 or 2
        // becomes 0. Any other value stays unchanged.
        switch (this.mode) {
        case 0:
            // 切换选择模式
            // The select-all box is cleared and the counter reset to 0 out of the list size before
            // the mode changes.
            PlaybackBoxFragment.selectAllCheckBox.setChecked(false);
            PlaybackBoxFragment.updateSelectAllText(0, this.owner.videoList.size());
            if (PlaybackListAdapter.selectionMode == 0) {
                PlaybackListAdapter.selectionMode = 1;
                // Entering selection clears every item's selection so the counter of 0 matches the
                // items.
                this.owner.videoAdapter.selectAll(false);
                PlaybackListAdapter.selectedCount = 0;
            } else {
                if (PlaybackListAdapter.selectionMode == 1) {
                    PlaybackListAdapter.selectionMode = 0;
                } else {
                    if (PlaybackListAdapter.selectionMode == 2) {
                        PlaybackListAdapter.selectionMode = 0;
                    }
                }
            }
            // The download and delete buttons are reset only when leaving selection, with the mode
            // value (0 here) passed as their state.
            if (PlaybackListAdapter.selectionMode == 0) {
                this.owner.setButtonEnabled(this.owner.downloadButton, PlaybackListAdapter.selectionMode);
                this.owner.setTextStyle(this.owner.downloadButtonText, this.owner.getContext(), PlaybackListAdapter.selectionMode);
                this.owner.setButtonEnabled(this.owner.deleteButton, PlaybackListAdapter.selectionMode);
                this.owner.setTextStyle(this.owner.deleteButtonText, this.owner.getContext(), PlaybackListAdapter.selectionMode);
            }
            // Runs after the mode has changed so the checkbox's visibility follows the new
            // selectionMode.
            PlaybackBoxFragment.setCheckBoxVisible(PlaybackBoxFragment.selectAllCheckBox, PlaybackListAdapter.selectionMode);
            this.owner.videoAdapter.notifyDataSetChanged();
            return;

        default:
            // 全选开关
            boolean checked = ((CheckBox) view).isChecked();
            if (checked) {
                // Mode 2 means everything is selected, and selectedCount then holds the selected
                // count, which equals the list size.
                PlaybackListAdapter.selectionMode = 2;
                this.owner.videoAdapter.selectAll(true);
                PlaybackListAdapter.selectedCount = this.owner.videoList.size();
                // Example: with 7 videos, checking the box sets selectedCount to 7 and passes 7 to
                // updateActionButtons.
                this.owner.updateActionButtons(this.owner.videoList.size());
            } else {
                PlaybackListAdapter.selectionMode = 1;
                this.owner.videoAdapter.selectAll(false);
                PlaybackListAdapter.selectedCount = 0;
                this.owner.updateActionButtons(0);
            }
            this.owner.videoAdapter.notifyDataSetChanged();
            return;
        }
    }


}
