package fr.telnezo.ics.client.control.log;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import fr.telnezo.ics.client.control.parser.LogParser;
import fr.telnezo.ics.client.control.parser.descriptor.log.Log;
import fr.telnezo.ics.util.ConfigManager;

/**
 * Reads the log files of the client (the XML files of the logs directory) and knows which
 * commands they record the end of.
 */
public class LogReader {

    private static LogReader instance = null;

    /** The ids of the commands whose end is logged */
    private final Set<String> endedCommandIds = new HashSet<String>();

    /** The first and last dates of the logs read */
    private LogDate startingDate;
    private LogDate endingDate;

    private LogReader() {
        File directory = new File(ConfigManager.getInstance().getString("logsDirectory"));
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".xml")) {
                    LogParser parser = new LogParser();
                    parser.parseXmlFile(file.getAbsolutePath());
                    Log log = parser.getLog();
                    if (log != null) {
                        endedCommandIds.addAll(log.getCommandEndTimes().keySet());
                        LogDate date = new LogDate(log.getDate());
                        if (startingDate == null || date.compareTo(startingDate) < 0) {
                            startingDate = date;
                        }
                        if (endingDate == null || date.compareTo(endingDate) > 0) {
                            endingDate = date;
                        }
                    }
                }
            }
        }
    }

    public static synchronized LogReader getInstance() {
        if (instance == null) {
            instance = new LogReader();
        }
        return instance;
    }

    /**
     * @return the date of the first log read, or null
     */
    public LogDate getStartingDate() {
        return startingDate;
    }

    /**
     * @return the date of the last log read, or null
     */
    public LogDate getEndingDate() {
        return endingDate;
    }

    /**
     * @return true if the end of a command is logged
     */
    public boolean hasLogEndInfo(String commandId) {
        return endedCommandIds.contains(commandId);
    }
}
