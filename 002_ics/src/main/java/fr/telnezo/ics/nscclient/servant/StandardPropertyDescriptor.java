/*
 * A property descriptor with no added state; it only passes its arguments to
 * ClientPropertyDescriptor.
 */
package fr.telnezo.ics.nscclient.servant;

public class StandardPropertyDescriptor extends ClientPropertyDescriptor {

	public StandardPropertyDescriptor(int id, String name, String type, int enumeratedValuesId, int enumeratedLabelsId) {
		super(id, name, type, enumeratedValuesId, enumeratedLabelsId);
	}

}
