package fr.telnezo.ics.client.view.widget.plot.launcher;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PlotDataEvent;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.nscclient.ploty.PlotyInstance;
import fr.telnezo.ics.nscclient.ploty.SpyPlotChangeListener;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.monitor.FileAlterationMonitor;

/**
 * @class PlotLauncherExternImageButton extends PlotLauncher
 *        implements SpyPlotChangeListener
 * @brief Defines the look of the ploter
 */
public abstract class PlotLauncherExternImageButton extends PlotLauncher implements SpyPlotChangeListener
{

    protected boolean initDone = false;
    protected int height;
    protected int width;
    protected String imageKey;
    protected FileAlterationMonitor monitor;

    /**
     * @param[in] PlotDatas the set of data to plot
     * @param[in] stringTitle the key of the plot title
     * @param[in] stringxAxisTitle the key of the x axis title
     * @param[in] stringyAxisTitle the key of the y axis title
     * @brief Constructor
     */

    protected PlotLauncherExternImageButton(PContainer parent, int height, List<PlotData> PlotDatas, String stringTitle, String stringxAxisTitle, String stringyAxisTitle,
            Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty, boolean multipleYAxis)
    {
        super(parent, height, PlotDatas, stringTitle, stringxAxisTitle, stringyAxisTitle, titleProperty,
                xAxisTitleProperty, yAxisTitleProperty, numorProperty, multipleYAxis);

        this.height = height;
        // The button is square: its width equals the requested height.
        this.width = height;

        String controllerType = "";
        Iterator<PlotData> PlotDataIt = PlotDatas.iterator();
        PropertyPlotData pdata;
        // If several data items have a controller, the last one's type is used.
        while (PlotDataIt.hasNext())
        {
            pdata = (PropertyPlotData) PlotDataIt.next();
            if (pdata != null && pdata.getDataPlotController() != null)
                controllerType = pdata.getDataPlotController().getType();
        }
        // A type of "abc" gives "abc.png". With no controller the key is just ".png".
        imageKey = controllerType + ".png";
        // The registration lasts until closePlotWindow removes it.
        PlotyInstance.getInstance().addSpyPlotChangeListener(this);
    }

    /**
     * @fn protected void closePlotWindow()
     * @brief Stops listening to spy plot changes
     */
    protected void closePlotWindow()
    {
        PlotyInstance.getInstance().removeSpyPlotChangeListener(this);
    }

    @Override
    public void plotDataChanged(PlotDataEvent pdEvent)
    {
        // Every data change redraws the image.
        updateImage();
    }

    /**
     * This launcher does not relink its data; the inherited viewer update is replaced by a no-op.
     */
    @Override
    public void updatePlotData(List<PlotData> plotDatas)
    {

    }

    @Override
    public void swapPlotData(PropertyPlotData pdata)
    {

    }

    protected abstract void createCanvas();

    public abstract void updateImage();

    @Override
    public void reloadImage()
    {
        updateImage();
    }

    @Override
    public String getImageKey()
    {
        return imageKey;
    }

}
