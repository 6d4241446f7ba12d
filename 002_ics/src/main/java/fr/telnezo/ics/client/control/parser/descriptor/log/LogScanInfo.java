/*
 * Inner node of a LogInfo tree holding ordered children, which may be atomic leaves or further
 * scans, for loops or settings blocks.
 */
package fr.telnezo.ics.client.control.parser.descriptor.log;

import java.util.ArrayList;
import java.util.List;

public class LogScanInfo extends LogInfo {

    private List<LogInfo> children;

    /**
     * Type strings other than "scan", "forloop" or "settings" leave the type null; the name
     * argument is not stored.
     */
    public LogScanInfo(String id, String name, String type) {
        super(id);
        children = new ArrayList<LogInfo>();

        if (type.equals("scan")) {
            this.type = LogInfoType.scan;
        } else if (type.equals("forloop")) {
            this.type = LogInfoType.forloop;
        } else if (type.equals("settings")) {
            this.type = LogInfoType.settings;
        }
    }

    public void addChild(LogInfo logInfo) {
        children.add(logInfo);
    }

    @Override
    public boolean containsId(String id) {
        if (getId().equals(id))
            return true;

        for (LogInfo logInfo : children) {
            if (logInfo.containsId(id))
                return true;
        }

        return false;
    }

    /**
     * Depth-first search in child order; atomic children are matched by id here because their own
     * get ignores the id. For example, get("a2") on a scan holding leaf "a1" and scan "s2" with
     * leaf "a2" skips a1, recurses into s2 and returns a2; null if absent.
     */
    @Override
    public LogInfo get(String id) {
        if (getId().equals(id))
            return this;

        for (LogInfo logInfo : children) {
            if (logInfo.isAtomic()) {
                if (logInfo.getId().equals(id)) {
                    return logInfo;
                }
            } else {
                LogInfo logInfoInScan = logInfo.get(id);

                if (logInfoInScan != null) {
                    return logInfoInScan;
                }
            }
        }

        return null;
    }

    @Override
    public boolean isAtomic() {
        return false;
    }
}
