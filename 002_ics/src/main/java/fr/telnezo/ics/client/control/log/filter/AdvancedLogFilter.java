package fr.telnezo.ics.client.control.log.filter;

import fr.telnezo.ics.client.control.parser.descriptor.log.LogCommandEntry;
import fr.telnezo.ics.client.control.parser.descriptor.log.LogControllerEntry;
import fr.telnezo.ics.client.control.parser.descriptor.log.LogEntry;

/**
 * A filter of the log list on the controller of the entries: only the entries of a controller
 * (controller entries and command entries) that it accepts are shown.
 */
public abstract class AdvancedLogFilter {

    /**
     * @return true if the entry is shown
     */
    public boolean accept(LogEntry logEntry) {
        if (logEntry instanceof LogControllerEntry) {
            LogControllerEntry entry = (LogControllerEntry) logEntry;
            return acceptController(entry.getControllerType(), entry.getControllerName());
        }
        if (logEntry instanceof LogCommandEntry) {
            LogCommandEntry entry = (LogCommandEntry) logEntry;
            return acceptController(entry.getControllerType(), entry.getControllerName());
        }
        return false;
    }

    protected abstract boolean acceptController(String controllerType, String controllerName);

    /**
     * @return what the filter keeps, to be shown with the list
     */
    public abstract String getInformation();
}
