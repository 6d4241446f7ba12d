/*
 * Represents the token while remote control is disabled: clicks are ignored, the state reports
 * itself both disabled and owned by another, and each transition other than setDisabled swaps a
 * new state object into this package's TokenManager singleton.
 */
package fr.telnezo.ics.client.control.token;

import fr.telnezo.ics.client.view.factory.ImageFactory;

public class DisabledAccessTokenState extends TokenState {

    public DisabledAccessTokenState () {
    }

    @Override
    public void onTokenClick() {
        // do nothing!!! We can't take the Token
    }

    @Override
    public void setFree() {
        TokenManager.getInstance().setTokenState(new FreeTokenState());
    }

    @Override
    public void setOwnedByOther() {
        TokenManager.getInstance().setTokenState(new OwnedByOtherTokenState());
    }

    @Override
    public void setOwnedByMe() {
        TokenManager.getInstance().setTokenState(new OwnedByMeTokenState());
    }

    /**
     * Already disabled, so nothing is replaced and MainWindow is not notified again.
     */
    @Override
    public void setDisabled() {
    }

    @Override
    public String getTokenImageKey() {
        return ImageFactory.TOKEN_DISABLED;
    }

    @Override
    public String getTokenToolTip() {
        return "multiClient.forbiddenRemoteMessage";
    }

    @Override
    public boolean isOwnedByMe() {
        return false;
    }

    @Override
    public boolean isFree() {
        return false;
    }

    /**
     * Returns true here too, so callers of tokenIsOwnedByOther treat a disabled token as held
     * elsewhere.
     */
    @Override
    public boolean isOwnedByOther() {
        return true;
    }

    @Override
    public boolean isDisabled() {
        return true;
    }

    @Override
    public String toString() {
        return "Token not available: remote control is disabled.";
    }

}
