/*
 * Reads and writes a 32-bit integer property as formatted text. Values come from the command-box
 * proxy or from DataAccessor depending on isCommandBox, and propertyFormat handles display
 * conversion both ways.
 */
package fr.telnezo.ics.core.property;

import fr.telnezo.ics.nscclient.command.AtomicCommandBoxAccessorProxy;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

/**
 * Represents a property, defined on the server side, associated
 * with a command box and whose type is a int.
 */
public class Int32Property extends IntegerProperty {

    public Int32Property(int containerId, int id, boolean isCommandBox) {
	super(containerId, id, isCommandBox);
    }
    
    protected String getPropertyValueFromDatabase() {
        if (isCommandBox)
            return propertyFormat.format(new Integer(
                    AtomicCommandBoxAccessorProxy.getInstance(serverId).
                    getInt32Value(containerId, id)).toString());
	    else
	        return propertyFormat.format(new Integer(
	                DataAccessor.getInstance(serverId).
	                getInt32Value(containerId, id)).toString());
    }
    
    protected boolean setPropertyValueInDatabase(String value) {
	boolean ok;
	// The check and the write both use the unformatted text.
	String serverValue = propertyFormat.unformat(value);
	ok = isOk(serverValue).isOk();
	if (ok) {
		// new Integer throws NumberFormatException for text outside the int range, such as
		// 3000000000, so this depends on isOk having rejected such input.
		if (isCommandBox)
		    ok = AtomicCommandBoxAccessorProxy.getInstance(serverId).
		            setInt32Value(containerId, id, new Integer(serverValue));
		else {
		    ok = DataAccessor.getInstance(serverId).setInt32Value(
		            containerId, id, new Integer(serverValue));
		    // Sends a change event when the direct write fails; a failed command-box write sends
		    // none.
		    if (!ok)
		    	sendPropertyChangedEvent();
		}
		// Shown with the user's formatted text after any attempted write.
		showSettingPropertyMessage(value);
	}
	return ok;
    }   

	public String getType() {
		return "int32";
	}
}
