package app.ui;

/**
 * Maps a button index to a preset action.
 */
public final class PresetClickListener extends ActionItem {

    public final int preset;

    public PresetClickListener(int p) {
        preset = p;
    }

    @Override
    public final void onDebouncedClick() {
        // Indexes 0–2 send preset commands 1–3 through the home activity. Indexes 3–4 update the
        // top box with 1–2. Any other value, including negatives, updates it with 3. Both static
        // fields are read at click time, so a click before they are assigned throws
        // NullPointerException.
        switch (preset) {
            case 0:
                MenuHomeFragment.homeActivity.showPage(1);
                break;
            case 1:
                MenuHomeFragment.homeActivity.showPage(2);
                break;
            case 2:
                MenuHomeFragment.homeActivity.showPage(3);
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
