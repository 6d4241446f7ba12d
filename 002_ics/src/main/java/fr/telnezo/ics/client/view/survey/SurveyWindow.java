package fr.telnezo.ics.client.view.survey;

import fr.telnezo.ics.bridge.SurveyEventSender;
import fr.telnezo.ics.bridge.listeners.ServerSurveyXMLListener;
import fr.telnezo.ics.client.control.parser.SurveyParser;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plot.SurveyPlotData;
import fr.telnezo.ics.client.control.survey.SurveyDescriptor;
import fr.telnezo.ics.client.control.survey.SurveyReader;
import fr.telnezo.ics.client.control.survey.SurveyedProperty;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.setup.IParameterSurveyPluginPeer;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.plot.PlotManager;
import fr.telnezo.ics.client.view.widget.plot.PlotWidget;
import fr.telnezo.ics.client.view.widget.plot.toolbar.PlotToolbar;
import fr.telnezo.ics.client.view.widget.plot.toolbar.SurveyWindowToolbar;
import fr.telnezo.ics.client.view.widget.plot.viewer.MaxiPlotViewer;
import fr.telnezo.ics.client.view.widget.plot.viewer.Plot2DViewer;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.nscclient.survey.SurveySubscriberImpl;
import fr.telnezo.ics.util.ConfigManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Contains a Plot (2D) of a collection to hold an histo.
 */
public abstract class SurveyWindow implements ServerSurveyXMLListener {

	// date format dd/MM/yyyy
	private String fromDate;
	private String toDate;

	/**
	 *         Container that handle the plot
	 */
	protected PContainer container;

	/**
	 * plotWidget used by the widget factory.
	 */
	private PlotWidget plotWidget;

	/**
	 * plotViewer that actually draw the plot.
	 */
	protected MaxiPlotViewer plotViewer;

	/**
	 * selectedSurveyPlotData that is used for modifications of the plot
	 * characteristics or reset
	 */
	private SurveyPlotData selectedSurveyPlotData;

	/**
	 * The Set of SurveyPlotData to plot.
	 */
	private List<SurveyPlotData> plotDatas;

	private IParameterSurveyPluginPeer parameterSurveyPluginPeer;

	/**
	 * plot toolbar
	 */
	protected PlotToolbar mainToolbar;

	/**
	 * date formatter
	 */
	private SimpleDateFormat dateFormatter;

	/**
	 * Informs if one of the dates interval is the current day
	 */
	protected boolean nowIsWanted;

	/**
	 * Constructor.
	 * 
	 * @param parameterSurveyControllerSetupPluginPeer
	 */
	public SurveyWindow(IParameterSurveyPluginPeer parameterSurveyControllerSetupPluginPeer) {
		parameterSurveyPluginPeer = parameterSurveyControllerSetupPluginPeer;
	}

	/**
	 * Initializes the window for the given dates and creates the plot if
	 * there is data.
	 * 
	 * @param fromDate
	 * @param toDate
	 * @return true if there is something to plot
	 */
	public boolean init(String fromDate, String toDate) {
		// Setup surveyreader
		SurveyReader.getInstance().setSurveyWindow(this);
		// Init plotDatas
		this.fromDate = fromDate;
		this.toDate = toDate;

		// The pattern has to match the format of fromDate and toDate, because todayIsRequired
		// compares today's formatted string against them.
		dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
		dateFormatter.setLenient(false);

		// With no data, no plot is created and false is returned. A first call then leaves
		// plotWidget and plotViewer unset.
		updatePlotDatas();
		if (!plotDatas.isEmpty()) {
			createPlot();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @param fromDate
	 * @param toDate
	 */
	public void updateDates(String fromDate, String toDate) {
		// Only stores the dates. Nothing is re-read until updatePropertiesToPlot or init runs.
		this.fromDate = fromDate;
		this.toDate = toDate;
	}

	/**
	 * Update assumes that the dates it's main contour are unchanged. It does
	 * not create the plotWindow in case there is no data.
	 */
	public void updatePropertiesToPlot() {
		updatePlotDatas();
		if (!plotDatas.isEmpty()) {
			createPlot();
		}
	}

	/**
	 * @return true if there is data to plot
	 */
	public boolean somethingToPlot() {
		if (plotDatas.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @param surveyedProperty
	 */
	public void updatePropertyToPlot(SurveyedProperty surveyedProperty) {
		// Removing first keeps a single entry in plotDatas, the widget and the viewer, since
		// addProperty adds without checking for duplicates. The add then reloads data for the
		// current dates.
		this.removeProperty(surveyedProperty);
		this.addProperty(surveyedProperty);
	}

	/**
	 * Adds the property to the plot if survey data exist for it.
	 * 
	 * @param propertyToAdd
	 */
	public void addProperty(SurveyedProperty propertyToAdd) {
		SurveyDescriptor surveyDescriptor = SurveyReader.getInstance().getSurveyDescriptor(fromDate, toDate,
				propertyToAdd.getControllerName(), propertyToAdd.getPropertyName());
		if (surveyDescriptor != null) {
			// A descriptor with no time points is skipped, so an empty series never reaches the
			// plot.
			if (surveyDescriptor.getTimesInSeconds().getSize() > 0) {
				SurveyPlotData plotData;
				// A property keeps one SurveyPlotData across reloads. Only its data and colour are
				// refreshed, so the widget and viewer keep referring to the same object. Its key
				// joins "histo-", fromDate, the controller name and the property name with dashes.
				if (propertyToAdd.getPlotData() == null) {
					plotData = new SurveyPlotData("histo-" + fromDate + "-" + propertyToAdd.getControllerName() + "-"
							+ propertyToAdd.getPropertyName(), propertyToAdd.getPropertyName(),
							propertyToAdd.getRed(), propertyToAdd.getGreen(), propertyToAdd.getBlue(),
							propertyToAdd.getLineSymbolType(), surveyDescriptor.getTimesInSeconds(),
							surveyDescriptor.getValues(), this, surveyDescriptor.getControllerName());
					propertyToAdd.setPlotData(plotData);
				} else {
					plotData = propertyToAdd.getPlotData();
					plotData.setDataX(surveyDescriptor.getTimesInSeconds());
					plotData.setDataY(surveyDescriptor.getValues());
					plotData.setRed(propertyToAdd.getRed());
					plotData.setGreen(propertyToAdd.getGreen());
					plotData.setBlue(propertyToAdd.getBlue());
				}
				this.plotDatas.add(propertyToAdd.getPlotData());
				this.plotWidget.addPlotData(propertyToAdd.getPlotData());
				((Plot2DViewer) this.plotViewer).addPlotData(propertyToAdd.getPlotData());

				this.plotViewer.plotAsync();
			}
		}
	}

	/**
	 * Remove the chosen property
	 * 
	 * @param propertyToRemove
	 */
	public void removeProperty(SurveyedProperty propertyToRemove) {
		this.plotDatas.remove(propertyToRemove.getPlotData());
		this.plotWidget.removePlotData(propertyToRemove.getPlotData());
		((Plot2DViewer) this.plotViewer).removePlotData(propertyToRemove.getPlotData());

		this.plotViewer.plotAsync();
	}

	/**
	 * plotDatas is created once and kept between calls. Entries are reused rather than rebuilt.
	 */
	private void updatePlotDatas() {
		Iterator<SurveyedProperty> it = parameterSurveyPluginPeer.getPropertiesToPlotById().values().iterator();
		SurveyedProperty surveyedProperty;
		SurveyPlotData plotData;
		if (plotDatas == null) {
			plotDatas = new ArrayList<SurveyPlotData>();
		} else {
			plotDatas.clear();
		}
		// The reader is cleared so descriptors read for earlier dates are not reused.
		SurveyReader.getInstance().clear();
		while (it.hasNext()) {
			surveyedProperty = it.next();
			String controllerName = surveyedProperty.getControllerName();
			String propertyName = surveyedProperty.getPropertyName();
			SurveyDescriptor surveyDescriptor = SurveyReader.getInstance().getSurveyDescriptor(fromDate, toDate,
					controllerName, propertyName);
			if (surveyDescriptor != null) {
				if (surveyDescriptor.getTimesInSeconds().getSize() > 0) {
					if (surveyedProperty.getPlotData() == null) {
						plotData = new SurveyPlotData("histo-" + fromDate + "-" + controllerName + "-" + propertyName,
								surveyedProperty.getPropertyName(), surveyedProperty.getRed(),
								surveyedProperty.getGreen(), surveyedProperty.getBlue(),
								surveyedProperty.getLineSymbolType(), surveyDescriptor.getTimesInSeconds(),
								surveyDescriptor.getValues(), this, surveyDescriptor.getControllerName());
						surveyedProperty.setPlotData(plotData);
					} else {
						plotData = surveyedProperty.getPlotData();
						plotData.setDataX(surveyDescriptor.getTimesInSeconds());
						plotData.setDataY(surveyDescriptor.getValues());
						plotData.setRed(surveyedProperty.getRed());
						plotData.setGreen(surveyedProperty.getGreen());
						plotData.setBlue(surveyedProperty.getBlue());
					}
					// The same SurveyPlotData object comes back on every update, so this check
					// stops it being listed twice.
					if (!plotDatas.contains(plotData)) {
						plotDatas.add(plotData);
					}
				}
			}
		}
	}

	protected void createPlot() {
		String title = "";
		// A single-day range gets the shorter one-date title.
		if (fromDate.equals(toDate)) {
			title = ConfigManager.getInstance().getString("surveyPlotTitle") + " " + fromDate;
		} else {
			title = ConfigManager.getInstance().getString("surveyPlotTitleFrom") + " " + fromDate + " "
					+ ConfigManager.getInstance().getString("surveyPlotTitleTo") + " " + toDate;
		}
		// Create the viewers
		if (plotViewer != null) {
			// The previous viewer is disposed before a new one replaces it on each createPlot
			// call.
			plotViewer.dispose();
		}
		plotWidget = PWidgetFactory.getInstance().createPlotWidget(container, plotDatas, title, "surveyTimeAxisLabel",
				"surveyValueAxisLabel", null, null, null, null);
		plotWidget.setSurveyWindow(this);
		// Requires a non-empty plotDatas. Callers only reach createPlot after checking this. The
		// first entry's key selects the viewer.
		plotViewer = PlotManager.getInstance().getPlotViewerForSurveyWindow(plotDatas.get(0).getKey(), plotWidget,
				plotWidget.getParent());
		// mainToolbar must already be a SurveyWindowToolbar, set by the subclass, or the cast
		// below throws.
		plotViewer.setTitle(title);
		((SurveyWindowToolbar) mainToolbar).setPlotViewer(plotViewer);
	}

	/**
	 * returns true if today is between from and to date.
	 * 
	 * @return true if today is within the dates interval
	 */
	private boolean todayIsRequired() {
		String todayDate = dateFormatter.format(new Date());
		// Both ends are inclusive, so a range ending today counts.
		if (Nomad.firstDateLessOrEqualsToSecondDate(fromDate, todayDate)
				&& Nomad.firstDateLessOrEqualsToSecondDate(todayDate, toDate)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Open the survey window.
	 */
	public void open() {
		// Recomputed on each open. Live updates are subscribed only when the range includes today;
		// otherwise only stored data is shown.
		setNowIsWanted();
		if (nowIsWanted) {
			SurveySubscriberImpl.getInstance("real").subscribe();
			SurveyEventSender.getInstance("real").addSurveyXMLListener(this);
		}
	}

	/**
	 * Close the window and do the necessary process.
	 */
	public void close() {
		// Removes the listener and unsubscribes whatever nowIsWanted is.
		SurveyEventSender.getInstance("real").removeSurveyXMLListener(this);
		SurveySubscriberImpl.getInstance("real").unsubscribe();
		plotViewer.terminate();
		parameterSurveyPluginPeer.setPlotOpened(false);
	}

	/**
	 * Returns the selectedSurveyPlotData.
	 * 
	 * @return SurveyPlotData
	 */
	public SurveyPlotData getSelectedSurveyPlotData() {
		return selectedSurveyPlotData;
	}

	/**
	 * Defines the selectedSurveyPlotData.
	 * 
	 * @param surveyPlotData
	 */
	public void setSelectedSurveyPlotData(SurveyPlotData surveyPlotData) {
		selectedSurveyPlotData = surveyPlotData;
	}

	/**
	 * Setfocus.
	 */
	public abstract void setFocus();

	/**
	 * Plot the data.
	 */
	protected void onActivation() {
		plotViewer.plotAsync();
	}

	/**
	 * Propagate plotdatacolor changes to the observer
	 * 
	 * @param plotData
	 */
	public void onPlotDataColorChanged(PlotData plotData) {
		parameterSurveyPluginPeer.onPlotDataColorChanged(plotData);
	}

	public PlotToolbar getToolbar() {
		return mainToolbar;
	}

	/**
	 * @param formattedFromDateValue
	 * @param formattedToDateValue
	 * @return true if one of the dates differs from the current ones
	 */
	public boolean datesHaveChanged(String formattedFromDateValue, String formattedToDateValue) {
		// A plain string comparison, so the same day written in another format counts as a change.
		if (formattedFromDateValue.equals(fromDate) && formattedToDateValue.equals(toDate)) {
			return false;
		} else {
			return true;
		}
	}

	/*
	 ****************************************************************************
	 * ServerSurveyXMLListener implementation **************************************
	 * **************************************************************************
	 */

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateSurvey(String message) {
		// Blank messages, and windows whose range excludes today, skip parsing. The viewer is
		// still refreshed at the end.
		if (nowIsWanted && message.trim().length() > 0) {
			// Check if the day has changed
			Calendar today = Calendar.getInstance();
			int day = today.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
			int month = today.get(Calendar.MONTH) + 1;
			int year = today.get(Calendar.YEAR);
			String formattedTodayValue = Nomad.formatDate(day, month, year, true);

			// When today has moved past toDate, both ends move forward one day. The range keeps
			// its length: a three-day window stays three days and keeps ending on the current day.
			if (!formattedTodayValue.equals(toDate)
					&& Nomad.firstDateLessOrEqualsToSecondDate(toDate, formattedTodayValue)) {
				// The day have changed, now we have to shift the days range
				System.out.println("day has changed " + formattedTodayValue + " != " + toDate);
				// shift one day to fromDate and one day to toDate
				this.parameterSurveyPluginPeer.addOneDayToFromDate();
				this.parameterSurveyPluginPeer.addOneDayToToDate();
			}

			//Unmarshalling the new values
			String newXMLContent = SurveyParser.getStartTag() + message + SurveyParser.getEndTag();
			SurveyReader.getInstance().parseXmlString(newXMLContent);
			// Ending times are reset before the loop, and each descriptor's ending time is updated
			// after it is handled, ready for the next event.
			SurveyReader.getInstance().resetEndingTime();
			Iterator<SurveyDescriptor> it = SurveyReader.getInstance().getDescriptors().iterator();
			while (it.hasNext()) {
				SurveyDescriptor surveyDescriptor = it.next();

				SurveyedProperty surveyedProperty = parameterSurveyPluginPeer.getSurveyedProperty(
						surveyDescriptor.getControllerName(),
						surveyDescriptor.getPropertyName());

				// Descriptors for properties this window does not survey are not plotted, but
				// their ending time is still updated.
				if (surveyedProperty != null) {//real property => values added to the plot
					if (surveyDescriptor.getTimesInSeconds().getSize() > 0 && surveyedProperty.getPlotData() != null) {
						SurveyPlotData plotData = surveyedProperty.getPlotData();
						// X and Y arrays are rebuilt from the descriptor before being handed to
						// the plot data, so newly received points are included.
						updateDataX(plotData, surveyDescriptor);
						updateDataY(plotData, surveyDescriptor);
						plotData.setRed(surveyedProperty.getRed());
						plotData.setGreen(surveyedProperty.getGreen());
						plotData.setBlue(surveyedProperty.getBlue());
					}
				}
				// Reset ending time for next event.
				SurveyReader.getInstance().updateEndingTime(surveyDescriptor);
			}
		}
		// At last => tell the plotviewer to plot everything again....
		// > that is > refresh
		plotViewer.plotDataChanged(null);
	}

	/**
	 * @param plotData
	 * @param surveyDescriptor
	 */
	private void updateDataX(SurveyPlotData plotData, SurveyDescriptor surveyDescriptor) {
		surveyDescriptor.resetTimesInSecondsArray();
		plotData.setDataX(surveyDescriptor.getTimesInSeconds());
	}

	/**
	 * @param plotData
	 * @param surveyDescriptor
	 */
	private void updateDataY(SurveyPlotData plotData, SurveyDescriptor surveyDescriptor) {
		surveyDescriptor.resetValuesArray();
		plotData.setDataY(surveyDescriptor.getValues());
	}

	/*
	 ****************************************************************************
	 * END OF ServerSurveyXMLListener implementation
	 * *************************************
	 * **************************************************
	 */
	public void setNowIsWanted() {
		// Called from open, so the subscription decision reflects the date at opening time.
		nowIsWanted = todayIsRequired();
	}

	/**
	 * Prints the sizes of the survey descriptors.
	 */
	protected void displaySurveyDescriptors() {
		Iterator<SurveyDescriptor> it = SurveyReader.getInstance().getDescriptors().iterator();
		while (it.hasNext()) {
			SurveyDescriptor surveyDescriptor = it.next();
			System.out.println("SurveyDescriptor for " + surveyDescriptor.getControllerName() + "."
					+ surveyDescriptor.getPropertyName() + " :");
			System.out.println("\tTimesInSeconds size = " + surveyDescriptor.getTimesInSeconds().getSize());
			System.out.println("\tValues size         = " + surveyDescriptor.getValues().getSize());
		}
	}
}
