/*
 * Shows the fw, rd and db versions held by the update server, the phone and the connected camera
 * in a three-column box, and keeps that box current. A once-a-second timer, the refresh button and
 * a model change on the spinner each start a refreshVersionBox task. Its onPreExecute starts a
 * server-fetch thread if the network looks usable. Its doInBackground waits for that thread, reads
 * the phone's version files and queries the camera, and its onPostExecute repaints either the
 * server-link view or the device-link view. All results meet in
 * Activity_Home.version_number_array, and the refreshInProgress flag keeps overlapping tasks from
 * repeating the fetches.
 */
package com.brisaro.dashcam;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class Fragment_VersionBox extends Fragment {

    private static final String TAG = "Fragment_VersionBox";
    /**
     * Set in onAttach by casting the host, so this fragment works only inside Activity_Home; the
     * handlers and the background task reach the selected model, the flags and the current
     * fragment through it.
     */
    Activity_Home homeActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity() returns the host that was just attached; a host of any other type throws
        // ClassCastException here.
        homeActivity = (Activity_Home) getActivity();
    }

    Spinner modelSpinner;
    View serverWifiBox, dvrWifiBox;
    TextView serverDvrVersion, serverRdVersion, serverDbVersion;
    /**
     * Static so that the static setPhoneVersionText can fill the phone column without an instance;
     * they point at the views of the most recently created fragment view and stay null until
     * onCreateView has run once.
     */
    static TextView phoneDvrVersion, phoneRdVersion, phoneDbVersion;
    TextView dvrDvrVersion, dvrRdVersion, dvrDbVersion;
    ImageView arrowServerToPhoneSw, arrowServerToPhoneRd, arrowServerToPhoneDb;
    ImageView arrowPhoneToDvrSw, arrowPhoneToDvrRd, arrowPhoneToDvrDb;
    TextView titleServer, titlePhone, titleDvr;
    static CheckBox dvrCheckBox, rdCheckBox, dbCheckBox;
    static TextView dvrCheckBoxText, rdCheckBoxText, dbCheckBoxText;
    /**
     * Raw text of the version files, indexed 0 fw, 1 rd, 2 db; serverFileName is filled by
     * getVersionFromServer and localFileName by getVersionFromLocal, and an entry keeps its
     * initial value until a read of that type succeeds.
     */
    public static String[] serverFileName = {"", "", ""};
    public static String[] localFileName = {"", "", ""};
    /**
     * Set by doInBackground and cleared by onPostExecute; onPreExecute and doInBackground of later
     * tasks read it to skip their fetches.
     */
    boolean refreshInProgress = false;
    /**
     * Ticks counted by the timer thread since the last refresh; the button and the spinner reset
     * it to 0, and the button refuses to refresh while it is below 3.
     */
    int timerCount = 0;
    boolean wifiUpdateMenuActive = false;

    /**
     * Starts at 3, one per check box; here it is only read through getCheckBoxSelectedCount.
     */
    static byte checkBoxSelectedCount = 3;
    /**
     * False until the first onItemSelected; that first call updates the model globals but starts
     * no refresh.
     */
    boolean modelSpinnerInitialized = false;
    /**
     * Static gate read only by the timer: while it is true the timed refresh is skipped, but the
     * button and the spinner still refresh.
     */
    static boolean versionBoxWorking;
    ImageView dvrWifiLed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.box_in_version, container, false);

        dvrWifiLed = (ImageView) rootView.findViewById(R.id.dvr_wifi_on_off_led);

        // TextView 초기화
        titleServer = (TextView) rootView.findViewById(R.id.title_server);
        titlePhone = (TextView) rootView.findViewById(R.id.title_phone);
        titleDvr = (TextView) rootView.findViewById(R.id.title_dvr);
        serverWifiBox = rootView.findViewById(R.id.server_wifi_box);
        dvrWifiBox = rootView.findViewById(R.id.dvr_wifi_box);
        serverDvrVersion = (TextView) rootView.findViewById(R.id.server_dvr_version_textview);
        serverRdVersion = (TextView) rootView.findViewById(R.id.server_rd_version_textview);
        serverDbVersion = (TextView) rootView.findViewById(R.id.server_db_version_textview);
        phoneDvrVersion = (TextView) rootView.findViewById(R.id.phone_dvr_version_textview);
        phoneRdVersion = (TextView) rootView.findViewById(R.id.phone_rd_version_textview);
        phoneDbVersion = (TextView) rootView.findViewById(R.id.phone_db_version_textview);
        dvrDvrVersion = (TextView) rootView.findViewById(R.id.dvr_dvr_version_textview);
        dvrRdVersion = (TextView) rootView.findViewById(R.id.dvr_rd_version_textview);
        dvrDbVersion = (TextView) rootView.findViewById(R.id.dvr_db_version_textview);
        arrowServerToPhoneSw = (ImageView) rootView.findViewById(R.id.arrow_server_to_phone_sw);
        arrowServerToPhoneRd = (ImageView) rootView.findViewById(R.id.arrow_server_to_phone_rd);
        arrowServerToPhoneDb = (ImageView) rootView.findViewById(R.id.arrow_server_to_phone_db);
        arrowPhoneToDvrSw = (ImageView) rootView.findViewById(R.id.arrow_phone_to_dvr_sw);
        arrowPhoneToDvrRd = (ImageView) rootView.findViewById(R.id.arrow_phone_to_dvr_rd);
        arrowPhoneToDvrDb = (ImageView) rootView.findViewById(R.id.arrow_phone_to_dvr_db);
        // The adapter below hides the last entry of this array, so spinner positions run from 0 to
        // length minus 2.
        String[] spinnerItemArray = getResources().getStringArray(R.array.spinnerModelArray);

        ArrayAdapter spinnerItemAdapter = new ArrayAdapter<String>(
                getContext(), R.layout.spinner_item, spinnerItemArray
        ) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                getCount();

                return view;
            }

            // the last entry of the model array is not offered for selection
            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };

        modelSpinner = (Spinner) rootView.findViewById(R.id.model_spinner);
        spinnerItemAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        modelSpinner.setAdapter(spinnerItemAdapter);
        // The saved model is selected before the listener is attached; the first onItemSelected
        // the spinner then delivers is treated as this initial selection by the
        // modelSpinnerInitialized check.
        modelSpinner.setSelection(homeActivity.selected_model);
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Writes the position as decimal text into model.txt under appDirectory,
                    // replacing its content; a failed write is only printed, and the switch below
                    // still runs.
                    File modelFile = new File(Activity_RD_or_DVR.appDirectory + File.separator, "model.txt");
                    BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(modelFile));
                    bufferedWriter.write(String.valueOf(position));
                    bufferedWriter.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                homeActivity.selected_model = (byte) position;

                // Sets the five model globals read by the SSID check and the server path. The
                // default repeats model 0, so an unexpected position behaves as model 0. Only
                // model 2 uses a different directory, SSID and file name.
                switch (homeActivity.selected_model) {
                    case 0:
                        Activity_RD_or_DVR.modelDirectory = "SBotProWiFi_RU";
                        Activity_RD_or_DVR.phone_country = "rus";
                        Activity_RD_or_DVR.modelPath = "sbot_pro_wifi";
                        Activity_RD_or_DVR.modelSSID = "sbotpro_WiFi";
                        Activity_RD_or_DVR.modelFileName = "sbotpro_wifi";
                        break;
                    case 1:
                        Activity_RD_or_DVR.modelDirectory = "SBotProWiFi_UZ";
                        Activity_RD_or_DVR.phone_country = "uzb";
                        Activity_RD_or_DVR.modelPath = "sbot_pro_wifi";
                        Activity_RD_or_DVR.modelSSID = "sbotpro_WiFi";
                        Activity_RD_or_DVR.modelFileName = "sbotpro_wifi";
                        break;
                    case 2:
                        Activity_RD_or_DVR.modelDirectory = "SBotProWiFi_DE";
                        Activity_RD_or_DVR.phone_country = "doppler";
                        Activity_RD_or_DVR.modelPath = "sbot_pro_wifi";
                        Activity_RD_or_DVR.modelSSID = "SBotPro_DE";
                        Activity_RD_or_DVR.modelFileName = "sbotpro_wifi_de";
                        break;
                    default:
                        Activity_RD_or_DVR.modelDirectory = "SBotProWiFi_RU";
                        Activity_RD_or_DVR.phone_country = "rus";
                        Activity_RD_or_DVR.modelPath = "sbot_pro_wifi";
                        Activity_RD_or_DVR.modelSSID = "sbotpro_WiFi";
                        Activity_RD_or_DVR.modelFileName = "sbotpro_wifi";
                        break;
                }

                // Later user selections refresh at once for models 0 to 2 and reset timerCount, so
                // the next timed refresh comes 10 ticks after this one.
                if (modelSpinnerInitialized == false)
                    modelSpinnerInitialized = true;
                else {
                    if (homeActivity.selected_model < 3) {
                        new refreshVersionBox().execute();
                        timerCount = 0;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button versionRefreshButton = (Button) rootView.findViewById(R.id.version_refresh_button);
        versionRefreshButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Example: with timerCount at 2 the click returns without effect; at 5 it
                // refreshes and resets the count to 0, which also pushes the next timed refresh 10
                // seconds later.
                if (homeActivity.selected_model < 3) {
                    if (timerCount < 3)
                        return;
                    new refreshVersionBox().execute();
                    timerCount = 0;
                }
            }
        });

        Button wifiInformationButton = (Button) rootView.findViewById(R.id.wifi_information_button);
        wifiInformationButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog joins six tip strings with blank lines; the positive button's
                // listener is empty, so that button only closes the dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(homeActivity).create();
                alertDialog.setTitle(getString(R.string.ru_display_tip));
                alertDialog.setMessage(
                        getString(R.string.ru_display_tip_1) + "\n\n" +
                        getString(R.string.ru_display_tip_2) + "\n\n" +
                        getString(R.string.ru_display_tip_3) + "\n\n" +
                        getString(R.string.ru_display_tip_4) + "\n\n" +
                        getString(R.string.ru_display_tip_5) + "\n\n" +
                        getString(R.string.ru_display_tip_6)

                );
                alertDialog.setIcon(R.drawable.icon_white_information_button);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u041e\u041a",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                alertDialog.show();
            }
        });

        Button wifiSettingButton = (Button) rootView.findViewById(R.id.wifi_setting_button);
        wifiSettingButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Every branch starts the same system Wi-Fi picker intent, so neither the SDK
                // level nor the permission result changes what the user sees.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                    } else {
                        startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                    }
                } else {
                    startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                }
            }
        });

        // Re-initialises the update singleton and the model globals on every view creation, before
        // the check box views below are looked up.
        versionBoxCheckBoxInit();

        dvrCheckBoxText = (TextView) rootView.findViewById(R.id.dvr_check_box_text);
        dvrCheckBox = (CheckBox) rootView.findViewById(R.id.dvr_check_box);
        rdCheckBoxText = (TextView) rootView.findViewById(R.id.rd_check_box_text);
        rdCheckBox = (CheckBox) rootView.findViewById(R.id.rd_check_box);
        dbCheckBoxText = (TextView) rootView.findViewById(R.id.db_check_box_text);
        dbCheckBox = (CheckBox) rootView.findViewById(R.id.db_check_box);
        // Passes true only when the host's current_fragment is 1.
        changeCheckBoxUI(
                homeActivity,
                (homeActivity.current_fragment == 1) ? true : false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting the count at 10 makes the first tick, which runs with no delay, raise it to 11,
        // reset it to 0 and refresh, so the box updates as soon as the fragment resumes.
        timerCount = 10;
        startTimerTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticks while the fragment is paused; a refresh task that is already running
        // still finishes and repaints.
        timer.cancel();
    }

    Timer timer;
    TimerTask timerTask;

    /**
     * Ticks once a second and refreshes every 10 ticks, but only for models 0 to 2 and only while
     * versionBoxWorking is false. A new Timer is created on every resume because onPause
     * cancels the old one, and a cancelled Timer cannot be scheduled again.
     */
    public void startTimerTask() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread rather than the UI thread, so timerCount is
                // written from both threads.
                timerCount++;
                if (timerCount >= 10) {
                    timerCount = 0;
                    if (homeActivity.selected_model < 3 && !versionBoxWorking)
                        new refreshVersionBox().execute();
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * A new instance is created for each refresh because an AsyncTask can be executed only once.
     */
    private class refreshVersionBox extends AsyncTask<URL, Integer, String> {
        String cameraIp;
        /**
         * A Thread can be started only once, so each task owns its own; onPreExecute decides
         * whether it is started at all, and doInBackground joins it.
         */
        ThreadGetVersionFromServer serverVersionThread = new ThreadGetVersionFromServer();

        @Override
        protected void onPreExecute() {
            if (refreshInProgress == false) {
                // phone_country selects the server folder read by getVersionFromServer: 0 gives
                // rus, 1 gives uzb, 2 gives doppler and any other value gives rus. It is reset on
                // every run, which replaces any value that onPostExecute derived earlier.
                switch (homeActivity.isSelectedModel()) {
                    case 0:
                        Activity_RD_or_DVR.phone_country = "rus";
                        break;
                    case 1:
                        Activity_RD_or_DVR.phone_country = "uzb";
                        break;
                    case 2:
                        Activity_RD_or_DVR.phone_country = "doppler";
                        break;
                    default:
                        Activity_RD_or_DVR.phone_country = "rus";
                        break;
                }

                // The camera address is only logged here.
                cameraIp = CameraCommand.getCameraIp();
                Log.d("Get Camera IP", "IP=" + cameraIp);

                ConnectivityManager manager = (ConnectivityManager) homeActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                // If capabilities is null, the check below throws NullPointerException, and the
                // catch treats the network as usable and starts the server fetch anyway.
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                try {
                    // A validated network or any cellular transport counts as internet. Otherwise
                    // the thread is never started, so the join returns at once and the server
                    // entries keep their previous values.
                    if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        homeActivity.internet_flag = true;
                        serverVersionThread.start();
                    } else {
                        homeActivity.internet_flag = false;
                    }
                } catch (NullPointerException e) {
                    homeActivity.internet_flag = true;
                    serverVersionThread.start();
                }
            }

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(URL... urls) {
            String response = null;

            // refreshInProgress is set here and cleared only in onPostExecute. A task that starts
            // while another is in flight skips both the server and device work and only repaints
            // the UI from the current array.
            if (refreshInProgress == false) {

                refreshInProgress = true;

                try {
                    // Waiting here, off the UI thread, means the server entries (0, 3, 6) are
                    // settled before onPostExecute paints them. A thread that was never started
                    // returns at once.
                    serverVersionThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Runs after the server thread has ended and before the camera query, filling
                // indexes 1, 4 and 7; it runs here on the background thread.
                getVersionFromLocal();

                // A null URL skips the query and counts the camera as not connected.
                URL url = CameraCommand.commandGetFwVersion();

                if (url != null) {
                    Log.d("FindDeviceType", "ret1");
                    response = CameraCommand.sendRequest(url);
                    try {
                        if (response != null) {

                            // The device reply is expected to hold "Hurio.Fwversion=" followed by
                            // space-separated tokens: [0] firmware version, [1] rd version, [2]
                            // SSID, [3] db version. A missing marker or token throws into the
                            // catch below, which clears dvr_wifi_flag.
                            String[] parts = response.split("Hurio.Fwversion=");

                            Log.i(TAG, "onPostExecute: TYPE = " + parts[1]);

                            // Example: a reply ending in "Hurio.Fwversion=A B C D\n" gives
                            // parts[1] = "A B C D\n" and versions = [A, B, C, "D\n"]; index 8 gets
                            // "D" after the trim, and any text before the marker is ignored.
                            String[] versions = parts[1].split(" ");

                            Activity_Home.version_number_array[2] = versions[0];
                            Activity_Home.version_number_array[5] = versions[1];
                            Activity_Home.version_number_array[8] = versions[3].trim();

                            // With model 2 the camera counts as connected only if its SSID equals
                            // modelSSID, which the model 2 case sets to SBotPro_DE. With any other
                            // model, any SSID except SBotPro_DE counts as connected. So a device
                            // of the other kind shows the server-link view.
                            if (homeActivity.isSelectedModel() == 2) {
                                if (versions[2].equals(Activity_RD_or_DVR.modelSSID))
                                    Activity_Home.dvr_wifi_flag = true;
                                else
                                    Activity_Home.dvr_wifi_flag = false;

                            } else {
                                if (!versions[2].equals("SBotPro_DE"))
                                    Activity_Home.dvr_wifi_flag = true;
                                else
                                    Activity_Home.dvr_wifi_flag = false;

                            }

                        } else {
                            Activity_Home.dvr_wifi_flag = false;
                        }
                    } catch (Exception e) {
                        Activity_Home.dvr_wifi_flag = false;
                    }
                } else {
                    Activity_Home.dvr_wifi_flag = false;
                }
                Log.d("FindDeviceType", "ret2");
            }

            // Every path returns null, so onPostExecute only logs the result; the outcome travels
            // through the static array and the flags.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            Log.i(TAG, "FindDeviceType : result = " + result);

            // A NullPointerException anywhere in this repaint, such as from a null version entry
            // in the charAt check, is swallowed, and the rest of the repaint is skipped.
            try {

                // Runs on the UI thread. The home menu's camera state is refreshed unless
                // wifiUpdateMenuActive is true.
                if (!wifiUpdateMenuActive)
                    Fragment_HomeMenu.changeWiFiCameraUI();
                if (Activity_Home.dvr_wifi_flag == true) {
                    changeVersionBoxUIToDvrWiFi();
                    if (Activity_RD_or_DVR.phone_country == "error") {
                        // odd third character of the firmware version means "rus"
                        if ((Activity_Home.version_number_array[2].charAt(2) - 48) % 2 != 0)
                            Activity_RD_or_DVR.phone_country = "rus";
                        else
                            Activity_RD_or_DVR.phone_country = "uzb";
                    }
                    // The LED is tinted only while current_fragment is 0; otherwise it keeps its
                    // earlier tint.
                    if (homeActivity.current_fragment == 0)
                        dvrWifiLed.setBackgroundTintList(
                                ColorStateList.valueOf(
                                        Color.parseColor("#00DF03")));
                } else {
                    // The server-link view repaints the server column from indexes 0, 3 and 6,
                    // which the server thread may not have updated if it never ran or failed.
                    changeVersionBoxUIToServerWiFi();
                    if (homeActivity.current_fragment == 0)
                        dvrWifiLed.setBackgroundTintList(
                                ColorStateList.valueOf(
                                        Color.parseColor("#D50000")));
                }

                // Runs after either view, so the update menu follows the same internet_flag and
                // dvr_wifi_flag that drove this repaint.
                changeUpdateMenuUI();
            } catch (NullPointerException e) {
            }

            // This must run on every path through the task. While refreshInProgress stays true,
            // every later refresh skips both its server fetch and its device query, so the version
            // box would stop updating.
            refreshInProgress = false;

            super.onPostExecute(result);
        }

        public void getVersionFromServer() {
            URL versionUrl;
            String versionFolderName;

            HttpURLConnection connection = null;
            homeActivity.isSelectedModel();

            try {
                String[] versionFolderNames = {"fw", "rd", "db"};

                // Fetches fw, rd and db in that order. The first failure of any kind (a non-200
                // status, an I/O error or a parse error) jumps to the catch. The entries not yet
                // reached then keep their old values.
                for (byte i = 0; i <= 2; i++) {
                    versionFolderName = versionFolderNames[i];
                    // Example: with phone_country "rus" and i = 1 the file read is <server
                    // path>/sbot_pro_wifi/rus/rd/version.txt.
                    versionUrl = new URL(updateInfo.getServerPath() + "/sbot_pro_wifi/" + Activity_RD_or_DVR.phone_country + "/"
                            + versionFolderName + "/version.txt");

                    connection = (HttpURLConnection) versionUrl.openConnection();

                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("Not Ok : " + connection.getResponseCode());
                    }

                    connection.getContentLength();
                    // download the file
                    Log.d("Fragment_VersionBox", "Content-Length:" + connection.getContentLength());
                    // The buffer is sized from Content-Length; if the server sends no length, the
                    // value is -1, the array creation throws, and the loop ends like on any other
                    // error.
                    byte[] data = new byte[connection.getContentLength()];
                    InputStream input = new BufferedInputStream(connection.getInputStream());

                    input.read(data);
                    String fileName = new String(data);
                    serverFileName[i] = fileName;
                    // The version is cut from the characters before the last dot, so a trailing
                    // newline after the extension does not matter; a name with no dot gives -1 and
                    // the substring throws, ending the loop.
                    int pointIndex = fileName.lastIndexOf('.');

                    switch (i) {
                        case 0:
                            // Example: for "abc_105.bin", pointIndex is 7, charAt(4) is '1' and
                            // substring(5, 7) is "05", so the entry becomes "v1.05".
                            Activity_Home.version_number_array[0] = "v" + fileName.charAt(pointIndex - 3) +
                                    "." + fileName.substring(pointIndex - 2, pointIndex);
                            break;
                        case 1:
                            Activity_Home.version_number_array[3] = "v" + fileName.charAt(pointIndex - 3) +
                                    "." + fileName.substring(pointIndex - 2, pointIndex);
                            break;
                        case 2:
                            // The db entry is the six characters before the dot: "db_123456.bin"
                            // gives "123456", with no "v" prefix.
                            Activity_Home.version_number_array[6] = fileName.substring(pointIndex - 6, pointIndex);
                            break;
                    }

                    input.close();
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.d("FindDeviceName", "ret1");
            } finally {
                // Disconnects the connection left open when the loop ends through an exception;
                // after a normal finish it repeats the last disconnect.
                if (connection != null)
                    connection.disconnect();
            }
        }

        private class ThreadGetVersionFromServer extends Thread {
            @Override
            public void run() {
                getVersionFromServer();
            }
        }
    }


    /**
     * Static and called from doInBackground, so it runs off the UI thread and writes only the
     * phone column (1, 4, 7) of the shared array, using the same name parsing as the server fetch.
     */
    public static void getVersionFromLocal() {
        String[] versionFolderNames = {"fw", "rd", "db"};

        for (byte i = 0; i <= 2; i++) {

            // The folder name is appended with no separator, so getLocalPath() must end with one
            // for the files to be looked up inside that directory, e.g. <local
            // path>fw_version.txt.
            File file = new File(Activity_RD_or_DVR.getLocalPath() + versionFolderNames[i] + "_version.txt");
            try (FileInputStream inputStream = new FileInputStream(file)) {
                // The whole file is read in one buffer sized by file.length() cast to int; the
                // try-with-resources closes the stream on every path.
                byte[] data = new byte[(int) file.length()];
                inputStream.read(data);
                String fileName = new String(data);
                localFileName[i] = fileName;
                int pointIndex = fileName.lastIndexOf('.');

                switch (i) {
                    case 0:
                        Activity_Home.version_number_array[1] = "v" + fileName.charAt(pointIndex - 3) +
                                "." + fileName.substring(pointIndex - 2, pointIndex);
                        break;
                    case 1:
                        Activity_Home.version_number_array[4] = "v" + fileName.charAt(pointIndex - 3) +
                                "." + fileName.substring(pointIndex - 2, pointIndex);
                        break;
                    case 2:
                        Activity_Home.version_number_array[7] = fileName.substring(pointIndex - 6, pointIndex);
                        break;
                }
            } catch (FileNotFoundException e) {
                // A missing file resets all three phone entries, not just this one, and break ends
                // the loop: a missing fw file leaves the rd and db files unread and shown as
                // placeholders.
                Activity_Home.version_number_array[1] = "v0.00";
                Activity_Home.version_number_array[4] = "v0.00";
                Activity_Home.version_number_array[7] = "000000";
                break;
            } catch (IOException e) {
                // Any other read error ends the loop and leaves this entry and the ones after it
                // unchanged.
                e.printStackTrace();
                break;
            } catch (IndexOutOfBoundsException e) {
                // A name that cannot be parsed resets only its own entry to the zero placeholder.
                Activity_Home.version_number_array[i * 3 + 1] = i == 2 ? "000000" : "v0.00";
            }
        }
    }

    public void changeUpdateMenuUI() {
        // With any update type checked, the download control gets internet_flag and the send
        // control gets dvr_wifi_flag; with none checked, both get false whatever the connection
        // state.
        if (Fragment_UpdateMenu.isAnyUpdateTypeChecked(Activity_Home.update_type_check)) {
            Fragment_UpdateMenu.changeDownloadFromServerUI(
                    homeActivity,
                    homeActivity.internet_flag);
            Fragment_UpdateMenu.changeSendToDeviceUI(homeActivity, Activity_Home.dvr_wifi_flag);
        } else {
            Fragment_UpdateMenu.changeDownloadFromServerUI(
                    homeActivity,
                    false);
            Fragment_UpdateMenu.changeSendToDeviceUI(homeActivity, false);
        }
    }

    /**
     * Server-link view: it raises and highlights the server box, fills the server column from
     * indexes 0, 3 and 6 and shows the server-to-phone arrows. It only greys the device column,
     * which keeps the text from the last device-link repaint.
     */
    public void changeVersionBoxUIToServerWiFi() {
        titleServer.setTextColor(homeActivity.getResources().getColor(R.color.silverstone1));
        titleServer.setCompoundDrawableTintList(
                ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));

        titlePhone.setTextColor(homeActivity.getResources().getColor(R.color.silverstone1));
        titlePhone.setCompoundDrawableTintList(
                ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));

        titleDvr.setTextColor(homeActivity.getResources().getColor(R.color.silverstone3));
        titleDvr.setCompoundDrawableTintList(
                ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone3)));

        serverWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone2);
        serverWifiBox.setTranslationZ(1);
        dvrWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone6);
        dvrWifiBox.setTranslationZ(0);

        serverDvrVersion.setText(Activity_Home.version_number_array[0]);
        serverDvrVersion.setTextColor(homeActivity.getResources().getColor(R.color.silverstone6));
        serverDvrVersion.setTranslationZ(5);

        serverRdVersion.setText(Activity_Home.version_number_array[3]);
        serverRdVersion.setTextColor(homeActivity.getResources().getColor(R.color.silverstone6));
        serverRdVersion.setTranslationZ(5);

        serverDbVersion.setText(Activity_Home.version_number_array[6]);
        serverDbVersion.setTextColor(homeActivity.getResources().getColor(R.color.silverstone6));
        serverDbVersion.setTranslationZ(5);

        arrowServerToPhoneSw.setVisibility(View.VISIBLE);
        arrowServerToPhoneRd.setVisibility(View.VISIBLE);
        arrowServerToPhoneDb.setVisibility(View.VISIBLE);

        dvrDvrVersion.setTextColor(homeActivity.getResources().getColor(R.color.silverstone4));
        dvrDvrVersion.setTranslationZ(5);

        dvrRdVersion.setTextColor(homeActivity.getResources().getColor(R.color.silverstone4));
        dvrRdVersion.setTranslationZ(5);

        dvrDbVersion.setTextColor(homeActivity.getResources().getColor(R.color.silverstone4));
        dvrDbVersion.setTranslationZ(5);

        arrowPhoneToDvrSw.setVisibility(View.INVISIBLE);
        arrowPhoneToDvrRd.setVisibility(View.INVISIBLE);
        arrowPhoneToDvrDb.setVisibility(View.INVISIBLE);

        // Both views end here because the phone column is shown in both.
        setPhoneVersionText();
    }

    /**
     * Device-link view, the mirror of changeVersionBoxUIToServerWiFi: the phone→device arrows are
     * shown and the device column text is refreshed from indexes 2, 5 and 8.
     */
    public void changeVersionBoxUIToDvrWiFi() {
        titleServer.setTextColor(homeActivity.getResources().getColor(R.color.silverstone3));
        titleServer.setCompoundDrawableTintList(
                ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone3)));

        titlePhone.setTextColor(homeActivity.getResources().getColor(R.color.silverstone1));
        titlePhone.setCompoundDrawableTintList(
                ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));

        titleDvr.setTextColor(homeActivity.getResources().getColor(R.color.silverstone1));
        titleDvr.setCompoundDrawableTintList(
                ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));

        serverWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone6);
        serverWifiBox.setTranslationZ(0);
        dvrWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone2);
        dvrWifiBox.setTranslationZ(1);

        serverDvrVersion.setTextColor(homeActivity.getResources().getColor(R.color.silverstone4));
        serverDvrVersion.setTranslationZ(5);

        serverRdVersion.setTextColor(homeActivity.getResources().getColor(R.color.silverstone4));
        serverRdVersion.setTranslationZ(5);

        serverDbVersion.setTextColor(homeActivity.getResources().getColor(R.color.silverstone4));
        serverDbVersion.setTranslationZ(5);

        arrowServerToPhoneSw.setVisibility(View.INVISIBLE);
        arrowServerToPhoneRd.setVisibility(View.INVISIBLE);
        arrowServerToPhoneDb.setVisibility(View.INVISIBLE);

        dvrDvrVersion.setText(Activity_Home.version_number_array[2]);
        dvrDvrVersion.setTextColor(homeActivity.getResources().getColor(R.color.silverstone6));
        dvrDvrVersion.setTranslationZ(5);

        dvrRdVersion.setText(Activity_Home.version_number_array[5]);
        dvrRdVersion.setTextColor(homeActivity.getResources().getColor(R.color.silverstone6));
        dvrRdVersion.setTranslationZ(5);

        dvrDbVersion.setText(Activity_Home.version_number_array[8]);
        dvrDbVersion.setTextColor(homeActivity.getResources().getColor(R.color.silverstone6));
        dvrDbVersion.setTranslationZ(5);

        arrowPhoneToDvrSw.setVisibility(View.VISIBLE);
        arrowPhoneToDvrRd.setVisibility(View.VISIBLE);
        arrowPhoneToDvrDb.setVisibility(View.VISIBLE);

        setPhoneVersionText();
    }

    /**
     * Static and using the application context, so it works without a fragment instance; it writes
     * to the static views of the latest created view, and it throws NullPointerException if
     * onCreateView has never run.
     */
    public static void setPhoneVersionText() {
        phoneDvrVersion.setText(Activity_Home.version_number_array[1]);
        phoneDvrVersion.setTextColor(Activity_RD_or_DVR.getAppContext().getResources().getColor(R.color.silverstone6));
        phoneDvrVersion.setTranslationZ(5);

        phoneRdVersion.setText(Activity_Home.version_number_array[4]);
        phoneRdVersion.setTextColor(Activity_RD_or_DVR.getAppContext().getResources().getColor(R.color.silverstone6));
        phoneRdVersion.setTranslationZ(5);

        phoneDbVersion.setText(Activity_Home.version_number_array[7]);
        phoneDbVersion.setTextColor(Activity_RD_or_DVR.getAppContext().getResources().getColor(R.color.silverstone6));
        phoneDbVersion.setTranslationZ(5);
    }


    public static byte getCheckBoxSelectedCount() {
        return checkBoxSelectedCount;
    }

    update updateManager;

    public void versionBoxCheckBoxInit() {
        // The update singleton is re-initialised each time this runs, before the model globals are
        // set.
        updateManager = update.getInstance();
        updateManager.init();

        // Matches the spinner's switch but leaves phone_country alone, and its default case leaves
        // modelDirectory at whatever value it already had.
        switch (homeActivity.isSelectedModel()) {
            case 0:
                Activity_RD_or_DVR.modelDirectory = "SBotProWiFi_RU";
                Activity_RD_or_DVR.modelPath = "sbot_pro_wifi";
                Activity_RD_or_DVR.modelSSID = "sbotpro_WiFi";
                Activity_RD_or_DVR.modelFileName = "sbotpro_wifi";
                break;
            case 1:
                Activity_RD_or_DVR.modelDirectory = "SBotProWiFi_UZ";
                Activity_RD_or_DVR.modelPath = "sbot_pro_wifi";
                Activity_RD_or_DVR.modelSSID = "sbotpro_WiFi";
                Activity_RD_or_DVR.modelFileName = "sbotpro_wifi";

                break;
            case 2:
                Activity_RD_or_DVR.modelDirectory = "SBotProWiFi_DE";
                Activity_RD_or_DVR.modelPath = "sbot_pro_wifi";
                Activity_RD_or_DVR.modelSSID = "SBotPro_DE";
                Activity_RD_or_DVR.modelFileName = "sbotpro_wifi_de";
                break;
            default:
                Activity_RD_or_DVR.modelPath = "sbot_pro_wifi";
                Activity_RD_or_DVR.modelSSID = "sbotpro_WiFi";
                Activity_RD_or_DVR.modelFileName = "sbotpro_wifi";
                break;
        }
    }

    public static void changeCheckBoxUI(Context context, boolean uiEnabled) {
    }
}
