/*
 * If box peer that shows no condition. Its nested zone is a new ArtificialIfCommandZonePeer, it
 * offers no property selector dialog, and the expression, validity message, toolbar and refresh
 * hooks have empty bodies. Scan command zones come from the factory inherited from
 * ArtificialScanContainerCommandBoxPeer.
 */
package fr.telnezo.ics.client.view.command.artificial;

import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.content.IIfCommandBoxPeer;
import fr.telnezo.ics.client.view.command.listener.IfPropertyInputListener;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryDialog;

public class ArtificialIfCommandBoxPeer extends ArtificialScanContainerCommandBoxPeer implements IIfCommandBoxPeer {

    @Override
    public CommandZonePeer createIfCommandZonePeer() {
        return new ArtificialIfCommandZonePeer();
    }

    @Override
    public void allowModifications(boolean allowModifications) {

    }

    /**
     * Returns null, so callers get no dialog for choosing a property.
     */
    public NomadControllerPropertyNameEntryDialog getPropertySelectorDialog() {
        return null;
    }

    @Override
    public void refreshExpression() {

    }

    @Override
    public void restorePreviousValue(IfPropertyInputListener.InputType previousPropertyValuesType) {

    }

    @Override
    public void appendPropertyToExpression(String property) {

    }

    /**
     * Both the invalid flag and its message are dropped; nothing is displayed.
     */
    @Override
    public void setInvalidExpression(boolean invalid, String msg) {

    }

    @Override
    public void refreshCommandToolBarContent(String value) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void synchroniseExpressionValue(String value) {

    }
}
