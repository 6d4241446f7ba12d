/*
 * Base for the plot rendering strategies. It fetches the color maker, renderer utilities and
 * screen dimensions from the renderer once, at construction. It also holds the current PlotData
 * and its X, Y and Z sizes. addPlotData has to run before displayPlotData, because subclasses read
 * propertyPlotData and the sizes there, and updatePlotData refreshes the sizes after the arrays
 * change. Subclasses that cache GPU data compare the current sizes with the old ones they record,
 * to decide when to rebuild.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLContext;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.util.plot.ScreenDimensions;
import fr.telnezo.ics.client.view.widget.plot.renderer.ColorMaker;
import fr.telnezo.ics.client.view.widget.plot.renderer.Plot3DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.RendererUtilities;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public abstract class Plot3DRenderingState {

  protected boolean firstTime = true;
  protected boolean plotDataHasChanged = false;
  protected IntBuffer  indexBuffer;
  protected FloatBuffer vertexBuffer;
  protected ByteBuffer colorBuffer;
  protected PlotData propertyPlotData;
  protected int nbX, nbY, nbZ;
  /**
   * Sizes recorded at the last rebuild. They start at 0 and are written only by subclasses, so
   * they differ from any non-empty sizes until the first rebuild.
   */
  protected int oldSizeX, oldSizeY, oldSizeZ;

  protected Plot3DGLEventRenderer plot3DGLEventRenderer;
  protected ColorMaker colorMaker;
  protected RendererUtilities rendererUtilities;
  protected ScreenDimensions screenDimensions;
  
  public Plot3DRenderingState(Plot3DGLEventRenderer plot3DGLEventRenderer)
  {
    this.plot3DGLEventRenderer = plot3DGLEventRenderer;
    colorMaker = plot3DGLEventRenderer.getColorMaker();
    rendererUtilities = plot3DGLEventRenderer.getRendererUtilities();
    screenDimensions = plot3DGLEventRenderer.getScreenDimensions();
  }
  
  public void addPlotData(PlotData plotData)
  {
    propertyPlotData = plotData;
    nbX = propertyPlotData.getDataX().getSize();
    nbY = propertyPlotData.getDataY().getSize();
    nbZ = propertyPlotData.getDataZ().getSize();
  }
  
  public void updatePlotData()
  {
    nbX = propertyPlotData.getDataX().getSize();
    nbY = propertyPlotData.getDataY().getSize();
    nbZ = propertyPlotData.getDataZ().getSize();
  }
  
  /**
   * Flattens a cell to a Z index with Y varying fastest: with nbY = 5, cell (2, 3) maps to 2*5 + 3
   * = 13.
   */
  protected int getIndex(int i, int j)
  {
    return(i*nbY) + j;
  }
  
  /**
   * Returns true when any of the three current sizes differs from its recorded value. Z is tested
   * first, but the result is the same as a plain OR of the three comparisons.
   */
  public boolean dataArraysSizeHaveChanged()
  {
    if(nbZ != oldSizeZ)
    {
      return true;
    }
    else
    {
      if  ( (nbX != oldSizeX) || (nbY != oldSizeY) )
      {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Only sets the flag; the subclass decides when to act on it and when to clear it.
   */
  public void plotDataHasChanged(boolean hasChanged)
  {
    this.plotDataHasChanged = hasChanged;
  }
  
  public abstract void displayPlotData(GL2 gl);

  /**
   * Does nothing by default, for states that hold no GL resources.
   */
  public void onWindowClosed(GLContext context) {};

}
