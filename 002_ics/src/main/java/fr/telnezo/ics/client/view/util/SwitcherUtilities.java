package fr.telnezo.ics.client.view.util;

import fr.telnezo.ics.client.view.util.swt.SWTSwitcherUtilities;
import fr.telnezo.ics.client.view.widget.PContainer;

import java.util.Iterator;
import java.util.Set;

/**
 * This class contains utilities functions to help when switching from a view to another view.
 * This class is designed to be subclassed depending on the implementation of the graphical environment
 * that is used (SWT, etc.). 
 */
public abstract class SwitcherUtilities {
	
	protected static SwitcherUtilities instance;
	
	/**
	 * The first call installs the SWT implementation unless a subclass has already set the
	 * protected field.
	 */
	public static SwitcherUtilities getInstance() {
		if (instance == null) {
			instance = SWTSwitcherUtilities.getSWTInstance();
		}
		return instance;
	}
	
	/**
	 * Change the visibility of the provided old and current containers.
	 * @param current old containers that must disappear
	 * @param newContainers new containers that must appear
	 * @param initialisation true if the switch is done for initialisation
	 */
	public void performSwitch(final Set<PContainer> current, Set<PContainer> newContainers, boolean initialisation) {
		// Old containers are handled before new ones. A null or empty set is skipped, so either
		// side may be absent, as on a first display.
		if (current != null && ! current.isEmpty()) {
			Iterator<PContainer> itCurrent = current.iterator();
			while (itCurrent.hasNext()) {
				PContainer container = itCurrent.next();
				// true marks a container as leaving; false, on the second loop, marks it as
				// appearing.
				setSwitchableLayoutData(container, true);
			}
		}
		if (newContainers != null && ! newContainers.isEmpty()) {
			Iterator<PContainer> itNew =  newContainers.iterator();
			while (itNew.hasNext()) {
				PContainer container = itNew.next();
				setSwitchableLayoutData(container, false);
			}
		}
	}
	
	/**
	 * Set a layout data to the provided container, depending if it is an old container
	 * or a new one.
	 * @param current
	 */
	public abstract void setSwitchableLayoutData(PContainer container, boolean current);

}
