/*
 * Reads and writes the three settings of a generic command box (controller name, property name and
 * value) and reads its box type, by sending typed requests for a box id to the server's command
 * zone accessor. One proxy is kept per server id. Each call looks the accessor up again for that
 * server and builds a request carrying only the box id. The setters add the new text in the string
 * field.
 */
package fr.telnezo.ics.nscclient.command;

import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorMessage;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the requests on a generic box (set a property of a controller to a value). It is a
 * singleton per server.
 */
public class GenericCommandBoxAccessorProxy {

    /**
     * Fixed at construction; selects which server's command zone accessor every request goes to.
     */
    private String serverId;

    /**
     * Cache of one proxy per server id, read and filled only inside the synchronized getInstance,
     * so two concurrent first calls for the same id still yield one proxy.
     */
    private static Map<String, GenericCommandBoxAccessorProxy> instances = new HashMap<String, GenericCommandBoxAccessorProxy>();

    private GenericCommandBoxAccessorProxy ( String serverId ) {
        this.serverId = serverId;
    }

    public static synchronized GenericCommandBoxAccessorProxy getInstance ( String serverId ) {
        if (!instances.containsKey(serverId))
            instances.put(serverId, new GenericCommandBoxAccessorProxy(serverId));
        return instances.get(serverId);
    }

    private CommandZoneAccessor accessor () {
        return CommandZoneAccessor.getInstance(serverId);
    }

    private static CommandZoneAccessorRequest.Builder boxRequest ( int commandBoxId ) {
        return CommandZoneAccessorRequest.newBuilder().setCommandBoxID(commandBoxId);
    }

    /**
     * Shared by the three getters: a null reply becomes the empty string, so callers never receive
     * null.
     */
    private String getString ( CommandZoneAccessorMessage.Type type, int commandBoxId ) {
        String value = accessor().requestString(type, boxRequest(commandBoxId));
        return value == null ? "" : value;
    }

    /**
     * The boolean reply of the set request is discarded, so a refused change goes unnoticed by the
     * caller; the same holds for the other two setters.
     */
    public void setControllerName ( int commandBoxId, String controllerName ) {
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.SetControllerName, boxRequest(commandBoxId).setStringValue(controllerName));
    }

    public String getControllerName ( int commandBoxId ) {
        return getString(CommandZoneAccessorMessage.Type.GetControllerName, commandBoxId);
    }

    public void setPropertyName ( int commandBoxId, String propertyName ) {
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.SetPropertyName, boxRequest(commandBoxId).setStringValue(propertyName));
    }

    public String getPropertyName ( int commandBoxId ) {
        return getString(CommandZoneAccessorMessage.Type.GetPropertyName, commandBoxId);
    }

    public void setValue ( int commandBoxId, String value ) {
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.SetGenericValue, boxRequest(commandBoxId).setStringValue(value));
    }

    public String getValue ( int commandBoxId ) {
        return getString(CommandZoneAccessorMessage.Type.GetGenericValue, commandBoxId);
    }

    /**
     * Returns the raw int sent by the server, with no mapping done here.
     */
    public int getBoxType ( int commandBoxId ) {
        return accessor().requestInt(CommandZoneAccessorMessage.Type.GetBoxType, boxRequest(commandBoxId));
    }
}
