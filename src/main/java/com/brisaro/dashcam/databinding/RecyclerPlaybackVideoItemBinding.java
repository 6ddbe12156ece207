/*
 * Binds one inflated recycler_playback_video_item view, whose root is a GridLayout, to its four
 * required children: a downloaded sticker image, a background image, a play button and a title.
 * inflate loads the layout and passes the root to bind. bind finds each child by id in turn and
 * either returns a complete binding or throws an exception that names the first missing id.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

public final class RecyclerPlaybackVideoItemBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  /**
   * All four fields are non-null by construction, because bind calls the private constructor only
   * after every lookup has found its view.
   */
  @NonNull
  public final ImageView alreadyDownloadedSticker;

  @NonNull
  public final ImageView videoBackgroundImage;

  @NonNull
  public final ImageButton videoPlayButton;

  @NonNull
  public final TextView videoTitle;

  private RecyclerPlaybackVideoItemBinding(@NonNull GridLayout rootView,
      @NonNull ImageView alreadyDownloadedSticker, @NonNull ImageView videoBackgroundImage,
      @NonNull ImageButton videoPlayButton, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.alreadyDownloadedSticker = alreadyDownloadedSticker;
    this.videoBackgroundImage = videoBackgroundImage;
    this.videoPlayButton = videoPlayButton;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPlaybackVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPlaybackVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_playback_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPlaybackVideoItemBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that the failure path can name whichever lookup last set
    // it.
    int id;
    missingId: {
      id = R.id.already_downloaded_sticker;
      ImageView alreadyDownloadedSticker = ViewBindings.findChildViewById(rootView, id);
      if (alreadyDownloadedSticker == null) {
        break missingId;
      }

      id = R.id.video_background_image;
      ImageView videoBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (videoBackgroundImage == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      // Looked up as an ImageButton; a view with this id but of another class fails with
      // ClassCastException at this assignment.
      ImageButton videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The cast to GridLayout fails with ClassCastException if rootView is any other view class.
      return new RecyclerPlaybackVideoItemBinding((GridLayout) rootView, alreadyDownloadedSticker,
          videoBackgroundImage, videoPlayButton, videoTitle);
    }
    // The message carries the full resource name, for example "Missing required view with ID:
    // com.brisaro.dashcam:id/video_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
