/*
 * Represents a token that no client holds: a click requests it, and the setters replace it with a
 * fresh state in this package's TokenManager, whose setTokenState then notifies MainWindow.
 */
package fr.telnezo.ics.client.control.token;

import fr.telnezo.ics.client.view.factory.ImageFactory;

public class FreeTokenState extends TokenState {

    public FreeTokenState() {
    }

    /**
     * Goes through the TokenManager of the bridge package, not the one the setters use, and does
     * not itself change the state shown here.
     */
    @Override
    public void onTokenClick() {
        fr.telnezo.ics.bridge.TokenManager.getInstance().askForToken();
    }

    /**
     * A no-op, so a repeated free event leaves the same object in place and skips the MainWindow
     * notification.
     */
    @Override
    public void setFree() {
    }

    @Override
    public void setOwnedByOther() {
        TokenManager.getInstance().setTokenState( new OwnedByOtherTokenState());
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
        return ImageFactory.TOKEN_FREE;
    }

    @Override
    public String getTokenToolTip() {
        return "multiClient.tokenFreeMessage";
    }

    @Override
    public boolean isOwnedByMe() {
        return false;
    }

    @Override
    public boolean isFree() {
        return true;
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
        return "Token is free";
    }

}
