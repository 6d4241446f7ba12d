package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL interface "RemoteConsoleProxy"
 */



public interface RemoteConsoleProxyOperations {


	/**
	 *	Mapped from operation "quit"
	 */
	public void quit();

	/**
	 *	Mapped from operation "execute"
	 */
	public void execute(String cmdexec);

	/**
	 *	Mapped from operation "addRemoteConsoleListener"
	 */
	public void addRemoteConsoleListener(RemoteConsoleListener client);

	/**
	 *	Mapped from operation "removeRemoteConsoleListener"
	 */
	public void removeRemoteConsoleListener(int clientID);
} // interface RemoteConsoleProxyOperations
