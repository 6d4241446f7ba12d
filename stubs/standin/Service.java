// Stand-in for one responder of the instrument-control server: answers the requests of the
// client, one at a time, on its own thread.
package standin;

import fr.telnezo.ics.cameo.coms.Responder;
import fr.telnezo.ics.nomadserver.common.Common;

/**
 * Every request gets exactly one reply, an empty one when handling it failed, so that the
 * requester is never left waiting.
 */
public abstract class Service implements Runnable {
    private final Responder responder;
    private Thread thread;

    protected Service(String name) {
        responder = Responder.create(name);
    }

    public void start() {
        responder.init();
        thread = new Thread(this, responder.getName());
        thread.start();
    }

    public void run() {
        byte[][] request;
        while ((request = responder.receive()) != null) {
            byte[] reply;
            try {
                reply = handle(request);
            } catch (Exception e) {
                System.err.println(responder.getName() + ": cannot handle the request: " + e);
                reply = new byte[0];
            }
            responder.reply(reply);
        }
        responder.terminate();
    }

    public void stop() throws InterruptedException {
        responder.cancel();
        thread.join();
    }

    /**
     * The reply to a request of one part (the type) or two parts (the type and the body).
     */
    protected abstract byte[] handle(byte[][] request) throws Exception;

    /** The boolean reply {@code value}. */
    protected static byte[] ok(boolean value) {
        return Common.BooleanResponse.newBuilder().setValue(value).build().toByteArray();
    }

    /** The boolean reply {@code true}. */
    protected static byte[] ok() {
        return ok(true);
    }

    /** The boolean reply carrying {@code error}. */
    protected static byte[] error(Common.Error.Type error) {
        return Common.BooleanResponse.newBuilder().setError(error).build().toByteArray();
    }

    /** The string reply {@code value}. */
    protected static byte[] string(String value) {
        return Common.StringResponse.newBuilder().setValue(value).build().toByteArray();
    }
}
