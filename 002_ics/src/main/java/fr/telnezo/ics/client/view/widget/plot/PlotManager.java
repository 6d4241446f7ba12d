package fr.telnezo.ics.client.view.widget.plot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import fr.telnezo.ics.client.control.parser.ParserManager;
import fr.telnezo.ics.client.control.parser.PlotDatasParser;
import fr.telnezo.ics.client.control.parser.descriptor.PlotDataDescriptor;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.widget.NomadWindow;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.plot.swt.SWTPlotManager;
import fr.telnezo.ics.client.view.widget.plot.tabitem.PlotTabItem;
import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;
import fr.telnezo.ics.util.ConfigManager;

/**
 * Keeps the plots of the client: the plot widgets and the viewers of the plot window by plot key,
 * and the plot data descriptors of the controller types.
 */
public abstract class PlotManager {

    protected static PlotManager instance = null;

    protected final Map<String, PropertyPlotWidget> plotWidgets = new HashMap<String, PropertyPlotWidget>();
    protected final Map<String, MaxiPlotViewer> maxiPlotViewers = new HashMap<String, MaxiPlotViewer>();
    private final Map<String, Set<PlotDataDescriptor>> plotDataDescriptors = new HashMap<String, Set<PlotDataDescriptor>>();
    private NomadWindow nomadWindow;

    public static PlotManager getInstance() {
        if (instance == null) {
            instance = SWTPlotManager.getSWTInstance();
        }
        return instance;
    }

    /**
     * The key of the tab of the plot of the data: their keys, sorted and joined.
     */
    public String computePlotTabKey(List<PlotData> plotDatas) {
        List<String> keys = new ArrayList<String>();
        for (PlotData plotData : plotDatas) {
            keys.add(plotData.getKey());
        }
        Collections.sort(keys);
        StringBuilder tabKey = new StringBuilder();
        for (String key : keys) {
            if (tabKey.length() > 0) {
                tabKey.append("_");
            }
            tabKey.append(key);
        }
        return tabKey.toString();
    }

    public void addPlotWidget(PropertyPlotWidget plotWidget) {
        plotWidgets.put(plotWidget.getKey(), plotWidget);
    }

    public PropertyPlotWidget getPlotWidget(String key) {
        return plotWidgets.get(key);
    }

    public MaxiPlotViewer getMaxiPlotViewer(String key) {
        return maxiPlotViewers.get(key);
    }

    /**
     * The window of the plots.
     */
    public NomadWindow getNomadWindow() {
        if (nomadWindow == null) {
            nomadWindow = PWidgetFactory.getInstance().createNomadWindow("plotWindowTitle");
        }
        return nomadWindow;
    }

    /**
     * A 2D viewer of the plot widget in the container of a survey window, drawing its data.
     */
    public MaxiPlotViewer getPlotViewerForSurveyWindow(String key, PlotWidget plotWidget, PContainer container) {
        MaxiPlotViewer viewer = GraphicalUtilities.getInstance().create2DPlotViewer();
        viewer.setPlotWidget(plotWidget);
        viewer.init(container);
        for (PlotData plotData : plotWidget.getPlotDatas()) {
            viewer.addPlotData(plotData);
        }
        maxiPlotViewers.put(key, viewer);
        return viewer;
    }

    /**
     * The dimensions of the data have changed: a viewer of the other kind takes the tab.
     */
    public void changeViewer(PlotWidget plotWidget, PlotTabItem plotTabItem) {
        int dimensions = plotWidget.getPlotDatas().get(0).getDimensions();
        MaxiPlotViewer viewer = dimensions == 2 ? GraphicalUtilities.getInstance().create2DPlotViewer()
                : GraphicalUtilities.getInstance().create3DPlotViewer();
        viewer.setPlotWidget(plotWidget);
        viewer.setPlotTabItem(plotTabItem);
        viewer.init(plotWidget.getParent());
        maxiPlotViewers.put(plotWidget.getKey(), viewer);
        plotTabItem.getPlotViewers().put(plotWidget.getKey(), viewer);
    }

    /**
     * Draws again the viewer of the plot of the key, if shown.
     */
    public void refreshPlotViewer(String key) {
        MaxiPlotViewer viewer = maxiPlotViewers.get(key);
        if (viewer != null) {
            viewer.plotAsync();
        }
    }

    /**
     * Reads the plot data descriptors of a controller type (its PlotDatas file).
     */
    public void parsePlotDatasFileToCreatePlot(String controllerType) {
        if (!plotDataDescriptors.containsKey(controllerType)) {
            String fileName = ConfigManager.CONTROLLERS_DIRECTORY + controllerType + ConfigManager.FILE_SEPARATOR
                    + controllerType + "PlotDatas.xml";
            PlotDatasParser parser = ParserManager.getInstance().parsePlotDatasFile(fileName);
            plotDataDescriptors.put(controllerType, parser == null ? new HashSet<PlotDataDescriptor>()
                    : new HashSet<PlotDataDescriptor>(parser.getPlotDatas()));
        }
    }

    public Set<PlotDataDescriptor> getPlotDataDescriptorsForControllerType(String controllerType) {
        parsePlotDatasFileToCreatePlot(controllerType);
        return plotDataDescriptors.get(controllerType);
    }

    /**
     * The titles of the plot that shows the plot data of the key, with the names of the properties
     * that give them.
     * @return null when no plot shows that data
     */
    public PlotDataProperties getPlotDataProperties(String plotDataKey) {
        for (PropertyPlotWidget plotWidget : plotWidgets.values()) {
            for (PlotData plotData : plotWidget.getPlotDatas()) {
                if (plotDataKey.equals(plotData.getKey())) {
                    return new PlotDataProperties(plotWidget);
                }
            }
        }
        return null;
    }

    /**
     * The tool bar icons of the 3D plots are shown for 3D data only.
     */
    public abstract void activatePlot3DToolbarIcons(boolean activate);

    /**
     * The titles of a plot and the names of the properties that give them.
     */
    public static class PlotDataProperties {

        private final PlotWidget plotWidget;

        PlotDataProperties(PlotWidget plotWidget) {
            this.plotWidget = plotWidget;
        }

        private static String getName(fr.telnezo.ics.core.property.Property property) {
            return property == null ? null : property.getName();
        }

        public String getTitle() {
            return plotWidget.getTitle();
        }

        public String getTitleProperty() {
            return getName(plotWidget.getTitleProperty());
        }

        public String getxAxisTitle() {
            return plotWidget.getXAxisTitleKey();
        }

        public String getxAxisTitleProperty() {
            return getName(plotWidget.getXAxisTitleProperty());
        }

        public String getyAxisTitle() {
            return plotWidget.getYAxisTitleKey();
        }

        public String getyAxisTitleProperty() {
            return getName(plotWidget.getYAxisTitleProperty());
        }
    }
}
