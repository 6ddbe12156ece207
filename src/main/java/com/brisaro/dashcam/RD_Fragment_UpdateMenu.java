/*
 * Shows two update actions, one downloading update files from a server to the phone and one
 * sending them from the phone to the device over Wi-Fi, and enables or greys each button from the
 * host activity's flags. The download button fills the shared update manager with fw, voice and db
 * entries, drops the types whose versions already match, marks the last entry and starts the
 * manager's download. The send button prunes the same way, then runs TaskSendRdFw on a background
 * thread. That task sends db, voice and fw in turn over a socket opened on a connected Wi-Fi
 * network, one header and then checksummed packets paced by ACK and NACK replies, while a progress
 * dialog shows the bytes. RD_Fragment_VersionBox.versionBoxWorking is set true before either path
 * starts work, and the send task sets it back to false when it finishes.
 */
package com.brisaro.dashcam;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class RD_Fragment_UpdateMenu extends Fragment {
    private static final String TAG = "RD_Fragment_UpdateMenu";
    int uploadIndex = 0;
    /**
     * Shared instance from update.getInstance(); each click of either button clears it and refills
     * it, so entries never carry over between clicks.
     */
    update updateManager = update.getInstance();
    boolean[] uploadFlags;
    /**
     * Set in onAttach and read throughout for version_number_array and internet_flag, so it must
     * be attached before any click or UI refresh.
     */
    RD_Activity_Home rdHomeActivity;

    /**
     * Static so the static change...UI helpers can reach them; they are assigned only in
     * onCreateView, so those helpers need the view to have been inflated first.
     */
    static Button downloadFromServerButton, sendToDeviceButton;
    static ImageView downloadServerIcon, downloadArrowIcon, downloadPhoneIcon;
    static ImageView sendPhoneIcon, sendArrowIcon, sendDeviceIcon;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // getActivity() already returns the host here, and the cast requires that host to be
        // RD_Activity_Home or it throws ClassCastException.
        rdHomeActivity = (RD_Activity_Home)getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the buttons each time the fragment comes back, so changes to the check array
        // or the connection flags made elsewhere show up. With no update type checked, both
        // buttons are greyed whatever the connection state.
        if(isAnyUpdateTypeChecked(RD_Activity_Home.update_type_check)) {
            // The download button follows the activity's internet_flag, and the send button
            // follows the static rd_wifi_flag.
            changeDownloadFromServerUI(rdHomeActivity, rdHomeActivity.internet_flag);
            changeSendToDeviceUI(rdHomeActivity, RD_Activity_Home.rd_wifi_flag);
        }
        else {
            changeDownloadFromServerUI(rdHomeActivity, false);
            changeSendToDeviceUI(rdHomeActivity, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.menu_in_wifi_update,container,false);
        downloadServerIcon = view.findViewById(R.id.download_from_server_server_icon);
        downloadArrowIcon = view.findViewById(R.id.download_from_server_arrow_icon);
        downloadPhoneIcon = view.findViewById(R.id.download_from_server_phone_icon);
        downloadFromServerButton = view.findViewById(R.id.download_from_server_button);
        sendPhoneIcon = view.findViewById(R.id.send_to_device_phone_icon);
        sendArrowIcon = view.findViewById(R.id.send_to_device_arrow_icon);
        sendDeviceIcon = view.findViewById(R.id.send_to_device_dvr_icon);
        sendToDeviceButton = view.findViewById(R.id.send_to_device_button);

        // Same rule as in onResume, applied right after the views are found so the first frame
        // already shows the right state.
        if(isAnyUpdateTypeChecked(RD_Activity_Home.update_type_check)) {
            changeDownloadFromServerUI(rdHomeActivity, rdHomeActivity.internet_flag);
            changeSendToDeviceUI(rdHomeActivity, RD_Activity_Home.rd_wifi_flag);
        }
        else {
            changeDownloadFromServerUI(rdHomeActivity, false);
            changeSendToDeviceUI(rdHomeActivity, false);
        }

        // Kept as a local because inside the anonymous listeners below, "this" means the listener
        // and not the fragment.
        RD_Fragment_UpdateMenu fragment = this;
        downloadFromServerButton.setOnClickListener(new OnSingleClickListener() {
            // Number of overwrite questions still waiting for an answer; each answer in
            // askOverwriteByDownload lowers it by one, and the download starts when it reaches 0.
            int overwriteAskCount = 0;
            @Override
            public void onSingleClick(View view) {
                // Each entry takes the model path and a type key; "fw", "voice" and "db" are also
                // the keys removeUi uses below.
                updateInfo fw = new updateInfo(updateManager, Activity_RD_or_DVR.modelPath, "fw");
                updateInfo voice = new updateInfo(updateManager, Activity_RD_or_DVR.modelPath, "voice");
                updateInfo db = new updateInfo(updateManager, Activity_RD_or_DVR.modelPath, "db");
                /*live update dialog*/
                updateManager.removeAll();
                updateManager.addUi(fw);
                updateManager.addUi(voice);
                updateManager.addUi(db);
                // Counts the types whose first two version slots differ, which equals the number
                // of entries left in updateManager. The version array holds three slots per type: fw at
                // 0–2, voice at 3–5, db at 6–8.
                int typeCount = 0;
                if(rdHomeActivity.version_number_array[0].equals(rdHomeActivity.version_number_array[1])) { updateManager.removeUi("fw"); }
                else { typeCount++; }
                if(rdHomeActivity.version_number_array[3].equals(rdHomeActivity.version_number_array[4])) { updateManager.removeUi("voice"); }
                else { typeCount++; }
                if(rdHomeActivity.version_number_array[6].equals(rdHomeActivity.version_number_array[7])) { updateManager.removeUi("db"); }
                else { typeCount++; }
                downloadStart(typeCount);
            }
            // Counts the checked types whose first two version slots are already equal. Example:
            // fw and db checked, fw slots equal, db slots different, gives 1.
            private int getOverwriteAskCount() {
                int askCount = 0;
                if(RD_Activity_Home.update_type_check[0]) {
                    if(rdHomeActivity.version_number_array[0].equals(rdHomeActivity.version_number_array[1])) {
                        askCount += 1;
                    }
                }
                if(RD_Activity_Home.update_type_check[1]) {
                    if(rdHomeActivity.version_number_array[3].equals(rdHomeActivity.version_number_array[4])){
                        askCount += 1;
                    }
                }
                if(RD_Activity_Home.update_type_check[2]) {
                    if(rdHomeActivity.version_number_array[6].equals(rdHomeActivity.version_number_array[7])){
                        askCount += 1;
                    }
                }
                return askCount;
            }

            // fwType is 0 for fw, 1 for voice and 2 for db, matching the switch below and the
            // index into serverFileName. Yes keeps the type. No removes it from the manager,
            // unchecks its box and clears its check flag. Either answer lowers the pending count.
            public void askOverwriteByDownload(int fwType) {
                AlertDialog.Builder builder = new AlertDialog.Builder(rdHomeActivity);
                /*Title*/
                builder.setTitle(getString(R.string.warning));
                /*Content*/
                builder.setMessage(RD_Fragment_VersionBox.serverFileName[fwType] + "\n" + getString(R.string.ru_overwrite));

                builder.setPositiveButton(R.string.ru_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        overwriteAskCount--;
                        if(overwriteAskCount == 0) {
                            // Starts with the number of boxes still checked, which after any No
                            // answers excludes the refused types.
                            downloadStart(RD_Fragment_VersionBox.getCheckBoxSelectedCount());
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.ru_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        overwriteAskCount--;
                        switch (fwType) {
                            case 0: updateManager.removeUi("fw"); RD_Fragment_VersionBox.fwCheckBox.setChecked(false); break;
                            case 1: updateManager.removeUi("voice"); RD_Fragment_VersionBox.voiceCheckBox.setChecked(false); break;
                            case 2: updateManager.removeUi("db"); RD_Fragment_VersionBox.dbCheckBox.setChecked(false); break;
                        }
                        // Clearing the shared flag means later isAnyUpdateTypeChecked calls treat
                        // this type as unselected.
                        RD_Activity_Home.update_type_check[fwType] = false;

                        if(overwriteAskCount == 0) {
                            downloadStart(RD_Fragment_VersionBox.getCheckBoxSelectedCount());
                        }
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
            private void downloadStart(int count) {
                /*live update dialog*/
                if(count > 0) {
                    // Raised before the manager starts, so other code reading this flag sees work
                    // in progress during the download.
                    RD_Fragment_VersionBox.versionBoxWorking = true;
                    // count is the number of entries left, so count - 1 is the index of the last
                    // one, which gets marked as last. Passing 0 starts nothing.
                    updateManager.getUi(count - 1).setLast(true);
                    // The fragment is handed over before createPD and download, and the first
                    // remaining entry gets createPD.
                    updateManager.setFragment(fragment);
                    updateManager.getUi(0).createPD(fragment);
                    updateManager.download();
                }
            }
        });

        sendToDeviceButton.setOnClickListener(new OnSingleClickListener() {
            int overwriteAskCount = 0;
            // Unlike the download path, no count is passed on. TaskSendRdFw compares the second
            // and third slots itself to decide which types to send.
            @Override
            public void onSingleClick(View view) {
                updateInfo fw = new updateInfo(updateManager, Activity_RD_or_DVR.modelPath, "fw");
                updateInfo voice = new updateInfo(updateManager, Activity_RD_or_DVR.modelPath, "voice");
                updateInfo db = new updateInfo(updateManager, Activity_RD_or_DVR.modelPath, "db");
                /*live update dialog*/
                updateManager.removeAll();
                updateManager.addUi(fw);
                updateManager.addUi(voice);
                updateManager.addUi(db);

                // Compares the second and third slot of each type (1–2, 4–5, 7–8), while the
                // download path compares the first and second.
                if(rdHomeActivity.version_number_array[1].equals(rdHomeActivity.version_number_array[2])) { updateManager.removeUi("fw"); }
                if(rdHomeActivity.version_number_array[4].equals(rdHomeActivity.version_number_array[5])) { updateManager.removeUi("voice"); }
                if(rdHomeActivity.version_number_array[7].equals(rdHomeActivity.version_number_array[8])) { updateManager.removeUi("db"); }
                RD_Fragment_VersionBox.versionBoxWorking = true;
                // A new task each time, because an AsyncTask instance can be executed only once.
                new TaskSendRdFw().execute();
            }
            // Like the download version but over the second and third slots. Example: only voice
            // checked with slots 4 and 5 equal gives 1.
            private int getOverwriteAskCount() {
                int askCount = 0;
                if(RD_Activity_Home.update_type_check[0]) {
                    if(rdHomeActivity.version_number_array[1].equals(rdHomeActivity.version_number_array[2])) {
                        askCount += 1;
                    }
                }
                if(RD_Activity_Home.update_type_check[1]) {
                    if(rdHomeActivity.version_number_array[4].equals(rdHomeActivity.version_number_array[5])) {
                        askCount += 1;
                    }
                }
                if(RD_Activity_Home.update_type_check[2]) {
                    if(rdHomeActivity.version_number_array[7].equals(rdHomeActivity.version_number_array[8])) {
                        askCount += 1;
                    }
                }
                return askCount;
            }

            // Same flow as askOverwriteByDownload, but it names the local file and, when the last
            // answer arrives, launches TaskSendRdFw instead of a download.
            public void askOverwriteByUpdate(int fwType) {
                AlertDialog.Builder builder = new AlertDialog.Builder(rdHomeActivity);
                /*Title*/
                builder.setTitle(getString(R.string.warning));
                /*Content*/
                builder.setMessage(RD_Fragment_VersionBox.localFileName[fwType] + "\n" + getString(R.string.ru_overwrite));

                builder.setPositiveButton(R.string.ru_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        overwriteAskCount--;
                        if(overwriteAskCount == 0) {
                            RD_Fragment_VersionBox.versionBoxWorking = true;
                            new TaskSendRdFw().execute();
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.ru_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        overwriteAskCount--;
                        switch (fwType) {
                            case 0: updateManager.removeUi("fw"); RD_Fragment_VersionBox.fwCheckBox.setChecked(false); break;
                            case 1: updateManager.removeUi("voice");RD_Fragment_VersionBox.voiceCheckBox.setChecked(false); break;
                            case 2: updateManager.removeUi("db"); RD_Fragment_VersionBox.dbCheckBox.setChecked(false); break;
                        }
                        RD_Activity_Home.update_type_check[fwType] = false;

                        if(overwriteAskCount == 0) {
                            RD_Fragment_VersionBox.versionBoxWorking = true;
                            new TaskSendRdFw().execute();
                        }
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        return view;
    }

    /**
     * Returns true at the first set entry and false when none is set, including for an empty
     * array. The Boolean result is unboxed by the if checks that call it.
     */
    public static Boolean isAnyUpdateTypeChecked(boolean[] checkStatus) {
        for(byte i = 0; i < checkStatus.length; i++)
            if(checkStatus[i]) return true;
        return false;
    }

    /**
     * Enabled styling when enabled is true, greyed-out and disabled otherwise.
     */
    public static void changeDownloadFromServerUI(Context context, boolean enabled) {
        // On: the text takes silverstone6, the on background and a silverstone1 tint on all three
        // icons. Off: the button is disabled, with silverstone3_5 text, the off background and a
        // silverstone4_5 tint.
        if(enabled) {
            downloadFromServerButton.setEnabled(true);
            downloadFromServerButton.setTextColor(context.getResources().getColor(R.color.silverstone6));
            downloadFromServerButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            downloadServerIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
            downloadArrowIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
            downloadPhoneIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
        }
        else {
            downloadFromServerButton.setEnabled(false);
            downloadFromServerButton.setTextColor(context.getResources().getColor(R.color.silverstone3_5));
            downloadFromServerButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            downloadServerIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
            downloadArrowIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
            downloadPhoneIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
        }
    }

    /**
     * Same on/off styling scheme as changeDownloadFromServerUI, applied to the send button and its
     * phone, arrow and device icons.
     */
    public static void changeSendToDeviceUI(Context context, boolean enabled) {
        if(enabled) {
            sendToDeviceButton.setEnabled(true);
            sendToDeviceButton.setTextColor(context.getResources().getColor(R.color.silverstone6));
            sendToDeviceButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            sendPhoneIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
            sendArrowIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
            sendDeviceIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone1)));
        }
        else {
            sendToDeviceButton.setEnabled(false);
            sendToDeviceButton.setTextColor(context.getResources().getColor(R.color.silverstone3_5));
            sendToDeviceButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            sendPhoneIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
            sendArrowIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
            sendDeviceIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone4_5)));
        }
    }

    /**
     * The OK handler is empty, so the button only closes the dialog. onPostExecute calls this on
     * the UI thread with the first recorded send error.
     */
    public void showSendFileErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }

    /**
     * Progress values are Long pairs of total bytes and bytes sent so far. The task shows its
     * dialog in onPreExecute, sends in doInBackground, and closes the dialog and reports any error
     * in onPostExecute.
     */
    private class TaskSendRdFw extends AsyncTask<Void, Long, Void> {
        /**
         * Built as a field initializer, so it is created when the click listener constructs the
         * task on the UI thread and not on the worker thread.
         */
        ProgressDialog uploadDialog = new ProgressDialog(getContext());

        /**
         * updateCount ends up as the number of transfers still to come after the current one.
         * onPreExecute drops it once per type that needs no sending, and each send drops it again,
         * never below 0. With all three types differing, db, voice and fw go out with 2, 1 and 0.
         */
        int lastPacketIndex = 0, packetIndex = 0, updateCount = 2;
        /**
         * Rebuilt at the start of every sendFwToRd call, so the header of one type never carries
         * text from the one before.
         */
        StringBuilder fwTypeString;
        /**
         * Written on the worker thread and read by the handler on the UI thread when it updates
         * the dialog message.
         */
        String fileName = null;
        /**
         * The first send failure; the types after it are not sent and onPostExecute shows it.
         */
        String sendError = null;
        @Override
        protected void onPreExecute() {
            // The dialog is shown before updateCount is adjusted. Both steps run on the UI thread
            // before doInBackground starts.
            uploadingDialogShow(uploadDialog);
            // Checked in db, voice, fw order, the same order doInBackground sends in, so the
            // counts seen in the headers agree with what follows.
            if(rdHomeActivity.version_number_array[7].equals(rdHomeActivity.version_number_array[8])) if(updateCount != 0) updateCount--;
            if(rdHomeActivity.version_number_array[4].equals(rdHomeActivity.version_number_array[5])) if(updateCount != 0) updateCount--;
            if(rdHomeActivity.version_number_array[1].equals(rdHomeActivity.version_number_array[2])) if(updateCount != 0) updateCount--;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Lowered priority for the long blocking socket work so the UI thread stays
            // responsive.
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            // Sends db (type 2) first, then voice (1), then fw (0). Each later step also requires
            // that no earlier step set sendError.
            if (!rdHomeActivity.version_number_array[7].equals(rdHomeActivity.version_number_array[8])) {
                sendFwToRd((byte) 2);
                if(updateCount != 0) { updateCount--; }
            }
            if (sendError == null && !rdHomeActivity.version_number_array[4].equals(rdHomeActivity.version_number_array[5])) {
                sendFwToRd((byte) 1);
                if(updateCount != 0) { updateCount--; }
            }
            if (sendError == null && !rdHomeActivity.version_number_array[1].equals(rdHomeActivity.version_number_array[2])) {
                sendFwToRd((byte) 0);
                if(updateCount != 0) { updateCount--; }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Runs on the UI thread after all sends are done or stopped. It closes the dialog and
            // clears the working flag before showing any error.
            uploadDialog.dismiss();
            RD_Fragment_VersionBox.versionBoxWorking = false;
            if (sendError != null)
                showSendFileErrorDialog(getString(R.string.warning), sendError);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // values[0] is the file length and values[1] the running byte total, both published by
            // sendFwToRd.
            long totalBytes = values[0].intValue();
            long progressBytes = values[1].intValue();
            uploadingProgress(uploadDialog, totalBytes, progressBytes);
        }

        public void sendFwToRd(byte fwType){
            // Indexes are reset because one task instance sends up to three files in a row.
            lastPacketIndex = 0;
            packetIndex = 0;
            fwTypeString = new StringBuilder("Hurio.FwType.");
            String type;
            switch (fwType) {
                case 0: type = "fw"; break;
                case 1: type = "voice"; break;
                case 2: type = "db"; break;
                default: type = "none"; break;
            }
            Socket socket = null;
            DataInputStream fileInputStream = null;
            try {
                // The first line of this per-type text file is the name of the file to send, and
                // that file is then looked up in the same local folder.
                File file = new File(Activity_RD_or_DVR.getLocalPath() + "rd_wifi_" + type + "_version.txt");
                BufferedReader br = new BufferedReader(new FileReader(file));
                fileName = br.readLine();
                br.close();
                // fileName is shown through the handler because this runs on the background
                // thread. The handler belongs to the thread that built the task, which is the
                // click listener's UI thread.
                Message m = handler.obtainMessage();
                handler.sendMessage(m);

                OutputStream outputStream;
                InputStream inputStream;
                File fileSend = new File(Activity_RD_or_DVR.getLocalPath() + fileName);
                ConnectivityManager cm = (ConnectivityManager) rdHomeActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) { return; }
                // The transfer runs once for every network that is Wi-Fi and connected, using that
                // network's socket factory so the socket is bound to it. If none matches, nothing
                // is sent and sendError stays null.
                for (Network network : cm.getAllNetworks()) {
                    NetworkInfo networkInfo = cm.getNetworkInfo(network);

                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) {
                        socket = network.getSocketFactory().createSocket();

                        SocketAddress socketAddress = new InetSocketAddress("192.168.4.1", 333);

                        // The timeout is in milliseconds per Socket.connect, so 600000 waits up to
                        // ten minutes.
                        socket.connect(socketAddress, 600000);
                        outputStream = new DataOutputStream(socket.getOutputStream());
                        ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
                        inputStream = new DataInputStream(socket.getInputStream());

                        // Opened per matching network and also closed in the finally block, so an
                        // exception partway through does not leave it open.
                        fileInputStream = new DataInputStream(new FileInputStream(fileSend));


                        int readCount = 0;
                        long fileSize = 0L;
                        // Each reply is read into 20 bytes and matched by substring, so extra
                        // bytes around the ACK or NACK text do not stop a match.
                        byte[] ackNack = new byte[20];
                        byte[] inputData = new byte[1024];
                        // Packet layout is 2 bytes of lastPacketIndex (high byte first), 2 bytes of
                        // packet index, up to 1024 data bytes, then 1 checksum byte. That makes 4
                        // + 1024 + 1 = 1029 at most.
                        byte[] outputData = new byte[1029];
                        int uploadFileSize = (int) fileSend.length();
                        // The checksum is the XOR of every byte before it in the packet. Example:
                        // header bytes 0x00 and 0x02 with index bytes 0x00 and 0x01 give 0x03
                        // before any data is mixed in.
                        byte checkSum = 0;
                        boolean lastPacketSent = false;

                        // Header text is "Hurio.FwType." + (fwType + 1) + "." + updateCount. For
                        // example, voice with one transfer still to follow gives
                        // "Hurio.FwType.2.1".
                        fwTypeString.append(String.valueOf(fwType + 1));
                        fwTypeString.append(".");
                        fwTypeString.append(String.valueOf(updateCount));
                        byte[] fwTypeBytes = String.valueOf(fwTypeString).getBytes();
                        // The length comes from the builder. This matches the byte count because
                        // the header is plain ASCII, one byte per character.
                        outputStream.write((fwTypeBytes), 0, fwTypeString.length());
                        // lastPacketIndex is the index of the last packet. Example: a 2500-byte file
                        // gives 2, so packets 0, 1 and 2 carry 1024, 1024 and 452 bytes, and a
                        // 2048-byte file gives 1. Only its low 16 bits go into the header.
                        lastPacketIndex = (uploadFileSize - 1) / 1024;
                        outputData[0] = (byte) ((lastPacketIndex >> 8) & 0xFF);
                        outputData[1] = (byte) ((lastPacketIndex) & 0xFF);

                        // Every packet waits for a reply first. The first ACK answers the header,
                        // and each later one answers the previous data packet.
                        while(packetIndex <= lastPacketIndex) {                                              //packet 보냄
                            if (inputStream.read(ackNack) != -1) {
                                String protocol = new String(ackNack);
                                if (protocol.contains("HR:ACK")) {
                                    // The checksum restarts on each ACK from the two
                                    // lastPacketIndex bytes, which stay fixed for the whole file.
                                    checkSum = (byte) (0x00 ^ outputData[0]);
                                    checkSum = (byte) (checkSum ^ outputData[1]);

                                    // Reached only on the ACK after the final packet. The streams
                                    // and socket are closed and the loop ends with the file fully
                                    // sent.
                                    if(lastPacketSent) {
                                        packetIndex ++;
                                        inputStream.close();
                                        outputStream.close();
                                        fileInputStream.close();
                                        socket.close();
                                        break;
                                    }

                                    // The current index goes in big-endian like the header count.
                                    // Example: packet 300 gives 0x01 and 0x2C.
                                    outputData[2] = (byte) ((packetIndex >> 8) & 0xFF);
                                    outputData[3] = (byte) ((packetIndex) & 0xFF);
                                    checkSum = (byte) (checkSum ^ outputData[2]);
                                    checkSum = (byte) (checkSum ^ outputData[3]);

                                    // Returns fewer than 1024 bytes on the final chunk, and -1 at
                                    // end of file, in which case no packet is written.
                                    readCount = fileInputStream.read(inputData, 0, 1024);     // 1024byte씩 읽음
                                    if (readCount != -1) {
                                        for (int i = 0; i < readCount; i++) {
                                            outputData[i + 4] = inputData[i];
                                            checkSum = (byte) (checkSum ^ outputData[i + 4]);
                                        }

                                        // The checksum sits right after the data. Example: a
                                        // 452-byte final chunk puts it at index 456, and 457 bytes
                                        // are written.
                                        outputData[readCount + 4] = checkSum;
                                        // Writes only the filled part, readCount + 5 bytes, so a
                                        // short last packet is not padded.
                                        outputStream.write(outputData, 0, readCount + 5);                // 명령어 전송
                                    }

                                    // Running byte total for the progress bar. publishProgress
                                    // hands it to onProgressUpdate on the UI thread.
                                    fileSize+=readCount;
                                    publishProgress(fileSend.length(),fileSize);
                                    // After the last packet, packetIndex is stepped back so the
                                    // increment below leaves it equal to lastPacketIndex. The loop
                                    // then runs once more, waiting for the ACK of that last
                                    // packet, and the lastPacketSent branch closes everything and breaks.
                                    if (packetIndex == lastPacketIndex) {
                                        packetIndex--;
                                        lastPacketSent = true;
                                    }
                                    // Moves on to the next packet. It goes out only after the next
                                    // ACK arrives.
                                    packetIndex++;
                                }
                                else if(protocol.contains("HR:NACK")) {
                                    // packetIndex 0 means only the header has gone out, so the
                                    // header is repeated. Otherwise the previous data packet is
                                    // resent unchanged, checksum included.
                                    if(packetIndex == 0) { outputStream.write((fwTypeBytes), 0, fwTypeString.length()); }
                                    else { outputStream.write(outputData, 0, readCount + 5); }
                                }
                            }
                            else { throw new IOException("RD update socket closed before completion"); }
                        }
                    }
                }
            } catch (ConnectException e) {
                // A refused connection records the exception text for onPostExecute to show; the
                // remaining types are then skipped in doInBackground.
                System.out.println("ECONNREFUSED:"+e);
                sendError = String.valueOf(e);
            } catch (Exception e) {
                System.out.println("POST FAILED:"+e);
                sendError = String.valueOf(e);
                RD_Fragment_VersionBox.versionBoxWorking = false;
                e.printStackTrace();
            } finally {
                // Only the final ACK closes them above; closing the socket also closes its streams.
                try {
                    // Null checks cover failures that happen before the file or socket was opened.
                    if (fileInputStream != null)
                        fileInputStream.close();
                    if (socket != null)
                        socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        /**
         * Non-cancelable horizontal bar. The message is blank lines that hold space until the
         * handler puts the file name in.
         */
        public boolean uploadingDialogShow(ProgressDialog dialog) {
            dialog.setTitle(getString(R.string.ru_uploading));
            dialog.setMessage(" \n \n ");
            dialog.setCancelable(false);
            dialog.setMax(100);
            dialog.setProgress(0);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            dialog.show();
            return true;
        }

        /**
         * The message contents are ignored. fileName is read when the message is handled, so the
         * dialog shows whatever name is current at that moment.
         */
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                uploadDialog.setMessage("\n" + fileName);
            }
        };

        /**
         * Totals above 1024 are shown in KB by integer division. Example: total 5000 and current
         * 2500 become 4 and 2 KB, while a total of 900 stays in bytes.
         */
        public void uploadingProgress(ProgressDialog dialog, long total, long current) {

            String unit = getString(R.string.ru_byte);
            if(total != -1) {
                if(total > 1024) { total /= 1024; current /= 1024; unit = getString(R.string.ru_kb); }
            }
            else {
                // Only for an unknown total of -1: current becomes whole mebibytes and the max is
                // twice that. Example: 3145728 bytes gives 3 out of 6.
                total = 2 * (current /= 1048576); unit = getString(R.string.ru_kb);
            }

            dialog.setMax((int)total);
            dialog.setProgress((int)current);
            // The format shows progress over max followed by the unit, for example "2/4 KB".
            dialog.setProgressNumberFormat("%1d/%2d " + unit);
        }
    }
}
