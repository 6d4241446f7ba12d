package fr.telnezo.ics.client.view.widget;

/**
 * The pixels of an image, whatever the toolkit.
 */
public abstract class NomadImageData {
}
