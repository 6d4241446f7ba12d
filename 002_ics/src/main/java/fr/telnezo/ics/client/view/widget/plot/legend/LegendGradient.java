/*
 * Base for the 3D plot's colour-scale legend: it keeps the Z range in both a tick generator and an
 * axis, and tracks how many pixel rows the gradient has and how many colour steps each row stands
 * for. Subclasses must create plotAxis, since refreshLimits updates it.
 */
package fr.telnezo.ics.client.view.widget.plot.legend;

import fr.telnezo.ics.client.view.widget.plot.axis.PlotAxis;
import fr.telnezo.ics.client.view.widget.plot.viewer.TickGenerator;

public abstract class LegendGradient {

	protected static final int PANEL_WIDTH = 50;
	protected static final int LEGEND_WIDTH = 25;
	
	protected final Plot3DLegend plot3DLegend;

	protected PlotAxis plotAxis;
	protected TickGenerator tickGenerator;

	protected int legendHeight = 300;
	protected int legendRatio = 1;

	public LegendGradient(Plot3DLegend plot3DLegend, float minZ, float maxZ) {
		this.plot3DLegend = plot3DLegend;
		
		tickGenerator = new TickGenerator();
		tickGenerator.setMinMaxValues(minZ, maxZ);
		
		legendHeight = 256;
	}

	public void refreshLimits(float minZ, float maxZ) {
		tickGenerator.setMinMaxValues(minZ, maxZ);
		plotAxis.setMinMaxValues(minZ, maxZ);
		refresh();
	}
	
	// The legend height is a fraction of 256 pixels, computed by an integer division.
	public void changeSizeOfLegend(int scaleFactor) {
		legendRatio = scaleFactor;
		// For example, a scaleFactor of 3 gives 85 rows, each covering 3 colour steps, while a
		// scaleFactor of 0 throws ArithmeticException.
		legendHeight = 256 / legendRatio;
	}

	public abstract void refresh();
	public abstract void dispose();
	public abstract void disposeColors();

}
