/*
 * Runs one step of an update sequence held by UpdateManager. onPreExecute picks the task at
 * taskIndex, prepares the UI and builds the remote URL and local destination. doInBackground
 * downloads that URL into a .part file and renames it over the destination, and onPostExecute
 * decides what runs next. A task's state field selects the download: state 0 fetches a version.txt
 * whose first line names a payload file, and a later run fetches that file. Progress goes to the
 * static UpdateItem.progressListener, whose kind selects an UpdateMenuFragment or
 * WifiUpdateFragment target, or to a shared ProgressDialog when no listener is set; the
 * UpdateManager fields carry currentTask, currentUrl and currentDestination between the phases.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;
import com.brisaro.dashcam.Util;

import androidx.fragment.app.Fragment;
import app.listener.ProgressListener;
import app.util.FileNameChecker;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class UpdateDownloadTask extends AsyncTask<URL, Long, String> {

    /**
     * Shared manager whose fields carry the current task, URL and destination from onPreExecute to
     * the later phases.
     */
    public final UpdateManager updater;
    /**
     * Set only by doInBackground and read by onPostExecute. It is false after any exception,
     * including a size mismatch or a non-200 response.
     */
    public boolean success = false;

    public UpdateDownloadTask(UpdateManager manager) {
        this.updater = manager;
    }

    @Override
    public void onPreExecute() {

        // Stops before any UI or URL work when the fragment is gone or taskIndex falls outside the
        // task list, for example index 3 with 3 tasks. A cancelled AsyncTask gets onCancelled
        // instead of onPostExecute, so the manager is reset here.
        if (updater.fragment == null || !updater.fragment.isAdded() || UpdateManager.tasks.isEmpty() || updater.taskIndex < 0 || updater.taskIndex >= UpdateManager.tasks.size()) {
            cancel(true);
            updater.resetUpdateState();
            return;
        }

        // The chosen item stays in currentTask for doInBackground, onProgressUpdate and
        // onPostExecute.
        updater.currentTask = (UpdateItem) UpdateManager.tasks.get(updater.taskIndex);

        Fragment fragment = updater.fragment;
        ProgressListener listener = UpdateItem.progressListener;
        if (listener != null) {
            String key = updater.currentTask.key;
            // Kind 19 means the target is an UpdateMenuFragment. Any other kind is cast to
            // WifiUpdateFragment.
            switch (listener.kind) {
                case 19: {
                    UpdateMenuFragment updateMenuFragment = (UpdateMenuFragment) listener.target;
                    updateMenuFragment.setStatusText(UpdateMenuFragment.typeToIndex(updateMenuFragment, key), updateMenuFragment.getString(R.string.ru_downloading));
                    break;
                }
                default: {
                    WifiUpdateFragment wifiUpdateFragment = (WifiUpdateFragment) listener.target;
                    wifiUpdateFragment.setStatusText(WifiUpdateFragment.typeIndex(wifiUpdateFragment, key), wifiUpdateFragment.getString(R.string.ru_downloading));
                    break;
                }
            }
        } else {
            // The dialog is static and created only once, then reconfigured on every download as a
            // 0–100 horizontal bar that cannot be cancelled.
            if (UpdateItem.progressDialog == null && fragment != null && fragment.getActivity() != null) {
                UpdateItem.progressDialog = new ProgressDialog(fragment.getActivity());
            }
            ProgressDialog dialog = UpdateItem.progressDialog;
            if (dialog != null) {
                dialog.setTitle(Activity_RD_or_DVR.instance.getString(R.string.ru_downloading));
                dialog.setMessage(Activity_RD_or_DVR.instance.getString(R.string.ru_please_wait));
                dialog.setCancelable(false);
                dialog.setMax(100);
                dialog.setProgress(0);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.show();
            }
        }

        String url = "";
        String productFolder = updater.currentTask.productFolder;
        String key = updater.currentTask.key;

        // State 0 means the version file comes first. Its local name depends on deviceType; for
        // any other device type, versionFilePath keeps its earlier value.
        if (updater.currentTask.state == 0) {
            if (Activity_RD_or_DVR.deviceType == Util.APP_SCENARIO_TYPE_RD) {
                updater.currentTask.versionFilePath = Activity_RD_or_DVR.buildFolderPath() + "rd_wifi_" + key + "_version.txt";
            } else if (Activity_RD_or_DVR.deviceType == Util.APP_SCENARIO_TYPE_COMBO) {
                updater.currentTask.versionFilePath = Activity_RD_or_DVR.buildFolderPath() + key + "_version.txt";
            }

            // The server base can be overridden by the dashcam.server system property. The remote
            // path is productFolder/language/key/version.txt.
            url =
                    System.getProperty("dashcam.server", "https://vendor.example") + "/wp-content/"
                            + productFolder + "/"
                            + Activity_RD_or_DVR.language + "/"
                            + key + "/version.txt";

            // State 1 tells onPostExecute that the version file has just arrived and must be
            // parsed.
            updater.currentTask.state = 1;
            updater.currentTask.destinationPath = updater.currentTask.versionFilePath;

        } else {
            // Any other state downloads the payload named by fileName, which onPostExecute took
            // from the first line of the version file.
            updater.currentTask.filePath = Activity_RD_or_DVR.buildFolderPath() + updater.currentTask.fileName;

            url =
                    System.getProperty("dashcam.server", "https://vendor.example") + "/wp-content/"
                            + productFolder + "/"
                            + Activity_RD_or_DVR.language + "/"
                            + key + "/"
                            + updater.currentTask.fileName;

            // State 2 tells onPostExecute that this task's payload is finished.
            updater.currentTask.state = 2;
            updater.currentTask.destinationPath = updater.currentTask.filePath;
        }

        // currentUrl is the remote URL and currentDestination the local destination path.
        // doInBackground reads only these two.
        updater.currentUrl = url;
        updater.currentDestination = updater.currentTask.destinationPath;

        super.onPreExecute();
    }

    @Override
    public String doInBackground(final URL... params) {
        Log.d("update", "doInBackground : " + updater.currentUrl);
        Log.d("update", "doInBackground : " + updater.currentDestination);

        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        FileOutputStream cur = null;
        File temp = null;
        // 4 KB buffer; each chunk read is written or filtered on its own.
        byte[] data = new byte[1024 * 4];
        try {
            final String filename = updater.currentDestination;

            // A null URL or destination is turned into an exception, so the catch marks the run as
            // failed.
            if (null == updater.currentUrl || null == filename) {
                throw new IOException("download uri or file path is null");
            }

            final URL url = new URL(updater.currentUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Allows 30 s to connect and 60 s between reads before an exception ends the download.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {

                // getContentLength returns -1 when no length is sent. That value disables the size
                // check below and selects the unknown-length display in onProgressUpdate.
                final int total = connection.getContentLength();
                Log.d("update", "Content-Length:" + connection.getContentLength());
                int count = -1, readsize = 0;
                // copy from InputStream to OutputStream
                in = new BufferedInputStream(connection.getInputStream());

                File dst = new File(filename);
                File parent = dst.getParentFile();
                // Missing parent folders are created first; if that fails, the download fails
                // before anything is written.
                if (null != parent && !parent.exists()) {
                    if (!parent.mkdirs()) {
                        throw new IOException(
                                "failed to create download folder: " + parent.getAbsolutePath()
                                        );
                    }
                }

                // Bytes go to a .part file first, so an interrupted download does not overwrite
                // the destination.
                temp = new File(filename + ".part");
                out = new FileOutputStream(temp);
                cur = out;

                // read returns -1 at end of stream; the loop also stops on a 0 return.
                while (0 < (count = in.read(data))) {

                    // For the voice version file, each chunk is split on CRLF and only one trimmed
                    // line is written. With several lines, line number modelIndex (counted from 1)
                    // is kept, so modelIndex 2 keeps the second line; a chunk with a single line
                    // is written trimmed. The selection is made per 4 KB chunk.
                    if (updater.currentUrl.contains("voice/version.txt")) {
                        String content = new String(data, 0, count, StandardCharsets.UTF_8);
                        String[] parts = content.split("\r\n");
                        if (parts.length > 1) {
                            byte[] bytes = parts[RdVersionFragment.modelIndex - 1].trim().getBytes();
                            out.write(bytes, 0, bytes.length);

                        } else {
                            byte[] bytes = parts[0].trim().getBytes();
                            out.write(bytes, 0, bytes.length);
                        }
                    } else {
                        out.write(data, 0, count);
                    }
                    // readsize counts raw bytes received, not bytes written, so a filtered version
                    // file still matches Content-Length.
                    readsize += count;
                    publishProgress((long) total, (long) readsize);
                }

                // A known length that differs from the bytes received fails the download, for
                // example 1000 expected and 800 read after a dropped connection.
                if (0 <= total && total != readsize) {
                    throw new Exception("read size mismatch to content Length " + "readsize=" + readsize + " content-length="
                            + total);
                }

                out.flush();
                // renameTo is not guaranteed to replace an existing file, so the old destination
                // is deleted first.
                if (dst.exists()) {
                    if (!dst.delete()) {
                        throw new IOException("failed to delete old file: " + dst.getAbsolutePath()
                                );
                    }
                }
                if (!temp.renameTo(dst)) {
                    throw new IOException("failed to move temp file: " + temp.getAbsolutePath()
                            );
                }
            } else {
                throw new Exception("Not Ok : " + connection.getResponseCode());
            }
            // Reached only after the rename succeeded.
            success = true;
        } catch (final Exception e) {
            {
                final String m = e.getMessage();
                Log.e("update", null == m ? "(null)" : m);
            }
            e.printStackTrace();
            //delete partial file
            if (null != temp && temp.exists()) {
                temp.delete();
            }
            success = false;
        } finally {
            // cur refers to the same stream as out, so this closes the output file. Close errors
            // are ignored here, as they are for the input stream.
            try {
                if (null != cur) {
                    cur.close();
                    cur = null;
                }
            } catch (final IOException e) {
            }
            try {
                if (null != in) {
                    in.close();
                    in = null;
                }
            } catch (final IOException e) {
            }
            if (null != connection) {
                connection.disconnect();
                connection = null;
            }
        }
        // The result is unused; onPostExecute reads the success field instead.
        return null;
    }

    @Override
    public void onProgressUpdate(Long... values) {
        // Values arrive as (total, readsize) from publishProgress, with total -1 when the length
        // is unknown.
        long total = values[0].intValue();
        long readsize = values[1].intValue();
        UpdateItem task = updater.currentTask;
        ProgressListener listener = UpdateItem.progressListener;
        if (listener != null) {
            String key = task.key;
            switch (listener.kind) {
                case 19: {
                    UpdateMenuFragment updateMenuFragment = (UpdateMenuFragment) listener.target;
                    int index = UpdateMenuFragment.typeToIndex(updateMenuFragment, key);
                    // Only rows 0 to 2 exist in the view arrays; an index outside that range
                    // updates nothing.
                    if (index >= 0 && index < 3) {
                        int percent;
                        // Percent is capped at 100 and is 0 for an unknown length. For example,
                        // 512000 of 1024000 bytes gives 50.
                        if (total > 0L) {
                            percent = (int) Math.min(100L, readsize * 100L / total);
                        } else {
                            percent = 0;
                        }
                        ProgressBar bar = updateMenuFragment.progressBars[index];
                        if (bar != null) {
                            bar.setProgress(percent);
                        }
                        TextView percentText = updateMenuFragment.progressTextViews[index];
                        if (percentText != null) {
                            percentText.setText(percent + "%");
                        }
                        TextView sizeText = updateMenuFragment.sizeTextViews[index];
                        if (sizeText != null) {
                            sizeText.setText(updateMenuFragment.formatSize(readsize) + " / " + updateMenuFragment.formatSize(total));
                        }
                        // The status switches to complete once percent reaches 100, before
                        // onPostExecute runs.
                        updateMenuFragment.setStatusText(index, updateMenuFragment.getString(percent >= 100 ? R.string.ru_complete : R.string.ru_downloading));
                    }
                    break;
                }
                default: {
                    WifiUpdateFragment wifiUpdateFragment = (WifiUpdateFragment) listener.target;
                    int index = WifiUpdateFragment.typeIndex(wifiUpdateFragment, key);
                    // Same row update as above, using the WifiUpdateFragment views.
                    if (index >= 0 && index < 3) {
                        int percent;
                        if (total > 0L) {
                            percent = (int) Math.min(100L, readsize * 100L / total);
                        } else {
                            percent = 0;
                        }
                        ProgressBar bar = wifiUpdateFragment.progressBars[index];
                        if (bar != null) {
                            bar.setProgress(percent);
                        }
                        TextView percentText = wifiUpdateFragment.percentViews[index];
                        if (percentText != null) {
                            percentText.setText(percent + "%");
                        }
                        TextView sizeText = wifiUpdateFragment.sizeViews[index];
                        if (sizeText != null) {
                            sizeText.setText(wifiUpdateFragment.formatSize(readsize) + " / " + wifiUpdateFragment.formatSize(total));
                        }
                        wifiUpdateFragment.setStatusText(index, wifiUpdateFragment.getString(percent >= 100 ? R.string.ru_complete : R.string.ru_downloading));
                    }
                    break;
                }
            }
            // When a listener is set, the progress dialog is left untouched.
            return;
        }

        ProgressDialog dialog = UpdateItem.progressDialog;
        if (dialog == null) {
            return;
        }
        String unit = Activity_RD_or_DVR.instance.getString(R.string.ru_byte);
        dialog.setTitle(Activity_RD_or_DVR.instance.getString(R.string.ru_downloading));
        // A known length is divided by 1024 while it exceeds 1024, at most twice. Total 5242880
        // and readsize 2621440 become 5120 and 2560 KB, then 5 and 2 MB, with integer division
        // dropping the fraction.
        if (total != -1L) {
            if (total > 1024L) {
                total /= 1024L;
                readsize /= 1024L;
                unit = Activity_RD_or_DVR.instance.getString(R.string.ru_kb);
            }
            if (total > 1024L) {
                total /= 1024L;
                readsize /= 1024L;
                unit = Activity_RD_or_DVR.instance.getString(R.string.ru_mb);
            }
        } else {
            // unknown length: show a progress scaled to twice the amount read so far
            readsize /= 1048576L;
            // For example, 3145728 bytes read gives progress 3 with max 6; below 1 MB both are 0.
            total = 2L * readsize;
            unit = Activity_RD_or_DVR.instance.getString(R.string.ru_mb);
        }
        dialog.setMax((int) total);
        dialog.setProgress((int) readsize);
        // Shows current and max followed by the chosen unit.
        dialog.setProgressNumberFormat("%1d/%2d " + unit);
    }

    @Override
    public void onPostExecute(String result) {
        // A cancelled run, or one without a current task, only resets the manager.
        if (isCancelled() || null == updater.currentTask) {
            updater.resetUpdateState();
            return;
        }

        // A failed download, whether version file or payload, reports the key to the listener,
        // closes the dialog and ends the whole sequence.
        if (!success) {
            ProgressListener listener = UpdateItem.progressListener;
            if (listener != null) {
                listener.onDownloadFailed(updater.currentTask.key);
            }
            ProgressDialog dialog = UpdateItem.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            updater.resetUpdateState();
            return;
        }

        String destination = "";
        String taskKey = "";

        // Lists the names in the download folder so that older files for this key can be removed.
        ArrayList<String> localFiles = UpdateManager.listLocalFiles(Activity_RD_or_DVR.buildFolderPath());

        taskKey = updater.currentTask.key;
        destination = updater.currentDestination;

        if (null != destination) {
            // Any destination containing "txt" counts as a version file, and nothing is deleted
            // after it.
            boolean isFotaVersionFile = destination.contains("txt");

            // After a payload download, deletes each local file whose name contains voiceFolder
            // and whose lowercased name contains taskKey, unless the destination contains that
            // name. Matching is by substring, so a taskKey with capital letters never matches.
            for (int i = 0; i < localFiles.size(); i++) {
                if (localFiles.get(i).contains(Activity_RD_or_DVR.voiceFolder)) {

                    if ((localFiles.get(i).toLowerCase().contains(taskKey))) {

                        if (!destination.contains(localFiles.get(i)) && !isFotaVersionFile) {//only delete files not directly from load
                            File file = new File(Activity_RD_or_DVR.buildFolderPath() + localFiles.get(i));
                            file.delete();
                        }
                    }
                }
            }
        }

        // onPreExecute always sets state to 1 or 2, so 0 here only logs.
        if (updater.currentTask.state == 0) {
            Log.d("updateInfo", "download_post_do (version download): " + updater.currentTask.productFolder + " " + updater.currentTask.key);
        } else if (updater.currentTask.state == 1) {
            Log.d("updateInfo", "download_post_do (file download): " + updater.currentTask.productFolder + " " + updater.currentTask.key);

            // The first line of the version file holds the name of the file to download
            File versionFile = new File(updater.currentTask.versionFilePath);

            // parsed stays false for an empty first line, a name outside the download folder, a
            // model mismatch or a read error.
            boolean parsed = false;
            try (BufferedReader br =
                         new BufferedReader(new FileReader(versionFile))) {//read only first line
                // An empty file gives null here and counts as unusable.
                String filename = br.readLine();
                Log.d("updateInfo", "parse_filename : " + filename);
                if (null != filename && filename.trim().length() != 0) {

                    // the file name must match the connected model
                    updater.currentTask.fileName = filename.trim();
                    // The name comes from a downloaded file. It becomes part of a local path, so
                    // it must resolve inside the download folder, and for deviceType 1 it must
                    // also match the model folder.
                    if (!isInsideFolder(Activity_RD_or_DVR.buildFolderPath(), updater.currentTask.fileName)) {
                        Log.w("updateInfo", "parse_filename outside download folder : " +
                                updater.currentTask.fileName);
                    } else if (Activity_RD_or_DVR.deviceType == Util.APP_SCENARIO_TYPE_RD &&
                            !FileNameChecker.matchesModel(updater.currentTask.fileName, Activity_RD_or_DVR.voiceFolder)) {
                        Log.w("updateInfo", "parse_filename model mismatch : " +
                                updater.currentTask.fileName + ", expected : " +
                                Activity_RD_or_DVR.voiceFolder);
                    } else {
                        parsed = true;
                    }
                }
            } catch (IOException e) {
                Log.e("updateInfo", "parse_filename failed", e);
                parsed = false;
            }
            // Runs the manager again without advancing taskIndex, so the same task returns with
            // state 1 and fetches the named file.
            if (parsed) {
                //start second task - download wav
                updater.currentTask.manager.runNextTask();
            } else {
                ProgressDialog dialog = UpdateItem.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ProgressListener listener = UpdateItem.progressListener;
                if (listener != null) {
                    listener.onDownloadFailed(updater.currentTask.key);
                }
                // Setting state to 0 lets the final block refresh the version views and reset the
                // manager.
                updater.currentTask.state = 0;
            }

        } else {
            updater.currentTask.state = 0;//file downloaded
            ProgressListener listener = UpdateItem.progressListener;
            if (listener != null) {
                String key = updater.currentTask.key;
                switch (listener.kind) {
                    case 19: {
                        UpdateMenuFragment updateMenuFragment = (UpdateMenuFragment) listener.target;
                        updateMenuFragment.setStatusText(UpdateMenuFragment.typeToIndex(updateMenuFragment, key), updateMenuFragment.getString(R.string.ru_complete));
                        break;
                    }
                    default: {
                        WifiUpdateFragment wifiUpdateFragment = (WifiUpdateFragment) listener.target;
                        wifiUpdateFragment.setStatusText(WifiUpdateFragment.typeIndex(wifiUpdateFragment, key), wifiUpdateFragment.getString(R.string.ru_complete));
                        break;
                    }
                }
            }
            // done marks the last task. Otherwise taskIndex advances, the next task starts, and
            // the return skips the refresh below.
            if (!updater.currentTask.done) {
                Log.d("updateInfo", "download_post_do (next)");
                updater.taskIndex++;
                updater.currentTask.manager.runNextTask();
                return;
            } else {
                Log.d("updateInfo", "spinnerArray (finish)");
                // On the last task the dialog is closed, and the listener's dialog becomes
                // cancelable again with its button re-enabled. The static listener is then
                // cleared, so later runs use the ProgressDialog unless a new listener is set.
                ProgressDialog dialog = UpdateItem.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                listener = UpdateItem.progressListener;
                if (listener != null) {
                    switch (listener.kind) {
                        case 19: {
                            UpdateMenuFragment updateMenuFragment = (UpdateMenuFragment) listener.target;
                            Dialog targetDialog = updateMenuFragment.dialog;
                            if (targetDialog != null) {
                                targetDialog.setCancelable(true);
                                updateMenuFragment.dialog.setCanceledOnTouchOutside(true);
                            }
                            View actionView = updateMenuFragment.errorButton;
                            if (actionView != null) {
                                actionView.setEnabled(true);
                            }
                            UpdateItem.progressListener = null;
                            break;
                        }
                        default: {
                            WifiUpdateFragment wifiUpdateFragment = (WifiUpdateFragment) listener.target;
                            Dialog targetDialog = wifiUpdateFragment.updateDialog;
                            if (targetDialog != null) {
                                targetDialog.setCancelable(true);
                                wifiUpdateFragment.updateDialog.setCanceledOnTouchOutside(true);
                            }
                            View actionView = wifiUpdateFragment.actionButton;
                            if (actionView != null) {
                                actionView.setEnabled(true);
                            }
                            UpdateItem.progressListener = null;
                            break;
                        }
                    }
                }
                // Clearing done lets the same item take part in a later run.
                updater.currentTask.done = false;
            }
        }

        // State is 0 here after the last file, or after a version file that could not be used;
        // a usable version file leaves 1 while its file downloads, and the run goes on.
        if (updater.currentTask.state == 0) {
            // Reloads the stored version files for the current device type and refreshes the
            // version views.
            if (Activity_RD_or_DVR.deviceType == Util.APP_SCENARIO_TYPE_RD) {
                RdVersionFragment.loadLocalVersions();
                RdVersionFragment.refreshVersionViews();
            } else if (Activity_RD_or_DVR.deviceType == Util.APP_SCENARIO_TYPE_COMBO) {
                VersionFragment.loadVersionFiles();
                VersionFragment.updateVersionTexts();
            }
            // Clears the manager's run state now that nothing more is downloaded in this sequence.
            updater.resetUpdateState();
        }
    }

    /**
     * Checks whether folder + name resolves to a path under folder once ".", ".." and links are
     * resolved. With folder /data/dl/, voice.bin passes, while ../x.bin resolves to /data/x.bin
     * and fails. The added separator stops a sibling such as /data/dl2 from matching, and any
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(String folder, String name) {
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(folder + name).getCanonicalFile();
            String prefix = base.getPath().endsWith(File.separator)
                    ? base.getPath() : base.getPath() + File.separator;
            return target.getPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
