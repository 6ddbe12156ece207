/*
 * Wraps an inflated rd_menu_in_wifi_control layout, whose ConstraintLayout root is its only
 * binding. No child views are looked up, so bind succeeds for any ConstraintLayout passed to it.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brisaro.dashcam.R;

public final class RdMenuInWifiControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RdMenuInWifiControlBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RdMenuInWifiControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RdMenuInWifiControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rd_menu_in_wifi_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RdMenuInWifiControlBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this explicit test turns a null argument into a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ConstraintLayout fails here with ClassCastException.
    return new RdMenuInWifiControlBinding((ConstraintLayout) rootView);
  }
}
