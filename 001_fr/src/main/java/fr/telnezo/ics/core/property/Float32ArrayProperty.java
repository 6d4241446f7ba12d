package fr.telnezo.ics.core.property;

import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Float32Array;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

/**
 * Float 32 array server property.
 * 
 */
public class Float32ArrayProperty extends FloatArrayProperty {

	/** Client-side array **/
	Float32Array float32Array;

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
	public Float32ArrayProperty(int containerId, int id, boolean isCommandBox) {
		super(containerId, id, isCommandBox);

		// The array must exist before the getServerArray call below, which fills it and sets
		// arraySize.
		float32Array = new Float32Array();

		// Set value
		getServerArray();
	}

	/**
	 * Gets the array from the server side.
	 * 
	 * @return the array corresponding the property on the server side
	 */
	@Override
	public Array getServerArray() {
		// Command box arrays are read by getDatabaseID() rather than containerId, and through
		// DataAccessor rather than the command box proxy that scalar properties use.
		if (isCommandBox)
			float32Array.setArray(DataAccessor.getInstance(serverId)
					.getFloat32Array(getDatabaseID(), id));
		else
			float32Array.setArray(DataAccessor.getInstance(serverId)
					.getFloat32Array(containerId, id));
		// Then update the array size used to calculate the time delay to get
		// property
		arraySize = float32Array.getSize();
		return float32Array;
	}

	/**
	 * Gets the array from the client array.
	 * 
	 * @return the array corresponding the property on the client side
	 */
	@Override
	public Array getCurrentArray() {
		// Returns the same object that getServerArray fills, so it holds the values of the last
		// fetch.
		return float32Array;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * fr.telnezo.ics.core.property.ArrayProperty#setServerArray(fr.telnezo.ics.core.property
	 * .array.Array)
	 */
	@Override
	public void setServerArray(Array array) {
		if (isCommandBox)
			DataAccessor.getInstance(serverId).setFloat32Array(
					getDatabaseID(), id, ((Float32Array) array).getArray());
		else
			DataAccessor.getInstance(serverId).setFloat32Array(containerId, id,
					((Float32Array) array).getArray());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.telnezo.ics.core.property.ArrayProperty#getMinValue()
	 */
	@Override
	public float getMinValue() {
		// Computed over the values of the last fetch.
		return float32Array.getMinValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.telnezo.ics.core.property.ArrayProperty#getMaxValue()
	 */
	@Override
	public float getMaxValue() {
		return float32Array.getMaxValue();
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see fr.telnezo.ics.core.property.Property#getType()
     */
    @Override
    public String getType() {
        return "float32[]";
    }
	
}
