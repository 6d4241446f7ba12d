/*
 * A property descriptor that also carries a list of ids; getSize reports how many.
 */
package fr.telnezo.ics.nscclient.servant;

import java.util.ArrayList;
import java.util.List;

public class DynamicPropertyDescriptor extends ClientPropertyDescriptor{

	private List<Integer> ids;
	
	public DynamicPropertyDescriptor(int id, List<Integer> ids, String name, String type, int enumeratedValuesId,
			int enumeratedLabelsId) {
		super(id, name, type, enumeratedValuesId, enumeratedLabelsId);
		
		// Copied, so later edits to the caller's list do not reach this descriptor; a null list
		// throws NullPointerException.
		this.ids = new ArrayList<Integer>(ids);
	}

	
	public int getSize() {
		return ids.size();
	}
	
	public List<Integer> getIds() {
		return ids;
	}

}
