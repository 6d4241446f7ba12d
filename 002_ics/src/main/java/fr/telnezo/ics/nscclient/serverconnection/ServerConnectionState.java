package fr.telnezo.ics.nscclient.serverconnection;

/**
 * Where the objects of a nomad server are bound in the CORBA naming service: the server context
 * (followed by the server id for a server other than "real"), then its core context, which holds
 * the ready indicator telling whether the server has started.
 */
public class ServerConnectionState {

	public static final String NOMAD_SERVER_CONTEXT_NAME = "NomadServer";

	public static final String CORE_CONTEXT_NAME = "Core";

	public static final String READY_INDICATOR_OBJECT_NAME = "readyIndicator";

	private ServerConnectionState() {
	}
}
