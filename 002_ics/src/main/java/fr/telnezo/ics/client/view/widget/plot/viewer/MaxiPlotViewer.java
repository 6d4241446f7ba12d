/*
 * Abstract base for the full plot window viewer, which keeps the state that all its subclasses
 * share: titles, zoom type, ROI mode, the spinner and the terminated flag. Subclasses supply the
 * widgets, the rendering and the mouse handling. init reads the title, the axis titles and the
 * numor property from the PlotWidget, wires the spinner when the first plot data needs one, and
 * records that data's dimension count. It then asks the subclass for its renderer and builds the
 * panels. setPlotWidget must be called before init, because init and the spinner helpers read the
 * first plot data and cast it to PropertyPlotData. Data changes arrive through plotDataChanged,
 * which replots under the instance lock; if the dimension count has changed, it detaches the
 * listeners, terminates, and asks PlotManager to put another viewer in the tab.
 */
package fr.telnezo.ics.client.view.widget.plot.viewer;

import fr.telnezo.ics.client.control.plot.IPlotDataListener;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.PlotDataEvent;
import fr.telnezo.ics.client.control.plot.PlotPreferencesData;
import fr.telnezo.ics.client.control.plot.PropertyPlotData;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener;
import fr.telnezo.ics.client.view.widget.HorizontalSpinner;
import fr.telnezo.ics.client.view.widget.IHorizontalSpinnerContainer;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PLabel;
import fr.telnezo.ics.client.view.widget.SimpleLabel;
import fr.telnezo.ics.client.view.widget.plot.PlotManager;
import fr.telnezo.ics.client.view.widget.plot.PlotWidget;
import fr.telnezo.ics.client.view.widget.plot.axis.PlotAxis;
import fr.telnezo.ics.client.view.widget.plot.legend.PlotLegend;
import fr.telnezo.ics.client.view.widget.plot.menu.PlotMenuPeer;
import fr.telnezo.ics.client.view.widget.plot.renderer.PlotGLEventRenderer;
import fr.telnezo.ics.client.view.widget.plot.renderer.interaction.zoom.ZoomType;
import fr.telnezo.ics.client.view.widget.plot.tabitem.PlotTabItem;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.util.ConfigManager;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

/**
 * This class represents the plot window. It includes a title, axis titles and a control panel. 
 */
public abstract class MaxiPlotViewer implements IPlotViewer, IHorizontalSpinnerContainer,
			NomadFileNameEntryListener, IPropertyChangeListener, IPlotDataListener {
	
	/**
	 * Used to report updates that arrive after the viewer has been terminated.
	 */
	protected static final Logger LOGGER = Logger.getLogger(MaxiPlotViewer.class.getName());

	/**
	 * The number of ticks which will be visible on each axis.
	 */
	public static final int N_MAXIMUM_TICKS = 10;

	/**
	 * The identifier for the X axis.
	 */
	public static final String XAXIS = "xAxis";

	/**
	 * The identifier for the Y axis.
	 */
	public static final String YAXIS = "yAxis";
	
	/**
	 * Index-matched with filterExtensions: entry i names the pattern at entry i, so both arrays
	 * must keep the same length and order.
	 */
	protected static final String[] filterNames = new String[] { "jpg Files", "jpeg Files", 
		"gif Files", "bmp Files", "png Files", "All Files (*.*)" };
    protected static final String[] filterExtensions = new String[] { "*.jpg", "*.jpeg", 
    	"*.gif", "*.bmp", "*.png", "*.*" };
	
	protected PContainer parent;

	protected String title = "";
	/**
	 * The label of the X axis.
	 */
	protected String xAxisTitle = "";
	/**
	 * The label of the Y axis.
	 */
	protected String yAxisTitle = "";
	
	/**
	 * Set in init from the widget and pushed into numorTitleLabel once that label exists.
	 */
	protected Property numorProperty = null;
	
	protected PlotAxis xAxis;
	protected PlotAxis yAxis;
	
	protected PlotLegend plotLegend;
	
	protected boolean mousePressed;
	protected boolean saveAsImage = false;
	protected String imageFileName;
	
	protected PlotWidget plotWidget;
	protected PlotMenuPeer popupMenu;
	protected ZoomType zoomType;
	
	/**
	 * Toggled by setRoiSelection and read by inRoiSelectionMode.
	 */
	private boolean selectionRoiActivated = false;
	
	protected boolean cursorSelectionActivated = false;
	
	protected boolean mouseInsideCanvas = false;
	
	protected PLabel numorTitleLabel;
	protected SimpleLabel titleLabel;

	protected NomadFileNameEntryDialog dialog;
    
    /**
     * onSave renames the X axis only when this is 0; any other value renames the Y axis.
     */
    protected int axisType; // x or y 0:x, 1:y
    
    /**
     * Dimension count of the first plot data, captured in init; plotDataChanged compares the new
     * count against it to detect a switch between 2D and 3D data.
     */
    protected int plotDimension;
    
    private PlotTabItem plotTabItem;
    
    protected HorizontalSpinner horizontalSpinner;
	
    /**
     * Checked inside the synchronized block of plotDataChanged; once true, data events are only
     * logged and nothing is replotted.
     */
    protected boolean isTerminated=false;

    /**
     * Requires plotWidget to be set and to hold at least one plot data; get(0) below throws on an
     * empty list.
     */
    public void init(PContainer parent) {
		this.parent = parent;

		Property titleProperty = plotWidget.getTitleProperty();

		// Without a title property, the current title is passed back in, and setTitle ignores it
		// because the value is unchanged.
		if (titleProperty != null) {
			setTitle(titleProperty.getValue());
		} else {
			setTitle(title);
		}

		Property xAxisTitleProperty = plotWidget.getXAxisTitleProperty();

		// Priority for the X title: the property value, with a listener so later edits reach
		// propertyChanged; then a non-empty key used verbatim; then the configured default.
		// getXAxisTitleKey must not return null.
		if (xAxisTitleProperty != null) {
			setXAxisTitle(xAxisTitleProperty.getValue());
			xAxisTitleProperty.addPropertyChangeListener(this);
		} else if (plotWidget.getXAxisTitleKey().length() > 0) {
			this.setXAxisTitle(plotWidget.getXAxisTitleKey());
		} else {
			setXAxisTitle(ConfigManager.getInstance().getString(
					"plotDefaultXAxisTitle"));
		}

		Property yAxisTitleProperty = plotWidget.getYAxisTitleProperty();

		// Same three-step priority as the X axis, with a listener added only when a property
		// exists.
		if (yAxisTitleProperty != null) {
			setYAxisTitle(yAxisTitleProperty.getValue());
			yAxisTitleProperty.addPropertyChangeListener(this);
		} else if (plotWidget.getYAxisTitleKey().length() > 0) {
			this.setYAxisTitle(plotWidget.getYAxisTitleKey());
		} else {
			setYAxisTitle(ConfigManager.getInstance().getString(
					"plotDefaultYAxisTitle"));
		}
		
		// set numor property to display on top of plot
		if (plotWidget.getNumorProperty() != null) {
			this.numorProperty = plotWidget.getNumorProperty();
			this.setNumorProperty(numorProperty);
		}
		
		// When needed, the spinner's current value is appended to the title; for example, title
		// "Scan" with value 4 becomes "Scan 4" (see updateTitle).
		if (spinnerIsNeeded()) {
			addListenersOfSpinner();
			int value = getContentOfSpinner();
			updateTitle(String.valueOf(value));
		}
		
		this.plotDimension = plotWidget.getPlotDatas().get(0).getDimensions();
		
		
		
		// The returned renderer is not stored by this class, so any reference the panels need must
		// be kept by the subclass.
		this.getPlotRenderer(this);

		// Runs last, so the panels are built after the titles, the numor property and
		// plotDimension have been set above.
		createPanels();
	}

	public String getXAxisTitle() {
		return xAxisTitle;
	}
    
	public void setXAxisTitle(String xAxisKey) {
		this.xAxisTitle= xAxisKey;
	}

	public String getYAxisTitle() {
		return yAxisTitle;
	}
	
	public void setYAxisTitle(String yAxisKey) {
		this.yAxisTitle = yAxisKey;
	}
	
	public void setNumorProperty(Property numorProperty) {
		this.numorProperty = numorProperty;
		// During init the label may not exist yet; only the field is updated then.
		if (numorTitleLabel != null) {
			numorTitleLabel.setProperty(numorProperty);
		}
	}
	
	/**
	 * These spinner methods forward only after createHorizontalSpinner has produced a spinner;
	 * before that they do nothing.
	 */
	public void updateSpinner(String value) {
		if (horizontalSpinner != null) {
			horizontalSpinner.updateContent(value);
		}
	}
	
	public void updateMaxValueOfSpinner(String value) {
		if (horizontalSpinner != null) {
			horizontalSpinner.updateMaxValueOfSpinner(value);
		}
	}
	
	public void setVisibilityOfSpinner(boolean isVisible) {
		if (horizontalSpinner != null) {
			horizontalSpinner.setVisibilityOfSpinner(isVisible);
		}
	}
	
	/**
	 * The base versions of these hooks do nothing; a subclass overrides only the features it
	 * supports.
	 */
	public void changeSymbolLine(PlotData plotData) {
		//override in subclass
	}
	
	public void updateGrid(boolean gridActivated, int mode) {
		//override in subclass
	}
	
	public void drawHistogram(boolean histogramActivated) {
		//override in subclass
	}
	
	public void updateColorsOfLegend(PlotData plotData) {
		// override in subclass
	}
	
	public void updateTicks(float currentMinX, float currentMaxX, float currentMinY, float currentMaxY) {
		// override in subclass
	}
	
	public void switchState() {
		// override in subclass 
	}
	
	/**
	 * Called with true from plotDataChanged before any replot.
	 */
	public void plotDataHasChanged(boolean status) {
		//override in subclass
	}
	
	public void onWindowClosed() {
		// override in subclass
	}
	
	public void switchToDefault3DPlotRenderingState() {
		//override in subclass
	}
	
	/**
	 * Called from plotDataChanged only for 3D data within the configured maximumDataSize.
	 */
	public void change3DPlotRenderingState() {
		//override in subclass
	}
	
	public void changeSizeOfLegend(int increase) {
		//override in subclass
	}
	
	/**
	 * Zero gives "0". Values strictly between 0.01 and 10000 in magnitude use plain notation with
	 * up to two decimals and no forced leading zero: 1234.567 gives "1234.57" and 0.5 gives ".5".
	 * Everything else, including exactly 10000 and 0.01, uses scientific notation: 10000 gives
	 * "1.0E4" and 0.005 gives "5.0E-3".
	 */
	protected String formatCoordinate(double coordinate) {
		if (coordinate == 0) {
			return "0";
		}
		if (Math.abs(coordinate) < 10000 && Math.abs(coordinate) > 0.01)
			return new DecimalFormat("####.##").format(coordinate);
		else {
			return new DecimalFormat("0.0##E0").format(coordinate);
		}
	}

	public void afterAddingPlotDatas() {
		//override in subclass
	}

	public void setPlotWidget(PlotWidget plotWidget) {
		this.plotWidget = plotWidget;
	}
	
	public PlotWidget getPlotWidget() {
		return plotWidget;
	}
	
	public ZoomType getZoomType() {
    	return zoomType;
	}

	public void setZoomType(ZoomType zoomType) {
		this.zoomType = zoomType;
	}
	
	/**
	 * zoomType must have been set through setZoomType first, or this call fails on null.
	 */
	public int getZoomTypeIdentifier() {
		return zoomType.getZoomType();
	}
	
	public void setRoiSelection(boolean activated) {
		this.selectionRoiActivated = activated;
	}
	
	public boolean inRoiSelectionMode() {
		return selectionRoiActivated;
	}
	
	/**
	 * Called once from init with this viewer; the subclass decides which renderer to build.
	 */
	public abstract PlotGLEventRenderer getPlotRenderer(
			MaxiPlotViewer maxiPlotViewer);

	public abstract void reshape();

	public abstract void plotAsync();
	
	public abstract void plotSync();
	
	public abstract void plot();

	public abstract void terminate();

	public abstract void changeXAxisTitle(String title);
	
	public abstract void changeYAxisTitle(String title);

	public abstract void savePlot();
	
	public void exportSurvey() {
		// override in subclasses
	}
	
	public boolean isMouseInsideCanvas() {
		return mouseInsideCanvas;
	}
	
	public PlotLegend getPlotLegend() {
		return plotLegend;
	}

	public boolean isProjectionViewer() {
		return false;
	}

	///////////////////////////////////////////////////////
	/////////////// Widgets Creation Section //////////////
	///////////////////////////////////////////////////////

	/**
	 * Creates main panel which contains the title panel, the X axis and the
	 * graph panel.
	 */
	protected abstract void createMainPanel();
	
	/**
	 * Creates the X axis panel.
	 */
	protected abstract void createXAxisPanel();

	/**
	 * Creates a corner on the left bottom of the plot.
	 */
	protected abstract void createCornerPanel();
	
	/**
	 * Creates the legend panel.
	 */
	protected abstract void createLegendPanel();
	
	/**
	 * Creates the main canvas.
	 */
	protected abstract void createCanvas();

	/**
	 * Creates the Y axis panel.
	 */
	protected abstract void createYAxisPanel();

	/**
	 * Creates the title panel.
	 */
    protected abstract void createTitlePanel();
    
    protected abstract void createComboPanel();
    
    protected abstract void onMouseMove(int x, int y);
    protected abstract void onMouseDown(int x, int y, int button);
    protected abstract void onMouseUp(int x, int y);
    protected abstract void onMouseDoubleClick(int x, int y);
    
    protected abstract void createPanels();
    
    /**
     * Setting an equal title does nothing; otherwise the field changes, and the label does too if
     * it has been created yet.
     */
    public void setTitle(String title) {
    	if (! this.title.equals(title)) {
        	this.title = title;
        	if (this.titleLabel != null) {
        		this.titleLabel.setText(title);
        	}
    	}
    }
    
    public String getTitle() {
    	return this.title;
    }
    
    public abstract void resetCoordinatesLabels();
    
    public abstract void dispose();
    
    /**
     * Must run before onSave or onCancel, which both use dialog; the subclass provides the dialog,
     * and the texts come from ConfigManager keys.
     */
    protected void initDialog() {
		dialog = getChangeAxisTitleDialog();
		dialog.setTitle(ConfigManager.getInstance().getString(
				"plotNewTitleDialogLabel"));
		dialog.setMessage(ConfigManager.getInstance().getString(
				"plotNewTitleLabel"));
		dialog.setButtonText1(ConfigManager.getInstance().getString(
				"okButtonLabel"));
		dialog.setButtonText2(ConfigManager.getInstance().getString(
				"cancelButtonLabel"));
	}

	/**
	 * A title made only of whitespace counts as empty and keeps the dialog open with focus back on
	 * the text; a valid title is passed on untrimmed and closes the dialog.
	 */
	public void onSave() {
		String title = dialog.getEnteredValue();

		if (title.trim().length() > 0) {
			if (this.axisType == 0) {
				changeXAxisTitle(title);
			} else {
				changeYAxisTitle(title);
			}
			dialog.close();
		} else {
			onEmptyTitle();
			dialog.setTextFocus();
		}
	}

	public void onCancel() {
		dialog.close();
	}
	
	protected abstract void onEmptyTitle();
	
	protected abstract NomadFileNameEntryDialog getChangeAxisTitleDialog();
	
	public abstract Composite getMainComposite();
	
	public abstract void setUndoDragCanvasVisibility(boolean visibility);
	
	public abstract void addMainCompositeListener();
	
	public abstract void clearColorOfMainComposite();
	
	public abstract void changeColorOfYAxisLabel(Color color);
	
	public abstract void removeComboListener();
	
	public abstract void removeAutoAudjustListener();
	
	public abstract void createHorizontalSpinner();
	
	public abstract void setROIParameters();
	
	public abstract void updateRoisMap(float xPos, float yPos, float width, float height, int sliceDimension);
	
	public abstract void deleteRoiFromMap(int sliceDimension);
	
	public abstract void deleteCurrentSelectedRoi();
	
	public abstract void clearAllRoi();
	
	/**
	 * The last space-separated word is treated as the position and replaced. "Scan 12" with "13"
	 * gives "Scan 13"; "Scan" has no space after index 0, so it gives "Scan 13" by appending. A
	 * title such as "My plot" therefore becomes "My 13".
	 */
	public void updateTitle(String position) {
		String oldTitle = getTitle();
		
		if (oldTitle.lastIndexOf(" ") > 0) {
			String originalTitle = oldTitle.substring(0, oldTitle.lastIndexOf(" "));
			String newTitle = originalTitle + " " + position;
			setTitle(newTitle);
		} else {
			String newTitle = oldTitle + " " + position;
			setTitle(newTitle);
		}
	}
	
	/**
	 * Survey plots never get a spinner; otherwise the first plot data decides, and it must be a
	 * PropertyPlotData or the cast fails.
	 */
	public boolean spinnerIsNeeded() {
    	if (plotWidget.isSurveyPlot()) {
    		return false;
    	}
    	PropertyPlotData plotData = (PropertyPlotData)plotWidget.getPlotDatas().get(0);
    	return plotData.spinnerIsNeeded();
    }
	
	/**
	 * Like the other spinner helpers below, this delegates to the first plot data only.
	 */
	public void addListenersOfSpinner() {
		PropertyPlotData plotData = (PropertyPlotData)plotWidget.getPlotDatas().get(0);
    	plotData.addListenersOfSpinner();
	}
	
	public boolean spinnerIsVisible() {
		PropertyPlotData plotData = (PropertyPlotData)plotWidget.getPlotDatas().get(0);
    	return plotData.spinnerIsVisible();
	}
    
    public int getContentOfSpinner() {
    	PropertyPlotData plotData = (PropertyPlotData)plotWidget.getPlotDatas().get(0);
    	return plotData.getContentOfSpinner();
    }
    
    /**
     * The changed property is matched by name against the title, then the X title, then the Y
     * title. An empty new Y title is ignored, while an empty X title is still applied. Axis titles
     * go through the subclass's change methods rather than the plain setters.
     */
    public void propertyChanged(Property property) {    	
		if ((plotWidget.getTitleProperty()!= null) && (property.getName().equals(plotWidget.getTitleProperty().getName()))) {
			setTitle(plotWidget.getTitleProperty().getValue());
		} else if ((plotWidget.getXAxisTitleProperty() != null) && (property.getName().equals(plotWidget.getXAxisTitleProperty().getName()))) {
			changeXAxisTitle(plotWidget.getXAxisTitleProperty().getValue());
		} else if ((plotWidget.getYAxisTitleProperty() != null) && (property.getName().equals((plotWidget.getYAxisTitleProperty().getName()))) && 
				!(plotWidget.getYAxisTitleProperty().getValue().equals(""))) {
			changeYAxisTitle(plotWidget.getYAxisTitleProperty().getValue());
		}
    }
    
	public abstract void showStatisticsInfo(boolean statShown, int fitType);

	public abstract boolean isStatWindowOpened();

	public abstract void closeStatisticsWindow();
	
	public abstract void fullView();
	
	public abstract void unzoomView();
	
	public abstract void setUpLogLinScale(int logLinScale);
	
	public abstract void setAspectRatio(boolean checkBoxSelected);
	
	/**
	 * Final and synchronized on this viewer, so data events never interleave with each other or
	 * with other code that locks this instance.
	 */
	public final void plotDataChanged(PlotDataEvent event) {
		
		synchronized(this) {			
			if(isTerminated==false){
				DataNotificationClient.getInstance().printDebug("6. (plot2D/plotAsync) plot data is changing !");
				// For non-survey plots, the 3D toolbar icons are disabled for 2D data and enabled
				// otherwise.
				if (!plotWidget.isSurveyPlot()) {
					if (is2D()) {
						PlotManager.getInstance().activatePlot3DToolbarIcons(false);
					} else {
						PlotManager.getInstance().activatePlot3DToolbarIcons(true);
					}
				}
				plotDataHasChanged(true);	
				
				// When the data size changes and a non-zero rendering mode applies to 3D data, the
				// rendering state changes only if x size times y size stays within
				// maximumDataSize. For example, 200 by 200 gives 40000, which must not exceed the
				// limit. The first plot data is re-added either way.
				if (hasPlotDataSizeChanged()) {
					// prend en compte les contraintes de la pref
					int renderingType = ConfigManager.getInstance()
							.getInt("renderingMode");
					if (!is2D() && renderingType != 0) {
						int maximumSizeOfData = ConfigManager.getInstance().getInt(
								"maximumDataSize");
						PlotData plotData = plotWidget.getPlotDatas()
								.get(0);
						int xSize = plotData.getDataX().getSize();
						int ySize = plotData.getDataY().getSize();
						if (xSize * ySize <= maximumSizeOfData) {
							this.change3DPlotRenderingState();
						}
						this.addPlotData(plotData);
					}
				}
				// Replotting happens on every event, whether or not the size changed.
				this.plot();
		
				if (! isSurveyPlot()) {
					int newDimensions = plotWidget.getPlotDatas().get(0).getDimensions();
					// plotDimension is not updated here: on a mismatch this viewer closes its
					// statistics window, detaches all listeners and terminates, and PlotManager
					// then places a new viewer in the same tab item.
					if (newDimensions != plotDimension) {
						// need to switch to 2D/3D plotTabItem
						
						if (isStatWindowOpened()) {
							closeStatisticsWindow();
						}
						
						removeListener();
						terminate();
						PlotTabItem plotTabItem = this.getPlotTabItem();
						PlotManager.getInstance().changeViewer(plotWidget, plotTabItem);
					}
				}
			}
			else{
				// Events reaching a terminated viewer are dropped after this warning.
				LOGGER.logp(Level.WARNING, this.getClass().getName(), "plotDataChanged", "Trying to update a terminated plot!");
			}
		}
	}
	
	private boolean hasPlotDataSizeChanged() {
		return plotWidget.hasPlotDataSizeChanged();
	}
	
	public void onDataStatePropertyChange(Property spinnerProperty, String maxSpinnerValue) {
		if (horizontalSpinner != null) {
			horizontalSpinner.onDataStatePropertyChange(spinnerProperty, maxSpinnerValue);
		}
	}
    
    /**
     * Registers this viewer on every plot data, each cast to PropertyPlotData; it does nothing
     * when no widget is set. removeListener undoes it.
     */
    public void addListener() {
		if(plotWidget != null) {
			Iterator<PlotData> it=plotWidget.getPlotDatas().iterator();
			while(it.hasNext()){
				PropertyPlotData plotData = (PropertyPlotData) it.next();

				plotData.addPlotDataListener(this);
			}
		} 
	}
    
    /**
     * Undoes addListener and the axis title listeners added in init, then the widget's and the
     * combo's listeners; plotWidget must not be null here.
     */
    public void removeListener() {
    	if (plotWidget.getPlotDatas() != null) {
    		Iterator<PlotData> it=plotWidget.getPlotDatas().iterator();
			while(it.hasNext()){
    				PropertyPlotData plotData = (PropertyPlotData) it.next();
    				plotData.removePlotDataListener(this);
    		}
    	}
		if (plotWidget.getXAxisTitleProperty() != null) {
			plotWidget.getXAxisTitleProperty().removePropertyChangeListener(this);
		}
		if (plotWidget.getYAxisTitleProperty() != null) {
			plotWidget.getYAxisTitleProperty().removePropertyChangeListener(this);
		}
		plotWidget.removeListener();
		removeComboListener();
    }
    
    /**
     * The title is updated before the property, so it shows the new content even when the delegate
     * returns false.
     */
    public boolean updatePropertyWhenChangingSpinner(String content) {
    	PropertyPlotData plotData = (PropertyPlotData)plotWidget.getPlotDatas().get(0);
    	updateTitle(content);
    	return plotData.updatePropertyWhenChangingSpinner(content);
    }
    
    public void updateTitleWhenFocusLostInSpinnerText(String content) {
    	updateTitle(content);
    }
    
    public String getMaximumValueOfProperty() {
    	PropertyPlotData plotData = (PropertyPlotData)plotWidget.getPlotDatas().get(0);
    	return plotData.getMaximumValueOfProperty();
    }
    
    public Property getSpinnerProperty() {
    	PropertyPlotData plotData = (PropertyPlotData)plotWidget.getPlotDatas().get(0);
    	return plotData.getSpinnerProperty();
    }
    
    /**
     * Returns an empty string when no spinner has been created.
     */
    public String getValueOfSpinner() {
    	if (horizontalSpinner != null) {
    		return horizontalSpinner.getContent();
    	} else {
    		System.out.println("avoid crash problem related to spinner");
    		return "";
    	}
    	
    }
    
    public boolean isSurveyPlot() {
    	return plotWidget.isSurveyPlot();
    }
    
    public boolean isCutPlot() {
    	return plotWidget.isCutPlot();
    }
    
    /**
     * Preferences are applied only to non-survey plots, from the window's shared
     * PlotPreferencesData.
     */
    public void loadDataPreferencesFile(boolean isSurvey) {
    	if (!isSurvey) {
    		PlotPreferencesData plotPreferencesData = PlotManager.getInstance().getNomadWindow().getPlotPreferencesData();
    		plotPreferencesData.setUpValues(this);
    	}
    }
    
    public boolean isMaxiPlotViewer() {
    	return true;
    }

	/**
	 * @param plotTabItem  The plotTabItem to set.
	 */
	public void setPlotTabItem(PlotTabItem plotTabItem) {
		this.plotTabItem = plotTabItem;
	}

	/**
	 * @return Returns the plotTabItem.
	 */
	public PlotTabItem getPlotTabItem() {
		return plotTabItem;
	}
	
	/**
	 * The base returns null, so callers must handle a null array.
	 */
	public String[] getItemsForDirectoryCreation() {
		return null;
	}
	
	/**
	 * Indicate that the plot viewer is gone, and should not be updated.
	 */
	protected void setTerminated(boolean state){
		
		isTerminated=state;
	}
	
	protected boolean isTerminated(){
		
		return isTerminated;
	}
}
