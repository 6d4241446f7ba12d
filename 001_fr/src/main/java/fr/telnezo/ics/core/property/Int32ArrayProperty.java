/*
 * Binds a 32-bit integer array property to its server array. getServerArray fills one cached
 * Int32Array and updates arraySize, getCurrentArray hands out that same object for local edits,
 * and setServerArray sends an array back. Command boxes are addressed by getDatabaseID(), other
 * containers by containerId.
 */
package fr.telnezo.ics.core.property;

import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Int32Array;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

public class Int32ArrayProperty extends IntegerArrayProperty {
	Int32Array int32Array = new Int32Array();

	public Int32ArrayProperty(int containerId, int id, boolean isCommandBox) {
		super(containerId, id, isCommandBox);
		// Fetched at construction so the cached array and arraySize are valid immediately.
		getServerArray();
	}

	/**
	 * Retrieves the server array, i.e. the corresponding array to the 
	 * property.
	 */
	public Array getServerArray() {
		if (isCommandBox){
			int32Array.setArray(DataAccessor.getInstance(serverId).
					getInt32Array(getDatabaseID(), id));
		}
		else {
			int32Array.setArray(DataAccessor.getInstance(serverId).
					getInt32Array(containerId, id));
		}	
		arraySize = int32Array.getSize();
		return int32Array;
	}

	public Array getCurrentArray() {
		// Same object that getServerArray refills, so a reference held by a caller sees each later
		// server read.
		return int32Array;
	}

	/**
	 * Casts to Int32Array, so passing another Array type throws ClassCastException.
	 */
	public void setServerArray(Array array) {
		if (isCommandBox)
		    DataAccessor.getInstance(serverId).setInt32Array(
		            getDatabaseID(), id, ((Int32Array) array).getArray());
		else
		    DataAccessor.getInstance(serverId).setInt32Array(
		            containerId, id, ((Int32Array) array).getArray());
	}
	
    /**
     * A float holds integers exactly only up to 16777216 in magnitude, so 16777217 would read back
     * as 16777216.
     */
    public float getMinValue() {
        return int32Array.getMinValue();
    }	
	
    public float getMaxValue() {
        return int32Array.getMaxValue();
    }	
    
    public String getType() {
        return "int32[]";
    }		
}
