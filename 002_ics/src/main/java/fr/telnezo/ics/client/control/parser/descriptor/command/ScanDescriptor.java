package fr.telnezo.ics.client.control.parser.descriptor.command;

import java.util.Iterator;

/**
 * 
 * Describes a scan.
 * 
 * 
 */
public class ScanDescriptor extends ContentDescriptor {

	private String scanName;
	

	/**
	 * Creates a new ScanDescriptor.
	 */
	public ScanDescriptor(ContentDescriptor parentDescriptor) {
		// The scan name is set by getNewScanDescriptor after construction, so it is null until
		// then.
		super(parentDescriptor);
	}

	
	/**
	 * Sets the name of this scan.
	 * @param name the name of this scan
	 */
	public void setScanName(String name) {
		scanName = name;
	}
    
    
    /**
     * Returns true if the abstract command descriptor is a scan.
     * @return boolean true or false
     */
    public boolean isScan() { 
		return true;
	}
    

    /**
     * Returns the name of this scan.
     * @return String: the name of this scan
     */
	public String getName() {
		return scanName;
	}

	
    /**
     * Returns true if the abstract command descriptor is a for loop.
     * @return boolean true or false
     */
	public boolean isForLoop() { 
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
		String scanAsString = "";
		// Example: a scan named "s1" with no commands prints "\nName s1\n".
		scanAsString += "\nName " + scanName;
		Iterator it = commands.iterator();
		while (it.hasNext()) {
			scanAsString += " " + it.next();
		}
		scanAsString += "\n";
		return scanAsString;
	}


}
