package app.ui;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

import app.camera.CameraHttpClient;
import app.model.DownloadItem;

/**
 * The camera's file listing, read 16 entries a page from base (http://<camera>/cgi-bin/Config.cgi).
 * A reply is <DCIM><file><name>/SD/Normal/A.MP4</name>...</file>...</DCIM>.
 */
public final class ListResult {
    public final URL base;
    public ArrayList<DownloadItem> files = new ArrayList<>();
    // Set when a page comes back with fewer than 16 entries.
    public boolean complete = false;

    public ListResult(URL base) {
        this.base = base;
    }

    /** Appends the page of folder starting at from to files and returns the offset of the next page. */
    public int load(int from, String folder) {
        try {
            String body = CameraHttpClient.send(new URL(base + "?action=dir&property=" + folder + "&format=all&count=16&from=" + from));
            if (body == null) {
                return from;
            }
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(body))).getElementsByTagName("file");
            for (int i = 0; i < nodes.getLength(); i++) {
                DownloadItem item = new DownloadItem();
                item.path = ((Element) nodes.item(i)).getElementsByTagName("name").item(0).getTextContent().trim();
                item.name = item.path.substring(item.path.lastIndexOf('/') + 1);
                this.files.add(item);
            }
            this.complete = nodes.getLength() < 16;
            return from + nodes.getLength();
        } catch (Exception e) {
            e.printStackTrace();
            return from;
        }
    }
}
