package app.util;

/**
 * Splits a video name into the row title (p) and the two subtitle parts (q, r). The camera's
 * file-name scheme is not known, so the title is the file name and both subtitle parts are empty.
 */
public final class VideoNameParser {
    public static final class Parts {
        public final String p;
        public final String q;
        public final String r;

        public Parts(String p, String q, String r) {
            this.p = p;
            this.q = q;
            this.r = r;
        }
    }

    /** Takes the part after the last '/', so a full path and a bare name give the same title. */
    public static Parts parse(String path) {
        return new Parts(path.substring(path.lastIndexOf('/') + 1), "", "");
    }
}
