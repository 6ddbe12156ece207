/*
 * Switches the local playback list among three folders when one of three segmented buttons is
 * clicked: code 0 picks the event folder, 1 the normal folder and any other code the emergency
 * folder. Each branch highlights the chosen button, dims the other two, and resets selection mode
 * and the share, delete and select-all controls on the fragment. Then, unless a load is running,
 * it clears the current list and the shared queue and starts a CommandTask with code 1. The
 * branches differ only in the folder, the lit button and an extra padding step for the emergency
 * one.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.brisaro.dashcam.R;
import com.brisaro.dashcam.Util;

public final class PlaybackDirectoryButtonListener extends ActionItem {
    public final int action;
    public final LocalPlaybackFragment playback;
    /**
     * Left, center and right match the event, normal and emergency folders in the highlight logic
     * below.
     */
    public final Button leftButton;
    public final Button centerButton;
    public final Button rightButton;
    public final View leftView;
    public final View centerView;
    public final View rightView;

    public PlaybackDirectoryButtonListener(LocalPlaybackFragment playback, Button leftButton, Button centerButton, Button rightButton, View leftView, View centerView, View rightView, int action) {
        super();

        this.action = action;
        this.playback = playback;
        this.leftButton = leftButton;
        this.centerButton = centerButton;
        this.rightButton = rightButton;
        this.leftView = leftView;
        this.centerView = centerView;
        this.rightView = rightView;
    }

    @Override
    public final void onDebouncedClick() {
        switch (action) {
            case 0:
                // currentFolder is written before anything else, and it stays changed even when
                // the reload below is skipped because a load is running.
                playback.currentFolder = Util.FOLDER_EVENT;
                // The lit button gets the on drawable for its position and the silverstone1 color,
                // while the other two get their off drawables and silverstone3_5.
                leftButton.setBackground(playback.getResources().getDrawable(R.drawable.background_playback_directory_button_on_left));
                leftButton.setTextColor(playback.getResources().getColor(R.color.silverstone1));
                centerButton.setBackground(playback.getResources().getDrawable(R.drawable.background_playback_directory_button_off_center));
                centerButton.setTextColor(playback.getResources().getColor(R.color.silverstone3_5));
                rightButton.setBackground(playback.getResources().getDrawable(R.drawable.background_playback_directory_button_off_right));
                rightButton.setTextColor(playback.getResources().getColor(R.color.silverstone3_5));

                // All three views are raised to the same elevation of 10 on every click, whichever
                // folder was picked.
                leftView.setTranslationZ(10);
                centerView.setTranslationZ(10);
                rightView.setTranslationZ(10);

                // A folder change leaves selection mode: mode 0 is passed to each state helper, so
                // the share and delete buttons and their labels match it.
                playback.adapter.selectionMode = 0;

                playback.setButtonState(playback.shareButton, playback.adapter.selectionMode);
                playback.setTextState(playback.shareButtonText, playback.getContext(), playback.adapter.selectionMode);

                playback.setButtonState(playback.deleteButton, playback.adapter.selectionMode);
                playback.setTextState(playback.deleteButtonText, playback.getContext(), playback.adapter.selectionMode);

                // The static select-all box is unchecked before updateCheckBox applies mode 0 to
                // it.
                LocalPlaybackFragment.selectAllBox.setChecked(false);
                LocalPlaybackFragment.updateCheckBox(LocalPlaybackFragment.selectAllBox, playback.adapter.selectionMode);

                // While isLoading is true, the click only logs, and the old list stays shown
                // although currentFolder and the button colors have already changed.
                if (playback.isLoading) {
                    Log.e("LocalPlayback", "waiting");
                } else {
                    // The list and the shared queue are emptied before the task starts, so the new
                    // CommandTask begins from an empty list and queue.
                    playback.adapter.videos.clear();
                    LocalPlaybackFragment.sharedQueue.clear();
                    new CommandTask(1, playback).execute();
                }

                break;

            case 1:
                // Same steps as the event branch, with the center button lit.
                playback.currentFolder = Util.FOLDER_NORMAL;
                leftButton.setBackground(playback.getResources().getDrawable(R.drawable.background_playback_directory_button_off_left));
                leftButton.setTextColor(playback.getResources().getColor(R.color.silverstone3_5));
                centerButton.setBackground(playback.getResources().getDrawable(R.drawable.background_playback_directory_button_on_center));
                centerButton.setTextColor(playback.getResources().getColor(R.color.silverstone1));
                rightButton.setBackground(playback.getResources().getDrawable(R.drawable.background_playback_directory_button_off_right));
                rightButton.setTextColor(playback.getResources().getColor(R.color.silverstone3_5));

                leftView.setTranslationZ(10);
                centerView.setTranslationZ(10);
                rightView.setTranslationZ(10);

                playback.adapter.selectionMode = 0;

                playback.setButtonState(playback.shareButton, playback.adapter.selectionMode);
                playback.setTextState(playback.shareButtonText, playback.getContext(), playback.adapter.selectionMode);

                playback.setButtonState(playback.deleteButton, playback.adapter.selectionMode);
                playback.setTextState(playback.deleteButtonText, playback.getContext(), playback.adapter.selectionMode);

                LocalPlaybackFragment.selectAllBox.setChecked(false);
                LocalPlaybackFragment.updateCheckBox(LocalPlaybackFragment.selectAllBox, playback.adapter.selectionMode);

                if (playback.isLoading) {
                    Log.e("LocalPlayback", "waiting");
                } else {
                    playback.adapter.videos.clear();
                    LocalPlaybackFragment.sharedQueue.clear();
                    new CommandTask(1, playback).execute();
                }


                break;

            default:
                // Same steps again with the right button lit, plus extra right padding on it.
                playback.currentFolder = Util.FOLDER_EMERGENCY;
                leftButton.setBackground(playback.getResources().getDrawable(R.drawable.background_playback_directory_button_off_left));
                leftButton.setTextColor(playback.getResources().getColor(R.color.silverstone3_5));
                centerButton.setBackground(playback.getResources().getDrawable(R.drawable.background_playback_directory_button_off_center));
                centerButton.setTextColor(playback.getResources().getColor(R.color.silverstone3_5));
                rightButton.setBackground(playback.getResources().getDrawable(R.drawable.background_playback_directory_button_on_right));
                rightButton.setTextColor(playback.getResources().getColor(R.color.silverstone1));

                leftView.setTranslationZ(10);
                centerView.setTranslationZ(10);
                rightView.setTranslationZ(10);

                // setPadding takes pixels, and the other branches leave this padding as it is.
                rightButton.setPadding(0, 0, 4, 0);

                playback.adapter.selectionMode = 0;

                playback.setButtonState(playback.shareButton, playback.adapter.selectionMode);
                playback.setTextState(playback.shareButtonText, playback.getContext(), playback.adapter.selectionMode);

                playback.setButtonState(playback.deleteButton, playback.adapter.selectionMode);
                playback.setTextState(playback.deleteButtonText, playback.getContext(), playback.adapter.selectionMode);

                LocalPlaybackFragment.selectAllBox.setChecked(false);
                LocalPlaybackFragment.updateCheckBox(LocalPlaybackFragment.selectAllBox, playback.adapter.selectionMode);

                if (playback.isLoading) {
                    Log.e("LocalPlayback", "waiting");
                } else {
                    playback.adapter.videos.clear();
                    LocalPlaybackFragment.sharedQueue.clear();
                    new CommandTask(1, playback).execute();
                }

                break;
        }
    }
}
