package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Colours views from colour resources, and joins path parts.
 */
public final class ImageTinter {

    public static void setTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * Tints the icon's background, which is how the update menus grey out their arrows.
     */
    public static void tint(Context context, int colorRes, ImageView view) {
        view.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(colorRes)));
    }

    /**
     * Plain concatenation with no separator: folder paths already end in one.
     */
    public static String join(String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            joined.append(part);
        }
        return joined.toString();
    }
}
