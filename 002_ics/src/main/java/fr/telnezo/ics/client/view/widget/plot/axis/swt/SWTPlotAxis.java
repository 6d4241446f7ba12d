package fr.telnezo.ics.client.view.widget.plot.axis.swt;

import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.plot.axis.PlotAxis;

import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * SWT axis: a FormLayout composite holding N_LABELS labels, placed through FormData offsets from
 * the composite edge.
 */
public class SWTPlotAxis extends PlotAxis {

	// Data
	// ---------------------------------------------------------------------------------------------

	/** Layout data associated with this axis */
	private GridData axisGridData;

	/** Array containing the labels used to write the ticks */
	private Label[] labels;

	/** Composite containing all the labels */
	private Composite axisComposite;

	private String debugString;

	// Constructors
	// --------------------------------------------------------------------------------------------

	public SWTPlotAxis(int orientation, Composite parent, String debugString) {
		super(orientation);
		this.debugString = debugString;

		// Create the axis composite
		axisComposite = SWTWidgetFactory.getInstance().createComposite(parent, SWT.NONE);
		axisComposite.setBackground(SWTColorFactory.getPlotBackgroundColor());
		axisComposite.setLayout(new FormLayout());

		// Create the axis composite layout data
		if (orientation == X_AXIS) {
			// The y-axis width is later driven through this grid data's widthHint in updateSize.
			axisGridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		} else {
			axisGridData = SWTWidgetFactory.getInstance().getVerticalGridData();
		}
		axisComposite.setLayoutData(axisGridData);

		// Create the ticks labels
		labels = new Label[N_LABELS];
		// All labels are created up front. drawTick reuses them by index, and clear blanks the
		// ones past the last tick.
		for (int i = 0; i < N_LABELS; i++) {
			labels[i] = SWTWidgetFactory.getInstance().createLabel(axisComposite, "", FontFactory.getStantardFontDataHeight(),
					"STANDARD");
			labels[i].setBackground(SWTColorFactory.getPlotBackgroundColor());
			labels[i].setForeground(SWTColorFactory.getPlotForegroundColor());
		}

		// Compute the height of the text of the axis
		GC gc = SWTWidgetFactory.getInstance().createGC(axisComposite);
		gc.setFont(SWTFontFactory.getStandardFont());
		// Ascent plus descent gives the full line height used for vertical centring.
		textHeight = gc.getFontMetrics().getAscent() + gc.getFontMetrics().getDescent();
		// The GC holds a native resource and is released as soon as the metric is read.
		gc.dispose();
	}

	/**
	 * Returns the width of the given text
	 * 
	 * @param the text for which the width will be computed
	 * @return the width of the given text
	 */
	@Override
	protected int computeTextWidth(String text) {
		// A new GC is created and disposed for every measurement, using the standard font.
		try {

			// Get a GC from the axis composite to estimate its size on screen
			GC gc = SWTWidgetFactory.getInstance().createGC(axisComposite);
			gc.setFont(SWTFontFactory.getStandardFont());
			// Get the size of the text in pixel
			int textWidth = gc.textExtent(text).x;
			// Dispose the GC
			gc.dispose();

			return textWidth;
		} catch (SWTException e) {

			// On failure the width falls back to TEXT_MARGIN, so on the y-axis that label counts
			// as 32 pixels once the margin is added.
			LOGGER.log(Level.SEVERE, "SWTException while trying to instantiate a new GC " + axisComposite.isDisposed());
			// FIXME FIXME FIXME : does this case works ??? it is vital for the y axis
			return TEXT_MARGIN;
		} catch (SWTError swtError) {
			LOGGER.log(Level.SEVERE, "SWTError while trying to instantiate a new GC");
			// FIXME FIXME FIXME : does this case works ??? it is vital for the y axis
			return TEXT_MARGIN;
		}
	}

	@Override
	protected void updateHorizontalLabel(int index, String text, int xPosition) {

		// index must be below N_LABELS.
		Label tickLabel = labels[index];

		tickLabel.setText(text);
		tickLabel.setBackground(SWTColorFactory.getPlotBackgroundColor());

		FormData formData = new FormData();
		// Only the left edge is attached, so the label keeps its preferred width.
		formData.left = new FormAttachment(0, xPosition);
		tickLabel.setLayoutData(formData);
	}

	@Override
	protected void updateVerticalLabel(int index, String text, int yPosition) {

		Label tickLabel = labels[index];

		tickLabel.setText(text);
		tickLabel.setBackground(SWTColorFactory.getPlotBackgroundColor());

		FormData formData = new FormData();
		// Top comes from the tick position; the bottom stretches to the composite and the right
		// edge is inset 2 pixels, so labels are right-aligned.
		formData.top = new FormAttachment(0, yPosition);
		formData.bottom = new FormAttachment(100, 0);
		formData.right = new FormAttachment(100, -2);
		tickLabel.setLayoutData(formData);
	}

	/**
	 * Clear the labels contents
	 */
	@Override
	protected void clear(int from) {

		// TODO : apparently it can generate an SWTException (it happens during crash, paranoid ...)
		try {
			// Labels from index from onward are only blanked; their layout data is left as it was.
			for (int i = from; i < N_LABELS; i++) {
				labels[i].setText(""); //$NON-NLS-1$
			}
		} catch (SWTException e) {
			LOGGER.log(Level.SEVERE, "SWTException in PlotAxis.clear " + debugString);
			e.printStackTrace();
		}
	}

	@Override
	public void updateSize() {
		// The hint is set before layout() so the new width takes part in the pass.
		axisGridData.widthHint = maxWidth;
		axisComposite.layout();
	}

	@Override
	public int getWidth() {
		// Reports the laid-out bounds, which can differ from maxWidth.
		return axisComposite.getBounds().width;
	}

	@Override
	public int getHeight() {
		return axisComposite.getBounds().height;
	}
}
