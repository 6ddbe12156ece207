/*
 * Feeds the playback list: each row shows a parsed file name, a downloaded sticker and a play or
 * selection icon. The selection state lives in static fields shared by every adapter instance.
 * selectedItems is created in the first onCreateViewHolder, and selectionMode decides how rows are
 * drawn. getSelectedIndices and selectAll read or fill that selection by position.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;

import app.handler.ItemClickHandler;
import app.model.DownloadItem;
import app.util.VideoNameParser;

import java.util.ArrayList;

public final class PlaybackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until the first onCreateViewHolder, so selectAll and getSelectedIndices need a view
     * holder to have been created first. Keys are row positions.
     */
    public static SparseBooleanArray selectedItems;
    /**
     * 0 is normal playback, 1 means each row shows its own selection, and 2 shows every row as
     * selected.
     */
    public static int selectionMode;
    public static int selectedCount;
    public ArrayList items;
    public ItemClickHandler clickHandler;
    public Context context;
    /**
     * Guards the one-time creation of selectedItems. A new adapter instance creates it again,
     * replacing the shared map.
     */
    public boolean selectionEnabled;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = ((LayoutInflater) Activity_RD_or_DVR.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recycler_playback_video_item, viewGroup, false);
        PlaybackVideoViewHolder holder = new PlaybackVideoViewHolder(this, inflate);
        if (!this.selectionEnabled) {
            this.selectionEnabled = true;
            // The size is only an initial capacity, and missing keys read as false.
            selectedItems = new SparseBooleanArray(this.items.size());
        }

        // Each holder creation dismisses the playback box's loading dialog, which must already
        // exist.
        PlaybackBoxFragment.loadingDialog.dismiss();

        return holder;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PlaybackVideoViewHolder playbackViewHolder = (PlaybackVideoViewHolder) holder;
        DownloadItem item = (DownloadItem) this.items.get(i);

        // The list shows only the file name, not the full path
        String[] split = item.path.split("/");
        VideoNameParser.Parts nameParts = VideoNameParser.parse(split[split.length - 1]);

        ImageView playButton = playbackViewHolder.playButton;
        ImageView background = playbackViewHolder.backgroundImage;
        playbackViewHolder.titleView.setText(nameParts.title);
        playbackViewHolder.subtitleView.setText(nameParts.subtitleLeft + "  -  " + nameParts.subtitleRight);
        // A hidden sticker is INVISIBLE, so it still keeps its space.
        if (item.downloaded) {
            playbackViewHolder.downloadedSticker.setVisibility(View.VISIBLE);
        } else {
            playbackViewHolder.downloadedSticker.setVisibility(View.INVISIBLE);
        }

        // A recycled holder may still show an earlier bitmap, so it is cleared.
        background.setImageBitmap(null);
        int mode = selectionMode;
        // A mode other than 0, 1 or 2 leaves the tint and icon from the holder's previous binding.
        if (mode == 0) {
            background.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.invisible)));
            background.setImageTintMode(PorterDuff.Mode.OVERLAY);
            playButton.setImageResource(R.drawable.icon_black_video_play);
        } else if (mode == 1) {
            // In mode 1, selectedItems must already have been created by onCreateViewHolder().
            if (!selectedItems.get(i)) {
                background.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.invisible)));
                background.setImageTintMode(PorterDuff.Mode.OVERLAY);
                playButton.setImageResource(R.drawable.icon_black_video_check_wait);
            } else {
                background.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone6)));
                background.setImageTintMode(PorterDuff.Mode.DARKEN);
                playButton.setImageResource(R.drawable.icon_white_video_selected);
            }
        } else if (mode == 2) {
            background.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone6)));
            background.setImageTintMode(PorterDuff.Mode.DARKEN);
            playButton.setImageResource(R.drawable.icon_white_video_selected);
        }
    }

    /**
     * Builds a comma-separated list of selected positions with a trailing comma. Example: rows 0
     * and 2 selected give "0,2,". With none selected, the result is empty.
     */
    public final String getSelectedIndices() {
        String indices = "";
        for (int i = 0; i < this.items.size(); i++) {
            if (selectedItems.get(i)) {
                indices = indices + String.valueOf(i) + ",";
            }
        }
        return indices;
    }

    /**
     * Writes true or false for each position from 0 to size minus one. Rows are redrawn only when
     * the adapter is notified.
     */
    public final void selectAll(boolean selected) {
        for (int i = 0; i < this.items.size(); i++) {
            selectedItems.put(i, selected);
        }
    }
}
