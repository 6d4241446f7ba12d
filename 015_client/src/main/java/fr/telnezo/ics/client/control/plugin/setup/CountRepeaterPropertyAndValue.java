/*
 * One row of a count-repeater sequence: a controller property with one value and one preset factor
 * per step. Values are kept as Object, with strings stored wrapped in single quotes. getValue
 * removes the quotes, and getFormattedValues and setValues use the quoted form as a
 * comma-separated text. The constructor always leaves at least one value and one factor, filled
 * with defaults for the property type.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.plugin.ScannableProperties;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;

import java.util.Iterator;
import java.util.LinkedList;

public class CountRepeaterPropertyAndValue
{
	private String controllerName;
    private String propertyName;
    private String propertyType;
    /**
     * Holds Float, Integer, Boolean or quoted String values. Strings keep their quotes here, for
     * example "'abc'".
     */
    private LinkedList<Object> values;
    private LinkedList<Float> presetFactors;
    
    public CountRepeaterPropertyAndValue(String controllerName, String propertyName, String propertyType, int nbValues) throws ControllerNotFoundException
    {
    	this.controllerName = controllerName;
    	this.propertyName = propertyName;
    	this.propertyType = propertyType;
    	
    	// An empty type is looked up from the controller, using the server-side name for the
    	// property. A missing controller makes the constructor throw ControllerNotFoundException.
    	if(propertyType.isEmpty())
    	{
    		Controller controller = ControllerManager.getInstance().getController(controllerName);
    		
    		String longPropertyName = ScannableProperties.getInstance().getWantedPropertyName(controller.getType(), propertyName); 
    		
    		this.propertyType = controller.getPropertyType(longPropertyName);
    	}
    	
    	values = new LinkedList<Object> ();
    	presetFactors = new LinkedList<Float>();
    	
    	// Defaults are "''" for string, 0 for int32, false for boolean and 0.0f for any other
    	// type, with each preset factor set to 1.0f.
    	if(nbValues > 0)
    	{
    		for (int i = 0; i < nbValues; i++)
		    {
		        if (this.propertyType.equals("string")) {
		            this.setValue(i, "''");
		        } else if (this.propertyType.equals("int32")) {
		            this.setValue(i, 0);
		        } else if (this.propertyType.equals("boolean")) {
		            this.setValue(i, false);
		        } else {
		            this.setValue(i, 0.0f);
		        }
		    }
    	
		    //default value for the preset factor
		    for (int i = 0; i < nbValues; i++)
		    {
		        this.setPresetFactor(i, 1.0f);
		    }
    	}
    	else
    	{
    		// A count of zero or less still creates one default value and one factor of 1.0f.
    		if (this.propertyType.equals("string")) {
	            this.setValue(0, "''");
	        } else if (this.propertyType.equals("int32")) {
	            this.setValue(0, 0);
	        } else if (this.propertyType.equals("boolean")) {
	            this.setValue(0, false);
	        } else {
	            this.setValue(0, 0.0f);
	        }
	        
	        this.setPresetFactor(0, 1.0f);
    	}
    }
    
    public void setValue(int index, float v)
    {
    	// An index equal to the size appends. A larger index makes LinkedList.add throw
    	// IndexOutOfBoundsException, so values must be set in order.
    	if(values.size() <= index)
    		values.add(index, v);
    	else
    		values.set(index, v);
    }
    
    public void setValue(int index, int v)
    {
    	if(values.size() <= index)
    		values.add(index, v);
    	else
    		values.set(index, v);
    }
    
    public void setValue(int index, boolean v)
    {
    	if(values.size() <= index)
    		values.add(index, v);
    	else
    		values.set(index, v);
    }
    
    public void setValue(int index, String v)
    {
    	if(values.size() <= index)
    		values.add(index, v);
    	else
    		values.set(index, v);
    }
    
    public void setPresetFactor(int index, float v)
    {
    	if(presetFactors.size() <= index)
    		presetFactors.add(index, v);
    	else
    		presetFactors.set(index, v);
    }
    
    public int getNbValues()
    {
    	return values.size();
    }
    
    public int getNbPresetFactors()
    {
    	return presetFactors.size();
    }
    
    public String getControllerName()
    {
    	return controllerName;
    }
    
    public String getPropertyName()
    {
    	return propertyName;
    }
    
    public String getPropertyType()
    {
    	return propertyType;
    }
    
    public void addValue()
    {
    	// Appends one default value for the property type. The preset factors are left alone, so
    	// addPresetFactor has to be called separately to keep the counts in step.
    	if (propertyType.equals("string")) {
            this.setValue(this.getNbValues(), "''");
        } else if (propertyType.equals("int32")) {
            this.setValue(this.getNbValues(), 0);
        } else if (propertyType.equals("boolean")) {
            this.setValue(this.getNbValues(), false);
        } else {
            this.setValue(this.getNbValues(), 0.0f);
        }
    }
    
    public void addPresetFactor()
    {
    	this.setPresetFactor(this.getNbPresetFactors(), 1.0f);
    }
    
    public void removeValue(int index)
    {
    	values.remove(index);
    }
    
    public void removeTimeRadio(int index)
    {
    	presetFactors.remove(index);
    }
    
    /**
     * For string properties the first and last characters are removed, so a stored "'abc'" comes
     * back as "abc" and "''" as "".
     */
    public Object getValue(int index)
    {
    	Object value = values.get(index);
    	
    	if (propertyType.equals("string")) {
    		String stringValue = (String) value;
    		
    		//remove the enclosing ' at the beginning and end of the string
    		stringValue = stringValue.substring(1, stringValue.length() - 1);
    		
    		return stringValue;
    	} else {
    		return value;
    	}   
    }
    
    public float getPresetFactor(int index)
    {
    	return presetFactors.get(index);
    }
    
    public void setValues(String values)
    {
        if(values.trim().equals(""))
            return;
        
    	// Splitting on commas breaks quoted strings that contain commas, so a piece is joined onto
    	// the previous token while that token opens a quote it has not closed. For "'a,b',3" the
    	// pieces are "'a", "b'" and "3", and the tokens become "'a,b'" and "3". A lone "'" counts
    	// as still open.
    	String[] pieces = values.split(",");
    	
    	// Rejoin the pieces of a quoted string that itself contains commas
    	LinkedList<String> tokens = new LinkedList<String>();
    	for(String piece : pieces)
    	{
    		String last = tokens.isEmpty() ? "" : tokens.getLast();
    		if(last.startsWith("'") && (last.length() < 2 || !last.endsWith("'")))
    			tokens.set(tokens.size() - 1, last + "," + piece);
    		else
    			tokens.add(piece);
    	}
    	String[] valuesAsArray = tokens.toArray(new String[0]);
        
    	for(int i = 0; i < valuesAsArray.length; i++)
    	{
            // Quoted tokens are stored as they are. Any other token is parsed with Float.valueOf,
            // so int32 values are also stored as Float. Values past the parsed count are left in
            // place.
            if(valuesAsArray[i].charAt(0) == '\'') //string type
            {
                this.setValue(i, valuesAsArray[i]);
            }
            else //for the other case (but we will have to manage different cases)
            {
                this.setValue(i, Float.valueOf(valuesAsArray[i]));
            }
        }    
    }
    
    public void setPresetFactors(String presetFactors)
    {
        if(presetFactors.trim().equals(""))
            return;
        
        // Factors are plain numbers, so a simple comma split is enough. Existing factors past the
        // parsed count are kept.
        String[] presetFactorsAsArray = presetFactors.split(",");
        
    	for(int i = 0; i < presetFactorsAsArray.length; i++)
    	{                           
    		this.setPresetFactor(i, Float.valueOf(presetFactorsAsArray[i]));
    	}   
    }
    
    /**
     * Strings keep their quotes, so the output reads back through setValues. For example, values
     * "'x'" and 2.0 give "'x',2.0".
     */
    public String getFormattedValues()
    {
    	String string = "";
		Iterator<Object> it = values.iterator();
		while(it.hasNext())
		{
			string += it.next();
			
			if(it.hasNext())
				string += ",";
		}
		
		return string;
    }
    
    public String getFormattedPresetFactors()
    {
    	String string = "";
		Iterator<Float> it = presetFactors.iterator();
		while(it.hasNext())
		{
			string += it.next();
			
			if(it.hasNext())
				string += ",";
		}
		
		return string;
    }
    
    @Override
    public String toString()
    {
    	String string = controllerName + " / " + propertyName + " / " + "Values {";
		
    	Iterator<Object> oit = values.iterator();
		while(oit.hasNext())
		{
			string += oit.next();
			
			if(oit.hasNext())
				string += ",";
			else
				string += "} / Preset factors {";
		}
		
		Iterator<Float> pit = presetFactors.iterator();
		while(pit.hasNext())
		{
			string += pit.next(); 
			
			if(pit.hasNext())
				string += ",";
			else
				string += "}";
		}
		
		return string;
    }

	/**
	 * Returns the live list, so a caller's changes affect this entry directly.
	 */
	public LinkedList<Object> getValues() {
		return values;
	}
}
