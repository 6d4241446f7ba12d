/*
 * Represents a token held by another client, which is also the state TokenManager starts in before
 * any token event arrives. A click either shows a message or asks for the token depending on the
 * kind of workstation, and the transitions install fresh states in this package's TokenManager.
 */
package fr.telnezo.ics.client.control.token;

import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.util.ConfigManager;

public class OwnedByOtherTokenState extends TokenState {

    public OwnedByOtherTokenState() {
    }

    /**
     * A remote client only gets a dialog with the configured short message and an empty second
     * argument; any other workstation calls askForToken on the bridge package's TokenManager,
     * without changing the state here.
     */
    @Override
    public void onTokenClick() {
        if (ConfigManager.getInstance().isRemoteClient()) {
            DialogManager.getInstance().nomadMessageDialog(ConfigManager.getInstance()
                                      .getString("multiClient.tokenOwnedByOtherShortMessage"), "");
        } else {
            fr.telnezo.ics.bridge.TokenManager.getInstance().askForToken();
        }
    }

    @Override
    public void setFree() {
        TokenManager.getInstance().setTokenState(new FreeTokenState());
    }

    /**
     * Already owned by another, so nothing is replaced.
     */
    @Override
    public void setOwnedByOther() {
    }

    @Override
    public void setOwnedByMe() {
        TokenManager.getInstance().setTokenState(new OwnedByMeTokenState());
    }

    @Override
    public void setDisabled() {
        TokenManager.getInstance().setTokenState(new DisabledAccessTokenState());
    }

    @Override
    public String getTokenImageKey() {
        return ImageFactory.TOKEN_OWNED_BY_OTHER;
    }

    @Override
    public String getTokenToolTip() {
        return "multiClient.tokenOwnedByOtherMessage";
    }

    @Override
    public boolean isOwnedByMe() {
        return false;
    }

    @Override
    public boolean isFree() {
        return false;
    }

    @Override
    public boolean isOwnedByOther() {
        return true;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public String toString() {
        return "Token is owned by someone else";
    }

}
