/*
 * Log entry for one command, identified by id, shown with the default image and a status image
 * looked up once. isAtomic is false while no LogInfo is attached.
 */
package fr.telnezo.ics.client.control.parser.descriptor.log;

import fr.telnezo.ics.client.control.log.LogReader;
import fr.telnezo.ics.client.view.factory.ImageFactory;

public final class LogCommandEntry extends LogEntry {

    private String id;
    private String statusImageKey;
    private LogInfo logInfo;
    private String controllerType;
    private String controllerName;

    public LogCommandEntry(String id, String date, String time) {
        super(date, time);
        this.id = id;
        entryType = EntryType.command;
    }

    @Override
    public String getImageKey() {
        return ImageFactory.DEFAULT;
    }

    /**
     * The key is cached after the first call, so LogReader is asked about this command's end only
     * once and later changes to its end info are not seen.
     */
    @Override
    public String getStatusImageKey() {
        if (statusImageKey == null) {
            statusImageKey = ImageFactory.EMPTY;

            if (LogReader.getInstance().hasLogEndInfo(id)) {
                statusImageKey = ImageFactory.EMPTY;
            }
        }

        return statusImageKey;
    }

    public boolean isAtomic() {
        if (logInfo != null)
            return logInfo.isAtomic();

        return false;
    }

    public String getControllerType() {
        return controllerType;
    }

    public String getControllerName() {
        return controllerName;
    }

    public String getId() {
        return id;
    }
}
