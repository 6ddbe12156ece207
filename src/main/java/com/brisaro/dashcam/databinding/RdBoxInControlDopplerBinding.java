/*
 * Holds typed references to 60 views inside the rd_box_in_control_doppler layout plus its root
 * ConstraintLayout, so callers reach the apply button, spinners, switches, text views, containers,
 * seek bar and guidelines through fields instead of repeated lookups. Control runs from either
 * inflate overload, which builds the view tree, into bind, which looks up each view by id below
 * the root and hands them all to the private constructor; bind can also be called directly on a
 * tree inflated elsewhere. The resulting object never changes: each field is final and set once,
 * and getRoot returns the top ConstraintLayout for attaching or showing. If any required view is
 * absent, bind throws before an object exists, so no caller ever gets a partly filled binding.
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
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot. Instances come only from bind, since the constructor is private, and both inflate
 * methods end in bind. A binding keeps strong references to all 60 views and the root, so any
 * holder that lives longer than the view tree keeps the whole tree in memory until it drops the
 * binding.
 */
public final class RdBoxInControlDopplerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout to match the cast made in
   * bind; the public fields all point at views found below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the first view bind looks for, so when it is absent its id is the one reported in the
   * exception, no matter which other views are missing as well.
   */
  @NonNull
  public final Button controlBoxApplyButton;

  /**
   * First of six spinners looked up in a row; with the bright mode, detect mode, mute mode, over
   * speed, over speed limit and smart GPS spinners there are 12 Spinner fields. Nothing in this
   * class sets their adapters, listeners or selections, so whatever the layout declares stays in
   * effect until the owning code changes it.
   */
  @NonNull
  public final Spinner dopplerControlAcspdSpinner;

  @NonNull
  public final Spinner dopplerControlAemspdGpsSpinner;

  @NonNull
  public final Spinner dopplerControlAemspdSpinner;

  @NonNull
  public final Spinner dopplerControlAmspdSpinner;

  @NonNull
  public final Spinner dopplerControlAospdSpinner;

  @NonNull
  public final Spinner dopplerControlAsspdSpinner;

  /**
   * One of 16 TextView fields. The declared type only has to be compatible with the view the
   * layout holds under this id; that is tested when bind assigns the lookup result, not here.
   */
  @NonNull
  public final TextView dopplerControlAtom;

  /**
   * One of 24 fields of type android.widget.Switch; code that needs a different switch class must
   * cast the value and will fail if the layout view is not of that class.
   */
  @NonNull
  public final Switch dopplerControlAtomSwitch;

  @NonNull
  public final Switch dopplerControlAutoconSwitch;

  @NonNull
  public final Spinner dopplerControlBrightModeSpinner;

  @NonNull
  public final TextView dopplerControlCordon;

  @NonNull
  public final TextView dopplerControlCordonM;

  @NonNull
  public final Switch dopplerControlCordonMSwitch;

  @NonNull
  public final TextView dopplerControlCordonPro;

  @NonNull
  public final Switch dopplerControlCordonProSwitch;

  @NonNull
  public final Switch dopplerControlCordonSwitch;

  @NonNull
  public final TextView dopplerControlCyclops;

  @NonNull
  public final Switch dopplerControlCyclopsSwitch;

  @NonNull
  public final Spinner dopplerControlDetectModeSpinner;

  @NonNull
  public final Switch dopplerControlDistanceVoiceSwitch;

  @NonNull
  public final Switch dopplerControlGpsSwitch;

  @NonNull
  public final TextView dopplerControlHikvision;

  @NonNull
  public final Switch dopplerControlHikvisionSwitch;

  @NonNull
  public final Switch dopplerControlKBandSwitch;

  @NonNull
  public final TextView dopplerControlKrechet;

  @NonNull
  public final Switch dopplerControlKrechetSwitch;

  @NonNull
  public final Switch dopplerControlLaserSwitchRus;

  @NonNull
  public final TextView dopplerControlLochin;

  @NonNull
  public final Switch dopplerControlLochinSwitch;

  @NonNull
  public final Switch dopplerControlMegacamSwitch;

  @NonNull
  public final TextView dopplerControlMultaradar;

  @NonNull
  public final Switch dopplerControlMultaradarSwitch;

  @NonNull
  public final Spinner dopplerControlMuteModeSpinner;

  @NonNull
  public final Spinner dopplerControlOverSpeedLimitSpinner;

  @NonNull
  public final Spinner dopplerControlOverSpeedSpinner;

  /**
   * A container held as a whole, so a caller can act on the group at once, such as changing its
   * visibility; which children it has is set by the layout file, and those children are found
   * separately by their own ids.
   */
  @NonNull
  public final LinearLayout dopplerControlRadarMenu;

  @NonNull
  public final LinearLayout dopplerControlRadarMenuUzb;

  /**
   * The only SeekBar in the binding; its range, progress and listener are left as the layout
   * declares them, since this class only stores the reference.
   */
  @NonNull
  public final SeekBar dopplerControlRdSensSpdwaySeekbar;

  @NonNull
  public final TextView dopplerControlRdSensSpdwayText;

  @NonNull
  public final Switch dopplerControlRobotSwitch;

  @NonNull
  public final TextView dopplerControlSkat;

  @NonNull
  public final TextView dopplerControlSkatM;

  @NonNull
  public final Switch dopplerControlSkatMSwitch;

  @NonNull
  public final TextView dopplerControlSkatNew;

  @NonNull
  public final Switch dopplerControlSkatNewSwitch;

  @NonNull
  public final Switch dopplerControlSkatSwitch;

  @NonNull
  public final Spinner dopplerControlSmartGpsSpinner;

  @NonNull
  public final TextView dopplerControlStrelka;

  @NonNull
  public final TextView dopplerControlStrelkaM;

  @NonNull
  public final Switch dopplerControlStrelkaMSwitch;

  @NonNull
  public final Switch dopplerControlStrelkaSwitch;

  @NonNull
  public final TextView dopplerControlTrafficStar;

  @NonNull
  public final Switch dopplerControlTrafficStarSwitch;

  @NonNull
  public final Switch dopplerControlVoiceSwitch;

  @NonNull
  public final Switch dopplerControlXBandSwitch;

  /**
   * First of four Guideline fields. Guidelines are ConstraintLayout helpers that position other
   * views, and holding them lets code move them at run time, for example through
   * setGuidelinePercent.
   */
  @NonNull
  public final Guideline guidelineBottomBar1;

  @NonNull
  public final Guideline guidelineControlMenuBoxOutlineLeft;

  @NonNull
  public final Guideline guidelineControlMenuBoxOutlineRight;

  @NonNull
  public final Guideline guidelineTopBar1;

  /**
   * Private, so the only way to get an instance is through bind, which has already tested each
   * argument for null. Parameters follow the field order and the argument list in bind; many
   * neighbours share a type (Spinner, Switch, TextView), so swapping two of them would still
   * compile but leave fields pointing at the wrong views.
   */
  private RdBoxInControlDopplerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button controlBoxApplyButton, @NonNull Spinner dopplerControlAcspdSpinner,
      @NonNull Spinner dopplerControlAemspdGpsSpinner, @NonNull Spinner dopplerControlAemspdSpinner,
      @NonNull Spinner dopplerControlAmspdSpinner, @NonNull Spinner dopplerControlAospdSpinner,
      @NonNull Spinner dopplerControlAsspdSpinner, @NonNull TextView dopplerControlAtom,
      @NonNull Switch dopplerControlAtomSwitch, @NonNull Switch dopplerControlAutoconSwitch,
      @NonNull Spinner dopplerControlBrightModeSpinner, @NonNull TextView dopplerControlCordon,
      @NonNull TextView dopplerControlCordonM, @NonNull Switch dopplerControlCordonMSwitch,
      @NonNull TextView dopplerControlCordonPro, @NonNull Switch dopplerControlCordonProSwitch,
      @NonNull Switch dopplerControlCordonSwitch, @NonNull TextView dopplerControlCyclops,
      @NonNull Switch dopplerControlCyclopsSwitch,
      @NonNull Spinner dopplerControlDetectModeSpinner,
      @NonNull Switch dopplerControlDistanceVoiceSwitch, @NonNull Switch dopplerControlGpsSwitch,
      @NonNull TextView dopplerControlHikvision, @NonNull Switch dopplerControlHikvisionSwitch,
      @NonNull Switch dopplerControlKBandSwitch, @NonNull TextView dopplerControlKrechet,
      @NonNull Switch dopplerControlKrechetSwitch,
      @NonNull Switch dopplerControlLaserSwitchRus, @NonNull TextView dopplerControlLochin,
      @NonNull Switch dopplerControlLochinSwitch, @NonNull Switch dopplerControlMegacamSwitch,
      @NonNull TextView dopplerControlMultaradar, @NonNull Switch dopplerControlMultaradarSwitch,
      @NonNull Spinner dopplerControlMuteModeSpinner,
      @NonNull Spinner dopplerControlOverSpeedLimitSpinner,
      @NonNull Spinner dopplerControlOverSpeedSpinner,
      @NonNull LinearLayout dopplerControlRadarMenu,
      @NonNull LinearLayout dopplerControlRadarMenuUzb,
      @NonNull SeekBar dopplerControlRdSensSpdwaySeekbar,
      @NonNull TextView dopplerControlRdSensSpdwayText, @NonNull Switch dopplerControlRobotSwitch,
      @NonNull TextView dopplerControlSkat, @NonNull TextView dopplerControlSkatM,
      @NonNull Switch dopplerControlSkatMSwitch, @NonNull TextView dopplerControlSkatNew,
      @NonNull Switch dopplerControlSkatNewSwitch, @NonNull Switch dopplerControlSkatSwitch,
      @NonNull Spinner dopplerControlSmartGpsSpinner, @NonNull TextView dopplerControlStrelka,
      @NonNull TextView dopplerControlStrelkaM, @NonNull Switch dopplerControlStrelkaMSwitch,
      @NonNull Switch dopplerControlStrelkaSwitch, @NonNull TextView dopplerControlTrafficStar,
      @NonNull Switch dopplerControlTrafficStarSwitch,
      @NonNull Switch dopplerControlVoiceSwitch, @NonNull Switch dopplerControlXBandSwitch,
      @NonNull Guideline guidelineBottomBar1,
      @NonNull Guideline guidelineControlMenuBoxOutlineLeft,
      @NonNull Guideline guidelineControlMenuBoxOutlineRight,
      @NonNull Guideline guidelineTopBar1) {
    // Plain assignments with no checks: the @NonNull annotations are not enforced at run time, so
    // the non-null values rest on bind having tested every lookup before calling this.
    this.rootView = rootView;
    this.controlBoxApplyButton = controlBoxApplyButton;
    this.dopplerControlAcspdSpinner = dopplerControlAcspdSpinner;
    this.dopplerControlAemspdGpsSpinner = dopplerControlAemspdGpsSpinner;
    this.dopplerControlAemspdSpinner = dopplerControlAemspdSpinner;
    this.dopplerControlAmspdSpinner = dopplerControlAmspdSpinner;
    this.dopplerControlAospdSpinner = dopplerControlAospdSpinner;
    this.dopplerControlAsspdSpinner = dopplerControlAsspdSpinner;
    this.dopplerControlAtom = dopplerControlAtom;
    this.dopplerControlAtomSwitch = dopplerControlAtomSwitch;
    this.dopplerControlAutoconSwitch = dopplerControlAutoconSwitch;
    this.dopplerControlBrightModeSpinner = dopplerControlBrightModeSpinner;
    this.dopplerControlCordon = dopplerControlCordon;
    this.dopplerControlCordonM = dopplerControlCordonM;
    this.dopplerControlCordonMSwitch = dopplerControlCordonMSwitch;
    this.dopplerControlCordonPro = dopplerControlCordonPro;
    this.dopplerControlCordonProSwitch = dopplerControlCordonProSwitch;
    this.dopplerControlCordonSwitch = dopplerControlCordonSwitch;
    this.dopplerControlCyclops = dopplerControlCyclops;
    this.dopplerControlCyclopsSwitch = dopplerControlCyclopsSwitch;
    this.dopplerControlDetectModeSpinner = dopplerControlDetectModeSpinner;
    this.dopplerControlDistanceVoiceSwitch = dopplerControlDistanceVoiceSwitch;
    this.dopplerControlGpsSwitch = dopplerControlGpsSwitch;
    this.dopplerControlHikvision = dopplerControlHikvision;
    this.dopplerControlHikvisionSwitch = dopplerControlHikvisionSwitch;
    this.dopplerControlKBandSwitch = dopplerControlKBandSwitch;
    this.dopplerControlKrechet = dopplerControlKrechet;
    this.dopplerControlKrechetSwitch = dopplerControlKrechetSwitch;
    this.dopplerControlLaserSwitchRus = dopplerControlLaserSwitchRus;
    this.dopplerControlLochin = dopplerControlLochin;
    this.dopplerControlLochinSwitch = dopplerControlLochinSwitch;
    this.dopplerControlMegacamSwitch = dopplerControlMegacamSwitch;
    this.dopplerControlMultaradar = dopplerControlMultaradar;
    this.dopplerControlMultaradarSwitch = dopplerControlMultaradarSwitch;
    this.dopplerControlMuteModeSpinner = dopplerControlMuteModeSpinner;
    this.dopplerControlOverSpeedLimitSpinner = dopplerControlOverSpeedLimitSpinner;
    this.dopplerControlOverSpeedSpinner = dopplerControlOverSpeedSpinner;
    this.dopplerControlRadarMenu = dopplerControlRadarMenu;
    this.dopplerControlRadarMenuUzb = dopplerControlRadarMenuUzb;
    this.dopplerControlRdSensSpdwaySeekbar = dopplerControlRdSensSpdwaySeekbar;
    this.dopplerControlRdSensSpdwayText = dopplerControlRdSensSpdwayText;
    this.dopplerControlRobotSwitch = dopplerControlRobotSwitch;
    this.dopplerControlSkat = dopplerControlSkat;
    this.dopplerControlSkatM = dopplerControlSkatM;
    this.dopplerControlSkatMSwitch = dopplerControlSkatMSwitch;
    this.dopplerControlSkatNew = dopplerControlSkatNew;
    this.dopplerControlSkatNewSwitch = dopplerControlSkatNewSwitch;
    this.dopplerControlSkatSwitch = dopplerControlSkatSwitch;
    this.dopplerControlSmartGpsSpinner = dopplerControlSmartGpsSpinner;
    this.dopplerControlStrelka = dopplerControlStrelka;
    this.dopplerControlStrelkaM = dopplerControlStrelkaM;
    this.dopplerControlStrelkaMSwitch = dopplerControlStrelkaMSwitch;
    this.dopplerControlStrelkaSwitch = dopplerControlStrelkaSwitch;
    this.dopplerControlTrafficStar = dopplerControlTrafficStar;
    this.dopplerControlTrafficStarSwitch = dopplerControlTrafficStarSwitch;
    this.dopplerControlVoiceSwitch = dopplerControlVoiceSwitch;
    this.dopplerControlXBandSwitch = dopplerControlXBandSwitch;
    this.guidelineBottomBar1 = guidelineBottomBar1;
    this.guidelineControlMenuBoxOutlineLeft = guidelineControlMenuBoxOutlineLeft;
    this.guidelineControlMenuBoxOutlineRight = guidelineControlMenuBoxOutlineRight;
    this.guidelineTopBar1 = guidelineTopBar1;
  }

  /**
   * The covariant return type narrows the View declared by ViewBinding to ConstraintLayout, so
   * callers get ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object on every call; it is the root passed into bind, never a copy or a
    // parent.
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller decides later where the root goes, for example through
   * setContentView, which gives the root its own layout parameters.
   */
  @NonNull
  public static RdBoxInControlDopplerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false; with no parent,
    // LayoutInflater has nothing to build layout parameters from, so the root's layout_ attributes
    // in the XML are not turned into parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. A non-null parent lets the inflater build layout
   * parameters for the root that suit that parent even when the root is not attached.
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static RdBoxInControlDopplerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: LayoutInflater then returns the layout's own root rather
    // than parent, and bind needs that root, since it casts it to ConstraintLayout and searches
    // below it.
    View root = inflater.inflate(R.layout.rd_box_in_control_doppler, parent, false);
    // Attaching is done by hand after inflation so the value above stays the layout root; with
    // attachToParent false the caller must add getRoot() to a parent later, or the views never
    // appear on screen.
    if (attachToParent) {
      // The root becomes the last child of parent and keeps the layout parameters the inflater
      // built from parent above.
      parent.addView(root);
    }
    // bind runs after the optional addView, so when a required view is missing the root may
    // already be attached to parent at the moment the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any tree whose root is this layout's ConstraintLayout, whether it came from inflate
   * here or was inflated elsewhere. All 60 ids are looked up in a fixed order; the first one not
   * found stops the search and ends in a NullPointerException naming it, and only when every one
   * is found is an instance built.
   */
  @NonNull
  public static RdBoxInControlDopplerBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id set for the error below.
    int id;
    // A labeled block rather than a loop: break missingId jumps past the return to the code after
    // the block, with id still holding the failing id. Example: if only the top bar guideline were
    // absent, the 59 earlier lookups succeed, id is set to R.id.guideline_top_bar_1 at the last
    // step, the lookup returns null, and that name ends up in the message.
    missingId: {
      // id is assigned before each lookup, not after, so it already holds the right value when the
      // break fires; moving the assignment below the null test would report the previous view's id
      // instead.
      id = R.id.control_box_apply_button;
      // findChildViewById searches below rootView, and its generic result is cast to Button at
      // this assignment, so a view with this id but of an unrelated class fails with
      // ClassCastException rather than with the missing view error.
      Button controlBoxApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (controlBoxApplyButton == null) {
        break missingId;
      }

      id = R.id.doppler_control_acspd_spinner;
      // The order of these checks decides which id is reported when several are missing; only the
      // earliest in this sequence is named, so a layout lacking several views shows its gaps one
      // run at a time.
      Spinner dopplerControlAcspdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlAcspdSpinner == null) {
        break missingId;
      }

      id = R.id.doppler_control_aemspd_gps_spinner;
      Spinner dopplerControlAemspdGpsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlAemspdGpsSpinner == null) {
        break missingId;
      }

      id = R.id.doppler_control_aemspd_spinner;
      Spinner dopplerControlAemspdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlAemspdSpinner == null) {
        break missingId;
      }

      id = R.id.doppler_control_amspd_spinner;
      Spinner dopplerControlAmspdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlAmspdSpinner == null) {
        break missingId;
      }

      id = R.id.doppler_control_aospd_spinner;
      Spinner dopplerControlAospdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlAospdSpinner == null) {
        break missingId;
      }

      id = R.id.doppler_control_asspd_spinner;
      Spinner dopplerControlAsspdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlAsspdSpinner == null) {
        break missingId;
      }

      id = R.id.doppler_control_atom;
      TextView dopplerControlAtom = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlAtom == null) {
        break missingId;
      }

      id = R.id.doppler_control_atom_switch;
      // Each id gets its own null test, so finding the text view just before this says nothing
      // about whether this switch exists in the layout.
      Switch dopplerControlAtomSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlAtomSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_autocon_switch;
      Switch dopplerControlAutoconSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlAutoconSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_bright_mode_spinner;
      Spinner dopplerControlBrightModeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlBrightModeSpinner == null) {
        break missingId;
      }

      id = R.id.doppler_control_cordon;
      TextView dopplerControlCordon = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlCordon == null) {
        break missingId;
      }

      id = R.id.doppler_control_cordon_m;
      TextView dopplerControlCordonM = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlCordonM == null) {
        break missingId;
      }

      id = R.id.doppler_control_cordon_m_switch;
      Switch dopplerControlCordonMSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlCordonMSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_cordon_pro;
      TextView dopplerControlCordonPro = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlCordonPro == null) {
        break missingId;
      }

      id = R.id.doppler_control_cordon_pro_switch;
      Switch dopplerControlCordonProSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlCordonProSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_cordon_switch;
      Switch dopplerControlCordonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlCordonSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_cyclops;
      TextView dopplerControlCyclops = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlCyclops == null) {
        break missingId;
      }

      id = R.id.doppler_control_cyclops_switch;
      Switch dopplerControlCyclopsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlCyclopsSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_detect_mode_spinner;
      Spinner dopplerControlDetectModeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlDetectModeSpinner == null) {
        break missingId;
      }

      id = R.id.doppler_control_distance_voice_switch;
      Switch dopplerControlDistanceVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlDistanceVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_gps_switch;
      Switch dopplerControlGpsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlGpsSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_hikvision;
      TextView dopplerControlHikvision = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlHikvision == null) {
        break missingId;
      }

      id = R.id.doppler_control_hikvision_switch;
      Switch dopplerControlHikvisionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlHikvisionSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_k_band_switch;
      Switch dopplerControlKBandSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlKBandSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_krechet;
      TextView dopplerControlKrechet = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlKrechet == null) {
        break missingId;
      }

      id = R.id.doppler_control_krechet_switch;
      Switch dopplerControlKrechetSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlKrechetSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_laser_switch_rus;
      Switch dopplerControlLaserSwitchRus = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlLaserSwitchRus == null) {
        break missingId;
      }

      id = R.id.doppler_control_lochin;
      TextView dopplerControlLochin = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlLochin == null) {
        break missingId;
      }

      id = R.id.doppler_control_lochin_switch;
      Switch dopplerControlLochinSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlLochinSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_megacam_switch;
      Switch dopplerControlMegacamSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlMegacamSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_multaradar;
      TextView dopplerControlMultaradar = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlMultaradar == null) {
        break missingId;
      }

      id = R.id.doppler_control_multaradar_switch;
      Switch dopplerControlMultaradarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlMultaradarSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_mute_mode_spinner;
      Spinner dopplerControlMuteModeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlMuteModeSpinner == null) {
        break missingId;
      }

      id = R.id.doppler_control_over_speed_limit_spinner;
      Spinner dopplerControlOverSpeedLimitSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlOverSpeedLimitSpinner == null) {
        break missingId;
      }

      id = R.id.doppler_control_over_speed_spinner;
      Spinner dopplerControlOverSpeedSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlOverSpeedSpinner == null) {
        break missingId;
      }

      id = R.id.doppler_control_radar_menu;
      // A container is found by id like any leaf view; views nested inside it are still reached by
      // their own lookups, because the search covers the whole tree below the root, not only its
      // direct children.
      LinearLayout dopplerControlRadarMenu = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlRadarMenu == null) {
        break missingId;
      }

      id = R.id.doppler_control_radar_menu_uzb;
      LinearLayout dopplerControlRadarMenuUzb = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlRadarMenuUzb == null) {
        break missingId;
      }

      id = R.id.doppler_control_rd_sens_spdway_seekbar;
      // The value is cast to SeekBar at this assignment, so a view under this id that is some
      // other kind of progress view fails the cast here even though it was found.
      SeekBar dopplerControlRdSensSpdwaySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlRdSensSpdwaySeekbar == null) {
        break missingId;
      }

      id = R.id.doppler_control_rd_sens_spdway_text;
      TextView dopplerControlRdSensSpdwayText = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlRdSensSpdwayText == null) {
        break missingId;
      }

      id = R.id.doppler_control_robot_switch;
      Switch dopplerControlRobotSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlRobotSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_skat;
      TextView dopplerControlSkat = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlSkat == null) {
        break missingId;
      }

      id = R.id.doppler_control_skat_m;
      TextView dopplerControlSkatM = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlSkatM == null) {
        break missingId;
      }

      id = R.id.doppler_control_skat_m_switch;
      Switch dopplerControlSkatMSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlSkatMSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_skat_new;
      TextView dopplerControlSkatNew = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlSkatNew == null) {
        break missingId;
      }

      id = R.id.doppler_control_skat_new_switch;
      Switch dopplerControlSkatNewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlSkatNewSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_skat_switch;
      Switch dopplerControlSkatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlSkatSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_smart_gps_spinner;
      Spinner dopplerControlSmartGpsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlSmartGpsSpinner == null) {
        break missingId;
      }

      id = R.id.doppler_control_strelka;
      TextView dopplerControlStrelka = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlStrelka == null) {
        break missingId;
      }

      id = R.id.doppler_control_strelka_m;
      TextView dopplerControlStrelkaM = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlStrelkaM == null) {
        break missingId;
      }

      id = R.id.doppler_control_strelka_m_switch;
      Switch dopplerControlStrelkaMSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlStrelkaMSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_strelka_switch;
      Switch dopplerControlStrelkaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlStrelkaSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_traffic_star;
      TextView dopplerControlTrafficStar = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlTrafficStar == null) {
        break missingId;
      }

      id = R.id.doppler_control_traffic_star_switch;
      Switch dopplerControlTrafficStarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlTrafficStarSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_voice_switch;
      Switch dopplerControlVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.doppler_control_x_band_switch;
      Switch dopplerControlXBandSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dopplerControlXBandSwitch == null) {
        break missingId;
      }

      id = R.id.guideline_bottom_bar_1;
      // Guidelines take part in the check like any other view, so a layout that drops one fails
      // here even though a guideline draws nothing on screen.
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

      id = R.id.guideline_top_bar_1;
      // Last lookup; reaching the return below means all 60 ids were found and each local holds a
      // non-null view.
      Guideline guidelineTopBar1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopBar1 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is only checked here, after every lookup has succeeded, so a
      // root of another type passes all id checks and then fails with ClassCastException.
      // Arguments must stay in the constructor's parameter order.
      return new RdBoxInControlDopplerBinding((ConstraintLayout) rootView, controlBoxApplyButton,
          dopplerControlAcspdSpinner, dopplerControlAemspdGpsSpinner, dopplerControlAemspdSpinner,
          dopplerControlAmspdSpinner, dopplerControlAospdSpinner, dopplerControlAsspdSpinner,
          dopplerControlAtom, dopplerControlAtomSwitch, dopplerControlAutoconSwitch,
          dopplerControlBrightModeSpinner, dopplerControlCordon, dopplerControlCordonM,
          dopplerControlCordonMSwitch, dopplerControlCordonPro, dopplerControlCordonProSwitch,
          dopplerControlCordonSwitch, dopplerControlCyclops, dopplerControlCyclopsSwitch,
          dopplerControlDetectModeSpinner, dopplerControlDistanceVoiceSwitch,
          dopplerControlGpsSwitch, dopplerControlHikvision, dopplerControlHikvisionSwitch,
          dopplerControlKBandSwitch, dopplerControlKrechet, dopplerControlKrechetSwitch,
          dopplerControlLaserSwitchRus, dopplerControlLochin, dopplerControlLochinSwitch,
          dopplerControlMegacamSwitch, dopplerControlMultaradar, dopplerControlMultaradarSwitch,
          dopplerControlMuteModeSpinner, dopplerControlOverSpeedLimitSpinner,
          dopplerControlOverSpeedSpinner, dopplerControlRadarMenu, dopplerControlRadarMenuUzb,
          dopplerControlRdSensSpdwaySeekbar, dopplerControlRdSensSpdwayText,
          dopplerControlRobotSwitch, dopplerControlSkat, dopplerControlSkatM,
          dopplerControlSkatMSwitch, dopplerControlSkatNew, dopplerControlSkatNewSwitch,
          dopplerControlSkatSwitch, dopplerControlSmartGpsSpinner, dopplerControlStrelka,
          dopplerControlStrelkaM, dopplerControlStrelkaMSwitch, dopplerControlStrelkaSwitch,
          dopplerControlTrafficStar, dopplerControlTrafficStarSwitch, dopplerControlVoiceSwitch,
          dopplerControlXBandSwitch, guidelineBottomBar1, guidelineControlMenuBoxOutlineLeft,
          guidelineControlMenuBoxOutlineRight, guidelineTopBar1);
    }
    // Reached only through a break, with id naming the first view not found. getResourceName
    // returns the full name in package:type/entry form, so the message ends in the package, then
    // id/ and the entry name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // No null result is ever returned from bind or either inflate method; code that wants to cope
    // with a layout lacking one of these views has to catch this exception around those calls.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
