/*
 * Generates a moving test surface instead of reading properties: a 300 by 300 grid on 0..1 axes
 * whose z values are damped circular ripples centred on the grid. The constructor builds the data
 * and schedules a PlotDataUpdater through MainWindowPeer. Each run recomputes z from the elapsed
 * time, notifies the PropertyPlotData's listeners, then schedules itself again, so updates repeat
 * for as long as the scheduler keeps running them. Incoming z property data is ignored.
 */
package fr.telnezo.ics.client.control.plot.state;

import fr.telnezo.ics.client.control.plot.PlotDataEvent;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Float64Array;

public class DynamicTestPlotDataState extends PlotDataState {

	private static int NBX_MAX = 300;
	private static int NBY_MAX = 300;

	private int nbX;
	private int nbY;
	private int nbZ;

	private double dataX[];
	private double dataY[];
	private double dataZ[];

	private Float64Array testDataX;
	private Float64Array testDataY;
	private Float64Array testDataZ;

	private PropertyPlotData plotData;

	/**
	 * Phase shift of the ripples, recomputed from elapsed time on each update.
	 */
	private double offset;
	/**
	 * Set only in the constructor, so the elapsed time in update always counts from construction.
	 */
	private double lastTime;
	
	private double rMax;
	private double xCentre;
	private double yCentre;
	
	public DynamicTestPlotDataState(PropertyPlotData plotData) {

		nbX = NBX_MAX;
		nbY = NBY_MAX;
		nbZ = nbX * nbY;

		dataX = new double [nbX];
		dataY = new double [nbY];
		dataZ = new double [nbZ];

		offset = 0.0;
		lastTime = 0;
		this.plotData = plotData;

		createData();

		// Taken after createData has drawn the surface with offset 0, so elapsed time starts from
		// that first frame.
		lastTime = System.currentTimeMillis();
		MainWindowPeer.getInstance().addRunnable(new PlotDataUpdater(this), 300);
	}

	private class PlotDataUpdater implements Runnable {

		private DynamicTestPlotDataState dynamicTestPlotData;

		public PlotDataUpdater(DynamicTestPlotDataState dynamicTestPlotData) {
			this.dynamicTestPlotData = dynamicTestPlotData;
		}

		public void run(){

			dynamicTestPlotData.update();

			// schedule the next update
			MainWindowPeer.getInstance().addRunnable(this, 100);
		}
	}

	public void update() {

		double newTime = System.currentTimeMillis();
		double deltaT = (newTime - lastTime)/1000.0;
		// offset grows by rMax every 15 s; with rMax ≈ 0.707 it is about 0.47 after 10 s, so the
		// rings move outward over time.
		offset = rMax * deltaT / 15.0;
		calculateData();

		plotData.notifyPlotDataListeners(new PlotDataEvent(plotData));

	}

	private void createData() {

		this.testDataX = new Float64Array();
		this.testDataY = new Float64Array();
		this.testDataZ = new Float64Array();

		for(int i=0;i<nbX;i++) {
			// Evenly spaced from 0 to 1, since nbX - 1 is the number of gaps.
			dataX[i] = i * 1.0 / (nbX-1);
		}

		if(nbY > 1) {
			for(int j=0;j<nbY;j++) {
				dataY[j] = j * 1.0 / (nbY-1);
			}
		}else 
			dataY[0] = 0;

		// Half the axis span; it equals the mid-point only because both axes start at 0. Here each
		// centre is 0.5, and rMax = sqrt(0.5) ≈ 0.707 is the distance from the centre to a corner.
		xCentre = (dataX[nbX-1] - dataX[0])/2.0;
		yCentre = (dataY[nbY-1] - dataY[0])/2.0;
		rMax = Math.sqrt(xCentre*xCentre + yCentre*yCentre);
		calculateData();
	}

	private void calculateData() {

		double r;
		for(int i=0;i<nbX;i++) {
			for(int j=0;j<nbY;j++) {
				r = Math.sqrt((dataX[i]-xCentre) * (dataX[i]-xCentre) + (dataY[j]-yCentre) * (dataY[j]-yCentre));
				// x varies fastest in dataZ. The cosine gives 5 ripple periods across rMax, and
				// the exponential damps the amplitude from about 9.96 at the centre to about 0.18
				// at a corner.
				dataZ[i + j * nbX] = 10 * Math.cos(10 * (r - offset) * Math.PI / rMax) * Math.exp(-4*(r/rMax + 0.001)) ;
			}
		}

		// Pushes the recomputed values into the Float64Array wrappers that the getters return.
		testDataX.setArray(dataX);
		testDataY.setArray(dataY);
		testDataZ.setArray(dataZ);
	}

	public void setDataZ(ArrayProperty data, PropertyPlotData plotData) {

	}

	public Array getDataX() {

		return testDataX;
	}

	public Array getDataY() {

		// A single y row makes z serve as the curve's y values.
		if(nbY > 1)
			return testDataY;
		else
			return testDataZ;
	}

	public Array getDataZ() {
		return testDataZ;
	}

	public int getDimensions() {

		if(nbY > 1) 
			return 3;
		else
			return 2;
	}

	public float getMaxX() {
		return testDataX.getMaxValue();
	}

	public float getMaxY() {

		if(nbY > 1) 
			return testDataY.getMaxValue();
		else
			return testDataZ.getMaxValue();
	}

	public float getMaxZ() {
		return testDataZ.getMaxValue();
	}

	public float getMinX() {
		return testDataX.getMinValue();
	}

	public float getMinY() {

		if(nbY > 1) 
			return testDataY.getMinValue();
		else
			return testDataZ.getMinValue();
	}

	public float getMinZ() {
		return testDataZ.getMinValue();
	}

	public int getXSize() {
		return testDataX.getSize();

	}

	public int getYSize() {
		return testDataY.getSize();

	}

	public int getZSize() {
		return testDataZ.getSize();
	}

}
