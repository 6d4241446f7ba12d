package fr.telnezo.ics.client.view.widget.plot.renderer;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLContext;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.util.plot.RoiUtilities;
import fr.telnezo.ics.client.view.util.plot.StatisticsUtilities;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.FinishInteractionState;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.InteractionState;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.zoom.XYZoomType;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.zoom.XZoomType;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.zoom.YZoomType;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.zoom.ZoomType;
import fr.telnezo.ics.client.view.widget.plot.viewer.IPlotViewer;
import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;

import java.util.List;
import java.util.Stack;

/**
 * abstract class for 2D and Y1 plots.
 */
public abstract class OrthoPlotGLEventRenderer extends PlotGLEventRenderer {

    /**
     * should be common to 2D and Curves.
     */
    protected InteractionState interactionState;

    /**
     * x axis ticks.
     */
    protected float[] xTicks;

    /**
     * y axis ticks.
     */
    protected float[] yTicks;

    /**
     * data modified.
     */
    protected boolean initialDataModified = false;

    /**
     * to differentiate unzooming from zooming.
     */
    private boolean unzooming = false;

    /**
     * the zoom methode For Zoom In and Out.
     */
    protected Stack<ZoomBounds> zoomHistory;

    /**
     * to know args for rebuilding the previous zoomHistory.
     */
    protected ZoomBounds currentZoomBounds;

    /**
     * to rebuild to previous ROIs when zooming.
     * */
    protected RoiUtilities roiUtilities;

    /**
     * for fits.
     */
    protected StatisticsUtilities statisticsUtilities;

    /**
     * save the axis scale mode.
     */
    protected int actualAxisScaleMode = 4;

    // Save the current z index for the plot and its possibility to be changed
    // by user.
    protected int currentZIndex;

    /**
     *
     * constructor.
     * @param plotViewer the plot viewer.
     */
    public OrthoPlotGLEventRenderer(IPlotViewer plotViewer) {
        super(plotViewer);
        zoomHistory = new Stack<>();
        interactionState = new FinishInteractionState(this);
        // Get an instance of the roi Utilities class .
        roiUtilities = new RoiUtilities();
        // Get an instance of the StatisticsUtilities class .
        statisticsUtilities = new StatisticsUtilities();
    }

    /**
     * return the roi utilities object.
     *
     * @return the roi utilities object.
     */
    public RoiUtilities getRoiUtilities() {
        return roiUtilities;
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public boolean isOrthoPlotRenderer() {
        return true;
    }

    /**
     * display the plot.
     * {@inheritDoc}
     */
    @Override
    public void display(GL2 gl2) {

        //Set matrices, draw things with gl...
        gl2.glClear(GL2.GL_COLOR_BUFFER_BIT | GL2.GL_DEPTH_BUFFER_BIT);
        // The projection is reset to identity before glOrtho, because glOrtho multiplies into the
        // current matrix; without the reset, frames would compound.
        gl2.glMatrixMode(GL2.GL_PROJECTION);
        gl2.glLoadIdentity();

        // Order matters: projection first, then data, then the zoom overlay and border, so the
        // overlay and border are drawn after the data.
        setJudiciousOrtho(gl2);
        displayPlotData(gl2);
        drawZoomRegion(gl2);

        // draw border and scale.
        drawBorder(gl2);
        gl2.glFlush();

    }

    /**
     * draw zoom Square.
     *
     * @param gl2 GL2 context.
     */
    public void drawZoomRegion(GL2 gl2) {
        interactionState.render(gl2, width, height);
    }

    /**
     * calculate Zoom region.
     * @param startX the left x coordinate of the zoomed region.
     * @param startY the top y coordinate of the zoomed region
     * @param endX the right x coordinate of the zoomed region
     * @param endY the bottom y coordinate of the zoomed region
     */
    public void zoom(int startX, int startY, int endX, int endY) {

        // Pixels are clamped to the canvas, 0..width and 0..height, so a drag that ends outside
        // the canvas zooms only to its edge.
        if (startX < 0) {
            startX = 0;
        } else if (startX > width) {
            startX = width;
        }
        if (endX < 0) {
            endX = 0;
        } else if (endX > width) {
            endX = width;
        }
        if (startY < 0) {
            startY = 0;
        } else if (startY > height) {
            startY = height;
        }
        if (endY < 0) {
            endY = 0;
        } else if (endY > height) {
            endY = height;
        }

        // calculated Zoom region represented by pixels to coordinates.
        float zoomMaxX = screenDimensions.fromXPixelToCoordinate(endX);
        float zoomMinX = screenDimensions.fromXPixelToCoordinate(startX);

        float zoomMaxY = screenDimensions.fromYPixelToCoordinate(endY);
        float zoomMinY = screenDimensions.fromYPixelToCoordinate(startY);

        // do not select by accident two many times at the same location,
        // to avoid concurrent zooming.
        // TODO a correct setting for that.
        if (Math.abs(zoomMaxX - zoomMinX) > 0.0001 && Math.abs(zoomMaxY - zoomMinY) > 0.0001) {
            zoom(zoomMinX, zoomMinY, zoomMaxX, zoomMaxY);
        }

    }

    /**
     *  Use the zoom type identifier to know which bounds are zoomed,
     *  and consequently display the zoomed region.
     */
    protected void zoom(float zoomMinX, float zoomMinY, float zoomMaxX, float zoomMaxY) {

        // TODO Bugger ici je ne sais ou appeler zoomType a stocker.
        if (((MaxiPlotViewer) plotViewer).getZoomTypeIdentifier() == 1) {

            // Check the zoom region to fit min and max currentX bounds.
            screenDimensions.setCurrentMinX(zoomMinX);
            screenDimensions.setCurrentMaxX(zoomMaxX);

        } else if (((MaxiPlotViewer) plotViewer).getZoomTypeIdentifier() == 2) {

            // Check the zoom region to fit min and max currentY bounds.
            screenDimensions.setCurrentMinY(zoomMinY);
            screenDimensions.setCurrentMaxY(zoomMaxY);

        } else {

            screenDimensions.setCurrentMinX(zoomMinX);
            screenDimensions.setCurrentMaxX(zoomMaxX);

            // Check the zoom region to fit min and max currentY bounds.
            screenDimensions.setCurrentMinY(zoomMinY);
            screenDimensions.setCurrentMaxY(zoomMaxY);

        }

        // A drag from right to left or bottom to top can leave min above max; swapping keeps min
        // <= max on both axes before the bounds are recorded.
        if (screenDimensions.getCurrentMinX() > screenDimensions.getCurrentMaxX()) {
            float store = screenDimensions.getCurrentMinX();
            screenDimensions.setCurrentMinX(screenDimensions.getCurrentMaxX());
            screenDimensions.setCurrentMaxX(store);

        }
        if (screenDimensions.getCurrentMinY() > screenDimensions.getCurrentMaxY()) {

            float store = screenDimensions.getCurrentMinY();
            screenDimensions.setCurrentMinY(screenDimensions.getCurrentMaxY());
            screenDimensions.setCurrentMaxY(store);
        }
        // Zoom history: the bounds shown before this zoom are pushed first, so unZoom can return
        // to them. Nothing is pushed on the first zoom after a reset or an unzoom, because
        // currentZoomBounds is null then.
        if (currentZoomBounds != null) {
            zoomHistory.push(currentZoomBounds);
        }

        // While unZoom replays a popped entry, currentZoomBounds stays null. The restored view is
        // therefore not recorded, and the next zoom does not push it.
        if (!unzooming) {
            currentZoomBounds = new ZoomBounds(screenDimensions.getCurrentMinX(), screenDimensions.getCurrentMinY(), screenDimensions.getCurrentMaxX(),
                    screenDimensions.getCurrentMaxY());
        }

    }

    /**
     * go back to the previous zoom of the zoomHistory stack, or reset the view
     * when there is none.
     */
    public final void unZoom() {
        // Cleared before replaying, so the zoom call below does not push the current bounds back
        // onto the stack it is popping from.
        currentZoomBounds = null;
        if (!zoomHistory.isEmpty()) {
            // The flag lasts only for the synchronous replay below.
            unzooming = true;
            unZoom(zoomHistory.pop());
            unzooming = false;
        } else {
            // With an empty history, the view goes back to the default coordinates and
            // initialDataModified is cleared.
            resetView();
        }

    }

    /**
     * we take into consideration the size of the canvas size, in case a surface
     * needs to be draw.
     *
     * @param gl2 GL2 context
     */
    public final void setJudiciousOrtho(GL2 gl2) {

        float currentMinX = screenDimensions.getCurrentMinX();
        float currentMaxX = screenDimensions.getCurrentMaxX();
        float currentMinY = screenDimensions.getCurrentMinY();
        float currentMaxY = screenDimensions.getCurrentMaxY();

        // Define a judicious orthogonal projection (camera), so everything
        // stays realistically displayed.
        // 2D Scene with -1 on z axis, so we can superimpose different 3D
        // plots.
        gl2.glOrtho(currentMinX, currentMaxX, currentMinY, currentMaxY, -2.0f, 2.0f);

    }

    /**
     * manage the state modality.
     * @param interactionState the interaction State.
     */
    public void setInteractionState(InteractionState interactionState) {
        this.interactionState = interactionState;
    }

    /**
     * start a zoom at the given position.
     */
    public final void startZoom(int x, int y) {

        // Marks the view as user-modified, so updatePlotData keeps the zoomed or translated
        // coordinates instead of refitting them to the data.
        setInitialDataModified(true);
        interactionState.startZoom(x, y);

    }

    public void startTranslation(int x, int y) {

        setInitialDataModified(true);
        interactionState.startTranslation(x, y);
    }

    /**
     * start a ROI selection at the given position, except for projections.
     */
    public void startRoi(int x, int y) {
        // Projections never start a ROI.
        if (!(isXProjection() || isYProjection())) {
            interactionState.startRoi(x, y);
        }

    }

    public void startCut(int x, int y) {
        // Cuts start only on 3D renderers; by default is3D is false.
        if (this.is3D()) {
            interactionState.startCut(x, y);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopInteraction(int x, int y) {

        interactionState.finishInteraction(x, y);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void modifyPosition(int x, int y) {
        interactionState.setPosition(x, y);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onMousePressed(int numButton, int x, int y) {

        if (numButton == 1) {

            // Checked in a fixed order: action 0 (ROI) wins over all the others. Zoom starts only
            // when action 11 is off, and only for the first of actions 1, 2, 3 that is on.
            if (plotViewer.getPlotWidget().actionIsON(0)) {

                startRoi(x, y);

            } else {
                if (plotViewer.getPlotWidget().actionIsON(4)) {

                    ((MaxiPlotViewer) plotViewer).fullView();

                } else if (plotViewer.getPlotWidget().actionIsON(8)) {

                    startCut(x, y);

                } else if (plotViewer.getPlotWidget().actionIsON(7)) {

                    setInteractionState(new FinishInteractionState(this));

                } else if (!plotViewer.getPlotWidget().actionIsON(11)) {

                    /*
                     * TODO need to take into account the type of the plot (dataY? and 2D) TODO a finir
                     * here : orthogonal 2D plot.
                     */
                    if (plotViewer.getPlotWidget().actionIsON(1)) {

                        ZoomType zoomType = new XZoomType();
                        ((MaxiPlotViewer) plotViewer).setZoomType(zoomType);
                        startZoom(x, y);

                    } else if (plotViewer.getPlotWidget().actionIsON(2)) {

                        ZoomType zoomType = new YZoomType();
                        ((MaxiPlotViewer) plotViewer).setZoomType(zoomType);
                        startZoom(x, y);

                    } else if (plotViewer.getPlotWidget().actionIsON(3)) {

                        ZoomType zoomType = new XYZoomType();
                        ((MaxiPlotViewer) plotViewer).setZoomType(zoomType);
                        startZoom(x, y);

                    }
                }

            }

        } else if (numButton == 2) {
            // Button 2 always translates, whatever actions are on.
            startTranslation(x, y);

        }

    }

    /**
     * @param px0
     *            in pixels.
     * @param px1
     *            in pixels.
     * @param py0
     *            in pixels.
     * @param py1
     *            in pixels.
     */
    public void setUpCutValues(int px0, int px1, int py0, int py1) {

        float x0 = screenDimensions.fromXPixelToCoordinate(px0);
        float x1 = screenDimensions.fromXPixelToCoordinate(px1);

        float y0 = screenDimensions.fromYPixelToCoordinate(py0);
        float y1 = screenDimensions.fromYPixelToCoordinate(py1);

        showCutWindow(x0, x1, y0, y1);

    }

    /**
     * nothing by default.
     */
    public void setUpRoiValues(int startX, int startY, int endX, int endY) {
    }

    /**
     * set ROI new options, only if changed.
     */
    public void setROIParameters() {
        roiUtilities.setROIParameters();
    }

    /**
     * update the current roi.
     *
     * @param startX
     *            the x start.
     * @param startY
     *            the y start.
     * @param endX
     *            the x end.
     * @param endY
     *            the y end.
     * @param idRoi
     *            the id roi.
     */
    public void updateRoisMap(float startX, float startY, float endX, float endY, int idRoi) {
        roiUtilities.updateRoisMap(startX, startY, endX, endY, idRoi);

    }

    /**
     * Delete a specific ROI.
     *
     * @param roiIdentifier
     *            the ROI identifier.
     */
    public void deleteRoiFromMap(int roiIdentifier) {
        roiUtilities.deleteRoiFromMap(roiIdentifier);
    }

    /**
     * set to false if we close the stat window.
     */

    public void closeStatisticsWindow() {

        if (statWindow != null) {
            if (statWindow.isVisible()) {
                statWindow.close();
            }
        }
        // The fit flag is cleared even when no stat window exists.
        statisticsUtilities.setFitFound(false);

    }
    
    
    /**
     * close the cut window if it is visible.
     */

    public void closeCutWindow() {

        if (cutWindow != null) {
            if (cutWindow.isVisible()) {
                cutWindow.close();
            }
        }
    

    }

    /**
     * reset the current view to its default values.
     */
    @Override
    public void resetView() {
        // The coordinates, the flag and the recorded current bounds are reset; zoomHistory is
        // cleared only through clearZoomHistory.
        screenDimensions.resetCurrentCoordinates();
        currentZoomBounds = null;
        setInitialDataModified(false);

    }

    /**
     * clear the stack of zoom.
     */
    public void clearZoomHistory() {
        zoomHistory.clear();
    }

    /**
     * return the current interaction state name.
     *
     * @return the current interaction state name
     */
    public String getInterationState() {
        // A fully qualified class name, so comparisons must use the full name.
        return interactionState.getClass().getName();
    }

    /**
     * is x projection?
     *
     * @return false if this is an orthoplot.
     */
    public boolean isXProjection() {
        return false;
    }

    /**
     * is Y projection?
     *
     * @return false if this is an orthoplot.
     */
    public boolean isYProjection() {
        return false;
    }

    /**
     * is 3D?
     *
     * @return false by default.
     */
    public boolean is3D() {
        return false;
    }

    /**
     * set to true if we choose a new zoom.
     *
     * @param initialDataModified
     *            the initialDataModified to set
     */
    public void setInitialDataModified(boolean initialDataModified) {
        this.initialDataModified = initialDataModified;
    }

    /**
     * Call the zoom method with the zoombounds object.
     *
     * @param zoomBounds
     *            the zoombounds.
     */
    protected void unZoom(ZoomBounds zoomBounds) {
        // Replaying a popped zoom counts as a user change, so data updates do not refit the view.
        setInitialDataModified(true);
        zoom(zoomBounds.getMinX(), zoomBounds.getMinY(), zoomBounds.getMaxX(), zoomBounds.getMaxY());

    }

    /**
     * This Class register the current minX,minY,maxX,maxY coordinates, to be
     * able to unzoom step after step, after different zooms.
     */
    protected class ZoomBounds {

        /**
         * the minX.
         */
        private float minX;
        /**
         * the minY.
         */
        private float minY;
        /**
         * the maxX.
         */
        private float maxX;
        /**
         * the maxY.
         */
        private float maxY;

        /**
         * Constructor.
         *
         * @param minX
         *            the minX.
         * @param minY
         *            the minY.
         * @param maxX
         *            the maxX.
         * @param maxY
         *            the maxY.
         */
        public ZoomBounds(float minX, float minY, float maxX, float maxY) {
            this.minX = minX;
            this.minY = minY;
            this.maxX = maxX;
            this.maxY = maxY;

        }

        /**
         * Get the minX.
         *
         * @return the minX
         */
        public float getMinX() {
            return minX;
        }

        /**
         * Get the minY.
         *
         * @return the minY
         */
        public float getMinY() {
            return minY;
        }

        /**
         * Get the maxX.
         *
         * @return the maxX
         */
        public float getMaxX() {
            return maxX;
        }

        /**
         * Get the maxY.
         *
         * @return the maxY
         */
        public float getMaxY() {
            return maxY;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            return "ZoomBounds [" + "minX=" + minX + ", minY=" + minY + " maxX=" + maxX + ", maxY=" + maxY + "]";
        }

    } // end of subclass ZoomBounds.

    /**
     * set the quality render.
     *
     * @param qualityRender
     *            the quality render.
     */
    @Override
    public void setQualityRender(boolean qualityRender) {

        // Nothing by default;
    }

    /**
     * set the ticks for the surface.
     * @param xTicks the x ticks
     * @param yTicks the y ticks
     */
    public void setTicks(float[] xTicks, float[] yTicks) {

        this.xTicks = xTicks;
        this.yTicks = yTicks;

    }

    /**
     * nothing by default.
     *
     */
    public void switchToDefault3DPlotRenderingState() {
        //nothing.

    }

    
    /**
     * nothing by default.
     *
     */
    public void change3DPlotRenderingState() {
        //nothing.

    }
    
    
    
    /**
     * nothing by default.
     */
    public void onWindowClosed(GLContext context) {
        //Nothing 

    }

    /**
     * for spectra only.
     */
    public void deleteCurrentSelectedRoi() {
        //Nothing

    }

    /**
     * for spectra only.
     */
    public void clearAllRoi() {
        //Nothing

    }

    /**
     * Open statistics window if necessary.
     *
     * @param fitBool
     *            boolean if true
     * @param fitType
     *            the type of fit
     */
    public void showStatisticsInfo(boolean fitBool, int fitType) {
        //Nothing to do by default.
    }
    
     /**
     * Open cut window if necessary.
     *
     * @param startX .
     * @param endX .
     * @param startY .
     * @param endY .
     */
    public void showCutWindow(float startX,float endX,float startY,float endY) {
        //Nothing to do by default.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void plotDataHasChanged(boolean changed) {
        //Nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract boolean dataIsCoherent(PlotData plotData);

    /**
     * this has to be address in each OrthoPlotGL.
     *  in order to paint the data on to the plot.
     *
     * @param gl2 GL2 context.
     */
    protected abstract void displayPlotData(GL2 gl2);

    /**
     * Method to set the axis scale to Linear or Log.<br />
     *
     * @param axisScaleMode
     *            Best method to within a plot config class
     */
    public final void setAxisScale(int axisScaleMode) {
        // Modes 0, 1 and 2 set only the X/Y log flags and leave Z unchanged. Mode 3 turns Z log on
        // and leaves X/Y as they were. Modes 5 and unknown values change no flag.
        switch (axisScaleMode) {
            case 0:
                useLogX = true;
                useLogY = false;
                break;
            case 1:
                useLogX = false;
                useLogY = true;
                break;
            case 2:
                useLogX = true;
                useLogY = true;
                break;
            case 3:
                useLogZ = true;
                break;
            case 4:
                useLogX = false;
                useLogY = false;
                useLogZ = false;
                break;
            case 5:
                break;
            default:
                break;
        } // switch
        // Stored even for unknown values. updatePlotData reads mode 5 to pin the Y minimum at
        // zero.
        actualAxisScaleMode = axisScaleMode;
        screenDimensions.setAxisScaleMode(useLogX, useLogY);
        // mode 5 only redraws the plot, without resetting the view.
        if (axisScaleMode != 5) {
            // Every mode except 5 resets the view, which also drops the user-modified flag. The
            // zoom history is not cleared.
            resetView(); // to be resetView for the new axis
        } // if
    }

    /**
     * return true if the log scale mode is used by y.
     *
     * @return true if the log scale mode is used by y.
     */
    public boolean isLogYScaleActivated() {
        return useLogY;
    }

    /**
     * return true if the log scale mode is used by x.
     *
     * @return true if the log scale mode is used by x.
     */
    public boolean isLogXScaleActivated() {
        return useLogX;
    }

    /**
     * return true if the log scale mode is used by z.
     *
     * @return true if the log scale mode is used by z.
     */
    public boolean isLogZScaleActivated() {
        return useLogZ;
    }

    /**
     * return true if indeed we are in the Finish Interaction State.
     *
     * @return true if indeed we are in the Finish Interaction State.
     */
    public boolean isFinishInteractionState() {
        return interactionState.isFinishInteractionState();
    }

    /**
     * return plot data.
     *
     * @return plot data
     */
    public abstract PropertyPlotData getPlotData();

    /**
     * return list of plot datas.
     *
     * @return list of plot datas
     */
    public abstract List<PlotData> getPlotDatas();

}
