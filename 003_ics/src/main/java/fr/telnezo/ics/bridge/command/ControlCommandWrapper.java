package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.nscclient.command.ServerControlCommandBox;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;

/**
 * The Class ControlCommandWrapper that represents a control (if, break, if/else) command.
 */
public class ControlCommandWrapper extends CommandWrapper {
	
	/** The Constant IF_BOX. */
	public static final int IF_BOX = 0;
	
	/** The Constant BREAK_BOX. */
	public static final int BREAK_BOX = 1;
	
	/** The Constant IF_ELSE_BOX. */
	public static final int IF_ELSE_BOX = 2;
	
	/** The server control command box. */
	private ServerControlCommandBox serverControlCommandBox;
	
	/**
	 * Instantiates a new control command wrapper.
	 *
	 * @param serverControlCommandBox the server control command box
	 */
	public ControlCommandWrapper(ServerControlCommandBox serverControlCommandBox) {
		// The base class and this field hold the same box; the typed field gives access to
		// getBoxType and the expression calls.
		super(serverControlCommandBox);
		this.serverControlCommandBox = serverControlCommandBox;
	}
	
	
	@Override
	public String getCommandType() {
		// The same type string is returned for If, Break and If/Else boxes; use getBoxTypeText to
		// tell them apart.
		return "control";
	}
	
	@Override
	public String getName() {
		// The name is a fixed string too, unlike the scan wrapper, which returns the scan's own
		// name.
		return "control";
	}
	
	/**
	 * Gets the box type text.
	 *
	 * @return the box type text, or an empty string for an unknown box type
	 */
	public String getBoxTypeText() {
		// Box type codes are the IF_BOX, BREAK_BOX and IF_ELSE_BOX constants above, so 0 gives
		// "If" and 2 gives "If/Else". Any other code gives an empty label, not an exception.
		switch (serverControlCommandBox.getBoxType()) {
			case ControlCommandWrapper.IF_BOX:
				return "If";
			case ControlCommandWrapper.BREAK_BOX:
				return "Break";
			case ControlCommandWrapper.IF_ELSE_BOX:
				return "If/Else";
			default:
				return "";
		}
	}
	
	/**
	 * Adds the new command.
	 *
	 * @param controllerName the controller name
	 * @param isSettings the is settings
	 * @return the atomic command wrapper
	 */
	public AtomicCommandWrapper addNewCommand(String controllerName, boolean isSettings) {
		// The new atomic box is appended as the last child of this control box.
		return new AtomicCommandWrapper(serverControlCommandBox.addNewAtomicCommandBoxAtEnd(controllerName, isSettings));
	}
	
	/**
	 * Adds the new command.
	 *
	 * @param controllerName the controller name
	 * @param isSettings the is settings
	 * @param serverCommandToShift the server command to shift
	 * @param above the above
	 * @return the atomic command wrapper
	 */
	public AtomicCommandWrapper addNewCommand(String controllerName, boolean isSettings, IServerCommand serverCommandToShift, boolean above) {
		// The new box is placed next to the anchor's server box, and the above flag is passed
		// through unchanged. A null anchor throws NullPointerException before the server box is
		// reached.
		return new AtomicCommandWrapper(serverControlCommandBox.addNewAtomicCommandBox(controllerName, isSettings, serverCommandToShift.getServerCommandBox(), above));
	}
	
	/**
	 * Adds the new scan.
	 *
	 * @param scanName the scan name
	 * @return the scan command wrapper
	 */
	public ScanCommandWrapper addNewScan(String scanName) {
		return new ScanCommandWrapper(serverControlCommandBox.addNewScanCommandBoxAtEnd(scanName));
	}
	
	/**
	 * Adds the new scan.
	 *
	 * @param scanName the scan name
	 * @param serverCommandToShift the server command to shift
	 * @param above the above
	 * @return the scan command wrapper
	 */
	public ScanCommandWrapper addNewScan(String scanName, IServerCommand serverCommandToShift, boolean above) {
		return new ScanCommandWrapper(serverControlCommandBox.addNewScanCommandBox(scanName, serverCommandToShift.getServerCommandBox(), above));
	}
	
	/**
	 * Adds the new for loop.
	 *
	 * @param variableName the variable name
	 * @return the for loop command wrapper
	 */
	public ForLoopCommandWrapper addNewForLoop(String variableName) {
		return new ForLoopCommandWrapper(serverControlCommandBox.addNewForLoopCommandBoxAtEnd(variableName));
	}
	
	/**
	 * Adds the new for loop.
	 *
	 * @param variableName the variable name
	 * @param serverCommandToShift the server command to shift
	 * @param above the above
	 * @return the for loop command wrapper
	 */
	public ForLoopCommandWrapper addNewForLoop(String variableName, IServerCommand serverCommandToShift, boolean above) {
		return new ForLoopCommandWrapper(serverControlCommandBox.addNewForLoopCommandBox(variableName, serverCommandToShift.getServerCommandBox(), above));
	}
	
	/**
	 * Adds the new generic command.
	 *
	 * @param boxType the box type
	 * @return the generic command wrapper
	 */
	public GenericCommandWrapper addNewGenericCommand(int boxType) {
		// No anchor is passed here. Where the box lands is decided by the server box.
		return new GenericCommandWrapper(serverControlCommandBox.addNewGenericCommandBox(boxType));
	}
	
	/**
	 * Adds the new generic command.
	 *
	 * @param boxType the box type
	 * @param serverCommandToShift the server command to shift
	 * @param above the above
	 * @return the generic command wrapper
	 */
	public GenericCommandWrapper addNewGenericCommand(int boxType, IServerCommand serverCommandToShift, boolean above) {
		return new GenericCommandWrapper(serverControlCommandBox.addNewGenericCommandBox(boxType, serverCommandToShift.getServerCommandBox(), above));
	}
	
	/**
	 * Adds the new control command.
	 *
	 * @param boxType the box type
	 * @return the control command wrapper
	 */
	public ControlCommandWrapper addNewControlCommand(int boxType) {
		// Control boxes can nest. Pass one of the three box constants so that getBoxTypeText gives
		// the new wrapper a label.
		return new ControlCommandWrapper(serverControlCommandBox.addNewControlCommandBox(boxType));
	}
	
	/**
	 * Adds the new control command.
	 *
	 * @param boxType the box type
	 * @param serverCommandToShift the server command to shift
	 * @param above the above
	 * @return the control command wrapper
	 */
	public ControlCommandWrapper addNewControlCommand(int boxType, IServerCommand serverCommandToShift, boolean above) {
		return new ControlCommandWrapper(serverControlCommandBox.addNewControlCommandBox(boxType, serverCommandToShift.getServerCommandBox(), above));
	}
	
	/**
	 * Move command.
	 *
	 * @param serverCommandToMove the server command to move
	 * @param serverCommandToShift the server command to shift
	 * @param above the above
	 * @return true, if successful
	 */
	public boolean moveCommand(IServerCommand serverCommandToMove, IServerCommand serverCommandToShift, boolean above) {
		// The server's result is returned as is. A failed move gives false, not an exception.
		return serverControlCommandBox.moveCommandBox(serverCommandToMove.getServerCommandBox(), serverCommandToShift.getServerCommandBox(), above);
	}
	
	/**
	 * Move command to end.
	 *
	 * @param serverCommandToMove the server command to move
	 * @return true, if successful
	 */
	public boolean moveCommandToEnd(IServerCommand serverCommandToMove) {
		return serverControlCommandBox.moveCommandBoxToEnd(serverCommandToMove.getServerCommandBox());
	}
	
	/**
	 * Delete command.
	 *
	 * @param serverCommandToDelete the server command to delete
	 * @return true, if successful
	 */
	public boolean deleteCommand(IServerCommand serverCommandToDelete) {
		// Only the server box is deleted. Wrappers still held for it are not touched.
		return serverControlCommandBox.deleteCommandBox(serverCommandToDelete.getServerCommandBox());
	}
	
	/**
	 * Iterator.
	 *
	 * @return the command zone iterator wrapper
	 */
	public CommandZoneIteratorWrapper iterator() {
		// Each call builds a new iterator over the content of this box at that moment.
		return new CommandZoneIteratorWrapper(serverControlCommandBox.getContent());
	}
	
	/**
	 * Gets the database id.
	 *
	 * @return the database id
	 */
	@Override
	public int getDatabaseId() {
		return serverControlCommandBox.getDatabaseID();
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
	 * Sets the expression.
	 *
	 * @param expression the new expression
	 * @throws CommandZoneAccessor.InvalidExpressionException the invalid expression exception
	 */
	public void setExpression(String expression) throws CommandZoneAccessor.InvalidExpressionException {
		// The server box checks the expression. InvalidExpressionException is not caught here and
		// reaches the caller unchanged.
		serverControlCommandBox.setExpression(expression);
	}
	
	/**
	 * Gets the expression.
	 *
	 * @return the expression
	 */
	public String getExpression() {
		return serverControlCommandBox.getExpression();
	}
}
