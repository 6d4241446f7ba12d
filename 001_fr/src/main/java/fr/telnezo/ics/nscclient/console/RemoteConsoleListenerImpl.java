/*
 * CORBA servant that receives remote console messages and passes each one to the matching
 * RemoteConsole hook by output type. Output types other than the four checked are dropped.
 */
package fr.telnezo.ics.nscclient.console;

import fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPOA;
import fr.telnezo.ics.nomadserver.common.RemoteConsoleListenerPackage.OutputType;

public class RemoteConsoleListenerImpl extends RemoteConsoleListenerPOA {
	
	/**
	 * Assigned by the server through the remote setID operation and used to unregister this
	 * listener. corbaID is the local POA object id.
	 */
	private int ID;
	private byte[] corbaID;
	private RemoteConsole remoteConsole;
	
	public RemoteConsoleListenerImpl(RemoteConsole remoteConsole) {
		this.remoteConsole = remoteConsole; 
	}
	
	@Override
	public void output(String outputMessage, OutputType outputType) {
		
		if (outputType == OutputType.NORMAL) 
			remoteConsole.output(outputMessage);
		else if (outputType == OutputType.ERROR) 
			remoteConsole.error(outputMessage);
		else if (outputType == OutputType.STARTUP) 
			remoteConsole.startup(outputMessage);
		else if (outputType == OutputType.SHUTDOWN) 
			remoteConsole.shutdown(outputMessage);
	}
	
	@Override
	public void setID(int ID) {
		this.ID = ID;	
	}
	
	public int getID() {
		return ID;
	}
	
	public void setByteID(byte[] corbaID) {
		this.corbaID = corbaID;
	}
	
	public byte[] getCorbaID() {
		return corbaID;
	}

}
