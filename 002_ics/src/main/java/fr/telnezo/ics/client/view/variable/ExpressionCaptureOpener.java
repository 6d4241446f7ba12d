/*
 * Contract for the text widget that opens the expression editor. Through it the editor reads and
 * writes the value, returns focus, restores the previous state on cancel, resets the background
 * colour and learns its parent command zone.
 */
package fr.telnezo.ics.client.view.variable;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;

public interface ExpressionCaptureOpener {

	public void setValue(String value);

	public String getValue();

	public void setFocus();

	public void enableVerifyListener();

	public void disableVerifyListener();

	public void setExpressionState();

	public void onFocusLost();

	public int getCaretPosition();

	public boolean isStringProperty();

	public void setParentCommandZone(AbstractCommandZone parentCommandZone);

	public AbstractCommandZone getParentCommandZone();

	public void resetBackgroundColor();

	public void restoreState();

}
