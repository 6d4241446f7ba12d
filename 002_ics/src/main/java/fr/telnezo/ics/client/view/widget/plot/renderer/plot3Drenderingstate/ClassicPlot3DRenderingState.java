/*
 * Draws the Z grid in immediate mode as one flat-colored quad per (i, j) cell at z = 0, resending
 * every vertex on each call. The base class supplies the sizes, the PlotData and the shared
 * collaborators. The renderer decides whether the data is coherent, sets the Z conversion
 * coefficients and maps each Z value to the integer that the color maker turns into a color.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.view.widget.plot.renderer.Plot3DGLEventRenderer;
import fr.telnezo.ics.core.property.array.Array;

public class ClassicPlot3DRenderingState extends Plot3DRenderingState{

  
  public ClassicPlot3DRenderingState(Plot3DGLEventRenderer plot3DGLEventRenderer)
  {
    super(plot3DGLEventRenderer);
  }
  
  
  public void displayPlotData(GL2 gl)
  {
    // When the renderer rejects the data, nothing is sent, not even an empty glBegin/glEnd pair.
    if (plot3DGLEventRenderer.dataIsCoherent(propertyPlotData))
    {
      Array zDataArray = propertyPlotData.getDataZ();
      // The Z range and coefficients are refreshed before any convertZ call, so colors follow the
      // current data.
      screenDimensions.setGlobalMinAndMaxZ(zDataArray);
      plot3DGLEventRenderer.computeConversionCoefficients();
      
      gl.glBegin(GL2.GL_QUADS);
      int data_zIndex;	
      float[] quadXMin = rendererUtilities.getQuadXMin();
      float[] quadXMax = rendererUtilities.getQuadXMax();
      float[] quadYMin = rendererUtilities.getQuadYMin();
      float[] quadYMax = rendererUtilities.getQuadYMax();
      int convertedZ;
      for(int i=0; i<nbX; i++)
      {
        for(int j=0; j<nbY; j++)
        {
          data_zIndex = getIndex(i, j);
          // A cell whose flat index falls past the end of the Z array is skipped rather than read,
          // so a short Z array leaves gaps in the grid.
          if (data_zIndex < zDataArray.getSize())
          {
            convertedZ = plot3DGLEventRenderer.convertZ(zDataArray.getDouble(data_zIndex));
            
            // The color maker returns channels in 0..255, which are scaled to the 0..1 floats that
            // glColor3f expects.
            gl.glColor3f(colorMaker.getRed(convertedZ)/255f, colorMaker.getGreen(convertedZ)/255f, 
                colorMaker.getBlue(convertedZ)/255f);
            
            gl.glVertex3f(quadXMin[i], quadYMin[j], 0);
            gl.glVertex3f(quadXMax[i], quadYMin[j], 0);
            gl.glVertex3f(quadXMax[i], quadYMax[j], 0);
            gl.glVertex3f(quadXMin[i], quadYMax[j], 0);
          }
        }
      }
      
      gl.glEnd();
    }
  }

}
