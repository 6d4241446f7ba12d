/*
 * Holds one line of a for-loop command box: a loop variable plus either a numeric range (from, to
 * and a step or a number of points) or a comma-separated list of values. Range setters keep step
 * and point count consistent through the Nomad helpers, then push both numbers to the
 * ForLoopLinePeer view. The variable name is also registered with the owning ForLoopCommandBox.
 * The update…ForSynchronisation methods apply changes coming from other clients by writing the
 * field and telling the peer directly. initFromRangeDescriptor restores a line from a parsed
 * descriptor.
 */
package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.client.control.parser.descriptor.command.ForLoopRangeDescriptor;
import fr.telnezo.ics.client.view.command.content.ForLoopLinePeer;
import fr.telnezo.ics.client.view.command.listener.ForLoopPropertyInputListener;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.util.ConfigManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/* It can be : 
 * -range -> for loop with simple increment
 * -values -> for loop with v1,v2,v3,...
 */
public class ForLoopLine {
	public final static String VARIABLE_PREFIX = "$";
	/**
	 * 26 names, each VARIABLE_PREFIX plus one letter, ordered i to z and then a to h.
	 */
	public final static String[] VARIABLES_NAMES = new String[] {"$i","$j","$k","$l","$m","$n","$o","$p","$q","$r","$s","$t","$u","$v","$w","$x","$y","$z","$a","$b","$c","$d","$e","$f","$g","$h"};
	
	// for loop line peer type 
	public final static int TYPE_RANGE = 0;
	public final static int TYPE_VALUES = 1;
	/**
	 * Either TYPE_RANGE or TYPE_VALUES; switching keeps both the range fields and the values
	 * string, so switching back restores them.
	 */
	private int forLoopLineType;
	
	// for loop increment type
	protected int forLoopStepType;
	public final static int INCREMENT_STEP = 1;
	public final static int INCREMENT_NB_POINTS = 2;
	
	private final static String separator = ",";
	
	protected String variableName;
	private double fromValue;
	private double toValue;
	/**
	 * stepValue and nbPointsValue describe the same range and are kept in step by
	 * convertStepToNbPoints and convertNbPointsToStep.
	 */
	private double stepValue;
	private int nbPointsValue;
	private double currentValue;
	/**
	 * Raw comma-separated text exactly as given to setValues or to synchronisation, not
	 * reformatted.
	 */
	private String values;
	
	// for stepping value
	protected DecimalFormat formatter;
	
	private ForLoopLinePeer forLoopLinePeer;
	private ForLoopCommandBox forLoopCommandBox;
	
	public ForLoopLine(ForLoopLinePeer forLoopLinePeer, ForLoopCommandBox forLoopCommandBox) {
		this.fromValue = 0;
		this.toValue = 0;
		this.stepValue = 1;
		this.nbPointsValue = 0;
		this.currentValue = 0;
		this.values = "";
		this.forLoopLineType = TYPE_RANGE;
		this.forLoopStepType = INCREMENT_STEP;
		this.forLoopLinePeer = forLoopLinePeer;
		this.forLoopCommandBox = forLoopCommandBox;
		// The US symbols make the decimal separator '.', so getStepValue and getCurrentValue can
		// parse the text back with Double.parseDouble whatever the default locale; for example
		// 0.1234567 formats as "0.12346".
		formatter = new DecimalFormat("#.#####", new DecimalFormatSymbols(Locale.US));	// only 5 digits after the comma
	}
	
	/**
	 * Point count is not read from the descriptor but derived: setFromValue and setToValue each
	 * recompute it with the current step, and setStepValue runs last so the final count uses the
	 * descriptor's step. For TYPE_VALUES the range fields keep their earlier values.
	 */
	public void initFromRangeDescriptor(ForLoopRangeDescriptor forLoopRangeDescriptor) {
		setVariableName(forLoopRangeDescriptor.getVariableName());
		setForLoopLineType(forLoopRangeDescriptor.getForLoopLineType());
		switch (forLoopRangeDescriptor.getForLoopLineType()) {
		case TYPE_RANGE:
			setForLoopStepType(forLoopRangeDescriptor.getIncrementType());
			setFromValue(forLoopRangeDescriptor.getFromValue());
			setToValue(forLoopRangeDescriptor.getToValue());
			setStepValue(forLoopRangeDescriptor.getStepValue());
			break;
		case TYPE_VALUES:
			setValues(forLoopRangeDescriptor.getValues());
			break;
		default:
			break;
		}
	}
	
	/**
	 * On the first call the previous name is still null, and that null is what is passed to
	 * removeVariableName.
	 */
	public void setVariableName(String variableName) {
		// remove previous variable name
		forLoopCommandBox.removeVariableName(this.variableName);
		this.variableName = variableName;
		// add new variable name
		forLoopCommandBox.addVariableName(this.variableName);
	}
	
	public void setForLoopLineType(int forLoopLineType) {
		this.forLoopLineType = forLoopLineType;
	}
	
	public void setForLoopStepType(int incrementType) {
		this.forLoopStepType = incrementType;
	}
	
	public void setFromValue(double fromValue) {		
		this.fromValue = fromValue;
		// recalculate step or nb points
		convertStepToNbPoints();
		forLoopLinePeer.refreshStepValue(stepValue);
		forLoopLinePeer.refreshNbPointsValue(nbPointsValue);
	}

	public void setToValue(double toValue) {
		this.toValue = toValue;
		// recalculate step or nb points
		convertStepToNbPoints();
		forLoopLinePeer.refreshStepValue(stepValue);
		forLoopLinePeer.refreshNbPointsValue(nbPointsValue);
	}

	public void setStepValue(double stepValue) {
		// recalculate nb points
		this.stepValue = stepValue;
		convertStepToNbPoints();
		forLoopLinePeer.refreshStepValue(this.stepValue);
		forLoopLinePeer.refreshNbPointsValue(nbPointsValue);
	}
	
	/**
	 * Sets the step without recomputing the point count, which lets convertStepToNbPoints change
	 * the sign without calling back into itself through setStepValue; the peer gets the old count.
	 */
	public void forceStepValue(double stepValue) {
		this.stepValue = stepValue;
		forLoopLinePeer.refreshStepValue(stepValue);
		forLoopLinePeer.refreshNbPointsValue(nbPointsValue);
	}
	
	public void setNbPointsValue(int nbPointsValue) {
		// recalculate step
		this.nbPointsValue = nbPointsValue;
		convertNbPointsToStep();
		forLoopLinePeer.refreshNbPointsValue(nbPointsValue);
		forLoopLinePeer.refreshStepValue(stepValue);
	}
	
	/**
	 * The string is stored before it is checked, so invalid text stays in values and only a dialog
	 * reports it. Each comma-separated piece goes through Double.valueOf, and the first bad one
	 * aborts the walk. For "1,2,x", 1 and 2 parse and "x" throws. An empty string or a trailing
	 * comma leaves an empty piece, which also throws.
	 */
	public void setValues(String valuesAsString) {
		try {
			this.values = valuesAsString;
			// test the values
	    	boolean goOn = true;
	    	String copyValues = valuesAsString;
	    	while (goOn) {
	    		int nextComma = copyValues.indexOf(separator);
	    		if (nextComma == -1) {
	    			nextComma = copyValues.length();
	    			goOn = false;
	    		}
	    		Double.valueOf(copyValues.substring(0, nextComma));
	    		if (goOn) {
	    			copyValues = copyValues.substring(nextComma+1);
	    		}
	    	}
		}
		catch (NumberFormatException nfe) {
			DialogManager.getInstance().nomadMessageDialog("wrongValuesForValuesForLoopMessage2", "wrongValuesForValuesForLoopTitle");
		}
	}
	
	public String getVariableName() {
		return variableName;
	}
	
	public double getFromValue() {
		return fromValue;
	}
	
	public double getToValue() {
		return toValue;
	}
	
	public double getStepValue() {
		return Double.parseDouble(formatter.format(stepValue));
	}
	
	/**
	 * In values mode the count is the number of valid entries in the list, not the stored
	 * nbPointsValue.
	 */
	public int getNbPointsValue() {
		if (isValuesForLoop()) {
			return getNumberOfValues();
		}
		return nbPointsValue;
	}
	
	/**
	 * String.split drops trailing empty pieces, and blank or non-numeric pieces are skipped, so
	 * "1,,3" counts at most 2.
	 */
	protected int getNumberOfValues() {
		int nbValues = 0;
		String[] valuesAsArray = getValues().split(separator);
		for (int i=0; i<valuesAsArray.length; i++) {
			if (!valuesAsArray[i].trim().equals("") && Nomad.isDoubleValue(valuesAsArray[i])) {
				nbValues++;
			}
		}
		return nbValues; 
	}

	protected void convertNbPointsToStep() {
		stepValue = Nomad.getStepValueFromNbPointsValue(fromValue, toValue, nbPointsValue);
		// update step value sizer
		forLoopLinePeer.refreshStepValue(stepValue);
	}
	
	/**
	 * When the helper returns a negative count, the step's sign is flipped (a step of 2 becomes
	 * -2) and the count is recomputed, so a range is never left with a negative number of points.
	 */
	protected void convertStepToNbPoints() {
		// nb points can not be < 0, the value of stepValue has to be modified
		nbPointsValue = (int)Nomad.getNbPointsValueFromStepValue(fromValue, toValue, stepValue);
		if (nbPointsValue < 0) {
			forceStepValue(-stepValue);
			nbPointsValue = (int)Nomad.getNbPointsValueFromStepValue(fromValue, toValue, stepValue);
			forLoopLinePeer.refreshStepValue(stepValue);
		}
		forLoopLinePeer.refreshNbPointsValue(nbPointsValue);
	}
	
	public double getCurrentValue() {
		return Double.parseDouble(formatter.format(currentValue));
	}
	
	public String getValues() {
		return values;
	}
	
	public int getForLoopLineType() {
		return forLoopLineType;
	}
	
	public int getForLoopStepType() {
		return forLoopStepType;
	}
	
	// Changes range into values or vice-versa
	public void switchForLoopLineType() {
		switch (forLoopLineType) {
		case TYPE_RANGE:
			setForLoopLineType(TYPE_VALUES);
			break;
		case TYPE_VALUES:
			setForLoopLineType(TYPE_RANGE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only the flag changes: step and point count stay as they are, and the peer is not refreshed
	 * here.
	 */
	public void switchStepType() {
		switch (forLoopStepType) {
		case INCREMENT_STEP:
			setForLoopStepType(INCREMENT_NB_POINTS);
			break;
		case INCREMENT_NB_POINTS:
			setForLoopStepType(INCREMENT_STEP);
			break;
		default:
			break;
		}
	}
	
	public boolean isRangeForLoop() {
		if (forLoopLineType == TYPE_RANGE) {
			return true;
		}
		return false;
	}
	
	public boolean isValuesForLoop() {
		if (forLoopLineType == TYPE_VALUES) {
			return true;
		}
		return false;
	}
	
	public boolean isStepIncrement() {
		if (forLoopStepType == INCREMENT_STEP) {
			return true;
		}
		return false;
	}
	
	public boolean isNbPointsIncrement() {
		if (forLoopStepType == INCREMENT_NB_POINTS) {
			return true;
		}
		return false;
	}
	
	public String getImageKeyForCurrentForLoopLineType() {
		switch (forLoopLineType) {
		case TYPE_RANGE:
			return ImageFactory.RANGE_FOR_LOOP;
		case TYPE_VALUES:
			return ImageFactory.VALUES_FOR_LOOP;
		default:
			return ImageFactory.DEFAULT;
		}
	}
	
	public String getImageKeyForIncrementType() {
		switch (forLoopStepType) {
		case INCREMENT_STEP:
			return ImageFactory.STEP_FOR_LOOP;
		case INCREMENT_NB_POINTS:
			return ImageFactory.NB_POINTS_FOR_LOOP;
		default:
			return ImageFactory.DEFAULT;
		}
	}
	
	/**
	 * Returns only the entries Nomad.isDoubleValue accepts, joined with commas and spelled as
	 * typed. The result is not stored, so the caller still has to pass it to setValues. All
	 * rejected entries are reported together in a single dialog, followed by the kept list if
	 * there is one. For example "1,a,2" returns "1,2" and reports " a". Blank input returns "" and
	 * shows no dialog.
	 */
	public String formatValues(String separatedValues) {
		// values are separated by commas
		String formattedValues = "";
		String wrongValues = "";
		if (!separatedValues.trim().equals("")) {
			String[] allValues = separatedValues.split(separator);
			if (allValues != null && allValues.length > 0) {
				for (int i=0; i<allValues.length; i++) {
					// test if it is a real double
					if (!Nomad.isDoubleValue(allValues[i])) {
						// add to error list
						wrongValues = wrongValues+" "+allValues[i];
					}
					else {
						// add to formatted values
						if (!formattedValues.equals("")) {
							formattedValues += (separator+allValues[i]);
						}
						else {
							formattedValues = allValues[i];
						}
					}
				}
			}
		}
		if (!wrongValues.equals("")) {
			String errorMessage = ConfigManager.getInstance().getString("wrongValuesForValuesForLoopMessage")+" "+wrongValues+"\n"+ConfigManager.getInstance().getString("wrongValuesForValuesForLoopMessage2");
			if (!formattedValues.equals("")) {
				errorMessage = errorMessage+"\n"+ConfigManager.getInstance().getString("wrongValuesForValuesForLoopMessage3")+formattedValues;
			}
			DialogManager.getInstance().nomadMessageDialog(errorMessage,ConfigManager.getInstance().getString("wrongValuesForValuesForLoopTitle"));
		}
		return formattedValues;
	}
	
	public ForLoopLinePeer getForLoopLinePeer() {
		return forLoopLinePeer;
	}
	
	@Override
	public String toString() {
		return "Variable "+variableName+" = "+fromValue+" to "+toValue;
	}
	
	public void restorePreviousValue(ForLoopPropertyInputListener.InputType propertyInputType) {
		forLoopLinePeer.restorePreviousValue(propertyInputType);
	}
	
	public void setFocusTo(ForLoopPropertyInputListener.InputType field) {
		forLoopLinePeer.setFocusTo(field);
	}

	/**
	 * =======================
	 * CLIENT SYNCHRONIZATION 
	 * =======================
	 */
	public final void updateVariableNameForSynchronisation(String variableName) {
		// Unlike setVariableName, this does not update the ForLoopCommandBox's name registry.
		this.variableName = variableName;
		forLoopLinePeer.updateVariableNameForSynchronisation(variableName);
	}
	
	public void updateFromForSynchronisation(double fromValue) {
		// From and to are written without recomputing step or point count; only a step update
		// recomputes them.
		this.fromValue = fromValue;
		forLoopLinePeer.updateFromForSynchronisation(fromValue);
	}
	
	public void updateToForSynchronisation(double toValue) {
		this.toValue = toValue;
		forLoopLinePeer.updateToForSynchronisation(toValue);
	}
	
	/**
	 * The received step can have its sign flipped by convertStepToNbPoints, so the value shown can
	 * differ from the one received.
	 */
	public void updateStepSizeForSynchronisation(double stepSize) {
		this.stepValue = stepSize;
		forLoopLinePeer.updateStepSizeForSynchronisation(stepSize);
		convertStepToNbPoints();
		forLoopLinePeer.refreshStepValue(this.stepValue);
		forLoopLinePeer.refreshNbPointsValue(nbPointsValue);
	}
	
	public void updateValuesForSynchronisation(String values) {
		this.values = values;
		forLoopLinePeer.updateValuesForSynchronisation(values);
	}
	
	public void updateTypeForSynchronisation(CommandZoneAccessor.ForLoopType type) {
		// Any type other than RANGE, including null, becomes TYPE_VALUES.
		if (type == CommandZoneAccessor.ForLoopType.RANGE) {
			forLoopLineType = TYPE_RANGE;
		}
		else {
			forLoopLineType = TYPE_VALUES;
		}
		forLoopLinePeer.updateTypeForSynchronisation();
	}
	
	public void updateStepTypeForSynchronisation(CommandZoneAccessor.ForLoopStepType type) {
		// DELTA maps to a fixed step increment; any other value becomes the number-of-points mode.
		if (type == CommandZoneAccessor.ForLoopStepType.DELTA) {
			forLoopStepType = INCREMENT_STEP;
		}
		else {
			forLoopStepType = INCREMENT_NB_POINTS;
		}
		forLoopLinePeer.updateStepTypeForSynchronisation();
	}
}
