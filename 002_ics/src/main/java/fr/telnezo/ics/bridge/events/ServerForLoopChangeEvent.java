/*
 * Carries the new current value of a for-loop, as text, together with the index of the loop line
 * it belongs to.
 */
package fr.telnezo.ics.bridge.events;

public class ServerForLoopChangeEvent {
	
	private int lineIndex;
	private String value;

	public ServerForLoopChangeEvent(String value, int lineIndex) {
		this.value = value;
		this.lineIndex = lineIndex;
	}

	public int getLineIndex() {
		return lineIndex;
	}

	public String getValue() {
		return value;
	}

}
