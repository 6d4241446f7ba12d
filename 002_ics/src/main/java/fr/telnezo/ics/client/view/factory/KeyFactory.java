/*
 * Gives access to one lazily created key factory from SWTKeyFactory, whose subclass supplies key
 * codes, and builds the platform line separator.
 */
package fr.telnezo.ics.client.view.factory;

import fr.telnezo.ics.client.view.factory.swt.SWTKeyFactory;
import fr.telnezo.ics.common.Nomad;

public abstract class KeyFactory {

    protected static KeyFactory instance = null;

    public static KeyFactory getInstance() {

        if (instance == null) {
            instance = SWTKeyFactory.getSWTInstance();
        }

        return instance;
    }

    public abstract int getCommandKey();

    public abstract int getDelKey();

    public abstract int getBackSpaceKey();

    public abstract int getReturnKey();

    public abstract int getTabKey();
    
    public String getLineSeparator() {
        String lineSeparator = "\n";

        // Non-Linux systems get "\r\n", while Linux keeps "\n".
        if (!Nomad.linuxOS()) {
            lineSeparator = "\r" + lineSeparator;
        }

        return lineSeparator;
    }
}
