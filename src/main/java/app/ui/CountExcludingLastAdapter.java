/*
 * An ArrayAdapter that reports one item fewer than its array holds, so the last object never gets
 * a row: with 4 objects, getCount returns 3 and rows 0 to 2 are drawn. The stored kind picks a
 * branch in both methods, but every getCount branch returns the same value. getView differs only
 * in how it handles an out-of-range position.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public final class CountExcludingLastAdapter extends ArrayAdapter {
    /**
     * Set by the caller; values 0 to 4 share one path in getView, and every other value takes the
     * default path.
     */
    public final int kind;
    public CountExcludingLastAdapter(Context context, int resource, Object[] objects, int kind) {
        super(context, resource, objects);

        this.kind = kind;
    }
    @Override
    public final int getCount() {
        switch (kind) {
            case 0:
                return super.getCount() - 1;
            case 1:
                return super.getCount() - 1;
            case 2:
                return super.getCount() - 1;
            case 3:
                return super.getCount() - 1;
            case 4:
                return super.getCount() - 1;
            default:
                return super.getCount() - 1;
        }
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (kind) {
            case 0:
                // For kinds 0 to 4, an ArrayIndexOutOfBoundsException from the base view lookup is
                // caught, and null is returned in place of a view.
                View view0 = null;
                try {
                    view0 = super.getView(position, convertView, parent);
                } catch (ArrayIndexOutOfBoundsException e) {
                }
                return view0;
            case 1:
                View view1 = null;
                try {
                    view1 = super.getView(position, convertView, parent);
                } catch (ArrayIndexOutOfBoundsException e) {
                }
                return view1;
            case 2:
                View view2 = null;
                try {
                    view2 = super.getView(position, convertView, parent);
                } catch (ArrayIndexOutOfBoundsException e) {
                }
                return view2;
            case 3:
                View view3 = null;
                try {
                    view3 = super.getView(position, convertView, parent);
                } catch (ArrayIndexOutOfBoundsException e) {
                }
                return view3;
            case 4:
                View view4 = null;
                try {
                    view4 = super.getView(position, convertView, parent);
                } catch (ArrayIndexOutOfBoundsException e) {
                }
                return view4;
            default:
                // For any other kind, the base getView is called with no catch, so an out-of-range
                // position throws to the caller.
                View view5 = super.getView(position, convertView, parent);
                return view5;
        }
    }
}
