/*
 * Holds one queued update entry: the owning manager, product folder and key are fixed at
 * construction, while state (starting at 0), the three paths, the file name and done (starting
 * false) can change. The progress dialog and listener are static, so every entry shares them.
 */
package app.ui;

import android.app.ProgressDialog;

import app.listener.ProgressListener;

public final class UpdateItem
{
    public final UpdateManager manager;
    public final String productFolder;
    public final String key;
    public static ProgressDialog progressDialog;
    public static ProgressListener progressListener;
    public byte state;
    public String versionFilePath;
    public String filePath;
    public String destinationPath;
    public String fileName;
    public boolean done;

    public UpdateItem(final UpdateManager manager, final String productFolder, final String key) {
        this.state = 0;
        this.done = false;
        this.manager = manager;
        this.productFolder = productFolder;
        this.key = key;
    }
}
