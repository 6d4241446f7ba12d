package fr.telnezo.ics.nscclient.ploty;

/**
 * A spy plot of the given name changed. Two notifications of the same plot are equal, so pending
 * changes of one plot collapse into one.
 */
public class PlotyNotification {

	private String name;

	public PlotyNotification(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof PlotyNotification))
			return false;
		PlotyNotification other = (PlotyNotification) obj;
		return name == null ? other.name == null : name.equals(other.name);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
