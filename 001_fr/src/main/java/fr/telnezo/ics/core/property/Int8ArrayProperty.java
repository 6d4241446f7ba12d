/*
 * Binds an 8-bit integer array property to its server array through DataAccessor. getServerArray
 * refills one cached Int8Array and sets arraySize, getCurrentArray exposes that object for edits,
 * and setServerArray writes an array back. The key is getDatabaseID() for command boxes and
 * containerId otherwise.
 */
package fr.telnezo.ics.core.property;

import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Int8Array;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;

public class Int8ArrayProperty extends IntegerArrayProperty {
	Int8Array int8Array = new Int8Array();

	public Int8ArrayProperty(int containerId, int id,
			boolean isCommandBox) {
		super(containerId, id, isCommandBox);
		// Populates the cache and arraySize as part of construction.
		getServerArray();
	}

	/**
	 * Retrieves the server array, i.e. the corresponding array to the 
	 * property.
	 */
	public Array getServerArray() {
		if (isCommandBox){
			int8Array.setArray(DataAccessor.getInstance(serverId).
					getInt8Array(getDatabaseID(), id));
		}
		else {
			int8Array.setArray(DataAccessor.getInstance(serverId).
					getInt8Array(containerId, id));
		}	
		arraySize = int8Array.getSize();
		return int8Array;
	}

	/**
	 * Returns the cached object itself, which may hold edits not yet sent to the server.
	 */
	public Array getCurrentArray() {
		return int8Array;
	}

	/**
	 * Passing any Array other than an Int8Array throws ClassCastException.
	 */
	public void setServerArray(Array array) {
		if (isCommandBox)
		    DataAccessor.getInstance(serverId).setInt8Array(
		            getDatabaseID(), id, ((Int8Array) array).getArray());
		else
		    DataAccessor.getInstance(serverId).setInt8Array(
		            containerId, id, ((Int8Array) array).getArray());
	}
	
    /**
     * Minimum and maximum come from the cached array, so they reflect the last read or local
     * edits.
     */
    public float getMinValue() {
        return int8Array.getMinValue();
    }	
	
    public float getMaxValue() {
        return int8Array.getMaxValue();
    }	
    
    public String getType() {
        return "int8[]";
    }
}
