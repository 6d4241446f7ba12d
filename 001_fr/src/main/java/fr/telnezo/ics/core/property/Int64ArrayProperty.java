/*
 * Binds a 64-bit integer array property to server data. One cached Int64Array is filled by
 * getServerArray, which also sets arraySize. It is returned as-is by getCurrentArray for edits and
 * pushed back by setServerArray. isCommandBox selects getDatabaseID() or containerId as the key.
 */
package fr.telnezo.ics.core.property;

import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Int64Array;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

public class Int64ArrayProperty extends IntegerArrayProperty {
	Int64Array int64Array = new Int64Array();

	public Int64ArrayProperty(int containerId, int id, boolean isCommandBox) {
		super(containerId, id, isCommandBox);
		// Reads the server array now so arraySize is known right after construction.
		getServerArray();
	}

	/**
	 * Retrieves the server array, i.e. the corresponding array to the 
	 * property.
	 */
	public Array getServerArray() {
		if (isCommandBox){
			int64Array.setArray(DataAccessor.getInstance(serverId).
					getInt64Array(getDatabaseID(), id));
		}
		else {
			int64Array.setArray(DataAccessor.getInstance(serverId).
					getInt64Array(containerId, id));
		}	
		// Tracks the size of the last read, not of local changes.
		arraySize = int64Array.getSize();
		return int64Array;
	}

	public Array getCurrentArray() {
		return int64Array;
	}

	/**
	 * A non-Int64Array argument throws ClassCastException at the cast.
	 */
	public void setServerArray(Array array) {
		if (isCommandBox)
		    DataAccessor.getInstance(serverId).setInt64Array(
		            getDatabaseID(), id, ((Int64Array) array).getArray());
		else
		    DataAccessor.getInstance(serverId).setInt64Array(
		            containerId, id, ((Int64Array) array).getArray());
	}
	
    /**
     * Returned as float, so large 64-bit values are rounded; for example, 16777217 comes back as
     * 16777216.
     */
    public float getMinValue() {
        return int64Array.getMinValue();
    }	
    
    public float getMaxValue() {
        return int64Array.getMaxValue();
    }	
    
    public String getType() {
        return "int64[]";
    }	
}
