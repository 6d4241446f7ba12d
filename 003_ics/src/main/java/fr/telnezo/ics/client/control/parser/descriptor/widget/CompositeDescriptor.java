/*
 * Holds the parsed layout attributes of a container widget and the child descriptors placed inside
 * it, forming a tree through the parent link and the contents list. Most public setters take raw
 * attribute text and convert it, and many return early on empty input so that the field defaults
 * stay in place. The private typed overloads exist for the two clone paths. clone copies the
 * attributes, swaps one switch value for another and recursively clones each child through
 * cloneWithRealRole. cloneDynamic keeps the switch values as they are and hands a property set and
 * index down to the children through cloneWithRealProperty.
 */
package fr.telnezo.ics.client.control.parser.descriptor.widget;

import fr.telnezo.ics.client.view.factory.ColorFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class CompositeDescriptor extends AbstractDescriptor {

	/**
	 * These are the only two values setVisibleState accepts; any other string leaves visibleState
	 * unchanged.
	 */
	public static final String EXECUTION_STATE = "execution";
	public static final String EDITION_STATE = "edition";
	
	/**
	 * Stays null until setVisibleState receives one of the two state constants.
	 */
	private String visibleState;

    /**
     * setAlignment stores any non-empty string without checking it against these keywords;
     * DEFAULT_ALIGNMENT equals the field's initial value.
     */
    public static final String TOP_LEFT_ALIGNMENT = "top_left";
    public static final String TOP_RIGHT_ALIGNMENT = "top_right";
    public static final String TOP_CENTER_ALIGNMENT = "top_center";
    public static final String CENTER_LEFT_ALIGNMENT = "center_left";
    public static final String CENTER_RIGHT_ALIGNMENT = "center_right";
    public static final String CENTER_CENTER_ALIGNMENT = "center_center";
    public static final String BOTTOM_LEFT_ALIGNMENT = "bottom_left";
    public static final String BOTTOM_RIGHT_ALIGNMENT = "bottom_right";
    public static final String BOTTOM_CENTER_ALIGNMENT = "bottom_center";
    public static final String FILL_ALIGNMENT = "fill";
    public static final String FILL_HORIZONTAL_ALIGNMENT = "fill_horizontal";
    public static final String FILL_VERTICAL_ALIGNMENT = "fill_vertical";
    public static final String DEFAULT_ALIGNMENT = CENTER_LEFT_ALIGNMENT;
    
    public static final String SPACING_MINIMUM = "minimum";
    
	// the parent widget

	private CompositeDescriptor parent;

	// the type of the composite widget

	private String type;

	// the title defined for the composite

	private String title;

	// the list of the values of the switch this composite is associated to if it belongs to a tree

	private List<String> switchValues;

	// the container is either visible (or not)

	private boolean borderVisible = false;

    // the alignment
    private String alignment = CENTER_LEFT_ALIGNMENT;
	
	// the nb of columns in the composite

	private int nbColumns = 1;

	
	// the location in the tree (for trees)

	private int x = 0;

	private int y = 0;
	
	//spacing
	private String spacing = "";

    // margins
	private List<Integer> margins = new LinkedList<Integer>();
	
	// the associated properties 

	private Set<String> properties;

	// The properties to ignore in missing states

	private Set<String> missingPropertiesToIgnore;

	// the dynamic property name 

	private String dynamicPropertyName = "";

	// the number of box lines for the command fields

	private int commandBoxNbLines = 1;

	/**
	 * Set through Boolean.valueOf, so only "true" (in any case) gives true, and null gives false.
	 */
	private boolean noDynamicLines = false;

    // phases
	private Set<String> phases;

    // composition to true if contains a new line
    private boolean containsNewLine = false;
    
    /**
     * Starts false; only the exact string "true" passed to setHiddenOnes turns it on.
     */
    private boolean hiddenOnes = false;
    
    /**
     * The initial background comes from ColorFactory; it is replaced only by a well-formed
     * "ddd,ddd,ddd" string or by an array passed in.
     */
    private int [] backgroundRGB = ColorFactory.getBackgroundRGBAsIntArray();

	// the contents of the composite

	private List<AbstractDescriptor> contents = new ArrayList<AbstractDescriptor>();

    /**
     * The parent is only stored: the constructor does not add this descriptor to the parent's
     * contents, so callers must call addContent on the parent themselves.
     */
    public CompositeDescriptor(CompositeDescriptor parent, String type) {
		this.parent = parent;
		this.type = type;
	}

	public CompositeDescriptor(CompositeDescriptor parent) {
		this.parent = parent;
		this.type = "composite";
	}

	/**
	 * Appends in call order, with no check for null or duplicate children.
	 */
	public void addContent(AbstractDescriptor content) {
		contents.add(content);
	}

	/**
	 * Returns the live list, so a caller's changes alter this descriptor's children directly.
	 */
	public List<AbstractDescriptor> getContents() {
		return contents;
	}

	/*
	 *  (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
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

	/*
	 * title
	 */

	public String getTitle() {
	    return title;
    }

	public void setTitle(String title) {
	    this.title = title;
    }

	/*
	 * alignment
	 */

    public void setAlignment(String alignment) {
        // A null or empty value keeps the previous alignment, which starts as center_left.
        if (alignment == null || alignment.equals("")) {
            return;
        }
        this.alignment = alignment;
    }

    public String getAlignment() {
        return alignment;
    }

	/* 
	 * switch values
	 */

	public List<String> getSwitchValues() {
	    return switchValues;
    }

	/**
	 * Items are not trimmed, so "a, b" gives ["a", " b"]. Blank input leaves the list as it was
	 * (null by default), and a null argument throws NullPointerException at trim.
	 */
	public void setSwitchValues(String switchValues) {
		if (switchValues.trim().equals("")) {
			return;
		}
		
		// The branch is needed because split(",") drops trailing empty strings, so "," would split
		// to an empty array and store nothing.
		if (switchValues.equals(",")) {
			// a lone comma stands for a single empty switch value
			this.switchValues = new ArrayList<String>();
			this.switchValues.add("");
		} else {
			// Trailing empties are dropped: "a,b," gives [a, b], while ",,," gives a zero-length
			// array, which the length check below turns into no change.
			String [] items = switchValues.split(",");
			if (items != null && items.length > 0) {
				this.switchValues = new ArrayList<String>(Arrays.asList(items));
			}
		}

    }
	
	/**
	 * Used by clone and cloneDynamic; a null argument keeps the current list.
	 */
	private void setSwitchValues(List<String> switchValues) {
		if (switchValues == null) {
			return;
		}
		this.switchValues = switchValues;
    }

	//	 borders

	public void setBorderVisible(String borderVisible) {
		// Empty input keeps the default false; any value other than exactly "true"
		// (case-sensitive) sets false.
		if (borderVisible.equals("")) {
			return;
		}
	    this.borderVisible = borderVisible.equals("true");
    }

	private void setBorderVisible(boolean borderVisible) {
	    this.borderVisible = borderVisible;
    }

	public boolean isBorderVisible() {
	    return borderVisible;
    }

	/*
	 * nb of columns
	 */

	public int getNbColumns() {
	    return nbColumns;
    }

	public void setNbColumns(String nbColumns) {
	    // Integer.valueOf throws NumberFormatException on empty or non-numeric text; unlike setX
	    // and setY, nothing here catches it.
	    this.nbColumns = Integer.valueOf(nbColumns);
    }

	private void setNbColumns(int nbColumns) {
	    this.nbColumns = nbColumns;
    }

	/* 
	 * command box number of lines
	 */
	
	public int getCommandBoxNbLines() {
		return commandBoxNbLines;
	}
	
	public void setCommandBoxNbLines(String commandBoxNbLines) {
		// Same parsing as setNbColumns: bad text throws NumberFormatException instead of being
		// ignored.
		this.commandBoxNbLines = Integer.valueOf(commandBoxNbLines);
	}
	
	private void setCommandBoxNbLines(int commandBoxNbLines) {
		this.commandBoxNbLines = commandBoxNbLines;
	}

	public boolean getNoDynamicLines() {
		return noDynamicLines;
	}
	
	public void setNoDynamicLines(String noDynamicLines) {
		this.noDynamicLines = Boolean.valueOf(noDynamicLines);
	}
	
	/*
	 * layout hints
	 */


	public int getX() {
	    return x;
    }

	public void setX(String x) {
		if (x.equals("")) {
			return;
		}
		// Non-numeric text is swallowed, so the previous x (0 by default) is kept.
		try {
			this.x = Integer.parseInt(x);
		} catch (NumberFormatException nfe) {
		}
    }

	private void setX(int x) {
	    this.x = x;
    }

	public int getY() {
	    return y;
    }

	public void setY(String y) {
		if (y.equals("")) {
			return;
		}
		// Non-numeric text is swallowed, so the previous y (0 by default) is kept.
		try {
			this.y = Integer.parseInt(y);
		} catch (NumberFormatException nfe) {
		}
    }

	private void setY(int y) {
	    this.y = y;
    }

	/**
	 * Stored as given, with no check, whether it is SPACING_MINIMUM, a number string or null.
	 */
	public void setSpacing(String spacing) {
	    this.spacing = spacing;
    }
	
	public String getSpacing() {
		return spacing;
	}
	
	/**
	 * Appends rather than replaces, so two calls add up. "5,10" adds 5 then 10, and "5,,10" also
	 * adds two values because StringTokenizer skips empty tokens. Tokens are not trimmed, so "5,
	 * 10" throws NumberFormatException on " 10".
	 */
	public void setMargin(String marginString) {
		StringTokenizer stok = new StringTokenizer(marginString, ",");
		while(stok.hasMoreElements()) {
			margins.add(Integer.parseInt(stok.nextToken()));
			}
	}
	
	/**
	 * Returns the live list; clones receive their own LinkedList copy.
	 */
	public List<Integer> getMargins() {
		return margins;
	}
	
	/*
	 * properties
	 */

	public String getDynamicPropertyName() {
		return dynamicPropertyName;
	}

	public void setDynamicPropertyName(String propertyName) {
		this.dynamicPropertyName = propertyName;
	}

	public Set<String> getProperties() {
		return properties;
	}

	/**
	 * Items are trimmed and duplicates collapse in the set, so " a, b,a" gives {a, b}. Inner empty
	 * items survive: "a,,b" also yields "". Blank input leaves the set as it was (null by
	 * default).
	 */
	public void setProperties(String propertyNamesList) {
		if (propertyNamesList.trim().equals("")) {
			return;
		}
		String [] items = propertyNamesList.split(",");
		if (items == null || items.length <= 0) {
			return;
		}
		for (int i=0; i< items.length; i++) {
			items[i] = items[i].trim();
		}
		this.properties = new HashSet<String> (Arrays.asList(items));
	}
	
	/**
	 * Keeps the given set itself, so later changes to it show through.
	 */
	public void setProperties(HashSet<String> properties) {
		this.properties = properties;		
	}

	/**
	 * Parsed the same way as setProperties: items trimmed, duplicates merged, blank input ignored.
	 */
	public void setMissingPropertiesToIgnore(String missingProperties) {
		if (missingProperties.trim().equals("")) {
			return;
		}
		String [] items = missingProperties.split(",");
		if (items == null || items.length <= 0) {
			return;
		}
		for (int i=0; i< items.length; i++) {
			items[i] = items[i].trim();
		}
		missingPropertiesToIgnore = new HashSet<String>(Arrays.asList(items));
	}

	public void setMissingPropertiesToIgnore(HashSet<String> missingProperties) {
		missingPropertiesToIgnore = missingProperties;
	}

	public Set<String> getMissingPropertiesToIgnore() {
		return missingPropertiesToIgnore;
	}

	/**
	 * The copy shares the original's parent reference but is not added to that parent's contents.
	 * Every child is cloned with the same allRole and realRole pair.
	 */
	@Override
	protected AbstractDescriptor clone(String allRole, String realRole) {
		CompositeDescriptor clonedDescriptor = new CompositeDescriptor(getParent(), getType());
		
		clonedDescriptor.setBorderVisible(borderVisible);
		clonedDescriptor.setCommandBoxNbLines(commandBoxNbLines);
		clonedDescriptor.setAlignment(alignment);
		clonedDescriptor.setNbColumns(nbColumns);
		clonedDescriptor.setGrabHorizontal(grabHorizontal);
        clonedDescriptor.containsNewLine(containsNewLine);
        
        
		if(switchValues != null) {
			// The loop walks the original list while the copy is changed, which avoids
			// ConcurrentModificationException. Because remove drops the first match and realRole
			// is appended, order shifts: [all, x] with allRole "all" and realRole "r" becomes [x,
			// r].
			List<String> clonedSwitchValues = new ArrayList<String>(switchValues);
			
			for(Iterator<String> itClonedSwitch = switchValues.iterator();itClonedSwitch.hasNext();) {
				String switchValue = itClonedSwitch.next();
				if(switchValue.equals(allRole)) {
					clonedSwitchValues.remove(switchValue);
					clonedSwitchValues.add(realRole);
				}
			}
			clonedDescriptor.setSwitchValues(clonedSwitchValues);
		}
		
		if (phases!=null) {
			clonedDescriptor.setPhases(new HashSet<String>(phases));
		}
		if(properties!=null) {
			clonedDescriptor.setProperties(new HashSet<String>(properties));
		}
		if(missingPropertiesToIgnore!=null) {
			clonedDescriptor.setMissingPropertiesToIgnore(new HashSet<String>(missingPropertiesToIgnore));
		}
		clonedDescriptor.setTitle(title);
		clonedDescriptor.setX(x);
		clonedDescriptor.setY(y);
		// The colour array is passed by reference, so the copy and the original share it.
		clonedDescriptor.setBackgroundRGB(getBackgroundRGB());
		// Assigned directly because no setter takes a list of margins.
		clonedDescriptor.margins = new LinkedList<Integer>(margins);
		
		for (Iterator<AbstractDescriptor> itContents = getContents().iterator();itContents.hasNext();) {
			AbstractDescriptor original = itContents.next();
			clonedDescriptor.addContent(original.cloneWithRealRole(allRole,realRole));
		}
		
		return clonedDescriptor;
		
	}
	
	/**
	 * The properties parameter shadows the field: the field's own set is copied into the clone,
	 * while the parameter is what goes to each child.
	 */
	protected AbstractDescriptor cloneDynamic(Set<String> properties, String index) {
		CompositeDescriptor clonedDescriptor = new CompositeDescriptor(getParent(), getType());
		
		clonedDescriptor.setBorderVisible(borderVisible);
		clonedDescriptor.setCommandBoxNbLines(commandBoxNbLines);
		clonedDescriptor.setAlignment(alignment);
		clonedDescriptor.setNbColumns(nbColumns);
		clonedDescriptor.setGrabHorizontal(grabHorizontal);
        clonedDescriptor.containsNewLine(containsNewLine);
		clonedDescriptor.setBackgroundRGB(getBackgroundRGB());
		
		// Unlike clone, no role substitution happens here; the list is copied as is.
		if(switchValues != null) {
			List<String> clonedSwitchValues = new ArrayList<String>(switchValues);
			clonedDescriptor.setSwitchValues(clonedSwitchValues);
		}
		
		if (phases!=null) {
			clonedDescriptor.setPhases(new HashSet<String>(phases));
		}
		if(properties!=null) {
			clonedDescriptor.setProperties(new HashSet<String>(properties));
		}
		if(missingPropertiesToIgnore!=null) {
			clonedDescriptor.setMissingPropertiesToIgnore(new HashSet<String>(missingPropertiesToIgnore));
		}
		clonedDescriptor.setTitle(title);
		clonedDescriptor.setX(x);
		clonedDescriptor.setY(y);
		clonedDescriptor.margins = new LinkedList<Integer>(margins);
		
		for (Iterator<AbstractDescriptor> itContents = getContents().iterator();itContents.hasNext();) {
			AbstractDescriptor original = itContents.next();
			clonedDescriptor.addContent(original.cloneWithRealProperty(properties, index));
		}
		
		return clonedDescriptor;
		
	}
	
	
	/**
	 * The cast throws ClassCastException unless the superclass returns a CompositeDescriptor.
	 * Spacing is set here because cloneDynamic does not copy it.
	 */
	public AbstractDescriptor cloneWithRealProperty(Set<String> properties, String index) {
		CompositeDescriptor clonedDescriptor = (CompositeDescriptor) super.cloneWithRealProperty(properties, index);
		
		clonedDescriptor.setSpacing(spacing);
		clonedDescriptor.setAlignment(alignment);
		clonedDescriptor.setSpacing(spacing);
		
		return clonedDescriptor;
		
	}

	
	public Set<String> getPhases() {
		return phases;
	}

	/**
	 * Items are not trimmed, and blank input is not ignored: "" splits to [""], giving {""}, while
	 * "," splits to nothing and leaves the empty set made just above.
	 */
	public void setPhases(String phases) {
		this.phases = new HashSet<String>();
		String [] splitPhases = phases.split(",");
		if (splitPhases != null && splitPhases.length > 0) {
			this.phases = new HashSet<String>(Arrays.asList(splitPhases));
		}
	}

	/**
	 * Used by the clones; null keeps the current set.
	 */
	private void setPhases(Set<String> phases) {
		if (phases == null) {
			return;
		}
		this.phases = phases;
	}

	public void setVisibleState(String visibleState) {
		// The comparison is case-sensitive, and any other value is ignored silently.
		if(visibleState.equals(EXECUTION_STATE)|| visibleState.equals(EDITION_STATE))
			this.visibleState = visibleState;
	}
	
	public String getVisibleState() {
		return visibleState;
	}

	/**
	 * Always false for a composite.
	 */
	public boolean isNewLine() {
		return false;
	}
	
	/**
	 * declare if the composite contains new line
	 * @param containsNewLine
	 */
	public void containsNewLine(boolean containsNewLine){
		this.containsNewLine = containsNewLine;
	}

	/**
	 * return if composite contains new line
	 */
    public boolean containsNewLine() {
        return containsNewLine;
    }

    /**
     * set if graphic components contained in a tree have to be hidden
     * @param hiddenOnes
     */
    public void setHiddenOnes(String hiddenOnes) {
        // Same rule as setBorderVisible, except that null is tolerated as well.
        if (hiddenOnes == null || hiddenOnes.equals("")) {
            return;
        }
        this.hiddenOnes = hiddenOnes.equals("true");
        
    }

    /**
     * return if graphic component have to be hidden
     */
    public boolean hiddenOnes() {
        return hiddenOnes;
    }

    /**
	 * sets the background from a "rrr,ggg,bbb" string; other formats are ignored
	 * @param backgroundColor
	 */
	public void setBackgroundRGB(String backgroundColor) {
		// Each part needs exactly three digits: "255,128,000" is accepted, while "255,128,0" is
		// ignored. There is no range check, so "999,000,000" passes.
		if (Pattern.matches("\\d\\d\\d,\\d\\d\\d,\\d\\d\\d",backgroundColor)) {
			StringTokenizer debug = new StringTokenizer(backgroundColor,",");
			int red = Integer.valueOf(debug.nextElement().toString());
			int green = Integer.valueOf(debug.nextElement().toString());
			int blue = Integer.valueOf(debug.nextElement().toString());
			backgroundRGB = new int [] {red,green,blue};
		}
	}
	
	/**
	 * Stores the array itself, with no copy and no length check.
	 */
	public void setBackgroundRGB(int [] backgroundColor) {
		backgroundRGB = backgroundColor;
	}
	
	public int [] getBackgroundRGB() {
		return backgroundRGB;
	}
}
