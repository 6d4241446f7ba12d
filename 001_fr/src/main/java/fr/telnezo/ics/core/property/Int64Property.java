/*
 * Reads and writes a 64-bit integer property as formatted text. isCommandBox chooses the
 * command-box proxy or DataAccessor, both addressed by containerId and id, and propertyFormat
 * converts between stored and displayed text.
 */
package fr.telnezo.ics.core.property;

import fr.telnezo.ics.nscclient.command.AtomicCommandBoxAccessorProxy;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

/**
 * Represents a property, defined on the server side, associated
 * with a command box and whose type is a long.
 */
public class Int64Property extends IntegerProperty {
        
    public Int64Property(int containerId, int id,
            boolean isCommandBox) {
        super(containerId, id, isCommandBox);
    }
    
    protected String getPropertyValueFromDatabase() {
        if (isCommandBox)
            return propertyFormat.format(new Long(
                    AtomicCommandBoxAccessorProxy.getInstance(serverId).
                    getInt64Value(containerId, id)).toString());
        else
            return propertyFormat.format(new Long(
                    DataAccessor.getInstance(serverId).
                    getInt64Value(containerId, id)).toString());
    }
    
    protected boolean setPropertyValueInDatabase(String value) {
	boolean ok;
	// The formatted display text is unformatted before checking and writing.
	String serverValue = propertyFormat.unformat(value);
	ok = isOk(serverValue).isOk();
	if (ok) {
		// Parsed as a long with no narrowing, but new Long throws NumberFormatException on text
		// isOk lets through that is not a whole number.
		if (isCommandBox)
		    ok = AtomicCommandBoxAccessorProxy.getInstance(serverId).
		            setInt64Value(containerId, id,
		                    new Long(serverValue).longValue());
		else {
		    ok = DataAccessor.getInstance(serverId).setInt64Value(
		            containerId, id, new Long(serverValue).longValue());
		    // A change event goes out only when the DataAccessor write fails, never on the
		    // command-box path.
		    if (!ok)
		    	sendPropertyChangedEvent();
		}
		// Displayed after the write attempt, whatever its outcome.
		showSettingPropertyMessage(value);
	}
	return ok;
    }   

	public String getType() {
		return "int64";
	}

}
