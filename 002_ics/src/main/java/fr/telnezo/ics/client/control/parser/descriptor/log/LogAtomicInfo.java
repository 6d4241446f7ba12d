/*
 * Leaf node of a LogInfo tree naming one controller by type and name, matched only by its own id.
 */
package fr.telnezo.ics.client.control.parser.descriptor.log;

public class LogAtomicInfo extends LogInfo {

    private String cType;
    private String cName;

    public LogAtomicInfo(String id, String cType, String cName) {
        super(id);
        this.cType = cType;
        this.cName = cName;
        type = LogInfoType.atomic;
    }

    @Override
    public boolean containsId(String id) {
        return getId().equals(id);
    }

    public String getCType() {
        return cType;
    }

    public String getCName() {
        return cName;
    }

    /**
     * Returns itself for any id, so callers check containsId first; LogScanInfo compares ids
     * before relying on it.
     */
    @Override
    public LogInfo get(String id) {
        return this;
    }

    @Override
    public boolean isAtomic() {
        return true;
    }
}
