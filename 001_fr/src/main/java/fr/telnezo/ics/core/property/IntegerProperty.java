package fr.telnezo.ics.core.property;

import fr.telnezo.ics.core.property.condition.IPropertyCondition;
import fr.telnezo.ics.core.property.condition.PositivePropertyCondition;
import fr.telnezo.ics.core.property.condition.StrictlyPositivePropertyCondition;
import fr.telnezo.ics.core.property.event.VerifyIntegerValueListener;

import java.util.Iterator;

/**
 * Abstract class for integer properties.
 */
public abstract class IntegerProperty extends Property {
    /** Defines if the property accepts a negative value. */
    private boolean acceptNegativeValue = true;
    /** Defines if the property accepts a zero value. */
    private boolean acceptZeroValue = true;

    /**
     * A constant is a whole number; any other text is an expression for the server.
     */
    public boolean isConstant(String value) {
        try {
            Long.parseLong(propertyFormat.unformat(value).trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }

    
    /**
     * Creates a new integer property.
     */
    public IntegerProperty(int containerId, int id, boolean isCommandBox) {
        super(containerId, id, isCommandBox);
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
     * Sets the acceptance of negative and zero value
     * according to conditions.
     */
    private void setAcceptSpecialValues() {
        // The flags are only ever cleared here and never set back to true, so rescanning on each
        // add is harmless and duplicate conditions change nothing.
        Iterator iter = conditions.iterator();
        while (iter.hasNext()) {
            IPropertyCondition condition = (IPropertyCondition)iter.next();
            if (condition instanceof StrictlyPositivePropertyCondition ||
                condition instanceof PositivePropertyCondition) {
                acceptNegativeValue = false;
            }
            if (condition instanceof StrictlyPositivePropertyCondition) {
                acceptZeroValue = false;
            }                
        }
    }
    
    // pVerifyListener initialisation
    public void setPVerifyListener() {
        pVerifyListener = new VerifyIntegerValueListener(this);
    }
    
    /**
     * isFinalValue false means the text is still being typed. Zero is refused only on the final
     * value, and a negative number is refused at once when negatives are barred.
     */
    public boolean propertyAcceptsValue(String value, boolean isFinalValue) {
        boolean verify_ok = true;
        long parsedValue;
    	try {
        	// Text is parsed in the long range for int64 properties, otherwise only in the int
        	// range, so "3000000000" is rejected for the others.
        	parsedValue = (this instanceof Int64Property) ? Long.parseLong(value) : Integer.parseInt(value);
    		// value is not positive
    		if (parsedValue < 0 && !acceptNegativeValue)
    			verify_ok = false;
    		// value is zero
    		else if (parsedValue == 0 && !acceptZeroValue && isFinalValue)
    			verify_ok = false;
    	} catch (NumberFormatException nfe) {
    		// While typing, "-" (only when negatives are accepted) and empty text pass. Unlike
    		// floats, a lone "." never passes, and nothing unparsable is ever final.
    		if (!isFinalValue) {
    			if (value.equals("-") && acceptNegativeValue)
    				verify_ok = true;
    			else if (value.equals(""))
    				verify_ok = true;
    			else
    				verify_ok = false;
    		}
    		else
    			verify_ok = false;
    	}
    	return verify_ok;
    }
    
    public boolean isNumeric() {
    	return true;
    }
    
    public boolean isLong() {
    	return true;
    }	

	public boolean acceptsNegativeValue() {
		return acceptNegativeValue;
	}

}
