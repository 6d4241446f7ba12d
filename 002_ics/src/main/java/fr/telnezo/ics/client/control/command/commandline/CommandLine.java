package fr.telnezo.ics.client.control.command.commandline;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import fr.telnezo.ics.bridge.commandline.CommandLineProxyWrapper;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.ServerCommandZone;
import fr.telnezo.ics.client.control.command.commandline.error.ErrorDescriptor;
import fr.telnezo.ics.client.control.command.commandline.error.ErrorManager;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.command.commandline.CommandLineShell;
import fr.telnezo.ics.util.ConfigManager;

/**
 * The command line of a server: reads the lines typed in a shell, acts on the launch pad for
 * show, clear, rewind, start and stop (which stops the command line of the server too), runs a
 * user scan of the commands tree for exec, and sends the other commands (exec of a server file,
 * count, drive, set, print) to the command line of the shell's server. Keeps the history of the lines typed.
 */
public class CommandLine {

    private static final Logger LOGGER = Logger.getLogger(CommandLine.class.getName());

    /** The commands handled by the client */
    public static final List<String> LAUNCH_PAD_COMMANDS = Arrays.asList("show", "clear", "rewind", "start", "stop");
    /** The commands sent to the server */
    public static final List<String> SERVER_COMMANDS = Arrays.asList("exec", "count", "drive", "set", "print");

    private static final String HISTORY_FILE = "commandHistory.txt";

    private static final Map<String, CommandLine> instances = new HashMap<String, CommandLine>();

    private final String serverId;

    private final List<String> history = new ArrayList<String>();

    private CommandLine(String serverId) {
        this.serverId = serverId;
    }

    public static synchronized CommandLine getInstance(String serverId) {
        CommandLine commandLine = instances.get(serverId);
        if (commandLine == null) {
            commandLine = new CommandLine(serverId);
            instances.put(serverId, commandLine);
        }
        return commandLine;
    }

    private File getHistoryFile() {
        return new File(ConfigManager.getInstance().getLocalFilesDirectory(), HISTORY_FILE);
    }

    /**
     * Reads the history saved by the last session.
     */
    public void init() {
        history.clear();
        File file = getHistoryFile();
        if (file.exists()) {
            try {
                history.addAll(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.logp(Level.WARNING, getClass().getName(), "init", "Cannot read " + file + " (" + e.getMessage() + ")");
            }
        }
    }

    public List<String> getHistory() {
        return history;
    }

    /**
     * Writes the history of the lines typed on the server tab.
     */
    public void saveCommandHistory() {
        List<String> lines = history;
        if (CommandWindow.getInstance().getServerTabButton() != null) {
            List<String> shellHistory = CommandWindow.getInstance().getServerTabButton().getCommandsHistory();
            if (shellHistory != null) {
                lines = shellHistory;
            }
        }
        try {
            Files.write(getHistoryFile().toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "saveCommandHistory", "Cannot write " + getHistoryFile() + " (" + e.getMessage() + ")");
        }
    }

    public void stop() {
        CommandLineProxyWrapper.getInstance(serverId).stopCommands();
    }

    public void restart() {
        CommandLineProxyWrapper.getInstance(serverId).restartCommands();
    }

    private ServerCommandZone getLaunchPad() {
        return (ServerCommandZone) CommandWindow.getInstance().getCurrentCommandWorkspace().getCommandZone();
    }

    /**
     * Reads command lines, shows their words and errors in the shell and, if asked, runs them.
     * @param shell the shell the lines come from
     * @param text the lines
     * @param firstLine the number of the first line in the shell
     * @param execute true to run the lines
     * @return true if the lines have no error
     */
    public boolean parse(CommandLineShell shell, String text, int firstLine, boolean execute) {
        ErrorManager.getInstance().clearErrors();
        shell.clearErrors();
        List<String> toRun = new ArrayList<String>();
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+");
            int position = lines[i].indexOf(words[0]);
            String command = words[0];
            if (LAUNCH_PAD_COMMANDS.contains(command) || SERVER_COMMANDS.contains(command)) {
                shell.colorize(new Token(command, firstLine + i, position, Token.COMMAND));
                if (command.equals("exec") && words.length < 2) {
                    addError(shell, ConfigManager.getInstance().getString("commandLineMissingScanNameMessage"), firstLine + i, position, command.length());
                } else {
                    toRun.add(line);
                }
            } else {
                shell.colorize(new Token(command, firstLine + i, position, Token.ERROR));
                addError(shell, ConfigManager.getInstance().getString("commandLineUnknownCommandMessage") + " " + command, firstLine + i, position, command.length());
            }
        }
        if (ErrorManager.getInstance().containsErrors()) {
            return false;
        }
        if (execute) {
            for (String line : toRun) {
                history.add(line);
                run(shell, line);
            }
        }
        return true;
    }

    private void addError(CommandLineShell shell, String message, int line, int position, int length) {
        ErrorDescriptor errorDescriptor = new ErrorDescriptor(message, line, position, length);
        ErrorManager.getInstance().addError(errorDescriptor);
        shell.displayErrorForCommandEditor(errorDescriptor);
        shell.display(CommandLineShell.DisplayLevel.ERROR, errorDescriptor.toString(), true);
    }

    private void run(CommandLineShell shell, String line) {
        String command = line.split("\\s+")[0];
        if (command.equals("show")) {
            for (CommandBox commandBox : new ArrayList<CommandBox>(getLaunchPad().getCommandBoxes())) {
                shell.display(CommandLineShell.DisplayLevel.INFO, commandBox.getName() + " " + commandBox.getProgress() + "%", true);
            }
        } else if (command.equals("clear")) {
            getLaunchPad().rewindWithErase();
        } else if (command.equals("rewind")) {
            getLaunchPad().reset();
        } else if (command.equals("start")) {
            getLaunchPad().onStartPressed();
        } else if (command.equals("stop")) {
            // the launch pad, and what the command line runs (count, drive...)
            getLaunchPad().onStopPressed();
            getInstance(shell.getServerId()).stop();
        } else if (command.equals("exec") && MainWindow.getInstance().getCommandsSelectionPlugin().scanExists(line.split("\\s+")[1])) {
            // a user scan of the commands tree: its boxes go to the launch pad, which then starts
            getLaunchPad().loadScanContents(CommandWindow.USERS_SCAN_DIR + ConfigManager.FILE_SEPARATOR + line.split("\\s+")[1] + ".xml");
            getLaunchPad().onStartPressed();
        } else {
            CommandLineProxyWrapper.getInstance(shell.getServerId()).executeCommand(line);
        }
    }
}
