package fr.telnezo.ics.client.control.parser.descriptor.command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * Describes a controller command or settings.
 * 
 * 
 */
public abstract class CommandOrSettingsDescriptor extends AbstractCommandDescriptor {

	/**
	 * Null until the first getNewSetPointDescriptor call, and getSetPoints and toString see that
	 * null.
	 */
	protected List<SetPointDescriptor> setPoints;

	
	/**
	 * Adds a new setPoint descriptor to this command.
	 * @return SetPointDescriptor: a setpoint
	 */
	public SetPointDescriptor getNewSetPointDescriptor() {
		// The set point is appended before it is filled in, so the caller populates it through the
		// returned reference. The order of calls fixes the order in the list.
		SetPointDescriptor setPointDescriptor = new SetPointDescriptor();
		if (setPoints == null) 
			setPoints = new ArrayList<SetPointDescriptor>();
		setPoints.add(setPointDescriptor);
		return setPointDescriptor;
	}


	/**
	 * Returns the setPoints of this command.
	 * @return List<SetPointDescriptor>: the setPoints
	 */
	public List<SetPointDescriptor> getSetPoints() {
		return setPoints;
	}

	
    /**
     * Returns true if the abstract command descriptor is a scan.
     * @return boolean true or false
     */
	public boolean isScan() { 
		return false;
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
	 * Returns true if the abstract command descriptor is a command or settings.
	 * @return boolean true or false
	 */
	@Override
	public boolean isCommandOrSettings() {
		return true;
	}    
	
	
	/**
	 * Returns this command as a string.
	 * @return String: this command as a string
	 */
	@Override
	public String toString() {
		String commandAsString = "";
		commandAsString += "\n\tCommand: " + getName() + " (parallel = "  + isParallel() + " background = " + isBackground() + ")";
		// Set points follow the header line in the order they were added.
		if (setPoints != null) {
			Iterator<SetPointDescriptor> it = setPoints.iterator();
			while (it.hasNext()) 
				commandAsString += " " + it.next(); 
		}
		return commandAsString;
	}



}
