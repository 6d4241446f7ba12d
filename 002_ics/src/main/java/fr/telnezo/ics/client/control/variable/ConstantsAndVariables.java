/*
 * Lazily built singleton that holds two sorted maps: fixed physical-constant descriptions and user
 * variables parsed from the variable manager's XML. It also relays add, delete and change events
 * to registered listeners. Constants are built on the first getConstants call. Variables are
 * loaded on the first getVariables call or by an explicit initVariables call, and clearVariables
 * resets them so the next getVariables reloads. addVariable, removeVariable,
 * getVariableExpressionValue and getUsableVariables work on the local map directly, so it must be
 * loaded first. Numeric values are always asked of the variable manager, not read from the map.
 */
package fr.telnezo.ics.client.control.variable;

import fr.telnezo.ics.client.control.parser.VariablesParser;
import fr.telnezo.ics.nscclient.variable.VariableManagerAccessor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ConstantsAndVariables {
	
	private static ConstantsAndVariables instance = null;
	
	/**
	 * Values are display strings (number, unit, description), not numbers; TreeMap orders keys by
	 * String order, so uppercase "Pi" sorts before lowercase "c".
	 */
	private TreeMap<String, String> constants;	// <Name, value>
	/**
	 * Null until loaded, and null again after clearVariables.
	 */
	private Map<String, UserVariable> variables;
	
	/**
	 * A HashSet, so attaching the same listener twice registers it once, and the order of
	 * notification is not defined.
	 */
	private Set<ClientVariableChangeListener> listeners = new HashSet<ClientVariableChangeListener>();

	private ConstantsAndVariables() {
	}

	public static ConstantsAndVariables getInstance() {
		if (instance == null) {
			instance = new ConstantsAndVariables();
		}
		return instance;
	}

	private void initConstants() {
		constants = new TreeMap<String, String>();
		constants.put("c", "299792458.0 m⋅s-1 (Speed of light)");
		constants.put("h", "4.135667662E-15 eV⋅s (Planck constant)");
		constants.put("h", "4.135667662E-15 eV⋅s (Planck constant)");
		constants.put("hbar", "6.582119514E-16 eV⋅s/rad");
		constants.put("hbar_js", "1.054571800E-34 J⋅s/rad");
		constants.put("mn", "939.565379 MeV/c2 (Neutron mass)");
		constants.put("mn_kg", "1.67493E-27 kg (Neutron mass)");
		constants.put("Pi", "3.141592654... Pi");
	}
	
	public Map<String, String> getConstants() {
		if (constants == null) {
			initConstants();
		}
		return constants;
	}
	
	/**
	 * Replaces the whole map with the parser's result, so entries added through addVariable are
	 * lost.
	 */
	public void initVariables() {
		variables = new TreeMap<String, UserVariable>();
		String variablesAsXMLString = VariableManagerAccessor.getInstance("real").getVariablesXMLContent();
		VariablesParser variablesParser = new VariablesParser();
		variablesParser.parseXmlString(variablesAsXMLString);
		variables = variablesParser.getVariables();
	}
	
	public Map<String, UserVariable> getVariables() {
		if (variables == null) {
			initVariables();
		}
		return variables;
	}
	
	/**
	 * Emptying before nulling also empties any map a caller got earlier from getVariables; the
	 * next getVariables reloads from the manager.
	 */
	public void clearVariables() {
		if (variables != null) {
			variables.clear();
		}
		variables = null;
	}
	
	/**
	 * Changes only the local map; requires variables to be loaded.
	 */
	public void addVariable(String name, UserVariable userVariable) {
		variables.put(name, userVariable);
	}

	public void removeVariable(String name) {
		variables.remove(name);
	}
	
	/**
	 * An unknown name, or an unloaded map, gives a NullPointerException.
	 */
	public String getVariableExpressionValue(String variable) {
		return variables.get(variable).getExpression();
	}

	/**
	 * An unknown name prints the stack trace and yields 0.0, which cannot be told apart from a
	 * real zero.
	 */
	public double getVariableValue(String variable) {
		try {
			return VariableManagerAccessor.getInstance("real").getVariableValue(variable);
		} catch (VariableManagerAccessor.NoSuchVariableException e) {
			e.printStackTrace();
		}
		return 0.0;
	}

	/**
	 * Builds a sorted name-to-expression map of the variables the manager lists as usable for the
	 * given one; each listed name must exist in the local map. A null list gives an empty map.
	 */
	public Map<String, String> getUsableVariables(String variable) {
		Map<String, String> map = new TreeMap<String, String>();
		List<String> usableVariables = VariableManagerAccessor.getInstance("real").getUsableVariableList(variable);
		String expression;
		if (usableVariables != null) {
			for (String usableVariable : usableVariables) {
				expression = variables.get(usableVariable).getExpression();
				map.put(usableVariable, expression);
			}
			return map;
		}
		else {
			return map;
		}
	}

	public void attach(ClientVariableChangeListener listener) {
		listeners.add(listener);
	}
	
	public void detach(ClientVariableChangeListener listener) {
		listeners.remove(listener);
	}
    
	// action: 1 = add, -1 = delete, 0 = change
	public void notifyListeners(int action, String variableName) {
		for (ClientVariableChangeListener listener : listeners) {
			switch(action) {
			case 1 : listener.onAddVariable(variableName); break;
			case -1 : listener.onDeleteVariable(variableName); break;
			case 0 : listener.onChangeVariable(variableName); break;
			}
		}
	}

}
