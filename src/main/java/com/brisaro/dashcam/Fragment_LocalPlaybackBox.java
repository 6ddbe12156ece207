/*
 * Shows the photo and video files of one of three local folders (Event, Normal or Emergency) in a
 * horizontal two-row grid, and lets the user select items to share or delete. onAttach stores the
 * host activity before onCreateView uses it, and onCreateView builds the adapter over
 * localPlaybackRecyclerPage and starts the first load. LoadFileListTask lists the chosen folder on
 * a background thread, builds FileNode entries with thumbnails, and appends them to the adapter on
 * the UI thread. mWaitingState is true while a load runs, and it stops the folder buttons from
 * clearing the list or starting a second load. The adapter's select mode (0 normal, 1 select, 2
 * all selected) decides which controls are enabled, and onVideoClick updates the count label and
 * the share and delete buttons from the selected count.
 */
package com.brisaro.dashcam;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisaro.dashcam.Model.FileBrowserModel;
import com.brisaro.dashcam.Model.FileNode;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Implements Interface_OnItemClick; its onVideoClick is also passed to the adapter as a method
 * reference, which reports the selected count.
 */
public class Fragment_LocalPlaybackBox extends Fragment implements Interface_OnItemClick {
    public static final String TAG = "LocalPlayback";
    /**
     * Rebuilt on each onCreateView, and also replaced on the view by addToAdapter after every
     * load.
     */
    private RecyclerView localPlaybackRecyclerView;
    private Recycler_LocalPlaybackViewAdapter localPlaybackRecyclerViewAdapter;
    /**
     * This is the list the adapter is built over; the share and delete handlers index into it with
     * positions the adapter returns.
     */
    private ArrayList<FileNode> localPlaybackRecyclerPage;
    Button shareButton, deleteButton;
    /**
     * This is static, so it always refers to the checkbox from the most recent onCreateView.
     * setVideoCountText and onVideoClick write to that one.
     */
    static CheckBox selectAllCheckBox;
    TextView shareButtonText;
    TextView deleteButtonText;
    int folderIndex = 1; // 0 : event, 1 : normal, 2 : emergency
    // default : normal
    private static List<FileNode> sSelectedFiles = new LinkedList<FileNode>();
    /**
     * Set in onAttach by casting the host, so the host must be an Activity_Home or the cast throws
     * ClassCastException.
     */
    Activity_Home homeActivity;
    /**
     * Set in onPreExecute and cleared in onPostExecute of LoadFileListTask, both on the UI thread.
     */
    private boolean mWaitingState = false;

    /**
     * modeState only seeds the adapter; after construction the handlers use the adapter's own
     * select mode.
     */
    int modeState; // 0: normal, 1 : select, 2: all select
    int selectedVideoCount;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. This one
     * starts the adapter in normal mode with nothing selected.
     */
    public Fragment_LocalPlaybackBox() {
        modeState = 0;
        selectedVideoCount = 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before onCreateView, which passes homeActivity to the layout manager, the
        // adapter and the loading dialog.
        homeActivity = (Activity_Home) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.box_in_local_playback, container, false);

        Button eventButton = view.findViewById(R.id.local_playback_folder_event_button);
        Button normalButton = view.findViewById(R.id.local_playback_folder_normal_button);
        Button emergencyButton = view.findViewById(R.id.local_playback_folder_emergency_button);
        View directoryMenuFrame = view.findViewById(R.id.local_playback_directory_menu_frame);
        View directoryMenuPartition1 = view.findViewById(R.id.local_playback_directory_menu_partition_1);
        View directoryMenuPartition2 = view.findViewById(R.id.local_playback_directory_menu_partition_2);
        shareButton = view.findViewById(R.id.local_playback_share_button);
        deleteButton = view.findViewById(R.id.local_playback_delete_button);
        Button editButton = view.findViewById(R.id.local_playback_edit_button);
        shareButtonText = view.findViewById(R.id.local_playback_share_button_text);
        deleteButtonText = view.findViewById(R.id.local_playback_delete_button_text);
        selectAllCheckBox = view.findViewById(R.id.local_playback_video_checkbox);

        localPlaybackRecyclerView = view.findViewById(R.id.recycler_local_playback);
        localPlaybackRecyclerPage = new ArrayList<FileNode>();
        // Two spans with horizontal orientation give two rows of items that scroll sideways.
        GridLayoutManager videoListLayoutManager = new GridLayoutManager(homeActivity, 2, RecyclerView.HORIZONTAL, false);
        localPlaybackRecyclerView.setLayoutManager(videoListLayoutManager);
        // The adapter starts in modeState's mode and calls onVideoClick with the current selected
        // count.
        localPlaybackRecyclerViewAdapter = new Recycler_LocalPlaybackViewAdapter(homeActivity, localPlaybackRecyclerPage,modeState, this::onVideoClick);
        localPlaybackRecyclerView.setAdapter(localPlaybackRecyclerViewAdapter);

        // The first load always lists the Normal folder, whatever folderIndex held before.
        folderIndex = 1;          //초기값
        new LoadFileListTask().execute();     // 비동기

        //Event 디렉토리
        OnSingleClickListener eventListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                folderIndex = 0;

                eventButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_on_left));
                eventButton.setTextColor(getResources().getColor(R.color.silverstone1));
                normalButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_off_center));
                normalButton.setTextColor(getResources().getColor(R.color.silverstone3_5));
                emergencyButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_off_right));
                emergencyButton.setTextColor(getResources().getColor(R.color.silverstone3_5));

                // Each folder button sets the menu frame and both partitions to translationZ 10;
                // the shown code never sets a different value.
                directoryMenuFrame.setTranslationZ(10);
                directoryMenuPartition1.setTranslationZ(10);
                directoryMenuPartition2.setTranslationZ(10);

                // Dropping to mode 0 first greys out share and delete and hides the select-all
                // box, because the selections belong to the list that is about to be cleared.
                localPlaybackRecyclerViewAdapter.setVideoSelectMode(0);
                changeButtonUIEditMode(shareButton, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(shareButtonText, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                changeButtonUIEditMode(deleteButton, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(deleteButtonText, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                selectAllCheckBox.setChecked(false);
                changeCheckBoxUIEditMode(selectAllCheckBox, localPlaybackRecyclerViewAdapter.getVideoSelectMode());

                // While a load is running, a folder click still switches folderIndex, the
                // highlight and the select mode, but it neither clears the list nor starts another
                // load. So a click during loading leaves the old folder's items on screen.
                if (mWaitingState)
                    Log.e("LocalPlayback", "waiting");
                else {
                    // Clears the adapter's items, the static selection list and the adapter's
                    // total before the new load. The task only appends, so without this step the
                    // new folder's files would be added after the old ones.
                    localPlaybackRecyclerViewAdapter.clearAllItem();
                    sSelectedFiles.clear();
                    setItemCount(0, 0);
                    selectedVideoCount = 0;

                    new LoadFileListTask().execute();
                }
            }
        };
        eventButton.setOnClickListener(eventListener);
        //Normal 디렉토리
        normalButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                folderIndex = 1;

                eventButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_off_left));
                eventButton.setTextColor(getResources().getColor(R.color.silverstone3_5));
                normalButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_on_center));
                normalButton.setTextColor(getResources().getColor(R.color.silverstone1));
                emergencyButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_off_right));
                emergencyButton.setTextColor(getResources().getColor(R.color.silverstone3_5));

                directoryMenuFrame.setTranslationZ(10);
                directoryMenuPartition1.setTranslationZ(10);
                directoryMenuPartition2.setTranslationZ(10);

                localPlaybackRecyclerViewAdapter.setVideoSelectMode(0);
                changeButtonUIEditMode(shareButton, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(shareButtonText, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                changeButtonUIEditMode(deleteButton, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(deleteButtonText, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                selectAllCheckBox.setChecked(false);
                changeCheckBoxUIEditMode(selectAllCheckBox, localPlaybackRecyclerViewAdapter.getVideoSelectMode());

                if (mWaitingState)
                    Log.e("LocalPlayback","waiting");
                else {
                    localPlaybackRecyclerViewAdapter.clearAllItem();
                    sSelectedFiles.clear();
                    setItemCount(0, 0);
                    selectedVideoCount = 0;

                    new LoadFileListTask().execute();
                }
            }
        });
        //Emergency 디렉토리
        emergencyButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                folderIndex = 2;

                eventButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_off_left));
                eventButton.setTextColor(getResources().getColor(R.color.silverstone3_5));
                normalButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_off_center));
                normalButton.setTextColor(getResources().getColor(R.color.silverstone3_5));
                emergencyButton.setBackground(getResources().getDrawable(R.drawable.background_playback_directory_button_on_right));
                emergencyButton.setTextColor(getResources().getColor(R.color.silverstone1));

                directoryMenuFrame.setTranslationZ(10);
                directoryMenuPartition1.setTranslationZ(10);
                directoryMenuPartition2.setTranslationZ(10);
                // Only the Emergency button gets a 4-pixel right padding; no listener sets it
                // back.
                emergencyButton.setPadding(0, 0, 4, 0);

                localPlaybackRecyclerViewAdapter.setVideoSelectMode(0);
                changeButtonUIEditMode(shareButton, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(shareButtonText, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                changeButtonUIEditMode(deleteButton, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(deleteButtonText, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                selectAllCheckBox.setChecked(false);
                changeCheckBoxUIEditMode(selectAllCheckBox, localPlaybackRecyclerViewAdapter.getVideoSelectMode());

                if (mWaitingState)
                    Log.e("LocalPlayback", "waiting");
                else {
                    localPlaybackRecyclerViewAdapter.clearAllItem();
                    sSelectedFiles.clear();
                    setItemCount(0, 0);
                    selectedVideoCount = 0;

                    new LoadFileListTask().execute();
                }
            }
        });

        // Shares one file through the system chooser. onVideoClick enables this button only when
        // exactly one item is selected.
        shareButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The adapter supplies the index of its single selected item, and that index is
                // looked up in localPlaybackRecyclerPage.
                String path = localPlaybackRecyclerPage.get(localPlaybackRecyclerViewAdapter.getSelectedItemOneTrueIndex()).mPath;
                File sendFile = new File(path);
                // FileProvider needs an authority of the package name plus ".provider" declared in
                // the manifest, and it throws IllegalArgumentException for a file outside that
                // provider's configured paths.
                Uri fileUri = FileProvider.getUriForFile(homeActivity.getApplicationContext(), homeActivity.getApplicationContext().getPackageName() + ".provider", sendFile);
                Intent shareCopiedFileIntent = new Intent(Intent.ACTION_SEND);
                // The type follows the file's extension, e.g. image/jpeg for a .jpg.
                shareCopiedFileIntent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)));
                shareCopiedFileIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(shareCopiedFileIntent, "share"));
            }
        });
        // Deletes every selected file from storage and drops its item from the list, then returns
        // to normal mode.
        deleteButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // delete from the highest index down so earlier indices stay valid
                String[] selectedIndexStrings = localPlaybackRecyclerViewAdapter.getSelectedItemsTrueIndexString().split(",");
                for (int selection = localPlaybackRecyclerViewAdapter.getSelectedItemsCount() - 1; selection >= 0; selection--) {
                    int itemIndex = Integer.valueOf(selectedIndexStrings[selection]);
                    Log.d("button_delete",localPlaybackRecyclerPage.get(itemIndex).mPath);
                    File deleteFile = new File(localPlaybackRecyclerPage.get(itemIndex).mPath);
                    // The boolean result of delete is ignored; the exists check below decides
                    // whether the item is removed.
                    deleteFile.delete();
                    // A file that could not be deleted keeps its item.
                    if (!deleteFile.exists())
                        localPlaybackRecyclerPage.remove(itemIndex);
                }

                localPlaybackRecyclerViewAdapter.setVideoSelectMode(0);

                changeButtonUIEditMode(shareButton, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(shareButtonText, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                changeButtonUIEditMode(deleteButton, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                changeTextViewUIEditMode(deleteButtonText, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                selectAllCheckBox.setChecked(false);
                changeCheckBoxUIEditMode(selectAllCheckBox, localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                // Redraws the grid after the removals and the mode change.
                localPlaybackRecyclerViewAdapter.notifyDataSetChanged();
            }
        });

        // Toggles select mode: mode 0 goes to 1 with nothing selected, and mode 1 or 2 goes back
        // to 0.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is unticked and the label reset to 0 out of the list size before every
                // toggle, in either direction.
                selectAllCheckBox.setChecked(false);
                setVideoCountText(0, localPlaybackRecyclerPage.size());

                if(localPlaybackRecyclerViewAdapter.getVideoSelectMode() == 0){
                    localPlaybackRecyclerViewAdapter.setVideoSelectMode(1);
                    localPlaybackRecyclerViewAdapter.setAllSelectedItems(false);
                    localPlaybackRecyclerViewAdapter.setVideoSelectedCount(0);
                }
                else if(localPlaybackRecyclerViewAdapter.getVideoSelectMode() == 1)
                    localPlaybackRecyclerViewAdapter.setVideoSelectMode(0);
                else if(localPlaybackRecyclerViewAdapter.getVideoSelectMode() == 2)
                    localPlaybackRecyclerViewAdapter.setVideoSelectMode(0);

                // The buttons are greyed out only when leaving select mode. Entering mode 1 leaves
                // share and delete as they were, and onVideoClick enables them once items are
                // selected.
                if(localPlaybackRecyclerViewAdapter.getVideoSelectMode() == 0) {
                    changeButtonUIEditMode(shareButton, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                    changeTextViewUIEditMode(shareButtonText, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                    changeButtonUIEditMode(deleteButton, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                    changeTextViewUIEditMode(deleteButtonText, getContext(), localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                }
                // The select-all box is shown in modes 1 and 2 and hidden in mode 0.
                changeCheckBoxUIEditMode(selectAllCheckBox, localPlaybackRecyclerViewAdapter.getVideoSelectMode());
                localPlaybackRecyclerViewAdapter.notifyDataSetChanged();
            }
        });

        // Ticking selects every item in mode 2; unticking clears the selection and goes back to
        // mode 1. Each branch calls onVideoClick itself to refresh the label and buttons.
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    localPlaybackRecyclerViewAdapter.setVideoSelectMode(2);
                    localPlaybackRecyclerViewAdapter.setAllSelectedItems(true);
                    localPlaybackRecyclerViewAdapter.setVideoSelectedCount(localPlaybackRecyclerPage.size());
                    // With 5 items, onVideoClick(5) disables share (the count is not 1), enables
                    // delete, and keeps the box ticked. With a single item, share is enabled as
                    // well.
                    onVideoClick(localPlaybackRecyclerPage.size());
                } else {
                    localPlaybackRecyclerViewAdapter.setVideoSelectMode(1);
                    localPlaybackRecyclerViewAdapter.setAllSelectedItems(false);
                    localPlaybackRecyclerViewAdapter.setVideoSelectedCount(0);
                    onVideoClick(0);
                }
                localPlaybackRecyclerViewAdapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onVideoClick(int selectedCount) {
        selectAllCheckBox.setText(String.format(getString(R.string.ru_select_all) + ": %d / %d", selectedCount, localPlaybackRecyclerPage.size()));

        if(selectedCount == 1) {
            shareButton.setEnabled(true);
            shareButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            // The enabled colour here is silverstone6, while changeTextViewUIEditMode uses
            // silverstone5 for a mode other than 0.
            shareButtonText.setTextColor(homeActivity.getResources().getColor(R.color.silverstone6));
            shareButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone6)));
        }
        else{
            shareButton.setEnabled(false);
            shareButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            shareButtonText.setTextColor(homeActivity.getResources().getColor(R.color.silverstone3_5));
            shareButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone3_5)));
        }
        if(selectedCount >= 1) {
            deleteButton.setEnabled(true);
            deleteButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            deleteButtonText.setTextColor(homeActivity.getResources().getColor(R.color.silverstone6));
            deleteButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone6)));
        }
        else{
            deleteButton.setEnabled(false);
            deleteButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            deleteButtonText.setTextColor(homeActivity.getResources().getColor(R.color.silverstone3_5));
            deleteButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone3_5)));
        }

        if(selectedCount == localPlaybackRecyclerPage.size())
            selectAllCheckBox.setChecked(true);
        else
            selectAllCheckBox.setChecked(false);
    }

    /**
     * Static, so it takes its string from Activity_RD_or_DVR's app context and writes to the
     * static box. It needs onCreateView to have assigned that box first.
     */
    public static void setVideoCountText(int count, int total) {
        selectAllCheckBox.setText(String.format(Activity_RD_or_DVR.getAppContext().getString(R.string.ru_select_all) + ": %d / %d", count, total));
    }

    /**
     * Adds to the static list shared by all instances; the same node can be added twice.
     */
    public void addToDownloadDeleteList(FileNode item) {
        sSelectedFiles.add(item);
    }

    /**
     * List.remove(Object) removes only the first element equal to item, and it does nothing when
     * none matches.
     */
    public void removeFromDownloadDeleteList(FileNode item) {
        sSelectedFiles.remove(item);
    }

    /**
     * Mode 0 disables the button; any other mode, including 2, enables it. Only the enabled flag
     * changes, not the look.
     */
    public void changeButtonUIEditMode(Button button, Context context, int editState){
        if(editState == 0) {
            button.setEnabled(false);
        }
        else {
            button.setEnabled(true);
        }
    }

    /**
     * Mode 0 dims the text and its drawables to silverstone3_5; any other mode uses silverstone5.
     */
    public void changeTextViewUIEditMode(TextView textView, Context context, int editState){
        if(editState == 0) {
            textView.setTextColor(context.getResources().getColor(R.color.silverstone3_5));
            textView.setCompoundDrawableTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone3_5)));
        }
        else {
            textView.setTextColor(context.getResources().getColor(R.color.silverstone5));
            textView.setCompoundDrawableTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone5)));
        }
    }

    /**
     * INVISIBLE keeps the box's layout space, so the controls around it do not move when it is
     * hidden.
     */
    public static void changeCheckBoxUIEditMode(CheckBox checkBox, int editState){
        if(editState == 0) {
            checkBox.setEnabled(false);
            checkBox.setVisibility(View.INVISIBLE);
        }
        else {
            checkBox.setEnabled(true);
            checkBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only total is passed on; current has no effect.
     */
    public void setItemCount(int current, int total){
        localPlaybackRecyclerViewAdapter.setItemCountTotal(total);
    }

    /**
     * Appends the folder name straight onto the base path with no separator inserted, so index 2
     * gives the base string followed by "Emergency". An index outside 0 to 2 returns the bare base
     * path.
     */
    public static String getLocalPlaybackDirectory(int folderIndex) {
        String directory = Activity_RD_or_DVR.getLocalPath();
        switch (folderIndex) {
            case 0:
                directory+="Event";
                break;
            case 1:
                directory+="Normal";
                break;
            case 2:
                directory+="Emergency";
                break;
        }

        return directory;
    }

    private void setWaitingState(boolean state) {
        // The check only skips writing an unchanged value; the outcome is the same as a plain
        // assignment.
        if (mWaitingState != state)
            mWaitingState = state;
    }

    /**
     * The Integer parameters and progress values are unused. onPreExecute and onPostExecute run on
     * the UI thread and bracket doInBackground with the waiting flag and a dialog.
     */
    private class LoadFileListTask extends AsyncTask<Integer, Integer, ArrayList<FileNode>> {
        ProgressDialog loadingDialog;
        @Override
        protected void onPreExecute() {
            Log.i(TAG, "pre execute");
            setWaitingState(true);
            // The empty title and the final false make the dialog non-cancelable, so it stays up
            // until onPostExecute dismisses it.
            loadingDialog = ProgressDialog.show(homeActivity, "",
                    getString(R.string.ru_loading_files), false, false);

            super.onPreExecute();
        }

        @Override
        protected ArrayList<FileNode> doInBackground(Integer... params) {
            // folderIndex is read here on the background thread when the task runs, not when it
            // was queued. The folder listed is whichever index was current at that moment.
            File[] fileList = new File(getLocalPlaybackDirectory(folderIndex)).listFiles();
            // This empty list is returned as is when listFiles gives null, which it does for a
            // path that is not a directory or cannot be read.
            ArrayList<FileNode> fnList = new ArrayList<>();
            Bitmap thumbnail = null;
            // The target size is passed only to the API 29 thumbnail overload.
            final Size size = new Size(1280, 720);

            if (fileList == null)
                return fnList;

            // The order of items follows listFiles, and File does not guarantee any particular
            // order.
            for(File file: fileList) {
                String name = file.getName();
                Log.i("LOCAL FILE", "list file name  : " + name);
                // A name with no dot gives lastIndexOf -1, so ext becomes the whole name and fails
                // every format check below.
                String ext = name.substring(name.lastIndexOf(".") + 1);
                // Builds "rw", "r", "w" or "" from the read and write checks.
                String access = "";
                access += (file.canRead() ? "r" : "");
                access += (file.canWrite() ? "w" : "");

                long fileSize = file.length();

                // Minute-precision pattern formatted in the device's default time zone, with US
                // locale digits.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                String date = dateFormat.format(new Date(file.lastModified()));

                // A thumbnail is attempted for every entry, including ones the format check below
                // then skips.
                try {
                    // From API 29 the File/Size overload is used and throws IOException on
                    // failure. Older releases use the path overload with the full-screen kind.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        thumbnail = ThumbnailUtils.createVideoThumbnail(file, size, null);
                    else
                        thumbnail = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any thumbnail failure leaves the node with a null thumbnail rather than
                    // dropping the file.
                    thumbnail = null;
                }

                // Matching ignores case: "clip.3GP" gives ext "3GP", which maps to mov. Any
                // extension not listed stays at all and is skipped.
                FileNode.Format format = FileNode.Format.all;
                if (ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("jpg"))
                    format = FileNode.Format.jpeg;
                else if (ext.equalsIgnoreCase("avi"))
                    format = FileNode.Format.avi;
                else if (ext.equalsIgnoreCase("mov") || ext.equalsIgnoreCase("3gp"))
                    format = FileNode.Format.mov;
                else if (ext.equalsIgnoreCase("mp4"))
                    format = FileNode.Format.mp4;

                if(format == FileNode.Format.all) continue;

                // A ModelException from the FileNode constructor drops only that file, and the
                // loop carries on.
                try {
                    FileNode node = new FileNode(name, file.getPath(), format, fileSize, access, date, thumbnail);
                    fnList.add(node);
                } catch (FileBrowserModel.ModelException e) {
                    e.printStackTrace();
                }
            }

            return fnList;
        }

        @Override
        protected void onPostExecute(ArrayList<FileNode> result) {
            Log.i(TAG, "post exec");
            setWaitingState(false);
            loadingDialog.dismiss();
            addToAdapter(result);
            super.onPostExecute(result);
        }

        /**
         * Appends each node after whatever the adapter already holds, then sets the adapter again
         * so the grid rebinds. A NullPointerException is caught and ignored, so items added before
         * it remain.
         */
        private void addToAdapter(List<FileNode> result) {
            try {
                for (int i = 0; i < result.size(); i++) {
                    FileNode node = result.get(i);
                    localPlaybackRecyclerViewAdapter.addItem(node);
                }
                localPlaybackRecyclerView.setAdapter(localPlaybackRecyclerViewAdapter);
            } catch (NullPointerException e) {
            }
        }
    }
}
