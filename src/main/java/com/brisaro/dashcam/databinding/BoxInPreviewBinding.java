/*
 * Holds typed references to the views of the box_in_preview layout, so callers can reach them
 * without repeated id lookups. Both inflate overloads create the layout and hand the new root to
 * bind. bind looks up six required children by id, one after another, and builds the binding only
 * when all six are found. Otherwise it throws, naming the first id it could not find. The root
 * must be a ConstraintLayout, and every field is final and set once in the private constructor, so
 * a built binding holds no null view.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

public final class BoxInPreviewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot; bind casts the
   * view it receives to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These four guidelines and the two views below are each found under the root by their own id in
   * bind, so a binding exists only if all six were present.
   */
  @NonNull
  public final Guideline guidelineCameraVideoBoxOutlineLeft;

  @NonNull
  public final Guideline guidelineCameraVideoBoxOutlineRight;

  @NonNull
  public final Guideline guidelineRecordButtonTop;

  @NonNull
  public final Guideline guidelineStreamPlayerTop;

  @NonNull
  public final Button previewPlayButton;

  @NonNull
  public final View shadowPlaybackDownloadButton;

  private BoxInPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCameraVideoBoxOutlineLeft,
      @NonNull Guideline guidelineCameraVideoBoxOutlineRight,
      @NonNull Guideline guidelineRecordButtonTop, @NonNull Guideline guidelineStreamPlayerTop,
      @NonNull Button previewPlayButton, @NonNull View shadowPlaybackDownloadButton) {
    // Stores the references as given; the constructor is private, so bind is the only way to build
    // an instance.
    this.rootView = rootView;
    this.guidelineCameraVideoBoxOutlineLeft = guidelineCameraVideoBoxOutlineLeft;
    this.guidelineCameraVideoBoxOutlineRight = guidelineCameraVideoBoxOutlineRight;
    this.guidelineRecordButtonTop = guidelineRecordButtonTop;
    this.guidelineStreamPlayerTop = guidelineStreamPlayerTop;
    this.previewPlayButton = previewPlayButton;
    this.shadowPlaybackDownloadButton = shadowPlaybackDownloadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and stays
   * unattached until the caller adds it.
   */
  @NonNull
  public static BoxInPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxInPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent for layout params while attaching happens only in
    // the step below; when attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.box_in_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxInPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      id = R.id.guideline_record_button_top;
      Guideline guidelineRecordButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRecordButtonTop == null) {
        break missingId;
      }

      id = R.id.guideline_stream_player_top;
      Guideline guidelineStreamPlayerTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStreamPlayerTop == null) {
        break missingId;
      }

      id = R.id.preview_play_button;
      Button previewPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayButton == null) {
        break missingId;
      }

      id = R.id.shadow_playback_download_button;
      View shadowPlaybackDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (shadowPlaybackDownloadButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new BoxInPreviewBinding((ConstraintLayout) rootView, guidelineCameraVideoBoxOutlineLeft,
          guidelineCameraVideoBoxOutlineRight, guidelineRecordButtonTop, guidelineStreamPlayerTop,
          previewPlayButton, shadowPlaybackDownloadButton);
    }
    // Reached only through a break; getResourceName gives the full name, e.g.
    // com.brisaro.dashcam:id/preview_play_button when that button is absent, and that name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
