/*
 * Shows local video files as a list of rows with a title, a thumbnail and a button, and handles
 * taps on that button. Behaviour depends on the static modeState: in mode 0 a tap opens
 * Activity_PlaybackPlayer for that file, and in modes 1 and 2 a tap toggles selection. A long
 * press in mode 0 switches to mode 1, selects the pressed row and updates the checkbox and counter
 * in Fragment_LocalPlaybackBox. modeState, sSelectedItems and videoSelectedCount are static, so
 * every instance of this adapter shares one selection state. Each change to the count is passed to
 * Interface_OnItemClick.onVideoClick.
 */
package com.brisaro.dashcam;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brisaro.dashcam.Model.FileNode;

import java.io.File;
import java.util.ArrayList;

public class Recycler_LocalPlaybackViewAdapter extends RecyclerView.Adapter<Recycler_LocalPlaybackViewAdapter.ViewHolder>
{
    private Context context;
    ArrayList<FileNode> items = new ArrayList<FileNode>();

    private Interface_OnItemClick mCallback;

    private int itemCountTotal;

    /**
     * Shared across all instances; the code's own comments map 0 to view, 1 to select and 2 to
     * select all. The constructor and setVideoSelectMode both overwrite it.
     */
    static int modeState;

    /**
     * Maps adapter position to selected. A position never put reads as false, so rows nobody has
     * touched count as unselected.
     */
    static SparseBooleanArray sSelectedItems = new SparseBooleanArray();

    /**
     * A running count that taps raise or lower by one and a long press resets to 1. It is not
     * recomputed from sSelectedItems.
     */
    private static int videoSelectedCount;

    public Recycler_LocalPlaybackViewAdapter(Context context, ArrayList<FileNode> items, int modeState, Interface_OnItemClick listener)
    {
        this.context = context;
        this.items = items;
        // Writes the static field, so the most recently built adapter sets the mode for every
        // instance.
        Recycler_LocalPlaybackViewAdapter.modeState = modeState;
        this.mCallback = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Gets the inflater from the application context instead of from viewGroup.getContext().
        LayoutInflater inflater = (LayoutInflater)Activity_RD_or_DVR.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.recycler_video_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Each branch below sets the tint list, tint mode and button icon together, so a recycled
        // holder does not keep the look of the row it showed before. A mode other than 0, 1 or 2
        // leaves those values unchanged.
        FileNode item = items.get(position);
        viewHolder.videoTitle.setText(item.mName);
        viewHolder.videoThumbnail.setImageBitmap(item.mTmb);

        //view
        if(modeState == 0)
        {
            viewHolder.videoThumbnail.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.invisible)));
            viewHolder.videoThumbnail.setImageTintMode(PorterDuff.Mode.OVERLAY);
            viewHolder.videoPlayButton.setImageResource(R.drawable.icon_black_video_play);
        }
        //select
        else if(modeState == 1)
        {

            // Uses the bound position as the key, matching the key the click listener writes
            // through getAdapterPosition().
            if(sSelectedItems.get(position) == false)
            {
                viewHolder.videoThumbnail.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.invisible)));
                viewHolder.videoThumbnail.setImageTintMode(PorterDuff.Mode.OVERLAY);
                viewHolder.videoPlayButton.setImageResource(R.drawable.icon_black_video_check_wait);
            }
            else
            {
                viewHolder.videoThumbnail.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone6)));
                viewHolder.videoThumbnail.setImageTintMode(PorterDuff.Mode.DARKEN);
                viewHolder.videoPlayButton.setImageResource(R.drawable.icon_white_video_selected);
            }
        }
        //select_all
        else if(modeState == 2)
        {
            // In mode 2 every row is drawn as selected whatever sSelectedItems holds.
            viewHolder.videoThumbnail.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone6)));
            viewHolder.videoThumbnail.setImageTintMode(PorterDuff.Mode.DARKEN);
            viewHolder.videoPlayButton.setImageResource(R.drawable.icon_white_video_selected);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemCountTotal(int count) { itemCountTotal = count; }

    public void addItem(FileNode node)
    {
        items.add(node);
    }

    public void clearAllItem()
    {
        items.clear();
    }

    public int getVideoSelectMode()
    {
        return modeState;
    }

    public static void setVideoSelectMode(int mode)
    {
        modeState = mode;
    }

    public int getSelectedItemsCount()
    {
        int selectedCount = 0;

        // Only keys below items.size() are counted, so stale entries from a longer earlier list
        // are ignored. For example, with 3 items and {0:true, 2:true, 5:true} the result is 2.
        for(int i = 0; i < items.size(); i++)
        {
            if(sSelectedItems.get(i))
                selectedCount++;
        }

        return selectedCount;
    }

    public String getSelectedItemsTrueIndexString()
    {
        // Builds a comma-terminated list such as "0,2," for positions 0 and 2. Returns the empty
        // string when nothing is selected.
        String indexString = "";

        for(int i = 0; i < items.size(); i++)
        {
            if(sSelectedItems.get(i))
                indexString += String.valueOf(i)+",";
        }
        return indexString;
    }

    public int getSelectedItemOneTrueIndex()
    {
        // SparseBooleanArray.indexOfValue returns the slot index of the first true value in key
        // order, or -1 if none. That equals the position when keys 0..n-1 are all stored, as
        // setAllSelectedItems does.
        return sSelectedItems.indexOfValue(true);
    }

    public void setAllSelectedItems(boolean selected)
    {
        for(int i = 0; i < items.size(); i++) {
            // Stores an explicit entry for every position, so after this call the map holds keys 0
            // through size-1.
            sSelectedItems.put(i, selected);
        }
    }

    public static void setVideoSelectedCount(int count)
    {
        videoSelectedCount = count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView videoTitle;
        ImageButton videoPlayButton;
        ImageView videoThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);

            videoTitle = (TextView)itemView.findViewById(R.id.video_title);
            videoThumbnail = (ImageView)itemView.findViewById(R.id.video_background_image);
            videoPlayButton = (ImageButton)itemView.findViewById(R.id.video_play_button);
                videoPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    int adapterPosition = getAdapterPosition();

                    if(modeState == 0)
                    {
                        Intent intent = new Intent(context, Activity_PlaybackPlayer.class);
                        intent.putExtra("httpFlag", false);
                        intent.putExtra("Path", items.get(adapterPosition).mPath);
                        context.startActivity(intent);
                    }
                    else
                    {
                        // Reads the current selection from the thumbnail's tint mode rather than
                        // from sSelectedItems. DARKEN is the selected look that onBindViewHolder
                        // and this listener apply.
                        if (videoThumbnail.getImageTintMode() == PorterDuff.Mode.DARKEN) {
                            videoThumbnail.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.invisible)));
                            videoThumbnail.setImageTintMode(PorterDuff.Mode.OVERLAY);
                            videoPlayButton.setImageResource(R.drawable.icon_black_video_check_wait);
                            sSelectedItems.put(adapterPosition, false);
                            videoSelectedCount--;
                        }
                        else
                        {
                            videoThumbnail.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone6)));
                            videoThumbnail.setImageTintMode(PorterDuff.Mode.DARKEN);
                            videoPlayButton.setImageResource(R.drawable.icon_white_video_selected);
                            sSelectedItems.put(adapterPosition, true);
                            videoSelectedCount++;
                        }
                        // Reports the count after the toggle. For example, two selected rows plus
                        // one more tap on an unselected row sends 3.
                        mCallback.onVideoClick(videoSelectedCount);
                    }
                }
            });
                videoPlayButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                            // Acts only in view mode. The listener returns true in every mode, so
                            // it consumes the long press even when it does nothing.
                            if(modeState == 0) {
                                modeState = 1;

                                // Clears every position before marking the pressed one, so
                                // selections left from an earlier session do not carry over. The
                                // fragment is told that 1 of items.size() rows is selected.
                                setAllSelectedItems(false);
                                Fragment_LocalPlaybackBox.selectAllCheckBox.setChecked(false);
                                Fragment_LocalPlaybackBox.setVideoCountText(1, items.size());
                                Fragment_LocalPlaybackBox.changeCheckBoxUIEditMode(Fragment_LocalPlaybackBox.selectAllCheckBox, modeState);

                                videoThumbnail.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone6)));
                                videoThumbnail.setImageTintMode(PorterDuff.Mode.DARKEN);
                                videoPlayButton.setImageResource(R.drawable.icon_white_video_selected);
                                sSelectedItems.put(getAdapterPosition(), true);

                                videoSelectedCount = 1;
                                mCallback.onVideoClick(videoSelectedCount);

                                // Rebinds every row, so the other rows switch from the play icon
                                // to the check-wait icon now that modeState is 1.
                                notifyDataSetChanged();
                            }
                    return true;
                }
            });
        }

        public void playback(FileNode node)
        {
            // Launches an external viewer only if the file is still on disk; otherwise it only
            // logs.
            File video = new File(node.mPath);

            if(video.exists() == true)
            {
                Log.d("Recycler_ViewAdapter", "playback : " + node.mPath);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Wraps the file in a content URI through the FileProvider with this authority.
                // FLAG_GRANT_READ_URI_PERMISSION below lets the receiving app read that URI.
                Uri videoURI = FileProvider.getUriForFile(context, "org.videolan.libvlc.provider", video);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI);
                intent.setDataAndType(videoURI, "video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
            else {
                Log.d("Recycler_ViewAdapter", "playback : file error");
            }
        }
    }
}
