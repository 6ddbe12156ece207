/*
 * Shows the preview box. Its play button is handed to DispatchTask kind 2, which receives this
 * fragment.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.R;

import androidx.fragment.app.Fragment;

public class PreviewFragment extends Fragment {
    public Activity_Home activity;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The result of getActivity() is cast to Activity_Home when the fragment attaches. Any
        // other host throws ClassCastException here.
        this.activity = (Activity_Home) getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.box_in_preview, viewGroup, false);
        ((Button) inflate.findViewById(R.id.preview_play_button)).setOnClickListener(new DispatchTask(2, this));
        return inflate;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
