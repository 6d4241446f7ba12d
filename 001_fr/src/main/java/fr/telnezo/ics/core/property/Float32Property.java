package fr.telnezo.ics.core.property;

import fr.telnezo.ics.nscclient.command.AtomicCommandBoxAccessorProxy;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

/**
 * This class represents a float 32 server property.
 * 
 */
public class Float32Property extends FloatProperty {

	/**
	 * Constructor
	 * 
	 * @param containerId
	 *            the container ID
	 * @param id
	 *            the property ID
	 * @param isCommandBox
	 *            true if the property belongs to a command box
	 */
	public Float32Property(int containerId, int id, boolean isCommandBox) {
		super(containerId, id, isCommandBox);
	}

	/**
	 * Gets the float value from server.
	 * 
	 * @return float value on server
	 */
	@Override
	protected String getPropertyValueFromDatabase() {
		// Command box values are read through the command box proxy; in both cases the Float text
		// is passed through propertyFormat for display.
		if (isCommandBox)
			return propertyFormat.format(new Float(
					AtomicCommandBoxAccessorProxy.getInstance(serverId)
						.getFloat32Value(containerId, id)).toString());
		return propertyFormat.format(new Float(
				DataAccessor.getInstance(serverId).getFloat32Value(
						containerId, id)).toString());
	}

	/**
	 * Sets the float value onto the server.
	 * 
	 * @param value
	 *            the new value
	 */
	@Override
	protected boolean setPropertyValueInDatabase(String value) {
		// The displayed text is converted back to server form and checked by isOk before any
		// server call; a rejected value returns false, with no message and no event.
		String serverValue = propertyFormat.unformat(value);
		boolean ok = isOk(serverValue).isOk();
		if (ok) {
			if (isCommandBox)
				ok = AtomicCommandBoxAccessorProxy.getInstance(serverId)
						.setFloat32Value(containerId, id,
								new Float(serverValue).floatValue());
			else {
				ok = DataAccessor.getInstance(serverId).setFloat32Value(
						containerId, id, new Float(serverValue).floatValue());
				// A refused write outside a command box sends a change event so that listeners
				// reread the server value.
				if (!ok)
					sendPropertyChangedEvent();
			}
			// Shown after any write attempt, whether or not it succeeded.
			showSettingPropertyMessage(value);
		}
		return ok;
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see fr.telnezo.ics.core.property.Property#getType()
     */
    @Override
    public String getType() {
        return "float32";
    }

}
