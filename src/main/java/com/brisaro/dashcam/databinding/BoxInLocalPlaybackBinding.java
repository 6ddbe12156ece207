/*
 * Wraps the views of the box_in_local_playback layout so callers reach them as typed, non-null
 * fields instead of repeated id lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up 22 child views by id in a fixed order and hands them, with the
 * root, to the private constructor. bind can also be called directly on a root inflated elsewhere,
 * as long as that root is a ConstraintLayout that contains every one of those ids. Once built, the
 * object only holds references and reads nothing more from the layout.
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
 * Instances come only from bind, because the constructor is private, so a caller never sees one
 * with a null field.
 */
public final class BoxInLocalPlaybackBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; it stays private and is
   * exposed through getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The nine Guideline ids are the same ones the playback binding below looks up, but each lookup
   * searches only under its own root, so the two layouts do not interfere.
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

  /**
   * The button and its text label are separate views with separate ids, and bind fails if either
   * one is absent.
   */
  @NonNull
  public final Button localPlaybackDeleteButton;

  @NonNull
  public final TextView localPlaybackDeleteButtonText;

  /**
   * These three are bound as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View localPlaybackDirectoryMenuFrame;

  @NonNull
  public final View localPlaybackDirectoryMenuPartition1;

  @NonNull
  public final View localPlaybackDirectoryMenuPartition2;

  @NonNull
  public final Button localPlaybackEditButton;

  @NonNull
  public final Button localPlaybackFolderEmergencyButton;

  @NonNull
  public final Button localPlaybackFolderEventButton;

  @NonNull
  public final Button localPlaybackFolderNormalButton;

  @NonNull
  public final Button localPlaybackShareButton;

  @NonNull
  public final TextView localPlaybackShareButtonText;

  /**
   * A single checkbox found by id under the root, separate from any views inside the
   * RecyclerView's rows.
   */
  @NonNull
  public final CheckBox localPlaybackVideoCheckbox;

  /**
   * Bound without an adapter or layout manager, so the caller has to set both before the list
   * shows any items.
   */
  @NonNull
  public final RecyclerView recyclerLocalPlayback;

  private BoxInLocalPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCameraVideoBoxOutlineLeft,
      @NonNull Guideline guidelineCameraVideoBoxOutlineRight,
      @NonNull Guideline guidelineDirectoryBarOutlineLeft,
      @NonNull Guideline guidelineDirectoryBarOutlineRight,
      @NonNull Guideline guidelineDirectoryBarVerticalLine1,
      @NonNull Guideline guidelineDirectoryBarVerticalLine2,
      @NonNull Guideline guidelineStreamPlayerTop, @NonNull Guideline guidelineTopBar1,
      @NonNull Guideline guidelineTopBar2, @NonNull Button localPlaybackDeleteButton,
      @NonNull TextView localPlaybackDeleteButtonText,
      @NonNull View localPlaybackDirectoryMenuFrame,
      @NonNull View localPlaybackDirectoryMenuPartition1,
      @NonNull View localPlaybackDirectoryMenuPartition2, @NonNull Button localPlaybackEditButton,
      @NonNull Button localPlaybackFolderEmergencyButton,
      @NonNull Button localPlaybackFolderEventButton, @NonNull Button localPlaybackFolderNormalButton,
      @NonNull Button localPlaybackShareButton, @NonNull TextView localPlaybackShareButtonText,
      @NonNull CheckBox localPlaybackVideoCheckbox, @NonNull RecyclerView recyclerLocalPlayback) {
    // All fields are final and set once, so a binding always points at the tree it was built from;
    // a freshly inflated layout needs a new binding.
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
    this.localPlaybackDeleteButton = localPlaybackDeleteButton;
    this.localPlaybackDeleteButtonText = localPlaybackDeleteButtonText;
    this.localPlaybackDirectoryMenuFrame = localPlaybackDirectoryMenuFrame;
    this.localPlaybackDirectoryMenuPartition1 = localPlaybackDirectoryMenuPartition1;
    this.localPlaybackDirectoryMenuPartition2 = localPlaybackDirectoryMenuPartition2;
    this.localPlaybackEditButton = localPlaybackEditButton;
    this.localPlaybackFolderEmergencyButton = localPlaybackFolderEmergencyButton;
    this.localPlaybackFolderEventButton = localPlaybackFolderEventButton;
    this.localPlaybackFolderNormalButton = localPlaybackFolderNormalButton;
    this.localPlaybackShareButton = localPlaybackShareButton;
    this.localPlaybackShareButtonText = localPlaybackShareButtonText;
    this.localPlaybackVideoCheckbox = localPlaybackVideoCheckbox;
    this.recyclerLocalPlayback = recyclerLocalPlayback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the root that bind received, the view to pass to setContentView or return from a
    // fragment's onCreateView.
    return rootView;
  }

  @NonNull
  public static BoxInLocalPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container and is attached nowhere;
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxInLocalPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build LayoutParams for the
    // root suited to the parent's type without attaching it; attaching is handled separately
    // below.
    View root = inflater.inflate(R.layout.box_in_local_playback, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException; when false, the parent may be null and only shapes the LayoutParams.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if an id is missing the exception is thrown while the root is
    // already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static BoxInLocalPlaybackBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each lookup sits inside this labeled block; the first null breaks out with id still holding
    // that view's id, and the code after the block turns it into an exception. Views are checked
    // in the order written, so only the first missing one is reported: with both the edit and the
    // share buttons absent, the message names local_playback_edit_button.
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

      id = R.id.local_playback_delete_button;
      Button localPlaybackDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (localPlaybackDeleteButton == null) {
        break missingId;
      }

      id = R.id.local_playback_delete_button_text;
      TextView localPlaybackDeleteButtonText = ViewBindings.findChildViewById(rootView, id);
      if (localPlaybackDeleteButtonText == null) {
        break missingId;
      }

      id = R.id.local_playback_directory_menu_frame;
      View localPlaybackDirectoryMenuFrame = ViewBindings.findChildViewById(rootView, id);
      if (localPlaybackDirectoryMenuFrame == null) {
        break missingId;
      }

      id = R.id.local_playback_directory_menu_partition_1;
      View localPlaybackDirectoryMenuPartition1 = ViewBindings.findChildViewById(rootView, id);
      if (localPlaybackDirectoryMenuPartition1 == null) {
        break missingId;
      }

      id = R.id.local_playback_directory_menu_partition_2;
      View localPlaybackDirectoryMenuPartition2 = ViewBindings.findChildViewById(rootView, id);
      if (localPlaybackDirectoryMenuPartition2 == null) {
        break missingId;
      }

      id = R.id.local_playback_edit_button;
      Button localPlaybackEditButton = ViewBindings.findChildViewById(rootView, id);
      if (localPlaybackEditButton == null) {
        break missingId;
      }

      id = R.id.local_playback_folder_emergency_button;
      Button localPlaybackFolderEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (localPlaybackFolderEmergencyButton == null) {
        break missingId;
      }

      id = R.id.local_playback_folder_event_button;
      Button localPlaybackFolderEventButton = ViewBindings.findChildViewById(rootView, id);
      if (localPlaybackFolderEventButton == null) {
        break missingId;
      }

      id = R.id.local_playback_folder_normal_button;
      Button localPlaybackFolderNormalButton = ViewBindings.findChildViewById(rootView, id);
      if (localPlaybackFolderNormalButton == null) {
        break missingId;
      }

      id = R.id.local_playback_share_button;
      Button localPlaybackShareButton = ViewBindings.findChildViewById(rootView, id);
      if (localPlaybackShareButton == null) {
        break missingId;
      }

      id = R.id.local_playback_share_button_text;
      TextView localPlaybackShareButtonText = ViewBindings.findChildViewById(rootView, id);
      if (localPlaybackShareButtonText == null) {
        break missingId;
      }

      id = R.id.local_playback_video_checkbox;
      CheckBox localPlaybackVideoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (localPlaybackVideoCheckbox == null) {
        break missingId;
      }

      id = R.id.recycler_local_playback;
      RecyclerView recyclerLocalPlayback = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLocalPlayback == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded; the cast still throws ClassCastException if
      // the root given to bind is not a ConstraintLayout.
      return new BoxInLocalPlaybackBinding((ConstraintLayout) rootView,
          guidelineCameraVideoBoxOutlineLeft, guidelineCameraVideoBoxOutlineRight,
          guidelineDirectoryBarOutlineLeft, guidelineDirectoryBarOutlineRight,
          guidelineDirectoryBarVerticalLine1, guidelineDirectoryBarVerticalLine2,
          guidelineStreamPlayerTop, guidelineTopBar1, guidelineTopBar2, localPlaybackDeleteButton,
          localPlaybackDeleteButtonText, localPlaybackDirectoryMenuFrame,
          localPlaybackDirectoryMenuPartition1, localPlaybackDirectoryMenuPartition2,
          localPlaybackEditButton, localPlaybackFolderEmergencyButton, localPlaybackFolderEventButton,
          localPlaybackFolderNormalButton, localPlaybackShareButton, localPlaybackShareButtonText,
          localPlaybackVideoCheckbox, recyclerLocalPlayback);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like package:id/recycler_local_playback.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind, and of both inflate
    // overloads, true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
