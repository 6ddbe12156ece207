/*
 * Binds the views of the activity_app_information layout to typed fields, so callers can reach
 * them without repeated lookups. Control flows from inflate, which builds the view tree from the
 * layout, to bind, which looks up each required child by id and hands them all to the private
 * constructor. The constructor only stores the references it is given. bind casts the root to
 * ConstraintLayout, so the layout's top element must be of that type. Any missing id ends binding
 * with an exception that names the id, so a caller never holds a partly filled object.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

public final class ActivityAppInformationBinding implements ViewBinding {
  /**
   * The top view of the layout, as passed to bind. It is kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button appInfoBarBackButton;

  @NonNull
  public final Button appInfoBarHomeButton;

  @NonNull
  public final TextView appInfoBarTitle;

  @NonNull
  public final LinearLayout appInfoPrivacyPolicyBox;

  @NonNull
  public final Button appInfoPrivacyPolicyEngButton;

  @NonNull
  public final Button appInfoPrivacyPolicyRusButton;

  @NonNull
  public final TextView appInfoPrivacyPolicyTitle;

  @NonNull
  public final LinearLayout appInfoServiceAgreementBox;

  @NonNull
  public final Button appInfoServiceAgreementEngButton;

  @NonNull
  public final Button appInfoServiceAgreementRusButton;

  @NonNull
  public final TextView appInfoServiceAgreementTitle;

  @NonNull
  public final LinearLayout appInfoVersionBox;

  @NonNull
  public final TextView appInfoVersionTitle;

  /**
   * Like every field here, this is set once in the constructor and never reassigned. The object
   * keeps these views only for as long as the caller keeps the binding.
   */
  @NonNull
  public final WebView appInfoWebView;

  @NonNull
  public final LinearLayout appInfoWebsiteBox;

  @NonNull
  public final Button appInfoWebsiteButton;

  @NonNull
  public final TextView appInfoWebsiteTitle;

  @NonNull
  public final TextView applicationUpdateDate;

  @NonNull
  public final TextView applicationVersionNumber;

  /**
   * Even this guideline, which holds no content, must be present or bind fails.
   */
  @NonNull
  public final Guideline guidelineAppInfoBar;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field is
   * non-null for the life of the object.
   */
  private ActivityAppInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button appInfoBarBackButton, @NonNull Button appInfoBarHomeButton,
      @NonNull TextView appInfoBarTitle, @NonNull LinearLayout appInfoPrivacyPolicyBox,
      @NonNull Button appInfoPrivacyPolicyEngButton, @NonNull Button appInfoPrivacyPolicyRusButton,
      @NonNull TextView appInfoPrivacyPolicyTitle,
      @NonNull LinearLayout appInfoServiceAgreementBox,
      @NonNull Button appInfoServiceAgreementEngButton,
      @NonNull Button appInfoServiceAgreementRusButton,
      @NonNull TextView appInfoServiceAgreementTitle, @NonNull LinearLayout appInfoVersionBox,
      @NonNull TextView appInfoVersionTitle, @NonNull WebView appInfoWebView,
      @NonNull LinearLayout appInfoWebsiteBox, @NonNull Button appInfoWebsiteButton,
      @NonNull TextView appInfoWebsiteTitle, @NonNull TextView applicationUpdateDate,
      @NonNull TextView applicationVersionNumber, @NonNull Guideline guidelineAppInfoBar) {
    this.rootView = rootView;
    this.appInfoBarBackButton = appInfoBarBackButton;
    this.appInfoBarHomeButton = appInfoBarHomeButton;
    this.appInfoBarTitle = appInfoBarTitle;
    this.appInfoPrivacyPolicyBox = appInfoPrivacyPolicyBox;
    this.appInfoPrivacyPolicyEngButton = appInfoPrivacyPolicyEngButton;
    this.appInfoPrivacyPolicyRusButton = appInfoPrivacyPolicyRusButton;
    this.appInfoPrivacyPolicyTitle = appInfoPrivacyPolicyTitle;
    this.appInfoServiceAgreementBox = appInfoServiceAgreementBox;
    this.appInfoServiceAgreementEngButton = appInfoServiceAgreementEngButton;
    this.appInfoServiceAgreementRusButton = appInfoServiceAgreementRusButton;
    this.appInfoServiceAgreementTitle = appInfoServiceAgreementTitle;
    this.appInfoVersionBox = appInfoVersionBox;
    this.appInfoVersionTitle = appInfoVersionTitle;
    this.appInfoWebView = appInfoWebView;
    this.appInfoWebsiteBox = appInfoWebsiteBox;
    this.appInfoWebsiteButton = appInfoWebsiteButton;
    this.appInfoWebsiteTitle = appInfoWebsiteTitle;
    this.applicationUpdateDate = applicationUpdateDate;
    this.applicationVersionNumber = applicationVersionNumber;
    this.guidelineAppInfoBar = guidelineAppInfoBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance that bind received, not a copy or a new inflation.
    return rootView;
  }

  @NonNull
  public static ActivityAppInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is inflated without parent layout params and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach on, LayoutInflater would return the
    // parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_app_information, parent, false);
    // Attaching by hand keeps the returned root as the layout root. A true attachToParent
    // therefore requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAppInformationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the shared error path when its view is missing.
    int id;
    // The labeled block gives every failed lookup one shared exit. id always holds the id being
    // looked up, so after a break it names the view that was missing. For example, if the first
    // two views exist but app_info_bar_title does not, id equals R.id.app_info_bar_title when
    // control leaves the block.
    missingId: {
      id = R.id.app_info_bar_back_button;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // matches. That null is what ends binding here.
      Button appInfoBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (appInfoBarBackButton == null) {
        break missingId;
      }

      id = R.id.app_info_bar_home_button;
      Button appInfoBarHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (appInfoBarHomeButton == null) {
        break missingId;
      }

      // Lookups run in a fixed order, and the first missing view stops the search. When several
      // views are missing, only the earliest one in this order is reported.
      id = R.id.app_info_bar_title;
      TextView appInfoBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appInfoBarTitle == null) {
        break missingId;
      }

      id = R.id.app_info_privacy_policy_box;
      LinearLayout appInfoPrivacyPolicyBox = ViewBindings.findChildViewById(rootView, id);
      if (appInfoPrivacyPolicyBox == null) {
        break missingId;
      }

      id = R.id.app_info_privacy_policy_eng_button;
      Button appInfoPrivacyPolicyEngButton = ViewBindings.findChildViewById(rootView, id);
      if (appInfoPrivacyPolicyEngButton == null) {
        break missingId;
      }

      id = R.id.app_info_privacy_policy_rus_button;
      Button appInfoPrivacyPolicyRusButton = ViewBindings.findChildViewById(rootView, id);
      if (appInfoPrivacyPolicyRusButton == null) {
        break missingId;
      }

      id = R.id.app_info_privacy_policy_title;
      TextView appInfoPrivacyPolicyTitle = ViewBindings.findChildViewById(rootView, id);
      if (appInfoPrivacyPolicyTitle == null) {
        break missingId;
      }

      id = R.id.app_info_service_agreement_box;
      LinearLayout appInfoServiceAgreementBox = ViewBindings.findChildViewById(rootView, id);
      if (appInfoServiceAgreementBox == null) {
        break missingId;
      }

      id = R.id.app_info_service_agreement_eng_button;
      Button appInfoServiceAgreementEngButton = ViewBindings.findChildViewById(rootView, id);
      if (appInfoServiceAgreementEngButton == null) {
        break missingId;
      }

      id = R.id.app_info_service_agreement_rus_button;
      Button appInfoServiceAgreementRusButton = ViewBindings.findChildViewById(rootView, id);
      if (appInfoServiceAgreementRusButton == null) {
        break missingId;
      }

      id = R.id.app_info_service_agreement_title;
      TextView appInfoServiceAgreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (appInfoServiceAgreementTitle == null) {
        break missingId;
      }

      id = R.id.app_info_version_box;
      LinearLayout appInfoVersionBox = ViewBindings.findChildViewById(rootView, id);
      if (appInfoVersionBox == null) {
        break missingId;
      }

      id = R.id.app_info_version_title;
      TextView appInfoVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (appInfoVersionTitle == null) {
        break missingId;
      }

      id = R.id.app_info_web_view;
      // The web view is resolved like the plain widgets. It is only found here, not configured.
      WebView appInfoWebView = ViewBindings.findChildViewById(rootView, id);
      if (appInfoWebView == null) {
        break missingId;
      }

      id = R.id.app_info_website_box;
      LinearLayout appInfoWebsiteBox = ViewBindings.findChildViewById(rootView, id);
      if (appInfoWebsiteBox == null) {
        break missingId;
      }

      id = R.id.app_info_website_button;
      Button appInfoWebsiteButton = ViewBindings.findChildViewById(rootView, id);
      if (appInfoWebsiteButton == null) {
        break missingId;
      }

      id = R.id.app_info_website_title;
      TextView appInfoWebsiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (appInfoWebsiteTitle == null) {
        break missingId;
      }

      id = R.id.application_update_date;
      TextView applicationUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (applicationUpdateDate == null) {
        break missingId;
      }

      id = R.id.application_version_number;
      TextView applicationVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (applicationVersionNumber == null) {
        break missingId;
      }

      id = R.id.guideline_app_info_bar;
      Guideline guidelineAppInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAppInfoBar == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout, which is a separate failure from a missing child.
      return new ActivityAppInformationBinding((ConstraintLayout) rootView, appInfoBarBackButton,
          appInfoBarHomeButton, appInfoBarTitle, appInfoPrivacyPolicyBox,
          appInfoPrivacyPolicyEngButton, appInfoPrivacyPolicyRusButton, appInfoPrivacyPolicyTitle,
          appInfoServiceAgreementBox, appInfoServiceAgreementEngButton,
          appInfoServiceAgreementRusButton, appInfoServiceAgreementTitle, appInfoVersionBox,
          appInfoVersionTitle, appInfoWebView, appInfoWebsiteBox, appInfoWebsiteButton,
          appInfoWebsiteTitle, applicationUpdateDate, applicationVersionNumber,
          guidelineAppInfoBar);
    }
    // Reached only by a break. getResourceName turns the numeric id into its full resource name,
    // in package:type/entry form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with an exception rather than a null result, so callers never
    // receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
