/*
 * Feeds the video list: each row shows a parsed name and an icon and tint set by the static
 * selectionMode. Selection lives in a static, final selectedItems map that exists from class load,
 * shared by every instance. selectAll fills it by position.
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

public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created eagerly, so reads before any view holder exists are possible, unlike
     * PlaybackListAdapter. Missing keys read as false.
     */
    public static final SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * 0 is normal play, 1 follows selectedItems per row, and 2 shows every row selected.
     */
    public static int selectionMode;
    public static int selectedCount;
    public Context context;
    public ItemClickHandler clickHandler;
    public ArrayList videos;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = ((LayoutInflater) Activity_RD_or_DVR.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recycler_video_item, viewGroup, false);
        return new VideoViewHolder(this, inflate);
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        DownloadItem downloadItem = (DownloadItem) videos.get(i);

        // The whole stored path goes to the parser, not just the last segment, and there is no
        // downloaded sticker or bitmap reset.
        VideoNameParser.Parts nameParts = VideoNameParser.parse(downloadItem.path);
        ImageView playButton = videoViewHolder.playButton;
        ImageView background = videoViewHolder.backgroundImage;
        videoViewHolder.titleView.setText(nameParts.title);
        videoViewHolder.subtitleView.setText(nameParts.subtitleLeft + "  -  " + nameParts.subtitleRight);
        int mode = selectionMode;
        if (mode == 0) {
            background.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.invisible)));
            background.setImageTintMode(PorterDuff.Mode.OVERLAY);
            playButton.setImageResource(R.drawable.icon_black_video_play);
            return;
        }
        if (mode == 1) {
            if (!selectedItems.get(i)) {
                background.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.invisible)));
                background.setImageTintMode(PorterDuff.Mode.OVERLAY);
                playButton.setImageResource(R.drawable.icon_black_video_check_wait);
                return;
            } else {
                background.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone6)));
                background.setImageTintMode(PorterDuff.Mode.DARKEN);
                playButton.setImageResource(R.drawable.icon_white_video_selected);
                return;
            }
        }
        // A mode other than 0, 1 or 2 leaves the recycled holder's previous tint and icon.
        if (mode == 2) {
            background.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone6)));
            background.setImageTintMode(PorterDuff.Mode.DARKEN);
            playButton.setImageResource(R.drawable.icon_white_video_selected);
        }
    }

    /**
     * Marks positions 0 to size minus one. Views change only after the adapter is notified.
     */
    public final void selectAll(boolean selected) {
        for (int i = 0; i < videos.size(); i++) {
            selectedItems.put(i, selected);
        }
    }
}
