package fr.telnezo.ics.client.control.experiment;

/**
 * A proposal of a user: its id, title and code, and the cycle it belongs to.
 */
public class Proposal {

	private final long id;
	private final String title;
	private final String code;
	private final long cycleId;

	public Proposal(long id, String title, String code, long cycleId) {
		this.id = id;
		this.title = title;
		this.code = code;
		this.cycleId = cycleId;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCode() {
		return code;
	}

	public long getCycleId() {
		return cycleId;
	}

	@Override
	public String toString() {
		return code + " " + title;
	}
}
