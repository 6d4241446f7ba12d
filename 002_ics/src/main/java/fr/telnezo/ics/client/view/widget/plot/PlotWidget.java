package fr.telnezo.ics.client.view.widget.plot;

import java.util.ArrayList;
import java.util.List;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.control.plot.SurveyPlotData;
import fr.telnezo.ics.client.view.survey.SurveyWindow;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;

/**
 * A plot: its key, its data, its titles (keys, or properties that give them) and the state of
 * its tool bar actions.
 */
public class PlotWidget {

    /**
     * Number of tool bar actions.
     */
    private static final int NB_ACTIONS = 16;

    protected String key;
    protected PContainer parent;
    protected List<PlotData> plotDatas;
    protected String title;
    protected String xAxisTitleKey;
    protected String yAxisTitleKey;
    protected Property titleProperty;
    protected Property xAxisTitleProperty;
    protected Property yAxisTitleProperty;
    protected Property numorProperty;

    private final boolean[] actions = new boolean[NB_ACTIONS];
    private boolean cutPlot = false;
    private SurveyWindow surveyWindow;
    private int lastPlotDataSize = -1;

    @SuppressWarnings("unchecked")
    public PlotWidget(String key, PContainer parent, List plotDatas, String title, String xAxisTitleKey, String yAxisTitleKey,
            Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, Property numorProperty) {
        this.key = key;
        this.parent = parent;
        this.plotDatas = plotDatas == null ? new ArrayList<PlotData>() : new ArrayList<PlotData>(plotDatas);
        this.title = title;
        this.xAxisTitleKey = xAxisTitleKey;
        this.yAxisTitleKey = yAxisTitleKey;
        this.titleProperty = titleProperty;
        this.xAxisTitleProperty = xAxisTitleProperty;
        this.yAxisTitleProperty = yAxisTitleProperty;
        this.numorProperty = numorProperty;
    }

    public String getKey() {
        return key;
    }

    public PContainer getParent() {
        return parent;
    }

    public List<PlotData> getPlotDatas() {
        return plotDatas;
    }

    public void addPlotData(SurveyPlotData plotData) {
        plotDatas.add(plotData);
    }

    public void removePlotData(SurveyPlotData plotData) {
        plotDatas.remove(plotData);
    }

    /**
     * Whether the tool bar action of the number is on.
     */
    public boolean actionIsON(int action) {
        return action >= 0 && action < NB_ACTIONS && actions[action];
    }

    public String getTitle() {
        return title;
    }

    /**
     * The title of the x axis: the message of its key, or the key itself when no message has it.
     */
    public String getXAxisTitleKey() {
        return getText(xAxisTitleKey);
    }

    public String getYAxisTitleKey() {
        return getText(yAxisTitleKey);
    }

    private static String getText(String key) {
        String text = ConfigManager.getInstance().getStringOrNothingAtAll(key);
        return text == null ? key : text;
    }

    public Property getTitleProperty() {
        return titleProperty;
    }

    public Property getXAxisTitleProperty() {
        return xAxisTitleProperty;
    }

    public Property getYAxisTitleProperty() {
        return yAxisTitleProperty;
    }

    public Property getNumorProperty() {
        return numorProperty;
    }

    /**
     * The ratio of the first data, or 1 without data.
     */
    public double getAspectRatioValue() {
        if (plotDatas.isEmpty()) {
            return 1;
        }
        return plotDatas.get(0).getAspectRatio();
    }

    /**
     * True when a data of the plot comes from a data plot controller.
     */
    public boolean isDataFromDataPlotController() {
        for (PlotData plotData : plotDatas) {
            if (plotData.isPropertyPlotData() && ((PropertyPlotData) plotData).getDataPlotController() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the number of points of the first data has changed since the last call.
     */
    public boolean hasPlotDataSizeChanged() {
        int size = plotDatas.isEmpty() ? 0 : plotDatas.get(0).getXSize() * Math.max(plotDatas.get(0).getYSize(), 1);
        boolean changed = size != lastPlotDataSize;
        lastPlotDataSize = size;
        return changed;
    }

    public boolean isSurveyPlot() {
        return surveyWindow != null;
    }

    public void setSurveyWindow(SurveyWindow surveyWindow) {
        this.surveyWindow = surveyWindow;
    }

    public boolean isCutPlot() {
        return cutPlot;
    }

    public void setCutPlot(boolean cutPlot) {
        this.cutPlot = cutPlot;
    }

    /**
     * Stops following the data.
     */
    public void removeListener() {
        for (PlotData plotData : plotDatas) {
            if (plotData.isPropertyPlotData()) {
                ((PropertyPlotData) plotData).removeAllPlotDataListener();
            }
        }
    }
}
