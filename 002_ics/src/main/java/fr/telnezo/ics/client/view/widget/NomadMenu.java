package fr.telnezo.ics.client.view.widget;

/**
 * A popup menu of the client.
 */
public abstract class NomadMenu {
}
