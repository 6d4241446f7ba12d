/*
 * Draws one side projection (X or Y) of a master 3D plot as a 2D chart of shifted curves, and
 * keeps its shared axis tied to that master renderer. Zoom and translate requests go to the master
 * on the projection's own axis only. The master's new limits are then copied back by
 * updateCurrentWindowLimits, and an async replot is queued. plotProjection has the first plot data
 * recompute its projection over the master's current window, fits the value axis to the visible
 * samples, then reshapes and displays. ROIs are drawn from the master's ROI list, while selection,
 * deletion and statistics use this renderer's own roiUtilities.
 */
package fr.telnezo.ics.client.view.widget.plot.renderer;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.util.awt.TextRenderer;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.ProjectionPlotData;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.plot.ArrayUtilities;
import fr.telnezo.ics.client.view.util.plot.OpenglUtilities;
import fr.telnezo.ics.client.view.util.plot.ScreenDimensions;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.Roi;
import fr.telnezo.ics.client.view.widget.plot.statistics.StatisticsWindow;
import fr.telnezo.ics.client.view.widget.plot.statistics.swt.SWTStatisticsWindow;
import fr.telnezo.ics.client.view.widget.plot.viewer.Plot3DViewer;
import fr.telnezo.ics.client.view.widget.plot.viewer.swt.SWTProjectionViewer;
import fr.telnezo.ics.core.property.array.Array;

import java.awt.Font;
import java.util.Iterator;

public class ProjectionPlot2DGLEventRenderer extends Plot2DGLEventRenderer
{
	/**
	 * Values of projectionType. zoom, translate and the two limit-update methods treat any value
	 * other than 0 as a Y projection, but isYProjection is true only for 1.
	 */
	public static final int X_PROJECTION = 0;
	public static final int Y_PROJECTION = 1;

	/**
	 * Set by a cast in the constructor, so the master passed in must be a Heavy3DGLEventRenderer
	 * or construction throws ClassCastException.
	 */
	private Heavy3DGLEventRenderer masterPlotRenderer;
	private int projectionType;
	/**
	 * Created in the constructor and released by disposeTextRenderer; drawProjectionTitles skips
	 * the titles when it is null.
	 */
	private TextRenderer textRenderer;
	/**
	 * The same viewer given to super; used to queue async replots, check ROI selection mode and
	 * reach the sibling projection viewers' canvases.
	 */
	private Plot3DViewer plot3DViewer;

	public ProjectionPlot2DGLEventRenderer(Plot3DViewer aPlotViewer, Plot3DGLEventRenderer aMasterPlotRenderer,
			int aProjectionType)
	{
		// init super
		super(aPlotViewer);
		this.plot3DViewer = aPlotViewer;
		// remember master 3D plot renderer
		masterPlotRenderer = (Heavy3DGLEventRenderer) aMasterPlotRenderer;
		// remember projection type (X or Y)
		projectionType = aProjectionType;
		// The 10-point size is read back in drawProjectionTitles to place the X title one font
		// height below the top edge.
		textRenderer = new TextRenderer(new Font("DialogInput", Font.PLAIN, 10), true, true);
	}

	/**
	 * PlotData accessor
	 * 
	 * @return currently displayed property plot data
	 */
	public PlotData getCurrentPlotData()
	{
		// Returns only the first entry of the inherited plotDatas, or null when it is empty, even
		// though displayPlotData draws every entry.
		Iterator<PlotData> itPlots = plotDatas.iterator();
		if (itPlots.hasNext())
		{
			PlotData plotData = itPlots.next();
			return plotData;
		}
		return null;
	}

	/**
	 * plot3DViewer accessor
	 * 
	 * @return Plot3DViewer
	 */
	public Plot3DViewer getMasterPlotViewer()
	{
		return plot3DViewer;
	}

	/**
	 * Zoom
	 * 
	 * @param startX
	 * @param startY
	 * @param endX
	 * @param endY
	 */
	@Override
	public void zoom(int startX, int startY, int endX, int endY)
	{
		// Only one pixel pair is used: the X pair for an X projection, the Y pair otherwise. The
		// other pair is ignored.
		if (projectionType == X_PROJECTION)
		{
			masterPlotRenderer.xZoom(startX, endX);
		}
		else
		{
			masterPlotRenderer.yZoom(startY, endY);
		}
		// Copy the master's new limits so this view's shared axis follows the zoom.
		updateCurrentWindowLimits();
		// Queued only after the limits are copied, so the replot sees the master's updated window.
		plot3DViewer.plotAsync();
	}

	/**
	 * Browse plot window
	 * 
	 * @param deltaXPixel
	 * @param deltaYPixel
	 */
	@Override
	public void translate(int deltaXPixel, int deltaYPixel)
	{
		if (projectionType == X_PROJECTION)
		{
			masterPlotRenderer.xTranslate(deltaXPixel);
		}
		else
		{
			masterPlotRenderer.yTranslate(deltaYPixel);
		}
		// The master must move first, because this call copies the master's limits into this view.
		updateCurrentWindowLimits();
		plot3DViewer.plotAsync();
	}

	/**
	 * update current window limits programmatically
	 */
	public void updateCurrentWindowLimits()
	{
		// Copies only the axis shared with the master. The value axis is left alone, because
		// updateProjectionLimits fits it to the data.
		if (projectionType == X_PROJECTION)
		{
			// update current minX and maxX: reflecting new translation of the view
			float masterCurrentMinX;
			masterCurrentMinX = masterPlotRenderer.getScreenDimensions().getCurrentMinX();
			screenDimensions.setCurrentMinX(masterCurrentMinX);
			float masterCurrentMaxX = masterPlotRenderer.getScreenDimensions().getCurrentMaxX();
			screenDimensions.setCurrentMaxX(masterCurrentMaxX);
		}
		else
		{
			// update current minY and maxY: reflecting new translation of the view
			float masterCurrentMinY = masterPlotRenderer.getScreenDimensions().getCurrentMinY();
			screenDimensions.setCurrentMinY(masterCurrentMinY);
			float masterCurrentMaxY = masterPlotRenderer.getScreenDimensions().getCurrentMaxY();
			screenDimensions.setCurrentMaxY(masterCurrentMaxY);
		}
	}

	/**
	 * Reset, set initial window coordinates as current
	 */
	@Override
	public final void resetView()
	{
		// reset to the limits put by the user
		ScreenDimensions masterScreenDimensions = masterPlotRenderer.getScreenDimensions();
		// All four global limits come from the master, including the value axis. Current
		// coordinates are then reset to these globals.
		float globalMinX = masterScreenDimensions.getGlobalMinX();
		float globalMaxX = masterScreenDimensions.getGlobalMaxX();
		float globalMinY = masterScreenDimensions.getGlobalMinY();
		float globalMaxY = masterScreenDimensions.getGlobalMaxY();
		screenDimensions.setGlobalLimits(globalMinX, globalMaxX, globalMinY, globalMaxY);
		screenDimensions.resetCurrentCoordinates();
		setInitialDataModified(false);
	}

	/**
	 * if this renderer X projection, 3D plot side X projection
	 * 
	 */
	@Override
	public boolean isXProjection()
	{
		if (projectionType == X_PROJECTION)
		{
			return true;
		}
		return false;
	}

	/**
	 * if this renderer Y projection, 3D plot side Y projection
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isYProjection()
	{
		if (projectionType == Y_PROJECTION)
		{
			return true;
		}
		return false;
	}

	/**
	 * Text Dispose
	 */
	public void disposeTextRenderer()
	{
		if (textRenderer != null)
		{
			textRenderer.dispose();
		}
	}

	/**
	 * Display data in 2D graphic coordinates:
	 * <ul>
	 * <li>draw curves</li>
	 * <li>draw projection title</li>
	 * <li>draw ROIs</li>
	 * </ul>
	 */
	@Override
	public void displayPlotData(GL2 gl2)
	{
		// Every plot data passing dataIsCoherent is drawn. Titles and ROIs come after the curves,
		// so they are painted over them.
		Iterator<PlotData> itPlots = plotDatas.iterator();
		while (itPlots.hasNext())
		{
			PlotData plotData = itPlots.next();
			if (dataIsCoherent(plotData))
			{
				drawData(gl2, plotData);
			}
		}
		drawProjectionTitles(gl2);
		drawRoi(gl2);
		// current ROI is selected only if ROI is being drawn
		if (plot3DViewer.inRoiSelectionMode())
		{
			// Runs inside the display pass and uses the last stored double-click pixel position to
			// pick the current ROI.
			selectROI(gl2);
		}
	}

	private void drawData(GL2 gl2, PlotData plotData)
	{
		Array dataXArray, dataYArray;
		// Log X takes precedence: if both useLogX and useLogY are set, only X is converted.
		if (useLogX)
		{
			dataXArray = convertXDataScale(plotData);
			dataYArray = plotData.getDataY();
		}
		else if (useLogY)
		{
			dataXArray = plotData.getDataX();
			dataYArray = convertYDataScale(plotData);
		}
		else
		{
			dataXArray = plotData.getDataX();
			dataYArray = plotData.getDataY();
		}
		// default width of shifted histo bars
		float moy = 0.5f;
		// Half the spacing of the first two X samples. For X = 10, 14, 18 this gives 2. With fewer
		// than three samples the default 0.5 stays.
		if (dataXArray.getSize() > 2)
		{
			moy = (float) (Math.abs(dataXArray.getDouble(0) - dataXArray.getDouble(1)) / 2.0);
		}
		// Colour components in 0–255 are scaled to OpenGL's 0–1 range.
		gl2.glColor3f(plotData.getRed() / 255.0f, plotData.getGreen() / 255.0f, plotData.getBlue() / 255.0f);
		if (isXProjection())
		{
			OpenglUtilities.drawXShiftedCurve(gl2, dataXArray, dataYArray, moy);
		}
		else
		{
			// The arrays are swapped here, so values run along the horizontal axis and the
			// projected coordinate along the vertical one.
			OpenglUtilities.drawYShiftedCurve(gl2, dataYArray, dataXArray, moy);
		}
	}

	private void drawProjectionTitles(GL2 gl2)
	{
		if (textRenderer != null)
		{
			textRenderer.setColor(255.0f, 255.0f, 255.0f, 1.0f);
			if (isXProjection())
			{
				String text = "X Projection";
				// Assumes about 8 pixels per character. "X Projection" has 12 characters, so it
				// starts 96 pixels left of width, at 10 pixels below height.
				int xPosition = width - (text.length() * 8);
				int yPosition = (height - textRenderer.getFont().getSize());
				OpenglUtilities.drawText(gl2, text, textRenderer, 1, width,
						height, xPosition, yPosition);
			}
			else if (isYProjection())
			{				
				String text = "Y Projection";
				// This offset is taken from height, not width: 12 characters × 8 puts it 96 below
				// height, with y at 0 and mode argument 0 instead of the X title's 1.
				int xPosition = height - (text.length() * 8);
				int yPosition = 0;
				OpenglUtilities.drawText(gl2, text, textRenderer, 0, width,
						height, xPosition, yPosition);
			}
		}
	}

	/**
	 * Compute and display X or Y projection of currently displayed 3D plot's data
	 * 
	 * @param gl2
	 * @param width
	 * @param height
	 */
	public void plotProjection(GL2 gl2, int i, int j, int width, int height)
	{
		// Does nothing without data. The first entry must be a ProjectionPlotData, or the cast
		// throws ClassCastException.
		if (plotDatas != null && plotDatas.size() > 0)
		{
			ProjectionPlotData projectionPlotData = (ProjectionPlotData) plotDatas.get(0);
			// ROI limits in data coordinates
			ScreenDimensions masterScreenDimensions = masterPlotRenderer.getScreenDimensions();
			// The master window is arranged before its limits are read, so the projection covers
			// exactly the region the 3D view currently shows.
			masterScreenDimensions.arrangeCurrentCoordinates();
			projectionPlotData.computeProjection(masterScreenDimensions.getCurrentMinX(),
					masterScreenDimensions.getCurrentMaxX(), masterScreenDimensions.getCurrentMinY(),
					masterScreenDimensions.getCurrentMaxY());
			// Order matters: the limits are fitted to the freshly computed projection, and only
			// then is the view reshaped to the given size and redrawn.
			updateProjectionLimits();
			reshape(gl2, 0, 0, width, height);
			display(gl2);
		}
	}

	/**
	 * Update diplay window coordinates
	 * 
	 */
	public void updateProjectionLimits()
	{
		// Assumes plotDatas is non-empty; plotProjection checks this before calling.
		ProjectionPlotData projectionPlotData = (ProjectionPlotData) plotDatas.get(0);
		// ROI limits in data coordinates
		ScreenDimensions masterScreenDimensions = masterPlotRenderer.getScreenDimensions();
		masterScreenDimensions.arrangeCurrentCoordinates();
		Array dataArrayX = projectionPlotData.getDataX();
		Array dataArrayY = projectionPlotData.getDataY();
		
		if (isXProjection())
		{
			// The master's X window limits are mapped to sample indices of the projection's X
			// data. The value extremes are then taken over that index range, with the end passed
			// as max index + 1.
			int minXIndex =	ArrayUtilities.getIndexMatchingValue(masterScreenDimensions.getCurrentMinX(), dataArrayX);
			int maxXIndex =	ArrayUtilities.getIndexMatchingValue(masterScreenDimensions.getCurrentMaxX(), dataArrayX);
			float roiMinY = ArrayUtilities.getMinInsideRange(minXIndex, maxXIndex + 1, dataArrayY);
			float roiMaxY = ArrayUtilities.getMaxInsideRange(minXIndex, maxXIndex + 1, dataArrayY);
			float rangeY = roiMaxY - roiMinY;

			// Flat data (range 0) gets MARGINY as absolute padding, so the window never collapses.
			// Otherwise MARGINY is a fraction of the range: values 2..6 give range 4 and limits 2
			// − 4·MARGINY to 6 + 4·MARGINY.
			if (rangeY == 0)
			{
				screenDimensions.setCurrentMinY(roiMinY - MARGINY);
				screenDimensions.setCurrentMaxY(roiMaxY + MARGINY);
			}
			else
			{
				screenDimensions.setCurrentMinY(roiMinY - rangeY * MARGINY);
				screenDimensions.setCurrentMaxY(roiMaxY + rangeY * MARGINY);
			}
		}
		else
		{
			// For a Y projection, the master's Y window is matched against the data's X array (the
			// projected axis). The fitted value range sets this view's X limits, padded with
			// MARGINX the same way.
			int minXIndex =	ArrayUtilities.getIndexMatchingValue(masterScreenDimensions.getCurrentMinY(), dataArrayX);
			int maxXIndex =	ArrayUtilities.getIndexMatchingValue(masterScreenDimensions.getCurrentMaxY(), dataArrayX);
			float roiMinY = ArrayUtilities.getMinInsideRange(minXIndex, maxXIndex + 1, dataArrayY);
			float roiMaxY = ArrayUtilities.getMaxInsideRange(minXIndex, maxXIndex + 1, dataArrayY);
			float rangeY = roiMaxY - roiMinY;

			if (rangeY == 0)
			{
				screenDimensions.setCurrentMaxX(roiMaxY + MARGINX);
				screenDimensions.setCurrentMinX(roiMinY - MARGINX);
			}
			else
			{
				screenDimensions.setCurrentMaxX(roiMaxY + rangeY * MARGINX);
				screenDimensions.setCurrentMinX(roiMinY - rangeY * MARGINX);
			}
		}
	}

	/**
	 * Display all ROIs
	 * 
	 * @param gl2
	 */
	public void drawRoi(GL2 gl2)
	{
		// y1 is the bottom of the current Y window, and y0 lies height × ratioY above it.
		// X-projection ROI boxes span between them, so only their X extents come from the ROI.
		float xR = screenDimensions.getRatioY();
		float y0 = height * xR + screenDimensions.getCurrentMinY();
		float y1 = screenDimensions.getCurrentMinY();

		// Iterates the master's ROIs, not this renderer's. Set ROIs are tinted 0.6 blue and unset
		// ones 0.9, both at 30% alpha.
		for (Roi roi : masterPlotRenderer.getRoiUtilities().getPlotRois())
		{
			if (roi.isSet())
			{
				gl2.glColor4f(1, 1, 0.6f, 0.3f);
			}
			else
			{
				gl2.glColor4f(1, 1, 0.9f, 0.3f);
			}

			if (isXProjection())
			{
				OpenglUtilities.drawSquare(gl2, convertX(roi.getStartX()), convertY(y0), convertX(roi.getEndX()),
						convertY(y1));
			}
			else
			{
				// The projection matrix is replaced by an ortho mapping X to pixels 0..width and Y
				// to the current Y window, so ROI Y bounds are drawn in data units across the full
				// width.
				gl2.glMatrixMode(GL2.GL_PROJECTION);
				gl2.glLoadIdentity();
				gl2.glOrtho(0.0, width, screenDimensions.getCurrentMinY(), screenDimensions.getCurrentMaxY(), -2.0, 2.0);
				OpenglUtilities.drawSquare(gl2, 0.0, roi.getStartY(), width, roi.getEndY());
			}
		}
		// The highlight needs both this renderer's and the master's selected ROI to be non-null,
		// but it outlines this renderer's ROI.
		Roi currentSelectedRoi = roiUtilities.getCurrentSelectedROI();
		Roi currentSelectedRoiOf3DPlot = masterPlotRenderer.getRoiUtilities().getCurrentSelectedROI();
		if (currentSelectedRoi != null)
		{
			if (isXProjection())
			{
				if (currentSelectedRoiOf3DPlot != null)
				{
					// glColor3f clamps components to 1, so 255 gives full red.
					gl2.glColor3f(255.0f, 0, 0);
					OpenglUtilities.highlightSquare(gl2, convertX(currentSelectedRoi.getStartX()), convertY(y0),
							convertX(currentSelectedRoi.getEndX()), convertY(y1));
					
				}
			}
			else if (isYProjection())
			{
				if (currentSelectedRoiOf3DPlot != null)
				{
					gl2.glColor3f(255.0f, 0, 0);
					// Converted Y values are flipped against height before the highlight is drawn.
					OpenglUtilities.highlightSquare(gl2, 0.0, height - convertY(currentSelectedRoi.getStartY()), width,
							height - convertY(currentSelectedRoi.getEndY()));
				}
			}
		}
	}

	/**
	 * Select current ROI on double click into the square<br/>
	 * In fact, current selected ROI is displayed here in 2D coordiantes since they are directly accessible. ROI is
	 * highlighted here, not in the 3D viewer.
	 * 
	 * @param gl2
	 */
	public void selectROI(GL2 gl2)
	{
		// Start and end are swapped where needed, and the click must fall strictly inside. The
		// first containing ROI is selected and the loop stops. Each miss before that clears the
		// selection, so a click outside every ROI leaves none selected, while an empty list leaves
		// the selection unchanged.
		for (Roi roi : roiUtilities.getPlotRois())
		{
			float roiStartX = roi.getStartX();
			float roiEndX = roi.getEndX();
			float roiStartY = roi.getStartY();
			float roiEndY = roi.getEndY();
			if (roiStartX > roiEndX)
			{
				float temp = roiStartX;
				roiStartX = roiEndX;
				roiEndX = temp;
			}
			if (roiStartY > roiEndY)
			{
				float temp = roiStartY;
				roiStartY = roiEndY;
				roiEndY = temp;
			}
			float doubleClickXInCoordinates = screenDimensions.fromXPixelToCoordinate(doubleClickXValue);
			float doubleClickYInCoordinates = screenDimensions.fromYPixelToCoordinate(doubleClickYValue);
			if (doubleClickXInCoordinates > roiStartX && doubleClickXInCoordinates < roiEndX
					&& doubleClickYInCoordinates > roiStartY && doubleClickYInCoordinates < roiEndY)
			{
				roiUtilities.setCurrentSelectedROI(roi);
				break;
			}
			else
			{
				roiUtilities.setCurrentSelectedROI(null);
			}
		}
	}

	/**
	 * Clear all ROIs
	 * 
	 */
	@Override
	public void clearAllRoi()
	{
		roiUtilities.clearAllRoi();
	}

	/**
	 * Delete current selected ROI
	 * 
	 */
	@Override
	public void deleteCurrentSelectedRoi()
	{
		roiUtilities.deleteCurrentSelectedRoi();
	}

	/**
	 * Create statistics window and show it. Must be from SWT widget so our window extends it.
	 * 
	 * @param fitActivated
	 *            fit option from statistics window
	 */
	@Override
	public void showStatisticsInfo(boolean fitActivated, int fitType)
	{
		// The shared window is initialised on this projection's canvas with index 0 for X and 1
		// for Y. Both casts require the SWT implementations.
		statWindow = StatisticsWindow.getInstance();
		
		Roi currentSelectedRoi = roiUtilities.getCurrentSelectedROI();
		statisticsUtilities.setCurrentSelectedRoi(currentSelectedRoi);
		if (isXProjection())
		{
			((SWTStatisticsWindow) statWindow).init(((SWTProjectionViewer) plot3DViewer.getXProjectionViewer()).getCanvas(),
					0);
		}
		else if (isYProjection())
		{
			((SWTStatisticsWindow) statWindow).init(((SWTProjectionViewer) plot3DViewer.getYProjectionViewer()).getCanvas(),
					1);
		}

		if (currentSelectedRoi != null)
		{
			// Roi pixels values, not coordinates
			float xR = screenDimensions.getRatioX();
			float ROIXMinPosition = Math.min(currentSelectedRoi.getStartX(), currentSelectedRoi.getEndX());
			float statStartX = (float) (convertX(ROIXMinPosition) / xR)
					- (screenDimensions.getCurrentMinX() / xR);
			float statStartY = 0;
			// A Y projection instead places the window at x = width, with y taken straight from
			// the ROI's start Y.
			if (isYProjection())
			{
				statStartX = width;
				statStartY = currentSelectedRoi.getStartY();
			}
			// The ROI contents are computed before the emptiness test. An empty ROI and no
			// selected ROI both show the same warning dialog.
			statisticsUtilities.calculateDataXYValuesContainedInROI();
			if (statisticsUtilities.selectedRoiIsNotEmpty())
			{
				double[] statisticsValues = statisticsUtilities
						.getStatisticsValues(fitActivated, fitType);
				// CALIBRATION
				statisticsValues[0] = convertY(statisticsValues[0]);
				statisticsValues[1] = convertY(statisticsValues[1]);
				boolean fitFound = statisticsUtilities.isFitFound();
				statWindow.show((int) statStartX, (int) statStartY, statisticsValues, fitActivated, fitFound,
						fitType);
			}
			else
			{
				DialogManager.getInstance().nomadMessageDialog("plotNORoiSelectedWarningMessage", "Plot Error");
			}
		}
		else
		{
			// No ROI selected
			DialogManager.getInstance().nomadMessageDialog("plotNORoiSelectedWarningMessage", "Plot Error");
		}
	}
}
