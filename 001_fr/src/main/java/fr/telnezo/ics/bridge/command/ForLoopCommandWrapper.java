/*
 * Wraps a server for-loop command box so the bridge can edit its loop lines and build the commands
 * nested inside it. Each loop-line getter and setter passes its line index straight to the box,
 * and the loop type is translated between the bridge enum and the proxy enum. Each add method asks
 * the box to create a child, either at the end or next to an anchor command, and wraps the
 * returned box in the matching wrapper. For events, addServerPropertyChangeListener stores one
 * listener and registers this wrapper with the shared CommandZoneEventClient. The client then
 * calls currentValueChanged, which passes the value on as a string event until
 * removeServerPropertyChangeListener clears the slot.
 */
package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.bridge.events.ServerForLoopChangeEvent;
import fr.telnezo.ics.bridge.listeners.ServerForLoopChangeListener;
import fr.telnezo.ics.nscclient.command.ForLoopCommandBoxAccessorProxy;
import fr.telnezo.ics.nscclient.command.ServerForLoopCommandBox;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.nscclient.notification.commandzone.CommandZoneEventClient;

public class ForLoopCommandWrapper extends CommandWrapper implements IForLoopEventListener {
	
	/**
	 * Bridge-side counterpart of ForLoopCommandBoxAccessorProxy.Type; setForLoopType and
	 * getForLoopType translate between the two.
	 */
	public static enum LoopType {RANGE, VALUES};
	
	/**
	 * The same box handed to the superclass, kept with its for-loop type so the loop-specific
	 * calls below need no cast.
	 */
	private ServerForLoopCommandBox serverForLoopCommandBox;
	/**
	 * Holds only one listener: a second addServerPropertyChangeListener replaces the first, and
	 * while it is null, currentValueChanged drops events.
	 */
	private ServerForLoopChangeListener forLoopListener;
	
	public ForLoopCommandWrapper(ServerForLoopCommandBox serverForLoopCommandBox) {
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
	 * The index picks one loop line; getNumberOfLines counts the lines, and addForLoopLine and
	 * removeForLoopLine change them.
	 */
	public void setVariableName(int index, String variableName) {
		serverForLoopCommandBox.setVariableName(index, variableName);
	}
	
	public void setStartValue(int index, double fromValue) {
		serverForLoopCommandBox.setStartValue(index, fromValue);
	}
	
	public void setEndValue(int index, double toValue) {
		serverForLoopCommandBox.setEndValue(index, toValue);
	}
	
	public void setStepSize(int index, double stepValue) {
		serverForLoopCommandBox.setStepSize(index, stepValue);
	}
	
	public String getVariableName(int index) {
		return serverForLoopCommandBox.getVariableName(index);
	}
	
	public double getStartValue(int index) {
		return serverForLoopCommandBox.getStartValue(index);
	}
	
	public double getEndValue(int index) {
		return serverForLoopCommandBox.getEndValue(index);
	}
	
	public double getStepSize(int index) {
		return serverForLoopCommandBox.getStepSize(index);
	}
	
	public double getCurrentValue(int index) {
		return serverForLoopCommandBox.getCurrentValue(index);
	}
	
	public String getValues(int index) {
		return serverForLoopCommandBox.getValues(index);
	}
	
	/**
	 * The box parses the values string and reports through the returned flag whether it accepted
	 * it.
	 */
	public boolean setValues(int index, String values) {
		return serverForLoopCommandBox.setValues(index, values);
	}
	
	/**
	 * Any type other than RANGE, null included, is sent to the box as VALUES.
	 */
	public void setForLoopType(int index, LoopType type) {
		if (type == LoopType.RANGE) {
			serverForLoopCommandBox.setForLoopType(index, ForLoopCommandBoxAccessorProxy.Type.RANGE);
		} else {
			serverForLoopCommandBox.setForLoopType(index, ForLoopCommandBoxAccessorProxy.Type.VALUES);
		}
	}
	
	/**
	 * Only proxy VALUES reads back as VALUES; any other proxy value, null included, is reported as
	 * RANGE.
	 */
	public LoopType getForLoopType(int index) {
		if (serverForLoopCommandBox.getForLoopType(index) == ForLoopCommandBoxAccessorProxy.Type.VALUES) {
			return LoopType.VALUES;
		} else {
			return LoopType.RANGE;
		}
	}
	
	public boolean addForLoopLine(int index) {
		return serverForLoopCommandBox.addForLoopLine(index);
	}
	
	public void removeForLoopLine(int index) {
		serverForLoopCommandBox.removeForLoopLine(index);
	}
	
	public int getNumberOfLines() {
		return serverForLoopCommandBox.getNumberOfLines();
	}
	
	/**
	 * Looks up the controller's "start" command id and appends a new atomic command at the end of
	 * the loop body.
	 */
	public AtomicCommandWrapper addNewCommand(String controllerName, boolean isSettings) {
		return new AtomicCommandWrapper(serverForLoopCommandBox.
				addNewAtomicCommandBoxAtEnd(getCommandId(controllerName), isSettings));
	}
	
	/**
	 * The box of serverCommandToShift anchors the insertion, and above chooses the side of that
	 * anchor where the new command goes.
	 */
	public AtomicCommandWrapper addNewCommand(String controllerName, boolean isSettings, IServerCommand serverCommandToShift, boolean above) {
		return new AtomicCommandWrapper(serverForLoopCommandBox.
				addNewAtomicCommandBox(getCommandId(controllerName), isSettings, serverCommandToShift.getServerCommandBox(), above));
	}
	
	public ScanCommandWrapper addNewScan(String scanName) {
		return new ScanCommandWrapper(serverForLoopCommandBox.addNewScanCommandBoxAtEnd(scanName));
	}
	
	public ScanCommandWrapper addNewScan(String scanName, IServerCommand serverCommandToShift, boolean above) {
		return new ScanCommandWrapper(serverForLoopCommandBox.addNewScanCommandBox(scanName, serverCommandToShift.getServerCommandBox(), above));
	}
	
	public ForLoopCommandWrapper addNewForLoop(String variableName) {
		return new ForLoopCommandWrapper(serverForLoopCommandBox.addNewForLoopCommandBoxAtEnd(variableName));
	}
	
	public ForLoopCommandWrapper addNewForLoop(String variableName, IServerCommand serverCommandToShift, boolean above) {
		return new ForLoopCommandWrapper(serverForLoopCommandBox.addNewForLoopCommandBox(variableName, serverCommandToShift.getServerCommandBox(), above));
	}
	
	public GenericCommandWrapper addNewGenericCommand(int boxType) {
		return new GenericCommandWrapper(serverForLoopCommandBox.addNewGenericCommandBox(boxType));
	}
	
	public GenericCommandWrapper addNewGenericCommand(int boxType, IServerCommand serverCommandToShift, boolean above) {
		return new GenericCommandWrapper(serverForLoopCommandBox.addNewGenericCommandBox(boxType, serverCommandToShift.getServerCommandBox(), above));
	}
	
	public ControlCommandWrapper addNewControlCommand(int boxType) {
		return new ControlCommandWrapper(serverForLoopCommandBox.addNewControlCommandBox(boxType));
	}
	
	public ControlCommandWrapper addNewControlCommand(int boxType, IServerCommand serverCommandToShift, boolean above) {
		return new ControlCommandWrapper(serverForLoopCommandBox.addNewControlCommandBox(boxType, serverCommandToShift.getServerCommandBox(), above));
	}
	
	/**
	 * Returns the box's own success flag for the move; the anchor and above flag work as in the
	 * positional add methods.
	 */
	public boolean moveCommand(IServerCommand serverCommandToMove, IServerCommand serverCommandToShift, boolean above) {
		return serverForLoopCommandBox.moveCommandBox(serverCommandToMove.getServerCommandBox(),
				serverCommandToShift.getServerCommandBox(), above);
	}
	
	public boolean moveCommandToEnd(IServerCommand serverCommandToMove) {
		return serverForLoopCommandBox.moveCommandBoxToEnd(serverCommandToMove.getServerCommandBox());
	}
	
	public boolean deleteCommand(IServerCommand serverCommandToDelete) {
		return serverForLoopCommandBox.deleteCommandBox(serverCommandToDelete.getServerCommandBox());
	}
	
	/**
	 * Iterates over the box's content, meaning the commands nested in this loop.
	 */
	public CommandZoneIteratorWrapper iterator() {
		return new CommandZoneIteratorWrapper(serverForLoopCommandBox.getContent());
	}
	
	/**
	 * Two-step lookup: the controller name gives a servant id, then that servant's command named
	 * "start" gives the command id. Whatever the databases return for an unknown name is passed on
	 * unchecked.
	 */
	private int getCommandId(String controllerName) {
		int servantId = ServantDatabase.getInstance().getServantId(controllerName);
		int commandId = CommandDatabase.getInstance().getCommandId(servantId, "start");
		
		return commandId;
	}
	
	/**
	 * The listener argument is only stored; this wrapper itself, not the listener, is registered
	 * with the event client.
	 */
	public void addServerPropertyChangeListener(ServerForLoopChangeListener listener) {
		forLoopListener = listener;
		CommandZoneEventClient.getInstance().addForLoopListener(this);
	}
	
	/**
	 * The argument is not compared with the stored one: the slot is cleared and the wrapper is
	 * unregistered whichever listener is passed.
	 */
	public void removeServerPropertyChangeListener(ServerForLoopChangeListener listener) {
		forLoopListener = null;
		CommandZoneEventClient.getInstance().removeForLoopListener(this);
	}
	
	/**
	 * Reading the field into a local once means a removal between the null check and the call
	 * cannot cause a NullPointerException. The value becomes text by concatenation, e.g. 2.5 gives
	 * "2.5" and 3 gives "3.0".
	 */
	public void currentValueChanged(double value, int lineIndex) {
		ServerForLoopChangeListener listener = forLoopListener;
		if (listener != null) {
			listener.currentValueChanged(new ServerForLoopChangeEvent(value+"", lineIndex));
		}
	}
	
	/**
	 * Implements IForLoopEventListener with the id held by CommandWrapper; together with
	 * getDatabaseID, these are the two ids this wrapper reports to the event client.
	 */
	public int getForLoopCommandBoxID() {
		return getCommandBoxID();
	}

	@Override
	public int getDatabaseID() {
		return serverForLoopCommandBox.getDatabaseID();
	}
}
