package app.ui;

import com.brisaro.dashcam.Util;

/**
 * Buttons of the two home menus: 0 to 2 are update, camera and advertisement on the DVR home menu,
 * 3 to 5 the matching buttons on the radar home menu.
 */
public final class PresetClickListener extends ActionItem {

    public final int button;

    public PresetClickListener(int button) {
        this.button = button;
    }

    @Override
    public final void onDebouncedClick() {
        // Buttons 0–2 show DVR home pages 1–3 and buttons 3–4 radar home screens 1–2. Any other
        // value, including negatives, shows radar home screen 3. Both static fields are read at
        // click time, so a click before they are assigned throws NullPointerException.
        switch (button) {
            case 0:
                MenuHomeFragment.homeActivity.showPage(Util.scenario_index_wifi_update_menu);
                break;
            case 1:
                MenuHomeFragment.homeActivity.showPage(Util.scenario_index_wifi_camera_menu);
                break;
            case 2:
                MenuHomeFragment.homeActivity.showPage(Util.scenario_index_advertisement);
                break;
            case 3:
                HomeMenuFragment.homeActivity.showScreen(1);
                break;
            case 4:
                HomeMenuFragment.homeActivity.showScreen(2);
                break;
            default:
                HomeMenuFragment.homeActivity.showScreen(3);
                break;
        }
    }
}
