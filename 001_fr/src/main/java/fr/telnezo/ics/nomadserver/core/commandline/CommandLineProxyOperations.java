/*
 * Declares the eight operations that the stub and any servant implement: command submission, four
 * run-control calls, two status queries and a state setter.
 */
package fr.telnezo.ics.nomadserver.core.commandline;

/**
 *	Generated from IDL interface "CommandLineProxy"
 */



public interface CommandLineProxyOperations {

	public void executeCommand(String command);

	public void pauseCommands();

	public void restartCommands();

	public void stopCommands();

	public void stopAtEndCommands();

	public boolean isStarted();

	public boolean isPaused();

	public void setCommandLineState(boolean state);
} // interface CommandLineProxyOperations
