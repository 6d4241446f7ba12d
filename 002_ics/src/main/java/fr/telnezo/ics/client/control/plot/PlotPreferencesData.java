package fr.telnezo.ics.client.control.plot;

import fr.telnezo.ics.client.control.parser.PlotPreferencesParser;
import fr.telnezo.ics.client.control.parser.descriptor.PlotPreferencesDescriptor;
import fr.telnezo.ics.client.view.menu.MenuBuilder;
import fr.telnezo.ics.client.view.widget.plot.tabfolder.PlotTabFolder;
import fr.telnezo.ics.client.view.widget.plot.tabitem.PlotTabItem;
import fr.telnezo.ics.client.view.widget.plot.viewer.IPlotViewer;
import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;
import fr.telnezo.ics.client.view.widget.plot.viewer.Plot2DViewer;
import fr.telnezo.ics.common.HTMLCoder;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.GenericParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Manager to process plot preferences stored in a file
 * The data contains plot window size and below for each plot widget : grid style and activation,
 * axis titles, color and line symbol of each plot data.
 * Data are stored in the structure :
 * plotpreferences
 * 		plotwindowsize
 * 			=key
 * 			=height
 * 			=width
 * 		plotTabItem
 * 			plotwidget
 * 				=widget_key
 * 				data
 * 					=key
 * 					datafeature
 * 						=symbol
 * 					datafeature
 * 						=color
 * 				feature
 * 					=grid style
 * 				feature
 * 					=xaxis title
 * 				feature
 * 					=yaxis title
 * 		plotTabItem
 * 				...
 *
 * Information about plot data are stored in a plot widget under a key corresponding to the concatenation
 *  of keys of the plot datas.
 */
public class PlotPreferencesData {

	/**
	 * Logger
	 */
	private static final Logger LOGGER = Logger.getLogger(MenuBuilder.class.getName());


	/**
	 * Plot data descriptor
	 */
	private PlotPreferencesDescriptor plotPreferencesDescriptor;

	/**
	 * List of plot data of the last 2D plot widget saved
	 */
	private List<PlotData> plotDatas;

	/**
	 * Key of the plot window size
	 */
	public static final String PLOTSIZE = "size";

	/**
	 * Key of the feature type of line symbol
	 */
	public static final String LINESYMBOL = "lineSymbol";

	/**
	 * Key of the feature RGB values
	 */
	public static final String RGBVALUES = "RGBValues";

	/**
	 * Key of the feature grid style
	 */
	public static final String GRIDSTYLE = "gridStyle";

	/**
	 * Key of the feature xaxis title
	 */
	public static final String XAXISTITLE = "xAxisTitle";

	/**
	 * Key of the feature yaxis title
	 */
	public static final String YAXISTITLE = "yAxisTitle";

	/**
	 * Directory for data of plot preferences
	 */
	public static final String PLOT_PREFERENCES_DIR = ConfigManager.NOMAD_CLIENT_FILES + ConfigManager.FILE_SEPARATOR + ConfigManager.getInstance().getString("nomadPlotPreferencesDirectory");


	/**
	 * Initialize resources, read the plot preferences xml file
	 */
	public void init() {
		// process the plot preferences xml file
		processMenuFile();
	}

	/**
	 * Process the plot preferences file
	 */
	private void processMenuFile() {
		// Must match the path built in save, or saved preferences are never read back.
		String xmlFileName = PLOT_PREFERENCES_DIR + ConfigManager.FILE_SEPARATOR+ "plotPreferencesData.xml";
		PlotPreferencesParser handler = new PlotPreferencesParser();
		boolean exists = (new File(xmlFileName)).exists();
		if (exists) {
			handler.parseXmlFile(xmlFileName);	
			plotPreferencesDescriptor = handler.getPlotPreferencesDescriptor();
		} else {
			LOGGER.logp(Level.SEVERE, this.getClass().getName(), "plotPreferencesFile", "Plot  Preferences file (" + xmlFileName + ") not found");
			// create an empty plot preferences descriptor
			plotPreferencesDescriptor = new PlotPreferencesDescriptor();
		}

	}

	/**
	 * Convenience method to return the height of the plot window
	 */
	public int getHeight() {
		int height = 800;
		// The 800 default applies only while the descriptor is null, as before init() has run.
		if (plotPreferencesDescriptor != null) {
			// The stored height must be decimal integer text. Otherwise Integer.valueOf throws
			// NumberFormatException.
			height = Integer.valueOf(plotPreferencesDescriptor.getHeight());
		}
		return height;
	}

	/**
	 * Convenience method to return the width of the plot window
	 */
	public int getWidth() {
		int width = 1000;
		if (plotPreferencesDescriptor != null) {
			width = Integer.valueOf(plotPreferencesDescriptor.getWidth());
		}
		return width;
	}

	/**
	 * Set up the values of plot widget using stored values
	 */
	public void setUpValues(MaxiPlotViewer plotViewer) {
		if (plotPreferencesDescriptor != null) {
			String plotWidgetKey = plotViewer.getPlotWidget().getKey();
			// Lookup uses the same widget key that save writes as widget_key. Widgets never saved
			// are left unchanged.
			if (plotPreferencesDescriptor.containsInfoAboutPlotWidget(plotWidgetKey)) {
				String xAxisTitle = plotPreferencesDescriptor.getXAxisTitle(plotWidgetKey);
				String yAxisTitle = plotPreferencesDescriptor.getYAxisTitle(plotWidgetKey);
				plotViewer.changeXAxisTitle(xAxisTitle);
				plotViewer.changeYAxisTitle(yAxisTitle);
				// Grid and per-data features are restored only for 2D plots, matching save, which
				// writes them only for 2D plots.
				if (plotViewer.is2D()) {
					// set up plot grid from stored values
					String gridStyle = plotPreferencesDescriptor.getGridStyle(plotWidgetKey);
					boolean isGridActivated = plotPreferencesDescriptor.getGridVisibility(plotWidgetKey);
					plotViewer.updateGrid(isGridActivated, Integer.parseInt(gridStyle));
					// set up plot datas from stored values
					List<PlotData> plotDatas = plotViewer.getPlotWidget().getPlotDatas();
					for (PlotData plotData: plotDatas) {
						String plotDataKey = plotData.getKey();
						// Plot data with no stored feature under this widget and data key keeps
						// its current colour and symbol.
						if (plotPreferencesDescriptor.getPlotDataFeature(plotWidgetKey, plotDataKey)!= null) {
							String redColorValue = plotPreferencesDescriptor.getRed(plotWidgetKey, plotDataKey);
							String greenColorValue = plotPreferencesDescriptor.getGreen(plotWidgetKey, plotDataKey);
							String blueColorValue = plotPreferencesDescriptor.getBlue(plotWidgetKey, plotDataKey);
							plotData.setRed(Integer.parseInt(redColorValue));
							plotData.setGreen(Integer.parseInt(greenColorValue));
							plotData.setBlue(Integer.parseInt(blueColorValue));
							String symbolTypeValue = plotPreferencesDescriptor.getLineSymbol(plotWidgetKey, plotDataKey);
							plotData.setLineSymbolType(symbolTypeValue);
							// The legend is refreshed after colour and symbol are set, so it shows
							// the restored values.
							plotViewer.updateColorsOfLegend(plotData);
						}
					}
				}
			}
		}
	}


	/**
	 * Save the plot preferences of a plot tab folder and the dimension of the plot window
	 * given by the parameters height and width
	 */
	public void save(PlotTabFolder plotTabFolder, int height, int width) {

		// Viewers from every tab item are merged into one map before writing. If a key occurs in
		// several tab items, putAll keeps the viewer of the last one, and the lookups below use
		// that merged map.
		HashMap<String, IPlotViewer> plotViewers = getPlotViewers(plotTabFolder);
		// sets up file to store widget data
		if (! (new File(PLOT_PREFERENCES_DIR)).exists()) {
			(new File(PLOT_PREFERENCES_DIR)).mkdir();
		}
		String fileName = PLOT_PREFERENCES_DIR + ConfigManager.FILE_SEPARATOR + "plotPreferencesData.xml";
		File plotPreferencesFile = new File(fileName);
		BufferedWriter plotPreferencesWriter = null;
		try {
			// FileWriter truncates an existing file, so each save rewrites the whole file. Widgets
			// not in this tab folder are not kept.
			plotPreferencesWriter = new BufferedWriter( new FileWriter(plotPreferencesFile));
			// set up the plot preferences node
			plotPreferencesWriter.write("<plotpreferences>");
			plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
			// set up the size of the plot window
			plotPreferencesWriter.write("\t<plotwindowsize " + "key" +  "=\"" + PLOTSIZE +"\"" + " " + "height"+ "=\"" + height + "\" " + "width"+ "=\"" + width + "\"/>");
			plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
			List<PlotTabItem> plotTabItems = plotTabFolder.getPlotTabItems();
			for (PlotTabItem plotTabItem: plotTabItems) {
				// set up the plot tab item node
				plotPreferencesWriter.write("\t<plotTabItem>");
				plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);

				HashMap<String, IPlotViewer> plotViewerOfTabItem = plotTabItem.getPlotViewers();
				Iterator<String> it = plotViewerOfTabItem.keySet().iterator();
				while(it.hasNext()) {
					String key = it.next();
					// Only MaxiPlotViewers are written. A tab item holding no such viewer still
					// produces an empty plotTabItem element.
					if (plotViewers.get(key).isMaxiPlotViewer()) {
						MaxiPlotViewer plotViewer = (MaxiPlotViewer) plotViewers.get(key);
						plotPreferencesWriter.write("\t\t<plotwidget " + "widget_key" +  "=\"" + key +"\">");
						plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
						// add plot data information only for 2D plots
						if (plotViewer.is2D()) {
							// This assigns the field, not a local, so after save it holds the plot
							// data list of the last 2D widget written.
							plotDatas = plotViewer.getPlotWidget().getPlotDatas();
							Iterator<PlotData> itPlots = plotDatas.iterator();
							while(itPlots.hasNext()) {
								PlotData plotData = itPlots.next();
								plotPreferencesWriter.write("\t\t\t<data " + "key" +  "=\"" + plotData.getKey() +"\">");
								plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
								// set up symbol features
								plotPreferencesWriter.write("\t\t\t\t<datafeature " + "key" +  "=\"" + LINESYMBOL +"\"" +" " + "value"+ "=\"" + plotData.getLineSymbolType() + "\"/>");
								plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
								// set up color features
								plotPreferencesWriter.write("\t\t\t\t<datafeature " + "key" +  "=\"" + RGBVALUES +"\"" + " " + "red"+ "=\"" + plotData.getRed() + "\" " + "green"+ "=\"" + plotData.getGreen() + "\" "+ "blue" + "=\"" + plotData.getBlue()+ "\"/>");
								plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
								plotPreferencesWriter.write("\t\t\t</data>");
								plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
							}
							// set up grid feature
							plotPreferencesWriter.write("\t\t\t<feature " + "key" +  "=\"" + GRIDSTYLE +"\" value" +"=\"" + ((Plot2DViewer)plotViewer).getGridMode()+ "\" " + "visible"+ "=\""+ ((Plot2DViewer)plotViewer).isGridActivated() + "\"/>");
							plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
						}
						// set up xaxis title feature
						plotPreferencesWriter.write("\t\t\t<feature " + "key" +  "=\"" + XAXISTITLE +"\" value" +"=\"" + HTMLCoder.encode(String.valueOf(plotViewer.getXAxisTitle()))+ "\"/>");
						plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
						// set up yaxis title feature
						plotPreferencesWriter.write("\t\t\t<feature " + "key" +  "=\"" + YAXISTITLE +"\" value" +"=\"" + HTMLCoder.encode(String.valueOf(plotViewer.getYAxisTitle()))+ "\"/>");
						plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
						plotPreferencesWriter.write("\t\t</plotwidget>");
						plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
					}
				}
				plotPreferencesWriter.write("\t</plotTabItem>");
				plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
			}
			plotPreferencesWriter.write("</plotpreferences>");
			plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
			plotPreferencesWriter.close();
		} catch (IOException e) {
			// Failures are only printed, and the caller is not told that the save failed.
			e.printStackTrace();
		} finally {
			if (plotPreferencesWriter != null) {
				try {
					plotPreferencesWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}	

	/**
	 * Returns all the plot viewers of a plot tab folder
	 */
	private HashMap<String, IPlotViewer> getPlotViewers(PlotTabFolder plotTabFolder) {
		// list all plot viewers
		HashMap<String, IPlotViewer> plotViewers = new HashMap<String, IPlotViewer>();
		ArrayList<PlotTabItem> plotTabItems = plotTabFolder.getPlotTabItems();
		for (int i = 0; i < plotTabItems.size(); i++) {
			PlotTabItem plotTabItem = plotTabItems.get(i);
			plotViewers.putAll(plotTabItem.getPlotViewers());
		}
		return plotViewers;
	}
	
	/**
	 * Return the key of a plot widget in function of the plot datas
	 */
	public String computePlotWidgetKey(List<PlotData> plotDatas) {
		String key = "";
		Iterator<PlotData> it = plotDatas.iterator();
		while (it.hasNext()) {
			// Every element must be a PropertyPlotData, or the cast throws ClassCastException.
			key = key + "," + ((PropertyPlotData)it.next()).getKey();
		}
		// For data keys a and b, the loop builds ",a,b" and this yields "a,b". An empty list
		// returns "".
		if (key.length() > 0) {
			// remove the first comma
			key = key.substring(1);
		}
		return key;
	}

}
