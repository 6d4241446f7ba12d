// Stand-in for the messaging layer's transport (outside code that can't be had), on JeroMQ.
package fr.telnezo.ics.cameo.coms;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.Context;
import fr.telnezo.ics.cameo.base.InitException;
import fr.telnezo.ics.cameo.base.State;
import fr.telnezo.ics.cameo.base.This;

import org.zeromq.SocketType;
import org.zeromq.ZMQ;

/**
 * Finds and publishes the endpoints of responders and publishers through the registry, and opens and
 * closes the sockets of the coms classes.
 */
final class Port {
    /**
     * How long a requester or subscriber waits for its responder or publisher to appear.
     */
    static final int LOOKUP_TIMEOUT = 10000;

    /**
     * Receive timeout of the sockets whose receive can end without a message: how often it looks at
     * the cancel flag or at the state of the application.
     */
    static final int POLL_PERIOD = 100;

    private Port() {}

    /**
     * The endpoint of the port name of app. Waits while the application lives and the port is not
     * there yet; throws InitException when it does not come.
     */
    static String lookup(App app, String name) {
        if (app == null) throw new InitException("no application for " + name);
        long end = System.currentTimeMillis() + LOOKUP_TIMEOUT;
        while (true) {
            String port = Context.request(app.getEndpoint(), "lookup", app.getName(), "" + app.getId(), name)[0];
            if (!port.isEmpty()) return port;
            int state = app.getState();
            if ((state & State.TERMINAL) != 0 || state == State.UNKNOWN || System.currentTimeMillis() > end) {
                throw new InitException("no " + name + " in " + app);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new InitException("interrupted while looking for " + name);
            }
        }
    }

    /**
     * Binds the socket to a free port on the registry's host and makes it known as name of the
     * application of this process.
     */
    static void bind(ZMQ.Socket socket, String name) {
        App app = This.getApp();
        if (app == null) throw new InitException("This.init was not called before creating " + name);
        String host = "tcp://" + Context.host(app.getEndpoint());
        int port = socket.bindToRandomPort(host);
        Context.request(app.getEndpoint(), "port", app.getName(), "" + app.getId(), name, host + ":" + port);
    }

    /**
     * A new socket of the type, which drops what it has not sent when closed.
     */
    static ZMQ.Socket open(SocketType type) {
        ZMQ.Socket socket = Context.ZMQ_CONTEXT.createSocket(type);
        socket.setLinger(0);
        return socket;
    }

    /**
     * Closes the socket, if there is one.
     */
    static void close(ZMQ.Socket socket) {
        if (socket != null) Context.ZMQ_CONTEXT.destroySocket(socket);
    }
}
