/*
 * Declares what a conditions setup panel view must provide: getters for the edited condition's
 * name, on state, expression, SMS and mail lists, message, action and activation delay, plus
 * callbacks for reset, expression validity and condition state changes.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup;

import fr.telnezo.ics.client.control.condition.Condition;
import fr.telnezo.ics.client.view.util.dialog.ConditionsActionPropertySelectorDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryDialog;

/**
 * Specific behaviour for conditions controller setup plugin
 *
 */
public interface IConditionsControllerSetupPluginPeer {
	public String getName();
	public boolean isOn();
	public String getExpression();
	public String[] getSms();
	public String getMessage();
	public String getAction();
	public int getActivationDelay();
	boolean stopCommandZone();
	String[] getMails();
	void onReset();
	/**
	 * Reports a failed parse of the given condition as an int code; whether the expression is
	 * valid is reported separately, through onValidExpression and onInvalidExpression.
	 */
	void onError(Condition condition, int parseErrorCode);
	void conditionStateChanged(String conditionName, boolean state);
	NomadControllerPropertyNameEntryDialog getPropertySelectorDialog(int tokenNb);
	void appendToField(int tokenNb, String toBeAppended);
	ConditionsActionPropertySelectorDialog getActionSelectorDialog(int tokenNb);
	void onValidExpression();
	void onInvalidExpression(String message);
	void forceFocus(int focus);
}
