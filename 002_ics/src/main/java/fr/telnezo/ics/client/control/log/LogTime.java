/*
 * Turns an HH:mm:ss log time into a count of seconds, kept next to the original text, so that
 * times order, compare equal and hash by that count while printing as written.
 */
package fr.telnezo.ics.client.control.log;

/**
 * A time of a log, written HH:mm:ss. Times compare by their number of seconds.
 */
public class LogTime implements Comparable<LogTime> {

    private final String time;
    private final int seconds;

    public LogTime(String time) {
        this.time = time;
        int total = 0;
        for (String field : time.split(":")) {
            try {
                // Each field multiplies the running total by 60 before adding: 01:02:03 gives
                // (1*60+2)*60+3 = 3723. A field that is not a number adds 0 but still multiplies,
                // so 01:xx:03 gives 3603.
                total = total * 60 + Integer.parseInt(field.trim());
            } catch (NumberFormatException e) {
                total = total * 60;
            }
        }
        seconds = total;
    }

    @Override
    public int compareTo(LogTime other) {
        return Integer.compare(seconds, other.seconds);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LogTime && seconds == ((LogTime) other).seconds;
    }

    @Override
    public int hashCode() {
        return seconds;
    }

    @Override
    public String toString() {
        return time;
    }
}
