/*
 * Shows one folder's recorded videos in a horizontal grid, with share, delete, edit and select-all
 * controls that follow the selection count. onAttach keeps the host activity. onCreateView then
 * builds the views, gives the items list to a VideoListAdapter, resets the adapter's static
 * selection mode to 0, picks the normal folder and starts a CommandTask of kind 1. Listener
 * objects receive this fragment and work through its public fields and updateButtons. selectAllBox
 * and the adapter's selection state are static, so every instance shares them.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.LinkedList;

import app.handler.ItemClickHandler;
import app.util.ImageTinter;

/**
 * Lists recorded videos from one folder at a time. selectAllBox is static so the static helpers
 * can reach it. It is only assigned in onCreateView(), so those helpers need the view to exist
 * first.
 */
public class LocalPlaybackFragment extends Fragment {
    /**
     * Static and final, so one list is shared by every instance of this class; the reference can't
     * be replaced, only its contents changed.
     */
    public static final LinkedList sharedQueue = new LinkedList();
    /**
     * Null until onAttach runs; it is the context for the adapter, the grid layout and the button
     * colors.
     */
    public Activity_Home activity;
    public int currentFolder = Util.FOLDER_NORMAL;
    public VideoListAdapter adapter;
    /**
     * The adapter receives this same list object as its videos, so filling the list changes the
     * grid once the adapter is notified. Its size is the total in the select-all label.
     */
    public ArrayList items;
    public boolean isLoading = false;
    /**
     * These view fields stay null until onCreateView assigns them, so updateButtons and the state
     * helpers only work after the view exists.
     */
    public Button shareButton;
    public TextView shareButtonText;
    public RecyclerView recyclerView;
    public Button deleteButton;
    public TextView deleteButtonText;
    public static CheckBox selectAllBox;

    /**
     * Mode 0 disables and hides the box; any other mode, such as 1 or 2 from the selection
     * listener, enables and shows it.
     */
    public static void updateCheckBox(CheckBox checkBox, int mode) {
        boolean enabled = mode != 0;
        checkBox.setEnabled(enabled);
        // The hidden box is INVISIBLE, so it keeps its space in the layout.
        checkBox.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Joins the buildFolderPath base with a subfolder name for the event, normal and emergency
     * constants. Any other folder value gets the base path alone, because the emergency case is
     * tested last and by inequality.
     */
    public static String folderName(int folder) {
        String path = Activity_RD_or_DVR.buildFolderPath();
        if (folder == Util.FOLDER_EVENT) {
            return ImageTinter.join(path, "Event");
        }
        if (folder == Util.FOLDER_NORMAL) {
            return ImageTinter.join(path, "Normal");
        }
        if (folder != Util.FOLDER_EMERGENCY) {
            return path;
        }
        return ImageTinter.join(path, "Emergency");
    }

    /**
     * The label is the localized select-all text followed by ": selected / total", so 3 and 10
     * give "...: 3 / 10". The string comes from Activity_RD_or_DVR.instance rather than this
     * fragment, so this static call needs that instance and selectAllBox to be set.
     */
    public static void updateSelectAllText(int selected, int total) {
        selectAllBox.setText(String.format(Activity_RD_or_DVR.instance.getString(R.string.ru_select_all) + ": %d / %d", Integer.valueOf(selected), Integer.valueOf(total)));
    }

    public final void setButtonState(Button button, int mode) {
        button.setEnabled(mode != 0);
    }

    /**
     * Mode 0 uses silverstone3_5, the color updateButtons gives a disabled button, and any other
     * mode uses silverstone5. The same color goes to the text and to the compound drawable tint,
     * so the icon matches the label.
     */
    public final void setTextState(TextView textView, Context context, int mode) {
        int color;
        if (mode == 0) {
            color = context.getResources().getColor(R.color.silverstone3_5);
        } else {
            color = context.getResources().getColor(R.color.silverstone5);
        }
        textView.setTextColor(color);
        textView.setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }

    /**
     * Restyles the controls from the number of selected videos. With 10 items, 1 selected turns
     * share and delete on and leaves the box unchecked, 3 selected leaves only delete on, and 0
     * turns both off. With an empty list and 0 selected the box ends up checked, since 0 equals
     * the size.
     */
    public final void updateButtons(int selectedCount) {
        // Same label as updateSelectAllText, but the string comes from this fragment, so this call
        // needs the fragment attached.
        selectAllBox.setText(String.format(getString(R.string.ru_select_all) + ": %d / %d", Integer.valueOf(selectedCount), Integer.valueOf(this.items.size())));
        // Sharing works on exactly one video, deleting on one or more
        if (selectedCount == 1) {
            this.shareButton.setEnabled(true);
            this.shareButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            ImageTinter.setTextColor(this.activity, R.color.silverstone6, this.shareButtonText);
            this.shareButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(this.activity.getResources().getColor(R.color.silverstone6)));
        } else {
            this.shareButton.setEnabled(false);
            this.shareButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            ImageTinter.setTextColor(this.activity, R.color.silverstone3_5, this.shareButtonText);
            this.shareButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(this.activity.getResources().getColor(R.color.silverstone3_5)));
        }
        if (selectedCount >= 1) {
            this.deleteButton.setEnabled(true);
            this.deleteButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            ImageTinter.setTextColor(this.activity, R.color.silverstone6, this.deleteButtonText);
            this.deleteButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(this.activity.getResources().getColor(R.color.silverstone6)));
        } else {
            this.deleteButton.setEnabled(false);
            this.deleteButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            ImageTinter.setTextColor(this.activity, R.color.silverstone3_5, this.deleteButtonText);
            this.deleteButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(this.activity.getResources().getColor(R.color.silverstone3_5)));
        }
        if (selectedCount == this.items.size()) {
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Whatever getActivity() returns is cast to Activity_Home, so any other type throws
        // ClassCastException.
        this.activity = (Activity_Home) getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.box_in_local_playback, viewGroup, false);
        Button eventButton = (Button) view.findViewById(R.id.local_playback_folder_event_button);
        Button normalButton = (Button) view.findViewById(R.id.local_playback_folder_normal_button);
        Button emergencyButton = (Button) view.findViewById(R.id.local_playback_folder_emergency_button);
        View menuFrame = view.findViewById(R.id.local_playback_directory_menu_frame);
        View partition1 = view.findViewById(R.id.local_playback_directory_menu_partition_1);
        View partition2 = view.findViewById(R.id.local_playback_directory_menu_partition_2);
        this.shareButton = (Button) view.findViewById(R.id.local_playback_share_button);
        this.deleteButton = (Button) view.findViewById(R.id.local_playback_delete_button);
        Button editButton = (Button) view.findViewById(R.id.local_playback_edit_button);
        this.shareButtonText = (TextView) view.findViewById(R.id.local_playback_share_button_text);
        this.deleteButtonText = (TextView) view.findViewById(R.id.local_playback_delete_button_text);
        selectAllBox = (CheckBox) view.findViewById(R.id.local_playback_video_checkbox);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_local_playback);
        this.items = new ArrayList();
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2, RecyclerView.HORIZONTAL, false));
        VideoListAdapter videoListAdapter = new VideoListAdapter();
        videoListAdapter.context = this.activity;
        videoListAdapter.videos = this.items;
        // Resets the static mode, so a new view starts outside selection mode even if an earlier
        // one was left in mode 1 or 2; selectedCount is not reset here.
        VideoListAdapter.selectionMode = 0;
        videoListAdapter.clickHandler = new ItemClickHandler(11, this);
        this.adapter = videoListAdapter;
        this.recyclerView.setAdapter(videoListAdapter);
        // Done on every view creation, so a recreated view starts in the normal folder whatever
        // folder was chosen before.
        this.currentFolder = Util.FOLDER_NORMAL;
        new CommandTask(1, this).execute(new Integer[0]);
        // Each folder button gets its own listener that receives all three buttons, the menu frame
        // and both partitions, not only its own button. The last argument is 0 for event, 1 for
        // normal and 2 for emergency.
        eventButton.setOnClickListener(new PlaybackDirectoryButtonListener(this, eventButton, normalButton, emergencyButton, menuFrame, partition1, partition2, 0));
        normalButton.setOnClickListener(new PlaybackDirectoryButtonListener(this, eventButton, normalButton, emergencyButton, menuFrame, partition1, partition2, 1));
        emergencyButton.setOnClickListener(new PlaybackDirectoryButtonListener(this, eventButton, normalButton, emergencyButton, menuFrame, partition1, partition2, 2));
        this.shareButton.setOnClickListener(new FileShareDeleteListener(this, 0));
        this.deleteButton.setOnClickListener(new FileShareDeleteListener(this, 1));
        editButton.setOnClickListener(new SelectionClickListener(this, 0));
        selectAllBox.setOnClickListener(new SelectionClickListener(this, 1));
        return view;
    }
}
