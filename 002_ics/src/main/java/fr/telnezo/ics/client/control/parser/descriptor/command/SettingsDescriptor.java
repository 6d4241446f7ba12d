package fr.telnezo.ics.client.control.parser.descriptor.command;

/**
 * 
 * Describes a controller settings.
 * 
 * 
 */
public class SettingsDescriptor extends CommandOrSettingsDescriptor {

	private String settingsNodeName;
	private String settingsFileName;
	

	/**
	 * Constructor
	 */
	public SettingsDescriptor(String nodeName, String fileName) {
		// The node name doubles as the descriptor name returned by getName.
		settingsNodeName = nodeName;
		settingsFileName = fileName;
	}

	
    /**
     * Returns true if this command is a settings.
     * @return boolean true or false
     */
    public boolean isSettings() {
 		// Always true, whatever was passed to setIsSettings, because this override ignores the
 		// inherited flag.
 		return true;
	}

	/**
     * Returns the node name of the settings
     * @return String: the node name of the settings
     */
    public String getName() {
		return settingsNodeName;
	}

    
    /**
     * Returns the file name of the settings
     * @return String: the file name of the settings
     */
    public String getFileName() {
		return settingsFileName;
	}

	
    /**
     * Returns true if this descriptor is a command.
     * @return boolean true or false
     */
    public boolean isCommand() {
    	// Not declared in the base class, so only callers holding a SettingsDescriptor can call
    	// it.
    	return false;
	}

	
}
