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

/**
 * Menu for the Wi-Fi camera with four tabs. Tab clicks are handled by MenuTabClickListener.
 */
public class MenuFragment extends Fragment {
    public Activity_Home activity;
    public Timer refreshTimer;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity_Home) getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.menu_in_wifi_camera, viewGroup, false);
        Button button = (Button) inflate.findViewById(R.id.preview_button);
        Button button2 = (Button) inflate.findViewById(R.id.playback_button);
        Button button3 = (Button) inflate.findViewById(R.id.local_playback_button);
        Button button4 = (Button) inflate.findViewById(R.id.control_button);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.preview_icon);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.playback_icon);
        ImageView imageView3 = (ImageView) inflate.findViewById(R.id.local_playback_icon);
        ImageView imageView4 = (ImageView) inflate.findViewById(R.id.control_icon);
        // The starting tab is preview when a camera is connected and local playback otherwise.
        // Playback and control keep the style from the layout.
        if (Activity_Home.isCameraConnected) {
            applyOnStyle(button, imageView);
            applyOffStyle(button3, imageView3);
        } else {
            applyOffStyle(button, imageView);
            applyOnStyle(button3, imageView3);
        }

        // The last argument is the tab index that MenuTabClickListener switches on.
        button.setOnClickListener(new MenuTabClickListener(this, button, imageView, button2, imageView2, button3, imageView3, button4, imageView4, 0));
        button2.setOnClickListener(new MenuTabClickListener(this, button, imageView, button2, imageView2, button3, imageView3, button4, imageView4, 1));
        button3.setOnClickListener(new MenuTabClickListener(this, button, imageView, button2, imageView2, button3, imageView3, button4, imageView4, 2));
        button4.setOnClickListener(new MenuTabClickListener(this, button, imageView, button2, imageView2, button3, imageView3, button4, imageView4, 3));
        return inflate;
    }

    /**
     * The off and on styles set background, text color and icon tint. The tint uses activity's
     * resources, so u() must have run first.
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
     * Only B() sets refreshTimer, so B() must run before this cancel.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.refreshTimer.cancel();
    }

    @Override
    public final void onResume() {
        // A cancelled Timer cannot be scheduled again, so each call makes a new one. PollTask kind
        // 0 runs at once and then every 7000 ms.
        super.onResume();
        Timer timer = new Timer();
        this.refreshTimer = timer;
        timer.schedule(new PollTask(0, this), 0L, 7000L);
    }
}
