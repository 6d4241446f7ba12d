/*
 * Builds and manages a modal dialog that lists server errors in a table and shows an estimated
 * time, with clear and close buttons on a bordered top bar. The constructor assembles the whole
 * widget tree once and centres the shell on its parent. open and close only toggle visibility, so
 * the same shell and its table are reused each time the dialog is shown. Each table update from
 * the parent class is followed by a relayout and a resize clamped to the screen, and updateTitle
 * builds the title from the inherited serverId.
 */
package fr.telnezo.ics.client.view.error.swt;

import fr.telnezo.ics.bridge.events.ServerErrorEvent;
import fr.telnezo.ics.client.view.error.SimulationResultsWindow;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class SWTSimulationResultsWindow extends SimulationResultsWindow {
	/**
	 * Created once in the constructor; the close listener below keeps it from being disposed, so
	 * this reference stays usable for the life of the window.
	 */
	private Shell shell;
	private Label estimatedTimeLabel;
	
	public SWTSimulationResultsWindow(Shell parentShell) {
		shell = SWTWidgetFactory.getInstance().createShell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setImage(SWTImageFactory.getImage(ImageFactory.NOMAD_ICON_SMALL));
		
		// Hide the window instead of disposing it when the user closes it
		shell.addListener(SWT.Close,
			new Listener() {
				@Override
				public void handleEvent(Event event) {
					// Cancelling the event stops SWT from disposing the shell, so a later open()
					// shows the same widgets again with the rows the table already holds.
					event.doit = false;
					close();
				}
			}
		);
		
		shell.setLayout(SWTWidgetFactory.getInstance().getMasterGridLayout());
		
		Composite mainComposite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.NONE);
		mainComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		mainComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
		
		Composite topComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.BORDER);
		topComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		topComposite.setLayout(SWTWidgetFactory.getInstance().getMasterGridLayout());
		
		Composite buttonsComposite = SWTWidgetFactory.getInstance().createComposite(topComposite, SWT.NONE);
		buttonsComposite.setLayoutData(SWTWidgetFactory.getInstance().getRightLabelGridData());
		buttonsComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(2));
		// Each canvas gets this window as its target plus an identifier string; the tooltip key
		// given here is replaced on the next line by text looked up in ConfigManager.
		Canvas clearCanvas = new SWTAsyncExecCanvas(this, "0", buttonsComposite, SWT.NONE, 
				ImageFactory.CLEAR, ImageFactory.CLEAR, 
				25, "serverErrorConsoleClearButtonToolTip");
		clearCanvas.setToolTipText(ConfigManager.getInstance().getString("serverErrorConsoleClearToolTip"));
		
		Canvas closeCanvas = new SWTAsyncExecCanvas(this, "1", buttonsComposite, SWT.NONE, 
				ImageFactory.CLOSE_PLOT_TAB, ImageFactory.CLOSE_PLOT_TAB, 
				25, "serverErrorConsoleCloseButtonToolTip");
		closeCanvas.setToolTipText(ConfigManager.getInstance().getString("serverErrorConsoleCloseButtonToolTip"));

		Composite timeComposite = SWTWidgetFactory.getInstance().createComposite(topComposite, SWT.NONE);
		timeComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		timeComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(2));
		Label label = SWTWidgetFactory.getInstance().createLabel(timeComposite, "estimatedTimeLabel");
		// The factory fills the label from the key, and " = " is appended so the caption sits
		// before the separate value label created next.
		label.setText(label.getText() + " = ");
		label.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
		estimatedTimeLabel = SWTWidgetFactory.getInstance().createLabel(timeComposite, "00 h 00 m 00 s");
		estimatedTimeLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
		
		// serverErrorTable is the parent class's field, so the inherited updateTable works on this
		// SWT table; it goes into mainComposite, whose one-column layout places it below the top
		// bar.
		serverErrorTable = new SWTServerErrorTable(true, mainComposite);
		serverErrorTable.init();
		serverErrorTable.setHeaderVisible();
		
		// Subtracts half the shell's current width and height from the parent's centre point, so
		// the middle of the dialog, not its top-left corner, lands on that point.
		shell.setLocation(
			GraphicalUtilities.getInstance().getCenterX(parentShell.getBounds().x, parentShell.getBounds().width) - shell.getBounds().width / 2,
			GraphicalUtilities.getInstance().getCenterY(parentShell.getBounds().y, parentShell.getBounds().height) - shell.getBounds().height / 2);
	}
	
	@Override
	public void open() {
		shell.setVisible(true);
	}
	
	@Override
	public void close() {
		shell.setVisible(false);
	}

	@Override
	public void updateEstimatedTime() {
	}
	
	@Override
	protected void updateTable(ServerErrorEvent event) {
		super.updateTable(event);
		// Automatically adapt the window size when the information is displayed, but not past the
		// bottom and right of the screen: there the table scrolls to its newest row.
		shell.layout(true, true);
		// Each dimension is capped by the room left between the shell's corner and the screen's
		// right or bottom edge: with a client area at x=0 and width 1920 and the shell at x=1500,
		// a preferred width of 600 becomes min(600, 420) = 420.
		Point size = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		Rectangle screen = shell.getDisplay().getClientArea();
		shell.setSize(Math.min(size.x, screen.x + screen.width - shell.getLocation().x),
				Math.min(size.y, screen.y + screen.height - shell.getLocation().y));
	}
	
	/**
	 * The title is the prefix, one space, serverId, then the suffix with no space inserted before
	 * it, so any separator must come from the suffix text itself.
	 */
	@Override
	protected void updateTitle() {
		// Sets the title of the window
		shell.setText(ConfigManager.getInstance().getString("simulationResultsWindowTitlePrefix") +
			" " + serverId + ConfigManager.getInstance().getString("simulationResultsWindowTitleSuffix"));
	}
}
