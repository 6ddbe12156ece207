/*
 * Switches the menu tab on click. The chosen tab gets the on style, the other three the off style,
 * and the activity shows the matching page. Preview, playback and control need a camera
 * connection. Without one, they show an alert and leave the styles unchanged. Local playback
 * always switches.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.R;
import com.brisaro.dashcam.Util;

import androidx.appcompat.app.AlertDialog;

public final class MenuTabClickListener implements View.OnClickListener {
    /**
     * 0 is preview, 1 playback, 2 local playback, and any other value control.
     */
    public final int index;
    public final MenuFragment owner;
    /**
     * The eight views are the same instances in every listener built by MenuFragment.onCreateView.
     */
    public final Button previewButton;
    public final ImageView previewIcon;
    public final Button playbackButton;
    public final ImageView playbackIcon;
    public final Button localPlaybackButton;
    public final ImageView localPlaybackIcon;
    public final Button controlButton;
    public final ImageView controlIcon;

    public MenuTabClickListener(MenuFragment owner, Button previewButton, ImageView previewIcon, Button playbackButton, ImageView playbackIcon, Button localPlaybackButton, ImageView localPlaybackIcon, Button controlButton, ImageView controlIcon, int index) {
        this.index = index;
        this.owner = owner;
        this.previewButton = previewButton;
        this.previewIcon = previewIcon;
        this.playbackButton = playbackButton;
        this.playbackIcon = playbackIcon;
        this.localPlaybackButton = localPlaybackButton;
        this.localPlaybackIcon = localPlaybackIcon;
        this.controlButton = controlButton;
        this.controlIcon = controlIcon;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                MenuFragment menu = this.owner;
                if (Activity_Home.isCameraConnected) {
                    menu.applyOnStyle(previewButton, previewIcon);
                    menu.applyOffStyle(playbackButton, playbackIcon);
                    menu.applyOffStyle(localPlaybackButton, localPlaybackIcon);
                    menu.applyOffStyle(controlButton, controlIcon);
                    menu.activity.showPage(Util.scenario_index_preview_box);
                } else {
                    // Without a connection, an alert asks the user to check the Wi-Fi link.
                    // SettingsDialogClickListener gets the tab index, here 1.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(menu.activity);
                    alertDialogBuilder.setMessage(menu.getString(R.string.ru_check_combo_wifi));
                    alertDialogBuilder.setPositiveButton("\u041e\u041a", new SettingsDialogClickListener(1));
                    alertDialogBuilder.create().show();
                }
                break;
            }

            case 1: {
                MenuFragment menu = this.owner;
                if (Activity_Home.isCameraConnected) {
                    menu.applyOffStyle(previewButton, previewIcon);
                    menu.applyOnStyle(playbackButton, playbackIcon);
                    menu.applyOffStyle(localPlaybackButton, localPlaybackIcon);
                    menu.applyOffStyle(controlButton, controlIcon);
                    menu.activity.showPage(Util.scenario_index_playback_box);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(menu.activity);
                    alertDialogBuilder.setMessage(menu.getString(R.string.ru_check_combo_wifi));
                    alertDialogBuilder.setPositiveButton("\u041e\u041a", new SettingsDialogClickListener(2));
                    alertDialogBuilder.create().show();
                }
                break;
            }

            // Local playback has no connection check, so it works offline.
            case 2: {
                MenuFragment menu = this.owner;
                menu.applyOffStyle(previewButton, previewIcon);
                menu.applyOffStyle(playbackButton, playbackIcon);
                menu.applyOnStyle(localPlaybackButton, localPlaybackIcon);
                menu.applyOffStyle(controlButton, controlIcon);
                menu.activity.showPage(Util.scenario_index_local_playback_box);
                break;
            }

            // Every index other than 0, 1 or 2 lands here and opens the control page.
            default: {
                MenuFragment menu = this.owner;
                if (Activity_Home.isCameraConnected) {
                    menu.applyOffStyle(previewButton, previewIcon);
                    menu.applyOffStyle(playbackButton, playbackIcon);
                    menu.applyOffStyle(localPlaybackButton, localPlaybackIcon);
                    menu.applyOnStyle(controlButton, controlIcon);
                    menu.activity.showPage(Util.scenario_index_control_box);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(menu.activity);
                    alertDialogBuilder.setMessage(menu.getString(R.string.ru_check_combo_wifi));
                    // SettingsDialogClickListener gets 3 here, the control tab's index.
                    alertDialogBuilder.setPositiveButton("\u041e\u041a", new SettingsDialogClickListener(3));
                    alertDialogBuilder.create().show();
                }
                break;
            }
        }
    }
}
