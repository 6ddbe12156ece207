package host;

import android.net.Network;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import javax.net.SocketFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;

/** The host's part of a Wi-Fi network: connections and sockets go out plainly on this machine. */
@Implements(Network.class)
public class NetworkShadow extends ShadowNetwork {
    @Implementation
    protected URLConnection openConnection(URL url) throws IOException {
        return url.openConnection();
    }

    @Implementation
    @Override
    protected SocketFactory getSocketFactory() {
        return SocketFactory.getDefault();
    }
}
