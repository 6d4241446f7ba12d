package fr.telnezo.ics.client.control.experiment;

/**
 * An instrument of the facility, as the user office knows it. Instruments sort by name; two
 * instruments with the same id are the same.
 */
public class Instrument implements Comparable<Instrument> {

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

	@Override
	public int compareTo(Instrument other) {
		return name.compareTo(other.name);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Instrument && ((Instrument) other).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}

	@Override
	public String toString() {
		return name;
	}
}
