/*
 * Turns typed reads and writes of property values and arrays, command start, stop and state
 * queries, and database description requests into protobuf messages sent through the inherited
 * request method. Each public method builds a Value or request message; private helpers add a
 * DataAccessorMessage header carrying the type, send it, and parse the reply. When the reply is
 * missing, cannot be parsed or checkError rejects it, the caller gets a default instead: 0, false,
 * an empty string, an empty array or INACTIVE. Every request sent from this class passes through a
 * synchronized method, so calls on one instance never send requests at the same time.
 */
package fr.telnezo.ics.nscclient.dataprovider;

import com.google.protobuf.InvalidProtocolBufferException;

import fr.telnezo.ics.nomadserver.accessors.DataAccessorRequests.CommandRequest;
import fr.telnezo.ics.nomadserver.accessors.DataAccessorRequests.CommandStateResponse;
import fr.telnezo.ics.nomadserver.accessors.DataAccessorRequests.DataAccessorMessage;
import fr.telnezo.ics.nomadserver.accessors.DataAccessorRequests.DatabaseRequest;
import fr.telnezo.ics.nomadserver.accessors.DataAccessorRequests.PropertyRequest;
import fr.telnezo.ics.nomadserver.accessors.DataAccessorRequests.Value;
import fr.telnezo.ics.nomadserver.accessors.DataAccessorRequests.ValueResponse;
import fr.telnezo.ics.nomadserver.accessors.DataAccessorRequests.ValueType;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nscclient.servant.Servant;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is used to read and write the values of the server properties and to start, stop and
 * follow the server commands, through the responder "data_accessor" of the nomad server.
 * It is a singleton per server.
 */
public class DataAccessor extends ServerAccessor {
    private static final Logger LOGGER = Logger.getLogger(DataAccessor.class.getName());

    /**
     * convertCommandState fills this from the server's state; any server state not listed there
     * becomes INACTIVE.
     */
    public enum ClientCommandState { INACTIVE, PENDING, STARTING, ACTIVE, PAUSED, PAUSING, STOPPING, RESTARTING }

    public enum ClientConditionState { ACTIVE, INACTIVE, ON_ACTIVATION_DELAY }

    public enum ClientConfigurationState { ENABLED, DISABLED, TREE, PROPERTY }

    public enum ClientEnableState { ENABLED, DISABLED, NO_CHANGE }

    public enum ClientRemoteControlState { DISABLED, ENABLED }

    public enum ClientTokenState { FREE, OWNED }

    /**
     * Private: callers obtain the instance through getInstance.
     */
    private DataAccessor(String serverId) {
        super(serverId, "data_accessor", "data accessor");
    }

    /**
     * Delegates to the inherited generic getInstance, keyed by this class and the server id.
     */
    public static DataAccessor getInstance(String serverId) {
        return getInstance(DataAccessor.class, serverId);
    }

    /**
     * The server of a database: database 0 is the real server "real", any other database is the
     * server named by its number (as Property sets its databaseId from a numeric server id).
     */
    public static String getServerId(int databaseId) {
        // For example getServerId(0) is "real" and getServerId(3) is "3"; a negative id gives its
        // text with the minus sign.
        if (databaseId == 0)
            return "real";
        return String.valueOf(databaseId);
    }

    /**
     * Sends one request and returns the one-part reply, or null when the accessor is not connected.
     */
    private byte[] request(DataAccessorMessage.Type type, byte[] body) {
        // The header is a DataAccessorMessage with only its type set; the caller's serialized body
        // is passed alongside it to the inherited three-argument request.
        return request(type, DataAccessorMessage.newBuilder().setType(type).build().toByteArray(), body);
    }

    private PropertyRequest propertyRequest(int databaseId, int propertyId, Value value) {
        // Every property request carries this accessor's client id; for a read the Value holds
        // only the requested type, for a write it also holds the data.
        return PropertyRequest.newBuilder().setClientID(getClientID()).setDatabaseID(databaseId)
                .setPropertyID(propertyId).setValue(value).build();
    }

    /**
     * Reads a value; null when it could not be read.
     */
    private synchronized Value getValue(int databaseId, int propertyId, ValueType.Type type, DataAccessorMessage.Type messageType, String method) {
        // messageType selects GetValue for scalars or GetArray for arrays; the Value sent carries
        // only the type tag.
        byte[] reply = request(messageType, propertyRequest(databaseId, propertyId, Value.newBuilder().setType(type).build()).toByteArray());
        // No reply means not connected; null is returned and each public getter turns it into its
        // own default.
        if (reply == null)
            return null;
        try {
            ValueResponse response = ValueResponse.parseFrom(reply);
            // When checkError returns false for the reply's error fields the value is dropped;
            // method names the calling getter for its logging.
            if (!checkError(response.hasError(), response.getError(), method))
                return null;
            return response.getValue();
        } catch (InvalidProtocolBufferException e) {
            // A reply that is not a valid ValueResponse is logged under the caller's name and
            // treated like a failed read.
            LOGGER.logp(Level.WARNING, getClass().getName(), method, "error in parsing response");
            return null;
        }
    }

    /**
     * Writes a value; true when the server accepted it.
     */
    private synchronized boolean setValue(int databaseId, int propertyId, Value value, DataAccessorMessage.Type messageType, String method) {
        // The raw reply, null when not connected, goes straight to the inherited parseBoolean,
        // which produces the write result.
        byte[] reply = request(messageType, propertyRequest(databaseId, propertyId, value).toByteArray());
        return parseBoolean(reply, method);
    }

    private long getIntegerValue(int databaseId, int propertyId, ValueType.Type type, String method) {
        Value value = getValue(databaseId, propertyId, type, DataAccessorMessage.Type.GetValue, method);
        // A failed read gives 0, the same result as a stored zero.
        return value == null ? 0 : value.getIntValue();
    }

    private double getFloatValue(int databaseId, int propertyId, ValueType.Type type, String method) {
        Value value = getValue(databaseId, propertyId, type, DataAccessorMessage.Type.GetValue, method);
        return value == null ? 0 : value.getFloatValue();
    }

    private boolean setIntegerValue(int databaseId, int propertyId, ValueType.Type type, long value, String method) {
        // Every integer width travels in the same long-valued int field; the type tag says which
        // width is meant.
        return setValue(databaseId, propertyId, Value.newBuilder().setType(type).setIntValue(value).build(), DataAccessorMessage.Type.SetValue, method);
    }

    private boolean setFloatValue(int databaseId, int propertyId, ValueType.Type type, double value, String method) {
        // Both float widths travel in the double-valued float field, so a float32 is widened
        // without loss before sending.
        return setValue(databaseId, propertyId, Value.newBuilder().setType(type).setFloatValue(value).build(), DataAccessorMessage.Type.SetValue, method);
    }

    public char getInt8Value(int databaseId, int propertyId) {
        // The long reply is narrowed by a cast that keeps its low 16 bits, e.g. -1 from the server
        // becomes char 65535.
        return (char) getIntegerValue(databaseId, propertyId, ValueType.Type.INT8, "getInt8Value");
    }

    public boolean setInt8Value(int databaseId, int propertyId, char value) {
        // A char widens to a non-negative long, so the values 0 to 65535 are sent as those
        // numbers.
        return setIntegerValue(databaseId, propertyId, ValueType.Type.INT8, value, "setInt8Value");
    }

    public short getInt16Value(int databaseId, int propertyId) {
        // The cast keeps the low 16 bits as signed, e.g. 40000 from the server becomes -25536.
        return (short) getIntegerValue(databaseId, propertyId, ValueType.Type.INT16, "getInt16Value");
    }

    public boolean setInt16Value(int databaseId, int propertyId, short value) {
        return setIntegerValue(databaseId, propertyId, ValueType.Type.INT16, value, "setInt16Value");
    }

    public int getInt32Value(int databaseId, int propertyId) {
        // The cast keeps the low 32 bits of the long reply.
        return (int) getIntegerValue(databaseId, propertyId, ValueType.Type.INT32, "getInt32Value");
    }

    public boolean setInt32Value(int databaseId, int propertyId, int value) {
        return setIntegerValue(databaseId, propertyId, ValueType.Type.INT32, value, "setInt32Value");
    }

    public long getInt64Value(int databaseId, int propertyId) {
        // No narrowing: the 64-bit field is returned as it stands.
        return getIntegerValue(databaseId, propertyId, ValueType.Type.INT64, "getInt64Value");
    }

    public boolean setInt64Value(int databaseId, int propertyId, long value) {
        return setIntegerValue(databaseId, propertyId, ValueType.Type.INT64, value, "setInt64Value");
    }

    public float getFloat32Value(int databaseId, int propertyId) {
        // The double reply is rounded to float, so digits beyond float precision are lost.
        return (float) getFloatValue(databaseId, propertyId, ValueType.Type.FLOAT32, "getFloat32Value");
    }

    public boolean setFloat32Value(int databaseId, int propertyId, float value) {
        return setFloatValue(databaseId, propertyId, ValueType.Type.FLOAT32, value, "setFloat32Value");
    }

    public double getFloat64Value(int databaseId, int propertyId) {
        return getFloatValue(databaseId, propertyId, ValueType.Type.FLOAT64, "getFloat64Value");
    }

    public boolean setFloat64Value(int databaseId, int propertyId, double value) {
        return setFloatValue(databaseId, propertyId, ValueType.Type.FLOAT64, value, "setFloat64Value");
    }

    /**
     * An unreadable value gives an empty string.
     */
    public String getStringValue(int databaseId, int propertyId) {
        Value value = getValue(databaseId, propertyId, ValueType.Type.STRING, DataAccessorMessage.Type.GetValue, "getStringValue");
        return value == null ? "" : value.getStringValue();
    }

    public boolean setStringValue(int databaseId, int propertyId, String value) {
        // Generated protobuf setters throw NullPointerException on null, so value must not be
        // null.
        return setValue(databaseId, propertyId, Value.newBuilder().setType(ValueType.Type.STRING).setStringValue(value).build(),
                DataAccessorMessage.Type.SetValue, "setStringValue");
    }

    public boolean getBooleanValue(int databaseId, int propertyId) {
        Value value = getValue(databaseId, propertyId, ValueType.Type.BOOLEAN, DataAccessorMessage.Type.GetValue, "getBooleanValue");
        // Returns false both for a stored false and for a value that could not be read.
        return value != null && value.getBooleanValue();
    }

    public boolean setBooleanValue(int databaseId, int propertyId, boolean value) {
        return setValue(databaseId, propertyId, Value.newBuilder().setType(ValueType.Type.BOOLEAN).setBooleanValue(value).build(),
                DataAccessorMessage.Type.SetValue, "setBooleanValue");
    }

    /////////////////// ARRAYS ///////////////////

    private List<Long> getIntegerArray(int databaseId, int propertyId, ValueType.Type type, String method) {
        // An unreadable array gives an empty list, so the public array getters return a
        // zero-length array rather than null.
        Value value = getValue(databaseId, propertyId, type, DataAccessorMessage.Type.GetArray, method);
        return value == null ? java.util.Collections.<Long>emptyList() : value.getIntArrayList();
    }

    private List<Double> getFloatArray(int databaseId, int propertyId, ValueType.Type type, String method) {
        Value value = getValue(databaseId, propertyId, type, DataAccessorMessage.Type.GetArray, method);
        return value == null ? java.util.Collections.<Double>emptyList() : value.getFloatArrayList();
    }

    private boolean setIntegerArray(int databaseId, int propertyId, ValueType.Type type, long[] array, String method) {
        Value.Builder value = Value.newBuilder().setType(type);
        // Elements are appended to the repeated int field in their array order.
        for (long v : array)
            value.addIntArray(v);
        // Arrays are written with SetArray rather than SetValue, through the same synchronized
        // write path.
        return setValue(databaseId, propertyId, value.build(), DataAccessorMessage.Type.SetArray, method);
    }

    private boolean setFloatArray(int databaseId, int propertyId, ValueType.Type type, double[] array, String method) {
        Value.Builder value = Value.newBuilder().setType(type);
        for (double v : array)
            value.addFloatArray(v);
        return setValue(databaseId, propertyId, value.build(), DataAccessorMessage.Type.SetArray, method);
    }

    public char[] getInt8Array(int databaseId, int propertyId) {
        List<Long> values = getIntegerArray(databaseId, propertyId, ValueType.Type.INT8, "getInt8Array");
        // Each element is narrowed like the scalar getter, e.g. 70000 in the reply becomes char
        // 4464.
        char[] array = new char[values.size()];
        for (int i = 0; i < array.length; i++)
            array[i] = (char) values.get(i).longValue();
        return array;
    }

    public boolean setInt8Array(int databaseId, int propertyId, char[] array) {
        // Elements are widened one by one to long so they fit the shared int field.
        long[] values = new long[array.length];
        for (int i = 0; i < array.length; i++)
            values[i] = array[i];
        return setIntegerArray(databaseId, propertyId, ValueType.Type.INT8, values, "setInt8Array");
    }

    public short[] getInt16Array(int databaseId, int propertyId) {
        List<Long> values = getIntegerArray(databaseId, propertyId, ValueType.Type.INT16, "getInt16Array");
        short[] array = new short[values.size()];
        for (int i = 0; i < array.length; i++)
            array[i] = (short) values.get(i).longValue();
        return array;
    }

    public boolean setInt16Array(int databaseId, int propertyId, short[] array) {
        long[] values = new long[array.length];
        for (int i = 0; i < array.length; i++)
            values[i] = array[i];
        return setIntegerArray(databaseId, propertyId, ValueType.Type.INT16, values, "setInt16Array");
    }

    public int[] getInt32Array(int databaseId, int propertyId) {
        List<Long> values = getIntegerArray(databaseId, propertyId, ValueType.Type.INT32, "getInt32Array");
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++)
            array[i] = (int) values.get(i).longValue();
        return array;
    }

    public boolean setInt32Array(int databaseId, int propertyId, int[] array) {
        long[] values = new long[array.length];
        for (int i = 0; i < array.length; i++)
            values[i] = array[i];
        return setIntegerArray(databaseId, propertyId, ValueType.Type.INT32, values, "setInt32Array");
    }

    public long[] getInt64Array(int databaseId, int propertyId) {
        List<Long> values = getIntegerArray(databaseId, propertyId, ValueType.Type.INT64, "getInt64Array");
        long[] array = new long[values.size()];
        for (int i = 0; i < array.length; i++)
            array[i] = values.get(i);
        return array;
    }

    public boolean setInt64Array(int databaseId, int propertyId, long[] array) {
        // A long[] already matches the int field type and is passed on without conversion.
        return setIntegerArray(databaseId, propertyId, ValueType.Type.INT64, array, "setInt64Array");
    }

    public float[] getFloat32Array(int databaseId, int propertyId) {
        List<Double> values = getFloatArray(databaseId, propertyId, ValueType.Type.FLOAT32, "getFloat32Array");
        float[] array = new float[values.size()];
        // Each element is rounded from double to float.
        for (int i = 0; i < array.length; i++)
            array[i] = values.get(i).floatValue();
        return array;
    }

    public boolean setFloat32Array(int databaseId, int propertyId, float[] array) {
        // Each float widens exactly to double for the shared float field.
        double[] values = new double[array.length];
        for (int i = 0; i < array.length; i++)
            values[i] = array[i];
        return setFloatArray(databaseId, propertyId, ValueType.Type.FLOAT32, values, "setFloat32Array");
    }

    public double[] getFloat64Array(int databaseId, int propertyId) {
        List<Double> values = getFloatArray(databaseId, propertyId, ValueType.Type.FLOAT64, "getFloat64Array");
        double[] array = new double[values.size()];
        for (int i = 0; i < array.length; i++)
            array[i] = values.get(i);
        return array;
    }

    public boolean setFloat64Array(int databaseId, int propertyId, double[] array) {
        return setFloatArray(databaseId, propertyId, ValueType.Type.FLOAT64, array, "setFloat64Array");
    }

    /////////////////// COMMANDS ///////////////////

    private byte[] commandRequest(DataAccessorMessage.Type type, int databaseId, int commandId) {
        // A command request carries the client id, the database and the command, but no value.
        CommandRequest request = CommandRequest.newBuilder().setClientID(getClientID()).setDatabaseID(databaseId)
                .setCommandID(commandId).build();
        return request(type, request.toByteArray());
    }

    /**
     * Starts a command. The server answering NO_SUCH_PROPERTY means it knows no such command.
     */
    public synchronized void execute(int databaseId, int commandId) throws Servant.UnknownCommandException {
        byte[] reply = commandRequest(DataAccessorMessage.Type.Execute, databaseId, commandId);
        // Not connected: returns with no exception and no error reported to the caller.
        if (reply == null)
            return;
        try {
            Common.BooleanResponse response = Common.BooleanResponse.parseFrom(reply);
            // NO_SUCH_PROPERTY is tested before checkError so that it becomes an exception the
            // caller must handle.
            if (response.hasError() && response.getError() == Common.Error.Type.NO_SUCH_PROPERTY) {
                LOGGER.logp(Level.WARNING, getClass().getName(), "execute", "unknown command " + commandId);
                throw new Servant.UnknownCommandException();
            }
            // Any other error is only passed to checkError; its result is ignored, so execute
            // returns normally.
            checkError(response.hasError(), response.getError(), "execute");
        } catch (InvalidProtocolBufferException e) {
            // A reply that cannot be parsed is logged and execute returns normally.
            LOGGER.logp(Level.WARNING, getClass().getName(), "execute", "error in parsing response");
        }
    }

    public synchronized boolean stop(int databaseId, int commandId) {
        // The reply, null when not connected, is read by parseBoolean as the stop result.
        return parseBoolean(commandRequest(DataAccessorMessage.Type.Stop, databaseId, commandId), "stop");
    }

    /**
     * A state that cannot be read is reported INACTIVE.
     */
    public synchronized ClientCommandState getCommandState(int databaseId, int commandId) {
        byte[] reply = commandRequest(DataAccessorMessage.Type.GetCommandState, databaseId, commandId);
        if (reply == null)
            return ClientCommandState.INACTIVE;
        try {
            CommandStateResponse response = CommandStateResponse.parseFrom(reply);
            if (!checkError(response.hasError(), response.getError(), "getCommandState"))
                return ClientCommandState.INACTIVE;
            // Only a reply without a rejected error reaches the conversion; every failure path
            // above returns INACTIVE.
            return convertCommandState(response.getState());
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "getCommandState", "error in parsing response");
            return ClientCommandState.INACTIVE;
        }
    }

    /**
     * Maps each server state to the client state of the same name; every other value, including
     * any state added later on the server, goes to INACTIVE.
     */
    static ClientCommandState convertCommandState(Common.CommandStateType.Type state) {
        switch (state) {
        case PENDING:
            return ClientCommandState.PENDING;
        case STARTING:
            return ClientCommandState.STARTING;
        case ACTIVE:
            return ClientCommandState.ACTIVE;
        case PAUSED:
            return ClientCommandState.PAUSED;
        case PAUSING:
            return ClientCommandState.PAUSING;
        case STOPPING:
            return ClientCommandState.STOPPING;
        case RESTARTING:
            return ClientCommandState.RESTARTING;
        default:
            return ClientCommandState.INACTIVE;
        }
    }

    /////////////////// PROPERTY DESCRIPTIONS ///////////////////

    private synchronized String getDatabaseString(DataAccessorMessage.Type type, int databaseId, String method) {
        // A database request carries only the database id, with no client id.
        byte[] reply = request(type, DatabaseRequest.newBuilder().setDatabaseID(databaseId).build().toByteArray());
        // Every failure path of this method returns an empty string rather than null.
        if (reply == null)
            return "";
        try {
            Common.StringResponse response = Common.StringResponse.parseFrom(reply);
            if (!checkError(response.hasError(), response.getError(), method))
                return "";
            // The string is returned as the server sent it, with no parsing here.
            return response.getValue();
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), method, "error in parsing response");
            return "";
        }
    }

    /**
     * The XML description of the scannable properties of a database.
     */
    public String getWholeScannableProperties(int databaseId) {
        // Uses the shared database request with the GetWholeScannableProperties type; failures
        // give an empty string.
        return getDatabaseString(DataAccessorMessage.Type.GetWholeScannableProperties, databaseId, "getWholeScannableProperties");
    }

    /**
     * The XML description of the dynamic properties of a database.
     */
    public String getWholeDynamicProperties(int databaseId) {
        // Same as the scannable request but with the GetWholeDynamicProperties type.
        return getDatabaseString(DataAccessorMessage.Type.GetWholeDynamicProperties, databaseId, "getWholeDynamicProperties");
    }
}
