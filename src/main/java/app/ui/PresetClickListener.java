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
                PresetBoxFragment.homeActivity.sendPresetCommand(1);
                break;
            case 1:
                PresetBoxFragment.homeActivity.sendPresetCommand(2);
                break;
            case 2:
                PresetBoxFragment.homeActivity.sendPresetCommand(3);
                break;
            case 3:
                TopBoxFragment.topBoxFragment.updatePreset(1);
                break;
            case 4:
                TopBoxFragment.topBoxFragment.updatePreset(2);
                break;
            default:
                TopBoxFragment.topBoxFragment.updatePreset(3);
                break;
        }
    }
}
