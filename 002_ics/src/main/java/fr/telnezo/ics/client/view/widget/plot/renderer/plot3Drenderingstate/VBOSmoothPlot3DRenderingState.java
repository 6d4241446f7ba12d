/*
 * Draws a grid of Z values as colored quads kept in OpenGL vertex buffer objects, with one vertex
 * per data point at its grid position (i, j), colored from its converted Z. On the first frame or
 * after a grid size change, displayPlotData refills the client position, color and index buffers
 * and uploads them to fresh GPU buffers. Later frames re-upload only the colors, and only when the
 * data or the selected color scale changed. displayPlotData needs a current GL context, while
 * onWindowClosed makes its context current itself.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLContext;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.widget.plot.renderer.Plot3DGLEventRenderer;
import fr.telnezo.ics.core.property.array.Array;

import java.nio.IntBuffer;

public class VBOSmoothPlot3DRenderingState extends Plot3DRenderingState {


	/**
	 * Slot 0 names the position buffer and slot 1 the color buffer; it stays null until the first
	 * createVBO, which tells displayPlotData whether old GPU buffers exist.
	 */
	private IntBuffer vertexHandle;
	private IntBuffer indexHandle;
	/**
	 * Last scale seen by hasColorScaleChanged; any other selected scale counts as a change.
	 */
	private String oldColorScale = "Rainbow";

	public VBOSmoothPlot3DRenderingState(Plot3DGLEventRenderer plot3DGLEventRenderer) {
		super(plot3DGLEventRenderer);
	}

	public void addPlotData(PlotData plotData) {
		super.addPlotData(plotData);
		screenDimensions.setGlobalMinAndMaxX(plotData.getDataX());
		screenDimensions.setGlobalMinAndMaxY(plotData.getDataY());
	}

	public void updatePlotData() {
		super.updatePlotData();
		if (screenDimensions.xAndYHaveChanged(propertyPlotData.getDataX(),propertyPlotData.getDataY())){
			screenDimensions.setGlobalMinAndMaxX(propertyPlotData.getDataX());
			screenDimensions.setGlobalMinAndMaxY(propertyPlotData.getDataY());
		}
	}

	public void displayPlotData(GL2 gl2) {

		if (firstTime  || dataArraysSizeHaveChanged()) {
			System.out.println("-------> VBO SMOOTH rendering STATE!");
			// For nbX = 3 and nbY = 2 this gives 12 floats, 18 color bytes and 4 * 2 * 1 = 8
			// indices, that is two quads.
			vertexBuffer = Buffers.newDirectFloatBuffer(2 * nbX * nbY);
			colorBuffer = Buffers.newDirectByteBuffer(3 * nbX * nbY);
			indexBuffer = Buffers.newDirectIntBuffer(4 * (nbX-1) * (nbY-1));
			createBuffers();
			// createVBO always generates new names, so the previous GPU buffers are freed first.
			if (vertexHandle != null) {
				deleteVBO(gl2);
			}
			createVBO(gl2);
			oldSizeX = nbX;
			oldSizeY = nbY;
			oldSizeZ = nbZ;
			firstTime = false;
		} else {
			// If plotDataHasChanged is true the scale check is skipped, so a scale change in that
			// frame is detected and uploaded on the next call.
			if (plotDataHasChanged || hasColorScaleChanged()) {
				updateBuffers();
				updateVBO(gl2);
				plotDataHasChanged = false;
			}
		}
		drawVBO(gl2);
	}

	private void createBuffers() {
		Array dataZ = propertyPlotData.getDataZ();
		// As in updateBuffers, the Z range and coefficients follow the current data.
		screenDimensions.setGlobalMinAndMaxZ(dataZ);
		plot3DGLEventRenderer.computeConversionCoefficients();
		// Buffers are written only when Z holds exactly one value per grid point.
		if (dataZ.getSize() == nbX*nbY) {
			for (int i = 0; i < nbX; i++) {
				for (int j = 0; j < nbY; j++) {
					vertexBuffer.put(i);
					vertexBuffer.put(j);
					int convertedZ = plot3DGLEventRenderer.convertZ(dataZ.getDouble(getIndex(i,j)));
					colorBuffer.put((byte) colorMaker.getRed(convertedZ));
					colorBuffer.put((byte) colorMaker.getGreen(convertedZ));
					colorBuffer.put((byte) colorMaker.getBlue(convertedZ));
				}
			}
			for (int i=0; i < nbX - 1; i++) {
				for (int j=0; j < nbY - 1; j++) {
					indexBuffer.put(getIndex(i,j));
					indexBuffer.put(getIndex(i+1,j));
					indexBuffer.put(getIndex(i+1,j+1));
					indexBuffer.put(getIndex(i,j+1));
				}
			}
			// glBufferData reads from each buffer's position, which the puts have left at the end.
			vertexBuffer.rewind();
			indexBuffer.rewind();
			colorBuffer.rewind();
		}
	}

	/**
	 * Creates three GPU buffers and copies the client buffers in; sizes are in bytes, e.g. 12
	 * floats * 4 = 48 for a 3 by 2 grid. The element buffer stays bound afterwards.
	 */
	private void createVBO(GL2 gl2) {// 2nd buffer for the colors

		vertexHandle = Buffers.newDirectIntBuffer(2);
		indexHandle = Buffers.newDirectIntBuffer(1);
		gl2.glGenBuffers(2, vertexHandle);
		gl2.glGenBuffers(1, indexHandle);

		// Central array (vertices for GL_QUAD)
		gl2.glBindBuffer(GL2.GL_ARRAY_BUFFER, vertexHandle.get(0));
		gl2.glBufferData(GL2.GL_ARRAY_BUFFER, vertexBuffer.capacity() * Buffers.SIZEOF_FLOAT,
				vertexBuffer, GL.GL_STATIC_DRAW);
		gl2.glBindBuffer(GL.GL_ARRAY_BUFFER, 0);
		gl2.glBindBuffer(GL.GL_ELEMENT_ARRAY_BUFFER, indexHandle.get(0));
		gl2.glBufferData(GL2.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.capacity() * Buffers.SIZEOF_INT,
				indexBuffer, GL.GL_STATIC_DRAW);

		gl2.glBindBuffer(GL2.GL_ARRAY_BUFFER, vertexHandle.get(1));
		gl2.glBufferData(GL2.GL_ARRAY_BUFFER, colorBuffer.capacity() * Buffers.SIZEOF_BYTE,
				 colorBuffer, GL.GL_STATIC_DRAW);
		gl2.glBindBuffer(GL2.GL_ARRAY_BUFFER, 0);// no more buffers

	}

	private void updateBuffers() {
		Array dataZ = propertyPlotData.getDataZ();
		screenDimensions.setGlobalMinAndMaxZ(dataZ);
		plot3DGLEventRenderer.computeConversionCoefficients();
		// Positions and indices depend only on the grid size, so only colors are rewritten, and
		// only for data the renderer judges coherent.
		if (plot3DGLEventRenderer.dataIsCoherent(propertyPlotData)) {
			for (int i = 0; i < nbX; i++) {
				for (int j = 0; j < nbY; j++) {
					int convertedZ = plot3DGLEventRenderer.convertZ(dataZ.getDouble(getIndex(i,j)));
					colorBuffer.put((byte) colorMaker.getRed(convertedZ));
					colorBuffer.put((byte) colorMaker.getGreen(convertedZ));
					colorBuffer.put((byte) colorMaker.getBlue(convertedZ));
				}
			}
		}
		colorBuffer.rewind();// so that the next update writes from the start again
	}

	private void updateVBO(GL2 gl2) {// no need for vertex and index
		// color array
		gl2.glBindBuffer(GL2.GL_ARRAY_BUFFER, vertexHandle.get(1));
		gl2.glBufferData(GL2.GL_ARRAY_BUFFER, colorBuffer.capacity() * Buffers.SIZEOF_BYTE,
				 colorBuffer, GL.GL_STATIC_DRAW);
		gl2.glBindBuffer(GL2.GL_ARRAY_BUFFER, 0);
	}

	private void drawVBO(GL2 gl2) {
		// Central array (vertices for GL_QUAD)
		gl2.glBindBuffer(GL.GL_ARRAY_BUFFER, vertexHandle.get(0));
		// With an array buffer bound, the last argument is a byte offset into it rather than a
		// client pointer.
		gl2.glVertexPointer(2, GL.GL_FLOAT, 0, 0);

		gl2.glBindBuffer(GL.GL_ARRAY_BUFFER, vertexHandle.get(1));
		gl2.glColorPointer(3, GL.GL_UNSIGNED_BYTE, 0, 0);

		gl2.glEnableClientState(GL2.GL_VERTEX_ARRAY);
		gl2.glEnableClientState(GL2.GL_COLOR_ARRAY);

		gl2.glBindBuffer(GL.GL_ELEMENT_ARRAY_BUFFER, indexHandle.get(0));
		gl2.glDrawElements(GL2.GL_QUADS, indexBuffer.capacity(), GL.GL_UNSIGNED_INT,0);

		gl2.glDisableClientState(GL2.GL_VERTEX_ARRAY);
		gl2.glDisableClientState(GL2.GL_COLOR_ARRAY);
		gl2.glBindBuffer(GL.GL_ARRAY_BUFFER, 0);
		gl2.glFlush();
	}



	private void deleteVBO(GL2 gl2) {
		gl2.glDeleteBuffers(2,vertexHandle);
		gl2.glDeleteBuffers(1,indexHandle);
	}

	public void onWindowClosed(GLContext context) {
		GL2 gl2 = context.getGL().getGL2();
		// Buffers are deleted from the current context, so this one is made current first and
		// released afterwards.
		context.makeCurrent();
		deleteVBO(gl2);
		context.release();
	}

	private boolean hasColorScaleChanged(){
		// Stores the new scale at once, so each change is reported only once.
		if (!oldColorScale.equals(colorMaker.getSelectedScale())) {
			oldColorScale = colorMaker.getSelectedScale();
			return true;
		}
		return false;
	}

}
