package fr.telnezo.ics.client.view.widget.plot.viewer;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.util.plot.ScreenDimensions;
import fr.telnezo.ics.client.view.widget.PCheck;
import fr.telnezo.ics.client.view.widget.PCombo;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.plot.legend.Plot3DLegend;
import fr.telnezo.ics.client.view.widget.plot.renderer.OrthoPlotGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.PlotGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.CutActiveState;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.FinishInteractionState;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.InteractionState;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.RoiActiveState;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.TranslationActiveState;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.ZoomActiveState;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.zoom.XYZoomType;
import fr.telnezo.ics.client.view.widget.plot.viewer.state.OrthoViewState;
import fr.telnezo.ics.client.view.widget.plot.viewer.state.ViewState;
import fr.telnezo.ics.util.ConfigManager;

import java.util.logging.Level;

/**
 * This class handles the plotting of XYZ datas.
 *
 */
@SuppressWarnings("unchecked")
public abstract class Plot3DViewer extends MaxiPlotViewer {

	// The view currently displayed
	protected ViewState viewState;

	// The axis and color panel widgets
	protected PCombo pCombo;
	protected PCheck autoContrastAdjust;

	// The renderers used to render the different plots
	protected PlotGLEventRenderer plotRenderer;
	protected ProjectionViewer xProjectionViewer, yProjectionViewer;

        protected boolean plotInProgress = false;

        // State variables
	protected boolean aspectRatioOn;

	// Constructor
	public Plot3DViewer() {
		super();
		// The viewer starts in the ortho view with an XY zoom type, and the same zoomType is later
		// given to the projection zoom states.
		viewState = new OrthoViewState(this);
		zoomType = new XYZoomType();
	}

	// The init method to build up the plot panel
	@Override
	public void init(PContainer parent) {
		super.init(parent);
		// Axis widgets are shown or hidden to match the initial view state once the base init has
		// run.
		setAxisVisibility();
	}

	/*****************************/
	/**** Management of Datas ****/
	/*****************************/

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer#afterAddingPlotDatas()
	 */
	@Override
	public void afterAddingPlotDatas() {
		// The cast and zoom history reset happen only for views with axis panels. Projections are
		// built before fullView, which clears the zoom history again and resets the view.
		if (viewState.needsAxisPanels())
			((OrthoPlotGLEventRenderer)plotRenderer).clearZoomHistory();
		initProjections();
		// Aspect ratio is kept only for data coming from the data plot controller.
		if(plotWidget.isDataFromDataPlotController()){
			setAspectRatio(true);
		}else{
			setAspectRatio(false);
		}
		fullView();
	}

	/*******************************/
	/**** Creation of the View *****/
	/*******************************/

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer#createPanels()
	 */
	@Override
	protected void createPanels() {
		createMainPanel();
		createTitlePanel();
		createSashPanels();
		createYAxisPanel();
		createCanvas();
		createCornerPanel();
		createXAxisPanel();
		createLegendPanel();
		// Sash weights are set only after every panel exists, and the main composite listener is
		// added last.
		initSashsWeights();
		addMainCompositeListener();
	}

	/**
	 * The SashForms method called to create the horizontal and vertical sash form.
	 */
	protected abstract void createSashPanels();

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer#getPlotRenderer(fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer)
	 */
	@Override
	public final PlotGLEventRenderer getPlotRenderer(MaxiPlotViewer plotViewer) {
		// The argument is ignored. The renderer always comes from the current view state and is
		// cached in plotRenderer, which the other methods use.
		plotRenderer = viewState.getPlotRenderer();
		return plotRenderer;
	}

	/*******************************************/
	/**** Implementation of the IPlotViewer ****/
	/*******************************************/

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer#addPlotData(fr.telnezo.ics.client.control.plot.PlotData)
	 */
	@Override
	public void addPlotData(PlotData plotData) {
		// The view state receives the data first, so getMinZ and getMaxZ already reflect it when
		// the legend limits are refreshed. The legend text is the plot legend key resolved through
		// ConfigManager.
		viewState.setPlotData(plotData);
		((Plot3DLegend)plotLegend).refreshLimits(viewState.getMinZ(), viewState.getMaxZ());
		((Plot3DLegend)plotLegend).setLegendText(ConfigManager.getInstance().getString(plotData.getPlotLegend()));
	}

	/**
	 * Does nothing.
	 */
	@Override
	public void clearPlotDatas() {}

	// -- Creation and initialization of projections --//

	private void initProjections() {
		// Order matters: the projection viewers must exist before the view state hands their
		// renderers data and properties, and those renderers are initialized only after that.
		initProjectionsViewers();
		viewState.setProjectionPlotDatasAndProperties(xProjectionViewer.getPlotRenderer(), yProjectionViewer.getPlotRenderer());
		initProjectionsRenderers();
		setAxisVisibility();
	}

	/**
	 * This method is called to create the X and Y projection plots.
	 */
	protected abstract void initProjectionsViewers();

	/**
	 * Initializes the renderers of the projections.
	 */
	protected abstract void initProjectionsRenderers();

	// -- Changing and propagating plot view datas ---//

	/**
	 * Called when the user wants to switch between the different views.
	 * @param viewState The new view state
	 */
	public final void setViewState(ViewState viewState) {
		// The field is replaced before changeView, which reads it.
		this.viewState = viewState;
		changeView();
	}

       @Override
       public boolean is2D() {
         return false;
       }

    /**
	 * This method propagate the change view action to the others parts of the viewer.
	 */
	protected final void changeView() {
		// The renderer is taken from the new view state before the legend, axis, sash and redraw
		// steps, so they all apply to the new view.
		plotRenderer = getPlotRenderer(this);
		((Plot3DLegend)plotLegend).onChangeView(viewState.getColorMaker());
		setAxisVisibility();
		initSashsWeights();
		reshape();
		plotAsync();
	}

	@Override
	public void switchState() {
		viewState.switchState();
		// Live coordinates are shown or hidden after the switch, so they follow the new state.
		manageLiveCoordinatesVisibility();
	}

	public float getMinZ() {
		return viewState.getMinZ();
	}

	public float getMaxZ() {
		return viewState.getMaxZ();
	}

	/**
	 * Updates legend' limits.
	 */
	public void updatePlotLegend() {
		if(plotLegend != null && viewState != null) {
			((Plot3DLegend)plotLegend).refreshLimits(viewState.getMinZ(), viewState.getMaxZ());
		} else {
			// A missing legend or view state is logged, with which of them is null, instead of
			// throwing.
			LOGGER.logp(Level.WARNING, getClass().getName(), "updatePlotLegend", "PlotLegend " + (plotLegend == null) + " - ViewState " + (viewState == null));
		}
	}

	/**********************************************/
	/**** Implementation of the mouse listeners ***/
	/**********************************************/

	@Override
	protected void onMouseMove(int x, int y) {
		// The position always reaches the renderer first, and the ortho renderer is redrawn on
		// every move while an interaction is still running.
		plotRenderer.modifyPosition(x, y);
		if(plotRenderer.isOrthoPlotRenderer() && !((OrthoPlotGLEventRenderer)plotRenderer).isFinishInteractionState())
			plotAsync();
		// Action 7 turns on cursor selection. The indexes are set before getCurrentZValue is read,
		// so the z label matches the pixel under the cursor. x and y are converted from pixels to
		// data coordinates through the renderer's screen dimensions. With the action off, the
		// labels are reset.
		if(plotWidget.actionIsON(7)) {
			cursorSelectionActivated=true;
			if(viewState.showLiveCoordinates()){
				plotAsync();
				plotRenderer.setCurrentIndexes(x, y);
				ScreenDimensions screenDimensions = plotRenderer.getScreenDimensions();
				setCoordinatesLabels(screenDimensions.fromXPixelToCoordinate(x), screenDimensions.fromYPixelToCoordinate(y), plotRenderer.getCurrentZValue());
				plotRenderer.setMarkerCoordinates(screenDimensions.fromXPixelToCoordinate(x), screenDimensions.fromYPixelToCoordinate(y));
			}
		} else
			resetCoordinatesLabels();
	}

	@Override
	protected final void onMouseDown(int button, int x, int y) {
		mousePressed = true;
                if(plotRenderer.isOrthoPlotRenderer())
                  ((OrthoPlotGLEventRenderer)plotRenderer).closeStatisticsWindow();
		// Quality rendering stays off for the whole drag and is restored in onMouseUp before the
		// final redraw.
		plotRenderer.setQualityRender(false);
		plotRenderer.onMousePressed(button, x, y);
	}

	@Override
	protected final void onMouseUp(int x, int y) {
		mousePressed = false;
		plotRenderer.setQualityRender(true);
		// The interaction is stopped before the redraw, so the frame shows its finished result.
		plotRenderer.stopInteraction(x, y);
		plotAsync();
	}

	@Override
	protected final void onMouseDoubleClick(int x, int y) {
		// Action 0 selects an ROI at the double-click position; otherwise the selection flag is
		// cleared. The plot is redrawn either way.
		if(plotWidget.actionIsON(0)){
			plotRenderer.setDoubleClickMouseIndexes(x, y);
			setRoiSelection(true);
		} else {
			setRoiSelection(false);
		}
		plotAsync();
	}

	/**
	 * When the mouse is pressed (projection plot action).
	 */
	public void onMouseDownInProjection() {
		// A drag starting in a projection marks the main plot's initial data as modified; this
		// assumes the ortho renderer.
		mousePressed = true;
		((OrthoPlotGLEventRenderer)plotRenderer).setInitialDataModified(true);
	}

	/**
	 * When the mouse is release (projection plot action).
	 */
	public void onMouseUpInProjection() {
		mousePressed = false;
	}

	// -- Ortho view display management for X and Y projections method --//

	/**
	 * Method used to change the current range of the projections plots.
	 * @param currentMinX Minimal range value of the x axis.
	 * @param currentMaxX Maximal range value of the x axis.
	 * @param currentMinY Minimal range value of the y axis.
	 * @param currentMaxY Maximal range value of the y axis.
	 */
	public void zoomProjections(float currentMinX, float currentMaxX, float currentMinY, float currentMaxY) {
		viewState.zoomProjections(currentMinX, currentMaxX, currentMinY, currentMaxY);
	}

	/**
	 * Method used to change the range of the projections plots following the
	 * translation made on the main plot.
	 * @param deltaXPixel Value of the x translation
	 * @param deltaYPixel Value of the y translation
	 */
	public void translateProjections(int deltaXPixel, int deltaYPixel) {
		viewState.translateProjections(deltaXPixel, deltaYPixel);
	}

	/**
	 * Method used to reset the range of the projections.
	 */
	public void resetProjections() {
		viewState.resetProjections();
	}

	/**
	 * Changes the interaction state of the projections when modifying the ROI.
	 * @param interactionState The current interaction state.
	 */
	public void setProjectionsInteractionState(InteractionState interactionState) {
		// Mirrors the main plot's interaction onto both projections. A translation or ROI passes
		// only the X component to the X projection and only the Y component to the Y projection. A
		// zoom gives each projection both start coordinates and the shared zoomType, and a cut
		// starts at 0,0. For any other state both variables stay null, and null is then set on
		// both renderers.
		InteractionState xProjectionInteractionState = null;
		InteractionState yProjectionInteractionState = null;
		if(interactionState.isFinishInteractionState()) {
			xProjectionInteractionState = new FinishInteractionState(xProjectionViewer.getPlotRenderer());
			yProjectionInteractionState = new FinishInteractionState(yProjectionViewer.getPlotRenderer());
		} else if(interactionState.isZoomActiveState()) {
			xProjectionInteractionState = new ZoomActiveState(xProjectionViewer.getPlotRenderer(),
					((ZoomActiveState)interactionState).getStartX(),
					((ZoomActiveState)interactionState).getStartY());
			((ZoomActiveState)xProjectionInteractionState).setZoomType(zoomType);
			yProjectionInteractionState = new ZoomActiveState(yProjectionViewer.getPlotRenderer(),
					((ZoomActiveState)interactionState).getStartX(),
					((ZoomActiveState)interactionState).getStartY());
			((ZoomActiveState)yProjectionInteractionState).setZoomType(zoomType);
		} else if(interactionState.isTranslationActiveState()) {
			xProjectionInteractionState = new TranslationActiveState(xProjectionViewer.getPlotRenderer(),
					((TranslationActiveState)interactionState).getLastX(),
					0);
			yProjectionInteractionState = new TranslationActiveState(yProjectionViewer.getPlotRenderer(),
					0,
					((TranslationActiveState)interactionState).getLastY());
		} else if(interactionState.isRoiActiveState()) {
			xProjectionInteractionState = new RoiActiveState(xProjectionViewer.getPlotRenderer(),
					((RoiActiveState)interactionState).getStartX(),
					0);
			yProjectionInteractionState = new RoiActiveState(yProjectionViewer.getPlotRenderer(),
					0,
					((RoiActiveState)interactionState).getStartY());
		} else if(interactionState.isCutActiveState()) {
			xProjectionInteractionState = new CutActiveState(xProjectionViewer.getPlotRenderer(), 
					0,
					0);
			yProjectionInteractionState = new CutActiveState(yProjectionViewer.getPlotRenderer(),
					0,
					0);
		}
		xProjectionViewer.getPlotRenderer().setInteractionState(xProjectionInteractionState);
		yProjectionViewer.getPlotRenderer().setInteractionState(yProjectionInteractionState);
	}

	/**
	 * Propagates the last current mouse indexes to the projections.
	 * We do the propagation to the whole plotting area,
	 * this area can also includes a part of the right color bar panel.
	 * They are not taken into account since they have not impact on the description
	 * and visual of the projections.
	 */
	public void modifyProjectionsPosition(int x, int y, int height, int width) {
		// TODO attention: faire quelque chose coté projections gerer le changement de taille dans
		// ces cas la
		xProjectionViewer.getPlotRenderer().modifyPosition(x,y);
		yProjectionViewer.getPlotRenderer().modifyPosition(x,y);
	}

	public void setProjectionsInitialDataModified(boolean initialDataModified) {
		xProjectionViewer.getPlotRenderer().setInitialDataModified(initialDataModified);
		yProjectionViewer.getPlotRenderer().setInitialDataModified(initialDataModified);
	}

	// -- View management Method --//

	public boolean isOrthoView() {
		// The ortho view is identified by whether the view state needs axis panels.
		return viewState.needsAxisPanels();
	}

	public void resetProjectionsView() {
		xProjectionViewer.getPlotRenderer().resetView();
		yProjectionViewer.getPlotRenderer().resetView();
	}

	/**
	 * Gets the X projection viewer.
	 * @return The X projection viewer.
	 */
	public ProjectionViewer getXProjectionViewer() {
		return xProjectionViewer;
	}

	/**
	 * Gets the Y projection viewer.
	 * @return The Y projection viewer.
	 */
	public ProjectionViewer getYProjectionViewer() {
		return yProjectionViewer;
	}

	/*********************************/
	/**** Combos handle methods ******/
	/*********************************/

	@Override
	public void removeComboListener() {
		// Either widget may not have been created, so each is checked before its listener is
		// removed.
		if(pCombo != null) {
			pCombo.removeListener();
		}
		if(horizontalSpinner != null) {
			horizontalSpinner.removeListener();
		}
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer#removeAutoAudjustListener()
	 */
	@Override
	public void removeAutoAudjustListener() {
		if(autoContrastAdjust != null)
			autoContrastAdjust.removeListener();
	}

	/**
	 * Does nothing.
	 */
	public void disposeTextRendererOfProjectionViewers(){
	}

	/*********************************/
	/****** Abstract methods *********/
	/*********************************/

	/**
	 * Adds or removes the axis widgets during the view change.
	 */
	protected abstract void setAxisVisibility();

	/**
	 * Adds or removes the live coordinates
	 * on view changes.
	 */
	protected abstract void manageLiveCoordinatesVisibility();

	/**
	 * Called to manage the
	 * composition of the view.
	 */
	protected abstract void initSashsWeights();

	/**
	 * Called to adjust the range of the projections plots.
	 * @param minX Minimal x range value of the main plot.
	 * @param maxX Maximal x range value of the main plot.
	 * @param minY Minimal y range value of the main plot.
	 * @param maxY Maximal y range value of the main plot.
	 */
	public abstract void setProjectionsJudiciousOrtho(float minX, float maxX, float minY, float maxY);

	/**
	 * Called to set the range indications of the
	 * X projection.
	 * @param minLabel Minimal x range value.
	 * @param maxLabel Maximal x range value.
	 */
	public abstract void setXProjectionRangeLabel(String minLabel, String maxLabel);

	/**
	 * Called to set the range indications of the
	 * Y projection.
	 * @param minLabel Minimal y range value.
	 * @param maxLabel Maximal y range value.
	 */
	public abstract void setYProjectionRangeLabel(String minLabel, String maxLabel);

	/**
	 * Updates the log scale information of the Z axis.
	 */
	public abstract void setLogZLabelInfo();

	protected abstract void setCoordinatesLabels(double xValue, double yValue, double zValue);

	@Override
	public void plotDataHasChanged(boolean plotDataHasChanged) {
		plotRenderer.plotDataHasChanged(plotDataHasChanged);
	}

	/********************************/
	/**** switch Mode methods ****/
	/********************************/
	@Override
	public void switchToDefault3DPlotRenderingState() {
		((OrthoPlotGLEventRenderer)plotRenderer).switchToDefault3DPlotRenderingState();
	}

	@Override
	public void change3DPlotRenderingState() {
		((OrthoPlotGLEventRenderer)plotRenderer).change3DPlotRenderingState();
	}

	/********************************/
	/**** Region Of Interest ********/
	/********************************/

	@Override
	public void setROIParameters() {
		((OrthoPlotGLEventRenderer)plotRenderer).setROIParameters();
	}

	/**
	 * Add the current ROI to its current map when the ROI is finished.
	 * @param startX The ROI start x coordinate.
	 * @param startY The ROI start y coordinate.
	 * @param endX  The ROI end x coordinate.
	 * @param endY The ROI end y coordinate.
	 * @param idROI The current ROI id.
	 */
	@Override
	public void updateRoisMap(float startX, float startY, float endX, float endY, int idROI){
		// Only the ortho renderer keeps the ROI map; with other renderers the call does nothing.
		if(plotRenderer.isOrthoPlotRenderer())
			((OrthoPlotGLEventRenderer)plotRenderer).updateRoisMap(startX, startY, endX, endY, idROI);
	}

	/**
	 * Delete a ROI from its map.
	 * @param currentROIId the ROI id to delete.
	 */
	@Override
	public void deleteRoiFromMap(int currentROIId){
		// Same guard as in updateRoisMap.
		if(plotRenderer.isOrthoPlotRenderer())
			((OrthoPlotGLEventRenderer)plotRenderer).deleteRoiFromMap(currentROIId);
	}

	/**
	 * Delete the current selected ROI.
	 */
	@Override
	public void deleteCurrentSelectedRoi(){
		((OrthoPlotGLEventRenderer)plotRenderer).deleteCurrentSelectedRoi();
	}

	/**
	 * Clear all ROI.
	 */
	@Override
	public void clearAllRoi(){
		((OrthoPlotGLEventRenderer)plotRenderer).clearAllRoi();
	}

	@Override
	public void showStatisticsInfo(boolean fitActivated, int fitType) {
		((OrthoPlotGLEventRenderer)plotRenderer).showStatisticsInfo(fitActivated, fitType);
	}

	@Override
	public boolean isStatWindowOpened() {
		return ((OrthoPlotGLEventRenderer)plotRenderer).isStatWindowOpened();
	}

	@Override
	public void closeStatisticsWindow() {
		((OrthoPlotGLEventRenderer)plotRenderer).closeStatisticsWindow();
	}

         public void showCutWindow(int px0, int px1, int py0, int py1){
           ((OrthoPlotGLEventRenderer)plotRenderer).showCutWindow(px0, px1, py0, py1);
         }

         public boolean isCutWindowOpened(){
           return ((OrthoPlotGLEventRenderer)plotRenderer).isCutWindowOpened();
         }

         public void closeCutWindow(){
           ((OrthoPlotGLEventRenderer)plotRenderer).closeCutWindow();
         }

         /**
          * Clearing the zoom history before resetting the view means a later unzoom cannot return
          * to a zoom from before the full view.
          */
         @Override
         public void fullView(){
 		if (plotRenderer.isOrthoPlotRenderer()) {
 			((OrthoPlotGLEventRenderer)plotRenderer).clearZoomHistory();
 			((OrthoPlotGLEventRenderer)plotRenderer).resetView();
 		}
		plotAsync();
	}

	@Override
	public void unzoomView() {
		// Unzoom applies only to views with axis panels; elsewhere nothing changes or redraws.
		if (viewState.needsAxisPanels()) {
			((OrthoPlotGLEventRenderer)plotRenderer).unZoom();
			plotAsync();
		}
	}

	@Override
	public void setUpLogLinScale(int axisScaleMode ) {
		((OrthoPlotGLEventRenderer)plotRenderer).setAxisScale(axisScaleMode);
		// Axis titles and the Z log label are refreshed after the renderer's scale has changed.
		changeXAxisTitle(getXAxisTitle());
		changeYAxisTitle(getYAxisTitle());
		setLogZLabelInfo();
	}
}
