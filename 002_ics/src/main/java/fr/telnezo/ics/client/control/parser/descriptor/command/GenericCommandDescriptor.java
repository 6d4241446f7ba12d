package fr.telnezo.ics.client.control.parser.descriptor.command;

import fr.telnezo.ics.client.control.command.content.GenericCommandBox;
import fr.telnezo.ics.util.ConfigManager;

/**
 * 
 * Generic command.
 * 
 * 
 */
public class GenericCommandDescriptor extends AbstractCommandDescriptor  {

	private int boxType;
	private String nodeName;
	private String controllerName;
	private String propertyName;
	private String value;
	// the user variable a variable box sets, empty for the other boxes
	private String variableName = "";


	/**
	 * Creates a new GenericCommandDescriptor.
	 */
	public GenericCommandDescriptor(String commandName) {
		// Each known command name fixes the box type and reads the tree label from the
		// configuration. Value 3 is never assigned here. Any other name leaves boxType at 0 and
		// nodeName null, and commandName must not be null.
		if (commandName.equals("fixCommand")) {
			boxType = GenericCommandBox.FIX_BOX;
			nodeName = ConfigManager.getInstance().getString("fixTreeItem");			
		}
		else if (commandName.equals("clearCommand")) {
			boxType = GenericCommandBox.CLEAR_BOX;
			nodeName = ConfigManager.getInstance().getString("clearTreeItem");			
		}
		else if (commandName.equals("setZeroCommand")) {
			boxType = GenericCommandBox.SETZERO_BOX;
			nodeName = ConfigManager.getInstance().getString("setZeroTreeItem");			
		}
		else if (commandName.equals("setCommand")) {
			boxType = GenericCommandBox.SET_BOX;
			nodeName = ConfigManager.getInstance().getString("setTreeItem");			
		}
		else if (commandName.equals("variableCommand")) {
			boxType = GenericCommandBox.VARIABLE_BOX;
			nodeName = ConfigManager.getInstance().getString("variableTreeItem");
		}
	}


	/**
	 * Replaces the value chosen by the constructor.
	 */
	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}


	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
	}


	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}


	public void setValue(String value) {
		this.value = value;
	}


	/**
     * Returns true if the abstract command descriptor is a scan.
     * @return boolean true or false
     */
    public boolean isScan() { 
		return false;
	}

	
	
	
    /**
     * Returns true if the abstract command descriptor is an if.
     * @return boolean true or false
     */
	public boolean isIf() { 
		return false;
	}
	
	
    /**
     * Returns true if the abstract command descriptor is a break if.
     * @return boolean true or false
     */
	public boolean isBreakIf() { 
		return false;
	}
	

	/**
	 * Returns this command as a string.
	 * @return String: this command as a string
	 */
	public String toString() {
		String commandAsString = "";
		// Only the controller name appears here. Property name and value are left out.
		commandAsString += "\n\tCommand : ControllerName " + controllerName + " (parallel = "  + isParallel() + " background = " + isBackground() + ")";
		return commandAsString;
	}


    /**
     * Returns the name of the controller
     * @return String: the name of the controller
     */
    public String getName() { 
		return controllerName;
	}
	
	
    /**
     * Returns true if the abstract command descriptor is a for loop.
     * @return boolean true or false
     */
	public boolean isForLoop() { 
		return false;
	}


    /**
     * Returns true if this abstract command descriptor is a generic command.
     * @return boolean true or false
     */
	public boolean isGeneric() { 
		// Only this class returns true for isGeneric.
		return true;
	}
	

    /**
     * Returns the name of this command in the tree.
     * @return String: the name of the node
     */
	public String getNodeName() { 
		return nodeName;
	}
	
	
    public int getBoxType() {
        return boxType;
    }


    public String getValue() {
        return value;
    }


    public void setVariableName(String variableName) {
    	this.variableName = variableName;
    }

    public String getVariableName() {
    	return variableName;
    }

    public String getPropertyName() {
    	return propertyName;
    }


    /**
     * Returns true if the abstract command descriptor is a command or settings.
     * @return boolean true or false
     */
    public boolean isCommandOrSettings() {
    	// This is not a CommandOrSettingsDescriptor, so it has no set points.
    	return false;
	}

	
}
