package fr.telnezo.ics.client.view.log.viewer.list;

import fr.telnezo.ics.bridge.ControllerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The window where the user chooses the advanced filter of the log list: a controller, or the
 * controllers of a family.
 */
public abstract class FilterWindow {

	/**
	 * @return the controllers of the family, in the order of their types
	 */
	public static List<String> getControllersOfFamily(String family) {
		List<String> controllers = new ArrayList<String>();
		Set<String> types = ControllerManager.getInstance().getControllerTypes();
		if (types != null && family != null) {
			for (String type : types) {
				Set<String> controllersOfType = ControllerManager.getInstance().getControllersOfType(type, false);
				if (controllersOfType != null) {
					for (String controller : controllersOfType) {
						if (family.equals(ControllerManager.getInstance().getFamily(controller))) {
							controllers.add(controller);
						}
					}
				}
			}
		}
		return controllers;
	}

	/**
	 * Fills the window with the families and controllers of the instrument.
	 */
	public abstract void initContent();

	public abstract void open();

	public abstract void close();

	public abstract boolean isVisible();
}
