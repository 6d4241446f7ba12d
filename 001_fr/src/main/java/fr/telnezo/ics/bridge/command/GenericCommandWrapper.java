/*
 * Wraps a server generic command box, forwarding get/set pairs for the controller name, property
 * name and value, and reporting the fixed type and name "generic". getBoxTypeText turns the box's
 * numeric type into a display label.
 */
package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.nscclient.command.ServerGenericCommandBox;

public class GenericCommandWrapper extends CommandWrapper {

	/**
	 * Codes 0 to 4 compared against getBoxType(); they must match the numbering the server box
	 * uses, or labels will be wrong.
	 */
	private static final int FIX_BOX = 0;
	private static final int CLEAR_BOX = 1;
	private static final int SETZERO_BOX = 2;
	private static final int PRINT_BOX = 3;
	private static final int SET_BOX = 4;
	
	private ServerGenericCommandBox serverGenericCommandBox;
	
	public GenericCommandWrapper(ServerGenericCommandBox serverGenericCommandBox) {
		super(serverGenericCommandBox);
		this.serverGenericCommandBox = serverGenericCommandBox;
	}
	
	public void setControllerName(String controllerName) {
		serverGenericCommandBox.setControllerName(controllerName);
	}
	
	public String getControllerName() {
		return serverGenericCommandBox.getControllerName();
	}
	
	public void setPropertyName(String propertyName) {
		serverGenericCommandBox.setPropertyName(propertyName);
	}
	
	public String getPropertyName() {
		return serverGenericCommandBox.getPropertyName();
	}
	
	public void setValue(String value) {
		serverGenericCommandBox.setValue(value);
	}
	
	public String getValue() {
		return serverGenericCommandBox.getValue();
	}
	
	@Override
	public String getCommandType() {
		return "generic";
	}
	
	/**
	 * Example: box type 2 gives "Set zero". A code outside 0 to 4 matches no case and falls
	 * through to the empty string.
	 */
	public String getBoxTypeText() {
		switch (serverGenericCommandBox.getBoxType()) {
		case FIX_BOX:
			return "Fix";
		case CLEAR_BOX:
			return "Clear";
		case SETZERO_BOX:
			return "Set zero";
		case PRINT_BOX:
			return "Print";
		case SET_BOX:
			return "Set";
		}
		
		return "";
	}

	@Override
	public String getName() {
		return "generic";
	}

	@Override
	public int getDatabaseID() {
		return serverGenericCommandBox.getDatabaseID();
	}
}
