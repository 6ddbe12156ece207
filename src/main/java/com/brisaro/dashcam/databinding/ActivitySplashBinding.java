/*
 * Gives typed access to the splash layout's logo ImageView and skip Button under a RelativeLayout
 * root. inflate reads R.layout.activity_splash and calls bind, which finds both IDs and returns
 * the binding, or throws a NullPointerException naming the first one missing.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView splashLogo;

  @NonNull
  public final Button splashSkipButton;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView splashLogo,
      @NonNull Button splashSkipButton) {
    this.rootView = rootView;
    this.splashLogo = splashLogo;
    this.splashSkipButton = splashSkipButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root; attaching, when asked, is
    // done by addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // If splash_logo is missing, the break skips the skip-button lookup and id still names
    // splash_logo for the message.
    missingId: {
      id = R.id.splash_logo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.splash_skip_button;
      Button splashSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (splashSkipButton == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root; any other root type throws ClassCastException.
      return new ActivitySplashBinding((RelativeLayout) rootView, splashLogo, splashSkipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
