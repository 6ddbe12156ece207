package app.camera;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.brisaro.dashcam.Activity_RD_or_DVR;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import app.util.FileNameChecker;

/**
 * Commands to the camera's Config.cgi: http://<camera>/cgi-bin/Config.cgi?action=get|set|del|dir&...
 * The camera is the Wi-Fi DHCP gateway.
 */
public final class CameraHttpClient {

    /** The camera address as a dotted quad, or null when Wi-Fi gives no gateway. */
    public static String getCameraIp() {
        WifiManager wifiManager = (WifiManager) Activity_RD_or_DVR.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return null;
        }
        return FileNameChecker.toIpAddress(dhcpInfo.gateway);
    }

    /** For example ("get", "property=Camera.Menu.SD0"). Null when there is no camera address. */
    public static URL buildUrl(String action, String query) {
        String ip = getCameraIp();
        if (ip == null) {
            return null;
        }
        try {
            return new URL("http://" + ip + "/cgi-bin/Config.cgi?action=" + action + "&" + query);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public static String joinParams(String... params) {
        return String.join("&", params);
    }

    public static String property(String name) {
        return "property=" + name;
    }

    public static String keyValue(String name, String value) {
        return "property=" + name + "&value=" + value;
    }

    /** GET the URL and return the body, or null when the request fails or is not answered 200. */
    public static String send(URL url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) > 0) {
                body.write(buffer, 0, read);
            }
            input.close();
            connection.disconnect();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("CameraHttpClient", "request failed: " + url);
            return null;
        }
    }
}
