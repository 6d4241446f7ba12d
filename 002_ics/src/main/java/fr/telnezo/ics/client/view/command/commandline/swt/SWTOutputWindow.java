/*
 * Provides a single SWT window that shows command-line output in a read-only styled text area,
 * with a Clear button under it. Each message goes on a new line and the view then scrolls down.
 * Errors are coloured by a style range that is shared and reused. The shell ignores close
 * requests, so show and hide only switch its visibility. The window is built on the first
 * getInstance call, which needs the main window peer to be the SWT one so that its display can be
 * used.
 */
package fr.telnezo.ics.client.view.command.commandline.swt;

import fr.telnezo.ics.client.view.command.commandline.OutputWindow;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * The Java-SWT output window. 
 */
public class SWTOutputWindow extends OutputWindow {
	private Shell outputShell;
	private StyledText styledText;
	/**
	 * Reused for every error: start and length are rewritten each time, and a clone is applied so
	 * that rewriting it later does not touch ranges already set.
	 */
	private StyleRange errorStyleRange; //the style used to display an error
	private static SWTOutputWindow instance;
	
	/**
	 * Constructor.
	 */
	private SWTOutputWindow() {
		
		errorStyleRange = new StyleRange();
		errorStyleRange.fontStyle = SWT.NORMAL;

		errorStyleRange.foreground = SWTColorFactory.getCommandLineErrorColor();
		
		
		// The cast assumes the main window peer is the SWT implementation; ON_TOP keeps the output
		// shell above other windows.
		outputShell = SWTWidgetFactory.getInstance().createShell(((SWTMainWindowPeer) SWTMainWindowPeer.getInstance()).getDisplay(), SWT.ON_TOP);
		//The window cannot be closed, only hidden
		outputShell.addListener(SWT.Close, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Vetoing the close keeps the shell and its widgets undisposed, so later appends
				// and show calls still work.
				event.doit = false;
			}
		});

		outputShell.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
		
		styledText = SWTWidgetFactory.getInstance().createStyledText(outputShell, SWT.BORDER | SWT.V_SCROLL, "FIXED_FONT");
		styledText.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		// Disabling only blocks user editing; append still adds text from code.
		styledText.setEnabled(false);
		
		Button clearButton = SWTWidgetFactory.getInstance().createPushButton(outputShell, "Clear");
		GridData gridData = SWTWidgetFactory.getInstance().getButtonGridData();
		gridData.grabExcessHorizontalSpace = false;
		gridData.horizontalAlignment = GridData.END;
		clearButton.setLayoutData(gridData);
		clearButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent se) {
				styledText.setText("");
			}
		});
	
		outputShell.setSize(800, 300);
	}
	
	/**
	 * @return the static instance.
	 */
	public static SWTOutputWindow getInstance() {
		if(instance == null) {
			instance = new SWTOutputWindow();
		}
		
		return instance;
	}
	
	@Override
	public void show() {
		outputShell.setVisible(true);
	}
	
	public void hide() {
		outputShell.setVisible(false);
	}
	
	@Override
	public void displayMessage(String message) {
		// The newline goes before the message, so the first message follows an empty first line.
		styledText.append("\n"+message);
		scrollDown();
	}
	
	@Override
	public void showError(String message) {
		// The +1 skips the newline added before the message: with 10 characters present and
		// message "bad", the range starts at 11 with length 3, leaving the newline at index 10
		// unstyled.
		errorStyleRange.start = styledText.getCharCount()+1;
		errorStyleRange.length = message.length();
		styledText.append("\n"+message);
		// This must follow append, because the range covers text that append has just added.
		styledText.setStyleRange((StyleRange) errorStyleRange.clone());
		scrollDown();
	}
	
	@Override
	protected void scrollDown() {
		// Asks for a top line at the line count, past the last line, to bring the most recently
		// appended lines into view.
		styledText.setTopIndex(styledText.getLineCount());		
	}
}
