/*
 * Builds an SWT horizontal spinner from a three-column row: a left arrow button, a number text
 * field and a right arrow button. The constructor creates the content first and only then attaches
 * the listeners, because the listeners use the buttons and the text field. Allowed values run from
 * 0 up to, but not including, maxValue. The buttons, the arrow keys and Enter all pass their new
 * value to updatePropertyWhenChangingSpinner. A verify listener rejects typed text that is not an
 * accepted integer or that would reach maxValue. The row stays hidden unless maxValue is non-empty
 * and not "1".
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.factory.KeyFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.HorizontalSpinner;
import fr.telnezo.ics.client.view.widget.IHorizontalSpinnerContainer;
import fr.telnezo.ics.core.property.event.PVerifyEvent;
import fr.telnezo.ics.core.property.event.VerifyIntegerValueListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class SWTHorizontalSpinner extends HorizontalSpinner {

	/** Composite on which the spinner is created on. */
	private Composite composite;
	
	/** Left button. */
	private Button leftButton;
	
	/** Right button. */
	private Button rightButton;

	public SWTHorizontalSpinner(Composite parent, IHorizontalSpinnerContainer horizontalSpinnerContainer) {
		super(horizontalSpinnerContainer);
		composite = SWTWidgetFactory.getInstance().createComposite(parent, SWT.NONE);
		composite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		// Three columns with no margins: left button, text, right button.
		composite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(3));
		createSpinnerContent();
		addButtonsListener();
		addTextListener();
	}
	
	/**
	 * Create the spinner composite with its button and text field.
	 */
	private void createSpinnerContent() {
		// Left button
		leftButton = SWTWidgetFactory.getInstance().createArrowButton(composite, null, SWT.LEFT);
		GridData gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
		leftButton.setLayoutData(gridData);
		// Text spinner
		String initialSpinnerText = String.valueOf(horizontalSpinnerContainer.getContentOfSpinner());
		// Wraps the composite as a PContainer so the inherited createSpinnerText can place the
		// field in it; the SWTPText cast gives access to the SWT Text for layout.
		SWTPText pText = (SWTPText)createSpinnerText(((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(composite));
		gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		// Fixed 40-pixel width hint for the number field.
		gridData.widthHint = 40;
		pText.getText().setLayoutData(gridData);
		// Right button
		rightButton = SWTWidgetFactory.getInstance().createArrowButton(composite, null, SWT.RIGHT);
		gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
		rightButton.setLayoutData(gridData);
		// Hide spinner
		setVisibilityOfSpinner(false);
		// Initialize spinner content and buttons
		maxValue = getMaximumValueOfProperty();
		// maxValue must be set on the line above before this runs; when maxValue is empty,
		// updateButtons leaves both buttons as they are.
		updateButtons(initialSpinnerText);
		// Show spinner
		if (!maxValue.isEmpty() && !maxValue.equals("1")) {
			// With a maximum of "1", only 0 is allowed, so there is nothing to spin and the row
			// stays hidden.
			setVisibilityOfSpinner(true);
		}
	}
	
	/**
	 * Get the SWT text of the spinner.
	 * @return the SWT text of the spinner
	 */
	private Text getSWTSpinnerText() {
		// spinnerText must hold an SWTPText, otherwise the cast throws ClassCastException.
		return ((SWTPText)spinnerText).getText();
	}
	
	/**
	 * Add listener on buttons.
	 */
	private void addButtonsListener() {
		// The left button lowers the value by one and the right button raises it, within the
		// bounds checked in decreaseNumber and increaseNumber.
		leftButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				decreaseNumber();
			}
		});
		rightButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				increaseNumber();
			}
		});
	}
	
	/**
	 * Add listener on text spinner.
	 */
	private void addTextListener() {
		// Key listener on text => increase/decrease value with keys
		getSWTSpinnerText().addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent keyEvent) {}
			public void keyReleased(KeyEvent keyEvent) {
				// Save key
				if (keyEvent.keyCode == SWT.CR) {
					// Enter commits the whole text currently typed in the field.
					updatePropertyWhenChangingSpinner(getContent());
				}
				// Increase / decrease number
				if (keyEvent.keyCode == SWT.ARROW_RIGHT) {
					increaseNumber();
				}
				if (keyEvent.keyCode == SWT.ARROW_LEFT) {
					decreaseNumber();
				}
			}
		});
		// Verify text listener
		final VerifyIntegerValueListener verifyInteger = new VerifyIntegerValueListener(getCurrentSpinnerProperty());
		// Runs before each edit is applied, and vetoes it by setting doit to false.
		getSWTSpinnerText().addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent currentEvent) {
				// Convert the SWT VerifyEvent to a P VerifyEvent for the IVerify
				PVerifyEvent pEvent = new PVerifyEvent();
				pEvent.keyCode = currentEvent.keyCode;
				pEvent.enteredText = currentEvent.text;
				pEvent.currentText = getContent();
				pEvent.property = spinnerText.getProperty();
				pEvent.start = currentEvent.start;
				// Backspace and Delete are flagged so the integer check can handle them as
				// removals.
				pEvent.isBackspaceKey = pEvent.keyCode == KeyFactory.getInstance().getBackSpaceKey();
	            pEvent.isDeleteKey = pEvent.keyCode == KeyFactory.getInstance().getDelKey();
				// An edit is rejected when no property is attached or when the integer verifier
				// refuses it.
				if (pEvent.property != null && verifyInteger.verifyText(pEvent)) {
					// Check if the value is > maximum value
					String futureContent = new StringBuilder(SWTHorizontalSpinner.this.getContent().substring(0, currentEvent.start))
							.append(currentEvent.text).append(SWTHorizontalSpinner.this.getContent().substring(currentEvent.end)).toString();
					// The range check runs on the text as it would look after the edit; for
					// example, content "12" with "3" inserted at start 2 and end 2 gives "123".
					// The check is skipped when the result is empty or no maximum is known.
					if (!futureContent.equals("") && !maxValue.equals("")) {
						int currentValue = Integer.valueOf(futureContent);
						int maximumValue = Integer.valueOf(maxValue);
						// The result must stay strictly below the maximum: with maxValue "100",
						// "99" is accepted and "100" is refused.
						currentEvent.doit = currentValue < maximumValue;
					}
				} else {
					currentEvent.doit = false;
				}
			}
		});
		// Focus lost listener
		getSWTSpinnerText().addListener(SWT.FocusOut, new Listener() {
			public void handleEvent(Event event) {
				String text = getSWTSpinnerText().getText();
				// An empty field is left as it is on focus loss, with no title update.
				if (text.equals("")) {
					return;
				}
				int value = Integer.valueOf(text);
				// Only values from 1 to maxValue minus one are passed to the container; 0 is never
				// reported.
				if (value > 0 && value < Integer.valueOf(maxValue)) {
					horizontalSpinnerContainer.updateTitleWhenFocusLostInSpinnerText(getSWTSpinnerText().getText());
				}
			}
		});
	}
	
	/**
	 * Increase the number in the spinner.
	 */
	private void increaseNumber() {
		String actualSpinnerText = getContent();
		// Empty text and the literal "NULL " are skipped. The result must stay below the maximum:
		// with max 10, content 9 would give 10, so nothing changes.
		if (!actualSpinnerText.equals("") && !actualSpinnerText.equals("NULL ")) {
			int actualValue = Integer.valueOf(actualSpinnerText);
			String updatedValue = String.valueOf(actualValue + 1);
			if (Integer.valueOf(updatedValue) < Integer.valueOf(maxValue)) {
				updatePropertyWhenChangingSpinner(updatedValue);
			}
		}
	}
	
	/**
	 * Decrease the number in the spinner.
	 */
	private void decreaseNumber() {
		String actualSpinnerText = getContent();
		if (!actualSpinnerText.equals("")) {
			int actualValue = Integer.valueOf(actualSpinnerText);
			String updatedValue = String.valueOf(actualValue - 1);
			// Lowers the value only while the current value is above 0, so the spinner never goes
			// below 0; for example, 0 stays 0.
			if (Integer.valueOf(actualValue) > 0) {
				updatePropertyWhenChangingSpinner(updatedValue);
			}
		}
	}
	
	/**
	 * Update the content of the spinner.
	 */
	public void updateContent(String value) {
		getSWTSpinnerText().setText(value);
		// Sets the text and refreshes the buttons in one step, so the arrows always match the
		// shown value.
		updateButtons(value);
	}
	
	/**
	 * Get the content of the spinner.
	 * @return the content of the spinner
	 */
	public String getContent() {
		return getSWTSpinnerText().getText();
	}
	
	/**
	 * Update the buttons (activate/desactivate them).
	 * @param value the value set to the SWT text field
	 */
	public void updateButtons(String value) {
		String maximumValue = maxValue;
		if (!maximumValue.equals("")) {
			// For maxValue 5: value 0 disables left, value 4 turns off right because 4+1 >= 5, and
			// value 2 enables both.
			if (Integer.valueOf(value) < 1) {
				leftButton.setEnabled(false);
				rightButton.setEnabled(true);
			} else if (Integer.valueOf(value) + 1 >= Integer.valueOf(maximumValue)) {
				rightButton.setEnabled(false);
				leftButton.setEnabled(true);
			} else {
				rightButton.setEnabled(true);
				leftButton.setEnabled(true);
			}
		}
	}
	
	public void setVisibilityOfSpinner(boolean isVisible) {
		getSWTSpinnerText().setVisible(isVisible);
		leftButton.setVisible(isVisible);
		rightButton.setVisible(isVisible);
		// Assumes the composite's layout data is a GridData, as set by the constructor.
		GridData gridData = (GridData) composite.getLayoutData();
		if (isVisible) {
			// A height hint of 0 collapses the row when hidden; 26 restores it when shown.
			gridData.heightHint = 26;
		} else {
			gridData.heightHint = 0;
		}
		// Lays out the parent again so the new height hint takes effect.
		composite.getParent().layout();
	}
}
