/*
 * Fragment that inflates the home menu layout and gives each of its update, camera and
 * advertisement buttons a PresetClickListener, with codes 0, 1 and 2. When attached, it also
 * stores its host activity in a static field.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.R;

public class MenuHomeFragment extends androidx.fragment.app.Fragment {
    /**
     * Shared by every instance and overwritten on each attach, so it holds the most recently
     * attached host.
     */
    public static Activity_Home homeActivity;
    public MenuHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Static so listeners can reach the activity. The cast throws ClassCastException if
        // getActivity() returns anything but an Activity_Home.
        homeActivity = (Activity_Home) getActivity();
    }

    @Override
    public final void onResume() {
        // lifecycle callback with no extra work
        super.onResume();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.menu_in_home, container, false);

        Button cameraButton = view.findViewById(R.id.wifi_camera_button);

        Button updateButton = view.findViewById(R.id.wifi_update_button);
        updateButton.setOnClickListener(new PresetClickListener(0));

        cameraButton.setOnClickListener(new PresetClickListener(1));

        ImageButton adButton = view.findViewById(R.id.advertisement_button);
        adButton.setOnClickListener(new PresetClickListener(2));

        return view;
    }
}
