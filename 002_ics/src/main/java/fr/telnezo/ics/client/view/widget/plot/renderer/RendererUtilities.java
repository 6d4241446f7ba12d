package fr.telnezo.ics.client.view.widget.plot.renderer;

import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.core.property.array.Array;

/**
 * Builds histogram bar edges: bar i runs from sample i to sample i + 1, and the last bar is
 * extended past the final sample.
 */
public class RendererUtilities
{
	private float[] quadXMin;
	private float[] quadXMax;
	private float[] quadYMin;
	private float[] quadYMax;

	/**
	 * Fill quads from data for a History plot
	 * 
	 * @param propertyPlotData
	 *            X Y data 
	 */
	public void fillInQuads(PlotData propertyPlotData)
	{
		// Copy X data into histo arrays quadXMin and quadXMax
		fillInQuadXMin(propertyPlotData.getDataX());
		fillInQuadXMax(propertyPlotData.getDataX());
		// Copy Y data into histo arrays quadYMin and quadYMax
		fillInQuadYMin(propertyPlotData.getDataY());
		fillInQuadYMax(propertyPlotData.getDataY());
	}

	/**
	 * Fill X quads of minimum x coordiantes
	 * 
	 * @param dataX
	 */
	private void fillInQuadXMin(Array dataX)
	{
		// With 0 samples the arrays are not rebuilt and keep their previous contents, or stay
		// null.
		if (dataX.getSize() > 0)
		{
			quadXMin = new float[dataX.getSize()];
			for (int i = 0; i < dataX.getSize(); i++)
			{
				quadXMin[i] = (float) dataX.getDouble(i);
			}
		}
	}

	/**
	 * Fill X quads of maximum x coordiantes
	 * 
	 * @param dataX
	 */
	private void fillInQuadXMax(Array dataX)
	{
		if (dataX.getSize() > 0)
		{
			quadXMax = new float[dataX.getSize()];
			// For X = 1, 2, 4: XMin is 1, 2, 4 and XMax is 2, 4, 6, because the last bar reuses
			// the final spacing of 2.
			for (int i = 0; i < dataX.getSize() - 1; i++)
			{
				quadXMax[i] = (float) dataX.getDouble(i + 1);
			}
			if (dataX.getSize() > 2)					
			{
				float moy = (float) Math.abs(dataX.getDouble(dataX.getSize() - 1) - dataX.getDouble(dataX.getSize() - 2));
				quadXMax[dataX.getSize() - 1] = (float) dataX.getDouble(dataX.getSize() - 1) + moy;
			}
			else
			{
				// With one or two samples the last bar is given a width of 1.
				quadXMax[dataX.getSize() - 1] = (float) dataX.getDouble(dataX.getSize() - 1) + 1.0f;
			}
		}
	}

	/**
	 * Fill Y quads of minimum y coordiantes
	 * 
	 * @param dataY
	 */
	private void fillInQuadYMin(Array dataY)
	{
		if (dataY.getSize() > 0)
		{
			quadYMin = new float[dataY.getSize()];
			for (int i = 0; i < dataY.getSize(); i++)
			{
				quadYMin[i] = (float) dataY.getDouble(i);
			}
		}
	}

	/**
	 * Fill Y quads of maximum y coordiantes
	 */
	private void fillInQuadYMax(Array dataY)
	{
		if (dataY.getSize() > 0)
		{
			quadYMax = new float[dataY.getSize()];
			for (int i = 0; i < dataY.getSize() - 1; i++)
			{
				quadYMax[i] = (float) dataY.getDouble(i + 1);
			}
			if (dataY.getSize() > 2)					
			{
				float moy = (float) Math.abs(dataY.getDouble(dataY.getSize() - 1) - dataY.getDouble(dataY.getSize() - 2));
				quadYMax[dataY.getSize() - 1] = (float) dataY.getDouble(dataY.getSize() - 1) + moy;
			}
			else
			{
				quadYMax[dataY.getSize() - 1] = (float) dataY.getDouble(dataY.getSize() - 1) + 1.0f;
			}
		}
	}

	/**
	 * Normalise graphic coordinates in order that they are in graphic limits boundaries: [0, 1].<br/>
	 * With:
	 * <ul>
	 * <li>f(x) = (x - globMinX) / (globMaxX - globMinX)</li>
	 * <ul>
	 * <li>f(globMinX) = 0</li>
	 * <li>f(globMaxX) = 1</li>
	 * <li>f(globMaxX + (globMaxX - globMinX) / 2) = 1.5</li>
	 * </ul>
	 * </ul>
	 * <p>which can be rewritten:</p>
	 * <ul>
	 * <li>f(x) = (1 / (globMaxX - globMinX)) * x + (-globMinX / (globMaxX - globMinX))</li>
	 * </ul>
	 */
	public void normaliseQuads(float globalMinX, float globalMaxX, float globalMinY, float globalMaxY)
	{
		// Normalise graphic data coordinates in order that they are in [0,1] limits
		float scale = 1.0f / (globalMaxX - globalMinX);
		// For globals 10..20: scale 0.1, offset -1, so 15 maps to 0.5. Equal limits divide by zero
		// and give Infinity or NaN with no exception. The quad arrays must already be filled, or
		// this throws NullPointerException.
		float offset = -globalMinX / (globalMaxX - globalMinX);
		for (int i = 0; i < quadXMin.length; i++)
		{
			quadXMin[i] = scale * quadXMin[i] + offset;
			quadXMax[i] = scale * quadXMax[i] + offset;
		}
		scale = 1.0f / (globalMaxY - globalMinY);
		offset = -globalMinY / (globalMaxY - globalMinY);
		for (int i = 0; i < quadYMin.length; i++)
		{
			quadYMin[i] = scale * quadYMin[i] + offset;
			quadYMax[i] = scale * quadYMax[i] + offset;
		}
	}
	
	/**
	 * Quad XMax accessor
	 * @return the quadXMax
	 */
	public float[] getQuadXMax()
	{
		// The getters return the arrays themselves, so callers share and can change them.
		return quadXMax;
	}
	
	/**
	 * Quad XMin accessor
	 * @return the quadXMin
	 */
	public float[] getQuadXMin()
	{
		return quadXMin;
	}
	
	/**
	 * Quad YMax accessor
	 * @return the quadYMax
	 */
	public float[] getQuadYMax()
	{
		return quadYMax;
	}
	
	/**
	 * Quad YMin accessor
	 * @return the quadYMin
	 */
	public float[] getQuadYMin()
	{
		return quadYMin;
	}
	
	
}
