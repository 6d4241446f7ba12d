package fr.telnezo.ics.core.property;

import fr.telnezo.ics.bridge.events.ServerPropertyChangeEvent;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.core.property.undo.AutoApplyArrayState;
import fr.telnezo.ics.core.property.undo.UndoArrayState;

/**
 * This abstract class extends Property to provide specific array methods. This
 * class is the parent of different specific types of arrays. When the server
 * side value changes, @see fr.telnezo.ics.bridge.events.ServerPropertyChangeEvent
 * is used to refresh the array and notify listeners.
 * 
 */
public abstract class ArrayProperty extends Property {

	private UndoArrayState undoArrayState;

	// The latest time the property's changed occured
	private double lastPropertyChangedTime;

	// The array size
	protected int arraySize;

	/**
	 * Constructor
	 * 
	 * @param containerId
	 *            ID of the container holding the property
	 * @param id
	 *            Property ID
	 * @param isCommandBox
	 *            true if the property belongs to a command box
	 */
	public ArrayProperty(int containerId, int id, boolean isCommandBox) {
		super(containerId, id, isCommandBox);
		// With zero as the last time, the first change event always triggers a fetch.
		lastPropertyChangedTime = 0;
		// Until a subclass fetch sets the real size, a size of 1 gives the shortest delay, 100 ms.
		arraySize = 1;
		// Properties start in auto-apply mode; setUndoable switches the state object's mode.
		undoArrayState = new AutoApplyArrayState(this);
		// This is the boolean flag inherited from Property, not the Array setter below.
		setArray(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.telnezo.ics.core.property.Property#setPVerifyListener()
	 */
	@Override
	public void setPVerifyListener() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * fr.telnezo.ics.bridge.listeners.ServerPropertyChangeListener#propertyChanged
	 * (fr.telnezo.ics.bridge.events.ServerPropertyChangeEvent)
	 */
	@Override
	public void propertyChanged(ServerPropertyChangeEvent event) {
		// Events for other property ids are ignored.
		if (event.getId() == id) {
			// The array is only fetched again if enough time has passed
			// since the last fetch; the delay depends on the data size.

			// get the delay
			double delay = getDelay();
			// delta time
			double delta = System.currentTimeMillis() - lastPropertyChangedTime;
			// Changes inside the delay window are dropped, not deferred: if the last event of a
			// burst falls inside the window, the client keeps the older array until another event
			// arrives.
			if (delta > delay) {
				getServerArray();
				sendPropertyChangedEvent();
				// The time is taken after the fetch, so the window starts when the fetch ends.
				lastPropertyChangedTime = System.currentTimeMillis(); // set the
				// new
				// time
			}
		}
	}

	@Override
	protected String getPropertyValueFromDatabase() {
		// Array properties have no scalar value; their data goes through getServerArray and
		// setServerArray, and setServerValue returns true without writing.
		return "Array Property";
	}

	@Override
	protected boolean setPropertyValueInDatabase(String value) {
		return true;
	}

	/**
	 * Gets the array shared with client side.
	 * 
	 * @return the array
	 */
	public Array getArray() {
		return undoArrayState.getArray();
	}

	/**
	 * Sets the array shared with client side.
	 * 
	 * @param array
	 *            the new array to set
	 */
	public void setArray(Array array) {
		undoArrayState.setArray(array);
	}

	/**
	 * Get the array containing new values from the server.
	 * 
	 * @return the array containing the new values
	 */
	public abstract Array getServerArray();

	/**
	 * Gets the array containing values currently displayed by client.
	 * 
	 * @return the array containing the currently displayed values
	 */
	public abstract Array getCurrentArray();

	/**
	 * Sets the array value on the server side.
	 * 
	 * @param array
	 *            the array to set
	 */
	public abstract void setServerArray(Array array);

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.telnezo.ics.core.property.Property#setAutoApply()
	 */
	@Override
	public void setAutoApply() {
		undoArrayState.setAutoApply();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.telnezo.ics.core.property.Property#setUndoable()
	 */
	@Override
	public void setUndoable() {
		undoArrayState.setUndoable();
	}

	/**
	 * Get the minimum delay between two fetches of the array from the server,
	 * depending on the array size.
	 * 
	 * @return the time delay
	 */
	private double getDelay() {
		// Delay in milliseconds; every bound is exclusive. For example 100 elements give 100 ms,
		// 101 give 200, 5000 give 400, 50000 give 800, and 100001 give 1000.
		if (arraySize > 100) {
			if (arraySize > 1000) {
				if (arraySize > 10000) {
					if (arraySize > 100000) {
						return 1000;
					}
					return 800;
				}
				return 400;
			}
			return 200;
		}
		return 100;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * fr.telnezo.ics.core.property.Property#cloneAsString(boolean isTrueString)
	 */
	@Override
	public Property cloneAsString(boolean isTrueString) {
		// Returns this object, not a copy, so the caller shares its state.
		return this;
	}

	/**
	 * Gets the minimum value in the array.
	 * 
	 * @return the array's min value
	 */
	public abstract float getMinValue();

	/**
	 * Gets the maximum value in the array.
	 * 
	 * @return the array's max value
	 */
	public abstract float getMaxValue();

}
