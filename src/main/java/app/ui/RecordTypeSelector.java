/*
 * Switches the playback box between three recording folders on a tab click and restyles the three
 * tab buttons to match. index alone picks the branch; the buttons and dividers are only restyled.
 * The chosen folder goes to PlaybackBoxFragment's static folderMode and currentFolderName, and the
 * selection mode to PlaybackListAdapter's static field, so any code reading them sees the new
 * folder. loadFiles then reloads the list as the last step of each branch.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.brisaro.dashcam.R;
import com.brisaro.dashcam.Util;

public final class RecordTypeSelector extends ActionItem {
	public final Button leftButton,		centerButton,		rightButton;
	public final View	leftDivider,	centerDivider,		rightDivider;
	/**
	 * Fixed at construction; it alone decides which folder a click opens.
	 */
	public final int index;
	public RecordTypeSelector(PlaybackBoxFragment playbackBox,
			Button leftButton, Button centerButton, Button rightButton,
			View leftDivider, View centerDivider, View rightDivider,
			int index) {
		//		leftButton...rightButton sorted as order of appearance from left to right.
		//		index 0 selects the "Event" folder, 1 the "Normal" folder, any other the "Emergency" folder.
		this.index			= index;			this.playbackBox	= playbackBox;
		this.leftButton		= leftButton;		this.rightButton	= rightButton;
		this.leftDivider	= leftDivider;		this.rightDivider	= rightDivider;
		this.centerButton	= centerButton;
		this.centerDivider	= centerDivider;
	}
	/**
	 * Declared after the constructor but assigned in it; supplies resources, context and the views
	 * that get reset.
	 */
	public final PlaybackBoxFragment playbackBox;
	@Override
	public final void onDebouncedClick() {
		// Every branch follows the same order: set folderMode, highlight the chosen tab in
		// silverstone1 and dim the others to silverstone3_5, return to selection mode 0 with select-all
		// cleared, then set the folder name and reload.
		switch (index) {
		case 0:	// Left Folder, which is "Event" folder.
			// FOLDER_EVENT, FOLDER_NORMAL and FOLDER_EMERGENCY are paired with the names Event,
			// Normal and Emergency set near the end of each branch.
			PlaybackBoxFragment.folderMode = Util.FOLDER_EVENT;

			// Drawables are picked by position as well as state: left, center and right each have
			// their own on and off variant.
			leftButton.setBackground(		playbackBox.getResources().getDrawable(R.drawable.background_playback_directory_button_on_left)			  );
			leftButton.setTextColor(		playbackBox.getResources().getColor(R.color.silverstone1)	);
			centerButton.setBackground(		playbackBox.getResources().getDrawable(R.drawable.background_playback_directory_button_off_center)		  );
			centerButton.setTextColor(		playbackBox.getResources().getColor(R.color.silverstone3_5)	);
			rightButton.setBackground(		playbackBox.getResources().getDrawable(R.drawable.background_playback_directory_button_off_right)		  );
			rightButton.setTextColor(		playbackBox.getResources().getColor(R.color.silverstone3_5)	);

			// All three dividers get translationZ 10 in every branch, which draws them over
			// sibling views with a lower Z.
			leftDivider.setTranslationZ(10);
			centerDivider.setTranslationZ(10);
			rightDivider.setTranslationZ(10);

			// Switching folders always drops back to selection mode 0. The download and delete buttons,
			// their text and the select-all box are all restyled for that mode.
			PlaybackListAdapter.selectionMode = 0;
			// setButtonEnabled and setTextStyle take the mode as an int, so the same calls restyle
			// the buttons for whichever mode is current.
			playbackBox.setButtonEnabled(playbackBox.downloadButton, PlaybackListAdapter.selectionMode);
			playbackBox.setTextStyle(
					playbackBox.downloadButtonText, playbackBox.getContext(),
					PlaybackListAdapter.selectionMode);
			playbackBox.setButtonEnabled(playbackBox.deleteButton, PlaybackListAdapter.selectionMode);
			playbackBox.setTextStyle(
					playbackBox.deleteButtonText, playbackBox.getContext(),
					PlaybackListAdapter.selectionMode);
			// 모드가 바꿔질 때마다 setChecked(false) 를 해줍니다.
			playbackBox.selectAllCheckBox.setChecked(false);
			// selectAllCheckBox is a static field of PlaybackBoxFragment, read here through the
			// instance.
			playbackBox.setCheckBoxVisible(
					playbackBox.selectAllCheckBox,
					PlaybackListAdapter.selectionMode);

			// Folder name and mode are both set before loadFiles, so a reload that reads them gets
			// the new folder.
			PlaybackBoxFragment.currentFolderName = "Event";
			// Both flags are cleared on every folder switch, before loadFiles runs.
			playbackBox.initialized = false;
			playbackBox.videoAdapter.selectionEnabled = false;
			playbackBox.loadFiles();
		break;
		// Same steps as the Event branch, with the center tab on and FOLDER_NORMAL.
		case 1: // Center Folder, which is "Normal" folder.

			PlaybackBoxFragment.folderMode = Util.FOLDER_NORMAL;

			leftButton.setBackground(	playbackBox.getResources().getDrawable(R.drawable.background_playback_directory_button_off_left)		  );
			leftButton.setTextColor(	playbackBox.getResources().getColor(R.color.silverstone3_5)	);
			centerButton.setBackground(	playbackBox.getResources().getDrawable(R.drawable.background_playback_directory_button_on_center)		  );
			centerButton.setTextColor(	playbackBox.getResources().getColor(R.color.silverstone1)	);
			rightButton.setBackground(	playbackBox.getResources().getDrawable(R.drawable.background_playback_directory_button_off_right)	      );
			rightButton.setTextColor(	playbackBox.getResources().getColor(R.color.silverstone3_5)	);

			leftDivider.setTranslationZ(10);
			centerDivider.setTranslationZ(10);
			rightDivider.setTranslationZ(10);

			PlaybackListAdapter.selectionMode = 0;
			playbackBox.setButtonEnabled(playbackBox.downloadButton, PlaybackListAdapter.selectionMode);
			playbackBox.setTextStyle(
					playbackBox.downloadButtonText, playbackBox.getContext(),
					PlaybackListAdapter.selectionMode);
			playbackBox.setButtonEnabled(playbackBox.deleteButton, PlaybackListAdapter.selectionMode);
			playbackBox.setTextStyle(
					playbackBox.deleteButtonText, playbackBox.getContext(),
					PlaybackListAdapter.selectionMode);
			// 모드가 바꿔질 때마다 setChecked(false) 를 해줍니다.
			playbackBox.selectAllCheckBox.setChecked(false);
			playbackBox.setCheckBoxVisible(
					playbackBox.selectAllCheckBox,
					PlaybackListAdapter.selectionMode);

			PlaybackBoxFragment.currentFolderName = "Normal";
			playbackBox.initialized = false;
			playbackBox.videoAdapter.selectionEnabled = false;
			playbackBox.loadFiles();
		break;
		// Same steps again with the right tab on; this branch also pads rightButton.
		default: // Right Folder, which is "Emergency" folder.

			PlaybackBoxFragment.folderMode = Util.FOLDER_EMERGENCY;

			leftButton.setBackground(	playbackBox.getResources().getDrawable(R.drawable.background_playback_directory_button_off_left)		  );
			leftButton.setTextColor(	playbackBox.getResources().getColor(R.color.silverstone3_5)	);
			centerButton.setBackground(	playbackBox.getResources().getDrawable(R.drawable.background_playback_directory_button_off_center)		  );
			centerButton.setTextColor(	playbackBox.getResources().getColor(R.color.silverstone3_5)	);
			rightButton.setBackground(	playbackBox.getResources().getDrawable(R.drawable.background_playback_directory_button_on_right)		  );
			rightButton.setTextColor(	playbackBox.getResources().getColor(R.color.silverstone1)	);

			leftDivider.setTranslationZ(10);
			centerDivider.setTranslationZ(10);
			rightDivider.setTranslationZ(10);
			// 4 px of right padding, set only in this branch; the other branches leave padding as
			// it is.
			rightButton.setPadding(0,0,4,0);

			PlaybackListAdapter.selectionMode = 0;
			playbackBox.setButtonEnabled(playbackBox.downloadButton, PlaybackListAdapter.selectionMode);
			playbackBox.setTextStyle(
					playbackBox.downloadButtonText, playbackBox.getContext(),
					PlaybackListAdapter.selectionMode);
			playbackBox.setButtonEnabled(playbackBox.deleteButton, PlaybackListAdapter.selectionMode);
			playbackBox.setTextStyle(
					playbackBox.deleteButtonText, playbackBox.getContext(),
					PlaybackListAdapter.selectionMode);
			// 모드가 바꿔질 때마다 setChecked(false) 를 해줍니다.
			playbackBox.selectAllCheckBox.setChecked(false);
			playbackBox.setCheckBoxVisible(
					playbackBox.selectAllCheckBox,
					PlaybackListAdapter.selectionMode);

			// The three branches differ only in folderMode, this name, which tab is on and the
			// padding above.
			PlaybackBoxFragment.currentFolderName = "Emergency";
			playbackBox.initialized = false;
			playbackBox.videoAdapter.selectionEnabled = false;
			playbackBox.loadFiles();

		break;
		}
	}
}
