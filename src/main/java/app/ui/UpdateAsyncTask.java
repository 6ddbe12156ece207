/*
 * An AsyncTask that runs one of three camera jobs, chosen by kind. For kind 0, onPreExecute copies
 * the control views into applyValues on the UI thread. doInBackground then joins them with "-" and
 * sends a "set" request for Hurio.Control. For kind 1, doInBackground loads one page of the
 * playback list, and onPostExecute appends it to the adapter and chains a new task until the list
 * ends. For other kinds, doInBackground sends a "get" for Camera.Menu.SD0, and onPostExecute
 * either starts CommandTask kind 3 or shows the SD card error. Each phase casts target by the same
 * kind, so kind must not change between phases.
 */
package app.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisaro.dashcam.R;
import com.brisaro.dashcam.Util;

import app.camera.CameraHttpClient;
import app.model.DownloadItem;

import java.net.URL;
import java.util.ArrayList;

/**
 * The type of target depends on kind: ControlMenuFragment for 0, BrowserLoadTask for 1 and
 * UpdateMenuFragment otherwise. A mismatch throws ClassCastException.
 */
public final class UpdateAsyncTask extends AsyncTask {

    /*
     * kind 0     - applies the control menu settings
     *      1     - loads the next part of the playback list
     *      other - reads the SD card status
     */
    public final int kind;
    /**
     * This is cast again in every phase, so it must keep the type that matches kind for the task's
     * whole life.
     */
    public final Object target;

    public UpdateAsyncTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPreExecute() {
        switch (this.kind) {
            default: {
                super.onPreExecute();
                break;
            }
            case 0:{
                // The control values are copied here because onPreExecute runs on the UI thread
                // and doInBackground must not read views. Each slot's index is its position in the
                // APPLY string, so the mapping must not be reordered, and applyValues needs at
                // least 23 entries. Spinners fill slots 0, 3-6, 8, 9 and 14-22, seek bars fill 1,
                // 2, 12 and 13, and switches fill 7, 10 and 11.
                final ControlMenuFragment controlMenuFragment = (ControlMenuFragment) this.target;
                final String[] values = controlMenuFragment.applyValues;
                final Spinner[] spinners = controlMenuFragment.spinners;
                values[Util.CONTROL_DETECT_MODE] = String.valueOf(spinners[Util.CONTROL_SPINNER_DETECT_MODE].getSelectedItemPosition());
                values[Util.CONTROL_RESOLUTION] = String.valueOf(spinners[Util.CONTROL_SPINNER_RESOLUTION].getSelectedItemPosition());
                values[Util.CONTROL_QUALITY] = String.valueOf(spinners[Util.CONTROL_SPINNER_QUALITY].getSelectedItemPosition());
                values[Util.CONTROL_RECORD_TIME] = String.valueOf(spinners[Util.CONTROL_SPINNER_RECORD_TIME].getSelectedItemPosition());
                values[Util.CONTROL_MUTE_MODE] = String.valueOf(spinners[Util.CONTROL_SPINNER_MUTE_MODE].getSelectedItemPosition());
                values[Util.CONTROL_STRELKA] = String.valueOf(spinners[Util.CONTROL_SPINNER_STRELKA].getSelectedItemPosition());
                values[Util.CONTROL_STRELKA_M] = String.valueOf(spinners[Util.CONTROL_SPINNER_STRELKA_M].getSelectedItemPosition());
                values[Util.CONTROL_AOSPD] = String.valueOf(spinners[Util.CONTROL_SPINNER_AOSPD].getSelectedItemPosition());
                values[Util.CONTROL_AMSPD] = String.valueOf(spinners[Util.CONTROL_SPINNER_AMSPD].getSelectedItemPosition());
                values[Util.CONTROL_AEMSPD] = String.valueOf(spinners[Util.CONTROL_SPINNER_AEMSPD].getSelectedItemPosition());
                values[Util.CONTROL_AEMSPD_GPS] = String.valueOf(spinners[Util.CONTROL_SPINNER_AEMSPD_GPS].getSelectedItemPosition());
                values[Util.CONTROL_ACSPD] = String.valueOf(spinners[Util.CONTROL_SPINNER_ACSPD].getSelectedItemPosition());
                values[Util.CONTROL_ATSPD] = String.valueOf(spinners[Util.CONTROL_SPINNER_ATSPD].getSelectedItemPosition());
                // Unlike the other spinners, this slot adds Util.CONTROL_ASSPD_OFFSET to the
                // position, so position 0 sends the offset itself rather than 0.
                values[Util.CONTROL_ASSPD] = String.valueOf(spinners[Util.CONTROL_SPINNER_ASSPD].getSelectedItemPosition() + Util.CONTROL_ASSPD_OFFSET);
                values[Util.CONTROL_OVER_SPEED] = String.valueOf(spinners[Util.CONTROL_SPINNER_OVER_SPEED].getSelectedItemPosition());
                values[Util.CONTROL_OSL] = String.valueOf(spinners[Util.CONTROL_SPINNER_OSL].getSelectedItemPosition());

                final SeekBar[] seekBars = controlMenuFragment.seekBars;
                // The seek bars are read by the fixed positions 0 to 3, so their order in
                // ControlMenuFragment.seekBars decides which setting each one fills.
                values[Util.CONTROL_BRIGHT] = String.valueOf(seekBars[0].getProgress());
                values[Util.CONTROL_VOLUME] = String.valueOf(seekBars[1].getProgress());
                values[Util.CONTROL_RD_SENSITIVITY_HIGHWAY] = String.valueOf(seekBars[2].getProgress());
                values[Util.CONTROL_RD_SENSITIVITY_SPEEDWAY] = String.valueOf(seekBars[3].getProgress());

                final Switch[] switches = controlMenuFragment.switches;
                // A checked switch sends "1" and an unchecked one sends "0".
                values[Util.CONTROL_K_BAND] = switches[Util.CONTROL_SWITCH_K_BAND].isChecked()?"1":"0";
                values[Util.CONTROL_ROBOT] = switches[Util.CONTROL_SWITCH_ROBOT].isChecked()?"1":"0";
                values[Util.CONTROL_LASER] = switches[Util.CONTROL_SWITCH_LASER].isChecked()?"1":"0";

                super.onPreExecute();
                break;
            }
            // Kind 2 only calls super, the same as the default branch, so no values are copied.
            case 2: {
                super.onPreExecute();
            }
        }
    }

    @Override
    public final Object doInBackground(final Object[] params) {
        switch (this.kind) {
            default: {
                // The reply returned by send becomes the result passed to onPostExecute. When no
                // URL can be built, null is returned, and onPostExecute treats that as a failure.
                final URL url = CameraHttpClient.buildUrl("get", CameraHttpClient.joinParams(new String[]{CameraHttpClient.property("Camera.Menu.SD0")}));
                if (url != null) {
                    Log.d("getSdcard_status", "ret1");
                    return CameraHttpClient.send(url);
                }
                else {
                    Log.d("getSdcard_status", "ret2");
                }
                return null;
            }
            case 1: {
                // This cast works only when execute was given a real ListResult array, as the
                // chained call below does. An Object[] would throw ClassCastException.
                final ListResult[] results = (ListResult[])params;
                final PlaybackBoxFragment fragment = ((BrowserLoadTask)this.target).owner;
                // Only the first ListResult is used. listOffset is updated on the background
                // thread.
                final ListResult result = results[0];

                final String folderName = PlaybackBoxFragment.currentFolderName;

                // load takes the current offset and the folder name, and its return value is
                // written back so the next chained page starts from it.
                fragment.listOffset = result.load(fragment.listOffset, folderName);

                // The same ListResult object is handed to onPostExecute and reused by the next
                // chained task.
                return results[0];
            }
            case 0: {
                final String[] values = ((ControlMenuFragment)this.target).applyValues;
                final StringBuilder sb = new StringBuilder();
                // Each slot is joined in order. For example, {"1","0","3"} becomes "1-0-3" and is
                // sent as "APPLY-1-0-3". A slot that was never set is appended as "null".
                if (values.length > 0) {
                    sb.append(values[0]);
                    for (int n = 1; n < values.length; ++n) {
                        sb.append("-");
                        sb.append(values[n]);
                    }
                }
                // The reply from send is ignored. If no URL is built, nothing is sent and no error
                // is shown.
                URL url = CameraHttpClient.buildUrl("set", CameraHttpClient.joinParams(new String[] { CameraHttpClient.keyValue("Hurio.Control", "APPLY-" + sb.toString()) }));
                if (url != null) {
                    Log.d("FindDeviceType", "ret1");
                    CameraHttpClient.send(url);
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(final Object result) {
        switch (this.kind) {
            // Kind 0 does nothing after sending.
            case 0: {
                super.onPostExecute(result);
                break;
            }
            case 1: {
                final ListResult listResult = (ListResult) result;
                final BrowserLoadTask browserTask = (BrowserLoadTask) this.target;

                final PlaybackBoxFragment fragment = browserTask.owner;
                // When getActivity() is null the page is dropped and no further page is requested.
                if (fragment.getActivity() != null) {
                    // The page's files are taken out, and the ListResult gets a fresh empty list
                    // before any chaining. This way each page's items are added to the adapter
                    // once, even though the next task reuses the same ListResult.
                    final ArrayList list = listResult.files;
                    listResult.files = new ArrayList();
                    // Local files are marked before the items reach the adapter.
                    BrowserLoadTask.markLocalFiles(list);

                    for (int i = 0; i < list.size(); ++i) {
                        final DownloadItem item = (DownloadItem) list.get(i);
                        fragment.videoAdapter.items.add(item);
                    }

                    // Fetching continues while the result is not complete and the last page had
                    // items. An empty page ends it even if complete is false. The chained task is
                    // kept in nextPageTask.
                    if (!listResult.complete && !list.isEmpty()) {
                        (fragment.nextPageTask = new UpdateAsyncTask(1, browserTask)).execute(new ListResult[] { listResult });
                    }
                    else {
                        // The adapter is attached only when fetching stops, after the last page.
                        // Then select-all is enabled only if at least one item exists, playback
                        // mode is turned off, and pendingLoad is cleared so a new load can start.
                        fragment.playbackRecycler.setAdapter(fragment.videoAdapter);
                        if (fragment.videoAdapter.items.size() == 0) {
                            PlaybackBoxFragment.selectAllCheckBox.setEnabled(false);
                        }
                        else {
                            PlaybackBoxFragment.selectAllCheckBox.setEnabled(true);
                        }

                        fragment.setPlaybackMode(false);
                        PlaybackBoxFragment.pendingLoad = false;
                    }
                }
                break;
            }
            default: {
                final String reply = (String) result;
                final UpdateMenuFragment updateMenuFragment = (UpdateMenuFragment) this.target;
                if (reply != null) {
                    try {
                        // Takes the text after the key and trims it. For example,
                        // "Camera.Menu.SD0=READY\n" gives "READY". If the key is missing, index 1
                        // throws, and the catch below handles it.
                        final String status = reply.split("Camera.Menu.SD0=")[1].trim();
                        Log.i("Fragment_UpdateMenu", "onPostExecute: status = " + status);
                        // Only an exact READY after trimming goes on to CommandTask kind 3. Any
                        // other status shows the SD card error.
                        if ("READY".compareTo(status) == 0) {
                            Log.i("Fragment_UpdateMenu", "READY");
                            new CommandTask(3, updateMenuFragment).execute(new URL[0]);
                        }
                        else {
                            Log.i("Fragment_UpdateMenu", "NONE");
                            VersionFragment.versionsLoaded = false;
                            this.showSdCardError();
                        }
                    }
                    catch (final Exception ex) {
                        VersionFragment.versionsLoaded = false;
                    }
                }
                else {
                    VersionFragment.versionsLoaded = false;
                }
                // In this branch super is called on every path, including the null and failure
                // cases.
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Called only from the SD status path, where target is an UpdateMenuFragment. The dialog's OK
     * button uses SettingsDialogClickListener kind 7.
     */
    public void showSdCardError() {
        final UpdateMenuFragment updateMenuFragment = (UpdateMenuFragment) this.target;
        // No dialog is shown when the fragment is not added.
        if (!updateMenuFragment.isAdded()) {
            return;
        }

        final AlertDialog dialog = new AlertDialog.Builder(updateMenuFragment.getContext()).create();
        dialog.setTitle(updateMenuFragment.getString(R.string.ru_sd_card_error));
        final String message = updateMenuFragment.getString(R.string.ru_check_sd_card);
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u041e\u041a", new SettingsDialogClickListener(7));
        dialog.show();
    }
}
