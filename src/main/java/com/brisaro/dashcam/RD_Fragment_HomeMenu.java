/*
 * Builds the RD home menu from the shared home layout, relabels its camera button as the control
 * menu with a control icon, and routes taps, guarded against repeats, to fragments 1, 2 and 3 of
 * RD_Activity_Home. On each resume, the static changeWiFiControlUI reads the host's rd_wifi_flag
 * and either enables the control button with the "on" look or disables it with the "off" look.
 */
package com.brisaro.dashcam;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class RD_Fragment_HomeMenu extends Fragment {
    /**
     * These static fields are shared by all instances and hold the latest attach and view, and the
     * static changeWiFiControlUI depends on them.
     */
    static RD_Activity_Home rdHomeActivity;
    static Button wifiControlButton;
    static TextView wifiControlButtonText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        rdHomeActivity = (RD_Activity_Home) getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.menu_in_home, container, false);

        ((Button) rootView.findViewById(R.id.wifi_update_button)).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The check box UI is set through the host's fragmentVersionBox instance before
                // the switch to fragment 1.
                rdHomeActivity.fragmentVersionBox.changeCheckBoxUI(rdHomeActivity, true);
                rdHomeActivity.onFragmentChange(1);
            }
        });

        // The view lookups use the camera button ids from the shared layout, and the label and
        // icon set next replace that layout's camera text and picture.
        wifiControlButtonText = rootView.findViewById(R.id.wifi_camera_button_text);
        wifiControlButtonText.setText(String.format(getString(R.string.rd_menu)));
        wifiControlButtonText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_black_control), null, null, null);
        wifiControlButton = rootView.findViewById(R.id.wifi_camera_button);
        wifiControlButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                rdHomeActivity.onFragmentChange(2);
            }
        });

        ((ImageButton) rootView.findViewById(R.id.advertisement_button)).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                rdHomeActivity.onFragmentChange(3);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        // By onResume the view exists and the host is attached, so the static fields read by
        // changeWiFiControlUI are set when it runs here.
        changeWiFiControlUI();
        super.onResume();
    }

    /**
     * Static, so it can be called without an instance, but only after onAttach and onCreateView
     * have filled the static fields; before that it throws NullPointerException.
     */
    public static void changeWiFiControlUI() {
        if (rdHomeActivity.rd_wifi_flag == true) {
            // When the flag is on, the button takes clicks and the label text and icon tint both
            // use silverstone6.
            wifiControlButton.setEnabled(true);
            wifiControlButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            wifiControlButtonText.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone6));
            wifiControlButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(rdHomeActivity.getResources()
                    .getColor(R.color.silverstone6)));
        } else {
            // A disabled button delivers no clicks, so the switch to fragment 2 cannot be
            // requested while the flag is off.
            wifiControlButton.setEnabled(false);
            wifiControlButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            wifiControlButtonText.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone3_5));
            wifiControlButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(rdHomeActivity.getResources()
                    .getColor(R.color.silverstone3_5)));
        }
    }
}
