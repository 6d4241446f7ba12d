package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.bridge.events.ServerForLoopChangeEvent;
import fr.telnezo.ics.bridge.listeners.ServerForLoopChangeListener;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.nscclient.command.ServerForLoopCommandBox;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.nscclient.notification.commandzone.CommandZoneEventClient;

/**
 * The Class ForLoopCommandWrapper.
 */
public class ForLoopCommandWrapper extends CommandWrapper implements IForLoopEventListener {
	
	/**
	 * The Enum LoopType.
	 */
	public enum LoopType {
		/** The range. */
		RANGE,
		
		/** The values. */
		VALUES
	};
	
	/**
	 * The Enum StepType.
	 */
	public enum StepType {
		
		/** The delta. */
		DELTA,
		
		/** The nbpoints. */
		NBPOINTS
	};
	
	/** The server for loop command box. */
	private ServerForLoopCommandBox serverForLoopCommandBox;
	
	/** The for loop listener. */
	private ServerForLoopChangeListener forLoopListener;
	
	/**
	 * Instantiates a new for loop command wrapper.
	 *
	 * @param serverForLoopCommandBox the server for loop command box
	 */
	public ForLoopCommandWrapper(ServerForLoopCommandBox serverForLoopCommandBox) {
		// The base class and this field hold the same box; the typed field gives access to the
		// loop-line calls.
		super(serverForLoopCommandBox);
		this.serverForLoopCommandBox = serverForLoopCommandBox;
	}
	
	
	@Override
	public String getCommandType() {
		return "forloop";
	}
	
	@Override
	public String getName() {
		return "forloop";
	}
	
	/**
	 * Sets the variable name.
	 *
	 * @param lineIndex the line index
	 * @param variableName the variable name
	 */
	public void setVariableName(int lineIndex, String variableName) {
		// A loop box holds several lines (see getNumberOfLines), each with its own variable,
		// start, end, step and values. lineIndex picks the line for every per-line call.
		serverForLoopCommandBox.setVariableName(lineIndex, variableName);
	}
	
	/**
	 * Sets the start value.
	 *
	 * @param lineIndex the line index
	 * @param fromValue the from value
	 */
	public void setStartValue(int lineIndex, double fromValue) {
		// Start, end and step are each sent to the server on their own call. Nothing here checks
		// them against each other.
		serverForLoopCommandBox.setStartValue(lineIndex, fromValue);
	}
	
	/**
	 * Sets the end value.
	 *
	 * @param lineIndex the line index
	 * @param toValue the to value
	 */
	public void setEndValue(int lineIndex, double toValue) {
		serverForLoopCommandBox.setEndValue(lineIndex, toValue);
	}
	
	/**
	 * Sets the step size.
	 *
	 * @param lineIndex the line index
	 * @param stepValue the step value
	 */
	public void setStepSize(int lineIndex, double stepValue) {
		// The same double is stored whatever the step type is. The step type is set separately
		// through setForLoopStepType.
		serverForLoopCommandBox.setStepSize(lineIndex, stepValue);
	}
	
	/**
	 * Gets the variable name.
	 *
	 * @param lineIndex the line index
	 * @return the variable name
	 */
	public String getVariableName(int lineIndex) {
		return serverForLoopCommandBox.getVariableName(lineIndex);
	}
	
	/**
	 * Gets the start value.
	 *
	 * @param lineIndex the line index
	 * @return the start value
	 */
	public double getStartValue(int lineIndex) {
		return serverForLoopCommandBox.getStartValue(lineIndex);
	}
	
	/**
	 * Gets the end value.
	 *
	 * @param lineIndex the line index
	 * @return the end value
	 */
	public double getEndValue(int lineIndex) {
		return serverForLoopCommandBox.getEndValue(lineIndex);
	}
	
	/**
	 * Gets the step size.
	 *
	 * @param lineIndex the line index
	 * @return the step size
	 */
	public double getStepSize(int lineIndex) {
		return serverForLoopCommandBox.getStepSize(lineIndex);
	}
	
	/**
	 * Gets the current value.
	 *
	 * @param lineIndex the line index
	 * @return the current value
	 */
	public double getCurrentValue(int lineIndex){
		// This reads the value on demand. Pushed updates arrive through currentValueChanged
		// instead.
		return serverForLoopCommandBox.getCurrentValue(lineIndex);
	}
	
	/**
	 * Gets the values.
	 *
	 * @param lineIndex the line index
	 * @return the values
	 */
	public String getValues(int lineIndex) {
		// The values are handled as one string, both on read and on write.
		return serverForLoopCommandBox.getValues(lineIndex);
	}
	
	/**
	 * Sets the values.
	 *
	 * @param lineIndex the line index
	 * @param values the values
	 * @return true, if successful
	 */
	public boolean setValues(int lineIndex, String values) {
		// The server may refuse the string. That gives false here, with no exception.
		return serverForLoopCommandBox.setValues(lineIndex, values);
	}
	
	/**
	 * Sets the for loop type.
	 *
	 * @param lineIndex the line index
	 * @param type the type
	 */
	public void setForLoopType(int lineIndex, LoopType type) {

		// Any argument other than RANGE, null included, is sent as VALUES.
		if (type == LoopType.RANGE)
			serverForLoopCommandBox.setForLoopType(lineIndex, CommandZoneAccessor.ForLoopType.RANGE);
		else
			serverForLoopCommandBox.setForLoopType(lineIndex, CommandZoneAccessor.ForLoopType.VALUES);
	}
	
	/**
	 * Gets the for loop type.
	 *
	 * @param lineIndex the line index
	 * @return the for loop type
	 */
	public LoopType getForLoopType(int lineIndex) {

		// This mapping is not the exact reverse of the setter: any server type other than VALUES,
		// null included, reads back as RANGE.
		if (serverForLoopCommandBox.getForLoopType(lineIndex) == CommandZoneAccessor.ForLoopType.VALUES)
			return LoopType.VALUES;
		else
			return LoopType.RANGE;
	}
	
	/**
	 * Sets the for loop step type.
	 *
	 * @param lineIndex the line index
	 * @param stepType the step type
	 */
	public void setForLoopStepType(int lineIndex, StepType stepType) {

		// Any argument other than DELTA, null included, is sent as NBPOINTS.
		if (stepType == StepType.DELTA)
			serverForLoopCommandBox.setForLoopStepType(lineIndex, CommandZoneAccessor.ForLoopStepType.DELTA);
		else
			serverForLoopCommandBox.setForLoopStepType(lineIndex, CommandZoneAccessor.ForLoopStepType.NBPOINTS);
	}
	
	/**
	 * Gets the for loop step type.
	 *
	 * @param lineIndex the line index
	 * @return the for loop step type
	 */
	public StepType getForLoopStepType(int lineIndex) {

		// Any server step type other than DELTA reads as NBPOINTS, which matches the setter.
		if (serverForLoopCommandBox.getForLoopStepType(lineIndex) == CommandZoneAccessor.ForLoopStepType.DELTA)
			return StepType.DELTA;
		else
			return StepType.NBPOINTS;
	}
	
	/**
	 * Adds the for loop line.
	 *
	 * @param lineIndex the line index
	 * @return true, if successful
	 */
	public final boolean addForLoopLine(int lineIndex) {
		// This method is final, so subclasses cannot change how lines are added. The server's
		// success flag is returned.
		return serverForLoopCommandBox.addForLoopLine(lineIndex);
	}
	
	/**
	 * Removes the for loop line.
	 *
	 * @param lineIndex the line index
	 */
	public void removeForLoopLine(int lineIndex) {
		// Nothing is returned, so the caller does not learn whether the removal took effect.
		serverForLoopCommandBox.removeForLoopLine(lineIndex);
	}
	
	/**
	 * Gets the number of lines.
	 *
	 * @return the number of lines
	 */
	public int getNumberOfLines() {
		return serverForLoopCommandBox.getNumberOfLines();
	}
	
	/**
	 * Adds the new command.
	 *
	 * @param controllerName the controller name
	 * @param isSettings the is settings
	 * @return the atomic command wrapper
	 */
	public AtomicCommandWrapper addNewCommand(String controllerName, boolean isSettings) {
		// The new atomic box is appended as the last child of this loop box.
		return new AtomicCommandWrapper(serverForLoopCommandBox.addNewAtomicCommandBoxAtEnd(controllerName, isSettings));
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
		// through. A null anchor throws NullPointerException.
		return new AtomicCommandWrapper(serverForLoopCommandBox.addNewAtomicCommandBox(controllerName, isSettings, serverCommandToShift.getServerCommandBox(), above));
	}
	
	/**
	 * Adds the new scan.
	 *
	 * @param scanName the scan name
	 * @return the scan command wrapper
	 */
	public ScanCommandWrapper addNewScan(String scanName) {
		return new ScanCommandWrapper(serverForLoopCommandBox.addNewScanCommandBoxAtEnd(scanName));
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
		return new ScanCommandWrapper(serverForLoopCommandBox.addNewScanCommandBox(scanName, serverCommandToShift.getServerCommandBox(), above));
	}
	
	/**
	 * Adds the new for loop.
	 *
	 * @param variableName the variable name
	 * @return the for loop command wrapper
	 */
	public ForLoopCommandWrapper addNewForLoop(String variableName) {
		return new ForLoopCommandWrapper(serverForLoopCommandBox.addNewForLoopCommandBoxAtEnd(variableName));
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
		return new ForLoopCommandWrapper(serverForLoopCommandBox.addNewForLoopCommandBox(variableName, serverCommandToShift.getServerCommandBox(), above));
	}
	
	/**
	 * Adds the new generic command.
	 *
	 * @param boxType the box type
	 * @return the generic command wrapper
	 */
	public GenericCommandWrapper addNewGenericCommand(int boxType) {
		// No anchor is passed here. Where the box lands is decided by the server box.
		return new GenericCommandWrapper(serverForLoopCommandBox.addNewGenericCommandBox(boxType));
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
		return new GenericCommandWrapper(serverForLoopCommandBox.addNewGenericCommandBox(boxType, serverCommandToShift.getServerCommandBox(), above));
	}
	
	/**
	 * Adds the new control command.
	 *
	 * @param boxType the box type
	 * @return the control command wrapper
	 */
	public ControlCommandWrapper addNewControlCommand(int boxType) {
		// Control boxes can be nested inside a loop. boxType should be one of the
		// ControlCommandWrapper box constants.
		return new ControlCommandWrapper(serverForLoopCommandBox.addNewControlCommandBox(boxType));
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
		return new ControlCommandWrapper(serverForLoopCommandBox.addNewControlCommandBox(boxType, serverCommandToShift.getServerCommandBox(), above));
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
		return serverForLoopCommandBox.moveCommandBox(serverCommandToMove.getServerCommandBox(), serverCommandToShift.getServerCommandBox(), above);
	}
	
	/**
	 * Move command to end.
	 *
	 * @param serverCommandToMove the server command to move
	 * @return true, if successful
	 */
	public boolean moveCommandToEnd(IServerCommand serverCommandToMove) {
		return serverForLoopCommandBox.moveCommandBoxToEnd(serverCommandToMove.getServerCommandBox());
	}
	
	/**
	 * Delete command.
	 *
	 * @param serverCommandToDelete the server command to delete
	 * @return true, if successful
	 */
	public boolean deleteCommand(IServerCommand serverCommandToDelete) {
		return serverForLoopCommandBox.deleteCommandBox(serverCommandToDelete.getServerCommandBox());
	}
	
	/**
	 * Iterator.
	 *
	 * @return the command zone iterator wrapper
	 */
	public CommandZoneIteratorWrapper iterator() {
		// Each call builds a new iterator over this loop's current content.
		return new CommandZoneIteratorWrapper(serverForLoopCommandBox.getContent());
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
	 * Adds the server property change listener.
	 *
	 * @param listener the listener
	 */
	public void addServerPropertyChangeListener(ServerForLoopChangeListener listener) {
		// Only one listener is held. A later call replaces the earlier one, and this wrapper is
		// registered with the shared event client on every call.
		forLoopListener = listener;
		CommandZoneEventClient.getInstance().addForLoopListener(this);
	}
	
	/**
	 * Removes the server property change listener.
	 *
	 * @param listener the listener
	 */
	public void removeServerPropertyChangeListener(ServerForLoopChangeListener listener) {
		// The argument is not compared with the held listener. Whatever listener is held is
		// cleared, and this wrapper leaves the shared event client.
		forLoopListener = null;
		CommandZoneEventClient.getInstance().removeForLoopListener(this);
	}
	
	/**
	 * Current value changed.
	 *
	 * @param currentValue the current value
	 * @param lineIndex the line index
	 */
	@Override
	public void currentValueChanged(double currentValue, int lineIndex) {
		// The value reaches the listener as Java's double-to-string text: 2.5 becomes "2.5" and 3
		// becomes "3.0".
		ServerForLoopChangeListener listener = forLoopListener;
		if (listener != null) {
			listener.currentValueChanged(new ServerForLoopChangeEvent("" + currentValue, lineIndex));
		}
	}
	
	/**
	 * Gets the for loop command box id.
	 *
	 * @return the for loop command box id
	 */
	@Override
	public int getForLoopCommandBoxID() {
		// This reports the base class's command box id, which is not the same call as
		// getDatabaseId.
		return getCommandBoxID();
	}
	
	/**
	 * Gets the database id.
	 *
	 * @return the database id
	 */
	@Override
	public int getDatabaseId() {
		// The database id comes from the server box.
		return serverForLoopCommandBox.getDatabaseID();
	}
}
