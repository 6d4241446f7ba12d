/*
 * Parses a dd/MM/yy log date into day, month and year numbers kept next to the original text, so
 * that dates order, compare equal and hash by value while still printing as written. LogReader
 * relies on this ordering to find the first and last dates of the logs it reads.
 */
package fr.telnezo.ics.client.control.log;

/**
 * The date of a log, written dd/MM/yy. Dates compare by year, month, then day.
 */
public class LogDate implements Comparable<LogDate> {

    private final String date;
    private final int day;
    private final int month;
    private final int year;

    public LogDate(String date) {
        this.date = date;
        String[] fields = date.split("/");
        // A missing field, or one that is not a number, counts as 0, so "12/xx" gives day 12,
        // month 0 and year 0, and it sorts before any date with a year above 0.
        day = fields.length > 0 ? parse(fields[0]) : 0;
        month = fields.length > 1 ? parse(fields[1]) : 0;
        year = fields.length > 2 ? parse(fields[2]) : 0;
    }

    private static int parse(String field) {
        try {
            return Integer.parseInt(field.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int compareTo(LogDate other) {
        if (year != other.year) {
            return Integer.compare(year, other.year);
        }
        if (month != other.month) {
            return Integer.compare(month, other.month);
        }
        return Integer.compare(day, other.day);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LogDate && compareTo((LogDate) other) == 0;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, because equal dates have equal fields: 05/03/24 gives
        // (24*100+3)*100+5 = 240305.
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return date;
    }
}
