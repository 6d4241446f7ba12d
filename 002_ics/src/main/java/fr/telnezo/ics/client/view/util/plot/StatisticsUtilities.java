package fr.telnezo.ics.client.view.util.plot;

import fr.telnezo.ics.bridge.ClientCalculator;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.Roi;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Float64Array;

import java.util.ArrayList;

/**
 * Computes ROI statistics and fits for the current plot data. The ROI arrays are filled by the
 * calculate...ContainedInROI methods, which must run before any getter that reads them.
 */
public class StatisticsUtilities {
	/**
	 * Starting values for min and max, so an empty ROI yields 1e10 for the minimum and -1e10 for
	 * the maximum.
	 */
	private static double MIN_DEFAULT_VALUE = Math.pow(10,10);
	private static double MAX_DEFAULT_VALUE = -Math.pow(10,10);
	private double[] yValuesContainedInRoi;
	private double[] xValuesContainedInRoi;
	private double[] fitCoeficients;
	private double[] xFitCurveValues, xFitCurveIndexes, yFitCurveValues;
	private boolean fitFound = false;
	/**
	 * The fit curve is sampled at this many equal steps from the first ROI x. For x from 0 to 10
	 * the step is 0.1, so the last sample is 9.9, not 10.
	 */
	public static final int NUMBER_POINTS_FIT_CURVE = 100;
	private PlotData plotData;
	private Roi currentSelectedRoi;
	private ArrayList<Double> plotValuesContainedInROI;


	public void setPlotData(PlotData plotData) {
		this.plotData = plotData;
	}


	public void setCurrentSelectedRoi(Roi currentSelectedRoi) {
		this.currentSelectedRoi = currentSelectedRoi;
	}


	/**
	 * Indicates whether the x values are either in ascending or descending order so that it is possible to calculate the statistics.
	 * 
	 * @return true if the x data is strictly ordered
	 */
	public boolean isXDataCoherent(){
		// The ROI extraction and getIndex both rely on monotonic x, so statistics are only
		// meaningful when this holds.
		if(!ArrayUtilities.isInStrictlyAscendingOrder(plotData.getDataX()) && !ArrayUtilities.isInStrictlyDescendingOrder(plotData.getDataX())){
			return false;
		}
		return true;
	}



	/**
	 * Indicates if the Y values contained into the ROI are not empty.
	 * 
	 * @return true if the selected ROI is not empty
	 */
	public boolean selectedRoiIsNotEmpty(){
		if( this.yValuesContainedInRoi != null && this.yValuesContainedInRoi.length > 0){
			return true;
		}
		return false;
	}



	/**
	 * When doing the fit it checks whether the selected ROI has enough points to do the fit,
	 * that is at least five numbers.
	 * 
	 * @return true if ROI selected has enough points to do the fit
	 */
	public boolean selectedRoiHasEnoughNumbersToDoFit(){
		// Requires calculateDataXYValuesContainedInROI to have run first; a null array throws
		// NullPointerException.
		if(this.yValuesContainedInRoi.length > 4){
			return true;
		}
		return false;
	}



	public double[] getXFitCurveValues() {
		return xFitCurveValues;
	}



	public double[] getYFitCurveValues() {
		return yFitCurveValues;
	}



	public boolean isFitFound() {
		return fitFound;
	}



	public void setFitFound(boolean isFound) {
		this.fitFound = isFound;
	}



	/**
	 * Returns the maximum of the numbers contained in the ROI.
	 *  
	 * @return the maximum
	 */
	public double getMax(){
		double max = MAX_DEFAULT_VALUE;
		for(int i = 0; i < this.yValuesContainedInRoi.length; i++){
			if(this.yValuesContainedInRoi[i] > max){
				max = yValuesContainedInRoi[i];
			}
		}
		return max;
	}



	/**
	 * Returns the maximum of the numbers contained in the ROI.
	 * This method allows to get the maximum for z axis in 3D plots.
	 * 
	 * @param useLogZ true if the maximum is to be given in log10 scale
	 *  
	 * @return the maximum
	 */
	public double getMaxFor3DPlots(boolean useLogZ){
		double max = MAX_DEFAULT_VALUE;
		for(int i = 0; i < plotValuesContainedInROI.size(); i++){
			if(plotValuesContainedInROI.get(i) > max){
				max = plotValuesContainedInROI.get(i);
			}
		}
		// Only takes the logarithm when a value was found, so an empty ROI returns the sentinel
		// rather than its log.
		if(useLogZ && max != MAX_DEFAULT_VALUE){
			max = Math.log10(max);
		}
		return max;
	}


	/**
	 * Returns the minimum intensity value contained in the ROI
	 *  
	 * @return the minimum value
	 */
	public double getMin(){
		double min = MIN_DEFAULT_VALUE;
		for(int i = 0; i < this.yValuesContainedInRoi.length; i++){
			if(this.yValuesContainedInRoi[i] < min){
				min = this.yValuesContainedInRoi[i];
			}
		}
		return min;
	}



	/**
	 * Returns the min intensity of the numbers contained in the ROI.
	 * This method allows to get the minimum for z axis in 3D plots.
	 * 
	 * @param useLogZ true if the minimum is to be given in log10 scale
	 *  
	 * @return the minimum
	 */
	public double getMinFor3DPlots(boolean useLogZ){
		double min = MIN_DEFAULT_VALUE;
		for(int i = 0; i < this.plotValuesContainedInROI.size(); i++){
			if( this.plotValuesContainedInROI.get(i) < min){
				min = plotValuesContainedInROI.get(i);
			}
		}
		if(useLogZ && min != MIN_DEFAULT_VALUE){
			min = Math.log10(min);
		}
		return min;
	}



	/**
	 * Returns the integral of the numbers contained into the roi selected.
	 * 
	 * @return the integral in the roi selected
	 */
	public double getIntegral(){
		double integral = 0.0;
		if(this.plotData.getDimensions() == 2){
			double yMin = Math.min(this.currentSelectedRoi.getStartY(), this.currentSelectedRoi.getEndY());
			if(xValuesContainedInRoi.length > 0){
				// Trapezoid rule over evenly spaced points, with step h = xDistance /
				// numberOfIntervals. For x {0,1,2} and y {1,3,1}: constant 0.5, doubled sum 10,
				// minus 1 and 1 gives 8, so the integral is 4.
				double xDistance = Math.abs(xValuesContainedInRoi[xValuesContainedInRoi.length-1] - xValuesContainedInRoi[0]) ;
				if(this.yValuesContainedInRoi.length > 0){
					int numberOfIntervals = xValuesContainedInRoi.length - 1;
					double constant = (numberOfIntervals == 0) ? 0.0 : xDistance / (2 * numberOfIntervals);
					for(int i = 0; i < this.yValuesContainedInRoi.length; i++){
						integral = integral + 2.0*this.yValuesContainedInRoi[i];
					}
					integral =  constant*(integral - this.yValuesContainedInRoi[numberOfIntervals] - this.yValuesContainedInRoi[0] );
					// Removes the rectangle under the lower ROI edge, so the integral is measured
					// above that baseline.
					if(yMin > 0.0){
						integral = integral - Math.abs(yMin*xDistance);
					}
					return integral;
				}
			}
		}
		else{
			// In 3D the integral is the plain sum of the z values in the ROI, with no area
			// weighting.
			if(this.plotValuesContainedInROI.size() > 0){
				for(int i = 0; i < this.plotValuesContainedInROI.size(); i++){
					integral = integral + this.plotValuesContainedInROI.get(i);
				}
				return integral;
			}
		}
		return integral;
	}




	/**
	 * Returns the theoretical fit gaussian position.
	 * 
	 * @return the weighted mean of the x values contained in the ROI
	 */
	public double theoreticalFitPosition(){
		double numerator = 0.0;
		double denominator = 0.0;
		double theoreticalFitPosition;
		for(int i = 0; i < this.xValuesContainedInRoi.length; i++){
			numerator = numerator + this.xValuesContainedInRoi[i]*this.yValuesContainedInRoi[i];
			denominator = denominator + this.yValuesContainedInRoi[i];
		}
		// Intensity-weighted mean. For x {1,2,3} and y {1,2,1} it is 8/4 = 2. A zero y sum gives
		// NaN or Infinity.
		theoreticalFitPosition = numerator / denominator;
		return theoreticalFitPosition;
	}


	/**
	 * Returns the theoretical fit gaussian sigma.
	 * 
	 * @return the weighted standard deviation of the x values contained in the ROI
	 */
	public double theoreticalFitSigma(){
		double numerator = 0.0;
		double denominator = 0.0;
		double theoreticalFitSigma, theoreticalFitPosition;
		theoreticalFitPosition = this.theoreticalFitPosition();
		for(int i = 0; i < this.xValuesContainedInRoi.length; i++){
			// Weighted variance about the weighted mean. For the same data it is 2/4 = 0.5, giving
			// a sigma of about 0.707.
			numerator = numerator + Math.pow(this.xValuesContainedInRoi[i] - theoreticalFitPosition, 2)*this.yValuesContainedInRoi[i];
			denominator = denominator + this.yValuesContainedInRoi[i];
		}
		theoreticalFitSigma = Math.sqrt(numerator / denominator);
		return theoreticalFitSigma;
	}

	/**
	 * Creates an array containing the data contained into ROI. Values for x and values for y are used to do this.
	 */
	public void calculateDataXYValuesContainedInROI(){
		Array dataXArray = this.plotData.getDataX();
		Array dataYArray = this.plotData.getDataY();
		if(dataXArray.getSize() > 0 && dataYArray.getSize() > 0){
			int iMin = 0, iMax = 0;
			int xSize = plotData.getXSize();
			boolean ascending = ArrayUtilities.isInStrictlyAscendingOrder(dataXArray);
			// Runs downward so the last assignment is the smallest index whose x exceeds startX
			// (for descending x, whose x is below endX).
			for(int i = xSize-1; i >= 0; i--){
				if(ascending ? dataXArray.getDouble(i) > this.currentSelectedRoi.getStartX() : dataXArray.getDouble(i) < this.currentSelectedRoi.getEndX()){
					iMin = i;
				}
			}
			// Keeps the largest index whose x is below endX (for descending x, above startX).
			for(int i = 0; i < xSize; i++){
				if(ascending ? dataXArray.getDouble(i) < this.currentSelectedRoi.getEndX() : dataXArray.getDouble(i) > this.currentSelectedRoi.getStartX()){
					iMax = i;
				}
			}
			// If the two bounds come out reversed, they are swapped.
			if(iMin > iMax){
				int iTemp = iMin;
				iMin = iMax;
				iMax = iTemp;
			}
			this.yValuesContainedInRoi = new double[iMax+1 - iMin];
			this.xValuesContainedInRoi = new double[iMax+1 - iMin];
			if(ArrayUtilities.isInStrictlyAscendingOrder(dataXArray)){
				for(int i = iMin; i < iMax+1;i++){
					this.yValuesContainedInRoi[i-iMin] = dataYArray.getDouble(i);
					this.xValuesContainedInRoi[i-iMin] = dataXArray.getDouble(i);
				}
			}
			else{
				// Descending data is copied in reverse so the ROI x values are always ascending,
				// as getIndex expects.
				for(int i = iMin; i < iMax+1; i++){
					this.yValuesContainedInRoi[iMax-i] = dataYArray.getDouble(i);				
					this.xValuesContainedInRoi[iMax-i] = dataXArray.getDouble(i);
				}
			}
		}
	}



	/**
	 * Creates a List of double values containing the data Z contained into ROI. Values for x, values for y and values for z are used to do this.
	 */
	public void calculateDataZValuesContainedInROI(){
		Array dataX = this.plotData.getDataX();
		Array dataY = this.plotData.getDataY();
		Array dataZ = ((PropertyPlotData)plotData).getDataZ();
		int nbX = dataX.getSize();
		int nbY = dataY.getSize();
		int xMin = 0, xMax = 0, yMin = 0, yMax = 0;
		for(int i = nbX-1; i >= 0; i--){
			if(dataX.getDouble(i) > this.currentSelectedRoi.getStartX()){
				xMin = i;
			}
		}
		for(int i = 0; i < nbX; i++){
			if(dataX.getDouble(i) < this.currentSelectedRoi.getEndX()){
				xMax = i;
			}
		}
		for(int i = nbY-1; i >= 0; i--){
			if(dataY.getDouble(i) > this.currentSelectedRoi.getStartY()){
				yMax = i;
			}
		}
		for(int i = 0; i < nbY; i++){
			if(dataY.getDouble(i) < this.currentSelectedRoi.getEndY()){
				yMin = i;
			}
		}
		if(xMin > xMax){
			int iTemp = xMin;
			xMin = xMax;
			xMax = iTemp;
		}
		if(yMin > yMax){
			int iTemp = yMin;
			yMin = yMax;
			yMax = iTemp;
		}
		int iZ;
		plotValuesContainedInROI = new ArrayList<Double>();
		for(int i = xMin; i < xMax+1;i++){
			for(int j = yMin; j < yMax+1; j++){
				// Z is laid out with all nbY values for one x index together. For nbY = 3, i = 2
				// and j = 1, iZ = 7.
				iZ = j + i*nbY;
				plotValuesContainedInROI.add(dataZ.getDouble(iZ));
			}
		}
	}

	/**
	 * Returns the different values to be shown in the statistics window
	 * @param fitActivated true if the checkbox of fit is selected
	 * @param fitType 1 if multigaussian is wanted, 2 if exponential is wanted and 3 if gaussian is wanted
	 * @return the different values related to the ROI. The return number is as follows: 0)min, 1)max, 2)integral, 3)position, 4)intensity, 5)sigma and 6)baseline
	 */
	public double[] getStatisticsValues(boolean fitActivated, int fitType){
		double[] statisticsValues = new double[7];
		statisticsValues[0] = this.getMin();
		statisticsValues[1] = this.getMax();
		statisticsValues[2] = this.getIntegral();
		if(fitActivated){
			ClientCalculator clientCalculator = new ClientCalculator();
			if(fitType == 3){
				fitCoeficients = clientCalculator.simpleGaussianFit(this.yValuesContainedInRoi);
				// Must run before convertPosition, which reads xFitCurveIndexes; without it,
				// convertPosition returns -1.
				this.createFITarrays(fitType);
				statisticsValues[3] = this.convertPosition(fitCoeficients[1]);
				statisticsValues[4] = fitCoeficients[0];
				statisticsValues[5] = this.getFWHM(fitType);
				statisticsValues[6] = fitCoeficients[3];
				fitFound = true;
			}
			else if(fitType == 1){
				try{
					fitCoeficients = clientCalculator.multiGaussianFit(this.yValuesContainedInRoi);
					// Only a single-peak result is shown. Otherwise fitFound is left unchanged and
					// slots 3 to 6 stay 0.
					if(fitCoeficients != null && clientCalculator.getNumberOfPeaks() == 1){
						this.createFITarrays(fitType);
						statisticsValues[3] = this.convertPosition(fitCoeficients[1]);
						statisticsValues[4] = fitCoeficients[0];
						statisticsValues[5] = this.getFWHM(fitType);
						statisticsValues[6] = fitCoeficients[3];
						fitFound = true;	
					}
				}catch(Throwable e){
					fitFound = false;
					System.out.println("exception");
				}
			}
			else if(fitType == 2){
				fitCoeficients = clientCalculator.exponentialFit(this.yValuesContainedInRoi, this.xValuesContainedInRoi);
				this.createFITarrays(fitType);
				// The exponential fit fills slots 3 to 5 only; slot 6 stays 0.
				statisticsValues[3] = fitCoeficients[0];
				statisticsValues[4] = fitCoeficients[1];
				statisticsValues[5] = fitCoeficients[2];
				fitFound = true;
			}
		}
		return statisticsValues;
	}


	/**
	 * Returns the different values to be shown in the statistics window for 3D plots
	 * @param useLogZ true if the z values are to be given in log10 scale
	 * @return the different values related to the ROI. The return number is as follows: 0)min, 1)max and 2)integral
	 */
	public double[] getStatisticsValuesFor3DPlots(boolean useLogZ){
		// Only slots 0 to 2 are filled; the other three stay 0.
		double[] statisticsValues = new double[6];
		statisticsValues[0] = this.getMinFor3DPlots(useLogZ);
		statisticsValues[1] = this.getMaxFor3DPlots(useLogZ);
		statisticsValues[2] = this.getIntegral();
		return statisticsValues;
	}



	/**
	 * Creates the list of values for the x axis for the fit curve
	 * as well as the values for the y axis for the fit curve
	 */
	public void createFITarrays(int fitType){
		double a0 = fitCoeficients[0];
		double a1 = fitCoeficients[1];
		double a2 = fitCoeficients[2];
		double a3 = fitCoeficients[3];
		double firstValue = xValuesContainedInRoi[0];
		// The fits work in index coordinates. Each sample x is mapped to a fractional index: for
		// ROI x {0,2,4}, x = 3 gives index 1 and ratio 0.5, so 1.5.
		double stepWidth = ( xValuesContainedInRoi[xValuesContainedInRoi.length-1] - xValuesContainedInRoi[0] ) / NUMBER_POINTS_FIT_CURVE;
		xFitCurveValues = new double[NUMBER_POINTS_FIT_CURVE];
		xFitCurveIndexes = new double[NUMBER_POINTS_FIT_CURVE];
		yFitCurveValues = new double[NUMBER_POINTS_FIT_CURVE];

		double y;
		for(int i = 0; i < NUMBER_POINTS_FIT_CURVE; i++){
			xFitCurveValues[i] =  firstValue + stepWidth*i;
			int index = getIndex(xFitCurveValues[i], this.xValuesContainedInRoi);
			// getIndex returns the last index for values beyond the end, which has no upper
			// neighbour. Such samples are skipped and keep y = 0 and index 0.
			if(index < xValuesContainedInRoi.length -1){
				double minRangeValue = xValuesContainedInRoi[index];
				double maxRangeValue = xValuesContainedInRoi[index + 1];
				double ratio = Math.abs( xFitCurveValues[i]-minRangeValue )/Math.abs( maxRangeValue - minRangeValue );
				double convertedXValue = index + ratio;
				xFitCurveIndexes[i] = convertedXValue;

				if(fitType == 3 || fitType == 1){
					double exponentialValue = ( convertedXValue - a1 )/a2; 
					y = a0*Math.exp( - Math.pow( exponentialValue  , 2) / 2 ) + a3;
					yFitCurveValues[i] = y;
				}
				else{
					y = a0*Math.exp( convertedXValue*a1 ) + a2; 
					yFitCurveValues[i] = y;
				}

			}
		}
	}


	/**
	 * Returns the FWHM of a gaussian depending on its sigma value
	 * 
	 * @param fitType the type of fit, used if the FWHM has to be recalculated
	 */
	public double getFWHM(int fitType){
		double sigma = this.fitCoeficients[2];
		// FWHM = 2*sqrt(2 ln 2)*sigma. For sigma 1 the half-width is about 1.1774 index units, so
		// the FWHM is about 2.3548. Both edges are converted to axis values before subtracting.
		double logValue = 2 * Math.abs( Math.log(2) );
		double positiveSolution = this.fitCoeficients[1] + sigma*Math.sqrt( logValue );
		double negativeSolution = this.fitCoeficients[1] - sigma*Math.sqrt( logValue );
		double result = convertPosition(positiveSolution) - convertPosition(negativeSolution);
		// A negative width, as when an edge converts to -1, triggers a refit on the whole curve.
		if(result < 0){
			result = recalculateFWHM(fitType);
		}
		return result;
	}


	/**
	 * Converts the position given in index values to the old one given in the selected axis values 
	 * 
	 * @param fitPositionInIndexCoordinates the fit position in index coordinates
	 * @return the position in the original coordinates
	 */
	public double convertPosition(double fitPositionInIndexCoordinates){
		if(xFitCurveIndexes != null){
			// Linear interpolation between neighbouring fit-curve samples, from index coordinates
			// back to axis values. Positions at or past the sample at index 98 return -1.
			for (int i = 1; i < NUMBER_POINTS_FIT_CURVE - 1; i++) {
				if(fitPositionInIndexCoordinates < xFitCurveIndexes[i]){
					double minRangeValue = xFitCurveIndexes[i-1];
					double maxRangeValue = xFitCurveIndexes[i];
					double ratio = (xFitCurveValues[i] - xFitCurveValues[i-1]) / (maxRangeValue - minRangeValue) * (fitPositionInIndexCoordinates - minRangeValue);
					double finalValue = xFitCurveValues[i-1] + ratio;
					return finalValue;
				}
			}
			return -1;
		}
		return -1;
	}



	/**
	 * Recaulculates the FWHM of gaussian fit depending on the array of ALL VALUES of the plot data ! Not only the ones contained into ROI.
	 */
	public double recalculateFWHM(int fitType){
		double sigma;
		double [] parameters = new double[4];
		ClientCalculator clientCalculator = new ClientCalculator();
		Float64Array dataYArray = null;
		// Non-Float64Array y data is copied into a new Float64Array, because the fits take a
		// double[].
		if(!(this.plotData.getDataY() instanceof Float64Array)){
			double[] doubleArray = new double[this.plotData.getDataY().getSize()];
			for(int i = 0; i < this.plotData.getDataY().getSize(); i++){
				doubleArray[i] = this.plotData.getDataY().getDouble(i);
				dataYArray = new Float64Array();
				dataYArray.setArray(doubleArray);
			}
		}
		else{
			dataYArray = (Float64Array) this.plotData.getDataY();
		}

		// For any other fitType the parameters stay all zero, giving a width of 0.
		if(fitType == 3){
			parameters = clientCalculator.simpleGaussianFit(dataYArray.getArray());
		}
		else if(fitType == 1){
			parameters = clientCalculator.multiGaussianFit(dataYArray.getArray());
		}
		sigma = parameters[2];
		double logValue = 2 * Math.abs( Math.log(2) );
		double positiveSolution = parameters[1] + sigma*Math.sqrt( logValue );
		double negativeSolution = parameters[1] - sigma*Math.sqrt( logValue );
		return calculatePositionForAllCurve(positiveSolution) - calculatePositionForAllCurve(negativeSolution);		
	}



	/**
	 * Converts the position given in index values of FWHM to the old one given in the selected axis values
	 * for the whole curve and not for the part selected in the ROI. 
	 * 
	 * @param fitPositionInIndexCoordinates the fit position in index coordinates
	 * @return the position in the original coordinates for the whole curve
	 */
	public double calculatePositionForAllCurve(double fitPositionInIndexCoordinates ){

		// Requires x data to be a Float64Array; otherwise the cast throws ClassCastException.
		Float64Array dataXArray = (Float64Array) this.plotData.getDataX();
		double firstValue = dataXArray.getDouble(0);
		double stepWidth = ( dataXArray.getDouble(dataXArray.getSize() - 1) - firstValue ) / NUMBER_POINTS_FIT_CURVE;
		double[] xCurveEquispacedValues = new double[NUMBER_POINTS_FIT_CURVE];
		double[] xCurveValues = dataXArray.getArray();
		double[] xCurveIndexes = new double[NUMBER_POINTS_FIT_CURVE];
		// Descending x is searched through its negation, since getIndex expects ascending values.
		double sign = ArrayUtilities.isInStrictlyDescendingOrder(dataXArray) ? -1.0 : 1.0;
		double[] xSearchValues = new double[xCurveValues.length];
		for(int j = 0; j < xCurveValues.length; j++){
			xSearchValues[j] = sign*xCurveValues[j];
		}

		for(int i = 0; i < NUMBER_POINTS_FIT_CURVE; i++){
			xCurveEquispacedValues[i] =  firstValue + stepWidth*i;
			int index = getIndex(sign*xCurveEquispacedValues[i], xSearchValues);
			double minRangeValue = xCurveValues[index];
			double maxRangeValue = xCurveValues[index + 1];
			double ratio = Math.abs( xCurveEquispacedValues[i]-minRangeValue )/Math.abs( maxRangeValue - minRangeValue );
			double convertedXValue = index + ratio;
			xCurveIndexes[i] = convertedXValue;
		}

		for (int i = 1; i < NUMBER_POINTS_FIT_CURVE; i++) {
			// The length check keeps the reads of sampled x values within the sample array.
			if(fitPositionInIndexCoordinates < xCurveIndexes[i] && i < xCurveEquispacedValues.length){
				double minRangeValue = xCurveIndexes[i-1];
				double maxRangeValue = xCurveIndexes[i];
				double ratio;
				ratio = (xCurveEquispacedValues[i] - xCurveEquispacedValues[i-1]) / (maxRangeValue - minRangeValue) * (fitPositionInIndexCoordinates - minRangeValue);
				double finalValue = xCurveEquispacedValues[i-1] + ratio;
				return finalValue;
			}
		}
		return -1;
	}

	/**
	 * Returns the index of a given value according to a given list
	 * @param value 
	 * @param list
	 * @return the index of the given value
	 */
	public int getIndex(double value, double[] list){ // we assume it is ascending ordered
		int end = list.length - 1;
		int begin;
		int middle = 0;

		// Values above the last element return the last index.
		if(value > list[end]){
			return end;
		}
		else{
			begin = 0;
			// Binary search for the first element not less than value.
			while (begin != end) {
				middle = (int) Math.floor(begin + (end - begin) / 2);
				if(value > list[middle]){
					begin = middle + 1;
				}
				else{
					end = middle;
				}
			}
		}
		// Returns the index just before that element, or 0. For {0,1,2,3}, 1.5 gives 1 and 0 gives
		// 0.
		return ( end == 0 )? end : end -1;
	}

}
