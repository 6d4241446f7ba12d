/*
 * Binds an SWT button, built elsewhere, to CButton's command logic. A selection listener forwards
 * clicks, and the press, text and enable hooks map directly onto the button's selection, text and
 * enabled state. The button's font height at construction is kept as the base size for
 * magnification.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.CButton;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.events.swt.SWTCButtonSelectionListener;
import fr.telnezo.ics.core.command.CommandAction;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * SWT implementation of the command button.
 */
public class SWTCButton extends CButton {
	
	private Composite composite;
	private Button button;


	public SWTCButton(ControllerPlugin controllerPlugin, PContainer parent, CommandAction commandAction, Composite composite, Button button, String buttonKey,  String startText, String stopText) {
		super(controllerPlugin, parent, commandAction, buttonKey, startText, stopText);
		this.composite = composite;
		this.button = button;
		button.addSelectionListener(new SWTCButtonSelectionListener(this));
		init();
		// Read after init(), taking the height of the first FontData entry as the base for every
		// later magnify.
		initialFontSize = button.getFont().getFontData()[0].getHeight();
	}
	
	
	protected void setButtonPressed() {
		// Selection shows the pressed state on a toggle or check style button.
		button.setSelection(true);
	}
	
	
	protected void setButtonDepressed() {
		button.setSelection(false);
	}


	protected void setButtonText(String text) {
		button.setText(text);
	}

	
	public Button getButton() {
		return button;
	}

	
	public void enable() {
		button.setEnabled(true);
	}
	
	
	public void disable() {
		button.setEnabled(false);
	}
	
	
	public void dispose() {
		super.dispose();
		// Disposing the composite also removes the button and anything else it holds.
		composite.dispose();
	}


	public void onMagnify() {
		// Once the button is disposed the listener unregisters, so later magnify events skip this
		// widget.
		if (button.isDisposed()) {
			Magnifier.getInstance().removeWidgetMagnifyListener(this);
		} else { 
			SWTMagnifier.getInstance().magnifyControl(button, initialFontSize);
			// The grid data is rebuilt after the font change so the layout can pick up the
			// button's new size.
			button.setLayoutData(SWTWidgetFactory.getInstance().getButtonGridData());
		}
	}

}
