/*
 * Draws the Z grid as a single RGB texture, one texel per cell, stretched over the global X/Y
 * extent, so only one quad is sent however many cells there are. addPlotData and updatePlotData
 * keep the X and Y extent in screenDimensions current. Each displayPlotData call clears the frame,
 * recolors every pixel from Z, uploads the whole texture again and draws the quad. The texture
 * name is generated on the first valid frame and reused after that.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.widget.plot.renderer.Plot3DGLEventRenderer;

import java.nio.Buffer;
import java.nio.IntBuffer;

public class TextureRenderingState extends Plot3DRenderingState{
  private IntBuffer texturesId;
  private Buffer textureBuffer;
  private byte[] colorPixels;
  private boolean isInitialized = false;
  
  public TextureRenderingState(Plot3DGLEventRenderer plot3DGLEventRenderer)
  {
    super(plot3DGLEventRenderer);
    System.out.println("IN TEXTURE MODE");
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
    // The X and Y extents are recomputed only when screenDimensions reports that those arrays
    // changed.
    if (screenDimensions.xAndYHaveChanged(propertyPlotData.getDataX(), propertyPlotData.getDataY()))
    {
      screenDimensions.setGlobalMinAndMaxX(propertyPlotData.getDataX());
      screenDimensions.setGlobalMinAndMaxY(propertyPlotData.getDataY());
    }
  }
  
  public void displayPlotData(GL2 gl)
  {
    // The clear runs even when the data is rejected, so invalid data leaves a blank black frame.
    gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    gl.glClear(GL2.GL_COLOR_BUFFER_BIT | GL2.GL_DEPTH_BUFFER_BIT);
    
    // This check must pass before any pixels are filled, because fillColorPixels reads exactly
    // nbX*nbY Z values.
    if (dataIsCorrect())
    {
      if (texturesId == null)
      {
        createTextureData(gl);
      }
      else if (colorPixels.length != 3*nbX*nbY)
      {
        // data dimensions changed: resize the pixel array
        colorPixels = new byte[3*nbX*nbY];
      }
        
      fillColorPixels(gl);
      updateTexture(gl);
      isInitialized = true;
    
      gl.glColor3f(1.0f, 1.0f, 1.0f);
      gl.glEnable(GL2.GL_TEXTURE_2D);
      
      gl.glBegin(GL2.GL_QUADS);
      
      // Texture t = 1 is placed at max Y, so texel row 0 (j = 0) lands at min Y and the image is
      // not flipped vertically.
      gl.glTexCoord2f(0.0f, 1.0f);
      gl.glVertex3f(screenDimensions.getGlobalMinX(), screenDimensions.getGlobalMaxY(), 0);
      
      gl.glTexCoord2f(1.0f, 1.0f);
      gl.glVertex3f(screenDimensions.getGlobalMaxX(), screenDimensions.getGlobalMaxY(), 0);
      
      gl.glTexCoord2f(1.0f, 0.0f);
      gl.glVertex3f(screenDimensions.getGlobalMaxX(), screenDimensions.getGlobalMinY(), 0);
      
      gl.glTexCoord2f(0.0f, 0.0f);
      gl.glVertex3f(screenDimensions.getGlobalMinX(), screenDimensions.getGlobalMinY(), 0);
      gl.glEnd();
    }
  }
  
  private void createTextureData(GL2 gl)
  {
    // Three bytes per cell: a 3 x 4 grid needs 36 bytes.
    colorPixels = new byte[3*nbX*nbY];
    texturesId = Buffers.newDirectIntBuffer(1);
    
    gl.glGenTextures(1, texturesId);
  }
  
  private void updateTexture(GL2 gl)
  {
    // A new direct buffer is built from the pixel bytes on every upload.
    textureBuffer = Buffers.newDirectByteBuffer(colorPixels);
    
    gl.glBindTexture(GL2.GL_TEXTURE_2D, texturesId.get(0));
    
    // A row is nbX*3 bytes, which need not be a multiple of 4. With the default alignment of 4, a
    // width of 3 (9 bytes per row) would be read with padding and the image would skew.
    gl.glPixelStorei(GL2.GL_UNPACK_ALIGNMENT, 1);
    // The width is nbX and the height is nbY, so texel row j holds the cells with that Y index.
    gl.glTexImage2D(GL2.GL_TEXTURE_2D, 0,GL2.GL_RGB, nbX, nbY, 0, GL2.GL_RGB,
        GL2.GL_UNSIGNED_BYTE, textureBuffer);
    
    // Nearest filtering keeps each cell a solid block instead of blending it with its neighbours.
    gl.glTexParameteri(GL2.GL_TEXTURE_2D, GL2.GL_TEXTURE_MIN_FILTER, GL2.GL_NEAREST);
    gl.glTexParameteri(GL2.GL_TEXTURE_2D, GL2.GL_TEXTURE_MAG_FILTER, GL2.GL_NEAREST);
  }

  private void fillColorPixels(GL2 gl)
  {
    screenDimensions.setGlobalMinAndMaxZ(propertyPlotData.getDataZ());
    plot3DGLEventRenderer.computeConversionCoefficients();
    int value = 0;
    int convertedZ;
    // Pixels are written row by row (j outer, i inner), as glTexImage2D expects, while Z is read
    // through getIndex with X outer. With nbX = 3 and nbY = 4, pixel (1, 2) sits at byte (2*3 +
    // 1)*3 = 21 and reads Z index 1*4 + 2 = 6.
    for (int j = 0; j < nbY; j++)
      for (int i = 0; i < nbX; i++)
      {
        int index = getIndex(i,j);
        convertedZ = plot3DGLEventRenderer.convertZ(propertyPlotData.getDataZ().getDouble(index));
        
        colorPixels[value] = (byte) colorMaker.getRed(convertedZ);
        colorPixels[value+1] = (byte) colorMaker.getGreen(convertedZ);
        colorPixels[value+2] = (byte) colorMaker.getBlue(convertedZ);
        
        value += 3;
      }
  }
  
  private boolean dataIsCorrect()
  {
    if(propertyPlotData.getDataZ() != null)
    {
      // Z must hold exactly one value per cell: a 3 x 4 grid needs 12 values, and any other count
      // skips drawing.
      if(nbX*nbY == propertyPlotData.getDataZ().getSize())
      {
        return true;
      }
    }
    return false;
  }
}
