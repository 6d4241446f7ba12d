/*
 * Generic command box peer whose field initialisation, modification switch and synchronisation of
 * controller name, property name and value are all empty, so those updates are dropped.
 */
package fr.telnezo.ics.client.view.command.artificial;

import fr.telnezo.ics.client.view.command.content.IGenericCommandBoxPeer;

public class ArtificialGenericCommandBoxPeer extends ArtificialCommandBoxPeer implements IGenericCommandBoxPeer {

    @Override
    public void initFields() {

    }

    @Override
    public void allowModifications(boolean allowModifications) {

    }

    @Override
    public void synchroniseControllerName(String controllerName) {

    }

    @Override
    public void synchroniseValue(String setInfoNodeValue) {

    }

    @Override
    public void synchronisePropertyName(String propertyName) {

    }
}
