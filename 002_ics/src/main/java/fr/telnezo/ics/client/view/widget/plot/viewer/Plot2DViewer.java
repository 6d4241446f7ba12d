package fr.telnezo.ics.client.view.widget.plot.viewer;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.widget.PCombo;
import fr.telnezo.ics.client.view.widget.plot.PlotWidget;
import fr.telnezo.ics.client.view.widget.plot.legend.Plot2DLegend;
import fr.telnezo.ics.client.view.widget.plot.menu.PlotMenuPeer;
import fr.telnezo.ics.client.view.widget.plot.renderer.Heavy2DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.Plot2DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.PlotGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.SurveyPlotEventRenderer;

/**
 * Viewer of the 2D plots of the plot window: the curves with their legend, axes, regions of
 * interest and statistics. The popup menu gives the grid, the histogram and the axis scales.
 */
public abstract class Plot2DViewer extends MaxiPlotViewer {

	protected Plot2DGLEventRenderer plot2DGLEventRenderer;
	protected PCombo pCombo;
	protected boolean isSurveyPlot = false;
	protected boolean isCutPlot = false;
	protected boolean firstDisplay = true;
	protected String[] surveyName = new String[] { "Survey Files" };
	protected String[] surveyExtension = new String[] { "*.txt" };

	protected TickGenerator xTickGenerator = new TickGenerator();
	protected TickGenerator yTickGenerator = new TickGenerator();

	/**
	 * While on, each curve keeps its own scale; else they share the scale of the selected one.
	 */
	private boolean automaticRescale = true;

	public PlotGLEventRenderer getPlotRenderer(MaxiPlotViewer plotViewer) {
		if (plot2DGLEventRenderer == null) {
			// the curves of a survey are no property data: their own renderer draws them
			plot2DGLEventRenderer = isSurveyPlot ? new SurveyPlotEventRenderer(this) : new Heavy2DGLEventRenderer(this);
		}
		return plot2DGLEventRenderer;
	}

	public void setPlotWidget(PlotWidget plotWidget) {
		super.setPlotWidget(plotWidget);
		isSurveyPlot = plotWidget.isSurveyPlot();
		isCutPlot = plotWidget.isCutPlot();
	}

	public boolean isCutPlot() {
		return isCutPlot;
	}

	public boolean is2D() {
		return true;
	}

	protected void createPanels() {
		createMainPanel();
		createTitlePanel();
		createYAxisPanel();
		createCanvas();
		// the legend spans the rows of the canvas and of the x axis, on their right
		createLegendPanel();
		createCornerPanel();
		createXAxisPanel();
		addMainCompositeListener();
	}

	/**
	 * The x axis, once made, shows the ticks known so far (none before the first plot); the one of
	 * a survey shows times.
	 */
	protected void createXAxisPanel() {
		if (xAxis != null && isSurveyPlot) {
			xAxis.setIsSurveyAxis();
		}
		if (xAxis != null && xTickGenerator.getTicks() != null) {
			xAxis.drawTicks(xTickGenerator.getTicks());
		}
	}

	// Menu states

	public boolean isGridActivated() {
		return popupMenu != null && popupMenu.getGridState();
	}

	public int getGridMode() {
		return popupMenu == null ? PlotMenuPeer.BOTH_GRIDS : popupMenu.getGridMode();
	}

	public boolean isHistogramActivated() {
		return popupMenu != null && popupMenu.getHistogramState();
	}

	// Rescale

	public boolean automaticRescale() {
		return automaticRescale;
	}

	/**
	 * The automatic rescale box was clicked: the curves follow the new choice.
	 */
	public void onRescale() {
		automaticRescale = !automaticRescale;
		onSelectedPlotDataChange();
	}

	/**
	 * Another curve was selected: the view is made again for it.
	 */
	public void onSelectedPlotDataChange() {
		if (plot2DGLEventRenderer != null) {
			plot2DGLEventRenderer.resetView();
		}
		plotAsync();
	}

	public void onPlotDataColorChanged(PlotData plotData) {
		if (plotLegend != null) {
			((Plot2DLegend) plotLegend).onSelectedPlotDataChange(plotData);
		}
		plotAsync();
	}

	// Data

	public void addPlotData(PlotData plotData) {
		// the legend first: it selects the first data, to whose range the others are drawn
		if (plotLegend != null) {
			((Plot2DLegend) plotLegend).addPlotData(plotData);
		}
		getPlotRenderer(this).addPlotData(plotData);
		manageAutoRescaleVisibility();
	}

	public void removePlotData(PlotData plotData) {
		getPlotRenderer(this).removePlotData(plotData);
		if (plotLegend != null) {
			((Plot2DLegend) plotLegend).removePlotData(plotData);
		}
		manageAutoRescaleVisibility();
	}

	public void clearPlotDatas() {
		getPlotRenderer(this).clearPlotDatas();
		if (plotLegend != null) {
			((Plot2DLegend) plotLegend).clearPlotDatas();
		}
	}

	public abstract void manageAutoRescaleVisibility();

	// Legends

	public void addOptimizationLegend(PropertyPlotData plotData) {
		((Plot2DLegend) plotLegend).addOptimizationLegend(plotData, "optimizationLegend");
	}

	public void removeOptimizationLegend(PropertyPlotData plotData) {
		((Plot2DLegend) plotLegend).removeOptimizationLegend(plotData);
	}

	public void addFitLegend(PropertyPlotData plotData) {
		((Plot2DLegend) plotLegend).addOptimizationLegend(plotData, "fitLegend");
	}

	public abstract void setOptimisationValueLabel(String optimisationValue, int red, int green, int blue);

	public abstract void hideOptimisationValueLabel();

	// Ticks

	/**
	 * Ten ticks along the longer side of the canvas, proportionally fewer along the other.
	 */
	public void setNumberOfTicks(int width, int height) {
		int nTicksX = 0;
		int nTicksY = 0;
		if (width != 0 && height != 0) {
			if (width > height) {
				nTicksX = N_MAXIMUM_TICKS;
				nTicksY = N_MAXIMUM_TICKS * height / width;
			} else {
				nTicksY = N_MAXIMUM_TICKS;
				nTicksX = N_MAXIMUM_TICKS * width / height;
			}
		}
		xTickGenerator.setNumberOfTicks(nTicksX);
		yTickGenerator.setNumberOfTicks(nTicksY);
		// the axes place their ticks along the canvas
		if (xAxis != null) {
			xAxis.setAxisRange(width);
		}
		if (yAxis != null) {
			yAxis.setAxisRange(height);
		}
	}

	/**
	 * The ticks of the shown ranges, given to the renderer and the axes.
	 */
	public void updateTicks(float minX, float maxX, float minY, float maxY) {
		xTickGenerator.setMinMaxValues(minX, maxX);
		yTickGenerator.setMinMaxValues(minY, maxY);
		plot2DGLEventRenderer.setTicks(xTickGenerator.getTicks(), yTickGenerator.getTicks());
		if (xAxis != null) {
			xAxis.setMinMaxValues(minX, maxX);
			xAxis.drawTicks(xTickGenerator.getTicks());
		}
		if (yAxis != null) {
			yAxis.setMinMaxValues(minY, maxY);
			yAxis.drawTicks(yTickGenerator.getTicks());
		}
	}

	// Mouse

	protected void onMouseMove(int x, int y) {
		plot2DGLEventRenderer.modifyPosition(x, y);
		if (mousePressed || plotWidget.actionIsON(7)) {
			plotAsync();
		}
	}

	protected void onMouseDown(int x, int y, int button) {
		mousePressed = true;
		plot2DGLEventRenderer.closeStatisticsWindow();
		plot2DGLEventRenderer.setQualityRender(false);
		plot2DGLEventRenderer.onMousePressed(x, y, button);
	}

	protected void onMouseUp(int x, int y) {
		mousePressed = false;
		plot2DGLEventRenderer.setQualityRender(true);
		plot2DGLEventRenderer.stopInteraction(x, y);
		plotAsync();
	}

	protected void onMouseDoubleClick(int x, int y) {
		if (plotWidget.actionIsON(0)) {
			plot2DGLEventRenderer.setDoubleClickMouseIndexes(x, y);
			setRoiSelection(true);
		} else {
			setRoiSelection(false);
		}
		plotAsync();
	}

	// Views, regions of interest, statistics

	public void fullView() {
		plot2DGLEventRenderer.clearZoomHistory();
		plot2DGLEventRenderer.resetView();
		plotAsync();
	}

	public void unzoomView() {
		plot2DGLEventRenderer.unZoom();
		plotAsync();
	}

	public void setUpLogLinScale(int axisScaleMode) {
		plot2DGLEventRenderer.setAxisScale(axisScaleMode);
		changeXAxisTitle(getXAxisTitle());
		changeYAxisTitle(getYAxisTitle());
		plotAsync();
	}

	public void setAspectRatio(boolean aspectRatio) {
		plot2DGLEventRenderer.setAspectRatio(aspectRatio);
		plotAsync();
	}

	public void setROIParameters() {
		plot2DGLEventRenderer.setROIParameters();
	}

	public void updateRoisMap(float startX, float startY, float endX, float endY, int idROI) {
		plot2DGLEventRenderer.updateRoisMap(startX, startY, endX, endY, idROI);
	}

	public void deleteRoiFromMap(int currentROIId) {
		plot2DGLEventRenderer.deleteRoiFromMap(currentROIId);
	}

	public void deleteCurrentSelectedRoi() {
		plot2DGLEventRenderer.deleteCurrentSelectedRoi();
		plotAsync();
	}

	public void clearAllRoi() {
		plot2DGLEventRenderer.clearAllRoi();
		plotAsync();
	}

	public void showStatisticsInfo(boolean fitActivated, int fitType) {
		plot2DGLEventRenderer.showStatisticsInfo(fitActivated, fitType);
	}

	public boolean isStatWindowOpened() {
		return plot2DGLEventRenderer.isStatWindowOpened();
	}

	public void closeStatisticsWindow() {
		plot2DGLEventRenderer.closeStatisticsWindow();
	}

	public void removeComboListener() {
		if (pCombo != null) {
			pCombo.removeListener();
		}
		if (horizontalSpinner != null) {
			horizontalSpinner.removeListener();
		}
	}

	/**
	 * A 2D plot has no contrast to adjust.
	 */
	public void removeAutoAudjustListener() {
	}
}
