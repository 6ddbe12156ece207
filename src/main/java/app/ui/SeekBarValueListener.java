/*
 * Mirrors a SeekBar position into a label on the owning fragment. Each progress change writes
 * progress plus offset as text: into seekBarValueTexts[3] of a ControlMenuFragment when kind is 0,
 * or into spdwaySensText of a RadarControlFragment for any other kind. Touch start and stop are
 * ignored.
 */
package app.ui;

import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

public final class SeekBarValueListener implements SeekBar.OnSeekBarChangeListener {
    // 0=ControlMenuFragment, otherwise RadarControlFragment
    public final int kind;
    public final Fragment owner;
    public final int offset;

    public SeekBarValueListener(int offset, int kind, Fragment owner) {
        this.kind = kind;
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // owner is cast according to kind, so it must be the matching fragment type or a
        // ClassCastException is thrown. With offset 1, progress 0 shows "1".
        switch (kind) {
            case 0:
                ((ControlMenuFragment) owner).seekBarValueTexts[3].setText(String.valueOf(progress + offset));
                break;
            case 1:
            default:
                ((RadarControlFragment) owner).spdwaySensText.setText(String.valueOf(progress + offset));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
