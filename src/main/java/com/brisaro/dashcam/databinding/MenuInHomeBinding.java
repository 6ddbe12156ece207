/*
 * Gives typed access to the views of the menu_in_home resource under a ConstraintLayout root.
 * These are an image button, two buttons with separate text views, two more text views and three
 * guidelines. Both inflate overloads create the tree and pass its root to bind. bind resolves each
 * of the ten children by id and builds the only kind of instance that exists: one whose fields are
 * all found, non-null views. Nothing is shared between bindings, and a binding never changes after
 * bind returns it.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

public final class MenuInHomeBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot with its concrete ConstraintLayout type, so callers
     * need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton advertisementButton;

    /**
     * Guideline is itself a view and is looked up like the others. Removing any of the three
     * guidelines from the layout makes bind throw, even though the code here never draws or reads
     * them.
     */
    @NonNull
    public final Guideline guidelineAdvertisementTop;

    @NonNull
    public final Guideline guidelineMenuWifiCameraTop;

    @NonNull
    public final Guideline guidelineMenuWifiUpdateTop;

    @NonNull
    public final TextView telegramSubtitle;

    @NonNull
    public final TextView telegramTitle;

    /**
     * Each button has its label in a separate TextView field, so changing a button's text means
     * setting wifiCameraButtonText or wifiUpdateButtonText, not the Button itself.
     */
    @NonNull
    public final Button wifiCameraButton;

    @NonNull
    public final TextView wifiCameraButtonText;

    @NonNull
    public final Button wifiUpdateButton;

    @NonNull
    public final TextView wifiUpdateButtonText;

    /**
     * Private, so the only way to get an instance is through bind, which passes views it has
     * already checked for null.
     */
    private MenuInHomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton advertisementButton,
            @NonNull Guideline guidelineAdvertisementTop,
            @NonNull Guideline guidelineMenuWifiCameraTop,
            @NonNull Guideline guidelineMenuWifiUpdateTop, @NonNull TextView telegramSubtitle,
            @NonNull TextView telegramTitle, @NonNull Button wifiCameraButton,
            @NonNull TextView wifiCameraButtonText, @NonNull Button wifiUpdateButton,
            @NonNull TextView wifiUpdateButtonText) {
        this.rootView = rootView;
        this.advertisementButton = advertisementButton;
        this.guidelineAdvertisementTop = guidelineAdvertisementTop;
        this.guidelineMenuWifiCameraTop = guidelineMenuWifiCameraTop;
        this.guidelineMenuWifiUpdateTop = guidelineMenuWifiUpdateTop;
        this.telegramSubtitle = telegramSubtitle;
        this.telegramTitle = telegramTitle;
        this.wifiCameraButton = wifiCameraButton;
        this.wifiCameraButtonText = wifiCameraButtonText;
        this.wifiUpdateButton = wifiUpdateButton;
        this.wifiUpdateButtonText = wifiUpdateButtonText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root that bind received, so it is the view to add to a parent or return
        // from a fragment's onCreateView.
        return rootView;
    }

    @NonNull
    public static MenuInHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the three-argument overload with no parent, so the root stays detached and has no
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuInHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the inflater returns the inflated root, not the parent.
        // Attaching is done by addView, which requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.menu_in_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuInHomeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The ten lookups follow the field order, and the first null ends the search. For
            // example, if telegram_title is missing, the five views before it were found, the four
            // wifi views after it are never searched, and the exception names telegram_title.
            id = R.id.advertisement_button;
            ImageButton advertisementButton = ViewBindings.findChildViewById(rootView, id);
            if (advertisementButton == null) {
                break missingId;
            }

            id = R.id.guideline_advertisement_top;
            Guideline guidelineAdvertisementTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineAdvertisementTop == null) {
                break missingId;
            }

            id = R.id.guideline_menu_wifi_camera_top;
            Guideline guidelineMenuWifiCameraTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineMenuWifiCameraTop == null) {
                break missingId;
            }

            id = R.id.guideline_menu_wifi_update_top;
            Guideline guidelineMenuWifiUpdateTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineMenuWifiUpdateTop == null) {
                break missingId;
            }

            id = R.id.telegram_subtitle;
            TextView telegramSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (telegramSubtitle == null) {
                break missingId;
            }

            id = R.id.telegram_title;
            TextView telegramTitle = ViewBindings.findChildViewById(rootView, id);
            if (telegramTitle == null) {
                break missingId;
            }

            id = R.id.wifi_camera_button;
            Button wifiCameraButton = ViewBindings.findChildViewById(rootView, id);
            if (wifiCameraButton == null) {
                break missingId;
            }

            id = R.id.wifi_camera_button_text;
            TextView wifiCameraButtonText = ViewBindings.findChildViewById(rootView, id);
            if (wifiCameraButtonText == null) {
                break missingId;
            }

            id = R.id.wifi_update_button;
            Button wifiUpdateButton = ViewBindings.findChildViewById(rootView, id);
            if (wifiUpdateButton == null) {
                break missingId;
            }

            id = R.id.wifi_update_button_text;
            TextView wifiUpdateButtonText = ViewBindings.findChildViewById(rootView, id);
            if (wifiUpdateButtonText == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The cast fails with a
            // ClassCastException if bind was given a root that is not a ConstraintLayout.
            return new MenuInHomeBinding((ConstraintLayout) rootView, advertisementButton,
                    guidelineAdvertisementTop, guidelineMenuWifiCameraTop, guidelineMenuWifiUpdateTop,
                    telegramSubtitle, telegramTitle, wifiCameraButton, wifiCameraButtonText,
                    wifiUpdateButton, wifiUpdateButtonText);
        }
        // Turns the numeric id into a readable name for the message, for example
        // com.brisaro.dashcam:id/telegram_title.
        String missingId = rootView.getResources().getResourceName(id);
        // Because of this throw, a layout that lacks a required view fails at bind time instead of
        // leaving a field null to fail later at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
