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
     * static changeWiFiCameraUI depends on them.
     */
    static RD_Activity_Home rdHomeActivity;
    static Button wifi_control_button;
    static TextView wifi_control_button_text;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        rdHomeActivity = (RD_Activity_Home) getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // This shares the menu_in_home layout, so the camera button's text and icon are replaced
        // below to stand for the control entry.
        View rootView = inflater.inflate(R.layout.menu_in_home, container, false);

        ((Button) rootView.findViewById(R.id.wifi_update_button)).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The version box checkbox UI is updated before switching to fragment 1.
                rdHomeActivity.fragmentVersionBox.changeCheckBoxUI(rdHomeActivity, true);
                rdHomeActivity.onFragmentChange(1);
            }
        });

        wifi_control_button_text = rootView.findViewById(R.id.wifi_camera_button_text);
        wifi_control_button_text.setText(String.format(getString(R.string.rd_menu)));
        wifi_control_button_text.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_black_control), null, null, null);
        wifi_control_button = rootView.findViewById(R.id.wifi_camera_button);
        wifi_control_button.setOnClickListener(new OnSingleClickListener() {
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
        // Called on every resume so the button reflects the current rd_wifi_flag.
        changeWiFiCameraUI();
        super.onResume();
    }

    /**
     * Only valid after onAttach and onCreateView have filled the static fields. A false flag
     * disables the button and shows the plain background and colours.
     */
    public static void changeWiFiCameraUI() {
        if (rdHomeActivity.rd_wifi_flag == true) {
            wifi_control_button.setEnabled(true);
            wifi_control_button.setBackgroundResource(R.drawable.background_default_menu_button_on);
            wifi_control_button_text.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone6));
            wifi_control_button_text.setCompoundDrawableTintList(ColorStateList.valueOf(rdHomeActivity.getResources()
                    .getColor(R.color.silverstone6)));
        } else {
            wifi_control_button.setEnabled(false);
            wifi_control_button.setBackgroundResource(R.drawable.background_default_menu_button_off);
            wifi_control_button_text.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone3_5));
            wifi_control_button_text.setCompoundDrawableTintList(ColorStateList.valueOf(rdHomeActivity.getResources()
                    .getColor(R.color.silverstone3_5)));
        }
    }
}
