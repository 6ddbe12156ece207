// Stand-in for the radar detector's Wi-Fi control port (TCP 333): one command per connection, plain
// ASCII with no terminator.
//   "Hurio.GetVersion"  -> "Hurio.GetVersion=<version>"   (one write, <= 100 bytes)
//   "Hurio.GetControl"  -> "Hurio.GetControl=" + per stored value: 1 raw byte, 0x20
//   "Hurio.ApplyControl." + per value: 1 raw byte, 0x20, to EOF -> stored; no reply
//   "Hurio.FwType.<t>.<r>" -> "HR:ACK", then per frame [L>>8, L, i>>8, i, data (1024, last shorter),
//       XOR of all preceding bytes] -> "HR:ACK" (checksum and block number right; bytes kept) or "HR:NACK"
// Anything else gets "HR:NACK". It listens on 127.0.0.1 and keeps what it is told and sent.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class RadarServer {
    private String version;
    private int[] controls;
    private final Map<Integer, byte[]> received = new HashMap<>();
    private ServerSocket server;

    /** version: "<fw> <voice> <db> <model>", e.g. "v01.23 v01.23 240101 SochiPro_RU"; controls: one 0-255 value per slot. */
    public RadarServer(String version, int[] controls) {
        this.version = version;
        this.controls = controls.clone();
    }

    public synchronized void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        final ServerSocket listening = server;
        Thread acceptor = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    Thread worker = new Thread(() -> serve(socket), "radar-client");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "radar-333");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() throws IOException {
        if (server != null)
            server.close();
        server = null;
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getLocalPort();
    }

    public synchronized void setVersion(String version) {
        this.version = version;
    }

    public synchronized int[] getControls() {
        return controls.clone();
    }

    /** The bytes received so far by the FwType upload of type t (1 FW, 2 voice, 3 DB), or null. */
    public synchronized byte[] getReceived(int type) {
        return received.get(type);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] head = new byte[16];
            // Each command is at least 16 bytes; the client sends the next one only after a reply.
            while (true) {
                in.readFully(head);
                String command = new String(head, StandardCharsets.ISO_8859_1);
                if (command.equals("Hurio.GetVersion")) {
                    String reply;
                    synchronized (this) {
                        reply = "Hurio.GetVersion=" + version;
                    }
                    out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
                } else if (command.equals("Hurio.GetControl")) {
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    reply.write("Hurio.GetControl=".getBytes(StandardCharsets.ISO_8859_1));
                    for (int value : getControls()) {
                        reply.write(value);
                        reply.write(' ');
                    }
                    out.write(reply.toByteArray());
                } else if (command.startsWith("Hurio.ApplyCont")) {
                    byte[] rest = in.readAllBytes();
                    // rest[0..2] ends "Hurio.ApplyControl."; then value n at 3 + 2n, a space after it.
                    if (rest.length < 3 || rest[0] != 'o' || rest[1] != 'l' || rest[2] != '.')
                        return;
                    int[] values = new int[(rest.length - 3) / 2];
                    for (int n = 0; n < values.length; n++)
                        values[n] = rest[3 + 2 * n] & 0xFF;
                    synchronized (this) {
                        controls = values;
                    }
                    return;
                } else if (command.startsWith("Hurio.FwType.")) {
                    receive(s, in, out, command.charAt(13) - '0');
                } else {
                    out.write("HR:NACK".getBytes(StandardCharsets.ISO_8859_1));
                }
                out.flush();
            }
        } catch (EOFException e) {
            // the client closed the connection after its last command
        } catch (IOException e) {
            // the client went away
        }
    }

    private void receive(Socket s, DataInputStream in, OutputStream out, int type) throws IOException {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        synchronized (this) {
            received.put(type, new byte[0]);
        }
        ack(out, true);
        int expected = 0;
        while (true) {
            byte[] head = new byte[4];
            in.readFully(head);
            if (new String(head, StandardCharsets.ISO_8859_1).equals("Huri")) {
                // The header again (the client's answer to a NACK while its block count is 0): start over.
                in.readFully(new byte[12]);
                file.reset();
                expected = 0;
                ack(out, true);
                continue;
            }
            int last = (head[0] & 0xFF) << 8 | head[1] & 0xFF;
            int index = (head[2] & 0xFF) << 8 | head[3] & 0xFF;
            // Every block before the last carries 1024 data bytes; the last one is read until idle.
            byte[] rest = index < last ? in.readNBytes(1025) : readUntilIdle(s, in, 1025);
            int sum = 0;
            for (byte b : head)
                sum ^= b;
            for (byte b : rest)
                sum ^= b;
            boolean ok = rest.length > 1 && (sum & 0xFF) == 0 && index == expected;
            if (ok) {
                file.write(rest, 0, rest.length - 1);
                expected++;
                synchronized (this) {
                    received.put(type, file.toByteArray());
                }
            }
            ack(out, ok);
            if (ok && index >= last)
                return;
        }
    }

    private static void ack(OutputStream out, boolean ok) throws IOException {
        out.write((ok ? "HR:ACK" : "HR:NACK").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static byte[] readUntilIdle(Socket s, DataInputStream in, int max) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[max];
        int timeout = s.getSoTimeout();
        s.setSoTimeout(300);
        try {
            while (bytes.size() < max) {
                int n = in.read(buffer, 0, max - bytes.size());
                if (n < 0)
                    break;
                bytes.write(buffer, 0, n);
            }
        } catch (SocketTimeoutException idle) {
            // no more bytes of this frame
        } finally {
            s.setSoTimeout(timeout);
        }
        return bytes.toByteArray();
    }
}
