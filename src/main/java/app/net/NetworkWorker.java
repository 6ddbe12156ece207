/*
 * Runs one background network job per thread, picked by the kind value given at construction. Kind
 * 1 downloads three version text files over HTTP. It stores each raw text in
 * VersionFragment.versionLabels and a short parsed form in Activity_Home.versionPlaceholders. Kind
 * 2 opens a TCP socket to the device host held in a MultiModeTask and writes the
 * RadarControlFragment's settingFlags as one message. Any other kind asks the device for its
 * flags, decodes the reply into that same settingFlags array, and posts a SettingsApplier to the
 * main thread.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;

import app.ui.SettingsApplier;
import app.ui.RadarControlFragment;
import app.ui.MultiModeTask;
import app.ui.VersionFragment;

/**
 * Runs one network job on its own thread, chosen by kind: 1 fetches version files,
 * 2 sends the control flags to the device, and any other value reads them back.
 */
public final class NetworkWorker extends Thread
{
    /**
     * Selects the job in run(): 1, 2, or any other value for the read-back path.
     */
    public final int kind;
    /**
     * Unused by kind 1. For the other kinds it must be a MultiModeTask whose owner is a
     * RadarControlFragment and whose payload is the device host string; otherwise the casts in
     * run() throw and the job ends in the generic catch.
     */
    public final Object payload;

    /**
     * Only stores the arguments; the work begins when start() invokes run() on the new thread.
     */
    public NetworkWorker(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Each case returns at its end, so exactly one job runs and the thread then finishes.
     */
    @Override
    public final void run() {
        switch ( kind ) {
            case 1: {
                // The loop index picks both the path segment here and the switch case below, so
                // the order fw, rd, db must match cases 0, 1 and 2.
                String[] parts = new String[]{"fw", "rd", "db"};
                for (int index = 0; index <= 2; ++index) {
                    HttpURLConnection connection = null;
                    try {
                        // The base address comes from the dashcam.server system property when set,
                        // else the built-in default. The path also carries the current
                        // Activity_RD_or_DVR.language.
                        String versionUrl = System.getProperty("dashcam.server", "https://firmware.example") + "/wp-content/sbot_pro_wifi/" + Activity_RD_or_DVR.language + "/" + parts[index] + "/version.txt";
                        connection = (HttpURLConnection)(new URL(versionUrl)).openConnection();
                        // Any status other than 200 is thrown and caught below, which stops the
                        // loop, so a failed file also skips every file after it.
                        if (connection.getResponseCode() != 200) {
                            throw new Exception("Not Ok : " + connection.getResponseCode());
                        }

                        Log.d("Fragment_VersionBox", "Content-Length:" + connection.getContentLength());
                        // Reads the whole body in 1 KB chunks until end of stream, so the text
                        // does not depend on the Content-Length logged above.
                        InputStream input = new BufferedInputStream(connection.getInputStream());
                        ByteArrayOutputStream received = new ByteArrayOutputStream();
                        byte[] chunk = new byte[1024];
                        int count;
                        while ((count = input.read(chunk)) != -1) {
                            received.write(chunk, 0, count);
                        }
                        // Decoded with the platform default charset, and stored whole, including
                        // any trailing newline.
                        String versionText = new String(received.toByteArray());
                        VersionFragment.versionLabels[index] = versionText;
                        // position of the file extension dot
                        int dot = versionText.lastIndexOf('.');
                        switch (index) {
                            case 0:
                                // Takes the single character three places before the last dot and
                                // the two characters just before it, so a text ending in "123.bin"
                                // becomes "v1.23". With no dot, dot is -1, charAt throws, and the
                                // loop ends as for a failed request.
                                Activity_Home.versionPlaceholders[Util.DVR_VERSION_IN_SERVER] = "v" + versionText.charAt(dot - 3) + "." + versionText.substring(dot - 2, dot);
                                break;
                            case 1:
                                Activity_Home.versionPlaceholders[Util.RD_VERSION_IN_SERVER] = "v" + versionText.charAt(dot - 3) + "." + versionText.substring(dot - 2, dot);
                                break;
                            case 2:
                                // The database version is the six characters right before the last
                                // dot, so "x012345.txt" gives "012345". Fewer than six characters
                                // before the dot throws and ends the loop.
                                Activity_Home.versionPlaceholders[Util.DB_VERSION_IN_SERVER] = versionText.substring(dot - 6, dot);
                                break;
                        }

                        input.close();
                        connection.disconnect();
                    } catch (Exception e) {
                        // The break leaves the whole for loop, not just this file; the finally
                        // block still runs first.
                        Log.d("FindDeviceName", "ret1");
                        break;
                    } finally {
                        // A failure skips the closes above; disconnect also closes the stream.
                        if (connection != null)
                            connection.disconnect();
                    }
                }

                return;
            }

            case 2: {
                // Both casts must hold, otherwise the ClassCastException lands in the generic
                // catch and nothing is sent.
                MultiModeTask task = (MultiModeTask) payload;
                Socket socket = null;
                try {
                    RadarControlFragment radar = (RadarControlFragment) task.owner;
                    // The service is reached through the fragment's home activity. A null manager
                    // skips sending without any error.
                    ConnectivityManager cm = (ConnectivityManager) radar.homeActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        for (Network network : cm.getAllNetworks()) {
                            NetworkInfo info = cm.getNetworkInfo(network);
                            // only send over a connected Wi-Fi network
                            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
                                // Taking the socket from this network's factory binds the traffic
                                // to that Wi-Fi network even when another network is the default.
                                // The connect waits at most 5000 ms.
                                socket = network.getSocketFactory().createSocket();
                                socket.connect(new InetSocketAddress((String) task.payload, 333), 5000);
                                OutputStream outToServer = new DataOutputStream(socket.getOutputStream());
                                byte[] header = "Hurio.ApplyControl.".getBytes();
                                // Two bytes per flag: three flags give six value bytes, and with
                                // the 19-byte header a 25-byte message. Each flag is cast to byte,
                                // so only its low 8 bits are sent.
                                int valuesLength = radar.flagCount * 2;
                                // each flag is sent as one byte followed by a space
                                byte[] values = new byte[valuesLength];
                                for (int flag = 0; flag < radar.flagCount; flag++) {
                                    int pos = flag * 2;
                                    values[pos] = (byte) radar.settingFlags[flag];
                                    values[pos + 1] = 32;
                                }
                                byte[] message = new byte[header.length + valuesLength];
                                System.arraycopy(header, 0, message, 0, header.length);
                                System.arraycopy(values, 0, message, header.length, valuesLength);
                                // The message goes out in one write. The stream and socket are
                                // then closed before the next matching network, if any, gets its
                                // own connection.
                                outToServer.write(message);
                                outToServer.close();
                                socket.close();
                            }
                        }
                    }
                } catch (SocketException e) {
                    System.out.println("POST FAILED:" + e);
                    e.getMessage().contains("Socket closed");
                } catch (Exception e) {
                    System.out.println("POST FAILED:" + e);
                    e.printStackTrace();
                } finally {
                    // A failure skips the closes above; closing the socket also closes its streams.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                return;
            }

            default: {
                MultiModeTask task = (MultiModeTask) this.payload;
                Socket socket = null;
                try {
                    RadarControlFragment radar = (RadarControlFragment) task.owner;
                    ConnectivityManager cm = (ConnectivityManager) radar.homeActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        for (Network network : cm.getAllNetworks()) {
                            NetworkInfo info = cm.getNetworkInfo(network);
                            // Same filter as the send path: only connected Wi-Fi networks.
                            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
                                // Same connection steps as the send path: a socket from the Wi-Fi
                                // network's factory and a 5000 ms connect timeout.
                                socket = network.getSocketFactory().createSocket();
                                socket.connect(new InetSocketAddress((String) task.payload, 333), 5000);
                                OutputStream outToServer = new DataOutputStream(socket.getOutputStream());
                                // The request is the bare text with no terminator; the reply is
                                // read back from the same socket.
                                outToServer.write("Hurio.GetControl".getBytes());
                                InputStream response = new DataInputStream(socket.getInputStream());
                                // Each read fills at most 100 bytes, so a longer reply arrives
                                // over several reads.
                                byte[] buffer = new byte[100];

                                while (response.read(buffer) != -1) {
                                    // The whole 100-byte buffer is decoded, including bytes past
                                    // the end of this read.
                                    String result = new String(buffer);
                                    if (result.contains("Hurio.GetControl=")) {
                                        // control[1] is the text after the first occurrence of the
                                        // prefix. It is only logged and used to count values.
                                        String[] control = result.split("Hurio.GetControl=");
                                        Log.i("RD_Fragment_ControlBox", "CONTROL = " + control[1]);
                                        int valueCount = 0;

                                        // Each value is followed by one space, so counting spaces
                                        // gives the value count: "A B C " gives 3.
                                        for (int pos = 0; pos < control[1].length(); ++pos) {
                                            if (control[1].charAt(pos) == ' ') {
                                                ++valueCount;
                                            }
                                        }

                                        ArrayList<Byte> controlBytes = new ArrayList<>();

                                        // Raw bytes are used rather than the decoded string, so
                                        // byte values above 127 survive. All 100 buffer bytes are
                                        // copied.
                                        for (int pos = 0; pos < buffer.length; ++pos) {
                                            controlBytes.add(Byte.valueOf(buffer[pos]));
                                        }

                                        // drop the extra values the device reports in this mode
                                        if (valueCount > radar.flagCount) {
                                            byte mode = radar.homeActivity.modelVariant;
                                            if (mode == 0) {
                                                // Removing the higher pair first keeps the lower
                                                // indices in place. Together the four removals drop
                                                // bytes 33 to 36, which under pos = flag*2+17 are
                                                // the value-and-space pairs for flags 8 and 9, so
                                                // later values shift down by two flags.
                                                controlBytes.remove(35);
                                                controlBytes.remove(35);
                                                controlBytes.remove(33);
                                                controlBytes.remove(33);
                                                valueCount -= 2;
                                            } else if (mode == 1) {
                                                // Two removals at 37 drop bytes 37 and 38, the pair
                                                // for flag 10, shifting later values down by one
                                                // flag. Other modes drop nothing even when the count
                                                // is larger.
                                                controlBytes.remove(37);
                                                controlBytes.remove(37);
                                                --valueCount;
                                            }
                                        }

                                        // The loop stops at the smaller of the reply's count and
                                        // the array length, and earlier if it reaches the end of
                                        // the list. 17 is the length of the reply prefix, so when
                                        // the reply starts at buffer index 0, flag 0 is read from
                                        // index 17 and flag 1 from 19, skipping the spaces.
                                        for (int flag = 0; flag < valueCount && flag < radar.settingFlags.length; ++flag) {
                                            int pos = flag * 2 + 17;
                                            if (pos >= controlBytes.size()) {
                                                break;
                                            }
                                            // Java bytes are signed, so adding 256 restores the
                                            // 0–255 range: a byte of -56 is stored as 200.
                                            if (controlBytes.get(pos).byteValue() < 0) {
                                                radar.settingFlags[flag] = controlBytes.get(pos).byteValue() + 256;
                                            } else {
                                                radar.settingFlags[flag] = controlBytes.get(pos).byteValue();
                                            }
                                        }
                                        // Views may only be changed on the main thread, so the
                                        // update is posted to the main looper's queue rather than
                                        // run here, with this worker passed along.
                                        new Handler(Looper.getMainLooper()).post(new SettingsApplier(0, this));
                                        // The socket is closed after this read whether or not it
                                        // held the prefix, as the else branch below also does.
                                        response.close();
                                        outToServer.close();
                                        socket.close();
                                    } else {
                                        response.close();
                                        outToServer.close();
                                        socket.close();
                                    }
                                }
                            }
                        }
                    }
                } catch (SocketException e) {
                    System.out.println("POST FAILED:" + e);
                    e.getMessage().contains("Socket closed");
                } catch (Exception e) {
                    System.out.println("POST FAILED:" + e);
                    e.printStackTrace();
                } finally {
                    // A failure skips the closes above; closing the socket also closes its streams.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                return;
            }
        }

    }
}
