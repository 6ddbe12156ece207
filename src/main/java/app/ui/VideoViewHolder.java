/*
 * Holds the views of one local video tile and wires its play button, sending taps to a
 * ViewClickListener with code 10 and long presses to VideoLongClickListener.
 */
package app.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisaro.dashcam.R;

public final class VideoViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    /**
     * Kept so the long-press listener can reach the video list, context and click handler.
     */
    public final VideoListAdapter adapter;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView backgroundImage;
    public final ImageButton playButton;

    public VideoViewHolder(VideoListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Each lookup needs the id in the item layout. A missing play button gives null, and
        // wiring it below then throws.
        titleView = itemView.findViewById(R.id.video_title);
        subtitleView = itemView.findViewById(R.id.video_subtitle);
        backgroundImage = itemView.findViewById(R.id.video_background_image);
        playButton = itemView.findViewById(R.id.video_play_button);
        playButton.setOnClickListener(new com.google.android.material.datepicker.ViewClickListener(10, this));
        // kind must stay 0, because any other value makes the listener cast this holder to
        // PlaybackVideoViewHolder.
        playButton.setOnLongClickListener(new VideoLongClickListener(this, 0));
    }
}
