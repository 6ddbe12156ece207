/*
 * Holds one playback row's views for PlaybackListAdapter, looked up once by id. The play button
 * gets both a click and a long-click listener bound to this holder.
 */
package app.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.datepicker.ViewClickListener;
import com.brisaro.dashcam.R;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaybackVideoViewHolder extends RecyclerView.ViewHolder {
    public final PlaybackListAdapter adapter;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView backgroundImage;
    public final ImageButton playButton;
    public final ImageView downloadedSticker;

    public PlaybackVideoViewHolder(PlaybackListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.titleView = view.findViewById(R.id.video_title);
        this.subtitleView = view.findViewById(R.id.video_subtitle);
        this.backgroundImage = view.findViewById(R.id.video_background_image);
        this.playButton = view.findViewById(R.id.video_play_button);
        this.downloadedSticker = view.findViewById(R.id.already_downloaded_sticker);
        // Kind 11 selects this holder's click handling.
        this.playButton.setOnClickListener(new ViewClickListener(11, this));
        // A long press is routed to VideoLongClickListener with kind 1.
        this.playButton.setOnLongClickListener(new VideoLongClickListener(this, 1));
    }
}
