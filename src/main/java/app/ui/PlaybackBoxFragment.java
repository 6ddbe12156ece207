/*
 * Shows the camera's recorded videos in a scrollable grid and runs the list loading, folder
 * switching and download/delete panel for them. Lifecycle callbacks set it up in order: onAttach
 * stores the host activity, onCreate finds the camera address and starts the UDP sniffer thread,
 * and onCreateView builds the grid, its adapter and the click listeners. onResume resets the
 * shared PlaybackState and loads the list on first entry, then registers the Wi-Fi receiver that
 * onPause unregisters. Many fields are static, such as the select-all box, loading dialog and
 * sniffer, so other classes like VideoLongClickListener reach the current page through them.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;
import com.brisaro.dashcam.Util;

import app.listener.ProgressListener;
import filelist.FileListDownloader;
import filelist.PlaybackState;
import app.handler.ItemClickHandler;
import app.util.FileNameChecker;
import app.model.DownloadItem;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;

public class PlaybackBoxFragment extends Fragment {
    /**
     * Static and assigned in onCreateView, so the static helpers here and the long-press listener
     * only work after a view has been created.
     */
    public static CheckBox selectAllCheckBox;
    public WifiStateReceiver wifiReceiver;
    /**
     * The same list object becomes adapter.items in onCreateView, so changes to it are what the
     * grid shows.
     */
    public ArrayList<DownloadItem> videoList;
    public PlaybackListAdapter videoAdapter;
    public RecyclerView playbackRecycler;

    public BrowserLoadTask fileListTask;
    public UpdateAsyncTask nextPageTask;
    public static String currentFolderName = "Normal";
    public static boolean pendingLoad = false;
    public static int folderMode = Util.FOLDER_NORMAL;
    public int listOffset = 0;
    public final String configPath = "/cgi-bin/Config.cgi";

    public Activity_Home activity = null;

    public static ProgressDialog loadingDialog;
    public AlertDialog alertDialog;
    /**
     * Limits showSdCardError to one dialog until loadFiles clears the flag for the next load.
     */
    public boolean errorDialogShown;

    /**
     * Bound to the main looper. onResume stores it in PlaybackState.resultHandler, so messages
     * sent to it are handled on the UI thread.
     */
    public final Handler handler;

    /**
     * Set in onCreate from the Wi-Fi gateway. It keeps its previous value when there is no DHCP
     * info or the gateway is 0.
     */
    public static String cameraIp;

    /**
     * Static so onDestroy can interrupt the thread that onCreate started.
     */
    public static CameraSniffer cameraSniffer;
    /**
     * While true, the next onResume skips all loading and resets the flag, so only one resume is
     * skipped.
     */
    public static boolean returningFromPlayer = false;

    public boolean playbackMode = false;
    public boolean initialized = false;

    public PlaybackBoxFragment() {
        this.alertDialog = null;
        this.errorDialogShown = false;
        this.fileListTask = null;
        this.nextPageTask = null;
        this.playbackMode = false;
        this.initialized = false;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Mode 0 disables the box and makes it INVISIBLE, which keeps its layout space; any other
     * mode enables it and makes it VISIBLE.
     */
    public static void setCheckBoxVisible(CheckBox checkBox, int mode) {
        if(mode == 0) {
            checkBox.setEnabled(false);
            checkBox.setVisibility(View.INVISIBLE);
        }
        else {
            checkBox.setEnabled(true);
            checkBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs selectAllCheckBox from onCreateView() and a non-null Activity_RD_or_DVR.instance. For
     * example, 1 and 12 append ": 1 / 12" to the select-all label.
     */
    public static void updateSelectAllText(int selectedCount, int size) {
        PlaybackBoxFragment.selectAllCheckBox.setText(String.format(Activity_RD_or_DVR.instance.getString(R.string.ru_select_all) + ": %d / %d", selectedCount, size));
    }

    @Override
    public final void onPause() {
        // Starts a BrowserLoadTask with code 2 on the way out. Unregistering here pairs with the
        // registration at the end of onResume, which runs on every resume, so the two stay
        // balanced.
        Log.i("Fragment_PlaybackBox", "onPause EXIT");
        (new BrowserLoadTask(this, 2)).execute(new URL[0]);

        // Unregister wifi receiver
        this.activity.unregisterReceiver(this.wifiReceiver);

        super.onPause();
    }

    @Override
    public final void onResume() {
        // Coming back from the player leaves the loaded list as it is and only re-registers the
        // receiver below.
        if(PlaybackBoxFragment.returningFromPlayer){
            Log.i("Fragment_PlaybackBox", "onResume : come back from video player");
            PlaybackBoxFragment.returningFromPlayer = false;
        }
        else {
            if (!this.initialized) {
                Log.e("Fragment_PlaybackBox", "===== first time to enter this playback mode ==========");
                // resultHandler is nulled before fileEntries is cleared and set to this fragment's
                // handler only afterwards.
                PlaybackState.resultHandler = null;
                // A loadState of 1 sends the check below into the FileListDownloader branch.
                PlaybackState.loadState = 1;
                PlaybackState.fileEntries.clear();
                PlaybackState.resultHandler = this.handler;
                if(PlaybackState.loadState == 1) {
                    Log.e(null, "Need download xml");
                    (new FileListDownloader()).execute(new URL[0]);
                }
                else {
                    if(this.handler != null) {
                        this.handler.sendMessage(this.handler.obtainMessage());
                    }
                }

                // Later resumes only re-register the receiver until onDetach() clears this flag.
                this.initialized = true;
                // loadFiles then shows the blocking progress dialog and starts the list task.
                this.setPlaybackMode(true);
                this.loadFiles();
            } else {
                Log.e("Fragment_PlaybackBox", "===== in playback mode : download filelist ==========");
            }
        }

        // Set wifi change listener
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered for all three Wi-Fi and connectivity broadcasts. This happens
        // on every resume, including a return from the player.
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        this.activity.registerReceiver(this.wifiReceiver, intentFilter);

        super.onResume();
    }

    /**
     * Mode 0 disables the button and any other mode enables it.
     */
    public final void setButtonEnabled(Button button, int mode) {
        if (mode == 0) {
            button.setEnabled(false);
            return;
        }

        button.setEnabled(true);
    }

    /**
     * Mode 0 dims both the text and its compound drawables to silverstone3_5, and any other mode
     * uses silverstone5.
     */
    public final void setTextStyle(TextView label, Context context, int mode){
        if(mode == 0) {
            label.setTextColor(context.getResources().getColor(R.color.silverstone3_5));
            label.setCompoundDrawableTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone3_5)));
            return;
        }

        label.setTextColor(context.getResources().getColor(R.color.silverstone5));
        label.setCompoundDrawableTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone5)));
    }

    /**
     * Gives the label, button states and select-all check from the selection count. For example, 3
     * of 10 shows ": 3 / 10", enables both buttons and unchecks the box, while 10 of 10 checks it.
     * With an empty list and 0 selected, 0 equals size, so the box is checked while both buttons
     * stay disabled.
     */
    public final void updateActionButtons(int selectedItemCount) {
        PlaybackBoxFragment.selectAllCheckBox.setText(String.format(getString(R.string.ru_select_all) + ": %d / %d",
                selectedItemCount, this.videoList.size()));
        if(selectedItemCount >= 1) {
            this.downloadButton.setEnabled(true);
            this.downloadButton.setBackgroundResource(R.drawable.background_default_menu_button_on);

            this.downloadButtonText.setTextColor(getResources().getColor(R.color.silverstone6));
            this.downloadButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.silverstone6)));

            this.deleteButton.setEnabled(true);
            this.deleteButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            this.deleteButtonText.setTextColor(getResources().getColor(R.color.silverstone6));
            this.deleteButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.silverstone6)));
        }
        else {
            this.downloadButton.setEnabled(false);
            this.downloadButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            this.downloadButtonText.setTextColor(getResources().getColor(R.color.silverstone3_5));
            this.downloadButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.silverstone3_5)));

            this.deleteButton.setEnabled(false);
            this.deleteButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            this.deleteButtonText.setTextColor(getResources().getColor(R.color.silverstone3_5));
            this.deleteButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.silverstone3_5)));
        }

        // if select all, change checkBox to checked.
        if(selectedItemCount == this.videoList.size()) {
            selectAllCheckBox.setChecked(true);
        }
        else {
            selectAllCheckBox.setChecked(false);
        }
    }

    /**
     * Assigned in onCreateView, and updateActionButtons needs them to be non-null.
     */
    public Button downloadButton;
    public Button deleteButton;
    public TextView downloadButtonText;
    public TextView deleteButtonText;

    public final void setPlaybackMode(boolean isPlayback) {
        // When the value is unchanged, the method returns with nothing done.
        if (this.playbackMode == isPlayback) {
            return;
        }
        this.playbackMode = isPlayback;
    }

    public final void showSdCardError() {
        if (this.errorDialogShown)  return;

        this.errorDialogShown = true;
        this.alertDialog = new AlertDialog.Builder(getContext()).create();
        this.alertDialog.setTitle(getString(R.string.ru_sd_card_error));
        this.alertDialog.setMessage(getString(R.string.ru_check_sd_card));
        this.alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "\u041e\u041a", new DismissClickListener());
        this.alertDialog.show();
    }

    public final void loadFiles() {
        this.errorDialogShown = false;
        // ProgressDialog.show with a last argument of false makes the dialog non-cancelable. It is
        // kept in a static field so code outside this method can dismiss it.
        PlaybackBoxFragment.loadingDialog = ProgressDialog.show(this.activity, "", getString(R.string.ru_loading_files), false, false);
        // Task code 3 starts the actual list load after the dialog is up.
        new BrowserLoadTask(this, 3).execute(new URL[0]);
    }

    @Override
    public final void onAttach(Context activity)
    {
        super.onAttach(activity);
        // The cast requires the host to be Activity_Home. The activity field must be set here
        // before onCreate() and onCreateView() use it.
        this.activity = (Activity_Home) getActivity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Relies on onAttach having set activity, because this runs before super.onCreate.
        WifiManager wifiManager = (WifiManager) this.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if(dhcpInfo != null) {
            int ipAddress = dhcpInfo.gateway;
            // A gateway of 0 means no address, so cameraIp is left untouched.
            if(ipAddress != 0) {
                cameraIp = FileNameChecker.toIpAddress(ipAddress);
            }
        }

        // Create instance of change wifi listener
        wifiReceiver = new WifiStateReceiver();

        // A new sniffer thread is made for each onCreate, while the socket is static and opened
        // only while it is still null, so all instances share it.
        CameraSniffer cameraSniffer = new CameraSniffer();
        cameraSniffer.listener = null;
        cameraSniffer.handler = new Handler();

        // Create one socket
        if(CameraSniffer.socket == null) {
            try {
                // Receives into the shared 4096-byte buffer on port 49142 on all interfaces. The
                // 500 ms timeout makes a blocking receive throw SocketTimeoutException instead of
                // waiting forever.
                CameraSniffer.packet = new DatagramPacket(CameraSniffer.buffer, 4096);
                CameraSniffer.socket = new DatagramSocket(49142, InetAddress.getByName("0.0.0.0"));
                CameraSniffer.socket.setBroadcast(true);
                CameraSniffer.socket.setSoTimeout(500);
                Log.i("CAMERASNIFFER", "===Create DatagramSocket Successfully!");
            } catch (IOException e) {
                // On failure only ready is cleared and the failure is logged. The thread below is
                // still started.
                CameraSniffer.ready = false;
                Log.i("CAMERASNIFFER", "===Create DatagramSocket Failed!");
            }
        }
        // Published before start so onDestroy can reach the running thread.
        PlaybackBoxFragment.cameraSniffer = cameraSniffer;
        cameraSniffer.start();

        // The listener is attached only after start, so the thread briefly runs with a null
        // listener.
        ProgressListener listener = new ProgressListener(18, this);
        PlaybackBoxFragment.cameraSniffer.listener = listener;

        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        final View view = inflater.inflate(R.layout.box_in_playback, container, false);
        final Button eventFolderButton = (Button) view.findViewById(R.id.playback_folder_event_button);
        final Button normalFolderButton = (Button) view.findViewById(R.id.playback_folder_normal_button);
        final Button emergencyFolderButton = (Button) view.findViewById(R.id.playback_folder_emergency_button);
        final View menuFrame = view.findViewById(R.id.playback_directory_menu_frame);
        final View partition1 = view.findViewById(R.id.playback_directory_menu_partition_1);
        final View partition2 = view.findViewById(R.id.playback_directory_menu_partition_2);
        this.downloadButton = ((Button) view.findViewById(R.id.playback_download_button));
        this.deleteButton = ((Button) view.findViewById(R.id.playback_delete_button));
        final Button editButton = (Button) view.findViewById(R.id.playback_edit_button);
        this.downloadButtonText = (TextView) view.findViewById(R.id.playback_download_button_text);
        this.deleteButtonText = (TextView) view.findViewById(R.id.playback_delete_button_text);
        PlaybackBoxFragment.selectAllCheckBox = ((CheckBox) view.findViewById(R.id.playback_video_checkbox));
        this.playbackRecycler = ((RecyclerView) view.findViewById(R.id.recycler_playback));

        // A fresh list is made for each new view, which drops entries shown in the previous one.
        this.videoList = new ArrayList();
        // With HORIZONTAL orientation, a span count of 2 means two rows that scroll sideways.
        this.playbackRecycler.setLayoutManager(new GridLayoutManager(this.activity, 2, RecyclerView.HORIZONTAL, false));

        // Video list adapter with its selection handler
        PlaybackListAdapter adapter = new PlaybackListAdapter();
        // The adapter starts outside selection mode, and only the static selectionMode reset below
        // and a long press change it.
        adapter.selectionEnabled = false;
        adapter.context = this.activity;
        adapter.items = this.videoList;
        // The static selectionMode resets to 0, so a long press can enter selection mode again in the
        // new view.
        PlaybackListAdapter.selectionMode = 0;
        adapter.clickHandler = new ItemClickHandler(12, this);
        this.videoAdapter = adapter;

        // record type selector
        eventFolderButton.setOnClickListener(new RecordTypeSelector(this, eventFolderButton, normalFolderButton, emergencyFolderButton, menuFrame, partition1, partition2, 0));
        normalFolderButton.setOnClickListener(new RecordTypeSelector(this, eventFolderButton, normalFolderButton, emergencyFolderButton, menuFrame, partition1, partition2, 1));
        emergencyFolderButton.setOnClickListener(new RecordTypeSelector(this, eventFolderButton, normalFolderButton, emergencyFolderButton, menuFrame, partition1, partition2, 2));

        // set click handler for action panel
        this.downloadButton.setOnClickListener(new DownloadAction(this, 0));
        this.deleteButton.setOnClickListener(new DownloadAction(this, 1));

        // Mode 0 handles the edit button and mode 1 handles taps on the select-all box.
        editButton.setOnClickListener(new ModeClickListener(this, 0));
        PlaybackBoxFragment.selectAllCheckBox.setOnClickListener(new ModeClickListener(this, 1));

        return view;
    }

    @Override
    public final void onDestroy() {
        // Ends the sniffer thread onCreate started, so it no longer hears datagrams for this page
        // or holds it; the next onCreate starts a new one.
        PlaybackBoxFragment.cameraSniffer.interrupt();
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the next onResume() reloads the file list from scratch.
        this.initialized = false;
    }
}
