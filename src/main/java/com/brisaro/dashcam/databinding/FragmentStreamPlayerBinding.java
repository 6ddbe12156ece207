/*
 * Gives typed access to the views of the fragment_stream_player resource: a RelativeLayout root
 * holding two FrameLayouts and a SurfaceView. inflate builds the view tree and hands its root to
 * bind. bind searches for each child by id in a fixed order and either returns a complete binding
 * or throws. A binding with a missing child therefore cannot exist, and every field stays final
 * after construction.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

public final class FragmentStreamPlayerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout playerFrame;

    @NonNull
    public final FrameLayout playerSurfaceFrame;

    @NonNull
    public final SurfaceView surface;

    private FragmentStreamPlayerBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout playerFrame, @NonNull FrameLayout playerSurfaceFrame,
            @NonNull SurfaceView surface) {
        this.rootView = rootView;
        this.playerFrame = playerFrame;
        this.playerSurfaceFrame = playerSurfaceFrame;
        this.surface = surface;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStreamPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument overload with no parent and no attaching, so the root
        // has no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStreamPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the inflated root itself
        // rather than the parent, which is what bind needs. Attaching then happens through
        // addView, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_stream_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStreamPlayerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Lookups stop at the first missing view. If player_frame is absent,
            // player_surface_frame and surface are never searched, and the message names
            // player_frame.
            id = R.id.player_frame;
            FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
            if (playerFrame == null) {
                break missingId;
            }

            id = R.id.player_surface_frame;
            FrameLayout playerSurfaceFrame = ViewBindings.findChildViewById(rootView, id);
            if (playerSurfaceFrame == null) {
                break missingId;
            }

            id = R.id.surface;
            SurfaceView surface = ViewBindings.findChildViewById(rootView, id);
            if (surface == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so binding a view of another type fails with a
            // ClassCastException rather than producing a binding.
            return new FragmentStreamPlayerBinding((RelativeLayout) rootView, playerFrame,
                    playerSurfaceFrame, surface);
        }
        // Reached only through a break, so id holds the id of the one view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
