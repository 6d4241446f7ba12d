/*
 * Pairs a LogDate with a LogTime; Log uses it to record when each command ended, from the log's
 * date and a parsed time string.
 */
package fr.telnezo.ics.client.control.parser.descriptor.log;

import fr.telnezo.ics.client.control.log.LogDate;
import fr.telnezo.ics.client.control.log.LogTime;

public class LogDateTime {

    private LogDate date;
    private LogTime time;

    public LogDateTime(LogDate date, LogTime time) {
        this.date = date;
        this.time = time;
    }

    public LogDate getDate() {
        return date;
    }

    public LogTime getTime() {
        return time;
    }
}
