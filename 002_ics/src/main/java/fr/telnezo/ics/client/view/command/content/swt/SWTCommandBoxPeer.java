/*
 * Builds and drives the SWT widgets of one command box for CommandBoxPeer. The constructor only
 * creates the main composite inside the parent container. init then adds the box image strip, the
 * optional vertical progress bar, the tool bar and the content composite, and only after that asks
 * the base class for the images the redraw methods paint. Each image is stored as data on a canvas
 * made by createImageCanvas, so a state change swaps the data and calls redraw. Phase containers
 * and minimisation hide composites by setting visibility and the layout exclude flag together. The
 * geometry methods measure the box against the enclosing ScrolledComposite for scrolling and drop
 * placement.
 */
package fr.telnezo.ics.client.view.command.content.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.clipboard.SourceBreakIfCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceForLoopCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceGenericCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceIfCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceScanContainerCommandBoxInfo;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.dnd.DraggedData;
import fr.telnezo.ics.client.view.dnd.swt.SWTDragSourceHandler;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTCommandImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.util.swt.SWTGraphicalUtilities;
import fr.telnezo.ics.client.view.widget.ExcludableComposite;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;

import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Widget;

/**
 * SWT view of a command box. The box is a row: the box image on the left (it shows the type,
 * size and selection of the box), the progress bar when the zone shows progression, then a column
 * holding the tool bar (min/max, controller image, title, the header containers of the command
 * plugin, and the execution, background, parallel, stop and delete images) above the content,
 * where the command plugin builds its widgets.
 */
public class SWTCommandBoxPeer extends CommandBoxPeer {

	/**
	 * Side of each tool bar icon before magnification, passed to getImageGridData.
	 */
	protected static final int ICON_SIZE = 15;
	/**
	 * Width of the box image strip before magnification; init and rescale scale it with Magnifier.
	 */
	protected static final int BOX_IMAGE_WIDTH = 12;

	/**
	 * Kept from the constructor; its composite is the parent of mainComposite.
	 */
	protected PContainer parentContainer;

	/**
	 * Root of the box, made in the constructor and disposed by delete. It has two grid columns, or
	 * three when progression is shown so the progress bar gets one.
	 */
	protected Composite mainComposite;
	/**
	 * Kept so setVisible can set exclude and drop the box from its parent's grid.
	 */
	private GridData mainGridData;
	private Composite rightComposite;
	/**
	 * Two-column grid: the tool bar on the left, actionsComposite on the right.
	 */
	private Composite headerComposite;
	/**
	 * Starts with three columns, but updateToolBarColumns resets the count to the number of its
	 * children.
	 */
	protected Composite commandToolBarParentComposite;
	private Composite actionsComposite;
	/**
	 * Where the command plugin builds its widgets; excluded from the layout while the box is
	 * minimised.
	 */
	protected Composite commandContentComposite;
	private GridData commandContentGridData;

	private Canvas commandBoxCanvas;
	private Canvas minMaxCanvas;
	private Canvas controllerCanvas;
	private Canvas executionCanvas;
	private Canvas backgroundCanvas;
	private Canvas parallelCanvas;
	private Canvas stopCanvas;
	private Canvas deleteCanvas;
	/**
	 * Made only when addShortcutToSettingsPlugin is called, so it may stay null.
	 */
	private Canvas settingsShortcutCanvas;
	protected Label titleLabel;

	/**
	 * The get*Image methods store the images here, and the redraw methods hand them to the
	 * canvases as data.
	 */
	private Image commandBoxImage;
	private Image minMaxImage;
	private Image controllerImage;
	private Image executionImage;
	private Image backgroundImage;
	private Image parallelImage;
	private Image stopImage;
	private Image deleteImage;

	/**
	 * Null unless showProgression was true at construction.
	 */
	private ProgressBar progressBar;
	private GridData progressBarGridData;

	// header containers given to the command plugin, shown when the box is minimised
	private Composite toolBarConstructionComposite;
	private Composite toolBarRunningComposite;
	private Composite toolBarFinishedComposite;

	// setCommandBox asks for the shortcut before the tool bar exists
	private boolean settingsShortcutWanted = false;

	/**
	 * Cached by computeBoxHeight; 0 until init measures it.
	 */
	private int boxHeight = 0;

	/**
	 * Made in defineDragSource.
	 */
	private SWTDragSourceHandler dragSourceHandler;

	public SWTCommandBoxPeer(PContainer parentContainer, boolean showProgression) {
		super(showProgression);
		this.parentContainer = parentContainer;
		// The main composite exists from now on: the zone moves it to its place before init.
		mainComposite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer) parentContainer).getComposite(), SWT.NONE);
		// The column count must match the children init creates: box image, optional progress bar,
		// right column.
		mainComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(showProgression ? 3 : 2));
		mainGridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		mainComposite.setLayoutData(mainGridData);
	}

	public Composite getMainComposite() {
		return mainComposite;
	}

	@Override
	public void init() {
		// The strip fills the box height at a fixed scaled width; clicking it selects the box.
		commandBoxCanvas = createImageCanvas(mainComposite, false);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, false, true);
		gridData.widthHint = Magnifier.getScaledValue(BOX_IMAGE_WIDTH);
		commandBoxCanvas.setLayoutData(gridData);
		commandBoxCanvas.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent event) {
				commandBox.select();
			}
		});
		// The range is 0 to 100, and refreshProgressBar passes getProgress straight to
		// setSelection.
		if (showProgression()) {
			progressBar = SWTWidgetFactory.getInstance().createProgressBar(mainComposite, SWT.VERTICAL | SWT.SMOOTH);
			progressBar.setMinimum(0);
			progressBar.setMaximum(100);
			progressBarGridData = new GridData(SWT.CENTER, SWT.FILL, false, true);
			// Six pixels before magnification, the same value rescale uses.
			progressBarGridData.widthHint = Magnifier.getScaledValue(6);
			progressBar.setLayoutData(progressBarGridData);
		}
		rightComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
		rightComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		rightComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());

		// Tool bar first, then content, so the header sits above the content in the one-column
		// right composite.
		createCommandToolBarContainer();
		createCommandContentContainer();
		// Runs after both are built, so the count covers the title, the header containers and any
		// shortcut.
		updateToolBarColumns();

		// super.init loads the images; they are drawn here once
		super.init();
		// The images exist only from this point, so the canvases are given them now; the
		// controller image has no redraw method and is set directly.
		redrawCommandBoxImage();
		redrawMinMaxImage();
		redraw(controllerCanvas, controllerImage);
		refreshCommandBar();
		increaseCurrentNumberOfBoxes();
		manageProgressionVisibility();
		// Measured last, once every child exists, so getBoxHeight reflects the whole box.
		computeBoxHeight();
	}

	/**
	 * A canvas painting the image set as its data; the image is stretched to the canvas.
	 */
	protected static Canvas createImageCanvas(Composite parent, boolean handCursor) {
		final Canvas canvas = SWTWidgetFactory.getInstance().createCanvas(parent, SWT.NONE, handCursor);
		canvas.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent event) {
				// The image is read at paint time, so setData followed by redraw is enough to
				// change what is shown.
				Image image = (Image) canvas.getData();
				// A null or disposed image leaves the canvas blank instead of failing.
				if (image != null && !image.isDisposed()) {
					Rectangle bounds = image.getBounds();
					Rectangle area = canvas.getClientArea();
					// Draws the whole image scaled to the client area; for example a 16x16 image
					// on a 12x40 strip is stretched to 12x40.
					event.gc.drawImage(image, 0, 0, bounds.width, bounds.height, 0, 0, area.width, area.height);
				}
			}
		});
		return canvas;
	}

	private Canvas createIcon(Composite parent) {
		Canvas canvas = createImageCanvas(parent, true);
		canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(ICON_SIZE, ICON_SIZE, true));
		return canvas;
	}

	/**
	 * Skips canvases not made yet (before init) or already disposed, so state changes can arrive
	 * at any time.
	 */
	private void redraw(Canvas canvas, Image image) {
		if (canvas != null && !canvas.isDisposed()) {
			canvas.setData(image);
			canvas.redraw();
		}
	}

	@Override
	public void createCommandToolBarContainer() {
		headerComposite = SWTWidgetFactory.getInstance().createComposite(rightComposite, SWT.NONE);
		headerComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
		headerComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		// With INHERIT_DEFAULT, children that set no background of their own show the title
		// colour.
		headerComposite.setBackground(SWTColorFactory.getCommandBoxTitleColor());
		headerComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
		headerComposite.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent event) {
				commandBox.select();
			}
		});

		commandToolBarParentComposite = SWTWidgetFactory.getInstance().createComposite(headerComposite, SWT.NONE);
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getInsideGridLayout(3);
		gridLayout.horizontalSpacing = 4;
		commandToolBarParentComposite.setLayout(gridLayout);
		commandToolBarParentComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());

		// Clicking toggles the box, then refreshes the zone because the box height changes.
		minMaxCanvas = createIcon(commandToolBarParentComposite);
		minMaxCanvas.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent event) {
				commandBox.toggleMinMax();
				commandBox.refreshZone();
			}
		});
		controllerCanvas = createIcon(commandToolBarParentComposite);
		controllerCanvas.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent event) {
				onControllerImageClick();
			}
		});
		// Header mode is on only while the title is created, so only that label gets the header
		// font; switching it off keeps later widgets out of it.
		FontFactory.getGenericInstance().setCommandHeaderMode(true);
		// A null name gives an empty title.
		titleLabel = SWTWidgetFactory.getInstance().createLabel(commandToolBarParentComposite, commandBox.getName() == null ? "" : commandBox.getName(),
				FontFactory.standardFontDataHeight, FontFactory.BOLD_STYLE);
		FontFactory.getGenericInstance().setCommandHeaderMode(false);
		titleLabel.setLayoutData(SWTWidgetFactory.getInstance().getLeftLabelGridData());
		titleLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent event) {
				commandBox.select();
			}
		});
		// Three hidden, excluded containers, one per phase; showToolBarComposite reveals at most
		// one of them.
		if (commandBox.needsToolBarContainers()) {
			toolBarConstructionComposite = createToolBarContainer();
			toolBarRunningComposite = createToolBarContainer();
			toolBarFinishedComposite = createToolBarContainer();
		}
		// Creates a shortcut asked for before the tool bar existed, placed after the header
		// containers.
		if (settingsShortcutWanted) {
			createSettingsShortcut();
		}

		actionsComposite = SWTWidgetFactory.getInstance().createComposite(headerComposite, SWT.NONE);
		gridLayout = SWTWidgetFactory.getInstance().getInsideGridLayout(5);
		gridLayout.horizontalSpacing = 2;
		actionsComposite.setLayout(gridLayout);
		// END alignment pushes the action icons to the right edge of the header.
		actionsComposite.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));

		// Made with createIcon rather than createActionIcon, so it has no hover or click handling
		// here.
		executionCanvas = createIcon(actionsComposite);
		backgroundCanvas = createActionIcon();
		parallelCanvas = createActionIcon();
		stopCanvas = createActionIcon();
		deleteCanvas = createActionIcon();
	}

	/**
	 * An icon of the actions composite, whose image changes under the mouse.
	 */
	private Canvas createActionIcon() {
		Canvas canvas = createIcon(actionsComposite);
		ActionIconListener listener = new ActionIconListener();
		canvas.addMouseTrackListener(listener);
		canvas.addMouseListener(listener);
		return canvas;
	}

	/**
	 * The mouse on an icon of the actions composite (background, parallel, stop, delete).
	 */
	private class ActionIconListener extends MouseAdapter implements MouseTrackListener {
		public void mouseEnter(MouseEvent event) {
			onMouseOverActionIcon(event.widget, true);
		}

		public void mouseExit(MouseEvent event) {
			onMouseOverActionIcon(event.widget, false);
		}

		public void mouseHover(MouseEvent event) {
		}

		@Override
		public void mouseUp(MouseEvent event) {
			// Background and parallel toggle only while modifications are allowed (background also
			// needs the box to be backgroundable); stop has no such check.
			if (event.widget == backgroundCanvas) {
				if (commandBox.allowModifications() && commandBox.isBackgroundable()) {
					commandBox.toggleBackground();
				}
			} else if (event.widget == parallelCanvas) {
				if (commandBox.allowModifications()) {
					commandBox.toggleParallel();
				}
			} else if (event.widget == stopCanvas) {
				commandBox.stop();
			} else if (isDeletable()) {
				commandBox.delete();
			}
		}
	}

	private void onMouseOverActionIcon(Widget icon, boolean enter) {
		if (icon == backgroundCanvas && enter) {
			onMouseEnterBackgroundImage();
		} else if (icon == backgroundCanvas) {
			onMouseLeaveBackgroundImage();
		} else if (icon == parallelCanvas && enter) {
			onMouseEnterParallelImage();
		} else if (icon == parallelCanvas) {
			onMouseLeaveParallelImage();
		} else if (icon == stopCanvas && enter) {
			onMouseEnterStopImage();
		} else if (icon == stopCanvas) {
			onMouseLeaveStopImage();
		} else if (enter) {
			onMouseEnterDeleteImage();
		} else {
			onMouseLeaveDeleteImage();
		}
	}

	private Composite createToolBarContainer() {
		Composite composite = SWTWidgetFactory.getInstance().createComposite(commandToolBarParentComposite, SWT.NONE);
		composite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
		GridData gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
		// Exclude plus invisibility means the empty container takes no room in the tool bar until
		// a phase shows it.
		gridData.exclude = true;
		composite.setLayoutData(gridData);
		composite.setVisible(false);
		return composite;
	}

	/**
	 * The tool bar takes its children on one line.
	 */
	private void updateToolBarColumns() {
		if (commandToolBarParentComposite != null && !commandToolBarParentComposite.isDisposed()) {
			((GridLayout) commandToolBarParentComposite.getLayout()).numColumns = commandToolBarParentComposite.getChildren().length;
		}
	}

	@Override
	protected void createCommandContentContainer() {
		commandContentComposite = SWTWidgetFactory.getInstance().createComposite(rightComposite, SWT.NONE);
		// A horizontal row layout lets plugin widgets flow left to right; setExcluded handles
		// RowData for such children as well as GridData.
		commandContentComposite.setLayout(SWTWidgetFactory.getInstance().getRowLayout(SWT.HORIZONTAL, true));
		commandContentGridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		commandContentComposite.setLayoutData(commandContentGridData);
		commandContentComposite.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent event) {
				commandBox.select();
			}
		});
	}

	/**
	 * Leads to the controller of the box in the hardware tree.
	 */
	protected void onControllerImageClick() {
		// The box name is used as the node name after the hardware prefix.
		MainWindow.getInstance().goToNode("HARDWARE_", commandBox.getName());
	}

	@Override
	protected void addShortcutToSettingsPlugin() {
		// Before the tool bar exists only the request is recorded; after that a second call does
		// nothing because the canvas already exists.
		if (commandToolBarParentComposite == null) {
			settingsShortcutWanted = true;
		} else if (settingsShortcutCanvas == null) {
			createSettingsShortcut();
			// One more child, so the column count must grow.
			updateToolBarColumns();
		}
	}

	private void createSettingsShortcut() {
		settingsShortcutCanvas = createIcon(commandToolBarParentComposite);
		// The image is set once here; no redraw method touches this canvas.
		settingsShortcutCanvas.setData(SWTImageFactory.getImage(ImageFactory.TO_SETTINGS_EXECUTION));
		settingsShortcutCanvas.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent event) {
				MainWindow.getInstance().goToNode("SETTINGS_", commandBox.getName());
			}
		});
	}

	@Override
	protected void setContainers(ControllerCommandPluginPeer peer) {
		// The content composite becomes the plugin's main container; the header containers are
		// passed only when the box asked for them.
		peer.setMainContainer(((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(commandContentComposite));
		if (toolBarConstructionComposite != null) {
			peer.setToolBarConstructionContainer(new SWTPContainer(toolBarConstructionComposite));
			peer.setToolBarRunningContainer(new SWTPContainer(toolBarRunningComposite));
			peer.setToolBarFinishedContainer(new SWTPContainer(toolBarFinishedComposite));
		}
	}

	/******** PHASE CONTAINERS *********************/

	/**
	 * Hides or shows a composite whatever the layout of its parent.
	 */
	private static ExcludableComposite toExcludable(PContainer container) {
		// The cast needs the container to be an SWTPContainer.
		final Composite composite = ((SWTPContainer) container).getComposite();
		return new ExcludableComposite() {
			public void hide() {
				setExcluded(composite, true);
			}
			public void show() {
				setExcluded(composite, false);
			}
		};
	}

	private static void setExcluded(Composite composite, boolean excluded) {
		// a box minimised before its content is made has nothing to hide yet
		if (composite == null || composite.isDisposed()) {
			return;
		}
		// Visibility alone would leave a gap; exclude makes a GridLayout or RowLayout skip the
		// control. Other kinds of layout data get only the visibility change.
		composite.setVisible(!excluded);
		Object layoutData = composite.getLayoutData();
		if (layoutData instanceof GridData) {
			((GridData) layoutData).exclude = excluded;
		} else if (layoutData instanceof RowData) {
			((RowData) layoutData).exclude = excluded;
		}
	}

	@Override
	public void addConstructionContainer(PContainer composite) {
		super.addConstructionContainer(composite);
		// Adds to that phase's list a handle that hides or shows the container, whatever layout
		// its parent uses.
		constructionContainers.add(toExcludable(composite));
	}

	@Override
	public void addRunningContainer(PContainer composite) {
		super.addRunningContainer(composite);
		runningContainers.add(toExcludable(composite));
	}

	@Override
	public void addPausedContainer(PContainer composite) {
		super.addPausedContainer(composite);
		pausedContainers.add(toExcludable(composite));
	}

	@Override
	public void addFinishedContainer(PContainer composite) {
		super.addFinishedContainer(composite);
		finishedContainers.add(toExcludable(composite));
	}

	/******** IMAGES *********************/

	@Override
	protected void getCommandBoxImage() {
		// Chosen from the global state, so the side strip reflects the state of the box.
		commandBoxImage = SWTCommandImageFactory.getCommandBoxImage(getGlobalState());
	}

	@Override
	protected void getMinMaxImage() {
		minMaxImage = SWTImageFactory.getImage(getMinMaxImageKey());
	}

	@Override
	protected void getControllerImage() {
		String key = getControllerImageKey();
		// A missing controller key falls back to NO_IMAGE.
		controllerImage = SWTImageFactory.getImage(key == null ? NO_IMAGE : key);
	}

	@Override
	protected void getExecutionImage() {
		executionImage = SWTImageFactory.getImage(getExecutionImageKey());
	}

	@Override
	protected void getBackgroundImage() {
		backgroundImage = SWTImageFactory.getImage(getBackgroundImageKey());
	}

	@Override
	protected void getParallelImage() {
		parallelImage = SWTImageFactory.getImage(getParallelImageKey());
	}

	@Override
	protected void getStopImage() {
		stopImage = SWTImageFactory.getImage(getStopImageKey());
	}

	@Override
	protected void getDeleteImage() {
		deleteImage = SWTImageFactory.getImage(getDeleteImageKey());
	}

	@Override
	protected void getStopMouseOverImage() {
		// The mouse-over variants overwrite the same field as the normal image, so the next redraw
		// of that icon shows the hover look.
		stopImage = SWTImageFactory.getImage(getStopMouseOverImageKey());
	}

	@Override
	protected void getDeleteMouseOverImage() {
		deleteImage = SWTImageFactory.getImage(getDeleteMouseOverImageKey());
	}

	@Override
	protected void getParallelMouseOverImage() {
		parallelImage = SWTImageFactory.getImage(getParallelMouseOverImageKey());
	}

	@Override
	protected void getBackgroundMouseOverImage() {
		backgroundImage = SWTImageFactory.getImage(getBackgroundMouseOverImageKey());
	}

	@Override
	protected void redrawCommandBoxImage() {
		redraw(commandBoxCanvas, commandBoxImage);
	}

	@Override
	protected void redrawMinMaxImage() {
		redraw(minMaxCanvas, minMaxImage);
	}

	@Override
	protected void redrawExecutionImage() {
		redraw(executionCanvas, executionImage);
	}

	@Override
	protected void redrawBackgroundImage() {
		redraw(backgroundCanvas, backgroundImage);
	}

	@Override
	protected void redrawParallelImage() {
		redraw(parallelCanvas, parallelImage);
	}

	@Override
	protected void redrawStopImage() {
		redraw(stopCanvas, stopImage);
	}

	@Override
	protected void redrawDeleteImage() {
		redraw(deleteCanvas, deleteImage);
	}

	/******** DRAG *********************/

	/**
	 * The box is dragged by its tool bar to the clipboard or favourites of the commands tree.
	 */
	@Override
	protected void defineDragSource() {
		// The type tests run in this order, so a box matching several gets the first one; a box
		// matching none is carried as a plain SourceCommandBoxInfo.
		dragSourceHandler = new SWTDragSourceHandler() {
			@Override
			public DraggedData getDraggedData() {
				if (commandBox.isScan()) {
					return new DraggedData(new SourceScanContainerCommandBoxInfo(commandBox));
				} else if (commandBox.isForLoop()) {
					return new DraggedData(new SourceForLoopCommandBoxInfo(commandBox));
				} else if (commandBox.isIf()) {
					return new DraggedData(new SourceIfCommandBoxInfo(commandBox));
				} else if (commandBox.isGeneric()) {
					return new DraggedData(new SourceGenericCommandBoxInfo(commandBox));
				} else if (commandBox.isBreakIf()) {
					return new DraggedData(new SourceBreakIfCommandBoxInfo(commandBox));
				}
				return new DraggedData(new SourceCommandBoxInfo(commandBox));
			}

			@Override
			public String getImageKey() {
				// The drag image is the controller image of the box.
				return getControllerImageKey();
			}

			@Override
			protected boolean isDraggable() {
				// Refuses the drag once the box is deleted, as well as when the peer itself says
				// no.
				return commandBox != null && !commandBox.isDeleted() && SWTCommandBoxPeer.this.isDraggable();
			}

			@Override
			protected void onDragStart() {
				// The wait cursor stays until onDragEnd restores the default.
				setCursorToWait();
			}

			@Override
			protected void onDragEnd() {
				setCursorToDefault();
			}

			@Override
			protected void logDragSourceHandlerInfo() {
				LOGGER.logp(Level.INFO, getClass().getName(), "logDragSourceHandlerInfo", "Dropping command box " + commandBox.getName());
			}
		};
		// Registered through the tool bar container; the content composite is not given the
		// handler here.
		SWTGraphicalUtilities.propagateDragListener(commandToolBarParentComposite, dragSourceHandler);
	}

	/******** MIN MAX AND PROGRESSION *********************/

	@Override
	public void setMinimised(boolean minimised) {
		// The content is excluded, not just hidden, so the box shrinks; the height is then
		// measured again for the zone.
		setExcluded(commandContentComposite, minimised);
		if (minimised) {
			// The box picks which phase container to show.
			commandBox.showMinimisedInfo();
		} else {
			hideMinimisedInfo();
		}
		computeBoxHeight();
	}

	@Override
	protected void manageProgressionVisibility() {
		if (progressBar != null) {
			// The bar is shown while the box is running or paused, and hidden otherwise.
			if (commandBox.isRunning() || commandBox.isPaused()) {
				setProgressBarActive();
			} else {
				setProgressBarInactive();
			}
		}
	}

	private void showToolBarComposite(Composite visible) {
		// Passing null, as hideMinimisedInfo does, hides all three; otherwise only the given
		// container stays included.
		Composite[] composites = {toolBarConstructionComposite, toolBarRunningComposite, toolBarFinishedComposite};
		for (Composite composite : composites) {
			if (composite != null) {
				setExcluded(composite, composite != visible);
			}
		}
		if (commandToolBarParentComposite != null && !commandToolBarParentComposite.isDisposed()) {
			// Lays out all descendants so the excluded containers give back their space.
			commandToolBarParentComposite.layout(true, true);
		}
	}

	@Override
	public void hideMinimisedInfo() {
		showToolBarComposite(null);
	}

	@Override
	public void showMinimisedConstructionInfo() {
		showToolBarComposite(toolBarConstructionComposite);
	}

	@Override
	public void showMinimisedRunningInfo() {
		showToolBarComposite(toolBarRunningComposite);
	}

	@Override
	public void showMinimisedFinishedInfo() {
		showToolBarComposite(toolBarFinishedComposite);
	}

	@Override
	public void refreshProgressBar() {
		if (progressBar != null && !progressBar.isDisposed()) {
			progressBar.setSelection(getProgress());
		}
	}

	@Override
	protected void setProgressBarActive() {
		if (progressBar != null && !progressBar.isDisposed()) {
			progressBar.setVisible(true);
			progressBar.setForeground(SWTColorFactory.getCommandBoxProgressBarActiveColor());
			// Refreshed on activation so the bar shows the current progress rather than an old
			// value.
			refreshProgressBar();
		}
	}

	@Override
	protected void setProgressBarInactive() {
		if (progressBar != null && !progressBar.isDisposed()) {
			progressBar.setVisible(false);
		}
	}

	/******** GEOMETRY *********************/

	@Override
	public int getBoxHeight() {
		return boxHeight;
	}

	@Override
	public void computeBoxHeight() {
		if (!mainComposite.isDisposed()) {
			// Preferred height of the whole box, with excluded children left out.
			boxHeight = mainComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// Exclude together with visibility lets the parent's grid skip the hidden box.
		mainGridData.exclude = !visible;
		mainComposite.setVisible(visible);
	}

	private ScrolledComposite getScrolledComposite() {
		Composite parent = mainComposite.getParent();
		// Walks up from the parent; returns null when no ScrolledComposite encloses the box.
		while (parent != null && !(parent instanceof ScrolledComposite)) {
			parent = parent.getParent();
		}
		return (ScrolledComposite) parent;
	}

	/**
	 * The top of the box in the content of the scrolled zone holding it.
	 */
	@Override
	public int getAbsolutePositionY() {
		ScrolledComposite scrolledComposite = getScrolledComposite();
		if (scrolledComposite == null || scrolledComposite.getContent() == null) {
			// Without scrolled content, the position inside the direct parent is used.
			return mainComposite.getBounds().y;
		}
		// Maps y from the parent's coordinates into the scrolled content's; for example a box at y
		// 40 in a group at y 300 of the content gives 340.
		return mainComposite.getDisplay().map(mainComposite.getParent(), scrolledComposite.getContent(), 0, mainComposite.getBounds().y).y;
	}

	/**
	 * Scrolls the zone so that the box is seen, when it is not.
	 */
	@Override
	public void scrollTo() {
		ScrolledComposite scrolledComposite = getScrolledComposite();
		if (scrolledComposite != null) {
			int top = getAbsolutePositionY();
			int visibleTop = scrolledComposite.getOrigin().y;
			int visibleHeight = scrolledComposite.getClientArea().height;
			// Scrolls only when the box starts above the view or ends below it; for example with
			// origin 0 and visible height 500, a box at 450 of height 100 ends at 550, so the
			// origin becomes 450 and the box shows at the top.
			if (top < visibleTop || top + getBoxHeight() > visibleTop + visibleHeight) {
				scrolledComposite.setOrigin(scrolledComposite.getOrigin().x, top);
			}
		}
	}

	/**
	 * @param mouseX the cursor position, in display coordinates
	 * @param mouseY the cursor position, in display coordinates
	 */
	@Override
	public boolean onTopHalf(int mouseX, int mouseY) {
		Point point = mainComposite.toControl(mouseX, mouseY);
		// Converts to box coordinates; for a box 80 high, y 39 is in the top half and y 40 is not.
		return point.y < mainComposite.getSize().y / 2;
	}

	@Override
	protected PContainer getDropTargetContainer() {
		return ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(mainComposite);
	}

	/******** REFRESH *********************/

	@Override
	public void refreshContent() {
		if (!mainComposite.isDisposed()) {
			// Columns are counted again first so tool bar children added since init each get a
			// column; the zone is refreshed last so it sees the new height.
			updateToolBarColumns();
			mainComposite.layout(true, true);
			computeBoxHeight();
			commandBox.refreshZone();
		}
	}

	@Override
	public void refreshContentLight() {
		if (!mainComposite.isDisposed()) {
			// Layout only, without measuring the height or refreshing the zone.
			mainComposite.layout(true, true);
		}
	}

	@Override
	public void rescale() {
		SWTMagnifier.getInstance().magnifyControl(titleLabel);
		((GridData) commandBoxCanvas.getLayoutData()).widthHint = Magnifier.getScaledValue(BOX_IMAGE_WIDTH);
		// Each icon gets new layout data from the factory at ICON_SIZE; icons never made, such as
		// an absent shortcut, are skipped.
		Canvas[] icons = {minMaxCanvas, controllerCanvas, settingsShortcutCanvas, executionCanvas, backgroundCanvas, parallelCanvas, stopCanvas, deleteCanvas};
		for (Canvas icon : icons) {
			if (icon != null) {
				icon.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(ICON_SIZE, ICON_SIZE, true));
			}
		}
		if (progressBarGridData != null) {
			progressBarGridData.widthHint = Magnifier.getScaledValue(6);
		}
		// Sizes changed, so the cached height is measured again.
		computeBoxHeight();
	}

	/**
	 * The error shows in the title: error colour and message as tool tip.
	 */
	@Override
	public void manageConfigurationErrorMessage(String errorMessage) {
		if (titleLabel == null || titleLabel.isDisposed()) {
			return;
		}
		// Null and empty both count as no error: normal colour and no tool tip.
		if (errorMessage != null && !errorMessage.equals("")) {
			titleLabel.setForeground(SWTColorFactory.getCommandLineErrorColor());
			titleLabel.setToolTipText(errorMessage);
		} else {
			titleLabel.setForeground(SWTColorFactory.getTabButtonTextColor());
			titleLabel.setToolTipText(null);
		}
	}

	/**
	 * A box with an expression shows whether it is valid; a box without one has nothing to show.
	 */
	public void setInvalidExpression(boolean invalidExpression, String message) {
	}

	@Override
	public void setFocus() {
		if (!mainComposite.isDisposed()) {
			mainComposite.setFocus();
		}
	}

	/**
	 * The focused field of the box is told it loses the focus, so that it keeps what was typed,
	 * before the box leaves edition.
	 */
	@Override
	public void triggerFocusLostIfNecessary() {
		Control focusControl = getFocusControlInBox();
		if (focusControl != null) {
			// Sends a synthetic FocusOut; the control still holds the real focus.
			focusControl.notifyListeners(SWT.FocusOut, new Event());
		}
	}

	@Override
	public void triggerFocusGainedIfNecessary() {
		Control focusControl = getFocusControlInBox();
		if (focusControl != null) {
			focusControl.notifyListeners(SWT.FocusIn, new Event());
		}
	}

	private Control getFocusControlInBox() {
		if (mainComposite.isDisposed()) {
			return null;
		}
		Control control = mainComposite.getDisplay().getFocusControl();
		// Walks up from the display's focus control; it counts only if mainComposite is an
		// ancestor, so focus elsewhere gives null.
		for (Control current = control; current != null; current = current.getParent()) {
			if (current == mainComposite) {
				return control;
			}
		}
		return null;
	}

	@Override
	public void delete() {
		super.delete();
		// The guard makes a second delete leave the widgets alone.
		if (!mainComposite.isDisposed()) {
			// The parent is taken before disposal and then laid out, so the boxes left close the
			// gap.
			Composite parent = mainComposite.getParent();
			mainComposite.dispose();
			parent.layout(true, true);
		}
	}
}
