/*
 * Validates the expressions stored in a saved scan file, and single condition expressions.
 * getScanWorstResult loads the file through the resource manager, parses it, and has
 * checkExpressions walk the main descriptor tree depth first. It then reduces the failures found
 * to one result for display. The walk checks set-point values, generic set-box values and
 * if/break-if conditions through the command zone accessor, recursing into nested content.
 * checkExpression validates one condition through the condition manager and shows any failure in a
 * dialog.
 */
package fr.telnezo.ics.client.control.variable;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.content.GenericCommandBox;
import fr.telnezo.ics.client.control.parser.ScanParser;
import fr.telnezo.ics.client.control.parser.descriptor.command.AbstractCommandDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.BreakIfDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.CommandOrSettingsDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.ContentDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.GenericCommandDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.IfDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.SetPointDescriptor;
import fr.telnezo.ics.client.control.plugin.selection.ScanSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.nscclient.condition.ConditionManagerAccessor;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;
import fr.telnezo.ics.util.exception.ConfigurationException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class ExpressionChecker {
	
	private static ExpressionChecker instance = null;
	
	public static ExpressionChecker getInstance() {
		if (instance == null) {
			instance = new ExpressionChecker();
		}
		return instance;
	}
	
	/**
	 * Starts from a valid, NO_ERROR, empty-message result. The first INVALID_EXPRESSION with a
	 * parser or undefined-variable error is returned at once; otherwise the last other
	 * INVALID_EXPRESSION is kept, and other statuses are ignored. For example, [invalid A, invalid
	 * B] gives B, while [A, parser-error C, B] gives C. The selection data must be a
	 * ScanSelectionTreeData, or the cast throws.
	 */
	public CommandZoneAccessor.ExpressionResult getScanWorstResult(SelectionTreeData selectionTreeData) {
		ScanParser parser = new ScanParser();
		String content;
		CommandZoneAccessor.ExpressionResult worstResult = new CommandZoneAccessor.ExpressionResult(CommandZoneAccessor.ExpressionStatus.VALID_EXPRESSION, CommandZoneAccessor.ExpressionError.NO_ERROR, "");
		try {
			content = ResourceManager.getInstance().getFileContent(((ScanSelectionTreeData) selectionTreeData).getFullScanFileName());
			parser.parseXmlString(content);
			// A file without a main scan descriptor counts as valid.
			if (parser.getMainScanDescriptor() != null) {
				Set<CommandZoneAccessor.ExpressionResult> results = ExpressionChecker.getInstance().checkExpressions(parser.getMainScanDescriptor());
				for (CommandZoneAccessor.ExpressionResult result : results) {
					if (result.getStatus() == CommandZoneAccessor.ExpressionStatus.INVALID_EXPRESSION) {
						if (result.getError() == CommandZoneAccessor.ExpressionError.PARSER_ERROR || result.getError() == CommandZoneAccessor.ExpressionError.UNDEFINED_VARIABLE_ERROR) {
							return result;
						}
						else {
							worstResult = result;
						}
					}
				}
			}
		} catch (ResourceNotFoundException e) {
			e.printStackTrace();
		}
		return worstResult;
	}

	/**
	 * Returns the results in visit order, with a parent's result before its children's. A missing
	 * property or controller is reported to the main window and ends the walk of this level only,
	 * returning what was collected so far; since each recursive call catches its own exceptions,
	 * an outer level keeps walking.
	 */
	private Set<CommandZoneAccessor.ExpressionResult> checkExpressions(ContentDescriptor topContentDescriptor) {
		boolean ok = true;
		Iterator<AbstractCommandDescriptor> itCommands;
		CommandZoneAccessor.ExpressionResult result;
		Controller controller;
		Set<CommandZoneAccessor.ExpressionResult> expressionResults = new LinkedHashSet<CommandZoneAccessor.ExpressionResult>();
		try {
			itCommands = topContentDescriptor.getCommands().iterator();
			while (itCommands.hasNext()) {
				AbstractCommandDescriptor descriptor = itCommands.next();
				if (descriptor.isCommandOrSettings()) {
					// The controller is looked up by the descriptor's name; an unknown name ends
					// this level through ControllerNotFoundException.
					controller = ControllerManager.getInstance().getController(descriptor.getName());
					CommandOrSettingsDescriptor atomicDescriptor = (CommandOrSettingsDescriptor) descriptor;
					if (atomicDescriptor.getSetPoints() != null) {
						for (SetPointDescriptor setPointDescriptor : atomicDescriptor.getSetPoints()) {
							Property property = PropertyManager.getInstance().getProperty(controller, setPointDescriptor.getPropertyName(), ConfigurationException.PluginType.COMMAND);
							// Values the property accepts directly skip the server; only the
							// others are sent as static property expressions, and only failing
							// results are kept.
							if (!property.acceptsValue(setPointDescriptor.getValue(), true)) {
								result = CommandZoneAccessor.getInstance("real").checkStaticPropertyExpression(property.getPropertyID(), setPointDescriptor.getValue());
								ok = (result.getStatus() == CommandZoneAccessor.ExpressionStatus.VALID_EXPRESSION);
								if (!ok) {
									expressionResults.add(result);
								}
							}
						}
					}
				}
				else if (descriptor.isContentDescriptor()) {
					ContentDescriptor contentDescriptor = (ContentDescriptor) descriptor;
					// Only if and break-if carry an expression, but any content descriptor's
					// children are visited below.
					if (descriptor.isIf()) {
						result = CommandZoneAccessor.getInstance("real").checkStaticExpression(((IfDescriptor) contentDescriptor).getExpression());
						ok = (result.getStatus() == CommandZoneAccessor.ExpressionStatus.VALID_EXPRESSION);
						if (!ok) {
							expressionResults.add(result);
						}
					}
					else if (descriptor.isBreakIf()) {
						result = CommandZoneAccessor.getInstance("real").checkStaticExpression(((BreakIfDescriptor) contentDescriptor).getExpression());
						ok = (result.getStatus() == CommandZoneAccessor.ExpressionStatus.VALID_EXPRESSION);
						if (!ok) {
							expressionResults.add(result);
						}
					}
					// Results from the nested content come after this descriptor's own result.
					expressionResults.addAll(checkExpressions(contentDescriptor));
				}
				else if (descriptor.isGeneric()) {
					GenericCommandDescriptor genericDescriptor = (GenericCommandDescriptor) descriptor;
					// Box type 4: expression box
					if (genericDescriptor.getBoxType() == GenericCommandBox.SET_BOX) {
						controller = ControllerManager.getInstance().getController(genericDescriptor.getName());
						Property property = PropertyManager.getInstance().getProperty(controller, genericDescriptor.getPropertyName(), ConfigurationException.PluginType.COMMAND);
						// Unlike the set-point branch, the server result is added without checking
						// its status; getScanWorstResult ignores non-INVALID statuses anyway.
						if (!property.acceptsValue(genericDescriptor.getValue(), true)) {
							expressionResults.add(CommandZoneAccessor.getInstance("real").checkStaticPropertyExpression(property.getPropertyID(), genericDescriptor.getValue()));
						}
					}
				}
			}
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		} catch (ControllerNotFoundException e) {
			MainWindow.getInstance().onControllerNotFoundException(e);
		}
		return expressionResults;
	}

	/**
	 * Returns true when the condition manager accepts the expression. Each of the five listed
	 * condition exceptions shows its message in a dialog and returns false; other exceptions
	 * propagate to the caller.
	 */
	public boolean checkExpression(String expression) {
		try {
			ConditionManagerAccessor.getInstance("real").verifyExpression(expression);
			return true;
		} catch (ConditionManagerAccessor.InvalidExpressionException e) {
			DialogManager.getInstance().nomadMessageDialog(e.getMessage(), "");
			return false;
		} catch (ConditionManagerAccessor.ConditionExistsException e) {
			DialogManager.getInstance().nomadMessageDialog(e.getMessage(), "");
			return false;
		} catch (ConditionManagerAccessor.NoSuchConditionException e) {
			DialogManager.getInstance().nomadMessageDialog(e.getMessage(), "");
			return false;
		} catch (ConditionManagerAccessor.UnremovableConditionException e) {
			DialogManager.getInstance().nomadMessageDialog(e.getMessage(), "");
			return false;
		} catch (ConditionManagerAccessor.UnrenamableConditionException e) {
			DialogManager.getInstance().nomadMessageDialog(e.getMessage(), "");
			return false;
		}
	}

}
