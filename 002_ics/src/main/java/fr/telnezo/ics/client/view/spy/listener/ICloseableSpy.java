/*
 * Contract for spy views that can be closed from a contextual menu item.
 */
package fr.telnezo.ics.client.view.spy.listener;

public interface ICloseableSpy {
    
    void closeSpy();
    
    String getCloseMenuItemText();

}
