/*
 * Reacts to two system broadcasts: a connectivity change logs when the active network is a
 * connected Wi-Fi, and a Wi-Fi state change logs when Wi-Fi is disabled.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

/** Logs Wi-Fi connect and loss while the camera recordings page is shown. */
public final class WifiStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // getActiveNetworkInfo gives null when no network is active, which the next check
            // covers.
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A mobile or other non-Wi-Fi network, or Wi-Fi still connecting, logs nothing.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) {
                Log.e("Fragment_PlaybackBox", " Wifi Connected ");
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())
                && intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_DISABLED) {
            // Reached only for the disabled state. A missing state extra defaults to unknown, so
            // it logs nothing.
            Log.e("Fragment_PlaybackBox", "Wifi  Lost ");
        }
    }
}
