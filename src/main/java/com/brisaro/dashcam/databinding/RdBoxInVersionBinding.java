/*
 * Holds direct references to the root and the 44 child views of the rd_box_in_version layout, so
 * callers can reach the version text views, check boxes, arrows, guidelines and buttons without
 * repeated lookups. A caller gets an instance from inflate, which inflates the layout and then
 * delegates to bind, or from bind alone when the layout is already inflated. bind looks up every
 * child in a fixed order and builds the object only when each one is found; the first absent id
 * stops it with a NullPointerException naming that id. All fields are final, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

/**
 * The constructor is private, so bind is the only way to create an instance and every public field
 * is filled with a view that was actually found. Implementing ViewBinding lets code that works on
 * any binding call getRoot.
 */
public final class RdBoxInVersionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as ConstraintLayout, which is why bind
   * casts the root it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six arrow images come in two sets of three, phone-to-rd and server-to-phone, with one
   * arrow for each of db, fw and voice. All six are plain ImageViews found by id.
   */
  @NonNull
  public final ImageView arrowPhoneToRdDb;

  @NonNull
  public final ImageView arrowPhoneToRdFw;

  @NonNull
  public final ImageView arrowPhoneToRdVoice;

  @NonNull
  public final ImageView arrowServerToPhoneDb;

  @NonNull
  public final ImageView arrowServerToPhoneFw;

  @NonNull
  public final ImageView arrowServerToPhoneVoice;

  /**
   * Each of the three check boxes (db, fw, voice) is held next to a separate TextView field, such
   * as dbCheckBoxText here.
   */
  @NonNull
  public final CheckBox dbCheckBox;

  @NonNull
  public final TextView dbCheckBoxText;

  @NonNull
  public final CheckBox fwCheckBox;

  @NonNull
  public final TextView fwCheckBoxText;

  /**
   * Eleven Guideline fields are bound like any other view, so bind also fails if one is removed
   * from the layout. Deleting a guideline from the layout therefore means removing its field,
   * parameter and lookup here as well.
   */
  @NonNull
  public final Guideline guidelineTopBar;

  @NonNull
  public final Guideline guidelineVersionBoxInlineBottom;

  @NonNull
  public final Guideline guidelineVersionBoxInlineHorizontal1;

  @NonNull
  public final Guideline guidelineVersionBoxInlineHorizontal2;

  @NonNull
  public final Guideline guidelineVersionBoxInlineHorizontal3;

  @NonNull
  public final Guideline guidelineVersionBoxInlineTop;

  @NonNull
  public final Guideline guidelineVersionBoxInlineVertical1;

  @NonNull
  public final Guideline guidelineVersionBoxInlineVertical2;

  @NonNull
  public final Guideline guidelineVersionBoxInlineVertical3;

  @NonNull
  public final Guideline guidelineVersionBoxOutlineLeft;

  @NonNull
  public final Guideline guidelineVersionBoxOutlineRight;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View homeBoxBlueTopPartition;

  @NonNull
  public final Spinner modelSpinner;

  @NonNull
  public final TextView modelText;

  /**
   * Nine version TextViews form a three-by-three set: source phone, rd or server, crossed with
   * kind db, fw or voice. Each name carries both parts; for example, rdFwVersionTextview is source
   * rd, kind fw.
   */
  @NonNull
  public final TextView phoneDbVersionTextview;

  @NonNull
  public final TextView phoneFwVersionTextview;

  @NonNull
  public final TextView phoneVoiceVersionTextview;

  @NonNull
  public final TextView rdDbVersionTextview;

  @NonNull
  public final TextView rdFwVersionTextview;

  @NonNull
  public final TextView rdVoiceVersionTextview;

  /**
   * rdWifiBox and serverWifiBox are plain Views, while rdWifiOnOffLed is an ImageView.
   */
  @NonNull
  public final View rdWifiBox;

  @NonNull
  public final ImageView rdWifiOnOffLed;

  @NonNull
  public final TextView serverDbVersionTextview;

  @NonNull
  public final TextView serverFwVersionTextview;

  @NonNull
  public final TextView serverVoiceVersionTextview;

  @NonNull
  public final View serverWifiBox;

  @NonNull
  public final TextView titlePhone;

  @NonNull
  public final TextView titleRd;

  @NonNull
  public final TextView titleServer;

  /**
   * Three Buttons are bound: versionRefreshButton, wifiInformationButton and wifiSettingButton.
   * Only the views are held here; this class attaches no listeners.
   */
  @NonNull
  public final Button versionRefreshButton;

  @NonNull
  public final CheckBox voiceCheckBox;

  @NonNull
  public final TextView voiceCheckBoxText;

  @NonNull
  public final Button wifiInformationButton;

  @NonNull
  public final Button wifiSettingButton;

  /**
   * bind calls this only after every lookup has succeeded, so no argument is null. Many parameters
   * share a type, so swapping two of them would still compile; the argument list in bind must
   * follow this parameter order exactly.
   */
  private RdBoxInVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowPhoneToRdDb, @NonNull ImageView arrowPhoneToRdFw,
      @NonNull ImageView arrowPhoneToRdVoice, @NonNull ImageView arrowServerToPhoneDb,
      @NonNull ImageView arrowServerToPhoneFw, @NonNull ImageView arrowServerToPhoneVoice,
      @NonNull CheckBox dbCheckBox, @NonNull TextView dbCheckBoxText, @NonNull CheckBox fwCheckBox,
      @NonNull TextView fwCheckBoxText, @NonNull Guideline guidelineTopBar,
      @NonNull Guideline guidelineVersionBoxInlineBottom,
      @NonNull Guideline guidelineVersionBoxInlineHorizontal1,
      @NonNull Guideline guidelineVersionBoxInlineHorizontal2,
      @NonNull Guideline guidelineVersionBoxInlineHorizontal3,
      @NonNull Guideline guidelineVersionBoxInlineTop,
      @NonNull Guideline guidelineVersionBoxInlineVertical1,
      @NonNull Guideline guidelineVersionBoxInlineVertical2,
      @NonNull Guideline guidelineVersionBoxInlineVertical3,
      @NonNull Guideline guidelineVersionBoxOutlineLeft,
      @NonNull Guideline guidelineVersionBoxOutlineRight, @NonNull View homeBoxBlueTopPartition,
      @NonNull Spinner modelSpinner, @NonNull TextView modelText,
      @NonNull TextView phoneDbVersionTextview, @NonNull TextView phoneFwVersionTextview,
      @NonNull TextView phoneVoiceVersionTextview, @NonNull TextView rdDbVersionTextview,
      @NonNull TextView rdFwVersionTextview, @NonNull TextView rdVoiceVersionTextview,
      @NonNull View rdWifiBox, @NonNull ImageView rdWifiOnOffLed,
      @NonNull TextView serverDbVersionTextview, @NonNull TextView serverFwVersionTextview,
      @NonNull TextView serverVoiceVersionTextview, @NonNull View serverWifiBox,
      @NonNull TextView titlePhone, @NonNull TextView titleRd, @NonNull TextView titleServer,
      @NonNull Button versionRefreshButton, @NonNull CheckBox voiceCheckBox,
      @NonNull TextView voiceCheckBoxText, @NonNull Button wifiInformationButton,
      @NonNull Button wifiSettingButton) {
    // Each assignment stores one lookup result unchanged.
    this.rootView = rootView;
    this.arrowPhoneToRdDb = arrowPhoneToRdDb;
    this.arrowPhoneToRdFw = arrowPhoneToRdFw;
    this.arrowPhoneToRdVoice = arrowPhoneToRdVoice;
    this.arrowServerToPhoneDb = arrowServerToPhoneDb;
    this.arrowServerToPhoneFw = arrowServerToPhoneFw;
    this.arrowServerToPhoneVoice = arrowServerToPhoneVoice;
    this.dbCheckBox = dbCheckBox;
    this.dbCheckBoxText = dbCheckBoxText;
    this.fwCheckBox = fwCheckBox;
    this.fwCheckBoxText = fwCheckBoxText;
    this.guidelineTopBar = guidelineTopBar;
    this.guidelineVersionBoxInlineBottom = guidelineVersionBoxInlineBottom;
    this.guidelineVersionBoxInlineHorizontal1 = guidelineVersionBoxInlineHorizontal1;
    this.guidelineVersionBoxInlineHorizontal2 = guidelineVersionBoxInlineHorizontal2;
    this.guidelineVersionBoxInlineHorizontal3 = guidelineVersionBoxInlineHorizontal3;
    this.guidelineVersionBoxInlineTop = guidelineVersionBoxInlineTop;
    this.guidelineVersionBoxInlineVertical1 = guidelineVersionBoxInlineVertical1;
    this.guidelineVersionBoxInlineVertical2 = guidelineVersionBoxInlineVertical2;
    this.guidelineVersionBoxInlineVertical3 = guidelineVersionBoxInlineVertical3;
    this.guidelineVersionBoxOutlineLeft = guidelineVersionBoxOutlineLeft;
    this.guidelineVersionBoxOutlineRight = guidelineVersionBoxOutlineRight;
    this.homeBoxBlueTopPartition = homeBoxBlueTopPartition;
    this.modelSpinner = modelSpinner;
    this.modelText = modelText;
    this.phoneDbVersionTextview = phoneDbVersionTextview;
    this.phoneFwVersionTextview = phoneFwVersionTextview;
    this.phoneVoiceVersionTextview = phoneVoiceVersionTextview;
    this.rdDbVersionTextview = rdDbVersionTextview;
    this.rdFwVersionTextview = rdFwVersionTextview;
    this.rdVoiceVersionTextview = rdVoiceVersionTextview;
    this.rdWifiBox = rdWifiBox;
    this.rdWifiOnOffLed = rdWifiOnOffLed;
    this.serverDbVersionTextview = serverDbVersionTextview;
    this.serverFwVersionTextview = serverFwVersionTextview;
    this.serverVoiceVersionTextview = serverVoiceVersionTextview;
    this.serverWifiBox = serverWifiBox;
    this.titlePhone = titlePhone;
    this.titleRd = titleRd;
    this.titleServer = titleServer;
    this.versionRefreshButton = versionRefreshButton;
    this.voiceCheckBox = voiceCheckBox;
    this.voiceCheckBoxText = voiceCheckBoxText;
    this.wifiInformationButton = wifiInformationButton;
    this.wifiSettingButton = wifiSettingButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RdBoxInVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RdBoxInVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than parent. Passing parent still lets that root receive layout params generated by parent.
    View root = inflater.inflate(R.layout.rd_box_in_version, parent, false);
    if (attachToParent) {
      // Attaching by hand adds the root as parent's last child before bind runs, so the binding is
      // built on a tree that is already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RdBoxInVersionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the message below then names.
    int id;
    // Each lookup that returns null breaks out of this block and skips construction. Lookups run
    // in field order, so when several views are missing only the first in that order is reported;
    // for example, with both model_spinner and title_rd absent, the message names model_spinner.
    missingId: {
      // Each step sets id before it searches, and that assignment must stay first; otherwise a
      // failing lookup would report the previous view's id.
      id = R.id.arrow_phone_to_rd_db;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when no
      // view has the id. Its result is generic, so a view that has the id but belongs to another
      // class throws ClassCastException at this assignment instead of returning null.
      ImageView arrowPhoneToRdDb = ViewBindings.findChildViewById(rootView, id);
      if (arrowPhoneToRdDb == null) {
        break missingId;
      }

      id = R.id.arrow_phone_to_rd_fw;
      ImageView arrowPhoneToRdFw = ViewBindings.findChildViewById(rootView, id);
      if (arrowPhoneToRdFw == null) {
        break missingId;
      }

      id = R.id.arrow_phone_to_rd_voice;
      ImageView arrowPhoneToRdVoice = ViewBindings.findChildViewById(rootView, id);
      if (arrowPhoneToRdVoice == null) {
        break missingId;
      }

      id = R.id.arrow_server_to_phone_db;
      ImageView arrowServerToPhoneDb = ViewBindings.findChildViewById(rootView, id);
      if (arrowServerToPhoneDb == null) {
        break missingId;
      }

      id = R.id.arrow_server_to_phone_fw;
      ImageView arrowServerToPhoneFw = ViewBindings.findChildViewById(rootView, id);
      if (arrowServerToPhoneFw == null) {
        break missingId;
      }

      id = R.id.arrow_server_to_phone_voice;
      ImageView arrowServerToPhoneVoice = ViewBindings.findChildViewById(rootView, id);
      if (arrowServerToPhoneVoice == null) {
        break missingId;
      }

      id = R.id.db_check_box;
      CheckBox dbCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (dbCheckBox == null) {
        break missingId;
      }

      id = R.id.db_check_box_text;
      TextView dbCheckBoxText = ViewBindings.findChildViewById(rootView, id);
      if (dbCheckBoxText == null) {
        break missingId;
      }

      id = R.id.fw_check_box;
      CheckBox fwCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (fwCheckBox == null) {
        break missingId;
      }

      id = R.id.fw_check_box_text;
      TextView fwCheckBoxText = ViewBindings.findChildViewById(rootView, id);
      if (fwCheckBoxText == null) {
        break missingId;
      }

      // From here, eleven Guideline lookups follow in the same pattern. A layout that lacks any of
      // them makes bind throw, even though guidelines only position other views.
      id = R.id.guideline_top_bar;
      Guideline guidelineTopBar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopBar == null) {
        break missingId;
      }

      id = R.id.guideline_version_box_inline_bottom;
      Guideline guidelineVersionBoxInlineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVersionBoxInlineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_version_box_inline_horizontal_1;
      Guideline guidelineVersionBoxInlineHorizontal1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVersionBoxInlineHorizontal1 == null) {
        break missingId;
      }

      id = R.id.guideline_version_box_inline_horizontal_2;
      Guideline guidelineVersionBoxInlineHorizontal2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVersionBoxInlineHorizontal2 == null) {
        break missingId;
      }

      id = R.id.guideline_version_box_inline_horizontal_3;
      Guideline guidelineVersionBoxInlineHorizontal3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVersionBoxInlineHorizontal3 == null) {
        break missingId;
      }

      id = R.id.guideline_version_box_inline_top;
      Guideline guidelineVersionBoxInlineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVersionBoxInlineTop == null) {
        break missingId;
      }

      id = R.id.guideline_version_box_inline_vertical_1;
      Guideline guidelineVersionBoxInlineVertical1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVersionBoxInlineVertical1 == null) {
        break missingId;
      }

      id = R.id.guideline_version_box_inline_vertical_2;
      Guideline guidelineVersionBoxInlineVertical2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVersionBoxInlineVertical2 == null) {
        break missingId;
      }

      id = R.id.guideline_version_box_inline_vertical_3;
      Guideline guidelineVersionBoxInlineVertical3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVersionBoxInlineVertical3 == null) {
        break missingId;
      }

      id = R.id.guideline_version_box_outline_left;
      Guideline guidelineVersionBoxOutlineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVersionBoxOutlineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_version_box_outline_right;
      Guideline guidelineVersionBoxOutlineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVersionBoxOutlineRight == null) {
        break missingId;
      }

      id = R.id.home_box_blue_top_partition;
      // Declared as View, so this lookup cannot fail on type, only on absence.
      View homeBoxBlueTopPartition = ViewBindings.findChildViewById(rootView, id);
      if (homeBoxBlueTopPartition == null) {
        break missingId;
      }

      id = R.id.model_spinner;
      // Must resolve to a Spinner or a subclass of it.
      Spinner modelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (modelSpinner == null) {
        break missingId;
      }

      id = R.id.model_text;
      TextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }

      // The nine version TextView lookups run in source order: phone, then rd, then server, with
      // db, fw and voice inside each source.
      id = R.id.phone_db_version_textview;
      TextView phoneDbVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (phoneDbVersionTextview == null) {
        break missingId;
      }

      id = R.id.phone_fw_version_textview;
      TextView phoneFwVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (phoneFwVersionTextview == null) {
        break missingId;
      }

      id = R.id.phone_voice_version_textview;
      TextView phoneVoiceVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (phoneVoiceVersionTextview == null) {
        break missingId;
      }

      id = R.id.rd_db_version_textview;
      TextView rdDbVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (rdDbVersionTextview == null) {
        break missingId;
      }

      id = R.id.rd_fw_version_textview;
      TextView rdFwVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (rdFwVersionTextview == null) {
        break missingId;
      }

      id = R.id.rd_voice_version_textview;
      TextView rdVoiceVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (rdVoiceVersionTextview == null) {
        break missingId;
      }

      id = R.id.rd_wifi_box;
      // Like serverWifiBox further down, this box is bound as a plain View.
      View rdWifiBox = ViewBindings.findChildViewById(rootView, id);
      if (rdWifiBox == null) {
        break missingId;
      }

      id = R.id.rd_wifi_on_off_led;
      ImageView rdWifiOnOffLed = ViewBindings.findChildViewById(rootView, id);
      if (rdWifiOnOffLed == null) {
        break missingId;
      }

      id = R.id.server_db_version_textview;
      TextView serverDbVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (serverDbVersionTextview == null) {
        break missingId;
      }

      id = R.id.server_fw_version_textview;
      TextView serverFwVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (serverFwVersionTextview == null) {
        break missingId;
      }

      id = R.id.server_voice_version_textview;
      TextView serverVoiceVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (serverVoiceVersionTextview == null) {
        break missingId;
      }

      id = R.id.server_wifi_box;
      View serverWifiBox = ViewBindings.findChildViewById(rootView, id);
      if (serverWifiBox == null) {
        break missingId;
      }

      id = R.id.title_phone;
      TextView titlePhone = ViewBindings.findChildViewById(rootView, id);
      if (titlePhone == null) {
        break missingId;
      }

      id = R.id.title_rd;
      TextView titleRd = ViewBindings.findChildViewById(rootView, id);
      if (titleRd == null) {
        break missingId;
      }

      id = R.id.title_server;
      TextView titleServer = ViewBindings.findChildViewById(rootView, id);
      if (titleServer == null) {
        break missingId;
      }

      id = R.id.version_refresh_button;
      // The three Button lookups are spread through the alphabetical order rather than grouped, so
      // a missing button is reported only after every earlier view has been found.
      Button versionRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (versionRefreshButton == null) {
        break missingId;
      }

      id = R.id.voice_check_box;
      CheckBox voiceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (voiceCheckBox == null) {
        break missingId;
      }

      id = R.id.voice_check_box_text;
      TextView voiceCheckBoxText = ViewBindings.findChildViewById(rootView, id);
      if (voiceCheckBoxText == null) {
        break missingId;
      }

      id = R.id.wifi_information_button;
      Button wifiInformationButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiInformationButton == null) {
        break missingId;
      }

      id = R.id.wifi_setting_button;
      Button wifiSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiSettingButton == null) {
        break missingId;
      }

      // Reached only when all 44 lookups returned non-null. The cast assumes rootView is a
      // ConstraintLayout, and the arguments must line up one for one with the constructor's
      // parameters.
      return new RdBoxInVersionBinding((ConstraintLayout) rootView, arrowPhoneToRdDb,
          arrowPhoneToRdFw, arrowPhoneToRdVoice, arrowServerToPhoneDb, arrowServerToPhoneFw,
          arrowServerToPhoneVoice, dbCheckBox, dbCheckBoxText, fwCheckBox, fwCheckBoxText,
          guidelineTopBar, guidelineVersionBoxInlineBottom, guidelineVersionBoxInlineHorizontal1,
          guidelineVersionBoxInlineHorizontal2, guidelineVersionBoxInlineHorizontal3,
          guidelineVersionBoxInlineTop, guidelineVersionBoxInlineVertical1,
          guidelineVersionBoxInlineVertical2, guidelineVersionBoxInlineVertical3,
          guidelineVersionBoxOutlineLeft, guidelineVersionBoxOutlineRight, homeBoxBlueTopPartition,
          modelSpinner, modelText, phoneDbVersionTextview, phoneFwVersionTextview,
          phoneVoiceVersionTextview, rdDbVersionTextview, rdFwVersionTextview,
          rdVoiceVersionTextview, rdWifiBox, rdWifiOnOffLed, serverDbVersionTextview,
          serverFwVersionTextview, serverVoiceVersionTextview, serverWifiBox, titlePhone, titleRd,
          titleServer, versionRefreshButton, voiceCheckBox, voiceCheckBoxText, wifiInformationButton,
          wifiSettingButton);
    }
    // This resolves the numeric id to its full resource name for the message. For example, a
    // missing spinner yields "Missing required view with ID: com.brisaro.dashcam:id/model_spinner".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers of inflate and bind never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
