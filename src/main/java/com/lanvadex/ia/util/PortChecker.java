/*
 * Judges a port busy by trying a TCP connect to the loopback address with a one-second limit, and
 * scans a range with that test. A port whose connect times out counts as free and costs up to a
 * second.
 */
package com.lanvadex.ia.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Tells whether a TCP port on this machine is in use, and finds a free one.
 */
public class PortChecker {

    /**
     * How long a connect to the loopback address may take, in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 1000;

    /**
     * True when something on this machine answers on the TCP port, i.e. a connect to the
     * loopback address succeeds.
     */
    public static boolean IsPortActive(int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), CONNECT_TIMEOUT);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * The first port from "from" to "to" (both included) that is not active; -1 when none is free.
     */
    public static int ScanForPort(int from, int to) {
        // For example, ScanForPort(8500, 8502) with 8500 busy and 8501 free returns 8501. When
        // from is greater than to, no port is checked and the result is -1.
        for (int port = from; port <= to; port++) {
            if (!IsPortActive(port)) {
                return port;
            }
        }
        return -1;
    }
}
