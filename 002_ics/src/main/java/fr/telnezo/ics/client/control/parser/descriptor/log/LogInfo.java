/*
 * Base node of a tree of run information looked up by id, with an optional link to its enclosing
 * scan.
 */
package fr.telnezo.ics.client.control.parser.descriptor.log;

public abstract class LogInfo {

    public enum LogInfoType {
        atomic, scan, forloop, settings;
    }

    private String id;
    private LogScanInfo parent;
    /**
     * Set by subclass constructors; it stays null for a scan built from an unrecognized type
     * string.
     */
    protected LogInfoType type;

    public LogInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public LogScanInfo getParent() {
        return parent;
    }

    public void setParent(LogScanInfo parent) {
        this.parent = parent;
    }

    public LogInfoType getType() {
        return type;
    }

    public abstract boolean containsId(String id);

    public abstract LogInfo get(String id);

    public abstract boolean isAtomic();
}
