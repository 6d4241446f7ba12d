/*
 * Base of the two paired view states of a 3D plot viewer. Each holds the viewer, the opposite
 * state it switches to, and plot data shared with that partner. The abstract methods are what the
 * viewer asks of the active state: its renderer, colour scale, z range, which panels to show and
 * how to handle projections. oppositeViewState must be set before setPlotData runs, since the
 * first call forwards to it.
 */
package fr.telnezo.ics.client.view.widget.plot.viewer.state;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.widget.plot.renderer.ColorMaker;
import fr.telnezo.ics.client.view.widget.plot.renderer.PlotGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.ProjectionPlot2DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.viewer.Plot3DViewer;

public abstract class ViewState
{
	protected Plot3DViewer plot3DViewer;
	protected ViewState oppositeViewState;
	protected PlotData plotData;
	/**
	 * Reentrancy guard, true only while this state forwards plot data to its opposite.
	 */
	private boolean settingPlotData;
	public static final int CORNER_WIDTH = 64;
	public static final int CORNER_HEIGHT = 40;
	
	
	public ViewState(Plot3DViewer plot3DViewer)
	{
		this.plot3DViewer = plot3DViewer;
	}
	
	/**
	 * Only the first call on a state stores the data and forwards it to the opposite. The
	 * opposite's call back, made while this state forwards, returns at once, which prevents endless
	 * mutual recursion and gives each renderer the data once. Every other call adds the data to
	 * this state's renderer.
	 */
	public void setPlotData(PlotData plotData)
	{
		if (settingPlotData)
			return;
		settingPlotData = true;
		try
		{
			// Only the first dataset is stored and shared; later ones reach only this state's
			// renderer.
			if (this.plotData == null)
			{
				this.plotData = plotData;
				oppositeViewState.setPlotData(plotData);
			}
		}
		finally
		{
			// Reset in finally so an exception from the opposite cannot leave later calls
			// returning early.
			settingPlotData = false;
		}
		getPlotRenderer().addPlotData(plotData);
	}
	
	public ViewState getOppositeViewState()
	{
		return oppositeViewState;
	}
	
	public void setOppositeViewState(ViewState oppositeViewState)
	{
		this.oppositeViewState = oppositeViewState;
	}
	
	public abstract void setOrthoView();
	
	public abstract void setSurfaceView();
	
	public abstract PlotGLEventRenderer getPlotRenderer();
	
	public abstract ColorMaker getColorMaker();
	
	public abstract float getMinZ();
	
	public abstract float getMaxZ();
	
	public abstract void switchState();
	
	public abstract boolean needsAxisPanels();
	
	public abstract String getImageKey();
	
	public abstract boolean showLiveCoordinates();

	public abstract boolean showProjections();
	
	public abstract void setProjectionPlotDatasAndProperties(ProjectionPlot2DGLEventRenderer xProjectionRenderer, ProjectionPlot2DGLEventRenderer yProjectionRenderer);
	
	public abstract void plotXProjection(GL2 gl, int width, int height);
	
	public abstract void plotYProjection(GL2 gl, int width, int height);
	
	public abstract void initXPlotRenderer(GL2 gl);
	
	public abstract void initYPlotRenderer(GL2 gl);
	
	public abstract void zoomProjections(float zoomMinX, float zoomMaxX, float zoomMinY, float zoomMaxY);
	
	public abstract void translateProjections(int deltaXPixel, int deltaYPixel);
	
	public abstract void resetProjections();
	
	public abstract String getSwitchViewButtonToolTip();
	
}
