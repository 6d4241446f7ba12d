/*
 * Exposes curve-fitting routines implemented natively in the clientcalculator library, which is
 * loaded once when the class initializes.
 */
package fr.telnezo.ics.bridge;

public class ClientCalculator
{
    static {
        System.loadLibrary("clientcalculator");
    }
	
	public native double [] multiGaussianFit (double [] values);
	public native int getNumberOfPeaks();
	public native double [] exponentialFit(double [] xValues, double [] yValues);
	public native double [] simpleGaussianFit (double [] values);
}
