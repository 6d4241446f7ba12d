package fr.telnezo.ics.client.control.parser.descriptor.command;

/**
 * 
 * Abstract descriptor for command, scan and loop
 * 
 * 
 */
public abstract class AbstractCommandDescriptor {

	// indicates if the command is parallel or not
	private boolean isParallel;
	// indicates if the command is setting or not
	private boolean isSettings = false;
	// indicates if the command is background or not
	private boolean isBackground;


    /**
     * Returns true if the command has to be acquisited in background.
     * @return boolean yes or no
     */
	public boolean isBackground() {
        // False until the parser calls setBackground.
        return isBackground;
    }

    
    /**
     * Sets if the command has to be acquisited in background or not.
     * @param b the value to set
     */
    public void setBackground(boolean b) {
        isBackground = b;
    }


    /**
     * Returns the parallel status of this command.
     * @return boolean the parallel status
     */
	public boolean isParallel() {
		// False until setParallel is called.
		return isParallel;
	}
	

	/**
	 * Sets the parallel status of this command.
	 * @param b the parallel status
	 */
	public void setParallel(boolean b) {
		isParallel = b;
	}

	
    /**
     * Returns true if this command is a settings.
     * @return boolean true or false
     */
    public boolean isSettings() {
        // SettingsDescriptor overrides this to return true regardless of setIsSettings.
        return isSettings;
    }

    
    /**
     * Returns true if this command generic.
     * @return boolean true or false
     */
    public boolean isGeneric() {
        // Only GenericCommandDescriptor overrides this to return true.
        return false;
    }
    
	/**
	 * Sets the settings status of this command.
	 * @param b the settings status
	 */
    public void setIsSettings(boolean b) {
        isSettings = b;
    }

    
    /**
     * Returns true if the abstract command descriptor is a scan.
     * @return boolean true or false
     */
    public abstract boolean isScan(); 
    
    
    /**
     * Returns true if the abstract command descriptor is a for loop.
     * @return boolean true or false
     */
    public abstract boolean isForLoop(); 
    
    
    /**
     * Returns true if the abstract command descriptor is a if.
     * @return boolean true or false
     */
    public abstract boolean isIf(); 
    
    
    /**
     * Returns true if the abstract command descriptor is a break if.
     * @return boolean true or false
     */
    public abstract boolean isBreakIf(); 
    
    
    /**
     * Returns true if the abstract command descriptor is a command or settings.
     * @return boolean true or false
     */
    public abstract boolean isCommandOrSettings(); 
    
   
    /**
     * Returns true if the abstract command descriptor is a content descriptor.
     * @return boolean true or false
     */
    public boolean isContentDescriptor() {
    	// ContentDescriptor overrides this to return true, which covers scans, for loops, ifs and
    	// break ifs.
    	return false;
    }

    /**
     * Returns the name of the controller, the name of the scan...
     * @return String: the name
     */
    public abstract String getName(); 
    
    
}
