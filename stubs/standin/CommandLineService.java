// Stand-in for the "command_line" responder of the instrument-control server: runs the commands
// typed in the client's command line (set, drive, count, print, exec), one after the other.
package standin;

import fr.telnezo.ics.nomadserver.accessors.CommandLineRequests;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nomadserver.notification.NotificationMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The commands:
 * <pre>
 * set CONTROLLER.PROPERTY VALUE        gives a property a value
 * drive CONTROLLER VALUE ...           sets the setpoint of each controller, then runs its start command
 * count [PRESET]                       runs the start command of the count controller (preset set first)
 * print CONTROLLER.PROPERTY ...        logs the values
 * exec FILE                            runs the commands of a file of the resource folder, a line each
 * </pre>
 * The state of the command line (SetCommandLineState) is the property view_state of the
 * command_line controller (1 or 0).
 */
public class CommandLineService extends Service {
    private final NsApplication application;
    private final Instrument instrument;
    private final LinkedList<String> queue = new LinkedList<String>();
    private volatile boolean started;
    private volatile boolean paused;
    private volatile boolean stopRequested;
    private volatile Instrument.Command running;

    public CommandLineService(NsApplication application) {
        super("command_line");
        this.application = application;
        this.instrument = application.getInstrument();
        Thread worker = new Thread("command line") {
            public void run() {
                work();
            }
        };
        worker.setDaemon(true);
        worker.start();
    }

    protected byte[] handle(byte[][] request) throws Exception {
        CommandLineRequests.CommandLineMessage.Type type = CommandLineRequests.CommandLineMessage.parseFrom(request[0]).getType();
        CommandLineRequests.CommandLineRequest r = CommandLineRequests.CommandLineRequest.parseFrom(request[1]);
        switch (type) {
            case ExecuteCommand: {
                String error = check(r.getCommand());
                if (error != null) {
                    application.log(NotificationMessage.Log.Level.ERROR, error);
                    return ok(false);
                }
                synchronized (queue) {
                    queue.add(r.getCommand().trim());
                    queue.notifyAll();
                }
                return ok(true);
            }
            case PauseCommands:
                paused = started;
                return ok(true);
            case RestartCommands:
                paused = false;
                return ok(true);
            case StopCommands: {
                synchronized (queue) {
                    queue.clear();
                }
                stopRequested = true;
                paused = false;
                Instrument.Command command = running;
                if (command != null) application.getDataAccessorService().stop(command);
                return ok(true);
            }
            case StopAtEndCommands:
                synchronized (queue) {
                    queue.clear();
                }
                return ok(true);
            case IsStarted:
                return ok(started);
            case IsPaused:
                return ok(paused);
            case SetCommandLineState: {
                Instrument.Property viewState = instrument.findProperty("command_line.view_state");
                if (viewState == null) return ok(false);
                instrument.setValue(viewState.id, r.getState() ? "1" : "0");
                application.propertyChanged(viewState.id);
                return ok(true);
            }
            default:
                throw new IllegalArgumentException("unknown request " + type);
        }
    }

    /**
     * null when the command can be run, else why not.
     */
    private String check(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "set":
                if (words.length < 3) return "usage: set CONTROLLER.PROPERTY VALUE";
                return instrument.findProperty(words[1]) == null ? "no property " + words[1] : null;
            case "drive":
                if (words.length < 3 || words.length % 2 == 0) return "usage: drive CONTROLLER VALUE ...";
                for (int i = 1; i < words.length; i += 2) {
                    if (setpoint(words[i]) == null) return "no setpoint for " + words[i];
                }
                return null;
            case "count":
                return command("count", "start") == null ? "no count controller" : null;
            case "print":
                for (int i = 1; i < words.length; i++) {
                    if (instrument.findProperty(words[i]) == null) return "no property " + words[i];
                }
                return words.length < 2 ? "usage: print CONTROLLER.PROPERTY ..." : null;
            case "exec":
                return words.length < 2 ? "usage: exec FILE" : null;
            default:
                return "unknown command " + words[0];
        }
    }

    private void work() {
        while (true) {
            String line;
            synchronized (queue) {
                while (queue.isEmpty()) {
                    started = false;
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                line = queue.removeFirst();
                started = true;
                stopRequested = false;
            }
            try {
                run(line);
            } catch (Exception e) {
                application.log(NotificationMessage.Log.Level.ERROR, line + ": " + e.getMessage());
            }
        }
    }

    private void run(String line) throws Exception {
        while (paused && !stopRequested) Thread.sleep(100);
        if (stopRequested) return;
        application.log(NotificationMessage.Log.Level.INFO, "> " + line);
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "set":
                set(instrument.findProperty(words[1]), line.substring(line.indexOf(words[1]) + words[1].length()).trim());
                break;
            case "drive": {
                List<Instrument.Command> starts = new ArrayList<Instrument.Command>();
                for (int i = 1; i < words.length; i += 2) {
                    set(setpoint(words[i]), words[i + 1]);
                    Instrument.Command start = command(words[i], "start");
                    if (start != null) starts.add(start);
                }
                for (Instrument.Command start : starts) runCommand(start);
                break;
            }
            case "count":
                if (words.length > 1) set(instrument.findProperty("count.preset"), words[1]);
                runCommand(command("count", "start"));
                break;
            case "print":
                for (int i = 1; i < words.length; i++) {
                    application.log(NotificationMessage.Log.Level.INFO, words[i] + " = " + instrument.getValue(instrument.findProperty(words[i]).id));
                }
                break;
            case "exec": {
                File file = new File(application.getResources(), words[1]);
                for (String command : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n")) {
                    if (command.trim().isEmpty()) continue;
                    String error = check(command);
                    if (error != null) throw new IllegalArgumentException(error);
                    run(command.trim());
                }
                break;
            }
            default:
                break;
        }
    }

    private void set(Instrument.Property property, String value) {
        instrument.setValue(property.id, value);
        application.propertyChanged(property.id);
    }

    /**
     * The setpoint property of the first spied quantity of a controller, or null.
     */
    private Instrument.Property setpoint(String controllerName) {
        for (Instrument.Servant servant : instrument.getServants()) {
            if (servant.name.equals(controllerName) && !servant.spies.isEmpty() && servant.spies.get(0).length > 2) {
                return instrument.findProperty(servant, servant.spies.get(0)[2]);
            }
        }
        return null;
    }

    private Instrument.Command command(String controllerName, String commandName) {
        for (Instrument.Command command : instrument.getCommands()) {
            if (command.servant.name.equals(controllerName) && command.name.equals(commandName)) return command;
        }
        return null;
    }

    private void runCommand(Instrument.Command command) throws InterruptedException {
        running = command;
        application.getDataAccessorService().execute(command);
        while (command.state != Common.CommandStateType.Type.INACTIVE) Thread.sleep(50);
        running = null;
    }
}
