/*
 * Shows the Wi-Fi camera menu of four buttons (preview, playback, local playback and control),
 * highlights the one picked and asks the host Activity_Home to switch to fragment 5, 6, 7 or 8.
 * Preview, playback and control need the host's dvr_wifi_flag; without it they only show an alert,
 * while local playback always switches. A Timer runs from onResume to onPause and posts an empty
 * task to the UI thread every seven seconds. Two nested AsyncTasks query the camera: one reads the
 * preview stream type and then opens Activity_PreviewPlayer, the other checks the connection and,
 * if there is no reply, clears the flag and returns to fragment 0.
 */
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

public class Fragment_CameraMenu extends Fragment {
	private static final String TAG = "Fragment_CameraMenu";

	/**
	 * Set in onAttach by casting the host, so this fragment can only be attached to an
	 * Activity_Home; any other host throws ClassCastException.
	 */
	Activity_Home homeActivity;
	static boolean cameraMenuHttpActive = false;

	/**
	 * A new Timer and task are made on each resume, so there is one live timer per resume and
	 * pause pair.
	 */
	Timer timer;
	TimerTask timerTask;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		homeActivity = (Activity_Home) getActivity();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.menu_in_wifi_camera,
				container, false);
		final Button previewButton = (Button) rootView.findViewById(R.id.preview_button);
		final Button playbackButton = (Button) rootView.findViewById(R.id.playback_button);
		final Button localPlaybackButton = (Button) rootView.findViewById(R.id.local_playback_button);
		final Button controlButton = (Button) rootView.findViewById(R.id.control_button);
		final ImageView previewIcon = (ImageView) rootView.findViewById(R.id.preview_icon);
		final ImageView playbackIcon = (ImageView) rootView.findViewById(R.id.playback_icon);
		final ImageView localPlaybackIcon = (ImageView) rootView.findViewById(R.id.local_playback_icon);
		final ImageView controlIcon = (ImageView) rootView.findViewById(R.id.control_icon);

		// Only the preview and local playback looks are set here, and they are always opposite;
		// playback and control keep the look the layout gives them until a click changes it.
		if (homeActivity.dvr_wifi_flag == true) {
			buttonTurnOn(previewButton, previewIcon);
			buttonTurnOff(localPlaybackButton, localPlaybackIcon);
		} else {
			buttonTurnOff(previewButton, previewIcon);
			buttonTurnOn(localPlaybackButton, localPlaybackIcon);
		}

		previewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read at click time, not at creation, so a flag cleared later by
				// dvrWiFiCheck takes effect on the next click.
				if (homeActivity.dvr_wifi_flag == true) {
					buttonTurnOn(previewButton, previewIcon);
					buttonTurnOff(playbackButton, playbackIcon);
					buttonTurnOff(localPlaybackButton, localPlaybackIcon);
					buttonTurnOff(controlButton, controlIcon);
					homeActivity.onFragmentChange(5);
				} else {
					// The OK handler is empty, and an AlertDialog button dismisses the dialog by
					// itself, so OK only closes it and leaves the highlight and the fragment as
					// they were.
					AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
					builder.setMessage(getString(R.string.ru_check_combo_wifi));
					builder.setPositiveButton("ОК", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					final AlertDialog dialog = builder.create();
					dialog.show();
				}
			}
		});

		playbackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (homeActivity.dvr_wifi_flag == true) {
					buttonTurnOff(previewButton, previewIcon);
					buttonTurnOn(playbackButton, playbackIcon);
					buttonTurnOff(localPlaybackButton, localPlaybackIcon);
					buttonTurnOff(controlButton, controlIcon);
					homeActivity.onFragmentChange(6);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
					builder.setMessage(getString(R.string.ru_check_combo_wifi));
					builder.setPositiveButton("ОК", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					final AlertDialog dialog = builder.create();
					dialog.show();
				}
			}
		});

		// Unlike the other three buttons, this one has no flag check, so local playback is
		// reachable with or without the camera link.
		localPlaybackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buttonTurnOff(previewButton, previewIcon);
				buttonTurnOff(playbackButton, playbackIcon);
				buttonTurnOn(localPlaybackButton, localPlaybackIcon);
				buttonTurnOff(controlButton, controlIcon);
				homeActivity.onFragmentChange(7);
			}
		});

		controlButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (homeActivity.dvr_wifi_flag == true) {
					buttonTurnOff(previewButton, previewIcon);
					buttonTurnOff(playbackButton, playbackIcon);
					buttonTurnOff(localPlaybackButton, localPlaybackIcon);
					buttonTurnOn(controlButton, controlIcon);
					homeActivity.onFragmentChange(8);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
					builder.setMessage(getString(R.string.ru_check_combo_wifi));
					builder.setPositiveButton("ОК", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					final AlertDialog dialog = builder.create();
					dialog.show();
				}
			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		startTimerTask();
	}

	@Override
	public void onPause() {
		super.onPause();
		// This assumes onResume has already built the timer; the fragment lifecycle always runs
		// onResume before onPause, so the field is set by then.
		timer.cancel();
	}

	public void startTimerTask() {
		timer = new Timer();
		timerTask = new TimerTask() {
			public void run() {
				// The posted Runnable has an empty body, so each tick only queues a no-op on the
				// UI thread.
				homeActivity.runOnUiThread(new Runnable() {
					public void run() {
					}
				});
			}
		};
		// A delay of 0 runs the first tick at once, and Timer.schedule then repeats with a fixed
		// delay of 7000 ms between ticks.
		timer.schedule(timerTask, 0, 7000);
	}

	private class GetRTSP_AV1 extends AsyncTask<URL, Integer, String> {
		String cameraIp;

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread before doInBackground, and the IP it reads here
			// is used only in a log line.
			cameraIp = CameraCommand.getCameraIp();
			Log.d("Get Camera IP", "IP=" + cameraIp);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(URL... arg0) {
			URL url = CameraCommand.commandQueryAV1Url();
			if (url != null) {
				Log.d("doInBackground", "ret1");
				String response = CameraCommand.sendRequest(url);
				try {
					Log.i(TAG, "CamIp : " + cameraIp);
					if (response != null) {
						// For a response containing "Camera.Preview.RTSP.av=3" followed by a line
						// break, parts[1] starts with "3", the second split keeps "3" and the
						// switch logs the H.264+AAC line.
						String[] parts = response
								.split("Camera.Preview.RTSP.av=");

						// If the marker is missing, parts has one element and this index throws.
						// That exception and any parse failure are caught below, and the player
						// still opens.
						String result = parts[1]
								.split(System.getProperty("line.separator"))[0];

						// A value that is not a number throws NumberFormatException, which the
						// general catch prints; a number outside 1 to 4 matches no case and logs
						// nothing.
						int streamType = Integer.valueOf(result);

						switch (streamType) {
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
			// The result is always null, so the stream type is only logged and is never passed to
			// onPostExecute or to the player.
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
	 * This and buttonTurnOff set the highlighted and plain looks in pairs. The button background,
	 * text colour and icon tint must change together.
	 */
	public void buttonTurnOn(Button button, ImageView imageView) {
		// Fragment.getResources needs an attached fragment, so this must only be called while the
		// fragment is added, which holds for the creation and click paths above.
		button.setBackground(getResources().getDrawable(R.drawable.background_default_menu_button_on));
		button.setTextColor(getResources().getColor(R.color.silverstone6));
		imageView.setBackgroundTintList(ColorStateList.valueOf(
				homeActivity.getResources().getColor(R.color.silverstone1)));
	}

	public void buttonTurnOff(Button button, ImageView imageView) {
		button.setBackground(getResources().getDrawable(R.drawable.background_default_menu_button_off));
		button.setTextColor(getResources().getColor(R.color.silverstone5));
		imageView.setBackgroundTintList(ColorStateList.valueOf(
				homeActivity.getResources().getColor(R.color.silverstone3)));
	}

	/**
	 * Asks the camera for its device name only to test the link; any non-null reply counts as
	 * connected and leads to no further action.
	 */
	private class dvrWiFiCheck extends AsyncTask<URL, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(URL... arg0) {
			URL url = CameraCommand.commandHurioDevieName();
			if (url != null) {
				return CameraCommand.sendRequest(url);
			}
			return null;
		}

		protected void onPostExecute(String response) {
			// A null response covers both a null command URL and a request that returned null.
			if (response == null) {
				AlertDialog alertDialog = new AlertDialog.Builder(homeActivity).create();
				alertDialog.setTitle(getString(R.string.ru_disconnected));
				alertDialog.setMessage(getString(R.string.ru_check_combo_wifi));
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "ОК",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				alertDialog.show();

				// Clearing the shared flag makes the preview, playback and control buttons show
				// the alert instead of switching, until something sets the flag again.
				homeActivity.dvr_wifi_flag = false;
				homeActivity.onFragmentChange(0);
			}
			super.onPostExecute(response);
		}
	}
}
