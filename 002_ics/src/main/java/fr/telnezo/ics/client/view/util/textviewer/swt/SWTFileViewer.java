/*
 * Builds an SWT window that shows text read-only in a scrolling fixed-font area, with optional
 * Print and PDF buttons and a Close button. The shell is created once in the constructor and
 * afterwards only hidden and shown again: the close box, the Close button and Escape all call hide
 * instead of disposing it. init loads the text and show makes the window visible and centres it.
 * The PDF button goes through the inherited saveAsPDF, which calls back into openFileDialog here.
 */
package fr.telnezo.ics.client.view.util.textviewer.swt;

import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.swt.SWTWidgetResourceManager;
import fr.telnezo.ics.client.view.util.textviewer.FileViewer;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class SWTFileViewer extends FileViewer {

	private Shell shell;
	private StyledText styledText;

	/**
	 * withPrinter and withPDF each add one button and one grid column to the button row, and the
	 * Close button always takes the first column. For example, both true gives three columns.
	 */
	public SWTFileViewer(boolean withPrinter, boolean withPDF) {
		super();
		shell = SWTWidgetFactory.getInstance().createShell(
				((SWTMainWindowPeer) SWTMainWindowPeer.getInstance()).getDisplay(), SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
		shell.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
		shell.setText(ConfigManager.getInstance().getString("textViewerTitle"));
		shell.addListener(SWT.Close, new Listener() {
			public void handleEvent(Event event) {
			    // Vetoing the close keeps the shell alive, so the same viewer can be shown again
			    // later.
			    event.doit = false;
				hide();
			}
		});
		styledText = SWTWidgetFactory.getInstance().createStyledText(shell, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER,
				"FIXED_FONT");
		styledText.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		styledText.setFont(SWTFontFactory.getCommandLineFont(11));
		styledText.setAlwaysShowScrollBars(false);
		styledText.setEditable(false);
		Composite composite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.NONE);
		int columns = 1;
		if (withPrinter) {
			columns++;
		}
		if (withPDF) {
			columns++;
		}
		composite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(columns));
		GridData gridData = SWTWidgetFactory.getInstance().getCenterGridData();
		gridData.grabExcessVerticalSpace = false; // needed because of styledText
		composite.setLayoutData(gridData);
		if (withPrinter) {
			Button printButton = SWTWidgetFactory.getInstance().createPushButton(composite, "textViewerPrintButton");
			printButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					try {
						// Printing is attempted only when there is text, and any exception from
						// printing becomes an error dialog instead of propagating.
						if (styledText.getText() != null && !styledText.getText().isEmpty()) {
							styledText.print();
						}
					} catch (Exception ex) {
						DialogManager.getInstance().nomadMessageDialog("unableToPrintMessage",
								"configurationErrorMessage");
					}
				}
			});
			printButton.setLayoutData(SWTWidgetFactory.getInstance().getButtonGridData());
		}
		if (withPDF) {
			Button pdfButton = SWTWidgetFactory.getInstance().createPushButton(composite, "textViewerPDFButton");
			pdfButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Empty text never reaches saveAsPDF, so no file dialog opens for an empty
					// viewer.
					if (styledText.getText() != null && !styledText.getText().isEmpty()) {
						saveAsPDF(styledText.getText());
					}
				}
			});
			pdfButton.setLayoutData(SWTWidgetFactory.getInstance().getButtonGridData());
		}
		Button closeButton = SWTWidgetFactory.getInstance().createPushButton(composite, "closeButtonLabel");
		closeButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				hide();
			}
		});
		closeButton.setLayoutData(SWTWidgetFactory.getInstance().getButtonGridData());
		// One listener serves both the shell and the text area, so Escape hides the window
		// whichever of them has focus.
		EscapeKeyListener keyListener = new EscapeKeyListener();
		shell.addKeyListener(keyListener);
		styledText.addKeyListener(keyListener);
		// Centres the window on the whole display. For a 1920x1080 display the origin is
		// ((1920-1000)/2, (1080-500)/2) = (460, 290).
		shell.setSize(FileViewer.width, FileViewer.height);
		int heigth = shell.getDisplay().getBounds().height;
		int width = shell.getDisplay().getBounds().width;
		shell.setLocation((width - FileViewer.width) / 2, (heigth - FileViewer.height) / 2);
	}

	public void show() {
		shell.setVisible(true);
		// The window is recentred on every show, so one the user moved comes back to the middle.
		int heigth = shell.getDisplay().getBounds().height;
		int width = shell.getDisplay().getBounds().width;
		shell.setLocation((width - FileViewer.width) / 2, (heigth - FileViewer.height) / 2);
		styledText.setFocus();
	}

	protected void hide() {
		shell.setVisible(false);
	}

	public void init(String textToDisplay) {
		styledText.setText(textToDisplay);
	}

	/**
	 * Opens a blocking save dialog filtered on the extension and starting in the user's home
	 * directory. The dialog is handed to the resource manager before the chosen path is returned,
	 * which is null if cancelled.
	 */
	protected String openFileDialog() {
		FileDialog fileChooser = SWTWidgetFactory.getInstance().createFileDialog(shell, SWT.SAVE);
		fileChooser.setFilterExtensions(new String[] { extension });
		fileChooser.setFilterPath(ConfigManager.USER_HOME);
		String f = fileChooser.open();
		SWTWidgetResourceManager.getSWTInstance().onDeletion(fileChooser);
		return f;
	}

	/**
	 * Hides the viewer on Escape, and all other keys are ignored.
	 */
	class EscapeKeyListener extends KeyAdapter {
		public void keyPressed(KeyEvent e) {
			if (e.keyCode == SWT.ESC) {
				hide();
			}
		}
	}

}
