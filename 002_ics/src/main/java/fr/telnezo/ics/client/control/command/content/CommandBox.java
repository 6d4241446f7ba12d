package fr.telnezo.ics.client.control.command.content;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import fr.telnezo.ics.bridge.command.CommandWrapper;
import fr.telnezo.ics.bridge.command.IServerCommand;
import fr.telnezo.ics.bridge.events.ServerCommandStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerResetCommandEvent;
import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;
import fr.telnezo.ics.client.control.command.content.state.AtomicState;
import fr.telnezo.ics.client.control.command.content.state.ConstructionModifiablePhaseState;
import fr.telnezo.ics.client.control.command.content.state.ExecutionPhaseState;
import fr.telnezo.ics.client.control.command.content.state.MaximisedState;
import fr.telnezo.ics.client.control.command.content.state.MinMaxState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundExecutionTypeState;
import fr.telnezo.ics.client.control.command.content.state.SelectedState;
import fr.telnezo.ics.client.control.command.content.state.SelectionState;
import fr.telnezo.ics.client.control.command.content.state.SequentialExecutionTypeState;
import fr.telnezo.ics.client.control.command.content.state.TypeState;
import fr.telnezo.ics.client.control.command.content.state.UnselectedState;
import fr.telnezo.ics.client.control.parser.ScanParser;
import fr.telnezo.ics.client.control.parser.descriptor.command.SetPointDescriptor;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.command.ControllerCommandPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.common.HTMLCoder;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.util.GenericParser;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

/**
 * A box of the command launch pad. The plain command box holds one command of a controller,
 * edited through its command plugin. The box delegates what it shows and allows to its states:
 * the execution phase (construction, running, paused, finished) with its execution type
 * (sequential, parallel, background), the min/max state, the selection state and the type state.
 * Container boxes (scan, for-loop, if) and generic boxes are subclasses. A box of the server launch
 * pad built on this class (atomic, generic, if) has a server command that it follows.
 */
public class CommandBox {

	protected static final Logger LOGGER = Logger.getLogger(CommandBox.class.getName());

	protected CommandBoxPeer commandBoxPeer;
	protected AbstractCommandZone commandZone;
	protected ExecutionPhaseState executionPhaseState;
	protected MinMaxState minMaxState;
	protected SelectionState selectionState;
	protected TypeState typeState;
	protected int numberOfLines = 1;
	protected SelectionTreeData selectionTreeData;
	protected boolean isDeleted = false;
	protected ControllerCommandPlugin controllerCommandPlugin;
	protected int progress = 0;
	/** Set when the execution type state comes from elsewhere (client synchronisation) */
	private boolean initExecutionTypeState = true;
	private SettingsHelper settingsHelper;
	/** The command on the server of a server box, null for a box of the client alone */
	private CommandWrapper serverCommand;
	/** Set while a reset from the server is applied, so that its phase is not sent back */
	private boolean resetFromServer = false;
	/** The box holding this one, whose construction phase a reset from the server gives back */
	private CommandBox parent;

	public CommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		this.commandZone = commandZone;
		this.commandBoxPeer = commandBoxPeer;
		this.selectionTreeData = selectionTreeData;
		commandBoxPeer.setCommandBox(this);
	}

	/**
	 * Initialises the states of the box, its peer and its command plugin.
	 * @param initProperties whether the properties of the command plugin are initialised
	 */
	public void init(boolean initProperties) {
		typeState = new AtomicState();
		selectionState = new UnselectedState();
		if (executionPhaseState == null) {
			initExecutionPhaseState();
		}
		minMaxState = new MaximisedState(numberOfLines);
		commandBoxPeer.setCursorToWait();
		commandBoxPeer.init();
		createControllerCommandPlugin(initProperties);
		commandBoxPeer.setCursorToDefault();
	}

	/**
	 * The first phase of the box: in construction, in the background if its command may run there.
	 */
	private void initExecutionPhaseState() {
		if (initExecutionTypeState && PluginManager.getInstance().isBackgroundable(getName())) {
			setExecutionPhaseState(new ConstructionModifiablePhaseState(this, new SequentialExecutionTypeState()));
		} else {
			setExecutionPhaseState(new ConstructionModifiablePhaseState(this, new NoBackgroundExecutionTypeState()));
		}
	}

	/**
	 * Creates the command plugin of the box from the plugin class of its selection tree data.
	 */
	protected void createControllerCommandPlugin(boolean initProperties) {
		if (selectionTreeData == null || selectionTreeData.getPluginClass() == null) {
			return;
		}
		try {
			controllerCommandPlugin = (ControllerCommandPlugin) selectionTreeData.getPluginClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "createControllerCommandPlugin", "Cannot create the command plugin of " + getName() + ": " + e);
			return;
		}
		controllerCommandPlugin.setCommandBox(this);
		controllerCommandPlugin.setPluginData(selectionTreeData);
		ControllerCommandPluginPeer peer = commandBoxPeer.getPeerForControllerCommandPlugin(controllerCommandPlugin);
		if (peer != null) {
			controllerCommandPlugin.setControllerPluginPeer(peer);
		}
		controllerCommandPlugin.setInitProperties(initProperties);
		controllerCommandPlugin.init();
	}

	/**
	 * Called once the box is in its zone.
	 */
	public void endInit() {
		if (controllerCommandPlugin != null) {
			controllerCommandPlugin.endInit();
		}
	}

	public void initForClientSynchronisation() {
		init(true);
	}

	public void doNotInitExecutionTypeState() {
		initExecutionTypeState = false;
	}

	/************************************************************
	 * Phases
	 ************************************************************/

	/**
	 * The peer shows the containers of the new phase; the phase setters below also redraw the
	 * command bar.
	 */
	public void setExecutionPhaseState(ExecutionPhaseState executionPhaseState) {
		this.executionPhaseState = executionPhaseState;
		if (executionPhaseState != null) {
			commandBoxPeer.onExecutionPhaseStateChange();
			if (controllerCommandPlugin != null) {
				controllerCommandPlugin.onExecutionPhaseStateChanged();
			}
		}
	}

	public ExecutionPhaseState getExecutionPhaseState() {
		return executionPhaseState;
	}

	/**
	 * The zones give a server box its construction phase before its init
	 * (ModifiableCommandZone.initialiseServerScan): the box then gets its first phase here.
	 */
	public void setConstructionModifiablePhase() {
		if (executionPhaseState == null) {
			initExecutionPhaseState();
		}
		executionPhaseState.setConstructionModifiable();
		commandBoxPeer.setConstruction();
		if (serverCommand != null && !resetFromServer) {
			serverCommand.setConstructionModifiable();
		}
	}

	public void setConstructionUnmodifiablePhase(CommandBox parent) {
		this.parent = parent;
		if (executionPhaseState == null) {
			initExecutionPhaseState();
		}
		executionPhaseState.setConstructionUnmodifiable(parent);
		commandBoxPeer.setConstruction();
		if (serverCommand != null && !resetFromServer) {
			serverCommand.setConstructionUnmodifiable();
		}
	}

	public void setRunningPhase() {
		executionPhaseState.setRunning();
		commandBoxPeer.setRunning();
		if (isMinimised()) {
			showMinimisedInfo();
		}
	}

	public void setPausedPhase() {
		executionPhaseState.setPaused();
		commandBoxPeer.setPaused();
	}

	public void setFinishedPhase() {
		executionPhaseState.setFinished();
		commandBoxPeer.setFinished();
		if (isMinimised()) {
			showMinimisedInfo();
		}
	}

	public boolean inConstruction() {
		return executionPhaseState.inConstruction();
	}

	public boolean isTerminated() {
		return executionPhaseState != null && executionPhaseState.isTerminated();
	}

	public boolean isRunning() {
		return executionPhaseState != null && executionPhaseState.isRunning();
	}

	public boolean isPaused() {
		return executionPhaseState != null && executionPhaseState.isPaused();
	}

	public boolean isModifiable() {
		return executionPhaseState.allowModifications();
	}

	public boolean allowModifications() {
		return executionPhaseState.allowModifications();
	}

	/** Stop asked by the user: the phase decides */
	public void stop() {
		executionPhaseState.stop();
	}

	/** Stops the command of the box */
	public void stopCommandBox() {
		if (serverCommand != null) {
			serverCommand.stopCommand();
		} else if (controllerCommandPlugin != null && controllerCommandPlugin.getStartCommand() != null) {
			controllerCommandPlugin.getStartCommand().stop();
		}
	}

	/************************************************************
	 * Execution type
	 ************************************************************/

	/**
	 * A server box toggles on the server first, if its phase lets it.
	 */
	public void toggleBackground() {
		if (serverCommand != null) {
			if (!executionPhaseState.isBackgroundable() && !executionPhaseState.isBackground()) {
				return;
			}
			serverCommand.toggleBackground();
		}
		onToggleBackground();
	}

	public void toggleParallel() {
		if (serverCommand != null) {
			if (!executionPhaseState.isParallelisable() && !executionPhaseState.isParallel()) {
				return;
			}
			serverCommand.toggleParallel();
		}
		onToggleParallel();
	}

	/** The toggle of the box alone; on a server box, the one made on the server */
	public void onToggleBackground() {
		executionPhaseState.toggleBackground();
		commandBoxPeer.refreshBackgroundImage();
		commandBoxPeer.refreshParallelImage();
	}

	public void onToggleParallel() {
		executionPhaseState.toggleParallel();
		commandBoxPeer.refreshBackgroundImage();
		commandBoxPeer.refreshParallelImage();
	}

	public boolean isBackground() {
		return executionPhaseState != null && executionPhaseState.isBackground();
	}

	public boolean isParallel() {
		return executionPhaseState != null && executionPhaseState.isParallel();
	}

	public boolean isBackgroundable() {
		return PluginManager.getInstance().isBackgroundable(getName());
	}

	/**
	 * The group of boxes running in parallel that this box belongs to: this box and the boxes before
	 * it that are parallel to their next one. Null if the box is not parallel to any other.
	 */
	public ParallelCommandGroup getParallelCommandGroup() {
		List<CommandBox> boxes = commandZone.getCommandBoxes();
		int index = boxes.indexOf(this);
		if (index < 0) {
			return null;
		}
		int first = index;
		while (first > 0 && boxes.get(first - 1).isParallel()) {
			first--;
		}
		int last = index;
		while (last < boxes.size() - 1 && boxes.get(last).isParallel()) {
			last++;
		}
		if (first == last) {
			return null;
		}
		return ParallelCommandGroup.getGroup(new ArrayList<CommandBox>(boxes.subList(first, last + 1)));
	}

	/************************************************************
	 * Progress
	 ************************************************************/

	public void onProgressEvent(int progress) {
		executionPhaseState.onProgressEvent(progress);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		commandBoxPeer.refreshProgressBar();
	}

	public int getProgress() {
		return getProgression();
	}

	protected int getProgression() {
		return serverCommand != null ? serverCommand.getProgression() : progress;
	}

	/************************************************************
	 * Min/Max, selection
	 ************************************************************/

	public void toggleMinMax() {
		minMaxState.toggle(this);
	}

	public void setMinMaxState(MinMaxState minMaxState) {
		this.minMaxState = minMaxState;
		commandBoxPeer.setMinimised(minMaxState.isMinimised());
		commandBoxPeer.refreshMinMaxImage();
	}

	public boolean isMinimised() {
		return minMaxState != null && minMaxState.isMinimised();
	}

	public void showMinimisedInfo() {
		executionPhaseState.showMinimisedInfo();
	}

	public void hideMinimisedInfo() {
		commandBoxPeer.hideMinimisedInfo();
	}

	public void showMinimisedConstructionInfo() {
		commandBoxPeer.showMinimisedConstructionInfo();
	}

	public void showMinimisedRunningInfo() {
		commandBoxPeer.showMinimisedRunningInfo();
	}

	public void showMinimisedFinishedInfo() {
		commandBoxPeer.showMinimisedFinishedInfo();
	}

	public void setSelectionState(SelectionState selectionState) {
		this.selectionState = selectionState;
		commandBoxPeer.refreshCommandBoxImage();
	}

	/**
	 * Makes the box the selected box of its zone.
	 */
	public void select() {
		commandZone.setCurrentCommandBox(this);
		scrollTo();
	}

	public void setSelected() {
		selectionState.select(this);
	}

	public void setUnselected() {
		if (selectionState != null) {
			selectionState.unselect(this);
		}
	}

	public boolean isSelected() {
		return selectionState != null && selectionState.isSelected();
	}

	public void scrollTo() {
		commandBoxPeer.scrollTo();
	}

	/**
	 * @return the bits of the states of the box, which select the image of the box
	 */
	public int getGlobalState() {
		int state = 0;
		if (selectionState != null) {
			state |= selectionState.getBitMask();
		}
		if (typeState != null) {
			state |= typeState.getBitMask() << 2;
		}
		if (minMaxState != null) {
			state |= minMaxState.getBitMask();
		}
		return state;
	}

	public int getNumberOfLines() {
		return numberOfLines;
	}

	public void setNumberOfLines(int numberOfLines) {
		this.numberOfLines = numberOfLines;
	}

	public int getBottomMarginOffset() {
		return typeState.getBottomMarginOffset();
	}

	public int getBoxHeight() {
		return commandBoxPeer.getBoxHeight();
	}

	public int getAbsolutePositionY() {
		return commandBoxPeer.getAbsolutePositionY();
	}

	public void refreshContent() {
		commandBoxPeer.refreshContent();
	}

	public void refreshZone() {
		commandZone.refreshZone();
	}

	public void manageConfigurationErrorMessage(String errorMessage) {
		commandBoxPeer.manageConfigurationErrorMessage(errorMessage);
	}

	/************************************************************
	 * Image keys
	 ************************************************************/

	public String getImageKey() {
		return PluginManager.getInstance().getImageKey(getName());
	}

	public String getMinMaxImageKey() {
		return minMaxState.getImageKey();
	}

	public String getExecutionImageKey() {
		return executionPhaseState.getImageKey();
	}

	public String getBackgroundImageKey() {
		return executionPhaseState.getBackgroundImageKey();
	}

	public String getParallelImageKey() {
		return executionPhaseState.getParallelImageKey();
	}

	public String getDeleteImageKey() {
		return executionPhaseState.getDeleteImageKey();
	}

	public String getStopImageKey() {
		return executionPhaseState.getStopImageKey();
	}

	public String getStopMouseOverImageKey() {
		return executionPhaseState.getStopMouseOverImageKey();
	}

	public String getDeleteMouseOverImageKey() {
		return executionPhaseState.getDeleteMouseOverImageKey();
	}

	public String getParallelMouseOverImageKey() {
		return executionPhaseState.getParallelMouseOverImageKey();
	}

	public String getBackgroundMouseOverImageKey() {
		return executionPhaseState.getBackgroundMouseOverImageKey();
	}

	public boolean isDraggable() {
		return executionPhaseState.isDraggable();
	}

	public boolean isDeletable() {
		return executionPhaseState.isDeletable();
	}

	public boolean needsToolBarContainers() {
		return false;
	}

	public boolean needsToolBarParentContainer() {
		return false;
	}

	/************************************************************
	 * Identity
	 ************************************************************/

	public String getName() {
		return selectionTreeData == null ? null : selectionTreeData.getText();
	}

	public String getRole() {
		if (controllerCommandPlugin != null && controllerCommandPlugin.getControllerType() != null) {
			return PluginManager.getInstance().getSuperType(controllerCommandPlugin.getControllerType()) + "1";
		}
		return null;
	}

	/**
	 * @param role a role of the command plugin
	 * @return the type of the controller playing that role
	 */
	public String getControllerType(String role) {
		if (controllerCommandPlugin != null && controllerCommandPlugin.getControllers() != null
				&& controllerCommandPlugin.getControllers().get(role) != null) {
			return controllerCommandPlugin.getControllers().get(role).getType();
		}
		return null;
	}

	public SelectionTreeData getSelectionTreeData() {
		return selectionTreeData;
	}

	public CommandBoxPeer getCommandBoxPeer() {
		return commandBoxPeer;
	}

	public AbstractCommandZone getCommandZone() {
		return commandZone;
	}

	public ModifiableCommandZone getModifiableCommandZone() {
		return executionPhaseState.getModifiableCommandZone(commandZone);
	}

	public ControllerCommandPlugin getControllerCommandPlugin() {
		return controllerCommandPlugin;
	}

	public SettingsHelper getSettingsHelper() {
		if (settingsHelper == null && isSettings()) {
			settingsHelper = new SettingsHelper(this);
		}
		return settingsHelper;
	}

	/**
	 * Logs the settings file a settings box runs.
	 */
	public void logSettingsFile() {
		if (getSettingsHelper() != null) {
			LOGGER.logp(Level.INFO, getClass().getName(), "logSettingsFile", "Settings file " + getSettingsHelper().getSettingsFileName() + " run by " + getName());
		}
	}

	public boolean isSettings() {
		return selectionTreeData != null && selectionTreeData.isSettings();
	}

	public boolean isScan() {
		return typeState != null && typeState.isScan();
	}

	public boolean isForLoop() {
		return typeState != null && typeState.isForLoop();
	}

	public boolean isIf() {
		return typeState != null && typeState.isIf();
	}

	public boolean isBreakIf() {
		return typeState != null && typeState.isBreakIf();
	}

	public boolean isGeneric() {
		return false;
	}

	public boolean isVariable() {
		return false;
	}

	public boolean isServerCommandBox() {
		return serverCommand != null;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public boolean isInAForLoop() {
		return commandZone.isForLoopCommandZone();
	}

	public boolean isInAScan() {
		return commandZone.isScanCommandZone();
	}

	public boolean hasContent() {
		return false;
	}

	public boolean hasUnknownPart() {
		return false;
	}

	public String getUnknownPartMessageKey() {
		return null;
	}

	public boolean hasScanNameConflict(String scanName) {
		return false;
	}

	public boolean forLoopCommandsValid() {
		return true;
	}

	/**
	 * @return the number of boxes this one stands for (itself and the boxes it contains)
	 */
	public int getTotalNumberOfCommandBoxes() {
		return 1;
	}

	/**
	 * @return the boxes running in this one
	 */
	public Set<CommandBox> getRunningCommandBox() {
		Set<CommandBox> running = new HashSet<CommandBox>();
		if (isRunning()) {
			running.add(this);
		}
		return running;
	}

	/************************************************************
	 * Token
	 ************************************************************/

	public void onTokenChangeEvent(TokenEvent tokenEvent) {
		if (controllerCommandPlugin != null && controllerCommandPlugin.getControllerPluginPeer() != null) {
			((ControllerCommandPluginPeer) controllerCommandPlugin.getControllerPluginPeer()).onTokenChangeEvent(tokenEvent);
		}
	}

	public void onTokenChangeEvent() {
		onTokenChangeEvent(null);
	}

	/************************************************************
	 * Set points
	 ************************************************************/

	/**
	 * Sets a property of the command plugin to the given value.
	 * @param role the role of the controller
	 * @param propertyName the property name
	 * @param value the value
	 * @param checkValue whether the value is checked by the property before it is set
	 */
	public void setPropertyValue(String role, String propertyName, String value, boolean checkValue) {
		if (controllerCommandPlugin == null) {
			return;
		}
		try {
			Property property = controllerCommandPlugin.getProperty(role + "." + propertyName);
			if (!checkValue || property.acceptsValue(value, true)) {
				property.setValue(value);
			}
		} catch (PropertyNotFoundException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "setPropertyValue", "No property " + role + "." + propertyName + " for " + getName());
		}
		controllerCommandPlugin.loadSetPoint(role, propertyName, value);
	}

	public void setDynamicPropertyValue(String role, String propertyName, String value, boolean checkValue) {
		if (controllerCommandPlugin == null) {
			return;
		}
		try {
			Property property = controllerCommandPlugin.getDynamicProperty(role + "." + propertyName);
			if (!checkValue || property.acceptsValue(value, true)) {
				property.setValue(value);
			}
		} catch (PropertyNotFoundException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "setDynamicPropertyValue", "No property " + role + "." + propertyName + " for " + getName());
		}
		controllerCommandPlugin.loadSetPoint(role, propertyName, value);
	}

	/**
	 * @return the values of the properties of the command plugin that are saved with the box
	 */
	public List<SetPointDescriptor> getSetPoints() {
		List<SetPointDescriptor> setPoints = new ArrayList<SetPointDescriptor>();
		if (controllerCommandPlugin == null) {
			return setPoints;
		}
		for (String roleAndProperty : controllerCommandPlugin.getPropertiesToSave()) {
			addSetPoint(setPoints, roleAndProperty, controllerCommandPlugin.getProperties().get(roleAndProperty), false);
		}
		for (String roleAndProperty : controllerCommandPlugin.getDynamicPropertiesToSave()) {
			addSetPoint(setPoints, roleAndProperty, controllerCommandPlugin.getRealDynamicProperties().get(roleAndProperty), true);
		}
		return setPoints;
	}

	private void addSetPoint(List<SetPointDescriptor> setPoints, String roleAndProperty, Property property, boolean isDynamic) {
		int dot = roleAndProperty.indexOf('.');
		if (property == null || dot < 0) {
			return;
		}
		SetPointDescriptor setPoint = new SetPointDescriptor();
		setPoint.setRole(roleAndProperty.substring(0, dot));
		setPoint.setPropertyName(roleAndProperty.substring(dot + 1));
		setPoint.setValue(property.getValue());
		setPoint.setDynamic(isDynamic);
		setPoints.add(setPoint);
	}

	protected void saveSetPoints(BufferedWriter scanWriter) throws IOException {
		scanWriter.write(saveSetPoints());
	}

	private String saveSetPoints() {
		StringBuilder buffer = new StringBuilder();
		Iterator<SetPointDescriptor> it = getSetPoints().iterator();
		while (it.hasNext()) {
			buffer.append(ScanParser.getIndentation());
			buffer.append(it.next().toXml());
			buffer.append(GenericParser.LINE_SEPARATOR);
		}
		return buffer.toString();
	}

	/************************************************************
	 * Save
	 ************************************************************/

	/**
	 * Writes the box in its scan file.
	 */
	@Deprecated
	public void save(BufferedWriter scanWriter) throws IOException {
		scanWriter.write(save().toString());
	}

	/**
	 * @return the box in the scan file format
	 */
	public StringBuffer save() {
		StringBuffer buffer = new StringBuffer();
		String tag = isSettings() ? "settings" : "command";
		buffer.append(ScanParser.getIndentation());
		buffer.append("<" + tag + ">");
		buffer.append(GenericParser.LINE_SEPARATOR);
		ScanParser.incrementIndentation();
		buffer.append(ScanParser.getIndentation());
		buffer.append("<controllerName value=\"" + getName() + "\"/>");
		buffer.append(GenericParser.LINE_SEPARATOR);
		if (isSettings() && getSettingsHelper() != null && getSettingsHelper().getSettingsFileName() != null) {
			buffer.append(ScanParser.getIndentation());
			buffer.append("<fileName value=\"" + HTMLCoder.encode(getSettingsHelper().getSettingsFileName()) + "\"/>");
			buffer.append(GenericParser.LINE_SEPARATOR);
		}
		buffer.append(saveSetPoints());
		buffer.append(executionPhaseState.save());
		ScanParser.decrementIndentation();
		buffer.append(ScanParser.getIndentation());
		buffer.append("</" + tag + ">");
		buffer.append(GenericParser.LINE_SEPARATOR);
		return buffer;
	}

	/************************************************************
	 * Copy
	 ************************************************************/

	/**
	 * Adds a copy of this box to a zone.
	 * @return the new box
	 */
	public CommandBox copyContents(ModifiableCommandZone targetCommandZone) {
		return targetCommandZone.addNewCommandBox(selectionTreeData);
	}

	/**
	 * Adds to a zone a copy of each box, with its values.
	 * @param sources the boxes to copy
	 * @param targetCommandZone the zone receiving the copies
	 */
	public static void copyAll(Iterable<CommandBox> sources, ModifiableCommandZone targetCommandZone) {
		for (CommandBox source : sources) {
			CommandBox copy = source.copyContents(targetCommandZone);
			if (copy != null) {
				copy.copyValuesFrom(source);
			}
		}
	}

	public void copyValuesFrom(CommandBox sourceCommandBox) {
		List<SetPointDescriptor> setPoints = sourceCommandBox.getSetPoints();
		commandZone.loadSetPoints(this, setPoints);
		if (sourceCommandBox.isParallel()) {
			toggleParallel();
		} else if (sourceCommandBox.isBackground()) {
			toggleBackground();
		}
	}

	public void copyValuesFrom(SourceCommandBoxInfo sourceCommandBoxInfo) {
		if (sourceCommandBoxInfo.getSetPoints() != null) {
			commandZone.loadSetPoints(this, sourceCommandBoxInfo.getSetPoints());
		}
		if (sourceCommandBoxInfo.isParallel()) {
			toggleParallel();
		} else if (sourceCommandBoxInfo.isBackground()) {
			toggleBackground();
		}
	}

	/************************************************************
	 * Deletion
	 ************************************************************/

	/** Deletion asked by the user: the phase decides */
	public void delete() {
		executionPhaseState.delete();
	}

	public void deleteCommandBox() {
		onDeletion(false);
	}

	public void deleteFromSynchronizer() {
		onDeletion(true);
	}

	/**
	 * Removes the box from the view only (the server already removed it).
	 */
	public void deleteCommandBoxInGUI() {
		isDeleted = true;
		commandBoxPeer.decreaseCurrentNumberOfBoxes();
		removeListeners();
		if (controllerCommandPlugin != null) {
			controllerCommandPlugin.removePlotReferences();
			controllerCommandPlugin.hide();
		}
		commandZone.deleteCommandBoxInGUI(this);
		typeState = null;
		executionPhaseState = null;
	}

	protected void onDeletion(boolean forClientSynchronization) {
		isDeleted = true;
		commandBoxPeer.decreaseCurrentNumberOfBoxes();
		removeListeners();
		if (controllerCommandPlugin != null) {
			controllerCommandPlugin.removePlotReferences();
			controllerCommandPlugin.hide();
		}
		if (forClientSynchronization) {
			commandZone.deleteCommandBoxForSynchronization(this);
		} else {
			commandZone.delete(this);
		}
		typeState = null;
		executionPhaseState = null;
	}

	public void removeListeners() {
		if (controllerCommandPlugin != null) {
			controllerCommandPlugin.removeListeners();
		}
		if (serverCommand != null) {
			removeServerCommandListeners();
		}
	}

	/************************************************************
	 * Server box
	 ************************************************************/

	/**
	 * Makes this box (an IServerCommandBox) the one of a command on the server: it listens to the
	 * command and passes its edits to it.
	 */
	protected void setServerCommand(CommandWrapper serverCommand) {
		this.serverCommand = serverCommand;
		IServerCommandBox serverCommandBox = (IServerCommandBox) this;
		serverCommand.addServerCommandStateChangeListener(serverCommandBox);
		serverCommand.addServerResetCommandListener(serverCommandBox);
		serverCommand.addServerProgressChangeListener(serverCommandBox);
		serverCommand.addServerCommandBoxSyncListener(serverCommandBox);
	}

	protected void removeServerCommandListeners() {
		IServerCommandBox serverCommandBox = (IServerCommandBox) this;
		serverCommand.removeServerProgressChangeListener(serverCommandBox);
		serverCommand.removeServerCommandStateChangeListener(serverCommandBox);
		serverCommand.removeServerResetCommandListener(serverCommandBox);
		serverCommand.removeServerCommandBoxSyncListener(serverCommandBox);
	}

	public IServerCommand getServerCommand() {
		return serverCommand;
	}

	/**
	 * Takes the phase of the command on the server. A finished box folds only when the client finds
	 * it on joining the pad; one that another client has just added (the synchronizer builds it
	 * after doNotInitExecutionTypeState) stays open.
	 */
	protected void initialisePhaseFromServer() {
		if (serverCommand.isPaused()) {
			setPausedPhase();
		} else if (serverCommand.isRunning()) {
			setRunningPhase();
		} else if (serverCommand.isFinished()) {
			setFinishedPhase();
			if (initExecutionTypeState) {
				toggleMinMax();
			}
		}
		commandBoxPeer.refreshCommandBar();
	}

	public void commandStateChanged(ServerCommandStateChangeEvent serverCommandStateChangeEvent) {
		if (serverCommandStateChangeEvent.getCommandName().equals("start") ||
			serverCommandStateChangeEvent.getCommandName().equals("continue")) {
			if (serverCommandStateChangeEvent.isTerminated()) {
				setFinishedPhase();
			} else if (serverCommandStateChangeEvent.isPaused()) {
				setPausedPhase();
			} else {
				setRunningPhase();
			}
		}
	}

	public int getDatabaseID() {
		return serverCommand.getDatabaseID();
	}

	public int getCommandID() {
		return 0;
	}

	public int getCommandBoxId() {
		return serverCommand.getCommandBoxID();
	}

	public void progressChanged(int progress) {
		onProgressEvent(progress);
	}

	public void reset(ServerResetCommandEvent serverResetCommandEvent) {
		if (isInAForLoop()) {
			doReset(serverResetCommandEvent.isModifiable());
		} else {
			commandZone.addToResetList(this, serverResetCommandEvent.isModifiable());
		}
	}

	/**
	 * A reset from the server: the box goes back to its construction phase.
	 */
	public void doReset(boolean isModifiable) {
		if (isDeleted) {
			return;
		}
		resetFromServer = true;
		if (isModifiable) {
			setConstructionModifiablePhase();
		} else {
			setConstructionUnmodifiablePhase(parent);
		}
		resetFromServer = false;
	}

	public void setParent(CommandBox parentCommandBox) {
		parent = parentCommandBox;
	}

	public void attach() {
		serverCommand.attach();
	}

	public void detach() {
		serverCommand.detach();
	}

	/**
	 * The edits made on the server by another client; a server box follows those of the fields it
	 * shows.
	 */
	public void onSetSettingsFileName(String settingsFileName) {
	}

	public void onSetControllerName(String controllerName) {
	}

	public void onSetPropertyName(String propertyName) {
	}

	public void onSetValue(String value) {
	}

	public void onSetExpression(String expression) {
	}

	public void onSetForLoopType(CommandZoneAccessor.ForLoopType forLoopType, int lineIndex) {
	}

	public void onSetForLoopValues(int lineIndex, String values) {
	}

	public void onSetForLoopVariableName(int lineIndex, String variableName) {
	}

	public void onSetForLoopStartValue(int lineIndex, double start) {
	}

	public void onSetForLoopEndValue(int lineIndex, double end) {
	}

	public void onSetForLoopStepSize(int lineIndex, double stepSize) {
	}

	public void onAddForLoopLine(int lineIndex) {
	}

	public void onRemoveForLoopLine(int lineIndex) {
	}

	public void onSetForLoopStepType(CommandZoneAccessor.ForLoopStepType forLoopStepType, int lineIndex) {
	}

	public void print(String prefix) {
		System.out.println(prefix + getName());
	}

	@Override
	public String toString() {
		return "CommandBox " + getName();
	}

}
