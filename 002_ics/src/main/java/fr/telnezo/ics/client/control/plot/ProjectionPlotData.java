/*
 * Derives a 2-D curve by summing the z grid of a PropertyPlotData along one axis. With
 * isXProjection set, each x point gets the sum over y; otherwise each y point gets the sum over x.
 * updateProjections sizes both arrays and copies the source's kept axis into dataX, and
 * computeProjection fills dataY with the sums. Both read the source again on every call, so a
 * later call picks up new source data. The bounded overload limits the summed axis to an index
 * range found from value bounds.
 */
package fr.telnezo.ics.client.control.plot;

import fr.telnezo.ics.client.view.util.plot.ArrayUtilities;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Float64Array;

public class ProjectionPlotData extends PlotData {

	private PropertyPlotData plotData;
	private Float64Array dataX;
	private Float64Array dataY;
	/**
	 * Chosen once in the constructor; it picks which source axis becomes dataX and which axis the
	 * sums run over.
	 */
	private boolean  isXProjection;

	public ProjectionPlotData(String key,
			int red, int green, int blue,
			PropertyPlotData plotData,
			boolean isXProjection) {

		super(key, "", red, green, blue, false, "", false, false);
		this.plotData = plotData;
		this.isXProjection = isXProjection;
		
		// Must come before computeProjection, which compares sizes with and fills the arrays that
		// updateProjections creates.
		updateProjections();
		computeProjection();
	}
	
	/**
	 * Rebuilds both arrays at the length of the kept axis and copies that axis's values into
	 * dataX; dataY is left as newly created until computeProjection writes it.
	 */
	private void updateProjections(){

		int plotDataXSize = plotData.getXSize();
		int plotDataYSize = plotData.getYSize();

		if(isXProjection) {
			dataX = new Float64Array(Array.INIT_ZERO, plotDataXSize);
			double[] projection = new double[dataX.getSize()];
			for(int i=0;i<dataX.getSize();i++)
				projection[i] = plotData.getDataX().getDouble(i);
			dataX.setArray(projection);
			dataY = new Float64Array(Array.INIT_ZERO, plotDataXSize);
		}else{
			dataX = new Float64Array(Array.INIT_ZERO, plotDataYSize);
			double[] projection = new double[dataX.getSize()];
			for(int i=0;i<dataX.getSize();i++)
				projection[i] = plotData.getDataY().getDouble(i);
			dataX.setArray(projection);
			dataY = new Float64Array(Array.INIT_ZERO, plotDataYSize);
		}
	}
	
	@Override
	public Array getDataX() {
		return dataX;
	}

	@Override
	public Array getDataY() {
		return dataY;
	}

	@Override
	public Array getDataZ() {
		return null;
	}

	@Override
	public int getDimensions() {
		return 2;
	}

	@Override
	public int getXSize() {
		return dataX.getSize();
	}

	@Override
	public int getYSize() {
		return dataY.getSize();
	}

	@Override
	public float getMinX() {
		return dataX.getMinValue();
	}

	@Override
	public float getMaxX() {
		return dataX.getMaxValue();
	}

	@Override
	public float getMinY() {
		return dataY.getMinValue();
	}

	@Override
	public float getMaxY() {
		return dataY.getMaxValue();
	}

	@Override
	public void updateValues() {
	}

	@Override
	public boolean isPropertyPlotData() {

		return false;
	}

	@Override
	public boolean isProjectionPlotData() {

		return true;
	}

	@Override
	public double getAspectRatio() {
		return 1.0;
	}

	public void computeProjection() {

		int plotDataXSize = plotData.getXSize();
		int plotDataYSize = plotData.getYSize();

		// The sums only run when the z array holds exactly xSize*ySize values; otherwise the
		// previous dataY is kept unchanged.
		if(plotData.getDataZ().getSize() == plotDataXSize * plotDataYSize) {
				

			// Rebuilds the local arrays when the source sizes differ from the current ones, so the
			// projection array has the kept axis's length for the loops below.
			if(plotDataXSize != dataX.getSize() || plotDataYSize != dataY.getSize()) {
				updateProjections();
			}

			double [] projection;
			
			if(isXProjection) {

				projection = new double[dataX.getSize()];
				// z is laid out with y varying fastest, at index j + ySize*i; with xSize 2 and
				// ySize 3, projection[0] = z[0]+z[1]+z[2] and projection[1] = z[3]+z[4]+z[5].
				for(int i=0;i<plotDataXSize;i++)
					for(int j=0;j<plotDataYSize;j++)
						projection[i] += plotData.getDataZ().getDouble(j + plotDataYSize*i);

			}else{

				// Same layout, summed over x instead: with xSize 2 and ySize 3, projection[0] =
				// z[0]+z[3] and projection[2] = z[2]+z[5].
				projection = new double[dataY.getSize()];
				for(int i=0;i<plotDataXSize;i++)
					for(int j=0;j<plotDataYSize;j++)
						projection[j] += plotData.getDataZ().getDouble(j + plotDataYSize*i);
			}
			
			dataY.setArray(projection);
		}
	}

	public void computeProjection(double xMin, double xMax, double yMin, double yMax) {

		int plotDataXSize = plotData.getXSize();
		int plotDataYSize = plotData.getYSize();

		if(plotData.getDataZ().getSize() == plotDataXSize * plotDataYSize) {
				

			if(plotDataXSize != dataX.getSize() || plotDataYSize != dataY.getSize()) {
				updateProjections();
			}
			
			// Value bounds become indices on the source axes; only the y bounds are used for an x
			// projection and only the x bounds for a y projection.
			int yMinIndex = ArrayUtilities.getIndexMatchingValue((float) yMin, plotData.getDataY());
			int yMaxIndex = ArrayUtilities.getIndexMatchingValue((float) yMax, plotData.getDataY());
			int xMinIndex = ArrayUtilities.getIndexMatchingValue((float) xMin, plotData.getDataX());
			int xMaxIndex = ArrayUtilities.getIndexMatchingValue((float) xMax, plotData.getDataX());
			

			double [] projection;
			
			if(isXProjection) {

				projection = new double[dataX.getSize()];
				// Both end indices are inclusive, hence the +1 in the loop limits.
				for(int i=0;i<plotDataXSize;i++)
					for(int j=yMinIndex;j<yMaxIndex+1;j++)
						projection[i] += plotData.getDataZ().getDouble(j + plotDataYSize*i);

			}else{

				projection = new double[dataY.getSize()];
				for(int i=xMinIndex;i<xMaxIndex+1;i++)
					for(int j=0;j<plotDataYSize;j++)
						projection[j] += plotData.getDataZ().getDouble(j + plotDataYSize*i);
			}
			
			dataY.setArray(projection);
		}
	}

}
