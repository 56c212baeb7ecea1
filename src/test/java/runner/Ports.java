/*
 * Gives tests a bound port or a free one on the loopback address. busy walks upward from a start
 * port until a bind succeeds, and free binds at 0 and closes at once.
 */
package runner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Test help: ports on 127.0.0.1 that are in use or free.
 */
public class Ports
{
    /**
     * A server socket on 127.0.0.1 at the first port from "from" up that can be bound; from 0,
     * any free port. Close it when done.
     */
    public static ServerSocket busy(int from) throws IOException
    {
        for (int port = from; ; port++)
        {
            try
            {
                return new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            }
            catch (IOException e)
            {
                // From 0 the system picks the port, so any failure is final. Otherwise the walk
                // stops with the last error at 65535.
                if (from == 0 || port >= 65535)
                    throw e;
            }
        }
    }

    /**
     * A port that nothing listens on now.
     */
    public static int free() throws IOException
    {
        try (ServerSocket socket = busy(0))
        {
            // The socket is closed on return, so the port is free then, but nothing holds it for
            // the caller.
            return socket.getLocalPort();
        }
    }
}
