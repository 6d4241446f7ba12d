/*
 * State for a plain 2-D curve built from x and y array properties, with x falling back to an index
 * axis of the y length. Setting non-null z data hands the properties to a new ComplexPlotDataState
 * and installs it in the PropertyPlotData, so this state is replaced rather than extended. Its z
 * accessors print a message and return sentinel values.
 */
package fr.telnezo.ics.client.control.plot.state;

import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Float64Array;

public class SimplePlotDataState extends PlotDataState {

	@Override
	public void setDataZ(ArrayProperty data, PropertyPlotData plotData) {
		
		// Null z leaves the plot as a simple curve and this state in place.
		if(data == null)
			return;
		
		// z data turns the plot into a complex one
		PlotDataState plotDataState = new ComplexPlotDataState();
		// Copies every property already set, so nothing is lost when the owner switches states.
		plotDataState.setDataX(dataX);
		plotDataState.setDataY(dataY);
		plotDataState.setDataZ(data, plotData);
		plotDataState.setSizeX(xSize);
		plotDataState.setSizeY(ySize);
		
		plotData.setPlotDataState(plotDataState);
	}

	@Override
	public Array getDataX() {

		// Index axis with the y length; null when there is no y data either.
		if(dataX == null) {
			Array yArray = getDataY();
				if(yArray == null)
				return null;
			return new Float64Array(Array.INIT_INCR, yArray.getSize());
		}
		
		return dataX.getCurrentArray(); 
	}

	@Override
	public Array getDataY() {

		if(dataY == null) {
			System.out.println("SimplePlotData : PROBLEM : No y data");
			return null;
		}

		return dataY.getCurrentArray(); 
	}

	@Override
	public Array getDataZ() {


		System.out.println("SimplePlotData : PROBLEM : accessing z data");
		return null;
	}

	@Override
	public int getDimensions() {
		return 2;
	}

	@Override
	public float getMinX() {
		
		if(dataX != null)
			return dataX.getMinValue();
		return 0;
	}

	@Override
	public float getMinY() {
		
		if(dataY != null)
			return dataY.getMinValue();
		// Sentinel range used when no y data is set.
		return -999999;
	}

	@Override
	public float getMaxX() {

		if(dataX != null)
			return dataX.getMaxValue();
		// Matches the generated index axis, which ends at size-1; with no y data the size is 1,
		// giving 0.
		return getYSize() - 1;
	}

	@Override
	public float getMaxY() {

		if(dataY != null)
			return dataY.getMaxValue();
		return 999999;
	}

	@Override
	public float getMaxZ() {


		System.out.println("SimplePlotData : PROBLEM : accessing min z");
		return 999999;
	}

	@Override
	public float getMinZ() {


		System.out.println("SimplePlotData : PROBLEM : accessing max z");
		return -999999;
	}


	@Override
	public int getXSize() {

		// Without x data the curve has one x point per y value.
		if(dataX == null)
			return getYSize();
		return dataX.getCurrentArray().getSize();
	}

	@Override
	public int getYSize() {

		if(dataY == null)
			return 1;
		return dataY.getCurrentArray().getSize();
	}

	@Override
	public int getZSize() {


		System.out.println("SimplePlotData : PROBLEM : accessing z size");
		return 1;
	}
}
