package com.google.android.material.datepicker;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.brisaro.dashcam.Activity_PlaybackPlayer;
import com.brisaro.dashcam.R;

import java.io.File;

import app.model.DownloadItem;
import app.ui.UpdateMenuFragment;
import app.ui.RadarFirmwareUploadTask;
import app.ui.CameraFirmwareUploadTask;
import app.ui.IndexDismissListener;
import app.ui.LocalPlaybackFragment;
import app.ui.PlaybackBoxFragment;
import app.ui.PlaybackListAdapter;
import app.ui.RdVersionFragment;
import app.ui.SaveIndexClickListener;
import app.ui.SettingsDialogClickListener;
import app.ui.VideoListAdapter;
import app.ui.VideoViewHolder;
import app.ui.PlaybackVideoViewHolder;
import app.ui.WifiUpdateFragment;

/**
 * The app's click listener for buttons built in code; target is the object the kind works on. 5 to 8
 * close the download and upload dialogs once their run has ended, 9 opens the radar voice choice,
 * 10 and 11 play or select a row of the phone and the camera video lists.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 5:
                ((UpdateMenuFragment) target).dialog.dismiss();
                return;
            case 6:
                ((CameraFirmwareUploadTask) target).progressDialog.dismiss();
                return;
            case 7:
                ((WifiUpdateFragment) target).updateDialog.dismiss();
                return;
            case 8:
                ((RadarFirmwareUploadTask) target).uploadDialog.dismiss();
                return;
            case 9: {
                RdVersionFragment fragment = (RdVersionFragment) target;
                // Only the Sochi Pro models have a voice choice.
                if (fragment.homeActivity.modelType != 0 && fragment.homeActivity.modelType != 1) {
                    return;
                }
                // A tap stores the choice at once; the dismiss listener puts the old one back
                // unless OK was pressed.
                final boolean[] confirmed = {false};
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.homeActivity);
                builder.setTitle(fragment.getString(R.string.select_your_voice));
                builder.setSingleChoiceItems(fragment.voiceOptions, RdVersionFragment.modelIndex, new SettingsDialogClickListener(13));
                builder.setPositiveButton("OK", new SaveIndexClickListener(this, confirmed));
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDismissListener(new IndexDismissListener(confirmed, RdVersionFragment.modelIndex));
                dialog.show();
                return;
            }
            case 10: {
                VideoViewHolder holder = (VideoViewHolder) target;
                VideoListAdapter adapter = holder.adapter;
                int pos = holder.getAdapterPosition();
                if (VideoListAdapter.selectionMode == 0) {
                    Intent intent = new Intent(adapter.context, Activity_PlaybackPlayer.class);
                    intent.putExtra("httpFlag", false);
                    intent.putExtra("Path", ((DownloadItem) adapter.videos.get(pos)).path);
                    adapter.context.startActivity(intent);
                    return;
                }
                VideoListAdapter.selectedCount += toggle(adapter.context, holder.backgroundImage, holder.playButton, VideoListAdapter.selectedItems, pos);
                adapter.clickHandler.setSelectedCount(VideoListAdapter.selectedCount);
                return;
            }
            default: {
                PlaybackVideoViewHolder holder = (PlaybackVideoViewHolder) target;
                PlaybackListAdapter adapter = holder.adapter;
                int pos = holder.getAdapterPosition();
                if (PlaybackListAdapter.selectionMode == 0) {
                    DownloadItem item = (DownloadItem) adapter.items.get(pos);
                    Intent intent = new Intent(adapter.context, Activity_PlaybackPlayer.class);
                    // The local copy plays when the item is marked downloaded and its file is
                    // still in the folder; otherwise the camera streams it over HTTP.
                    String fileName = item.path.substring(item.path.lastIndexOf("/") + 1);
                    if (item.downloaded && new File(LocalPlaybackFragment.folderName(PlaybackBoxFragment.folderMode), fileName).exists()) {
                        intent.putExtra("httpFlag", false);
                        intent.putExtra("Path", item.localPath);
                    } else {
                        intent.putExtra("httpFlag", true);
                        intent.putExtra("Path", "http://" + PlaybackBoxFragment.cameraIp + item.path);
                    }
                    // The resume after the player then skips the reload of the list.
                    PlaybackBoxFragment.returningFromPlayer = true;
                    adapter.context.startActivity(intent);
                    return;
                }
                PlaybackListAdapter.selectedCount += toggle(adapter.context, holder.backgroundImage, holder.playButton, PlaybackListAdapter.selectedItems, pos);
                adapter.clickHandler.setSelectedCount(PlaybackListAdapter.selectedCount);
                return;
            }
        }
    }

    /**
     * Flips a row between selected and not; its state is read from the tint mode, DARKEN meaning
     * selected. Returns the change of the selected count.
     */
    private static int toggle(Context context, ImageView background, ImageView playButton, SparseBooleanArray selectedItems, int pos) {
        boolean selected = background.getImageTintMode() != PorterDuff.Mode.DARKEN;
        background.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(selected ? R.color.silverstone6 : R.color.invisible)));
        background.setImageTintMode(selected ? PorterDuff.Mode.DARKEN : PorterDuff.Mode.OVERLAY);
        playButton.setImageResource(selected ? R.drawable.icon_white_video_selected : R.drawable.icon_black_video_check_wait);
        selectedItems.put(pos, selected);
        return selected ? 1 : -1;
    }
}
