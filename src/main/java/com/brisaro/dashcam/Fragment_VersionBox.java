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

/**
 * Shows fw, rd and db versions in three columns (server, phone, device). It highlights whichever
 * link is active: server to phone when the device Wi-Fi is not detected, phone to device when it
 * is.
 */
public class Fragment_VersionBox extends Fragment {

    private static final String TAG = "Fragment_VersionBox";
    Activity_Home homeActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be an Activity_Home, otherwise this cast throws.
        homeActivity = (Activity_Home) getActivity();
    }

    Spinner model_spinner;
    View server_wifi_box, dvr_wifi_box;
    TextView server_dvr_version, server_rd_version, server_db_version;
    /**
     * These static views, like the check box fields below, are assigned in onCreateView, so static
     * helpers that use them must not run before a view has been created.
     */
    static TextView phone_dvr_version, phone_rd_version, phone_db_version;
    TextView dvr_dvr_version, dvr_rd_version, dvr_db_version;
    ImageView arrow_server_to_phone_sw, arrow_server_to_phone_rd, arrow_server_to_phone_db;
    ImageView arrow_phone_to_dvr_sw, arrow_phone_to_dvr_rd, arrow_phone_to_dvr_db;
    TextView title_server, title_phone, title_dvr;
    static CheckBox dvr_check_box, rd_check_box, db_check_box;
    static TextView dvr_check_box_text, rd_check_box_text, db_check_box_text;
    public static String[] server_file_name = {"", "", ""};
    public static String[] local_file_name = {"", "", ""};
    boolean refresh_delay_flag = false;
    int timer_count = 0;
    boolean wifi_update_menu_active = false;

    /**
     * Starts at 3 and is read through getCheckBoxSelectedCount.
     */
    static byte check_box_selected_count = 3;
    boolean model_spinner_init_flag = false;
    static boolean version_box_working_active;
    ImageView dvr_wifi_led;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.box_in_version, container, false);

        dvr_wifi_led = (ImageView) rootView.findViewById(R.id.dvr_wifi_on_off_led);

        // TextView 초기화
        title_server = (TextView) rootView.findViewById(R.id.title_server);
        title_phone = (TextView) rootView.findViewById(R.id.title_phone);
        title_dvr = (TextView) rootView.findViewById(R.id.title_dvr);
        server_wifi_box = (View) rootView.findViewById(R.id.server_wifi_box);
        dvr_wifi_box = (View) rootView.findViewById(R.id.dvr_wifi_box);
        server_dvr_version = (TextView) rootView.findViewById(R.id.server_dvr_version_textview);
        server_rd_version = (TextView) rootView.findViewById(R.id.server_rd_version_textview);
        server_db_version = (TextView) rootView.findViewById(R.id.server_db_version_textview);
        phone_dvr_version = (TextView) rootView.findViewById(R.id.phone_dvr_version_textview);
        phone_rd_version = (TextView) rootView.findViewById(R.id.phone_rd_version_textview);
        phone_db_version = (TextView) rootView.findViewById(R.id.phone_db_version_textview);
        dvr_dvr_version = (TextView) rootView.findViewById(R.id.dvr_dvr_version_textview);
        dvr_rd_version = (TextView) rootView.findViewById(R.id.dvr_rd_version_textview);
        dvr_db_version = (TextView) rootView.findViewById(R.id.dvr_db_version_textview);
        arrow_server_to_phone_sw = (ImageView) rootView.findViewById(R.id.arrow_server_to_phone_sw);
        arrow_server_to_phone_rd = (ImageView) rootView.findViewById(R.id.arrow_server_to_phone_rd);
        arrow_server_to_phone_db = (ImageView) rootView.findViewById(R.id.arrow_server_to_phone_db);
        arrow_phone_to_dvr_sw = (ImageView) rootView.findViewById(R.id.arrow_phone_to_dvr_sw);
        arrow_phone_to_dvr_rd = (ImageView) rootView.findViewById(R.id.arrow_phone_to_dvr_rd);
        arrow_phone_to_dvr_db = (ImageView) rootView.findViewById(R.id.arrow_phone_to_dvr_db);
        String[] spinner_item_array = getResources().getStringArray(R.array.spinnerModelArray);

        ArrayAdapter spinner_item_adapter = new ArrayAdapter<String>(
                getContext(), R.layout.spinner_item, spinner_item_array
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

        model_spinner = (Spinner) rootView.findViewById(R.id.model_spinner);
        spinner_item_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        model_spinner.setAdapter(spinner_item_adapter);
        model_spinner.setSelection(homeActivity.selected_model);
        model_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The chosen position is saved to model.txt before it is applied. A failed
                    // write is only logged, and the selection still takes effect for this session.
                    File fileDir = new File(Activity_RD_or_DVR.appDirectory + File.separator, "model.txt");
                    BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(fileDir));
                    bufferedWriter.write(String.valueOf(position));
                    bufferedWriter.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                homeActivity.selected_model = (byte) position;

                // Models 0 and 1 differ only in directory and phone_country. Model 2 has its own
                // SSID and file name, and any other value falls back to the model 0 settings.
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

                // The first selection callback comes from the initial setSelection or layout. It
                // only applies the stored model and does not refresh.
                if (model_spinner_init_flag == false)
                    model_spinner_init_flag = true;
                else {
                    // Only positions 0 to 2 trigger a refresh. Other positions still update the
                    // model fields above.
                    if (homeActivity.selected_model < 3) {
                        new refreshVersionBox().execute();
                        timer_count = 0;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button version_refresh_button = (Button) rootView.findViewById(R.id.version_refresh_button);
        version_refresh_button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (homeActivity.selected_model < 3) {
                    // Manual refresh needs at least 3 timer ticks since the last refresh.
                    // Resetting the counter also pushes the next automatic refresh 10 ticks away.
                    if (timer_count < 3)
                        return;
                    new refreshVersionBox().execute();
                    timer_count = 0;
                }
            }
        });

        Button wifi_information_button = (Button) rootView.findViewById(R.id.wifi_information_button);
        wifi_information_button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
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

        Button wifi_setting_button = (Button) rootView.findViewById(R.id.wifi_setting_button);
        wifi_setting_button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Every branch opens the same Wi-Fi picker, whatever the SDK level or permission
                // state.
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

        // This runs before the check box views below are looked up, so it must not touch them.
        versionBox_CheckBoxInit();

        dvr_check_box_text = (TextView) rootView.findViewById(R.id.dvr_check_box_text);
        dvr_check_box = (CheckBox) rootView.findViewById(R.id.dvr_check_box);
        rd_check_box_text = (TextView) rootView.findViewById(R.id.rd_check_box_text);
        rd_check_box = (CheckBox) rootView.findViewById(R.id.rd_check_box);
        db_check_box_text = (TextView) rootView.findViewById(R.id.db_check_box_text);
        db_check_box = (CheckBox) rootView.findViewById(R.id.db_check_box);
        changeCheckBoxUI(
                homeActivity,
                (homeActivity.current_fragment == 1) ? true : false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting at 10 makes the first timer tick, which runs with no delay, push the count past
        // 10 and refresh at once.
        timer_count = 10;
        startTimerTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        timer_1s.cancel();
    }

    Timer timer_1s;
    TimerTask timerTask_1s;

    /**
     * Ticks once a second and refreshes every 10 ticks, but only for models 0 to 2 and only while
     * version_box_working_active is false. A new Timer is created on every resume because onPause
     * cancels the old one, and a cancelled Timer cannot be scheduled again.
     */
    public void startTimerTask() {
        timer_1s = new Timer();
        timerTask_1s = new TimerTask() {
            @Override
            public void run() {
                timer_count++;
                if (timer_count >= 10) {
                    timer_count = 0;
                    if (homeActivity.selected_model < 3 && !version_box_working_active)
                        new refreshVersionBox().execute();
                }
            }
        };
        timer_1s.schedule(timerTask_1s, 0, 1000);
    }

    private class refreshVersionBox extends AsyncTask<URL, Integer, String> {
        String CamIp;
        ThreadGetVersionFromServer thread_get_version_from_server = new ThreadGetVersionFromServer();

        @Override
        protected void onPreExecute() {
            if (refresh_delay_flag == false) {
                // phone_country is reset from the stored model on every refresh because the server
                // URL in getVersionFromServer is built from it.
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

                CamIp = CameraCommand.getCameraIp();
                Log.d("Get Camera IP", "IP=" + CamIp);

                ConnectivityManager manager = (ConnectivityManager) homeActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities nc = manager.getNetworkCapabilities(manager.getActiveNetwork());
                try {
                    // A validated network or any cellular transport counts as online. If there is
                    // no active network, the capabilities come back null and the
                    // NullPointerException path below treats the phone as online and still tries
                    // the server.
                    if (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ||
                            nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        homeActivity.internet_flag = true;
                        thread_get_version_from_server.start();
                    } else {
                        homeActivity.internet_flag = false;
                    }
                } catch (NullPointerException e) {
                    homeActivity.internet_flag = true;
                    thread_get_version_from_server.start();
                }
            }

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(URL... urls) {
            String ret = null;

            // refresh_delay_flag is set here and cleared only in onPostExecute. A task that starts
            // while another is in flight skips both the server and device work and only repaints
            // the UI from the current array.
            if (refresh_delay_flag == false) {

                refresh_delay_flag = true;

                try {
                    // Waiting here, off the UI thread, means the server entries (0, 3, 6) are
                    // settled before onPostExecute paints them. A thread that was never started
                    // returns at once.
                    thread_get_version_from_server.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                getVersionFromLocal();

                URL url = CameraCommand.commandGetFwVersion();

                if (url != null) {
                    Log.d("FindDeviceType", "ret1");
                    ret = CameraCommand.sendRequest(url);
                    try {
                        if (ret != null) {

                            // The device reply is expected to hold "Hurio.Fwversion=" followed by
                            // space-separated tokens: [0] firmware version, [1] rd version, [2]
                            // SSID, [3] db version. A missing marker or token throws into the
                            // catch below, which clears dvr_wifi_flag.
                            String[] retArr = ret.split("Hurio.Fwversion=");

                            Log.i(TAG, "onPostExecute: TYPE = " + retArr[1]);

                            String[] version = retArr[1].split(" ");

                            // version_number_array layout: index = row * 3 + source, with rows fw,
                            // rd, db and sources server, phone, device. For example, 5 is the rd
                            // version on the device.
                            Activity_Home.version_number_array[2] = version[0];
                            Activity_Home.version_number_array[5] = version[1];
                            Activity_Home.version_number_array[8] = version[3].trim();

                            // For model 2 the device counts as connected only if it reports that
                            // model's own SSID. For every other model, any SSID except
                            // "SBotPro_DE" counts.
                            if (homeActivity.isSelectedModel() == 2) {
                                if (version[2].equals(Activity_RD_or_DVR.modelSSID))
                                    Activity_Home.dvr_wifi_flag = true;
                                else
                                    Activity_Home.dvr_wifi_flag = false;

                            } else {
                                if (!version[2].equals("SBotPro_DE"))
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

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            Log.i(TAG, "FindDeviceType : result = " + result);

            try {

                // The Wi-Fi camera UI in the home menu is left alone while the Wi-Fi update menu
                // is active.
                if (!wifi_update_menu_active)
                    Fragment_HomeMenu.changeWiFiCameraUI();
                // The device column is painted only when the device answered with a matching SSID.
                // Otherwise the server column is painted, and the device column keeps its old text
                // dimmed.
                if (Activity_Home.dvr_wifi_flag == true) {
                    changeVersionBoxUI_DVRWiFi();
                    if (Activity_RD_or_DVR.phone_country == "error") {
                        // odd third character of the firmware version means "rus"
                        if ((Activity_Home.version_number_array[2].charAt(2) - 48) % 2 != 0)
                            Activity_RD_or_DVR.phone_country = "rus";
                        else
                            Activity_RD_or_DVR.phone_country = "uzb";
                    }
                    // The LED tint is only changed while fragment 0 is showing.
                    if (homeActivity.current_fragment == 0)
                        dvr_wifi_led.setBackgroundTintList(
                                ColorStateList.valueOf(
                                        Color.parseColor("#00DF03")));
                } else {
                    changeVersionBoxUI_ServerWiFi();
                    if (homeActivity.current_fragment == 0)
                        dvr_wifi_led.setBackgroundTintList(
                                ColorStateList.valueOf(
                                        Color.parseColor("#D50000")));
                }

                changeUpdateMenuUI();
            } catch (NullPointerException e) {
            }

            // This must run on every path through the task. While refresh_delay_flag stays true,
            // every later refresh skips both its server fetch and its device query, so the version
            // box would stop updating.
            refresh_delay_flag = false;

            super.onPostExecute(result);
        }

        public void getVersionFromServer() {
            URL version_url;
            String version_folder_name;

            HttpURLConnection download_http = null;
            homeActivity.isSelectedModel();

            try {
                String[] version_folder_name_arr = {"fw", "rd", "db"};

                for (byte i = 0; i <= 2; i++) {
                    version_folder_name = version_folder_name_arr[i];
                    // URL layout: <server
                    // path>/sbot_pro_wifi/<phone_country>/<fw|rd|db>/version.txt.
                    version_url = new URL(updateInfo.getServerPath() + "/sbot_pro_wifi/" + Activity_RD_or_DVR.phone_country + "/"
                            + version_folder_name + "/version.txt");

                    download_http = (HttpURLConnection) version_url.openConnection();

                    // Any failure, whether a non-200 reply or a parse error, ends the loop through
                    // the outer catch, so the remaining fw, rd or db entries keep their earlier
                    // values.
                    if (download_http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("Not Ok : " + download_http.getResponseCode());
                    }

                    download_http.getContentLength();
                    // download the file
                    Log.d("Fragment_VersionBox", "Content-Length:" + download_http.getContentLength());
                    byte[] data = new byte[download_http.getContentLength()];
                    InputStream input = new BufferedInputStream(download_http.getInputStream());

                    input.read(data);
                    String test2 = new String(data);
                    server_file_name[i] = test2;
                    // Version text is taken relative to the last '.' in the file name. For
                    // example, "name_123.bin" gives "v1.23" for fw and rd. For db, the six
                    // characters before the dot are used, so "name_123456.bin" gives "123456".
                    int point_index = test2.lastIndexOf('.');

                    switch (i) {
                        case 0:
                            Activity_Home.version_number_array[0] = "v" + test2.charAt(point_index - 3) +
                                    "." + test2.substring(point_index - 2, point_index);
                            break;
                        case 1:
                            Activity_Home.version_number_array[3] = "v" + test2.charAt(point_index - 3) +
                                    "." + test2.substring(point_index - 2, point_index);
                            break;
                        case 2:
                            Activity_Home.version_number_array[6] = test2.substring(point_index - 6, point_index);
                            break;
                    }

                    input.close();
                    download_http.disconnect();
                }
            } catch (Exception e) {
                Log.d("FindDeviceName", "ret1");
            } finally {
                if (download_http != null)
                    download_http.disconnect();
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
     * Fills the phone entries (1, 4, 7) from <local path><fw|rd|db>_version.txt, using the same
     * last-dot parsing as the server files.
     */
    public static void getVersionFromLocal() {
        String[] version_folder_name_arr = {"fw", "rd", "db"};

        for (byte i = 0; i <= 2; i++) {

            File file = new File(Activity_RD_or_DVR.getLocalPath() + version_folder_name_arr[i] + "_version.txt");
            try (FileInputStream inputStream = new FileInputStream(file)) {
                byte[] data = new byte[(int) file.length()];
                inputStream.read(data);
                String test1 = new String(data);
                local_file_name[i] = test1;
                int point_index = test1.lastIndexOf('.');

                switch (i) {
                    case 0:
                        Activity_Home.version_number_array[1] = "v" + test1.charAt(point_index - 3) +
                                "." + test1.substring(point_index - 2, point_index);
                        break;
                    case 1:
                        Activity_Home.version_number_array[4] = "v" + test1.charAt(point_index - 3) +
                                "." + test1.substring(point_index - 2, point_index);
                        break;
                    case 2:
                        Activity_Home.version_number_array[7] = test1.substring(point_index - 6, point_index);
                        break;
                }
            } catch (FileNotFoundException e) {
                // A missing local file resets all three phone entries, including any already read
                // in this loop, and stops reading the rest.
                Activity_Home.version_number_array[1] = "v0.00";
                Activity_Home.version_number_array[4] = "v0.00";
                Activity_Home.version_number_array[7] = "000000";
                break;
            } catch (IOException e) {
                e.printStackTrace();
                break;
            } catch (IndexOutOfBoundsException e) {
                // A name that cannot be parsed resets only its own entry to the zero placeholder.
                Activity_Home.version_number_array[i * 3 + 1] = i == 2 ? "000000" : "v0.00";
            }
        }
    }

    /**
     * Download and send are enabled by the network flags only when the update check box state
     * allows it. Otherwise both are forced off.
     */
    public void changeUpdateMenuUI() {
        if (Fragment_UpdateMenu.changeUpdateUI_fromCheckBox(Activity_Home.update_type_check)) {
            Fragment_UpdateMenu.changeUpdateUI_DownloadFromServer(
                    homeActivity,
                    homeActivity.internet_flag);
            Fragment_UpdateMenu.changeUpdateUI_SendToDevice(homeActivity, Activity_Home.dvr_wifi_flag);
        } else {
            Fragment_UpdateMenu.changeUpdateUI_DownloadFromServer(
                    homeActivity,
                    false);
            Fragment_UpdateMenu.changeUpdateUI_SendToDevice(homeActivity, false);
        }
    }

    /**
     * Server-link view: the server and phone titles are bright, server→phone arrows are shown, and
     * device version text is dimmed but not overwritten.
     */
    public void changeVersionBoxUI_ServerWiFi() {
        title_server.setTextColor(homeActivity.getResources().getColor(R.color.silverstone1));
        title_server.setCompoundDrawableTintList(
                ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));

        title_phone.setTextColor(homeActivity.getResources().getColor(R.color.silverstone1));
        title_phone.setCompoundDrawableTintList(
                ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));

        title_dvr.setTextColor(homeActivity.getResources().getColor(R.color.silverstone3));
        title_dvr.setCompoundDrawableTintList(
                ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone3)));

        server_wifi_box.setBackgroundResource(R.drawable.background_rounding_square_silverstone2);
        server_wifi_box.setTranslationZ(1);
        dvr_wifi_box.setBackgroundResource(R.drawable.background_rounding_square_silverstone6);
        dvr_wifi_box.setTranslationZ(0);

        server_dvr_version.setText(Activity_Home.version_number_array[0]);
        server_dvr_version.setTextColor(homeActivity.getResources().getColor(R.color.silverstone6));
        server_dvr_version.setTranslationZ(5);

        server_rd_version.setText(Activity_Home.version_number_array[3]);
        server_rd_version.setTextColor(homeActivity.getResources().getColor(R.color.silverstone6));
        server_rd_version.setTranslationZ(5);

        server_db_version.setText(Activity_Home.version_number_array[6]);
        server_db_version.setTextColor(homeActivity.getResources().getColor(R.color.silverstone6));
        server_db_version.setTranslationZ(5);

        arrow_server_to_phone_sw.setVisibility(View.VISIBLE);
        arrow_server_to_phone_rd.setVisibility(View.VISIBLE);
        arrow_server_to_phone_db.setVisibility(View.VISIBLE);

        dvr_dvr_version.setTextColor(homeActivity.getResources().getColor(R.color.silverstone4));
        dvr_dvr_version.setTranslationZ(5);

        dvr_rd_version.setTextColor(homeActivity.getResources().getColor(R.color.silverstone4));
        dvr_rd_version.setTranslationZ(5);

        dvr_db_version.setTextColor(homeActivity.getResources().getColor(R.color.silverstone4));
        dvr_db_version.setTranslationZ(5);

        arrow_phone_to_dvr_sw.setVisibility(View.INVISIBLE);
        arrow_phone_to_dvr_rd.setVisibility(View.INVISIBLE);
        arrow_phone_to_dvr_db.setVisibility(View.INVISIBLE);

        setPhoneVersionText();
    }

    /**
     * Device-link view, the mirror of changeVersionBoxUI_ServerWiFi: the phone→device arrows are
     * shown and the device column text is refreshed from indexes 2, 5 and 8.
     */
    public void changeVersionBoxUI_DVRWiFi() {
        title_server.setTextColor(homeActivity.getResources().getColor(R.color.silverstone3));
        title_server.setCompoundDrawableTintList(
                ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone3)));

        title_phone.setTextColor(homeActivity.getResources().getColor(R.color.silverstone1));
        title_phone.setCompoundDrawableTintList(
                ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));

        title_dvr.setTextColor(homeActivity.getResources().getColor(R.color.silverstone1));
        title_dvr.setCompoundDrawableTintList(
                ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));

        server_wifi_box.setBackgroundResource(R.drawable.background_rounding_square_silverstone6);
        server_wifi_box.setTranslationZ(0);
        dvr_wifi_box.setBackgroundResource(R.drawable.background_rounding_square_silverstone2);
        dvr_wifi_box.setTranslationZ(1);

        server_dvr_version.setTextColor(homeActivity.getResources().getColor(R.color.silverstone4));
        server_dvr_version.setTranslationZ(5);

        server_rd_version.setTextColor(homeActivity.getResources().getColor(R.color.silverstone4));
        server_rd_version.setTranslationZ(5);

        server_db_version.setTextColor(homeActivity.getResources().getColor(R.color.silverstone4));
        server_db_version.setTranslationZ(5);

        arrow_server_to_phone_sw.setVisibility(View.INVISIBLE);
        arrow_server_to_phone_rd.setVisibility(View.INVISIBLE);
        arrow_server_to_phone_db.setVisibility(View.INVISIBLE);

        dvr_dvr_version.setText(Activity_Home.version_number_array[2]);
        dvr_dvr_version.setTextColor(homeActivity.getResources().getColor(R.color.silverstone6));
        dvr_dvr_version.setTranslationZ(5);

        dvr_rd_version.setText(Activity_Home.version_number_array[5]);
        dvr_rd_version.setTextColor(homeActivity.getResources().getColor(R.color.silverstone6));
        dvr_rd_version.setTranslationZ(5);

        dvr_db_version.setText(Activity_Home.version_number_array[8]);
        dvr_db_version.setTextColor(homeActivity.getResources().getColor(R.color.silverstone6));
        dvr_db_version.setTranslationZ(5);

        arrow_phone_to_dvr_sw.setVisibility(View.VISIBLE);
        arrow_phone_to_dvr_rd.setVisibility(View.VISIBLE);
        arrow_phone_to_dvr_db.setVisibility(View.VISIBLE);

        setPhoneVersionText();
    }

    /**
     * Static so it can be called without an instance. It depends on the static phone views set in
     * onCreateView.
     */
    public static void setPhoneVersionText() {
        phone_dvr_version.setText(Activity_Home.version_number_array[1]);
        phone_dvr_version.setTextColor(Activity_RD_or_DVR.getAppContext().getResources().getColor(R.color.silverstone6));
        phone_dvr_version.setTranslationZ(5);

        phone_rd_version.setText(Activity_Home.version_number_array[4]);
        phone_rd_version.setTextColor(Activity_RD_or_DVR.getAppContext().getResources().getColor(R.color.silverstone6));
        phone_rd_version.setTranslationZ(5);

        phone_db_version.setText(Activity_Home.version_number_array[7]);
        phone_db_version.setTextColor(Activity_RD_or_DVR.getAppContext().getResources().getColor(R.color.silverstone6));
        phone_db_version.setTranslationZ(5);
    }


    public static byte getCheckBoxSelectedCount() {
        return check_box_selected_count;
    }

    update updateClass;

    /**
     * Re-applies the model fields from the stored model when the view is created. phone_country is
     * not set here, and the default case leaves modelDirectory unchanged.
     */
    public void versionBox_CheckBoxInit() {
        updateClass = update.getInstance();
        updateClass.init();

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

    public static void changeCheckBoxUI(Context context, boolean fw_flag) {
    }
}
