package fr.telnezo.ics.client.control.parser.descriptor.command;

import fr.telnezo.ics.client.control.command.content.ForLoopLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Describes a descriptor which contains other commands.
 * 
 * 
 */
public abstract class ContentDescriptor extends AbstractCommandDescriptor {

	
	private ContentDescriptor parent;
	protected List<AbstractCommandDescriptor> commands;

	/**
	 * Creates a new ContentDescriptor.
	 */
	public ContentDescriptor(ContentDescriptor parentDescriptor) {
		// The command list always exists, so getCommands never returns null. The parent is null
		// for top-level content.
		commands = new ArrayList<AbstractCommandDescriptor>();
		parent = parentDescriptor;
	}


	/**
	 * Returns a new CommandDescriptor.
	 * @return CommandDescriptor: a CommandDescriptor
	 */
	public CommandDescriptor getNewCommandDescriptor() {
		// Each factory method appends the child before returning it. The caller fills it in
		// afterwards, and the list keeps document order.
		CommandDescriptor commandDescriptor = new CommandDescriptor();
		commands.add(commandDescriptor);
		return commandDescriptor;
	}	
	

	/**
	 * Returns a new GenericCommandDescriptor.
	 * @return GenericCommandDescriptor: a GenericCommandDescriptor
	 */
	public GenericCommandDescriptor getNewGenericCommandDescriptor(String type) {
		GenericCommandDescriptor commandDescriptor = new GenericCommandDescriptor(type);
		commands.add(commandDescriptor);
		return commandDescriptor;
	}	
	

	/**
	 * Returns a new SettingsDescriptor.
	 * @return SettingsDescriptor: a SettingsDescriptor
	 */
	public SettingsDescriptor getNewSettingsDescriptor(String nodeName, String fileName) {
		SettingsDescriptor settingsDescriptor = new SettingsDescriptor(nodeName, fileName);
		commands.add(settingsDescriptor);
		return settingsDescriptor;
	}	
	
	
	/**
	 * Returns a new ScanDescriptor.
	 * @return ScanDescriptor: a ScanDescriptor
	 */
	public ScanDescriptor getNewScanDescriptor(String name) {
		// Child blocks get this descriptor as their parent, so getParent lets the parser climb
		// back out of a nested block.
		ScanDescriptor scanDescriptor = new ScanDescriptor(this);
		scanDescriptor.setScanName(name);
		commands.add(scanDescriptor);
		return scanDescriptor;
    }


	/**
	 * Returns a new ForLoopDescriptor.
	 * @return ForLoopDescriptor: a ForLoopDescriptor
	 */
	public ForLoopDescriptor getNewForLoopDescriptor() {
		ForLoopDescriptor forLoopDescriptor = new ForLoopDescriptor(this);
		commands.add(forLoopDescriptor);
		return forLoopDescriptor;
	}


	/**
	 * Returns a new ForLoopRangeDescriptor.
	 * @return ForLoopRangeDescriptor: a ForLoopRangeDescriptor
	 */
	public ForLoopRangeDescriptor getNewForLoopRangeDescriptor(ForLoopDescriptor forLoopDescriptor, 
																String variableName, String fromValue, String toValue, String stepValue,
																String values){
		ForLoopRangeDescriptor forLoopRangeDescriptor = new ForLoopRangeDescriptor();
		forLoopRangeDescriptor.setVariableName(variableName);
		// A non-empty from value selects a numeric range, and then to and step must parse as
		// numbers too. Example: from "0", to "10", step "2" gives line type 0. An empty from value
		// gives type 1 and keeps the values string unparsed. fromValue must not be null.
		if (!fromValue.equals("")) {
			// from/to/step range
			forLoopRangeDescriptor.setForLoopLineType(ForLoopLine.TYPE_RANGE);
			forLoopRangeDescriptor.setFromValue(fromValue);
			forLoopRangeDescriptor.setToValue(toValue);
			forLoopRangeDescriptor.setStepValue(stepValue);
		}
		else {
			// list of values
			forLoopRangeDescriptor.setForLoopLineType(ForLoopLine.TYPE_VALUES);
			forLoopRangeDescriptor.setValues(values);
		}
		// The range goes into the given for loop, not into this content's command list.
		forLoopDescriptor.addForLoopRangeDescriptor(forLoopRangeDescriptor);
		return forLoopRangeDescriptor;
	}

	
	/**
	 * Adds a new scan descriptor.
	 * @param scanDescriptor the scan descriptor to add
	 */
	public void addNewScanDescriptor(ScanDescriptor scanDescriptor) {
        // The scan keeps the parent it was built with, and this method does not change it.
        commands.add(scanDescriptor);
    }


	/**
	 * Returns the commands of this content.
	 * @return List<AbstractCommandDescriptor>: the commands
	 */
	public List<AbstractCommandDescriptor> getCommands() {
		return commands;
	}

	
	/**
	 * Returns the parent of this content.
	 * @return ContentDescriptor: the parent
	 */
	public ContentDescriptor getParent() {
		return parent;
    }


	/**
	 * Returns a new IfDescriptor.
	 * @return ContentDescriptor: a IfDescriptor
	 */
	public ContentDescriptor getNewIfDescriptor(String expression) {
		IfDescriptor ifDescriptor = new IfDescriptor(this);
		ifDescriptor.setExpression(expression);
		commands.add(ifDescriptor);
		return ifDescriptor;
	}
	

	/**
	 * Returns a new BreakIfDescriptor.
	 * @return ContentDescriptor: a BreakIfDescriptor
	 */
	public ContentDescriptor getNewBreakIfDescriptor(String expression) {
		BreakIfDescriptor breakIfDescriptor = new BreakIfDescriptor(this);
		breakIfDescriptor.setExpression(expression);
		commands.add(breakIfDescriptor);
		return breakIfDescriptor;
	}
	
	
	/**
	 * Returns true if the abstract command descriptor is a command or settings.
	 * @return boolean true or false
	 */
	@Override
	public boolean isCommandOrSettings() {
		return false;
	}    
    

	/**
	 * Returns true if the abstract command descriptor is a content descriptor.
	 * @return boolean true or false
	 */
	@Override
	public boolean isContentDescriptor() {
		return true;
	}    

	
	
	
}
