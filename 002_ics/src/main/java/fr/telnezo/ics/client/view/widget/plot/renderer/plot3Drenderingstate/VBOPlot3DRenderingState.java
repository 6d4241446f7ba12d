/*
 * Draws the Z grid from GPU buffer objects: vertex and color buffers with four vertices per cell,
 * and an index buffer that draws them as quads. displayPlotData rebuilds all three buffers on the
 * first call or when the array sizes differ from those recorded at the last rebuild. Otherwise it
 * uploads only the colors again, when plotDataHasChanged was set or the color maker's selected
 * scale changed, and then it draws on every call. Cell geometry uses grid indices rather than data
 * values, so only the colors depend on Z. onWindowClosed frees the buffers with the context made
 * current.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLContext;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.widget.plot.renderer.Plot3DGLEventRenderer;
import fr.telnezo.ics.core.property.array.Array;

import java.nio.IntBuffer;

public class VBOPlot3DRenderingState extends Plot3DRenderingState{

  private IntBuffer vertexHandle, indexHandle;
  /**
   * The scale name seen at the last color check; any selected scale that differs from this
   * starting value counts as a change on the first comparison.
   */
  private String oldColorScale = "Rainbow";
  
  public VBOPlot3DRenderingState(Plot3DGLEventRenderer plot3DGLEventRenderer)
  {
    super(plot3DGLEventRenderer);
  }
  
  public void addPlotData(PlotData plotData)
  {
    super.addPlotData(plotData);
    screenDimensions.setGlobalMinAndMaxX(plotData.getDataX());
    screenDimensions.setGlobalMinAndMaxY(plotData.getDataY());
  }
  
  public void updatePlotData()
  {
    super.updatePlotData();
    if (screenDimensions.xAndYHaveChanged(propertyPlotData.getDataX(), propertyPlotData.getDataY()))
    {
      screenDimensions.setGlobalMinAndMaxX(propertyPlotData.getDataX());
      screenDimensions.setGlobalMinAndMaxY(propertyPlotData.getDataY());
    }
  }
  
  public void displayPlotData(GL2 gl)
  {
    if(firstTime || dataArraysSizeHaveChanged())
    {
      // Per cell there are 4 vertices of 2 floats, 4 indices and 4 RGB colors of 3 bytes, so a 10
      // x 20 grid takes 1600 floats, 800 ints and 2400 bytes.
      vertexBuffer = Buffers.newDirectFloatBuffer(2 * 4 * nbX * nbY);
      indexBuffer = Buffers.newDirectIntBuffer(4 * nbX * nbY);
      colorBuffer = Buffers.newDirectByteBuffer(12 * nbX * nbY);
      
      createBuffers();
      createVBO(gl);
      
      // Recording the sizes after the rebuild is what lets dataArraysSizeHaveChanged return false
      // on later frames.
      oldSizeX = nbX;
      oldSizeY = nbY;
      oldSizeZ = nbZ;
      
      firstTime = false;
    }
    else
    {
      // Because || short-circuits, the scale is not checked while plotDataHasChanged is true, so
      // oldColorScale catches up on a later call.
      if(plotDataHasChanged || hasColorScaleChanged())
      {
        updateBuffers();
        updateVBO(gl);
        plotDataHasChanged = false;
      }
    }
    drawVBO(gl);
  }
  
  private void createBuffers()
  {
    Array zDataArray = propertyPlotData.getDataZ();
    screenDimensions.setGlobalMinAndMaxZ(zDataArray);
    plot3DGLEventRenderer.computeConversionCoefficients();
    int indexValue = 0;
    // When the data is rejected, the new buffers keep their zero contents, so every quad collapses
    // to the origin.
    if (plot3DGLEventRenderer.dataIsCoherent(propertyPlotData))
    {
      for(int i=0; i<nbX; i++)
      {
        for(int j=0; j<nbY; j++)
        {
          // Each cell owns its own four vertices, so the indices just count up: cell k uses 4k to
          // 4k+3.
          indexBuffer.put(indexValue);
          indexBuffer.put(indexValue + 1);
          indexBuffer.put(indexValue + 2);
          indexBuffer.put(indexValue + 3);
          indexValue += 4;
          
          // The corners go counter-clockwise around (i, j), half a grid unit each way: cell (2, 1)
          // spans x 1.5 to 2.5 and y 0.5 to 1.5.
          vertexBuffer.put((float)i - 0.5f);
          vertexBuffer.put((float)j - 0.5f);
          
          vertexBuffer.put((float)i+0.5f);
          vertexBuffer.put((float)j-0.5f);
          
          vertexBuffer.put((float)i+0.5f);
          vertexBuffer.put((float)j+0.5f);
          
          vertexBuffer.put((float)i-0.5f);
          vertexBuffer.put((float)j+0.5f);
          
          // The Z range and coefficients were recomputed above, so conversion follows the current
          // data.
          int convertedZ = plot3DGLEventRenderer.convertZ(zDataArray.getDouble(getIndex(i, j)));
     
          // The same color is written for all four vertices so that the cell is flat. The casts
          // wrap values above 127 to negative Java bytes, but GL reads them back as unsigned
          // bytes.
          colorBuffer.put((byte)colorMaker.getRed(convertedZ));
          colorBuffer.put((byte)colorMaker.getGreen(convertedZ));
          colorBuffer.put((byte)colorMaker.getBlue(convertedZ));
          colorBuffer.put((byte)colorMaker.getRed(convertedZ));
          colorBuffer.put((byte)colorMaker.getGreen(convertedZ));
          colorBuffer.put((byte)colorMaker.getBlue(convertedZ));
          colorBuffer.put((byte)colorMaker.getRed(convertedZ));
          colorBuffer.put((byte)colorMaker.getGreen(convertedZ));
          colorBuffer.put((byte)colorMaker.getBlue(convertedZ));
          colorBuffer.put((byte)colorMaker.getRed(convertedZ));
          colorBuffer.put((byte)colorMaker.getGreen(convertedZ));
          colorBuffer.put((byte)colorMaker.getBlue(convertedZ));
        }
      }
      
    }
    
    // The puts left each position at the end, and glBufferData reads from the current position, so
    // the buffers are rewound first.
    vertexBuffer.rewind();
    indexBuffer.rewind();
    colorBuffer.rewind();
  }
  
  private void createVBO(GL2 gl)
  {
    // On a rebuild, the old GL buffers are deleted before new names are generated.
    if (vertexHandle != null)
    {
      deleteVBO(gl);
    }
    // Handle slot 0 holds the vertices and slot 1 the colors; the indices get their own handle.
    vertexHandle = Buffers.newDirectIntBuffer(2);
    indexHandle = Buffers.newDirectIntBuffer(1);
    
    gl.glGenBuffers(2, vertexHandle);
    gl.glGenBuffers(1, indexHandle);
    
    gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, vertexHandle.get(0));
    // The size in bytes is the element size times the capacity, so the whole allocated buffer is
    // uploaded.
    gl.glBufferData(GL2.GL_ARRAY_BUFFER, Buffers.SIZEOF_FLOAT*vertexBuffer.capacity(),
        vertexBuffer, GL2.GL_STATIC_DRAW);
    
    gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, 0);
    
    gl.glBindBuffer(GL2.GL_ELEMENT_ARRAY_BUFFER, indexHandle.get(0));
    gl.glBufferData(GL2.GL_ELEMENT_ARRAY_BUFFER, Buffers.SIZEOF_INT*indexBuffer.capacity(), indexBuffer,GL2.GL_STATIC_DRAW);
    
    gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, vertexHandle.get(1));
    gl.glBufferData(GL2.GL_ARRAY_BUFFER, Buffers.SIZEOF_BYTE*colorBuffer.capacity(), colorBuffer, GL2.GL_STATIC_DRAW);
    
    gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, 0);
  }
  
  private void updateBuffers()
  {
    Array zDataArray = propertyPlotData.getDataZ();
    screenDimensions.setGlobalMinAndMaxZ(zDataArray);
    plot3DGLEventRenderer.computeConversionCoefficients();
    // Colors are written in the same cell and vertex order as in createBuffers, over the existing
    // buffer from position 0, where the previous rewind left it.
    if (plot3DGLEventRenderer.dataIsCoherent(propertyPlotData))
    {
      for(int i=0; i<nbX; i++)
      {
        for(int j=0; j<nbY; j++)
        {
          int convertedZ = plot3DGLEventRenderer.convertZ(zDataArray.getDouble(getIndex(i, j)));
          colorBuffer.put((byte)colorMaker.getRed(convertedZ));
          colorBuffer.put((byte)colorMaker.getGreen(convertedZ));
          colorBuffer.put((byte)colorMaker.getBlue(convertedZ));
          colorBuffer.put((byte)colorMaker.getRed(convertedZ));
          colorBuffer.put((byte)colorMaker.getGreen(convertedZ));
          colorBuffer.put((byte)colorMaker.getBlue(convertedZ));
          colorBuffer.put((byte)colorMaker.getRed(convertedZ));
          colorBuffer.put((byte)colorMaker.getGreen(convertedZ));
          colorBuffer.put((byte)colorMaker.getBlue(convertedZ));
          colorBuffer.put((byte)colorMaker.getRed(convertedZ));
          colorBuffer.put((byte)colorMaker.getGreen(convertedZ));
          colorBuffer.put((byte)colorMaker.getBlue(convertedZ));
        }
      }
    }
    colorBuffer.rewind();
  }
  
  private void updateVBO(GL2 gl)
  {
    gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, vertexHandle.get(1));
    // This path runs only when the sizes are unchanged, so re-specifying the whole store with the
    // same byte count matches the buffer that createVBO allocated.
    gl.glBufferData(GL2.GL_ARRAY_BUFFER, Buffers.SIZEOF_BYTE*colorBuffer.capacity(), colorBuffer, GL2.GL_STATIC_DRAW);
    gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, 0);
  }
  
  private void drawVBO(GL2 gl)
  {
    gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, vertexHandle.get(0));
    // With an array buffer bound, the last argument is a byte offset into that buffer, here its
    // start.
    gl.glVertexPointer(2, GL2.GL_FLOAT, 0, 0);
    
    gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, vertexHandle.get(1));
    gl.glColorPointer(3, GL2.GL_UNSIGNED_BYTE, 0, 0);
    
    gl.glEnableClientState(GL2.GL_VERTEX_ARRAY);
    gl.glEnableClientState(GL2.GL_COLOR_ARRAY);
    
    gl.glBindBuffer(GL2.GL_ELEMENT_ARRAY_BUFFER, indexHandle.get(0));
    // The count is 4 indices per cell, taken from the index buffer's capacity, and the final 0 is
    // an offset into the bound element buffer.
    gl.glDrawElements(GL2.GL_QUADS, indexBuffer.capacity(), GL2.GL_UNSIGNED_INT, 0);
    
    gl.glDisableClientState(GL2.GL_VERTEX_ARRAY);
    gl.glDisableClientState(GL2.GL_COLOR_ARRAY);
    gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, 0);
    gl.glFlush();
  }
  
  private void deleteVBO(GL2 gl)
  {
    gl.glDeleteBuffers(2, vertexHandle);
    gl.glDeleteBuffers(1,indexHandle);
  }
  
  public void onWindowClosed(GLContext context)
  {
    System.out.println("VBO deleting when closing Nomad window");
    
    // GL calls act on the current context, so the context is made current before the buffers are
    // deleted and released afterwards.
    GL2 gl = context.getGL().getGL2();
    context.makeCurrent();
    deleteVBO(gl);
    context.release();
  }
  
  private boolean hasColorScaleChanged()
  {
    // Records the new scale as a side effect, so two calls in a row report one change only once.
    if (!oldColorScale.equals(colorMaker.getSelectedScale()))
    {
      oldColorScale = colorMaker.getSelectedScale();
      return true;
    }
    return false;
  }
}
