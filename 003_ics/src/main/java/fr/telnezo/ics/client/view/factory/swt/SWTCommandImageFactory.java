package fr.telnezo.ics.client.view.factory.swt;

import fr.telnezo.ics.client.view.factory.CommandImageFactory;

/**
 * The command box image names of the SWT client: those of CommandImageFactory, read from the
 * images folder by SWTImageFactory.
 */
public class SWTCommandImageFactory extends CommandImageFactory {
}
