/*
 * Remote console for the "coreRemoteConsole" proxy in the Core context.
 */
package fr.telnezo.ics.nscclient.console;

public class CoreRemoteConsole extends RemoteConsole {

    public CoreRemoteConsole() {

        communicator = new RemoteConsoleCommunicator("Core", "coreRemoteConsole", this);
    }
}
