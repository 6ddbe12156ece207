/*
 * Gives typed access to the views of the menu_in_wifi_camera resource under a ConstraintLayout
 * root. The layout holds four Button and ImageView pairs, each with a matching shadow view by
 * name, plus seven guidelines. Both inflate overloads create the tree and hand its root to bind,
 * the only place an instance is built. bind looks up all nineteen children in a fixed order and
 * returns a binding only when each one is found; otherwise it throws and names the first missing
 * id. Every field is final, so once built a binding always refers to the same views.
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

public final class MenuInWifiCameraBinding implements ViewBinding {
    /**
     * Private, and exposed through getRoot with its concrete ConstraintLayout type, so callers
     * need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The button and its icon are separate views, so an icon change goes through controlIcon and
     * leaves controlButton untouched. The same split holds for the local playback, playback and
     * preview pairs.
     */
    @NonNull
    public final Button controlButton;

    @NonNull
    public final ImageView controlIcon;

    /**
     * Guidelines are looked up like any other child. Deleting any one of the seven from the layout
     * makes bind throw, even though nothing here reads them.
     */
    @NonNull
    public final Guideline guidelineCameraVideoBoxOutlineLeft;

    @NonNull
    public final Guideline guidelineCameraVideoBoxOutlineRight;

    @NonNull
    public final Guideline guidelineDirectoryBarVerticalLine1;

    @NonNull
    public final Guideline guidelineDirectoryBarVerticalLine2;

    @NonNull
    public final Guideline guidelineShadowOutlineLeft;

    @NonNull
    public final Guideline guidelineShadowOutlineRight;

    @NonNull
    public final Guideline guidelineWifiCameraMenusTop;

    @NonNull
    public final Button localPlaybackButton;

    @NonNull
    public final ImageView localPlaybackIcon;

    @NonNull
    public final Button playbackButton;

    @NonNull
    public final ImageView playbackIcon;

    @NonNull
    public final Button previewButton;

    @NonNull
    public final ImageView previewIcon;

    /**
     * The four shadow fields are typed as plain View, so through this binding only View methods
     * are available on them, whatever element the layout uses.
     */
    @NonNull
    public final View shadowControlButton;

    @NonNull
    public final View shadowLocalPlaybackButton;

    @NonNull
    public final View shadowPlaybackButton;

    @NonNull
    public final View shadowPreviewButton;

    /**
     * Private, so instances come only from bind, which passes nineteen views it has already
     * checked for null.
     */
    private MenuInWifiCameraBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button controlButton, @NonNull ImageView controlIcon,
            @NonNull Guideline guidelineCameraVideoBoxOutlineLeft,
            @NonNull Guideline guidelineCameraVideoBoxOutlineRight,
            @NonNull Guideline guidelineDirectoryBarVerticalLine1,
            @NonNull Guideline guidelineDirectoryBarVerticalLine2,
            @NonNull Guideline guidelineShadowOutlineLeft,
            @NonNull Guideline guidelineShadowOutlineRight,
            @NonNull Guideline guidelineWifiCameraMenusTop, @NonNull Button localPlaybackButton,
            @NonNull ImageView localPlaybackIcon, @NonNull Button playbackButton,
            @NonNull ImageView playbackIcon, @NonNull Button previewButton,
            @NonNull ImageView previewIcon, @NonNull View shadowControlButton,
            @NonNull View shadowLocalPlaybackButton, @NonNull View shadowPlaybackButton,
            @NonNull View shadowPreviewButton) {
        // Plain field assignments with no copying or checks; the guarantees come from bind.
        this.rootView = rootView;
        this.controlButton = controlButton;
        this.controlIcon = controlIcon;
        this.guidelineCameraVideoBoxOutlineLeft = guidelineCameraVideoBoxOutlineLeft;
        this.guidelineCameraVideoBoxOutlineRight = guidelineCameraVideoBoxOutlineRight;
        this.guidelineDirectoryBarVerticalLine1 = guidelineDirectoryBarVerticalLine1;
        this.guidelineDirectoryBarVerticalLine2 = guidelineDirectoryBarVerticalLine2;
        this.guidelineShadowOutlineLeft = guidelineShadowOutlineLeft;
        this.guidelineShadowOutlineRight = guidelineShadowOutlineRight;
        this.guidelineWifiCameraMenusTop = guidelineWifiCameraMenusTop;
        this.localPlaybackButton = localPlaybackButton;
        this.localPlaybackIcon = localPlaybackIcon;
        this.playbackButton = playbackButton;
        this.playbackIcon = playbackIcon;
        this.previewButton = previewButton;
        this.previewIcon = previewIcon;
        this.shadowControlButton = shadowControlButton;
        this.shadowLocalPlaybackButton = shadowLocalPlaybackButton;
        this.shadowPlaybackButton = shadowPlaybackButton;
        this.shadowPreviewButton = shadowPreviewButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root given to bind, which is the view to attach to a parent or return from a
        // fragment's onCreateView.
        return rootView;
    }

    @NonNull
    public static MenuInWifiCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the three-argument overload with no parent and no attaching, so the root gets no
        // layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuInWifiCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the inflated root, not the parent, which
        // is what bind expects.
        View root = inflater.inflate(R.layout.menu_in_wifi_camera, parent, false);
        // Attaching is done here by addView, so a caller that asks to attach must also pass a
        // non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuInWifiCameraBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // id is overwritten before each lookup so that, after a break, it holds the id that
            // was not found. The order matches the field order, and the first null ends the
            // search.
            id = R.id.control_button;
            Button controlButton = ViewBindings.findChildViewById(rootView, id);
            if (controlButton == null) {
                break missingId;
            }

            id = R.id.control_icon;
            ImageView controlIcon = ViewBindings.findChildViewById(rootView, id);
            if (controlIcon == null) {
                break missingId;
            }

            id = R.id.guideline_camera_video_box_outline_left;
            Guideline guidelineCameraVideoBoxOutlineLeft = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCameraVideoBoxOutlineLeft == null) {
                break missingId;
            }

            id = R.id.guideline_camera_video_box_outline_right;
            Guideline guidelineCameraVideoBoxOutlineRight = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCameraVideoBoxOutlineRight == null) {
                break missingId;
            }

            id = R.id.guideline_directory_bar_vertical_line_1;
            Guideline guidelineDirectoryBarVerticalLine1 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineDirectoryBarVerticalLine1 == null) {
                break missingId;
            }

            id = R.id.guideline_directory_bar_vertical_line_2;
            Guideline guidelineDirectoryBarVerticalLine2 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineDirectoryBarVerticalLine2 == null) {
                break missingId;
            }

            id = R.id.guideline_shadow_outline_left;
            Guideline guidelineShadowOutlineLeft = ViewBindings.findChildViewById(rootView, id);
            if (guidelineShadowOutlineLeft == null) {
                break missingId;
            }

            id = R.id.guideline_shadow_outline_right;
            Guideline guidelineShadowOutlineRight = ViewBindings.findChildViewById(rootView, id);
            if (guidelineShadowOutlineRight == null) {
                break missingId;
            }

            // The last guideline lookup. Nine views have been found by this point: the two control
            // views and seven guidelines.
            id = R.id.guideline_wifi_camera_menus_top;
            Guideline guidelineWifiCameraMenusTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineWifiCameraMenusTop == null) {
                break missingId;
            }

            id = R.id.local_playback_button;
            Button localPlaybackButton = ViewBindings.findChildViewById(rootView, id);
            if (localPlaybackButton == null) {
                break missingId;
            }

            id = R.id.local_playback_icon;
            ImageView localPlaybackIcon = ViewBindings.findChildViewById(rootView, id);
            if (localPlaybackIcon == null) {
                break missingId;
            }

            id = R.id.playback_button;
            Button playbackButton = ViewBindings.findChildViewById(rootView, id);
            if (playbackButton == null) {
                break missingId;
            }

            id = R.id.playback_icon;
            ImageView playbackIcon = ViewBindings.findChildViewById(rootView, id);
            if (playbackIcon == null) {
                break missingId;
            }

            id = R.id.preview_button;
            Button previewButton = ViewBindings.findChildViewById(rootView, id);
            if (previewButton == null) {
                break missingId;
            }

            id = R.id.preview_icon;
            ImageView previewIcon = ViewBindings.findChildViewById(rootView, id);
            if (previewIcon == null) {
                break missingId;
            }

            // The shadow lookups come last. For example, if shadow_playback_button is missing, the
            // seventeen views before it were found, shadow_preview_button is never searched, and
            // the exception names shadow_playback_button.
            id = R.id.shadow_control_button;
            View shadowControlButton = ViewBindings.findChildViewById(rootView, id);
            if (shadowControlButton == null) {
                break missingId;
            }

            id = R.id.shadow_local_playback_button;
            View shadowLocalPlaybackButton = ViewBindings.findChildViewById(rootView, id);
            if (shadowLocalPlaybackButton == null) {
                break missingId;
            }

            id = R.id.shadow_playback_button;
            View shadowPlaybackButton = ViewBindings.findChildViewById(rootView, id);
            if (shadowPlaybackButton == null) {
                break missingId;
            }

            id = R.id.shadow_preview_button;
            View shadowPreviewButton = ViewBindings.findChildViewById(rootView, id);
            if (shadowPreviewButton == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded. The root cast fails with a
            // ClassCastException if bind was given a view that is not a ConstraintLayout.
            return new MenuInWifiCameraBinding((ConstraintLayout) rootView, controlButton,
                    controlIcon, guidelineCameraVideoBoxOutlineLeft, guidelineCameraVideoBoxOutlineRight,
                    guidelineDirectoryBarVerticalLine1, guidelineDirectoryBarVerticalLine2,
                    guidelineShadowOutlineLeft, guidelineShadowOutlineRight,
                    guidelineWifiCameraMenusTop, localPlaybackButton, localPlaybackIcon,
                    playbackButton, playbackIcon, previewButton, previewIcon, shadowControlButton,
                    shadowLocalPlaybackButton, shadowPlaybackButton, shadowPreviewButton);
        }
        // getResourceName gives the full name, for example com.brisaro.dashcam:id/preview_icon, so the
        // message identifies the view without a numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so the exception always names exactly one view, the first
        // missing one. A layout that lacks a required view fails here instead of leaving a null
        // field to fail later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
