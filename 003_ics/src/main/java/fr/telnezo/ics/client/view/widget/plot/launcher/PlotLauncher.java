/*
 * Holds a plot's data, titles and title properties, and passes them to the plot manager when
 * clicked. The constructor looks up the title strings in ConfigManager once; the title properties
 * are passed through unchanged. updatePlotData moves an open 2D viewer to a new data set. It
 * empties the viewer and any plot widget found for plotKey, strips listeners from the previous
 * data, adds the new entries, then reattaches the viewer's listener. Subclasses supply the
 * button's appearance and swapPlotData.
 */
package fr.telnezo.ics.client.view.widget.plot.launcher;

import fr.telnezo.ics.client.control.plot.IPlotDataListener;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PlotyManager;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.client.view.widget.NomadWindow;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.plot.IPlotDataHolder;
import fr.telnezo.ics.client.view.widget.plot.PlotManager;
import fr.telnezo.ics.client.view.widget.plot.PropertyPlotWidget;
import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @class PlotLauncher extends NomadWidget implements IPlotDataHolder,
 *        IPlotDataListener
 * @brief Represents a widget to launch a plot.
 */
abstract public class PlotLauncher extends NomadWidget implements IPlotDataHolder, IPlotDataListener
{

	/**
	 * Set to -1 until the constructor stores the given height; getImageHeight returns it.
	 */
	protected int imageHeight = -1;

	protected NomadWindow plotWindow;

	protected String plotKey;
	/**
	 * The data that onClick plots. previousplotDatas keeps the set linked most recently, so the
	 * next update can remove that set's listeners.
	 */
	protected List<PlotData> plotDatas;
	protected String title;
	protected String xAxisTitle;
	protected String yAxisTitle;

	Property titleProperty = null;
	Property xAxisTitleProperty = null;
	Property yAxisTitleProperty = null;
	Property numorProperty = null;
	boolean multipleYAxis = false;
	protected List<PlotData> previousplotDatas = null;

	protected PlotLauncher(PContainer parent, int imageHeight, List<PlotData> plotDatas, String stringTitle, String stringxAxisTitle, String stringyAxisTitle,
			Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty, boolean multipleYAxis)
	{
		super(parent);

		this.imageHeight = imageHeight;
		// Two separate copies are made, so later changes to the caller's list affect neither
		// field.
		this.plotDatas = new ArrayList<>(plotDatas);
		this.title = ConfigManager.getInstance().getString(stringTitle);
		this.xAxisTitle = ConfigManager.getInstance().getString(stringxAxisTitle);
		this.yAxisTitle = ConfigManager.getInstance().getString(stringyAxisTitle);

		this.titleProperty = titleProperty;
		this.xAxisTitleProperty = xAxisTitleProperty;
		this.yAxisTitleProperty = yAxisTitleProperty;
		this.numorProperty = numorProperty;
		this.previousplotDatas = new ArrayList<>(plotDatas);
		this.multipleYAxis = multipleYAxis;
	}

	/**
	 * @fn protected void onClick()
	 * @brief Launches the plot
	 */
	protected void onClick()
	{
		// The tab key is computed from the current data, and the title is passed both as the
		// window title and as the plot title.
		PlotyManager.getInstance().plot(PlotManager.getInstance().computePlotTabKey(plotDatas), plotDatas, title, title, xAxisTitle, yAxisTitle,
				titleProperty, xAxisTitleProperty, yAxisTitleProperty, multipleYAxis);
	}

	public void updatePlotData(List<PlotData> plotDatas)
	{
		// The viewer is found by the first entry's key, so the list must not be empty. Nothing
		// changes unless such a viewer exists and is 2D.
		MaxiPlotViewer maxiplotViewer = PlotManager.getInstance().getMaxiPlotViewer(plotDatas.get(0).getKey());
		if (maxiplotViewer == null || maxiplotViewer.is2D() == false)
		{
			return;
		}
		PropertyPlotWidget plotWidget = PlotManager.getInstance().getPlotWidget(plotKey);
		if (plotWidget != null)
			plotWidget.clearPlotDatas();

		maxiplotViewer.clearPlotDatas();
		// The viewer is emptied and its listener removed before new data is added; addListener at
		// the end restores the listener.
		maxiplotViewer.removeListener();
		// unlink datas
		if (previousplotDatas != null)
		{
			PropertyPlotData propertyPlotData = null;
			for (PlotData pdata : previousplotDatas)
			{
				// Each previous entry is cast to PropertyPlotData, so all entries must be of that
				// type. Null entries are skipped.
				propertyPlotData = (PropertyPlotData) pdata;
				if (propertyPlotData != null)
					propertyPlotData.removeAllPlotDataListener();
			}
		}
		this.plotDatas = plotDatas;
		// link new datas

		Iterator<PlotData> it1 = this.plotDatas.iterator();
		PlotData plotdata = null;
		// A copy of the new list becomes the set whose listeners the next call will remove.
		previousplotDatas = new ArrayList<>(plotDatas);
		while (it1.hasNext())
		{
			plotdata = it1.next();
			if (plotWidget != null)
				plotWidget.addPlotData(plotdata);
			maxiplotViewer.addPlotData(plotdata);
		}
		maxiplotViewer.addListener();
	}

	@Override
	public abstract void swapPlotData(PropertyPlotData pdata);

	/**
	 * Enabling and disabling have no effect for this widget.
	 */
	@Override
	public void enable()
	{
	}

	@Override
	public void disable()
	{
	}

	/**
	 * @fn protected int getImageHeight()
	 * @brief Returns the height of the image
	 * @return The height of the image
	 */
	protected int getImageHeight()
	{
		return imageHeight;
	}

}
