/*
 * Binds the preview screen's layout, R.layout.activity_preview_player, to five typed fields: a
 * guideline, back and home buttons, a title TextView and a SurfaceView. Both inflate overloads end
 * in bind, which looks the IDs up in field order. It either returns a complete binding or throws a
 * NullPointerException naming the first ID not found. getRoot hands back the top ConstraintLayout.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

public final class ActivityPreviewPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelinePreviewBar;

  @NonNull
  public final Button previewBarBackButton;

  @NonNull
  public final Button previewBarHomeButton;

  @NonNull
  public final TextView previewBarTitle;

  @NonNull
  public final SurfaceView previewSurface;

  /**
   * Reachable only from bind, after all five lookups have returned non-null views.
   */
  private ActivityPreviewPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelinePreviewBar, @NonNull Button previewBarBackButton,
      @NonNull Button previewBarHomeButton, @NonNull TextView previewBarTitle,
      @NonNull SurfaceView previewSurface) {
    this.rootView = rootView;
    this.guidelinePreviewBar = guidelinePreviewBar;
    this.previewBarBackButton = previewBarBackButton;
    this.previewBarHomeButton = previewBarHomeButton;
    this.previewBarTitle = previewBarTitle;
    this.previewSurface = previewSurface;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, which
    // bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_preview_player, parent, false);
    // Assumes a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewPlayerBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so a break leaves it pointing at the missing view.
    int id;
    // Every null result breaks here; the first absent view in field order is the one reported, so
    // preview_bar_title would be named before preview_surface.
    missingId: {
      id = R.id.guideline_preview_bar;
      Guideline guidelinePreviewBar = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePreviewBar == null) {
        break missingId;
      }

      id = R.id.preview_bar_back_button;
      Button previewBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (previewBarBackButton == null) {
        break missingId;
      }

      id = R.id.preview_bar_home_button;
      Button previewBarHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (previewBarHomeButton == null) {
        break missingId;
      }

      id = R.id.preview_bar_title;
      TextView previewBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewBarTitle == null) {
        break missingId;
      }

      id = R.id.preview_surface;
      SurfaceView previewSurface = ViewBindings.findChildViewById(rootView, id);
      if (previewSurface == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's top view is a ConstraintLayout; otherwise
      // ClassCastException is thrown rather than the missing-view error.
      return new ActivityPreviewPlayerBinding((ConstraintLayout) rootView, guidelinePreviewBar,
          previewBarBackButton, previewBarHomeButton, previewBarTitle, previewSurface);
    }
    // The resource name, not the raw integer, goes into the message so the failure is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
