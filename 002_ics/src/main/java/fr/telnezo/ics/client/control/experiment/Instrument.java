package fr.telnezo.ics.client.control.experiment;

/**
 * An instrument of the facility, as the user office knows it.
 */
public class Instrument {

	private final long id;
	private final String name;

	public Instrument(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
