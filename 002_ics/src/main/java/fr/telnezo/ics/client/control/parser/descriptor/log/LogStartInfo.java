/*
 * Holds the root LogInfo of one start record and forwards id checks and lookups to it; containsId
 * is false while no root is set, but getId, toString and getLogInfo(id) need a root set first.
 */
package fr.telnezo.ics.client.control.parser.descriptor.log;

public final class LogStartInfo {

    private LogInfo logInfo;

    public boolean containsId(String id) {
        if (logInfo != null)
            return logInfo.containsId(id);

        return false;
    }

    public void setLogInfo(LogInfo logInfo) {
        this.logInfo = logInfo;
    }

    public LogInfo getLogInfo() {
        return logInfo;
    }

    public String getId() {
        return logInfo.getId();
    }

    @Override
    public String toString() {
        return getId();
    }

    public LogInfo getLogInfo(String id) {
        return logInfo.get(id);
    }
}
