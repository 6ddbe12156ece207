/*
 * Builds the home menu, whose three buttons, guarded against repeated taps, ask the host to switch
 * to fragment 1 (update, after ticking the version box), 2 (Wi-Fi camera) or 3 (advertisement).
 * Static fields hold the latest host and camera views, and onResume calls the static
 * changeWiFiCameraUI, whose body is empty.
 */
package com.brisaro.dashcam;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Fragment_HomeMenu extends Fragment {
	/**
	 * Because these fields are static, every instance shares them and the most recent onAttach or
	 * onCreateView overwrites them.
	 */
	static Activity_Home homeActivity;
	static Button wifiCameraButton;
	static TextView wifiCameraButtonText;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		homeActivity = (Activity_Home) getActivity();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.menu_in_home, container,
				false);

		wifiCameraButton = (Button) rootView.findViewById(R.id.wifi_camera_button);
		wifiCameraButtonText = (TextView) rootView.findViewById(R.id.wifi_camera_button_text);

		((Button) rootView.findViewById(R.id.wifi_update_button)).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// The version box check UI is set before the switch to fragment 1 is requested.
				Fragment_VersionBox.changeCheckBoxUI(homeActivity, true);
				homeActivity.onFragmentChange(1);
			}
		});

		((Button) rootView.findViewById(R.id.wifi_camera_button)).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				homeActivity.onFragmentChange(2);
			}
		});

		((ImageButton) rootView.findViewById(R.id.advertisement_button)).setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				homeActivity.onFragmentChange(3);
			}
		});
		
		return rootView;
	}

	@Override
	public void onResume() {
		changeWiFiCameraUI();
		super.onResume();
	}

	public static void changeWiFiCameraUI() {
	}
}
