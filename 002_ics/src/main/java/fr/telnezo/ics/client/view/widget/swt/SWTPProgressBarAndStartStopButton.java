/*
 * Builds the footer strip that holds a progress bar and canvas-drawn start, stop and optional
 * pause buttons for one command. The constructor creates the grid composite and the progress bar
 * before init(). The create*Button methods each build a canvas whose paint listener draws the
 * image currently held in a field and whose click goes to the base-class handler. Every state
 * change, enable call or hover only swaps those image fields and tooltips and then calls redraw(),
 * so the next paint shows the new look. The started flag records the last start-command state and
 * feeds the enable methods.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.pluginpeer.setup.ControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PProgressBarAndStartStopButton;
import fr.telnezo.ics.core.command.CommandAction;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * This is the Controller side of the progress bar + start & stop buttons.
 */
public class SWTPProgressBarAndStartStopButton extends PProgressBarAndStartStopButton {
	/**
	 * Each button is a plain Canvas rather than a Button, so its look comes from the matching
	 * image field below being drawn on every paint.
	 */
	private Canvas startCanvas;
	private Canvas stopCanvas;
	private Canvas pauseCanvas;

	/**
	 * Swapped by state, enable and hover handlers; a swap only shows after the owning canvas is
	 * redrawn.
	 */
	private Image startImage;
	private Image stopImage;
	private Image pauseImage;

	private Composite mainComposite;

	/**
	 * True after the start command reports true and false after it reports false;
	 * enableStartButton, enableStopButton and enablePauseButton read it to pick between active and
	 * idle images.
	 */
	private boolean started;
	
	/**
	 * Kept so onMagnify can replace each canvas's layout data with a freshly built one.
	 */
	private GridData startGridData;
	private GridData stopGridData;
	private GridData pauseGridData;

	public SWTPProgressBarAndStartStopButton(final PContainer parent, CommandAction commandAction, CommandAction pauseCommandAction, CommandAction continueCommandAction, ControllerSetupPluginPeer controllerSetupPluginPeer) {
		super(parent, commandAction, pauseCommandAction, continueCommandAction, controllerSetupPluginPeer);

		mainComposite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer)parent).getComposite(), SWT.NONE);

		// The grid gets three columns, or four when a pause action exists; with a pause action, 3
		// becomes 4.
		int nbColumns = 3;
		if (pauseCommandAction != null) {
			nbColumns++;
		}
		mainComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(nbColumns));

		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		mainComposite.setLayoutData(gridData);

		mainComposite.setBackground(SWTColorFactory.getFooterBackgroundColor());

		// The progress bar is created inside this composite, so it shares the grid with the button
		// canvases.
		PContainer mainContainer = ((SWTPWidgetFactory)SWTPWidgetFactory.getSWTInstance()).convertToPContainer(mainComposite);
		this.progressBar = ((SWTPWidgetFactory)SWTPWidgetFactory.getInstance()).createCProgressBar(mainContainer, commandAction);

		// mainComposite and progressBar are already set here, so whatever init() triggers can use
		// them.
		init();

		// Registers this widget so magnification changes reach onMagnify.
		Magnifier.getInstance().addWidgetMagnifyListener(this);
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PProgressBarAndStartStopButton#createStartButton()
	 */
	protected void createStartButton() {
		startCanvas = SWTWidgetFactory.getInstance().createCanvas(mainComposite, SWT.NONE, true);
		startCanvas.setBackground(SWTColorFactory.getFooterBackgroundColor());

		startImage = SWTImageFactory.getControlImage(ImageFactory.START);
		// The width comes from the image's own width and height at the fixed 45-pixel height, and
		// the paint listener scales to those same numbers.
		startButtonWidth = GraphicalUtilities.getInstance().getJudiciousWidth(startImage.getBounds().width, startImage.getBounds().height, 45);

		startGridData = SWTWidgetFactory.getInstance().getImageGridData(startButtonWidth, 45, true);
		// The canvas keeps its 45-pixel height at the top of its cell rather than stretching to
		// fill the row.
		startGridData.grabExcessVerticalSpace = false;
		startGridData.verticalAlignment = GridData.BEGINNING;
		startCanvas.setLayoutData(startGridData); 

		startCanvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				// Reads the startImage field at paint time, so assigning a new image followed by
				// redraw() is enough to change the button.
				SWTImageUtils.drawScaledImage(e.gc, startImage, startButtonWidth, 45, 0, 0);
			}
		});

		startCanvas.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				onStartButtonClick();
			}
		});
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PProgressBarAndStartStopButton#createStopButton()
	 */
	protected void createStopButton() {
		stopCanvas = SWTWidgetFactory.getInstance().createCanvas(mainComposite, SWT.NONE, true);
		stopCanvas.setBackground(SWTColorFactory.getFooterBackgroundColor());

		// The stop button starts in its disabled image until the start command is reported as
		// started.
		stopImage = SWTImageFactory.getControlImage(ImageFactory.STOP_DISABLED);
		stopButtonWidth = GraphicalUtilities.getInstance().getJudiciousWidth(stopImage.getBounds().width, stopImage.getBounds().height, 45);

		stopGridData = SWTWidgetFactory.getInstance().getImageGridData(stopButtonWidth, 45, true);
		stopGridData.grabExcessVerticalSpace = false;
		stopGridData.verticalAlignment = GridData.BEGINNING;
		stopCanvas.setLayoutData(stopGridData); 

		stopCanvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				SWTImageUtils.drawScaledImage(e.gc, stopImage, stopButtonWidth, 45, 0, 0);
			}
		});

		stopCanvas.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				onStopButtonClick();
			}
		});

		// The hover effect applies only while the command is started and this client owns the
		// token; otherwise entering and leaving leave the image unchanged.
		stopCanvas.addMouseTrackListener(new MouseTrackAdapter() {

			public void mouseEnter(MouseEvent e) {
				if (commandAction.isStarted() && TokenManager.getInstance().tokenIsOwnedByMe()) {
					stopImage = SWTImageFactory.getControlImage(ImageFactory.STOP_ACTIVATED);
					stopCanvas.redraw();
				}
			}

			public void mouseExit(MouseEvent e) {
				if (commandAction.isStarted() && TokenManager.getInstance().tokenIsOwnedByMe()) {
					stopImage = SWTImageFactory.getControlImage(ImageFactory.STOP);
					stopCanvas.redraw();
				}

			}

		});
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PProgressBarAndStartStopButton#createPauseButton()
	 */
	protected void createPauseButton() {
		pauseCanvas = SWTWidgetFactory.getInstance().createCanvas(mainComposite, SWT.NONE, true);
		pauseCanvas.setBackground(SWTColorFactory.getFooterBackgroundColor());

		// Like stop, pause starts disabled until the start command reports as started.
		pauseImage = SWTImageFactory.getControlImage(ImageFactory.PAUSE_DISABLED);
		pauseButtonWidth = GraphicalUtilities.getInstance().getJudiciousWidth(pauseImage.getBounds().width, pauseImage.getBounds().height, 45);

		pauseGridData = SWTWidgetFactory.getInstance().getImageGridData(pauseButtonWidth, 45, true);
		pauseGridData.grabExcessVerticalSpace = false;
		pauseGridData.verticalAlignment = GridData.BEGINNING;
		pauseCanvas.setLayoutData(pauseGridData); 

		pauseCanvas.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				SWTImageUtils.drawScaledImage(e.gc, pauseImage, pauseButtonWidth, 45, 0, 0);
			}
		});

		pauseCanvas.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				onPauseButtonClick();
			}
		});

		pauseCanvas.addMouseTrackListener(new MouseTrackAdapter() {

			public void mouseEnter(MouseEvent e) {
				// Gated on the pause action itself being started and on token ownership; when both
				// hold, hovering shows the continue image and leaving restores the pause image.
				if (pauseCommandAction.isStarted() && TokenManager.getInstance().tokenIsOwnedByMe()) {					
					pauseImage = SWTImageFactory.getControlImage(ImageFactory.CONTINUE);
					pauseCanvas.redraw();
				}
			}

			public void mouseExit(MouseEvent e) {
				if (pauseCommandAction.isStarted() && TokenManager.getInstance().tokenIsOwnedByMe()) {
					pauseImage = SWTImageFactory.getControlImage(ImageFactory.PAUSE);
					pauseCanvas.redraw();
				}
			}

		});
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PProgressBarAndStartStopButton#onStateChange(java.lang.String, boolean)
	 */
	protected void onStateChange(String commandName, boolean state) {
		// The base class handles the state first; this override then only updates images, tooltips
		// and redraws.
		super.onStateChange(commandName, state);

		// Only the start command changes all three buttons; pause and continue changes touch the
		// pause button alone.
		if (commandName.equals(CommandAction.START_COMMAND_NAME)) {
			if (state) {
				started = true;
				startImage = SWTImageFactory.getControlImage(ImageFactory.START_ACTIVATED);
				startCanvas.setToolTipText("");
				stopImage = SWTImageFactory.getControlImage(ImageFactory.STOP);
				// Each tooltip is a configured text followed by a space and the command name; an
				// empty string clears the tooltip.
				stopCanvas.setToolTipText(ConfigManager.getInstance().getString("progressBarStopButtonToolTip") + " " + commandAction.getCommandName());
				if (pauseCommandAction != null) {
					// On start, a start command already in PAUSED state shows continue instead of
					// pause, so a client that sees the start after the pause still offers the
					// right action.
					if (getStartCommandState().equals(DataAccessor.ClientCommandState.PAUSED)) {
						pauseImage = SWTImageFactory.getControlImage(ImageFactory.CONTINUE);
						pauseCanvas.setToolTipText(ConfigManager.getInstance().getString("progressBarContinueButtonToolTip") + " " + commandAction.getCommandName());
					} else {
						pauseImage = SWTImageFactory.getControlImage(ImageFactory.PAUSE);
						pauseCanvas.setToolTipText(ConfigManager.getInstance().getString("progressBarPauseButtonToolTip") + " " + commandAction.getCommandName());
					}
				}
			} else {
				started = false;
				startImage = SWTImageFactory.getControlImage(ImageFactory.START);
				startCanvas.setToolTipText(ConfigManager.getInstance().getString("progressBarStartButtonToolTip") + " " + commandAction.getCommandName());
				stopImage = SWTImageFactory.getControlImage(ImageFactory.STOP_DISABLED);
				stopCanvas.setToolTipText("");
				if (pauseCommandAction != null) {
					pauseImage = SWTImageFactory.getControlImage(ImageFactory.PAUSE_DISABLED);
					pauseCanvas.setToolTipText(ConfigManager.getInstance().getString("progressBarPauseButtonToolTip") + " " + commandAction.getCommandName());
				}
			}
			// All touched canvases are redrawn together, since the image fields change without a
			// repaint of their own.
			startCanvas.redraw();
			stopCanvas.redraw();
			if (pauseCommandAction != null) {
				pauseCanvas.redraw();
			}
		} else if (pauseCommandAction != null && (commandName.equals(CommandAction.PAUSE_COMMAND_NAME) || commandName.equals(CommandAction.CONTINUE_COMMAND_NAME))) {
			// The start command stays paused after the pause command ends, until the continue
			// command starts.
			if (getStartCommandState().equals(DataAccessor.ClientCommandState.PAUSED)) {
				pauseImage = SWTImageFactory.getControlImage(ImageFactory.CONTINUE);
				pauseCanvas.setToolTipText(ConfigManager.getInstance().getString("progressBarContinueButtonToolTip") + " " + commandAction.getCommandName());
			} else {
				pauseImage = SWTImageFactory.getControlImage(ImageFactory.PAUSE);
				pauseCanvas.setToolTipText(ConfigManager.getInstance().getString("progressBarPauseButtonToolTip") + " " + commandAction.getCommandName());
			}
			pauseCanvas.redraw();
		}
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PProgressBarAndStartStopButton#enableStartButton(boolean)
	 */
	public void enableStartButton(boolean enable) {
		// Picks one of three images: disabled when enable is false; activated when enabled and
		// started; plain otherwise. For example, enable=true with started=false gives START.
		startButtonEnabled = enable;
		if (!enable) {
			startImage = SWTImageFactory.getControlImage(ImageFactory.START_DISABLED);
		} else if (started) {
			startImage = SWTImageFactory.getControlImage(ImageFactory.START_ACTIVATED);
		} else {
			startImage = SWTImageFactory.getControlImage(ImageFactory.START);
		}
		startCanvas.redraw();
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PProgressBarAndStartStopButton#enableStopButton(boolean)
	 */
	public void enableStopButton(boolean enable) {
		// Even when enabled, stop shows its disabled image until the start command is running.
		stopButtonEnabled = enable;
		if (!enable) {
			stopImage = SWTImageFactory.getControlImage(ImageFactory.STOP_DISABLED);
		} else {
			if (started) {
				stopImage = SWTImageFactory.getControlImage(ImageFactory.STOP);
			} else {
				stopImage = SWTImageFactory.getControlImage(ImageFactory.STOP_DISABLED);
			}
		}
		stopCanvas.redraw();
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PProgressBarAndStartStopButton#enablePauseButton(boolean)
	 */
	public void enablePauseButton(boolean enable) {
		pauseButtonEnabled = enable;
		if (!enable) {
			pauseImage = SWTImageFactory.getControlImage(ImageFactory.PAUSE_DISABLED);
		} else {
			// A paused start command takes priority and shows continue; otherwise the started flag
			// chooses between pause and its disabled image.
			if (getStartCommandState().equals(DataAccessor.ClientCommandState.PAUSED)) {
				pauseImage = SWTImageFactory.getControlImage(ImageFactory.CONTINUE);
				pauseCanvas.setToolTipText(ConfigManager.getInstance().getString("progressBarContinueButtonToolTip") + " " + commandAction.getCommandName());
			} else {
				if (started) {
					pauseImage = SWTImageFactory.getControlImage(ImageFactory.PAUSE);
				} else {
					pauseImage = SWTImageFactory.getControlImage(ImageFactory.PAUSE_DISABLED);
				}
				pauseCanvas.setToolTipText(ConfigManager.getInstance().getString("progressBarPauseButtonToolTip") + " " + commandAction.getCommandName());
			}
		}
		pauseCanvas.redraw();
	}
	
	/**
	 * Rebuilds each canvas's grid data from the factory for the same widths and 45-pixel height;
	 * the pause canvas is touched only when a pause action exists.
	 */
	public void onMagnify() {
		startGridData = SWTWidgetFactory.getInstance().getImageGridData(startButtonWidth, 45, true);
		startGridData.grabExcessVerticalSpace = false;
		startGridData.verticalAlignment = GridData.BEGINNING;
		startCanvas.setLayoutData(startGridData); 
		
		stopGridData = SWTWidgetFactory.getInstance().getImageGridData(stopButtonWidth, 45, true);
		stopGridData.grabExcessVerticalSpace = false;
		stopGridData.verticalAlignment = GridData.BEGINNING;
		stopCanvas.setLayoutData(stopGridData); 
		
		if (pauseCommandAction != null) {
			pauseGridData = SWTWidgetFactory.getInstance().getImageGridData(pauseButtonWidth, 45, true);
			pauseGridData.grabExcessVerticalSpace = false;
			pauseGridData.verticalAlignment = GridData.BEGINNING;
			pauseCanvas.setLayoutData(pauseGridData); 
		}
		
		// Re-lays out the parent with changed=true and all=true, so the new grid data takes effect
		// through the whole subtree.
		mainComposite.getParent().layout(true, true);
	}
}
