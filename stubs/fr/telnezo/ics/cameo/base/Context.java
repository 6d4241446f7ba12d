// Stand-in for the messaging layer's transport (outside code that can't be had), on JeroMQ.
package fr.telnezo.ics.cameo.base;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The process-wide ZeroMQ context, and the string request/reply used to talk to the application
 * registry. Each thread keeps one registry socket an endpoint. A socket whose reply does not come
 * in time is dropped, and a request that changes nothing when repeated is sent again on a new one.
 */
public final class Context {
    public static final ZContext ZMQ_CONTEXT = new ZContext();

    /**
     * How long a registry request waits for its reply.
     */
    public static final int TIMEOUT = 3000;

    private static final int ATTEMPTS = 3;

    /** the requests that would do their work twice if repeated */
    private static final List<String> UNREPEATABLE = Arrays.asList("start", "attach");

    private static final ThreadLocal<Map<String, ZMQ.Socket>> SOCKETS = new ThreadLocal<Map<String, ZMQ.Socket>>() {
        protected Map<String, ZMQ.Socket> initialValue() {
            return new HashMap<String, ZMQ.Socket>();
        }
    };

    private Context() {}

    /**
     * Sends the frames to the registry at endpoint and returns the reply frames.
     * Throws ConnectionTimeout when no reply comes in time.
     */
    public static String[] request(String endpoint, String... frames) {
        int attempts = UNREPEATABLE.contains(frames[0]) ? 1 : ATTEMPTS;
        for (int attempt = 0; attempt < attempts; attempt++) {
            ZMQ.Socket socket = SOCKETS.get().get(endpoint);
            if (socket == null) {
                socket = ZMQ_CONTEXT.createSocket(SocketType.REQ);
                socket.setLinger(0);
                socket.connect(endpoint);
                SOCKETS.get().put(endpoint, socket);
            }
            socket.setReceiveTimeOut(TIMEOUT / attempts);
            send(socket, Arrays.asList(frames));
            List<String> reply = receive(socket);
            if (reply == null) {
                // a REQ socket that missed its reply cannot send again
                SOCKETS.get().remove(endpoint);
                ZMQ_CONTEXT.destroySocket(socket);
                continue;
            }
            return reply.toArray(new String[0]);
        }
        throw new ConnectionTimeout("no answer from " + endpoint);
    }

    /**
     * Sends the frames as one multi-part message.
     */
    static void send(ZMQ.Socket socket, List<String> frames) {
        for (int i = 0; i < frames.size(); i++) {
            byte[] frame = frames.get(i).getBytes(StandardCharsets.UTF_8);
            if (i < frames.size() - 1) socket.sendMore(frame);
            else socket.send(frame);
        }
    }

    /**
     * Receives the frames of one multi-part message, or returns null when none comes in time.
     */
    static List<String> receive(ZMQ.Socket socket) {
        byte[] frame = socket.recv();
        if (frame == null) return null;
        List<String> frames = new ArrayList<String>();
        frames.add(new String(frame, StandardCharsets.UTF_8));
        while (socket.hasReceiveMore()) {
            frames.add(new String(socket.recv(), StandardCharsets.UTF_8));
        }
        return frames;
    }

    /**
     * Returns the host part of an endpoint "tcp://host:port".
     */
    public static String host(String endpoint) {
        String address = endpoint.substring(endpoint.indexOf("://") + 3);
        return address.substring(0, address.lastIndexOf(':'));
    }
}
