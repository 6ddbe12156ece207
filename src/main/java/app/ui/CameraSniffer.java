package app.ui;

import android.os.Handler;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;

import app.listener.ProgressListener;

/**
 * Receives the camera's status datagrams on UDP 49142 (the socket is bound by PlaybackBoxFragment)
 * and hands each text to listener. ready turns false when the socket could not be bound; an
 * interrupt ends this thread alone.
 */
public final class CameraSniffer extends Thread {
    public static DatagramSocket socket;
    public static DatagramPacket packet;
    public static byte[] buffer = new byte[4096];
    public static boolean ready = true;

    public ProgressListener listener;
    public Handler handler;

    @Override
    public void run() {
        while (ready && !isInterrupted()) {
            try {
                socket.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength());
                if (listener != null) {
                    listener.update(text);
                }
            } catch (SocketTimeoutException e) {
                // The 500 ms timeout only lets the loop look at ready and the interrupt again.
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /** The SD card state a datagram tells of: READY, NONE, FORMATING or ERROR; null for none. */
    public static String getSdcardStatus(String text) {
        for (String state : new String[] { "READY", "NONE", "FORMATING", "ERROR" }) {
            if (text.contains(state)) {
                return state;
            }
        }
        return null;
    }
}
