package app.ui;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisaro.dashcam.R;

import java.net.URL;

/** RD 菜单点击分发：0=后台任务，1=屏显提示对话框，其他=打开 WiFi 选择界面。 */
public final class RdMenuAction extends DebouncedClickListener {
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
                // execute is given an empty URL array.
                new BackgroundTask(5, this.fragment).execute(new URL[0]);
                this.fragment.countdown = 0;
            }
            return;

        case 1:
            // 屏显提示
            String message;
            TextView titleView;
            h.g_2 mDialog = new h.f_2(this.fragment.homeActivity).a();
            mDialog.setTitle(this.fragment.m(R.string.rd_display_tip));
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append(this.fragment.m(R.string.rd_display_tip_1)).append("\n\n").append(this.fragment.m(R.string.rd_display_tip_2)).append("\n\n").append(this.fragment.m(R.string.rd_display_tip_3)).append("\n\n").append(this.fragment.m(R.string.rd_display_tip_4)).append("\n\n").append(this.fragment.m(R.string.rd_display_tip_5)).append("\n\n").append(this.fragment.m(R.string.rd_display_tip_6));
            message = messageBuilder.toString();
            h.e_2 alertController = mDialog.t;
            alertController.e = message;
            titleView = alertController.u;
            if (titleView != null) {
                titleView.setText(message);
            }
            alertController.r = null;
            alertController.q = R.drawable.icon_white_information_button;
            ImageView imageView = alertController.s;
            if (imageView != null) {
                imageView.setVisibility(0);
                alertController.s.setImageResource(alertController.q);
            }
            alertController.b(-1, "\u041e\u041a", new SettingsDialogClickListener(12));
            mDialog.show();
            return;

        default:
            // 打开系统 WiFi 选择界面
            if (d0.f_2.a(this.fragment.i(), "android.permission.ACCESS_WIFI_STATE") != 0) {
                this.fragment.L(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
            } else {
                this.fragment.L(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
            }
            return;
        }
    }



}
