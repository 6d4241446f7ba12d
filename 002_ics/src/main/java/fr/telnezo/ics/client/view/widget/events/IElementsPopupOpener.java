package fr.telnezo.ics.client.view.widget.events;

/**
 * Opens the popup of the elements (variables, properties) that can go into an expression and is
 * given the chosen one.
 */
public interface IElementsPopupOpener {

    /**
     * Inserts the chosen element.
     */
    public void insert(String element);
}
