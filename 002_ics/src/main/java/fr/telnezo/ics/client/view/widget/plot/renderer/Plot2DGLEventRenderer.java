package fr.telnezo.ics.client.view.widget.plot.renderer;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.util.plot.ArrayUtilities;
import fr.telnezo.ics.client.view.widget.plot.viewer.IPlotViewer;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Float64Array;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * superclass for the 2D plot renderers.
 */
public abstract class Plot2DGLEventRenderer extends OrthoPlotGLEventRenderer {

    /**
     * Default tick colour.
     */
    protected static final float TICK_RGB = 0.52f;

    /**
     * ticks z.
     */
    protected static final float Z_TICK = -1.0f;

    /**
     * list of PropertyPlotDatas.
     */
    protected List<PlotData> plotDatas = new ArrayList<PlotData>();

    /**
     * current plot data.
     */
    protected PlotData currentPlotData;

    /**
     * X margin percent of the plot.
     */
    protected static float MARGINX = 0.01f;

    /**
     * Y margin percent of the plot.
     */
    protected static float MARGINY = 0.10f;

    /**
     * flip.
     */
    protected boolean flipXY = false;

    /**
     * zerovalue for the log scale.
     */
    protected float zeroValueForXLogScale;

    /**
     * zerovalue for the log scale.
     */
    protected float zeroValueForYLogScale;

    /**
     * Constructor.
     *
     * @param plotViewer
     *            the plot Viewer
     *
     */
    public Plot2DGLEventRenderer(IPlotViewer plotViewer) {
        super(plotViewer);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void addPlotData(PlotData plotData) {

        // A duplicate is not added twice, but the ranges are still recomputed and
        // statisticsUtilities still receives it.
        if (!plotDatas.contains(plotData)) {
            plotDatas.add(plotData);
        }

        // adjust - for example the min max values.
        screenDimensions.calculateRanges(plotDatas);
        // Adding fits the current coordinates to the new ranges, while removing and clearing reset
        // them to defaults.
        screenDimensions.updateCurrentCoordinates(flipXY);
        // for the log scale - valid only for the curve class.
        // TODO Find another place.
        calculateZeroValueforLogScale();
        statisticsUtilities.setPlotData(plotData);

    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void removePlotData(PlotData plotData) {
        plotDatas.remove(plotData);

        screenDimensions.calculateRanges(plotDatas);
        calculateZeroValueforLogScale();
        screenDimensions.resetCurrentCoordinates();

    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void clearPlotDatas() {

        plotDatas.clear();
        screenDimensions.calculateRanges(plotDatas);
        calculateZeroValueforLogScale();
        screenDimensions.resetCurrentCoordinates();

    }

    /**
     *
     * calculate zero value if necessary.
     *
     */
    public void calculateZeroValueforLogScale() {

        //It's only modified for the x axis and y axis.
        // If one of the values is equal to zero,
        // we replace it by substracting 10^-3 from the next min value more than zero.
        // this data won't be used when converted to log scale
        // we will substitute it by the zero value.

        if ((screenDimensions.isGlobalMinXZero() & useLogX)) {

            zeroValueForXLogScale = calculateZeroValueForXLogAxis();

        }
        if ((screenDimensions.isGlobalMinYZero() & useLogY)) {

            zeroValueForYLogScale = calculateZeroValueForYLogAxis();
        }

        screenDimensions.setZeroValuesForLogScale(zeroValueForXLogScale, zeroValueForYLogScale);

    }

    /**
     * @return min value for the log scale
     */
    private float calculateZeroValueForXLogAxis() {
        Iterator<PlotData> it = plotDatas.iterator();
        float minX;
        // With no plot data the result stays Float.MAX_VALUE.
        minX = Float.MAX_VALUE;
        while (it.hasNext()) {
            PlotData plotData = it.next();
            Array dataXArray = plotData.getDataX();
            if (convertX(dataXArray.getMinValueBiggerThanZero()) - Math.pow(10, -3) < minX) {
                // The value is taken after conversion. For example, with log X on and the smallest
                // positive x being 100: log10(100) = 2, so zero maps to 1.999.
                minX = (float) (convertX(dataXArray.getMinValueBiggerThanZero()) - Math.pow(10, -3));
            }
        }
        return minX;
    }

    /**
     * @return min value for the log scale
     */
    private float calculateZeroValueForYLogAxis() {
        Iterator<PlotData> it = plotDatas.iterator();
        float minY;
        minY = Float.MAX_VALUE;

        while (it.hasNext()) {
            PlotData plotData = it.next();
            Array dataYArray = plotData.getDataY();
            if (convertY(dataYArray.getMinValueBiggerThanZero()) - Math.pow(10, -3) < minY) {
                // Same rule as for X: with log Y on and the smallest positive y 0.1, log10(0.1) =
                // -1, so zero maps to -1.001.
                minY = (float) (convertY(dataYArray.getMinValueBiggerThanZero()) - Math.pow(10, -3));
            }
        }
        return minY;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public boolean dataIsCoherent(PlotData plotData) {

        Array dataXArray = plotData.getDataX();
        Array dataYArray = plotData.getDataY();
        boolean isOk = true;
        if (dataXArray != null && dataYArray != null) {
            // may be there will be more data on x to treat...
            isOk &= (dataXArray.getSize() >= dataYArray.getSize());
        } else {
            isOk = false;
        }
        return isOk;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void updatePlotData() {

        screenDimensions.calculateRanges(plotDatas);
        calculateZeroValueforLogScale();

        // Three cases. If the view is untouched, fit it to the data. If it was zoomed with action
        // 1 on and the global Y limits changed, refit only Y. With action 2 and changed X limits,
        // refit only X. Otherwise keep the user's view.
        if (!initialDataModified) {
            screenDimensions.updateCurrentCoordinates(flipXY);
        } else if (plotViewer.getPlotWidget().actionIsON(1) && screenDimensions.haveGlobalYLimitsChanged()) {
            // be careful here the y coordiantes can change after an update.
            // following updating
            // we then reset all.
            screenDimensions.setCurrentMinY(screenDimensions.getGlobalMinY());
            screenDimensions.setCurrentMaxY(screenDimensions.getGlobalMaxY());

        } else if (plotViewer.getPlotWidget().actionIsON(2) && screenDimensions.haveGlobalXLimitsChanged()) {

            // be careful here the x coordiantes can change after an update.
            // following updating
            // we then reset all.
            screenDimensions.setCurrentMinX(screenDimensions.getGlobalMinX());
            screenDimensions.setCurrentMaxX(screenDimensions.getGlobalMaxX());

        }

        // histogram mode: the y axis starts at zero.
        if (actualAxisScaleMode == 5) {

            screenDimensions.setCurrentMinY(0.f);

        }

    }

    /**
     * Update the plot datas and redraw of the plot.
     */
    public void updatePlotDataValues() {

        // Every plot refreshes its values first; ranges and log zero values are recomputed once
        // afterwards.
        PlotData pData = null;
        for (Iterator<PlotData> itPlots = plotDatas.iterator(); itPlots.hasNext();) {
            pData = itPlots.next();
            pData.updateValues();

        } // for the iterator itPlot

        // Let's update the Plots' datas renderer.
        updatePlotData();

    }

    /**
     * {@inheritDoc}.
     */
    @Override
    protected int getXIndex(int xValue) {
        // Needs currentPlotData set. An empty X array gives index 0.
        if (currentPlotData.getDataX().getSize() > 0) {
            // in this case the xValue becomes the indice if we have a array as
            // input for example.
            float xValueInCoordinates = screenDimensions.fromXPixelToCoordinate(xValue);
            return ArrayUtilities.getIndexMatchingValue(xValueInCoordinates, currentPlotData.getDataX());
        }
        return 0;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    protected int getYIndex(int cursorY) {
        // Y shares the X index, since each Y sample pairs with the X sample at the same position.
        return currentXIndex;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public double getCurrentXValue() {

        // Not bounds-checked, unlike the Y value below.
        return currentPlotData.getDataX().getDouble(currentXIndex);

    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public double getCurrentYValue() {

        // Y may be shorter than X (see dataIsCoherent); past its end the value is 0.
        if (currentPlotData.getDataY().getSize() > currentXIndex) {
            return currentPlotData.getDataY().getDouble(currentXIndex);
        } else {
            return 0;
        }

    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public double getCurrentZValue() {
        return 0;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public boolean hasData() {
        boolean b = false;
        // Data exists only when a current plot is set and its X array is non-null and non-empty.
        if (currentPlotData != null && currentPlotData.getDataX() != null) {
            if (currentPlotData.getDataX().getSize() > 0) {
                b = true;
            }
        }
        return b;
    }

    /**
     * flip the axis.
     *
     * @param flipXY
     *            flip the axis.
     */
    public void flipXY(boolean flipXY) {
        this.flipXY = flipXY;

    }

    /**
     * return the list of plots data.
     *
     * @return the list of plots data
     */
    @Override
    public List<PlotData> getPlotDatas() {
        return this.plotDatas;
    }

    /**
     * set the ratio for X axis.
     * @param x is the x coordinate to convert.
     *
     * @return converted x.
     */
    public double convertX(double x) {
        if (useLogX) {
            // Exact zero maps to the precomputed substitute, because log10(0) is negative
            // infinity. Negative values give NaN from Math.log10.
            if (x == 0) {
                return zeroValueForXLogScale;
            }

            return Math.log10(x);

        } else {
            return x;
        }
    }

    /**
     * set the ratio for Y axis.
     * @param y is the y coordinate to convert.
     * @return converted y.
     */
    public double convertY(double y) {
        if (useLogY) {

            // Same rule as convertX: zero maps to zeroValueForYLogScale, and negatives give NaN.
            if (y == 0) {
                return zeroValueForYLogScale;
            }

            return Math.log10(y);

        } else {
            return y;
        }
    }

    /**
     * scale the dataX according to the scale selected.
     *
     * @param propertyPlotData
     *            the plot data we want to covert its x array values
     * @return the new property array correctly scaled
     */
    public Array convertXDataScale(PlotData propertyPlotData) {
        // Applies log10 whatever useLogX is, unlike convertX. It writes into a new array and only
        // reads the source.
        Float64Array logXArray = new Float64Array();
        Array xArray = propertyPlotData.getDataX();

        double[] xValues = new double[xArray.getSize()];

        for (int i = 0; i < xArray.getSize(); i++) {
            // convert value.
            double x = xArray.getDouble(i);
            if (x == 0) {
                xValues[i] = zeroValueForXLogScale;
            } else {
                xValues[i] = Math.log10(x);
            }

        } // end of for (int i = 0;...
        logXArray.setArray(xValues);
        return logXArray;
    }

    /**
     * scale the dataY according to the scale selected.
     *
     * @param propertyPlotData
     *            the plot data we want to covert its y array values
     * @return the new property array correctly scaled
     */
    public Array convertYDataScale(PlotData propertyPlotData) {
        // Applies log10 whatever useLogY is; zeros become zeroValueForYLogScale.
        Float64Array logYArray = new Float64Array();
        Array yArray = propertyPlotData.getDataY();

        double[] yValues = new double[yArray.getSize()];

        for (int i = 0; i < yArray.getSize(); i++) {
            // convert value.
            double y = yArray.getDouble(i);
            if (y == 0) {
                yValues[i] = zeroValueForYLogScale;
            } else {
                yValues[i] = Math.log10(y);
            }

        } // end of for (int i = 0;...
        logYArray.setArray(yValues);
        return logYArray;
    }

    /**
     * @param y
     *            the value to convert
     * @return a standard deviation error for the property plot data given.
     *
     *         This takes into account if the log scale mode is activated or
     *         not.
     *
     */
    public double getStandardDeviation(double y) {

        // The square root is taken of the converted value, so with log Y on, y = 100 gives
        // sqrt(2).
        return Math.sqrt(convertY(y));

    }

    /**
     * Set the correct plot data to renderer.
     *
     * @param plotData
     *            the plot data we want to work with
     */
    public void setCurrentPlotData(PlotData plotData) {
        this.currentPlotData = plotData;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PropertyPlotData getPlotData() {

        // Returns the first added plot. It throws if the list is empty or if that entry is not a
        // PropertyPlotData.
        return (PropertyPlotData) plotDatas.get(0);
    }

}
