package fr.telnezo.ics.bridge.events;

/**
 * A log message published by the server, with its level.
 */
public class ServerLogEvent {

	public enum LogLevel {
		IGNORE,
		INFO,
		WARNING,
		ERROR,
		DEBUG,
		SYNC
	}

	private LogLevel level;
	private String message;

	public ServerLogEvent(LogLevel level, String message) {
		this.level = level;
		this.message = message;
	}

	public LogLevel getLevel() {
		return level;
	}

	public String getMessage() {
		return message;
	}
}
