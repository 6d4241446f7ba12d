/*
 * Alarm condition that adds an activation delay and a flag for stopping the command zone to an
 * informing condition; they default to 0 and false.
 */
package fr.telnezo.ics.client.control.condition;

/**
 * A condition that raises an alarm, after a delay, and may stop the launch pad.
 */
public class Alarm extends InformingCondition {

	private int activationDelay = 0;
	private boolean stopCommandZone = false;

	public Alarm(int id) {
		super(id);
	}

	public int getActivationDelay() {
		return activationDelay;
	}

	public void setActivationDelay(int activationDelay) {
		this.activationDelay = activationDelay;
	}

	/**
	 * Boxed overload for values that may be absent: null becomes 0.
	 */
	public void setActivationDelay(Integer activationDelay) {
		this.activationDelay = activationDelay == null ? 0 : activationDelay.intValue();
	}

	public boolean isStopCommandZone() {
		return stopCommandZone;
	}

	public void setStopCommandZone(boolean stopCommandZone) {
		this.stopCommandZone = stopCommandZone;
	}

	/**
	 * A null value counts as false.
	 */
	public void setStopCommandZone(Boolean stopCommandZone) {
		this.stopCommandZone = stopCommandZone != null && stopCommandZone.booleanValue();
	}

	@Override
	public boolean isAlarm() {
		return true;
	}

	@Override
	protected String getTypeKey() {
		return "conditionsAlarmLabel";
	}
}
