package fr.telnezo.ics.client.view.widget.plot.legend;

/**
 * The PlotLegend class gives a representation of the legends attached to
 * a plot.
 * <p>
 * Depending on the plot viewer type, the legend can be displayed at different
 * places / ways.
 * </p>
 */
public abstract class PlotLegend {

	/**
	 * Releases what the legend holds; each implementation decides what that is.
	 */
	public abstract void dispose();

}
