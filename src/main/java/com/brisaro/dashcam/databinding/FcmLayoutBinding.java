/*
 * Gives typed access to the views of the fcm_layout resource: an ImageView and two TextViews under
 * a LinearLayout root. Both inflate overloads end in bind, which looks up every child by id and is
 * the only place an instance is built. Either all three children are found and a binding is
 * returned, or bind throws, so no field is ever left empty. Every field is final, so a binding
 * does not change after construction.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

public final class FcmLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView fcmLogo;

    @NonNull
    public final TextView fcmMessage;

    @NonNull
    public final TextView fcmTitle;

    private FcmLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView fcmLogo,
            @NonNull TextView fcmMessage, @NonNull TextView fcmTitle) {
        this.rootView = rootView;
        this.fcmLogo = fcmLogo;
        this.fcmMessage = fcmMessage;
        this.fcmTitle = fcmTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FcmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FcmLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for it. Attaching is
        // done separately by addView below, so a caller that asks to attach must also pass a
        // non-null parent.
        View root = inflater.inflate(R.layout.fcm_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FcmLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // id is overwritten before each lookup so that after a break it still holds the id
            // that was not found. For example, if fcm_logo and fcm_message are found but fcm_title
            // is not, the exception names fcm_title.
            id = R.id.fcm_logo;
            ImageView fcmLogo = ViewBindings.findChildViewById(rootView, id);
            if (fcmLogo == null) {
                break missingId;
            }

            id = R.id.fcm_message;
            TextView fcmMessage = ViewBindings.findChildViewById(rootView, id);
            if (fcmMessage == null) {
                break missingId;
            }

            id = R.id.fcm_title;
            TextView fcmTitle = ViewBindings.findChildViewById(rootView, id);
            if (fcmTitle == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. The cast fails with a
            // ClassCastException if the view passed to bind is not a LinearLayout.
            return new FcmLayoutBinding((LinearLayout) rootView, fcmLogo, fcmMessage, fcmTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
