// Stand-in for the messaging layer's This (outside code that can't be had): the application of
// the current process.
package fr.telnezo.ics.cameo.base;

import java.util.Base64;

/**
 * An application started by the registry finds its id and the registry endpoint in the system
 * properties ID_PROPERTY and ENDPOINT_PROPERTY; any other process gets a new id at init.
 */
public class This {
    public static final String ID_PROPERTY = "cameo.id";
    public static final String ENDPOINT_PROPERTY = "cameo.endpoint";

    private static App app;

    /**
     * Declares this process as the application name at the registry. When no registry answers, the
     * process goes on without being known to one.
     */
    public static void init(String name, String endpoint) {
        try {
            String id = System.getProperty(ID_PROPERTY, "-1");
            String[] reply = Context.request(endpoint, "attach", name, id);
            app = new App(endpoint, Integer.parseInt(reply[0]), name);
        } catch (ConnectionTimeout e) {
            System.err.println("No application registry at " + endpoint + " for " + name);
        }
    }

    /**
     * The application of this process, null before init or without a registry.
     */
    public static App getApp() {
        return app;
    }

    /**
     * Tells the registry that the application is ready: its responders and publishers exist.
     */
    public static void setRunning() {
        setState(State.RUNNING);
    }

    /**
     * Leaves a result that the starter of the application reads with App.getBinaryResult.
     */
    public static void setResult(byte[] result) {
        if (app != null) {
            Context.request(app.getEndpoint(), "setresult", app.getName(), "" + app.getId(), "=" + Base64.getEncoder().encodeToString(result));
        }
    }

    /**
     * The application ends with SUCCESS.
     */
    public static void terminate() {
        if (app != null) {
            try {
                setState(State.SUCCESS);
            } catch (ConnectionTimeout e) {
                System.err.println("No application registry at " + app.getEndpoint());
            }
            app = null;
        }
    }

    private static void setState(int state) {
        if (app != null) {
            Context.request(app.getEndpoint(), "setstate", app.getName(), "" + app.getId(), "" + state);
        }
    }
}
