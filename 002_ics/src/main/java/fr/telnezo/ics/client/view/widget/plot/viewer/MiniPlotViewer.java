/*
 * Abstract base for the small plot viewer. init records the dimension count of the first plot
 * data, builds the matching renderer, gives it every plot data, creates the canvas, and then
 * resets the view and the tick counts. plot draws one frame: it reshapes the renderer to the given
 * size, recomputes the ticks from the visible range, and displays. checkDimensionsChange rebuilds
 * the renderer when the data's dimension count changes and re-adds the data to it.
 */
package fr.telnezo.ics.client.view.widget.plot.viewer;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.util.plot.ScreenDimensions;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.plot.PlotWidget;
import fr.telnezo.ics.client.view.widget.plot.renderer.Light2DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.Light3DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.OrthoPlotGLEventRenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MiniPlotViewer  implements IPlotViewer {
	
	public static final int N_MAXIMUM_TICKS = 10;

	protected OrthoPlotGLEventRenderer plotRenderer;
	
	protected PContainer parent;
    
	/**
	 * One generator per axis; the tick count is fixed at N_MAXIMUM_TICKS, and the range is
	 * refreshed on each frame by updateTicks.
	 */
	protected TickGenerator xTickGenerator = new TickGenerator();
	protected TickGenerator yTickGenerator = new TickGenerator();
	
    private int plotDataDimensions;
    
    protected abstract void createCanvas();
    
    public void init(PContainer parent, List<PlotData> plotDatas) {    	
		this.parent = parent;

		
		// plotDatas must be non-empty, since only the first entry fixes the dimension count.
		plotDataDimensions = plotDatas.get(0).getDimensions();

		// getPlotRenderer also assigns the field; for a dimension other than 2 or 3 it returns the
		// existing field, which is still null on a first init.
		this.plotRenderer = this.getPlotRenderer(this.plotDataDimensions);
		
		Iterator<PlotData> iter = plotDatas.iterator();
		while(iter.hasNext()) {
			plotRenderer.addPlotData(iter.next());
		}
		
		createCanvas();
		
		this.plotRenderer.resetView();
		setNumberOfTicks();
    }
    
    /**
     * Ticks are computed between reshape and display, from the renderer's current minimum and
     * maximum screen values.
     */
    public final void plot(GL2 gl, int width, int height) {
		this.plotRenderer.reshape(gl, 0, 0, width, height);
		updateTicks();
		this.plotRenderer.display(gl);
    }

	
	/**
	 * A dimension of 2 builds a Light2D renderer and 3 builds a Light3D one; any other value keeps
	 * the current renderer.
	 */
	public OrthoPlotGLEventRenderer getPlotRenderer(int dimensions){
		if (dimensions == 2){
			plotRenderer=new Light2DGLEventRenderer(this);		
		}
		else if (dimensions == 3){
			plotRenderer=new Light3DGLEventRenderer(this);
		}	
		return plotRenderer;
	}
    
	/**
	 * Each addition resets the view and the tick counts.
	 */
	public void addPlotData(PlotData plotData) {
		plotRenderer.addPlotData(plotData);
		plotRenderer.resetView();
		setNumberOfTicks();
	}
	
	public void clearPlotDatas() {
		plotRenderer.clearPlotDatas();
	}
    
	/**
	 * Works on a copy of the current renderer's data, so the loop is unaffected when the renderer
	 * is replaced. The data is re-added only if a new renderer was built; for example, 2D data
	 * that is now 3D gets a Light3D renderer, and every entry is added to it.
	 */
	public void checkDimensionsChange() {
		List<PlotData> list = new ArrayList<PlotData>(plotRenderer.getPlotDatas());
		OrthoPlotGLEventRenderer previous = plotRenderer;
		final Iterator<PlotData> iter = list.iterator();
		while( iter.hasNext() ) {
			PlotData plotData = iter.next();
		
			if (plotDataDimensions != plotData.getDimensions()) {
				plotDataDimensions = plotData.getDimensions();
				plotRenderer = getPlotRenderer(plotDataDimensions);
			}
		}
		if (plotRenderer != previous) {
			for (PlotData plotData : list) {
				this.addPlotData(plotData);
			}
		}
	}
	
    private void setNumberOfTicks() {
		xTickGenerator.setNumberOfTicks(N_MAXIMUM_TICKS);
		yTickGenerator.setNumberOfTicks(N_MAXIMUM_TICKS);
	}
    
    public void updateTicks() {
    	ScreenDimensions screenDimensions = plotRenderer.getScreenDimensions();
		this.xTickGenerator.setMinMaxValues(screenDimensions.getCurrentMinX(),
				screenDimensions.getCurrentMaxX());
		this.yTickGenerator.setMinMaxValues(screenDimensions.getCurrentMinY(),
				screenDimensions.getCurrentMaxY());
		plotRenderer.setTicks(xTickGenerator.getTicks(), yTickGenerator
				.getTicks());
    }
   
    /**
     * Based on the dimension recorded at init or in the last checkDimensionsChange.
     */
    public boolean is2D() {
    	if (plotDataDimensions == 2) {
    		return true;
    	}
    	return false;
    }
    
    public boolean isMaxiPlotViewer() {
    	return false;
    }
    
    public boolean isProjectionViewer() {
		return false;
	}
    
    public void showStatisticsInfo(boolean statShown, int fitType) {
    	// override in subclass
    }
    
    /**
     * The small viewer has no widget, so callers must handle null.
     */
    public PlotWidget getPlotWidget() {
    	return null;
    }
    
}
