/*
 * Orders descriptors by setpoint id, with setpoint id 0 placed last, and breaks ties between equal
 * setpoint ids by actual id. For example, setpoint ids 5, 0, 3 sort to 3, 5, 0.
 */
package fr.telnezo.ics.nscclient.servant;

import java.util.Comparator;

public class SpyPropertyDescriptorComparator implements Comparator<SpyPropertyDescriptor> {
	
	@Override
	public int compare(SpyPropertyDescriptor d1, SpyPropertyDescriptor d2) {
		
		if(d1.getSetpointID() == d2.getSetpointID()) {
			return Integer.compare(d1.getActualID(), d2.getActualID());
		} else {
			if(d2.getSetpointID() == 0) {
				return -1;
			} else if(d1.getSetpointID() == 0) {
				return 1;
			} else {
				return Integer.compare(d1.getSetpointID(), d2.getSetpointID());
			} 
		}
	}
}
