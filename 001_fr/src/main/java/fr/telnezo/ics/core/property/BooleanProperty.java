package fr.telnezo.ics.core.property;

import fr.telnezo.ics.nscclient.command.AtomicCommandBoxAccessorProxy;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

/**
 * This class represents a boolean server property.
 * 
 */
public class BooleanProperty extends Property {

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
	public BooleanProperty(int containerId, int id, boolean isCommandBox) {
		super(containerId, id, isCommandBox);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.telnezo.ics.core.property.Property#setPVerifyListener()
	 */
	@Override
	public void setPVerifyListener() {
		/** The object does not use a PVerifyInput */
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.telnezo.ics.core.property.Property#getServerValue()
	 */
	@Override
	protected String getPropertyValueFromDatabase() {
		// Command box values go through AtomicCommandBoxAccessorProxy, all others through
		// DataAccessor; both are keyed by container and property id.
		if (isCommandBox)
			return Boolean.toString(AtomicCommandBoxAccessorProxy.getInstance(
				serverId).getBooleanValue(containerId, id));
		return Boolean.toString(DataAccessor.getInstance(serverId)
				.getBooleanValue(containerId, id));
	}

	/**
	 * A constant is "true" or "false" (any case); any other text is an expression for the server.
	 */
	@Override
	public boolean isConstant(String value) {
		return value != null && (value.trim().equalsIgnoreCase("true") || value.trim().equalsIgnoreCase("false"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.telnezo.ics.core.property.Property#setServerValue(java.lang.String)
	 */
	@Override
	protected boolean setPropertyValueInDatabase(String value) {
		boolean ok = true;
		if (isCommandBox)
			ok = AtomicCommandBoxAccessorProxy.getInstance(serverId)
					.setBooleanValue(containerId, id,
							Boolean.valueOf(value).booleanValue());
		else {
			ok = DataAccessor.getInstance(serverId).setBooleanValue(
					containerId, id, Boolean.valueOf(value).booleanValue());
			// A refused write outside a command box sends a change event so that listeners reread
			// the server value; a refused command box write sends none.
			if (!ok)
				sendPropertyChangedEvent();
		}
		// The message is shown whether or not the write succeeded.
		showSettingPropertyMessage(value);
		return ok;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.telnezo.ics.core.property.Property#propertyAcceptsValue(java.lang.String, boolean)
	 */
	@Override
	public boolean propertyAcceptsValue(String value, boolean isFinalValue) {
		// Case and surrounding spaces are ignored, so " TRUE " passes; isFinalValue is not used,
		// and a null value throws NullPointerException.
		if (!value.trim().toLowerCase().equals("true")
				&& !value.trim().toLowerCase().equals("false"))
			return false;
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.telnezo.ics.core.property.Property#isNumeric()
	 */
	@Override
	public boolean isNumeric() {
		return false;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.telnezo.ics.core.property.Property.isBoolean()
	 */
	@Override
	public boolean isBoolean() {
		return true;
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see fr.telnezo.ics.core.property.Property#getType()
     */
    @Override
    public String getType() {
        return "boolean";
    }

}
