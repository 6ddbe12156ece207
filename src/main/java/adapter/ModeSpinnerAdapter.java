package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * Array adapter that never shows its last element, the hint each spinner starts on. Kinds 1 to 16
 * are the SettingsPageA spinners, 17 the VersionFragment model spinner, 18 to 29 the
 * RadarControlFragment spinners. All kinds count the same way and differ only in getView.
 */
public final class ModeSpinnerAdapter extends ArrayAdapter {
    public final int kind;

    public ModeSpinnerAdapter(Context context, int resource, Object[] objects, int kind) {
        super(context, resource, objects);

        this.kind = kind;
    }

    @Override
    public final int getCount() {
        // One less than the array size, so the hint is not offered in the list.
        return super.getCount() - 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (kind) {
            case 18: case 19: case 20: case 21: case 22: case 23:
            case 24: case 25: case 26: case 27: case 28: case 29:
                // The radar spinners return null for an out-of-range position instead of throwing.
                try {
                    return super.getView(position, convertView, parent);
                } catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            default:
                return super.getView(position, convertView, parent);
        }
    }
}
