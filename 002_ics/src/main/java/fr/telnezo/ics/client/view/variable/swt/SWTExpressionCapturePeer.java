/*
 * Builds and runs a floating expression editor. open makes a tool shell under the pointer whose
 * text field copies every edit into the shared ExpressionCapture, and it builds five image
 * canvases, each given this peer and an id. The property selector dialog opened from here is later
 * read or closed by onOk and onCancel, while variables and constants open popups anchored to their
 * canvas. onValidExpression and onInvalidExpression recolour the message and field, and close
 * disposes the shell before the inherited close.
 */
package fr.telnezo.ics.client.view.variable.swt;

import fr.telnezo.ics.client.control.variable.ConstantsAndVariables;
import fr.telnezo.ics.client.control.variable.ExpressionCapture;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadControllerPropertyNameEntryDialog;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.variable.ExpressionCaptureOpener;
import fr.telnezo.ics.client.view.variable.ExpressionCapturePeer;
import fr.telnezo.ics.client.view.widget.swt.SWTElementsPopup;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * SWT expression builder: a small window under the cursor with the expression, a help or error
 * message, and the buttons inserting a property, a variable or a constant, then OK and cancel.
 */
public class SWTExpressionCapturePeer extends ExpressionCapturePeer {

	/**
	 * Side of each button canvas in pixels, and also how far below the pointer the shell opens.
	 */
	private static final int BUTTON_SIZE = 20;

	private Shell shell;
	private Label messageLabel;
	private Text expressionText;
	/**
	 * The variable and constant canvases are kept because their popups are anchored to them.
	 */
	private SWTAsyncExecCanvas variableCanvas;
	private SWTAsyncExecCanvas constantCanvas;
	/**
	 * Set only by openPropertySelector; onOk and onCancel read it, so they assume that selector
	 * was opened first.
	 */
	private SWTNomadControllerPropertyNameEntryDialog propertySelectorDialog;

	@Override
	public void open(ExpressionCaptureOpener linkedTextWidget) {
		init(linkedTextWidget);
		Shell parentShell = ((SWTMainWindowPeer) MainWindowPeer.getInstance()).getShell();
		shell = SWTWidgetFactory.getInstance().createShell(parentShell, SWT.TOOL | SWT.ON_TOP | SWT.BORDER);
		shell.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));
		shell.setBackground(SWTColorFactory.getBackgroundColor());
		// Children inherit the shell background, so labels and canvases need no colour of their
		// own.
		shell.setBackgroundMode(SWT.INHERIT_DEFAULT);

		messageLabel = SWTWidgetFactory.getInstance().createLabel(shell, defaultMessage);
		messageLabel.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());

		expressionText = SWTWidgetFactory.getInstance().createText(shell, SWT.BORDER | SWT.SINGLE);
		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		// Width hint of four BUTTON_WIDTH, not BUTTON_SIZE; the pack below sizes the shell from
		// it.
		gridData.widthHint = 4 * BUTTON_WIDTH;
		expressionText.setLayoutData(gridData);
		String expression = ExpressionCapture.getInstance().getExpression();
		expressionText.setText(expression == null ? "" : expression);
		// Every edit is copied untrimmed into ExpressionCapture, so the shared expression follows
		// the field.
		expressionText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				ExpressionCapture.getInstance().setExpression(expressionText.getText());
			}
		});

		Composite buttonsComposite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.NONE);
		buttonsComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(5));
		buttonsComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		new SWTAsyncExecCanvas(this, String.valueOf(PROPERTY_ID), buttonsComposite, SWT.NO_BACKGROUND, ImageFactory.PROPERTY,
				ImageFactory.PROPERTY_MOUSE_OVER, BUTTON_SIZE, "propertySelectorMessage");
		variableCanvas = new SWTAsyncExecCanvas(this, String.valueOf(VARIABLE_ID), buttonsComposite, SWT.NO_BACKGROUND, ImageFactory.VARIABLE,
				ImageFactory.VARIABLE_MOUSE_OVER, BUTTON_SIZE, "variableSelectorMessage");
		constantCanvas = new SWTAsyncExecCanvas(this, String.valueOf(CONSTANT_ID), buttonsComposite, SWT.NO_BACKGROUND, ImageFactory.CONSTANT,
				ImageFactory.CONSTANT_MOUSE_OVER, BUTTON_SIZE, "constantSelectorMessage");
		new SWTAsyncExecCanvas(this, String.valueOf(OK_ID), buttonsComposite, SWT.NONE, ImageFactory.APPLY_BUTTON,
				ImageFactory.APPLY_MOUSE_OVER_BUTTON, BUTTON_SIZE, "okButtonLabel");
		new SWTAsyncExecCanvas(this, String.valueOf(CANCEL_ID), buttonsComposite, SWT.NONE, ImageFactory.CANCEL_BUTTON,
				ImageFactory.CANCEL_MOUSE_OVER_BUTTON, BUTTON_SIZE, "cancelButtonLabel");

		// Packing first gives the shell its size; it then opens BUTTON_SIZE pixels below the
		// pointer, so a pointer at (300, 200) puts its corner at (300, 220).
		shell.pack();
		Point cursor = shell.getDisplay().getCursorLocation();
		shell.setLocation(cursor.x, cursor.y + BUTTON_SIZE);
		shell.open();
		expressionText.setFocus();
		// The caret goes after the last character so that typing continues the existing
		// expression.
		expressionText.setSelection(expressionText.getText().length());
	}

	@Override
	public void onValidExpression(String expression) {
		// These checks make a late callback do nothing once close has disposed the widgets.
		if (messageLabel != null && !messageLabel.isDisposed()) {
			// a valid expression may come with a warning of the server
			messageLabel.setText(expression == null ? defaultMessage : expression);
			// A null text restores the default message in the normal colour; any other text is
			// shown in the warning colour.
			messageLabel.setForeground(expression == null ? SWTColorFactory.getTextForegroundColor() : SWTColorFactory.getCommandLineWarningColor());
			// Resets the field colour that an earlier invalid expression may have set to the error
			// colour.
			expressionText.setForeground(SWTColorFactory.getTextForegroundColor());
			// The layout covers all descendants because the new message may change the label's
			// size.
			shell.layout(true, true);
		}
	}

	@Override
	public void onInvalidExpression(String expression) {
		if (messageLabel != null && !messageLabel.isDisposed()) {
			// A null error message leaves the label empty rather than showing the help text.
			messageLabel.setText(expression == null ? "" : expression);
			messageLabel.setForeground(SWTColorFactory.getCommandLineErrorColor());
			expressionText.setForeground(SWTColorFactory.getCommandLineErrorColor());
			shell.layout(true, true);
		}
	}

	@Override
	protected boolean checkExpressionContent() {
		// Only the stored copy is trimmed; the field keeps its spaces, so ' a+b ' is checked as
		// 'a+b'.
		ExpressionCapture.getInstance().setExpression(expressionText.getText().trim());
		return ExpressionCapture.getInstance().checkExpression();
	}

	@Override
	protected void openPropertySelector() {
		propertySelectorDialog = new SWTNomadControllerPropertyNameEntryDialog(shell, this, 0, true, true);
		propertySelectorDialog.init();
		propertySelectorDialog.open();
	}

	@Override
	protected void onVariable() {
		openPopup(ConstantsAndVariables.getInstance().getUsableVariables(""), variableCanvas);
	}

	@Override
	protected void onConstant() {
		openPopup(ConstantsAndVariables.getInstance().getConstants(), constantCanvas);
	}

	private void openPopup(Map<String, String> elements, SWTAsyncExecCanvas canvas) {
		// A null or empty map opens no popup, so the click does nothing.
		if (elements != null && !elements.isEmpty()) {
			SWTElementsPopup popup = new SWTElementsPopup(this, elements, ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(canvas));
			popup.init();
			popup.show();
		}
	}

	/**
	 * The element goes at the caret, followed by a space so that the next stays apart.
	 */
	public void insert(String text) {
		if (expressionText != null && !expressionText.isDisposed()) {
			// Text.insert replaces any selection at the caret; inserting x into 'a + ' gives 'a +
			// x '.
			expressionText.insert(text + " ");
			expressionText.setFocus();
		}
	}

	/**
	 * The property chosen goes in as "controller.property", with "#value" for an enumerated value.
	 */
	public void onOk(int listenerId) {
		// For controller m, property p and value v the inserted text is 'm.p#v '; an empty value
		// gives 'm.p '. getPropertyValue must not return null here.
		String text = propertySelectorDialog.getControllerName() + "." + propertySelectorDialog.getPropertyName();
		if (propertySelectorDialog.getPropertyValue().length() > 0) {
			text = text + "#" + propertySelectorDialog.getPropertyValue();
		}
		insert(text);
		propertySelectorDialog.close();
	}

	/**
	 * Both callbacks ignore the listener id; cancel closes the dialog without inserting anything.
	 */
	public void onCancel(int listenerId) {
		propertySelectorDialog.close();
	}

	@Override
	protected void close() {
		// The disposal check lets close run twice; the shell goes before the inherited close runs.
		if (shell != null && !shell.isDisposed()) {
			shell.dispose();
		}
		super.close();
	}
}
