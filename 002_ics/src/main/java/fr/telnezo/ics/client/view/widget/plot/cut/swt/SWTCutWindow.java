/*
 * Provides the single SWT dialog that shows the result of a cut made on a plot. init must run
 * before show or close, because both use the shell it builds. init creates a modal, resizable
 * shell holding a one-column composite. show runs the cut, draws it as a 2D property plot in that
 * composite, then adds labels for the minimum, maximum and integral and makes the shell visible.
 * The origin point is shared by the composite's mouse listeners and LabelListener, and lets the
 * user drag the window by pressing anywhere on it.
 */
package fr.telnezo.ics.client.view.widget.plot.cut.swt;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.parser.descriptor.PlotDataDescriptor;
import fr.telnezo.ics.client.control.plot.CutPropertyPlotData;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.widget.plot.PlotWidget;
import fr.telnezo.ics.client.view.widget.plot.cut.CutWindow;
import fr.telnezo.ics.client.view.widget.plot.renderer.Heavy3DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.FinishInteractionState;
import fr.telnezo.ics.client.view.widget.plot.viewer.Plot2DViewer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * The class which defines the Cut Window i.e. the window which contains information about
 * the cut made in the DPlot
 */
public class SWTCutWindow extends CutWindow {

	// Static and final data
	// -----------------------------------------------------------------------------------------

	/** The shell of this window */
	private Shell cutsShell;

	/**
	 * Contains the Parent composite of this window i.e. the canvas of the dplot which the user
	 * know, so that we can translate relative mouse position in absolute mouse position
	 */
	protected Composite parentComposite;

	/** The main composite of this window */
	protected Composite cutComposite;

	/** Default value for min */
	public static double MIN_DEFAULT_VALUE = Math.pow(10, 10);
	/** Default value for max */
	public static double MAX_DEFAULT_VALUE = Math.pow(-10, -10);

	public static int XMARGIN = 5;
	// Data
	// ----------------------------------------------------------------------------------------------

	/** This point contains the origin in absolute position of this window */
	public Point origin;

	// Constructor
	// ---------------------------------------------------------------------------------------------

	/**
	 * Private constructor, use getSWTInstance
	 */
	private SWTCutWindow() {
	}

	/**
	 * Creates the instance lazily and stores it in the inherited CutWindow.instance field, so this
	 * method and CutWindow.getInstance hand out the same object.
	 */
	public static CutWindow getSWTInstance() {
		if (instance == null) {
			instance = new SWTCutWindow();
		}

		return instance;
	}

	// Methods
	// ----------------------------------------------------------------------------------------------
	public void init(Composite parentComposite) {

		// Stored first because the drag listeners map mouse coordinates through this composite's
		// display.
		this.parentComposite = parentComposite;

		// Calling init again disposes the earlier shell through close before building a new one.
		if (cutsShell != null)
			close();

		// APPLICATION_MODAL blocks input to the application's other windows while this shell is
		// open.
		cutsShell = SWTWidgetFactory.getInstance().createShell(parentComposite.getDisplay(),
				SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		cutsShell.setBackground(SWTColorFactory.getTextBackgroundColor());
		cutsShell.setLayout(new FillLayout(SWT.VERTICAL));
		cutsShell.setText("Cut Window");
		Image statShellIcon = SWTImageFactory.getImage(ImageFactory.PLOT_ICON);
		cutsShell.setImage(statShellIcon);

		cutComposite = SWTWidgetFactory.getInstance().createComposite(cutsShell, SWT.NONE);
		cutComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));

		// A non-null origin means a drag is in progress. mouseDown records the press point in
		// composite coordinates and mouseUp clears it.
		cutComposite.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				origin = new Point(e.x, e.y);
			}
			@Override
			public void mouseUp(MouseEvent e) {
				origin = null;
			}
		});
		// Add the mouse move
		cutComposite.addMouseMoveListener(new MouseMoveListener() {
			@Override
			public void mouseMove(MouseEvent e) {
				// Convert the point to display coordinates.
				Point p = parentComposite.getDisplay().map(cutsShell, null, e.x, e.y);

				// Subtracting the press point keeps the grabbed spot under the pointer. For
				// example, a press at (30,10) with the pointer mapped to display (500,300) moves
				// the shell's top-left corner to (470,290).
				if (origin != null)
					// Set the window location.
					cutsShell.setLocation(p.x - origin.x, p.y - origin.y);
			}
		});
	}

	@Override
	public void show(final Heavy3DGLEventRenderer orgrenderer, float px0, float px1, float py0, float py1, Controller dataPlot, int selectedplot) {

		// Each call builds a fresh descriptor and plot data. The key "cut_plot" is the same key
		// passed to the widget factory below.
		PlotDataDescriptor desc = new PlotDataDescriptor();
		desc.setKey("cut_plot");
		desc.setColor("00C8FF");
		CutPropertyPlotData plotdata = new CutPropertyPlotData(desc);
		plotdata.setDataPlotController(dataPlot);
		List<PlotData> plotDatas = new ArrayList<PlotData>();
		plotDatas.add(plotdata);
		// Passes the cut bounds and the selected plot index to the plot data. The min, max and
		// integral values read later come from that same plot data.
		plotdata.executeCutCommand(selectedplot, px0, px1, py0, py1);

		// The widget is attached to the viewer before init, because init is given the widget's
		// parent. The cut data is added before plot is called.
		Plot2DViewer plotviewer = (Plot2DViewer) GraphicalUtilities.getInstance().create2DPlotViewer();
		PlotWidget plotWidget = PWidgetFactory.getInstance().createPropertyPlotWidget("cut_plot",
				((SWTPWidgetFactory) SWTPWidgetFactory.getSWTInstance()).convertToPContainer(cutComposite), plotDatas, "Cut", "", "", null, null, null,
				null);
		plotWidget.setCutPlot(true);
		plotviewer.setPlotWidget(plotWidget);
		plotviewer.init(plotWidget.getParent());

		plotviewer.addPlotData(plotdata);
		plotviewer.plot();

		// Closing the dialog puts the renderer that opened it into a finish interaction state.
		cutsShell.addListener(SWT.Close, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Finish the interaction
				orgrenderer.setInteractionState(new FinishInteractionState(orgrenderer));
			}
		});

		Label minLabel = SWTWidgetFactory.getInstance().createLabel(cutComposite, "");
		minLabel.setForeground(SWTColorFactory.getTextForegroundColor());
		minLabel.setText(minimum + " " + plotdata.getCutMin());
		Label maxLabel = SWTWidgetFactory.getInstance().createLabel(cutComposite, "");
		maxLabel.setForeground(SWTColorFactory.getTextForegroundColor());
		maxLabel.setText(maximum + " " + plotdata.getCutMax());

		Label integralLabel = SWTWidgetFactory.getInstance().createLabel(cutComposite, "");
		integralLabel.setForeground(SWTColorFactory.getTextForegroundColor());
		// Only the integral goes through formatValue. The minimum and maximum use plain string
		// concatenation.
		integralLabel.setText(integral + " " + formatValue(plotdata.getCutIntegral()));

		// The labels sit on top of the composite, so they need their own drag handling through
		// LabelListener. The integral label gets none.
		minLabel.addListener(SWT.MouseDown, new LabelListener());
		minLabel.addListener(SWT.MouseUp, new LabelListener());
		minLabel.addListener(SWT.MouseMove, new LabelListener());

		maxLabel.addListener(SWT.MouseDown, new LabelListener());
		maxLabel.addListener(SWT.MouseUp, new LabelListener());
		maxLabel.addListener(SWT.MouseMove, new LabelListener());

		cutComposite.layout();
		cutsShell.setVisible(true);
	}

	/**
	 * Magnitudes strictly between 0.01 and 10000 get up to four decimals: 1234.56789 gives
	 * "1234.5679". Everything else, including zero, uses scientific notation: 123456 gives
	 * "1.235E5" and 0 gives "0.0E0".
	 */
	private String formatValue(double value) {

		String text;

		if (Math.abs(value) < 10000 && Math.abs(value) > 0.01) {
			text = new DecimalFormat("####.####").format(value);
		} else {
			text = new DecimalFormat("0.0##E0").format(value);
		}

		return text;
	}

	// Public methods
	// -------------------------------------------------------------------------------------------

	/**
	 * Close the window
	 */
	@Override
	public void close() {
		// Once the shell is disposed, isVisible reports false.
		cutsShell.dispose();
	}

	@Override
	public boolean isVisible() {
		// Returns false both before init and after close, instead of querying a missing or
		// disposed shell.
		if (cutsShell != null && !cutsShell.isDisposed())
			return cutsShell.isVisible();
		else
			return false;
	}

	private class LabelListener implements Listener {

		public LabelListener() {
		}

		@Override
		public void handleEvent(Event e) {

			// Uses the same press, release and move rules as the composite's listeners, and
			// updates the shared origin field.
			switch (e.type) {
			case SWT.MouseDown:
				// Init the position of the window
				origin = new Point(e.x, e.y);
				break;
			case SWT.MouseUp:
				origin = null;
				break;
			case SWT.MouseMove:
				if (origin != null) {
					// Get the absolute position of the mouse (in the display)
					Point p = parentComposite.getDisplay().map(cutsShell, null, e.x, e.y);
					// Set the location of the window
					cutsShell.setLocation(p.x - origin.x, p.y - origin.y);
				}
				break;
			}
		}
	}
}
