package fr.telnezo.ics.core.property;

/**
 * Base of the integer array properties. An array is set as a whole (setArray), never from a typed
 * text, so every text is taken as a constant and accepted.
 */
public abstract class IntegerArrayProperty extends ArrayProperty {

	public IntegerArrayProperty(int containerId, int id, boolean isCommandBox) {
		super(containerId, id, isCommandBox);
	}

	@Override
	public boolean isConstant(String value) {
		return true;
	}

	@Override
	public boolean propertyAcceptsValue(String value, boolean isFinalValue) {
		return true;
	}

	@Override
	public boolean isNumeric() {
		return true;
	}
}
