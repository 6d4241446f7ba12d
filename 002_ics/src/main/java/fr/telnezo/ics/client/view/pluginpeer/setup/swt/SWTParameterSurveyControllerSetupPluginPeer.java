/*
 * Builds an SWT panel where the user types a date range, reads which controllers were surveyed in
 * that range, and picks a controller, property alias and qualifier through three chained combos.
 * Each choice is added to a plot list as a row with a remove canvas. One running index ties each
 * row to the plugin's plot entry and its colour, and also serves as the canvas id. The plugin
 * holds the plot list, the colours and the configuration files, and this peer shows its state.
 * Rows are disposed only in removeWidgetsForProperty. A survey window is created on the first plot
 * and receives additions and removals only while plotOpened is true. Loading a file clears the
 * list, reads the dates again and adds the file's properties under fresh indices.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.parser.ParameterSurveyParser;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plugin.ScannableProperties;
import fr.telnezo.ics.client.control.plugin.setup.ParameterSurveyControllerSetupPlugin;
import fr.telnezo.ics.client.control.survey.SurveyReader;
import fr.telnezo.ics.client.control.survey.SurveyedProperty;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.setup.IParameterSurveyPluginPeer;
import fr.telnezo.ics.client.view.survey.SurveyWindow;
import fr.telnezo.ics.client.view.survey.swt.SWTSurveyWindow;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.common.Nomad;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

/**
 * The parameter survey panel: the dates to read (dd/MM/yyyy), the choice of a surveyed property
 * of a controller (its alias and whether the actual value, the set point or the offset is drawn),
 * the list of the properties to plot, and the buttons to plot them and to save or load the list.
 * Each property of the list has a remove button whose canvas id is its index in the plot.
 */
public class SWTParameterSurveyControllerSetupPluginPeer extends SWTControllerSetupPluginPeer implements IParameterSurveyPluginPeer, ICanvasClickListener {

	/**
	 * Fills both date fields with today and is the pattern addOneDay parses, so a date typed in
	 * another form is left unchanged by the day steps.
	 */
	private static final String DATE_PATTERN = "dd/MM/yyyy";
	/**
	 * Order matters: fillQualifiers tests positions 0, 1 and 2 against the actual, wanted and
	 * offset checks, so each label must line up with the check at the same position.
	 */
	private static final String[] QUALIFIERS = {"Actual", "Set point", "Offset"};
	/** The colours given in turn to the properties added */
	private static final int[][] COLORS = {{31, 150, 192}, {192, 31, 31}, {54, 192, 31}, {192, 31, 175}, {0, 0, 0}};

	private ParameterSurveyControllerSetupPlugin parameterSurveyPlugin;
	private Text fromText;
	private Text toText;
	private Combo controllerCombo;
	private Combo aliasCombo;
	private Combo qualifierCombo;
	private Combo loadCombo;
	private Group propertiesGroup;
	/**
	 * Rows keyed by the plot index given to the plugin; the same key, as text, is the row's canvas
	 * id, so onCanvasClick can parse it back.
	 */
	private final Map<Integer, Composite> lines = new HashMap<Integer, Composite>();
	/**
	 * Only grows, even when rows are removed or a file is loaded, so an index is never reused;
	 * e.g. after adding 0 and 1 and removing 0, the next property gets 2.
	 */
	private int nextIndex = 0;
	private SurveyWindow surveyWindow;
	/**
	 * Set once plot opens the window; until then additions and removals are not pushed to it and
	 * reloadData does nothing.
	 */
	private boolean plotOpened = false;

	public void init() {
		parameterSurveyPlugin = (ParameterSurveyControllerSetupPlugin) getControllerPlugin();
		// The main, title and content containers are built before initContent, which takes the
		// content container's composite.
		createMainContainer();
		createTitleContainer();
		createContentContainer();
		initContent();
		parameterSurveyPlugin.initConfigurationFiles();
	}

	private void initContent() {
		Composite contentComposite = ((SWTPContainer) getContentContainer()).getComposite();
		contentComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(1));

		Group datesGroup = SWTWidgetFactory.getInstance().createGroup(contentComposite, SWT.NONE, "", 5);
		// Both fields start at today, so an immediate Read covers the current day only.
		String today = new SimpleDateFormat(DATE_PATTERN).format(new Date());
		SWTWidgetFactory.getInstance().createLabel(datesGroup, "parameterSurveyFromLabel");
		fromText = SWTWidgetFactory.getInstance().createText(datesGroup, today, 10, SWT.BORDER);
		SWTWidgetFactory.getInstance().createLabel(datesGroup, "parameterSurveyToLabel");
		toText = SWTWidgetFactory.getInstance().createText(datesGroup, today, 10, SWT.BORDER);
		// button keeps the label key as widget data, and buttonListener dispatches on it.
		button(datesGroup, "parameterSurveyReadLabel");

		Group choiceGroup = SWTWidgetFactory.getInstance().createGroup(contentComposite, SWT.NONE, "", 4);
		controllerCombo = SWTWidgetFactory.getInstance().createCombo(choiceGroup);
		// A new controller clears the alias and qualifier combos, so a stale alias never stays
		// with another controller.
		controllerCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				fillAliases();
			}
		});
		aliasCombo = SWTWidgetFactory.getInstance().createCombo(choiceGroup);
		aliasCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				fillQualifiers();
			}
		});
		qualifierCombo = SWTWidgetFactory.getInstance().createCombo(choiceGroup);
		button(choiceGroup, "parameterSurveyAddLabel");

		propertiesGroup = SWTWidgetFactory.getInstance().createGroup(contentComposite, SWT.NONE, "", 2);

		Group filesGroup = SWTWidgetFactory.getInstance().createGroup(contentComposite, SWT.NONE, "", 5);
		button(filesGroup, "parameterSurveyPlotLabel");
		SWTWidgetFactory.getInstance().createLabel(filesGroup, "loadTitle");
		loadCombo = SWTWidgetFactory.getInstance().createCombo(filesGroup);
		loadCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				parameterSurveyPlugin.loadFile(loadCombo.getText());
			}
		});
		button(filesGroup, "saveButtonLabel");
		button(filesGroup, "parameterSurveySaveAsLabel");
	}

	/**
	 * Every panel button shares one listener; the label key stored with setData is what tells them
	 * apart.
	 */
	private Button button(Composite parent, String labelKey) {
		Button button = SWTWidgetFactory.getInstance().createPushButton(parent, labelKey);
		button.setData(labelKey);
		button.addSelectionListener(buttonListener);
		return button;
	}

	/**
	 * The buttons of the panel, known by their label key.
	 */
	private SelectionAdapter buttonListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			String labelKey = (String) e.widget.getData();
			if (labelKey.equals("parameterSurveyReadLabel")) {
				readDates();
			} else if (labelKey.equals("parameterSurveyAddLabel")) {
				addChosenProperty();
			} else if (labelKey.equals("parameterSurveyPlotLabel")) {
				plot();
			} else if (labelKey.equals("saveButtonLabel")) {
				parameterSurveyPlugin.save();
			} else {
				parameterSurveyPlugin.saveAs();
			}
		}
	};

	/**
	 * Reads what was surveyed between the dates: the controllers of the choice are those surveyed.
	 */
	public void readDates() {
		// Each read clears all three combos, so a choice made for earlier dates never survives a
		// new range.
		controllerCombo.removeAll();
		aliasCombo.removeAll();
		qualifierCombo.removeAll();
		// When the plugin reports nothing for the range, the controller combo stays empty.
		if (parameterSurveyPlugin.initPropertiesForDates(getFromDate(), getToDate())) {
			// The TreeSet sorts the names and drops duplicates, so a name found under two families
			// is listed once.
			TreeSet<String> names = new TreeSet<String>();
			addNames(ControllerManager.getInstance().getInstalledControllers(), names);
			for (String name : names) {
				// Family names come in through addNames too, but only names the survey reader has
				// properties for are offered.
				if (SurveyReader.getInstance().getSurveyedPropertiesForCName(name) != null) {
					controllerCombo.add(name);
				}
			}
		}
		// the combos take the width of their items
		layout();
	}

	/**
	 * The names of the tree of the controllers by family (families are kept too: none is surveyed).
	 */
	private static void addNames(Map<?, ?> tree, TreeSet<String> names) {
		// Walks the nested map depth first, collecting every key and descending into values that
		// are maps; e.g. {A={b=x, c=y}} gives A, b and c.
		for (Map.Entry<?, ?> entry : tree.entrySet()) {
			names.add(String.valueOf(entry.getKey()));
			if (entry.getValue() instanceof Map) {
				addNames((Map<?, ?>) entry.getValue(), names);
			}
		}
	}

	private void fillAliases() {
		aliasCombo.removeAll();
		qualifierCombo.removeAll();
		String controllerName = controllerCombo.getText();
		// The aliases offered are the scannable properties of the controller's type, sorted, not
		// only those surveyed.
		TreeSet<String> aliases = new TreeSet<String>(ScannableProperties.getInstance().getProperties(Nomad.getControllerType(controllerName)));
		for (String alias : aliases) {
			aliasCombo.add(alias);
		}
		layout();
	}

	/**
	 * The qualifiers offered are those whose property was surveyed.
	 */
	private void fillQualifiers() {
		qualifierCombo.removeAll();
		String controllerName = controllerCombo.getText();
		// The plugin is told of the chosen alias before the three checks, which are made on the
		// controller name alone.
		parameterSurveyPlugin.onPropertyChange(controllerName, aliasCombo.getText());
		boolean[] surveyed = {parameterSurveyPlugin.hasActualProperty(controllerName), parameterSurveyPlugin.hasWantedProperty(controllerName),
				parameterSurveyPlugin.hasOffsetProperty(controllerName)};
		for (int i = 0; i < QUALIFIERS.length; i++) {
			if (surveyed[i]) {
				qualifierCombo.add(QUALIFIERS[i]);
			}
		}
		// The first qualifier is preselected so Add works without another choice.
		if (qualifierCombo.getItemCount() > 0) {
			qualifierCombo.select(0);
		}
		layout();
	}

	/**
	 * Adds the property chosen to the plot, with the first colour no other property has.
	 */
	public void addChosenProperty() {
		String controllerName = controllerCombo.getText();
		// Without a controller or a qualifier nothing is added and nextIndex is not consumed.
		if (controllerName.length() == 0 || qualifierCombo.getText().length() == 0) {
			return;
		}
		SurveyedProperty surveyedProperty = parameterSurveyPlugin.addPropertyToPlot(nextIndex, ControllerManager.getInstance().getFamily(controllerName),
				controllerName, qualifierCombo.getText(), aliasCombo.getText());
		// A null from the plugin adds no row and leaves nextIndex as it was.
		if (surveyedProperty == null) {
			return;
		}
		// The last colour is the fallback; e.g. with {31,150,192} and {192,31,31} in use the
		// property gets {54,192,31}, and with all five in use it shares {0,0,0}.
		int[] color = COLORS[COLORS.length - 1];
		for (int[] candidate : COLORS) {
			if (!parameterSurveyPlugin.colorAlreadyInUse(candidate[0], candidate[1], candidate[2])) {
				color = candidate;
				break;
			}
		}
		parameterSurveyPlugin.updateColor(nextIndex, color[0], color[1], color[2]);
		// Post-increment: the row gets the same index the plugin's entry and colour were stored
		// under.
		addLine(nextIndex++, surveyedProperty);
	}

	private void addLine(int index, SurveyedProperty surveyedProperty) {
		Composite line = SWTWidgetFactory.getInstance().createComposite(propertiesGroup, SWT.NONE);
		line.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
		SWTWidgetFactory.getInstance().createLabel(line, surveyedProperty.getControllerName() + "." + surveyedProperty.getPropertyName()
				+ " (" + surveyedProperty.getQualifier() + ")");
		// The canvas id is the index as text, and the clicks come back to this peer's
		// onCanvasClick.
		new SWTAsyncExecCanvas(this, String.valueOf(index), line, SWT.NONE, ImageFactory.DELETE_ITEM, ImageFactory.DELETE_ITEM_ON, 15, "");
		lines.put(index, line);
		// the panel makes room for the row
		refreshScroller();
		layout();
		if (surveyWindow != null && plotOpened) {
			surveyWindow.addProperty(surveyedProperty);
		}
	}

	/**
	 * The remove button of a property of the list.
	 */
	public void onCanvasClick(String index) {
		// The id always comes from an int in addLine, so it parses. The row itself is not disposed
		// here; that happens in removeWidgetsForProperty.
		SurveyedProperty surveyedProperty = parameterSurveyPlugin.removePropertyFromPlot(Integer.parseInt(index));
		if (surveyedProperty != null && surveyWindow != null && plotOpened) {
			surveyWindow.removeProperty(surveyedProperty);
		}
	}

	/**
	 * Opens the survey window on the properties of the list for the dates.
	 */
	public void plot() {
		// The window is made once and reused; each plot initialises it again with the dates shown
		// at that moment.
		if (surveyWindow == null) {
			surveyWindow = new SWTSurveyWindow(fromText.getShell(), this);
		}
		// When init fails, a message is shown and plotOpened keeps its value.
		if (surveyWindow.init(getFromDate(), getToDate())) {
			surveyWindow.open();
			setPlotOpened(true);
		} else {
			DialogManager.getInstance().nomadMessageDialog("parameterSurveyNothingForThisDateMessage", "");
		}
	}

	public SurveyWindow getSurveyWindow() {
		return surveyWindow;
	}

	/*
	 * IParameterSurveyPluginPeer implementation
	 */

	public void reloadData() {
		if (surveyWindow != null && plotOpened) {
			// Dates are read from the fields at each call, so edits made since the last plot apply
			// here.
			surveyWindow.updateDates(getFromDate(), getToDate());
			surveyWindow.updatePropertiesToPlot();
		}
	}

	public void removeWidgetsForProperty(Integer id) {
		// Taking the row out of the map before disposing it keeps lines to live rows only; an
		// unknown id does nothing.
		Composite line = lines.remove(id);
		if (line != null) {
			line.dispose();
			refreshScroller();
			layout();
		}
	}

	public NomadFileNameEntryDialog getSaveAsDialog() {
		SWTNomadFileNameEntryDialog dialog = new SWTNomadFileNameEntryDialog(fromText.getShell(), parameterSurveyPlugin);
		dialog.init();
		return dialog;
	}

	public String getFromDate() {
		// Read fresh and trimmed at every call, so spaces around a typed date are ignored.
		return fromText.getText().trim();
	}

	public String getToDate() {
		return toText.getText().trim();
	}

	public void addFileInLoadCombo(String fileName) {
		loadCombo.add(fileName);
	}

	/**
	 * Shows the properties of a file loaded, for the dates shown.
	 */
	public void loadConfig(ParameterSurveyParser parser) {
		// Iterates over a sorted copy of the keys, so the map can change during the loop without
		// breaking it.
		for (Integer index : new TreeSet<Integer>(lines.keySet())) {
			SurveyedProperty removedProperty = parameterSurveyPlugin.removePropertyFromPlot(index);
			if (removedProperty != null && surveyWindow != null && plotOpened) {
				surveyWindow.removeProperty(removedProperty);
			}
		}
		// The combos are refreshed for the shown dates before the file's properties are added.
		readDates();
		List<SurveyedProperty> surveyedProperties = parser.getSurveyedProperties();
		for (SurveyedProperty surveyedProperty : surveyedProperties) {
			// No colour is chosen here, unlike in addChosenProperty; each property is added as the
			// parser gave it.
			parameterSurveyPlugin.addPropertyToPlot(nextIndex, surveyedProperty);
			addLine(nextIndex++, surveyedProperty);
		}
		setLoadedFile(parser.getName());
	}

	public void clearLoadCombo() {
		loadCombo.removeAll();
	}

	public void setLoadedFile(String currentLoadedFileName) {
		loadCombo.setText(currentLoadedFileName);
	}

	public void setPlotOpened(boolean state) {
		plotOpened = state;
	}

	public void onPlotDataColorChanged(PlotData plotData) {
		parameterSurveyPlugin.onPlotDataColorChanged(plotData);
	}

	public Map<Integer, SurveyedProperty> getPropertiesToPlotById() {
		return parameterSurveyPlugin.getPropertiesToPlotById();
	}

	public SurveyedProperty getSurveyedProperty(String propertyRole, String propertyName) {
		return parameterSurveyPlugin.getSurveyedProperty(propertyRole, propertyName);
	}

	public void updateTodayDate(String todayDate) {
		toText.setText(todayDate);
	}

	public void addOneDayToFromDate() {
		fromText.setText(addOneDay(getFromDate()));
	}

	public void addOneDayToToDate() {
		toText.setText(addOneDay(getToDate()));
	}

	private static String addOneDay(String date) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
		// With lenient off, text that is not a real dd/MM/yyyy date throws ParseException, and the
		// input is returned unchanged.
		format.setLenient(false);
		try {
			Calendar day = Calendar.getInstance();
			day.setTime(format.parse(date));
			// Calendar carries over months and years, so the last day of December becomes the
			// first of January of the next year.
			day.add(Calendar.DAY_OF_MONTH, 1);
			return format.format(day.getTime());
		} catch (ParseException e) {
			return date;
		}
	}
}
