/*
 * Keeps one lazily created Server handle and uses it to find or start the application behind a
 * server id. init must run first, because it builds the server field from an endpoint taken from
 * configuration, and both getApplicationInstance and startApplication call methods on that field.
 * The id "real" is looked up by trying a fixed list of application names in order. Any other id is
 * matched by number against every application connected under "nssim". A ConnectionTimeout is
 * printed and turns into a null result, which callers such as ServerConnection.makeConnection
 * treat as absence.
 */
package fr.telnezo.ics.nscclient.serverconnection;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.ConnectionTimeout;
import fr.telnezo.ics.cameo.base.Server;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;

import java.util.List;

public class ServerInstance {
    private static ServerInstance instance;
    private Server server;
    /**
     * Stays null until init runs; getNomadServerEndpoint returns whatever init last chose.
     */
    private String nomadServerEndpoint = null;

    public static ServerInstance getInstance() {
        if (instance == null) {
            instance = new ServerInstance();
        }
        return instance;
    }

    public void init() {
        if(ConfigManager.getInstance().isMainClient())
            nomadServerEndpoint = ConfigManager.getInstance().getNomadServerEndpoint();
        else
            nomadServerEndpoint = "tcp://"+SessionManager.getInstance("real").getInstrumentName()+":7000";

        server = Server.create(nomadServerEndpoint);
        server.init();
        System.out.println("in serverinstance after Server.create("+nomadServerEndpoint+")");
    }

    public App getApplicationInstance(String serverId) {
        App nomad = null;
        System.out.println("server id "+serverId);
        // Ids other than "real" must be decimal integer strings, because each one is passed to
        // Integer.parseInt when compared with an application id.
        if(!serverId.equals("real")) {
            try {
                List<App> nomadApps = server.connectAll("nssim");
                for(App app : nomadApps){
                    // With serverId "3", the first connected "nssim" app whose getId() is 3 is
                    // taken; if none matches, nomad stays null.
                    if(app.getId() == Integer.parseInt(serverId)) {
                        nomad = app;
                        break;
                    }
                }

            } catch (ConnectionTimeout e) {
                System.err.println("Timeout while connecting nomad server");
            }
        } else {
            String[] nomadAppNames = {"ns", "nsd", "nsg", "nsv"};
            try {
                // Order matters: the first name that connects wins. A timeout stops the loop at
                // once, and nomad is then still null because any non-null hit has already
                // returned.
                for(String appName : nomadAppNames) {
                    nomad = server.connect(appName);
                    if(nomad != null) return nomad;
                }
            } catch (ConnectionTimeout e) {
                System.err.println("Timeout while connecting nomad server");
            }
        }

        return nomad;
    }

    public App startApplication(String serverId) {
        try {
            // Every id other than "real" starts a fresh "nssim" application; nothing here ties the
            // new app's id to serverId.
            if(!serverId.equals("real")) {
                return server.start("nssim");
            } else {
                return server.start("ns");
            }
        } catch (ConnectionTimeout e) {
            System.err.println("Timeout while starting nomad server");
            return null;
        }
    }

    public String getNomadServerEndpoint() {
        return nomadServerEndpoint;
    }

}
