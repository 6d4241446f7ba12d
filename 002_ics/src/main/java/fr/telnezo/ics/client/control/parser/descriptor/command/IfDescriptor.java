package fr.telnezo.ics.client.control.parser.descriptor.command;

import fr.telnezo.ics.util.ConfigManager;

import java.util.Iterator;

/**
 * 
 * Describes a If.
 * 
 * 
 */
public class IfDescriptor extends ContentDescriptor {

	private String expression;


	/**
	 * Creates a new IfDescriptor.
	 * @param parentDescriptor the parent descriptor 
	 */
	public IfDescriptor(ContentDescriptor parentDescriptor) {
		// The expression is set by getNewIfDescriptor after construction, so it is null until
		// then.
		super(parentDescriptor);
	}

	
    /**
     * Returns true if the abstract command descriptor is an if.
     * @return boolean true or false
     */
	public boolean isIf() { 
		return true;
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
		return false;
	}
	
	
	/**
	 * Returns the expression.
	 * @return String: the expression
	 */
	public String getExpression() {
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
     * Returns the name of the if.
     * @return String: the name in the config file
     */
	public String getName() { 
		// The label is read from the configuration on every call, so it follows the current
		// "ifTreeItem" entry.
		return ConfigManager.getInstance().getString("ifTreeItem");
	}

	
	/**
	 * Returns this command as a string.
	 * @return String: this command as a string
	 */
	public String toString() {
		// The expression is not printed. Only the child commands appear, each after a space,
		// followed by a newline.
		String ifAsString = "";
		Iterator it = commands.iterator();
		while (it.hasNext()) {
			ifAsString += " " + it.next();
		}
		ifAsString += "\n";
		return ifAsString;
	}
	
	
}
