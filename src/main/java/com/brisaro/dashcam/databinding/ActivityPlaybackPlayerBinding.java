/*
 * Gives typed access to the playback screen's views: a guideline, back and home buttons, a title
 * TextView, a SurfaceView and a FrameLayout. inflate reads R.layout.activity_playback_player and
 * delegates to bind, which checks the six IDs in field order and builds the binding only when all
 * are found. Otherwise it throws a NullPointerException with the first missing ID's resource name.
 * The top ConstraintLayout is kept privately and exposed through getRoot.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

public final class ActivityPlaybackPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelinePlaybackBar;

  @NonNull
  public final Button playbackBarBackButton;

  @NonNull
  public final Button playbackBarHomeButton;

  @NonNull
  public final TextView playbackBarTitle;

  /**
   * The binding holds the SurfaceView only; any handling of its Surface is left to the code that
   * uses this field.
   */
  @NonNull
  public final SurfaceView playbackSurface;

  @NonNull
  public final FrameLayout playbackSurfaceFrame;

  private ActivityPlaybackPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelinePlaybackBar, @NonNull Button playbackBarBackButton,
      @NonNull Button playbackBarHomeButton, @NonNull TextView playbackBarTitle,
      @NonNull SurfaceView playbackSurface, @NonNull FrameLayout playbackSurfaceFrame) {
    this.rootView = rootView;
    this.guidelinePlaybackBar = guidelinePlaybackBar;
    this.playbackBarBackButton = playbackBarBackButton;
    this.playbackBarHomeButton = playbackBarHomeButton;
    this.playbackBarTitle = playbackBarTitle;
    this.playbackSurface = playbackSurface;
    this.playbackSurfaceFrame = playbackSurfaceFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaybackPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root itself; attaching is done
    // by the addView below.
    View root = inflater.inflate(R.layout.activity_playback_player, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaybackPlayerBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the block can name the view that failed.
    int id;
    // Any null lookup breaks out of this block, skipping the constructor and reaching the throw.
    missingId: {
      id = R.id.guideline_playback_bar;
      Guideline guidelinePlaybackBar = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePlaybackBar == null) {
        break missingId;
      }

      id = R.id.playback_bar_back_button;
      Button playbackBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackBarBackButton == null) {
        break missingId;
      }

      id = R.id.playback_bar_home_button;
      Button playbackBarHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (playbackBarHomeButton == null) {
        break missingId;
      }

      id = R.id.playback_bar_title;
      TextView playbackBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (playbackBarTitle == null) {
        break missingId;
      }

      id = R.id.playback_surface;
      SurfaceView playbackSurface = ViewBindings.findChildViewById(rootView, id);
      if (playbackSurface == null) {
        break missingId;
      }

      id = R.id.playback_surface_frame;
      FrameLayout playbackSurfaceFrame = ViewBindings.findChildViewById(rootView, id);
      if (playbackSurfaceFrame == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all six lookups pass; a root of
      // another type throws ClassCastException instead.
      return new ActivityPlaybackPlayerBinding((ConstraintLayout) rootView, guidelinePlaybackBar,
          playbackBarBackButton, playbackBarHomeButton, playbackBarTitle, playbackSurface,
          playbackSurfaceFrame);
    }
    // The resource name, not the raw integer, goes into the message so the failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
