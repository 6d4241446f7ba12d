/*
 * Holds one container of the parsed layout: its attributes, read from attribute text by the String
 * setters, plus an ordered list of child descriptors and a link to the enclosing composite. Two
 * cloning paths each build a fresh composite and copy its attributes, then recurse into every
 * child. clone swaps a placeholder role for a real one in the switch values and passes both roles
 * down through cloneWithRealRole. cloneDynamic keeps the values as they are and passes a property
 * set and an index suffix down through cloneWithRealProperty. Sets and lists are copied into new
 * collections, so a clone can be edited without touching the source tree.
 */
package fr.telnezo.ics.client.control.parser.descriptor.widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class CompositeDescriptor extends AbstractDescriptor{
	
	/**
	 * setVisibleState accepts only these two constants, so visibleState stays null until one of
	 * them is given.
	 */
	public static final String EXECUTION_STATE = "execution";
	public static final String EDITION_STATE = "edition";
	private String visibleState;
	
	// alignment for widget inside the composite
	public final static String TOP_LEFT_ALIGNMENT = "top_left";
	public final static String TOP_RIGHT_ALIGNMENT = "top_right";
	public final static String TOP_CENTER_ALIGNMENT = "top_center";
	
	public final static String CENTER_LEFT_ALIGNMENT = "center_left";
	public final static String CENTER_RIGHT_ALIGNMENT = "center_right";
	public final static String CENTER_CENTER_ALIGNMENT = "center_center";
	
	public final static String BOTTOM_LEFT_ALIGNMENT = "bottom_left";
	public final static String BOTTOM_RIGHT_ALIGNMENT = "bottom_right";
	public final static String BOTTOM_CENTER_ALIGNMENT = "bottom_center";
	
	public final static String FILL_ALIGNMENT = "fill";
	public final static String FILL_HORIZONTAL_ALIGNMENT = "fill_horizontal";
	public final static String FILL_VERTICAL_ALIGNMENT = "fill_vertical";
	
	/**
	 * alignment starts at this value, and setAlignment keeps it when given null or an empty
	 * string.
	 */
	public final static String DEFAULT_ALIGNMENT = CENTER_LEFT_ALIGNMENT;
	
	public final static String SPACING_MINIMUM = "minimum";
	
	/**
	 * Neither clone path copies the parent. Each child composite cloned inside clone or
	 * cloneDynamic takes its parent from the original child, so it still points at the original
	 * composite, not at the new clone.
	 */
	private CompositeDescriptor parent;   
	private String type;       
	private String title;
	/**
	 * Stays null until set.
	 */
	private List<String> switchValues; // the values that keep composite visible when switching
	private boolean borderVisible = false;   
	private String alignment = DEFAULT_ALIGNMENT;
	private int nbColumns = 1;
	private int x = 0;
	private int y = 0;
	private String spacing = "";
	/**
	 * setMargin appends to this list rather than replacing it.
	 */
	private List<Integer> margins = new LinkedList<Integer>();
	/**
	 * Stays null until one of the setProperties overloads stores a set.
	 */
	private Set<String> properties;
	private Set<String> missingPropertiesToIgnore; 
	private String dynamicPropertyName = "";
	private int commandBoxNbLines = 1;
	/**
	 * Children in the order addContent received them. getContents returns this list itself, not a
	 * copy.
	 */
	private List<AbstractDescriptor> contents = new ArrayList<AbstractDescriptor>();
	private Set<String> phases;
	/**
	 * Hides the inherited grabHorizontal field. The overriding accessors below read and write this
	 * one.
	 */
	private boolean grabHorizontal = false; //grab horizontal available space
	private boolean containsNewLine = false;
	private boolean hiddenOnes = false;

	public CompositeDescriptor(CompositeDescriptor parent, String type) {
		this.parent = parent;
		this.type = type;
	}
	
	public CompositeDescriptor(CompositeDescriptor parent) {
		this.parent = parent;
		type = "composite";
	}
	
	public void addContent(AbstractDescriptor content) {
		contents.add(content);
	}
	
	public List<AbstractDescriptor> getContents() {
		return contents;
	}
	
	public String toString() {
		String string = "";
		string = "CompositeDescriptor TYPE = " + getType();
		return string;
	}
	
	public CompositeDescriptor getParent() {
		return parent;
	}

	public boolean isComposite() {
		return true;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 
	 * @param CENTER_LEFT_ALIGNMENT, CENTER_RIGHT_ALIGNMENT, TOP_CENTER_ALIGNMENT...
	 */
	public void setAlignment(String alignment) {
		if (alignment != null && !alignment.equals(""))
			this.alignment = alignment;
	}
	
	/**
	 * 
	 * @return CENTER_LEFT_ALIGNMENT, CENTER_RIGHT_ALIGNMENT, TOP_CENTER_ALIGNMENT...
	 */
	public String getAlignment() {
		return alignment;
	}

	public List<String> getSwitchValues() {
		return switchValues;
	}

	/**
	 * Text that is blank after trimming leaves the list unchanged. A lone "," gives a list holding
	 * one empty string, because split would return no items for it. "a,b" gives [a, b]. Items are
	 * not trimmed, and split drops trailing empty items, so "a," gives [a] and ",," gives no items
	 * at all, which leaves the list unchanged.
	 */
	public void setSwitchValues(String switchValues) {
		if (!switchValues.trim().equals("")) {
			if (switchValues.equals(",")) {
				this.switchValues = new ArrayList<String>();
				this.switchValues.add("");
			} else {
				String[] items = switchValues.split(",");
				if (items != null && items.length > 0)
					this.switchValues = new ArrayList<String>(Arrays.asList(items));
			}
		}
	}
	
	/**
	 * Used by the clone paths. A null argument keeps the current list.
	 */
	private void setSwitchValues(List<String> switchValues) {
		if (switchValues != null)
			this.switchValues = switchValues;
	}
	
	/**
	 * An empty string keeps the current flag. Any other text except exactly "true" sets it to
	 * false.
	 */
	public void setBorderVisible(String borderVisible) {
		if(!borderVisible.equals(""))
			this.borderVisible = borderVisible.equals("true");
	}
	
	private void setBorderVisible(boolean borderVisible) {
		this.borderVisible = borderVisible;
	}
	
	public boolean isBorderVisible() {
		return borderVisible;
	}
	
	public int getNbColumns() {
		return nbColumns;
	}
	
	/**
	 * Unlike setX, non-numeric text here throws NumberFormatException instead of being ignored.
	 */
	public void setNbColumns(String nbColumns) {
		this.nbColumns = Integer.valueOf(nbColumns);
	}
	
	private void setNbColumns(int nbColumns) {
		this.nbColumns = nbColumns;
	}
	
	public int getCommandBoxNbLines() {
		return commandBoxNbLines;
	}

	public void setCommandBoxNbLines(String commandBoxNbLines) {
		this.commandBoxNbLines = Integer.valueOf(commandBoxNbLines);
	}
	
	private void setCommandBoxNbLines(int commandBoxNbLines) {
		this.commandBoxNbLines = commandBoxNbLines;
	}
	
	public int getX() {
		return x;
	}
	
	/**
	 * Empty or non-numeric text keeps the previous value, which is 0 by default. setY follows the
	 * same rule.
	 */
	public void setX(String x) {
		if(!x.equals("")) {
			try {
				this.x = Integer.parseInt(x);
			} catch (NumberFormatException e) {
				
			}
		}
	}
	
	private void setX(int x) {
		this.x = x;
	}
	
	public int getY() {
		return y;
	}

	public void setY(String y) {
		if(!y.equals("")) {
			try {
				this.y = Integer.parseInt(y);
			} catch (NumberFormatException e) {
				
			}
		}
	}
	
	private void setY(int y) {
		this.y = y;
	}
	
	public void setSpacing(String spacing) {
		this.spacing = spacing;
	}

	public String getSpacing() {
		return spacing;
	}
	
	/**
	 * Each comma-separated token is parsed and appended. "5,10" on an empty list gives [5, 10],
	 * and a second call adds more entries. A token with spaces or letters throws
	 * NumberFormatException, and tokens added before it remain in the list.
	 */
	public void setMargin(String marginString) {
		StringTokenizer tokenizer = new StringTokenizer(marginString, ",");
		while (tokenizer.hasMoreElements()) {
			margins.add(Integer.parseInt((String)tokenizer.nextToken()));
		}
	}
	
	public List<Integer> getMargins() {
		return margins;
	}
	
	public String getDynamicPropertyName() {
		return dynamicPropertyName;
	}
	
	public void setDynamicPropertyName(String dynamicPropertyName) {
		this.dynamicPropertyName = dynamicPropertyName;
	}
	
	public Set<String> getProperties() {
		return properties;
	}
	

	/**
	 * Items are trimmed, so " a , b" gives {a, b}. Blank text keeps the previous set, which may
	 * still be null.
	 */
	public void setProperties(String properties) {
		if(!properties.trim().equals("")) {
			String[] items = properties.split(",");
			if (items != null && items.length > 0){
				for(int i =0; i<items.length;i++)
					items[i] = items[i].trim();
				this.properties  = new HashSet<String>(Arrays.asList(items));
			}
		}
	}
	
	/**
	 * Stores the given set itself. The clone paths pass a fresh copy.
	 */
	public void setProperties(HashSet<String> properties) {
		this.properties = properties;
	}
	
	/**
	 * Uses the same split-and-trim rules as setProperties.
	 */
	public void setMissingPropertiesToIgnore(String missingProperties) {
		if(!missingProperties.trim().equals("")) {
			String[] items = missingProperties.split(",");
			if (items != null && items.length > 0){
				for(int i =0; i<items.length;i++)
					items[i] = items[i].trim();
				this.missingPropertiesToIgnore  = new HashSet<String>(Arrays.asList(items));
			}
		}
	}
	
	public void setMissingPropertiesToIgnore(HashSet<String> missingProperties) {
		this.missingPropertiesToIgnore = missingProperties;
	}

	public Set<String> getMissingPropertiesToIgnore() {
		return missingPropertiesToIgnore;
	}

	/**
	 * The copy keeps the same type and parent. Spacing is not set here, and the role-related
	 * fields of AbstractDescriptor are filled in afterwards by cloneWithRealRole.
	 */
	protected AbstractDescriptor clone(String allRole, String realRole) {
		CompositeDescriptor clonedDescriptor = new CompositeDescriptor(getParent(), getType());
		clonedDescriptor.setBorderVisible(borderVisible);
		clonedDescriptor.setCommandBoxNbLines(commandBoxNbLines);
		clonedDescriptor.setAlignment(alignment);
		clonedDescriptor.setNbColumns(nbColumns);
		clonedDescriptor.setGrabHorizontal(grabHorizontal);
		clonedDescriptor.containsNewLine(containsNewLine);
		// Each entry equal to allRole is removed and realRole is added at the end. With allRole
		// "ALL" and realRole "r", [a, ALL, b] becomes [a, b, r]. Iterating the original list while
		// editing the copy avoids a ConcurrentModificationException.
		if(switchValues != null) {
			List<String> clonedSwitchValues =  new ArrayList<String>(switchValues);
			for(String switchValue : switchValues) {
				if(switchValue.equals(allRole)) {
					clonedSwitchValues.remove(switchValue);
					clonedSwitchValues.add(realRole);
				}
			}
			clonedDescriptor.setSwitchValues(clonedSwitchValues);
		}
		if(phases != null)
			clonedDescriptor.setPhases(new HashSet(phases));
		if(properties != null) 
			clonedDescriptor.setProperties(new HashSet<String>(properties));
		if(missingPropertiesToIgnore != null) 
			clonedDescriptor.setMissingPropertiesToIgnore(new HashSet<String>(missingPropertiesToIgnore));
		clonedDescriptor.setTitle(title);
		clonedDescriptor.setX(x);
		clonedDescriptor.setY(y);
		// Written directly because the public setMargin appends parsed text. This gives the clone
		// its own list.
		clonedDescriptor.margins = new LinkedList<Integer>(margins);

		// Each child is cloned recursively with the same two roles, so nested composites get the
		// same substitution.
		for(Iterator<AbstractDescriptor> it = getContents().iterator(); it.hasNext();) {
			clonedDescriptor.addContent(((AbstractDescriptor)it.next()).cloneWithRealRole(allRole, realRole));
		}
		return clonedDescriptor;
	}
	
	/**
	 * Switch values are copied unchanged. Key renaming with the index happens in
	 * cloneWithRealProperty, both here and for the children.
	 */
	protected AbstractDescriptor cloneDynamic(Set<String> properties, String index) {
		CompositeDescriptor clonedDescriptor = new CompositeDescriptor(getParent(), getType());
		clonedDescriptor.setBorderVisible(borderVisible);
		clonedDescriptor.setCommandBoxNbLines(commandBoxNbLines);
		clonedDescriptor.setAlignment(alignment);
		clonedDescriptor.setNbColumns(nbColumns);
		clonedDescriptor.setGrabHorizontal(grabHorizontal);
		clonedDescriptor.containsNewLine(containsNewLine);
		if(switchValues != null) {
			clonedDescriptor.setSwitchValues(new ArrayList<String>(switchValues));
		}	
		if(phases != null)
			clonedDescriptor.setPhases(new HashSet(phases));
		// Here properties is the method parameter, which hides the field, so the clone receives a
		// copy of the passed-in set, not this composite's own properties.
		if(properties != null) 
			clonedDescriptor.setProperties(new HashSet<String>(properties));
		if(missingPropertiesToIgnore != null) 
			clonedDescriptor.setMissingPropertiesToIgnore(new HashSet<String>(missingPropertiesToIgnore));
		clonedDescriptor.setTitle(title);
		clonedDescriptor.setX(x);
		clonedDescriptor.setY(y);
		// Margins are copied into a new list so the clone does not share it.
		clonedDescriptor.margins = new LinkedList<Integer>(margins);

		// Every child gets the same property set and index, so for example the key "speed" becomes
		// "speed2" throughout the subtree when index is "2".
		for(Iterator<AbstractDescriptor> it = getContents().iterator(); it.hasNext();) {
			clonedDescriptor.addContent(((AbstractDescriptor)it.next()).cloneWithRealProperty(properties, index));
		}
		return clonedDescriptor;
	}
	
	/**
	 * Adds spacing and alignment on top of the copy made by the base class through cloneDynamic.
	 */
	public AbstractDescriptor cloneWithRealProperty(Set<String> properties, String index){
		CompositeDescriptor clonedDescriptor = (CompositeDescriptor)super.cloneWithRealProperty(properties, index);
		clonedDescriptor.setSpacing(spacing);
		clonedDescriptor.setAlignment(alignment);
		clonedDescriptor.setSpacing(spacing);
		return clonedDescriptor;
	}
	
	public Set<String> getPhases(){
		return phases;
	}

	/**
	 * Phases are not trimmed, so "a, b" stores "a" and " b".
	 */
	public void setPhases(String phases) {
		this.phases = new HashSet<String>();
		String[] splitPhases = phases.split(",");
		if(splitPhases != null && splitPhases.length>0){
			this.phases  = new HashSet<String>(Arrays.asList(splitPhases));
		}
	}
	
	private void setPhases(Set<String> phases) {
		if (phases != null)
			this.phases = phases;
	}
	
	/**
	 * Sets the visible state of the composite.
	 *
	 * @param visibleState the new visible state
	 */
	public void setVisibleState(String visibleState) {
		if(visibleState.equals(EXECUTION_STATE) || visibleState.equals(EDITION_STATE))
			this.visibleState = visibleState;
	}
	
	/**
	 * Gets the visible state of the composite.
	 *
	 * @return the visible state
	 */
	public String getVisibleState() {
		return visibleState;
	}

	/**
	 * Composites never report a new line themselves. Line breaks inside them are tracked by the
	 * containsNewLine flag.
	 */
	@Override
	public boolean isNewLine() {		
		return false;
	}
	
	/**
	 * Sets the grab horizontal.
	 *
	 * @param grabHorizontal the new grab horizontal
	 */
	public void setGrabHorizontal(String grabHorizontal) {
		// The comparison is case-sensitive, so "TRUE" sets the flag to false. Null or empty text
		// keeps the current value.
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
	
	/**
	 * Contains new line.
	 *
	 * @param containsNewLine the contains new line
	 */
	public void containsNewLine(boolean containsNewLine) {
		this.containsNewLine = containsNewLine;
	}
	
	/**
	 * Contains new line.
	 *
	 * @return true, if the composite contains a new line
	 */
	public boolean containsNewLine() {
		return containsNewLine;
	}

	/**
	 * Uses the same rule as setGrabHorizontal: null or empty text keeps the flag, and only exact
	 * "true" sets it.
	 */
	public void setHiddenOnes(String hiddenOnes) {
		if(hiddenOnes!=null && !hiddenOnes.equals(""))
			this.hiddenOnes = hiddenOnes.equals("true");
	}
	
	public boolean hiddenOnes() {
		return hiddenOnes;
	}
}
