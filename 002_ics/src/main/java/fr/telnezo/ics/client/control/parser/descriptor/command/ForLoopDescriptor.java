package fr.telnezo.ics.client.control.parser.descriptor.command;

import fr.telnezo.ics.util.ConfigManager;

import java.util.LinkedHashSet;

/**
 * 
 * Describes a for loop.
 * 
 * 
 */
public class ForLoopDescriptor extends ContentDescriptor {


	private LinkedHashSet<ForLoopRangeDescriptor> rangeDescriptors;


	/**
	 * Creates a new ForLoopDescriptor.
	 */
	public ForLoopDescriptor(ContentDescriptor parentDescriptor) {
		super(parentDescriptor);
		// A LinkedHashSet keeps ranges in the order they were added. ForLoopRangeDescriptor does
		// not override equals, so two ranges with the same values are both kept.
		rangeDescriptors = new LinkedHashSet<ForLoopRangeDescriptor>();
	}


    /**
     * Returns true if the abstract command descriptor is a scan.
     * @return boolean true or false
     */
    public boolean isScan() { 
		return false;
	}


    /**
     * Returns the name of this for loop.
     * @return String: the name in the config file
     */
	public String getName() { 
		// The label is read from the configuration on every call, so it follows the current
		// "forLoopTreeItem" entry.
		return ConfigManager.getInstance().getString("forLoopTreeItem");
	}
	

    /**
     * Returns true if the abstract command descriptor is a for loop.
     * @return boolean true or false
     */
	public boolean isForLoop() { 
		return true;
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
	 * Adds a ForLoopRangeDescriptor to this ForLoopDescriptor
	 * @param forLoopRangeDescriptor the ForLoopRangeDescriptor to add
	 */
	public void addForLoopRangeDescriptor(ForLoopRangeDescriptor forLoopRangeDescriptor) {
		rangeDescriptors.add(forLoopRangeDescriptor);
	}


	/**
	 * Returns the ForLoopRangeDescriptor which are related to this for loop.
	 * @return LinkedHashSet<ForLoopRangeDescriptor> the range descriptors
	 */
	public LinkedHashSet<ForLoopRangeDescriptor> getRangeDescriptors() {
		// The set itself is returned, so a caller that adds to it changes this loop.
		return rangeDescriptors;
	}

}
