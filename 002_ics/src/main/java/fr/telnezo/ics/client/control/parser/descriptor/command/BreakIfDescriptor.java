package fr.telnezo.ics.client.control.parser.descriptor.command;

import fr.telnezo.ics.util.ConfigManager;

/**
 * 
 * Describes a Break If.
 * 
 * 
 */
public class BreakIfDescriptor extends ContentDescriptor {

	private String expression;


	/**
	 * Creates a new BreakIfDescriptor.
	 * @param parentDescriptor the parent descriptor 
	 */
	public BreakIfDescriptor(ContentDescriptor parentDescriptor) {
		// As a ContentDescriptor, a break if has a parent and its own command list like an if. The
		// factory method only sets its expression.
		super(parentDescriptor);
	}

	
    /**
     * Returns true if the abstract command descriptor is an if.
     * @return boolean true or false
     */
	public boolean isIf() { 
		return false;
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
     * Returns true if the abstract command descriptor is a break if.
     * @return boolean true or false
     */
	public boolean isBreakIf() { 
		return true;
	}
	
	
	/**
	 * Returns the expression.
	 * @return String: the expression
	 */
	public String getExpression() {
		// Stored as given and not parsed or checked here.
		return expression;
	}
	
	
	/**
	 * Sets the expression.
	 * @param expression the expression
	 */
	public void setExpression(String expression) {
		this.expression = expression;
	}
	
	
    /**
     * Returns the name of the break if.
     * @return String: the name in the config file
     */
	public String getName() { 
		// The label is read from the configuration on every call, so it follows the current
		// "breakIfTreeItem" entry.
		return ConfigManager.getInstance().getString("breakIfTreeItem");
	}

	
}
