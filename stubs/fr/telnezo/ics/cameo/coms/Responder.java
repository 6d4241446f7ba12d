// Stand-in for the messaging layer's Responder (outside code that can't be had), on JeroMQ: the
// serving side of a Requester.
package fr.telnezo.ics.cameo.coms;

import org.zeromq.SocketType;
import org.zeromq.ZMQ;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the requests of any number of requesters, one at a time: each receive must be followed
 * by one reply, both on the same thread. cancel, from another thread, makes receive return null.
 */
public class Responder {
    private final String name;
    private ZMQ.Socket socket;
    private volatile boolean canceled = false;

    private Responder(String name) {
        this.name = name;
    }

    /**
     * A responder of the application of this process (This.init must have been called).
     */
    public static Responder create(String name) {
        return new Responder(name);
    }

    public void init() {
        socket = Port.open(SocketType.REP);
        socket.setReceiveTimeOut(Port.POLL_PERIOD);
        Port.bind(socket, name);
    }

    /**
     * Blocks until a request comes and returns its parts (one or two), or returns null once
     * canceled.
     */
    public byte[][] receive() {
        byte[] part = null;
        while (part == null && !canceled) part = socket.recv();
        if (part == null) return null;
        List<byte[]> parts = new ArrayList<byte[]>();
        parts.add(part);
        while (socket.hasReceiveMore()) parts.add(socket.recv(0));
        return parts.toArray(new byte[0][]);
    }

    public void cancel() {
        canceled = true;
    }

    public void reply(byte[] response) {
        socket.send(response);
    }

    public void terminate() {
        Port.close(socket);
        socket = null;
    }

    public String getName() {
        return name;
    }
}
