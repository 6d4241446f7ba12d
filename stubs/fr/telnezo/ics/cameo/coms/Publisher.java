// Stand-in for the messaging layer's Publisher (outside code that can't be had), on JeroMQ: the
// serving side of a Subscriber.
package fr.telnezo.ics.cameo.coms;

import org.zeromq.SocketType;
import org.zeromq.ZMQ;

/**
 * Sends two-part publications to the subscribers connected at the time. Any thread may publish.
 */
public class Publisher {
    private final String name;
    private ZMQ.Socket socket;

    private Publisher(String name) {
        this.name = name;
    }

    /**
     * A publisher of the application of this process (This.init must have been called).
     */
    public static Publisher create(String name) {
        return new Publisher(name);
    }

    public synchronized void init() {
        socket = Port.open(SocketType.PUB);
        Port.bind(socket, name);
    }

    public synchronized void sendTwoParts(byte[] data1, byte[] data2) {
        socket.sendMore(data1);
        socket.send(data2);
    }

    public synchronized void terminate() {
        Port.close(socket);
        socket = null;
    }
}
