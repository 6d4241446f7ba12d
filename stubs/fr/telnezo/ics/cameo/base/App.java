// Stand-in for the messaging layer's App (outside code that can't be had): a handle on an
// application known to the registry.
package fr.telnezo.ics.cameo.base;

import java.util.Base64;

/**
 * States are read from the registry. The waits poll it, and cancel ends them.
 */
public class App {
    private static final int POLL_PERIOD = 100;

    private final String endpoint;
    private final int id;
    private final String name;
    private volatile boolean canceled = false;

    App(String endpoint, int id, String name) {
        this.endpoint = endpoint;
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The registry endpoint the application is known at.
     */
    public String getEndpoint() {
        return endpoint;
    }

    /**
     * The current state, or UNKNOWN when the registry does not answer.
     */
    public int getState() {
        try {
            return Integer.parseInt(Context.request(endpoint, "state", name, "" + id)[0]);
        } catch (ConnectionTimeout e) {
            return State.UNKNOWN;
        }
    }

    /**
     * Blocks until the application has ended and returns its last state. Returns earlier, with the
     * current state, after cancel or when the registry is gone (UNKNOWN).
     */
    public int waitFor() {
        return waitFor(State.TERMINAL);
    }

    /**
     * Blocks until the application reaches one of the given states or ends.
     */
    public int waitFor(int states) {
        while (true) {
            int state = getState();
            if ((state & (states | State.TERMINAL)) != 0 || state == State.UNKNOWN || canceled) {
                return state;
            }
            try {
                Thread.sleep(POLL_PERIOD);
            } catch (InterruptedException e) {
                return state;
            }
        }
    }

    /**
     * Ends a waitFor that runs in another thread.
     */
    public void cancel() {
        canceled = true;
    }

    public void kill() {
        Context.request(endpoint, "kill", name, "" + id);
    }

    /**
     * Whether the application has set a result (This.setResult).
     */
    public boolean hasResult() {
        return getBinaryResult() != null;
    }

    /**
     * The result the application has set, or null.
     */
    public byte[] getBinaryResult() {
        String result = Context.request(endpoint, "result", name, "" + id)[0];
        return result.isEmpty() ? null : Base64.getDecoder().decode(result.substring(1));
    }

    public String toString() {
        return name + "." + id + "@" + endpoint;
    }

    /**
     * What the registry tells about an application.
     */
    public static class Info {
        private final int id;

        Info(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
