/*
 * Shows the four-tab menu: preview, playback, local playback and control. Each button gets a
 * MenuTabClickListener that holds all eight views, so any tab can restyle the others. The host
 * activity is captured in onAttach and later used for icon tints and page switching. onResume
 * starts a timer that posts PollTask kind 0 at once and then every 7 seconds, and onPause cancels
 * it.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.R;

import androidx.fragment.app.Fragment;

import java.util.Timer;

public class MenuFragment extends Fragment {
    /**
     * Set in onAttach. A host that is not Activity_Home makes the cast throw.
     */
    public Activity_Home activity;
    public Timer refreshTimer;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity_Home) getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.menu_in_wifi_camera, viewGroup, false);
        Button previewButton = (Button) view.findViewById(R.id.preview_button);
        Button playbackButton = (Button) view.findViewById(R.id.playback_button);
        Button localPlaybackButton = (Button) view.findViewById(R.id.local_playback_button);
        Button controlButton = (Button) view.findViewById(R.id.control_button);
        ImageView previewIcon = (ImageView) view.findViewById(R.id.preview_icon);
        ImageView playbackIcon = (ImageView) view.findViewById(R.id.playback_icon);
        ImageView localPlaybackIcon = (ImageView) view.findViewById(R.id.local_playback_icon);
        ImageView controlIcon = (ImageView) view.findViewById(R.id.control_icon);
        // Only preview and local playback get an initial style, chosen by connection state.
        // Playback and control keep their layout defaults until a tab is clicked.
        if (Activity_Home.isCameraConnected) {
            applyOnStyle(previewButton, previewIcon);
            applyOffStyle(localPlaybackButton, localPlaybackIcon);
        } else {
            applyOffStyle(previewButton, previewIcon);
            applyOnStyle(localPlaybackButton, localPlaybackIcon);
        }

        // The last argument, 0 to 3, picks the tab that the listener turns on.
        previewButton.setOnClickListener(new MenuTabClickListener(this, previewButton, previewIcon, playbackButton, playbackIcon, localPlaybackButton, localPlaybackIcon, controlButton, controlIcon, 0));
        playbackButton.setOnClickListener(new MenuTabClickListener(this, previewButton, previewIcon, playbackButton, playbackIcon, localPlaybackButton, localPlaybackIcon, controlButton, controlIcon, 1));
        localPlaybackButton.setOnClickListener(new MenuTabClickListener(this, previewButton, previewIcon, playbackButton, playbackIcon, localPlaybackButton, localPlaybackIcon, controlButton, controlIcon, 2));
        controlButton.setOnClickListener(new MenuTabClickListener(this, previewButton, previewIcon, playbackButton, playbackIcon, localPlaybackButton, localPlaybackIcon, controlButton, controlIcon, 3));
        return view;
    }

    /**
     * The off and on styles set background, text color and icon tint. The tint uses activity's
     * resources, so onAttach must have run first.
     */
    public final void applyOffStyle(Button button, ImageView imageView) {
        button.setBackground(getResources().getDrawable(R.drawable.background_default_menu_button_off));
        button.setTextColor(getResources().getColor(R.color.silverstone5));
        imageView.setBackgroundTintList(ColorStateList.valueOf(this.activity.getResources().getColor(R.color.silverstone3)));
    }

    public final void applyOnStyle(Button button, ImageView imageView) {
        button.setBackground(getResources().getDrawable(R.drawable.background_default_menu_button_on));
        button.setTextColor(getResources().getColor(R.color.silverstone6));
        imageView.setBackgroundTintList(ColorStateList.valueOf(this.activity.getResources().getColor(R.color.silverstone1)));
    }

    /**
     * Only onResume sets refreshTimer, so onResume must run before this cancel.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.refreshTimer.cancel();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh Timer is created on every resume, because a Timer that has been cancelled can't
        // schedule again.
        Timer timer = new Timer();
        this.refreshTimer = timer;
        // No delay, then a 7000 ms period. PollTask kind 0 posts its work to the UI thread, since
        // the timer runs on its own thread.
        timer.schedule(new PollTask(0, this), 0L, 7000L);
    }
}
