package fr.telnezo.ics.client.view.widget;

/**
 * A titled container.
 */
public interface PGroup extends PContainer {
}
