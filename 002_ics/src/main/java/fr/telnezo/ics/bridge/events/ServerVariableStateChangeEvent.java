/*
 * Reports a named variable switching between enabled and disabled. The state is assigned after
 * construction with setState.
 */
package fr.telnezo.ics.bridge.events;

public class ServerVariableStateChangeEvent {
	
	public enum VariableState {
		DISABLED,
		ENABLED
	}
	private String variableName;
	private VariableState state;

	public ServerVariableStateChangeEvent(String variableName) {
		this.variableName = variableName;
	}

	public String getVariableName() {
		return variableName;
	}

	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}

	public VariableState getState() {
		return state;
	}

	public void setState(VariableState state) {
		this.state = state;
	}
	
	/**
	 * While the state is still null, isEnabled and isDisabled both return false, so the two are
	 * not simple opposites.
	 */
	public boolean isEnabled() {
		if (state == VariableState.ENABLED) {
			return true;
		}
		return false;
	}
	
	public boolean isDisabled() {
		if (state == VariableState.DISABLED) {
			return true;
		}
		return false;
	}

}
