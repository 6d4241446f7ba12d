/*
 * Draws a grid of Z values with client-side vertex arrays: one shared vertex per data point at (i,
 * j), colored from its converted Z, and one quad for each square of four neighbouring points. The
 * first frame or a grid size change builds positions, colors and quad indices. Every other frame
 * rewrites only the colors, recomputing the Z range each time.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.widget.plot.renderer.Plot3DGLEventRenderer;
import fr.telnezo.ics.core.property.array.Array;

public class VertexArraySmoothPlot3DRenderingState extends Plot3DRenderingState {

	public VertexArraySmoothPlot3DRenderingState(Plot3DGLEventRenderer plot3DGLEventRenderer) {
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
		if (firstTime || dataArraysSizeHaveChanged()) {
			System.out.println("-------> Vertex Array SMOOTH rendering STATE!");
			// For nbX = 3 and nbY = 3: 18 floats, 27 color bytes and 4 * 2 * 2 = 16 indices for
			// four quads; if nbX or nbY is 1 the index buffer is empty and nothing is drawn.
			vertexBuffer = Buffers.newDirectFloatBuffer(2 * nbX * nbY);
			indexBuffer = Buffers.newDirectIntBuffer(4 * (nbX - 1) * (nbY - 1));
			colorBuffer = Buffers.newDirectByteBuffer(3 * nbX * nbY);
			createBuffers(gl2);
			oldSizeX = nbX;
			oldSizeY = nbY;
			firstTime = false;
		} else {
			updateBuffers();
		}
		drawVertexArrays(gl2);
	}

	// one vertex per data point, quads join neighbouring points
	private void createBuffers(GL2 gl2) {
		// Nothing in this class disables these client states, so later draws rely on them staying
		// enabled.
		gl2.glEnableClientState(GL2.GL_VERTEX_ARRAY);
		gl2.glEnableClientState(GL2.GL_COLOR_ARRAY);
		gl2.glCullFace(GL2.GL_BACK);
		gl2.glFrontFace(GL2.GL_CCW);


		Array dataZ = propertyPlotData.getDataZ();
		screenDimensions.setGlobalMinAndMaxZ(dataZ);
		plot3DGLEventRenderer.computeConversionCoefficients();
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
				// Corners are listed around the square in turn, never across a diagonal, so each
				// quad outline does not cross itself.
				indexBuffer.put(getIndex(i,j));
				indexBuffer.put(getIndex(i+1,j));
				indexBuffer.put(getIndex(i+1,j+1));
				indexBuffer.put(getIndex(i,j+1));
			}
		}
		vertexBuffer.rewind();// go back to the start of the buffer
		colorBuffer.rewind();
		indexBuffer.rewind();

	}

	/**
	 * Positions and indices depend only on the grid size, so only colors are refreshed, on every
	 * frame whether or not the data changed.
	 */
	private void updateBuffers() {
		Array dataZ = propertyPlotData.getDataZ();
		screenDimensions.setGlobalMinAndMaxZ(dataZ);
		plot3DGLEventRenderer.computeConversionCoefficients();
		for (int i = 0; i < nbX; i++) {
			for (int j = 0; j < nbY; j++) {
				int convertedZ = plot3DGLEventRenderer.convertZ(dataZ.getDouble(getIndex(i,j)));
				colorBuffer.put((byte) colorMaker.getRed(convertedZ));
				colorBuffer.put((byte) colorMaker.getGreen(convertedZ));
				colorBuffer.put((byte) colorMaker.getBlue(convertedZ));
			}
		}
		colorBuffer.rewind();
	}

	private void drawVertexArrays(GL2 gl2) {

		gl2.glVertexPointer(2, GL2.GL_FLOAT, 0, vertexBuffer);

		gl2.glColorPointer(3, GL2.GL_UNSIGNED_BYTE, 0, colorBuffer);

		// The count is the full index capacity, four per quad.
		gl2.glDrawElements(GL2.GL_QUADS, indexBuffer.capacity(),
				GL.GL_UNSIGNED_INT, indexBuffer);

	}

}
