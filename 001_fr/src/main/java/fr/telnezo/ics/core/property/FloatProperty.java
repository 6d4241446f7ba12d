package fr.telnezo.ics.core.property;

import fr.telnezo.ics.core.property.condition.IPropertyCondition;
import fr.telnezo.ics.core.property.condition.PositivePropertyCondition;
import fr.telnezo.ics.core.property.condition.StrictlyPositivePropertyCondition;
import fr.telnezo.ics.core.property.event.VerifyDoubleValueListener;
import fr.telnezo.ics.core.property.format.DecimalFormat;

import java.util.Iterator;

/**
 * Abstract class for float properties.
 */
public abstract class FloatProperty extends Property {
    /** Defines if the property accepts a negative value. */
    private boolean acceptNegativeValue = true;
    /** Defines if the property accepts a zero value. */
    private boolean acceptZeroValue = true;
    
    /**
     * Constructs a new property.
     */
    public FloatProperty(int containerId, int id, boolean isCommandBox) {
	super(containerId, id, isCommandBox);
        // default format
        setPropertyFormat(new DecimalFormat(2, false));
    }
    
    /**
     * Adds a condition to the property.
     * Set whether the property accepts zero or negative value.
     * @param condition the condition to add
     */  
    void addCondition(IPropertyCondition condition) {
        // Adds the condition first so that the rescan below already sees it.
        super.addCondition(condition);
        setAcceptSpecialValues();
    }
    
    /**
     * Set the acceptance of negative and zero value
     * according to conditions.
     */
    private void setAcceptSpecialValues() {
        // The flags are only ever cleared here and never set back to true, so rescanning every
        // condition on each add is harmless and duplicate conditions change nothing.
        Iterator iter = conditions.iterator();
        while (iter.hasNext()) {
            IPropertyCondition condition = (IPropertyCondition)iter.next();
            if (condition instanceof StrictlyPositivePropertyCondition ||
                condition instanceof PositivePropertyCondition)
                acceptNegativeValue = false;
            if (condition instanceof StrictlyPositivePropertyCondition)
                acceptZeroValue = false;
        }
    }

    /**
     * Sets the pVerifyListener which listens to key events to verify
     * that the property accepts the typed value.
     */
    public void setPVerifyListener() {
        pVerifyListener = new VerifyDoubleValueListener(this);
    }

    /**
     * A constant is a number; any other text is an expression for the server.
     */
    public boolean isConstant(String value) {
        try {
            Double.parseDouble(propertyFormat.unformat(value).trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * isFinalValue false means the text is still being typed, so prefixes of a number pass. Zero
     * is refused only on the final value, so "0" can still grow into "0.5".
     */
    public boolean propertyAcceptsValue(String value, boolean isFinalValue) {
    	double parsedValue;
		try {
			parsedValue = Double.parseDouble(value);
			// value is not positive
			if (parsedValue < 0 && !acceptNegativeValue)
		    	return false;
			// value is zero
			if (parsedValue == 0 && !acceptZeroValue && isFinalValue)
		    	return false;
		} catch (NumberFormatException e1) {
		    // While typing, three partial entries are allowed: "-" only when negatives are
		    // accepted, a lone "." and empty text. A final value must parse.
		    if (!isFinalValue) {
		        if (value.equals("-") && acceptNegativeValue)
					return true;	
		        // for the float which does not begin by 0
		        if (value.equals("."))
					return true;
		        if (value.equals(""))
					return true;
		    }
		    return false;
		}
		return true;
    }
    
    public boolean isNumeric() {
    	return true;
    }
    
    public boolean isDouble() {
    	return true;
    }
    
    public boolean acceptsNegativeValue() {
		return acceptNegativeValue;
	}
}
