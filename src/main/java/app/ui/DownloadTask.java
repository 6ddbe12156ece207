/*
 * Copies chosen entries of the fragment's videoList, one after another, from an HTTP host into a
 * local folder, and shows byte progress in a dialog. onPreExecute runs first on the UI thread. It
 * takes a Wi-Fi lock and a wake lock and shows a dialog whose negative button goes to a
 * ButtonClickListener given this task. doInBackground then fetches each flagged item over a
 * connected Wi-Fi network and publishes progress, which onProgressUpdate scales into bytes, KB or
 * MB. The background loop and the UI share the cancelled flag, and onPostExecute or onCancelled
 * closes the dialog and releases both locks.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;

import app.model.DownloadItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadTask extends AsyncTask {
   /**
    * Cleared in onPreExecute and read by doInBackground after every buffer written and after every
    * item. Once it is true, the run ends with FALSE and any partial file is deleted.
    */
   public boolean cancelled;
   public final String downloadDir;
   public String downloadUrl;
   /**
    * Last path segment of the item being fetched. It stays set after the run so onPostExecute can
    * log it, and onPreExecute uses it as the dialog message.
    */
   public String fileName;
   public final int[] itemIndexes;
   public final PlaybackBoxFragment fragment;
   public ProgressDialog progressDialog;
   public final boolean[] toDownload;
   /**
    * Both locks are created and acquired in onPreExecute and released in onPostExecute or
    * onCancelled. AsyncTask calls only one of those two, so each acquire is matched once.
    */
   public PowerManager.WakeLock wakeLock;
   public WifiManager.WifiLock wifiLock;


   
   public DownloadTask(PlaybackBoxFragment fragment, int[] itemIndexes, boolean[] toDownload) {
      this.fragment = fragment;
      // The folder is the result of buildFolderPath joined directly to currentFolderName. It is
      // read once here, so a later change to currentFolderName does not affect this task.
      this.downloadDir = Activity_RD_or_DVR.buildFolderPath() + PlaybackBoxFragment.currentFolderName;
      this.itemIndexes = itemIndexes;
      this.toDownload = toDownload;
   }

   /**
    * Returns TRUE once every index has been handled, and FALSE at the first failure or
    * cancellation, or when no connected Wi-Fi network carried an item. Items after that point are
    * left untouched. toDownload is indexed by position in itemIndexes, so it must be at least as
    * long.
    */
   public final Object doInBackground(Object[] params) {
      String dir = this.downloadDir;
      Log.i("DownloadTask", "doInBackground");
      int index = 0;

      while(true) {
         if(index >= this.itemIndexes.length) {
            return Boolean.TRUE;
         }

         if(this.toDownload[index]) {
            DownloadItem item;
            File file;
            URL url;
            ConnectivityManager connectivityManager;
            try {
               // Each itemIndexes value must be a valid position in videoList, because only
               // IOException is caught here.
               item = this.fragment.videoList.get(this.itemIndexes[index]);
               this.downloadUrl = "http://" + PlaybackBoxFragment.cameraIp + item.path;
               // Keeps the text after the last slash, so "/DCIM/a.mp4" gives "a.mp4". A path with
               // no slash is used whole, since lastIndexOf returns -1 and the substring starts at
               // 0.
               this.fileName = item.path.substring(item.path.lastIndexOf("/") + 1);
               file = new File(dir, this.fileName);
               Log.i("Path", dir + File.separator + this.fileName);
               // localPath is set before any bytes arrive, so it names the file even when the
               // download later fails.
               item.localPath = dir + File.separator + this.fileName;
               // A malformed URL throws MalformedURLException, which is an IOException, so the run
               // ends with FALSE through the catch below.
               url = new URL(this.downloadUrl);
               connectivityManager = (ConnectivityManager)Activity_RD_or_DVR.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (IOException e) {
               Log.e("Fragment_PlaybackBox", "connect failed!");
               e.printStackTrace();
               return Boolean.valueOf(false);
            }

            // With no ConnectivityManager or no connected Wi-Fi network nothing is received, and
            // the task fails below.
            boolean received = false;
            if(connectivityManager != null) {
               // Download only over connected Wi-Fi networks
               for(Network network : connectivityManager.getAllNetworks()) {
                  NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                  if(networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_WIFI || !networkInfo.isConnected()) {
                     continue;
                  }

                  HttpURLConnection connection;
                  InputStream input;
                  FileOutputStream output;
                  byte[] buffer;
                  try {
                     // Opening through the Network object binds the request to that Wi-Fi network
                     // rather than to the default route.
                     connection = (HttpURLConnection)network.openConnection(url);
                     connection.setRequestMethod("GET");
                     // The limits are 3 s to connect and 30 s between reads. A read stall past 30
                     // s raises an IOException in the copy loop, which deletes the file.
                     connection.setConnectTimeout(3000);
                     connection.setReadTimeout(30000);
                     connection.setUseCaches(false);
                     connection.setDoInput(true);
                     // Asking for identity encoding keeps the body uncompressed, so
                     // getContentLength and file.length() count the same bytes.
                     connection.setRequestProperty("Accept-Encoding", "identity");
                     connection.connect();
                     input = connection.getInputStream();
                     // createNewFile does nothing if the file exists, and the FileOutputStream
                     // then truncates it, so an earlier copy is overwritten.
                     file.createNewFile();
                     output = new FileOutputStream(file);
                     Log.i("DownloadTask", "doInBackground3");
                     buffer = new byte[8192];
                     Log.i("DownloadTask", "doInBackground4");
                  } catch (IOException e) {
                     Log.e("Fragment_PlaybackBox", "connect failed!");
                     e.printStackTrace();
                     return Boolean.valueOf(false);
                  }

                  try {
                     int read;
                     Log.i("progress", "Content-Length: " + connection.getContentLength());

                     // read returns -1 at the end of the stream, and the loop also stops on 0.
                     while((read = input.read(buffer)) > 0) {
                        // Progress is sent before the write, so file.length() lags by one buffer.
                        // getContentLength is -1 when the server sends no length, and
                        // onProgressUpdate treats that as unknown.
                        this.publishProgress(new Long[]{(long)connection.getContentLength(), file.length()});
                        output.write(buffer, 0, read);
                        // The check comes after the write, so at most one more 8192-byte buffer is
                        // stored after a cancel. disconnect ends the stream, and the finally block
                        // closes both streams.
                        if(this.cancelled) {
                           connection.disconnect();
                           break;
                        }
                     }
                  } catch (IOException e) {
                     Log.e("Fragment_PlaybackBox", "recv timeout!");
                     e.printStackTrace();
                     file.delete();
                     item.downloaded = false;
                     return Boolean.valueOf(false);
                  } finally {
                     try {
                        output.close();
                        input.close();
                     } catch (IOException e) {
                        e.printStackTrace();
                     }
                  }

                  // A cancelled download leaves a partial file behind
                  if(this.cancelled && file.exists()) {
                     Log.e("Fragment_PlaybackBox", "mCancelled failed!");
                     file.delete();
                     item.downloaded = false;
                     return Boolean.valueOf(false);
                  }
                  received = true;
               }
            }

            // Only a file received in full marks the item downloaded.
            if(!received) {
               return Boolean.valueOf(false);
            }
            item.downloaded = true;
         }

         ++index;
         // A cancel after an item stops the run before the next item connects.
         if(this.cancelled) {
            return Boolean.valueOf(false);
         }
      }
   }

   /**
    * AsyncTask runs this instead of onPostExecute after AsyncTask.cancel. It only closes the
    * dialog and releases the locks, and it leaves the list adapter unrefreshed.
    */
   public final void onCancelled() {
      Log.i("DownloadTask", "onCancelled");
      if(this.progressDialog != null) {
         this.progressDialog.dismiss();
         this.progressDialog = null;
      }

      this.wakeLock.release();
      this.wifiLock.release();
      super.onCancelled();
   }

   public final void onPostExecute(Object result) {
      boolean succeeded = ((Boolean)result).booleanValue();
      String status;
      // The cancelled flag takes precedence, so a run stopped through the flag logs CANCELLED even
      // though doInBackground returned FALSE.
      if(this.cancelled) {
         status = "CANCELLED";
      } else {
         status = "FAIL";
         if(succeeded) {
            status = "SUCCESS";
         }
      }

      Log.i("DownloadTask", "onPostExecute " + this.fileName + " " + status);
      if(this.progressDialog != null) {
         this.progressDialog.dismiss();
         this.progressDialog = null;
      }

      this.wakeLock.release();
      this.wifiLock.release();
      // Refreshes the list so the downloaded flags set in doInBackground show up, including items
      // finished before a failure.
      this.fragment.videoAdapter.notifyDataSetChanged();
      super.onPostExecute(Boolean.valueOf(succeeded));
   }

   public final void onPreExecute() {
      Log.i("DownloadTask", "onPreExecute");
      // The full Wi-Fi lock and the partial wake lock keep the CPU and Wi-Fi on while the screen
      // is off.
      this.wifiLock = ((WifiManager)fragment.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "DownloadTask");
      this.wifiLock.acquire();
      this.wakeLock = ((PowerManager)fragment.activity.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DownloadTask");
      this.wakeLock.acquire();
      this.cancelled = false;
      // Closes a dialog still on screen before this field is replaced with a new one.
      if(this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

      this.progressDialog = new ProgressDialog(fragment.activity);
      this.progressDialog.setTitle(fragment.getString(R.string.ru_downloading));
      this.progressDialog.setMessage(this.fileName);
      // The dialog can only be closed through its negative button.
      this.progressDialog.setCancelable(false);
      // The bar starts at 0 of 100 until the first onProgressUpdate sets the real maximum in
      // bytes, KB or MB.
      this.progressDialog.setMax(100);
      this.progressDialog.setProgress(0);
      this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, fragment.getString(R.string.ru_cancel), new ButtonClickListener(1, this));
      this.progressDialog.show();
      super.onPreExecute();
   }

   public final void onProgressUpdate(Object[] values) {
      Long[] progress = (Long[])values;
      if(this.progressDialog != null) {
         // intValue narrows each value to int before it is widened back to long.
         long total = progress[0].intValue();
         long done = progress[1].intValue();
         String unit = fragment.getString(R.string.ru_byte);
         this.progressDialog.setTitle(fragment.getString(R.string.ru_downloading));
         if(total != -1L) {
            // Each shift by 10 divides by 1024. For example, total 5242880 and done 1048576 become
            // 5120 and 1024 in KB, then 5 and 1 in MB. Totals of 1024 or less stay in bytes.
            if(total > 1024L) {
               total >>= 10L;
               done >>= 10L;
               unit = fragment.getString(R.string.ru_kb);
            }

            if(total > 1024L) {
               total >>= 10L;
               done >>= 10L;
               unit = fragment.getString(R.string.ru_mb);
            }
         } else {
            // With no Content-Length the bar is drawn half full. done becomes whole MB and total
            // is twice that, so 3145728 bytes gives 3 of 6 MB, and anything under 1 MB gives 0 of
            // 0.
            done >>= 20L;
            total = done * 2L;
            unit = fragment.getString(R.string.ru_mb);
         }

         this.progressDialog.setMax((int)total);
         this.progressDialog.setProgress((int)done);
         // ProgressDialog fills the two numbers with progress and max, giving text such as "1/ 5
         // MB".
         this.progressDialog.setProgressNumberFormat("%1d/%2d " + unit);
      }

      super.onProgressUpdate(progress);
   }
}
