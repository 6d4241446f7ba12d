/*
 * Lists parameter modes; fromString matches constant names, not the name field, ignoring case, and
 * returns NONE for anything else.
 */
package model.samples;

public enum Mode {
	ABC("abc"), AB("ab"), AC("ac"), BC("bc"), NONE("none");

	String name;

	private Mode(String name) {
		this.name = name;
	}

	public static Mode fromString(String s) {
		for (Mode t : values()) {
			if (s.equalsIgnoreCase(t.toString()))
				return t;
		}
		return NONE;
	}
}
