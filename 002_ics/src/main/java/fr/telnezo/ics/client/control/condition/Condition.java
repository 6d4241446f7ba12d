package fr.telnezo.ics.client.control.condition;

import fr.telnezo.ics.util.ConfigManager;

/**
 * A condition watched by the server: an expression on the values of the instrument, with a name,
 * on or off. The flags tell what the user changed in the conditions panel and is still to be sent
 * to the server.
 */
public abstract class Condition {

	private final int id;
	private String name;
	private String expression;
	private boolean on;
	private boolean created = false;
	private boolean changed = false;
	private boolean deleted = false;
	private boolean renamed = false;

	public Condition(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public boolean isOn() {
		return on;
	}

	public void setOn(boolean on) {
		this.on = on;
	}

	public void setOn(Boolean on) {
		this.on = on != null && on.booleanValue();
	}

	public boolean hasBeenCreated() {
		return created;
	}

	public void setCreated(boolean created) {
		this.created = created;
	}

	public boolean hasChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public boolean hasBeenDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean hasBeenRenamed() {
		return renamed;
	}

	public void setRenamed(boolean renamed) {
		this.renamed = renamed;
	}

	public boolean isAlarm() {
		return false;
	}

	public boolean isWarning() {
		return false;
	}

	public boolean isWatchDog() {
		return false;
	}

	/**
	 * @return the message naming the kind of the condition
	 */
	public String getTypeAsString() {
		return ConfigManager.getInstance().getString(getTypeKey());
	}

	protected abstract String getTypeKey();
}
