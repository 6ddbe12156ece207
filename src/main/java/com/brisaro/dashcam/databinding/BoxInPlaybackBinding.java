/*
 * Gives typed, non-null access to the views of the box_in_playback layout. inflate creates the
 * tree and calls bind, and bind can also take an already inflated root. bind looks up 22 child
 * views by id in a fixed order, stops at the first one missing, and throws naming that id. If
 * every lookup succeeds, it casts the root to ConstraintLayout and passes all the views to the
 * private constructor, which only stores them. This layout has the same guideline, folder, edit,
 * delete and checkbox set as the local playback binding above, with a download button and its text
 * in place of share.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field it fills
 * has passed a null check.
 */
public final class BoxInPlaybackBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; its declared type matches the cast that bind applies to
   * the incoming root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These guideline ids are shared with the local playback layout, which is harmless because each
   * binding searches only inside its own root.
   */
  @NonNull
  public final Guideline guidelineCameraVideoBoxOutlineLeft;

  @NonNull
  public final Guideline guidelineCameraVideoBoxOutlineRight;

  @NonNull
  public final Guideline guidelineDirectoryBarOutlineLeft;

  @NonNull
  public final Guideline guidelineDirectoryBarOutlineRight;

  @NonNull
  public final Guideline guidelineDirectoryBarVerticalLine1;

  @NonNull
  public final Guideline guidelineDirectoryBarVerticalLine2;

  @NonNull
  public final Guideline guidelineStreamPlayerTop;

  @NonNull
  public final Guideline guidelineTopBar1;

  @NonNull
  public final Guideline guidelineTopBar2;

  @NonNull
  public final Button playbackDeleteButton;

  @NonNull
  public final TextView playbackDeleteButtonText;

  /**
   * Frame and partitions are bound as plain View, so any subclass-specific call needs an explicit
   * cast.
   */
  @NonNull
  public final View playbackDirectoryMenuFrame;

  @NonNull
  public final View playbackDirectoryMenuPartition1;

  @NonNull
  public final View playbackDirectoryMenuPartition2;

  /**
   * This download button and its text label take the place that share holds in the local playback
   * binding, so code using one binding's fields cannot be pointed at the other unchanged.
   */
  @NonNull
  public final Button playbackDownloadButton;

  @NonNull
  public final TextView playbackDownloadButtonText;

  @NonNull
  public final Button playbackEditButton;

  @NonNull
  public final Button playbackFolderEmergencyButton;

  @NonNull
  public final Button playbackFolderEventButton;

  @NonNull
  public final Button playbackFolderNormalButton;

  /**
   * A single checkbox directly in this layout, found by id under the root, apart from anything the
   * RecyclerView shows.
   */
  @NonNull
  public final CheckBox playbackVideoCheckbox;

  /**
   * Returned with no adapter or layout manager attached, so the list stays empty until the caller
   * sets both.
   */
  @NonNull
  public final RecyclerView recyclerPlayback;

  private BoxInPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCameraVideoBoxOutlineLeft,
      @NonNull Guideline guidelineCameraVideoBoxOutlineRight,
      @NonNull Guideline guidelineDirectoryBarOutlineLeft,
      @NonNull Guideline guidelineDirectoryBarOutlineRight,
      @NonNull Guideline guidelineDirectoryBarVerticalLine1,
      @NonNull Guideline guidelineDirectoryBarVerticalLine2,
      @NonNull Guideline guidelineStreamPlayerTop, @NonNull Guideline guidelineTopBar1,
      @NonNull Guideline guidelineTopBar2, @NonNull Button playbackDeleteButton,
      @NonNull TextView playbackDeleteButtonText, @NonNull View playbackDirectoryMenuFrame,
      @NonNull View playbackDirectoryMenuPartition1,
      @NonNull View playbackDirectoryMenuPartition2, @NonNull Button playbackDownloadButton,
      @NonNull TextView playbackDownloadButtonText, @NonNull Button playbackEditButton,
      @NonNull Button playbackFolderEmergencyButton, @NonNull Button playbackFolderEventButton,
      @NonNull Button playbackFolderNormalButton, @NonNull CheckBox playbackVideoCheckbox,
      @NonNull RecyclerView recyclerPlayback) {
    // Each field is final and assigned once, so the binding keeps referring to this particular
    // tree for as long as it lives.
    this.rootView = rootView;
    this.guidelineCameraVideoBoxOutlineLeft = guidelineCameraVideoBoxOutlineLeft;
    this.guidelineCameraVideoBoxOutlineRight = guidelineCameraVideoBoxOutlineRight;
    this.guidelineDirectoryBarOutlineLeft = guidelineDirectoryBarOutlineLeft;
    this.guidelineDirectoryBarOutlineRight = guidelineDirectoryBarOutlineRight;
    this.guidelineDirectoryBarVerticalLine1 = guidelineDirectoryBarVerticalLine1;
    this.guidelineDirectoryBarVerticalLine2 = guidelineDirectoryBarVerticalLine2;
    this.guidelineStreamPlayerTop = guidelineStreamPlayerTop;
    this.guidelineTopBar1 = guidelineTopBar1;
    this.guidelineTopBar2 = guidelineTopBar2;
    this.playbackDeleteButton = playbackDeleteButton;
    this.playbackDeleteButtonText = playbackDeleteButtonText;
    this.playbackDirectoryMenuFrame = playbackDirectoryMenuFrame;
    this.playbackDirectoryMenuPartition1 = playbackDirectoryMenuPartition1;
    this.playbackDirectoryMenuPartition2 = playbackDirectoryMenuPartition2;
    this.playbackDownloadButton = playbackDownloadButton;
    this.playbackDownloadButtonText = playbackDownloadButtonText;
    this.playbackEditButton = playbackEditButton;
    this.playbackFolderEmergencyButton = playbackFolderEmergencyButton;
    this.playbackFolderEventButton = playbackFolderEventButton;
    this.playbackFolderNormalButton = playbackFolderNormalButton;
    this.playbackVideoCheckbox = playbackVideoCheckbox;
    this.recyclerPlayback = recyclerPlayback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, the view a caller attaches to a window or
    // returns as a fragment's view.
    return rootView;
  }

  @NonNull
  public static BoxInPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is attached nowhere and gets no LayoutParams from a
    // container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxInPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the parent only lets the inflater create
    // matching LayoutParams, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.box_in_playback, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException, so the
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing id throws only once the root is already a
    // child of the parent.
    return bind(root);
  }

  @NonNull
  public static BoxInPlaybackBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The block runs its lookups in the written order; a null breaks out with id holding the view
    // just searched for, so the message after the block names exactly that view. For example, if
    // only playback_download_button_text is missing, the 16 lookups before it succeed and the
    // exception names that id.
    missingId: {
      id = R.id.guideline_camera_video_box_outline_left;
      Guideline guidelineCameraVideoBoxOutlineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCameraVideoBoxOutlineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_camera_video_box_outline_right;
      Guideline guidelineCameraVideoBoxOutlineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCameraVideoBoxOutlineRight == null) {
        break missingId;
      }

      id = R.id.guideline_directory_bar_outline_left;
      Guideline guidelineDirectoryBarOutlineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDirectoryBarOutlineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_directory_bar_outline_right;
      Guideline guidelineDirectoryBarOutlineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDirectoryBarOutlineRight == null) {
        break missingId;
      }

      id = R.id.guideline_directory_bar_vertical_line_1;
      Guideline guidelineDirectoryBarVerticalLine1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDirectoryBarVerticalLine1 == null) {
        break missingId;
      }

      id = R.id.guideline_directory_bar_vertical_line_2;
      Guideline guidelineDirectoryBarVerticalLine2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDirectoryBarVerticalLine2 == null) {
        break missingId;
      }

      id = R.id.guideline_stream_player_top;
      Guideline guidelineStreamPlayerTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStreamPlayerTop == null) {
        break missingId;
      }

      id = R.id.guideline_top_bar_1;
      Guideline guidelineTopBar1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopBar1 == null) {
        break missingId;
      }

      id = R.id.guideline_top_bar_2;
      Guideline guidelineTopBar2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopBar2 == null) {
        break missingId;
      }

      id = R.id.playback_delete_button;
      Button playbackDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackDeleteButton == null) {
        break missingId;
      }

      id = R.id.playback_delete_button_text;
      TextView playbackDeleteButtonText = ViewBindings.findChildViewById(rootView, id);
      if (playbackDeleteButtonText == null) {
        break missingId;
      }

      id = R.id.playback_directory_menu_frame;
      View playbackDirectoryMenuFrame = ViewBindings.findChildViewById(rootView, id);
      if (playbackDirectoryMenuFrame == null) {
        break missingId;
      }

      id = R.id.playback_directory_menu_partition_1;
      View playbackDirectoryMenuPartition1 = ViewBindings.findChildViewById(rootView, id);
      if (playbackDirectoryMenuPartition1 == null) {
        break missingId;
      }

      id = R.id.playback_directory_menu_partition_2;
      View playbackDirectoryMenuPartition2 = ViewBindings.findChildViewById(rootView, id);
      if (playbackDirectoryMenuPartition2 == null) {
        break missingId;
      }

      id = R.id.playback_download_button;
      Button playbackDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackDownloadButton == null) {
        break missingId;
      }

      id = R.id.playback_download_button_text;
      TextView playbackDownloadButtonText = ViewBindings.findChildViewById(rootView, id);
      if (playbackDownloadButtonText == null) {
        break missingId;
      }

      id = R.id.playback_edit_button;
      Button playbackEditButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackEditButton == null) {
        break missingId;
      }

      id = R.id.playback_folder_emergency_button;
      Button playbackFolderEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackFolderEmergencyButton == null) {
        break missingId;
      }

      id = R.id.playback_folder_event_button;
      Button playbackFolderEventButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackFolderEventButton == null) {
        break missingId;
      }

      id = R.id.playback_folder_normal_button;
      Button playbackFolderNormalButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackFolderNormalButton == null) {
        break missingId;
      }

      id = R.id.playback_video_checkbox;
      CheckBox playbackVideoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (playbackVideoCheckbox == null) {
        break missingId;
      }

      id = R.id.recycler_playback;
      RecyclerView recyclerPlayback = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPlayback == null) {
        break missingId;
      }

      // Only reached once all 22 views were found; a root that is not a ConstraintLayout still
      // fails here with ClassCastException.
      return new BoxInPlaybackBinding((ConstraintLayout) rootView, guidelineCameraVideoBoxOutlineLeft,
          guidelineCameraVideoBoxOutlineRight, guidelineDirectoryBarOutlineLeft,
          guidelineDirectoryBarOutlineRight, guidelineDirectoryBarVerticalLine1,
          guidelineDirectoryBarVerticalLine2, guidelineStreamPlayerTop, guidelineTopBar1,
          guidelineTopBar2, playbackDeleteButton, playbackDeleteButtonText,
          playbackDirectoryMenuFrame, playbackDirectoryMenuPartition1,
          playbackDirectoryMenuPartition2, playbackDownloadButton, playbackDownloadButtonText,
          playbackEditButton, playbackFolderEmergencyButton, playbackFolderEventButton,
          playbackFolderNormalButton, playbackVideoCheckbox, recyclerPlayback);
    }
    // getResourceName yields the package:type/entry form, for instance
    // package:id/recycler_playback, giving the reader the resource name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception rather than a null result keeps bind and both inflate overloads true to their
    // @NonNull return type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
