/*
 * Reads and writes an 8-bit integer property as formatted text. isCommandBox decides between the
 * command-box proxy and DataAccessor, and propertyFormat converts the values.
 */
package fr.telnezo.ics.core.property;

import fr.telnezo.ics.nscclient.command.AtomicCommandBoxAccessorProxy;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

/**
 * Represents a property, defined on the server side, associated
 * with a command box and whose type is an 8-bit integer.
 */
public class Int8Property extends IntegerProperty {
    
    public Int8Property(int containerId, int id,
            boolean isCommandBox) {
    	super(containerId, id, isCommandBox);

    }
    
    /**
     * The raw value is boxed as a Long and rendered as decimal text before formatting.
     */
    protected String getPropertyValueFromDatabase() {
        if (isCommandBox)
            return propertyFormat.format(new Long(
                    AtomicCommandBoxAccessorProxy.getInstance(serverId).
                    getInt8Value(containerId, id)).toString());
        else
            return propertyFormat.format(new Long(
                    DataAccessor.getInstance(serverId).
                    getInt8Value(containerId, id)).toString());
    }
    
    protected boolean setPropertyValueInDatabase(String value) {
	boolean ok;
	// The display formatting is removed before validation and writing.
	String serverValue = propertyFormat.unformat(value);
	ok = isOk(serverValue).isOk();
	if (ok) {
		// The parsed int is cast to char, not byte; for example, -1 becomes the char with numeric
		// value 65535. new Integer also throws NumberFormatException if isOk passed non-integer
		// text.
		if (isCommandBox)
		    ok = AtomicCommandBoxAccessorProxy.getInstance(serverId).
		            setInt8Value(containerId, id,
		                    (char)(new Integer(serverValue).intValue()));
		else {
		    ok = DataAccessor.getInstance(serverId).setInt8Value(
		            containerId, id, (char)(new Integer(serverValue).intValue()));
		    // Only a failed DataAccessor write triggers a change event; command-box failures do
		    // not.
		    if (!ok)
		    	sendPropertyChangedEvent();
		}
		// The message shows the user's formatted text once a write has been attempted.
		showSettingPropertyMessage(value);
	}
	return ok;
    }   

	public String getType() {
		return "int8";
	}

}
