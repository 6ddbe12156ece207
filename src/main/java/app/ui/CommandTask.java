/*
 * Runs one of six jobs for the camera and radar screens, chosen by kind, through AsyncTask's usual
 * order. onPreExecute runs on the UI thread and fills payload with a camera or radar address or a
 * progress dialog. doInBackground then does the network or file work, and onPostExecute pushes the
 * outcome into the host fragment's views. Jobs read and write static state on the activity
 * classes, such as connection flags, version arrays and the language string, so other screens see
 * the results. Both version jobs guard against overlapping runs with the host's active flag, which
 * doInBackground sets and onPostExecute clears.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_PreviewPlayer;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;
import com.brisaro.dashcam.RD_Activity_Home;
import com.brisaro.dashcam.Util;

import androidx.fragment.app.Fragment;
import app.camera.CameraHttpClient;
import app.model.DownloadItem;
import app.media.MediaType;
import app.net.NetworkWorker;
import app.util.FileNameChecker;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Background task shared by several fragments; {@code kind} selects the host fragment and the work done.
 */
public final class CommandTask extends AsyncTask<Object, Object, Object> {

    /**
     * Fixed at construction, and every lifecycle method switches on it. Values of 5 and above all
     * share the radar-version branch, but only 5 refreshes views on progress.
     */
    public final int kind;

    /**
     * Cast to the fragment type that kind implies each time it is used. The task reads and writes
     * that fragment's fields directly, from both the worker and the UI thread.
     */
    public final Fragment host;

    /**
     * Set in onPreExecute and read later on both threads. It holds the camera IP string for kinds
     * 0, 2, 3 and 4, the loading ProgressDialog for kind 1, and the radar IP for other kinds.
     * Kinds 0 and 3 treat a null IP together with a missing DHCP gateway as not connected.
     */
    public Object payload;

    /** Kind 4's server-version worker: started in onPreExecute, joined in doInBackground. */
    private NetworkWorker worker;

    /**
     * kind picks the host type: 0 ControlMenuFragment, 1 LocalPlaybackFragment, 2 PreviewFragment, 3
     * UpdateMenuFragment, 4 VersionFragment, and any other value RdVersionFragment. A host of the
     * wrong type fails with ClassCastException on first use.
     */
    public CommandTask(int kind, Fragment host) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Reads a response body into memory. With a known length it stops after exactly that many
     * bytes, even if the stream has more. With a negative length it reads until the end of the
     * stream. Each read asks only for the bytes still missing, so a length of 10000 gives requests
     * of 4096, 4096 and then 1808. A length of 0 returns an empty array without reading, and a
     * stream that ends early returns what arrived.
     */
    private static byte[] readContent(InputStream in, int contentLength) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((contentLength < 0 || out.size() < contentLength)
                && (n = in.read(buffer, 0, contentLength < 0 ? buffer.length : Math.min(buffer.length, contentLength - out.size()))) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Kind 4's background step. It asks the camera for its firmware versions over HTTP, copies
     * them into the shared placeholders and decides Activity_Home.isCameraConnected. It then waits
     * for the server-version worker before returning null.
     */
    private final Object detectDeviceType() {
        VersionFragment versionFragment = (VersionFragment) this.host;
        // A run already in progress makes this one return at once, without touching the connection
        // flag or joining any worker.
        if (versionFragment.active) {
            return null;
        }
        versionFragment.active = true;
        // Local version files are loaded first, before any network traffic.
        VersionFragment.loadVersionFiles();
        // Builds a get request for the firmware-version property. A URL that cannot be built
        // counts as not connected.
        URL url = CameraHttpClient.buildUrl("get", CameraHttpClient.joinParams(new String[]{CameraHttpClient.property("Hurio.Fwversion")}));
        if (url != null) {
            Log.d("FindDeviceType", "ret1");
            // Blocking HTTP call on the worker thread. A null reply also counts as not connected.
            String reply = CameraHttpClient.send(url);
            try {
                if (reply != null) {
                    // The reply is expected as "Hurio.Fwversion=t0 t1 t2 t3". Tokens 0, 1 and 3 go
                    // to placeholders 2, 5 and 8, and token 2 is the model that is compared. A
                    // shorter reply throws into the catch, which marks the camera as not
                    // connected.
                    String[] split = reply.split("Hurio.Fwversion=");
                    Log.i("Fragment_VersionBox", "onPostExecute: TYPE = " + split[1]);
                    String[] tokens = split[1].split(" ");
                    String[] placeholders = Activity_Home.versionPlaceholders;
                    placeholders[Util.DVR_VERSION_IN_DVR] = tokens[Util.GET_FW_VERSION_INDEX_DVR];
                    placeholders[Util.RD_VERSION_IN_DVR] = tokens[Util.GET_FW_VERSION_INDEX_RD];
                    // Trimmed because it may carry the reply's trailing line break. The other two
                    // tokens are copied as they are.
                    placeholders[Util.DB_VERSION_IN_DVR] = tokens[Util.GET_FW_VERSION_INDEX_DB].trim();
                    // For every modelType except the one tested here, any model token other than
                    // one fixed literal counts as connected. For that modelType, token 2 must
                    // equal Activity_RD_or_DVR.modelFolder exactly.
                    if (versionFragment.homeActivity.modelType != Util.MODEL_S_BOT_PRO_DOPPLER) {
                        if (!tokens[2].equals("SBotPro_DE")) {
                            Activity_Home.isCameraConnected = true;
                        } else {
                            Activity_Home.isCameraConnected = false;
                        }
                    } else if (tokens[2].equals(Activity_RD_or_DVR.modelFolder)) {
                        Activity_Home.isCameraConnected = true;
                    } else {
                        Activity_Home.isCameraConnected = false;
                    }
                } else {
                    Activity_Home.isCameraConnected = false;
                }
            } catch (Exception e) {
                Activity_Home.isCameraConnected = false;
            }
        } else {
            Activity_Home.isCameraConnected = false;
        }
        // The server versions must be in before onPostExecute shows them. There is no worker
        // when onPreExecute found a run still active.
        if (this.worker != null) {
            try {
                this.worker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.d("FindDeviceType", "ret2");
        return null;
    }

    /**
     * Copies four control values from the host's deviceValues into the seekbars and their labels.
     * onPostExecute calls it on the UI thread after kind 0 has refreshed the array. Each seekbar
     * takes the raw number, while most labels add an offset from Util to it.
     */
    public void applySeekBars(SeekBar[] seekBars, TextView[] texts) {
        ControlMenuFragment controlMenuFragment = (ControlMenuFragment) this.host;
        if (controlMenuFragment.homeActivity.modelType == Util.MODEL_S_BOT_PRO_DOPPLER) {
            // The values are zero-based, and most texts show value + 1: value "0" shows "1".
            // For models other than type 2, seekbar 3 shows value + 4, so "2" shows "6". Model
            // type 2 leaves seekbar 2 untouched.
            seekBars[0].setProgress(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_BRIGHT]));
            texts[0].setText(String.valueOf(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_BRIGHT]) + Util.CONTROL_BRIGHT_OFFSET));
            seekBars[1].setProgress(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_VOLUME]));
            // The volume label shows the camera's string as sent, without parsing or offset.
            texts[1].setText(controlMenuFragment.deviceValues[Util.CONTROL_VOLUME]);
            seekBars[3].setProgress(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_RD_SENSITIVITY_SPEEDWAY]));
            texts[3].setText(String.valueOf(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_RD_SENSITIVITY_SPEEDWAY]) + 1));
            return;
        }
        // Every other model also sets the highway seekbar and uses Util's offsets for both
        // sensitivity labels.
        seekBars[0].setProgress(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_BRIGHT]));
        texts[0].setText(String.valueOf(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_BRIGHT]) + Util.CONTROL_BRIGHT_OFFSET));
        seekBars[1].setProgress(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_VOLUME]));
        texts[1].setText(controlMenuFragment.deviceValues[Util.CONTROL_VOLUME]);
        seekBars[2].setProgress(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_RD_SENSITIVITY_HIGHWAY]));
        texts[2].setText(String.valueOf(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_RD_SENSITIVITY_HIGHWAY]) + Util.CONTROL_RD_SENS_HIGHWAY_OFFSET));
        seekBars[3].setProgress(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_RD_SENSITIVITY_SPEEDWAY]));
        texts[3].setText(String.valueOf(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_RD_SENSITIVITY_SPEEDWAY]) + Util.CONTROL_RD_SENS_SPDWAY_OFFSET));
    }

    /**
     * Selects each spinner's item from the matching deviceValues entry and uses the number
     * directly as the item position. ASSPD is the one exception: it subtracts an offset first. A
     * non-numeric entry throws NumberFormatException out of this method.
     */
    public void applySpinners(Spinner[] spinners) {
        ControlMenuFragment controlMenuFragment = (ControlMenuFragment) this.host;
        if (controlMenuFragment.homeActivity.modelType == Util.MODEL_S_BOT_PRO_DOPPLER) {
            spinners[Util.CONTROL_SPINNER_DETECT_MODE].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_DETECT_MODE]));
            spinners[Util.CONTROL_SPINNER_RESOLUTION].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_RESOLUTION]));
            spinners[Util.CONTROL_SPINNER_QUALITY].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_QUALITY]));
            spinners[Util.CONTROL_SPINNER_RECORD_TIME].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_RECORD_TIME]));
            spinners[Util.CONTROL_SPINNER_MUTE_MODE].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_MUTE_MODE]));
            spinners[Util.CONTROL_SPINNER_STRELKA].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_STRELKA]));
            spinners[Util.CONTROL_SPINNER_STRELKA_M].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_STRELKA_M]));
            spinners[Util.CONTROL_SPINNER_AOSPD].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_AOSPD]));
            spinners[Util.CONTROL_SPINNER_AMSPD].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_AMSPD]));
            spinners[Util.CONTROL_SPINNER_AEMSPD].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_AEMSPD]));
            spinners[Util.CONTROL_SPINNER_AEMSPD_GPS].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_AEMSPD_GPS]));
            spinners[Util.CONTROL_SPINNER_ACSPD].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_ACSPD]));
            spinners[Util.CONTROL_SPINNER_ATSPD].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_ATSPD]));
            // Value 20 is stored offset by 12, so the value "12" selects item 0.
            spinners[Util.CONTROL_SPINNER_ASSPD].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_ASSPD]) - Util.CONTROL_ASSPD_OFFSET);
            spinners[Util.CONTROL_SPINNER_OVER_SPEED].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_OVER_SPEED]));
            // Value 22 is the last token of the reply and may carry a trailing line break, which
            // would make parseInt fail, so it is trimmed.
            spinners[Util.CONTROL_SPINNER_OSL].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_OSL].trim()));
            return;
        }
        // Every other model uses the same index mapping as the branch above.
        spinners[Util.CONTROL_SPINNER_DETECT_MODE].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_DETECT_MODE]));
        spinners[Util.CONTROL_SPINNER_RESOLUTION].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_RESOLUTION]));
        spinners[Util.CONTROL_SPINNER_QUALITY].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_QUALITY]));
        spinners[Util.CONTROL_SPINNER_RECORD_TIME].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_RECORD_TIME]));
        spinners[Util.CONTROL_SPINNER_MUTE_MODE].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_MUTE_MODE]));
        spinners[Util.CONTROL_SPINNER_STRELKA].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_STRELKA]));
        spinners[Util.CONTROL_SPINNER_STRELKA_M].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_STRELKA_M]));
        spinners[Util.CONTROL_SPINNER_AOSPD].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_AOSPD]));
        spinners[Util.CONTROL_SPINNER_AMSPD].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_AMSPD]));
        spinners[Util.CONTROL_SPINNER_AEMSPD].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_AEMSPD]));
        spinners[Util.CONTROL_SPINNER_AEMSPD_GPS].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_AEMSPD_GPS]));
        spinners[Util.CONTROL_SPINNER_ACSPD].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_ACSPD]));
        spinners[Util.CONTROL_SPINNER_ATSPD].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_ATSPD]));
        spinners[Util.CONTROL_SPINNER_ASSPD].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_ASSPD]) - Util.CONTROL_ASSPD_OFFSET);
        spinners[Util.CONTROL_SPINNER_OVER_SPEED].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_OVER_SPEED]));
        spinners[Util.CONTROL_SPINNER_OSL].setSelection(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_OSL].trim()));
    }

    /**
     * Sets the three on/off controls from deviceValues, as the first step reached after spinners
     * and seekbars in onPostExecute.
     */
    public void applySwitches(Switch[] switches) {
        ControlMenuFragment controlMenuFragment = (ControlMenuFragment) this.host;
        if (controlMenuFragment.homeActivity.modelType == Util.MODEL_S_BOT_PRO_DOPPLER) {
            // A switch is checked only when its value is exactly 1. Any other number leaves it
            // off, and a non-numeric value throws.
            switches[Util.CONTROL_SWITCH_K_BAND].setChecked(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_K_BAND]) == 1);
            switches[Util.CONTROL_SWITCH_ROBOT].setChecked(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_ROBOT]) == 1);
            switches[Util.CONTROL_SWITCH_LASER].setChecked(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_LASER]) == 1);
            return;
        }
        // The same three switches and the same rule apply to every other model.
        switches[Util.CONTROL_SWITCH_K_BAND].setChecked(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_K_BAND]) == 1);
        switches[Util.CONTROL_SWITCH_ROBOT].setChecked(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_ROBOT]) == 1);
        switches[Util.CONTROL_SWITCH_LASER].setChecked(Integer.parseInt(controlMenuFragment.deviceValues[Util.CONTROL_LASER]) == 1);
    }

    @Override
    public Object doInBackground(Object[] params) {
        Object result;
        switch (this.kind) {
            case 0:
                ControlMenuFragment controlMenuFragment = (ControlMenuFragment) this.host;
                // Asks the camera for every control value in a single space-separated reply.
                URL controlUrl = CameraHttpClient.buildUrl("get", CameraHttpClient.joinParams(new String[]{CameraHttpClient.property("Hurio.GetControl")}));
                if (controlUrl != null) {
                    Log.d("FindDeviceType", "ret1");
                    // The reply is fetched before the DHCP check, so the request goes out even
                    // when that check then gives up.
                    String reply = CameraHttpClient.send(controlUrl);
                    try {
                        // DHCP details come from the Wi-Fi service, and a gateway of 0 means no
                        // lease is known.
                        DhcpInfo dhcpInfo = ((WifiManager) controlMenuFragment.homeActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
                        // With no DHCP gateway and no camera IP, this shows the error dialog and
                        // returns before parsing, so deviceValues keeps what it held.
                        if ((dhcpInfo == null || dhcpInfo.gateway == 0) && this.payload == null) {
                            // A dialog can only be built and shown on the UI thread.
                            controlMenuFragment.homeActivity.runOnUiThread(() -> {
                                AlertDialog create = new AlertDialog.Builder(controlMenuFragment.homeActivity).create();
                                create.setTitle(controlMenuFragment.requireContext().getString(R.string.dialog_DHCP_error));
                                create.setButton(AlertDialog.BUTTON_NEUTRAL, "ok", new SettingsDialogClickListener(5));
                                create.show();
                            });
                            // Returning null still leads to onPostExecute, which applies the
                            // unchanged deviceValues to the controls again.
                            return null;
                        }
                        if (reply != null) {
                            // After the split, element 1 holds the text after the marker. A reply
                            // without the marker has only one element, so index 1 throws into the
                            // catch.
                            String[] split = reply.split("Hurio.GetControl=");
                            Log.i("Fragment_ControlBox", "doInBackground: GetControlData = " + split[1]);
                            // Replaces the whole value array. The apply methods then need at least
                            // 23 numeric entries, because onPostExecute catches only
                            // NullPointerException.
                            controlMenuFragment.deviceValues = split[1].split(" ");
                        }
                    } catch (NullPointerException | ArrayIndexOutOfBoundsException ignored) {
                        // A reply without the marker leaves the values as they were.
                    }
                }
                Log.d("FindDeviceType", "ret2");
                return null;
            case 1:
                // Lists the fragment's current folder on this thread. listFiles gives null for a
                // missing or unreadable folder, which yields an empty list.
                File[] files = new File(LocalPlaybackFragment.folderName(((LocalPlaybackFragment) this.host).currentFolder)).listFiles();
                ArrayList<DownloadItem> items = new ArrayList<>();
                if (files != null) {
                    for (File file : files) {
                        String fileName = file.getName();
                        Log.i("LOCAL FILE", "list file name  : " + fileName);
                        // Takes the text after the last dot. A name without a dot keeps its whole
                        // name, so README becomes the extension README and is skipped. clip.MP4
                        // gives MP4, which, compared ignoring case, counts as mp4.
                        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                        MediaType type = MediaType.all;
                        if (extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg")) {
                            type = MediaType.jpeg;
                        } else if (extension.equalsIgnoreCase("avi")) {
                            type = MediaType.avi;
                        } else if (extension.equalsIgnoreCase("mov") || extension.equalsIgnoreCase("3gp")) {
                            type = MediaType.mov;
                        } else if (extension.equalsIgnoreCase("mp4")) {
                            type = MediaType.mp4;
                        }
                        // Only jpeg, jpg, avi, mov, 3gp and mp4 files become items, in the order
                        // listFiles returned them.
                        if (type != MediaType.all) {
                            String path = file.getPath();
                            // Each item starts unselected and carries its full path.
                            DownloadItem item = new DownloadItem();
                            item.name = fileName;
                            item.path = path;
                            item.selected = false;
                            items.add(item);
                        }
                    }
                }
                return items;
            case 2:
                // Queries which RTSP preview format the camera streams.
                URL rtspUrl = CameraHttpClient.buildUrl("get", CameraHttpClient.joinParams(new String[]{CameraHttpClient.property("Camera.Preview.RTSP.av")}));
                if (rtspUrl != null) {
                    Log.d("doInBackground", "ret1");
                    String reply = CameraHttpClient.send(rtspUrl);
                    try {
                        Log.i("Fragment_UpdateMenu", "CamIp : " + this.payload);
                        if (reply != null) {
                            // Takes the text after the marker up to the first platform line
                            // separator and parses it as an integer. A non-numeric value lands in
                            // the generic catch. The number only chooses a log message, and codes
                            // outside 1 to 4 log nothing.
                            switch (Integer.valueOf(reply.split("Camera.Preview.RTSP.av=")[1].split(System.getProperty("line.separator"))[0])) {
                                case 1:
                                    Log.i("Fragment_UpdateMenu", "liveRTSP/v2 for RTSP MJPEG");
                                    break;
                                case 2:
                                    Log.i("Fragment_UpdateMenu", "liveRTSP/v1 for RTSP H.264");
                                    break;
                                case 3:
                                    Log.i("Fragment_UpdateMenu", "liveRTSP/av2 for RTSP H.264+AAC");
                                    break;
                                case 4:
                                    Log.i("Fragment_UpdateMenu", "liveRTSP/av4 for RTSP H.264+PCM");
                                    break;
                            }
                        }
                    } catch (NullPointerException ignored) {
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d("doInBackground", "ret2");
                return null;
            case 3:
                // Only fetches the firmware reply. Parsing and any upload decision happen in
                // onPostExecute on the UI thread.
                URL versionUrl = CameraHttpClient.buildUrl("get", CameraHttpClient.joinParams(new String[]{CameraHttpClient.property("Hurio.Fwversion")}));
                if (versionUrl != null) {
                    Log.d("commandGetFwVersion", "ret1");
                    result = CameraHttpClient.send(versionUrl);
                } else {
                    Log.d("commandGetFwVersion", "ret2");
                    result = null;
                }
                return result;
            case 4:
                return detectDeviceType();
            default:
                // Radar version check for kind 5 and above. When online it downloads the server's
                // fw, voice and db version files, then asks the radar itself over a raw socket.
                // Results go into RdVersionFragment and RD_Activity_Home statics.
                RdVersionFragment rdVersionFragment = (RdVersionFragment) this.host;
                // The active flag blocks overlapping runs, and onPostExecute resets it.
                if (rdVersionFragment.active) {
                    return null;
                }
                rdVersionFragment.active = true;
                RdVersionFragment.loadLocalVersions();
                // Lets the UI thread show the just-loaded local versions before the slow network
                // steps. onProgressUpdate acts on it only for kind 5.
                publishProgress(new Integer[]{0});
                boolean online;
                try {
                    // Online means a validated network or any cellular transport. A null
                    // capability object, as with no active network, means offline.
                    ConnectivityManager connectivityManager = (ConnectivityManager) rdVersionFragment.homeActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    online = networkCapabilities != null && (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
                } catch (Exception ignored) {
                    // a failed check is treated as being online
                    online = true;
                }
                if (online) {
                    rdVersionFragment.homeActivity.internetConnected = true;
                    String productFolder = Activity_RD_or_DVR.rdFolder;
                    String[] versionFiles = new String[]{"fw", "voice", "db"};
                    // The pending names and server versions are reset to empty and zero defaults
                    // first. Any file that fails to download then shows those defaults rather than
                    // an earlier run's values.
                    RdVersionFragment.pendingVersions[Util.RD_INDEX_FW] = "";
                    RdVersionFragment.pendingVersions[Util.RD_INDEX_VOICE] = "";
                    RdVersionFragment.pendingVersions[Util.RD_INDEX_DB] = "";
                    RD_Activity_Home.versionStrings[Util.RD_FW_VERSION_IN_SERVER] = "v00.00";
                    RD_Activity_Home.versionStrings[Util.RD_VOICE_VERSION_IN_SERVER] = "v00.00";
                    RD_Activity_Home.versionStrings[Util.RD_DB_VERSION_IN_SERVER] = "000000";
                    // versionFiles holds three names and m indexes it directly, so the loop relies
                    // on RD_INDEX_MAX being at most three.
                    for (int m = 0; m < Util.RD_INDEX_MAX; m++) {
                        HttpURLConnection connection;
                        InputStream inputStream;
                        connection = null;
                        inputStream = null;
                        try {
                            // The server base comes from a system property with a built-in
                            // default, followed by a fixed path and the product folder.
                            String folderUrl = (System.getProperty("dashcam.server", "https://updates.example") + "/wp-content" + '/') + productFolder + '/';
                            // The full path is product folder, language, file kind and then
                            // version.txt, so the language string picks which server files are
                            // read.
                            URL firmwareVersionUrl = new URL(((folderUrl + Activity_RD_or_DVR.language + '/') + versionFiles[m]) + "/version.txt");
                            connection = (HttpURLConnection) firmwareVersionUrl.openConnection();
                            // Any status other than 200 throws, and the catch below logs it and
                            // cleans up, leaving this file's defaults.
                            if (connection.getResponseCode() == 200) {
                                int contentLength = connection.getContentLength();
                                Log.d("RD_Fragment_VersionBox", "Content-Length:" + contentLength);
                                inputStream = new BufferedInputStream(connection.getInputStream());
                                // getContentLength gives -1 when the server sends no length, and
                                // readContent then reads to the end of the stream.
                                byte[] content = readContent(inputStream, contentLength);
                                // Decoded with the platform default charset.
                                String reply = new String(content);
                                RdVersionFragment.pendingVersions[m] = reply;
                                if (m == Util.RD_INDEX_VOICE) {
                                    String[] lines = reply.split("\r\n");
                                    // Only modelType 0 or 1 chooses a line. modelIndex 0 keeps the
                                    // local voice version, and modelIndex 2 takes lines[1], the
                                    // second line. Other model types keep the whole reply.
                                    boolean checkLanguage = rdVersionFragment.homeActivity.modelType >= 0 && rdVersionFragment.homeActivity.modelType <= 1;
                                    if (checkLanguage) {
                                        if (RdVersionFragment.modelIndex == 0) {
                                            reply = RdVersionFragment.localVersions[m];
                                            RdVersionFragment.pendingVersions[m] = reply;
                                        } else {
                                            // A modelIndex beyond the line count throws into the
                                            // catch. The server voice version then stays at its
                                            // default.
                                            reply = lines[RdVersionFragment.modelIndex - 1];
                                            RdVersionFragment.pendingVersions[m] = reply;
                                        }
                                    } else {
                                        RdVersionFragment.pendingVersions[m] = reply;
                                    }
                                }
                                // Only a name that FileNameChecker accepts for the voice folder
                                // becomes a version. Otherwise the pending name is cleared.
                                if (FileNameChecker.matchesModel(reply, Activity_RD_or_DVR.voiceFolder)) {
                                    // All three versions are read at fixed character offsets
                                    // before the last dot. A name with no dot, or one too short,
                                    // gives a negative index and throws into the catch.
                                    int k = reply.lastIndexOf('.');
                                    if (m == Util.RD_INDEX_FW) {
                                        // Takes the characters 10, 8, 6 and 4 places before the
                                        // dot. If they are 0, 1, 0 and 2, the result is v01.02.
                                        RD_Activity_Home.versionStrings[Util.RD_FW_VERSION_IN_SERVER] = "v" + reply.charAt(k - 10) + reply.charAt(k - 8) + "." + reply.charAt(k - 6) + reply.charAt(k - 4);
                                    } else if (m == Util.RD_INDEX_VOICE) {
                                        // The same pattern sits three places further from the dot,
                                        // at offsets 13, 11, 9 and 7.
                                        RD_Activity_Home.versionStrings[Util.RD_VOICE_VERSION_IN_SERVER] = "v" + reply.charAt(k - 13) + reply.charAt(k - 11) + "." + reply.charAt(k - 9) + reply.charAt(k - 7);
                                    } else if (m == Util.RD_INDEX_DB) {
                                        // Takes the six characters from 9 to 4 places before the
                                        // dot, the same width as the 000000 default.
                                        RD_Activity_Home.versionStrings[Util.RD_DB_VERSION_IN_SERVER] = reply.substring(k - 9, k - 3);
                                    }
                                } else {
                                    RdVersionFragment.pendingVersions[m] = "";
                                }
                                // The success path closes its own stream and connection here, and
                                // the catches below do the same on failure.
                                try {
                                    inputStream.close();
                                } catch (IOException ignored) {
                                }
                                connection.disconnect();
                            } else {
                                // Thrown so that a non-200 status shares the catch's logging and
                                // cleanup.
                                throw new Exception("Not Ok : " + connection.getResponseCode());
                            }
                        } catch (Exception e2) {
                            // A failure for one file is logged, and the loop goes on with the next
                            // file.
                            Log.d("RD_Fragment_VersionBox", "getVersionFromServer failed : " + versionFiles[m], e2);
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                        } catch (Throwable th) {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                            throw th;
                        }
                    }
                } else {
                    // Offline skips every download and the reset above, so the server versions
                    // keep whatever earlier runs stored.
                    rdVersionFragment.homeActivity.internetConnected = false;
                }
                // a received version reply ends the query and skips the final refresh
                query:
                {
                    // Stays null until a connected Wi-Fi network is found, so the catch knows
                    // whether there is a socket to close.
                    Socket socket = null;
                    try {
                        ConnectivityManager cm = (ConnectivityManager) rdVersionFragment.homeActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

                        if (cm != null) {
                            // Tries the radar on each connected Wi-Fi network. It builds the
                            // socket from that network's socket factory, so the traffic goes
                            // through that Wi-Fi network even when another network is the default.
                            for (Network network : cm.getAllNetworks()) {
                                NetworkInfo info = cm.getNetworkInfo(network);

                                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()) {

                                    socket = network.getSocketFactory().createSocket();

                                    // Connects to payload, the radar address from onPreExecute, on
                                    // port 333 with a 2-second connect timeout. Reads then time
                                    // out after 3 seconds, and a timeout throws into the outer
                                    // catch.
                                    socket.connect(new InetSocketAddress((String) this.payload, 333), 2000);
                                    socket.setSoTimeout(3000);

                                    OutputStream os = socket.getOutputStream();
                                    DataOutputStream writer = new DataOutputStream(os);
                                    // Sent as bare bytes in the default charset, with no
                                    // terminator.
                                    byte[] request = "Hurio.GetVersion".getBytes();
                                    writer.write(request);
                                    writer.flush();

                                    InputStream is = socket.getInputStream();
                                    DataInputStream reader = new DataInputStream(is);

                                    // Each read takes at most 100 bytes, and each chunk is decoded
                                    // and checked on its own.
                                    byte[] buffer = new byte[100];
                                    int length;

                                    while ((length = reader.read(buffer)) != -1) {

                                        String res = new String(buffer, 0, length);

                                        if (res.contains("Hurio.GetVersion=")) {
                                            // Adds 17, the length of Hurio.GetVersion=, so the
                                            // value starts right after the marker.
                                            int startIndex = res.indexOf("Hurio.GetVersion=") + 17;
                                            String value = res.substring(startIndex).trim();
                                            Log.i("RD_Fragment_VersionBox", "onPostExecute: TYPE = " + value);
                                            // Fields are whitespace-separated. Parts 0 to 2 are
                                            // the firmware, voice and db versions stored below,
                                            // and any further parts form the model name.
                                            String[] parts = value.split("\\s+");
                                            // Type 4 and RUS are the fallbacks. Type 4 means no
                                            // known model was found, and modelVariant and
                                            // modelName then stay as they were.
                                            int detectedModelType = 4;
                                            String detectedModelName = "RUS";
                                            if (parts.length >= 4) {
                                                StringBuilder modelBuilder = new StringBuilder();
                                                // Joins parts 3 onward with single spaces,
                                                // rebuilding a model name given as several words.
                                                for (int k = 3; k < parts.length; k++) {
                                                    if (modelBuilder.length() > 0) {
                                                        modelBuilder.append(' ');
                                                    }
                                                    modelBuilder.append(parts[k]);
                                                }
                                                String prettyModel = modelBuilder.toString();
                                                // Uppercases the name and strips everything but
                                                // letters and digits, so ab-c 1 becomes ABC1. The
                                                // checks below therefore ignore case, spaces and
                                                // punctuation.
                                                String modelKey = prettyModel == null ? "" : prettyModel.toUpperCase().replaceAll("[^A-Z0-9]", "");
                                                // Maps the key to a type. One substring gives 3 and
                                                // another gives 2. A third gives 1 when UZ also
                                                // appears, and 0 otherwise.
                                                if (modelKey.contains("DOPPLERIIPRO")) {
                                                    detectedModelType = 3;
                                                } else if (modelKey.contains("DOPPLERPRO")) {
                                                    detectedModelType = 2;
                                                } else if (modelKey.contains("SOCHIPRO")) {
                                                    detectedModelType = modelKey.contains("UZ") ? 1 : 0;
                                                }
                                                // Any key containing UZ gets the UZB name, whatever
                                                // type was found.
                                                if (modelKey.contains("UZB") || modelKey.contains("UZ")) {
                                                    detectedModelName = "UZB";
                                                }
                                                if (detectedModelType < 4) {
                                                    rdVersionFragment.homeActivity.modelVariant = (byte) detectedModelType;
                                                    rdVersionFragment.homeActivity.modelName = detectedModelName;
                                                }
                                                // Model types 0 and 1 accept variant 0 or 1, while
                                                // other model types need the variant to equal the
                                                // model type. For example, modelType 2 with a
                                                // detected type 3 fails. When no model matched, the
                                                // comparison uses the earlier modelVariant.
                                                boolean modelOk = false;
                                                if (rdVersionFragment.homeActivity.modelType == 0 || rdVersionFragment.homeActivity.modelType == 1) {
                                                    modelOk = rdVersionFragment.homeActivity.modelVariant == 0 || rdVersionFragment.homeActivity.modelVariant == 1;
                                                } else {
                                                    modelOk = rdVersionFragment.homeActivity.modelType == rdVersionFragment.homeActivity.modelVariant;
                                                }
                                                // A mismatch marks the radar as not connected and
                                                // leaves the labeled block without storing versions.
                                                if (!modelOk) {
                                                    if (rdVersionFragment.homeActivity != null) {
                                                        RD_Activity_Home.isRadarConnected = false;
                                                    }
                                                    reader.close();
                                                    writer.close();
                                                    socket.close();
                                                    break query;
                                                }
                                                // Stored only after the model check passes.
                                                // lastReplyTime records, on the elapsed-realtime
                                                // clock, when the radar last answered.
                                                RD_Activity_Home.versionStrings[Util.RD_FW_VERSION_IN_RD] = parts[0];
                                                RD_Activity_Home.versionStrings[Util.RD_VOICE_VERSION_IN_RD] = parts[1];
                                                RD_Activity_Home.versionStrings[Util.RD_DB_VERSION_IN_RD] = parts[2];
                                                rdVersionFragment.lastReplyTime = SystemClock.elapsedRealtime();
                                                RD_Activity_Home.isRadarConnected = true;
                                            } else {
                                                boolean modelOk = false;
                                                // With fewer than four fields, the variant comes
                                                // from the sixth character of the firmware version.
                                                // An odd digit gives variant 0 and RUS, and an even
                                                // one gives variant 1 and UZB. For example, v01.03
                                                // has 3 at index 5, so it gives variant 0. A shorter
                                                // version string throws into the outer catch.
                                                if ((parts[0].charAt(5) - '0') % 2 == 1) {
                                                    rdVersionFragment.homeActivity.modelVariant = 0;
                                                    rdVersionFragment.homeActivity.modelName = "RUS";
                                                } else if ((parts[0].charAt(5) - '0') % 2 == 0) {
                                                    rdVersionFragment.homeActivity.modelVariant = 1;
                                                    rdVersionFragment.homeActivity.modelName = "UZB";
                                                }
                                                if (rdVersionFragment.homeActivity.modelType == 0 || rdVersionFragment.homeActivity.modelType == 1) {
                                                    modelOk = rdVersionFragment.homeActivity.modelVariant == 0 || rdVersionFragment.homeActivity.modelVariant == 1;
                                                } else {
                                                    modelOk = rdVersionFragment.homeActivity.modelType == rdVersionFragment.homeActivity.modelVariant;
                                                }
                                                // If the check passes but fewer than three fields
                                                // arrived, reading parts[1] or parts[2] throws into
                                                // the outer catch before the connection flag is set.
                                                if (modelOk) {
                                                    RD_Activity_Home.versionStrings[Util.RD_FW_VERSION_IN_RD] = parts[0];
                                                    RD_Activity_Home.versionStrings[Util.RD_VOICE_VERSION_IN_RD] = parts[1];
                                                    RD_Activity_Home.versionStrings[Util.RD_DB_VERSION_IN_RD] = parts[2];
                                                    rdVersionFragment.lastReplyTime = SystemClock.elapsedRealtime();
                                                    RD_Activity_Home.isRadarConnected = true;
                                                } else {
                                                    if (rdVersionFragment.homeActivity != null) {
                                                        RD_Activity_Home.isRadarConnected = false;
                                                    }
                                                    reader.close();
                                                    writer.close();
                                                    socket.close();
                                                    break query;
                                                }
                                            }

                                            // Breaking the labeled block also ends the network
                                            // loop, so no other Wi-Fi network is tried after a
                                            // reply.
                                            reader.close();
                                            writer.close();
                                            socket.close();
                                            break query;
                                        } else if (res.contains("HR:NACK")) {
                                            writer.write(request);
                                            RdVersionFragment.updateRadarConnected(rdVersionFragment);
                                        } else {
                                            // Any other chunk closes the socket. The next read on
                                            // it then throws, which ends the loop through the
                                            // catch below.
                                            reader.close();
                                            writer.close();
                                            socket.close();
                                        }
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Failures such as timeouts or an unreachable radar are only printed here.
                        // The connection flag is then handed to updateRadarConnected below.
                        System.out.println("POST FAILED:" + e);
                        e.printStackTrace();
                        // Closing the socket also closes its streams.
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    // Reached when no reply marker was handled: no connected Wi-Fi network, a
                    // failure, or the stream ending.
                    RdVersionFragment.updateRadarConnected(rdVersionFragment);
                }
                Log.d("FindDeviceType", "ret2");
                return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (this.kind) {
            case 0:
                // Kind 0 always returns null, so this value is only logged.
                String controlResult = (String) result;
                ControlMenuFragment controlMenuFragment = (ControlMenuFragment) this.host;
                Log.i("Fragment_ControlBox", "FindDeviceType : result = " + controlResult);
                try {
                    // Runs spinners, then seekbars, then switches. A NullPointerException in one
                    // skips the ones after it, while other exceptions such as
                    // NumberFormatException propagate.
                    applySpinners(controlMenuFragment.spinners);
                    applySeekBars(controlMenuFragment.seekBars, controlMenuFragment.seekBarValueTexts);
                    applySwitches(controlMenuFragment.switches);
                } catch (NullPointerException ignored) {
                }
                super.onPostExecute(controlResult);
                return;
            case 1:
                List<DownloadItem> items = (ArrayList<DownloadItem>) result;
                Log.i("LocalPlayback", "post exec");
                LocalPlaybackFragment localPlaybackFragment = (LocalPlaybackFragment) this.host;
                // Clears the loading flag set in onPreExecute.
                if (localPlaybackFragment.isLoading) {
                    localPlaybackFragment.isLoading = false;
                }
                ((ProgressDialog) this.payload).dismiss();
                try {
                    // Items are added to whatever the adapter already holds. The adapter is then
                    // set again so the list redraws.
                    for (int i = 0; i < items.size(); i++) {
                        DownloadItem item = items.get(i);
                        localPlaybackFragment.adapter.videos.add(item);
                    }
                    localPlaybackFragment.recyclerView.setAdapter(localPlaybackFragment.adapter);
                } catch (NullPointerException ignored) {
                }
                super.onPostExecute(items);
                return;
            case 2:
                String rtspResult = (String) result;
                PreviewFragment previewFragment = (PreviewFragment) this.host;
                // The player opens regardless of the result, because kind 2 always returns null,
                // unless the page was left meanwhile.
                if (previewFragment.isAdded())
                    previewFragment.startActivity(new Intent(previewFragment.activity, Activity_PreviewPlayer.class));
                super.onPostExecute(rtspResult);
                return;
            case 3:
                String versionReply = (String) result;
                Log.i("Fragment_UpdateMenu", "commandGetFwVersion : result = " + versionReply);
                UpdateMenuFragment updateMenuFragment = (UpdateMenuFragment) this.host;
                Context context = updateMenuFragment.menu;
                boolean[] skipFlags = updateMenuFragment.skip_update;
                // The DHCP check runs here on the UI thread, because kind 3's background step does
                // not make it.
                DhcpInfo dhcpInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
                if (dhcpInfo == null || dhcpInfo.gateway == 0) {
                    if (this.payload == null) {
                        // With no gateway and no camera IP, the flag is cleared and the method
                        // returns early, without calling super.
                        VersionFragment.versionsLoaded = false;
                        return;
                    }
                }
                Log.i("Fragment_UpdateMenu", "CamIp : " + this.payload);
                if (versionReply != null) {
                    try {
                        String[] split = versionReply.split("Hurio.Fwversion=");
                        Log.i("Fragment_UpdateMenu", "onPostExecute: TYPE = " + split[1]);
                        String[] cameraVersions = split[1].split(" ");
                        // Every skip flag is cleared before the addLocalUpdate calls that follow.
                        for (int i = 0; i < skipFlags.length; i++) {
                            skipFlags[i] = false;
                        }
                        ArrayList uploads = new ArrayList<>();
                        // One call per firmware kind. Each passes the local version file name, a
                        // zero default of that kind's width, the camera tokens, and the token
                        // index and phone slot that belong to it.
                        UpdateMenuFragment.addLocalUpdate(updateMenuFragment, uploads, Util.FW_TYPE_DVR, "fw_version.txt", "000", cameraVersions, Util.GET_FW_VERSION_INDEX_DVR, Util.DVR_VERSION_IN_PHONE);
                        UpdateMenuFragment.addLocalUpdate(updateMenuFragment, uploads, Util.FW_TYPE_RD, "rd_version.txt", "000", cameraVersions, Util.GET_FW_VERSION_INDEX_RD, Util.RD_VERSION_IN_PHONE);
                        UpdateMenuFragment.addLocalUpdate(updateMenuFragment, uploads, Util.FW_TYPE_DB, "db_version.txt", "000000", cameraVersions, Util.GET_FW_VERSION_INDEX_DB, Util.DB_VERSION_IN_PHONE);
                        // An upload task starts when there is something to upload, or with an
                        // empty list when all three skip flags are set. Otherwise versionsLoaded
                        // goes false. A skipFlags array shorter than three throws into the catch.
                        if (!uploads.isEmpty()) {
                            new CameraFirmwareUploadTask(updateMenuFragment, uploads).execute(new URL[0]);
                        } else if (skipFlags[0] && skipFlags[1] && skipFlags[2]) {
                            new CameraFirmwareUploadTask(updateMenuFragment, uploads).execute(new URL[0]);
                        } else {
                            VersionFragment.versionsLoaded = false;
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as a reply without the marker, also clears
                        // versionsLoaded.
                        System.out.println("can't go upload stage:" + e);
                        VersionFragment.versionsLoaded = false;
                    }
                } else {
                    VersionFragment.versionsLoaded = false;
                }
                super.onPostExecute(versionReply);
                return;
            case 4:
                String typeResult = (String) result;
                VersionFragment versionFragment = (VersionFragment) this.host;
                Log.i("Fragment_VersionBox", "FindDeviceType : result = " + typeResult);
                try {
                    // Chooses the connected or disconnected view. While the language is still
                    // error, it sets the language from the camera version. The LED turns green or
                    // red only on the home menu page.
                    if (Activity_Home.isCameraConnected) {
                        versionFragment.showConnectedState();
                        if (Activity_RD_or_DVR.language == "error") {
                            // Uses the parity of the DVR version's third character: an odd digit
                            // picks rus and an even one uzb. For example, v13.0 has 3 at index 2,
                            // so it picks rus.
                            if ((Activity_Home.versionPlaceholders[Util.DVR_VERSION_IN_DVR].charAt(2) - '0') % 2 != 0) {
                                Activity_RD_or_DVR.language = "rus";
                            } else {
                                Activity_RD_or_DVR.language = "uzb";
                            }
                        }
                        if (versionFragment.homeActivity.currentPage == Util.scenario_index_home_menu) {
                            versionFragment.dvrWifiLed.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00DF03")));
                        }
                    } else {
                        versionFragment.showDisconnectedState();
                        if (versionFragment.homeActivity.currentPage == Util.scenario_index_home_menu) {
                            versionFragment.dvrWifiLed.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D50000")));
                        }
                    }
                    // Both buttons follow the state only when any visible flag is set. Otherwise they
                    // are forced off, whatever the connection state.
                    if (UpdateMenuFragment.anyTrue(Activity_Home.visibleFlags)) {
                        UpdateMenuFragment.updateDownloadButton(versionFragment.homeActivity, versionFragment.homeActivity.hasInternet);
                        UpdateMenuFragment.updateSendButton(versionFragment.homeActivity, Activity_Home.isCameraConnected);
                    } else {
                        UpdateMenuFragment.updateDownloadButton(versionFragment.homeActivity, false);
                        UpdateMenuFragment.updateSendButton(versionFragment.homeActivity, false);
                    }
                } catch (NullPointerException ignored) {
                }
                // Cleared outside the try, so a NullPointerException above still lets the next run
                // start.
                versionFragment.active = false;
                super.onPostExecute(typeResult);
                return;
            default:
                String rdResult = (String) result;
                RdVersionFragment rdVersionFragment = (RdVersionFragment) this.host;
                Log.i("RD_Fragment_VersionBox", "FindDeviceType : result = " + rdResult);
                try {
                    // The home menu's camera button is updated only while the fragment is not
                    // paused.
                    if (!rdVersionFragment.paused) {
                        HomeMenuFragment.updateCameraButton();
                    }
                    if (RD_Activity_Home.isRadarConnected) {
                        rdVersionFragment.showConnectedState();
                        if (Activity_RD_or_DVR.language == "error") {
                            // Same language rule as kind 4, read from the radar firmware version
                            // stored by doInBackground.
                            if ((RD_Activity_Home.versionStrings[Util.RD_FW_VERSION_IN_RD].charAt(2) - '0') % 2 != 0) {
                                Activity_RD_or_DVR.language = "rus";
                            } else {
                                Activity_RD_or_DVR.language = "uzb";
                            }
                        }
                        // The LED tint changes only when screenState is 0.
                        if (rdVersionFragment.homeActivity.screenState == 0) {
                            rdVersionFragment.wifiLed.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00DF03")));
                        }
                    } else {
                        rdVersionFragment.showDisconnectedState();
                        if (rdVersionFragment.homeActivity.screenState == 0) {
                            rdVersionFragment.wifiLed.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D50000")));
                        }
                    }
                    rdVersionFragment.updateWifiControls();
                } catch (NullPointerException ignored) {
                }
                // As in kind 4, the flag is cleared even when a view update threw.
                rdVersionFragment.active = false;
                super.onPostExecute(rdResult);
                return;
        }
    }

    @Override
    public void onPreExecute() {
        switch (this.kind) {
            case 0:
                this.payload = CameraHttpClient.getCameraIp();
                Log.d("Get Camera IP", "IP=" + this.payload);
                super.onPreExecute();
                return;
            case 1:
                Log.i("LocalPlayback", "pre execute");
                LocalPlaybackFragment localPlaybackFragment = (LocalPlaybackFragment) this.host;
                if (!localPlaybackFragment.isLoading) {
                    localPlaybackFragment.isLoading = true;
                }
                // Shows a non-cancelable dialog with an empty title. payload keeps it so
                // onPostExecute can dismiss it.
                this.payload = ProgressDialog.show(localPlaybackFragment.activity, "", localPlaybackFragment.getString(R.string.ru_loading_files), false, false);
                super.onPreExecute();
                return;
            case 2:
                this.payload = CameraHttpClient.getCameraIp();
                Log.d("Get Camera IP", "IP=" + this.payload);
                super.onPreExecute();
                return;
            case 3:
                this.payload = CameraHttpClient.getCameraIp();
                Log.d("Get Camera IP", "IP=" + this.payload);
                super.onPreExecute();
                return;
            case 4:
                VersionFragment versionFragment = (VersionFragment) this.host;
                // Skipped while a previous kind 4 run is active, leaving payload and worker null.
                // doInBackground then returns at once.
                if (!versionFragment.active) {
                    // Sets the shared language from the model type before any query, and unknown
                    // model types fall back to rus. This switch never sets error, so
                    // onPostExecute's parity rule only applies when other code sets it.
                    switch (versionFragment.homeActivity.modelType) {
                        case Util.MODEL_S_BOT_PRO_RU:
                            Activity_RD_or_DVR.language = "rus";
                            break;
                        case Util.MODEL_S_BOT_PRO_UZ:
                            Activity_RD_or_DVR.language = "uzb";
                            break;
                        case Util.MODEL_S_BOT_PRO_DOPPLER:
                            Activity_RD_or_DVR.language = "doppler";
                            break;
                        default:
                            Activity_RD_or_DVR.language = "rus";
                            break;
                    }
                    this.payload = CameraHttpClient.getCameraIp();
                    Log.d("Get Camera IP", "IP=" + this.payload);
                    ConnectivityManager connectivityManager = (ConnectivityManager) versionFragment.homeActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getNetworkCapabilities returns null when there is no active network. The
                    // NullPointerException that follows is treated as online and starts the
                    // worker.
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    // doInBackground joins the worker, so the UI thread does not wait for it. If
                    // the worker was never started, because the network is not validated or
                    // cellular, join returns at once.
                    NetworkWorker worker = new NetworkWorker(1, this);
                    try {
                        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            versionFragment.homeActivity.hasInternet = true;
                            worker.start();
                        } else {
                            versionFragment.homeActivity.hasInternet = false;
                        }
                    } catch (NullPointerException ignored) {
                        versionFragment.homeActivity.hasInternet = true;
                        worker.start();
                    }
                    // Stored even when it was not started, so doInBackground always has a worker
                    // to join after this branch ran.
                    this.worker = worker;
                }
                super.onPreExecute();
                return;
            default:
                if (!((RdVersionFragment) this.host).active) {
                    // The radar address comes from a system property with a built-in default.
                    // While a run is active, payload stays null, and doInBackground returns before
                    // using it.
                    this.payload = System.getProperty("dashcam.radar", "192.168.4.1");
                    Log.d("Get Camera IP", "IP=" + this.payload);
                }
                super.onPreExecute();
                return;
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        switch (this.kind) {
            case 5:
                RdVersionFragment.refreshVersionViews();
                super.onProgressUpdate(values);
                return;
            default:
                super.onProgressUpdate(values);
        }
    }
}
