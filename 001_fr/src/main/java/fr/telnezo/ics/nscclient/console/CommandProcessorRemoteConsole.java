/*
 * Remote console bound to the "commandProcessorRemoteConsole" proxy in the server's
 * CommandProcessor context.
 */
package fr.telnezo.ics.nscclient.console;

public class CommandProcessorRemoteConsole extends RemoteConsole {

    public CommandProcessorRemoteConsole() {

        communicator = new RemoteConsoleCommunicator("CommandProcessor", "commandProcessorRemoteConsole", this);
    }
}
