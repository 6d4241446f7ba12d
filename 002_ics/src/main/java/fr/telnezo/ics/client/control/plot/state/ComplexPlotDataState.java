/*
 * Plot data state for data that carries z values, reading x, y and z from the array properties
 * held by the base class. Missing axes fall back to index axes sized from the size properties. A y
 * axis of one point, or an empty y array, makes the z values stand in as y, so a single row of z
 * is shown as a 2-D curve. getDimensions reports 3 only when both axes have more than one point.
 */
package fr.telnezo.ics.client.control.plot.state;

import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Float64Array;

public class ComplexPlotDataState extends PlotDataState {

	@Override
	public void setDataZ(ArrayProperty data, PropertyPlotData plotData) {
		// plotData is not used here because this state already handles z.
		this.dataZ = data;		
	}

	@Override
	public Array getDataX() {

		// Without an x property an index axis of getXSize() points is built with INIT_INCR;
		// getMinX returning 0 and getMaxX returning size-1 assume that axis.
		if(dataX == null)
			return new Float64Array(Array.INIT_INCR, getXSize());
		
		return dataX.getCurrentArray();
		
	}

	@Override
	public Array getDataY() {
		
		if(dataY == null) {
			// A y size of 1 means a single row, so z becomes the curve's y values.
			if(ySize != null) {
				int actualYSize = Integer.valueOf(ySize.getValue());
				if(actualYSize == 1) {
					return getDataZ();
				}
			}

			return new Float64Array(Array.INIT_INCR, getYSize());
		}
		if(dataY.getCurrentArray().getSize() == 1)
			return getDataZ();
		if(dataY.getCurrentArray().getSize() == 0)
			return dataZ.getCurrentArray();
		return dataY.getCurrentArray();
	}

	@Override
	public Array getDataZ() {

		if(dataZ != null)
			return dataZ.getCurrentArray();
		return null;
	}

	@Override
	public int getDimensions() {
		int actualXSize = 1;
		int actualYSize = 1;

		if(dataX == null) {
			if(xSize != null)
				actualXSize = Integer.valueOf(xSize.getValue());
		}else
			actualXSize = dataX.getCurrentArray().getSize(); 

		if(dataY == null) {
			if(ySize != null)
				actualYSize = Integer.valueOf(ySize.getValue());
		}else
			actualYSize = dataY.getCurrentArray().getSize();		
		
		// Example: 100 by 1 points gives 2 and 100 by 50 gives 3; an axis with neither array nor
		// size counts as 1.
		if(actualXSize > 1 && actualYSize > 1)
			return 3;
		return 2;
	}

	@Override
	public int getXSize() {
		
		if(dataX == null) {
			if(xSize == null) {
				return 1;
			}			
			return Integer.valueOf(xSize.getValue());
		}
		return dataX.getCurrentArray().getSize();
	}

	@Override
	public int getYSize() {
		
		if(dataY == null) {
			if(ySize == null) {
				return 1;
			}
			int actualYSize = Integer.valueOf(ySize.getValue());
			// With a one-point y axis the y length is the z length, matching getDataY returning z
			// in that case.
			if(actualYSize == 1)
				return getZSize();
			return actualYSize;
		}
		
		int dataYSize = dataY.getCurrentArray().getSize();
		if(dataYSize <= 1)
			return getZSize();
		return dataYSize;
	}

	@Override
	public int getZSize() {
		
		if(dataZ == null) {
			return 1;
		}
		
		return dataZ.getCurrentArray().getSize();
	}
	
	@Override
	public float getMaxX() {

		if(dataX == null)
			return getXSize() - 1;
		
		return dataX.getMaxValue();
	}

	@Override
	public float getMaxY() {
		if(dataY == null) {
			if(ySize != null) {
				int actualYSize = Integer.valueOf(ySize.getValue());
				if(actualYSize == 1)
					return getMaxZ();
			}
			return getYSize() - 1;
		}
		if(dataY.getCurrentArray().getSize() == 1)

			return getMaxZ();
		if(dataY.getCurrentArray().getSize() == 0)

			return getMaxZ();

		return dataY.getMaxValue();
	}

	@Override
	public float getMaxZ() {
		
		// Sentinel range returned when no z data is set.
		if(dataZ == null)
			return 999999;
		
		return dataZ.getMaxValue();
	}

	@Override
	public float getMinX() {
		
		if(dataX == null)
			return 0;
		
		return dataX.getMinValue();
	}

	@Override
	public float getMinY() {
		
		if(dataY == null) {
			if(ySize == null)
				return 0;
			int actualYSize = Integer.valueOf(ySize.getValue());
			if(actualYSize == 1)
				return getMinZ();
			return 0;
		}
		if(dataY.getCurrentArray().getSize() == 1)
			return getMinZ();
		if(dataY.getCurrentArray().getSize() == 0)
			return getMinZ();
		return dataY.getMinValue();
		
	}

	@Override
	public float getMinZ() {
		
		if(dataZ == null)
			return -999999;
		
		return dataZ.getMinValue();
	}
}
