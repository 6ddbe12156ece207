package app.model;

/**
 * One recording: a file listed by the camera (path is its camera path, e.g. /SD/Normal/A.MP4) or a
 * file in the phone library (path is the full local path).
 */
public final class DownloadItem {
    public String path;
    // Where the camera file is (or would be) stored on the phone.
    public String localPath;
    // True when a local copy exists; the camera list then shows the "downloaded" sticker.
    public boolean downloaded;
    public String name;
    public boolean selected;
}
