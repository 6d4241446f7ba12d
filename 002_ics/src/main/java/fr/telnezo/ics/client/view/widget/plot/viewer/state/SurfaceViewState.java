/*
 * Surface counterpart of OrthoViewState: draws through a SurfacePlotGLEventRenderer and shows no
 * axis panels, live coordinates or projections. Its projection draw, zoom, translate and reset
 * methods do nothing. Projection setup and renderer initialisation are forwarded to the paired
 * OrthoViewState, so that state's projection fields are set even while this one is active.
 */
package fr.telnezo.ics.client.view.widget.plot.viewer.state;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.view.widget.plot.renderer.ColorMaker;
import fr.telnezo.ics.client.view.widget.plot.renderer.PlotGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.ProjectionPlot2DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.SurfacePlotGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.viewer.Plot3DViewer;

public class SurfaceViewState extends ViewState
{
	private SurfacePlotGLEventRenderer plotRenderer;
	
	/**
	 * Creates its OrthoViewState partner through the two-argument constructor, passing this so the
	 * partner does not build another surface state.
	 */
	public SurfaceViewState(Plot3DViewer plotViewer)
	{
		super(plotViewer);
		plotRenderer = new SurfacePlotGLEventRenderer(plotViewer);
		setOppositeViewState(new OrthoViewState(plot3DViewer, this));
	}
	
	/**
	 * Called from OrthoViewState's one-argument constructor; it stores the given partner instead
	 * of creating one.
	 */
	public SurfaceViewState(Plot3DViewer plotViewer, OrthoViewState orthoViewState)
	{
		super(plotViewer);
		plotRenderer = new SurfacePlotGLEventRenderer(plotViewer);
		oppositeViewState = orthoViewState;
	}
	
	public void setOrthoView()
	{
		plot3DViewer.setViewState(oppositeViewState);
	}

	/**
	 * Already the surface view, so nothing changes.
	 */
	public void setSurfaceView()
	{
	}

	public PlotGLEventRenderer getPlotRenderer()
	{
		return plotRenderer;
	}

	public ColorMaker getColorMaker()
	{
		return plotRenderer.getColorMaker();
	}
	
	public float getMinZ()
	{
		return plotRenderer.getMinZ();
	}

	public float getMaxZ()
	{
		return plotRenderer.getMaxZ();
	}

	public void switchState()
	{
		setOrthoView();
	}

	public boolean needsAxisPanels()
	{
		return false;
	}

	public String getImageKey()
	{
		return "surfacePlot.png";
	}
	
	public boolean showLiveCoordinates()
	{
		return false;
	}

	public boolean showProjections()
	{
		return false;
	}
	
	/**
	 * Forwarded so the ortho state has its projection renderers ready before the viewer switches
	 * to it.
	 */
	public void setProjectionPlotDatasAndProperties(ProjectionPlot2DGLEventRenderer xProjectionRenderer, ProjectionPlot2DGLEventRenderer yProjectionRenderer)
	{
		oppositeViewState.setProjectionPlotDatasAndProperties(xProjectionRenderer, yProjectionRenderer);
	}
	
	public void plotXProjection(GL2 gl, int width, int height)
	{
		
	}
	
	public void plotYProjection(GL2 gl, int width, int height)
	{
		
	}
	
	public void initXPlotRenderer(GL2 gl)
	{
		oppositeViewState.initXPlotRenderer(gl);
	}
	
	public void initYPlotRenderer(GL2 gl)
	{
		oppositeViewState.initYPlotRenderer(gl);
	}
	
	public void zoomProjections(float zoomMinX, float zoomMaxX, float zoomMinY, float zoomMaxY)
	{
		
	}
	
	public void translateProjections(int deltaXPixel, int deltaYPixel)
	{
		
	}
	
	public void resetProjections()
	{
		
	}

	public String getSwitchViewButtonToolTip()
	{
		return "plot3DSwitchToSurfaceViewButtonToolTip";
	}
}
