/*
 * Reads and writes a 16-bit integer property as formatted text. Values come from
 * AtomicCommandBoxAccessorProxy when isCommandBox is set and from DataAccessor otherwise, both
 * keyed by containerId and id. propertyFormat converts them in both directions.
 */
package fr.telnezo.ics.core.property;

import fr.telnezo.ics.nscclient.command.AtomicCommandBoxAccessorProxy;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

/**
 * Represents a property, defined on the server side, associated
 * with a command box and whose type is a short.
 */
public class Int16Property extends IntegerProperty {

    public Int16Property(int containerId, int id, boolean isCommandBox) {
	super(containerId, id, isCommandBox);
    }
    
    protected String getPropertyValueFromDatabase() {
        if (isCommandBox)
            return propertyFormat.format(new Short(
                    AtomicCommandBoxAccessorProxy.getInstance(serverId).
                    getInt16Value(containerId, id)).toString());
        else
            return propertyFormat.format(new Short(
                    DataAccessor.getInstance(serverId).
                    getInt16Value(containerId, id)).toString());
    }
    
    protected boolean setPropertyValueInDatabase(String value) {
	boolean ok;
	// The displayed text is unformatted before checking, while the original formatted text is what
	// the message shows.
	String serverValue = propertyFormat.unformat(value);
	ok = isOk(serverValue).isOk();
	if (ok) {
		// new Integer throws NumberFormatException on non-integer text, so this relies on isOk
		// having rejected it. The int is then narrowed to short, so 40000 would become -25536.
		if (isCommandBox)
		    ok = AtomicCommandBoxAccessorProxy.getInstance(serverId).
		            setInt16Value(containerId, id, (short)(new Integer(
		            		serverValue).intValue()));
		else {
		    ok = DataAccessor.getInstance(serverId).setInt16Value(
		            containerId, id, (short)(new Integer(serverValue).
		            		intValue()));
		    // Only the direct DataAccessor path sends a change event when the write fails; the
		    // command-box path sends none.
		    if (!ok)
		    	sendPropertyChangedEvent();
		}
		// Runs after every write attempt that passed isOk, whether the write succeeded or not.
		showSettingPropertyMessage(value);
	}
	return ok;
    }   

	public String getType() {
		return "int16";
	}
}
