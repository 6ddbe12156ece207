/*
 * Accepts any file name ending in the letters bin or xup, case-sensitive, with or without a dot.
 */
package app.ui;

import java.io.File;
import java.io.FilenameFilter;

public final class BinFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return name.endsWith("bin") || name.endsWith("xup");
    }
}
