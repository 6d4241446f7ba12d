package fr.telnezo.ics.client.control.parser.descriptor.command;

/**
 * 
 * Describes a controller command.
 * 
 * 
 */
public class CommandDescriptor extends CommandOrSettingsDescriptor {

	private String controllerName;
	

	/**
	 * Sets the name of the controller on which this command acts.
	 * @param controllerName the name of the concerned device
	 */
	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
	}
    
    
    /**
     * Returns the name of the controller.
     * @return String: the name of the controller
     */
    public String getName() { 
		// Null until setControllerName is called. toString in CommandOrSettingsDescriptor prints
		// this value.
		return controllerName;
	}
	
	
}
