/*
 * Drives the plot view that shows axis panels, live coordinates and projections. A
 * Heavy3DGLEventRenderer draws the data, and two TickGenerator instances turn its visible x and y
 * range into ticks. Two projection renderers, stored by setProjectionPlotDatasAndProperties, are
 * redrawn from the 3D renderer's state. That setter must run before the plot and init methods,
 * which dereference those fields. Each projection draw copies the 3D plot's selected ROI onto the
 * projection and recomputes its value-range label from the 3D renderer's visible range. Switching
 * hands the viewer the paired SurfaceViewState.
 */
package fr.telnezo.ics.client.view.widget.plot.viewer.state;

import com.jogamp.opengl.GL2;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.ProjectionPlotData;
import fr.telnezo.ics.client.view.util.plot.ArrayUtilities;
import fr.telnezo.ics.client.view.util.plot.RoiUtilities;
import fr.telnezo.ics.client.view.util.plot.ScreenDimensions;
import fr.telnezo.ics.client.view.widget.plot.renderer.ColorMaker;
import fr.telnezo.ics.client.view.widget.plot.renderer.Heavy3DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.Plot2DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.Plot3DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.PlotGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.ProjectionPlot2DGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.Roi;
import fr.telnezo.ics.client.view.widget.plot.viewer.Plot3DViewer;
import fr.telnezo.ics.client.view.widget.plot.viewer.TickGenerator;
import fr.telnezo.ics.core.property.array.Array;

import java.text.DecimalFormat;

public class OrthoViewState extends ViewState
{
	private Plot3DGLEventRenderer plot3DGLRenderer;
	private TickGenerator xTickGenerator;
	private TickGenerator yTickGenerator;
	private ProjectionPlot2DGLEventRenderer xProjectionRenderer;
	private ProjectionPlot2DGLEventRenderer yProjectionRenderer;
	/**
	 * Half-width added on each side of a projection range whose minimum equals its maximum, so the
	 * label never shows a zero-width range.
	 */
	private static float MARGIN = 0.5f;
	
	
	/**
	 * Builds its SurfaceViewState partner through that class's two-argument constructor, which
	 * takes this instance instead of building a new one, so the pair is created once without
	 * endless mutual construction.
	 */
	public OrthoViewState(Plot3DViewer plot3DViewer)
	{
		super(plot3DViewer);
		plot3DGLRenderer = new Heavy3DGLEventRenderer(plot3DViewer);
		xTickGenerator = new TickGenerator();
		yTickGenerator = new TickGenerator();
		setOppositeViewState(new SurfaceViewState(plot3DViewer, this));
	}
	
	/**
	 * Called from SurfaceViewState's one-argument constructor; it stores the given partner and
	 * must not build another, or construction would recurse.
	 */
	public OrthoViewState(Plot3DViewer plotViewer, SurfaceViewState surfaceViewState)
	{
		super(plotViewer);
		plot3DGLRenderer = new Heavy3DGLEventRenderer(plotViewer);
		xTickGenerator = new TickGenerator();
		yTickGenerator = new TickGenerator();
		oppositeViewState = surfaceViewState;
	}
	
	/**
	 * Already the ortho view, so nothing changes.
	 */
	public void setOrthoView()
	{
	
	}
	
	public void setSurfaceView()
	{
		plot3DViewer.setViewState(oppositeViewState);
	}
	
	public PlotGLEventRenderer getPlotRenderer()
	{
		return plot3DGLRenderer;
	}
	
	public ColorMaker getColorMaker()
	{
		return plot3DGLRenderer.getColorMaker();
	}
	
	public float getMinZ()
	{
		return plot3DGLRenderer.getMinZ();
	}
	
	public float getMaxZ()
	{
		return plot3DGLRenderer.getMaxZ();
	}
	
	public void switchState()
	{
		setSurfaceView();
	}
	
	public boolean needsAxisPanels()
	{
		return true;
	}
	
	/**
	 * The longer side gets 10 ticks and the other side a proportional count in integer arithmetic.
	 * For example, 800 by 600 gives 10 x ticks and 10*600/800 = 7 y ticks. A zero width or height
	 * gives 0 ticks on both axes, which also avoids dividing by zero.
	 */
	public void setNumberOfTicks(int width, int height)
	{
		int nTicksX = 0;
		int nTicksY = 0;
		if (width != 0 && height != 0)
		{
			if (width > height)
			{
				nTicksX = 10;
				nTicksY = 10 * height/width;
			}
			else
			{
				nTicksY = 10;
				nTicksX = 10 * width/height;
			}
		}
		xTickGenerator.setNumberOfTicks(nTicksX);
		yTickGenerator.setNumberOfTicks(nTicksY);
		
	}
	
	/**
	 * Feeds both generators the renderer's current visible range and pushes the resulting ticks
	 * back to the renderer. Call it after a zoom or pan has changed that range.
	 */
	public void updateTicks()
	{
		ScreenDimensions screenDimensions = plot3DGLRenderer.getScreenDimensions();
		xTickGenerator.setMinMaxValues(screenDimensions.getCurrentMinX(), screenDimensions.getCurrentMaxX());
		yTickGenerator.setMinMaxValues(screenDimensions.getCurrentMinY(), screenDimensions.getCurrentMaxY());
		plot3DGLRenderer.setTicks(xTickGenerator.getTicks(), yTickGenerator.getTicks());
	}
	
	public float[] getXTicks()
	{
		return xTickGenerator.getTicks();
	}
	
	public float[] getYTicks()
	{
		return yTickGenerator.getTicks();
	}
	
	public float getCurrentMinX()
	{
		return plot3DGLRenderer.getScreenDimensions().getCurrentMinX();
	}
	
	public float getCurrentMaxX()
	{
		return plot3DGLRenderer.getScreenDimensions().getCurrentMaxX();
	}
	
	public float getCurrentMinY()
	{
		return plot3DGLRenderer.getScreenDimensions().getCurrentMinY();
	}
	
	public float getCurrentMaxY()
	{
		return plot3DGLRenderer.getScreenDimensions().getCurrentMaxY();
	}
	
	public String getImageKey()
	{
		return "plot3d.png";
	}
	
	public boolean showLiveCoordinates()
	{
		return true;
	}

	public boolean showProjections()
	{
		return true;
	}
	
	/**
	 * Stores the two projection renderers and flips the y renderer's axes. It gives each renderer
	 * a ProjectionPlotData wrapping the 3D renderer's plot data; the last argument passes that
	 * renderer's own isXProjection flag.
	 */
	public void setProjectionPlotDatasAndProperties(ProjectionPlot2DGLEventRenderer xProjectionRenderer, ProjectionPlot2DGLEventRenderer yProjectionRenderer)
	{
		this.xProjectionRenderer = xProjectionRenderer;
		this.yProjectionRenderer = yProjectionRenderer;
		yProjectionRenderer.flipXY(true);
		ProjectionPlotData xProjectionPlotData = new ProjectionPlotData("xProj", 38, 204, 198, plot3DGLRenderer.getPlotData(), xProjectionRenderer.isXProjection());
		xProjectionRenderer.addPlotData(xProjectionPlotData);
		ProjectionPlotData yProjectionPlotData = new ProjectionPlotData("yProj", 38, 204, 198, plot3DGLRenderer.getPlotData(), yProjectionRenderer.isXProjection());
		yProjectionRenderer.addPlotData(yProjectionPlotData);
	}
	
	/**
	 * Draws over the whole given area, then rebuilds the ROI overlay and range label, so both
	 * follow the 3D plot on every draw.
	 */
	public void plotXProjection(GL2 gl, int width, int height)
	{
		xProjectionRenderer.plotProjection(gl, 0, 0, width, height);
		addRoi(xProjectionRenderer, width, height);
		setXProjectionRangeLabel();
	}
	
	public void plotYProjection(GL2 gl, int width, int height)
	{
		yProjectionRenderer.plotProjection(gl, 0, 0, width, height);
		addRoi(yProjectionRenderer, width, height);
		setYProjectionRangeLabel();
	}
	
	public void initXPlotRenderer(GL2 gl)
	{
		xProjectionRenderer.init(gl);
	}
	
	public void initYPlotRenderer(GL2 gl)
	{
		yProjectionRenderer.init(gl);
	}
	
	public void zoomProjections(float currentMinX, float currentMaxX, float currentMinY, float currentMaxY)
	{
		plot3DViewer.setProjectionsJudiciousOrtho(currentMinX, currentMaxX, currentMinY, currentMaxY);
	}
	
	/**
	 * The x projection only moves horizontally and the y projection only vertically, each by its
	 * own pixel delta.
	 */
	public void translateProjections(int deltaXPixel, int deltaYPixel)
	{
		xProjectionRenderer.xTranslate(deltaXPixel);
		yProjectionRenderer.yTranslate(deltaYPixel);
	}
	
	public void resetProjections()
	{
		plot3DViewer.resetProjectionsView();
	}
	
	/**
	 * Mirrors the 3D plot's selected ROI onto one projection, called on every projection draw.
	 */
	public void addRoi(ProjectionPlot2DGLEventRenderer projectionRenderer, int width, int height)
	{
		// Cleared first because a new ROI is added on each draw.
		projectionRenderer.clearAllRoi();
		
		Roi roiFromPlot3D = plot3DGLRenderer.getRoiUtilities().getCurrentSelectedROI();
		
		RoiUtilities projectionRoiUtilities = projectionRenderer.getRoiUtilities();
		
		Roi currentSelectedProjectionRoi = projectionRoiUtilities.getCurrentSelectedROI();

		// With no ROI selected in the 3D plot, nothing is added after the clear.
		if (roiFromPlot3D != null)
		{
			// A non-y projection takes the ROI's x span, converted to projection coordinates, over
			// the full height. The y projection takes the ROI's y span, converted to pixels, over
			// the full width.
			if (!projectionRenderer.isYProjection())
			{
				float xStartValue = convertXValue(projectionRenderer, width, roiFromPlot3D.getStartX());
				float xEndValue = convertXValue(projectionRenderer, width, roiFromPlot3D.getEndX());
				Roi projectionRoi = new Roi(xStartValue, 0, xEndValue, height);
				projectionRoiUtilities.getPlotRois().add(projectionRoi);
			
				// The projection's own selection is dropped only when both its start and its end
				// differ from the mirrored ROI.
				if (currentSelectedProjectionRoi != null && currentSelectedProjectionRoi.getStartX() != xStartValue && currentSelectedProjectionRoi.getEndX() != xEndValue)
				{
					projectionRoiUtilities.setCurrentSelectedROI(null);
				}
			}
			else
			{
				float yStartValue = convertYValue(projectionRenderer, height, roiFromPlot3D.getStartY());
				float yEndValue = convertYValue(projectionRenderer, height, roiFromPlot3D.getEndY());
				Roi projectionRoi = new Roi(0, yStartValue, width, yEndValue);
				projectionRoiUtilities.getPlotRois().add(projectionRoi);

				if (currentSelectedProjectionRoi != null && currentSelectedProjectionRoi.getStartY() != yStartValue && currentSelectedProjectionRoi.getEndY() != yEndValue)
				{
					projectionRoiUtilities.setCurrentSelectedROI(null);
				}
			}
		}
	}
	
	/**
	 * Maps a data y value linearly to pixels, measured down from the top, so the visible maximum
	 * lands at 0 and the minimum at height. For example, with range 0..10 and height 100, y = 2.5
	 * gives 100 - 25 = 75.
	 */
	public float convertYValue(Plot2DGLEventRenderer projectionRenderer, int height, float yValue)
	{
		ScreenDimensions masterScreenDimensions = plot3DGLRenderer.getScreenDimensions();
		
		float yPixelValue = height - (yValue - masterScreenDimensions.getCurrentMinY()) * height / (masterScreenDimensions.getCurrentMaxY() - masterScreenDimensions.getCurrentMinY());
			
		return yPixelValue;
	}
	
	
	
	/**
	 * Maps a data x value to a pixel in the 3D plot's visible range, then from that pixel into the
	 * projection's visible x range, so width cancels out. For example, master 0..100, width 200, x
	 * 25 gives pixel 50; with projection range 10..30 that becomes 50*(20/200)+10 = 15.
	 */
	public float convertXValue(Plot2DGLEventRenderer projectionRenderer, int width, float xValue)
	{
		ScreenDimensions masterScreenDimensions = plot3DGLRenderer.getScreenDimensions();
		ScreenDimensions projectionScreenDimensions = projectionRenderer.getScreenDimensions();
		
		float xPixelValue = (xValue - masterScreenDimensions.getCurrentMinX()) * width / (masterScreenDimensions.getCurrentMaxX() - masterScreenDimensions.getCurrentMinX());
		
		float xFinalPosition = xPixelValue * ((projectionScreenDimensions.getCurrentMaxX() - projectionScreenDimensions.getCurrentMinX()) / width)
			+ projectionScreenDimensions.getCurrentMinX();
		
		return xFinalPosition;
	}
	
	
	
	/**
	 * Finds the indices in the projection's x data that match the 3D plot's visible x bounds. It
	 * takes the min and max of the y data between them, passing one past maxIndex as the range
	 * end, and sends both to the viewer as formatted strings.
	 */
	public void setXProjectionRangeLabel()
	{
		
		ProjectionPlotData projectionPlotData = (ProjectionPlotData)xProjectionRenderer.getPlotDatas().get(0);
		Array dataArrayX = projectionPlotData.getDataX();
		Array dataArrayY = projectionPlotData.getDataY();
		int minIndex = ArrayUtilities.getIndexMatchingValue(plot3DGLRenderer.getScreenDimensions().getCurrentMinX(), dataArrayX);
		int maxIndex = ArrayUtilities.getIndexMatchingValue(plot3DGLRenderer.getScreenDimensions().getCurrentMaxX(), dataArrayX);
		
		double minValue = ArrayUtilities.getMinInsideRange(minIndex, maxIndex+1, dataArrayY);
		double maxValue = ArrayUtilities.getMaxInsideRange(minIndex, maxIndex+1, dataArrayY);
		
		// A flat range such as 3..3 is widened by MARGIN to 2.5..3.5.
		if (minValue == maxValue)
		{
			minValue = minValue - MARGIN;
			maxValue = maxValue + MARGIN;
		}
		
		String minString = formatProjectionValues(minValue);
		String maxString = formatProjectionValues(maxValue);
		xProjectionRenderer.getMasterPlotViewer().setXProjectionRangeLabel(maxString, minString);
	}
	
	/**
	 * Same as setXProjectionRangeLabel, but it uses the 3D plot's visible y bounds to pick indices
	 * in the y projection's data.
	 */
	public void setYProjectionRangeLabel()
	{
		ProjectionPlotData projectionPlotData = (ProjectionPlotData)yProjectionRenderer.getPlotDatas().get(0);
		Array dataArrayX = projectionPlotData.getDataX();
		Array dataArrayY = projectionPlotData.getDataY();
		int minIndex = ArrayUtilities.getIndexMatchingValue(plot3DGLRenderer.getScreenDimensions().getCurrentMinY(), dataArrayX);
		int maxIndex = ArrayUtilities.getIndexMatchingValue(plot3DGLRenderer.getScreenDimensions().getCurrentMaxY(), dataArrayX);
		
		double minValue = ArrayUtilities.getMinInsideRange(minIndex, maxIndex+1, dataArrayY);
		double maxValue = ArrayUtilities.getMaxInsideRange(minIndex, maxIndex+1, dataArrayY);
		
		if (minValue == maxValue)
		{
			minValue = minValue - MARGIN;
			maxValue = maxValue + MARGIN;
		}
		
		String minString = formatProjectionValues(minValue);
		String maxString = formatProjectionValues(maxValue);
		yProjectionRenderer.getMasterPlotViewer().setYProjectionRangeLabel(minString, maxString);
	}
	
	public String getSwitchViewButtonToolTip()
	{
		return "plot3DSwitchToOrthoViewButtonToolTip";
	}
	
	/**
	 * Values strictly between 0.01 and 10000 in magnitude get up to four decimals, so 1234.56789
	 * becomes 1234.5679. Zero prints as 0. All others, including exactly 0.01 and 10000, use
	 * scientific form, so 0.005 becomes 5.0E-3.
	 */
	public String formatProjectionValues(double value)
	{
		if (Math.abs(value) < 10000D && Math.abs(value) > 0.01D)
		{
			return new DecimalFormat("####.####").format(value);
		}
		else if(value == 0)
		{
			return new DecimalFormat("#").format(value);
		}
		else
		{
			return new DecimalFormat("0.0#E0").format(value);
		}
	}
}
