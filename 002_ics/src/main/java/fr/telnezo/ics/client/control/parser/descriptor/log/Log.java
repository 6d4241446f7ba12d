/*
 * Collects the parsed log for one date: an ordered list of entries, command end times keyed by
 * command id, and start infos whose LogInfo trees describe what ran. Lookups by id walk the start
 * infos in insertion order and use the first one whose tree holds the id. The add method merges
 * another Log's three collections into this one.
 */
package fr.telnezo.ics.client.control.parser.descriptor.log;

import fr.telnezo.ics.client.control.log.LogDate;
import fr.telnezo.ics.client.control.log.LogTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class Log {

    private LogDate logDate;
    private List<LogEntry> logEntries;
    private LinkedHashMap<String, LogDateTime> commandEndTimes;
    private LinkedHashSet<LogStartInfo> startInfos;

    public Log(LogDate date) {
        logDate = date;
        logEntries = new ArrayList<LogEntry>();
        commandEndTimes = new LinkedHashMap<String, LogDateTime>();
        startInfos = new LinkedHashSet<LogStartInfo>();
    }

    /**
     * Skips an entry only when an equal one (same date, time, entry type and message) is among the
     * last ten; with fewer than ten entries, or a duplicate eleven or more places back, the entry
     * is still appended.
     */
    public void addLogEntry(LogEntry logEntry) {
        if (logEntries.size() >= 10) {
            List<LogEntry> subList = logEntries.subList(logEntries.size() - 10,
                    logEntries.size());

            if (!subList.contains(logEntry)) {
                logEntries.add(logEntry);
            }
        } else {
            logEntries.add(logEntry);
        }
    }

    public void addCommandEndTime(String id, String time) {
        // The time string is paired with this log's own date; a repeated id replaces its earlier
        // end time.
        commandEndTimes.put(id, new LogDateTime(logDate, new LogTime(time)));
    }

    public void addLogStartInfo(LogStartInfo logStartInfo) {
        // LogStartInfo keeps Object's equals, so the set drops only the very same instance added
        // twice.
        startInfos.add(logStartInfo);
    }

    public void addLogStartInfos(List<LogStartInfo> newStartInfos) {
        startInfos.addAll(newStartInfos);
    }

    public boolean hasLogStartInfo(String id) {
        for (LogStartInfo logStartInfo : startInfos) {
            if (logStartInfo.containsId(id))
                return true;
        }

        return false;
    }

    public LogStartInfo getLogStartInfo(String id) {
        for (LogStartInfo logStartInfo : startInfos) {
            if (logStartInfo.containsId(id))
                return logStartInfo;
        }

        return null;
    }

    /**
     * Null when no start info holds the id; otherwise the result of that start info's tree search.
     */
    public LogInfo getLogInfo(String id) {
        for (LogStartInfo logStartInfo : startInfos) {
            if (logStartInfo.containsId(id))
                return logStartInfo.getLogInfo(id);
        }

        return null;
    }

    public List<LogEntry> getLogEntries() {
        return logEntries;
    }

    public String getDate() {
        return logDate.toString();
    }

    @Override
    public String toString() {
        return "LOG " + getDate();
    }

    /**
     * Appends the other log's entries without the last-ten duplicate check, and its end times
     * replace ones with the same id.
     */
    public void add(Log log) {
        commandEndTimes.putAll(log.getCommandEndTimes());
        startInfos.addAll(log.getStartInfos());
        logEntries.addAll(log.getLogEntries());
    }

    private Collection<LogStartInfo> getStartInfos() {
        return startInfos;
    }

    public Map<String, LogDateTime> getCommandEndTimes() {
        return commandEndTimes;
    }

    public void addCommandEndTimes(Map<String, LogDateTime> commandEnds) {
        commandEndTimes.putAll(commandEnds);
    }
}
