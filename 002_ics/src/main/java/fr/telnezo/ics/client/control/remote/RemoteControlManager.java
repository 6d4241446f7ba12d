package fr.telnezo.ics.client.control.remote;

import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;

/**
 * The remote control of the instrument: whether clients away from the instrument may drive it,
 * and who the remote user is (the user, password and instrument given at the start of a remote
 * client).
 */
public class RemoteControlManager {

	private static RemoteControlManager instance = null;

	private String user;
	private String password;
	private String instrumentName;
	private TokenEvent.RemoteControlServerState remoteControlState = TokenEvent.RemoteControlServerState.DISABLED;

	private RemoteControlManager() {
	}

	public static synchronized RemoteControlManager getInstance() {
		if (instance == null) {
			instance = new RemoteControlManager();
		}
		return instance;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public String getInstrumentName() {
		return instrumentName;
	}

	public TokenEvent.RemoteControlServerState getRemoteControlState() {
		return remoteControlState;
	}

	public boolean isEnabled() {
		return remoteControlState == TokenEvent.RemoteControlServerState.ENABLED;
	}

	public boolean isDisabled() {
		return remoteControlState == TokenEvent.RemoteControlServerState.DISABLED;
	}

	/**
	 * The server changed the remote control: it went from enabled to disabled, or back.
	 */
	public void onServerRemoteStateChange() {
		remoteControlState = isEnabled() ? TokenEvent.RemoteControlServerState.DISABLED : TokenEvent.RemoteControlServerState.ENABLED;
	}

	/**
	 * The user asks to enable the remote control, or to disable it.
	 */
	public void onRemoteClick() {
		if (isDisabled()) {
			SessionManager.getInstance("real").enableRemoteControl();
		} else {
			SessionManager.getInstance("real").disableRemoteControl();
		}
	}

	public String getRemoteImageKey() {
		return isEnabled() ? ImageFactory.UNLOCKED : ImageFactory.LOCKED;
	}

	/** The message key of the tool tip (the token widget looks it up). */
	public String getRemoteToolTip() {
		return isEnabled() ? "remoteControlEnabledToolTip" : "remoteControlDisabledToolTip";
	}
}
