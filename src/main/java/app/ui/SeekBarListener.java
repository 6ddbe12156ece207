/*
 * Updates the number label beside a seek bar as it moves. index picks the fragment and label, and
 * some bars add an offset to the raw progress. Start and stop of a drag do nothing.
 */
package app.ui;

import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.brisaro.dashcam.Util;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int index;
    /**
     * Must be a ControlMenuFragment for index 0 to 2 and a RadarControlFragment otherwise, or the
     * cast throws.
     */
    public final Fragment owner;

    public SeekBarListener(int index, Fragment fragment) {
        this.index = index;
        this.owner = fragment;
    }

    private void startTrackingFirstBar(SeekBar seekBar) {
    }

    private void startTrackingSecondBar(SeekBar seekBar) {
    }

    private void startTrackingThirdBar(SeekBar seekBar) {
    }

    private void startTrackingHighwayBar(SeekBar seekBar) {
    }

    private void stopTrackingFirstBar(SeekBar seekBar) {
    }

    private void stopTrackingSecondBar(SeekBar seekBar) {
    }

    private void stopTrackingThirdBar(SeekBar seekBar) {
    }

    private void stopTrackingHighwayBar(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.index) {
            // Label 0 shows progress plus Util.CONTROL_BRIGHT_OFFSET.
            case 0:
                ((ControlMenuFragment) this.owner).seekBarValueTexts[0].setText(String.valueOf(progress + Util.CONTROL_BRIGHT_OFFSET));
                break;
            // Label 1 shows the raw progress with no offset.
            case 1:
                ((ControlMenuFragment) this.owner).seekBarValueTexts[1].setText(String.valueOf(progress));
                break;
            // Label 2 adds Util.CONTROL_RD_SENS_HIGHWAY_OFFSET to the progress.
            case 2:
                ((ControlMenuFragment) this.owner).seekBarValueTexts[2].setText(String.valueOf(progress + Util.CONTROL_RD_SENS_HIGHWAY_OFFSET));
                break;
            // Any other index shows progress plus 1, so a bar at 0 reads "1".
            default:
                ((RadarControlFragment) this.owner).highwaySensText.setText(String.valueOf(progress + 1));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
