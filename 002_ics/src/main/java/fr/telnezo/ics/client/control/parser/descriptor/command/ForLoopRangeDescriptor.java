package fr.telnezo.ics.client.control.parser.descriptor.command;

/**
 * 
 * Describes a range of a for loop.
 * 
 * 
 */
public class ForLoopRangeDescriptor  {

	private String variableName;
	/**
	 * The numeric fields stay 0.0 when the range is a list of values.
	 */
	private double fromValue;
	private double toValue;
	private double stepValue;
	private String values;
	// 0 for a from/to/step range, 1 for a list of values
	private int forLoopLineType;
	private int incrementType = 1;


	/**
	 * Returns the from value of the for loop range.
	 * @return double: the from value of the for loop range
	 */
	public double getFromValue() {
		return fromValue;
	}


	/**
	 * Sets the from value of the for loop range.
	 * @param fromValue the from value to set
	 */
	public void setFromValue(String fromValue) {
		// Double.parseDouble accepts surrounding whitespace and forms like "1e3". Anything else,
		// including an empty string, throws NumberFormatException.
		this.fromValue = Double.parseDouble(fromValue);
	}


	/**
	 * Returns the step value of the for loop range.
	 * @return double: the step value of the for loop range
	 */
	public double getStepValue() {
		return stepValue;
	}


	/**
	 * Sets the step value of the for loop range.
	 * @param stepValue the step value to set
	 */
	public void setStepValue(String stepValue) {
		this.stepValue = Double.parseDouble(stepValue);
	}


	/**
	 * Returns the to value of the for loop range.
	 * @return the to value of the for loop range
	 */
	public double getToValue() {
		return toValue;
	}


	/**
	 * Sets the to value of the for loop range.
	 * @param toValue the to value to set
	 */
	public void setToValue(String toValue) {
		this.toValue = Double.parseDouble(toValue);
	}


	/**
	 * Returns the name of the variable of this for loop range.
	 * @return String: the name of the variable
	 */
	public String getVariableName() {
		return variableName;
	}

    
	/**
	 * Sets the name of the variable of this for loop range.
	 * @param name the name of the variable
	 */
    public void setVariableName(String name) {
        this.variableName = name;
    }


    /**
	 * Sets the values of the for loop range (to = collection type).
	 * @param values the values to set
	 */
	public void setValues(String values) {
		// Kept as raw text, with no splitting or parsing here.
		this.values = values;
	}


	/**
	 * Returns the values of the for loop range (to = collection type).
	 * @return String: the values of the for loop range 
	 */
	public String getValues() {
		return values;
	}



	public int getForLoopLineType() {
		return forLoopLineType;
	}


	public void setForLoopLineType(int forLoopLineType) {
		this.forLoopLineType = forLoopLineType;
	}


	/**
	 * Always 1, since this class has no setter for it.
	 */
	public int getIncrementType() {
		return incrementType;
	}

}
