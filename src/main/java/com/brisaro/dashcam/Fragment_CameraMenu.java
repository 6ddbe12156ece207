package com.brisaro.dashcam;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Top menu shown while connected to the camera's Wi-Fi. Exactly one of the four buttons is
 * highlighted at a time, and each click passes a fixed index (5 to 8) to
 * homeActivity.onFragmentChange.
 */
public class Fragment_CameraMenu extends Fragment {
	private static final String TAG = "Fragment_CameraMenu";

	Activity_Home homeActivity;
	static boolean camera_menu_http_active = false;

	Timer timer_1s;
	TimerTask timerTask_1s;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires the host to be an Activity_Home; every handler below reaches it
		// through this field.
		homeActivity = (Activity_Home) getActivity();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.menu_in_wifi_camera,
				container, false);
		final Button preview_button = (Button) rootView.findViewById(R.id.preview_button);
		final Button playback_button = (Button) rootView.findViewById(R.id.playback_button);
		final Button local_playback_button = (Button) rootView.findViewById(R.id.local_playback_button);
		final Button control_button = (Button) rootView.findViewById(R.id.control_button);
		final ImageView preview_icon = (ImageView) rootView.findViewById(R.id.preview_icon);
		final ImageView playback_icon = (ImageView) rootView.findViewById(R.id.playback_icon);
		final ImageView local_playback_icon = (ImageView) rootView.findViewById(R.id.local_playback_icon);
		final ImageView control_icon = (ImageView) rootView.findViewById(R.id.control_icon);

		// The initial highlight follows the connection state: preview when dvr_wifi_flag is set,
		// local playback otherwise.
		if (homeActivity.dvr_wifi_flag == true) {
			ButtonTurnOn(preview_button, preview_icon);
			ButtonTurnOff(local_playback_button, local_playback_icon);
		} else {
			ButtonTurnOff(preview_button, preview_icon);
			ButtonTurnOn(local_playback_button, local_playback_icon);
		}

		preview_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Preview, playback and control need dvr_wifi_flag. Without it, only a dialog
				// appears and neither the highlight nor the fragment changes.
				if (homeActivity.dvr_wifi_flag == true) {
					ButtonTurnOn(preview_button, preview_icon);
					ButtonTurnOff(playback_button, playback_icon);
					ButtonTurnOff(local_playback_button, local_playback_icon);
					ButtonTurnOff(control_button, control_icon);
					homeActivity.onFragmentChange(5);
				} else {
					AlertDialog.Builder alert_Bulider = new AlertDialog.Builder(homeActivity);
					alert_Bulider.setMessage(getString(R.string.ru_check_combo_wifi));
					alert_Bulider.setPositiveButton("ОК", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					final AlertDialog dialog = alert_Bulider.create();
					dialog.show();
				}
			}
		});

		playback_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (homeActivity.dvr_wifi_flag == true) {
					ButtonTurnOff(preview_button, preview_icon);
					ButtonTurnOn(playback_button, playback_icon);
					ButtonTurnOff(local_playback_button, local_playback_icon);
					ButtonTurnOff(control_button, control_icon);
					homeActivity.onFragmentChange(6);
				} else {
					AlertDialog.Builder alert_Bulider = new AlertDialog.Builder(homeActivity);
					alert_Bulider.setMessage(getString(R.string.ru_check_combo_wifi));
					alert_Bulider.setPositiveButton("ОК", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					final AlertDialog dialog = alert_Bulider.create();
					dialog.show();
				}
			}
		});

		local_playback_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Local playback is the only entry with no dvr_wifi_flag check, so it also works
				// while disconnected.
				ButtonTurnOff(preview_button, preview_icon);
				ButtonTurnOff(playback_button, playback_icon);
				ButtonTurnOn(local_playback_button, local_playback_icon);
				ButtonTurnOff(control_button, control_icon);
				homeActivity.onFragmentChange(7);
			}
		});

		control_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (homeActivity.dvr_wifi_flag == true) {
					ButtonTurnOff(preview_button, preview_icon);
					ButtonTurnOff(playback_button, playback_icon);
					ButtonTurnOff(local_playback_button, local_playback_icon);
					ButtonTurnOn(control_button, control_icon);
					homeActivity.onFragmentChange(8);
				} else {
					AlertDialog.Builder alert_Bulider = new AlertDialog.Builder(homeActivity);
					alert_Bulider.setMessage(getString(R.string.ru_check_combo_wifi));
					alert_Bulider.setPositiveButton("ОК", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					final AlertDialog dialog = alert_Bulider.create();
					dialog.show();
				}
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new Timer is created on every resume because the one cancelled in onPause cannot be
		// scheduled again.
		startTimerTask();
	}

	@Override
	public void onPause() {
		super.onPause();
		timer_1s.cancel();
	}

	public void startTimerTask() {
		timer_1s = new Timer();
		timerTask_1s = new TimerTask() {
			public void run() {
				homeActivity.runOnUiThread(new Runnable() {
					public void run() {
					}
				});
			}
		};
		// The first run happens at once, then every 7000 ms until onPause cancels the timer.
		timer_1s.schedule(timerTask_1s, 0, 7000);
	}

	/**
	 * Reads the camera's RTSP stream type, logs it, and then always opens Activity_PreviewPlayer.
	 */
	private class GetRTSP_AV1 extends AsyncTask<URL, Integer, String> {
		String CamIp;

		@Override
		protected void onPreExecute() {
			CamIp = CameraCommand.getCameraIp();
			Log.d("Get Camera IP", "IP=" + CamIp);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(URL... arg0) {
			URL url1 = CameraCommand.commandQueryAV1Url();
			if (url1 != null) {
				Log.d("doInBackground", "ret1");
				String responseXml1 = CameraCommand.sendRequest(url1);
				try {
					Log.i(TAG, "CamIp : " + CamIp);
					if (responseXml1 != null) {
						// The value is the text after "Camera.Preview.RTSP.av=" up to the next
						// line separator. For example, "Camera.Preview.RTSP.av=2" followed by a
						// newline gives 2, which is logged as H.264.
						String[] poEls = responseXml1
								.split("Camera.Preview.RTSP.av=");

						// If the marker is missing, poEls has one element and this index throws.
						// That exception and any parse failure are caught below, and the player
						// still opens.
						String result = poEls[1]
								.split(System.getProperty("line.separator"))[0];

						int msg = Integer.valueOf(result);

						switch (msg) {
							case 1:
								Log.i(TAG, "liveRTSP/v2 for RTSP MJPEG");
								break;

							case 2:
								Log.i(TAG, "liveRTSP/v1 for RTSP H.264");
								break;

							case 3:
								Log.i(TAG, "liveRTSP/av2 for RTSP H.264+AAC");
								break;

							case 4:
								Log.i(TAG, "liveRTSP/av4 for RTSP H.264+PCM");
								break;
						}
					}
				} catch (NullPointerException npe) {

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Log.d("doInBackground", "ret2");
			// This task always returns null, so onPostExecute never depends on the result.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// This runs even when the URL or the response was null; a fragment that was left
			// meanwhile opens no player.
			Intent myIntent = new Intent(homeActivity, Activity_PreviewPlayer.class);
			if (isAdded())
				startActivity(myIntent);
			super.onPostExecute(result);
		}
	}

	/**
	 * This and ButtonTurnOff set the highlighted and plain looks in pairs. The button background,
	 * text colour and icon tint must change together.
	 */
	public void ButtonTurnOn(Button button, ImageView imageView) {
		button.setBackground(getResources().getDrawable(R.drawable.background_default_menu_button_on));
		button.setTextColor(getResources().getColor(R.color.silverstone6));
		imageView.setBackgroundTintList(ColorStateList.valueOf(
				homeActivity.getResources().getColor(R.color.silverstone1)));
	}

	public void ButtonTurnOff(Button button, ImageView imageView) {
		button.setBackground(getResources().getDrawable(R.drawable.background_default_menu_button_off));
		button.setTextColor(getResources().getColor(R.color.silverstone5));
		imageView.setBackgroundTintList(ColorStateList.valueOf(
				homeActivity.getResources().getColor(R.color.silverstone3)));
	}

	/**
	 * Probes the camera with a device-name request. Only a missing reply, from a null URL or a
	 * null response, counts as disconnected.
	 */
	private class dvrWiFiCheck extends AsyncTask<URL, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(URL... arg0) {
			URL url3 = CameraCommand.commandHurioDevieName();
			if (url3 != null) {
				String responseXml3 = CameraCommand.sendRequest(url3);
				return responseXml3;
			}
			return null;
		}

		protected void onPostExecute(String str) {
			// On no reply, a dialog is shown, dvr_wifi_flag is cleared and the view switches to
			// fragment 0. A non-null reply changes nothing.
			if (str == null) {
				AlertDialog alertDialog = new AlertDialog.Builder(homeActivity).create();
				alertDialog.setTitle(getString(R.string.ru_disconnected));
				alertDialog.setMessage(getString(R.string.ru_check_combo_wifi));
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "ОК",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				alertDialog.show();

				homeActivity.dvr_wifi_flag = false;
				homeActivity.onFragmentChange(0);
			}
			super.onPostExecute(str);
		}
	}
}
