/*
 * Subclass of ImageFactory that adds and overrides nothing, so it behaves exactly as ImageFactory.
 */
package fr.telnezo.ics.client.view.command.artificial;

import fr.telnezo.ics.client.view.factory.ImageFactory;

public class ArtificialImageFactory extends ImageFactory {
}
