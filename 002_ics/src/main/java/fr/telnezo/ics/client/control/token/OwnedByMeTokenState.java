/*
 * Represents the token held by this client: a click releases it, and each transition except
 * setOwnedByMe installs a new state object in this package's TokenManager, which then notifies
 * MainWindow.
 */
package fr.telnezo.ics.client.control.token;

import fr.telnezo.ics.client.view.factory.ImageFactory;

public class OwnedByMeTokenState extends TokenState {

    public OwnedByMeTokenState() {
    }

    /**
     * Calls freeToken on the bridge package's TokenManager, a different class from the one the
     * setters use; this call does not switch the state itself.
     */
    @Override
    public void onTokenClick() {
        fr.telnezo.ics.bridge.TokenManager.getInstance().freeToken();
    }

    @Override
    public void setFree() {
        TokenManager.getInstance().setTokenState(new FreeTokenState());
    }

    @Override
    public void setOwnedByOther() {
        TokenManager.getInstance().setTokenState(new OwnedByOtherTokenState());
    }

    /**
     * Already owned by this client, so nothing is replaced and MainWindow is not notified again.
     */
    @Override
    public void setOwnedByMe() {
    }

    @Override
    public void setDisabled() {
        TokenManager.getInstance().setTokenState(new DisabledAccessTokenState());
    }

    @Override
    public String getTokenImageKey() {
        return ImageFactory.TOKEN_OWNED_BY_ME;
    }

    @Override
    public String getTokenToolTip() {
        return "multiClient.tokenOwnedByMeMessage";
    }

    @Override
    public boolean isOwnedByMe() {
        return true;
    }

    @Override
    public boolean isFree() {
        return false;
    }

    @Override
    public boolean isOwnedByOther() {
        return false;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public String toString() {
        return "Token is owned by me";
    }

}
