/*
 * Gives typed, non-null access to the views of the box_in_control layout so callers can use each
 * control without looking up ids themselves. Both inflate methods inflate that layout and pass its
 * root to bind. bind finds thirty-eight child views by id, in a fixed order. It builds the object
 * only when every one of them is found, and otherwise throws an exception naming the first id that
 * was not found. All references are final and set once in the private constructor, so a binding
 * keeps pointing at the views of the one inflated tree it was built from.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

/**
 * Holds one reference per required view of the layout plus the root, implementing ViewBinding so
 * getRoot can be used wherever a generic binding is expected; instances come only from bind or the
 * inflate methods, because the constructor is private.
 */
public final class BoxInControlBinding implements ViewBinding {
  /**
   * The root of the inflated layout; it is private and exposed through getRoot, and it must be a
   * ConstraintLayout because bind casts the view it is given to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View controlAtspdDivider;

  /**
   * A LinearLayout container; changing its visibility affects all of its children at once.
   */
  @NonNull
  public final LinearLayout controlAtspdLayout;

  /**
   * The layout's only Button field.
   */
  @NonNull
  public final Button controlBoxApplyButton;

  @NonNull
  public final Spinner controlMenuAcspdSpinner;

  @NonNull
  public final Spinner controlMenuAemspdGpsSpinner;

  @NonNull
  public final Spinner controlMenuAemspdSpinner;

  @NonNull
  public final Spinner controlMenuAmspdSpinner;

  @NonNull
  public final Spinner controlMenuAospdSpinner;

  @NonNull
  public final Spinner controlMenuAsspdSpinner;

  @NonNull
  public final Spinner controlMenuAtspdSpinner;

  @NonNull
  public final SeekBar controlMenuBrightSeekbar;

  @NonNull
  public final TextView controlMenuBrightText;

  @NonNull
  public final Spinner controlMenuDetectModeSpinner;

  /**
   * Uses the framework android.widget.Switch class, so code that reads or sets its checked state
   * works with that class's API.
   */
  @NonNull
  public final Switch controlMenuKBandSwitch;

  @NonNull
  public final Switch controlMenuLaserSwitch;

  @NonNull
  public final Spinner controlMenuMuteModeSpinner;

  @NonNull
  public final Spinner controlMenuOverSpeedLimitSpinner;

  @NonNull
  public final Spinner controlMenuOverSpeedSpinner;

  @NonNull
  public final Spinner controlMenuQualitySpinner;

  /**
   * Each of the four SeekBar fields is an ordinary framework SeekBar; its range and progress come
   * from the layout XML or from code that uses this binding.
   */
  @NonNull
  public final SeekBar controlMenuRdSensHighwaySeekbar;

  @NonNull
  public final TextView controlMenuRdSensHighwayText;

  @NonNull
  public final SeekBar controlMenuRdSensSpdwaySeekbar;

  @NonNull
  public final TextView controlMenuRdSensSpdwayText;

  @NonNull
  public final Spinner controlMenuRecordTimeSpinner;

  @NonNull
  public final Spinner controlMenuResolutionSpinner;

  @NonNull
  public final Switch controlMenuRobotSwitch;

  /**
   * Spinner fields hold no adapter of their own here, so whatever code uses this binding must
   * supply one before items appear.
   */
  @NonNull
  public final Spinner controlMenuStrelkaMOrLochinSpinner;

  @NonNull
  public final TextView controlMenuStrelkaMOrLochinText;

  @NonNull
  public final Spinner controlMenuStrelkaOrHikvisionSpinner;

  @NonNull
  public final TextView controlMenuTextStrelkaOrHikvision;

  @NonNull
  public final SeekBar controlMenuVolumeSeekbar;

  @NonNull
  public final TextView controlMenuVolumeText;

  @NonNull
  public final View controlSensHighwayDivider;

  /**
   * The second LinearLayout container in the binding, alongside the plain divider View declared
   * just above.
   */
  @NonNull
  public final LinearLayout controlSensHighwayLayout;

  /**
   * Guideline is a ConstraintLayout helper that positions other views and draws nothing; it is
   * kept as a field so code can read it or move it.
   */
  @NonNull
  public final Guideline guidelineBottomBar1;

  @NonNull
  public final Guideline guidelineControlMenuBoxOutlineLeft;

  @NonNull
  public final Guideline guidelineControlMenuBoxOutlineRight;

  @NonNull
  public final Guideline guidelineTopBar1;

  private BoxInControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull View controlAtspdDivider, @NonNull LinearLayout controlAtspdLayout,
      @NonNull Button controlBoxApplyButton, @NonNull Spinner controlMenuAcspdSpinner,
      @NonNull Spinner controlMenuAemspdGpsSpinner, @NonNull Spinner controlMenuAemspdSpinner,
      @NonNull Spinner controlMenuAmspdSpinner, @NonNull Spinner controlMenuAospdSpinner,
      @NonNull Spinner controlMenuAsspdSpinner, @NonNull Spinner controlMenuAtspdSpinner,
      @NonNull SeekBar controlMenuBrightSeekbar, @NonNull TextView controlMenuBrightText,
      @NonNull Spinner controlMenuDetectModeSpinner, @NonNull Switch controlMenuKBandSwitch,
      @NonNull Switch controlMenuLaserSwitch, @NonNull Spinner controlMenuMuteModeSpinner,
      @NonNull Spinner controlMenuOverSpeedLimitSpinner, @NonNull Spinner controlMenuOverSpeedSpinner,
      @NonNull Spinner controlMenuQualitySpinner, @NonNull SeekBar controlMenuRdSensHighwaySeekbar,
      @NonNull TextView controlMenuRdSensHighwayText, @NonNull SeekBar controlMenuRdSensSpdwaySeekbar,
      @NonNull TextView controlMenuRdSensSpdwayText, @NonNull Spinner controlMenuRecordTimeSpinner,
      @NonNull Spinner controlMenuResolutionSpinner, @NonNull Switch controlMenuRobotSwitch,
      @NonNull Spinner controlMenuStrelkaMOrLochinSpinner,
      @NonNull TextView controlMenuStrelkaMOrLochinText,
      @NonNull Spinner controlMenuStrelkaOrHikvisionSpinner,
      @NonNull TextView controlMenuTextStrelkaOrHikvision, @NonNull SeekBar controlMenuVolumeSeekbar,
      @NonNull TextView controlMenuVolumeText, @NonNull View controlSensHighwayDivider,
      @NonNull LinearLayout controlSensHighwayLayout, @NonNull Guideline guidelineBottomBar1,
      @NonNull Guideline guidelineControlMenuBoxOutlineLeft,
      @NonNull Guideline guidelineControlMenuBoxOutlineRight, @NonNull Guideline guidelineTopBar1) {
    this.rootView = rootView;
    this.controlAtspdDivider = controlAtspdDivider;
    this.controlAtspdLayout = controlAtspdLayout;
    this.controlBoxApplyButton = controlBoxApplyButton;
    this.controlMenuAcspdSpinner = controlMenuAcspdSpinner;
    this.controlMenuAemspdGpsSpinner = controlMenuAemspdGpsSpinner;
    this.controlMenuAemspdSpinner = controlMenuAemspdSpinner;
    this.controlMenuAmspdSpinner = controlMenuAmspdSpinner;
    this.controlMenuAospdSpinner = controlMenuAospdSpinner;
    this.controlMenuAsspdSpinner = controlMenuAsspdSpinner;
    this.controlMenuAtspdSpinner = controlMenuAtspdSpinner;
    this.controlMenuBrightSeekbar = controlMenuBrightSeekbar;
    this.controlMenuBrightText = controlMenuBrightText;
    this.controlMenuDetectModeSpinner = controlMenuDetectModeSpinner;
    this.controlMenuKBandSwitch = controlMenuKBandSwitch;
    this.controlMenuLaserSwitch = controlMenuLaserSwitch;
    this.controlMenuMuteModeSpinner = controlMenuMuteModeSpinner;
    this.controlMenuOverSpeedLimitSpinner = controlMenuOverSpeedLimitSpinner;
    this.controlMenuOverSpeedSpinner = controlMenuOverSpeedSpinner;
    this.controlMenuQualitySpinner = controlMenuQualitySpinner;
    this.controlMenuRdSensHighwaySeekbar = controlMenuRdSensHighwaySeekbar;
    this.controlMenuRdSensHighwayText = controlMenuRdSensHighwayText;
    this.controlMenuRdSensSpdwaySeekbar = controlMenuRdSensSpdwaySeekbar;
    this.controlMenuRdSensSpdwayText = controlMenuRdSensSpdwayText;
    this.controlMenuRecordTimeSpinner = controlMenuRecordTimeSpinner;
    this.controlMenuResolutionSpinner = controlMenuResolutionSpinner;
    this.controlMenuRobotSwitch = controlMenuRobotSwitch;
    this.controlMenuStrelkaMOrLochinSpinner = controlMenuStrelkaMOrLochinSpinner;
    this.controlMenuStrelkaMOrLochinText = controlMenuStrelkaMOrLochinText;
    this.controlMenuStrelkaOrHikvisionSpinner = controlMenuStrelkaOrHikvisionSpinner;
    this.controlMenuTextStrelkaOrHikvision = controlMenuTextStrelkaOrHikvision;
    this.controlMenuVolumeSeekbar = controlMenuVolumeSeekbar;
    this.controlMenuVolumeText = controlMenuVolumeText;
    this.controlSensHighwayDivider = controlSensHighwayDivider;
    this.controlSensHighwayLayout = controlSensHighwayLayout;
    this.guidelineBottomBar1 = guidelineBottomBar1;
    this.guidelineControlMenuBoxOutlineLeft = guidelineControlMenuBoxOutlineLeft;
    this.guidelineControlMenuBoxOutlineRight = guidelineControlMenuBoxOutlineRight;
    this.guidelineTopBar1 = guidelineTopBar1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view handed to bind, not a copy, so adding or removing it from a parent
    // affects the live layout.
    return rootView;
  }

  @NonNull
  public static BoxInControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_width and layout_height set on the layout's root are not
    // turned into LayoutParams; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxInControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach, because inflate
    // with attach set to true returns the parent instead of the layout's root, and bind needs the
    // root; the parent is still passed so LayoutParams are built for that parent type.
    View root = inflater.inflate(R.layout.box_in_control, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise the addView
    // call below throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it is attached, so any failure to find a view happens after the view
    // is already in the parent.
    return bind(root);
  }

  /**
   * Looks up each required id below rootView with ViewBindings.findChildViewById, which searches
   * the root's children rather than matching the root itself. It stops at the first id that is not
   * found. If all are found, it casts rootView to ConstraintLayout, which throws
   * ClassCastException for any other root type.
   */
  @NonNull
  public static BoxInControlBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error below.
    int id;
    // Breaking out of this labeled block skips the return statement at its end and falls through
    // to the error code that follows the block.
    missingId: {
      // The id is assigned before each lookup so that it already names the view being searched for
      // if the break is taken; for example, if control_atspd_layout is absent, id still holds
      // R.id.control_atspd_layout when the error is built.
      id = R.id.control_atspd_divider;
      // The lookup's generic result is cast to the declared type when it is assigned, so a view
      // found under this id but of an incompatible class fails with ClassCastException rather than
      // returning null.
      View controlAtspdDivider = ViewBindings.findChildViewById(rootView, id);
      if (controlAtspdDivider == null) {
        break missingId;
      }

      id = R.id.control_atspd_layout;
      LinearLayout controlAtspdLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlAtspdLayout == null) {
        break missingId;
      }

      id = R.id.control_box_apply_button;
      Button controlBoxApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (controlBoxApplyButton == null) {
        break missingId;
      }

      id = R.id.control_menu_acspd_spinner;
      Spinner controlMenuAcspdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuAcspdSpinner == null) {
        break missingId;
      }

      id = R.id.control_menu_aemspd_gps_spinner;
      Spinner controlMenuAemspdGpsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuAemspdGpsSpinner == null) {
        break missingId;
      }

      id = R.id.control_menu_aemspd_spinner;
      Spinner controlMenuAemspdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuAemspdSpinner == null) {
        break missingId;
      }

      id = R.id.control_menu_amspd_spinner;
      Spinner controlMenuAmspdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuAmspdSpinner == null) {
        break missingId;
      }

      id = R.id.control_menu_aospd_spinner;
      Spinner controlMenuAospdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuAospdSpinner == null) {
        break missingId;
      }

      id = R.id.control_menu_asspd_spinner;
      Spinner controlMenuAsspdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuAsspdSpinner == null) {
        break missingId;
      }

      id = R.id.control_menu_atspd_spinner;
      Spinner controlMenuAtspdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuAtspdSpinner == null) {
        break missingId;
      }

      // The seekbar and its text view are looked up as separate required ids; either one missing
      // stops the bind.
      id = R.id.control_menu_bright_seekbar;
      SeekBar controlMenuBrightSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuBrightSeekbar == null) {
        break missingId;
      }

      id = R.id.control_menu_bright_text;
      TextView controlMenuBrightText = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuBrightText == null) {
        break missingId;
      }

      id = R.id.control_menu_detect_mode_spinner;
      Spinner controlMenuDetectModeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuDetectModeSpinner == null) {
        break missingId;
      }

      // Switch lookups follow the same rule as the rest: a view of another class under this id
      // fails at the assignment rather than at the null check.
      id = R.id.control_menu_k_band_switch;
      Switch controlMenuKBandSwitch = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuKBandSwitch == null) {
        break missingId;
      }

      id = R.id.control_menu_laser_switch;
      Switch controlMenuLaserSwitch = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuLaserSwitch == null) {
        break missingId;
      }

      id = R.id.control_menu_mute_mode_spinner;
      Spinner controlMenuMuteModeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuMuteModeSpinner == null) {
        break missingId;
      }

      id = R.id.control_menu_over_speed_limit_spinner;
      Spinner controlMenuOverSpeedLimitSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuOverSpeedLimitSpinner == null) {
        break missingId;
      }

      id = R.id.control_menu_over_speed_spinner;
      Spinner controlMenuOverSpeedSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuOverSpeedSpinner == null) {
        break missingId;
      }

      id = R.id.control_menu_quality_spinner;
      Spinner controlMenuQualitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuQualitySpinner == null) {
        break missingId;
      }

      id = R.id.control_menu_rd_sens_highway_seekbar;
      SeekBar controlMenuRdSensHighwaySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuRdSensHighwaySeekbar == null) {
        break missingId;
      }

      id = R.id.control_menu_rd_sens_highway_text;
      TextView controlMenuRdSensHighwayText = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuRdSensHighwayText == null) {
        break missingId;
      }

      id = R.id.control_menu_rd_sens_spdway_seekbar;
      SeekBar controlMenuRdSensSpdwaySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuRdSensSpdwaySeekbar == null) {
        break missingId;
      }

      id = R.id.control_menu_rd_sens_spdway_text;
      TextView controlMenuRdSensSpdwayText = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuRdSensSpdwayText == null) {
        break missingId;
      }

      id = R.id.control_menu_record_time_spinner;
      Spinner controlMenuRecordTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuRecordTimeSpinner == null) {
        break missingId;
      }

      id = R.id.control_menu_resolution_spinner;
      Spinner controlMenuResolutionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuResolutionSpinner == null) {
        break missingId;
      }

      id = R.id.control_menu_robot_switch;
      Switch controlMenuRobotSwitch = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuRobotSwitch == null) {
        break missingId;
      }

      // When one id is missing, later lookups are never run, so the exception reports only the
      // first missing id in this order, even if several are absent.
      id = R.id.control_menu_strelka_m_or_lochin_spinner;
      Spinner controlMenuStrelkaMOrLochinSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuStrelkaMOrLochinSpinner == null) {
        break missingId;
      }

      id = R.id.control_menu_strelka_m_or_lochin_text;
      TextView controlMenuStrelkaMOrLochinText = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuStrelkaMOrLochinText == null) {
        break missingId;
      }

      id = R.id.control_menu_strelka_or_hikvision_spinner;
      Spinner controlMenuStrelkaOrHikvisionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuStrelkaOrHikvisionSpinner == null) {
        break missingId;
      }

      id = R.id.control_menu_text_strelka_or_hikvision;
      TextView controlMenuTextStrelkaOrHikvision = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuTextStrelkaOrHikvision == null) {
        break missingId;
      }

      id = R.id.control_menu_volume_seekbar;
      SeekBar controlMenuVolumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuVolumeSeekbar == null) {
        break missingId;
      }

      id = R.id.control_menu_volume_text;
      TextView controlMenuVolumeText = ViewBindings.findChildViewById(rootView, id);
      if (controlMenuVolumeText == null) {
        break missingId;
      }

      id = R.id.control_sens_highway_divider;
      View controlSensHighwayDivider = ViewBindings.findChildViewById(rootView, id);
      if (controlSensHighwayDivider == null) {
        break missingId;
      }

      id = R.id.control_sens_highway_layout;
      LinearLayout controlSensHighwayLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlSensHighwayLayout == null) {
        break missingId;
      }

      // The guidelines are required just like the visible controls, so a layout variant without
      // them cannot be bound.
      id = R.id.guideline_bottom_bar_1;
      Guideline guidelineBottomBar1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottomBar1 == null) {
        break missingId;
      }

      id = R.id.guideline_control_menu_box_outline_left;
      Guideline guidelineControlMenuBoxOutlineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineControlMenuBoxOutlineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_control_menu_box_outline_right;
      Guideline guidelineControlMenuBoxOutlineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineControlMenuBoxOutlineRight == null) {
        break missingId;
      }

      // This is the last check; passing it means all thirty-eight child views were found.
      id = R.id.guideline_top_bar_1;
      Guideline guidelineTopBar1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopBar1 == null) {
        break missingId;
      }

      // Arguments are passed in the same order as the constructor's parameters; swapping two of
      // the same type, such as two Spinners, would still compile but would bind the wrong views.
      return new BoxInControlBinding((ConstraintLayout) rootView, controlAtspdDivider,
          controlAtspdLayout, controlBoxApplyButton, controlMenuAcspdSpinner,
          controlMenuAemspdGpsSpinner, controlMenuAemspdSpinner, controlMenuAmspdSpinner,
          controlMenuAospdSpinner, controlMenuAsspdSpinner, controlMenuAtspdSpinner,
          controlMenuBrightSeekbar, controlMenuBrightText, controlMenuDetectModeSpinner,
          controlMenuKBandSwitch, controlMenuLaserSwitch, controlMenuMuteModeSpinner,
          controlMenuOverSpeedLimitSpinner, controlMenuOverSpeedSpinner, controlMenuQualitySpinner,
          controlMenuRdSensHighwaySeekbar, controlMenuRdSensHighwayText,
          controlMenuRdSensSpdwaySeekbar, controlMenuRdSensSpdwayText, controlMenuRecordTimeSpinner,
          controlMenuResolutionSpinner, controlMenuRobotSwitch, controlMenuStrelkaMOrLochinSpinner,
          controlMenuStrelkaMOrLochinText, controlMenuStrelkaOrHikvisionSpinner,
          controlMenuTextStrelkaOrHikvision, controlMenuVolumeSeekbar, controlMenuVolumeText,
          controlSensHighwayDivider, controlSensHighwayLayout, guidelineBottomBar1,
          guidelineControlMenuBoxOutlineLeft, guidelineControlMenuBoxOutlineRight,
          guidelineTopBar1);
    }
    // Reached only through a break, with id naming the first view that was not found;
    // getResourceName gives the package:type/entry form, so the message shows the readable id name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so every binding that does exist has all of its fields
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
