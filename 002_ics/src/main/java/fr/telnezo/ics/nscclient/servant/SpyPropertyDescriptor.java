package fr.telnezo.ics.nscclient.servant;

/**
 * Just for Spy. Groups together the four property IDs allowing to handle one property (actual, setpoint, offset, unit).
 *
 */
public class SpyPropertyDescriptor {

	/**
	 * The four ids belong to one spied value; the comparator orders by setpoint id and sorts a
	 * setpoint id of 0 after every non-zero one.
	 */
	private int actualID, setpointID, offsetID, unitID;
	private String alias;
	
	public SpyPropertyDescriptor(int actualID, int setpointID, int offsetID, int unitID, String alias) {
		this.actualID = actualID;
		this.setpointID = setpointID;
		this.offsetID = offsetID;
		this.unitID = unitID;
		this.alias = alias;
	}
	
	public int getActualID() {
		return actualID;
	}

	public int getSetpointID() {
		return setpointID;
	}

	public int getOffsetID() {
		return offsetID;
	}

	public int getUnitID() {
		return unitID;
	}
	
	public String getAlias() {
		return alias;
	}
	
	@Override
	public String toString() {
		return "SpyPropertyDescriptor [actualID=" + actualID + ", setpointID=" + setpointID + ", offsetID=" + offsetID + ", unitID=" + unitID + ", alias=" + alias + "]";
	}
	
}
