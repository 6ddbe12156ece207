package app.ui;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisaro.dashcam.R;

import java.net.URL;

/**
 * Debounced click handler for a VersionFragment. Any action other than 0 or 1 opens the Wi-Fi
 * picker.
 */
public final class MenuActionTask extends DebouncedClickListener
{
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
                if (d0.f_2.a(this.owner.i(), "android.permission.ACCESS_WIFI_STATE") != 0) {
                    this.owner.L(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                }
                else {
                    this.owner.L(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                }
                return;
            }
            case 1: {
                final h.g_2 create = new h.f_2(this.owner.activity).a();
                create.setTitle(this.owner.m(R.string.ru_display_tip));
                // The six tip strings, separated by blank lines.
                final String message = this.owner.m(R.string.ru_display_tip_1) + "\n\n" + this.owner.m(R.string.ru_display_tip_2) + "\n\n" + this.owner.m(R.string.ru_display_tip_3) + "\n\n" + this.owner.m(R.string.ru_display_tip_4) + "\n\n" + this.owner.m(R.string.ru_display_tip_5) + "\n\n" + this.owner.m(R.string.ru_display_tip_6);
                // Message and icon are set on the dialog's controller directly
                final h.e_2 controller = create.t;
                controller.e = message;
                final TextView messageView = controller.u;
                // The view is updated only if it already exists. Otherwise the text is held only
                // in the field set above.
                if (messageView != null) {
                    messageView.setText(message);
                }
                controller.r = null;
                controller.q = R.drawable.icon_white_information_button;
                final ImageView iconView = controller.s;
                if (iconView != null) {
                    iconView.setVisibility(0);
                    controller.s.setImageResource(controller.q);
                }
                controller.b(-1, "\u041e\u041a", new SettingsDialogClickListener(8));
                create.show();
                return;
            }
            case 0: {
                // Runs only when modelType is below 3 and countdown has reached 3. Resetting
                // countdown to 0 means the threshold must be reached again before the next run.
                if (this.owner.activity.modelType < 3 && this.owner.countdown >= 3) {
                    new BackgroundTask(4, this.owner).execute(new URL[0]);
                    this.owner.countdown = 0;
                }
                return;
            }
        }
    }
}
