/*
 * Builds a home menu of three buttons and styles the camera button by the radar connection flag on
 * RD_Activity_Home. onAttach stores the host activity and onCreateView stores the camera button
 * and its label, and updateCameraButton restyles them from those static fields. onResume calls it
 * after both have run, so each resume shows the current connection state.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import app.util.ImageTinter;

import com.brisaro.dashcam.R;
import com.brisaro.dashcam.RD_Activity_Home;

public class HomeMenuFragment extends Fragment {
    /**
     * Static, so updateCameraButton works without an instance; each attach or view creation
     * overwrites these with the newest fragment's objects.
     */
    public static RD_Activity_Home homeActivity;
    public static Button cameraButton;
    public static TextView cameraButtonText;
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (RD_Activity_Home) getActivity();
    }
    /**
     * Requires onAttach() and onCreateView() to have run, or the static views are null. The button
     * is enabled and drawn "on" only while the radar is connected.
     */
    public static void updateCameraButton() {
        // Connected gives an enabled button with the on background and silverstone6 for both text
        // and icon tint; disconnected gives the off background and silverstone3_5.
        if (RD_Activity_Home.isRadarConnected) {
            cameraButton.setEnabled(true);
            cameraButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            ImageTinter.setTextColor(homeActivity, R.color.silverstone6, cameraButtonText);
            cameraButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone6)));
        } else {
            cameraButton.setEnabled(false);
            cameraButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            ImageTinter.setTextColor(homeActivity, R.color.silverstone3_5, cameraButtonText);
            cameraButtonText.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone3_5)));
        }
    }
    @Override
    public final void onResume() {
        // Refreshes the button on every resume so it reflects the current connection state.
        updateCameraButton();
        super.onResume();
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_in_home, container, false);

        // Each menu button gets a PresetClickListener with its own number: 3, 4 and 5.
        view.findViewById(R.id.wifi_update_button).setOnClickListener(new PresetClickListener(3));
        cameraButtonText = view.findViewById(R.id.wifi_camera_button_text);
        cameraButtonText.setText(String.format(getString(R.string.rd_menu)));
        // Puts the control icon at the start of the label; its tint is set afterwards by
        // updateCameraButton.
        cameraButtonText.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.icon_black_control), null, null, null);
        cameraButton = view.findViewById(R.id.wifi_camera_button);
        cameraButton.setOnClickListener(new PresetClickListener(4));
        view.findViewById(R.id.advertisement_button).setOnClickListener(new PresetClickListener(5));
        return view;
    }
}
