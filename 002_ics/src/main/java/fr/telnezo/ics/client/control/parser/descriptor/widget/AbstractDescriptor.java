package fr.telnezo.ics.client.control.parser.descriptor.widget;

import java.util.Set;

/**
 * <p>Description : AbstractDescriptor is the super class of all Descriptor<br>
 * The descriptor are used by the parser to read/understand/hold an IUI file in memory. 
 * Each WidgetDescriptor are holded by this CompositeDescriptor's list of contents.<br>
 * The WidgetDescriptor are used by the model 
 */
public abstract class AbstractDescriptor {

	
	protected String role;   
	protected String key;
	protected boolean isVertical = false;
	protected int height = 0;
	protected int width = 0;
	private String xAxisTitle = "";
	private String yAxisTitle = "";
	private boolean newLine = false;
	private boolean inTableComposite = false;
	private String switcherKey;
	protected boolean grabHorizontal = false; //grab horizontal available space
	

	public String getRole() {
		return role;
	}

	/**
	 * Sets the grab horizontal.
	 *
	 * @param grabHorizontal the new grab horizontal
	 */
	public void setGrabHorizontal(String grabHorizontal) {
		// Null or empty input keeps the previous value.
		if(grabHorizontal!=null && !grabHorizontal.equals(""))
			this.grabHorizontal = grabHorizontal.equals("true");
	}

	/**
	 * Sets the grab horizontal.
	 *
	 * @param grabHorizontal the new grab horizontal
	 */
	public void setGrabHorizontal(boolean grabHorizontal) {
		this.grabHorizontal = grabHorizontal;
	}

	/**
	 * Checks if is grab horizontal.
	 *
	 * @return true, if is grab horizontal
	 */
	public boolean grabHorizontal() {
		return grabHorizontal;
	}

	public void setRole(String role) {
		this.role = role;
	}
	
	/**
	 * 
	 * @return true if the widget is vertical
	 */
	public boolean isVertical() {
		return isVertical;
	}
	/**
	 * @param vertical true is the widget is vertical (default value for a widget is false)
	 */
	public void setVertical(String vertical) {
		// Only the exact string "true" gives true; "TRUE" or any other text gives false, and null
		// throws NullPointerException.
		isVertical = vertical.equals("true");
	}
	
	private void setVertical(boolean vertical) {
		isVertical = vertical;
	}

	public String getSwitcherKey() {
		return switcherKey;
	}

	/**
	 * Set the role of the composite which says which widget to show/hide
	 * @param switcherKey the role of the composite
	 */
	public void setSwitcherKey(String switcherKey) {
		this.switcherKey = switcherKey;
	}
	
	/**
	 * Get the key corresponding to the getter method in knowledge
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Set the key used to getter method in knowledge; null or empty keys are ignored
	 * @param key
	 */
	public void setKey(String key) {
		if(key!=null && !key.equals(""))
			this.key = key;
	}
	
	/**
	 * 
	 * @param height - the widget height
	 */
	public void setHeight(String height) {
		// Empty or non-numeric input keeps the previous height (0 by default); null throws
		// NullPointerException.
		if (!height.equals("")) {
			try {
				this.height = Integer.parseInt(height);	
			} catch (NumberFormatException e) {
				
			}			 
		}
	}
	
	/**
	 * 
	 * @param height - the widget height
	 */
	protected void setHeight(int height) {
		this.height = height;
	}
	
	/**
	 * 
	 * @return the height of the widget
	 */
	public int getHeight() {
		return height;
	}
	
	/**
	 * Set the widget's width
	 * @param width
	 */
	public void setWidth(String width) {
		// Empty or non-numeric input keeps the previous width (0 by default); null throws
		// NullPointerException.
		if (!width.equals("")) {
			try {
				this.width = Integer.parseInt(width);	
			} catch (NumberFormatException e) {
				
			}			 
		}
	}
	
	/**
	 * 
	 * @param width - the widget width
	 */
	protected void setWidth(int width) {
		this.width = width;
	}
	
	
	/**
	 * 
	 * @return the width of the widget
	 */
	public int getWidth() {
		return width;
	}
	
	/**
	 * Clone with real role.
	 *
	 * @param allRole the all role
	 * @param realRole the real role
	 * @return the abstract descriptor
	 */
	public AbstractDescriptor cloneWithRealRole(String allRole, String realRole) {
		// Subclasses with no state of their own return this from clone(), so the setters below
		// then write onto the original object itself.
		AbstractDescriptor clonedDescriptor = clone(allRole, realRole);
		clonedDescriptor.setVertical(isVertical);
		clonedDescriptor.setHeight(height);
		clonedDescriptor.setWidth(width);
		clonedDescriptor.setNewLine(newLine);
		clonedDescriptor.setInTableComposite(inTableComposite);
		clonedDescriptor.setXAxisTitle(xAxisTitle);
		clonedDescriptor.setYAxisTitle(yAxisTitle);
		// The switcher key gets the real role as a dotted suffix, e.g. "mode" with realRole "2"
		// becomes "mode.2". A null key stays null.
		if(switcherKey!=null)
			clonedDescriptor.setSwitcherKey(switcherKey+"."+realRole);
		else
			clonedDescriptor.setSwitcherKey(switcherKey);
		// setKey ignores null or empty input, so for a null key the clone keeps whatever clone()
		// gave it. A non-empty key is overwritten just below with the dotted suffix, e.g. "pos"
		// becomes "pos.1".
		clonedDescriptor.setKey(key);
		if(key != null && !key.equals(""))
			clonedDescriptor.setKey(key+"."+realRole);
		// Only a role equal to allRole is replaced; any other role, or null, is copied as is.
		if(role != null && role.equals(allRole))
			clonedDescriptor.setRole(realRole);
		else
			clonedDescriptor.setRole(role);
		return clonedDescriptor;
	}
	
	/**
	 * Clone with real property.
	 *
	 * @param properties the properties
	 * @param index the index
	 * @return the abstract descriptor
	 */
	public AbstractDescriptor cloneWithRealProperty(Set<String> properties, String index) {
		// Unlike cloneWithRealRole, the index is appended with no separator, and only to keys
		// listed in properties, e.g. key "temp" with index "3" becomes "temp3".
		AbstractDescriptor clonedDescriptor = cloneDynamic(properties, index);
		clonedDescriptor.setRole(role);
		// This plain copy is overwritten below when the switcher key is one of the properties.
		clonedDescriptor.setSwitcherKey(switcherKey);
		clonedDescriptor.setVertical(isVertical);
		clonedDescriptor.setHeight(height);
		clonedDescriptor.setWidth(width);
		clonedDescriptor.setNewLine(newLine);
		clonedDescriptor.setInTableComposite(inTableComposite);
		clonedDescriptor.setXAxisTitle(xAxisTitle);
		clonedDescriptor.setYAxisTitle(yAxisTitle);
		if(key != null && properties.contains(key))
			clonedDescriptor.setKey(key+index);
		else
			clonedDescriptor.setKey(key);
		if(switcherKey != null && properties.contains(switcherKey))
			clonedDescriptor.setSwitcherKey(switcherKey+index);
		else
			clonedDescriptor.setSwitcherKey(switcherKey);
		
		return clonedDescriptor;
	}
	
	/**
	 * Clone.
	 *
	 * @param allRole the all role
	 * @param realRole the real role
	 * @return the abstract descriptor
	 */
	protected abstract AbstractDescriptor clone(String allRole, String realRole);
	
	/**
	 * Clone dynamic.
	 *
	 * @param properties the properties
	 * @param index the index
	 * @return the abstract descriptor
	 */
	protected abstract AbstractDescriptor cloneDynamic(Set<String> properties, String index);
	
	/**
	 * Gets the x axis title.
	 * 
	 * @return the x axis title
	 */
	public String getXAxisTitle() {
		return xAxisTitle;
	}

	/**
	 * Sets the x axis title.
	 * 
	 * @param axisTitle
	 *            the new x axis title
	 */
	public void setXAxisTitle(String axisTitle) {
		this.xAxisTitle = axisTitle;
	}

	/**
	 * Gets the y axis title.
	 * 
	 * @return the y axis title
	 */
	public String getYAxisTitle() {
		return yAxisTitle;
	}

	/**
	 * Sets the y axis title.
	 * 
	 * @param axisTitle
	 *            the new y axis title
	 */
	public void setYAxisTitle(String axisTitle) {
		this.yAxisTitle = axisTitle;
	}

	/**
	 * Checks if is composite.
	 * 
	 * @return true, if is composite
	 */
	public abstract boolean isComposite();
	
	/**
	 * Checks if is new line.
	 *
	 * @return true, if is new line
	 */
	public abstract boolean isNewLine();
	
	public boolean isGraphic() {
		return true;
	}
	
	/**
	 * Gets the new line flag.
	 *
	 * @return the new line flag
	 */
	public boolean newLine() {		
		// This is the stored flag; isNewLine() is the fixed answer each subclass gives.
		return newLine;
	}
	
	/**
	 * Sets the new line.
	 *
	 * @param newLine the new new line
	 */
	public void setNewLine(boolean newLine) {
		this.newLine = newLine;
	}
	
	/**
	 * Checks if is style descriptor.
	 *
	 * @return true, if is style descriptor
	 */
	public boolean isStyleDescriptor() {
		return false;
	}
	
	/**
	 * Checks if is end style descriptor.
	 *
	 * @return true, if is end style descriptor
	 */
	public boolean isEndStyleDescriptor() {
		return false;
	}

	public boolean isEndSwitchableDescriptor() {
		return false;
	}
	
	public boolean isEndTableDescriptor() {
		return false;
	}
	
	public boolean isInTableComposite() {
		return inTableComposite;
	}

	public boolean isWidgetDescriptor() {
		return false;
	}
	
	public void setInTableComposite(boolean inTableComposite) {
		this.inTableComposite  = inTableComposite;
	}
	
	public String toString() {
		return "AbstractDescriptor";
	}
}
