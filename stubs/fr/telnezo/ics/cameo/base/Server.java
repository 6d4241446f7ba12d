// Stand-in for the messaging layer's Server (outside code that can't be had): the client side of
// the application registry at an endpoint.
package fr.telnezo.ics.cameo.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds, starts and kills the applications of the registry at one endpoint (see Registry).
 */
public class Server {
    private final String endpoint;

    private Server(String endpoint) {
        this.endpoint = endpoint;
    }

    public static Server create(String endpoint) {
        return new Server(endpoint);
    }

    /**
     * Nothing to open: each request makes its own connection.
     */
    public void init() {
    }

    /**
     * The running application with this name, or null when there is none.
     */
    public App connect(String name) {
        List<App> apps = connectAll(name);
        return apps.isEmpty() ? null : apps.get(0);
    }

    public List<App> connectAll(String name) {
        List<App> apps = new ArrayList<App>();
        for (App.Info info : getApplicationInfos(name)) {
            apps.add(new App(endpoint, info.getId(), name));
        }
        return apps;
    }

    /**
     * The applications with this name that have not ended, oldest first.
     */
    public List<App.Info> getApplicationInfos(String name) {
        String[] reply = Context.request(endpoint, "apps", name);
        List<App.Info> infos = new ArrayList<App.Info>();
        for (int i = 0; i + 1 < reply.length; i += 2) {
            infos.add(new App.Info(Integer.parseInt(reply[i])));
        }
        return infos;
    }

    public App start(String name) {
        return start(name, new String[0]);
    }

    /**
     * Starts a new instance of a registered application, in a new process.
     */
    public App start(String name, String[] args) {
        String[] frames = new String[args.length + 2];
        frames[0] = "start";
        frames[1] = name;
        System.arraycopy(args, 0, frames, 2, args.length);
        String[] reply = Context.request(endpoint, frames);
        if (reply[0].equals("error")) {
            throw new StartException(reply[1]);
        }
        return new App(endpoint, Integer.parseInt(reply[0]), name);
    }

    public void killAllAndWaitFor(String name) {
        List<App> apps = connectAll(name);
        for (App app : apps) {
            app.kill();
        }
        for (App app : apps) {
            app.waitFor();
        }
    }

    public void terminate() {
    }
}
