/*
 * Base of the spy drop states: each subclass keeps the shared SpyHolder, decides how dropSpyLine
 * handles a drop, and moves the holder to another state through the two set methods.
 */
package fr.telnezo.ics.client.control.spy.state;

import fr.telnezo.ics.client.control.spy.SpyFamily;
import fr.telnezo.ics.client.control.spy.SpyHolder;
import fr.telnezo.ics.client.view.dnd.DraggedData;

public abstract class DropState {

	protected SpyHolder spyHolder;

	public DropState(SpyHolder spyHolder) {
		this.spyHolder = spyHolder;
	}

	public abstract void setNewSpyFamilyState();

	public abstract void setExistingSpyFamilyState(SpyFamily spyFamily);

	public abstract void dropSpyLine(SpyFamily spyFamily, DraggedData draggedData);
}
