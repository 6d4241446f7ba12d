/*
 * Abstract base for a window that shows plot thumbnail images, 16 per page, and opens a full plot
 * when a thumbnail is clicked. getInstance lazily returns the SWT subclass singleton. init reads
 * the "numor" property of the single "acquisition_spy" controller and listens to it, so
 * propertyChanged can refresh the title. initializeStatusListeners attaches to the status
 * properties and records the count status. startRefreshLoop calls checkImages on a timer, and
 * close stops that timer and detaches every listener. onCanvasClick parses a '#'-separated key,
 * builds or reuses plot data, moves the slice position through setMultiplot, then hands the plot
 * to PlotyManager.
 */
package fr.telnezo.ics.client.view.widget.plot.multiplotwindow;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.parser.descriptor.PlotDataDescriptor;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PlotDataManager;
import fr.telnezo.ics.client.control.plot.PlotyManager;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.widget.plot.PlotManager;
import fr.telnezo.ics.client.view.widget.plot.multiplotwindow.swt.SWTMultiplotWindow;
import fr.telnezo.ics.common.NaturalOrderComparator;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.FileHelper;
import fr.telnezo.ics.util.exception.ConfigurationException.PluginType;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

public abstract class MultiplotWindow implements IPropertyChangeListener {
	
	/**
	 * Thumbnails per page; used to convert between page-relative and absolute image indices.
	 */
	protected static final int NUMBER_PER_PAGE= 16; 
	/**
	 * init copies this into numberOfColumns, so a full page is a 4 by 4 grid.
	 */
	protected static final int NUMBER_PER_COLUMN= 4; 
	
	public static final int THUMBNAIL_WIDTH= 201;
	public static final int THUMBNAIL_HEIGHT= 155;
	
	public static final String PLOT_SCREENSHOTS_DIR= ConfigManager.NOMAD_CLIENT_FILES
			+ ConfigManager.FILE_SEPARATOR + ConfigManager.getInstance().getString("offscreenImages");
	/**
	 * Directory that getImages scans for ".png" files; it already ends with a separator.
	 */
	public static final String PLOT_MULTIPLOT_DIR= PLOT_SCREENSHOTS_DIR + ConfigManager.FILE_SEPARATOR + "multiplot" + ConfigManager.FILE_SEPARATOR;
	
	private static final String DATAPLOT_CONTROLLER_TYPE= "data_plot";

	private static final String DETECTOR_PLOTDATA_DESCRIPTOR= "detector_plot_data";
	
	public static final String FILES_EXTENSION = ".png";
	
	public static final String SHARP= "#";
	
	/**
	 * Shared singleton; getInstance fills it on first use with the SWT subclass instance.
	 */
	protected static MultiplotWindow instance= null;
	

	public static MultiplotWindow getInstance() {
		if (instance == null) {
			instance = SWTMultiplotWindow.getInstance();
		}
		return instance;
	}

	
	
	

	// number of images
	protected int numberOfImages;
	
	// images names
	protected String[] images;
	
	// the number of the actual image page
	protected int actualImagesPage;
	// the number of columns
	protected int numberOfColumns;
	// a timer to trigger the refresh of the images
	private Timer timer;
	
	protected String numor;
	
	private boolean refreshImages= true;
	
	private NaturalOrderComparator naturalOrderComparator;
	
	private Property numorProperty, statusProperty, statusMessageProperty;
	
	/**
	 * Plot data built by onCanvasClick, keyed by controller name, '#', descriptor key and plot
	 * index, so repeated clicks on one plot reuse the same object.
	 */
	private Map<String, PropertyPlotData> plotDataKeyAndItsPlotData= new HashMap<String, PropertyPlotData>();

	/**
	 * Filled by subclasses; clear empties this map and imageNamesAndTimes together.
	 */
	protected HashMap<String, PlotImageItem> plotItemByImageNames= new HashMap<String, PlotImageItem>(16);
	
	protected HashMap<String, Long> imageNamesAndTimes= new HashMap<String, Long>(16);
	
	/**
	 * Timer period in milliseconds for scheduleAtFixedRate: a configured value of 2000 gives 6000
	 * ms. It must be positive, or scheduling throws IllegalArgumentException.
	 */
	private int frequency;
	
	/**
	 * Status value read once in initializeStatusListeners; isCounting compares it with 1.
	 */
	private int countStatus;
	
	protected MultiplotWindow() {
		naturalOrderComparator= new NaturalOrderComparator();
        frequency = ConfigManager.getInstance().getInt("imageGenerationFrequency") * 3;
	}
	
	/**
	 * Fills images with the .png names in the multiplot directory, sorted in natural order so
	 * "img9" comes before "img10". If the directory is missing, images keeps its previous value; a
	 * null list is left unsorted.
	 */
	protected void getImages() {
		
		File multiplotScreenshotsDir= new File(PLOT_MULTIPLOT_DIR);
		if (multiplotScreenshotsDir.exists()) {
			images = FileHelper.getFilesListByExtension(PLOT_MULTIPLOT_DIR + ConfigManager.FILE_SEPARATOR, FILES_EXTENSION, false, false);
		    if (images != null) {
		    	Arrays.sort(images, naturalOrderComparator);
		    }
		}
	}

	/**
	 * Converts an absolute image index to a position on the current page: index 35 on page 2 gives
	 * 35 - 32 = 3.
	 */
	protected int getActualImageNumber(int i) {
		return i - (NUMBER_PER_PAGE * actualImagesPage);
	} 
	

	/**
	 * The null checks cover the cases where init or initializeStatusListeners did not find exactly
	 * one controller and registered nothing.
	 */
	public void close() {
		MainWindowPeer.getInstance().setMenuItemChecked("menu.view.multiplot", false);
		
		pauseRefreshLoop();
		if (numorProperty != null) {
			numorProperty.removePropertyChangeListener(this);
		}
		if (statusProperty != null) {
			statusProperty.removePropertyChangeListener(this);
		}
		if (statusMessageProperty != null) {
			statusMessageProperty.removePropertyChangeListener(this);
		}
	}
	
	public
	void onCanvasClick(String plotDataKeyAndControllerName) {
		
		try {

			String rawPlotDataKey;
			String controllerName, imageTitle;
			// Expects plot key, controller name and page-relative image title, in that order.
			// Missing tokens make nextToken throw NoSuchElementException, which no catch here
			// handles.
			StringTokenizer tokenizer= new StringTokenizer(plotDataKeyAndControllerName, SHARP);
			rawPlotDataKey= tokenizer.nextToken();
			controllerName= tokenizer.nextToken();
			imageTitle= tokenizer.nextToken();
			// Turns the page-relative title into an absolute index: title "3" on page 1 gives 3 +
			// 16 = 19.
			int imageindex= Integer.valueOf(imageTitle) + (NUMBER_PER_PAGE * actualImagesPage);
			
			PlotDataDescriptor plotDataDescriptor= null;
			
			
			PropertyPlotData plotData= null;
			
			// Keeps the text after the first '.': "plot.2" gives "2". With no '.', indexOf returns
			// -1 and the whole key is kept.
			String plotIndex= rawPlotDataKey.substring(rawPlotDataKey.indexOf(".") + 1, rawPlotDataKey.length());
			
			Set<String> controllers= ControllerManager.getInstance().getControllersOfType(DATAPLOT_CONTROLLER_TYPE, false);
			
			// When exactly one data_plot controller exists, it replaces the controller name taken
			// from the token.
			if (controllers.size() == 1) {
				controllerName= controllers.iterator().next();
			}
			
			Controller controller= ControllerManager.getInstance().getController(controllerName);
			String controllerType= ControllerManager.getInstance().getType(controllerName);
			PlotManager.getInstance().parsePlotDatasFileToCreatePlot(controllerType);
			Set<PlotDataDescriptor> plotDataDescriptors= PlotManager.getInstance().getPlotDataDescriptorsForControllerType(controllerType);
			
			// Stays empty when no detector descriptor exists. Nothing is ever cached under the
			// empty key, so plotData stays null and nothing is plotted.
			String plotdataKey= "";
			
			Optional<PlotDataDescriptor> detectorPlotDataDescriptor= plotDataDescriptors.stream().filter(plotDataDescr -> {
				return plotDataDescr.getKey().equals(DETECTOR_PLOTDATA_DESCRIPTOR);
			}).findAny();
			
			if (plotDataDescriptors != null) {
				if (detectorPlotDataDescriptor.isPresent()) {
					plotDataDescriptor= detectorPlotDataDescriptor.get();
					plotdataKey= controllerName + SHARP + plotDataDescriptor.getKey() + plotIndex;
				}
			}
						
			// The first click builds the plot data from dynamic X, Y and Z array properties named
			// "<descriptor data name>.<index>" and caches it. Later clicks take it from the cache.
			if (!plotDataKeyAndItsPlotData.containsKey(plotdataKey)) {
				
				try {

					if (detectorPlotDataDescriptor.isPresent()) {
						plotDataDescriptor= detectorPlotDataDescriptor.get();
						plotData= PlotDataManager.getInstance().getDynamicPlotData(plotDataDescriptor, Integer.valueOf(plotIndex));
						plotData.setKey(plotDataDescriptor.getKey() + plotIndex);
						plotData.setNumber(plotIndex);
						plotData.setDataPlotController(controller);
						plotData.setIsPlotDataController(true);
						Property dataXArrayProperty= PropertyManager.getInstance().getDynamicProperty(controller, plotDataDescriptor.getXDataName() + "." + plotIndex);
						Property dataYArrayProperty= PropertyManager.getInstance().getDynamicProperty(controller, plotDataDescriptor.getYDataName() + "." + plotIndex);
						Property dataZArrayProperty= PropertyManager.getInstance().getDynamicProperty(controller, plotDataDescriptor.getZDataName() + "." + plotIndex);
						plotData.setDataX((ArrayProperty) dataXArrayProperty);
						plotData.setDataY((ArrayProperty) dataYArrayProperty);
						plotData.setDataZ((ArrayProperty) dataZArrayProperty);
						plotDataKeyAndItsPlotData.put(plotdataKey, plotData);
					}
				
				} catch (PropertyNotFoundException e) {
					
					// Nothing is cached on failure, so the next click on this thumbnail tries the
					// build again.
					plotData= null;
					MainWindow.getInstance().onPropertyNotFoundException(e);
					
				}
				
			} else {
				plotData= plotDataKeyAndItsPlotData.get(plotdataKey);
			}
			
			if (plotData != null) {
				
				List<PlotData> plots= new ArrayList<PlotData>();
				plots.add(plotData);
				
				// The dynamic "multiplot_type.<index>" value chooses which slice position
				// setMultiplot sets to the absolute image index.
				Property multiplotType= PropertyManager.getInstance().getDynamicProperty(controller, "multiplot_type." + plotIndex);
				
				setMultiplot(controller, multiplotType.getValue(), plotIndex, imageindex);
				
				// plotDataDescriptor is set here, because plotData is only non-null when the
				// detector descriptor was found.
				String simplePlotDataKey= plotDataDescriptor.getKey();
				
				String title= PlotManager.getInstance().getPlotDataProperties(simplePlotDataKey).getTitle();
				
				String titlePropertyName= PlotManager.getInstance().getPlotDataProperties(simplePlotDataKey).getTitleProperty();
				// The title and axis-title properties are looked up with the plot index appended,
				// so each plot index has its own title properties.
				Property titleProperty= PropertyManager.getInstance().getProperty(controller, titlePropertyName + "." + plotIndex, PluginType.GENERAL);
				
				String xAxisTitle= PlotManager.getInstance().getPlotDataProperties(simplePlotDataKey).getxAxisTitle();
				
				String xAxisTitlePropertyName= PlotManager.getInstance().getPlotDataProperties(simplePlotDataKey).getxAxisTitleProperty();
				Property xAxisTitleProperty= PropertyManager.getInstance().getProperty(controller, xAxisTitlePropertyName + "." + plotIndex, PluginType.GENERAL);
				
				String yAxisTitle= PlotManager.getInstance().getPlotDataProperties(simplePlotDataKey).getyAxisTitle();
				
				String yAxisTitlePropertyName= PlotManager.getInstance().getPlotDataProperties(simplePlotDataKey).getyAxisTitleProperty();
				Property yAxisTitleProperty= PropertyManager.getInstance().getProperty(controller, yAxisTitlePropertyName + "." + plotIndex, PluginType.GENERAL);
					
				boolean multipleYAxis= plotDataDescriptor.getMultipleYAxis();
					
				// The tab key is computed from the single-element plot list. The static title is
				// passed both as tab title and as plot title.
				PlotyManager.getInstance().plot(PlotManager.getInstance().computePlotTabKey(plots), plots, title, title, xAxisTitle, yAxisTitle, titleProperty, xAxisTitleProperty, yAxisTitleProperty, multipleYAxis); 

			}

		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		} catch (ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);
		}

	}



	
	/**
	 * Each call creates a new Timer and stores it in timer. The first check runs at once and then
	 * every frequency ms on the timer's own thread, not on the UI thread.
	 */
	protected void startRefreshLoop() {
		
        timer = new Timer();
        
    	TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				
				checkImages();
				
			}
			
		};
        
        timer.scheduleAtFixedRate(task, 0, frequency);
        
	}
	
	/**
	 * Cancels the timer and drops the reference, so a later startRefreshLoop starts fresh. Calling
	 * it with no loop running does nothing.
	 */
	protected void pauseRefreshLoop() {
		
    	if (timer != null) {
        	
			timer.cancel();
			
    		timer= null;
        	
        }
				
	}
	
	protected void clear() {
		plotItemByImageNames.clear();
		imageNamesAndTimes.clear();
	}
	

	/**
	 * numor and its listener are set only when exactly one acquisition_spy controller exists. The
	 * page is always reset to the first one.
	 */
	public void init() {
		
		try {
			
			numberOfColumns= (int) Math.ceil(NUMBER_PER_COLUMN);
			
	    	Set<String> controllers= ControllerManager.getInstance().getControllersOfType("acquisition_spy", false);
	    	
	    	if (controllers != null) {
	    		if (controllers.size() == 1) {
	    			Controller controller= ControllerManager.getInstance().getController((String) controllers.toArray()[0]);
		    		try {
		    			
						numorProperty= PropertyManager.getInstance().getProperty(controller, "numor", PluginType.GENERAL);
						numor= numorProperty.getValue();
						updateTitle();
	    				numorProperty.addPropertyChangeListener(this);

					} catch (PropertyNotFoundException e) {
						MainWindow.getInstance().onPropertyNotFoundException(e);
					}
	    		}
	    	}
		    
		    actualImagesPage= 0;
			
		} catch (ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);
		}
		
	}
	
	public abstract void open();
	
	protected abstract void checkImages();
	
	protected abstract void updateTitle();
	

	@Override
	public void propertyChanged(Property property) {

		// Only "numor" is handled. Changes to status or status_message also arrive here and are
		// ignored.
		if (property.getName().equals("numor")) {
			numor= property.getValue();
			updateTitle();
		}
		
	}


	/**
	 * Maps the slice type to its position property and writes the image index into it, then sets
	 * data_state.<index> to the type. An unknown type writes nothing, not even data_state.
	 */
	public void setMultiplot(Controller dataPlotController, String multiplotType, String firstIndex, int imageindex) {
		Property property= null;
		try {
			
			if (multiplotType.equals("xslice")) {
				property= PropertyManager.getInstance().getProperty(dataPlotController, "detector_x_position." + firstIndex, PluginType.GENERAL);
			} else if (multiplotType.equals("yslice")) {
				property= PropertyManager.getInstance().getProperty(dataPlotController, "detector_y_position." + firstIndex, PluginType.GENERAL);
			} else if (multiplotType.equals("zslice")) {
				property= PropertyManager.getInstance().getProperty(dataPlotController, "channel_position." + firstIndex, PluginType.GENERAL);
			} else if (multiplotType.equals("wslice")) {
				property= PropertyManager.getInstance().getProperty(dataPlotController, "slice_position." + firstIndex, PluginType.GENERAL);
			}
			
			if (property != null) {
				
				property.setValue(String.valueOf(imageindex));
				
				String propertyName; 
				propertyName= "data_state." + firstIndex;
				
				Property dataStateProperty= PropertyManager.getInstance().getProperty(dataPlotController, propertyName, PluginType.GENERAL);
				dataStateProperty.setValue(multiplotType);	
				
			}
		
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
		
	}
	
	/**
	 * Rounds up to count a partial last page: 33 images give ceil(2.0625) = 3 pages, and 0 images
	 * give 0.
	 */
	protected int getNumberOfPages() {
		return (int) Math.ceil(numberOfImages / (double) NUMBER_PER_PAGE );
	}


	public boolean refreshImages() {
		return refreshImages;
	}
	
	public void setRefreshImages(boolean refreshImages) {
		this.refreshImages = refreshImages;
	}
	
	/**
	 * Runs only when exactly one acquisition_spy controller exists. A non-numeric status value
	 * makes Integer.valueOf throw NumberFormatException, which is not caught here.
	 */
	protected void initializeStatusListeners() {

		try {
				
	    	Set<String> controllers= ControllerManager.getInstance().getControllersOfType("acquisition_spy", false);
	    	
	    	if (controllers != null) {
	    		if (controllers.size() == 1) {
	    			Controller acquisitionSpyController= ControllerManager.getInstance().getController((String) controllers.toArray()[0]);
	    			statusProperty= PropertyManager.getInstance().getProperty(acquisitionSpyController, "status", PluginType.GENERAL);
    				if (statusProperty != null) {
    					statusProperty.addPropertyChangeListener(this);
						countStatus= Integer.valueOf(statusProperty.getValue());
    				} else {
    					System.err.println("property status not found");
    				}
    				
    				statusMessageProperty= PropertyManager.getInstance().getProperty(acquisitionSpyController, "status_message", PluginType.GENERAL);
    				if (statusMessageProperty != null) {
    					statusMessageProperty.addPropertyChangeListener(this);
    				} else {
    					System.err.println("property status_message not found");
    				}
	    		}
	    	}

		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		} catch (ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);
		}
				
	}

	/**
	 * True only when the status recorded at initialization equals 1.
	 */
	protected boolean isCounting() {
		
		if (countStatus == 1) {

			return true;
			
		} else {

			return false;

		}
		
	}
	
	

}
