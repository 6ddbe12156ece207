/*
 * Wraps the menu_in_wifi_update layout in an object whose final fields hold its buttons, icons and
 * guidelines, so callers use typed references instead of repeated id lookups. Control always runs
 * in one direction: either inflate overload ends in bind, and bind looks up all seventeen child
 * views by id before calling the private constructor. If any lookup fails, no binding is built and
 * the resource name of the first missing id is reported in the exception. Nothing is shared
 * between instances; each binding only holds the views it was given.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * a binding stays tied to one inflated hierarchy; inflating the layout again needs a new binding.
 */
public final class MenuInWifiUpdateBinding implements ViewBinding {

    /**
     * Kept private and returned through getRoot; it is the same view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView downloadFromServerArrowIcon;

    @NonNull
    public final Button downloadFromServerButton;

    @NonNull
    public final ImageView downloadFromServerPhoneIcon;

    @NonNull
    public final ImageView downloadFromServerServerIcon;

    /**
     * A Guideline draws nothing, but widgets constrained to it follow it, so code can move these
     * to reposition the notice text and buttons.
     */
    @NonNull
    public final Guideline guidelineDownloadFromServerButtonTop;

    @NonNull
    public final Guideline guidelineSendToDvrButtonTop;

    @NonNull
    public final Guideline guidelineWifiUpdateNoticeBoxTop;

    @NonNull
    public final Guideline guidelineWifiUpdateNoticeText1;

    @NonNull
    public final Guideline guidelineWifiUpdateNoticeText2;

    @NonNull
    public final Guideline guidelineWifiUpdateNoticeText3;

    @NonNull
    public final Guideline guidelineWifiUpdateNoticeText4;

    @NonNull
    public final Guideline guidelineWifiUpdateNoticeTextLeft;

    @NonNull
    public final Guideline guidelineWifiUpdateNoticeTextRight;

    @NonNull
    public final ImageView sendToDeviceArrowIcon;

    @NonNull
    public final Button sendToDeviceButton;

    @NonNull
    public final ImageView sendToDeviceDvrIcon;

    @NonNull
    public final ImageView sendToDevicePhoneIcon;

    /**
     * Performs no null checks of its own; it relies on bind having rejected every null lookup
     * before calling it.
     */
    private MenuInWifiUpdateBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ImageView downloadFromServerArrowIcon,
                                    @NonNull Button downloadFromServerButton,
                                    @NonNull ImageView downloadFromServerPhoneIcon,
                                    @NonNull ImageView downloadFromServerServerIcon,
                                    @NonNull Guideline guidelineDownloadFromServerButtonTop,
                                    @NonNull Guideline guidelineSendToDvrButtonTop,
                                    @NonNull Guideline guidelineWifiUpdateNoticeBoxTop,
                                    @NonNull Guideline guidelineWifiUpdateNoticeText1,
                                    @NonNull Guideline guidelineWifiUpdateNoticeText2,
                                    @NonNull Guideline guidelineWifiUpdateNoticeText3,
                                    @NonNull Guideline guidelineWifiUpdateNoticeText4,
                                    @NonNull Guideline guidelineWifiUpdateNoticeTextLeft,
                                    @NonNull Guideline guidelineWifiUpdateNoticeTextRight,
                                    @NonNull ImageView sendToDeviceArrowIcon,
                                    @NonNull Button sendToDeviceButton,
                                    @NonNull ImageView sendToDeviceDvrIcon,
                                    @NonNull ImageView sendToDevicePhoneIcon) {
        this.rootView = rootView;
        this.downloadFromServerArrowIcon = downloadFromServerArrowIcon;
        this.downloadFromServerButton = downloadFromServerButton;
        this.downloadFromServerPhoneIcon = downloadFromServerPhoneIcon;
        this.downloadFromServerServerIcon = downloadFromServerServerIcon;
        this.guidelineDownloadFromServerButtonTop = guidelineDownloadFromServerButtonTop;
        this.guidelineSendToDvrButtonTop = guidelineSendToDvrButtonTop;
        this.guidelineWifiUpdateNoticeBoxTop = guidelineWifiUpdateNoticeBoxTop;
        this.guidelineWifiUpdateNoticeText1 = guidelineWifiUpdateNoticeText1;
        this.guidelineWifiUpdateNoticeText2 = guidelineWifiUpdateNoticeText2;
        this.guidelineWifiUpdateNoticeText3 = guidelineWifiUpdateNoticeText3;
        this.guidelineWifiUpdateNoticeText4 = guidelineWifiUpdateNoticeText4;
        this.guidelineWifiUpdateNoticeTextLeft = guidelineWifiUpdateNoticeTextLeft;
        this.guidelineWifiUpdateNoticeTextRight = guidelineWifiUpdateNoticeTextRight;
        this.sendToDeviceArrowIcon = sendToDeviceArrowIcon;
        this.sendToDeviceButton = sendToDeviceButton;
        this.sendToDeviceDvrIcon = sendToDeviceDvrIcon;
        this.sendToDevicePhoneIcon = sendToDevicePhoneIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // When the three-argument inflate ran with attachToParent true, this view is already a
        // child of that parent.
        return rootView;
    }

    @NonNull
    public static MenuInWifiUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the layout's root get no LayoutParams from a
        // parent, so whoever adds the root to a container later has to supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuInWifiUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it can generate LayoutParams for the root; attaching is
        // done by hand below so that the value handed to bind is the inflated root itself, not the
        // parent.
        View root = inflater.inflate(R.layout.menu_in_wifi_update, parent, false);
        // A caller passing true must also pass a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is attached before bind runs, so if a view is missing the exception is thrown
        // while the root already sits in the parent.
        return bind(root);
    }

    @NonNull
    public static MenuInWifiUpdateBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name below.
        int id;
        // Any break leaves this block and skips the return, reaching the error path with id still
        // set to the lookup that failed.
        missingId: {
            id = R.id.download_from_server_arrow_icon;
            // Each assignment assumes the layout declares that id with this widget type. A different
            // type fails with a ClassCastException rather than the missing-view error below.
            ImageView downloadFromServerArrowIcon = ViewBindings.findChildViewById(rootView, id);
            // Lookups stop at the first null, so when several views are missing only the earliest
            // in this order is named in the error.
            if (downloadFromServerArrowIcon == null) {
                break missingId;
            }

            id = R.id.download_from_server_button;
            Button downloadFromServerButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadFromServerButton == null) {
                break missingId;
            }

            id = R.id.download_from_server_phone_icon;
            ImageView downloadFromServerPhoneIcon = ViewBindings.findChildViewById(rootView, id);
            if (downloadFromServerPhoneIcon == null) {
                break missingId;
            }

            id = R.id.download_from_server_server_icon;
            ImageView downloadFromServerServerIcon = ViewBindings.findChildViewById(rootView, id);
            if (downloadFromServerServerIcon == null) {
                break missingId;
            }

            // The guidelines are required just like the visible widgets; a layout variant without
            // one fails here even though it draws nothing.
            id = R.id.guideline_download_from_server_button_top;
            Guideline guidelineDownloadFromServerButtonTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineDownloadFromServerButtonTop == null) {
                break missingId;
            }

            id = R.id.guideline_send_to_dvr_button_top;
            Guideline guidelineSendToDvrButtonTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineSendToDvrButtonTop == null) {
                break missingId;
            }

            id = R.id.guideline_wifi_update_notice_box_top;
            Guideline guidelineWifiUpdateNoticeBoxTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineWifiUpdateNoticeBoxTop == null) {
                break missingId;
            }

            id = R.id.guideline_wifi_update_notice_text_1;
            Guideline guidelineWifiUpdateNoticeText1 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineWifiUpdateNoticeText1 == null) {
                break missingId;
            }

            id = R.id.guideline_wifi_update_notice_text_2;
            Guideline guidelineWifiUpdateNoticeText2 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineWifiUpdateNoticeText2 == null) {
                break missingId;
            }

            id = R.id.guideline_wifi_update_notice_text_3;
            Guideline guidelineWifiUpdateNoticeText3 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineWifiUpdateNoticeText3 == null) {
                break missingId;
            }

            id = R.id.guideline_wifi_update_notice_text_4;
            Guideline guidelineWifiUpdateNoticeText4 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineWifiUpdateNoticeText4 == null) {
                break missingId;
            }

            id = R.id.guideline_wifi_update_notice_text_left;
            Guideline guidelineWifiUpdateNoticeTextLeft = ViewBindings.findChildViewById(rootView, id);
            if (guidelineWifiUpdateNoticeTextLeft == null) {
                break missingId;
            }

            id = R.id.guideline_wifi_update_notice_text_right;
            Guideline guidelineWifiUpdateNoticeTextRight = ViewBindings.findChildViewById(rootView, id);
            if (guidelineWifiUpdateNoticeTextRight == null) {
                break missingId;
            }

            // For example, if only send_to_device_arrow_icon is missing, the thirteen lookups
            // above succeed, id is left as this value, and the message ends in the full resource
            // name for send_to_device_arrow_icon.
            id = R.id.send_to_device_arrow_icon;
            ImageView sendToDeviceArrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (sendToDeviceArrowIcon == null) {
                break missingId;
            }

            id = R.id.send_to_device_button;
            Button sendToDeviceButton = ViewBindings.findChildViewById(rootView, id);
            if (sendToDeviceButton == null) {
                break missingId;
            }

            id = R.id.send_to_device_dvr_icon;
            ImageView sendToDeviceDvrIcon = ViewBindings.findChildViewById(rootView, id);
            if (sendToDeviceDvrIcon == null) {
                break missingId;
            }

            id = R.id.send_to_device_phone_icon;
            ImageView sendToDevicePhoneIcon = ViewBindings.findChildViewById(rootView, id);
            if (sendToDevicePhoneIcon == null) {
                break missingId;
            }

            // This cast is reached only after every lookup succeeds, so a root that is not a
            // ConstraintLayout fails with ClassCastException instead of the missing-view error.
            // Arguments must follow the constructor's parameter order; several share a type, so
            // swapping two of the same type would still compile.
            return new MenuInWifiUpdateBinding((ConstraintLayout) rootView, downloadFromServerArrowIcon,
                    downloadFromServerButton, downloadFromServerPhoneIcon, downloadFromServerServerIcon,
                    guidelineDownloadFromServerButtonTop, guidelineSendToDvrButtonTop,
                    guidelineWifiUpdateNoticeBoxTop, guidelineWifiUpdateNoticeText1,
                    guidelineWifiUpdateNoticeText2, guidelineWifiUpdateNoticeText3,
                    guidelineWifiUpdateNoticeText4, guidelineWifiUpdateNoticeTextLeft,
                    guidelineWifiUpdateNoticeTextRight, sendToDeviceArrowIcon, sendToDeviceButton,
                    sendToDeviceDvrIcon, sendToDevicePhoneIcon);
        }
        // getResourceName gives the package:type/entry form, which names the id in the message
        // instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never receive a binding with a null field, matching the
        // NonNull annotations on every field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
