package fr.telnezo.ics.client.view.pluginpeer.setup;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.admin.AdministratorLogin;
import fr.telnezo.ics.client.control.parser.descriptor.PlotDataDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.CompositeDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plot.PlotData;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.setup.ControllerSetupPlugin;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.magnifier.IMagnifyListener;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PFooter;
import fr.telnezo.ics.client.view.widget.PWidget;
import fr.telnezo.ics.core.command.CommandAction;
import fr.telnezo.ics.core.property.Property;

import java.util.Iterator;
import java.util.Map;

/**
 * Mother class for all the GUI of the setup panel plugins :
 * it creates and manages : 
 * - the title
 * - the panel where the widgets displaying the properties are put
 * - the summary
 * - the footnote
 */
public abstract class ControllerSetupPluginPeer extends
		ControllerPluginPeer implements IMagnifyListener {

	/**
	 * Margin used in the summary of the setup panel
	 */
	public static final int SUMMARY_MARGIN = 5;
	/**
	 * Margin used in the title container of the plugin panel 
	 */
	public static final int TITLE_MARGIN = 15;

	/**
	 * Width of the image which can be displayed in the title of a nomad
	 */
	public static final int IMAGE_TITLE_WIDTH = 50;
	/**
	 * Height of the image which can be displayed in the title of a nomad
	 */
	public static final int IMAGE_TITLE_HEIGHT = 50;
	/**
	 * Reference to the footnote of the setup panel
	 */
	private PFooter pFooter;
	/**
	 * Reference to the title container of the setup panel
	 */
	private PContainer titleContainer;
	/**
	 * Reference to the part of the title which contains variable title data
	 */
	private PContainer variableTitleArea;
	/**
	 * Reference to the Summary container of the setup panel
	 */
	private PContainer summaryContainer;
	/**
	 * Reference to the settings buttons container
	 */
	private PContainer settingsButtonsContainer;
	/**
	 * Reference to the part of the title which contains static data
	 */
	private PContainer staticTitleArea;

	/**
	 * Called each time the tab of this nomad GUI is opened (selected) : creates some widgets
	 */
	public void init(){
		// Each call registers this peer with the Magnifier, and hide() unregisters it, so every
		// init must be matched by a hide. endInit runs last, after the footer and listener are in
		// place.
		super.init();
		((ControllerSetupPlugin)getControllerPlugin()).updateDefaultCommand();
		// Only plugins that ask for a footer get one; otherwise pFooter stays null, and
		// updateConfig, onStart and setWidgetsEnable skip it.
		if(((ControllerSetupPlugin)getControllerPlugin()).needAFooter()) {
			createFooter();
		}
		Magnifier.getInstance().addContainerMagnifyListener(this);
		// A check or combo gets its checked value or its choices once built: it shows the value now.
		if (getAllWidgets() != null) {
			for (NomadWidget widget : getAllWidgets()) {
				if (widget instanceof PWidget && ((PWidget) widget).getProperty() != null) {
					((PWidget) widget).propertyChanged(((PWidget) widget).getProperty());
				}
			}
		}
		
		endInit();
	}
	
	/**
	 * Basic widgets displaying the content of a setup plugin GUI are built according
	 * to the contents descritpor : titles, widgets created according to the role and property names written in 
	 * the contents descriptor, summary...
	 */
	protected void processParsedResults() {
		super.processParsedResults();
		if(getParser() != null) {
			if(getParser().getSummaryContentDescriptor() != null) {
				if(getControllerPlugin().inherit()) {
					// Roles in the summary descriptor carry a "1" suffix. For an inheriting plugin
					// of type "B" whose super type is "A", role "A1" is rewritten to "B1", so a
					// summary written for the super type binds to this controller.
					String superType = PluginManager.getInstance().getSuperType(getControllerPlugin().getControllerType()) + "1";
					changeRoleInCompositeDescriptor(getParser().getSummaryContentDescriptor(), superType, getControllerPlugin().getControllerType() + "1");
				}
				// CURRENT_MODE is a static factory field, so every widget built between these two
				// assignments is made in mode 1. It is put back to 0 afterwards so other widgets
				// are built in mode 0.
				WidgetFactory.CURRENT_MODE=1;
				createCompositeWidgets(createSummaryContainer(), getParser().getSummaryContentDescriptor());
				WidgetFactory.CURRENT_MODE=0;
			}
			// Runs whenever a parser exists, even when there is no summary descriptor.
			initialiseSettingsSpecificWidgets();
		}
	}
	
	/**
	 * Overrided because there is a special area in the title of the setup nomad GUI
	 */
	protected void createTitleWidgets() {
		// Descriptor widgets go only into the variable area. The static area is filled by
		// initialiseTitleArea.
		createCompositeWidgets(variableTitleArea, getParser().getTitleDescriptor());
		setFirstWidgetOnLine(true);
	}
	
	/**
	 * Creates the summary container and put it in the contents container of the plugin panel
	 */
	private PContainer createSummaryContainer() {
		// One-column group, so the title container sits above the content container. The content
		// container is returned to receive the summary widgets.
		PContainer summaryGroupContainer = createGroupContainer(summaryContainer, 1, "");
		PContainer summaryTitleContainer = PWidgetFactory.getInstance().createPContainer(summaryGroupContainer, 0);
		PContainer summaryContentContainer = PWidgetFactory.getInstance().createPContainer(summaryGroupContainer, 0);
		initialiseSummaryArea(summaryGroupContainer, summaryTitleContainer);
		summaryGroupContainer.grabHorizontally();
		return summaryContentContainer;
		
	}

	/**
	 * This function is overriden because the title contains widgets displaying data of two types (static and 
	 * variable) : in any case we will be able to display a static image on the left part, some variable data on the right part
	 */
	protected void createTitleContainer() {
		// Two columns: the static area is created first and takes the left column, the variable
		// area the right.
		PContainer titleContainer = PWidgetFactory.getInstance().createPContainer(getUpperContainer(), 0);
		titleContainer.setNumberOfColumns(2);
		staticTitleArea = PWidgetFactory.getInstance().createPContainer(titleContainer, 0);
		variableTitleArea = PWidgetFactory.getInstance().createPContainer(titleContainer, 0);
		initialiseTitleArea(titleContainer, staticTitleArea, variableTitleArea);
	}

	/**
	 * When nomad config is refreshed after a plugin has processed a command eg, the footnote content must be refreshed (if
	 * it is present)
	 */
	public void updateConfig(Map<String, Property> properties,
			Map<String, Property> realDynamicProperties, Map<String, CommandAction> commands,
			Map<PlotDataDescriptor, PlotData> plotDatas) {
		super.updateConfig(properties, realDynamicProperties, commands, plotDatas);
		// The footer is refreshed only when it exists and a default command is set. The command is
		// reloaded first so the footer shows current values.
		if(pFooter != null && (((ControllerSetupPlugin)getControllerPlugin()).getDefaultCommand()) != null) {
			((ControllerSetupPlugin)getControllerPlugin()).updateDefaultCommand();
			pFooter.updateFooter();
		}
	}
	
	/**
	 * Generate a generic view with all properties, commands and plot data
	 */
	protected CompositeDescriptor generateGenericView() {
		Map properties = getControllerPlugin().getProperties();
		Map commands = getControllerPlugin().getCommands();
		Map plotDatas = getControllerPlugin().getPlotDatas();
		// The descriptor is returned even when all three maps are null, so the result is never
		// null but may be empty.
		CompositeDescriptor mainCompositeDescriptor = new CompositeDescriptor(null);
		Iterator it;
		if(properties != null) {
			it = properties.entrySet().iterator();
			while(it.hasNext()) {
				Map.Entry entry = (Map.Entry)it.next();
				String roleAndPropertyName = (String)entry.getKey();
				// Keys have the form "role.name" and are split at the first dot: "m.pos" gives
				// role "m" and name "pos", and "a.b.c" gives role "a" and name "b.c". A key
				// without a dot makes substring throw.
				String role = roleAndPropertyName.substring(0, roleAndPropertyName.indexOf("."));
				String propertyName = roleAndPropertyName.substring(roleAndPropertyName.indexOf(".") + 1, roleAndPropertyName.length());
				String widgetType = "text";
				// Array properties get a label; null or non-array values get a text field.
				if((Property)entry.getValue() != null && ((Property)entry.getValue()).isArray()) {
					widgetType = "label";
				}
				WidgetDescriptor widgetDescriptor = new WidgetDescriptor(widgetType);
				widgetDescriptor.setProperty(propertyName);
				widgetDescriptor.setRole(role);
				widgetDescriptor.setPrefix(propertyName);
				mainCompositeDescriptor.addContent(widgetDescriptor);
			}	
		}
		if(commands != null) {	
			it = commands.keySet().iterator();
			while(it.hasNext()) {
				String roleAndCommandName = (String) it.next();
				String role = roleAndCommandName.substring(0, roleAndCommandName.indexOf("."));
				String commandName = roleAndCommandName.substring(roleAndCommandName.indexOf(".") + 1, roleAndCommandName.length());
				// The start command gets no button. Each other command gets its own child
				// composite, whereas properties are added straight to the main composite.
				if(!commandName.equals(CommandAction.START_COMMAND_NAME)) {
					CompositeDescriptor compositeDescriptor = new CompositeDescriptor(mainCompositeDescriptor);
					mainCompositeDescriptor.addContent(compositeDescriptor);
					WidgetDescriptor widgetDescriptor = new WidgetDescriptor("button");
					widgetDescriptor.setCommand(commandName);
					widgetDescriptor.setRole(role);
					widgetDescriptor.setPrefix(commandName);
					compositeDescriptor.addContent(widgetDescriptor);
				}
			}
		}
		if(plotDatas != null) {
			it = plotDatas.keySet().iterator();
			while(it.hasNext()) {
				PlotDataDescriptor plotDataDescriptor = (PlotDataDescriptor)it.next();
				String role = plotDataDescriptor.getYDataRole();
				String propertyName = plotDataDescriptor.getYDataName();
				String key = plotDataDescriptor.getKey();
				CompositeDescriptor compositeDescriptor = new CompositeDescriptor(mainCompositeDescriptor);
				mainCompositeDescriptor.addContent(compositeDescriptor);
				// The plot is bound by the descriptor key and titled with the y-data name.
				WidgetDescriptor widgetDescriptor = new WidgetDescriptor("plot");
				widgetDescriptor.setData(key);
				widgetDescriptor.setRole(role);
				widgetDescriptor.setTitle(propertyName);
				compositeDescriptor.addContent(widgetDescriptor);
			}
			return mainCompositeDescriptor;
		}
		else {
			return mainCompositeDescriptor;
		}
	}
	

	/**
	 * Allows to set the number of command lines to be showed. Does nothing here.
	 * @param commandBoxNbLines
	 */
	protected void setCommandBoxNumberOfLines(int commandBoxNbLines) {
		
	}
	
	/**
	 * Can be used to display the settings specific widgets. Does nothing here.
	 */
	protected void initialiseSettingsSpecificWidgets() {
		
	}
	
	/**
	 * container is the summary group and label is its title container, created just before this
	 * call.
	 */
	protected abstract void initialiseSummaryArea(PContainer container, PContainer label);

	/**
	 * parent has two columns; staticContainer is the left one and variableContainer the right one.
	 */
	protected abstract void initialiseTitleArea(PContainer parent, PContainer staticContainer, PContainer variableContainer);
	
	public abstract void layout();
	
	/**
	 * Enable/disable all the widgets : always disabled when we do not have the token
	 */
	public void setWidgetsEnable(boolean enable) {
		if(enable) {
			// Enabling is refused while this client does not own the token.
			if(!TokenManager.getInstance().tokenIsOwnedByMe()) {
				enable = false;
			}
		}
		if(enable) {
			if(MainWindow.getInstance().getCurrentSelectionPlugin().isHardwareSelectionPlugin()) {
				// In the hardware selection plugin without an administrator, an enable request
				// returns here and leaves widgets and footer in their current state. Disable
				// requests always go through.
				if(!AdministratorLogin.getInstance().administratorIsLogged()) {
					return;
				}
			}
		}
		if(getAllWidgets() != null) {
			for(Iterator itWidgets = getAllWidgets().iterator(); itWidgets.hasNext();) {
				NomadWidget widget = (NomadWidget)itWidgets.next();
					widget.allowModifications(enable);
			}
		}
		// In the hardware selection plugin the footer follows administrator login alone, whatever
		// enable and the token say.
		if(MainWindow.getInstance().getCurrentSelectionPlugin().isHardwareSelectionPlugin() 
				&& pFooter != null) {
			pFooter.setEnable(AdministratorLogin.getInstance().administratorIsLogged());
		}
		
	}
	
	/**
	 * Empty function : listens for all magnifiers events
	 */
	public void onMagnify() {
		
	}
	
	/**
	 * Creates the footnote area : empty here
	 */
	protected void createFooter() {
	}
	
	/**
	 * Forwards the start event to the footnote, if any
	 */
	public void onStart() {
		if(pFooter != null) {
			pFooter.onStart();
		}
	}
	
	/**
	 * Not used for the setup plugins
	 */
	protected void createMainContainer() {
	}

	/**
	 * Not used for the setup plugins
	 */
	protected void createContentContainer() {

	}
	
	/**
	 * Used for setup plugins where we havn't to see nomad name and nomad url in the title :
	 * this function can be empty.
	 */
	protected void updateTitle() {

	}

	public void refreshScroller() {
		
	}

	/**
	 * Listening for magnifiers events needs to remove the MagnifyListener when the panel is hidden
	 */
	public void hide() {
		super.hide();
		// Pairs with the listener registration made in init.
		Magnifier.getInstance().removeContainerMagnifyListener(this);
	}

	public void setSummaryContainer(PContainer summaryContainer) {
		this.summaryContainer = summaryContainer;
	}

	/**
	 * @param settingsButtonsContainer
	 */
	public void setSettingsButtonsContainer(PContainer settingsButtonsContainer) {
		this.settingsButtonsContainer = settingsButtonsContainer;
	}

	/**
	 * @return the settingsButtonsContainer
	 */
	public PContainer getSettingsButtonsContainer() {
		return settingsButtonsContainer;
	}

	/**
	 * @return the staticTitleArea
	 */
	public PContainer getStaticTitleArea() {
		return staticTitleArea;
	}

	/**
	 * @return the variableTitleArea
	 */
	public PContainer getVariableTitleArea() {
		return variableTitleArea;
	}
	
	/**
	 * 
	 * @return the PFooter
	 */
	public PFooter getPFooter() {
		return pFooter;
	}

	/**
	 * @param footer the pFooter to set
	 */
	public void setPFooter(PFooter footer) {
		pFooter = footer;
	}

}
