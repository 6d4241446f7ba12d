/*
 * Base log line with a date, time, message and message type, plus an entry type that subclasses
 * overwrite to controller or command. Entries sort by date then time, equality also weighs entry
 * type and message, and the image keys and isFuture give defaults that subclasses override for
 * display.
 */
package fr.telnezo.ics.client.control.parser.descriptor.log;

import fr.telnezo.ics.client.control.log.LogDate;
import fr.telnezo.ics.client.control.log.LogTime;
import fr.telnezo.ics.client.view.factory.ImageFactory;

import java.util.Objects;

public class LogEntry implements Comparable<LogEntry> {

    public enum EntryType {
        simple, controller, command;
    }

    public enum MessageType {
        info, warning, error;
    }

    private LogDate date;
    protected LogTime time;
    private String message;
    private MessageType messageType;
    protected EntryType entryType;

    public LogEntry(String date, String time) {
        this.date = new LogDate(date);
        this.time = new LogTime(time);
        entryType = EntryType.simple;
    }

    public LogEntry(LogDate date, LogTime time) {
        this.date = date;
        this.time = time;
        entryType = EntryType.simple;
    }


    public LogTime getTime() {
        return time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    // DEBUG INFO WARNING ERROR
    public void setMessageType(String messageType) {
        // "debug" is folded into info; any other unknown string leaves the previous type in place,
        // which is null if never set, and a null argument throws NullPointerException.
        if (messageType.equals("info") || messageType.equals("debug")) {
            this.messageType = MessageType.info;
        } else if (messageType.equals("warning")) {
            this.messageType = MessageType.warning;
        } else if (messageType.equals("error")) {
            this.messageType = MessageType.error;
        }
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public final LogDate getDate() {
        return date;
    }

    public String getImageKey() {
        return ImageFactory.INFO;
    }

    public String getStatusImageKey() {
        return ImageFactory.EMPTY;
    }

    public boolean isFuture() {
        return false;
    }

    public EntryType getEntryType() {
        return entryType;
    }

    @Override
    public String toString() {
        return "LogEntry time " + time + " type " + messageType
                + " message " + message + "\n";
    }

    /**
     * Only date and time decide order, so entries with different messages at the same instant
     * compare as 0 while equals calls them unequal.
     */
    @Override
    public final int compareTo(LogEntry otherLogEntry) {
        int compareDate = date.compareTo(otherLogEntry.getDate());

        if (compareDate == 0) {
            return time.compareTo(otherLogEntry.getTime());
        } else {
            return compareDate;
        }
    }

    /**
     * Message type and subclass fields such as a command id are not compared, so two controller
     * entries at the same instant with the same message are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof LogEntry))
            return false;

        LogEntry otherLogEntry = (LogEntry) obj;

        if (getDate().compareTo(otherLogEntry.getDate()) == 0
            && getTime().compareTo(otherLogEntry.getTime()) == 0
            && getEntryType() == otherLogEntry.getEntryType()
            && Objects.equals(getMessage(), otherLogEntry.getMessage())) {
            return true;
        }

        return false;
    }

    /**
     * Sums the hash codes of the fields equals compares; with no message set this throws
     * NullPointerException, so only entries with a message can be hashed.
     */
    @Override
    public int hashCode() {
        return getDate().hashCode()
               + getTime().hashCode()
               + getEntryType().hashCode()
               + getMessage().hashCode();
    }
}
