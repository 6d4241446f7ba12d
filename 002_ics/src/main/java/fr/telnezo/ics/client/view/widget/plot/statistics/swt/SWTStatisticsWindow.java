/*
 * Shows statistics as a small bordered SWT shell next to a plot and lets the user drag it by any
 * point. init must run before show, because it stores the parent composite and viewer type and
 * builds the shell and its one-column composite. show adds a label for each value, sizes the shell
 * with pack, places it next to (startX, startY) by viewer type, and makes it visible. The drag
 * state lives in the shared origin field. The composite listeners and LabelListener both write to
 * it, so a drag that starts on a label works the same as one that starts on the background.
 */
package fr.telnezo.ics.client.view.widget.plot.statistics.swt;

import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.plot.statistics.StatisticsWindow;

import java.text.DecimalFormat;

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

public class SWTStatisticsWindow extends StatisticsWindow {
	
	private Shell statisticsShell;
	protected Composite parentComposite;
	protected Composite statisticsComposite;
	private int viewerType;
	/**
	 * Sentinels that show compares with exact ==: a min equal to 1e10 shows minNotFound.
	 * Math.pow(-10, -10) has an even exponent, so the max sentinel is +1e-10.
	 */
	public static double MIN_DEFAULT_VALUE = Math.pow(10, 10);
	public static double MAX_DEFAULT_VALUE = Math.pow(-10, -10);
	public static int XMARGIN = 5;
	
	/**
	 * Grab point recorded on mouse down and cleared on mouse up; while it is non-null, mouse moves
	 * drag the shell.
	 */
	public Point origin;
	
	private SWTStatisticsWindow() {
		
	}
	
	public static StatisticsWindow getSWTInstance() {
		if (instance == null) {
			instance = new SWTStatisticsWindow();
		}
		return instance;
	}
	
	/**
	 * Records the viewer type here, so every later show call uses this placement and the
	 * sum/integral choice.
	 */
	public void init(Composite parentComposite, int viewerType) {
		this.parentComposite = parentComposite;
		this.viewerType = viewerType;
		// An existing shell is disposed before a new one is built, so calling init again replaces
		// the window instead of adding a second one.
		if (statisticsShell != null) {
			close();
		}
		statisticsShell = SWTWidgetFactory.getInstance().createShell(parentComposite.getDisplay(), SWT.BORDER);
		statisticsShell.setBackground(SWTColorFactory.getTextBackgroundColor());
		statisticsShell.setLayout(new FillLayout(SWT.VERTICAL));
		statisticsShell.setSize(100, 60);
		statisticsShell.setText("Statistic Window");
		Image statShellIcon = SWTImageFactory.getImage(ImageFactory.PLOT_ICON);
		statisticsShell.setImage(statShellIcon);
		
		statisticsComposite = SWTWidgetFactory.getInstance().createComposite(statisticsShell, SWT.NONE);
		statisticsComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));
		statisticsComposite.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				origin = new Point(e.x, e.y);
			}
			public void mouseUp(MouseEvent e) {
				origin = null;
			}
		});
		statisticsComposite.addMouseMoveListener(new MouseMoveListener() {
			public void mouseMove(MouseEvent e) {
				// The event point is mapped to display coordinates. The shell then moves so the
				// grabbed point stays under the pointer: origin (10,5) with the pointer at display
				// (300,200) puts the shell at (290,195).
				Point p = parentComposite.getDisplay().map(statisticsShell, null, e.x, e.y);
				if (origin != null) {
					statisticsShell.setLocation(p.x - origin.x, p.y - origin.y);
				}
			}
		});
	}

	/**
	 * The one-column grid stacks labels in creation order: min, max, integral, then an optional
	 * separator and fit lines.
	 */
	public void show(int startX, int startY, double[] statValues, boolean fitActivated,	boolean fitFound, int fitType) {
		// create labels for statistic values
		Label minLabel = SWTWidgetFactory.getInstance().createLabel(statisticsComposite, "");
		minLabel.setForeground(SWTColorFactory.getTextForegroundColor());
		if (statValues[0] == MIN_DEFAULT_VALUE) {
			minLabel.setText(minNotFound);
		} else {
			minLabel.setText(new StringBuilder(String.valueOf(minimum)).append(" ").append(formatValue(statValues[0])).toString());
		}
		Label maxLabel = SWTWidgetFactory.getInstance().createLabel(statisticsComposite, "");
		maxLabel.setForeground(SWTColorFactory.getTextForegroundColor());
		if (statValues[1] == MAX_DEFAULT_VALUE) {
			maxLabel.setText(maxNotFound);
		} else {
			maxLabel.setText(new StringBuilder(String.valueOf(maximum)).append(" ").append(formatValue(statValues[1])).toString());
		}
		Label integralLabel = SWTWidgetFactory.getInstance().createLabel(statisticsComposite, "");
		integralLabel.setForeground(SWTColorFactory.getTextForegroundColor());
		// The 3D viewer gets the sum text for statValues[2]; every other viewer type gets the
		// integral text.
		if (viewerType == StatisticsWindow.STAT_FROM_3DVIEWER) {
			integralLabel.setText(new StringBuilder(String.valueOf(sum)).append(" ").append(formatValue(statValues[2])).toString());
		} else {
			integralLabel.setText(new StringBuilder(String.valueOf(integral)).append(" ").append(formatValue(statValues[2])).toString());
		}
		if (fitActivated) {
			if (fitFound) {
				// peak fits (types 1 and 3) show position, amplitude and FWHM
				if (fitType == 3 || fitType == 1) {
					// add a horizontal separator
					SWTWidgetFactory.getInstance().getHorizontalSeparator(statisticsComposite, 1);
					// For fit types 3 and 1, statValues[3..5] hold position, amplitude and FWHM,
					// so the array needs at least six entries.
					Label positionFitLabel = SWTWidgetFactory.getInstance().createLabel(statisticsComposite, "");
					positionFitLabel.setForeground(SWTColorFactory.getTextForegroundColor());
					positionFitLabel.setText(new StringBuilder(String.valueOf(position)).append(" ").append(formatValue(statValues[3])).toString());
					Label amplitudeFitLabel = SWTWidgetFactory.getInstance().createLabel(statisticsComposite, "");
					amplitudeFitLabel.setForeground(SWTColorFactory.getTextForegroundColor());
					amplitudeFitLabel.setText(new StringBuilder(String.valueOf(amplitude)).append(" ").append(formatValue(statValues[4])).toString());
					Label fwhmFitLabel = SWTWidgetFactory.getInstance().createLabel(statisticsComposite, "");
					fwhmFitLabel.setForeground(SWTColorFactory.getTextForegroundColor());
					fwhmFitLabel.setText(new StringBuilder(String.valueOf(FWHM)).append(" ").append(formatValue(statValues[5])).toString());
					positionFitLabel.addListener(SWT.MouseDown, new LabelListener());
					positionFitLabel.addListener(SWT.MouseUp, new LabelListener());
					positionFitLabel.addListener(SWT.MouseMove, new LabelListener());
					amplitudeFitLabel.addListener(SWT.MouseDown, new LabelListener());
					amplitudeFitLabel.addListener(SWT.MouseUp, new LabelListener());
					amplitudeFitLabel.addListener(SWT.MouseMove, new LabelListener());
					fwhmFitLabel.addListener(SWT.MouseDown, new LabelListener());
					fwhmFitLabel.addListener(SWT.MouseUp, new LabelListener());
					fwhmFitLabel.addListener(SWT.MouseMove, new LabelListener());
				} else if (fitType == 2) {
					// add a horizontal separator
					SWTWidgetFactory.getInstance().getHorizontalSeparator(statisticsComposite, 1);
					// For fit type 2, statValues[3] is the amplitude and [4] the decay rate. Any
					// other fitType adds no fit lines at all.
					Label amplitudeFitLabel = SWTWidgetFactory.getInstance().createLabel(statisticsComposite, "");
					amplitudeFitLabel.setForeground(SWTColorFactory.getTextForegroundColor());
					amplitudeFitLabel.setText(new StringBuilder(String.valueOf(amplitude)).append(" ").append(formatValue(statValues[3])).toString());
					Label growthDecayRateLabel = SWTWidgetFactory.getInstance().createLabel(statisticsComposite, "");
					growthDecayRateLabel.setForeground(SWTColorFactory.getTextForegroundColor());
					growthDecayRateLabel.setText(new StringBuilder(String.valueOf(decayRate)).append(" ").append(formatValue(statValues[4])).toString());
					amplitudeFitLabel.addListener(SWT.MouseDown, new LabelListener());
					amplitudeFitLabel.addListener(SWT.MouseUp, new LabelListener());
					amplitudeFitLabel.addListener(SWT.MouseMove, new LabelListener());
					growthDecayRateLabel.addListener(SWT.MouseDown, new LabelListener());
					growthDecayRateLabel.addListener(SWT.MouseUp, new LabelListener());
					growthDecayRateLabel.addListener(SWT.MouseMove, new LabelListener());
				}
			} else {
				// Shown in the warning colour when a fit was requested but none was found.
				Label noFitFoundLabel = SWTWidgetFactory.getInstance().createLabel(statisticsComposite, "");
				noFitFoundLabel.setText(fitNotFound);
				noFitFoundLabel.setForeground(SWTColorFactory.getCommandLineWarningColor());
				noFitFoundLabel.addListener(SWT.MouseDown, new LabelListener());
				noFitFoundLabel.addListener(SWT.MouseUp, new LabelListener());
				noFitFoundLabel.addListener(SWT.MouseMove, new LabelListener());
				 
			}
		}
		// Mouse events over a label go to the label, not the composite under it, so each label
		// gets the same drag handling.
		minLabel.addListener(SWT.MouseDown, new LabelListener());
		minLabel.addListener(SWT.MouseUp, new LabelListener());
		minLabel.addListener(SWT.MouseMove, new LabelListener());
		maxLabel.addListener(SWT.MouseDown, new LabelListener());
		maxLabel.addListener(SWT.MouseUp, new LabelListener());
		maxLabel.addListener(SWT.MouseMove, new LabelListener());
		integralLabel.addListener(SWT.MouseDown, new LabelListener());
		integralLabel.addListener(SWT.MouseUp, new LabelListener());
		integralLabel.addListener(SWT.MouseMove, new LabelListener());
		// set size
		statisticsShell.pack();
		// set position
		Point statisticsWindowPosition;
		// Uses the packed size. Y projection: bottom-left corner at the start point. X projection:
		// window above and to the left with an XMARGIN gap. Otherwise: to the left, top at startY.
		// For a 120x80 shell at (400,300), X projection gives (275,220).
		if (viewerType == StatisticsWindow.STAT_FROM_YPROJECTION) {
			statisticsWindowPosition = new Point(startX, startY - statisticsShell.getSize().y);
		} else if (viewerType == StatisticsWindow.STAT_FROM_XPROJECTION) {
			statisticsWindowPosition = new Point(startX - statisticsShell.getSize().x - XMARGIN, startY - statisticsShell.getSize().y);
		} else {
			statisticsWindowPosition = new Point(startX - statisticsShell.getSize().x - XMARGIN, startY);
		}
		// The position is relative to parentComposite; map converts it to the display coordinates
		// that Shell.setLocation expects.
		Point newPosition = parentComposite.getDisplay().map(parentComposite, null, statisticsWindowPosition);
		statisticsShell.setLocation(newPosition);
		statisticsShell.setVisible(true);
	}
	
	/**
	 * Values with 0.01 < |v| < 10000 keep at most four decimals: 3.14159265 gives "3.1416". Others
	 * use scientific form: 123456 gives "1.235E5" and 0 gives "0.0E0". The separators follow the
	 * default locale.
	 */
	private String formatValue(double value) {
		if (Math.abs(value) < 10000 && Math.abs(value) > 0.01) {
			return new DecimalFormat("####.####").format(value);
		} else {
			return new DecimalFormat("0.0##E0").format(value);
		}		
	}

	/**
	 * Leaves the shell disposed; init is needed before show can be used again.
	 */
	public void close() {
		statisticsShell.dispose();
	}

	/**
	 * Returns false before init and after close, instead of touching a disposed shell.
	 */
	public boolean isVisible() {
		if (statisticsShell != null && !statisticsShell.isDisposed()) {
			return statisticsShell.isVisible();
		} else {
			return false;
		}
	}
	
	/**
	 * Repeats the composite's drag logic through the shared origin field. It is added once per
	 * event type, so each label carries three instances.
	 */
	private class LabelListener implements Listener {
		public LabelListener() {
			
		}
		
		public void handleEvent(Event e) {
			switch (e.type) {
			case SWT.MouseDown:
				origin = new Point(e.x, e.y);
				break;
			case SWT.MouseUp:
				origin = null;
				break;
			case SWT.MouseMove:
				if (origin != null) {
					Point p = parentComposite.getDisplay().map(statisticsShell, null, e.x, e.y);
					statisticsShell.setLocation(p.x - origin.x, p.y - origin.y);
				}
				break;
			}
		}
	}
}
