/*
 * Leaf command box whose controller name, property name, value and box type are read and written
 * through GenericCommandBoxAccessorProxy, keyed by serverId and commandBoxId. The class declares
 * no fields, so each getter returns whatever the proxy holds at call time.
 */
package fr.telnezo.ics.nscclient.command;

public class ServerGenericCommandBox extends ServerCommandBox {

    public ServerGenericCommandBox ( String serverId, int commandBoxId ) {
        super(serverId, commandBoxId);
    }

    public void setControllerName ( String controllerName ) {
        GenericCommandBoxAccessorProxy.getInstance(serverId).setControllerName(commandBoxId, controllerName);
    }

    public String getControllerName () {
        return GenericCommandBoxAccessorProxy.getInstance(serverId).getControllerName(commandBoxId);
    }

    public void setPropertyName ( String propertyName ) {
        GenericCommandBoxAccessorProxy.getInstance(serverId).setPropertyName(commandBoxId, propertyName);
    }

    public String getPropertyName () {
        return GenericCommandBoxAccessorProxy.getInstance(serverId).getPropertyName(commandBoxId);
    }

    /**
     * There is no setter for the box type here, so this class can only read it.
     */
    public int getBoxType () {
        return GenericCommandBoxAccessorProxy.getInstance(serverId).getBoxType(commandBoxId);
    }

    public void setValue ( String value ) {
        GenericCommandBoxAccessorProxy.getInstance(serverId).setValue(commandBoxId, value);
    }

    public String getValue () {
        return GenericCommandBoxAccessorProxy.getInstance(serverId).getValue(commandBoxId);
    }

    @Override
    public int getNumberOfCommandBoxes () {
        // A leaf holds no children, so a parent's recursive count adds exactly 1 for it.
        return 1;
    }

}
