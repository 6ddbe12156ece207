/*
 * Runs one of three actions on a click, chosen by action. Action 0 sends CommandTask kind 4 once
 * the owner's countdown has reached 3 on a supported model. Action 1 shows an information dialog
 * built from six tip strings. Any other value opens the system Wi-Fi network picker. All state
 * read or changed lives on the owning VersionFragment.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brisaro.dashcam.R;
import com.brisaro.dashcam.Util;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.net.URL;

public final class MenuActionTask extends ActionItem
{
    /**
     * 0 and 1 select their own branches; every other value falls to the Wi-Fi picker.
     */
    public final int action;
    public final VersionFragment owner;


    public MenuActionTask(final VersionFragment owner, final int action) {
        super();
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick() {
        switch (this.action) {
            default: {
                // The same PICK_WIFI_NETWORK intent is started whether or not ACCESS_WIFI_STATE is
                // granted.
                if (ContextCompat.checkSelfPermission(this.owner.getContext(), "android.permission.ACCESS_WIFI_STATE") != PackageManager.PERMISSION_GRANTED) {
                    this.owner.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                }
                else {
                    this.owner.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                }
                return;
            }
            case 1: {
                final AlertDialog dialog = new AlertDialog.Builder(this.owner.homeActivity).create();
                dialog.setTitle(this.owner.getString(R.string.ru_display_tip));
                // The six tips are joined with blank lines between them, giving one message of six
                // paragraphs.
                final String message = this.owner.getString(R.string.ru_display_tip_1) + "\n\n" + this.owner.getString(R.string.ru_display_tip_2) + "\n\n" + this.owner.getString(R.string.ru_display_tip_3) + "\n\n" + this.owner.getString(R.string.ru_display_tip_4) + "\n\n" + this.owner.getString(R.string.ru_display_tip_5) + "\n\n" + this.owner.getString(R.string.ru_display_tip_6);
                dialog.setMessage(message);
                dialog.setIcon(R.drawable.icon_white_information_button);
                // The positive button is handled by SettingsDialogClickListener kind 8.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u041e\u041a", new SettingsDialogClickListener(8));
                dialog.show();
                return;
            }
            case 0: {
                // Both checks must pass. For example, countdown 2 sends nothing and leaves
                // countdown at 2, while countdown 3 sends the command and resets it to 0.
                if (this.owner.homeActivity.modelType < Util.MODEL_MAX && this.owner.countdown >= 3) {
                    new CommandTask(4, this.owner).execute(new URL[0]);
                    this.owner.countdown = 0;
                }
                return;
            }
        }
    }
}
