package fr.telnezo.ics.client.control.plot;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.parser.descriptor.PlotDataDescriptor;
import fr.telnezo.ics.client.control.plot.state.PlotDataState;
import fr.telnezo.ics.client.control.plot.state.SimplePlotDataState;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.widget.plot.PlotManager;
import fr.telnezo.ics.client.view.widget.plot.legend.Plot2DLegend;
import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;
import fr.telnezo.ics.core.command.Command;
import fr.telnezo.ics.core.command.CommandManager;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.array.Float64Array;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.CommandNotFoundException;
import fr.telnezo.ics.util.exception.ConfigurationException.PluginType;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Class PropertyPlotData.
 */
public class PropertyPlotData extends PlotData implements IPropertyChangeListener {
	
	/** The Constant LOGGER. */
	private static final Logger LOGGER = Logger.getLogger(PropertyPlotData.class.getName());
	
	/** The plot data listeners. */
	private List<IPlotDataListener> plotDataListeners = new ArrayList<IPlotDataListener>();
	
	/** The normalised data y. */
	private Float64Array normalisedDataY;
	
	/** The plot data state. */
	protected PlotDataState plotDataState;
	
	/** The is normalised. */
	private boolean isNormalised;
	
	/** The number. */
	private int number = -1;

	/** The optimization found property. */
	private Property optimizationFoundProperty;
	
	/** The optimization value property. */
	private Property optimizationValueProperty;

	/** The optimization red. */
	private int optimizationRed;
	
	/** The optimization green. */
	private int optimizationGreen;
	
	/** The optimization blue. */
	private int optimizationBlue;

	/** The optimization fit found property. */
	private Property optimizationFitFoundProperty;
	
	/** The optimization fit value property. */
	private ArrayProperty optimizationFitValueProperty;

	/** The optimization fit red. */
	private int optimizationFitRed;
	
	/** The optimization fit green. */
	private int optimizationFitGreen;
	
	/** The optimization fit blue. */
	private int optimizationFitBlue;

	/** The data plot. */
	protected Controller dataPlot;

	/** The number of rois. */
	private Property nbRoiProperty;
	
	/** The current number of roi. */
	private int currentNumberOfRoi = -1;
	
	/** The identifier of deleted roi. */
	private int identifierOfDeletedROI = -1;
	
	/** The selected roi property. */
	private Property selectedRoiProperty;

	/** The data state property. */
	private Property dataStateProperty;

	/** The detector x position property. */
	private Property detectorXPositionProperty;

	/** The detector y position property. */
	private Property detectorYPositionProperty;

	/** The channel position property. */
	private Property channelPositionProperty;

	/** The slice position property. */
	private Property slicePositionProperty;
	
	/** The auto contrast property. */
	private Property autoContrastProperty;

	/** The min contrast property. */
	private Property minContrastProperty;

	/** The max contrast property. */
	private Property maxContrastProperty;
	
	/** The is plot data controller. */
	private boolean isPlotDataController = false;

	/** The add and raz commands. */
	private Command cmdAdd, cmdRaz;
	
	/**
	 * Detector physical width over height. It stays 1 unless setDataPlotController finds the
	 * physical size properties.
	 */
	private double aspectRatio = 1;

	/**
	 * Instantiates a new property plot data.
	 *
	 * @param plotDataDescriptor the plot data descriptor
	 */
	public PropertyPlotData(final PlotDataDescriptor plotDataDescriptor) {
		super(plotDataDescriptor.getKey(), plotDataDescriptor.getLegendKey(),
				plotDataDescriptor.getRed(), plotDataDescriptor.getGreen(),
				plotDataDescriptor.getBlue(),
				plotDataDescriptor.getUseErrorBar(),
				plotDataDescriptor.getLineSymbolType(),
				plotDataDescriptor.getUseRGB(),
				plotDataDescriptor.getMultipleYAxis());

		// Starts in the simple state; setPlotDataState can replace it.
		plotDataState = new SimplePlotDataState();
	}

	/**
	 * Sets the number.
	 * 
	 * @param number the new number
	 */
	public void setNumber(final int number) {
		this.number = number;
	}

	/**
	 * Sets the number.
	 * 
	 * @param number
	 *            the new number
	 */
	public void setNumber(final String number) {
		// Throws NumberFormatException for text that is not an integer.
		this.number = Integer.valueOf(number);
	}

	/**
	 * Sets the data x.
	 * 
	 * @param data the new data x
	 */
	public void setDataX(final ArrayProperty data) {
		changeProperty(getDataXProperty(), data);
		plotDataState.setDataX(data);
	}

	/**
	 * Sets the data y.
	 * 
	 * @param data the new data y
	 */
	public void setDataY(final ArrayProperty data) {
		changeProperty(getDataYProperty(), data);
		plotDataState.setDataY(data);
		// Drops the cached normalised array, which was computed from the previous Y data.
		normalisedDataY = null;
	}

	/**
	 * Sets the data z.
	 * 
	 * @param data the new data z
	 */
	public void setDataZ(final ArrayProperty data) {
		changeProperty(getDataZProperty(), data);
		plotDataState.setDataZ(data, this);
	}

	/**
	 * Sets the size x.
	 * 
	 * @param size the new size x
	 */
	public void setSizeX(final Property size) {
		changeProperty(getXSizeProperty(), size);
		plotDataState.setSizeX(size);
	}

	/**
	 * Sets the size y.
	 * 
	 * @param size the new size y
	 */
	public void setSizeY(final Property size) {
		changeProperty(getYSizeProperty(), size);
		plotDataState.setSizeY(size);
	}

	/**
	 * Sets the optimization found property.
	 * 
	 * @param property the new optimization found property
	 */
	public void setOptimizationFoundProperty(final Property property) {
		// The listener is attached to the clone made here, not to the passed property, and the
		// getter returns this clone.
		final Property newProperty = property.clone(false);
		newProperty.setCommandBox(false);
		changeProperty(optimizationFoundProperty, newProperty);
		optimizationFoundProperty = newProperty;
	}

	/**
	 * Sets the optimization value property.
	 * 
	 * @param property the new optimization value property
	 */
	public void setOptimizationValueProperty(final Property property) {
		final Property newProperty = property.clone(false);
		newProperty.setCommandBox(false);
		changeProperty(optimizationValueProperty, newProperty);
		optimizationValueProperty = newProperty;
	}

	/**
	 * Sets the optimization fit found property.
	 * 
	 * @param property the new optimization fit found property
	 */
	public void setOptimizationFitFoundProperty(final Property property) {
		optimizationFitFoundProperty = property;
	}

	/**
	 * Sets the optimization fit value property.
	 * 
	 * @param property the new optimization fit value property
	 */
	public void setOptimizationFitValueProperty(final Property property) {
		final Property newProperty = property.clone(false);
		newProperty.setCommandBox(false);
		changeProperty(optimizationFitValueProperty, newProperty);
		// The clone must be an ArrayProperty; otherwise a ClassCastException is thrown after the
		// listener has already been attached.
		optimizationFitValueProperty = (ArrayProperty) newProperty;
	}

	/**
	 * Gets the optimization found property.
	 * 
	 * @return the optimization found property
	 */
	public Property getOptimizationFoundProperty() {
		return optimizationFoundProperty;
	}

	/**
	 * Gets the optimization value property.
	 * 
	 * @return the optimization value property
	 */
	public Property getOptimizationValueProperty() {
		return optimizationValueProperty;
	}

	/**
	 * Gets the optimization fit found property.
	 * 
	 * @return the optimization fit found property
	 */
	public Property getOptimizationFitFoundProperty() {
		return optimizationFitFoundProperty;
	}

	/**
	 * Gets the optimization fit value property.
	 * 
	 * @return the optimization fit value property
	 */
	public ArrayProperty getOptimizationFitValueProperty() {
		return optimizationFitValueProperty;
	}

	/**
	 * Whenever a property changes, we notify all plot data listeners, then update the ROIs or the spinner
	 * depending on which property changed.
	 * 
	 * @param property the property
	 */
	@Override
	public void propertyChanged(final Property property) {
		if(property!=null) {
			DataNotificationClient.getInstance().printDebug(property.getPropertyID(), 
					"4. (ppd/propertyChanged) plot data is changing ! (" + property.getPropertyID() + ")");
		}
		notifyPlotDataListeners(new PlotDataEvent(this));	
		
		// Listeners have already been notified for every change, including a null property. The
		// dispatch below only adds ROI and spinner handling.
		if(property != null) {
			if(property == nbRoiProperty) {
				onNbRoiChange();
			} else if(property.getName().startsWith("roi_x0") ||
					  property.getName().startsWith("roi_y0") ||
					  property.getName().startsWith("roi_x1") ||
					  property.getName().startsWith("roi_y1")) {
				PlotManager.getInstance().refreshPlotViewer(key);
				// ROI property names have the form roi_x0.<number>.<roi>, and the text after the
				// last dot is the ROI index: roi_y1.2.5 gives 5. Integer.valueOf throws
				// NumberFormatException if that text is not an integer.
				final String roiId = property.getName().substring(property.getName().lastIndexOf(".")+1);
				updateRoisMap(Integer.valueOf(roiId));
			} else if(property == dataStateProperty) {
				onDataStatePropertyChange();
			} else if(property == detectorXPositionProperty) {
				updateSpinner(property);
			} else if(property == detectorYPositionProperty) {
				updateSpinner(property);
			} else if(property == channelPositionProperty) {
				updateSpinner(property);
			} else if(property == slicePositionProperty) {
				updateSpinner(property);
			}
		}
	}
	
	private void updateRoisMap(int idRoi) {
		final MaxiPlotViewer activePlotViewer = PlotManager.getInstance().getMaxiPlotViewer(key);
		if (activePlotViewer != null) {
			try {
				activePlotViewer.updateRoisMap(
						getX0(idRoi),
						getY0(idRoi),
						getX1(idRoi),
						getY1(idRoi),
						idRoi);
			} catch (final PropertyNotFoundException e) {
				MainWindow.getInstance().onPropertyNotFoundException(e);
			}
		}
	}
	
	/**
	 * Called when the ROI count changes. A count larger than the last one seen is treated as one
	 * ROI added at the last index (count - 1), even when the count grew by more than one. Any
	 * other change, including an unchanged count, is treated as deletion of the ROI named by
	 * selected_roi. currentNumberOfRoi is updated at the end in every case, so the next call
	 * compares against this count.
	 */
	private void onNbRoiChange() {
		final int idRoi = getNumberOfROI() - 1;
		// A negative count skips all handling, but it is still stored as the new baseline below.
		if (getNumberOfROI() >= 0) {
			if (currentNumberOfRoi < getNumberOfROI()) {
				final MaxiPlotViewer activePlotViewer = PlotManager.getInstance().getMaxiPlotViewer(key);
				if (activePlotViewer != null) {
					try {
						final float X0 = getX0(idRoi);
						final float Y0 = getY0(idRoi);
						final float X1 = getX1(idRoi);
						final float Y1 = getY1(idRoi);
						activePlotViewer.updateRoisMap(X0, Y0, X1, Y1, idRoi);
						final Property property = getSelectedRoiProperty();
						if (property != null) {
							// Makes the new ROI the selected one, so a later shrink of the count
							// deletes it by default.
							property.setValue(String.valueOf(idRoi));
						} else {
							System.err.println("PropertyPlotData: unable to find selectedRoiProperty");
						}
					} catch (final NumberFormatException e) {
						// unparsable ROI coordinates are ignored
					} catch (final PropertyNotFoundException e) {
						MainWindow.getInstance().onPropertyNotFoundException(e);
					}
				}
				// Registered even when no maxi viewer is open, so later coordinate changes of this
				// ROI still reach propertyChanged.
				addListenerOnRoiProperties(idRoi);
			} else {
				selectedRoiProperty = getSelectedRoiProperty();
				if (selectedRoiProperty != null) {
					// If selected_roi cannot be read, the identifier left by the last
					// executeEraseCommand or earlier deletion (initially -1) is deleted instead. A
					// non-integer value throws NumberFormatException here.
					identifierOfDeletedROI = Integer.valueOf(selectedRoiProperty.getValue());
				} else {
					System.err.println("PropertyPlotData: unable to find selectedRoiProperty");
				}
				final MaxiPlotViewer activePlotViewer = PlotManager.getInstance().getMaxiPlotViewer(key);
				if (activePlotViewer != null) {
					activePlotViewer.deleteRoiFromMap(identifierOfDeletedROI);
					activePlotViewer.plot();
				}
			}
		}
		currentNumberOfRoi = getNumberOfROI();
	}

	/**
	 * Change listener.
	 * 
	 * @param localProperty the local property
	 * @param newProperty the new property
	 */
	private void changeProperty(final Property localProperty,
			final Property newProperty) {
		// Moves this listener from the old property to the new one, so a replaced property stops
		// triggering propertyChanged. It also puts the new property in auto-apply mode.
		if (localProperty != null) {
			localProperty.removePropertyChangeListener(this);
		}
		if (newProperty != null) {
			newProperty.addPropertyChangeListener(this);
		}
		if (newProperty != null) {
			newProperty.setAutoApply();
		}
	}
	
	/**
	 * Enable property change listeners.
	 */
	public void enablePropertyChangeListeners() {
		plotDataState.enablePropertyChangeListeners(this);
		reattachListener(optimizationFoundProperty);
		reattachListener(optimizationValueProperty);
		reattachListener(optimizationFitValueProperty);
		reattachListener(dataStateProperty);
		reattachListener(detectorXPositionProperty);
		reattachListener(detectorYPositionProperty);
		reattachListener(channelPositionProperty);
		reattachListener(slicePositionProperty);
		reattachListener(autoContrastProperty);
		reattachListener(minContrastProperty);
		reattachListener(maxContrastProperty);
		if (nbRoiProperty != null) {
			reattachListener(nbRoiProperty);
			try {
				for (int i = 0; i < currentNumberOfRoi; i++) {
					reattachListener(PropertyManager.getInstance().getDynamicPropertyChild(dataPlot,
							"roi_x0." + number + "." + i, PluginType.GENERAL));
					reattachListener(PropertyManager.getInstance().getDynamicPropertyChild(dataPlot,
							"roi_y0." + number + "." + i, PluginType.GENERAL));
					reattachListener(PropertyManager.getInstance().getDynamicPropertyChild(dataPlot,
							"roi_x1." + number + "." + i, PluginType.GENERAL));
					reattachListener(PropertyManager.getInstance().getDynamicPropertyChild(dataPlot,
							"roi_y1." + number + "." + i, PluginType.GENERAL));
				}
			} catch (final PropertyNotFoundException e) {
				MainWindow.getInstance().onPropertyNotFoundException(e);
			}
		}
	}

	/**
	 * Registers this listener once on the given property, if any.
	 *
	 * @param property the property
	 */
	private void reattachListener(final Property property) {
		if (property != null) {
			property.removePropertyChangeListener(this);
			property.addPropertyChangeListener(this);
		}
	}

	/**
	 * Disable property change listeners.
	 */
	public void disablePropertyChangeListeners() {
		plotDataState.disablePropertyChangeListeners(this);
		
		if (optimizationFoundProperty != null) {
			optimizationFoundProperty.removePropertyChangeListener(this);
		}
		if (optimizationValueProperty != null) {
			optimizationValueProperty.removePropertyChangeListener(this);
		}
		if (optimizationFitValueProperty != null) {
			optimizationFitValueProperty.removePropertyChangeListener(this);
		}
		
		if (dataStateProperty != null) {
			dataStateProperty.removePropertyChangeListener(this);
		}
		
		if (detectorXPositionProperty != null) {
			detectorXPositionProperty.removePropertyChangeListener(this);
		}
		
		if (detectorYPositionProperty != null) {
			detectorYPositionProperty.removePropertyChangeListener(this);
		}
		
		if (channelPositionProperty != null) {
			channelPositionProperty.removePropertyChangeListener(this);
		}
		
		if (slicePositionProperty != null) {
			slicePositionProperty.removePropertyChangeListener(this);
		}
		
		if (autoContrastProperty != null) {
			autoContrastProperty.removePropertyChangeListener(this);
		}
		
		if (minContrastProperty != null) {
			minContrastProperty.removePropertyChangeListener(this);
		}
		
		if (maxContrastProperty != null) {
			maxContrastProperty.removePropertyChangeListener(this);
		}
		
		if (nbRoiProperty != null) {
			nbRoiProperty.removePropertyChangeListener(this);
			
			try {
				// The loop bound is the last count seen, so -1 (never read) touches no ROI
				// properties. A missing ROI property aborts all remaining removals.
				for (int i = 0; i < currentNumberOfRoi; i++) {
					PropertyManager.getInstance()
							.getDynamicPropertyChild(dataPlot,
									"roi_x0." + number + "." + i,
									PluginType.GENERAL)
							.removePropertyChangeListener(this);
					PropertyManager.getInstance()
							.getDynamicPropertyChild(dataPlot,
									"roi_y0." + number + "." + i,
									PluginType.GENERAL)
							.removePropertyChangeListener(this);
					PropertyManager.getInstance()
							.getDynamicPropertyChild(dataPlot,
									"roi_x1." + number + "." + i,
									PluginType.GENERAL)
							.removePropertyChangeListener(this);
					PropertyManager.getInstance()
							.getDynamicPropertyChild(dataPlot,
									"roi_y1." + number + "." + i,
									PluginType.GENERAL)
							.removePropertyChangeListener(this);
				}
			} catch (final PropertyNotFoundException e) {
				MainWindow.getInstance().onPropertyNotFoundException(e);
			}
		}
	}

	/**
	 * Gets the data x.
	 * 
	 * @return the data x
	 */
	@Override
	public Array getDataX() {
		return plotDataState.getDataX();
	}

	/**
	 * Gets the data y.
	 * 
	 * @return the data y
	 */
	@Override
	public Array getDataY() {
		// While normalisation is on, the array is recomputed on every call, so it follows both the
		// current Y data and the current reference curve.
		if (isNormalised) {
			return getNormalisedDataY();
		}
		return plotDataState.getDataY();
	}

	/**
	 * Gets the data z.
	 * 
	 * @return the data z
	 */
	@Override
	public Array getDataZ() {
		return plotDataState.getDataZ();
	}

	/**
	 * Gets the data x property.
	 * 
	 * @return the data x property
	 */
	public ArrayProperty getDataXProperty() {
		return plotDataState.getDataXProperty();
	}

	/**
	 * Gets the data y property.
	 * 
	 * @return the data y property
	 */
	public ArrayProperty getDataYProperty() {
		return plotDataState.getDataYProperty();
	}

	/**
	 * Gets the data z property.
	 * 
	 * @return the data z property
	 */
	public ArrayProperty getDataZProperty() {
		return plotDataState.getDataZProperty();
	}

	/**
	 * Gets the dimensions.
	 * 
	 * @return the dimensions
	 */
	@Override
	public int getDimensions() {
		return plotDataState.getDimensions();
	}

	/**
	 * Get dataX size.
	 * 
	 * @return dataX Xsize parameter corresponding to the property
	 */
	@Override
	public int getXSize() {
		return plotDataState.getXSize();
	}

	/**
	 * Get dataX size property.
	 * 
	 * @return the x size property
	 */
	public Property getXSizeProperty() {
		return plotDataState.getXSizeProperty();
	}

	/**
	 * Get dataY size.
	 * 
	 * @return Ysize parameter corresponding to the property
	 */
	@Override
	public int getYSize() {
		return plotDataState.getYSize();
	}

	/**
	 * Get dataY size property.
	 * 
	 * @return the y size property
	 */
	public Property getYSizeProperty() {
		return plotDataState.getYSizeProperty();
	}

	/**
	 * Get dataZ size.
	 * 
	 * @return dataZSize parameter corresponding to the property
	 */
	public int getZSize() {
		return plotDataState.getZSize();
	}

	/**
	 * Gets the min x.
	 * 
	 * @return the min x
	 */
	@Override
	public float getMinX() {
		return plotDataState.getMinX();
	}

	/**
	 * Gets the max x.
	 * 
	 * @return the max x
	 */
	@Override
	public float getMaxX() {
		return plotDataState.getMaxX();
	}

	/**
	 * Gets the min y.
	 * 
	 * @return the min y
	 */
	@Override
	public float getMinY() {
		// Falls back to the raw bound when no normalised array is available, for example when no
		// maxi viewer is open.
		if (isNormalised) {
			if (getNormalisedDataY() != null) {
				return getNormalisedDataY().getMinValue();
			} else {
				LOGGER.log(Level.WARNING,
						"normalizedDataY is null when calling getMinY() !");
				return plotDataState.getMinY();
			}
		} else {
			return plotDataState.getMinY();
		}
	}

	/**
	 * Gets the max y.
	 * 
	 * @return the max y
	 */
	@Override
	public float getMaxY() {
		// Falls back to the raw bound when no normalised array is available, for example when no
		// maxi viewer is open.
		if (isNormalised) {
			if (getNormalisedDataY() != null) {
				return getNormalisedDataY().getMaxValue();
			} else {
				LOGGER.log(Level.WARNING,
						"normalizedDataY is null when calling getMaxY() !");
				return plotDataState.getMaxY();
			}
		} else {
			return plotDataState.getMaxY();
		}
	}

	/**
	 * Gets the min z.
	 * 
	 * @return the min z
	 */
	public float getMinZ() {
		return plotDataState.getMinZ();
	}

	/**
	 * Gets the max z.
	 * 
	 * @return the max z
	 */
	public float getMaxZ() {
		return plotDataState.getMaxZ();
	}

	/**
	 * Gets the real min y.
	 * 
	 * @return the real min y
	 */
	public float getRealMinY() {
		// Always reads the raw Y data, which is the source range used by normalisation.
		return plotDataState.getDataY().getMinValue();
	}

	/**
	 * Gets the real max y.
	 * 
	 * @return the real max y
	 */
	public float getRealMaxY() {
		return plotDataState.getDataY().getMaxValue();
	}

	/**
	 * Sets the plot data state.
	 * 
	 * @param plotDataState the new plot data state
	 */
	public void setPlotDataState(final PlotDataState plotDataState) {
		// Only swaps the reference; nothing is re-registered here.
		this.plotDataState = plotDataState;
	}

	/**
	 * Gets the normalised data y.
	 * 
	 * @return the normalised data y
	 */
	public Array getNormalisedDataY() {
		// Rescales this curve's Y values onto the Y range of the curve currently selected in the
		// maxi viewer's legend, so that curves of very different magnitude can share one axis.
		// Both ranges are first widened by 10% of their absolute bounds. For example, a reference
		// with min 0 and max 100 gives 0..110, and this curve with min 10 and max 20 gives 9..22.
		// The ratio is then 110 / 13, about 8.46, so 10 maps to 8.46 and 20 maps to about 93.1. As
		// a side effect it sets isNormalised, so getDataY, getMinY and getMaxY return normalised
		// values from then on. Without a maxi viewer nothing is computed, and the last cached
		// array, possibly null, is returned.
		double[] array = new double[plotDataState.getDataY().getSize()];

		final MaxiPlotViewer maxiPlotViewer = PlotManager.getInstance()
				.getMaxiPlotViewer(key);

		float yMinRef = 0F;
		float yMaxRef = 0F;
		float newMinY = 0F;
		float newMaxY = 0F;
		float ratio = 0F;

		if (maxiPlotViewer != null) {
			final Plot2DLegend plotLegend = (Plot2DLegend) maxiPlotViewer.getPlotLegend();
			final PlotData plotData = plotLegend.getCurrentPlotData();
			yMinRef = plotData.getMinY();
			yMaxRef = plotData.getMaxY();
			// The margins use Math.abs, so a negative bound moves further out: a min of -50
			// becomes -55, not -45.
			yMinRef = yMinRef - 0.1F * Math.abs(yMinRef);
			yMaxRef = yMaxRef + 0.1F * Math.abs(yMaxRef);
			newMinY = getRealMinY() - 0.1F * Math.abs(getRealMinY());
			newMaxY = getRealMaxY() + 0.1F * Math.abs(getRealMaxY());
			ratio = 0F;
			ratio = (newMaxY == newMinY) ? 0F : (yMaxRef - yMinRef) / (newMaxY - newMinY);
			for (int i = 0; i < plotDataState.getDataY().getSize(); i++) {
				array[i] = (plotDataState.getDataY().getDouble(i) - newMinY)
						* ratio + yMinRef;
			}

			normalisedDataY = new Float64Array(Array.INIT_ZERO, plotDataState
					.getDataY().getSize());
			normalisedDataY.setArray(array);

			isNormalised = true;
		}
		return normalisedDataY;
	}

	@Override
	public void setSelected() {
		// The selected curve is the reference, so it is shown unscaled.
		normalisedDataY = null;
		isNormalised = false;
	}

	@Override
	public void setUnselected() {
		// Clearing first forces a fresh computation against the new reference. That call also
		// switches normalisation on when a maxi viewer exists.
		normalisedDataY = null;
		getNormalisedDataY();
	}

	/**
	 * Adds the plot data listener.
	 * 
	 * @param plotDataListener the plot data listener
	 */
	public void addPlotDataListener(final IPlotDataListener plotDataListener) {
		// Property listeners are registered only while at least one plot data listener exists:
		// they are enabled for the first one added and disabled when the last one is removed.
		// Duplicates are ignored, so the size checks stay exact.
		synchronized (plotDataListeners) {
			if (!plotDataListeners.contains(plotDataListener)) {
				plotDataListeners.add(plotDataListener);

				if (plotDataListeners.size() == 1) {
					enablePropertyChangeListeners();
				}
			}
		}
	}

	/**
	 * Removes the plot data listener.
	 * 
	 * @param plotDataListener the plot data listener
	 */
	public void removePlotDataListener(final IPlotDataListener plotDataListener) {
		synchronized (plotDataListeners) {
			if (plotDataListeners.contains(plotDataListener)) {
				plotDataListeners.remove(plotDataListener);

				if (plotDataListeners.size() == 0) {
					disablePropertyChangeListeners();
				}
			}
		}
	}

	/**
	 * Removes the all plot data listener.
	 */
	public void removeAllPlotDataListener() {
		// Disables property listeners unconditionally, even when the list was already empty.
		synchronized (plotDataListeners) {
			plotDataListeners.clear();
			disablePropertyChangeListeners();
		}
	}

	/**
	 * Notify plot data listener.
	 * 
	 * @param event the event
	 */
	public void notifyPlotDataListeners(final PlotDataEvent event) {
		synchronized (plotDataListeners) {
			// Iterates over a copy so a callback can add or remove listeners without a
			// ConcurrentModificationException. The monitor is reentrant for the same thread and is
			// held for all callbacks.
			final List<IPlotDataListener> plotDataListenersCopy = new ArrayList<IPlotDataListener>();

			plotDataListenersCopy.addAll(plotDataListeners);

			for (final IPlotDataListener plotDataListener : plotDataListenersCopy) {
				DataNotificationClient.getInstance().printDebug("5. ppd/notifyPlotDataListeners");
				plotDataListener.plotDataChanged(event);
			}
		}
	}

	/**
	 * Update values.
	 */
	@Override
	public void updateValues() {
		plotDataState.updateProperties();
	}

	/*
	 * (non-Javadoc)
	 * @see fr.telnezo.ics.client.control.plot.PlotData#isPropertyPlotData()
	 */
	@Override
	public boolean isPropertyPlotData() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see fr.telnezo.ics.client.control.plot.PlotData#isProjectionPlotData()
	 */
	@Override
	public boolean isProjectionPlotData() {
		return false;
	}

	/**
	 * Sets the optimization rgb.
	 * 
	 * @param optimizationRed the red component
	 * @param optimizationGreen the green component
	 * @param optimizationBlue the blue component
	 */
	public void setOptimizationRGB(final int optimizationRed,
			final int optimizationGreen, final int optimizationBlue) {
		this.optimizationRed = optimizationRed;
		this.optimizationGreen = optimizationGreen;
		this.optimizationBlue = optimizationBlue;
	}

	/**
	 * Sets the optimization fit rgb.
	 * 
	 * @param optimizationFitRed the red component
	 * @param optimizationFitGreen the green component
	 * @param optimizationFitBlue the blue component
	 */
	public void setOptimizationFitRGB(final int optimizationFitRed,
			final int optimizationFitGreen, final int optimizationFitBlue) {
		this.optimizationFitRed = optimizationFitRed;
		this.optimizationFitGreen = optimizationFitGreen;
		this.optimizationFitBlue = optimizationFitBlue;
	}

	/**
	 * Gets the optimization red.
	 * 
	 * @return the optimization red
	 */
	public int getOptimizationRed() {
		return optimizationRed;
	}

	/**
	 * Gets the optimization green.
	 * 
	 * @return the optimization green
	 */
	public int getOptimizationGreen() {
		return optimizationGreen;
	}

	/**
	 * Gets the optimization blue.
	 * 
	 * @return the optimization blue
	 */
	public int getOptimizationBlue() {
		return optimizationBlue;
	}

	/**
	 * Gets the optimization fit red.
	 * 
	 * @return the optimization fit red
	 */
	public int getOptimizationFitRed() {
		return optimizationFitRed;
	}

	/**
	 * Gets the optimization fit green.
	 * 
	 * @return the optimization fit green
	 */
	public int getOptimizationFitGreen() {
		return optimizationFitGreen;
	}

	/**
	 * Gets the optimization fit blue.
	 * 
	 * @return the optimization fit blue
	 */
	public int getOptimizationFitBlue() {
		return optimizationFitBlue;
	}
	
	/**
	 * Sets the data plot controller which contains the ROI's.
	 * 
	 * @param dataPlotController
	 *            the new data plot controller
	 */
	public void setDataPlotController(final Controller dataPlotController) {
		// Detaches the nb_roi and ROI coordinate listeners before attaching new ones, so repeated
		// calls do not register this object twice. All property names are built from number, so
		// setNumber has to be called before this.
		try {
			dataPlot = dataPlotController;
			if (nbRoiProperty != null) {
				nbRoiProperty.removePropertyChangeListener(this);
				for (int i = 0; i < currentNumberOfRoi; i++) {
					PropertyManager.getInstance()
							.getDynamicPropertyChild(dataPlot,
									"roi_x0." + number + "." + i,
									PluginType.GENERAL)
							.removePropertyChangeListener(this);
					PropertyManager.getInstance()
							.getDynamicPropertyChild(dataPlot,
									"roi_y0." + number + "." + i,
									PluginType.GENERAL)
							.removePropertyChangeListener(this);
					PropertyManager.getInstance()
							.getDynamicPropertyChild(dataPlot,
									"roi_x1." + number + "." + i,
									PluginType.GENERAL)
							.removePropertyChangeListener(this);
					PropertyManager.getInstance()
							.getDynamicPropertyChild(dataPlot,
									"roi_y1." + number + "." + i,
									PluginType.GENERAL)
							.removePropertyChangeListener(this);
				}
			}

			if (PropertyManager.getInstance().propertyExists(true,
					dataPlot.getType(), "nb_roi." + number)) {
				nbRoiProperty = PropertyManager
						.getInstance()
						.getDynamicPropertyChild(dataPlot, "nb_roi." + number,
								PluginType.GENERAL);
				if (nbRoiProperty != null) {
					nbRoiProperty.addPropertyChangeListener(this);
					// The baseline count comes from getValue, while getNumberOfROI later reads
					// getServerValue. onNbRoiChange compares against this value.
					currentNumberOfRoi = Integer.valueOf(nbRoiProperty.getValue());
					for (int i = 0; i < currentNumberOfRoi; i++) {
						PropertyManager
								.getInstance()
								.getDynamicPropertyChild(dataPlot,
										"roi_x0." + number + "." + i,
										PluginType.GENERAL)
								.addPropertyChangeListener(this);
						PropertyManager
								.getInstance()
								.getDynamicPropertyChild(dataPlot,
										"roi_y0." + number + "." + i,
										PluginType.GENERAL)
								.addPropertyChangeListener(this);
						PropertyManager
								.getInstance()
								.getDynamicPropertyChild(dataPlot,
										"roi_x1." + number + "." + i,
										PluginType.GENERAL)
								.addPropertyChangeListener(this);
						PropertyManager
								.getInstance()
								.getDynamicPropertyChild(dataPlot,
										"roi_y1." + number + "." + i,
										PluginType.GENERAL)
								.addPropertyChangeListener(this);
					}
				}
				// add and raz are looked up only when nb_roi exists. Otherwise they keep their
				// previous value, and while they are null the execute methods only show a
				// configuration dialog.
				cmdAdd = CommandManager.getInstance().getCommand(dataPlot, "add",
						true, PluginType.GENERAL);
				cmdRaz = CommandManager.getInstance().getCommand(dataPlot, "raz",
						true, PluginType.GENERAL);
			}
			
			if (PropertyManager.getInstance().propertyExists(true,
					dataPlot.getType(), "detector_x_physical_size." + number)) {
				// Double.valueOf throws NumberFormatException on non-numeric text, and it is not
				// caught here. The y size property must exist whenever the x one does.
				final double x_physical_size = Double.valueOf(PropertyManager.getInstance()
						.getDynamicProperty(dataPlot, "detector_x_physical_size." + number)
						.getValue());
				final double y_physical_size = Double.valueOf(PropertyManager.getInstance()
						.getDynamicProperty(dataPlot, "detector_y_physical_size." + number)
						.getValue());
				// Width divided by height of the detector, so 20 / 10 gives 2.0.
				aspectRatio = x_physical_size/y_physical_size;
			}
		} catch (final PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		} catch (final CommandNotFoundException e) {
			MainWindow.getInstance().onCommandNotFoundException(e);
		}
	}
	
	/**
	 * Gets the data plot controller which contains the ROI's.
	 * 
	 * @return the data plot controller
	 */
	public Controller getDataPlotController() {
		return dataPlot;
	}
	
	/**
	 * Add a listener on each property of th ROI.
	 * @param idRoi The ROI id
	 */
	private void addListenerOnRoiProperties(final int idRoi) {
		try {
			PropertyManager.getInstance().getDynamicPropertyChild(dataPlot,
					"roi_x0." + number + "." + idRoi, 
					PluginType.GENERAL).addPropertyChangeListener(this);
			
			PropertyManager.getInstance().getDynamicPropertyChild(dataPlot, 
					"roi_y0." + number + "." + idRoi,
					PluginType.GENERAL).addPropertyChangeListener(this);
			
			PropertyManager.getInstance().getDynamicPropertyChild(dataPlot, 
					"roi_x1." + number + "." + idRoi,
					PluginType.GENERAL).addPropertyChangeListener(this);
			
			PropertyManager.getInstance().getDynamicPropertyChild(dataPlot, 
					"roi_y1." + number + "." + idRoi,
					PluginType.GENERAL).addPropertyChangeListener(this);
		} catch (final PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}
	
	/**
	 * Call at the data initialisation.
	 * @return The number of ROI.
	 */
	public int getNumberOfROI() {
		// Returns 0 without a controller or an nb_roi property. Otherwise it parses the server
		// value, which throws NumberFormatException if that value is not an integer.
		if (dataPlot != null) {
			if (nbRoiProperty != null) {
				return Integer.valueOf(nbRoiProperty.getServerValue());
			}
		} else {
			return 0;
		}
		return 0;
	}
	
	/**
	 * To get the first X coordinate of the ROI.
	 * @param roiNumber The ROI id.
	 * @return the X0.
	 * @throws NumberFormatException The value is converted to a float.
	 * @throws PropertyNotFoundException The X0 property is not found.
	 */
	public float getX0(final int roiNumber) throws NumberFormatException, PropertyNotFoundException {
		// Reads roi_x0.<number>.<roi> from the controller; dataPlot and number must already be
		// set.
		return Float.valueOf(PropertyManager.getInstance().getDynamicPropertyChild(dataPlot,
				"roi_x0." + number + "." + roiNumber, PluginType.GENERAL).getValue());
	}
	
	/**
	 * To get the first Y coordinate of the ROI.
	 * @param roiNumber The ROI id
	 * @return the Y0.
	 * @throws NumberFormatException The value is converted to a float.
	 * @throws PropertyNotFoundException The Y0 property is not found.
	 */
	public float getY0(final int roiNumber) throws NumberFormatException, PropertyNotFoundException {
		return Float.valueOf(PropertyManager.getInstance().getDynamicPropertyChild(dataPlot,
				"roi_y0." + number + "." + roiNumber, PluginType.GENERAL).getValue());
	}
	
	/**
	 * To get the second X coordinate of the ROI.
	 * @param roiNumber The ROI id
	 * @return the X1.
	 * @throws NumberFormatException The value is converted to a float.
	 * @throws PropertyNotFoundException The X1 property is not found.
	 */
	public float getX1(final int roiNumber) throws NumberFormatException, PropertyNotFoundException {
		return Float.valueOf(PropertyManager.getInstance().getDynamicPropertyChild(dataPlot,
				"roi_x1." + number + "." + roiNumber, PluginType.GENERAL).getValue());
	}
	
	/**
	 * To get the second Y coordinate of the ROI.
	 * @param roiNumber The ROI id
	 * @return the Y1.
	 * @throws NumberFormatException The value is converted to a float.
	 * @throws PropertyNotFoundException The Y1 property is not found.
	 */
	public float getY1(final int roiNumber) throws NumberFormatException, PropertyNotFoundException {
		return Float.valueOf(PropertyManager.getInstance().getDynamicPropertyChild(dataPlot,
				"roi_y1." + number + "." + roiNumber, PluginType.GENERAL).getValue());
	}
	
	/**
	 * Gets the selected roi property.
	 * 
	 * @return the selected roi property
	 */
	public Property getSelectedRoiProperty() {
		// Returns null without a controller, or when the property is missing, which is also
		// reported through the main window.
		if (dataPlot != null) {
			try {
				return PropertyManager.getInstance().getProperty(dataPlot,
						"selected_roi", PluginType.GENERAL);
			} catch (final PropertyNotFoundException e) {
				MainWindow.getInstance().onPropertyNotFoundException(e);
			}
		}
		return null;
	}
	
	/**
	 * Gets the selected plot property.
	 * 
	 * @return the selected plot property
	 */
	public Property getSelectedPlotProperty() {
		if (dataPlot != null) {
			try {
				return PropertyManager.getInstance().getProperty(dataPlot,
						"selected_plot", PluginType.GENERAL);
			} catch (final PropertyNotFoundException e) {
				MainWindow.getInstance().onPropertyNotFoundException(e);
			}
		}
		return null;
	}
	
	/**
	 * To execute the add command to Nomad.
	 * 
	 * @param startX
	 *            the top-left abcissa
	 * @param startY
	 *            the top-left ordinate
	 * @param endX
	 *            the bottom-right abcissa
	 * @param endY
	 *            the bottom-right ordinate
	 */
	public void executeAddCommand(final float startX, final float startY, final float endX, final float endY) {
		if (cmdAdd == null) {
			DialogManager.getInstance().nomadMessageDialog("addCommandNotFoundMessage",
					"configurationErrorMessage");
		} else {
			try {
				// The new ROI takes the next index, equal to the current count: with ROIs 0..2 it
				// becomes 3.
				final int roiNumber = getNumberOfROI();
				// Selection and corner properties are written before the add command executes, so
				// they hold this request when it runs. Nothing is sent when selected_plot does not
				// exist.
				if (getSelectedPlotProperty() != null) {
					getSelectedPlotProperty().setValue(String.valueOf(number));
					if (getSelectedRoiProperty() != null) {
						getSelectedRoiProperty().setValue(String.valueOf(roiNumber));
					}
					Property property = PropertyManager
							.getInstance().getProperty(dataPlot, "selected_roix0",
									PluginType.GENERAL);
					if (property != null) {
						property.setValue(String.valueOf(startX));
					}
					property = PropertyManager.getInstance().getProperty(
							dataPlot, "selected_roiy0",
							PluginType.GENERAL);
					if (property != null) {
						property.setValue(String.valueOf(startY));
					}
					property = PropertyManager.getInstance().getProperty(
							dataPlot, "selected_roix1",
							PluginType.GENERAL);
					if (property != null) {
						property.setValue(String.valueOf(endX));
					}
					property = PropertyManager.getInstance().getProperty(
							dataPlot, "selected_roiy1",
							PluginType.GENERAL);
					if (property != null) {
						property.setValue(String.valueOf(endY));
					}
					cmdAdd.execute();
				}
			} catch (final PropertyNotFoundException e) {
				MainWindow.getInstance().onPropertyNotFoundException(e);
			}
		}
	}
	
	/**
	 * Erase.
	 * @param identifier the ROI id
	 */
	public void executeEraseCommand(final int identifier) {
		if (cmdRaz == null) {
			DialogManager.getInstance().nomadMessageDialog("razCommandNotFoundMessage",
					"configurationErrorMessage");
		} else {
			// Only identifiers from -1 to 14 are sent; any other value is ignored silently.
			if (identifier < 15 && identifier >= -1) {
				Property property = getSelectedPlotProperty();
				if (property != null) {
					property.setValue(String.valueOf(number));
				}
				property = getSelectedRoiProperty();
				if (property != null) {
					property.setValue(String.valueOf(identifier));
				}
				// Recorded before executing, so onNbRoiChange has a fallback identifier if
				// selected_roi cannot be read when the count drops.
				identifierOfDeletedROI = identifier;
				cmdRaz.execute();
			}
		}
	}
	
	/**
	 * Set the attribute which tells if this PlotData contain the Controller linked
	 * to it.
	 * 
	 * @param controllerType
	 *            the boolean which indicates if this PropertyPlotData contain the Controller.
	 */
	public void setIsPlotDataController(final boolean controllerType) {
		isPlotDataController = controllerType;
	}

	/**
	 * Tells if this PlotData contain the Controller linked to it.
	 * 
	 * @return isPlotDataController the boolean which indicates the Controller location.
	 */
	public boolean isAPlotDataController() {
		return isPlotDataController;
	}
	
	/**
	 * Search for the plot data state property.
	 * @return True or false wether the property is found.
	 */
	public boolean spinnerIsNeeded() {
		try {
			if (dataPlot == null) {
				return false;
			}
			// The plot data number is only the key's last character, so this works for keys ending
			// in a single digit 0-9. A key ending in a non-digit throws NumberFormatException,
			// which is not caught here. The same rule applies in every spinner method below.
			final int plotDataNumber = Integer.valueOf(key.substring(key.length() - 1));
			final String propertyName = "data_state." + plotDataNumber;
			if (!PropertyManager.getInstance().propertyExists(true, dataPlot.getType(),
					propertyName)) {
				return false;
			}
			// Side effect: addListenersOfSpinner, spinnerIsVisible and the spinner methods below
			// all rely on the field set here.
			dataStateProperty = PropertyManager.getInstance().getDynamicProperty(dataPlot,
					propertyName);
			if (dataStateProperty == null) {
				return false;
			}
			return true;
		} catch (final PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
			return false;
		}
	}
	
	/**
	 * If the data state property equals raw or sum, the spinner will not be visible.
	 * 
	 * @return False or true, depending on the data state property.
	 */
	public boolean spinnerIsVisible() { 	
		if (dataStateProperty != null) {
			// The spinner is hidden for raw and sum, and also when no data state property was
			// found.
			if (!dataStateProperty.getValue().equals("raw")
					&& !dataStateProperty.getValue().equals("sum")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Add listener on each property which has an influence on the spinner.
	 */
	public void addListenersOfSpinner() {
		try {
			// Should follow spinnerIsNeeded, which sets dataStateProperty; otherwise the data
			// state listener is skipped. The fields set here are the ones
			// disablePropertyChangeListeners detaches.
			final int plotDataNumber = Integer.valueOf(key.substring(key.length() - 1));
			
			if (dataStateProperty != null) {
				dataStateProperty.addPropertyChangeListener(this);
			}
			
			detectorXPositionProperty = PropertyManager
					.getInstance().getDynamicProperty(dataPlot,
							"detector_x_position." + plotDataNumber);
			if (detectorXPositionProperty != null) {
				detectorXPositionProperty.addPropertyChangeListener(this);
			}
			
			detectorYPositionProperty = PropertyManager
					.getInstance().getDynamicProperty(dataPlot,
							"detector_y_position." + plotDataNumber);
			if (detectorYPositionProperty != null) {
				detectorYPositionProperty.addPropertyChangeListener(this);
			}
			
			channelPositionProperty = PropertyManager
					.getInstance().getDynamicProperty(dataPlot,
							"channel_position." + plotDataNumber);
			if (channelPositionProperty != null) {
				channelPositionProperty.addPropertyChangeListener(this);
			}
			
			slicePositionProperty = PropertyManager
					.getInstance().getDynamicProperty(dataPlot,
							"slice_position." + plotDataNumber);
			if (slicePositionProperty != null) {
				slicePositionProperty.addPropertyChangeListener(this);
			}
			
			autoContrastProperty = PropertyManager.getInstance().getDynamicProperty(dataPlot,
					"auto_contrast." + plotDataNumber);
			if (autoContrastProperty != null) {
				autoContrastProperty.addPropertyChangeListener(this);
			}
			
			minContrastProperty = PropertyManager.getInstance().getDynamicProperty(dataPlot,
					"min_contrast." + plotDataNumber);
			if (minContrastProperty != null) {
				minContrastProperty.addPropertyChangeListener(this);
			}
			
			maxContrastProperty = PropertyManager.getInstance().getDynamicProperty(dataPlot,
					"max_contrast." + plotDataNumber);
			if (maxContrastProperty != null) {
				maxContrastProperty.addPropertyChangeListener(this);
			}
			
		} catch (final PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}
	
	/**
	 * Returns the property which is modified when the user chooses a value of the spinner's state.
	 * @return The property corresponding to the spinner values.
	 */
	public Property getPlotDataStateProperty() {
		return dataStateProperty;
	}
	
	/**
	 * Returns the property which is modified when the user chooses a state for the auto contrast button.
	 * @return The property corresponding to the auto contrast button.
	 */
	public Property getAutoContrastProperty() {
		return autoContrastProperty;
	}
	
	/**
	 * Returns the property which is modified when the user chooses a value for the minimum contrast of the image.
	 * @return The property corresponding to the min contrast.
	 */
	public Property getMinContrastProperty() {
		return minContrastProperty;
	}
	
	/**
	 * Returns the property which is modified when the user chooses a value for the maximum contrast of the image.
	 * @return The property corresponding to the max contrast.
	 */
	public Property getMaxContrastProperty() {
		return maxContrastProperty;
	}
	
	
	
	/**
	 * Builds the available options to view the data, mapping each configured value to its label key.
	 * 
	 * @return The map of options to view the data. 
	 */
	public Map<String, String> getPlotDataStateValues() {
		
		// Each item is a configuration key prefix. The map key is the configured <item>Value, and
		// the map value is the label key <item>Label. LinkedHashMap keeps this order, and two
		// items with the same configured value share one entry carrying the later label.
		final String allValuesTogether = "data_plot.raw,data_plot.xslice,data_plot.zslice,data_plot.wslice,data_plot.sums";
		final Map<String, String> valuesAndLabels = new LinkedHashMap<String, String>();
		
		
		if (!allValuesTogether.trim().equals("")) {
			
			final String items[] = allValuesTogether.split(",");
			for (int i = 0; i < items.length; i++) {
				final String value = ConfigManager.getInstance().getString(items[i] + "Value");
				final String label = items[i] + "Label";
				valuesAndLabels.put(value, label);
			}
			
			return valuesAndLabels;
		} else {
			return null;
		}
	}
	
	/**
	 * Get the value from the property, which gives the position of the current slice, corresponding to the spinner.
	 * @return The value to show in the spinner.
	 */
	public int getContentOfSpinner() {
		try {
			final int plotDataNumber = Integer.valueOf(key.substring(key.length() - 1));
			
			if (dataStateProperty == null) {
				return -1;
			}
			
			final String dataState = dataStateProperty.getValue();
			Property property = null;
			
			// Each slice state selects the position property that the spinner drives. Any other
			// state, including raw and sum, gives -1.
			if (dataState.equals("xslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"detector_x_position." + plotDataNumber);
				
			} else if (dataState.equals("yslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"detector_y_position." + plotDataNumber);
				
			} else if (dataState.equals("zslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"channel_position." + plotDataNumber);
				
			} else if (dataState.equals("wslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"slice_position." + plotDataNumber);
			}
			
			if (property == null) {
				return -1;
			}
			
			// A non-integer position throws NumberFormatException, which is not caught here.
			final int propertyValue = Integer.valueOf(property.getValue());
			
			return propertyValue;
		} catch (final PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
			return -1;
		}
	}
	
	/**
	 * Set the new value of the property which controls the slice position of the current slice. This property is linked to a spinner ( which choose the slice to make
	 * visible in the image ).
	 * 
	 * @param value the value which is in the spinner.
	 * @return Whether the value was set.
	 */
	public boolean updatePropertyWhenChangingSpinner(final String value) {
		try {
			final int plotDataNumber = Integer.valueOf(key.substring(key.length() - 1));
			Property property = null;
			
			if (dataStateProperty == null) {
				return false;
			}

			if (dataStateProperty.getValue().equals("xslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"detector_x_position." + plotDataNumber);
				
			} else if (dataStateProperty.getValue().equals("yslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"detector_y_position." + plotDataNumber);
				
			} else if (dataStateProperty.getValue().equals("zslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"channel_position." + plotDataNumber);
				
			} else if (dataStateProperty.getValue().equals("wslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"slice_position." + plotDataNumber);
			}
			// Values containing NULL are refused. Otherwise the result of setValue is passed back.
			if (property == null || value.contains("NULL")) {
				return false;
			} else {
				return property.setValue(value);
			}
		} catch (final PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
			return false;
		}
	}
	
	/**
	 * Get the maximum value of the property corresponding to the spinner.
	 * @return The maximum value of the property.
	 */
	public String getMaximumValueOfProperty() {
		try {
			final int plotDataNumber = Integer.valueOf(key.substring(key.length() - 1));
			Property property = null;
			
			if (dataStateProperty == null) {
				return "";
			}

			// An empty result means no maximum is known, and onDataStatePropertyChange then keeps
			// the spinner hidden.
			if (dataStateProperty.getValue().equals("xslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"detector_max_x_position." + plotDataNumber);
				
			} else if (dataStateProperty.getValue().equals("yslice")) {
				// no maximum position property is read for yslice
			} else if (dataStateProperty.getValue().equals("zslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"channel_max_position." + plotDataNumber);
				
			} else if (dataStateProperty.getValue().equals("wslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"slice_max_position." + plotDataNumber);
			}
			
			if (property == null) {
				return "";
			} else {
				return property.getValue();
			}
		} catch (final PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
			return "";
		}
	}
	
	/**
	 * Returns the property which controls the slice position of the current slice. This property is linked to a spinner ( which choose the slice to make visible in
	 * the image ).
	 * 
	 * @return The property corresponding to the spinner.
	 */
	public Property getSpinnerProperty() {
		try {
			final int plotDataNumber = Integer.valueOf(key.substring(key.length() - 1));
			Property property = null;
			
			if (dataStateProperty == null) {
				return null;
			}

			if (dataStateProperty.getValue().equals("xslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"detector_x_position." + plotDataNumber);
				
			} else if (dataStateProperty.getValue().equals("yslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"detector_y_position." + plotDataNumber);
				
			} else if (dataStateProperty.getValue().equals("zslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"channel_position." + plotDataNumber);
				
			} else if (dataStateProperty.getValue().equals("wslice")) {
				property = PropertyManager.getInstance().getDynamicProperty(dataPlot,
						"slice_position." + plotDataNumber);
			}
			
			if (property == null) {
				return null;
			} else {
				return property;
			}
		} catch (final PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
			return null;
		}
	}
	
	/**
	 * When the data state property changes, the viewer is modified depending on its new value. If the value equals raw or sum, the spinner is not visible. Otherwise
	 * the spinner is updated from the property it represents and shown when its maximum value is neither empty nor 1.
	 */
	public void onDataStatePropertyChange() {
		final MaxiPlotViewer activePlotViewer = PlotManager.getInstance()
				.getMaxiPlotViewer(key);
		if (activePlotViewer != null) {
			// All ROIs are cleared whenever the view mode changes.
			activePlotViewer.clearAllRoi();
			
			if (dataStateProperty != null) {
				if (dataStateProperty.getValue().equals("raw")
						|| dataStateProperty.getValue().equals("sum")) {
					
					activePlotViewer.setVisibilityOfSpinner(false);
					activePlotViewer.updateTitle("");
					
				} else {
					final String contentOfSpinner = activePlotViewer.getValueOfSpinner();
					
					if (contentOfSpinner != null) {
						// The spinner is hidden before reconfiguring and shown again only when the
						// maximum is known and differs from 1. This happens only once the viewer's
						// spinner holds a value.
						activePlotViewer.setVisibilityOfSpinner(false);
						final String maxValue = getMaximumValueOfProperty();
						activePlotViewer.onDataStatePropertyChange(getSpinnerProperty(), maxValue);
						
						if (!maxValue.isEmpty() && !maxValue.equals("1")) {
							activePlotViewer.setVisibilityOfSpinner(true);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Update the label of the spinner.
	 * @param property The property of the spinner which new value is different.
	 */
	public void updateSpinner(final Property property) {
		final MaxiPlotViewer activePlotViewer = PlotManager.getInstance().getMaxiPlotViewer(key);
		if (activePlotViewer != null) {
			// Passes the new position text to the viewer's spinner.
			activePlotViewer.updateSpinner(property.getValue());
		}
	}
	
	/**
	 * Set the plotdata key.
	 * @param key the plotdata key
	 */
	public void setKey(final String key) {
		// The key also selects the maxi viewer and supplies the plot data number (its last
		// character) used in the spinner property names.
		this.key = key;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "PropertyPlotData "+key;
	}
	
	/**
	 * Returns the aspect ratio of the original data (take into account detector physical size).
	 * @return the aspect ratio of the original data
	 */
	@Override
	public double getAspectRatio() {
		return aspectRatio;
	}
}
