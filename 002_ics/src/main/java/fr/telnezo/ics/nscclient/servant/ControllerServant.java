/*
 * A Servant variant that adds no state or behaviour of its own.
 */
package fr.telnezo.ics.nscclient.servant;

public class ControllerServant extends Servant {
	
	public ControllerServant(int databaseId, int servantId, ClientServantDescriptor descriptor) {
		super(databaseId ,servantId, descriptor);
	}

}
