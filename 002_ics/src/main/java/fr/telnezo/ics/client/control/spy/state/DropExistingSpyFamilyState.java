/*
 * Drop state used while an existing spy family is being dragged: a drop onto another family asks
 * the holder to move the dragged family there, and switching to new-family mode replaces the
 * holder's state with a DropSpyFamilyState.
 */
package fr.telnezo.ics.client.control.spy.state;

import fr.telnezo.ics.client.control.spy.SpyFamily;
import fr.telnezo.ics.client.control.spy.SpyHolder;
import fr.telnezo.ics.client.view.dnd.DraggedData;

public class DropExistingSpyFamilyState extends DropState {
	
	private SpyFamily movingSpyFamily;

	public DropExistingSpyFamilyState(SpyHolder spyHolder, SpyFamily spyFamily) {
		super(spyHolder);
		movingSpyFamily = spyFamily;
	}

	public void setExistingSpyFamilyState() {
		// nothing to do
	}

	public void dropSpyLine(SpyFamily spyFamily, DraggedData draggedData) {
		// Reference comparison, so dropping a family onto itself does nothing; the dragged data is
		// not used here.
		if (movingSpyFamily != spyFamily) {
			spyHolder.moveSpyFamily(movingSpyFamily, spyFamily); 
		}
	}

	public void setNewSpyFamilyState() {
		spyHolder.setDropState(new DropSpyFamilyState(spyHolder));	
	}

	public void setExistingSpyFamilyState(SpyFamily spyFamily) {
		// track the family now being dragged
		movingSpyFamily = spyFamily;
	}
}
