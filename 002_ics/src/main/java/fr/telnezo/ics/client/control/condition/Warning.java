package fr.telnezo.ics.client.control.condition;

/**
 * A condition that sends a warning; the warning of the end of the launch pad has no expression.
 */
public class Warning extends InformingCondition {

	private boolean commandZoneTerminationWarning = false;

	public Warning(int id) {
		super(id);
	}

	public boolean isCommandZoneTerminationWarning() {
		return commandZoneTerminationWarning;
	}

	public void setCommandZoneTerminationWarning() {
		commandZoneTerminationWarning = true;
	}

	@Override
	public boolean isWarning() {
		return true;
	}

	@Override
	protected String getTypeKey() {
		return commandZoneTerminationWarning ? "conditionsCommandZoneTerminationLabel" : "conditionsWarningLabel";
	}
}
