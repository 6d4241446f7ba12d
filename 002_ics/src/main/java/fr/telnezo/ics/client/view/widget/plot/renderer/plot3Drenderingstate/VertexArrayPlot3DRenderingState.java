/*
 * Draws a grid of Z values as flat cells: each data point becomes a unit square centered on its
 * grid position (i, j), and all four corners get the same color from its converted Z. The data
 * stays in client-side direct buffers that OpenGL reads at every draw. The first frame or a grid
 * size change allocates and fills positions, indices and colors. Every other frame rewrites only
 * the colors, without checking whether anything changed.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer.plot3Drenderingstate;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.widget.plot.renderer.Plot3DGLEventRenderer;
import fr.telnezo.ics.core.property.array.Array;

public class VertexArrayPlot3DRenderingState extends Plot3DRenderingState {

	public VertexArrayPlot3DRenderingState(Plot3DGLEventRenderer plot3DGLEventRenderer) {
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
			System.out.println("-------> Vertex Array NON SMOOTH rendering STATE!");
			// Per point: four corners of two floats (8), four indices and four RGB triples (12
			// bytes); a 2 by 2 grid needs 32 floats, 16 indices and 48 bytes.
			vertexBuffer = Buffers.newDirectFloatBuffer(8 * nbX * nbY);
			indexBuffer = Buffers.newDirectIntBuffer(4 * nbX * nbY);
			colorBuffer = Buffers.newDirectByteBuffer(12 * nbX * nbY);
			createBuffers(gl2);
			oldSizeX = nbX;
			oldSizeY = nbY;
			firstTime = false;
		} else {
			updateBuffers();// get the new datas
		}
		drawVertexArrays(gl2);

	}

	// one quad of four vertices per data point, each vertex with the point's color
	private void createBuffers(GL2 gl2) {
		// These client states are enabled only here and never disabled in this class, so later
		// draws rely on them staying on.
		gl2.glEnableClientState(GL2.GL_VERTEX_ARRAY);
		gl2.glEnableClientState(GL2.GL_COLOR_ARRAY);
		// Corners are written bottom-left, bottom-right, top-right, top-left in x and y, which is
		// counter-clockwise and matches the front face set here.
		gl2.glCullFace(GL2.GL_BACK);
		gl2.glFrontFace(GL2.GL_CCW);


		Array dataZ = propertyPlotData.getDataZ();
		screenDimensions.setGlobalMinAndMaxZ(dataZ);
		plot3DGLEventRenderer.computeConversionCoefficients();
		// Each quad owns four fresh vertices, so the k-th point's indices are just 4k to 4k + 3,
		// e.g. 4, 5, 6, 7 for the second point.
		int border_offset_cumul = 0;
		for (int i = 0; i < nbX; i++) {
			for (int j = 0; j < nbY; j++) {

				indexBuffer.put(border_offset_cumul);
				indexBuffer.put(border_offset_cumul+1);
				indexBuffer.put(border_offset_cumul+2);
				indexBuffer.put(border_offset_cumul+3);
				border_offset_cumul=border_offset_cumul+4;
				vertexBuffer.put(i - 0.5f);
				vertexBuffer.put(j - 0.5f);
				vertexBuffer.put(i + 0.5f);
				vertexBuffer.put(j - 0.5f);
				vertexBuffer.put(i + 0.5f);
				vertexBuffer.put(j + 0.5f);
				vertexBuffer.put(i - 0.5f);
				vertexBuffer.put(j + 0.5f);


				// Four identical colors make each cell one flat color.
				int convertedZ = plot3DGLEventRenderer.convertZ(dataZ.getDouble(getIndex(i,j)));
				colorBuffer.put((byte) colorMaker.getRed(convertedZ));
				colorBuffer.put((byte) colorMaker.getGreen(convertedZ));
				colorBuffer.put((byte) colorMaker.getBlue(convertedZ));

				colorBuffer.put((byte) colorMaker.getRed(convertedZ));
				colorBuffer.put((byte) colorMaker.getGreen(convertedZ));
				colorBuffer.put((byte) colorMaker.getBlue(convertedZ));

				colorBuffer.put((byte) colorMaker.getRed(convertedZ));
				colorBuffer.put((byte) colorMaker.getGreen(convertedZ));
				colorBuffer.put((byte) colorMaker.getBlue(convertedZ));

				colorBuffer.put((byte) colorMaker.getRed(convertedZ));
				colorBuffer.put((byte) colorMaker.getGreen(convertedZ));
				colorBuffer.put((byte) colorMaker.getBlue(convertedZ));
			}
		}
		vertexBuffer.rewind();// go back to the start of the buffer
		indexBuffer.rewind();
		colorBuffer.rewind();

	}

	/**
	 * The Z range and coefficients are recomputed every frame, so colors span the current minimum
	 * and maximum; positions and indices keep their values.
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

				colorBuffer.put((byte) colorMaker.getRed(convertedZ));
				colorBuffer.put((byte) colorMaker.getGreen(convertedZ));
				colorBuffer.put((byte) colorMaker.getBlue(convertedZ));

				colorBuffer.put((byte) colorMaker.getRed(convertedZ));
				colorBuffer.put((byte) colorMaker.getGreen(convertedZ));
				colorBuffer.put((byte) colorMaker.getBlue(convertedZ));

				colorBuffer.put((byte) colorMaker.getRed(convertedZ));
				colorBuffer.put((byte) colorMaker.getGreen(convertedZ));
				colorBuffer.put((byte) colorMaker.getBlue(convertedZ));
			}
		}
		colorBuffer.rewind();
	}

	private void drawVertexArrays(GL2 gl2) {

		// OpenGL reads these buffers from their current position, so the rewinds after each fill
		// keep that at 0.
		gl2.glVertexPointer(2, GL2.GL_FLOAT, 0, vertexBuffer);

		gl2.glColorPointer(3, GL2.GL_UNSIGNED_BYTE, 0, colorBuffer);

		gl2.glDrawElements(GL2.GL_QUADS, indexBuffer.capacity(),
				GL.GL_UNSIGNED_INT, indexBuffer);

	}

}
