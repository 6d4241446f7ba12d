// Stand-in for the instrument-control server host: the application registry at the endpoint the
// client reads (configuration key serverEndpoint), the application "ns", its simulation servers
// "nssim" and the other applications the client starts (ploty2, nlogs, nsurvey, nomadmail,
// logstransfer).
package standin;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.Registry;
import fr.telnezo.ics.cameo.base.Server;
import fr.telnezo.ics.cameo.base.State;

/**
 * Usage: StandInServer [ENDPOINT [APPLICATION...]] (default tcp://localhost:7000); each APPLICATION
 * named is started once the server runs, e.g. nssim for a simulation server. System properties:
 * standin.data (the instrument data file), standin.resources (the resource folder), see
 * NsApplication. Runs until the process is ended.
 */
public class StandInServer {
    public static final String DEFAULT_ENDPOINT = "tcp://localhost:7000";

    public static void main(String[] args) throws Exception {
        String endpoint = args.length > 0 ? args[0] : DEFAULT_ENDPOINT;
        NsApplication ns = new NsApplication(NsApplication.readInstrument(), NsApplication.resourceFolder());
        final Registry registry = start(endpoint);
        registry.addJvmArgument("-Dstandin.resources=" + ns.getResources().getAbsolutePath());
        registry.addJvmArgument("-Dstandin.data=" + new java.io.File(System.getProperty("standin.data", NsApplication.DEFAULT_DATA)).getAbsolutePath());
        ns.start(endpoint);
        for (int i = 1; i < args.length; i++) {
            App app = Server.create(endpoint).start(args[i]);
            app.waitFor(State.RUNNING);
            System.out.println(args[i] + " " + app.getId() + " started");
        }
        System.out.println("Server stand-in ready at " + endpoint + ", resources in " + ns.getResources());
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                registry.terminate();
            }
        });
    }

    /**
     * The registry at endpoint, knowing the applications it can start.
     */
    public static Registry start(String endpoint) {
        Registry registry = new Registry(endpoint);
        registry.register(NsApplication.NAME, NsApplication.class.getName());
        registry.register(NsApplication.SIMULATION_NAME, NsApplication.class.getName(), NsApplication.SIMULATION_NAME);
        registry.register(PlotyApplication.NAME, PlotyApplication.class.getName());
        registry.register(ViewerApplication.LOGS_NAME, ViewerApplication.class.getName(), ViewerApplication.LOGS_NAME);
        registry.register(ViewerApplication.SURVEY_NAME, ViewerApplication.class.getName(), ViewerApplication.SURVEY_NAME);
        registry.register(MailApplication.NAME, MailApplication.class.getName());
        java.io.File logs = new java.io.File(NsApplication.resourceFolder(), "logs");
        logs.mkdirs();
        registry.register("logstransfer", "fr.telnezo.ics.apps.LogsTransfer", logs.getPath());
        registry.start();
        return registry;
    }
}
