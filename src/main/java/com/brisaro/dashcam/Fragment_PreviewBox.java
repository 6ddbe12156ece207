/*
 * Shows a box with one play button; an accepted tap starts a GetRTSP_AV1 task that asks the camera
 * for its preview stream type on a background thread and logs it. The task then opens
 * Activity_PreviewPlayer on the UI thread, as long as the fragment is still added, and does not
 * pass the stream type to it.
 */
package com.brisaro.dashcam;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import java.net.URL;

public class Fragment_PreviewBox extends Fragment {

    private static final String TAG = "Fragment_UpdateMenu";
    Activity_Home homeActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (Activity_Home) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.box_in_preview, container, false);

        Button previewPlayButton = (Button) rootView.findViewById(R.id.preview_play_button);

        previewPlayButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // OnSingleClickListener drops taps within a second of the last one, but taps
                // further apart each start a separate task, and each task opens the player.
                new GetRTSP_AV1().execute();
            }
        });

        return rootView;
    }

    private class GetRTSP_AV1 extends AsyncTask<URL, Integer, String> {
        String cameraIp;

        @Override
        protected void onPreExecute() {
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
                        // For a response containing "Camera.Preview.RTSP.av=1" followed by a line
                        // break, parts[1] begins with "1", the split on the line separator keeps
                        // "1", and case 1 logs the MJPEG line.
                        String[] parts = response
                                .split("Camera.Preview.RTSP.av=");

                        String result = parts[1]
                                .split(System.getProperty("line.separator"))[0];

                        // Non-numeric text throws NumberFormatException, which the second catch
                        // prints; a NullPointerException is caught by the first catch and dropped
                        // without output.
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
            // Always returns null, so the player opens whatever the query found.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after the query, even when the URL or the response was null.
            // A fragment that was left meanwhile opens no player.
            Intent myIntent = new Intent(homeActivity, Activity_PreviewPlayer.class);
            if (isAdded())
                startActivity(myIntent);
            super.onPostExecute(result);
        }
    }
}
