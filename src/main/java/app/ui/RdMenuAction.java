/*
 * Runs one of three RD menu actions chosen by the action code fixed at construction: starting a
 * gated CommandTask, showing a dialog of six display tips, or opening the system Wi-Fi picker.
 * Case 0 reads and resets countdown on the shared RdVersionFragment, so that count must reach 3
 * somewhere else before the task can start.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.brisaro.dashcam.R;

import java.net.URL;

/** RD 菜单点击分发：0=后台任务，1=屏显提示对话框，其他=打开 WiFi 选择界面。 */
public final class RdMenuAction extends ActionItem {
    public final int action;
    public final RdVersionFragment fragment;

    public RdMenuAction(RdVersionFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick() {
        switch (this.action) {
        case 0:
            // 型号小于 4 且计数达到 3 时启动后台任务并清零计数
            if (this.fragment.homeActivity.modelType < 4 && this.fragment.countdown >= 3) {
                // execute gets an empty URL array, so the task receives no URLs.
                new CommandTask(5, this.fragment).execute(new URL[0]);
                this.fragment.countdown = 0;
            }
            return;

        case 1:
            // 屏显提示
            AlertDialog dialog = new AlertDialog.Builder(this.fragment.homeActivity).create();
            dialog.setTitle(this.fragment.getString(R.string.rd_display_tip));
            StringBuilder messageBuilder = new StringBuilder();
            // The six tip strings are joined in order with a blank line between each pair.
            messageBuilder.append(this.fragment.getString(R.string.rd_display_tip_1)).append("\n\n").append(this.fragment.getString(R.string.rd_display_tip_2)).append("\n\n").append(this.fragment.getString(R.string.rd_display_tip_3)).append("\n\n").append(this.fragment.getString(R.string.rd_display_tip_4)).append("\n\n").append(this.fragment.getString(R.string.rd_display_tip_5)).append("\n\n").append(this.fragment.getString(R.string.rd_display_tip_6));
            dialog.setMessage(messageBuilder.toString());
            dialog.setIcon(R.drawable.icon_white_information_button);
            // The positive button uses SettingsDialogClickListener with code 12.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u041e\u041a", new SettingsDialogClickListener(12));
            dialog.show();
            return;

        default:
            // 打开系统 WiFi 选择界面
            if (ContextCompat.checkSelfPermission(this.fragment.getContext(), "android.permission.ACCESS_WIFI_STATE") != PackageManager.PERMISSION_GRANTED) {
                this.fragment.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
            } else {
                this.fragment.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
            }
            return;
        }
    }



}
