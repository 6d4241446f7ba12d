/*
 * Declares what a parameter survey panel view must provide: reloading data, a save-as dialog, a
 * load combo that is filled, cleared and marked with the loaded file, a from/to date range that
 * steps one day at a time, and lookup of surveyed properties.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup;

import fr.telnezo.ics.client.control.parser.ParameterSurveyParser;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.survey.SurveyedProperty;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;

import java.util.Map;

/**
 * To be implemented by the classes which manage the GUI panels of the
 * modules which have the capacity of plotting data curvers
 * 
 */
public interface IParameterSurveyPluginPeer {
	public void reloadData();
	public void removeWidgetsForProperty(Integer id);
	public NomadFileNameEntryDialog getSaveAsDialog();
	public String getFromDate();
	public String getToDate();
	public void addFileInLoadCombo(String fileName);
	public void loadConfig(ParameterSurveyParser parser);
	public void clearLoadCombo();
	public void setLoadedFile(String currentLoadedFileName);
	public void setPlotOpened(boolean state);
	public void onPlotDataColorChanged(PlotData plotData);
	/**
	 * Surveyed properties can be reached two ways: by Integer id through this map, or by role and
	 * property name through getSurveyedProperty.
	 */
	public Map<Integer, SurveyedProperty> getPropertiesToPlotById();
	public SurveyedProperty getSurveyedProperty(String propertyRole, String propertyName);
	public void updateTodayDate(String todayDate);
	public void addOneDayToFromDate();
	public void addOneDayToToDate();
}
