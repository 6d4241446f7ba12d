// Stand-in for the instrument-control server application "ns" and for its simulation servers
// "nssim": their responders and publishers, serving the instrument of a plain data file.
package standin;

import com.google.protobuf.MessageLite;

import fr.telnezo.ics.cameo.base.This;
import fr.telnezo.ics.cameo.coms.Publisher;
import fr.telnezo.ics.nomadserver.notification.NotificationMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Started in the process of StandInServer, or alone by the registry (start "ns"); a simulation
 * server (start "nssim") is one more in a process of its own, on its own copy of the instrument.
 * System properties: standin.data, the instrument data file (default: stubs/standin/instrument.txt
 * in the working directory, the repository root); standin.resources, the folder of the resource files (default: nomad-standin under
 * java.io.tmpdir).
 */
public class NsApplication implements Expression.Names {
    public static final String NAME = "ns";
    public static final String SIMULATION_NAME = "nssim";
    public static final String DEFAULT_DATA = "stubs/standin/instrument.txt";

    private final Instrument instrument;
    private final File resources;
    /** NAME, or SIMULATION_NAME */
    private String name = NAME;
    /** 0 for "ns"; the id of a simulation server, which the client gives its properties and zone */
    private int databaseId = 0;
    private Publisher dataChangePublisher;
    private Publisher logPublisher;
    private Publisher surveyPublisher;
    private Publisher commandZonePublisher;
    private final List<Service> services = new ArrayList<Service>();
    private SessionService sessionService;
    private VariableService variableService;
    private ConditionService conditionService;
    private DataAccessorService dataAccessorService;

    public NsApplication(Instrument instrument, File resources) {
        this.instrument = instrument;
        this.resources = resources;
    }

    /**
     * Arguments: none for "ns", SIMULATION_NAME for a simulation server.
     */
    public static void main(String[] args) throws IOException {
        NsApplication application = new NsApplication(readInstrument(), resourceFolder());
        if (args.length > 0) application.name = args[0];
        application.start(System.getProperty(This.ENDPOINT_PROPERTY));
    }

    public static Instrument readInstrument() throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("standin.data", DEFAULT_DATA))) {
            return new Instrument(in);
        }
    }

    public static File resourceFolder() {
        File folder = new File(System.getProperty("standin.resources", System.getProperty("java.io.tmpdir") + File.separator + "nomad-standin"));
        // the folder of the users' scans (usersScanDir of the client) is always there
        new File(folder, "scans").mkdirs();
        return folder;
    }

    public SessionService getSessionService() {
        return sessionService;
    }

    public DataAccessorService getDataAccessorService() {
        return dataAccessorService;
    }

    public int getDatabaseId() {
        return databaseId;
    }

    public Instrument getInstrument() {
        return instrument;
    }

    public File getResources() {
        return resources;
    }

    /**
     * Registers the application at the registry of endpoint, opens the publishers and the responders, then
     * declares the application running.
     */
    public void start(String endpoint) {
        This.init(name, endpoint);
        if (!name.equals(NAME)) databaseId = This.getApp().getId();
        dataChangePublisher = Publisher.create("data_change_publisher");
        dataChangePublisher.init();
        logPublisher = Publisher.create("log_publisher");
        logPublisher.init();
        surveyPublisher = Publisher.create("survey_publisher");
        surveyPublisher.init();
        commandZonePublisher = Publisher.create("command_zone_publisher");
        commandZonePublisher.init();
        sessionService = new SessionService(this);
        services.add(sessionService);
        services.add(new ServantManagerService(this));
        conditionService = new ConditionService(this);
        services.add(conditionService);
        variableService = new VariableService(this);
        services.add(variableService);
        dataAccessorService = new DataAccessorService(this);
        services.add(dataAccessorService);
        services.add(new CommandZoneService(this, commandZonePublisher));
        services.add(new CommandLineService(this));
        services.add(new FileResponderService(this));
        for (Service service : services) {
            service.start();
        }
        This.setRunning();
        log(NotificationMessage.Log.Level.INFO, "Server stand-in " + name + " running at " + endpoint);
    }

    public void stop() throws InterruptedException {
        for (Service service : services) {
            service.stop();
        }
        dataChangePublisher.terminate();
        logPublisher.terminate();
        surveyPublisher.terminate();
        commandZonePublisher.terminate();
        This.terminate();
    }

    public void publish(NotificationMessage.Message.Type type, MessageLite body) {
        send(dataChangePublisher, type, body.toByteArray());
    }

    /**
     * A notification with no body.
     */
    public void publish(NotificationMessage.Message.Type type) {
        send(dataChangePublisher, type, new byte[0]);
    }

    /**
     * A notification of type with the serialized body on publisher.
     */
    private static void send(Publisher publisher, NotificationMessage.Message.Type type, byte[] body) {
        NotificationMessage.Message header = NotificationMessage.Message.newBuilder().setType(type).build();
        publisher.sendTwoParts(header.toByteArray(), body);
    }

    /**
     * Prints, publishes and keeps a log line in the logs folder of the resources (logs/ns.log,
     * logs/nssim.log), which the application logstransfer returns.
     */
    public void log(NotificationMessage.Log.Level level, String message) {
        String line = "[" + level + "] " + message;
        System.out.println(line);
        keep(new File(new File(resources, "logs"), name + ".log"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(new Date()) + line + "\n");
        NotificationMessage.Log body = NotificationMessage.Log.newBuilder().setLevel(level).setMessage(message).build();
        send(logPublisher, NotificationMessage.Message.Type.Log, body.toByteArray());
    }

    /**
     * A value has changed: published for the clients, checked against the conditions, and
     * published on the survey publisher when the survey_log controller surveys it.
     */
    public void propertyChanged(int propertyId) {
        publish(NotificationMessage.Message.Type.PropertyChanged,
                NotificationMessage.PropertyChanged.newBuilder().setDatabaseID(databaseId).setPropertyID(propertyId).build());
        conditionService.evaluateAll();
        survey(instrument.getProperty(propertyId));
    }

    /**
     * The surveyed properties are survey_log.controller.i / survey_log.actual_property.i for i below
     * survey_log.n_properties.
     */
    private void survey(Instrument.Property property) {
        Double count = value("survey_log.n_properties");
        if (count == null || property == null) return;
        String name = property.servant.name + "." + property.name;
        for (int i = 0; i < count; i++) {
            Instrument.Property controller = instrument.findProperty("survey_log.controller." + i);
            Instrument.Property surveyed = instrument.findProperty("survey_log.actual_property." + i);
            if (controller == null || surveyed == null) return;
            if (name.equals(instrument.getValue(controller.id) + "." + instrument.getValue(surveyed.id))) {
                String entry = "<entry ctype=\"" + property.servant.type + "\" cname=\"" + property.servant.name + "\" pname=\"" + property.name
                        + "\" alias=\"\" index=\"" + i + "\" time=\"" + new SimpleDateFormat("HH:mm:ss").format(new Date()) + "\" pvalue=\""
                        + ConditionService.escape(instrument.getValue(property.id)) + "\"/>";
                send(surveyPublisher, NotificationMessage.Message.Type.SurveyXML, NotificationMessage.MessageXML.newBuilder().setMessage("<survey>" + entry + "</survey>").build().toByteArray());
                keepSurvey(entry);
            }
        }
    }

    /**
     * Adds a surveyed value to the survey file of the day in the resources, survey/yyMMdd.xml
     * (a histo of entries), from which the client reads the survey history.
     */
    private synchronized void keepSurvey(String entry) {
        String day = new SimpleDateFormat("yyMMdd").format(new Date());
        File file = new File(new File(resources, "survey"), day + ".xml");
        file.getParentFile().mkdirs();
        try {
            String content = file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("</histo>\n", "")
                    : "<histo date=\"" + day + "\">\n";
            Files.write(file.toPath(), (content + entry + "\n</histo>\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.err.println("Cannot write " + file + ": " + e.getMessage());
        }
    }

    private synchronized void keep(File file, String line) {
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("Cannot write " + file + ": " + e.getMessage());
        }
    }

    /**
     * The value of a name of an expression: a user variable, else a property "controller.property"
     * holding a number or a boolean; null for any other name.
     */
    public Double value(String name) {
        Double value = variableService.value(name);
        if (value != null) return value;
        Instrument.Property property = instrument.findProperty(name);
        if (property == null) return null;
        String text = instrument.getValue(property.id).trim();
        if (text.equalsIgnoreCase("true")) return 1.0;
        if (text.equalsIgnoreCase("false")) return 0.0;
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
