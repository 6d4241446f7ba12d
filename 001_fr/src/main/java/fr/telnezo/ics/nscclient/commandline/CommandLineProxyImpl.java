/*
 * Client-side handle on one server's remote command line, with one shared object per server id.
 * getInstance returns the shared object, init looks the remote object up in the naming service,
 * and every other method forwards a single call to it unchanged.
 */
package fr.telnezo.ics.nscclient.commandline;

import fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxy;
import fr.telnezo.ics.nomadserver.core.commandline.CommandLineProxyHelper;
import fr.telnezo.ics.nscclient.corbabase.CorbaNamingService;

import java.util.HashMap;
import java.util.Map;

import org.omg.CORBA.SystemException;

public class CommandLineProxyImpl {
	
	private CommandLineProxy commandLine;
	
	/**
	 * Registry keyed by server id: an entry is created on first request and reused afterwards, so
	 * one init result serves every caller using that id.
	 */
	private static Map<String, CommandLineProxyImpl> instances = new HashMap<String, CommandLineProxyImpl>();
	
	private String serverId;
	
	private CommandLineProxyImpl(String serverId) {
		this.serverId = serverId;
	}
	
	public static CommandLineProxyImpl getInstance(String serverId) {
		
		if (!instances.containsKey(serverId)) {
			CommandLineProxyImpl instance = new CommandLineProxyImpl(serverId);
			instances.put(serverId, instance);
		}
		return instances.get(serverId);		
	}
	
	/**
	 * Must run before any forwarding method, because each one dereferences commandLine. On a
	 * lookup or CORBA failure it only prints a message and leaves commandLine unchanged. serverId
	 * must be non-null.
	 */
	public void init() {
		
		try {
			
			// The id "real" gives the context "NomadServer", and any other id is appended, so "2"
			// gives "NomadServer2".
			String contextName = "NomadServer";
			if (!serverId.equals("real"))
				contextName += serverId;
			org.omg.CORBA.Object corbaObj = CorbaNamingService.getInstance().
				resolveObject(contextName, "Core","commandLineProxy");
			
			commandLine = CommandLineProxyHelper.narrow(corbaObj);
			
		} catch (CorbaNamingService.CORBAResolveFailureException rfe) {
			System.err.println("Unable to obtain CommandLineProxy from Naming Service");
		} catch (SystemException e) {
			System.err.println("Unable to obtain CommandLineProxy from Naming Service");
		}
	}
	
	public void executeCommand(String text) {
		commandLine.executeCommand(text);
	}
	
	public void pauseCommands() {
		commandLine.pauseCommands();
	}
	
	public void restartCommands() {
		commandLine.restartCommands();
	}
	
	public void stopCommands() {
		commandLine.stopCommands();
	}
	
	public void stopAtEndCommands() {
		commandLine.stopAtEndCommands();
	}
	
	public boolean isStarted() {
		return commandLine.isStarted();
	}
	
	public boolean isPaused() {
		return commandLine.isPaused();
	}
	
	public void setCommandLineState(boolean state) {
		commandLine.setCommandLineState(state);
	}
}
