// Stand-in for the messaging layer's Requester (outside code that can't be had), on JeroMQ.
package fr.telnezo.ics.cameo.coms;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.State;

import org.zeromq.SocketType;
import org.zeromq.ZMQ;

/**
 * Strict request/reply with a responder of an application: each send (one or two parts) must be
 * followed by one receive.
 */
public class Requester {
    private final App app;
    private final String name;
    private ZMQ.Socket socket;

    private Requester(App app, String name) {
        this.app = app;
        this.name = name;
    }

    public static Requester create(App app, String responderName) {
        return new Requester(app, responderName);
    }

    /**
     * Connects to the responder, waiting for it to appear. Throws InitException when it does not.
     */
    public synchronized void init() {
        String endpoint = Port.lookup(app, name);
        socket = Port.open(SocketType.REQ);
        socket.setReceiveTimeOut(Port.POLL_PERIOD);
        socket.connect(endpoint);
    }

    public synchronized void send(byte[] request) {
        socket.send(request);
    }

    public synchronized void sendTwoParts(byte[] request1, byte[] request2) {
        socket.sendMore(request1);
        socket.send(request2);
    }

    /**
     * Blocks until the reply comes, or returns null once the application of the responder has ended.
     */
    public synchronized byte[] receive() {
        byte[] reply = socket.recv();
        while (reply == null && (app.getState() & State.TERMINAL) == 0) reply = socket.recv();
        return reply;
    }

    public synchronized void terminate() {
        Port.close(socket);
        socket = null;
    }

    public String toString() {
        return "requester " + name + " of " + app;
    }
}
