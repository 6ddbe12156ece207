/*
 * Turns the first long press on a video tile into selection mode with that tile preselected, for
 * either the local video list or the camera playback list. Both branches take the same steps. They
 * check the position and that selection mode is off, set the adapter's static selectionMode to 1,
 * relabel and show the page's select-all box, tint the tile, record it in the static selectedItems
 * and selectedCount, and notify the click handler and the adapter. The static adapter fields mean
 * the selection outlives this listener and is read by the page classes.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import com.brisaro.dashcam.R;

/**
 * Long-press handler shared by two holder types. kind decides the cast: 0 needs a VideoViewHolder,
 * any other value a PlaybackVideoViewHolder, and a mismatch throws ClassCastException.
 */
public final class VideoLongClickListener implements View.OnLongClickListener {
    /**
     * kind is fixed at construction, so one listener instance serves only one holder type.
     */
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public VideoLongClickListener(RecyclerView.ViewHolder holder, int kind) {
        super();
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        VideoViewHolder videoViewHolder;
        PlaybackVideoViewHolder playbackViewHolder;
        ImageView playbackBackgroundImage;
        VideoListAdapter videoListAdapter;
        PlaybackListAdapter playbackListAdapter;
        int pos;
        switch(this.kind) {
            case 0: {
                videoViewHolder = (VideoViewHolder) this.holder;
                ImageView backgroundImage = videoViewHolder.backgroundImage;
                videoListAdapter = videoViewHolder.adapter;
                pos = videoViewHolder.getAdapterPosition();
                // Position -1 means the holder is not bound to an item. The size check rejects
                // stale positions, and mode 0 makes a long press during selection a no-op that
                // still consumes the event.
                if(pos != -1 && pos < videoListAdapter.videos.size() && VideoListAdapter.selectionMode == 0) {
                    VideoListAdapter.selectionMode = 1;

                    videoListAdapter.selectAll(false);

                    // Check Box
                    LocalPlaybackFragment.selectAllBox.setChecked(false);
                    // Shows one selected out of the list size, for example ": 1 / 8" for eight
                    // videos.
                    LocalPlaybackFragment.updateSelectAllText(1, videoListAdapter.videos.size());
                    LocalPlaybackFragment.updateCheckBox(LocalPlaybackFragment.selectAllBox, VideoListAdapter.selectionMode);

                    // single item color
                    backgroundImage.setImageTintList(ColorStateList.valueOf(videoListAdapter.context.getResources().getColor(R.color.silverstone6)));
                    // DARKEN combines the silverstone6 tint with the thumbnail, so the chosen tile
                    // stands out.
                    backgroundImage.setImageTintMode(PorterDuff.Mode.DARKEN);
                    videoViewHolder.playButton.setImageResource(R.drawable.icon_white_video_selected);
                    // Keyed by adapter position, which is why the position was range-checked
                    // above.
                    VideoListAdapter.selectedItems.put(pos, true);

                    VideoListAdapter.selectedCount = 1;
                    videoListAdapter.clickHandler.setSelectedCount(1);
                    // Rebinds the tiles so they are drawn under the new selection mode.
                    videoListAdapter.notifyDataSetChanged();
                }

                // Returning true consumes the long press, so the view does not also report a click
                // for it.
                return true;
            }
            default: {
                playbackViewHolder = (PlaybackVideoViewHolder) this.holder;
                playbackBackgroundImage = playbackViewHolder.backgroundImage;
                playbackListAdapter = playbackViewHolder.adapter;
                pos = playbackViewHolder.getAdapterPosition();
                // In this branch selectionMode is both the entry check and the flag set to 1; selectedCount
                // is set separately below.
                if(pos != -1 && pos < playbackListAdapter.items.size() && PlaybackListAdapter.selectionMode == 0) {
                    PlaybackListAdapter.selectionMode = 1;

                    playbackListAdapter.selectAll(false);

                    // Check Box
                    PlaybackBoxFragment.selectAllCheckBox.setChecked(false);
                    PlaybackBoxFragment.updateSelectAllText(1, playbackListAdapter.items.size());
                    // A selectionMode of 1 enables the select-all box and makes it visible.
                    PlaybackBoxFragment.setCheckBoxVisible(PlaybackBoxFragment.selectAllCheckBox, PlaybackListAdapter.selectionMode);

                    // single item color
                    playbackBackgroundImage.setImageTintList(ColorStateList.valueOf(playbackListAdapter.context.getResources().getColor(R.color.silverstone6)));
                    playbackBackgroundImage.setImageTintMode(PorterDuff.Mode.DARKEN);
                    playbackViewHolder.playButton.setImageResource(R.drawable.icon_white_video_selected);
                    PlaybackListAdapter.selectedItems.put(pos, true);

                    PlaybackListAdapter.selectedCount = 1;
                    playbackListAdapter.clickHandler.setSelectedCount(1);
                    playbackListAdapter.notifyDataSetChanged();
                }

                return true;
            }
        }
    }
}
