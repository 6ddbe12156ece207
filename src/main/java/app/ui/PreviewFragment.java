package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.R;

import g1.s_2;

/**
 * Fragment that shows the preview box and its play button.
 */
public class PreviewFragment extends s_2 {
    public Activity_Home activity;

    @Override
    public final void u(Context context) {
        super.u(context);
        // The result of g() is cast to Activity_Home when the fragment attaches. Any other host
        // throws ClassCastException here.
        this.activity = (Activity_Home) g();
    }

    @Override
    public final View w(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.box_in_preview, viewGroup, false);
        ((Button) inflate.findViewById(R.id.preview_play_button)).setOnClickListener(new ClickDispatcher(2, this));
        return inflate;
    }

    @Override
    public final void y() {
        this.Q = true;
    }
}
