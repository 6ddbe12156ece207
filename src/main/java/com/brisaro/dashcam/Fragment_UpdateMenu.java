package com.brisaro.dashcam;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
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

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Update menu with two actions. One downloads fw, rd and db packages, and the other sends them to
 * the device over Wi-Fi. The views are static so the static UI helpers can reach them.
 */
public class Fragment_UpdateMenu extends Fragment {
    private static final String TAG="Fragment_UpdateMenu";

    Activity_Home homeActivity;

    update Update = update.getInstance();

    /**
     * These hold the views from the most recent onCreateView. The static helpers below fail with a
     * null pointer if they run before the first inflate.
     */
    static ImageView download_from_server_icon_1 ;
    static ImageView download_from_server_icon_2 ;
    static ImageView download_from_server_icon_3 ;
    static Button download_from_server_button ;

    static ImageView send_to_device_icon_1 ;
    static ImageView send_to_device_icon_2 ;
    static ImageView send_to_device_icon_3 ;
    static Button send_to_device_button;

    String model = "sbot_pro_wifi";
    int ui_idx=0;
    boolean upload_flag_array[];

    /**
     * The host must be an Activity_Home, or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (Activity_Home) getActivity();
    }

    /**
     * The buttons are enabled only if at least one update type is checked. Then each side also
     * needs its own link flag: internet for download, device Wi-Fi for send.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (changeUpdateUI_fromCheckBox(Activity_Home.update_type_check)) {
            changeUpdateUI_DownloadFromServer(homeActivity, homeActivity.internet_flag);
            changeUpdateUI_SendToDevice(homeActivity, Activity_Home.dvr_wifi_flag);
        } else {
            changeUpdateUI_DownloadFromServer(homeActivity, false);
            changeUpdateUI_SendToDevice(homeActivity, false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_in_wifi_update, container, false);

        download_from_server_icon_1 = view.findViewById(R.id.download_from_server_server_icon);
        download_from_server_icon_2 = view.findViewById(R.id.download_from_server_arrow_icon);
        download_from_server_icon_3 = view.findViewById(R.id.download_from_server_phone_icon);
        download_from_server_button = view.findViewById(R.id.download_from_server_button);

        send_to_device_icon_1 = view.findViewById(R.id.send_to_device_phone_icon);
        send_to_device_icon_2 = view.findViewById(R.id.send_to_device_arrow_icon);
        send_to_device_icon_3 = view.findViewById(R.id.send_to_device_dvr_icon);
        send_to_device_button = view.findViewById(R.id.send_to_device_button);

        if(changeUpdateUI_fromCheckBox(Activity_Home.update_type_check))
        {
            changeUpdateUI_DownloadFromServer(homeActivity,homeActivity.internet_flag);
            changeUpdateUI_SendToDevice(homeActivity,Activity_Home.dvr_wifi_flag);
        }
        else
        {
            changeUpdateUI_DownloadFromServer(homeActivity,false);
            changeUpdateUI_SendToDevice(homeActivity,false);
        }

        Fragment fragment = this;
        // Each click rebuilds the queue with all three types, then drops any type whose two
        // compared versions are equal.
        download_from_server_button.setOnClickListener(new OnSingleClickListener() {
            // Each overwrite answer, yes or no, decrements this counter. Only the answer that
            // brings it to exactly zero starts the work. It must equal the number of dialogs
            // shown, or the work never starts.
            int overwrite_ask_count = 0;
            @Override
            public void onSingleClick(View v) {
                updateInfo Fw = new updateInfo(Update, Activity_RD_or_DVR.modelPath, "fw");//"fw", "rd", "db"
                updateInfo Rd = new updateInfo(Update, Activity_RD_or_DVR.modelPath, "rd");
                updateInfo Db = new updateInfo(Update, Activity_RD_or_DVR.modelPath, "db");
                int downloadNum = 0;

                Update.removeAll();
                Update.addUi(Fw);
                Update.addUi(Rd);
                Update.addUi(Db);
                // downloadNum must equal the count of entries left in Update, because
                // downloadStart marks index downloadNum-1 as last.
                downloadNum = 3;
                // version_number_array holds three entries per type: fw at 0-2, rd at 3-5, db at
                // 6-8. Download compares the first two of each triple, and send compares the last
                // two.
                if(Activity_Home.version_number_array[0].equals(Activity_Home.version_number_array[1]))
                {
                    downloadNum--;
                    Update.removeUi("fw");
                }
                if(Activity_Home.version_number_array[3].equals(Activity_Home.version_number_array[4]))
                {
                    downloadNum--;
                    Update.removeUi("rd");
                }
                if(Activity_Home.version_number_array[6].equals(Activity_Home.version_number_array[7]))
                {
                    downloadNum--;
                    Update.removeUi("db");
                }
                downloadStart(downloadNum);
            }
            private int getOverwriteAskCount(){
                int count = 0;
                if(Activity_Home.update_type_check[0]) {
                    if(Activity_Home.version_number_array[0].equals(Activity_Home.version_number_array[1]))
                        count++;
                }
                if(Activity_Home.update_type_check[1]) {
                    if(Activity_Home.version_number_array[3].equals(Activity_Home.version_number_array[4]))
                        count++;
                }
                if(Activity_Home.update_type_check[2]) {
                    if(Activity_Home.version_number_array[6].equals(Activity_Home.version_number_array[7]))
                        count++;
                }
                return count;
            }

            public void askOverwrite_byDownload(int fw_type){
                AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
                builder.setTitle(getString(R.string.warning));
                builder.setMessage(Fragment_VersionBox.server_file_name[fw_type] + "\n"+ getString(R.string.ru_overwrite));
                builder.setPositiveButton(R.string.ru_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        overwrite_ask_count--;
                        if(overwrite_ask_count == 0){
                            // After "yes", the count comes from the checkboxes, not from the
                            // queue. This matters when an earlier "no" removed an entry.
                            byte checkBoxCount = Fragment_VersionBox.getCheckBoxSelectedCount();
                            downloadStart(checkBoxCount);
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.ru_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (fw_type) {
                            case 0:
                                Update.removeUi("fw");
                                Fragment_VersionBox.dvr_check_box.setChecked(false);
                                break;
                            case 1:
                                Update.removeUi("rd");
                                Fragment_VersionBox.rd_check_box.setChecked(false);
                                break;
                            case 2:
                                Update.removeUi("db");
                                Fragment_VersionBox.db_check_box.setChecked(false);
                                break;
                        }

                        // A "no" removes the type from the queue, unchecks its box and lowers the
                        // selected count. The box order is fw, rd, db, matching fw_type 0, 1, 2.
                        Activity_Home.update_type_check[fw_type] = false;
                        Fragment_VersionBox.check_box_selected_count--;
                        overwrite_ask_count--;
                        if (overwrite_ask_count == 0) {
                            byte checkBoxCount = Fragment_VersionBox.getCheckBoxSelectedCount();

                            downloadStart(checkBoxCount);
                        }
                    }
                });
                builder.create().show();
            }

        // Zero or fewer does nothing and leaves the busy flag untouched. Otherwise, the entry at
        // num-1 is flagged last, and the progress dialog is created from the first entry.
        private void downloadStart(int num){
            if(num > 0) {
                Fragment_VersionBox.version_box_working_active = true;
                Update.getUi(num - 1).setLast(true);
                Update.setFragment(fragment);
                Update.getUi(0).createPD(fragment);
                Update.download();
            }
        }
    });
        //send_to_device_button
        send_to_device_button.setOnClickListener(new OnSingleClickListener() {
            int overwrite_ask_count = 0;
            @Override
            public void onSingleClick(View v) {
                updateInfo Fw = new updateInfo(Update,Activity_RD_or_DVR.modelPath,"fw");//"fw", "rd", "db"
                updateInfo Rd = new updateInfo(Update,Activity_RD_or_DVR.modelPath,"rd");
                updateInfo Db = new updateInfo(Update,Activity_RD_or_DVR.modelPath,"db");
                Update.removeAll();
                Update.addUi(Fw);
                Update.addUi(Rd);
                Update.addUi(Db);

                if(Activity_Home.version_number_array[1].equals(Activity_Home.version_number_array[2]))
                {
                    Update.removeUi("fw");
                }
                if(Activity_Home.version_number_array[4].equals(Activity_Home.version_number_array[5]))
                {
                    Update.removeUi("rd");
                }
                if(Activity_Home.version_number_array[7].equals(Activity_Home.version_number_array[8]))
                {
                    Update.removeUi("db");
                }
                // The busy flag is set before the async chain. Only the SD card check, a failed
                // firmware check, the upload end or an upload error clear it.
                Fragment_VersionBox.version_box_working_active = true;
                new getSdcard_status().execute();
            }
            private int getOverwriteAskCount(){
                int count = 0;
                if(Activity_Home.update_type_check[0]) {
                    if(Activity_Home.version_number_array[1].equals(Activity_Home.version_number_array[2]))
                        count++;
                }
                if(Activity_Home.update_type_check[1]) {
                    if(Activity_Home.version_number_array[4].equals(Activity_Home.version_number_array[5]))
                        count++;
                }
                if(Activity_Home.update_type_check[2]) {
                    if(Activity_Home.version_number_array[7].equals(Activity_Home.version_number_array[8]))
                        count++;
                }
                return count;
            }

            public void askOverwrite_byUpdate(int fw_type){
                AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
                builder.setTitle(getString(R.string.warning));
                builder.setMessage(Fragment_VersionBox.local_file_name[fw_type] + "\n"+ getString(R.string.ru_overwrite));
                builder.setPositiveButton(R.string.ru_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        overwrite_ask_count--;
                        if(overwrite_ask_count == 0) {
                            Fragment_VersionBox.version_box_working_active = true;
                            new getSdcard_status().execute();
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.ru_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (fw_type) {
                            case 0:
                                Update.removeUi("fw");
                                Fragment_VersionBox.dvr_check_box.setChecked(false);
                                break;
                            case 1:
                                Update.removeUi("rd");
                                Fragment_VersionBox.rd_check_box.setChecked(false);
                                break;
                            case 2:
                                Update.removeUi("db");
                                Fragment_VersionBox.db_check_box.setChecked(false);
                                break;
                        }
                        Activity_Home.update_type_check[fw_type] = false;
                        Fragment_VersionBox.check_box_selected_count--;
                        overwrite_ask_count--;
                        if(overwrite_ask_count == 0) {
                            Fragment_VersionBox.version_box_working_active = true;
                            new getSdcard_status().execute();
                        }
                    }
                });
                builder.create().show();
            }
        });
        return view;
    }

    /**
     * Returns true if any entry is true. An empty array gives false, which disables both buttons.
     */
    public static Boolean changeUpdateUI_fromCheckBox(boolean[] update_type){
        for(byte i=0; i<update_type.length; i++){
            if(update_type[i] == true)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * true enables the button with the "on" colors and background. false disables it and greys the
     * three icons.
     */
    public static void changeUpdateUI_DownloadFromServer(Context context, boolean flag){
        if(flag)
        {
            download_from_server_button.setEnabled(true);
            download_from_server_button.setTextColor(context.getResources().getColor(R.color.silverstone6));
            download_from_server_button.setBackgroundResource(R.drawable.background_default_menu_button_on);
            download_from_server_icon_1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
            download_from_server_icon_2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
            download_from_server_icon_3.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
        }else{
            download_from_server_button.setEnabled(false);
            download_from_server_button.setTextColor(context.getResources().getColor(R.color.silverstone3_5));
            download_from_server_button.setBackgroundResource(R.drawable.background_default_menu_button_off);
            download_from_server_icon_1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
            download_from_server_icon_2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
            download_from_server_icon_3.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
        }
    }

    public static void changeUpdateUI_SendToDevice(Context context, boolean flag){
        if(flag)
        {
            send_to_device_button.setEnabled(true);
            send_to_device_button.setTextColor(context.getResources().getColor(R.color.silverstone6));
            send_to_device_button.setBackgroundResource(R.drawable.background_default_menu_button_on);
            send_to_device_icon_1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
            send_to_device_icon_2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
            send_to_device_icon_3.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
        }else{
            send_to_device_button.setEnabled(false);
            send_to_device_button.setTextColor(context.getResources().getColor(R.color.silverstone3_5));
            send_to_device_button.setBackgroundResource(R.drawable.background_default_menu_button_off);
            send_to_device_icon_1.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
            send_to_device_icon_2.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
            send_to_device_icon_3.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
        }
    }

    public void sendFileError_alertDialog(String name, String cause) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(name);
        builder.setMessage(cause);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Uploads one file per task, the entry at ui_idx, then chains a new task for the next entry.
     * This keeps transfers sequential and reuses the same list instance. ui_idx must be 0 when the
     * first task starts.
     */
    private class upload_file_to_blackbox extends AsyncTask<URL, Long, String> {
        List<String> file_name_list =  new ArrayList<>();
        public ProgressDialog uploadDialog = new ProgressDialog(getContext());
        boolean upload_failed = false;

        public upload_file_to_blackbox(List<String> file_name_list) {
            this.file_name_list = file_name_list;
        }

        @Override
        protected void onPreExecute() {
            uploadingDialogShow(uploadDialog);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(URL... urls) {
            // request for update mode enter
            URL cmd_update_mode = CameraCommand.commandEnterUpdateMode();
            if(cmd_update_mode != null) {
                Log.d("commandEnterUpdateMode","ret1");
                CameraCommand.sendRequest(cmd_update_mode);
            }
            Log.d("commandEnterUpdateMode","ret2");
            // upload
            upload();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Advancing ui_idx here, after the background work is done, is what makes the next
            // task pick the next file. Reaching the end, or a failed post, resets the index and
            // clears the list, which is the caller's list from getFwVersion.
            ui_idx++;
            uploadDialog.dismiss();
            if(upload_failed)
                sendFileError_alertDialog(file_name_list.get(ui_idx - 1), getString(R.string.ru_download_failed));
            if(!upload_failed && ui_idx < file_name_list.size())
                new upload_file_to_blackbox(file_name_list).execute();
            else {
                ui_idx = 0;
                file_name_list.clear();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Long... progresses) {
            // Despite the names, the first value is the total file length and the second is bytes
            // sent, in upload()'s publishProgress order.
            long cur  = progresses[0].intValue();
            long max  = progresses[1].intValue();
            uploadingProgress(uploadDialog, cur, max);
        }

        public boolean uploadingDialogShow(ProgressDialog progressDialog) {
            progressDialog.setTitle(getString(R.string.ru_uploading));
            progressDialog.setMessage(" \n \n ");
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
            return true;
        }
        public void uploadingProgress(ProgressDialog progressDialog, long cur, long max){
            String s = getString(R.string.ru_byte);
            // Both values are scaled by the first (total) value, using integer division. For
            // example, 3,000,000 total with 1,500,000 sent gives 2929/1464 KB, then 2/1 MB, which
            // displays as "1/2 MB".
            if(cur != -1) {
                if (cur >1024) {
                    cur /= 1024;
                    max /= 1024;
                    s = getString(R.string.ru_kb);
                }
                if (cur > 1024) {
                    cur /= 1024;
                    max /= 1024;
                    s = getString(R.string.ru_mb);
                }
            }
            else {
                max = max / 1024 / 1024;
                cur = max * 2;
                s = getString(R.string.ru_kb);
            }
            // The dialog max takes the total and the progress takes the bytes sent, matching the
            // argument order above.
            progressDialog.setMax((int)cur);
            progressDialog.setProgress((int)max);
            progressDialog.setProgressNumberFormat("%1d/%2d "+s);
        }
        public void upload() {
            String exsistingFileName = null;

            DataInputStream inputStream = null;
            HttpURLConnection conn = null;
            URL url = null;

            // multipart stuff
            String boundary = "--" + "5MKwmNX2vqLvM8l013GaVS-DW9trkA";
            String twoHyphens = "--";
            String crlf = "\r\n";

            // SEND FILE
            String urlString = "http://203.0.113.1/cgi-bin/FWupload.cgi";

            try {
                url = new URL(urlString);
                ConnectivityManager connectivityManager = (ConnectivityManager) Activity_RD_or_DVR.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null)
                    return;
                Network[] networks = connectivityManager.getAllNetworks();
                // Only connected Wi-Fi networks are used. Network.openConnection binds the request
                // to that network, so it reaches the camera over Wi-Fi even when another network
                // is the default. With several connected Wi-Fi networks, the file is posted once
                // per network.
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (networkInfo.isConnected()) {
                            conn = (HttpURLConnection) network.openConnection(url);
                            // 600000 ms is ten minutes for both connect and read. The read timeout
                            // also covers the wait for the response while the device installs.
                            conn.setReadTimeout(600000);
                            conn.setConnectTimeout(600000);
                            conn.setDoOutput(true);
                            conn.setDoInput(true);
                            conn.setUseCaches(true);
                            conn.setRequestMethod("POST");
                            conn.setRequestProperty("Charsert", "UTF-8");
                            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
                            // The closing delimiter is CRLF, "--", the boundary, "--", CRLF. It is
                            // written after the file bytes.
                            byte[] end_data2 = (crlf + twoHyphens + boundary + twoHyphens + crlf).getBytes();
                            String path = Activity_RD_or_DVR.getLocalPath();
                            exsistingFileName = path + file_name_list.get(ui_idx);
                            File file = new File(exsistingFileName);

                            String string1 = twoHyphens + boundary + crlf;

                            String string2 = "Content-Type:application/octet-stream" + crlf + crlf;

                            StringBuilder stringBuffer = new StringBuilder();
                            stringBuffer.append(string1);
                            stringBuffer.append("Content-Disposition: form-data; name=\"file\"; filename=\"");
                            stringBuffer.append(file.getName());
                            stringBuffer.append("\"\r\n");
                            stringBuffer.append(string2);
                            // This writes the part header: delimiter line, Content-Disposition
                            // with field "file" and the bare file name, Content-Type, then a blank
                            // line before the raw bytes.
                            outputStream.write(stringBuffer.toString().getBytes());

                            int bytesRead = -1;
                            byte[] transfer_data = new byte[2048];
                            long trans = 0;
                            inputStream = new DataInputStream(new FileInputStream(file));
                            while ((bytesRead = inputStream.read(transfer_data)) != -1) {
                                outputStream.write(transfer_data, 0, bytesRead);
                                Log.d("@@@@@@@", "trans===" + bytesRead);
                                trans += bytesRead;
                                // Progress is published after every 2048-byte chunk, so the dialog
                                // updates once per chunk.
                                publishProgress(file.length(), trans);
                            }
                            inputStream.close();
                            System.out.println(file.getName());
                            outputStream.write(end_data2);

                            outputStream.flush();
                            outputStream.close();
                            StringBuilder stringContent = new StringBuilder();
                            stringContent.append("");
                            stringContent.append("\n");
                            stringContent.append(getString(R.string.ru_installing));
                            stringContent.append("\n");
                            stringContent.append(getString(R.string.ru_dont_force_exit));
                            final String installingMessage = stringContent.toString();
                            homeActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadDialog.setMessage(installingMessage);
                                }
                            });

                            // getResponseCode blocks until the device replies. This is why the
                            // message switches to installing before this call.
                            Log.d("@@@@@@@", "#############Response Code ===" + conn.getResponseCode());

                            // The restart command goes out only after the last file in the list.
                            // Earlier files leave the device in update mode for the next task.
                            if (ui_idx == file_name_list.size() - 1) {
                                //request for update mode exit
                                URL cmd_restart_after_upload = CameraCommand.commandRestartAfterUpload();
                                if (cmd_restart_after_upload != null) {
                                    Log.d("Fragment_UpdateMenu", "ret1");
                                    CameraCommand.sendRequest(cmd_restart_after_upload);
                                }
                                Log.d("Fragment_UpdateMenu", "ret2");
                                Fragment_VersionBox.version_box_working_active = false;
                            }
                        }
                    }
                }
            }catch (Exception e) {
                System.out.println("POST FAILED:" + e);
                e.printStackTrace();
                upload_failed = true;
                Fragment_VersionBox.version_box_working_active = false;
            } finally {
                // A failure skips the closes above; disconnect also closes the connection's streams.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null)
                    conn.disconnect();
            }
        }
    }

    /**
     * Asks the device for its SD card state. The firmware query starts only when the card reports
     * exactly "READY".
     */
    private class getSdcard_status extends AsyncTask<URL, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(URL... urls) {
            URL cmd_sdcard_status = CameraCommand.commandSdcardStatus();
            if(cmd_sdcard_status != null) {
                Log.d("getSdcard_status","ret1");
                return CameraCommand.sendRequest(cmd_sdcard_status);
            }
            Log.d("getSdcard_status","ret2");
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null reply does nothing, and no dialog is shown.
            if (result != null) {
                try {
                    // Everything after "Camera.Menu.SD0=" is trimmed and compared. A reply without
                    // that key throws, and the catch clears the busy flag.
                    String sdcard_status = result.split("Camera.Menu.SD0=")[1].trim();
                    Log.i("Fragment_UpdateMenu", "onPostExecute: status = " + sdcard_status);
                    String ready = "READY";
                    if (ready.compareTo(sdcard_status) == 0) {
                        Log.i("Fragment_UpdateMenu", "READY");
                        new getFwVersion().execute();
                    } else {
                        // Any other status clears the busy flag and shows the SD card alert.
                        Log.i("Fragment_UpdateMenu", "NONE");
                        Fragment_VersionBox.version_box_working_active = false;
                        show_sdcard_alertdialog();
                    }
                }catch (Exception e){
                    Fragment_VersionBox.version_box_working_active = false;
                }
            }
            super.onPostExecute(result);
        }
        void show_sdcard_alertdialog(){
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setTitle(getString(R.string.ru_sd_card_error));
            alertDialog.setMessage(getString(R.string.ru_check_sd_card));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u041e\u041a", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
}

    /**
     * Checks the device firmware reply, then uploads each local file whose version differs from
     * the device and passes the checks. An empty list means no upload starts and the busy flag
     * stays set.
     */
    private class getFwVersion extends AsyncTask<URL, Integer, String> {
        String CamIp;
        /**
         * The camera IP is read on the UI thread before the request. Only null is checked later,
         * so an empty or stale value still lets the upload proceed.
         */
        @Override
        protected void onPreExecute() {
            // IP
            CamIp = CameraCommand.getCameraIp();
            Log.d("Get Camera IP","IP="+CamIp);
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(URL... urls) {
            URL cmd_get_fw_version = CameraCommand.commandGetFwVersion();
            if(cmd_get_fw_version != null) {
                Log.d("commandGetFwVersion","ret1");
                return CameraCommand.sendRequest(cmd_get_fw_version);
            }
            Log.d("commandGetFwVersion","ret2");
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i(TAG, "commandGetFwVersion : result = " + result);
            WifiManager wifiManager = (WifiManager) homeActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo d = wifiManager.getDhcpInfo();
            // proceed only with a known gateway or camera IP
            if ((d != null && d.gateway != 0) || CamIp != null) {
                Log.i(TAG, "CamIp : " + CamIp);
                if (result != null) {

                    try {
                        String check_version;
                        // The reply must contain "Hurio.Fwversion=" followed by space-separated
                        // tokens. If the key is missing, type[1] throws and the catch below drops
                        // the whole step.
                        String type[] = result.split("Hurio.Fwversion=");
                        Log.i(TAG, "onPostExecute: TYPE = " + type[1]);
                        check_version = type[1];
                        // Token 0 is checked for fw, token 1 for rd and token 3 for db. Token 2 is
                        // never read, so the reply needs at least four tokens whenever db is
                        // pending.
                        String test_ver[] = check_version.split(" ");
                        boolean upload_flag = false;

                        // Rebuilt on every reply. Nothing shown here reads this field.
                        upload_flag_array = new boolean[3];
                        List<String> multiple_file_name = new ArrayList<>();

                        String path = Activity_RD_or_DVR.getLocalPath();
                        // Each triple in version_number_array is compared on its second and third
                        // entries here, the same pair the send button uses.
                        if(!Activity_Home.version_number_array[1].equals(Activity_Home.version_number_array[2]))
                        {
                            File file1 = new File(path,"fw_version.txt");
                            FileInputStream fis = new FileInputStream(file1);
                            // The whole text file is read as one string. That string becomes the
                            // name appended to getLocalPath() at upload time, so it must not carry
                            // a trailing newline or stray spaces.
                            byte[] data1 = new byte[(int) file1.length()];
                            fis.read(data1);
                            fis.close();
                            multiple_file_name.add((String) (new String(data1, StandardCharsets.UTF_8)));
                            // A local name containing "000" is rejected with an alert and removed
                            // again. The device check is skipped for it, and it never sets
                            // upload_flag.
                            if (multiple_file_name.get(multiple_file_name.size() - 1).contains("000")) {
                                sendFileError_alertDialog(multiple_file_name.get(multiple_file_name.size() - 1), getString(R.string.ru_local_file_error));
                                multiple_file_name.remove(multiple_file_name.size() - 1);
                            }
                            else if(test_ver[0].contains("X"))
                            {
                                sendFileError_alertDialog(multiple_file_name.get(multiple_file_name.size() - 1), getString(R.string.ru_dvr_file_error));
                                multiple_file_name.remove(multiple_file_name.size() - 1);
                            }
                            else
                            {
                                upload_flag = true;
                            }
                        }
                        if(!Activity_Home.version_number_array[4].equals(Activity_Home.version_number_array[5]))
                        {
                            File file1 = new File(path,"rd_version.txt");
                            FileInputStream fis = new FileInputStream(file1);
                            byte[] data1 = new byte[(int) file1.length()];
                            fis.read(data1);
                            fis.close();
                            multiple_file_name.add((String) (new String(data1, StandardCharsets.UTF_8)));
                            if (multiple_file_name.get(multiple_file_name.size() - 1).contains("000")) {
                                sendFileError_alertDialog(multiple_file_name.get(multiple_file_name.size() - 1), getString(R.string.ru_local_file_error));
                                multiple_file_name.remove(multiple_file_name.size() - 1);
                            }
                            else if(test_ver[1].contains("X"))
                            {
                                sendFileError_alertDialog(multiple_file_name.get(multiple_file_name.size() - 1), getString(R.string.ru_dvr_file_error));
                                multiple_file_name.remove(multiple_file_name.size() - 1);
                            }
                            else
                            {
                                upload_flag = true;
                            }
                        }
                        if(!Activity_Home.version_number_array[7].equals(Activity_Home.version_number_array[8]))
                        {
                            File file1 = new File(path, "db_version.txt");
                            FileInputStream fis = new FileInputStream(file1);
                            byte[] data1 = new byte[(int) file1.length()];
                            fis.read(data1);
                            fis.close();
                            multiple_file_name.add((String) (new String(data1, StandardCharsets.UTF_8)));
                            // For db the marker is six zeros, not three.
                            if (multiple_file_name.get(multiple_file_name.size() - 1).contains("000000")) {
                                sendFileError_alertDialog(multiple_file_name.get(multiple_file_name.size() - 1), getString(R.string.ru_local_file_error));
                                multiple_file_name.remove(multiple_file_name.size() - 1);
                            }
                            else if(test_ver[3].contains("X"))
                            {
                                sendFileError_alertDialog(multiple_file_name.get(multiple_file_name.size() - 1), getString(R.string.ru_dvr_file_error));
                                multiple_file_name.remove(multiple_file_name.size() - 1);
                            }
                            else
                            {
                                upload_flag = true;
                            }
                        }
                        // The flag is set only if at least one file passed both checks. The list
                        // then holds only accepted names, in fw, rd, db order.
                        if(upload_flag)
                            (new upload_file_to_blackbox(multiple_file_name)).execute();
                    } catch (Exception e) {
                        System.out.println("can't go upload stage:" + e);
                        Fragment_VersionBox.version_box_working_active = false;
                    }
                }
                super.onPostExecute(result);
            }
        }
    }
}
