/*
 * A Servant that also records a driver mode, REAL until setMode is called, and an optional channel
 * number.
 */
package fr.telnezo.ics.nscclient.servant;

public class DriverServant extends Servant {

	public static enum Mode {

		REAL,
		SIMULATED,
		PERFECT
	}

	private Mode mode = Mode.REAL;
	/**
	 * Boxed, so it stays null until setChannel is called.
	 */
	private Long channel;

	public DriverServant(int databaseId, int servantId, ClientServantDescriptor descriptor) {
		super(databaseId, servantId, descriptor);
	}

	public void setChannel(long channel) {
		this.channel = channel;
	}

	public Long getChannel() {
		return channel;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public Mode getMode() {
		return mode;
	}

}
