/*
 * Gives typed access to a layout of two buttons, dvrWifiButton and rdWifiButton, and three
 * guidelines, read from R.layout.activity_rd_or_dvr. inflate creates the views and passes the root
 * to bind. bind resolves each of the five IDs in field order and either builds the binding or
 * throws a NullPointerException with the first missing ID's resource name. The top
 * ConstraintLayout is held privately and returned by getRoot.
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

public final class ActivityRdOrDvrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dvrWifiButton;

  @NonNull
  public final Guideline guidelineDvrButtonBottom;

  @NonNull
  public final Guideline guidelineHorizontalCenter;

  @NonNull
  public final Guideline guidelineRdButtonTop;

  @NonNull
  public final Button rdWifiButton;

  /**
   * Private: only bind calls it, once every view has been found, so no field is ever null.
   */
  private ActivityRdOrDvrBinding(@NonNull ConstraintLayout rootView, @NonNull Button dvrWifiButton,
      @NonNull Guideline guidelineDvrButtonBottom, @NonNull Guideline guidelineHorizontalCenter,
      @NonNull Guideline guidelineRdButtonTop, @NonNull Button rdWifiButton) {
    this.rootView = rootView;
    this.dvrWifiButton = dvrWifiButton;
    this.guidelineDvrButtonBottom = guidelineDvrButtonBottom;
    this.guidelineHorizontalCenter = guidelineHorizontalCenter;
    this.guidelineRdButtonTop = guidelineRdButtonTop;
    this.rdWifiButton = rdWifiButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRdOrDvrBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRdOrDvrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root and not the parent; the
    // parent, if given, only provides layout params.
    View root = inflater.inflate(R.layout.activity_rd_or_dvr, parent, false);
    // Only valid with a non-null parent; the root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRdOrDvrBinding bind(@NonNull View rootView) {
    int id;
    // Failure exit for the lookups: id holds the last ID tried, so if dvr_wifi_button is missing
    // the later four are never searched.
    missingId: {
      id = R.id.dvr_wifi_button;
      Button dvrWifiButton = ViewBindings.findChildViewById(rootView, id);
      if (dvrWifiButton == null) {
        break missingId;
      }

      id = R.id.guideline_dvr_button_bottom;
      Guideline guidelineDvrButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDvrButtonBottom == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal_center;
      Guideline guidelineHorizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalCenter == null) {
        break missingId;
      }

      id = R.id.guideline_rd_button_top;
      Guideline guidelineRdButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRdButtonTop == null) {
        break missingId;
      }

      id = R.id.rd_wifi_button;
      Button rdWifiButton = ViewBindings.findChildViewById(rootView, id);
      if (rdWifiButton == null) {
        break missingId;
      }

      // All five guidelines and buttons were found; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityRdOrDvrBinding((ConstraintLayout) rootView, dvrWifiButton,
          guidelineDvrButtonBottom, guidelineHorizontalCenter, guidelineRdButtonTop, rdWifiButton);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
