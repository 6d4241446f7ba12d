package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.nscclient.command.ServerScanCommandBox;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.util.ServerException;

/**
 * The Class ScanCommandWrapper.
 */
public class ScanCommandWrapper extends CommandWrapper {
	
	/** The server scan command box. */
	private ServerScanCommandBox serverScanCommandBox;
	
	/**
	 * Instantiates a new scan command wrapper.
	 *
	 * @param serverScanCommandBox the server scan command box
	 */
	public ScanCommandWrapper(ServerScanCommandBox serverScanCommandBox) {
		// The base class and this field hold the same box; the typed field gives access to the
		// scan name.
		super(serverScanCommandBox);
		this.serverScanCommandBox = serverScanCommandBox;
	}
	
	@Override
	public String getCommandType() {
		return "scan";
	}
	
	@Override
	public String getName() {
		// The name is the scan's own name, unlike the control and loop wrappers, which return
		// fixed strings.
		return serverScanCommandBox.getScanName();
	}
	
	/**
	 * Adds the new command.
	 *
	 * @param controllerName the controller name
	 * @param isSettings the is settings
	 * @return the atomic command wrapper
	 */
	public AtomicCommandWrapper addNewCommand(String controllerName, boolean isSettings) {
		// This wrapper offers only append calls. Nothing here places a box next to an anchor, or
		// moves or deletes one.
		return new AtomicCommandWrapper(serverScanCommandBox.addNewAtomicCommandBoxAtEnd(controllerName, isSettings));
	}
	
	/**
	 * Adds the new scan.
	 *
	 * @param scanName the scan name
	 * @return the scan command wrapper
	 */
	public ScanCommandWrapper addNewScan(String scanName) {
		return new ScanCommandWrapper(serverScanCommandBox.addNewScanCommandBoxAtEnd(scanName));
	}
	
	/**
	 * Adds the new for loop.
	 *
	 * @param variableName the variable name
	 * @return the for loop command wrapper
	 */
	public ForLoopCommandWrapper addNewForLoop(String variableName) {
		return new ForLoopCommandWrapper(serverScanCommandBox.addNewForLoopCommandBoxAtEnd(variableName));
	}
	
	/**
	 * Adds the new if.
	 *
	 * @return the control command wrapper
	 */
	public ControlCommandWrapper addNewIf() {
		// This uses the IF_BOX code. There is no If/Else shortcut on a scan.
		return new ControlCommandWrapper(serverScanCommandBox.addNewControlCommandBoxAtEnd(ControlCommandWrapper.IF_BOX));
	}
	
	/**
	 * Adds the new break if.
	 *
	 * @return the control command wrapper
	 */
	public ControlCommandWrapper addNewBreakIf() {
		return new ControlCommandWrapper(serverScanCommandBox.addNewControlCommandBoxAtEnd(ControlCommandWrapper.BREAK_BOX));
	}
	
	/**
	 * Adds the new generic command.
	 *
	 * @param boxType the box type
	 * @return the generic command wrapper
	 */
	public GenericCommandWrapper addNewGenericCommand(int boxType) {
		// Any exception, checked or unchecked, is printed and then rethrown as ServerException.
		// The method name given to it is taken from the top frame of the caught exception, where
		// it was thrown, which may not be this method.
		try {
			return new GenericCommandWrapper(serverScanCommandBox.addNewGenericCommandBoxAtEnd(boxType));
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException(e, this.getClass().getName(), e.getStackTrace()[0].getMethodName());
		}
	}
	
	/**
	 * Iterator.
	 *
	 * @return the command zone iterator wrapper
	 */
	public CommandZoneIteratorWrapper iterator() {
		return new CommandZoneIteratorWrapper(serverScanCommandBox.getContent());
	}
	
	/**
	 * Gets the command id.
	 *
	 * @param controllerName the controller name
	 * @return the command id
	 */
	private int getCommandId(String controllerName) {
		int servantId = ServantDatabase.getInstance().getServantId(controllerName);
		int commandId = CommandDatabase.getInstance().getCommandId(servantId, "start");
		return commandId;
	}
	
	/**
	 * Gets the database id.
	 *
	 * @return the database id
	 */
	@Override
	public int getDatabaseId() {
		// The database id comes from the server box.
		return serverScanCommandBox.getDatabaseID();
	}
}
