package fr.telnezo.ics.bridge.events;

/**
 * A user variable got a new value on the server.
 */
public class ServerVariableValueChangeEvent {

	private String variableName;
	private double variableValue;

	public ServerVariableValueChangeEvent(String variableName, double variableValue) {
		this.variableName = variableName;
		this.variableValue = variableValue;
	}

	public String getVariableName() {
		return variableName;
	}

	public double getVariableValue() {
		return variableValue;
	}
}
