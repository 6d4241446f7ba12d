/*
 * Remote console for the "dataProviderRemoteConsole" proxy in the DataProvider context.
 */
package fr.telnezo.ics.nscclient.console;

public class DataProviderRemoteConsole extends RemoteConsole {
	
	public DataProviderRemoteConsole() {
		
		communicator = new RemoteConsoleCommunicator("DataProvider", "dataProviderRemoteConsole", this);
	}
}
