/*
 * A one-line command box whose type (fix, clear, set-zero, set or variable) is fixed at
 * construction from its GenericSelectionTreeData; the type decides which of controller name,
 * property name, value and variable name the box carries and which XML tag it writes. Controller
 * and property choices come from ControllerManager. getControllerNames fills a cache and picks
 * defaults, and getPropertiesForController reads that cache, so the calls must come in that order.
 * Copy methods move fields by type from another box or a clipboard info, then have the peer
 * redisplay them. Phase changes lock or unlock the peer's fields, and the value is exposed as an
 * expression that the server checks.
 */
package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceGenericCommandBoxInfo;
import fr.telnezo.ics.client.control.command.content.state.ConstructionModifiablePhaseState;
import fr.telnezo.ics.client.control.command.content.state.MaximisedState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundExecutionTypeState;
import fr.telnezo.ics.client.control.command.content.state.UnselectedState;
import fr.telnezo.ics.client.control.parser.ScanParser;
import fr.telnezo.ics.client.control.plugin.selection.GenericSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.command.content.IGenericCommandBoxPeer;
import fr.telnezo.ics.common.HTMLCoder;
import fr.telnezo.ics.core.expression.ExpressionResult;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.GenericParser;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class GenericCommandBox extends CommandBox implements IExpressionCommandBox {
	/**
	 * Both names are read once from ConfigManager when the class is loaded.
	 */
	public final static String AXIS = ConfigManager.getInstance().getString("AXIS_CONTROLLER");
	public final static String SLIT_COMPONENT = ConfigManager.getInstance().getString("SLIT_COMPONENT_CONTROLLER");
	
	/**
	 * boxType holds one of these; getCommandTag has branches for the fix, clear, set-zero, set and
	 * variable types.
	 */
	public final static int FIX_BOX = 0;
	public final static int CLEAR_BOX = 1;
	public final static int SETZERO_BOX = 2;
	public final static int PRINT_BOX = 3;
	public final static int SET_BOX = 4;
	public final static int VARIABLE_BOX = 5;
	
	private int boxType;
	/**
	 * Cache of controller name to (property name to id). Being a TreeMap, its first key is the
	 * alphabetically first controller, which is the one picked as default.
	 */
	private TreeMap<String,LinkedHashMap<String,String>> controllersAndProperties;
	private String controllerName;
	protected String propertyName;
	private String value;
	// the user variable a variable box sets
	private String variableName = "";
	
	/**
	 * selectionTreeData must be a GenericSelectionTreeData, or the cast fails.
	 */
	public GenericCommandBox(AbstractCommandZone parentCommandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		super(parentCommandZone, commandBoxPeer, selectionTreeData);
		boxType = ((GenericSelectionTreeData)selectionTreeData).getBoxType();
		value = "";
	}

	@Override
	public void init(boolean initProperties) {
		// generic command box is a one-line command box
		numberOfLines = 1;
		// A one-line box is always maximised with one line. Setting minMaxState here is also what
		// the construction-phase overrides test to know that init has run.
		minMaxState = new MaximisedState(1);
		selectionState = new UnselectedState();
		// A phase set before init, such as for a server box, is kept rather than overwritten.
		if (executionPhaseState == null) {
			setExecutionPhaseState(new ConstructionModifiablePhaseState(this, new NoBackgroundExecutionTypeState()));
		}
		commandBoxPeer.setCursorToWait();
		commandBoxPeer.init();
		commandBoxPeer.setCursorToDefault();
	}
	
	@Override
	public void endInit() {	
	}
	
	@Override
	protected void onDeletion(boolean isSynchronizationDeletion) {
		isDeleted = true;
		commandBoxPeer.decreaseCurrentNumberOfBoxes();
		// A deletion received from another client is only applied locally; a local deletion goes
		// through delete so the other clients are told. The states are cleared afterwards, so the
		// box must not be saved or run again.
		if (isSynchronizationDeletion) {
			commandZone.deleteCommandBoxForSynchronization(this);
		}
		// do synchronize deletion with the other clients
		else {
			commandZone.delete(this);
		}
		typeState = null;
		executionPhaseState = null;
	}
	
	public int getBoxType() {
		return boxType;
	}
	
	public void synchroniseControllerName(String name) {
		((IGenericCommandBoxPeer)commandBoxPeer).synchroniseControllerName(name);
	}
	
	public void synchroniseValue(String value) {
		((IGenericCommandBoxPeer)commandBoxPeer).synchroniseValue(value);
	}
	
	public void synchronisePropertyName(String propertyName) {
		((IGenericCommandBoxPeer)commandBoxPeer).synchronisePropertyName(propertyName);
	}
	
	public boolean isFix() {
		if (boxType == FIX_BOX) {
			return true;
		}
		return false;
	}
	
	public boolean isClear() {
		if (boxType == CLEAR_BOX) {
			return true;
		}
		return false;
	}
	
	public boolean isSetZero() {
		if (boxType == SETZERO_BOX) {
			return true;
		}
		return false;
	}
	
	public boolean isVariable() {
		return boxType == VARIABLE_BOX;
	}

	/**
	 * A variable box gives the user variable a value (an expression).
	 */
	public void setUserVariableNameExpression(String variableName, String expression) {
		// A null name is stored as "", so save always writes a string for it.
		this.variableName = variableName == null ? "" : variableName;
		this.value = expression;
	}

	public String getVariableName() {
		return variableName;
	}

	public boolean isSet() {
		if (boxType == SET_BOX) {
			return true;
		}
		return false;
	}
	
	/**
	 * Does not use or fill the controllersAndProperties cache; it picks the first controller of
	 * the type only when none has been chosen yet.
	 */
	public Collection<String> getControllersOfType(String controllerType) {
		Collection<String> controllerNames = ControllerManager.getInstance().getControllersOfType(controllerType, true);
		// if no previous controller is selected then take the first one
		if (!controllerNames.isEmpty() && controllerName == null) {
			controllerName = (String)controllerNames.toArray()[0];
		}
		return controllerNames;
	}
	
	public Collection<String> getControllerNames() {
		// Get all controllers and their properties
		if (controllersAndProperties == null) {
			controllersAndProperties = ControllerManager.getInstance().getPropertiesForGeneric();
			// if no previous controller is selected then take the first one  
			if (!controllersAndProperties.isEmpty() && controllerName == null) {
				controllerName = (String)controllersAndProperties.keySet().toArray()[0];
			}
		}
		return controllersAndProperties.keySet();
	}
	
	/**
	 * getControllerNames must have been called first to fill the cache. The map's keys, the property
	 * names (its values are their ids), are returned. The first name in insertion order becomes the
	 * default only while propertyName is null, so changing controller keeps the earlier property.
	 * Returns null for an unknown controller.
	 */
	public Collection<String> getPropertiesForController(String controllerName) {
		LinkedHashMap<String, String> propertiesForController = controllersAndProperties.get(controllerName);
		if (propertiesForController != null) {
			if (propertyName == null) {
				propertyName = (String)propertiesForController.keySet().toArray()[0];
			}
			return propertiesForController.keySet();
		}
		else {
			return null;
		}
	}
	
	@Override
	public CommandBox copyContents(ModifiableCommandZone targetCommandZone) {
		// The new box is built in the target zone directly from this box's fields, including the
		// variable name.
		GenericCommandBox targetGenericCommandBox = (GenericCommandBox)targetCommandZone.addNewGenericCommandBox(selectionTreeData, getControllerName(), getPropertyName(), getValue(), getVariableName());
		return targetGenericCommandBox;
	}
	
	@Override
	public void copyValuesFrom(CommandBox sourceCommandBox) {
		// The source must be a GenericCommandBox. The controller is always copied. The value is
		// copied for set-zero, set and variable boxes, and the property only for set boxes, all
		// judged by this box's own type.
		GenericCommandBox sourceCommandBoxAsGeneric = (GenericCommandBox)sourceCommandBox;
		setControllerName(sourceCommandBoxAsGeneric.getControllerName());
		if (isSetZero() || isSet()) {
			setValue(sourceCommandBoxAsGeneric.getValue());
			if (isSet()) {
				setPropertyName(sourceCommandBoxAsGeneric.getPropertyName());
			}
		}
		if (isVariable()) {
			setUserVariableNameExpression(sourceCommandBoxAsGeneric.getVariableName(), sourceCommandBoxAsGeneric.getValue());
		}
		// Parallel is checked first, so background is copied only when the source is not parallel.
		if (sourceCommandBoxAsGeneric.isParallel()) {
			toggleParallel();
		}
		else if (sourceCommandBoxAsGeneric.isBackground()) {
			toggleBackground();
		}
		((IGenericCommandBoxPeer)commandBoxPeer).initFields();
	}
	
	@Override
	public void copyValuesFrom(SourceCommandBoxInfo sourceCommandBoxInfo) {
		// Same rules as the box-to-box copy, read from clipboard info that must be a
		// SourceGenericCommandBoxInfo; initFields afterwards makes the peer show the copied
		// fields.
		SourceGenericCommandBoxInfo sourceGenericCommandBoxInfo = (SourceGenericCommandBoxInfo)sourceCommandBoxInfo;
		setControllerName(sourceGenericCommandBoxInfo.getControllerName());
		if (isSetZero() || isSet()) {
			setValue(sourceGenericCommandBoxInfo.getValue());
			if (isSet()) {
				setPropertyName(sourceGenericCommandBoxInfo.getPropertyName());
			}
		}
		if (isVariable()) {
			setUserVariableNameExpression(sourceGenericCommandBoxInfo.getVariableName(), sourceGenericCommandBoxInfo.getValue());
		}
		if (sourceCommandBoxInfo.isParallel()) {
			toggleParallel();
		}
		else if (sourceCommandBoxInfo.isBackground()) {
			toggleBackground();
		}
		((IGenericCommandBoxPeer)commandBoxPeer).initFields();
	}
	
	@Override
	public void removeListeners() {
		
	}
	
	/**
	 * The tag name is written both as the opening and the closing element in save.
	 */
	private String getCommandTag() {
		// If this is a Fix box, do the fix <fixCommand controllerName="controllerName"><ObjectCommand/></fixCommand>
		if (isFix()) {
			return ("fixCommand");
		}
		// if this is a Clear box, do the clear <clearCommand controllerName="controllerName"><ObjectCommand/></clearCommand>
		else if (isClear()) {
			return ("clearCommand");
		}
		// If this is a SetZero box, do the setZero <setZeroCommand controllerName="controllerName" value="value"><ObjectCommand/></setZeroCommand>
		else if (isSetZero()) {
			return ("setZeroCommand");
		}
		// If this is a Set box, do the <setCommand controllerName="controllerName" propertyName="propertyName" value="value"><ObjectCommand/></setCommand>
		else if (isSet()) {
			return ("setCommand");
		}
		// If this is a Variable box, do the <variableCommand variableName="name" value="expression"><ObjectCommand/></variableCommand>
		else if (isVariable()) {
			return ("variableCommand");
		}
		return null;
	}
	
	@Override
	@Deprecated
	public void save(BufferedWriter scanWriter) throws IOException {
		scanWriter.write(ScanParser.getIndentation());
		scanWriter.write("<"+getCommandTag()+" ");
		scanWriter.write("controllerName=\""+controllerName+"\"");
		if (isVariable()) {
			scanWriter.write(" variableName=\""+variableName+"\"");
		}
		if (isSet()) {
			scanWriter.write(" propertyName=\""+propertyName+"\"");
		}
		if (isSet() || isSetZero() || isVariable()) {
			scanWriter.write(" value=\""+value+"\"");
		}
		scanWriter.write(">");
		scanWriter.write(GenericParser.LINE_SEPARATOR);
		ScanParser.incrementIndentation();
		executionPhaseState.save(scanWriter);
		ScanParser.decrementIndentation();
		scanWriter.write(ScanParser.getIndentation());
		scanWriter.write("</"+getCommandTag()+">");
		scanWriter.write(GenericParser.LINE_SEPARATOR);
	}
	
	@Override
	public StringBuffer save() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(ScanParser.getIndentation());
		buffer.append("<"+getCommandTag()+" ");
		// String.valueOf turns a null field into the text "null" before encoding. A set box
		// produces, for example, <setCommand controllerName="m1" propertyName="p" value="3">,
		// followed by the phase state's lines indented one level deeper and then the closing tag.
		buffer.append("controllerName=\""+HTMLCoder.encode(String.valueOf(controllerName))+"\"");
		if (isVariable()) {
			buffer.append(" variableName=\""+HTMLCoder.encode(String.valueOf(variableName))+"\"");
		}
		if (isSet()) {
			buffer.append(" propertyName=\""+HTMLCoder.encode(String.valueOf(propertyName))+"\"");
		}
		if (isSet() || isSetZero() || isVariable()) {
			buffer.append(" value=\""+HTMLCoder.encode(String.valueOf(value))+"\"");
		}
		buffer.append(">");
		buffer.append(GenericParser.LINE_SEPARATOR);
		// The indentation is raised only around the nested phase output, so the closing tag lines
		// up with the opening one.
		ScanParser.incrementIndentation();
		buffer.append(executionPhaseState.save());
		ScanParser.decrementIndentation();
		buffer.append(ScanParser.getIndentation());
		buffer.append("</"+getCommandTag()+">");
		buffer.append(GenericParser.LINE_SEPARATOR);
		return buffer;
	}

	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
	}
	
	public String getControllerName() {
		return controllerName;
	}
	
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	
	public String getPropertyName() {
		return propertyName;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
	
	@Override
	public boolean isGeneric() {
		return true;
	}
	
	@Override
	public void setRunningPhase() {
		// While running and after finishing, the user can no longer edit the fields.
		super.setRunningPhase();
		((IGenericCommandBoxPeer)commandBoxPeer).allowModifications(false);
	}
	
	@Override
	public void setFinishedPhase() {
		super.setFinishedPhase();
		((IGenericCommandBoxPeer)commandBoxPeer).allowModifications(false);
	}
	
	@Override
	public void setConstructionUnmodifiablePhase(CommandBox parentCommandBox) {
		super.setConstructionUnmodifiablePhase(parentCommandBox);
		// before init (a server box) the peer has no widgets yet: its init makes them
		if (minMaxState != null) {
			((IGenericCommandBoxPeer)commandBoxPeer).allowModifications(true);
		}
	}
	
	@Override
	public void setConstructionModifiablePhase() {
		super.setConstructionModifiablePhase();
		// before init (a server box) the peer has no widgets yet: its init makes them
		if (minMaxState != null) {
			((IGenericCommandBoxPeer)commandBoxPeer).allowModifications(true);
		}
	}
	
	// Generic commands can not be executed in background
	@Override
	public boolean isBackgroundable() {
		// Always false, whatever the type; copyValuesFrom still calls toggleBackground when the
		// source is in background.
		return false;
	}

	/**
	 * The expression of the box is its value (the expression capture opens on it).
	 */
	public String getExpressionValue() {
		return value;
	}

	public void setExpressionValue(String newExpressionValue) {
		setValue(newExpressionValue);
	}

	/**
	 * The check of the value is shown by the expression capture; the box shows nothing more.
	 */
	public void setInvalidExpression(boolean isInvalid, String value) {
	}

	/**
	 * Asks the server whether an expression is valid.
	 */
	public ExpressionResult checkExpression(String expressionValue) {
		// Any status other than INVALID_EXPRESSION is reported as valid; for an invalid one, the
		// server's error is converted and its message is kept.
		CommandZoneAccessor.ExpressionResult expResult = CommandZoneAccessor.getInstance("real").checkStaticExpression(expressionValue);
		if (expResult.getStatus() == CommandZoneAccessor.ExpressionStatus.INVALID_EXPRESSION) {
			return new ExpressionResult(ExpressionResult.ExpressionStatus.INVALID_EXPRESSION, ExpressionResult.convertExpressionError(expResult.getError()), expResult.getMessage());
		}
		return new ExpressionResult(ExpressionResult.ExpressionStatus.VALID_EXPRESSION);
	}
}
