package com.google.android.material.datepicker;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brisaro.dashcam.Activity_PlaybackPlayer;
import com.brisaro.dashcam.R;

import java.io.File;

import app.model.DownloadItem;
import app.ui.DownloadFragmentA;
import app.ui.FirmwareUploadTask;
import app.ui.FirmwareUploadTask2;
import app.ui.IndexDismissListener;
import app.ui.LocalPlaybackFragment;
import app.ui.PlaybackBoxFragment;
import app.ui.PlaybackListAdapter;
import app.ui.RdVersionFragment;
import app.ui.SaveIndexClickListener;
import app.ui.SettingsDialogClickListener;
import app.ui.VideoListAdapter;
import app.ui.VideoViewHolder;
import app.ui.VideoViewHolder2;
import app.ui.WifiUpdateFragment;

/**
 * The app's click listener for buttons built in code; p is the object the kind works on. 5 to 8
 * close the download and upload dialogs once their run has ended, 9 opens the radar voice choice,
 * 10 and 11 play or select a row of the phone and the camera video lists.
 */
public final class l_2 implements View.OnClickListener {
    public final int kind;
    public final Object p;

    public l_2(int kind, Object p) {
        this.kind = kind;
        this.p = p;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 5:
                ((DownloadFragmentA) p).dialog.dismiss();
                return;
            case 6:
                ((FirmwareUploadTask2) p).progressDialog.dismiss();
                return;
            case 7:
                ((WifiUpdateFragment) p).updateDialog.dismiss();
                return;
            case 8:
                ((FirmwareUploadTask) p).uploadDialog.dismiss();
                return;
            case 9: {
                RdVersionFragment fragment = (RdVersionFragment) p;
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
                VideoViewHolder holder = (VideoViewHolder) p;
                VideoListAdapter adapter = holder.adapter;
                int pos = holder.getAdapterPosition();
                if (VideoListAdapter.selectionMode == 0) {
                    Intent intent = new Intent(adapter.context, Activity_PlaybackPlayer.class);
                    intent.putExtra("httpFlag", false);
                    intent.putExtra("Path", ((DownloadItem) adapter.videos.get(pos)).path);
                    adapter.context.startActivity(intent);
                    return;
                }
                // The row's state is read from its tint mode: DARKEN means selected.
                // VideoListAdapter.viewMode counts the selected rows.
                if (holder.backgroundImage.getImageTintMode() == PorterDuff.Mode.DARKEN) {
                    holder.backgroundImage.setImageTintList(ColorStateList.valueOf(adapter.context.getResources().getColor(R.color.invisible)));
                    holder.backgroundImage.setImageTintMode(PorterDuff.Mode.OVERLAY);
                    holder.playButton.setImageResource(R.drawable.icon_black_video_check_wait);
                    VideoListAdapter.selectedItems.put(pos, false);
                    VideoListAdapter.viewMode--;
                } else {
                    holder.backgroundImage.setImageTintList(ColorStateList.valueOf(adapter.context.getResources().getColor(R.color.silverstone6)));
                    holder.backgroundImage.setImageTintMode(PorterDuff.Mode.DARKEN);
                    holder.playButton.setImageResource(R.drawable.icon_white_video_selected);
                    VideoListAdapter.selectedItems.put(pos, true);
                    VideoListAdapter.viewMode++;
                }
                adapter.adapterHelper.setMode(VideoListAdapter.viewMode);
                return;
            }
            default: {
                VideoViewHolder2 holder = (VideoViewHolder2) p;
                PlaybackListAdapter adapter = holder.adapter;
                int pos = holder.getAdapterPosition();
                if (PlaybackListAdapter.viewMode == 0) {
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
                // PlaybackListAdapter.extraMode counts the selected rows.
                if (holder.backgroundImage.getImageTintMode() == PorterDuff.Mode.DARKEN) {
                    holder.backgroundImage.setImageTintList(ColorStateList.valueOf(adapter.context.getResources().getColor(R.color.invisible)));
                    holder.backgroundImage.setImageTintMode(PorterDuff.Mode.OVERLAY);
                    holder.playButton.setImageResource(R.drawable.icon_black_video_check_wait);
                    PlaybackListAdapter.selectedItems.put(pos, false);
                    PlaybackListAdapter.extraMode--;
                } else {
                    holder.backgroundImage.setImageTintList(ColorStateList.valueOf(adapter.context.getResources().getColor(R.color.silverstone6)));
                    holder.backgroundImage.setImageTintMode(PorterDuff.Mode.DARKEN);
                    holder.playButton.setImageResource(R.drawable.icon_white_video_selected);
                    PlaybackListAdapter.selectedItems.put(pos, true);
                    PlaybackListAdapter.extraMode++;
                }
                adapter.clickHandler.setMode(PlaybackListAdapter.extraMode);
                return;
            }
        }
    }
}
