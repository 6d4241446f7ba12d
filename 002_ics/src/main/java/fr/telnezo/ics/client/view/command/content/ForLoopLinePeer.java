/*
 * Base class for toolkit peers that draw one line of a for-loop box. It holds the ForLoopLine
 * model, which is set through setForLoopLine before the switch methods are used, since they call
 * it directly. Each switch method first changes the model's type and then asks the subclass to
 * show the widgets for the new type. The synchronisation methods push new values for the name,
 * bounds, step, value list and types into the widgets. The restore and focus methods act on the
 * single input chosen by its InputType.
 */
package fr.telnezo.ics.client.view.command.content;

import fr.telnezo.ics.client.control.command.content.ForLoopLine;
import fr.telnezo.ics.client.view.command.listener.ForLoopPropertyInputListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * An abstract class for peers of ForLoopLine. 
 */
public abstract class ForLoopLinePeer {
	protected static final int ICON_HEIGHT = 15;

	protected ForLoopLine forLoopLine;
	protected int initialFontSize;
	/**
	 * Always gives three decimals: 2.5 becomes "2.500" and 0.1234 becomes "0.123". The separator
	 * follows the default locale, so it may be a comma.
	 */
	protected NumberFormat threeDecimalsFormat = new DecimalFormat("0.000"); 

	/**
	 * The model switches first, so the widgets shown afterwards match the new loop type.
	 */
	protected void switchForLoopType() {
		forLoopLine.switchForLoopLineType();
		showForLoopTypeWidgets();
	}
	
	protected void switchStepType() {
		forLoopLine.switchStepType();
		showIncrementTypeWidgets();
	}
	
	public void setForLoopLine(ForLoopLine forLoopLine) {
		this.forLoopLine = forLoopLine;
	}
	
	public ForLoopLine getForLoopLine() {
		return forLoopLine;
	}
	
	/**
	 * Initializes the peer.
	 */
	public abstract void init();
	
	protected abstract void showForLoopTypeWidgets();
	
	protected abstract void showIncrementTypeWidgets();
	
	public abstract void refresh();
	
	public abstract void refreshStepValue(double stepValue);
	
	public abstract void refreshNbPointsValue(int nbPoints);
	
	public abstract void delete();
	
	/**
	 * To be overriden by each toolkit specific peer. Enables or not the
	 * "allowModifications" mode given the value of the argument.
	 * @param allowModifications a boolean
	 */
	public abstract void allowModifications(boolean allowModifications);
	
	public abstract void refreshMainContainer();
	
	public abstract void restorePreviousValue(ForLoopPropertyInputListener.InputType inputType);
	
	public abstract void rescale();
	
	public abstract void setFocusTo(ForLoopPropertyInputListener.InputType inputType);
	
	public abstract void updateVariableNameForSynchronisation(String newVariableName);
	
	public abstract void updateFromForSynchronisation(double newFrom);
	
	public abstract void updateToForSynchronisation(double newTo);
	
	public abstract void updateStepSizeForSynchronisation(double newStepSize);
	
	public abstract void updateValuesForSynchronisation(String newValues);
	
	public abstract void updateTypeForSynchronisation();
	
	public abstract void updateStepTypeForSynchronisation();
	
	public abstract void refreshCurrentStepValue();
}
