/*
 * Wraps a server scan command box and builds the scan body by appending new children at its end.
 * Unlike the for-loop wrapper, it has no positional inserts. Each add method wraps the box the
 * server returns in the matching wrapper type. Atomic commands are resolved through the
 * controller's "start" command id. A failure while adding a generic command is printed and
 * rethrown as a ServerException. The iterator walks the commands nested in the scan.
 */
package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.nscclient.command.ServerScanCommandBox;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.util.ServerException;

public class ScanCommandWrapper extends CommandWrapper {
	
	/**
	 * The same box passed to the superclass, kept with its scan type for the scan-specific calls.
	 */
	private ServerScanCommandBox serverScanCommandBox;
	
	public ScanCommandWrapper(ServerScanCommandBox commandBox) {
		super(commandBox);
		serverScanCommandBox = commandBox;
	}
	
	@Override
	public String getCommandType() {
		return "scan";
	}
	
	/**
	 * The name comes from the scan itself rather than a fixed string, so two scan wrappers can
	 * report different names.
	 */
	@Override
	public String getName() {
		return serverScanCommandBox.getScanName();
	}

	/**
	 * Appends an atomic command that runs the named controller's "start" command, found through
	 * getCommandId.
	 */
	public AtomicCommandWrapper addNewCommand(String controllerName, boolean isSettings) {
		return new AtomicCommandWrapper(serverScanCommandBox.addNewAtomicCommandBoxAtEnd(
				getCommandId(controllerName), isSettings));
	}
	
	public ScanCommandWrapper addNewScan(String scanName) {
		return new ScanCommandWrapper(serverScanCommandBox.addNewScanCommandBoxAtEnd(scanName));
	}
	
	public ForLoopCommandWrapper addNewForLoop(String variableName) {
		return new ForLoopCommandWrapper(serverScanCommandBox.addNewForLoopCommandBoxAtEnd(variableName));
	}
	
	public ControlCommandWrapper addNewIf() {
		// control box type 0: if
		return new ControlCommandWrapper(serverScanCommandBox.addNewControlCommandBoxAtEnd(ControlCommandWrapper.IF_BOX));
	}
	
	public ControlCommandWrapper addNewBreakIf() {
		// control box type 1: break if
		return new ControlCommandWrapper(serverScanCommandBox.addNewControlCommandBoxAtEnd(ControlCommandWrapper.BREAK_BOX));
	}
	
	/**
	 * Any exception is printed and rethrown as a ServerException tagged with this class name and
	 * the method name of the exception's first stack frame, which is where it was thrown, not
	 * necessarily this method.
	 */
	public GenericCommandWrapper addNewGenericCommand(int boxType) {
		try {
			return new GenericCommandWrapper(serverScanCommandBox.addNewGenericCommandBoxAtEnd(boxType));
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(e,getClass().getName(), e.getStackTrace()[0].getMethodName());
		}
	}
	
	/**
	 * Iterates over the commands nested directly in this scan's content.
	 */
	public CommandZoneIteratorWrapper iterator() {
		return new CommandZoneIteratorWrapper(serverScanCommandBox.getContent());
	}
	
	/**
	 * Same two-step lookup as in the for-loop wrapper: name to servant id, then that servant's
	 * "start" command id, with no check on the ids returned.
	 */
	private int getCommandId(String controllerName) {
		int servantId = ServantDatabase.getInstance().getServantId(controllerName);
		int commandId = CommandDatabase.getInstance().getCommandId(servantId, "start");
		
		return commandId;
	}

	@Override
	public int getDatabaseID() {
		return serverScanCommandBox.getDatabaseID();
	}
}
