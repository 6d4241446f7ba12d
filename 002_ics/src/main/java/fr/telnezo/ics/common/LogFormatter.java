/*
 * Turns each log record into one line: timestamp, level, message, then the source class and method
 * in parentheses.
 */
package fr.telnezo.ics.common;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * Format log
 */
public final class LogFormatter extends SimpleFormatter {

    /**
     * Format date
     */
    private Format formatter;

    /**
     * Constructor
     */
    public LogFormatter() {
         // The pattern gives the day, the abbreviated month name, a four-digit year and the time
         // on a 24-hour clock.
         formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
    }

    /**
     * Format log
     * @param record log record
     * @return message formatted
     */
    public synchronized String format(LogRecord record) {
       // synchronized because the one SimpleDateFormat is shared by every call and keeps mutable
       // state. A missing message or source name is printed as "null".
       return formatter.format(new Date(record.getMillis())) + " "
                + record.getLevel() + " "
                + record.getMessage() + " ("
                + record.getSourceClassName() + " "
                + record.getSourceMethodName() + ")\n";
    }
}
