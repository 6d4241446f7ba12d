/*
 * Builds and drives an SWT window for a 2D plot drawn with OpenGL, laying out the title, axes,
 * legend and GL canvas in a three-column grid on one bordered main composite. Canvas resize,
 * paint, mouse and Escape key events are forwarded to the inherited plot handlers, and every
 * redraw makes the GL context current, reshapes and displays the shared renderer, then releases
 * the context. Redraws are queued on the display thread by plotAsync or run blocking by plotSync,
 * which can also capture the whole main composite into an ImageLoader that savePlot writes as a
 * JPEG. The main composite must exist before any other panel is built, and
 * addMainCompositeListener must follow createCanvas and createUndoDragButton.
 */
package fr.telnezo.ics.client.view.widget.plot.viewer.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTDialogManager;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.listener.swt.SWTMouseTracker;
import fr.telnezo.ics.client.view.util.plot.ScreenDimensions;
import fr.telnezo.ics.client.view.util.swt.SWTGraphicalUtilities;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.plot.PlotManager;
import fr.telnezo.ics.client.view.widget.plot.axis.swt.SWTPlotAxis;
import fr.telnezo.ics.client.view.widget.plot.dnd.swt.SWTPlotViewerListener;
import fr.telnezo.ics.client.view.widget.plot.legend.swt.SWTPlot2DLegend;
import fr.telnezo.ics.client.view.widget.plot.menu.swt.SWTPlotMenuPeer;
import fr.telnezo.ics.client.view.widget.plot.swt.SWTOpenGLCanvas;
import fr.telnezo.ics.client.view.widget.plot.swt.SWTPlotManager;
import fr.telnezo.ics.client.view.widget.plot.viewer.Plot2DViewer;
import fr.telnezo.ics.client.view.widget.swt.SWTHorizontalSpinner;
import fr.telnezo.ics.client.view.widget.swt.SWTNomadMenu;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPLabel;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.util.ConfigManager;

import com.jogamp.opengl.GL2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.opengl.GLCanvas;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class SWTPlot2DViewer extends Plot2DViewer {
	/**
	 * Holds the image data captured by plotSync until savePlot writes it, and is set back to null
	 * after each save.
	 */
	private ImageLoader imageLoader;

	/**
	 * Main panel containing: title panel, optimisation [calibration, alignment,
	 * model fitting, ...] panel, combo panel, horizontal spinner, coordinate
	 * panel, legend panel, coordinate panel (only for 2D and 3D survey), y axis
	 * panel; x axis panel.
	 */
	private Composite mainComposite;
	/**
	 * Single-column holder for the x axis widget and, below it, the x axis title row.
	 */
	private Composite xAxisComposite;
	/**
	 * Right-hand column, two grid rows tall, that stacks the optional combo and spinner, the
	 * legend, the rescale checkbox, the coordinate labels and the undo-drag button.
	 */
	private Composite legendComposite;

	private Label xAxisLabel;
	private Label yAxisLabel;

	/**
	 * Show the pointer's plot coordinates and are blanked to a single space whenever the mouse
	 * leaves the canvas.
	 */
	private Label xCoordinate;
	private Label yCoordinate;

	/**
	 * Every use of the GL context pairs makeCurrent with release, so the context is never left
	 * current between calls.
	 */
	private SWTOpenGLCanvas openGLCanvas;

	private Label optimisationValueLabel;

	/**
	 * Its exclude flag is kept in step with rescaleComposite's visibility, so the hidden checkbox
	 * takes no room in the legend column.
	 */
	private GridData rescaleGridData;
	private Composite rescaleComposite;
	private Button rescaleButton;

	/**
	 * Created only for non-survey plots, so it stays null for survey plots.
	 */
	private Canvas undoDragCanvas;

	/**
	 * Cached colour for the optimisation label, replaced only when a different RGB is requested.
	 */
	private Color optimisationLabelColor;

	/**
	 * Assigned only in addMainCompositeListener; the undo-drag click and clearColorOfMainComposite
	 * both call clearColor on it.
	 */
	private SWTPlotViewerListener plotViewerListener;

	@Override
	public void init(PContainer parent) {
		// Only delegates to the superclass.
		super.init(parent);
	}

	/**
	 * Create the main panel of the plot.
	 */
	protected void createMainPanel() {
		// The border and the three-column no-margin grid come from the factory; INHERIT_DEFAULT
		// lets child widgets show the plot background colour instead of their own.
		mainComposite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer) parent).getComposite(), SWT.BORDER);
		mainComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		mainComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(3));
		mainComposite.setBackground(SWTColorFactory.getPlotBackgroundColor());
		mainComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
	}

	/**
	 * Create the canvas panel of the plot.
	 */
	public void createCanvas() {
		// The renderer is initialised while the new context is current and the context is released
		// straight after, so later makeCurrent calls can take it.
		openGLCanvas = new SWTOpenGLCanvas(mainComposite);
		plot2DGLEventRenderer.init(openGLCanvas.makeCurrent());
		openGLCanvas.release();

		// A resize first reshapes the renderer to the new bounds and then queues a redraw; both
		// steps run later on the display thread.
		openGLCanvas.getCanvas().addListener(SWT.Resize, new Listener() {
			@Override
			public void handleEvent(Event e) {
				reshape();
				plotAsync();
			}
		});

		// Button and canvas-relative pixel positions go unchanged to the inherited handlers, which
		// own zooming and selection.
		openGLCanvas.getCanvas().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				onMouseDown(e.button, e.x, e.y);
			}

			@Override
			public void mouseUp(MouseEvent e) {
				onMouseUp(e.x, e.y);
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				onMouseDoubleClick(e.x, e.y);
			}
		});

		openGLCanvas.getCanvas().addMouseMoveListener(new MouseMoveListener() {
			@Override
			public void mouseMove(MouseEvent e) {
				onMouseMove(e.x, e.y);

				// Cursor switching applies only outside survey plots: a cross while action 7 is on
				// and the pointer is inside the canvas, otherwise an arrow. The current cursor is
				// compared first so setCursor runs only when the cursor actually changes.
				if (!isSurveyPlot) {
					if (getPlotWidget().actionIsON(7) && mouseInsideCanvas) {
						if (mainComposite.getShell().getCursor() != SWTWidgetFactory.getInstance().getCrossCursor()) {
							mainComposite.getShell().setCursor(SWTWidgetFactory.getInstance().getCrossCursor());
						}
					} else {
						if (mainComposite.getShell().getCursor() != SWTWidgetFactory.getInstance().getArrowCursor()) {
							mainComposite.getShell().setCursor(SWTWidgetFactory.getInstance().getArrowCursor());
						}
					}
				}
			}
		});

		// mouseInsideCanvas is driven only by these enter and exit events; on exit the arrow
		// cursor is restored and the coordinate labels are blanked.
		openGLCanvas.getCanvas().addMouseTrackListener(new MouseTrackAdapter() {
			@Override
			public void mouseEnter(MouseEvent e) {
				mouseInsideCanvas = true;
			}

			@Override
			public void mouseExit(MouseEvent e) {
				if (mainComposite.getShell().getCursor() != SWTWidgetFactory.getInstance().getArrowCursor()) {
					mainComposite.getShell().setCursor(SWTWidgetFactory.getInstance().getArrowCursor());
				}

				mouseInsideCanvas = false;

				resetCoordinatesLabels();
			}
		});

		// Painting never draws directly; it only queues plot() on the display thread.
		openGLCanvas.getCanvas().addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				plotAsync();
			}
		});

		// One listener instance goes on the main composite and is handed to
		// propagateAddKeyListener as well; only Escape acts, by unzooming the view.
		EscapeKeyListener escapeKeyListener = new EscapeKeyListener();
		mainComposite.addKeyListener(escapeKeyListener);
		SWTGraphicalUtilities.propagateAddKeyListener(mainComposite, escapeKeyListener);

		// Survey plots get no context menu; otherwise the popup menu is built and its SWT menu is
		// attached to the GL canvas.
		if (!isSurveyPlot) {
			popupMenu = new SWTPlotMenuPeer(mainComposite, this);
			popupMenu.init();
			openGLCanvas.getCanvas().setMenu(((SWTNomadMenu) popupMenu.getNomadMenu()).getMenu());
		}
	}

	/**
	 * Ignores every key except Escape.
	 */
	private class EscapeKeyListener extends KeyAdapter {
		@Override
		public void keyPressed(KeyEvent event) {
			if (event.keyCode == SWT.ESC) {
				unzoomView();
			}
		}
	}

	/**
	 * Create the left top corner panel of the plot.
	 */
	protected void createCornerPanel() {
		// A one-space label keeps the top-left grid cell from collapsing, so the three columns
		// stay aligned.
		Composite cornerComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
		cornerComposite.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
		cornerComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));

		Label dummyLabel = SWTWidgetFactory.getInstance().createLabel(cornerComposite, " "); //$NON-NLS-1$
		dummyLabel.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
	}

	/**
	 * Create the legend panel of the plot.
	 */
	@Override
	protected void createLegendPanel() {
		// The vertical span of 2 lets the legend column run alongside two rows of the main grid.
		legendComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
		GridData gridData = SWTWidgetFactory.getInstance().getVerticalGridData();
		gridData.verticalSpan = 2;
		legendComposite.setLayoutData(gridData);
		legendComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));

		// The combo and spinner exist only for plots that are neither survey nor cut plots and
		// only when spinnerIsNeeded; the combo is created first, so it sits above the spinner in
		// this single-column layout.
		if (!isSurveyPlot && !isCutPlot) {
			if (spinnerIsNeeded()) {
				createComboPanel();
				createHorizontalSpinner();
			}
		}
		plotLegend = new SWTPlot2DLegend(legendComposite, this);

		// The rescale checkbox starts hidden and excluded from layout; reshape on first display or
		// manageAutoRescaleVisibility reveal it when there is more than one plot data.
		rescaleComposite = SWTWidgetFactory.getInstance().createComposite(legendComposite, SWT.NONE);
		rescaleGridData = SWTWidgetFactory.getInstance().getGridData();
		rescaleComposite.setVisible(false);
		rescaleGridData.exclude = true;
		rescaleGridData.horizontalAlignment = GridData.BEGINNING;
		rescaleComposite.setLayoutData(rescaleGridData);
		rescaleComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));
		rescaleButton = SWTWidgetFactory.getInstance().createCheck(rescaleComposite,
				ConfigManager.getInstance().getString("parameterSurveyAutomaticRescaleLabel"));
		// Each toggle of the checkbox calls onRescale; automaticRescale reads its current state.
		rescaleButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				onRescale();
			}
		});

		// Vertical pair of labels that mouse tracking fills with the x and y coordinates.
		Composite coordinatesComposite = SWTWidgetFactory.getInstance().createComposite(legendComposite, SWT.NONE);
		coordinatesComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		coordinatesComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));

		xCoordinate = SWTWidgetFactory.getInstance().createLabel(coordinatesComposite, ""); //$NON-NLS-1$
		xCoordinate.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		xCoordinate.setForeground(SWTColorFactory.getPlotForegroundColor());

		yCoordinate = SWTWidgetFactory.getInstance().createLabel(coordinatesComposite, ""); //$NON-NLS-1$
		yCoordinate.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		yCoordinate.setForeground(SWTColorFactory.getPlotForegroundColor());

		Composite optimisationComposite = SWTWidgetFactory.getInstance().createComposite(legendComposite, SWT.NONE);
		GridData optimisationGridData = SWTWidgetFactory.getInstance().getGridData();
		optimisationGridData.horizontalSpan = 2;
		optimisationComposite.setLayoutData(optimisationGridData);

		// This label is parented to coordinatesComposite, so it appears under the y coordinate; it
		// starts empty and is shown by setOptimisationValueLabel and hidden by
		// hideOptimisationValueLabel.
		optimisationValueLabel = SWTWidgetFactory.getInstance().createLabel(coordinatesComposite, ""); //$NON-NLS-1$
		optimisationValueLabel.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		optimisationValueLabel.setForeground(SWTColorFactory.getPlotForegroundColor());

		// Undo drag
		if (!isSurveyPlot) {
			createUndoDragButton();
		}

	}

	/**
	 * The button is a canvas that repaints an image at a fixed 20-pixel height. A click clears the
	 * main composite's colour and asks the SWT plot manager to undo the drag for this widget's
	 * key. It stays hidden until setUndoDragCanvasVisibility(true).
	 */
	private void createUndoDragButton() {
		undoDragCanvas = SWTWidgetFactory.getInstance().createCanvas(legendComposite, SWT.NULL, true);
		final Image undoDragImage = SWTImageFactory.getImage("arrowRightBold");
		// The width comes from getJudiciousWidth, given the image's own width and height and the
		// 20-pixel target height.
		final int undoDragButtonWidth = GraphicalUtilities.getInstance().getJudiciousWidth(undoDragImage.getBounds().width, undoDragImage.getBounds().height, 20); //$NON-NLS-1$
		GridData gridData = SWTWidgetFactory.getInstance().getImageGridData(undoDragButtonWidth, 20, false);
		gridData.horizontalAlignment = GridData.END;
		gridData.grabExcessVerticalSpace = false;
		undoDragCanvas.setLayoutData(gridData);
		undoDragCanvas.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent event) {
				// The image is redrawn at the computed size on every paint, so nothing is cached
				// between paints.
				SWTImageUtils.drawResizedImage(event.gc, undoDragImage, undoDragButtonWidth, 20);
			}
		});

		undoDragCanvas.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent event) {
				// The colour is cleared before the undo request is sent.
				plotViewerListener.clearColor();
				((SWTPlotManager) PlotManager.getInstance()).undoDrag(plotWidget.getKey(), mainComposite);
			}
		});
		undoDragCanvas.setToolTipText("Undo drag");
		undoDragCanvas.setVisible(false);
	}

	@Override
	public void setOptimisationValueLabel(String optimisationValue, int red, int green, int blue) {
		// The colour is created only when none exists, the old one is disposed or the requested
		// red, green and blue values differ. Otherwise the existing colour is reused.
		optimisationValueLabel.setText(optimisationValue);
		// Create the color by giving the param as it can be recycled
		// (use to avoid creating a color at every call)
		RGB rgb = SWTColorFactory.createRGB(red, green, blue);
		// Calling this twice with (255, 0, 0) creates one Color and reuses it; a later call with
		// (0, 255, 0) fails the equals test and creates a new one.
		if (optimisationLabelColor == null || optimisationLabelColor.isDisposed() || !rgb.equals(optimisationLabelColor.getRGB())) {
			optimisationLabelColor = SWTColorFactory.createColor(rgb);
		}
		optimisationValueLabel.setForeground(optimisationLabelColor);
		optimisationValueLabel.setVisible(true);
	}

	/**
	 * Create the title panel of the plot.
	 */
	protected void createTitlePanel() {
		// The title row spans all three grid columns.
		Composite titleComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);

		titleComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		gridData.horizontalSpan = 3;
		titleComposite.setLayoutData(gridData);

		// Labels have to be PLabels
		PContainer pTitleLabelContainer = ((SWTPWidgetFactory) SWTPWidgetFactory.getInstance()).convertToPContainer(titleComposite);

		GridData titleGridData = SWTWidgetFactory.getInstance().getHorizontallyAlignedGridData(gridData, 0);

		// With a numor property the title is a 15-point bold label bound to that property;
		// otherwise it is a simple label holding the fixed title string.
		if (numorProperty != null) {
			WidgetDescriptor widgetDescriptor = new WidgetDescriptor("label");
			widgetDescriptor.setPrefix(""); //$NON-NLS-1$
			widgetDescriptor.setSuffix(""); //$NON-NLS-1$
			widgetDescriptor.setFontSize(15);
			widgetDescriptor.setFontStyle("BOLD");
			widgetDescriptor.setHorizontalAlignment(0);
			numorTitleLabel = SWTPWidgetFactory.getSWTInstance().createPLabel(pTitleLabelContainer, numorProperty, widgetDescriptor, null);

			((SWTPLabel) numorTitleLabel).getPropertyLabel().setForeground(SWTColorFactory.getPlotForegroundColor());
			((SWTPLabel) numorTitleLabel).getPropertyLabel().setLayoutData(titleGridData);
			// The property is set again after creation, once the colour and layout data are in
			// place.
			numorTitleLabel.setProperty(numorProperty);
		} else {
			titleLabel = SWTPWidgetFactory.getInstance().createSimpleLabel(pTitleLabelContainer, "", 15, "BOLD", 1, 0);
			((SWTSimpleLabel) titleLabel).setForeground(SWTColorFactory.getPlotForegroundColor());
			((SWTSimpleLabel) titleLabel).getLabel().setLayoutData(titleGridData);
			titleLabel.setText(title);
		}
	}

	/**
	 * Create the X axis panel of the plot.
	 */
	protected void createXAxisPanel() {
		// Single-column x axis area: the axis widget first, then the centred bold title row below
		// it.
		xAxisComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
		xAxisComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		xAxisComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		// The 0 given here matches the axisType value that the x title click records.
		xAxis = new SWTPlotAxis(0, xAxisComposite, "XAxis Panel SWTPlot2DViewer");

		Composite xAxisTitleComposite = SWTWidgetFactory.getInstance().createComposite(xAxisComposite, SWT.NONE);
		xAxisTitleComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		xAxisTitleComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());

		xAxisLabel = SWTWidgetFactory.getInstance().createLabel(xAxisTitleComposite, "", 10, "BOLD");
		xAxisLabel.setForeground(SWTColorFactory.getPlotForegroundColor());
		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		gridData.horizontalAlignment = GridData.CENTER;
		xAxisLabel.setLayoutData(gridData);
		xAxisLabel.setText(xAxisTitle);
		// A click records axisType 0, then builds and opens the inherited dialog; the same pattern
		// with 1 is used for the y title.
		xAxisLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseDown(MouseEvent event) {
				axisType = 0;
				initDialog();
				dialog.open();
			}
		});
		xAxisLabel.addMouseTrackListener(new SWTMouseTracker());

		// The superclass part runs last, after every x axis widget exists.
		super.createXAxisPanel();
	}

	/**
	 * Create the Y axis panel of the plot.
	 */
	@Override
	protected void createYAxisPanel() {
		// Two columns: the rotated title label on the left and the y axis widget on the right.
		Composite yAxisComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
		yAxisComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
		yAxisComposite.setLayoutData(SWTWidgetFactory.getInstance().getVerticalGridData());

		Composite yAxisTitleComposite = SWTWidgetFactory.getInstance().createComposite(yAxisComposite, SWT.NONE);
		yAxisTitleComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
		yAxisTitleComposite.setLayoutData(SWTWidgetFactory.getInstance().getVerticalGridData());

		PContainer container = ((SWTPWidgetFactory) PWidgetFactory.getInstance()).convertToPContainer(yAxisTitleComposite);
		// The label's text stays empty; the title is shown as an image made by createVerticalText.
		SWTSimpleLabel label = (SWTSimpleLabel)SWTPWidgetFactory.getInstance().createSimpleVerticalLabel(container, "", FontFactory.commandLineFontDataHeight, "BOLD");
		yAxisLabel = label.getLabel();

		yAxisLabel.setForeground(SWTColorFactory.getPlotForegroundColor());
		yAxisLabel.setLayoutData(SWTWidgetFactory.getInstance().getVerticalGridData());

		yAxis = new SWTPlotAxis(1, yAxisComposite, "YAxis Panel SWTPlot2DViewer");

		// With a null or empty title no image is set and the label stays blank.
		if (yAxisTitle != null && yAxisTitle.length() > 0) {
			yAxisLabel.setImage(SWTGraphicalUtilities.createVerticalText(yAxisTitle));
		}

		yAxisLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseDown(MouseEvent event) {
				axisType = 1;
				initDialog();
				dialog.open();
			}
		});
		yAxisLabel.addMouseTrackListener(new SWTMouseTracker());
	}

	/**
	 * Create the horizontal spinner if needed.
	 */
	@Override
	public void createHorizontalSpinner() {
		// Parented to legendComposite, so the legend column must already exist; createLegendPanel
		// calls this.
		horizontalSpinner = new SWTHorizontalSpinner(legendComposite, this);
	}

	/**
	 * Create the combo panel if needed.
	 */
	@Override
	public void createComboPanel() {
		// Only the first plot data is inspected, so the plot widget must hold at least one; a
		// combo is made only when that data is a plot data controller, bound to its state property
		// and listing its state values and labels.
		Composite comboComposite = SWTWidgetFactory.getInstance().createComposite(legendComposite, SWT.NONE);
		GridData gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
		comboComposite.setLayoutData(gridData);
		comboComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));

		PContainer pContainer = ((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(comboComposite);

		PropertyPlotData plotData = (PropertyPlotData) getPlotWidget().getPlotDatas().get(0);
		if (plotData.isAPlotDataController()) {
			Property dataStateProperty = plotData.getPlotDataStateProperty();
			WidgetDescriptor widgetDescriptor = new WidgetDescriptor("combo");
			widgetDescriptor.setPrefix(""); //$NON-NLS-1$
			widgetDescriptor.setSuffix(""); //$NON-NLS-1$
			widgetDescriptor.setFontSize(10);
			widgetDescriptor.setValuesAndLabels(plotData.getPlotDataStateValues());
			pCombo = PWidgetFactory.getInstance().createPCombo(pContainer, dataStateProperty, widgetDescriptor);
		}

	}

	/**
	 * On first display, if there is more than one plot data the automatic
	 * rescale checkbox is shown unchecked. The renderer is then reshaped to
	 * the canvas bounds.
	 */
	public void reshape() {
		// The first-display block runs once. With two or more plot datas the rescale checkbox is
		// revealed, forced unchecked and onRescale is called; with one it stays hidden.
		// firstDisplay is cleared either way.
		if (firstDisplay) {
			if (plot2DGLEventRenderer.getPlotDatas().size() > 1) {
				rescaleComposite.setVisible(true);
				rescaleGridData.exclude = false;

				rescaleButton.setSelection(false);
				onRescale();
			}

			firstDisplay = false;
		}

		// The GL work is queued, so it is skipped if the canvas has been disposed by then, and the
		// bounds are read when the task runs; tick counts are set from those bounds before the
		// renderer is reshaped.
		mainComposite.getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (!openGLCanvas.isDisposed()) {
					setNumberOfTicks(openGLCanvas.getCanvas().getBounds().width, openGLCanvas.getCanvas().getBounds().height);
					plot2DGLEventRenderer.reshape(openGLCanvas.makeCurrent(), 0, 0, openGLCanvas.getCanvas().getBounds().width, openGLCanvas.getCanvas().getBounds().height);
					openGLCanvas.release();
				}
			}
		});
	}

	/**
	 * Schedule a plot asynchronously on the display thread.
	 */
	public void plotAsync() {
		// Each queued task runs a full plot(); a resize and a paint close together therefore queue
		// two redraws.
		mainComposite.getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (!openGLCanvas.isDisposed()) {
					// Only writes a trace line when the notification client is in debug mode.
					if (DataNotificationClient.getInstance().debugMode()) {
						DataNotificationClient.getInstance().printDebug("7. (plot2D/plotAsync) plot data is changing !"); //$NON-NLS-1$
					}
					plot();
				}
			}
		});
	}

	/**
	 * Run a plot synchronously on the display thread, capturing it as an image
	 * if requested.
	 */
	public void plotSync() {
		// syncExec blocks the caller until the task finishes, so savePlot can read imageLoader as
		// soon as this returns.
		mainComposite.getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				if (!openGLCanvas.isDisposed()) {
					// For a capture the renderer switches to its image background before drawing.
					if (saveAsImage) {
						plot2DGLEventRenderer.setBackgroundForImage(openGLCanvas.makeCurrent());
						openGLCanvas.release();
					}

					plot();
					plot();

					// After the capture the background is restored and the flag cleared, so later
					// redraws are normal.
					if (saveAsImage) {
						saveAsImage();
						plot2DGLEventRenderer.resetBackground(openGLCanvas.makeCurrent());
						openGLCanvas.release();
						saveAsImage = false;
					}
				}
			}

			private void saveAsImage() {
				// Create a big enough image
				Point imageSize = mainComposite.getSize();
				GC gc = SWTWidgetFactory.getInstance().createGC(mainComposite);

				// Capture the Image
				Image image = SWTImageFactory.createImage(imageSize.x, imageSize.y);
				// copyArea copies the composite's on-screen pixels, from its top-left corner, into
				// the new image.
				gc.copyArea(image, 0, 0);
				// Pb with SWT; first shot is empty and second the correct one
				gc.copyArea(image, 0, 0);
				gc.dispose();
				// Keep the image data for saving
				imageLoader = new ImageLoader();
				imageLoader.data = new ImageData[] { image.getImageData() };

				image.dispose();

				// Wait for proper pick
				try {
					// This runs inside syncExec on the display thread, so the UI handles no events
					// during the two-second pause.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Plot, that is set the title, update the plot datas and ticks and re-draw
	 * the curves.
	 */
	public void plot() {
		// The x title is refreshed from its property on every plot, which also re-applies the log
		// suffix when needed.
		if (plotWidget.getXAxisTitleProperty() != null) {
			changeXAxisTitle(plotWidget.getXAxisTitleProperty().getValue());
		}

		// The data is updated first so the screen dimensions read next, and thus the ticks,
		// reflect the new values.
		plot2DGLEventRenderer.updatePlotData();

		ScreenDimensions screenDimensions = plot2DGLEventRenderer.getScreenDimensions();
		updateTicks(screenDimensions.getCurrentMinX(), screenDimensions.getCurrentMaxX(), screenDimensions.getCurrentMinY(), screenDimensions.getCurrentMaxY());

		// The renderer is reshaped to the current bounds before every display. One makeCurrent
		// serves both calls, and its release shows the frame.
		GL2 gl = openGLCanvas.makeCurrent();
		plot2DGLEventRenderer.reshape(gl, 0, 0, openGLCanvas.getCanvas().getBounds().width, openGLCanvas.getCanvas().getBounds().height);
		plot2DGLEventRenderer.display(gl);
		openGLCanvas.release();

		// layout(true, true) relays out every descendant, so labels whose text changed during this
		// plot are resized.
		mainComposite.layout(true, true);
	}

	/**
	 * Mark the viewer as terminated and, if the legend still exists, dispose
	 * the legend, the numor title label, the pCombo and the main composite.
	 */
	
	public void terminate() {
		// Synchronised on the viewer. The terminated flag is set first, and everything else is
		// disposed only while plotLegend is non-null; it is nulled here, so a second call only
		// sets the flag again.
		synchronized (this) {
			setTerminated(true);
			if (plotLegend != null) {
				plotLegend.dispose();
				plotLegend = null;

				if (numorTitleLabel != null) {
					// Each property widget drops its listener before it is disposed.
					numorTitleLabel.removeListener();
					numorTitleLabel.dispose();
					numorTitleLabel = null;
				}

				if (pCombo != null) {
					pCombo.removeListener();
					pCombo.dispose();
					pCombo = null;
				}

				// Disposing the main composite also disposes every child widget, the GL canvas
				// included.
				mainComposite.dispose();
			}
		}
	}

	/**
	 * Set the canvas x and y label of the displayed model.
	 * 
	 * @param xText
	 *            the x text label
	 * @param yText
	 *            the y text label
	 */
	protected void setCoordinatesLabels(String xText, String yText) {
		// The y text goes through setYCoordinateLabel, which subclasses can override on its own.
		xCoordinate.setText(xText);
		setYCoordinateLabel(yText);
	}
	
	protected void setYCoordinateLabel(String yText) {
		yCoordinate.setText(yText);
	}

	/**
	 * Reset the coordinates label to an empty space.
	 */
	public void resetCoordinatesLabels() {
		// A single space rather than an empty string is written to blank them.
		xCoordinate.setText(" "); //$NON-NLS-1$
		yCoordinate.setText(" "); //$NON-NLS-1$
	}

	/**
	 * Return a proposed default name for exporting the graphic plot to text
	 * format.
	 */
	protected String getExportFileName() {
		// Built from surveyName and surveyExtension, with "survey.txt" passed as the default.
		return SWTGraphicalUtilities.getFileName(surveyName, surveyExtension, "survey.txt");
	}

	/**
	 * Change the x axis title label.
	 * 
	 * @param title
	 *            the new title of the x axis label
	 */
	public void changeXAxisTitle(String title) {
		// Only the label shows the log suffix; the stored title stays plain. For "Energy" with a
		// log x scale the label reads "Energy (log values)" while setXAxisTitle gets "Energy", so
		// toggling the scale never stacks suffixes.
		if (!xAxisLabel.isDisposed()) {
			if (plot2DGLEventRenderer.isLogXScaleActivated()) {
				xAxisLabel.setText(title + " (log values)"); //$NON-NLS-1$
			} else {
				xAxisLabel.setText(title);
			}

			setXAxisTitle(title);
		}
	}

	/**
	 * Change the y axis title label.
	 * 
	 * @param title
	 *            the new title of the y axis label
	 */
	public void changeYAxisTitle(String title) {
		// Same rule as the x axis, except that the text is drawn as a vertical image.
		if (!yAxisLabel.isDisposed()) {
			if (plot2DGLEventRenderer.isLogYScaleActivated()) {
				setYAxisLabelImage(SWTGraphicalUtilities.createVerticalText(title + " (log values)")); //$NON-NLS-1$
			} else {
				setYAxisLabelImage(SWTGraphicalUtilities.createVerticalText(title));
			}

			setYAxisTitle(title);
		}
	}

	/**
	 * Change the color of the y axis labels.
	 * 
	 * @param color
	 *            the new color of the y axis labels
	 */
	@Override
	public void changeColorOfYAxisLabel(Color color) {
		// The stored yAxisTitle is redrawn in the given colour.
		setYAxisLabelImage(SWTGraphicalUtilities.createVerticalText(yAxisTitle, color));
	}

	/**
	 * The previous image is disposed once replaced, unless it is the same object or already
	 * disposed.
	 */
	private void setYAxisLabelImage(Image image) {
		Image oldImage = yAxisLabel.getImage();
		yAxisLabel.setImage(image);
		if (oldImage != null && oldImage != image && !oldImage.isDisposed()) {
			oldImage.dispose();
		}
	}

	/**
	 * Return the state of the rescale button.
	 * 
	 * @return if the automatic rescale is activated or not.
	 */
	public boolean automaticRescale() {
		// True when the automatic rescale checkbox is checked.
		return rescaleButton.getSelection();
	}

	/**
	 * Return the main composite.
	 * 
	 * @return the main composite
	 */
	public Composite getMainComposite() {
		return mainComposite;
	}

	/**
	 * Update color and legend for a given plot data.
	 * 
	 * @param plotData
	 *            the plot data
	 */
	public void updateColorsOfLegend(PlotData plotData) {
		((SWTPlot2DLegend) plotLegend).updateColorsOfLegend(plotData);
	}

	/**
	 * Open a FileDialog to save the current plot as an image.
	 */
	public void savePlot() {
		// The flag makes plotSync capture the composite into imageLoader before the file chooser
		// opens. A null file name leaves nothing written, and a save error is reported in a
		// message dialog; in every case the loader is cleared afterwards.
		saveAsImage = true;

		// Plotsync to add the saveAsImage functionnality.
		plotSync();

		imageFileName = SWTGraphicalUtilities.getFileName(filterNames, filterExtensions, "plot.jpg");
		if (imageFileName != null) {
			try {
				imageLoader.save(imageFileName, SWT.IMAGE_JPEG);
			} catch (SWTException swte) {
				SWTDialogManager.getInstance().nomadMessageDialog(swte.getMessage(), "");
			}
		}
		// Clear any contents
		imageLoader = null;
	}

	public GLCanvas getCanvas() {
		// Exposes the underlying SWT GL canvas held by the wrapper.
		return openGLCanvas.getCanvas();
	}

	@Override
	public void hideOptimisationValueLabel() {
		optimisationValueLabel.setVisible(false);
	}

	@Override
	public void dispose() {
		// Unlike terminate, this only disposes the main composite and sets no flags.
		mainComposite.dispose();
	}

	/**
	 * @return the openGLCanvas
	 */
	public SWTOpenGLCanvas getSwtOpenGLCanvas() {
		return openGLCanvas;
	}
	
	
	@Override
	protected NomadFileNameEntryDialog getChangeAxisTitleDialog(){
		// The dialog is parented to the main composite's shell and is initialised before being
		// returned.
		SWTNomadFileNameEntryDialog userEntryDialog = new SWTNomadFileNameEntryDialog(mainComposite.getShell(), this);
		userEntryDialog.init();
		return userEntryDialog;
	}

	
	/**
	 * Both arguments are message keys, and the dialog is parented to the plot's shell.
	 */
	protected void onEmptyTitle() {
		((SWTDialogManager) SWTDialogManager.getInstance()).nomadMessageDialog(mainComposite.getShell(), "plotMandatoryTitleLabel",
				"plotNewTitleDialogLabel");
	}

	
	public void setUndoDragCanvasVisibility(boolean visible) {
		// Needs undoDragCanvas, which exists only for non-survey plots.
		undoDragCanvas.setVisible(visible);		
	}
	
	@Override
	public void addMainCompositeListener() {
		plotViewerListener = new SWTPlotViewerListener(this);
		// The listener is added to the main composite and every descendant, then taken off the
		// undo-drag canvas and the GL canvas, so clicks there do not reach it. This must run after
		// createCanvas and createUndoDragButton. undoDragCanvas exists only for non-survey plots.
		mainComposite.addListener(SWT.MouseDown, plotViewerListener);
		SWTGraphicalUtilities.propagateListener(mainComposite, plotViewerListener, SWT.MouseDown);
		if (undoDragCanvas != null) {
			undoDragCanvas.removeListener(SWT.MouseDown, plotViewerListener);
		}
		openGLCanvas.getCanvas().removeListener(SWT.MouseDown, plotViewerListener);
	}	
	
	@Override
	public void clearColorOfMainComposite() {
		plotViewerListener.clearColor();		
	}

	@Override
	public void manageAutoRescaleVisibility() {
		// Same rule as reshape's first-display block: shown for two or more plot datas and hidden
		// for one or none. Unlike that block, it leaves the checkbox selection untouched and does
		// not call onRescale.
		if (plot2DGLEventRenderer.getPlotDatas().size() > 1) {
			rescaleGridData.exclude = false;
			rescaleComposite.setVisible(true);
		} else {
			rescaleGridData.exclude = true;
			rescaleComposite.setVisible(false);
		}
	}
	
	
}
