/*
 * Controller entry that differs from LogControllerEntry only in reporting itself as future.
 */
package fr.telnezo.ics.client.control.parser.descriptor.log;

public class LogFutureEntry extends LogControllerEntry {

    public LogFutureEntry(String date, String time, String type, String name) {
        super(date, time, type, name);
    }

    @Override
    public boolean isFuture() {
        return true;
    }
}
