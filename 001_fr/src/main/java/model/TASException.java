/*
 * Checked exception that pairs its message, and an optional cause, with an ErrorTypeEnum, so a
 * catcher can branch on getType to learn which quantity was refused.
 */
package model;

/**
 * A value the spectrometer model refuses, with the quantity it concerns.
 */
public class TASException extends Exception {
	private static final long serialVersionUID = 5146920380123316127L;

	public enum ErrorTypeEnum {
		INIT, INSTRUMENT, SAMPLE, AB, KI, KF, DE, Q, Q_LEN
	}

	private final ErrorTypeEnum type;

	public TASException(ErrorTypeEnum type, String message) {
		super(message);
		this.type = type;
	}

	public TASException(ErrorTypeEnum type, String message, Throwable cause) {
		super(message, cause);
		this.type = type;
	}

	public ErrorTypeEnum getType() {
		return type;
	}
}
