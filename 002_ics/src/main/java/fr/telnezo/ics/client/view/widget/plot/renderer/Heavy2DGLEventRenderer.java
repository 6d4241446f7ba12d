package fr.telnezo.ics.client.view.widget.plot.renderer;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTDialogManager;
import fr.telnezo.ics.client.view.util.plot.OpenglUtilities;
import fr.telnezo.ics.client.view.widget.plot.PlotManager;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.Roi;
import fr.telnezo.ics.client.view.widget.plot.statistics.StatisticsWindow;
import fr.telnezo.ics.client.view.widget.plot.statistics.swt.SWTStatisticsWindow;
import fr.telnezo.ics.client.view.widget.plot.viewer.Plot2DViewer;
import fr.telnezo.ics.client.view.widget.plot.viewer.swt.SWTPlot2DViewer;
import fr.telnezo.ics.client.view.widget.swt.SWTNomadWindow;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.array.Array;

import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Optional;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Shell;

/**
 * Draws 2D property plots with error bars, optimization lines, symbols, histograms, grids and
 * ROIs, and opens statistics for the selected ROI.
 */
public class Heavy2DGLEventRenderer extends Plot2DGLEventRenderer {
	
	public static final String ASTERISK = "asterisk";
	public static final String CROSS = "cross";
	public static final String CIRCLE = "circle";
	public static final String SQUARE = "square";
	public static final String NONE = "none";
	
	private Plot2DViewer plot2DViewer;	
	
	/** 
	 * Initializes all other components of the glCanvas plot. 
	 */
	public Heavy2DGLEventRenderer(Plot2DViewer plot2DViewer) {
		super(plot2DViewer);
		// Kept as a separate field so the viewer-specific calls below can use it directly.
		this.plot2DViewer = plot2DViewer;
	}
	
	@Override
	public void displayPlotData(GL2 gl2) {			
		for (Iterator<PlotData> itPlots = plotDatas.iterator();itPlots.hasNext();) {
			
			PropertyPlotData propertyPlotData = (PropertyPlotData)itPlots.next();
			
			if (dataIsCoherent(propertyPlotData)) {
				// The ROI helper is pointed at each coherent plot in turn, so it refers to the
				// last coherent plot when the loop ends.
				roiUtilities.setRoiPropertyPlotData(propertyPlotData);
										
				// if axis X or Y is in log its y/x values has to be converted
				Array dataXArray;
				Array dataYArray;			
				if (useLogX) {
					dataXArray = convertXDataScale(propertyPlotData);
					dataYArray = useLogY ? convertYDataScale(propertyPlotData) : propertyPlotData.getDataY();
				} 
				else if (useLogY) {
					dataXArray = propertyPlotData.getDataX();
					dataYArray = convertYDataScale(propertyPlotData);
				}
				else {
					dataXArray = propertyPlotData.getDataX();
					dataYArray = propertyPlotData.getDataY();
				}
				
				// Draw the curve
				gl2.glColor3f(propertyPlotData.getRed()/255f, propertyPlotData.getGreen()/255f, propertyPlotData.getBlue()/255f);
				OpenglUtilities.drawCurve(gl2, dataXArray, dataYArray);
			
	            //Draw the error bar
				if (propertyPlotData.getUseErrorBar() && !plot2DViewer.isHistogramActivated()) { 
					// Brightens each channel by 0.3 to set error bars apart from the curve; OpenGL
					// clamps components above 1.
					gl2.glColor3f(propertyPlotData.getRed()/255f + 0.3f, propertyPlotData.getGreen()/255f + 0.3f, propertyPlotData.getBlue()/255f + 0.3f);
					drawErrorBar(gl2, dataXArray, dataYArray);	
				}
				
				Property optimizationFoundProperty = propertyPlotData.getOptimizationFoundProperty();
				// Boolean.valueOf is true only for the text "true" in any case; a null value or
				// any other text counts as not found.
				boolean optimizationFound = optimizationFoundProperty != null && Boolean.valueOf(optimizationFoundProperty.getValue());  
				
				// Draw the optimization value line
				if (optimizationFound) {
					Property optimizationValueProperty = propertyPlotData.getOptimizationValueProperty();
					double optimizationValue = Double.valueOf(optimizationValueProperty.getValue());
					// The legend is added or removed on every frame, so it follows the current
					// property value.
					plot2DViewer.addOptimizationLegend(propertyPlotData);
					gl2.glColor3f(propertyPlotData.getOptimizationRed()/255f, propertyPlotData.getOptimizationGreen()/255f, propertyPlotData.getOptimizationBlue()/255f);	
					OpenglUtilities.drawVerticalLine(gl2, optimizationValue, screenDimensions.getCurrentMinY(), screenDimensions.getCurrentMaxY());	
				} else {
					plot2DViewer.removeOptimizationLegend(propertyPlotData);
				}
			
				// Draw the optimization fit line
				ArrayProperty optimizationFitValueProperty = propertyPlotData.getOptimizationFitValueProperty();
				if (optimizationFitValueProperty != null && optimizationFitValueProperty.getServerArray().getSize() > 0) {
					plot2DViewer.addFitLegend(propertyPlotData);
			        gl2.glColor3f(propertyPlotData.getOptimizationFitRed()/255f, propertyPlotData.getOptimizationFitGreen()/255f, propertyPlotData.getOptimizationFitBlue()/255f);
			        // The fit values are paired index by index with the same x array as the curve,
			        // including its log conversion.
			        OpenglUtilities.drawCurve(gl2, dataXArray, optimizationFitValueProperty.getServerArray());
			    }
				
				gl2.glColor3f(propertyPlotData.getRed()/255f, propertyPlotData.getGreen()/255f, propertyPlotData.getBlue()/255f);
				
				int red = propertyPlotData.getRed();
				int green = propertyPlotData.getGreen();
				int blue = propertyPlotData.getBlue();
				// Packs the color with red in the low byte, green next, blue in bits 16-23 and
				// full alpha on top; red=255, green=0, blue=0 gives 0xFF0000FF.
				int rgbColor = (255 << 24)| (red << 0) | (green << 8) | (blue << 16);

				// Draw the marker bar
				drawMarkerBar(gl2);				
				
				// Draw the line symbols
				drawSymbolLine(gl2, dataXArray, dataYArray, rgbColor, propertyPlotData.getLineSymbolType());	
				
				// Draw the histogram.
				drawHistogram(gl2, dataXArray, dataYArray);
				
				// Draw Tick array.
				drawTicks(gl2);
				
				// if ROI selection activated
				if (plot2DViewer.inRoiSelectionMode()) {
					selectROI(gl2);
				}
			
				// Draw fit curve
				drawFitCurve(gl2);
			
				// Draw all ROI
				drawRoi(gl2);
			}			
		}
		
		// Only one label is shown; if several plots found an optimization, any one of them
		// supplies the value and color.
		Optional<PlotData> plot = plotDatas.stream()
												.filter(plotData -> ((PropertyPlotData)plotData).getOptimizationFoundProperty() != null && 
																	Boolean.valueOf(((PropertyPlotData)plotData).getOptimizationFoundProperty().getValue()))
												.findAny();
		if (plot.isPresent()) {
			PropertyPlotData propertyPlotData = (PropertyPlotData)plot.get();
			Property optimizationValueProperty = propertyPlotData.getOptimizationValueProperty();
			double optimizationValue = Double.valueOf(optimizationValueProperty.getValue());
			// The integer part is optional and four decimals are always shown: 0.5 becomes ".5000"
			// and 12.3456789 becomes "12.3457".
			String optimizationValueFormatted = new DecimalFormat("#.0000").format(optimizationValue);
			plot2DViewer.setOptimisationValueLabel("Center = " + optimizationValueFormatted, propertyPlotData.getOptimizationRed(), propertyPlotData.getOptimizationGreen(), propertyPlotData.getOptimizationBlue());
		} else {
			plot2DViewer.hideOptimisationValueLabel();
		}
	}		

	/**
	 * If the marker action is on and the mouse is inside the canvas, draws a cross that represents the
	 * logical position of the mouse in the screen coordinate system.
	 * 
	 * @param gl2
	 */
	private void drawMarkerBar(GL2 gl2) {
		float currentMinX = screenDimensions.getCurrentMinX();
		float currentMaxX = screenDimensions.getCurrentMaxX();
		float currentMinY = screenDimensions.getCurrentMinY();
		float currentMaxY = screenDimensions.getCurrentMaxY();
		
		// 7 is the marker action
		if (plot2DViewer.getPlotWidget().actionIsON(7) && plot2DViewer.isMouseInsideCanvas()) {
			gl2.glColor3f(255, 255, 255);
			OpenglUtilities.drawLine(gl2, (float)xMarkerCoordinate, currentMinY, (float)xMarkerCoordinate, currentMaxY);
			OpenglUtilities.drawLine(gl2, currentMinX, (float)yMarkerCoordinate, currentMaxX, (float)yMarkerCoordinate);
		}
	}
	
	/**
	 * Draws the axis ticks for both x and y axis.
	 * @param gl2
	 */
	private void drawTicks(GL2 gl2) {
		float currentMinX = screenDimensions.getCurrentMinX();
		float currentMaxX = screenDimensions.getCurrentMaxX();
		float currentMinY = screenDimensions.getCurrentMinY();
		float currentMaxY = screenDimensions.getCurrentMaxY();
		
		// Grid modes other than 0, 1 and 2 draw nothing. Mode 1 draws yTicks across the x range
		// and mode 2 draws xTicks across the y range.
		if (plot2DViewer.isGridActivated() && xTicks != null) {
			switch (plot2DViewer.getGridMode()) {
			
				// both grids
				case 0:
					OpenglUtilities.drawTicks(gl2, yTicks, currentMinX, currentMaxX, 1);
					OpenglUtilities.drawTicks(gl2, xTicks, currentMinY, currentMaxY, 2);
					break;
			
				// horizontal grid only
				case 1:
					OpenglUtilities.drawTicks(gl2, yTicks, currentMinX, currentMaxX, 1);
                    break;
                    
				// vertical grid only
				case 2:
					OpenglUtilities.drawTicks(gl2, xTicks, currentMinY, currentMaxY, 2);
					break;					
					
			} 					
		}
	}
	
	/**
	 * Paints the error bar in high precision plots.
	 */
	private void drawErrorBar(GL2 gl2, Array dataXArray, Array dataYArray) {
		float currentMinX = screenDimensions.getCurrentMinX();
		float currentMaxX = screenDimensions.getCurrentMaxX();
		float currentMinY = screenDimensions.getCurrentMinY();
		float currentMaxY = screenDimensions.getCurrentMaxY();
		// Draws repeatedly a cross to simulate the error bar of
		// scientific plots.
		for (int i = 0; i < dataYArray.getSize(); i++) {
			// Sizes scale with the visible range, so markers keep the same on-screen size when
			// zooming. For a visible x span of 500, the circles have radii 1 and 5 and the
			// whiskers reach 5 on each side.
			OpenglUtilities.drawCircle(gl2, dataXArray.getDouble(i), dataYArray.getDouble(i),
					0.002 * Math.abs(currentMaxX - currentMinX),
					0.002 * Math.abs(currentMaxY - currentMinY));

			OpenglUtilities.drawCircle(gl2, dataXArray.getDouble(i), dataYArray.getDouble(i),
					0.01 * Math.abs(currentMaxX - currentMinX),
					0.01 * Math.abs(currentMaxY - currentMinY));

			// Vertical line:
			double plus = dataYArray.getDouble(i) + getStandardDeviation(dataYArray.getDouble(i));
			double moins = dataYArray.getDouble(i) - getStandardDeviation(dataYArray.getDouble(i));
			float xMin = (float) (dataXArray.getDouble(i) - 0.01 * Math.abs(currentMaxX - currentMinX));
			float xMax = (float) (dataXArray.getDouble(i) + 0.01 * Math.abs(currentMaxX - currentMinX));

			OpenglUtilities.drawVerticalLine(gl2, dataXArray.getDouble(i), (float) moins, (float) plus);
			OpenglUtilities.drawHorizontalLine(gl2, moins, xMin, xMax);
			OpenglUtilities.drawHorizontalLine(gl2, plus, xMin, xMax);
		}
	}
	
	/**
	 * Method used to draw the symbols of the line. The symbol 
	 * is defined by a bitmap (square, cross, asterisk or circle). If it is none, it doesn't draw anything.
	 * 
	 * @param gl2
	 * @param dataXArray
	 * @param dataYArray
	 * @param rgbColor
	 * @param nameBitmap
	 */
	private void drawSymbolLine(GL2 gl2, Array dataXArray, Array dataYArray, int rgbColor, String nameBitmap) {
		Image image = null;
		if (nameBitmap != null && nameBitmap.length() > 0) {	
		
			if (nameBitmap.equals(Heavy2DGLEventRenderer.SQUARE)) {
				image = SWTImageFactory.getImage(ImageFactory.SQUARE_SYMBOL_IMAGE);
			} else if (nameBitmap.equals(Heavy2DGLEventRenderer.CROSS)) {
				image = SWTImageFactory.getImage(ImageFactory.CROSS_SYMBOL_IMAGE);
			} else if (nameBitmap.equals(Heavy2DGLEventRenderer.ASTERISK)) {
				image = SWTImageFactory.getImage(ImageFactory.ASTERISK_SYMBOL_IMAGE);
			} else if (nameBitmap.equals(Heavy2DGLEventRenderer.CIRCLE)) {
				image = SWTImageFactory.getImage(ImageFactory.CIRCLE_SYMBOL_IMAGE);
			} else if (nameBitmap.equals(Heavy2DGLEventRenderer.NONE)) {
				// nothing to do...
			}
			
			// Names other than the four shapes, including "none", leave image null and draw no
			// symbols.
			if (image != null && !nameBitmap.equals(Heavy2DGLEventRenderer.NONE)) {
				// Symbols are rescaled to 10x10 pixels and recolored to the curve color before
				// drawing.
				ImageData resizedImage = OpenglUtilities.resizeImage(image, 10, 10);
				  ByteBuffer byteBuffer = OpenglUtilities.changeColorOfImagePixels(resizedImage, rgbColor);
				  OpenglUtilities.drawSymbolLine(gl2, resizedImage.width, resizedImage.height, byteBuffer, dataXArray, dataYArray, screenDimensions);
			}
		}
	}
	
	private void drawHistogram(GL2 gl2, Array dataXArray, Array dataYArray) {
		if (plot2DViewer.isHistogramActivated()) {
			OpenglUtilities.drawHistogram(gl2, dataXArray, dataYArray);
		}
	}

	/**
	 * Draws the ROI selection of the different data plots being displayed.
	 * it is called from the display() method (ROI's are drawn with transparent colors). 
	 * for each roi an inner square is drawn. If a ROI is selected such square is highlighted with red color.
	 */
	public void drawRoi(GL2 gl2) {
		float ratioY = screenDimensions.getRatioY();
		
		// Every ROI spans the full visible height, from currentMinY up by height pixels scaled to
		// coordinates.
		float roiStart = (height * ratioY) + screenDimensions.getCurrentMinY();
		float roiEnd = screenDimensions.getCurrentMinY();
		
		Roi currentSelectedRoi = roiUtilities.getCurrentSelectedROI();

		// draw all ROI
		for (Roi roi : roiUtilities.getPlotRois()) {
			// Set ROIs are drawn in a deeper yellow than unset ones; alpha 0.3 keeps the curve
			// visible underneath.
			if (roi.isSet()) 
				gl2.glColor4f(1, 1, 0.6f, 0.3f);
			else 
				gl2.glColor4f(1, 1, 0.9f, 0.3f);
				
			OpenglUtilities.drawSquare(gl2, convertX(roi.getStartX()), convertY(roiStart), convertX(roi.getEndX()), convertY(roiEnd));
		}
		// draw ROI selected
		if (currentSelectedRoi != null) {
			gl2.glColor3f(255, 0, 0);
			OpenglUtilities.highlightSquare(gl2, convertX(currentSelectedRoi.getStartX()), convertY(roiStart), 
							convertX(currentSelectedRoi.getEndX()), convertY(roiEnd));	
		}
	}
	
	
	/**
	 * Determines which ROI is selected (the ROI in which double click was made inside).
	 */
	public void selectROI(GL2 gl2) {
		boolean aRoiIsSelected = false;
		for (Roi roi : roiUtilities.getPlotRois()) {
			float startX = roi.getStartX();
			float endX = roi.getEndX();
			float startY = roi.getStartY();
			float endY = roi.getEndY();
			// coordinates must be sorted
			if (startX > endX) {
				float temp = startX;
				startX = endX;
				endX = temp;
			}
			if (startY > endY) {
				float temp = startY;
				startY = endY;
				endY = temp;
			}
			
			// transfer the Double Click coordinates  to the Screen Coordinates
			float doubleClickXInCoordinates = screenDimensions.fromXPixelToCoordinate(doubleClickXValue);
			float doubleClickYInCoordinates = screenDimensions.fromYPixelToCoordinate(doubleClickYValue);
				
			// check if the 'Double Click' was made in any ROI.
			if (doubleClickXInCoordinates > startX && doubleClickXInCoordinates < endX && doubleClickYInCoordinates > startY	&& doubleClickYInCoordinates < endY) {
				roiUtilities.setCurrentSelectedROI(roi);
				aRoiIsSelected = true;
			}
		}

		// A double click outside every ROI clears any previous selection.
		if ( !aRoiIsSelected && roiUtilities.getCurrentSelectedROI() != null ) {
			roiUtilities.setCurrentSelectedROI(null);
		}
		
		 // Leaves ROI selection mode, so each double click is handled only once.
		 plot2DViewer.setRoiSelection(false); 
	}
	
	@Override
	public void showStatisticsInfo(boolean fitActivated, int fitType) {
		statWindow = StatisticsWindow.getInstance();
		if (plot2DViewer.isCutPlot()) {
			// For a cut plot, each call adds a ROI covering the whole visible area and selects it.
			Roi roi = new Roi(screenDimensions.getCurrentMinX(), screenDimensions.getCurrentMinY(), screenDimensions.getCurrentMaxX(), screenDimensions.getCurrentMaxY());
			roiUtilities.addRoi(roi);
			roiUtilities.setCurrentSelectedROI(roi);
		} 

		Roi currentSelectedRoi = roiUtilities.getCurrentSelectedROI();
		statisticsUtilities.setCurrentSelectedRoi(currentSelectedRoi);
		
		((SWTStatisticsWindow)statWindow).init(((SWTPlot2DViewer)plot2DViewer).getCanvas(), 2);
	
		// check if a ROI is selected
		if (currentSelectedRoi != null) {		
			float ratioX = screenDimensions.getRatioX();
			float ROIXMinPosition = Math.min(currentSelectedRoi.getStartX(), currentSelectedRoi.getEndX());
			// Pixel offset of the ROI's left edge from the left of the view; with currentMinX=10,
			// ratioX=0.5 and convertX(min)=30 the window opens at x=40.
			float statStartX = (float) ((convertX(ROIXMinPosition)) / ratioX) - screenDimensions.getCurrentMinX() / ratioX;
			float statStartY = 0; 
			
			// For a Y projection, the window opens at the right edge of the canvas, at the ROI's
			// start y.
			if (isYProjection()) {
				statStartX = width; 
				statStartY = currentSelectedRoi.getStartY();
			}

			// check if x values are coherent
			if (statisticsUtilities.isXDataCoherent()) {
				// collect the data points inside the ROI
				statisticsUtilities.calculateDataXYValuesContainedInROI();
				
				if (statisticsUtilities.selectedRoiIsNotEmpty()) { // check if there are points inside the ROI
					if (statisticsUtilities.selectedRoiHasEnoughNumbersToDoFit()) {
						double[] statisticsValues = statisticsUtilities.getStatisticsValues(fitActivated, fitType);
						
						// The first two statistics values go through convertY, like plotted y
						// values, before they are shown.
						statisticsValues[0] = convertY(statisticsValues[0]);
						statisticsValues[1] = convertY(statisticsValues[1]);
						boolean fitFound = statisticsUtilities.isFitFound();
						statWindow.show((int) statStartX, (int) statStartY, statisticsValues, fitActivated, fitFound, fitType);
		
						
					} else {
					// not enough values in ROI to do fit
						Shell nomadWindowShell = ((SWTNomadWindow) PlotManager.getInstance().getNomadWindow()).getShell();
						((SWTDialogManager) SWTDialogManager.getInstance()).nomadMessageDialog(nomadWindowShell, "plotNotEnoughPointsToDoFitWarningMessage", "Plot Error");
					}
				} else {
				// ROI is empty; at least one point
				Shell nomadWindowShell = ((SWTNomadWindow) PlotManager.getInstance().getNomadWindow()).getShell();
				((SWTDialogManager) SWTDialogManager.getInstance()).nomadMessageDialog(nomadWindowShell, "plotNORoiSelectedWarningMessage", "Plot Error");
				}
			} else {
				// the data x from signal isn't coherent ( isn't sorted )
				Shell nomadWindowShell = ((SWTNomadWindow) PlotManager.getInstance().getNomadWindow()).getShell();
				((SWTDialogManager) SWTDialogManager.getInstance()).nomadMessageDialog(nomadWindowShell, "plotXDataNotCoherentWarningMessage", "Plot Error");
			}
		} else {
			// No ROI was created/selected
			Shell nomadWindowShell = ((SWTNomadWindow) PlotManager.getInstance().getNomadWindow()).getShell();
			((SWTDialogManager) SWTDialogManager.getInstance()).nomadMessageDialog(nomadWindowShell, "plotNORoiSelectedWarningMessage", "Plot Error");
		} 
		
	}
	
	public void drawFitCurve(GL2 gl2) {
		boolean fitFound = statisticsUtilities.isFitFound();
		if (fitFound) {
			// The fit curve is drawn only while a fit exists and a ROI is still selected.
			if (roiUtilities.getCurrentSelectedROI() != null) {
				double[] xFitCurveValues = statisticsUtilities.getXFitCurveValues();
				double[] yFitCurveValues = statisticsUtilities.getYFitCurveValues();
				
				gl2.glColor3d(255, 255, 255);
				OpenglUtilities.drawCurve(gl2, xFitCurveValues, yFitCurveValues);
			}			
		}
	}	
	
	@Override
	public void setCurrentPlotData(PlotData plotData) {
		super.setCurrentPlotData(plotData);
		// Keeps the statistics helper on the same plot data as the renderer.
		statisticsUtilities.setPlotData(plotData);
	}

	@Override
	public void clearAllRoi() {
		roiUtilities.clearAllRoi();
		// Server-side ROIs are deleted only when the data comes from the data plot controller;
		// otherwise only local ROIs are cleared.
		if (plot2DViewer.getPlotWidget().isDataFromDataPlotController()) {
			roiUtilities.deleteAllServerRoi();
		}		
	}
	
	@Override
	public void deleteCurrentSelectedRoi() {
		roiUtilities.deleteCurrentSelectedRoi();
	}	
	
	@Override
	public void setUpRoiValues(int startX, int startY, int endX, int endY) {
		// check if x values are on interval (0, screenwidth)
		if (startX < 0)
			startX = 0;
		else if (startX > width)
			startX = width;

		if (endX < 0)
			endX = 0;
		else if (endX > width)
			endX = width - 1;

		float roiStartX = screenDimensions.fromXPixelToCoordinate(startX);
		float roiEndX = screenDimensions.fromXPixelToCoordinate(endX);
		// Y is always the full canvas height, so a ROI only selects an x range.
		float roiStartY = screenDimensions.fromYPixelToCoordinate(0);
		float roiEndY = screenDimensions.fromYPixelToCoordinate(height); // y values are fixed
		
		// the coordinates are adjusted for the requested scales
		switch (actualAxisScaleMode) {
		// x axis in log scale
		case 0:
			// Screen coordinates are log10 values on a log axis, so 10^coordinate gives the data
			// value; a coordinate of 2 becomes 100.
			roiStartX = (float)Math.pow(10, roiStartX);
			roiEndX = (float)Math.pow(10, roiEndX);
			break;
			
		// y axis in log scale
		case 1:
			roiStartY = (float)Math.pow(10, roiStartY);
			roiEndY = (float)Math.pow(10, roiEndY);
			break;
			
		// both axes in log scale
		case 2:
			roiStartX = (float)Math.pow(10, roiStartX);
			roiEndX = (float)Math.pow(10, roiEndX);
			roiStartY = (float)Math.pow(10, roiStartY);
			roiEndY = (float)Math.pow(10, roiEndY);
			break;

		default:
			break;
		}
		Roi roi = new Roi(roiStartX, roiStartY, roiEndX, roiEndY);	
		roiUtilities.addRoi(roi); 
	}
}
