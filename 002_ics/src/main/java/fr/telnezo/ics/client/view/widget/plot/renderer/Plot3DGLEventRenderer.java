/*
 * Renders one grid dataset whose Z array holds one value per (X, Y) pair, with Y varying fastest,
 * so a cell's Z index is yIndex + xIndex * Y size. addPlotData stores the dataset and passes it to
 * the current rendering state. When the sizes match, it also fills the quads, computes ranges and
 * Z bounds, and builds a linear mapping from Z to a 0..255 colour index that convertZ then
 * applies. The rendering state comes from RenderStateFactory using the "renderingMode" setting and
 * can be replaced at runtime. Cursor picking turns pixels into coordinates, then into X/Y indexes,
 * then into the Z index.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer;

import com.jogamp.opengl.GLContext;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.factory.RenderStateFactory;
import fr.telnezo.ics.client.view.util.plot.ArrayUtilities;
import fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate.Plot3DRenderingState;
import fr.telnezo.ics.client.view.widget.plot.viewer.IPlotViewer;
import fr.telnezo.ics.util.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Plot3DGLEventRenderer extends OrthoPlotGLEventRenderer {

    protected static final Logger LOGGER = Logger.getLogger(Plot3DGLEventRenderer.class.getName());
    /**
     * Slope of the linear Z-to-colour mapping; set by computeConversionCoefficients and read by
     * convertZ, so convertZ uses stale values until a coherent dataset has been added.
     */
    private float conversionScale;
    /**
     * Intercept of the same mapping, chosen so that the lower contrast bound maps to index 0.
     */
    private float conversionOffset;
    private ColorMaker colorMaker;
    protected PlotData plotData;
    //Objet contenant les fonctions utilisées pour le rendu 3D
    private RendererUtilities rendererUtilities = new RendererUtilities();
    //Objet contenant le rendu 3D actuellement utilisé
    protected Plot3DRenderingState plot3DRenderingState;

    public Plot3DGLEventRenderer(final IPlotViewer plotViewer) {
        super(plotViewer);
        this.colorMaker = new ColorMaker();
        // The colour model is initialised here, before any rendering state is created, so the
        // state built next finds it ready.
        this.colorMaker.initColorModel();
        int renderingMode = ConfigManager.getInstance().getInt("renderingMode");
        this.plot3DRenderingState = RenderStateFactory.createRendering(renderingMode, this);
    }

    @Override
    public void resetView() {
        this.screenDimensions.resetCurrentCoordinates();
        // Clearing the zoom bounds and marking the data as unmodified lets later updatePlotData
        // calls reset coordinates and projections again.
        currentZoomBounds = null;
        resetProjections();
        setInitialDataModified(false);
    }

    @Override
    public void addPlotData(PlotData plotData) {
        this.plotData = plotData;
        this.plot3DRenderingState.addPlotData(plotData);
        this.statisticsUtilities.setPlotData(this.plotData);
        if (this.plotData.isPropertyPlotData()) {
            this.roiUtilities.setRoiPropertyPlotData((PropertyPlotData) this.plotData);
        }
        // Incoherent data is still stored and handed to the rendering state, but quads, ranges, Z
        // bounds and conversion coefficients are left as they were.
        if (dataIsCoherent(plotData)) {
            //Fill the arrays used for rendering and picking
            this.rendererUtilities.fillInQuads(this.plotData);
            this.screenDimensions.calculateRanges(this.plotData);
            this.screenDimensions.resetCurrentCoordinates();
            // Global Z bounds must be set before computeConversionCoefficients, which reads them
            // through getMinZ and getMaxZ when auto contrast is off.
            this.screenDimensions.setGlobalMinAndMaxZ(this.plotData.getDataZ());
            computeConversionCoefficients();
        }
    }

    @Override
    public void removePlotData(PlotData plotData) {
    }

    @Override
    public void clearPlotDatas() {
    }

    public float getMinZ() {
        return this.screenDimensions.getGlobalMinZ();
    }

    public float getMaxZ() {
        return this.screenDimensions.getGlobalMaxZ();
    }

    @Override
    public boolean dataIsCoherent(PlotData plotData) {
        if (plotData != null && plotData.getDataX() != null && plotData.getDataY() != null && plotData.getDataZ() != null) {
            // The Z array must hold exactly one value per grid cell; for example, 3 X values and 4
            // Y values need 12 Z values. Any null array also gives false.
            if ((plotData.getDataX().getSize() * plotData.getDataY().getSize()) == plotData.getDataZ().getSize()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void updatePlotData() {
        // Work is done only when the X or Y axis changed; a Z-only change does not refill quads or
        // recompute ranges here.
        if (this.screenDimensions.xAndYHaveChanged(plotData.getDataX(), plotData.getDataY())) {
            this.plot3DRenderingState.updatePlotData();
            this.rendererUtilities.fillInQuads(this.plotData);
            this.screenDimensions.calculateRanges(this.plotData);
            // A view the user has zoomed or panned is kept; the view is reset only while the
            // initial data is untouched.
            if (!initialDataModified) {
                this.screenDimensions.resetCurrentCoordinates();
                resetProjections();
            }
        }
    }

    public void computeConversionCoefficients() {
        float min, max;

        //Calcul des coefficients qui convertissent une valeur en Z en un niveau de gris
        // Si le contraste automatique est activé, on utilise minContrast et maxContrast
        // Sinon on colore en fonction du maximum et minimum de Z
        PropertyPlotData lplotdata = (PropertyPlotData) plotData;
        // The cast of a null reference gives null, so a missing dataset falls back to the stored
        // global Z bounds.
        if (lplotdata == null) {
            min = this.getMinZ();
            max = this.getMaxZ();
        } else if (lplotdata.getAutoContrastProperty() != null) {
            // The contrast properties hold strings, so the flag and both bounds are parsed here.
            // Manual bounds apply only when the auto contrast flag parses as true.
            if (Boolean.valueOf(lplotdata.getAutoContrastProperty().getValue())) {
                min = Float.valueOf(lplotdata.getMinContrastProperty().getValue());
                max = Float.valueOf(lplotdata.getMaxContrastProperty().getValue());
            } else {
                min = this.getMinZ();
                max = this.getMaxZ();
            }
        } else {
            min = this.getMinZ();
            max = this.getMaxZ();
        }
        // A bound of exactly 0 is left unchanged instead of being passed to log10.
        if (useLogZ && min != 0) {
            min = (float) Math.log10(min);
        }
        if (useLogZ && max != 0) {
            max = (float) Math.log10(max);
        }
        // Example: min 10, max 1010 gives scale 255/1000 = 0.255 and offset -2.55, so z = 510 maps
        // to 127.5, truncated to 127. With log Z, min 10 → 1 and max 1000 → 3 give scale 127.5 and
        // offset -127.5, so z = 100 → 2 → 127.
        this.conversionScale = (float) 255 / (max - min);
        this.conversionOffset = (0 - conversionScale * min);
    }

    public int convertZ(double z) {
        if (useLogZ) {
            // As in computeConversionCoefficients, a zero value skips the log and stays 0 in log
            // space.
            if (z != 0.0) {
                z = Math.log10(z);
            }
        }
        int colorIndex = (int) (this.conversionScale * z + this.conversionOffset);
        // Values outside the contrast range are clamped, so anything above max gives 255 and
        // anything below min gives 0.
        if (colorIndex > 255) {
            colorIndex = 255;
        } else if (colorIndex < 0) {
            colorIndex = 0;
        }
        return colorIndex;
    }

    public ColorMaker getColorMaker() {
        return colorMaker;
    }

    @Override
    protected int getXIndex(int xValue) {
        final float xValueInCoordinates = this.screenDimensions.fromXPixelToCoordinate(xValue);
        // Pixel to data coordinate, then to the index that ArrayUtilities matches in the X array.
        return ArrayUtilities.getIndexMatchingValue(xValueInCoordinates, plotData.getDataX());
    }

    @Override
    protected int getYIndex(int yValue) {
        final float yValueInCoordinates = this.screenDimensions.fromYPixelToCoordinate(yValue);
        return ArrayUtilities.getIndexMatchingValue(yValueInCoordinates, plotData.getDataY());
    }

    /**
     * Example: with 4 Y values, X index 2 and Y index 1 give Z index 1 + 2 * 4 = 9.
     */
    private final int getZIndex() {
        return this.currentYIndex + this.currentXIndex * this.plotData.getDataY().getSize();
    }

    @Override
    public void setCurrentIndexes(int cursorX, int cursorY) {
        // The superclass sets the X and Y indexes first; the Z index is derived from them, so the
        // order matters.
        super.setCurrentIndexes(cursorX, cursorY);
        this.currentZIndex = getZIndex();
    }

    @Override
    public double getCurrentXValue() {
        return this.plotData.getDataX().getDouble(this.currentXIndex);
    }

    @Override
    public double getCurrentYValue() {
        return this.plotData.getDataY().getDouble(this.currentYIndex);
    }

    @Override
    public final double getCurrentZValue() {
        // The index is recomputed from the current X and Y indexes rather than read from
        // currentZIndex, though the log message reports currentZIndex.
        try {
            int i = getZIndex();
            double z = this.plotData.getDataZ().getDouble(i);
            return z;
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            LOGGER.log(Level.SEVERE, "Error while getting Z value at index " + this.currentZIndex + ". X array size = " + this.plotData.getDataX().getSize() + " Y array size = " + this.plotData.getDataY().getSize() + "  Z array size = " + this.plotData.getDataZ().getSize() + ". Current X " + this.currentXIndex + " Current Y " + this.currentYIndex + ".");
        }
        return 0;
    }

    @Override
    public boolean hasData() {
        // Only the X array is checked, and plotData must already be set or this dereference fails.
        if (this.plotData.getDataX().getSize() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean is3D() {
        return true;
    }

    @Override
    public PropertyPlotData getPlotData() {
        // The dataset is assumed to be a PropertyPlotData; a plain PlotData would fail this cast.
        return (PropertyPlotData) this.plotData;
    }

    @Override
    public List<PlotData> getPlotDatas() {
        // This renderer holds a single dataset, so the list always has exactly one element, which
        // may be null.
        List<PlotData> plotdatas = new ArrayList<PlotData>();
        plotdatas.add(this.plotData);
        return plotdatas;
    }

    protected int getIndex(int i, int j) {
        // Same Y-fastest layout as getZIndex, for arbitrary grid indexes i (X) and j (Y).
        int nbY = this.plotData.getDataY().getSize();
        return j + i * nbY;
    }

    @Override
    public void plotDataHasChanged(boolean hasChanged) {
        this.plot3DRenderingState.plotDataHasChanged(hasChanged);
    }

    public int actualDataSize() {
        final int nbX = this.plotData.getDataX().getSize();
        final int nbY = this.plotData.getDataY().getSize();
        return nbX * nbY;
    }

    @Override
    public void switchToDefault3DPlotRenderingState() {
        // Mode 4 is fixed here and ignores the configured rendering mode.
        this.plot3DRenderingState = RenderStateFactory.createRendering(4, this);
    }

    @Override
    public void change3DPlotRenderingState() {
        int renderMode = ConfigManager.getInstance().getInt("renderingMode");
        // The setting is read again on each call, so a changed configuration takes effect without
        // rebuilding the renderer.
        this.plot3DRenderingState = RenderStateFactory.createRendering(renderMode, this);
    }

    @Override
    public void onWindowClosed(GLContext context) {
        this.plot3DRenderingState.onWindowClosed(context);
    }

    public RendererUtilities getRendererUtilities() {
        return rendererUtilities;
    }

    /**
     * Empty hook called by resetView and updatePlotData; subclasses override it to rebuild their
     * projection matrices.
     */
    protected void resetProjections() {
    }
}
