/*
 * Drives the two update actions of this screen: one fills the shared update queue and starts its
 * download, and the other sends local update files to the camera over Wi‑Fi. The download click
 * queues "fw", "rd" and "db" entries, drops each entry whose two compared version slots match, and
 * hands the rest to updateManager.download(). The send click sets
 * Fragment_VersionBox.versionBoxWorking and starts a chain of AsyncTasks. In that chain,
 * getSdcard_status checks that the card reports READY, getFwVersion builds the list of file names
 * to send, and upload_file_to_blackbox posts one file per task. Button state follows flags in
 * Activity_Home, and the static view fields set in onCreateView are what the static UI methods
 * restyle.
 */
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
 * Its decisions read state kept in Activity_Home, Fragment_VersionBox and Activity_RD_or_DVR
 * rather than fields of its own; the exception is uploadIndex, which the chained upload tasks
 * share.
 */
public class Fragment_UpdateMenu extends Fragment {
    private static final String TAG="Fragment_UpdateMenu";

    /**
     * Set in onAttach and used as the Context for restyling and dialogs, so it is null until the
     * fragment is attached.
     */
    Activity_Home homeActivity;

    /**
     * Both click handlers clear and refill this queue on every click, so entries left from an
     * earlier click never carry over.
     */
    update updateManager = update.getInstance();

    /**
     * These static fields are only assigned in onCreateView, so changeDownloadFromServerUI and
     * changeSendToDeviceUI must not run before the layout is inflated, while the fields are still
     * null.
     */
    static ImageView downloadServerIcon ;
    static ImageView downloadArrowIcon ;
    static ImageView downloadPhoneIcon ;
    static Button downloadFromServerButton ;

    static ImageView sendPhoneIcon ;
    static ImageView sendArrowIcon ;
    static ImageView sendDvrIcon ;
    static Button sendToDeviceButton;

    String model = "sbot_pro_wifi";
    /**
     * Index into the upload task's file list of the file the running task sends; onPostExecute
     * advances it, and it goes back to 0 when the chain ends or a post fails.
     */
    int uploadIndex=0;
    boolean uploadFlags[];

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (Activity_Home) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAnyUpdateTypeChecked(Activity_Home.update_type_check)) {
            changeDownloadFromServerUI(homeActivity, homeActivity.internet_flag);
            changeSendToDeviceUI(homeActivity, Activity_Home.dvr_wifi_flag);
        } else {
            changeDownloadFromServerUI(homeActivity, false);
            changeSendToDeviceUI(homeActivity, false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the static views first, because the state calls below and
        // any later static restyling write to those fields.
        View view = inflater.inflate(R.layout.menu_in_wifi_update, container, false);

        downloadServerIcon = view.findViewById(R.id.download_from_server_server_icon);
        downloadArrowIcon = view.findViewById(R.id.download_from_server_arrow_icon);
        downloadPhoneIcon = view.findViewById(R.id.download_from_server_phone_icon);
        downloadFromServerButton = view.findViewById(R.id.download_from_server_button);

        sendPhoneIcon = view.findViewById(R.id.send_to_device_phone_icon);
        sendArrowIcon = view.findViewById(R.id.send_to_device_arrow_icon);
        sendDvrIcon = view.findViewById(R.id.send_to_device_dvr_icon);
        sendToDeviceButton = view.findViewById(R.id.send_to_device_button);

        if(isAnyUpdateTypeChecked(Activity_Home.update_type_check))
        {
            changeDownloadFromServerUI(homeActivity,homeActivity.internet_flag);
            changeSendToDeviceUI(homeActivity,Activity_Home.dvr_wifi_flag);
        }
        else
        {
            changeDownloadFromServerUI(homeActivity,false);
            changeSendToDeviceUI(homeActivity,false);
        }

        // Captured here because inside the anonymous listeners "this" means the listener, while
        // updateManager needs the fragment itself.
        Fragment fragment = this;
        downloadFromServerButton.setOnClickListener(new OnSingleClickListener() {
            // Counter shared by every overwrite dialog this listener opens; each answer lowers it,
            // and only the answer that brings it to zero moves on.
            int overwriteAskCount = 0;
            @Override
            public void onSingleClick(View v) {
                // Example: fw slots 0 and 1 equal while rd and db differ, so the queue becomes rd,
                // db, downloadNum ends at 2, and downloadStart marks index 1 (db) as last.
                updateInfo fw = new updateInfo(updateManager, Activity_RD_or_DVR.modelPath, "fw");//"fw", "rd", "db"
                updateInfo rd = new updateInfo(updateManager, Activity_RD_or_DVR.modelPath, "rd");
                updateInfo db = new updateInfo(updateManager, Activity_RD_or_DVR.modelPath, "db");
                int downloadNum = 0;

                updateManager.removeAll();
                updateManager.addUi(fw);
                updateManager.addUi(rd);
                updateManager.addUi(db);
                // downloadNum must equal the count of entries left in updateManager, because
                // downloadStart marks index downloadNum-1 as last.
                downloadNum = 3;
                // Each type owns three slots in version_number_array: fw 0–2, rd 3–5 and db 6–8.
                // Download compares the first two slots of a type and send compares the last two,
                // so the middle slot is used by both.
                if(Activity_Home.version_number_array[0].equals(Activity_Home.version_number_array[1]))
                {
                    downloadNum--;
                    updateManager.removeUi("fw");
                }
                if(Activity_Home.version_number_array[3].equals(Activity_Home.version_number_array[4]))
                {
                    downloadNum--;
                    updateManager.removeUi("rd");
                }
                if(Activity_Home.version_number_array[6].equals(Activity_Home.version_number_array[7]))
                {
                    downloadNum--;
                    updateManager.removeUi("db");
                }
                downloadStart(downloadNum);
            }
            // Counts checked types whose compared pair matches. Example: update_type_check {true,
            // false, true} with fw slots 0 and 1 equal and db slots 6 and 7 different gives 1.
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

            // Warns about the server file name at index fwType; fwType 0, 1 and 2 select fw, rd
            // and db here and in the "no" branch.
            public void askOverwriteByDownload(int fwType){
                AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
                builder.setTitle(getString(R.string.warning));
                builder.setMessage(Fragment_VersionBox.serverFileName[fwType] + "\n"+ getString(R.string.ru_overwrite));
                builder.setPositiveButton(R.string.ru_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Yes" keeps the entry queued, and the download starts only once the last
                        // pending answer arrives, sized by the checkbox count.
                        overwriteAskCount--;
                        if(overwriteAskCount == 0){
                            byte checkBoxCount = Fragment_VersionBox.getCheckBoxSelectedCount();
                            downloadStart(checkBoxCount);
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.ru_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any fwType other than 0–2 matches no case, so nothing is dequeued or
                        // unchecked, yet the flag and counts below are still changed.
                        switch (fwType) {
                            case 0:
                                updateManager.removeUi("fw");
                                Fragment_VersionBox.dvrCheckBox.setChecked(false);
                                break;
                            case 1:
                                updateManager.removeUi("rd");
                                Fragment_VersionBox.rdCheckBox.setChecked(false);
                                break;
                            case 2:
                                updateManager.removeUi("db");
                                Fragment_VersionBox.dbCheckBox.setChecked(false);
                                break;
                        }

                        // A "no" removes the type from the queue, unchecks its box and lowers the
                        // selected count. The box order is fw, rd, db, matching fwType 0, 1, 2.
                        Activity_Home.update_type_check[fwType] = false;
                        Fragment_VersionBox.checkBoxSelectedCount--;
                        overwriteAskCount--;
                        if (overwriteAskCount == 0) {
                            byte checkBoxCount = Fragment_VersionBox.getCheckBoxSelectedCount();

                            downloadStart(checkBoxCount);
                        }
                    }
                });
                builder.create().show();
            }

        // A num of 0 or less starts nothing and leaves versionBoxWorking unchanged; otherwise the
        // busy flag is set before the download starts.
        private void downloadStart(int num){
            if(num > 0) {
                Fragment_VersionBox.versionBoxWorking = true;
                // num - 1 must be a valid queue index. With two entries left, index 1 is flagged
                // as last so the queue knows where it ends.
                updateManager.getUi(num - 1).setLast(true);
                updateManager.setFragment(fragment);
                // The progress dialog belongs to the first remaining entry, whichever type that is
                // after the removals.
                updateManager.getUi(0).createPD(fragment);
                updateManager.download();
            }
        }
    });
        //sendToDeviceButton
        sendToDeviceButton.setOnClickListener(new OnSingleClickListener() {
            // Counter for this listener's overwrite dialogs, separate from the download listener's
            // counter; it works the same way.
            int overwriteAskCount = 0;
            @Override
            public void onSingleClick(View v) {
                // The queue is rebuilt here, but the files actually sent come from getFwVersion,
                // which re-checks the same slot pairs and reads names from local version files.
                updateInfo fw = new updateInfo(updateManager,Activity_RD_or_DVR.modelPath,"fw");//"fw", "rd", "db"
                updateInfo rd = new updateInfo(updateManager,Activity_RD_or_DVR.modelPath,"rd");
                updateInfo db = new updateInfo(updateManager,Activity_RD_or_DVR.modelPath,"db");
                updateManager.removeAll();
                updateManager.addUi(fw);
                updateManager.addUi(rd);
                updateManager.addUi(db);

                // Compares the middle and last fw slots; rd uses 4 and 5, and db uses 7 and 8.
                if(Activity_Home.version_number_array[1].equals(Activity_Home.version_number_array[2]))
                {
                    updateManager.removeUi("fw");
                }
                if(Activity_Home.version_number_array[4].equals(Activity_Home.version_number_array[5]))
                {
                    updateManager.removeUi("rd");
                }
                if(Activity_Home.version_number_array[7].equals(Activity_Home.version_number_array[8]))
                {
                    updateManager.removeUi("db");
                }
                // The busy flag is set before the async chain. Only the SD card check, a failed
                // firmware check, the upload end or an upload error clear it.
                Fragment_VersionBox.versionBoxWorking = true;
                new getSdcard_status().execute();
            }
            // Counts checked types whose send pair matches. Example: only rd checked and slots 4
            // and 5 equal gives 1.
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

            // Works like the download warning but shows the local file name. When the last answer
            // arrives, it restarts the SD card check instead of a download.
            public void askOverwriteByUpdate(int fwType){
                AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
                builder.setTitle(getString(R.string.warning));
                builder.setMessage(Fragment_VersionBox.localFileName[fwType] + "\n"+ getString(R.string.ru_overwrite));
                builder.setPositiveButton(R.string.ru_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting versionBoxWorking again before each new chain keeps the busy
                        // flag raised for the whole async sequence.
                        overwriteAskCount--;
                        if(overwriteAskCount == 0) {
                            Fragment_VersionBox.versionBoxWorking = true;
                            new getSdcard_status().execute();
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.ru_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "no" branch undoes the selection just as the download dialog does:
                        // it dequeues the type, unchecks its box and lowers the counts.
                        switch (fwType) {
                            case 0:
                                updateManager.removeUi("fw");
                                Fragment_VersionBox.dvrCheckBox.setChecked(false);
                                break;
                            case 1:
                                updateManager.removeUi("rd");
                                Fragment_VersionBox.rdCheckBox.setChecked(false);
                                break;
                            case 2:
                                updateManager.removeUi("db");
                                Fragment_VersionBox.dbCheckBox.setChecked(false);
                                break;
                        }
                        Activity_Home.update_type_check[fwType] = false;
                        Fragment_VersionBox.checkBoxSelectedCount--;
                        overwriteAskCount--;
                        if(overwriteAskCount == 0) {
                            Fragment_VersionBox.versionBoxWorking = true;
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
     * Returns at the first true element. An empty array yields false, which disables both buttons
     * in onResume and onCreateView.
     */
    public static Boolean isAnyUpdateTypeChecked(boolean[] updateType){
        for(byte i=0; i<updateType.length; i++){
            if(updateType[i] == true)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Enabled uses the "on" background and the silverstone6 and silverstone1 colours; disabled
     * uses the "off" background and the silverstone3_5 and silverstone4_5 colours. The button and
     * all three icons always change together.
     */
    public static void changeDownloadFromServerUI(Context context, boolean enabled){
        if(enabled)
        {
            downloadFromServerButton.setEnabled(true);
            downloadFromServerButton.setTextColor(context.getResources().getColor(R.color.silverstone6));
            downloadFromServerButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            downloadServerIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
            downloadArrowIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
            downloadPhoneIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
        }else{
            downloadFromServerButton.setEnabled(false);
            downloadFromServerButton.setTextColor(context.getResources().getColor(R.color.silverstone3_5));
            downloadFromServerButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            downloadServerIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
            downloadArrowIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
            downloadPhoneIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
        }
    }

    /**
     * Applies the same on/off styling rule as the download row, but to the send button and its
     * three icons.
     */
    public static void changeSendToDeviceUI(Context context, boolean enabled){
        if(enabled)
        {
            sendToDeviceButton.setEnabled(true);
            sendToDeviceButton.setTextColor(context.getResources().getColor(R.color.silverstone6));
            sendToDeviceButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            sendPhoneIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
            sendArrowIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
            sendDvrIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
        }else{
            sendToDeviceButton.setEnabled(false);
            sendToDeviceButton.setTextColor(context.getResources().getColor(R.color.silverstone3_5));
            sendToDeviceButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            sendPhoneIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
            sendArrowIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
            sendDvrIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
        }
    }

    /**
     * The dialog is built from getContext(), so this must be called while the fragment is
     * attached. Pressing OK only closes the dialog.
     */
    public void showSendFileErrorDialog(String name, String cause) {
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
     * Uploads one file per task, the entry at uploadIndex, then chains a new task for the next entry.
     * This keeps transfers sequential and reuses the same list instance. uploadIndex must be 0 when the
     * first task starts.
     */
    private class upload_file_to_blackbox extends AsyncTask<URL, Long, String> {
        /**
         * Replaced by the constructor argument, so every chained task shares the caller's list,
         * and the clear in onPostExecute empties that same list.
         */
        List<String> fileNameList =  new ArrayList<>();
        /**
         * Built when the task object is constructed, from the fragment's current context. Each
         * task shows its own dialog in onPreExecute and dismisses it in onPostExecute.
         */
        public ProgressDialog uploadDialog = new ProgressDialog(getContext());
        /**
         * Set only by upload's catch block. It makes onPostExecute show an error and stop the
         * chain.
         */
        boolean uploadFailed = false;

        public upload_file_to_blackbox(List<String> fileNameList) {
            this.fileNameList = fileNameList;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is already visible when
            // the first progress update arrives.
            uploadingDialogShow(uploadDialog);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(URL... urls) {
            // request for update mode enter
            URL updateModeUrl = CameraCommand.commandEnterUpdateMode();
            // The enter-update-mode request is sent before every file, not just the first, and its
            // reply is ignored; a null URL skips it, and upload runs anyway.
            if(updateModeUrl != null) {
                Log.d("commandEnterUpdateMode","ret1");
                CameraCommand.sendRequest(updateModeUrl);
            }
            Log.d("commandEnterUpdateMode","ret2");
            // upload
            upload();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Advancing uploadIndex here, after the background work is done, is what makes the next
            // task pick the next file. Reaching the end, or a failed post, resets the index and
            // clears the list, which is the caller's list from getFwVersion.
            uploadIndex++;
            uploadDialog.dismiss();
            if(uploadFailed)
                showSendFileErrorDialog(fileNameList.get(uploadIndex - 1), getString(R.string.ru_download_failed));
            // Example with two files: the first post succeeds, the index becomes 1 and a second
            // task starts. That task sends the restart command, the index becomes 2, which is not
            // below 2, so the index resets to 0 and the list is cleared.
            if(!uploadFailed && uploadIndex < fileNameList.size())
                new upload_file_to_blackbox(fileNameList).execute();
            else {
                uploadIndex = 0;
                fileNameList.clear();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Long... progresses) {
            // The first value is the total file length and the second is bytes sent, in
            // upload()'s publishProgress order.
            long total  = progresses[0].intValue();
            long sent  = progresses[1].intValue();
            uploadingProgress(uploadDialog, total, sent);
        }

        /**
         * The dialog cannot be cancelled, so it stays until onPostExecute dismisses it. The three
         * blank lines reserve space that upload later fills with the installing message.
         */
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
        /**
         * Divides both values by 1024 once or twice while total stays above 1024. Example: a total
         * of 5,000,000 with 2,500,000 sent becomes 4882 and 2441 KB, then 4 and 2 MB, so the bar
         * shows 2 of 4 MB.
         */
        public void uploadingProgress(ProgressDialog progressDialog, long total, long sent){
            String unit = getString(R.string.ru_byte);
            if(total != -1) {
                if (total >1024) {
                    total /= 1024;
                    sent /= 1024;
                    unit = getString(R.string.ru_kb);
                }
                if (total > 1024) {
                    total /= 1024;
                    sent /= 1024;
                    unit = getString(R.string.ru_mb);
                }
            }
            else {
                // When total is -1, sent is divided by 1024 twice and total is set to twice that
                // value, so the bar sits at half. The unit label reads KB here.
                sent = sent / 1024 / 1024;
                total = sent * 2;
                unit = getString(R.string.ru_kb);
            }
            // Max and progress are reset on every update, so the bar follows the scaled values
            // rather than the 100 set in uploadingDialogShow.
            progressDialog.setMax((int)total);
            progressDialog.setProgress((int)sent);
            progressDialog.setProgressNumberFormat("%1d/%2d "+unit);
        }
        public void upload() {
            // Sends the file at uploadIndex as a single multipart POST. It reports progress per
            // chunk and, after the last file in the list, asks the camera to restart and clears
            // the busy flag.
            String existingFileName = null;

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
                // The post runs for every connected Wi‑Fi network found. If no network matches,
                // nothing is sent and uploadFailed stays false, so the chain still advances.
                Network[] networks = connectivityManager.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (networkInfo.isConnected()) {
                            // Opening the connection through Network binds the request to that
                            // Wi‑Fi network even when another network is the default route.
                            conn = (HttpURLConnection) network.openConnection(url);
                            // Both timeouts are 600000 ms, which is ten minutes.
                            conn.setReadTimeout(600000);
                            conn.setConnectTimeout(600000);
                            conn.setDoOutput(true);
                            conn.setDoInput(true);
                            conn.setUseCaches(true);
                            conn.setRequestMethod("POST");
                            conn.setRequestProperty("Charsert", "UTF-8");
                            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                            // Getting the output stream opens the connection, so from here on a
                            // failure lands in the catch block and marks the upload as failed.
                            DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
                            // The closing line is CRLF, two hyphens, the boundary, two hyphens and
                            // CRLF, which ends the multipart body after the file bytes.
                            byte[] closingDelimiter = (crlf + twoHyphens + boundary + twoHyphens + crlf).getBytes();
                            String path = Activity_RD_or_DVR.getLocalPath();
                            // The list entry is appended directly to the local path, so it must be
                            // a bare file name matching a file in that directory.
                            existingFileName = path + fileNameList.get(uploadIndex);
                            File file = new File(existingFileName);

                            String partDelimiter = twoHyphens + boundary + crlf;

                            String partContentType = "Content-Type:application/octet-stream" + crlf + crlf;

                            // The part header names the form field "file" and carries the file's
                            // own name, followed by the octet-stream type and a blank line before
                            // the raw bytes.
                            StringBuilder partHeader = new StringBuilder();
                            partHeader.append(partDelimiter);
                            partHeader.append("Content-Disposition: form-data; name=\"file\"; filename=\"");
                            partHeader.append(file.getName());
                            partHeader.append("\"\r\n");
                            partHeader.append(partContentType);
                            outputStream.write(partHeader.toString().getBytes());

                            int bytesRead = -1;
                            byte[] buffer = new byte[2048];
                            long sent = 0;
                            inputStream = new DataInputStream(new FileInputStream(file));
                            // Reads and writes 2048 bytes at a time. Example: a 5000-byte file
                            // publishes (5000, 2048), (5000, 4096) and (5000, 5000).
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, bytesRead);
                                Log.d("@@@@@@@", "trans===" + bytesRead);
                                sent += bytesRead;
                                publishProgress(file.length(), sent);
                            }
                            inputStream.close();
                            System.out.println(file.getName());
                            outputStream.write(closingDelimiter);

                            outputStream.flush();
                            outputStream.close();
                            StringBuilder stringContent = new StringBuilder();
                            stringContent.append("");
                            stringContent.append("\n");
                            stringContent.append(getString(R.string.ru_installing));
                            stringContent.append("\n");
                            stringContent.append(getString(R.string.ru_dont_force_exit));
                            final String installingMessage = stringContent.toString();
                            // doInBackground runs off the UI thread, so the dialog text is changed
                            // through runOnUiThread.
                            homeActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadDialog.setMessage(installingMessage);
                                }
                            });

                            // Reading the response code waits for the device's reply, so the
                            // installing message stays on screen until the device answers.
                            Log.d("@@@@@@@", "#############Response Code ===" + conn.getResponseCode());

                            // Only the task for the last list entry sends the restart command and
                            // clears the busy flag. Earlier files leave the device in update mode
                            // for the next task.
                            if (uploadIndex == fileNameList.size() - 1) {
                                //request for update mode exit
                                URL restartUrl = CameraCommand.commandRestartAfterUpload();
                                if (restartUrl != null) {
                                    Log.d("Fragment_UpdateMenu", "ret1");
                                    CameraCommand.sendRequest(restartUrl);
                                }
                                Log.d("Fragment_UpdateMenu", "ret2");
                                Fragment_VersionBox.versionBoxWorking = false;
                            }
                        }
                    }
                }
            }catch (Exception e) {
                System.out.println("POST FAILED:" + e);
                e.printStackTrace();
                uploadFailed = true;
                Fragment_VersionBox.versionBoxWorking = false;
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
     * First step of the send chain. It asks the device for its SD card status and starts
     * getFwVersion only when the status is exactly READY.
     */
    private class getSdcard_status extends AsyncTask<URL, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(URL... urls) {
            // The reply text is returned unchanged; a null command URL returns null.
            URL sdcardStatusUrl = CameraCommand.commandSdcardStatus();
            if(sdcardStatusUrl != null) {
                Log.d("getSdcard_status","ret1");
                return CameraCommand.sendRequest(sdcardStatusUrl);
            }
            Log.d("getSdcard_status","ret2");
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null reply runs neither branch, so the busy flag is not cleared here.
            if (result != null) {
                try {
                    // Everything after "Camera.Menu.SD0=" is trimmed and compared. A reply without
                    // that key throws, and the catch clears the busy flag.
                    String sdcardStatus = result.split("Camera.Menu.SD0=")[1].trim();
                    Log.i("Fragment_UpdateMenu", "onPostExecute: status = " + sdcardStatus);
                    if ("READY".compareTo(sdcardStatus) == 0) {
                        Log.i("Fragment_UpdateMenu", "READY");
                        // The next step starts from onPostExecute on the UI thread, which keeps
                        // the tasks strictly sequential.
                        new getFwVersion().execute();
                    } else {
                        Log.i("Fragment_UpdateMenu", "NONE");
                        Fragment_VersionBox.versionBoxWorking = false;
                        showSdcardAlertDialog();
                    }
                }catch (Exception e){
                    Fragment_VersionBox.versionBoxWorking = false;
                }
            }
            super.onPostExecute(result);
        }
        /**
         * Built from getContext(), so the fragment must still be attached when the card check
         * finishes. The single positive button only dismisses the alert.
         */
        void showSdcardAlertDialog(){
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
     * Second step of the send chain. It fetches the device's version tokens, builds the list of
     * local file names that pass the checks, and starts the upload chain with that list.
     */
    private class getFwVersion extends AsyncTask<URL, Integer, String> {
        String cameraIp;
        @Override
        protected void onPreExecute() {
            // IP
            cameraIp = CameraCommand.getCameraIp();
            Log.d("Get Camera IP","IP="+cameraIp);
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(URL... urls) {
            URL fwVersionUrl = CameraCommand.commandGetFwVersion();
            if(fwVersionUrl != null) {
                Log.d("commandGetFwVersion","ret1");
                return CameraCommand.sendRequest(fwVersionUrl);
            }
            Log.d("commandGetFwVersion","ret2");
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i(TAG, "commandGetFwVersion : result = " + result);
            WifiManager wifiManager = (WifiManager) homeActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            // proceed only with a known gateway or camera IP
            if ((dhcpInfo != null && dhcpInfo.gateway != 0) || cameraIp != null) {
                Log.i(TAG, "CamIp : " + cameraIp);
                if (result != null) {

                    try {
                        // The reply must contain "Hurio.Fwversion=" followed by space-separated
                        // tokens. If the key is missing, parts[1] throws and the catch below drops
                        // the whole step.
                        String parts[] = result.split("Hurio.Fwversion=");
                        Log.i(TAG, "onPostExecute: TYPE = " + parts[1]);
                        // Tokens are split on single spaces. The code reads indices 0, 1 and 3, so
                        // a reply with fewer than four tokens throws whenever a db check reaches
                        // index 3.
                        String deviceVersions[] = parts[1].split(" ");
                        boolean uploadFlag = false;

                        uploadFlags = new boolean[3];
                        // The list ends up holding only names that passed both checks, because a
                        // rejected name is removed right after it is added.
                        List<String> fileNames = new ArrayList<>();

                        String path = Activity_RD_or_DVR.getLocalPath();
                        // Runs only when the middle and last fw slots differ, which is the same
                        // pair the send click compares.
                        if(!Activity_Home.version_number_array[1].equals(Activity_Home.version_number_array[2]))
                        {
                            File versionFile = new File(path,"fw_version.txt");
                            // Reads the whole file in one read call and uses the bytes as the file
                            // name unchanged, so a trailing line break stays in the name. A
                            // missing file throws and the catch drops the step.
                            FileInputStream input = new FileInputStream(versionFile);
                            byte[] data = new byte[(int) versionFile.length()];
                            input.read(data);
                            input.close();
                            fileNames.add(new String(data, StandardCharsets.UTF_8));
                            // A local name containing "000" is rejected with an alert and removed
                            // again. The device check is skipped for it, and it never sets
                            // uploadFlag.
                            if (fileNames.get(fileNames.size() - 1).contains("000")) {
                                showSendFileErrorDialog(fileNames.get(fileNames.size() - 1), getString(R.string.ru_local_file_error));
                                fileNames.remove(fileNames.size() - 1);
                            }
                            else if(deviceVersions[0].contains("X"))
                            {
                                showSendFileErrorDialog(fileNames.get(fileNames.size() - 1), getString(R.string.ru_dvr_file_error));
                                fileNames.remove(fileNames.size() - 1);
                            }
                            else
                            {
                                uploadFlag = true;
                            }
                        }
                        // Same steps as fw, but for rd: slots 4 and 5, rd_version.txt and device
                        // token 1.
                        if(!Activity_Home.version_number_array[4].equals(Activity_Home.version_number_array[5]))
                        {
                            File versionFile = new File(path,"rd_version.txt");
                            FileInputStream input = new FileInputStream(versionFile);
                            byte[] data = new byte[(int) versionFile.length()];
                            input.read(data);
                            input.close();
                            fileNames.add(new String(data, StandardCharsets.UTF_8));
                            if (fileNames.get(fileNames.size() - 1).contains("000")) {
                                showSendFileErrorDialog(fileNames.get(fileNames.size() - 1), getString(R.string.ru_local_file_error));
                                fileNames.remove(fileNames.size() - 1);
                            }
                            else if(deviceVersions[1].contains("X"))
                            {
                                showSendFileErrorDialog(fileNames.get(fileNames.size() - 1), getString(R.string.ru_dvr_file_error));
                                fileNames.remove(fileNames.size() - 1);
                            }
                            else
                            {
                                uploadFlag = true;
                            }
                        }
                        // Same steps as fw, but for db: slots 7 and 8, db_version.txt and device
                        // token 3.
                        if(!Activity_Home.version_number_array[7].equals(Activity_Home.version_number_array[8]))
                        {
                            File versionFile = new File(path, "db_version.txt");
                            FileInputStream input = new FileInputStream(versionFile);
                            byte[] data = new byte[(int) versionFile.length()];
                            input.read(data);
                            input.close();
                            fileNames.add(new String(data, StandardCharsets.UTF_8));
                            // The db name is rejected only when it contains "000000", a longer run
                            // than the "000" used for fw and rd.
                            if (fileNames.get(fileNames.size() - 1).contains("000000")) {
                                showSendFileErrorDialog(fileNames.get(fileNames.size() - 1), getString(R.string.ru_local_file_error));
                                fileNames.remove(fileNames.size() - 1);
                            }
                            else if(deviceVersions[3].contains("X"))
                            {
                                showSendFileErrorDialog(fileNames.get(fileNames.size() - 1), getString(R.string.ru_dvr_file_error));
                                fileNames.remove(fileNames.size() - 1);
                            }
                            else
                            {
                                uploadFlag = true;
                            }
                        }
                        // Starts the upload only if at least one name was accepted. The first task
                        // reads uploadIndex, which must be 0 at this point.
                        if(uploadFlag)
                            (new upload_file_to_blackbox(fileNames)).execute();
                    } catch (Exception e) {
                        // Covers a missing key, too few tokens or an unreadable version file: the
                        // whole send is abandoned and the busy flag is cleared.
                        System.out.println("can't go upload stage:" + e);
                        Fragment_VersionBox.versionBoxWorking = false;
                    }
                }
                super.onPostExecute(result);
            }
        }
    }
}
