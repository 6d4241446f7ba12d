/*
 * SWT implementation of the log-entry window. The constructor builds a modal shell with a title
 * row, a user picker, a message editor and OK/Cancel canvases; open then shows it and runs an
 * event loop until the shell is disposed. The user picker is a combo of fixed choices plus a
 * hidden text field that appears only when the "other" entry is selected, and getUserName reads
 * whichever of the two applies. The shell is held in a static field, so open, dispose and setFocus
 * act on the shell of the most recently constructed window. Focus changes go through asyncExec so
 * they run after the current event finishes.
 */
package fr.telnezo.ics.client.view.logger.swt;

import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.logger.LoggerWindow;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleImage;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleText;
import fr.telnezo.ics.util.ConfigManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class SWTLoggerWindow extends LoggerWindow {
	private static Shell shell;
	private Composite mainComposite;
	private SWTSimpleText userNameText;
	private StyledText messageText;
	private Shell parentShell;
	private SWTSimpleCombo userCombo;

	public SWTLoggerWindow(Shell parentShell) {
		this.parentShell = parentShell;
		// The factory's global mode is saved so the widgets below are built in logger mode, and
		// the last statement of the constructor puts the previous mode back.
		int previousMode = WidgetFactory.CURRENT_MODE;
		// logger widget mode
		WidgetFactory.CURRENT_MODE = 6;
		shell = SWTWidgetFactory.getInstance().createShell(((SWTMainWindowPeer) SWTMainWindowPeer.getInstance()).getShell(), SWT.APPLICATION_MODAL);
		shell.setText(ConfigManager.getInstance().getString("loggerWindowTitle"));
		shell.setImage(SWTImageFactory.getImage(ImageFactory.NOMAD_ICON_BIG));
		// Closing the shell from its frame runs close, which disposes the shell and notifies the
		// main window peer, the same path as OK and Cancel.
		shell.addListener(SWT.Close, new Listener() {			
			@Override
			public void handleEvent(Event event) {
				close();				
			}
		});

		shell.setBackground(SWTColorFactory.getLoggerBackgroundColor());

		shell.setLayout(SWTWidgetFactory.getInstance().getMasterGridLayout());

		Composite topComposite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.NONE);
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2);
		topComposite.setLayout(gridLayout);
		topComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		PContainer container = ((SWTPWidgetFactory) PWidgetFactory.getInstance()).convertToPContainer(topComposite);

		// The title shows the current date and time in medium style with an English locale,
		// independent of the default locale.
		DateFormat mediumDateFormatEN = DateFormat.getDateTimeInstance(
				DateFormat.MEDIUM, DateFormat.MEDIUM, new Locale("EN", "en"));
		String today = mediumDateFormatEN.format(new Date());

		String message = ConfigManager.getInstance().getString("loggerTitle") + " " + ExperimentData.getInstance().getInstrumentName() + " / " + today;
		SWTSimpleLabel label = (SWTSimpleLabel) SWTPWidgetFactory.getInstance().createSimpleLabel(container, message);
		label.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		label.setForeground(SWTColorFactory.getBackgroundColor());
		label.setFont(SWTFontFactory.getStandardItalicFont(FontFactory.titleFontDataHeight + 2));		

		// The image canvas gets the image's own width and height as size hints and is
		// right-aligned in the two-column title row.
		int height = SWTImageFactory.getImage(ImageFactory.getImageKeyByVariableName("NOMADLOGS_IMAGE")).getBounds().height;
		SWTSimpleImage nomadLogsImage = new SWTSimpleImage(container, "NOMADLOGS_IMAGE", SWT.NONE, false);
		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		gridData.widthHint = SWTImageFactory.getImage(ImageFactory.getImageKeyByVariableName("NOMADLOGS_IMAGE")).getBounds().width;
		gridData.heightHint = height;
		gridData.horizontalAlignment = SWT.END;
		nomadLogsImage.getCanvas().setLayoutData(gridData);

		// main composite
		mainComposite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.NONE);
		gridData = SWTWidgetFactory.getInstance().getGridData();
		mainComposite.setLayoutData(gridData);
		RowLayout rowLayout = SWTWidgetFactory.getInstance().getRowLayout(SWT.VERTICAL, false);
		mainComposite.setLayout(rowLayout);
		
		Composite firstLineComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
		gridLayout = SWTWidgetFactory.getInstance().getMasterGridLayout(2);
		firstLineComposite.setLayout(gridLayout);
		
		container = ((SWTPWidgetFactory) PWidgetFactory.getInstance()).convertToPContainer(firstLineComposite);
		// Starting on index 0, the placeholder, means OK fails until a user is chosen.
		userCombo = (SWTSimpleCombo) SWTPWidgetFactory.getSWTInstance().createSimpleCombo(container);
		userCombo.setFont(SWTFontFactory.getTitleFont());
		userCombo.setItems(getSCIMembers());
		userCombo.setSelectedItem(0);
		userNameText = (SWTSimpleText) SWTPWidgetFactory.getSWTInstance().createSimpleText(container, "", 25, false);
		// The text field's grid data is kept so the listener can toggle exclude; an excluded,
		// hidden control takes no space in the grid layout.
		final GridData userNameTextGridData = (GridData) userNameText.getText().getLayoutData();
		userNameText.setFont(SWTFontFactory.getTitleFont());
		userNameTextGridData.exclude = true;
		userNameText.getText().setVisible(false);
		
		// Selecting the "other" entry shows the free-text field and queues focus on it, and any
		// other choice hides it. Calling layout on the parent is what makes the exclude change
		// move the other controls.
		userCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (userCombo.getText().equals(OTHER_USER)) {
					userNameTextGridData.exclude = false;
					userNameText.getText().setVisible(true);
					setFocus(USER);
				} else {
					userNameTextGridData.exclude = true;
					userNameText.getText().setVisible(false);					
				}
				userNameText.getParent().layout();
			}
		});

		Composite secondLineComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
		gridLayout = SWTWidgetFactory.getInstance().getMasterGridLayout();
		secondLineComposite.setLayout(gridLayout);
		
		container = ((SWTPWidgetFactory) PWidgetFactory.getInstance()).convertToPContainer(secondLineComposite);
		label = (SWTSimpleLabel) SWTPWidgetFactory.getInstance().createSimpleLabel(container, "loggerMessageInfo");
		label.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getGridData(2));
		label.setForeground(SWTColorFactory.getBackgroundColor());
		label.setFont(SWTFontFactory.getStandardItalicFont(FontFactory.titleFontDataHeight));
		
		// The editable message area wraps words and scrolls vertically inside a 695 by 120 area
		// given by the factory's sized grid data.
		messageText = SWTWidgetFactory.getInstance().createStyledText(secondLineComposite, SWT.V_SCROLL | SWT.BORDER, "STANDARD");
		messageText.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(695, 120));
		messageText.setWordWrap(true);
		messageText.setAlwaysShowScrollBars(false);
		messageText.setFont(SWTFontFactory.getStandardFont(11));
		messageText.setEditable(true);

		//buttons composite
		Composite buttonsComposite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.NONE);
		gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		gridData.horizontalAlignment = SWT.RIGHT;
		buttonsComposite.setLayoutData(gridData);
		gridLayout = SWTWidgetFactory.getInstance().getInsideGridLayout(2);
		buttonsComposite.setLayout(gridLayout);

		// Each canvas gets this window as its click listener and its id as a string, which
		// onCanvasClick parses back to OK_ID or CANCEL_ID.
		Canvas okCanvas = new SWTAsyncExecCanvas(this, String.valueOf(OK_ID), buttonsComposite, SWT.NONE, ImageFactory.SAVE, ImageFactory.SAVE, 32, "loggerOKButton");
		Canvas cancelCanvas = new SWTAsyncExecCanvas(this, String.valueOf(CANCEL_ID), buttonsComposite, SWT.NONE, ImageFactory.CANCEL, ImageFactory.CANCEL, 32, "loggerCancelButton");

		okCanvas.setBackground(SWTColorFactory.getLoggerBackgroundColor());
		cancelCanvas.setBackground(SWTColorFactory.getLoggerBackgroundColor());

		WidgetFactory.CURRENT_MODE = previousMode;
	}

	/**
	 * The window is shown only if init finds the controller and its properties; otherwise close
	 * disposes the shell the constructor already built. The shell is sized 850 by 425 and centred
	 * on the parent: if getCenterX returns 600, the left edge is 600 - 425 = 175.
	 */
	public final void open() {
		if (init()) {
			shell.setSize(850, 425);
			shell.setLocation(GraphicalUtilities.getInstance().getCenterX(parentShell.getBounds().x, parentShell.getBounds().width) - (shell.getBounds().width / 2),
							GraphicalUtilities.getInstance().getCenterY(parentShell.getBounds().y, parentShell.getBounds().height) - (shell.getBounds().height / 2));
			shell.open();
			userNameText.setFocus();
			
			Display display = shell.getDisplay();
			// Blocks the caller, dispatching events and sleeping when none are pending, until
			// close disposes the shell.
			while (shell != null && !shell.isDisposed()) {
				if (display != null) {
					if (!display.readAndDispatch()) {
						display.sleep();
					}
				}
			}		
		} else {
			close();
		}

	}

	@Override
	public void dispose() {
		shell.dispose();
	}

	@Override
	protected String getUserName() {
		// The typed text is used only while "other" is selected; otherwise the combo entry is
		// returned, which may be the placeholder that ok rejects.
		if (userCombo.getText().equals(OTHER_USER))
			return userNameText.getText().getText();
		return userCombo.getText();
	}

	@Override
	protected String getMessage() {
		return messageText.getText();
	}

	@Override
	protected void setFocus(int fieldId) {
		// Deferring the focus change lets it run after the current event, for example after the
		// error dialog in onCanvasClick returns or after the combo listener redoes the layout.
		shell.getDisplay().asyncExec(new FocusRunnable(fieldId));
	}
	
	@Override
	protected void onFocus(int fieldId) {
		// Any id other than USER or MESSAGE is ignored.
		if (fieldId == USER) {
			userNameText.setFocus();
		} else if (fieldId == MESSAGE) {
			messageText.setFocus();
		}
	}
}
