/*
 * Supplies SWT key codes for the client's abstract keys through a lazily created instance kept in
 * the inherited instance field; the command key is SWT.MOD1, which SWT maps to Command on macOS
 * and Ctrl elsewhere.
 */
package fr.telnezo.ics.client.view.factory.swt;

import org.eclipse.swt.SWT;

import fr.telnezo.ics.client.view.factory.KeyFactory;

/**
 * SWT key codes.
 */
public class SWTKeyFactory extends KeyFactory {

    private SWTKeyFactory() {
    }

    public static KeyFactory getSWTInstance() {
        if (instance == null) {
            instance = new SWTKeyFactory();
        }
        return instance;
    }

    public int getCommandKey() {
        return SWT.MOD1;
    }

    public int getDelKey() {
        return SWT.DEL;
    }

    public int getBackSpaceKey() {
        return SWT.BS;
    }

    public int getReturnKey() {
        return SWT.CR;
    }

    public int getTabKey() {
        return SWT.TAB;
    }
}
