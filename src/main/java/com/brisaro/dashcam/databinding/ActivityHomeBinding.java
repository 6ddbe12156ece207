/*
 * Holds typed references to the views of the home screen layout, so callers reach them as final
 * fields instead of repeated lookups. A caller either lets inflate read R.layout.activity_home and
 * bind the result, or passes an already inflated root straight to bind. Both paths end in bind,
 * which resolves each ID under the root and hands the views to the private constructor. If a
 * required view is absent, no binding is made and bind throws a NullPointerException naming the
 * first missing ID. getRoot returns the layout's top ConstraintLayout.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

/**
 * Instances can only come from bind, so every public field is a view that was found, non-null and
 * fixed for the binding's lifetime.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentLayoutBottomMenu;

  @NonNull
  public final FragmentContainerView fragmentLayoutTopBox;

  @NonNull
  public final Guideline guidelineTopBar;

  @NonNull
  public final View homeBackgroundBox;

  @NonNull
  public final View homeBackgroundBoxShadow;

  /**
   * Not looked up: bind fills it by casting the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout homeLayout;

  @NonNull
  public final View rdWifiControlBackgroundBox;

  @NonNull
  public final View rdWifiControlBackgroundBoxShadow;

  @NonNull
  public final Button tobBarHomeButton;

  @NonNull
  public final Button topBarBackButton;

  @NonNull
  public final ImageView topBarTitle;

  @NonNull
  public final View wifiCameraBackgroundBox;

  @NonNull
  public final View wifiCameraBackgroundBoxShadow;

  /**
   * Private so that a binding exists only after bind has found every view; it just stores the
   * arguments.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentLayoutBottomMenu,
      @NonNull FragmentContainerView fragmentLayoutTopBox, @NonNull Guideline guidelineTopBar,
      @NonNull View homeBackgroundBox, @NonNull View homeBackgroundBoxShadow,
      @NonNull ConstraintLayout homeLayout, @NonNull View rdWifiControlBackgroundBox,
      @NonNull View rdWifiControlBackgroundBoxShadow, @NonNull Button tobBarHomeButton,
      @NonNull Button topBarBackButton, @NonNull ImageView topBarTitle,
      @NonNull View wifiCameraBackgroundBox, @NonNull View wifiCameraBackgroundBoxShadow) {
    this.rootView = rootView;
    this.fragmentLayoutBottomMenu = fragmentLayoutBottomMenu;
    this.fragmentLayoutTopBox = fragmentLayoutTopBox;
    this.guidelineTopBar = guidelineTopBar;
    this.homeBackgroundBox = homeBackgroundBox;
    this.homeBackgroundBoxShadow = homeBackgroundBoxShadow;
    this.homeLayout = homeLayout;
    this.rdWifiControlBackgroundBox = rdWifiControlBackgroundBox;
    this.rdWifiControlBackgroundBoxShadow = rdWifiControlBackgroundBoxShadow;
    this.tobBarHomeButton = tobBarHomeButton;
    this.topBarBackButton = topBarBackButton;
    this.topBarTitle = topBarTitle;
    this.wifiCameraBackgroundBox = wifiCameraBackgroundBox;
    this.wifiCameraBackgroundBoxShadow = wifiCameraBackgroundBoxShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no container layout params and is left detached
    // for the caller to place, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root rather than the parent; a
    // non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // parent must be non-null when this is true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that after a break it still holds the ID whose view was
    // missing.
    int id;
    // Labelled block used as a single failure exit. Lookups run in field order, so if both
    // home_background_box and top_bar_title were absent, only home_background_box would be
    // reported.
    missingId: {
      id = R.id.fragment_layout_bottom_menu;
      FragmentContainerView fragmentLayoutBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayoutBottomMenu == null) {
        break missingId;
      }

      id = R.id.fragment_layout_top_box;
      FragmentContainerView fragmentLayoutTopBox = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayoutTopBox == null) {
        break missingId;
      }

      id = R.id.guideline_top_bar;
      Guideline guidelineTopBar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopBar == null) {
        break missingId;
      }

      id = R.id.home_background_box;
      View homeBackgroundBox = ViewBindings.findChildViewById(rootView, id);
      if (homeBackgroundBox == null) {
        break missingId;
      }

      id = R.id.home_background_box_shadow;
      View homeBackgroundBoxShadow = ViewBindings.findChildViewById(rootView, id);
      if (homeBackgroundBoxShadow == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root of another type throws ClassCastException here,
      // before the later lookups run.
      ConstraintLayout homeLayout = (ConstraintLayout) rootView;

      id = R.id.rd_wifi_control_background_box;
      View rdWifiControlBackgroundBox = ViewBindings.findChildViewById(rootView, id);
      if (rdWifiControlBackgroundBox == null) {
        break missingId;
      }

      id = R.id.rd_wifi_control_background_box_shadow;
      View rdWifiControlBackgroundBoxShadow = ViewBindings.findChildViewById(rootView, id);
      if (rdWifiControlBackgroundBoxShadow == null) {
        break missingId;
      }

      id = R.id.tob_bar_home_button;
      Button tobBarHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (tobBarHomeButton == null) {
        break missingId;
      }

      id = R.id.top_bar_back_button;
      Button topBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (topBarBackButton == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      ImageView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      id = R.id.wifi_camera_background_box;
      View wifiCameraBackgroundBox = ViewBindings.findChildViewById(rootView, id);
      if (wifiCameraBackgroundBox == null) {
        break missingId;
      }

      id = R.id.wifi_camera_background_box_shadow;
      View wifiCameraBackgroundBoxShadow = ViewBindings.findChildViewById(rootView, id);
      if (wifiCameraBackgroundBoxShadow == null) {
        break missingId;
      }

      // The root is cast again for the private field, so getRoot and homeLayout return the same
      // ConstraintLayout.
      return new ActivityHomeBinding((ConstraintLayout) rootView, fragmentLayoutBottomMenu,
          fragmentLayoutTopBox, guidelineTopBar, homeBackgroundBox, homeBackgroundBoxShadow,
          homeLayout, rdWifiControlBackgroundBox, rdWifiControlBackgroundBoxShadow, tobBarHomeButton,
          topBarBackButton, topBarTitle, wifiCameraBackgroundBox, wifiCameraBackgroundBoxShadow);
    }
    // getResourceName turns the numeric ID into a package:type/entry name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
