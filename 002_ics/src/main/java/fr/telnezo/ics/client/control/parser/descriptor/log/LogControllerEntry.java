/*
 * Log entry naming a controller, whose image comes from the plugin manager by controller name and
 * whose status image is always empty.
 */
package fr.telnezo.ics.client.control.parser.descriptor.log;

import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.view.factory.ImageFactory;

public class LogControllerEntry extends LogEntry {

    private String cType;
    private String cName;

    public LogControllerEntry(String date, String time, String cType, String cName) {
        super(date, time);

        // Keeps only the text after the last dot: "a.b.Motor" becomes "Motor"; a type without dots
        // is stored unchanged.
        if (cType.contains(".")) {
            this.cType = cType.substring(cType.lastIndexOf(".") + 1);
        } else {
            this.cType = cType;
        }

        this.cName = cName;
        entryType = EntryType.controller;
    }

    @Override
    public String getImageKey() {
        return PluginManager.getInstance().getImageKey(cName);
    }

    @Override
    public String getStatusImageKey() {
        return ImageFactory.EMPTY;
    }

    public String getControllerType() {
        return cType;
    }

    public String getControllerName() {
        return cName;
    }
}
