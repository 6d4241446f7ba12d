/*
 * Lets an item report and change whether it may be selected.
 */
package controller.gui;

public interface Available {

	boolean isEnabled();

	void setEnabled(boolean enabled);
}
