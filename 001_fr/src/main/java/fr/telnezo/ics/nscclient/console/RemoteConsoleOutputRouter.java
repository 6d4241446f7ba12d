/*
 * Declares the four message callbacks (output, error, startup, shutdown), one per remote console
 * output type.
 */
package fr.telnezo.ics.nscclient.console;

public interface RemoteConsoleOutputRouter {

    public void output(String outputMessage);

    public void error(String errorMessage);

    public void startup(String startupMessage);

    public void shutdown(String shutdownMessage);
}
