/*
 * Abstract 3D-plot legend that owns a gradient and the ColorMaker it paints with, and passes
 * limit, scale and size changes on to that gradient. Subclasses build their widgets through init,
 * which must run before any forwarding method because each of them uses gradient.
 */
package fr.telnezo.ics.client.view.widget.plot.legend;

import fr.telnezo.ics.client.view.widget.plot.renderer.ColorMaker;
import fr.telnezo.ics.client.view.widget.plot.viewer.Plot3DViewer;

public abstract class Plot3DLegend extends PlotLegend {

	protected LegendGradient gradient;
	protected Plot3DViewer plot3DViewer;
	protected ColorMaker colorMaker;

	public Plot3DLegend(Plot3DViewer plot3DViewer, ColorMaker colorMaker) {
		this.plot3DViewer = plot3DViewer;
		this.colorMaker = colorMaker;
	}

	protected void init() {
		// The scale combo is built first, then the gradient and then the text.
		createScaleCombo();
		createGradient();
		createLegendText();
	}

	public void onChangeView(ColorMaker colorMaker) {
		// The new maker is installed first so that switchScale acts on it rather than on the old
		// one.
		setColorMaker(colorMaker);
		onScaleChange(colorMaker.getSelectedScale());
	}

	public ColorMaker getColorMaker() {
		return colorMaker;
	}

	public void setColorMaker(ColorMaker colorMaker) {
		this.colorMaker = colorMaker;
	}

	public void refreshLimits(float minZ, float maxZ) {
		gradient.refreshLimits(minZ, maxZ);
	}

	public void onScaleChange(String selectedScale) {
		colorMaker.switchScale(selectedScale);
		plot3DViewer.plotAsync();
		// Cached colours are freed before the repaint, which rebuilds them from the newly selected
		// scale.
		gradient.disposeColors();
		gradient.refresh();
	}

	public void changeSizeOfLegend(int scaleFactor) {
		gradient.changeSizeOfLegend(scaleFactor);
	}

	protected abstract void createScaleCombo();
	protected abstract void createGradient();
	protected abstract void createLegendText();
	public abstract void setLegendText(String text);

}
