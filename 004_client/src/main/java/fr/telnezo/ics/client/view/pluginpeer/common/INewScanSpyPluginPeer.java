package fr.telnezo.ics.client.view.pluginpeer.common;

/**
 * This interface groups the specific methods that the Command controller plugin peer needs
 * to access from the controller plugin peer
 */
public interface INewScanSpyPluginPeer {
	
	/**
	 * Method initialising the plot launcher if the plot has to be displayed and to be filled up
	 * with data
	 */
	public void initScanspyPlotLauncher();

	
	/**
	 * Method initialising the image plot launcher if the image plot has to be displayed and to be filled up
	 * with data
	 */
	public void initScanspyImagePlotLauncher();

	
	/**
	 * Method updating the plot or the image plot after some data have been added to a plot (dataXProperty or dataYProperty)
	 */
	public void updatePlot();
	

}
