/*
 * Lists the recordings on a dashcam reached over Wi-Fi in a two-row horizontal grid, and lets the
 * user switch folders, select clips, copy them to local storage or delete them on the camera.
 * onCreate takes the camera address from the Wi-Fi gateway and starts a CameraSniffer whose
 * messages reach reception through MyPeeker. onResume runs a chain of AsyncTasks:
 * getSdcard_status, then EnterPlaybackMode, then DownloadFileListTask and its paging
 * ContiunedDownloadTask, which fill the adapter. Static fields such as blackBoxIp,
 * blackBoxDirectory, folderIndex and fileListTaskRunning are shared with other classes and across
 * instances. onPause asks the camera to leave playback.
 */
package com.brisaro.dashcam;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisaro.dashcam.Model.FileNode;
import com.brisaro.dashcam.Property.IPCamProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Interface_OnItemClick so that the adapter can report the number of selected items to
 * onVideoClick. The select-all box also calls the same method directly.
 */
public class Fragment_PlaybackBox extends Fragment implements Interface_OnItemClick {
    public static final String TAG = "Fragment_PlaybackBox";

    /**
     * Abstract base with no members of its own, used as the listener type for the overwrite dialog
     * buttons and the SD card alert button.
     */
    public abstract  class OnClickListener_OverwriteDialog implements DialogInterface.OnClickListener {};

    /**
     * Read and cleared in onResume. While it is true, the next resume keeps the current list
     * instead of reloading it.
     */
    public static boolean returningFromPlayer = false;
    /**
     * Static so that getBlackBoxIp can pass the camera address to other classes. It is used to
     * build both the listing URL and each clip's download URL.
     */
    private static String blackBoxIp;
    /**
     * CGI path appended to the camera address to form the URL that FileBrowser lists files from.
     */
    private String blackBoxPath = "/cgi-bin/Config.cgi";
    /**
     * Camera folder name used in listings, in the local save path and as the thumbnail array key.
     * It starts as "Normal" to match the initial folderIndex of 1.
     */
    private static String blackBoxDirectory = "Normal";

    // CameraSniffer
    private static CameraSniffer cameraSniffer;
    /**
     * Listing id passed on every retrieveFileList call. Nothing in this class changes it from 0.
     */
    private static int mFilelistId = 0;
    /**
     * Offset returned by the last retrieveFileList call. It is reset to 0 when a new listing
     * starts and passed to the next page request.
     */
    private int listOffset;

    // download
    private static DownloadTask sDownloadTask;
    private ProgressDialog deleteDialog;

    /**
     * Shown by startDownload while the SD card is checked and the list loads. It is public and
     * static, so it can be reached without this instance.
     */
    public static ProgressDialog loadingDialog;
    /**
     * Guarded by sdCardAlertDialogShown, so repeated NONE reports show only one alert until
     * dismissSdcardAlertDialog or startDownload clears the flag.
     */
    AlertDialog sdCardAlertDialog = null;

    boolean sdCardAlertDialogShown = false;

    /**
     * Static, so a listing started by one instance is visible to the next. startFileListTask reads
     * it to decide whether a running chain must be cancelled first.
     */
    static boolean fileListTaskRunning = false;
    /**
     * The latest tasks of the listing chain, kept so that startFileListTask can cancel them before
     * starting over.
     */
    DownloadFileListTask fileListTask = null;
    DownloadFileListTask.ContiunedDownloadTask continuedFileListTask = null;

    /**
     * Index 0, 1 or 2 of the current folder. It is read through getFolderIndex, and by
     * localFileCheck to choose the local directory.
     */
    static int folderIndex = 1;
    /**
     * Set while a camera command or a listing is in progress. reception only triggers
     * EnterPlaybackMode while it is false.
     */
    private boolean mWaitingState = false;

    private BroadcastReceiver broadcastReceiver;
    /**
     * False until onResume first loads the list. onDetach and the folder buttons reset it so that
     * the next resume reloads.
     */
    private boolean isPlaybackMode = false;

    Activity_Home homeActivity;

    /**
     * Static so that the static setVideoCountText can update its label. It serves as both the
     * select-all control and the readout of the selected count.
     */
    static CheckBox selectAllCheckBox;

    private Recycler_PlaybackViewAdapter playbackRecyclerViewAdapter;
    /**
     * Backing list handed to the adapter. Download and delete use the adapter's selected indices
     * to index into it.
     */
    private ArrayList<FileNode> playbackRecyclerPage;
    private RecyclerView playbackRecyclerView;

    Button downloadButton, deleteButton;
    TextView downloadButtonText, deleteButtonText;
    MyPeeker myPeeker;

    /**
     * Passed to IPCamProperty.getProperty in onResume and used by reception to post work.
     * handleMessage adds no handling of its own.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be Activity_Home. homeActivity is then the context for
        // dialogs, receivers and system services, so it must be set before onCreate reads it.
        homeActivity = (Activity_Home) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing the flag makes the next onResume enter playback mode again and reload the file
        // list.
        isPlaybackMode = false;
    }

    @Override
    public void onDestroy() {
        // The sniffer started in onCreate ends with this fragment, so it no longer holds it.
        cameraSniffer.interrupt();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The application context supplies the WifiManager, and the address read here is stored
        // before the sniffer thread starts.
        WifiManager wifiManager = (WifiManager) homeActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // The camera's address is taken as the Wi-Fi gateway. With no DHCP info or a zero gateway,
        // the static blackBoxIp keeps whatever value it had before.
        if (dhcpInfo != null && dhcpInfo.gateway!=0){
            blackBoxIp = Util.intToIp(dhcpInfo.gateway);
        }
        // The Wi-Fi receiver is created once here. onResume registers it and onPause unregisters
        // it.
        broadcastReceiver = new WifiState();
        // A new sniffer thread is created and started on every onCreate and ended in onDestroy. It
        // is stored in a static field that getCameraSniffer returns.
        cameraSniffer = new CameraSniffer(); cameraSniffer.start();
        // MyPeeker forwards each message from the sniffer to reception on this fragment.
        myPeeker = new MyPeeker(this); cameraSniffer.SetPeeker(myPeeker);

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        // Inflates the layout and wires the folder, download, delete, edit and select-all
        // controls. The list itself is filled later by the listing tasks.
        View rootView = inflater.inflate(R.layout.box_in_playback, container, false);

        // directory listener button
        Button eventButton = rootView.findViewById(R.id.playback_folder_event_button);
        Button normalButton = rootView.findViewById(R.id.playback_folder_normal_button);
        Button emergencyButton = rootView.findViewById(R.id.playback_folder_emergency_button);

        View directoryMenuFrame = rootView.findViewById(R.id.playback_directory_menu_frame);
        View directoryMenuPartition1 = rootView.findViewById(R.id.playback_directory_menu_partition_1);
        View directoryMenuPartition2 = rootView.findViewById(R.id.playback_directory_menu_partition_2);

        // download listener button
        downloadButton = rootView.findViewById(R.id.playback_download_button);

        // delete listener button
        deleteButton = rootView.findViewById(R.id.playback_delete_button);

        Button editButton = rootView.findViewById(R.id.playback_edit_button);
        downloadButtonText = rootView.findViewById(R.id.playback_download_button_text);
        deleteButtonText = rootView.findViewById(R.id.playback_delete_button_text);

        selectAllCheckBox = rootView.findViewById(R.id.playback_video_checkbox);

        playbackRecyclerView = rootView.findViewById(R.id.recycler_playback);
        playbackRecyclerPage = new ArrayList<FileNode>(); // empty
        // Two rows scrolled horizontally. The adapter is attached to the view only once a listing
        // has finished.
        RecyclerView.LayoutManager videoRecyclerViewLayoutManager = new GridLayoutManager(homeActivity, 2, GridLayoutManager.HORIZONTAL, false);
        playbackRecyclerView.setLayoutManager(videoRecyclerViewLayoutManager);
        // The handlers below use three select modes. Mode 0 hides the select-all box and disables
        // the action buttons, mode 1 selects items by hand, and mode 2 has everything selected
        // through the box. The adapter reports selection counts to onVideoClick.
        playbackRecyclerViewAdapter = new Recycler_PlaybackViewAdapter(homeActivity, playbackRecyclerPage, 0, this::onVideoClick);


        eventButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // folderIndex 0, 1 and 2 pair with the directories "Event", "Normal" and
                // "Emergency". Each button sets both, because the local-file check reads
                // folderIndex while downloads and listings read blackBoxDirectory.
                folderIndex = 0;

                // The pressed folder button gets its on drawable and silverstone1 text. The other
                // two get their off drawables and silverstone3_5 text.
                eventButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_on_left));
                eventButton.setTextColor(getResources().getColor(R.color.silverstone1));

                normalButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_off_center));
                normalButton.setTextColor(getResources().getColor(R.color.silverstone3_5));

                emergencyButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_off_right));
                emergencyButton.setTextColor(getResources().getColor(R.color.silverstone3_5));

                // Raises the folder menu frame and both partitions to Z 10 so they draw above
                // neighbouring views.
                directoryMenuFrame.setTranslationZ(10.0f);
                directoryMenuPartition1.setTranslationZ(10.0f);
                directoryMenuPartition2.setTranslationZ(10.0f);

                // Every folder switch leaves edit mode. Mode 0 disables download and delete, greys
                // their labels and hides the select-all box, so a selection made in the old folder
                // cannot be acted on in the new one.
                playbackRecyclerViewAdapter.setVideoSelectMode(0);
                changeButtonUIEditMode(downloadButton, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(downloadButtonText, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeButtonUIEditMode(deleteButton, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(deleteButtonText, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                selectAllCheckBox.setChecked(false);
                changeCheckBoxUIEditMode(selectAllCheckBox, playbackRecyclerViewAdapter.getVideoSelectMode());

                blackBoxDirectory = "Event";
                isPlaybackMode = false;
                // Changing folder clears isPlaybackMode and the adapter's thumbnail flag, then
                // reloads the listing for the new directory.
                playbackRecyclerViewAdapter.thumbnailSetupDone = false;

                startDownload();
            }
        });
        normalButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same sequence as the event button, with index 1 and folder "Normal".
                folderIndex = 1;

                eventButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_off_left));
                eventButton.setTextColor(getResources().getColor(R.color.silverstone3_5));

                normalButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_on_center));
                normalButton.setTextColor(getResources().getColor(R.color.silverstone1));

                emergencyButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_off_right));
                emergencyButton.setTextColor(getResources().getColor(R.color.silverstone3_5));

                directoryMenuFrame.setTranslationZ(10.0f);
                directoryMenuPartition1.setTranslationZ(10.0f);
                directoryMenuPartition2.setTranslationZ(10.0f);

                playbackRecyclerViewAdapter.setVideoSelectMode(0);
                changeButtonUIEditMode(downloadButton, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(downloadButtonText, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeButtonUIEditMode(deleteButton, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(deleteButtonText, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                selectAllCheckBox.setChecked(false);
                changeCheckBoxUIEditMode(selectAllCheckBox, playbackRecyclerViewAdapter.getVideoSelectMode());

                blackBoxDirectory = "Normal";
                isPlaybackMode = false;
                playbackRecyclerViewAdapter.thumbnailSetupDone = false;

                startDownload();
            }
        });
        emergencyButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Same sequence as the other folder buttons, with index 2 and folder "Emergency".
                folderIndex = 2;

                eventButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_off_left));
                eventButton.setTextColor(getResources().getColor(R.color.silverstone3_5));

                normalButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_off_center));
                normalButton.setTextColor(getResources().getColor(R.color.silverstone3_5));

                emergencyButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_on_right));
                emergencyButton.setTextColor(getResources().getColor(R.color.silverstone1));

                directoryMenuFrame.setTranslationZ(10.0f);
                directoryMenuPartition1.setTranslationZ(10.0f);
                directoryMenuPartition2.setTranslationZ(10.0f);
                // Among the folder buttons, only this one is given a right padding of 4 pixels.
                emergencyButton.setPadding(0, 0, 4, 0);

                playbackRecyclerViewAdapter.setVideoSelectMode(0);
                changeButtonUIEditMode(downloadButton, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(downloadButtonText, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeButtonUIEditMode(deleteButton, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(deleteButtonText, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                selectAllCheckBox.setChecked(false);
                changeCheckBoxUIEditMode(selectAllCheckBox, playbackRecyclerViewAdapter.getVideoSelectMode());

                blackBoxDirectory = "Emergency";
                isPlaybackMode = false;
                playbackRecyclerViewAdapter.thumbnailSetupDone = false;

                startDownload();
            }
        });

        downloadButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Edit mode is left first. The download then works from the adapter's selected
                // items as they stand after this reset.
                playbackRecyclerViewAdapter.setVideoSelectMode(0);
                changeButtonUIEditMode(downloadButton, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(downloadButtonText, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeButtonUIEditMode(deleteButton, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(deleteButtonText, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                selectAllCheckBox.setChecked(false);
                changeCheckBoxUIEditMode(selectAllCheckBox, playbackRecyclerViewAdapter.getVideoSelectMode());

                // cameraMenuHttpActive stays set while downloading. DownloadTask.onPostExecute
                // clears it, but a cancelled task does not.
                Fragment_CameraMenu.cameraMenuHttpActive = true;
                overwriteCheckBeforeDownloadTask();
            }
        });
        deleteButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Same reset as the download button. CameraDeleteFile then reads the adapter's
                // selection when it is constructed and again in its onPreExecute.
                playbackRecyclerViewAdapter.setVideoSelectMode(0);
                changeButtonUIEditMode(downloadButton, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(downloadButtonText, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeButtonUIEditMode(deleteButton, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(deleteButtonText, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                selectAllCheckBox.setChecked(false);
                changeCheckBoxUIEditMode(selectAllCheckBox, playbackRecyclerViewAdapter.getVideoSelectMode());

                // delete to-be-erased file nodes from blackbox itself
                new CameraDeleteFile().execute();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every press resets the label to 0 of the page size.
                selectAllCheckBox.setChecked(false);
                setVideoCountText(0, playbackRecyclerPage.size());

                // Toggles edit mode. Mode 0 moves to 1 with every selection cleared, while modes 1
                // and 2 both return to 0.
                if(playbackRecyclerViewAdapter.getVideoSelectMode() == 0) {
                    playbackRecyclerViewAdapter.setVideoSelectMode(1);
                    playbackRecyclerViewAdapter.setAllSelectedItems(false);
                    playbackRecyclerViewAdapter.setVideoSelectedCount(0);
                } else if (playbackRecyclerViewAdapter.getVideoSelectMode() == 1) {
                    playbackRecyclerViewAdapter.setVideoSelectMode(0);
                } else if (playbackRecyclerViewAdapter.getVideoSelectMode() == 2) {
                    playbackRecyclerViewAdapter.setVideoSelectMode(0);
                }

                // Only the switch back to 0 restyles the buttons. Entering mode 1 leaves them as
                // mode 0 set them until onVideoClick reports a selection.
                if(playbackRecyclerViewAdapter.getVideoSelectMode() == 0) {
                    changeButtonUIEditMode(downloadButton, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                    changeTextViewUIEditMode(downloadButtonText, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                    changeButtonUIEditMode(deleteButton, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                    changeTextViewUIEditMode(deleteButtonText, getContext(), playbackRecyclerViewAdapter.getVideoSelectMode());
                }
                // The box is shown in modes 1 and 2 and hidden in 0. notifyDataSetChanged redraws
                // every item for the new mode.
                changeCheckBoxUIEditMode(selectAllCheckBox, playbackRecyclerViewAdapter.getVideoSelectMode());
                playbackRecyclerViewAdapter.notifyDataSetChanged();
            }
        });

        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking the box selects every item and switches to mode 2, and unchecking
                // clears all and returns to mode 1. Both paths call onVideoClick with the new
                // count so the label and buttons follow; 12 items give "12 / 12" with both buttons
                // enabled.
                if (((CheckBox) view).isChecked()) {
                    playbackRecyclerViewAdapter.setVideoSelectMode(2);
                    playbackRecyclerViewAdapter.setAllSelectedItems(true);
                    playbackRecyclerViewAdapter.setVideoSelectedCount(playbackRecyclerPage.size());
                    onVideoClick(playbackRecyclerPage.size());
                } else {
                    playbackRecyclerViewAdapter.setVideoSelectMode(1);
                    playbackRecyclerViewAdapter.setAllSelectedItems(false);
                    playbackRecyclerViewAdapter.setVideoSelectedCount(0);
                    onVideoClick(0);
                }
                playbackRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        return rootView;
    }

    @Override
    public void onVideoClick(int selectedCount) {

        // The label shows selected over total, so 3 picked on a 10-item page reads "3 / 10" after
        // the select-all text.
        selectAllCheckBox.setText(String.format(getString(R.string.ru_select_all) + ": %d / %d", selectedCount, playbackRecyclerPage.size()));
        // One or more selected enables download and delete with the on background and
        // silverstone6. None disables them with the off background and silverstone3_5.
        if(selectedCount >= 1) {
            downloadButton.setEnabled(true);
            downloadButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            downloadButtonText.setTextColor(getResources().getColor(R.color.silverstone6));
            downloadButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.silverstone6)));
            deleteButton.setEnabled(true);
            deleteButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            deleteButtonText.setTextColor(getResources().getColor(R.color.silverstone6));
            deleteButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.silverstone6)));
        } else {
            downloadButton.setEnabled(false);
            downloadButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            downloadButtonText.setTextColor(getResources().getColor(R.color.silverstone3_5));
            downloadButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.silverstone3_5)));
            deleteButton.setEnabled(false);
            deleteButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            deleteButtonText.setTextColor(getResources().getColor(R.color.silverstone3_5));
            deleteButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.silverstone3_5)));
        }

        // With an empty page and selectedCount 0 this also checks the box, because 0 equals the size.
        if(selectedCount == playbackRecyclerPage.size()) {
            selectAllCheckBox.setChecked(true);

        } else {
            selectAllCheckBox.setChecked(false);
        }
    }

    @Override
    public void onResume() {
        // Coming back with returningFromPlayer set skips reloading and just clears the flag. The
        // list is reloaded only when isPlaybackMode is false, which onDetach and the folder
        // buttons cause.
        if (returningFromPlayer) {
            Log.i(TAG, "onResume : come back from video player");
            returningFromPlayer = false;
        } else if(!isPlaybackMode) {
            Log.e(TAG, "===== first time to enter this playback mode ==========");
            // Reloads the camera properties, which report through handler, before the SD card
            // check that startDownload begins.
            IPCamProperty.init();
            IPCamProperty.getProperty(handler);
            isPlaybackMode = true;
            setWaitingState(true);
            startDownload();
        } else {
            Log.e(TAG, "===== in playback mode : download filelist ==========");
        }

        // The receiver is registered on every resume and must be matched by the unregister in
        // onPause, which throws if the receiver is not registered.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        homeActivity.registerReceiver(broadcastReceiver, intentFilter);
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause EXIT");
        // The camera is told to leave playback on every pause, including when the video player is
        // opened. onResume does not re-enter unless isPlaybackMode is false.
        new ExitPlaybackMode().execute();
        // Unregisters the receiver that onResume registered.
        homeActivity.unregisterReceiver(broadcastReceiver);
        super.onPause();
    }

    /**
     * Starts a full reload. It clears the SD card alert guard, marks the camera HTTP channel busy
     * for Fragment_CameraMenu, shows the loading dialog and checks the SD card. A READY status
     * leads on to EnterPlaybackMode and the listing.
     */
    private void startDownload(){
        sdCardAlertDialogShown = false;

        Fragment_CameraMenu.cameraMenuHttpActive = true;

        // The dialog is not cancelable, so it stays until getSdcard_status or the listing
        // dismisses it.
        loadingDialog = ProgressDialog.show(homeActivity, "", getString(R.string.ru_loading_files), false, false);
        new getSdcard_status().execute();
    }

    /**
     * Adapter from the CameraPeeker callback to this fragment. It holds the instance that created
     * it, so messages reach that fragment.
     */
    class MyPeeker extends CameraPeeker
    {
        Fragment_PlaybackBox fragment;
        MyPeeker(Fragment_PlaybackBox fragment){
            this.fragment = fragment;
        }
        @Override
        public void Update(String message){
            fragment.reception(message);
        }

    }

    public void reception(String message) {
        // A null status is ignored.
        String sdStatus = CameraSniffer.GetSdcardStatus(message);
        Log.i("Reception", "1");
        if (sdStatus != null){
            Log.i("SD0=", "===" + "Get SD card status " + sdStatus);
            // READY hides any SD card alert and enters playback mode, but only when no command is
            // waiting. NONE shows the alert, while FORMATING and ERROR are accepted without
            // action.
            if ( sdStatus.equals("READY")){
                dismissSdcardAlertDialog();
                if ( !mWaitingState ){
                    setWaitingState(true);
                    // The sniffer calls in on its own thread. The AsyncTask is therefore started
                    // through handler, which is bound to the thread that constructed the
                    // fragment.
                    handler.post(new Runnable()
                    {
                        public void run(){
                            new EnterPlaybackMode().execute();
                        }
                    });
                }
            }else if(sdStatus.equals("NONE"))
                showSdcardAlertDialogThread();
            else if(sdStatus.equals("FORMATING"))
            {

            }else if(sdStatus.equals("ERROR"))
            {

            }
        }
    }

    private void overwriteCheckBeforeDownloadTask() {

        // Builds parallel arrays over the selection. selectedIndex holds the page positions parsed
        // from the adapter's comma list, and each downloadEnable entry starts true.
        int selectedIndexCnt = playbackRecyclerViewAdapter.getSelectedItemsCount();
        int[] selectedIndex = new int[selectedIndexCnt];
        boolean[] downloadEnable = new boolean[selectedIndexCnt];
        ArrayList<Integer> overwriteCheckArray = new ArrayList<>();
        boolean thereAreDownloaded = false;

        // The comma list must hold at least getSelectedItemsCount entries, each of which is parsed
        // with Integer.valueOf.
        String[] selectedIndexStrings = playbackRecyclerViewAdapter.getSelectedItemsTrueIndexString().split(",");

        for(int i = 0; i < selectedIndexCnt; i++) {
            downloadEnable[i] = true;
            // downloadEnable and selectedIndex are both indexed by position in the selection, not
            // by page index. overwriteCheckArray stores those positions, so the dialogs can switch
            // downloadEnable entries off or on.
            selectedIndex[i] = Integer.valueOf(selectedIndexStrings[i]);
            if(playbackRecyclerPage.get(selectedIndex[i]).downloaded) {
                overwriteCheckArray.add(i);
                thereAreDownloaded = true;
            }
        }
        // When no selected clip is on the device yet, the download starts at once and no dialog is
        // shown.
        if(!thereAreDownloaded){
            new DownloadTask(selectedIndex, downloadEnable).execute();
        } else {

            // One-element array, so the anonymous listeners can advance the shared answer counter.
            final int[] overwriteAnswerCount = {0};
            // The dialogs are shown the last first, so the one on top is the first the counter
            // answers.
            for(int i = overwriteCheckArray.size() - 1; i >= 0; i--) {

                // For example, with overwriteCheckArray [0, 2] the dialog for position 2 is shown
                // first and the one for position 0 last, on top. The first answer sets
                // downloadEnable[0], and the second sets downloadEnable[2] and starts the task.
                FileNode fileNode = playbackRecyclerPage.get(selectedIndex[overwriteCheckArray.get(i)]);

                AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                // The title is the part of the camera path after the last slash.
                dialog.setTitle(fileNode.mName.substring(fileNode.mName.lastIndexOf("/")+1));
                dialog.setMessage(getString(R.string.ru_overwrite));


                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.ru_no), new OnClickListener_OverwriteDialog() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Every dialog is shown at once, and only the one on top can be answered,
                        // so the shared counter points at the position of the dialog pressed.
                        downloadEnable[overwriteCheckArray.get(overwriteAnswerCount[0])] = false;
                        // Only the answer to the final dialog starts the download, by which point
                        // every entry has been set. The counter then moves past the end.
                        if(overwriteAnswerCount[0] == overwriteCheckArray.size()-1) {
                            new DownloadTask(selectedIndex, downloadEnable).execute();
                        }
                        overwriteAnswerCount[0]++;
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ru_yes), new OnClickListener_OverwriteDialog() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Yes keeps the entry enabled, so doInBackground writes over the existing
                        // local file.
                        downloadEnable[overwriteCheckArray.get(overwriteAnswerCount[0])] = true;
                        if(overwriteAnswerCount[0] == overwriteCheckArray.size()-1) {
                            new DownloadTask(selectedIndex, downloadEnable).execute();
                        }
                        overwriteAnswerCount[0]++;
                    }
                });
                dialog.show();
            }

        }

    }

    /**
     * Hides the alert only if the flag says it is up, then clears the flag.
     */
    void dismissSdcardAlertDialog(){
        if (sdCardAlertDialogShown){
            sdCardAlertDialog.dismiss();
            sdCardAlertDialogShown = false;
        }
    }
    /**
     * Shows the alert once. Its OK button dismisses the dialog without clearing the flag, so later
     * calls show nothing until a READY report or startDownload clears it.
     */
    void showSdcardAlertDialog(){
        if (!sdCardAlertDialogShown){
            sdCardAlertDialogShown = true;
            sdCardAlertDialog = new AlertDialog.Builder(getContext()).create();
            sdCardAlertDialog.setTitle(getString(R.string.ru_sd_card_error));
            sdCardAlertDialog.setMessage(getString(R.string.ru_check_sd_card));
            sdCardAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u041e\u041a", new OnClickListener_OverwriteDialog() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            sdCardAlertDialog.show();
        }
    }
    void showSdcardAlertDialogThread(){
        // Runs showSdcardAlertDialog through the sniffer's handler instead of on the calling
        // sniffer thread.
        cameraSniffer.handler.post(new Runnable()
        {
            public void run(){
                showSdcardAlertDialog();
            }
        });
    }

    /**
     * This only records the flag. The work it guards is done by reception and the AsyncTasks.
     */
    private void setWaitingState(boolean state){
        if ( mWaitingState != state ) {
            mWaitingState = state;
        }
    }

    /**
     * Deletes the selected clips on the camera one request at a time, then removes the ones that
     * succeeded from the page and from the thumbnail array.
     */
    private class CameraDeleteFile extends AsyncTask<URL, Integer, String> {

        /**
         * Sized when the task is constructed, from the selection count at the moment delete is
         * pressed. onPreExecute fills it in.
         */
        int selectedIndex[] = new int[playbackRecyclerViewAdapter.getSelectedItemsCount()];
        FileNode fileNode;
        ProgressDialog deletingDialog;

        @Override
        protected void onPreExecute() {
            setWaitingState(true);
            // Not cancelable. It is dismissed in onPostExecute after the list has been updated.
            deletingDialog = ProgressDialog.show(homeActivity, "", getString(R.string.ru_deleting_files), false, false);
            Log.d("items size[0]", Integer.toString(playbackRecyclerViewAdapter.getItemCount()));

            String[] selectedIndexStrings = playbackRecyclerViewAdapter.getSelectedItemsTrueIndexString().split(",");

            for(int i = 0; i < selectedIndex.length; i++) {
                selectedIndex[i] = Integer.valueOf(selectedIndexStrings[i]);
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(URL... params) {
            URL url = null;

            try {
                // Waits one second before sending any delete request.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // A delete request is sent for every selected file. A file the camera did not answer
            // for keeps its item: its index becomes -1, and onPostExecute skips it.
            for(int i = selectedIndex.length -1; i >= 0; i--){
                // delete to-be-erased file nodes from blackbox
                fileNode = playbackRecyclerPage.get(selectedIndex[i]);
                // commandSetdeletesinglefileUrl builds the request from the camera path. A null
                // URL and a null reply both count as not deleted.
                url = CameraCommand.commandSetdeletesinglefileUrl(fileNode.mName);
                if (url == null || CameraCommand.sendRequest(url) == null){
                    selectedIndex[i] = -1;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String res) {
            Log.d(TAG, "delete file response:" + res);

            // Removes entries in reverse selection order, so with ascending indices the later
            // positions go first and the earlier indices still point at the right items. The
            // thumbnail array for the current folder loses the same position, which keeps it
            // aligned with the page.
            for(int i = selectedIndex.length -1; i >= 0; i--){
                if (selectedIndex[i] < 0)
                    continue;
                fileNode = playbackRecyclerPage.get(selectedIndex[i]);

                playbackRecyclerPage.remove(selectedIndex[i]);
                Activity_Home.removeThumbnailArray(blackBoxDirectory, selectedIndex[i]);
            }
            // The adapter's bitmaps are reloaded from Activity_Home after the removals so that
            // they match the shortened list.
            playbackRecyclerViewAdapter.taskBitmap = Activity_Home.returnThumbnailArray(getBlackboxDirectory());
            playbackRecyclerViewAdapter.notifyDataSetChanged();

            deletingDialog.dismiss();
            super.onPostExecute(res);
        }
    }

    /* download file */

    private class DownloadTask extends AsyncTask<URL, Long, Boolean> {
        /**
         * Progress dialog with a cancel button. It is created in onPreExecute and dismissed in
         * onPostExecute or onCancelled.
         */
        private ProgressDialog mProgressDialog;
        /**
         * A full-mode Wi-Fi lock and a partial wake lock keep the radio and CPU running during the
         * transfer. Both are taken in onPreExecute and released in onPostExecute or onCancelled.
         */
        WifiManager.WifiLock mWifiLock;
        PowerManager.WakeLock mWakeLock;
        /**
         * Set by the dialog's cancel button on the main thread. doInBackground polls it after each
         * chunk and after each file.
         */
        boolean mCancelled;
        String videoPath;
        String videoName;
        /**
         * Evaluated when the task is constructed, so the folder selected at that moment stays the
         * save folder even if the user switches folder during the download.
         */
        String appDirectory = Activity_RD_or_DVR.getLocalPath() + blackBoxDirectory;
        int[] selectedIndex;
        boolean[] downloadEnable;

        /**
         * Both arrays are indexed by selection position and must have the same length. A file is
         * fetched only where downloadEnable is true.
         */
        DownloadTask(int[] indexes, boolean[] enabled) {
            selectedIndex = indexes;
            downloadEnable = enabled;
        }

        @Override
        protected void onPreExecute() {
            Log.i("DownloadTask", "onPreExecute");

            WifiManager wifiManager = (WifiManager) homeActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "DownloadTask");
            mWifiLock.acquire();

            PowerManager powerManager = (PowerManager) homeActivity.getSystemService(Context.POWER_SERVICE);

            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DownloadTask");
            mWakeLock.acquire();

            mCancelled = false;
            // The dialog is created before doInBackground runs, so onProgressUpdate has a dialog
            // to update.
            showProgress(homeActivity);

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(URL... params) {
            Log.i("DownloadTask", "doInBackground");


            Boolean res = false;
            File file;
            InputStream input;
            FileOutputStream output = null;

            // Files are fetched in selection order. The first failure returns false and leaves the
            // rest unfetched, while files fetched earlier keep downloaded true.
            for(int i = 0; i < selectedIndex.length; i++){
                if (downloadEnable[i]) {
                    try {
                        FileNode fileNode = playbackRecyclerPage.get(selectedIndex[i]);
                        // The node is given its local path before the transfer runs, and is marked
                        // downloaded only once a transfer has been received in full.
                        boolean received = false;
                        // The camera path is appended directly after the address, so mName is
                        // expected to begin with a slash.
                        videoPath = "http://" + blackBoxIp + fileNode.mName;
                        videoName = fileNode.mName.substring(fileNode.mName.lastIndexOf("/")+1);

                        file = new File(appDirectory, videoName);
                        Log.i("Path", appDirectory + File.separator + videoName);

                        fileNode.mPath = appDirectory + File.separator + videoName;

                        URL url = new URL(videoPath);

                        HttpURLConnection connection = null;

                        // The request is opened through a connected Wi-Fi Network object, so it
                        // goes to the camera over Wi-Fi even when another network is the default
                        // route.
                        ConnectivityManager connectivityManager = (ConnectivityManager) Activity_RD_or_DVR.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (connectivityManager != null)
                        {
                            Network[] networks = connectivityManager.getAllNetworks();
                            for (Network network : networks) {
                                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                                if (networkInfo != null) {
                                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) {
                                        connection = (HttpURLConnection) network.openConnection(url);
                                        connection.setRequestMethod("GET");
                                        // Connecting gives up after 3 seconds, and a stalled read
                                        // waits up to 30 seconds before an IOException ends this
                                        // file.
                                        connection.setConnectTimeout(3000);
                                        connection.setReadTimeout(30000);
                                        connection.setUseCaches(false);
                                        connection.setDoInput(true);
                                        // disable the gzip to get the local file size
                                        connection.setRequestProperty("Accept-Encoding", "identity");
                                        connection.connect();
                                        // get the video file data
                                        input = connection.getInputStream();

                                        // createNewFile leaves an existing file in place, and the
                                        // new FileOutputStream then truncates it. This is how a
                                        // Yes in the overwrite dialog replaces the old copy.
                                        file.createNewFile();
                                        output = new FileOutputStream(file);

                                        Log.i("DownloadTask", "doInBackground3");
                                        // Copies in 8 KB chunks. A read that returns 0 or -1 ends
                                        // the loop.
                                        byte[] buffer = new byte[8192];
                                        int read;

                                        Log.i("DownloadTask", "doInBackground4");

                                        try {
                                            Log.i("progress", "Content-Length: " + Long.valueOf(connection.getContentLength()));
                                            while ((read = input.read(buffer)) > 0) {
                                                // Progress is reported before each write, so current
                                                // is the number of bytes on disk before this chunk.
                                                // getContentLength gives -1 when the length is
                                                // absent or too large for an int.
                                                publishProgress(Long.valueOf(connection.getContentLength()), Long.valueOf(file.length()));
                                                output.write(buffer, 0, read);
                                                // the connection is closed at once when the download is cancelled
                                                if (mCancelled) {
                                                    connection.disconnect();
                                                    break;
                                                }
                                            }
                                        } catch (IOException e) {
                                            // timeout + bad file
                                            Log.e(TAG, "recv timeout!");
                                            e.printStackTrace();
                                            file.delete();
                                            fileNode.downloaded = false;
                                            return res;
                                        } finally {
                                            // Closes both streams and the connection whether the
                                            // copy finished, stopped for a cancel or failed.
                                            try {
                                                output.close();
                                                input.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            connection.disconnect();
                                        }

                                        // A cancelled transfer deletes the partial file and leaves
                                        // the node marked not downloaded.
                                        if (mCancelled && file.exists()) {
                                            // download is interrupted
                                            Log.e(TAG, "mCancelled failed!");

                                            file.delete();
                                            fileNode.downloaded = false;
                                            return res;
                                        }
                                        received = true;
                                    }
                                }
                            }
                        }
                        // With no connected Wi-Fi network nothing was received, and the task fails.
                        if (!received)
                            return res;
                        fileNode.downloaded = true;
                    } catch (IOException e) {
                        // An error while opening the connection or creating the file ends the
                        // whole task with false.
                        Log.e(TAG, "connect failed!");
                        e.printStackTrace();

                        return res;
                    }
                }
                // A cancel after a file stops the run before the next file connects.
                if (mCancelled)
                    return res;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // mCancelled is tested first, so a user cancel logs CANCELLED even though
            // doInBackground returned false.
            Log.i("DownloadTask", "onPostExecute " + videoName + " " +
                    (mCancelled ? "CANCELLED" : (result ? "SUCCESS" : "FAIL")));
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            // Releases both locks taken in onPreExecute and frees the camera HTTP channel for
            // Fragment_CameraMenu.
            sDownloadTask = null;
            mWakeLock.release();
            mWifiLock.release();

            Fragment_CameraMenu.cameraMenuHttpActive = false;
            // The redraw picks up the downloaded flags that doInBackground changed.
            playbackRecyclerViewAdapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            if (mProgressDialog != null) {
                // Both values are narrowed to int before they are scaled.
                long total = values[0].intValue();
                long current = values[1].intValue();
                String downloadFormat = getString(R.string.ru_byte);
                mProgressDialog.setTitle(getString(R.string.ru_downloading));
                // Known lengths are scaled one step at a time. 5,242,880 bytes with 1,048,576 done
                // passes 1024 twice and reads 1/5 MB, while 300,000 with 150,000 done stops at KB
                // and reads 146/292.
                if (total != -1) {
                    if (total > 1024) {
                        downloadFormat = getString(R.string.ru_kb);
                        total /= 1024;
                        current /= 1024;
                    }
                    if (total > 1024) {
                        downloadFormat = getString(R.string.ru_mb);
                        total /= 1024;
                        current /= 1024;
                    }
                } else {
                    // With no length, the bar shows whole megabytes done against twice that, so 3
                    // MB read shows 3/6 MB and the bar sits at half. Under 1 MB both values are 0.
                    current /= 1024*1024;
                    total = 2 * current;
                    downloadFormat = getString(R.string.ru_mb);
                }
                mProgressDialog.setMax((int) total);
                mProgressDialog.setProgress((int) current);
                // The number format places the scaled current and total before the unit string.
                mProgressDialog.setProgressNumberFormat("%1d/%2d " + downloadFormat);
            }
            super.onProgressUpdate(values);
        }

        /**
         * Sets the flag and redraws the list. The background loop disconnects at the next chunk,
         * and the task then ends through onPostExecute rather than onCancelled.
         */
        private void cancelDownload() {
            mCancelled = true;
            playbackRecyclerViewAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onCancelled() {
            // Runs instead of onPostExecute when the AsyncTask itself is cancelled, and releases
            // the same locks.
            Log.i("DownloadTask", "onCancelled");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            sDownloadTask = null;
            mWakeLock.release();
            mWifiLock.release();
            super.onCancelled();
        }

        void showProgress(Context context) {
            // Replaces any dialog this task already shows, so only one stays on screen.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            mProgressDialog = new ProgressDialog(context);

            mProgressDialog.setTitle(getString(R.string.ru_downloading));
            mProgressDialog.setMessage(videoName);
            // Back and outside touches do not close the dialog, so the negative button is the only
            // way to stop the download.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(0);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.ru_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    cancelDownload();
                    dialog.dismiss();
                }
            });
            mProgressDialog.show();
        }
    }

    /**
     * Passes only the total to the adapter; current is not used.
     */
    public void setItemCount(int current, int total){
        playbackRecyclerViewAdapter.setItemCountTotal(total);
    }
    public void addItem(String subTitle) {
        Recycler_ViewItem item = new Recycler_ViewItem();
        item.setVideoTitle(subTitle);
    }

    /**
     * Returns the sniffer created by the most recent onCreate.
     */
    public static CameraSniffer getCameraSniffer(){ return  cameraSniffer;}

    public static String getBlackBoxIp() {
        return blackBoxIp;
    }
    public static int getFolderIndex() {
        return folderIndex;
    }

    /**
     * Static so that other classes can update the count label. It formats the text with the
     * application context because no instance is at hand.
     */
    public static void setVideoCountText(int count, int total) {
        selectAllCheckBox.setText(String.format(Activity_RD_or_DVR.getAppContext().getString(R.string.ru_select_all) + ": %d / %d", count , total));
    }

    /**
     * Disables the button in mode 0 and enables it in modes 1 and 2. onVideoClick handles the
     * background styling.
     */
    public void changeButtonUIEditMode(Button button, Context context, int videoSelectMode) {

        if(videoSelectMode == 0) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
    }

    /**
     * Greys the label and its drawable with silverstone3_5 in mode 0 and uses silverstone5 in the
     * other modes.
     */
    public void changeTextViewUIEditMode(TextView text, Context context, int videoSelectMode) {
        if(videoSelectMode == 0) {
            text.setTextColor(context.getResources().getColor(R.color.silverstone3_5));
            text.setCompoundDrawableTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone3_5)));
        } else {
            text.setTextColor(context.getResources().getColor(R.color.silverstone5));
            text.setCompoundDrawableTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone5)));
        }
    }

    /**
     * Mode 0 disables the select-all box and hides it with INVISIBLE, so it keeps its space in the
     * layout.
     */
    public static void changeCheckBoxUIEditMode(CheckBox checkBox, int videoSelectMode) {

        if(videoSelectMode == 0) {
            checkBox.setEnabled(false);

            checkBox.setVisibility(View.INVISIBLE);

        } else {
            checkBox.setEnabled(true);

            checkBox.setVisibility(View.VISIBLE);
        }
    }

    public static String getBlackboxDirectory() {
        return blackBoxDirectory;
    }

    /**
     * Logs Wi-Fi connected and Wi-Fi disabled events without changing any listing or download
     * state. NETWORK_STATE_CHANGED_ACTION is registered but matches neither branch.
     */
    public class WifiState extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null active network means there is no connection, and the handler returns.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null)
                    return;
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) {
                    Log.e(TAG, " Wifi Connected ");
                }
            } else if (intent.getAction().equalsIgnoreCase(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                if(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_DISABLED){
                    Log.e(TAG, "Wifi  Lost ");
                }
            }
        }
    }

    /**
     * First page of a listing. It clears the adapter, fetches from offset 0 and hands further
     * pages to ContiunedDownloadTask, which repeats until the browser completes or returns an
     * empty page.
     */
    private class DownloadFileListTask extends AsyncTask<FileBrowser, Integer, FileBrowser> {

        @Override
        protected void onPreExecute() {
            setWaitingState(true);
            // Each new listing starts from an empty adapter and offset 0, so pages from the
            // previous folder are not mixed in.
            playbackRecyclerViewAdapter.clearAllItem();
            listOffset = 0;
            super.onPreExecute();
        }

        @Override
        protected FileBrowser doInBackground(FileBrowser... params) {

            try {
                // Waits one second before requesting the first page.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            setWaitingState(true);
            Log.i("Browser", "From"+ listOffset);
            // The listing is paged, starting at offset 0. The returned offset is stored in listOffset
            // and passed to ContiunedDownloadTask for the next page.
            listOffset = params[0].retrieveFileList(Fragment_PlaybackBox.mFilelistId,blackBoxDirectory, FileNode.Format.all, 0);
            return params[0];
        }

        @Override
        protected void onPostExecute(FileBrowser result) {

            // Results that arrive after the fragment has left its activity are dropped.
            if (getActivity()!=null) {
                List<FileNode> fileList = result.getFileList();
                // An empty first page dismisses the loading dialog here. Nothing is added, and the
                // else branch below attaches the adapter.
                if (fileList.isEmpty())
                    loadingDialog.dismiss();
                localFileCheck(fileList);
                addToAdapter(fileList);

                // More pages are fetched only when the browser is not complete and this page was
                // not empty. The empty check keeps a chain from running without end.
                if(!result.isCompleted() && fileList.size()>0) {
                    continuedFileListTask = new ContiunedDownloadTask();
                    continuedFileListTask.execute(result);
                }
                else {
                    // The adapter is attached and the count refreshed only after the last page, so
                    // the grid shows the whole folder at once. The select-all box is enabled only
                    // when there are items.
                    playbackRecyclerView.setAdapter(playbackRecyclerViewAdapter);
                    int itemCount = playbackRecyclerViewAdapter.getItemCount();
                    setItemCount(0, itemCount);

                    if(itemCount == 0) {
                        selectAllCheckBox.setEnabled(false);
                    } else {
                        selectAllCheckBox.setEnabled(true);
                    }

                    setWaitingState(false);
                    fileListTaskRunning = false;
                }
            }
        }

        /**
         * Marks a node downloaded when a file of the same name exists in the local folder, and
         * gives it a 1280x720 thumbnail of that file and the local path. Otherwise downloaded is
         * cleared.
         */
        private void localFileCheck(List<FileNode> fileList) {
            // The local folder is picked by folderIndex here, but mPath below is built from
            // blackBoxDirectory. Both must be switched together, as the folder buttons do.
            String appDirectory = Fragment_LocalPlaybackBox.getLocalPlaybackDirectory(folderIndex);
            File file;

            for (FileNode node:fileList) {
                String videoName = node.mName.substring(node.mName.lastIndexOf("/")+1);

                file = new File(appDirectory, videoName);
                if (file.exists()) {
                    node.downloaded = true;
                    // The thumbnail is decoded from the local copy on the thread running
                    // onPostExecute, once for every matching file.
                    node.mTmb = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND), 1280, 720);

                    String appDirectoryPath = Activity_RD_or_DVR.getLocalPath() + blackBoxDirectory;
                    String videoNamePath = node.mName.substring(node.mName.lastIndexOf("/")+1);

                    node.mPath = appDirectoryPath + File.separator + videoNamePath;

                }
                else
                    node.downloaded = false;
            }
        }

        /**
         * Adds the nodes one at a time in listing order.
         */
        private void addToAdapter(List<FileNode> fileList) {

            for (int i = 0; i < fileList.size(); i++) {
                FileNode node = fileList.get(i);
                playbackRecyclerViewAdapter.addItem(node);
            }

        }

        private class ContiunedDownloadTask extends AsyncTask<FileBrowser, Integer, FileBrowser> {

            @Override
            protected FileBrowser doInBackground(FileBrowser... params) {

                // Continues from the offset saved by the previous page and stores the next one.
                listOffset = params[0].retrieveFileList(Fragment_PlaybackBox.mFilelistId,blackBoxDirectory, FileNode.Format.all, listOffset);
                return params[0];
            }

            @Override
            protected void onPostExecute(FileBrowser result) {

                FragmentActivity activity = getActivity();

                // Returning here skips the flag reset, so fileListTaskRunning stays true and the
                // next startFileListTask takes the cancel-and-restart branch.
                if(activity == null) {
                    return;
                }
                if (activity != null) {
                    List<FileNode> fileList = result.getFileList();
                    localFileCheck(fileList);
                    addToAdapter(fileList);

                    // Ends the chain on the final page or an empty page. Otherwise it queues the
                    // next page with the same browser.
                    if(result.isCompleted() || fileList.size()==0) {
                        playbackRecyclerView.setAdapter(playbackRecyclerViewAdapter);
                        int itemCount = playbackRecyclerViewAdapter.getItemCount();
                        setItemCount(0, itemCount);

                        if(itemCount == 0) {
                            selectAllCheckBox.setEnabled(false);
                        } else {
                            selectAllCheckBox.setEnabled(true);
                        }

                        setWaitingState(false);
                        fileListTaskRunning = false;
                    }
                    else {
                        continuedFileListTask = new ContiunedDownloadTask();
                        continuedFileListTask.execute(result);
                    }
                }
            }
        }

    }

    /**
     * Asks the camera for its SD card status, then either enters playback mode or reports the card
     * missing.
     */
    private class getSdcard_status extends AsyncTask<URL, Integer, String> {

        String cameraIp = null;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(URL... params) {

            String res = null;

            // CameraCommand builds the status URL. A null URL or no reply leaves res null.
            URL url = CameraCommand.commandSdcardStatus();
            if (url != null){
                Log.d("getSdcard_status", "ret1");
                res = CameraCommand.sendRequest(url);
            }else {
                Log.d("getSdcard_status", "ret2");
            }
            return res;

        }

        @Override
        protected void onPostExecute(String res) {
            try {
                // The reply is expected to contain "Camera.Menu.SD0=" followed by the status,
                // so "Camera.Menu.SD0=READY" gives "READY". No reply, or a reply without the key,
                // gives an empty status.
                String[] parts = res == null ? new String[0] : res.split("Camera.Menu.SD0=");
                String status = parts.length > 1 ? parts[1].trim() : "";
                Log.i(TAG, "onPostExecute: status = " + status);
                // Only an exact READY moves on. Any other status, an empty one included, closes
                // the loading dialog and shows the SD card alert.
                if (0 == "READY".compareTo(status)) {
                    Log.i(TAG, "READY");
                    new EnterPlaybackMode().execute();
                } else {
                    Log.i(TAG, "NONE");
                    loadingDialog.dismiss();
                    showSdcardAlertDialog();
                }
            } catch (Exception e) {
            }
            super.onPostExecute(res);
        }
    }

    /**
     * Sends the exit-playback command, which every onPause starts.
     */
    private class ExitPlaybackMode extends AsyncTask<URL, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Marks a camera command in progress, so reception does not enter playback until
            // onPostExecute clears the flag.
            setWaitingState(true);
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(URL... params) {
            String res = null;

            // A null URL skips the request, and the reply is not examined.
            URL url = CameraCommand.commandExitPlayback();
            if (url != null){
                res = CameraCommand.sendRequest(url);
            }
            return  res;
        }

        @Override
        protected void onPostExecute(String res) {

            getActivity();
            setWaitingState(false);

            super.onPostExecute(res);
        }

    }

    /**
     * Sends the enter-playback command and then starts the listing chain. getSdcard_status starts
     * it on READY, and so does reception.
     */
    private class EnterPlaybackMode extends AsyncTask<URL, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(URL... params) {
            String res = null;

            URL url = CameraCommand.commandEnterPlayback();
            if (url != null){
                res = CameraCommand.sendRequest(url);
            }
            return  res;
        }

        @Override
        protected void onPostExecute(String res) {
            // The listing starts whether or not the camera answered the enter request.
            setWaitingState(true);
            startFileListTask();
            super.onPostExecute(res);

        }

        private void startFileListTask() {

            if (getActivity()!=null){
                try {
                    // fileListTaskRunning is static and true while a listing chain is in progress. It is
                    // cleared only when the last page has been added.
                    if (fileListTaskRunning == false){
                        fileListTaskRunning = true;
                        fileListTask = new DownloadFileListTask();
                        // Each listing gets a fresh browser aimed at the CGI path on the camera.
                        fileListTask.execute(new FileBrowser (new URL("http://" + blackBoxIp + blackBoxPath) , 16));
                    }else {
                        // cancel(false) lets a running request finish but suppresses its
                        // onPostExecute, so the old chain adds no pages. The new task's
                        // onPreExecute then clears the adapter.
                        if ( fileListTask != null ) fileListTask.cancel(false);
                        if ( continuedFileListTask != null ) continuedFileListTask.cancel(false);
                        fileListTask = new DownloadFileListTask();
                        fileListTask.execute(new FileBrowser (new URL("http://" + blackBoxIp + blackBoxPath) , 16));
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }

        }

    }

}
