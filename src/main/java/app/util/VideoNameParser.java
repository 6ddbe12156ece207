package app.util;

/**
 * Splits a video name into the row title and the two subtitle parts (left, right). The camera's
 * file-name scheme is not known, so the title is the file name and both subtitle parts are empty.
 */
public final class VideoNameParser {
    public static final class Parts {
        public final String title;
        public final String subtitleLeft;
        public final String subtitleRight;

        public Parts(String title, String subtitleLeft, String subtitleRight) {
            this.title = title;
            this.subtitleLeft = subtitleLeft;
            this.subtitleRight = subtitleRight;
        }
    }

    /** Takes the part after the last '/', so a full path and a bare name give the same title. */
    public static Parts parse(String path) {
        return new Parts(path.substring(path.lastIndexOf('/') + 1), "", "");
    }
}
