/*
 * Turns typed reads and writes of a command box property into GetValue and SetValue requests sent
 * through the server's CommandZoneAccessor. Every getter goes through getValue, which trims the
 * text reply, then parses it as a long, a double or a boolean and narrows it to the requested
 * type. Every setter builds the same box-and-property request and adds one value field: int,
 * double, boolean or text. Proxies are kept per server id in a shared map, and each call looks the
 * accessor up again rather than holding it.
 */
package fr.telnezo.ics.nscclient.command;

import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorMessage;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the values of the properties of an atomic command box (the values the box's
 * command will run with). The server answers GetValue with the value as text. A value that cannot
 * be read is 0, false or empty. It is a singleton per server.
 */
public class AtomicCommandBoxAccessorProxy {

    private String serverId;

    /**
     * Guarded by the class lock through the synchronized getInstance; it holds one proxy per
     * server id, and entries are never removed.
     */
    private static Map<String, AtomicCommandBoxAccessorProxy> instances = new HashMap<String, AtomicCommandBoxAccessorProxy>();

    private AtomicCommandBoxAccessorProxy ( String serverId ) {
        this.serverId = serverId;
    }

    public static synchronized AtomicCommandBoxAccessorProxy getInstance ( String serverId ) {
        if (!instances.containsKey(serverId))
            instances.put(serverId, new AtomicCommandBoxAccessorProxy(serverId));
        return instances.get(serverId);
    }

    private CommandZoneAccessor accessor () {
        return CommandZoneAccessor.getInstance(serverId);
    }

    private static CommandZoneAccessorRequest.Builder propertyRequest ( int commandBoxId, int propertyId ) {
        return CommandZoneAccessorRequest.newBuilder().setCommandBoxID(commandBoxId).setPropertyID(propertyId);
    }

    /**
     * requestString gives null when the request fails; that becomes "" so the parsers below see an
     * empty string and fall back to their zero value.
     */
    private String getValue ( int commandBoxId, int propertyId ) {
        String value = accessor().requestString(CommandZoneAccessorMessage.Type.GetValue, propertyRequest(commandBoxId, propertyId));
        return value == null ? "" : value.trim();
    }

    /**
     * Parses whole numbers only: "42" gives 42, while "", "4.2" or text beyond the long range
     * throws NumberFormatException and gives 0.
     */
    private long getIntegerValue ( int commandBoxId, int propertyId ) {
        try {
            return Long.parseLong(getValue(commandBoxId, propertyId));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private double getDoubleValue ( int commandBoxId, int propertyId ) {
        try {
            return Double.parseDouble(getValue(commandBoxId, propertyId));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean setValue ( CommandZoneAccessorRequest.Builder request ) {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.SetValue, request);
    }

    /**
     * The long is cast to char, keeping its low 16 bits as an unsigned value, so 65 gives 'A' and
     * 65601 gives 'A' as well.
     */
    public char getInt8Value ( int commandBoxId, int propertyId ) {
        return (char) getIntegerValue(commandBoxId, propertyId);
    }

    /**
     * The char is widened to its numeric code, 0 to 65535, before it is set as the integer field.
     */
    public boolean setInt8Value ( int commandBoxId, int propertyId, char value ) {
        return setValue(propertyRequest(commandBoxId, propertyId).setIntValue(value));
    }

    /**
     * The cast keeps the low 16 bits, so 70000 comes back as 4464.
     */
    public short getInt16Value ( int commandBoxId, int propertyId ) {
        return (short) getIntegerValue(commandBoxId, propertyId);
    }

    public boolean setInt16Value ( int commandBoxId, int propertyId, short value ) {
        return setValue(propertyRequest(commandBoxId, propertyId).setIntValue(value));
    }

    /**
     * Values past the int range wrap: 4294967297 comes back as 1.
     */
    public int getInt32Value ( int commandBoxId, int propertyId ) {
        return (int) getIntegerValue(commandBoxId, propertyId);
    }

    public boolean setInt32Value ( int commandBoxId, int propertyId, int value ) {
        return setValue(propertyRequest(commandBoxId, propertyId).setIntValue(value));
    }

    public long getInt64Value ( int commandBoxId, int propertyId ) {
        return getIntegerValue(commandBoxId, propertyId);
    }

    /**
     * The value travels as text so that no 64-bit value is cut to 32 bits.
     */
    public boolean setInt64Value ( int commandBoxId, int propertyId, long value ) {
        return setValue(propertyRequest(commandBoxId, propertyId).setStringValue(Long.toString(value)));
    }

    /**
     * The double is rounded to the nearest float, so 0.1 comes back as 0.1f.
     */
    public float getFloat32Value ( int commandBoxId, int propertyId ) {
        return (float) getDoubleValue(commandBoxId, propertyId);
    }

    public boolean setFloat32Value ( int commandBoxId, int propertyId, float value ) {
        return setValue(propertyRequest(commandBoxId, propertyId).setDoubleValue(value));
    }

    public double getFloat64Value ( int commandBoxId, int propertyId ) {
        return getDoubleValue(commandBoxId, propertyId);
    }

    public boolean setFloat64Value ( int commandBoxId, int propertyId, double value ) {
        return setValue(propertyRequest(commandBoxId, propertyId).setDoubleValue(value));
    }

    /**
     * After trimming, only "true" in any letter case gives true; "1", "yes" or a failed request
     * give false.
     */
    public boolean getBooleanValue ( int commandBoxId, int propertyId ) {
        return Boolean.parseBoolean(getValue(commandBoxId, propertyId));
    }

    public boolean setBooleanValue ( int commandBoxId, int propertyId, boolean value ) {
        return setValue(propertyRequest(commandBoxId, propertyId).setBooleanValue(value));
    }
}
