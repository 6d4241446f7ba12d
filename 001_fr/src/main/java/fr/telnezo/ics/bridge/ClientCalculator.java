package fr.telnezo.ics.bridge;

public class ClientCalculator {


    static {
        // Both libraries load when the class is first used. If either cannot be found, the native
        // methods below cannot be called.
        System.loadLibrary("analysislibrary"); // Chargez la bibliothèque contenant les fonctions d'analyse
        System.loadLibrary("clientcalculator"); // Chargez la bibliothèque contenant la méthode native Java
    }

    // Méthode native Java
    public native double[] multiGaussianFit(double[] data);

    public native int getNumberOfPeaks();

    public native double[] exponentialFit(double[] xValues, double[] yValues);

    public native double[] simpleGaussianFit(double[] data);



}
