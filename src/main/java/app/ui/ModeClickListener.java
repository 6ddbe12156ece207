package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/** 回放列表点击监听：0=切换选择模式，其他=全选复选框。 */
public final class ModeClickListener implements View.OnClickListener {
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
            Context context;
            // The select-all box is cleared and the counter reset to 0 out of the list size before
            // the mode changes.
            PlaybackBoxFragment.selectAllCheckBox.setChecked(false);
            PlaybackBoxFragment.updateSelectAllText(0, this.owner.videoList.size());
            // selectionMode is static. These getClass calls only throw NullPointerException if the
            // adapter is null.
            this.owner.videoAdapter.getClass();
            if (PlaybackListAdapter.selectionMode == 0) {
                PlaybackListAdapter playbackListAdapter = this.owner.videoAdapter;
                PlaybackListAdapter.selectionMode = 1;
                playbackListAdapter.selectAll(false);
                PlaybackListAdapter.selectedCount = 0;
            } else {
                this.owner.videoAdapter.getClass();
                if (PlaybackListAdapter.selectionMode == 1) {
                    PlaybackListAdapter.selectionMode = 0;
                } else {
                    this.owner.videoAdapter.getClass();
                    if (PlaybackListAdapter.selectionMode == 2) {
                        PlaybackListAdapter.selectionMode = 0;
                    }
                }
            }
            this.owner.videoAdapter.getClass();
            // The download and delete buttons are restyled only when the mode returns to 0.
            // Entering mode 1 leaves them as they were.
            if (PlaybackListAdapter.selectionMode == 0) {
                PlaybackBoxFragment playbackBoxFragment = this.owner;
                Button button = playbackBoxFragment.downloadButton;
                playbackBoxFragment.videoAdapter.getClass();
                playbackBoxFragment.setButtonEnabled(button, PlaybackListAdapter.selectionMode);
                TextView textView = this.owner.downloadButtonText;
                context = this.owner.getContext();
                PlaybackBoxFragment playbackBoxFragment2 = this.owner;
                playbackBoxFragment2.videoAdapter.getClass();
                playbackBoxFragment2.setTextStyle(textView, context, PlaybackListAdapter.selectionMode);
                PlaybackBoxFragment playbackBoxFragment3 = this.owner;
                Button button2 = playbackBoxFragment3.deleteButton;
                playbackBoxFragment3.videoAdapter.getClass();
                playbackBoxFragment3.setButtonEnabled(button2, PlaybackListAdapter.selectionMode);
                TextView textView2 = this.owner.deleteButtonText;
                context = this.owner.getContext();
                PlaybackBoxFragment playbackBoxFragment4 = this.owner;
                playbackBoxFragment4.videoAdapter.getClass();
                playbackBoxFragment4.setTextStyle(textView2, context, PlaybackListAdapter.selectionMode);
            }
            CheckBox checkBox = PlaybackBoxFragment.selectAllCheckBox;
            this.owner.videoAdapter.getClass();
            // The select-all box's visibility follows the new mode.
            PlaybackBoxFragment.setCheckBoxVisible(checkBox, PlaybackListAdapter.selectionMode);
            this.owner.videoAdapter.notifyDataSetChanged();
            return;

        default:
            // 全选开关
            boolean checked = ((CheckBox) view).isChecked();
            if (checked) {
                PlaybackListAdapter playbackListAdapter2 = this.owner.videoAdapter;
                // Mode 2 means everything is selected, and selectedCount then holds the selected
                // count, which equals the list size.
                PlaybackListAdapter.selectionMode = 2;
                playbackListAdapter2.selectAll(true);
                PlaybackListAdapter.selectedCount = this.owner.videoList.size();
                this.owner.updateActionButtons(this.owner.videoList.size());
            } else {
                PlaybackListAdapter playbackListAdapter3 = this.owner.videoAdapter;
                // Unchecking drops back to mode 1 with none selected and stays in selection mode;
                // it does not return to 0.
                PlaybackListAdapter.selectionMode = 1;
                playbackListAdapter3.selectAll(false);
                PlaybackListAdapter.selectedCount = 0;
                this.owner.updateActionButtons(0);
            }
            this.owner.videoAdapter.notifyDataSetChanged();
            return;
        }
    }


}
