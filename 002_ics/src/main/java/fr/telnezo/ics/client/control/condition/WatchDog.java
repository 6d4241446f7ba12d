package fr.telnezo.ics.client.control.condition;

/**
 * A condition that runs actions on the server when it is met.
 */
public class WatchDog extends Condition {

	private String action = "";

	public WatchDog(int id) {
		super(id);
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	@Override
	public boolean isWatchDog() {
		return true;
	}

	@Override
	protected String getTypeKey() {
		return "conditionsWatchdogLabel";
	}
}
