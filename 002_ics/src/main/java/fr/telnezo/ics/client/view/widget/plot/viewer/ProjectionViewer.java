package fr.telnezo.ics.client.view.widget.plot.viewer;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.view.util.plot.ScreenDimensions;
import fr.telnezo.ics.client.view.widget.plot.menu.PlotMenuPeer;
import fr.telnezo.ics.client.view.widget.plot.renderer.Plot3DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.ProjectionPlot2DGLEventRenderer;

/**
 * A viewer for projection or cuts.
 *
 */
public abstract class ProjectionViewer implements IPlotViewer{

	// Renderer of the plot
	protected ProjectionPlot2DGLEventRenderer plot2DGLEventRenderer;

	// State variables
	protected boolean mousePressed;
	private int projectionType;

	// Master
	protected Plot3DViewer masterViewer;

	protected PlotMenuPeer popupMenu;

	// Constructor
	public ProjectionViewer(Plot3DViewer plot3DViewer, Plot3DGLEventRenderer masterPlotRenderer, int projectionType) {
		this.masterViewer=plot3DViewer;
		this.projectionType=projectionType;
		// Each projection viewer owns its renderer, built from the master viewer, the master
		// renderer and the projection type.
		plot2DGLEventRenderer=new ProjectionPlot2DGLEventRenderer(plot3DViewer, masterPlotRenderer, projectionType);
	}

        public abstract int getHeight();

        public abstract int getWidth();

	/**
	 * Creates or updates the components of the view.
	 * Creates or updates the local plot renderer canvas.
	 */
        public abstract void plotAsync();

	protected void onMouseMove(int x, int y){
		// Moves redraw only while a button is held; plain hovering is ignored.
		if(mousePressed){
			plot2DGLEventRenderer.modifyPosition(x,y);
			plotAsync();
		}
	}

	/**
	 * The marker is placed only when the renderer has data. The statistics window is closed before
	 * the press reaches the renderer, and the master is told last so it marks its data as
	 * modified.
	 */
	protected final void onMouseDown(int button, int x, int y){
		mousePressed=true;
                if(plot2DGLEventRenderer.hasData()){
		plot2DGLEventRenderer.setCurrentIndexes(x, y);
		plot2DGLEventRenderer.setMarkerCoordinates(plot2DGLEventRenderer.getCurrentXValue(),plot2DGLEventRenderer.getCurrentYValue());
                }
                plot2DGLEventRenderer.closeStatisticsWindow();
		plot2DGLEventRenderer.onMousePressed(button, x, y);
		masterViewer.onMouseDownInProjection();
	}

	protected final void onMouseUp(int x, int y){
		mousePressed=false;
		plot2DGLEventRenderer.stopInteraction(x, y);
		plotAsync();
		// The master learns of the release only after the projection has stopped its interaction
		// and redrawn.
		masterViewer.onMouseUpInProjection();
	}

	protected final void onMouseDoubleClick(int x, int y){
		// Action 0 of the master's plot widget selects an ROI at the double-click position;
		// otherwise the selection is cleared.
		if(masterViewer.getPlotWidget().actionIsON(0)){
			plot2DGLEventRenderer.setDoubleClickMouseIndexes(x, y);
			masterViewer.setRoiSelection(true);
		}else{
			masterViewer.setRoiSelection(false);
		}
		plotAsync();
	}

	protected void fullView(){
		plot2DGLEventRenderer.resetView();
		plotAsync();
	}

	public ProjectionPlot2DGLEventRenderer getPlotRenderer(){
		return plot2DGLEventRenderer;

	}

	/**
	 * Releases the text allocated in the projection view.
	 */
	public void disposeTextRenderer(){
		plot2DGLEventRenderer.disposeTextRenderer();
	}

	/**
	 * Show and change the OpenGl JOGL ortho view according to the
	 * minimal and maximal coordinates of both x and y axis.
	 * Called when translation or zoom actions occur.
	 * @param currentMinX
	 * @param currentMaxX
	 * @param currentMinY
	 * @param currentMaxY
	 */
	public void setJudiciousOrtho(GL2 gl2, float currentMinX, float currentMaxX, float currentMinY, float currentMaxY) {
		// The renderer's setJudiciousOrtho takes only gl2, so the new ranges are written into its
		// screen dimensions first.
		ScreenDimensions screenDimensions = plot2DGLEventRenderer.getScreenDimensions();
		screenDimensions.setCurrentMinX(currentMinX);
		screenDimensions.setCurrentMaxX(currentMaxX);
		screenDimensions.setCurrentMinY(currentMinY);
		screenDimensions.setCurrentMaxY(currentMaxY);
		plot2DGLEventRenderer.setJudiciousOrtho(gl2);
	}
}
