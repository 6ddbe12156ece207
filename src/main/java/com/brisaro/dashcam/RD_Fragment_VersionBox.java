/*
 * Shows a three-column version box that compares firmware, voice and database versions held on the
 * update server, stored on the phone, and reported by the connected device over Wi-Fi. A
 * one-second timer, the model spinner, the refresh button and the voice dialog all start
 * refreshVersionBox. That task checks for internet access on the UI thread and starts a server
 * lookup thread. The background step joins that thread, reads the local version files and queries
 * the device over a TCP socket. onPostExecute then shows either the server-to-phone layout or the
 * phone-to-device layout, depending on RD_Activity_Home.rd_wifi_flag. Results pass through the
 * nine-slot RD_Activity_Home.version_number_array, where slot = type*3 + source (server 0, phone
 * 1, device 2), and through the static model fields on Activity_RD_or_DVR, which must be set
 * before the server URL is built.
 */
package com.brisaro.dashcam;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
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
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RD_Fragment_VersionBox extends Fragment {
    private static final String TAG = "RD_Fragment_VersionBox";
    update updateManager;
    TextView rdFwVersion, rdVoiceVersion, rdDbVersion;
    /**
     * These views are static so the static helpers setPhoneVersionText and
     * getCheckBoxSelectedCount can reach them without an instance; they are usable only after
     * onCreateView has bound them.
     */
    static TextView phoneFwVersion, phoneVoiceVersion, phoneDbVersion;
    TextView serverFwVersion,serverVoiceVersion,serverDbVersion;

    static TextView fwCheckBoxText;
    static TextView voiceCheckBoxText;
    static TextView dbCheckBoxText;
    static CheckBox fwCheckBox;
    static CheckBox voiceCheckBox;
    static CheckBox dbCheckBox;

    ImageView arrowServerToPhoneFw,arrowServerToPhoneVoice,arrowServerToPhoneDb;
    ImageView arrowPhoneToRdFw,arrowPhoneToRdVoice,arrowPhoneToRdDb;

    TextView titleServer, titlePhone, titleRd;
    ImageView rdWifiLed;
    View serverWifiBox, rdWifiBox;

    Spinner modelSpinner;

    /**
     * Both arrays are indexed fw 0, voice 1, db 2. serverFileName gets the text read from the
     * server's version.txt, and localFileName gets the contents of the phone's version files.
     */
    public static String[] serverFileName = {"","",""};
    public static String[] localFileName = {"","",""};

    RD_Activity_Home rdHomeActivity;

    Timer timer;
    TimerTask timerTask;
    /**
     * Set when a background step starts and cleared in onPostExecute, so a refresh that overlaps a
     * running one skips its own lookups.
     */
    boolean refreshInProgress = false;
    /**
     * Counts one-second timer ticks since the last refresh. Both the timer thread and the UI
     * listeners reset it to 0 after starting a refresh.
     */
    int timerCount = 0;
    boolean wifiUpdateMenuActive = false;
    static boolean versionBoxWorking;
    /**
     * Recomputed from the three check boxes by getCheckBoxSelectedCount, so it ranges from 0 to 3.
     */
    static byte checkBoxSelectedCount = 3;
    SharedPreferences preferences;
    /**
     * Position in voiceOptions; 0 is the "not selected" entry and positions from 1 pick a line of
     * the server's voice list.
     */
    public static int selectedVoiceIndex = 1;
    /**
     * Placeholder contents; setVoiceCountry replaces the array before the voice dialog shows it.
     */
    String[] voiceOptions = {"voice","voice","voice","voice","voice","voice",};
    int selectVoiceMaxSize = 0;
    /**
     * Lets the first spinner callback, which comes from restoring the saved selection, pass
     * without resetting the voice or starting a refresh.
     */
    boolean modelSpinnerInitialized = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host activity to be RD_Activity_Home; any other host throws
        // ClassCastException here.
        rdHomeActivity = (RD_Activity_Home)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rd_box_in_version, container, false);

        rdWifiLed = view.findViewById(R.id.rd_wifi_on_off_led);
        titleServer = view.findViewById(R.id.title_server);
        titlePhone = view.findViewById(R.id.title_phone);
        titleRd = view.findViewById(R.id.title_rd);
        serverWifiBox = view.findViewById(R.id.server_wifi_box);
        rdWifiBox = view.findViewById(R.id.rd_wifi_box);

        serverFwVersion = view.findViewById(R.id.server_fw_version_textview);
        serverVoiceVersion = view.findViewById(R.id.server_voice_version_textview);
        serverDbVersion = view.findViewById(R.id.server_db_version_textview);

        phoneFwVersion = view.findViewById(R.id.phone_fw_version_textview);
        phoneVoiceVersion = view.findViewById(R.id.phone_voice_version_textview);
        phoneDbVersion = view.findViewById(R.id.phone_db_version_textview);

        rdFwVersion = view.findViewById(R.id.rd_fw_version_textview);
        rdVoiceVersion = view.findViewById(R.id.rd_voice_version_textview);
        rdDbVersion = view.findViewById(R.id.rd_db_version_textview);

        arrowServerToPhoneFw = view.findViewById(R.id.arrow_server_to_phone_fw);
        arrowServerToPhoneVoice = view.findViewById(R.id.arrow_server_to_phone_voice);
        arrowServerToPhoneDb = view.findViewById(R.id.arrow_server_to_phone_db);

        arrowPhoneToRdFw = view.findViewById(R.id.arrow_phone_to_rd_fw);
        arrowPhoneToRdVoice = view.findViewById(R.id.arrow_phone_to_rd_voice);
        arrowPhoneToRdDb = view.findViewById(R.id.arrow_phone_to_rd_db);

        // Holds the chosen voice under key "index", written when the voice dialog's OK is pressed.
        preferences = rdHomeActivity.getSharedPreferences("selected_voice",Context.MODE_PRIVATE);

        String[] spinnerValue = getResources().getStringArray(R.array.rdSpinnerModelArray);
        // The last entry of the model array is hidden from the spinner
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, spinnerValue) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                getCount();
                return view;
            }
            @Override
            public int getCount() {
                // With N entries in rdSpinnerModelArray the spinner offers positions 0 to N-2.
                return super.getCount() - 1;
            }
        };

        modelSpinner = view.findViewById(R.id.model_spinner);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        modelSpinner.setAdapter(spinnerAdapter);
        // Restoring the saved model makes the spinner report a selection once, which the listener
        // treats as initialization.
        modelSpinner.setSelection(rdHomeActivity.selected_model);
        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Overwrites rd_model.txt with the position as decimal text, for example "2".
                    // A write failure is only printed, and the in-memory model still changes
                    // below.
                    File modelNameTxtFile = new File(Activity_RD_or_DVR.appDirectory + File.separator, "rd_model.txt");
                    BufferedWriter bw = new BufferedWriter(new FileWriter(modelNameTxtFile));
                    bw.write(String.valueOf(position));
                    bw.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Position fits in a byte because the adapter offers only a few entries.
                rdHomeActivity.selected_model = (byte)position;

                // Sets the shared model fields that getVersionFromServer uses in its URL. The
                // voice label is underlined only for the cases that have a voice choice; OR adds
                // the underline flag and AND with its complement removes it without touching other
                // paint flags.
                switch(rdHomeActivity.isSelectedModel()){
                    case 0 :
                        Activity_RD_or_DVR.modelDirectory = "SochiProWiFi_RU";
                        Activity_RD_or_DVR.phone_country = "rus";
                        Activity_RD_or_DVR.modelPath = "sochi_pro_wifi";
                        Activity_RD_or_DVR.modelSSID = "Sochi Pro Wi-Fi";
                        Activity_RD_or_DVR.modelFileName = "SochiPro_WiFi";
                        voiceCheckBoxText.setPaintFlags(voiceCheckBoxText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        break;
                    case 1 :
                        Activity_RD_or_DVR.modelDirectory = "SochiProWiFi_UZ";
                        Activity_RD_or_DVR.phone_country = "uzb";
                        Activity_RD_or_DVR.modelPath = "sochi_pro_wifi";
                        Activity_RD_or_DVR.modelSSID = "Sochi Pro Wi-Fi";
                        Activity_RD_or_DVR.modelFileName = "SochiPro_WiFi";
                        voiceCheckBoxText.setPaintFlags(voiceCheckBoxText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        break;
                    case 2 :
                        Activity_RD_or_DVR.modelDirectory = "DopplerProWiFi";
                        Activity_RD_or_DVR.phone_country = "rus";
                        Activity_RD_or_DVR.modelPath = "doppler_pro_wifi";
                        Activity_RD_or_DVR.modelSSID = "Doppler Pro Wi-Fi";
                        Activity_RD_or_DVR.modelFileName = "DopplerProWiFi";
                        voiceCheckBoxText.setPaintFlags(voiceCheckBoxText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                        break;
                    default :
                        Activity_RD_or_DVR.modelDirectory = "SochiProWiFi_RU";
                        Activity_RD_or_DVR.phone_country = "rus";
                        Activity_RD_or_DVR.modelPath = "sochi_pro_wifi";
                        Activity_RD_or_DVR.modelSSID = "Sochi Pro Wi-Fi";
                        Activity_RD_or_DVR.modelFileName = "SochiPro_WiFi";
                        voiceCheckBoxText.setPaintFlags(voiceCheckBoxText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        break;
                }
                // The first callback only records that the spinner is ready; later callbacks are
                // user changes.
                if(modelSpinnerInitialized == false){
                    modelSpinnerInitialized = true;
                }
                else{
                    // A model change resets the voice to the first real entry (index 1) and
                    // rebuilds the voice list for the new country.
                    if (rdHomeActivity.isSelectedModel_SochiPro()) {
                        selectedVoiceIndex = 1;
                        selectVoiceCountryBySelectedModel();
                    }
                    // Refreshes run only for model positions 0 to 2, the same guard used by the
                    // timer and the buttons.
                    if (rdHomeActivity.selected_model < 3) {
                        new refreshVersionBox().execute();
                        timerCount = 0;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button refreshButton = view.findViewById(R.id.version_refresh_button);
        refreshButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Manual refresh is accepted only when at least three timer ticks, about three
                // seconds, have passed since the last refresh.
                if (rdHomeActivity.selected_model < 3 && timerCount >= 3) {
                    new refreshVersionBox().execute();
                    timerCount = 0;
                }
            }
        });

        Button wifiInformationButton = view.findViewById(R.id.wifi_information_button);
        wifiInformationButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AlertDialog alert = new AlertDialog.Builder(rdHomeActivity).create();
                alert.setTitle(getString(R.string.rd_display_tip));
                String message = getString(R.string.rd_display_tip_1)+"\n\n" +
                        getString(R.string.rd_display_tip_2)+"\n\n" +
                        getString(R.string.rd_display_tip_3)+"\n\n" +
                        getString(R.string.rd_display_tip_4)+"\n\n" +
                        getString(R.string.rd_display_tip_5)+"\n\n" +
                        getString(R.string.rd_display_tip_6);
                alert.setMessage(message);
                alert.setIcon(R.drawable.icon_white_information_button);
                alert.setButton(AlertDialog.BUTTON_POSITIVE, "\u041e\u041a", new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {}
                 });
                alert.show();
            }
        });

        Button wifiSettingButton = view.findViewById(R.id.wifi_setting_button);
        wifiSettingButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Every branch opens the system Wi-Fi picker, whatever the SDK level or permission
                // state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                    }
                    else{
                        startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                    }
                }
                else{
                    startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                }
            }
        });
        // Sets the model path, SSID and file name from the saved model before the check box views
        // are bound.
        versionBoxCheckBoxInit();

        fwCheckBoxText = view.findViewById(R.id.fw_check_box_text);
        fwCheckBox = view.findViewById(R.id.fw_check_box);

        voiceCheckBoxText = view.findViewById(R.id.voice_check_box_text);
        voiceCheckBox = view.findViewById(R.id.voice_check_box);
        voiceCheckBoxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice dialog opens only for models for which isSelectedModel_SochiPro
                // returns true; for other models the tap does nothing.
                if (rdHomeActivity.isSelectedModel_SochiPro()) {
                    selectVoiceCountryBySelectedModel();
                    // Saved so a dismissal without OK can undo the live changes the list makes to
                    // selectedVoiceIndex.
                    final int previousVoiceIndex = selectedVoiceIndex;
                    // A one-element array, because the anonymous listeners can only capture
                    // effectively final locals but need to set this flag.
                    final boolean[] okPressed = {false};

                    AlertDialog.Builder alert = new AlertDialog.Builder(rdHomeActivity);
                    alert.setTitle(getString(R.string.select_your_voice));
                    // Each tap writes selectedVoiceIndex at once, before OK, which is why the
                    // dismiss listener may need to restore it.
                    alert.setSingleChoiceItems(voiceOptions, selectedVoiceIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            selectedVoiceIndex = i;
                        }
                    });
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            okPressed[0] = true;
                            // commit writes synchronously, so the saved index is on disk before
                            // the refresh below starts.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt("index", selectedVoiceIndex);
                            editor.commit();
                            // The update menu buttons are refreshed only while fragment 1 is
                            // current.
                            if(rdHomeActivity.current_fragment == 1){
                                changeUpdateMenuUI();
                            }
                            if (rdHomeActivity.selected_model < 3) {
                                new refreshVersionBox().execute();
                                timerCount = 0;
                            }
                        }
                    });

                    AlertDialog dialog = alert.create();
                    // Outside taps cannot close the dialog; Back can, and it then goes through the
                    // restore in onDismiss.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Restore the previous choice when the dialog is closed without OK
                            if(!okPressed[0]) {
                                selectedVoiceIndex = previousVoiceIndex;
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        dbCheckBoxText = view.findViewById(R.id.db_check_box_text);
        dbCheckBox = view.findViewById(R.id.db_check_box);

        // Passes whether fragment 1 is the current one.
        changeCheckBoxUI(rdHomeActivity, (rdHomeActivity.current_fragment == 1));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting at 10 makes the first tick, which runs without delay, reach 11 and refresh at
        // once.
        timerCount = 10;
        startTimerTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot be rescheduled, so startTimerTask creates a new one on every
        // resume.
        timer.cancel();
    }

    public void startTimerTask() {
        // Runs on the Timer's own thread, not the UI thread.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                timerCount++;
                // The timer ticks every second, so automatic refreshes come about every 10
                // seconds. They are skipped while versionBoxWorking is set.
                if(timerCount >= 10){
                    timerCount = 0;
                    if (rdHomeActivity.selected_model < 3 && versionBoxWorking == false) {
                        new refreshVersionBox().execute();
                    }
                }
            }
        };
        // No initial delay, then one tick every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * One refresh pass: internet check and server lookup start, then local files and the device
     * query follow, and the UI is updated from rd_wifi_flag. A new instance is needed for each
     * refresh because an AsyncTask runs only once.
     */
    private class refreshVersionBox extends AsyncTask<URL, Integer, String> {
        String rdWifiIp;
        /**
         * Created with each task, since a Thread can be started only once.
         */
        ThreadGetVersionFromServer getFromServer = new ThreadGetVersionFromServer();

        @Override
        protected void onPreExecute() {
            // Skips the internet check and lookup while another refresh is still running, so the
            // thread is never started and join returns at once.
            if (refreshInProgress == false) {
                rdWifiIp=CameraCommand.getCameraIp();
                Log.d("Get Camera IP","IP="+rdWifiIp);

                //인터넷 연결 되어있는지 체크하는 함수
                ConnectivityManager connectivityManager = (ConnectivityManager) rdHomeActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                // With no active network, getActiveNetwork returns null and so can the
                // capabilities, which makes the next call throw NullPointerException.
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // The server lookup runs on its own thread, and doInBackground joins it. Server
                // versions are therefore in place before the background step reads local files and
                // queries the device, and the UI thread does not wait for the server.
                try {
                    // Counts as online when the network is validated or when it is cellular, even
                    // if not validated.
                    if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        rdHomeActivity.internet_flag = true;
                        getFromServer.start();
                    }
                    else{
                        rdHomeActivity.internet_flag = false;
                    }
                }
                catch (NullPointerException e){
                    // When capabilities cannot be read, the phone is still treated as online and
                    // the server lookup is started.
                    rdHomeActivity.internet_flag = true;
                    getFromServer.start();
                }
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(URL... urlStrings) {
            if (refreshInProgress == false) {
                // Claims the refresh so other passes skip their background work until
                // onPostExecute clears the flag.
                refreshInProgress = true;
                // Returns at once if onPreExecute did not start the lookup.
                try {
                    getFromServer.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Local versions are read after the server lookup finishes, since the voice case
                // of the server lookup reads localFileName, and the device query runs last so that
                // rd_wifi_flag is final when onPostExecute runs.
                getVersionFromLocal();
                getVersionFromRdWiFi();
                Log.d("FindDeviceType","ret2");
            }
            return null;
        }

        /**
         * Runs only getVersionFromServer, off the UI thread.
         */
        private class ThreadGetVersionFromServer extends Thread {
            @Override
            public void run() {
                getVersionFromServer();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            Log.i(TAG,"FindDeviceType : result = "+s);
            try {
                // The home menu Wi-Fi control is redrawn except while wifiUpdateMenuActive is set.
                if (wifiUpdateMenuActive == false)
                    RD_Fragment_HomeMenu.changeWiFiControlUI();
                // When the device answered with a matching model family, the phone-to-device
                // layout is shown; otherwise the server-to-phone layout is shown.
                if (RD_Activity_Home.rd_wifi_flag == true) {

                    changeVersionBoxUIToRdWiFi();

                    if(Activity_RD_or_DVR.phone_country == "error"){
                        // Uses the parity of the third character of the device firmware version:
                        // for "v12.34" the digit '2' is even and gives uzb, while for "v13.34" the
                        // digit '3' is odd and gives rus.
                        if(((RD_Activity_Home.version_number_array[2].charAt(2) - 0x30) % 2 != 0))
                            Activity_RD_or_DVR.phone_country = "rus";
                        else
                            Activity_RD_or_DVR.phone_country = "uzb";
                    }
                    // The LED tint is changed only while fragment 0 is current: green when the
                    // device answered, red otherwise.
                    if(rdHomeActivity.current_fragment == 0)
                        rdWifiLed.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00DF03")));
                }
                else {
                    changeVersionBoxUIToServerWiFi();
                    if(rdHomeActivity.current_fragment == 0)
                        rdWifiLed.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D50000")));
                }
                // A NullPointerException anywhere above, for example from a missing view, skips
                // the rest of the UI update, but the flag below is still cleared.
                changeUpdateMenuUI();
            }
            catch (NullPointerException error){
            }
            refreshInProgress = false;
            super.onPostExecute(s);
        }

        /**
         * Asks the device for its versions over every connected Wi-Fi network and stores them in
         * slots 2, 5 and 8 when its model family matches the selected one. rd_wifi_flag is the
         * result.
         */
        public void getVersionFromRdWiFi(){
            Socket socket = null;
            try {
                // Cleared first, so any exception or missing reply leaves the device marked as not
                // connected.
                RD_Activity_Home.rd_wifi_flag = false;

                ConnectivityManager connectivityManager = (ConnectivityManager) rdHomeActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks;
                if (connectivityManager != null) {
                    // Checks every network rather than only the default one, because the device's
                    // Wi-Fi network may not be the default route.
                    networks = connectivityManager.getAllNetworks();
                    for (Network network : networks) {

                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                        if (networkInfo!=null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) {
                            // The network's socket factory binds the socket to that Wi-Fi network,
                            // so traffic goes to the device even when another network is the
                            // default.
                            socket = network.getSocketFactory().createSocket();
                            // Port 333 with a 2000 ms connect timeout and a 3000 ms read timeout;
                            // an unreachable or silent device ends in the catch below.
                            socket.connect(new InetSocketAddress(rdWifiIp, 333), 2000);
                            socket.setSoTimeout(3000);

                            OutputStream outstream = new DataOutputStream(socket.getOutputStream());
                            // Sent as bare bytes with no terminator; the device's reply is
                            // expected to contain this string followed by "=".
                            String request = "Hurio.GetVersion";
                            byte[] requestBytes = request.getBytes();
                            outstream.write(requestBytes);

                            InputStream instream = new DataInputStream(socket.getInputStream());

                            // The reply is read in chunks of up to 100 bytes, and each chunk is
                            // tested on its own.
                            byte[] responseBuffer = new byte[100];
                            int responseLength;
                            while ((responseLength = instream.read(responseBuffer)) != -1) {
                                String reply = new String(responseBuffer, 0, responseLength);
                                if (reply.contains("Hurio.GetVersion=")) {
                                    // For a chunk "X=a b c d", splitting on the request prefix
                                    // plus "=" leaves "a b c d" in replyParts[1], which is then
                                    // split on spaces.
                                    String[] replyParts = reply.trim().split("Hurio.GetVersion=");
                                    Log.i(TAG, "onPostExecute: TYPE = " + replyParts[1]);
                                    boolean familyMatches = false;
                                    String[] versionFields = replyParts[1].split(" ");
                                    // A four-field reply names the model in its last field; a tag
                                    // that matches none of the four leaves connected_model at its
                                    // previous value.
                                    if (versionFields.length == 4) {
                                        if(versionFields[versionFields.length-1].contains("DopplerPro_RU")){
                                            rdHomeActivity.connected_model = 2;
                                            rdHomeActivity.RD_DEVICE_FW_COUNTRY = "RUS";
                                        }
                                        else if(versionFields[versionFields.length-1].contains("DopplerPro_UZ")){
                                            rdHomeActivity.connected_model = 2;
                                            rdHomeActivity.RD_DEVICE_FW_COUNTRY = "UZB";
                                        }
                                        else if(versionFields[versionFields.length-1].contains("SochiPro_RU")){
                                            rdHomeActivity.connected_model = 0;
                                            rdHomeActivity.RD_DEVICE_FW_COUNTRY = "RUS";
                                        }
                                        else if(versionFields[versionFields.length-1].contains("SochiPro_UZ")){
                                            rdHomeActivity.connected_model = 1;
                                            rdHomeActivity.RD_DEVICE_FW_COUNTRY = "UZB";
                                        }
                                        // Integer division groups models into families: 0 and 1
                                        // give 0, 2 gives 1. For example, selected 1 and connected
                                        // 0 match, while selected 2 and connected 0 do not.
                                        if(rdHomeActivity.selected_model/2 == rdHomeActivity.connected_model/2){
                                            familyMatches = true;
                                        }
                                        else
                                            familyMatches = false;
                                    } else {
                                        // Without a model tag, the parity of the sixth character
                                        // of the first field picks the model: odd gives 0 (RUS),
                                        // even gives 1 (UZB).
                                        if((versionFields[0].charAt(5) - 0x30 ) % 2 == 1){
                                            rdHomeActivity.connected_model = 0;
                                            rdHomeActivity.RD_DEVICE_FW_COUNTRY = "RUS";
                                        }
                                        else if((versionFields[0].charAt(5) - 0x30 ) % 2 == 0){
                                            rdHomeActivity.connected_model = 1;
                                            rdHomeActivity.RD_DEVICE_FW_COUNTRY = "UZB";
                                        }
                                        if(rdHomeActivity.selected_model/2 == rdHomeActivity.connected_model/2){
                                            familyMatches = true;
                                        }
                                        else
                                            familyMatches = false;
                                    }

                                    // Only a matching family fills the device slots 2, 5 and 8 for
                                    // fw, voice and db; otherwise those slots keep their old
                                    // values.
                                    if (familyMatches) {
                                        RD_Activity_Home.version_number_array[2] = versionFields[0];
                                        RD_Activity_Home.version_number_array[5] = versionFields[1];
                                        RD_Activity_Home.version_number_array[8] = versionFields[2];
                                        RD_Activity_Home.rd_wifi_flag = true;
                                    }
                                    else {
                                        RD_Activity_Home.rd_wifi_flag = false;
                                    }
                                    // After these closes, the next read in the loop fails, so
                                    // control leaves through the catch below and no later network
                                    // is tried; the flag set above stands.
                                    instream.close();
                                    outstream.close();
                                    socket.close();
                                } else if (reply.contains("HR:NACK")) {
                                    outstream.write(requestBytes);
                                    RD_Activity_Home.rd_wifi_flag = false;
                                } else {

                                    instream.close();
                                    outstream.close();
                                    socket.close();
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception err){
                System.out.println("POST FAILED:"+err);
                err.printStackTrace();
                // Closing the socket also closes its streams.
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }

        }

        /**
         * Fetches version.txt for fw, voice and db in that order and stores the parsed versions in
         * the server slots 0, 3 and 6. The first failure stops the loop, so later types keep their
         * previous values.
         */
        public void getVersionFromServer() {
            String modelPath = Activity_RD_or_DVR.modelPath;

            String[] types = {"fw", "voice", "db"};
            for (int count = 0; count < 3; count++) {
                HttpURLConnection urlConnection = null;
                try {
                    // The path is serverPath/modelPath/country/type/version.txt, so the model
                    // fields and phone_country must already be set.
                    String versionUrl = updateInfo.getServerPath() + "/" + modelPath + "/" + Activity_RD_or_DVR.phone_country + "/" + types[count] + "/version.txt";

                    URL url = new URL(versionUrl);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Any non-200 status is turned into an exception and handled by the catch
                    // below.
                    if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
                        throw new Exception("Not Ok : " + urlConnection.getResponseCode());
                    Log.d(TAG, "Content-Length:" + urlConnection.getContentLength());
                    ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

                    InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    byte[] readBuffer = new byte[1024];
                    int readLength;
                    while ((readLength = inputStream.read(readBuffer)) != -1) {
                        dataStream.write(readBuffer, 0, readLength);
                    }
                    String str = new String(dataStream.toByteArray());
                    // The full file text, possibly trimmed to one voice file name below.
                    serverFileName[count] = str;
                    // The voice version.txt lists one file name per CRLF-separated line, and for
                    // voice-choice models only the chosen line is kept.
                    if(count == 1){
                        String[] voiceFileNames = str.split("\r\n");
                        if(rdHomeActivity.isSelectedModel_SochiPro()){
                            // With "not selected" (index 0), the phone's own voice file name is
                            // used, so the server and phone voice versions show the same value.
                            if(selectedVoiceIndex == 0) {
                                str = localFileName[count];
                                serverFileName[count] = str;
                            }
                            else{
                                // Index 2 picks the second line. An index past the list throws,
                                // which ends the loop through the catch.
                                str = voiceFileNames[selectedVoiceIndex - 1];
                                serverFileName[count] = str;
                            }
                        }
                        else{
                            serverFileName[count] = str;
                        }
                    }
                    // Versions are read at fixed offsets before the last dot of the file name.
                    int lastIndex = str.lastIndexOf('.');
                    switch (count) {
                        case 0:
                            // Firmware takes characters 10, 8, 6 and 4 before the dot: for a name
                            // ending "0_1_0_5_ab.bin" this gives "v01.05".
                            RD_Activity_Home.version_number_array[0] = "v" +
                                    str.charAt(lastIndex - 10) +
                                    str.charAt(lastIndex - 8) +
                                    "." +
                                    str.charAt(lastIndex - 6) +
                                    str.charAt(lastIndex - 4);
                            break;
                        case 1:
                            // Voice takes characters 13, 11, 9 and 7 before the dot: for
                            // "0_0_0_0_Voice.bin" this gives "v00.00".
                            RD_Activity_Home.version_number_array[3] = "v" +
                                    str.charAt(lastIndex - 13) +
                                    str.charAt(lastIndex - 11) +
                                    "." +
                                    str.charAt(lastIndex - 9) +
                                    str.charAt(lastIndex - 7);
                            break;
                        case 2:
                            // Database takes the six characters that end three before the dot: for
                            // a name ending "123456_ab.bin" this gives "123456".
                            RD_Activity_Home.version_number_array[6] = str.substring(lastIndex - 9, lastIndex - 3);
                            break;
                    }
                    inputStream.close();
                    urlConnection.disconnect();

                } catch (Exception err) {
                    Log.d("FindDeviceName","ret1");
                    // Stops the remaining types; the finally block below still disconnects.
                    break;
                } finally {
                    // A failure skips the closes above; disconnect also closes the stream.
                    if (urlConnection != null)
                        urlConnection.disconnect();
                }
            }
        }


    }

    /**
     * Reads rd_wifi_<type>_version.txt from the local path into localFileName and into phone
     * slots 1, 4 and 7.
     */
    public static void getVersionFromLocal() {
        // The same fw, voice, db order and slot offsets as the server lookup, using phone slots 1,
        // 4 and 7.
        String[] types = {"fw", "voice", "db"};
        for (int count = 0; count < 3; count++) {
            try {
                File file = new File(Activity_RD_or_DVR.getLocalPath() + "rd_wifi_" + types[count] + "_version.txt");
                FileInputStream inputStream = new FileInputStream(file);
                // Reads the whole file in one call, with the buffer sized to the file length.
                byte[] data = new byte[(int) file.length()];
                inputStream.read(data);
                String str = new String(data);

                // An empty file is treated as the name "0_0_0_0_Voice.bin".
                if(str.equals(""))
                    str = "0_0_0_0_Voice.bin";
                localFileName[count] = str;
                int lastIndex = str.lastIndexOf('.');
                switch (count) {
                    case 0:
                        RD_Activity_Home.version_number_array[1] = "v" +
                                str.charAt(lastIndex - 10) +
                                str.charAt(lastIndex - 8) +
                                "." +
                                str.charAt(lastIndex - 6) +
                                str.charAt(lastIndex - 4);
                        break;
                    case 1:
                        RD_Activity_Home.version_number_array[4] = "v" +
                                str.charAt(lastIndex - 13) +
                                str.charAt(lastIndex - 11) +
                                "." +
                                str.charAt(lastIndex - 9) +
                                str.charAt(lastIndex - 7);
                        break;
                    case 2:
                        RD_Activity_Home.version_number_array[7] = str.substring(lastIndex - 9, lastIndex - 3);
                        break;
                }
                inputStream.close();
            } catch (FileNotFoundException error) {
                // A missing file resets all three phone slots to zero versions and stops the loop,
                // even if earlier types were already read.
                RD_Activity_Home.version_number_array[1] = "v00.00";
                RD_Activity_Home.version_number_array[4] = "v00.00";
                RD_Activity_Home.version_number_array[7] = "000000";
                break;
            } catch (IOException e) {
                e.printStackTrace();
                // Other read errors stop the loop as well, but leave the slots already set
                // unchanged.
                break;
            }
        }
    }

    /**
     * The download and send buttons follow the internet and device flags only while at least one
     * update type is checked; otherwise both are turned off.
     */
    public void changeUpdateMenuUI(){
        if(RD_Fragment_UpdateMenu.isAnyUpdateTypeChecked(RD_Activity_Home.update_type_check)) {
            RD_Fragment_UpdateMenu.changeDownloadFromServerUI(rdHomeActivity, rdHomeActivity.internet_flag);
            RD_Fragment_UpdateMenu.changeSendToDeviceUI(rdHomeActivity, RD_Activity_Home.rd_wifi_flag);
        }
        else{
            RD_Fragment_UpdateMenu.changeDownloadFromServerUI(rdHomeActivity, false);
            RD_Fragment_UpdateMenu.changeSendToDeviceUI(rdHomeActivity,false);
        }
    }

    /**
     * Highlights the server and phone columns and greys the device column. Server versions are
     * shown and the server-to-phone arrows are visible, while device texts keep their last values
     * but are greyed.
     */
    public void changeVersionBoxUIToServerWiFi() {
        titleServer.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone1));
        titleServer.setCompoundDrawableTintList(ColorStateList.valueOf(rdHomeActivity.getResources().getColor(R.color.silverstone1)));
        titlePhone.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone1));
        titlePhone.setCompoundDrawableTintList(ColorStateList.valueOf(rdHomeActivity.getResources().getColor(R.color.silverstone1)));
        titleRd.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone3));
        titleRd.setCompoundDrawableTintList(ColorStateList.valueOf(rdHomeActivity.getResources().getColor(R.color.silverstone3)));
        serverWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone2);
        // The translationZ values stack the highlighted box over the other one and the version
        // texts (Z 2) over both boxes.
        serverWifiBox.setTranslationZ(1);
        rdWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone6);
        rdWifiBox.setTranslationZ(0);

        serverFwVersion.setText(RD_Activity_Home.version_number_array[0]);
        serverFwVersion.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone6));
        serverFwVersion.setTranslationZ(2);
        serverVoiceVersion.setText(RD_Activity_Home.version_number_array[3]);
        serverVoiceVersion.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone6));
        serverVoiceVersion.setTranslationZ(2);
        serverDbVersion.setText(RD_Activity_Home.version_number_array[6]);
        serverDbVersion.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone6));
        serverDbVersion.setTranslationZ(2);

        arrowServerToPhoneFw.setVisibility(View.VISIBLE);
        arrowServerToPhoneVoice.setVisibility(View.VISIBLE);
        arrowServerToPhoneDb.setVisibility(View.VISIBLE);

        rdFwVersion.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone4));
        rdFwVersion.setTranslationZ(2);
        rdVoiceVersion.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone4));
        rdVoiceVersion.setTranslationZ(2);
        rdDbVersion.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone4));
        rdDbVersion.setTranslationZ(2);

        // The phone-to-device arrows are hidden because no matching device is connected.
        arrowPhoneToRdFw.setVisibility(View.INVISIBLE);
        arrowPhoneToRdVoice.setVisibility(View.INVISIBLE);
        arrowPhoneToRdDb.setVisibility(View.INVISIBLE);

        // The phone column is refreshed in both layouts.
        setPhoneVersionText();
    }

    /**
     * The reverse of changeVersionBoxUIToServerWiFi: the phone and device columns are highlighted
     * and the device versions from slots 2, 5 and 8 are shown, with the phone-to-device arrows
     * visible.
     */
    public void changeVersionBoxUIToRdWiFi() {
        titleServer.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone3));
        titleServer.setCompoundDrawableTintList(ColorStateList.valueOf(rdHomeActivity.getResources().getColor(R.color.silverstone3)));
        titlePhone.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone1));
        titlePhone.setCompoundDrawableTintList(ColorStateList.valueOf(rdHomeActivity.getResources().getColor(R.color.silverstone1)));
        titleRd.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone1));
        titleRd.setCompoundDrawableTintList(ColorStateList.valueOf(rdHomeActivity.getResources().getColor(R.color.silverstone1)));
        serverWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone6);
        serverWifiBox.setTranslationZ(0);
        rdWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone2);
        rdWifiBox.setTranslationZ(1);

        serverFwVersion.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone4));
        serverFwVersion.setTranslationZ(2);
        serverVoiceVersion.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone4));
        serverVoiceVersion.setTranslationZ(2);
        serverDbVersion.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone4));
        serverDbVersion.setTranslationZ(2);

        arrowServerToPhoneFw.setVisibility(View.INVISIBLE);
        arrowServerToPhoneVoice.setVisibility(View.INVISIBLE);
        arrowServerToPhoneDb.setVisibility(View.INVISIBLE);

        rdFwVersion.setText(RD_Activity_Home.version_number_array[2]);
        rdFwVersion.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone6));
        rdFwVersion.setTranslationZ(2);
        rdVoiceVersion.setText(RD_Activity_Home.version_number_array[5]);
        rdVoiceVersion.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone6));
        rdVoiceVersion.setTranslationZ(2);
        rdDbVersion.setText(RD_Activity_Home.version_number_array[8]);
        rdDbVersion.setTextColor(rdHomeActivity.getResources().getColor(R.color.silverstone6));
        rdDbVersion.setTranslationZ(2);

        arrowPhoneToRdFw.setVisibility(View.VISIBLE);
        arrowPhoneToRdVoice.setVisibility(View.VISIBLE);
        arrowPhoneToRdDb.setVisibility(View.VISIBLE);

        setPhoneVersionText();
    }

    /**
     * Static and using the application context, so it works without a fragment instance, but only
     * after onCreateView has bound the phone views.
     */
    public static void setPhoneVersionText(){
        phoneFwVersion.setText(RD_Activity_Home.version_number_array[1]);
        phoneFwVersion.setTextColor(Activity_RD_or_DVR.getAppContext().getResources().getColor(R.color.silverstone6));
        phoneFwVersion.setTranslationZ(2);
        phoneVoiceVersion.setText(RD_Activity_Home.version_number_array[4]);
        phoneVoiceVersion.setTextColor(Activity_RD_or_DVR.getAppContext().getResources().getColor(R.color.silverstone6));
        phoneVoiceVersion.setTranslationZ(2);
        phoneDbVersion.setText(RD_Activity_Home.version_number_array[7]);
        phoneDbVersion.setTextColor(Activity_RD_or_DVR.getAppContext().getResources().getColor(R.color.silverstone6));
        phoneDbVersion.setTranslationZ(2);
    }

    /**
     * Resets the count and adds one for each checked box, so the result is 0 to 3.
     */
    public static byte getCheckBoxSelectedCount(){
        checkBoxSelectedCount = 0;
        if(fwCheckBox.isChecked()){
            checkBoxSelectedCount ++;
        }
        if(voiceCheckBox.isChecked()){
            checkBoxSelectedCount ++;
        }
        if(dbCheckBox.isChecked()){
            checkBoxSelectedCount ++;
        }
        return checkBoxSelectedCount;
    }
    public void changeCheckBoxUI(Context context, boolean uiEnabled){
    }
    /**
     * Fetches the update singleton, calls its init, and sets the model path, SSID and file name
     * from the saved model; unlike the spinner listener it does not set modelDirectory or
     * phone_country.
     */
    public void versionBoxCheckBoxInit(){
        updateManager = update.getInstance();
        updateManager.init();

        // Cases 0 and 1 share the same path, SSID and file name, and any other value falls back to
        // them.
        switch(rdHomeActivity.isSelectedModel()){
            case 0 :
            case 1 :
                Activity_RD_or_DVR.modelPath = "sochi_pro_wifi";
                Activity_RD_or_DVR.modelSSID = "Sochi Pro Wi-Fi";
                Activity_RD_or_DVR.modelFileName = "SochiPro_WiFi";
                break;
            case 2 :
                Activity_RD_or_DVR.modelPath = "doppler_pro_wifi";
                Activity_RD_or_DVR.modelSSID = "Doppler Pro Wi-Fi";
                Activity_RD_or_DVR.modelFileName = "DopplerProWiFi";
                break;
            default :
                Activity_RD_or_DVR.modelPath = "sochi_pro_wifi";
                Activity_RD_or_DVR.modelSSID = "Sochi Pro Wi-Fi";
                Activity_RD_or_DVR.modelFileName = "SochiPro_WiFi";
                break;

        }
    }
    /**
     * Rebuilds the voice list with "not selected" at position 0, so positions match
     * selectedVoiceIndex. Russian gets 6 entries and Uzbek 3; any other code leaves the list
     * empty.
     */
    public void setVoiceCountry(String countryCode){
        // Builds a list from the current options only to clear it, so the new list always starts
        // empty.
        List<String> voiceList = new ArrayList<String>(Arrays.asList(voiceOptions));
        voiceList.clear();
        switch(countryCode){
            case "rus":
                // The maximum size is recorded for each country along with the list.
                selectVoiceMaxSize = Util.RD_SELECT_VOICE_MAX_SIZE_RUS;
                voiceList.add(getString(R.string.not_selected));
                voiceList.add(getString(R.string.female_short_v2));
                voiceList.add(getString(R.string.male_long));
                voiceList.add(getString(R.string.male_short));
                voiceList.add(getString(R.string.female_long));
                voiceList.add(getString(R.string.female_short));
                break;
            case "uzb":
                selectVoiceMaxSize = Util.RD_SELECT_VOICE_MAX_SIZE_UZB;
                voiceList.add(getString(R.string.not_selected));
                voiceList.add(getString(R.string.female_rus));
                voiceList.add(getString(R.string.female_uzb));
                break;
        }
        voiceOptions = voiceList.toArray(new String[voiceList.size()]);
    }
    /**
     * Case 0 loads the Russian list and case 1 the Uzbek list; any other model leaves voiceOptions
     * as it was.
     */
    public void selectVoiceCountryBySelectedModel(){
        switch (rdHomeActivity.isSelectedModel()){
            case 0:
                setVoiceCountry("rus");
                break;
            case 1:
                setVoiceCountry("uzb");
                break;
            default:
                break;
        }
    }
}
