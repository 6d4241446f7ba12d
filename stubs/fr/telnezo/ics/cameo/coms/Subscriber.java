// Stand-in for the messaging layer's Subscriber (outside code that can't be had), on JeroMQ.
package fr.telnezo.ics.cameo.coms;

import fr.telnezo.ics.cameo.base.App;

import org.zeromq.SocketType;
import org.zeromq.ZMQ;

/**
 * Receives the two-part publications of a publisher of an application, from the moment it is
 * connected on. cancel, from another thread, makes receiveTwoParts return null.
 */
public class Subscriber {
    private final App app;
    private final String name;
    private ZMQ.Socket socket;
    private volatile boolean canceled = false;

    private Subscriber(App app, String name) {
        this.app = app;
        this.name = name;
    }

    public static Subscriber create(App app, String publisherName) {
        return new Subscriber(app, publisherName);
    }

    /**
     * Connects to the publisher, waiting for it to appear. Throws InitException when it does not.
     */
    public void init() {
        String endpoint = Port.lookup(app, name);
        socket = Port.open(SocketType.SUB);
        socket.setReceiveTimeOut(Port.POLL_PERIOD);
        socket.subscribe(new byte[0]);
        socket.connect(endpoint);
    }

    /**
     * Blocks until a publication comes and returns its two parts, or returns null once canceled.
     */
    public byte[][] receiveTwoParts() {
        byte[] part1 = null;
        while (part1 == null && !canceled) part1 = socket.recv();
        if (part1 == null) return null;
        byte[] part2 = socket.hasReceiveMore() ? socket.recv(0) : new byte[0];
        return new byte[][] {part1, part2};
    }

    public void cancel() {
        canceled = true;
    }

    public void terminate() {
        Port.close(socket);
        socket = null;
    }

    public String toString() {
        return "subscriber " + name + " of " + app;
    }
}
