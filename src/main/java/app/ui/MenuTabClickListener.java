package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.R;

import androidx.appcompat.app.AlertDialog;

/**
 * There is one listener per menu tab, told apart by index: 0 preview, 1 playback, 2 local
 * playback, any other value control. Each listener holds all four buttons and icons so one click
 * can restyle the whole row.
 */
public final class MenuTabClickListener implements View.OnClickListener {
    public final int index;
    public final MenuFragment owner;
    public final Button previewButton;
    public final ImageView previewIcon;
    public final Button playbackButton;
    public final ImageView playbackIcon;
    public final Button localPlaybackButton;
    public final ImageView localPlaybackIcon;
    public final Button controlButton;
    public final ImageView controlIcon;

    public MenuTabClickListener(MenuFragment menuFragment, Button button, ImageView imageView, Button button2, ImageView imageView2, Button button3, ImageView imageView3, Button button4, ImageView imageView4, int i) {
        this.index = i;
        this.owner = menuFragment;
        this.previewButton = button;
        this.previewIcon = imageView;
        this.playbackButton = button2;
        this.playbackIcon = imageView2;
        this.localPlaybackButton = button3;
        this.localPlaybackIcon = imageView3;
        this.controlButton = button4;
        this.controlIcon = imageView4;
    }

    @Override
    public final void onClick(View view) {
        // The tapped tab gets the on style and the other three get the off style before the page
        // changes.
        switch (index) {
            case 0: {
                MenuFragment parent = this.owner;
                // Preview needs a connected camera. Without one, a dialog shows
                // ru_check_combo_wifi, and both the tab styles and the page stay unchanged.
                if (Activity_Home.isCameraConnected) {
                    parent.applyOnStyle(previewButton, previewIcon);
                    parent.applyOffStyle(playbackButton, playbackIcon);
                    parent.applyOffStyle(localPlaybackButton, localPlaybackIcon);
                    parent.applyOffStyle(controlButton, controlIcon);
                    // The pages 5, 6, 7 and 8 pair with tabs 0, 1, 2 and 3.
                    parent.activity.showPage(5);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(parent.activity);
                    alertDialogBuilder.setMessage(parent.getString(R.string.ru_check_combo_wifi));
                    // The SettingsDialogClickListener argument follows the tab: 1 for preview, 2
                    // for playback, 3 for control.
                    alertDialogBuilder.setPositiveButton("\u041e\u041a", new SettingsDialogClickListener(1));
                    alertDialogBuilder.create().show();
                }
                break;
            }

            case 1: {
                MenuFragment parent1 = this.owner;
                if (Activity_Home.isCameraConnected) {
                    parent1.applyOffStyle(previewButton, previewIcon);
                    parent1.applyOnStyle(playbackButton, playbackIcon);
                    parent1.applyOffStyle(localPlaybackButton, localPlaybackIcon);
                    parent1.applyOffStyle(controlButton, controlIcon);
                    parent1.activity.showPage(6);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(parent1.activity);
                    alertDialogBuilder.setMessage(parent1.getString(R.string.ru_check_combo_wifi));
                    alertDialogBuilder.setPositiveButton("\u041e\u041a", new SettingsDialogClickListener(2));
                    alertDialogBuilder.create().show();
                }
                break;
            }

            // Local playback has no connection check, so this tab works without a camera.
            case 2: {
                MenuFragment parent2 = this.owner;
                parent2.applyOffStyle(previewButton, previewIcon);
                parent2.applyOffStyle(playbackButton, playbackIcon);
                parent2.applyOnStyle(localPlaybackButton, localPlaybackIcon);
                parent2.applyOffStyle(controlButton, controlIcon);
                parent2.activity.showPage(7);
                break;
            }

            // Index 3 and any index above it land here.
            default: {
                MenuFragment parent3 = this.owner;
                if (Activity_Home.isCameraConnected) {
                    parent3.applyOffStyle(previewButton, previewIcon);
                    parent3.applyOffStyle(playbackButton, playbackIcon);
                    parent3.applyOffStyle(localPlaybackButton, localPlaybackIcon);
                    parent3.applyOnStyle(controlButton, controlIcon);
                    parent3.activity.showPage(8);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(parent3.activity);
                    alertDialogBuilder.setMessage(parent3.getString(R.string.ru_check_combo_wifi));
                    alertDialogBuilder.setPositiveButton("\u041e\u041a", new SettingsDialogClickListener(3));
                    alertDialogBuilder.create().show();
                }
                break;
            }
        }
    }
}
