/*
 * Draws each plot data as a line strip through its (X[i], Y[i]) points, converted to screen
 * coordinates by convertX and convertY, in that data's own RGB colour. After each data set, drawn
 * or not, a cursor crosshair and grid ticks are drawn over it, depending on the viewer's action
 * and grid settings.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.view.util.plot.OpenglUtilities;
import fr.telnezo.ics.client.view.widget.plot.viewer.IPlotViewer;
import fr.telnezo.ics.client.view.widget.plot.viewer.Plot2DViewer;
import fr.telnezo.ics.core.property.array.Array;

import java.util.Iterator;

public class SurveyPlotEventRenderer extends Plot2DGLEventRenderer{

	public SurveyPlotEventRenderer(IPlotViewer plotViewer) {
		super(plotViewer);
	}
	
	protected void displayPlotData(GL2 gl2) {
		PlotData plotData;

		Iterator<PlotData> itPlots = this.plotDatas.iterator();

		Array dataXArray;
		Array dataYArray;

		double xLinearValue, yLinearValue;
		
		int xSize;

		while (itPlots.hasNext()) {
			plotData = itPlots.next();
			if (this.dataIsCoherent(plotData)) {
				dataXArray = plotData.getDataX();
				dataYArray = plotData.getDataY();

				xSize = plotData.getXSize();

				// Besides the coherence check, X and Y must have the same size; the loop then
				// reads the first getXSize() points from both.
				if (dataXArray.getSize() == dataYArray.getSize()) {
					gl2.glColor3f(plotData.getRed() / 255.0f, plotData
							.getGreen() / 255.0f, plotData.getBlue() / 255.0f);
					gl2.glBegin(GL2.GL_LINE_STRIP);
					for (int i = 0; i < xSize; i++) {
						xLinearValue = this.convertX(dataXArray.getDouble(i));
						yLinearValue = this.convertY(dataYArray.getDouble(i));
						gl2.glVertex3d(xLinearValue, yLinearValue, 0d);
					}
					gl2.glEnd();
				}
			}
			// Called inside the loop, so marker and ticks are drawn once per plot data, and not at
			// all when there is none.
			this.drawMarkerBar(gl2);
			this.drawTicks(gl2);

		}
	}
	
	private void drawMarkerBar(GL2 gl2) {
		float currentMinX = this.screenDimensions.getCurrentMinX();
		float currentMaxX = this.screenDimensions.getCurrentMaxX();
		float currentMinY = this.screenDimensions.getCurrentMinY();
		float currentMaxY = this.screenDimensions.getCurrentMaxY();
		// Action 7 toggles the cursor marker
		if (((Plot2DViewer)this.plotViewer).getPlotWidget().actionIsON(7) && ((Plot2DViewer)this.plotViewer).isMouseInsideCanvas()){
			
			// OpenGL clamps float colour components above 1, so this draws white.
			gl2.glColor3f(255, 255, 255);
			
			// The vertical and horizontal lines through the marker coordinates span the current
			// visible Y and X ranges.
			OpenglUtilities.drawLine(gl2, (float)xMarkerCoordinate, currentMinY, (float)xMarkerCoordinate, currentMaxY);
			OpenglUtilities.drawLine(gl2, currentMinX, (float)yMarkerCoordinate, currentMaxX, (float)yMarkerCoordinate);
			
			
		}

	}
	
	private void drawTicks(GL2 gl2) {
		float currentMinX = this.screenDimensions.getCurrentMinX();
		float currentMaxX = this.screenDimensions.getCurrentMaxX();
		float currentMinY = this.screenDimensions.getCurrentMinY();
		float currentMaxY = this.screenDimensions.getCurrentMaxY();
		
		// Ticks are drawn only when the grid is on and xTicks has been set; a grid mode other than
		// 0, 1 or 2 draws nothing.
		if (((Plot2DViewer)this.plotViewer).isGridActivated()){
			if (this.xTicks != null){
				// Grid mode: 0 = X and Y grid, 1 = Y grid only, 2 = X grid only
				switch(((Plot2DViewer)this.plotViewer).getGridMode()){
				case 0:
					OpenglUtilities.drawTicks(gl2, this.yTicks, currentMinX, currentMaxX, 1);
					OpenglUtilities.drawTicks(gl2, this.xTicks, currentMinY, currentMaxY, 2);
					break;
				case 1:
					OpenglUtilities.drawTicks(gl2, this.yTicks, currentMinX, currentMaxX, 1);
					break;
				case 2:
					OpenglUtilities.drawTicks(gl2, this.xTicks, currentMinY, currentMaxY, 2);
					break;
				}
			}
		}
	}
}
