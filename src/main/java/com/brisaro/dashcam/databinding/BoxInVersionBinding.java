/*
 * Holds typed references to the views of the box_in_version layout: the root ConstraintLayout and
 * forty-four child views. These include version text views, check boxes with separate labels,
 * arrow images, guidelines, a spinner and three buttons. Both inflate overloads create the layout
 * and pass its root to bind. bind finds each child by id in the same alphabetical order as the
 * fields, stops at the first one that is missing, and throws with that id's resource name. Only
 * when all forty-four are found does it call the private constructor, so every public field of a
 * built binding is non-null and final.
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

public final class BoxInVersionBinding implements ViewBinding {
  /**
   * Root view, private and returned by getRoot; bind casts the view it is given to
   * ConstraintLayout, so another root type fails even if every child exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Six arrow images, three from phone to dvr and three from server to phone, each with its own
   * id. The result of findChildViewById is cast on assignment in bind, so a view with the right id
   * but a class other than ImageView fails with ClassCastException, not with the missing-view
   * message.
   */
  @NonNull
  public final ImageView arrowPhoneToDvrDb;

  @NonNull
  public final ImageView arrowPhoneToDvrRd;

  @NonNull
  public final ImageView arrowPhoneToDvrSw;

  @NonNull
  public final ImageView arrowServerToPhoneDb;

  @NonNull
  public final ImageView arrowServerToPhoneRd;

  @NonNull
  public final ImageView arrowServerToPhoneSw;

  /**
   * The db, dvr and rd check boxes each have a label that is a separate TextView field with its
   * own id. Code that changes a check box's caption or visibility has to handle its label field as
   * well.
   */
  @NonNull
  public final CheckBox dbCheckBox;

  @NonNull
  public final TextView dbCheckBoxText;

  @NonNull
  public final CheckBox dvrCheckBox;

  @NonNull
  public final TextView dvrCheckBoxText;

  /**
   * Nine version text views form a grid of three sources (phone, server, dvr) by three kinds (db,
   * dvr, rd). The fields are in alphabetical order, so the members of one source are not declared
   * next to each other.
   */
  @NonNull
  public final TextView dvrDbVersionTextview;

  @NonNull
  public final TextView dvrDvrVersionTextview;

  @NonNull
  public final TextView dvrRdVersionTextview;

  /**
   * Held only as a plain View, so bind accepts a view of any class for this id; using methods of a
   * subclass requires a cast.
   */
  @NonNull
  public final View dvrWifiBox;

  /**
   * Bound like the arrows as an ImageView; a different view class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView dvrWifiOnOffLed;

  /**
   * Eleven guidelines are bound: the top bar, eight inline lines of the version box (top, bottom,
   * three horizontal, three vertical) and the two outline edges. Each is required, so a layout
   * variant that drops one makes bind throw.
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
   * Another plain View; like the two wifi box fields, it is only checked for presence and not for
   * class.
   */
  @NonNull
  public final View homeBoxBlueTopPartition;

  /**
   * Only the reference is stored; this class sets no adapter, selection or listener on the
   * spinner.
   */
  @NonNull
  public final Spinner modelSpinner;

  @NonNull
  public final TextView modelText;

  /**
   * Phone column of the version grid, bound in bind after the model views and before the rd check
   * box, following the alphabetical order.
   */
  @NonNull
  public final TextView phoneDbVersionTextview;

  @NonNull
  public final TextView phoneDvrVersionTextview;

  @NonNull
  public final TextView phoneRdVersionTextview;

  @NonNull
  public final CheckBox rdCheckBox;

  @NonNull
  public final TextView rdCheckBoxText;

  @NonNull
  public final TextView serverDbVersionTextview;

  @NonNull
  public final TextView serverDvrVersionTextview;

  @NonNull
  public final TextView serverRdVersionTextview;

  /**
   * Plain View counterpart of dvrWifiBox, found by its own id; a missing view here makes bind
   * report server_wifi_box.
   */
  @NonNull
  public final View serverWifiBox;

  /**
   * Three title text views for the dvr, phone and server columns, declared together because their
   * names sort together.
   */
  @NonNull
  public final TextView titleDvr;

  @NonNull
  public final TextView titlePhone;

  @NonNull
  public final TextView titleServer;

  /**
   * The three buttons are only stored; this class attaches no click listeners, so callers must
   * wire them after binding.
   */
  @NonNull
  public final Button versionRefreshButton;

  @NonNull
  public final Button wifiInformationButton;

  @NonNull
  public final Button wifiSettingButton;

  /**
   * Parameter order matches both the field declarations and the argument list in bind, and all of
   * them are passed by position. Adding or removing a view means changing the field, this list,
   * the assignments and the call in bind together, or references land in the wrong fields.
   */
  private BoxInVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowPhoneToDvrDb, @NonNull ImageView arrowPhoneToDvrRd,
      @NonNull ImageView arrowPhoneToDvrSw, @NonNull ImageView arrowServerToPhoneDb,
      @NonNull ImageView arrowServerToPhoneRd, @NonNull ImageView arrowServerToPhoneSw,
      @NonNull CheckBox dbCheckBox, @NonNull TextView dbCheckBoxText, @NonNull CheckBox dvrCheckBox,
      @NonNull TextView dvrCheckBoxText, @NonNull TextView dvrDbVersionTextview,
      @NonNull TextView dvrDvrVersionTextview, @NonNull TextView dvrRdVersionTextview,
      @NonNull View dvrWifiBox, @NonNull ImageView dvrWifiOnOffLed,
      @NonNull Guideline guidelineTopBar, @NonNull Guideline guidelineVersionBoxInlineBottom,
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
      @NonNull TextView phoneDbVersionTextview, @NonNull TextView phoneDvrVersionTextview,
      @NonNull TextView phoneRdVersionTextview, @NonNull CheckBox rdCheckBox,
      @NonNull TextView rdCheckBoxText, @NonNull TextView serverDbVersionTextview,
      @NonNull TextView serverDvrVersionTextview, @NonNull TextView serverRdVersionTextview,
      @NonNull View serverWifiBox, @NonNull TextView titleDvr, @NonNull TextView titlePhone,
      @NonNull TextView titleServer, @NonNull Button versionRefreshButton,
      @NonNull Button wifiInformationButton, @NonNull Button wifiSettingButton) {
    // Each assignment keeps the reference it is given; no view is copied or checked again here.
    this.rootView = rootView;
    this.arrowPhoneToDvrDb = arrowPhoneToDvrDb;
    this.arrowPhoneToDvrRd = arrowPhoneToDvrRd;
    this.arrowPhoneToDvrSw = arrowPhoneToDvrSw;
    this.arrowServerToPhoneDb = arrowServerToPhoneDb;
    this.arrowServerToPhoneRd = arrowServerToPhoneRd;
    this.arrowServerToPhoneSw = arrowServerToPhoneSw;
    this.dbCheckBox = dbCheckBox;
    this.dbCheckBoxText = dbCheckBoxText;
    this.dvrCheckBox = dvrCheckBox;
    this.dvrCheckBoxText = dvrCheckBoxText;
    this.dvrDbVersionTextview = dvrDbVersionTextview;
    this.dvrDvrVersionTextview = dvrDvrVersionTextview;
    this.dvrRdVersionTextview = dvrRdVersionTextview;
    this.dvrWifiBox = dvrWifiBox;
    this.dvrWifiOnOffLed = dvrWifiOnOffLed;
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
    this.phoneDvrVersionTextview = phoneDvrVersionTextview;
    this.phoneRdVersionTextview = phoneRdVersionTextview;
    this.rdCheckBox = rdCheckBox;
    this.rdCheckBoxText = rdCheckBoxText;
    this.serverDbVersionTextview = serverDbVersionTextview;
    this.serverDvrVersionTextview = serverDvrVersionTextview;
    this.serverRdVersionTextview = serverRdVersionTextview;
    this.serverWifiBox = serverWifiBox;
    this.titleDvr = titleDvr;
    this.titlePhone = titlePhone;
    this.titleServer = titleServer;
    this.versionRefreshButton = versionRefreshButton;
    this.wifiInformationButton = wifiInformationButton;
    this.wifiSettingButton = wifiSettingButton;
  }

  /**
   * Returns the same root instance on every call, narrowed to ConstraintLayout, which is allowed
   * by ViewBinding's View return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no container layout params and is not attached.
   */
  @NonNull
  public static BoxInVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxInVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the parent is used only for layout params.
    // Attaching happens once, below, only on request; with attachToParent true the parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.box_in_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A fresh layout goes through the same checks as a view passed straight to bind, so both paths
    // fail the same way if the layout lacks a view.
    return bind(root);
  }

  /**
   * Accepts an already inflated root, for example one created by another inflater, and searches
   * only under it for each id.
   */
  @NonNull
  public static BoxInVersionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in field order, so when several views are missing the reported id is the first
      // in that order; here, an absent arrow_phone_to_dvr_db is reported before anything else.
      id = R.id.arrow_phone_to_dvr_db;
      ImageView arrowPhoneToDvrDb = ViewBindings.findChildViewById(rootView, id);
      if (arrowPhoneToDvrDb == null) {
        break missingId;
      }

      id = R.id.arrow_phone_to_dvr_rd;
      ImageView arrowPhoneToDvrRd = ViewBindings.findChildViewById(rootView, id);
      if (arrowPhoneToDvrRd == null) {
        break missingId;
      }

      id = R.id.arrow_phone_to_dvr_sw;
      ImageView arrowPhoneToDvrSw = ViewBindings.findChildViewById(rootView, id);
      if (arrowPhoneToDvrSw == null) {
        break missingId;
      }

      id = R.id.arrow_server_to_phone_db;
      ImageView arrowServerToPhoneDb = ViewBindings.findChildViewById(rootView, id);
      if (arrowServerToPhoneDb == null) {
        break missingId;
      }

      id = R.id.arrow_server_to_phone_rd;
      ImageView arrowServerToPhoneRd = ViewBindings.findChildViewById(rootView, id);
      if (arrowServerToPhoneRd == null) {
        break missingId;
      }

      id = R.id.arrow_server_to_phone_sw;
      ImageView arrowServerToPhoneSw = ViewBindings.findChildViewById(rootView, id);
      if (arrowServerToPhoneSw == null) {
        break missingId;
      }

      // Each id is stored into the shared id variable before its lookup, which is what lets the
      // code after the block name the failing view.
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

      id = R.id.dvr_check_box;
      CheckBox dvrCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (dvrCheckBox == null) {
        break missingId;
      }

      id = R.id.dvr_check_box_text;
      TextView dvrCheckBoxText = ViewBindings.findChildViewById(rootView, id);
      if (dvrCheckBoxText == null) {
        break missingId;
      }

      id = R.id.dvr_db_version_textview;
      TextView dvrDbVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (dvrDbVersionTextview == null) {
        break missingId;
      }

      id = R.id.dvr_dvr_version_textview;
      TextView dvrDvrVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (dvrDvrVersionTextview == null) {
        break missingId;
      }

      id = R.id.dvr_rd_version_textview;
      TextView dvrRdVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (dvrRdVersionTextview == null) {
        break missingId;
      }

      // Because this local is typed View, any view found under dvr_wifi_box passes; only its
      // absence leads to the break.
      id = R.id.dvr_wifi_box;
      View dvrWifiBox = ViewBindings.findChildViewById(rootView, id);
      if (dvrWifiBox == null) {
        break missingId;
      }

      id = R.id.dvr_wifi_on_off_led;
      ImageView dvrWifiOnOffLed = ViewBindings.findChildViewById(rootView, id);
      if (dvrWifiOnOffLed == null) {
        break missingId;
      }

      // The guideline checks come between the dvr views and home_box_blue_top_partition, in the
      // same order as the fields.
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
      View homeBoxBlueTopPartition = ViewBindings.findChildViewById(rootView, id);
      if (homeBoxBlueTopPartition == null) {
        break missingId;
      }

      // The spinner's cast happens on this assignment; a non-Spinner view under model_spinner
      // throws here instead of breaking out.
      id = R.id.model_spinner;
      Spinner modelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (modelSpinner == null) {
        break missingId;
      }

      id = R.id.model_text;
      TextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }

      id = R.id.phone_db_version_textview;
      TextView phoneDbVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (phoneDbVersionTextview == null) {
        break missingId;
      }

      id = R.id.phone_dvr_version_textview;
      TextView phoneDvrVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (phoneDvrVersionTextview == null) {
        break missingId;
      }

      id = R.id.phone_rd_version_textview;
      TextView phoneRdVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (phoneRdVersionTextview == null) {
        break missingId;
      }

      id = R.id.rd_check_box;
      CheckBox rdCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rdCheckBox == null) {
        break missingId;
      }

      id = R.id.rd_check_box_text;
      TextView rdCheckBoxText = ViewBindings.findChildViewById(rootView, id);
      if (rdCheckBoxText == null) {
        break missingId;
      }

      id = R.id.server_db_version_textview;
      TextView serverDbVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (serverDbVersionTextview == null) {
        break missingId;
      }

      id = R.id.server_dvr_version_textview;
      TextView serverDvrVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (serverDvrVersionTextview == null) {
        break missingId;
      }

      id = R.id.server_rd_version_textview;
      TextView serverRdVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (serverRdVersionTextview == null) {
        break missingId;
      }

      // If only server_wifi_box were missing, the three title views and three buttons after it
      // would not be looked up at all, since the break happens first.
      id = R.id.server_wifi_box;
      View serverWifiBox = ViewBindings.findChildViewById(rootView, id);
      if (serverWifiBox == null) {
        break missingId;
      }

      id = R.id.title_dvr;
      TextView titleDvr = ViewBindings.findChildViewById(rootView, id);
      if (titleDvr == null) {
        break missingId;
      }

      id = R.id.title_phone;
      TextView titlePhone = ViewBindings.findChildViewById(rootView, id);
      if (titlePhone == null) {
        break missingId;
      }

      id = R.id.title_server;
      TextView titleServer = ViewBindings.findChildViewById(rootView, id);
      if (titleServer == null) {
        break missingId;
      }

      id = R.id.version_refresh_button;
      Button versionRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (versionRefreshButton == null) {
        break missingId;
      }

      id = R.id.wifi_information_button;
      Button wifiInformationButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiInformationButton == null) {
        break missingId;
      }

      // Last check; passing it means all forty-four children were found.
      id = R.id.wifi_setting_button;
      Button wifiSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiSettingButton == null) {
        break missingId;
      }

      // Arguments follow constructor order; the root cast here is the final point where bind can
      // fail before returning.
      return new BoxInVersionBinding((ConstraintLayout) rootView, arrowPhoneToDvrDb,
          arrowPhoneToDvrRd, arrowPhoneToDvrSw, arrowServerToPhoneDb, arrowServerToPhoneRd,
          arrowServerToPhoneSw, dbCheckBox, dbCheckBoxText, dvrCheckBox, dvrCheckBoxText,
          dvrDbVersionTextview, dvrDvrVersionTextview, dvrRdVersionTextview, dvrWifiBox,
          dvrWifiOnOffLed, guidelineTopBar, guidelineVersionBoxInlineBottom,
          guidelineVersionBoxInlineHorizontal1, guidelineVersionBoxInlineHorizontal2,
          guidelineVersionBoxInlineHorizontal3, guidelineVersionBoxInlineTop,
          guidelineVersionBoxInlineVertical1, guidelineVersionBoxInlineVertical2,
          guidelineVersionBoxInlineVertical3, guidelineVersionBoxOutlineLeft,
          guidelineVersionBoxOutlineRight, homeBoxBlueTopPartition, modelSpinner, modelText,
          phoneDbVersionTextview, phoneDvrVersionTextview, phoneRdVersionTextview, rdCheckBox,
          rdCheckBoxText, serverDbVersionTextview, serverDvrVersionTextview, serverRdVersionTextview,
          serverWifiBox, titleDvr, titlePhone, titleServer, versionRefreshButton,
          wifiInformationButton, wifiSettingButton);
    }
    // Reached only through a break, with id holding the failing lookup. For a layout missing the
    // refresh button, getResourceName yields com.brisaro.dashcam:id/version_refresh_button, which
    // is joined onto the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
