package fr.telnezo.ics.client.control.variable;

/**
 * A variable of the user, usable in the expressions of the commands: a name bound to an
 * expression, enabled or not.
 */
public class UserVariable {

	private final String name;
	private String expression = "";
	private boolean enabled = true;

	public UserVariable(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @return true if the variable is shown in the spy of the variables
	 */
	public boolean showInSpy() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled == null || enabled.booleanValue();
	}
}
