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
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is the class which allows to store and to retrieve the
 * preferences used to display the 2D and 3D plots (size 
 * of the plot, size and colors of the lines, grid style, 
 * axis titles, etc.
 * 
 */
public class PlotPreferencesData {

	/** Attribute logger. */
	private static final Logger LOGGER = Logger.getLogger(MenuBuilder.class.getName());

	/** Attribute plotPreferencesDescriptor. */
	private PlotPreferencesDescriptor plotPreferencesDescriptor;
	
	/** Attribute plotDatas. */
	private List<PlotData> plotDatas;
	
	/** Attribute PLOTSIZE for the key of the size of plot view describe in
	 * the XML file. */
	public static final String PLOTSIZE = "size";
	
	/** Attribute LINESYMBOL for the key of the symbol of line view describe in
	 * the XML file. */
	public static final String LINESYMBOL = "lineSymbol";
	
	/** Attribute RGBVALUES for the key of the value of red, green or blue view describe in
	 * the XML file. */
	public static final String RGBVALUES = "RGBValues";
	
	/** Attribute GRIDSTYLE for the key of the style of grid view describe in
	 * the XML file. */
	public static final String GRIDSTYLE = "gridStyle";
		
	/** Attribute XAXISTITLE for the key of the title of x axis view describe in
	 * the XML file. */
	public static final String XAXISTITLE = "xAxisTitle";
	
	/** Attribute YAXISTITLE for the key of the title of y axis view describe in
	 * the XML file. */
	public static final String YAXISTITLE = "yAxisTitle";
	
	/**
	 * Method init.
	 */
	public void init(){
		processMenuFile();
	}
	
	/**
	 * Method processMenuFile. Parse the xml file
	 */
	private void processMenuFile() {
		String xmlFileName = ConfigManager.DEFAULT_LOCAL_FILES_DIRECTORY+ConfigManager.FILE_SEPARATOR+"NomadGUIPlotPreferencesData.xml";
		
		PlotPreferencesParser handler = new PlotPreferencesParser();  
		 
		// A missing file is logged, and an empty descriptor is used instead. Plots then keep their
		// current settings.
		boolean exists = new File(xmlFileName).exists();
		 if (exists){
			 handler.parseXmlFile(xmlFileName);
			 plotPreferencesDescriptor = handler.getPlotPreferencesDescriptor();
		 }
		 else{
			 LOGGER.logp(Level.SEVERE, this.getClass().getName(), "plotPreferencesFile", "Plot  Preferences file ("+xmlFileName +") not found");
			 plotPreferencesDescriptor = new PlotPreferencesDescriptor();
		 }
	}
		
	/**
	 * Method getHeight
	 * @return The height of the window
	 */
	public int getHeight(){
		int height = 800;
		// The 800 default applies only while the descriptor is null. A stored value that is not
		// numeric throws NumberFormatException.
		if (plotPreferencesDescriptor != null){
			height = Integer.valueOf(plotPreferencesDescriptor.getHeight());
		}
		return height;
	}	

	/**
	 * Method getWidth.
	 * @return The width of the window.
	 */
	public int getWidth(){
		int width = 1000;
		// The 1000 default applies only while the descriptor is null. A stored value that is not
		// numeric throws NumberFormatException.
		if (plotPreferencesDescriptor != null){
			width = Integer.valueOf(plotPreferencesDescriptor.getWidth());
		}
		return width;
	}
	
	/**
	 * Method setUpValues
	 * @param plotViewer the viewer to set up
	 */
	public void setUpValues(MaxiPlotViewer plotViewer){
		
		if (plotPreferencesDescriptor != null){

			String plotWidgetKey = plotViewer.getPlotWidget().getKey();

			// Widgets with no saved entry are left unchanged.
			if (plotPreferencesDescriptor.containsInfoAboutPlotWidget(plotWidgetKey)){
				String xAxisTitle = plotPreferencesDescriptor.getXAxisTitle(plotWidgetKey);
				String yAxisTitle = plotPreferencesDescriptor.getYAxisTitle(plotWidgetKey);
				plotViewer.changeXAxisTitle(xAxisTitle);
				plotViewer.changeYAxisTitle(yAxisTitle);

				// Grid and per-data settings are stored only for 2D plots, so 3D viewers get only
				// the axis titles.
				if(plotViewer.is2D()){
					String gridStyle = plotPreferencesDescriptor.getGridStyle(plotWidgetKey);
					boolean isGridActivated = plotPreferencesDescriptor.getGridVisibility(plotWidgetKey);
					plotViewer.updateGrid(isGridActivated, Integer.parseInt(gridStyle));

					List<PlotData> plotDatas = plotViewer.getPlotWidget().getPlotDatas();

					for (PlotData plotData : plotDatas){

						String plotDataKey = plotData.getKey();

						// Data with no saved entry keep their current colors and symbol. This
						// matters for data added after the last save.
						if (plotPreferencesDescriptor.getPlotDataFeature(plotWidgetKey, plotDataKey) != null){					
							String redColorValue = plotPreferencesDescriptor.getRed(plotWidgetKey, plotDataKey);
							String greenColorValue = plotPreferencesDescriptor.getGreen(plotWidgetKey, plotDataKey);
							String blueColorValue = plotPreferencesDescriptor.getBlue(plotWidgetKey, plotDataKey);

							// Each color part is parsed with Integer.parseInt and throws on text
							// that is not numeric.
							plotData.setRed(Integer.parseInt(redColorValue));
							plotData.setGreen(Integer.parseInt(greenColorValue));
							plotData.setBlue(Integer.parseInt(blueColorValue));


							String symbolTypeValue = plotPreferencesDescriptor.getLineSymbol(plotWidgetKey, plotDataKey);
							plotData.setLineSymbolType(symbolTypeValue);

							// The legend is refreshed after the colors and symbol are set, so it
							// shows the new values.
							plotViewer.updateColorsOfLegend(plotData);
						}
					}
				}
			}
		}
	}
		
	/**
	 * Method save
	 * @param plotTabFolder the folder to set in the save file.
	 * @param height the height of the main plot window, to set in the save file.
	 * @param width the width of the main plot window, to set in the save file.
	 */
	public void save(PlotTabFolder plotTabFolder, int height, int width){
		HashMap<String, IPlotViewer> plotViewers = getPlotViewers(plotTabFolder);
		// This path must stay identical to the one in processMenuFile, or saved preferences are
		// never read back.
		String xmlFileName = ConfigManager.DEFAULT_LOCAL_FILES_DIRECTORY+ConfigManager.FILE_SEPARATOR+"NomadGUIPlotPreferencesData.xml";
		File plotPreferencesFile = new File(xmlFileName);
		BufferedWriter plotPreferencesWriter = null;

		try {
			// FileWriter replaces any earlier content, so the whole document is rewritten on each
			// save.
			plotPreferencesWriter = new BufferedWriter(new FileWriter(plotPreferencesFile));

			/*<plotpreferences> */
			plotPreferencesWriter.write("<plotpreferences>");
			plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);

			/* <plotwindowsize key="size" height="..." width="..."/> */
			plotPreferencesWriter.write("\t<plotwindowsize key=\""+PLOTSIZE+"\" height=\""+height+"\" width=\""+width+"\"/>");
			plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
			
			List<PlotTabItem> plotTabItems = plotTabFolder.getPlotTabItems();
			for (PlotTabItem plotTabItem : plotTabItems){
				
				/* <plotTabItem> */
				plotPreferencesWriter.write("\t<plotTabItem>");
				plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
				
				HashMap<String, IPlotViewer> plots = plotTabItem.getPlotViewers();
				for (String plotId : plots.keySet()){
					// The id comes from this tab, but the viewer is looked up in the map merged
					// from all tabs. Only maxi viewers are written; other viewers produce no
					// plotwidget element.
					if (plotViewers.get(plotId).isMaxiPlotViewer()){
						
						MaxiPlotViewer plotViewer = (MaxiPlotViewer)plotViewers.get(plotId);
						
						/* <plotwidget widget_key="..."> */
						plotPreferencesWriter.write("\t\t<plotwidget widget_key=\""+plotId+"\">");
						plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
						
						if(plotViewer.is2D()){ /* only 2D plots have these features*/
							// This assigns the field, not a local variable, so the field keeps the
							// data of the last 2D viewer written.
							plotDatas = plotViewer.getPlotWidget().getPlotDatas();
							for(PlotData plotData : plotDatas){
								
								/* <data key="..."> */
								plotPreferencesWriter.write("\t\t\t<data key=\""+plotData.getKey()+"\">");
								plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
								
								/* <datafeature key="lineSymbol" value="..."/> */
								plotPreferencesWriter.write("\t\t\t\t<datafeature key=\""+PlotPreferencesData.LINESYMBOL+"\" value=\""+plotData.getLineSymbolType()+"\"/>");
								plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);	
								
								/* <datafeature key="RGBValues" red="..." green=".." blue="..." /> */
								plotPreferencesWriter.write("\t\t\t\t<datafeature key=\""+PlotPreferencesData.RGBVALUES+"\" red=\""+plotData.getRed()+"\" green=\""+plotData.getGreen()+"\" blue=\""+plotData.getBlue()+"\"/>");
								plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
								
								/* </data> */
								plotPreferencesWriter.write("\t\t\t</data>");
								plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
							}
							
							/* <feature key="gridStyle" value="..." visible=".." /> */
							plotPreferencesWriter.write("\t\t\t<feature key=\""+PlotPreferencesData.GRIDSTYLE+"\" value=\""+((Plot2DViewer)plotViewer).getGridMode()+"\" visible=\""+((Plot2DViewer)plotViewer).isGridActivated()+"\"/>");
							plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
						}
						
						/* <feature key="xAxisTitle" value="..."/> */
						plotPreferencesWriter.write("\t\t\t<feature key=\""+PlotPreferencesData.XAXISTITLE+"\" value=\""+ HTMLCoder.encode(String.valueOf(plotViewer.getXAxisTitle()))+"\"/>");
						plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
						
						/* <feature key="yAxisTitle" value="..."/> */
						plotPreferencesWriter.write("\t\t\t<feature key=\""+PlotPreferencesData.YAXISTITLE+"\" value=\""+ HTMLCoder.encode(String.valueOf(plotViewer.getYAxisTitle()))+"\"/>");
						plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
						
						/* </plotwidget> */
						plotPreferencesWriter.write("\t\t</plotwidget>");
						plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
					}	
				}
				/* </plotTabItem> */
				plotPreferencesWriter.write("\t</plotTabItem>");
				plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
			}
			
			/* </plotpreferences> */
			plotPreferencesWriter.write("</plotpreferences>");
			plotPreferencesWriter.write(GenericParser.LINE_SEPARATOR);
			
			plotPreferencesWriter.close();
			
		} catch (IOException e) {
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
	 * Method getPlotViewers
	 * @param plotTabFolder the folder
	 * @return The HashMap of plot viewer and data id related to the plotTabFolder 
	 */
	private HashMap<String, IPlotViewer> getPlotViewers(PlotTabFolder plotTabFolder){
		HashMap<String, IPlotViewer> plotViewers = new HashMap<String, IPlotViewer>();
		ArrayList<PlotTabItem> plotTabItems = plotTabFolder.getPlotTabItems();
		
		for (int i=0 ; i < plotTabItems.size() ; i++){
			PlotTabItem plotTabItem = plotTabItems.get(i);
			// If two tabs hold the same id, putAll keeps the viewer from the later tab.
			plotViewers.putAll(plotTabItem.getPlotViewers());
		}
		return plotViewers;
	}
	
	/**
	 * Method computePlotWidgetKey
	 * @param plotDatas the customized data to set
	 * @return The id of the widget + list of its related data in order to find the group widget
	 */
	public String computePlotWidgetKey(List<PlotData> plotDatas){
		String key ="";
		
		for (PlotData plotData : plotDatas){
			// Every entry must be a PropertyPlotData, or the cast throws ClassCastException. Keys
			// "a" and "b" build ",a,b".
			key += ","+((PropertyPlotData)plotData).getKey();
		}
		
		// Drops the leading comma, so ",a,b" becomes "a,b". An empty list stays "" and never
		// reaches substring.
		if ((key.length() > 0)){
			key = key.substring(1);
		}
		
		return key;
	}
}
