/*
 * Defines the state that TokenManager delegates to: each subclass answers the four queries,
 * supplies an image key and tooltip string, reacts to clicks and handles transitions.
 */
package fr.telnezo.ics.client.control.token;

/**
 * This class represents the state of the token
 */
public abstract class TokenState {

    public abstract void setFree();
    public abstract void setOwnedByOther();
    public abstract void setOwnedByMe();
    public abstract void setDisabled();
    public abstract String getTokenImageKey();
    public abstract String getTokenToolTip();
    public abstract boolean isOwnedByMe();
    public abstract boolean isFree();
    public abstract boolean isOwnedByOther();
    public abstract boolean isDisabled();
    public abstract void onTokenClick();

}
