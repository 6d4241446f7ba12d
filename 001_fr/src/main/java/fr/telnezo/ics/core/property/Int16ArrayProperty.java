/*
 * Binds a 16-bit integer array property to its server data through DataAccessor. The constructor
 * loads the array into one cached Int16Array, callers edit that object through getCurrentArray,
 * and setServerArray writes an array back. Reads and writes pick their key by isCommandBox:
 * getDatabaseID() for command boxes, containerId otherwise.
 */
package fr.telnezo.ics.core.property;

import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Int16Array;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

public class Int16ArrayProperty extends IntegerArrayProperty {
	/**
	 * Single cached array object; getServerArray refills this same instance instead of replacing
	 * it.
	 */
	Int16Array int16Array = new Int16Array();

	public Int16ArrayProperty(int containerId, int id, boolean isCommandBox) {
		super(containerId, id, isCommandBox);
		// Loads the array during construction so that arraySize and the cached values are set
		// before first use.
		getServerArray();
	}

	/**
	 * Retrieves the server array, i.e. the corresponding array to the 
	 * property.
	 */
	public Array getServerArray() {
		if (isCommandBox) {
			int16Array.setArray(DataAccessor.getInstance(serverId).
					getInt16Array(getDatabaseID(), id));
		}
		else {
			int16Array.setArray(DataAccessor.getInstance(serverId).
					getInt16Array(containerId, id));
		}	
		// arraySize follows the most recent server read, not later local edits to the cached
		// array.
		arraySize = int16Array.getSize();
		return int16Array;
	}

	/**
	 * Returns the current array.
	 * This array may be different from the one stored on the server.
	 */
	public Array getCurrentArray() {
		return int16Array;
	}

	/**
	 * Expects an Int16Array; any other Array subtype fails the cast with ClassCastException.
	 */
	public void setServerArray(Array array) {
		if (isCommandBox)
		    DataAccessor.getInstance(serverId).setInt16Array(
		            getDatabaseID(), id, ((Int16Array) array).getArray());
		else
		    DataAccessor.getInstance(serverId).setInt16Array(
		            containerId, id, ((Int16Array) array).getArray());
	}
	
	public float getMinValue() {
		return int16Array.getMinValue();
	}
	
    public float getMaxValue() {
        return int16Array.getMaxValue();
    }	
    
    public String getType() {
        return "int16[]";
    }
}
