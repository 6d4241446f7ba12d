package fr.telnezo.ics.client.view.token;

import fr.telnezo.ics.bridge.events.ChatEvent;
import fr.telnezo.ics.bridge.listeners.ChatEventListener;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.admin.AdministratorLogin;
import fr.telnezo.ics.client.control.chat.ChatFileManager;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.login.UserConnection;
import fr.telnezo.ics.client.control.remote.RemoteControlManager;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.chat.Chat;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.users.ConnectedUsers;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.widget.AnimatedImageSimulator;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.util.ConfigManager;

import java.io.IOException;
import java.util.Collections;

/**
 * Graphical part of the token zone: token, remote access, chat, video, users and
 * cameras controls.
 */
public abstract class TokenWidget implements ChatEventListener {

	/** The size of the multiclient buttons. */
	public final static int MULTICLIENT_BUTTON_SIZE = 20;
	
	/** The width of the right line. */
	protected final static int RIGHT_LINE_WIDTH = 4;
	
	/** The instance of the chat widget associated to the token. */
	protected Chat chat;
	
	/** The instance of the users widget associated to the token. */
	protected ConnectedUsers users;
	
	/** Animated while a chat message has been received but the chat is not open. */
	protected AnimatedImageSimulator animatedChatImage;
	
	/**
	 * When false, the cameras control is not laid out and the tab image key skips the camera
	 * variant.
	 */
	protected boolean useCameras = true;

	/**
	 * Class constructor; registers the widget as a chat listener.
	 */
	public TokenWidget() {
		// Every instance subscribes to chat events for as long as the notification client keeps
		// it.
		DataNotificationClient.getInstance().addChatListener(this);
	}
	
	/**
	 * Resets the layout data of the token controls, then reopens the chat and users
	 * windows if they were open.
	 */
	public void onMagnify() {

		// The layout data is set first, so the deferred reopen below sees the new layout.
		setTabIndexGridData();
		setTokenFormData();
		
		// The remote control is only laid out for users with remote access rights.
		if (UserConnection.getInstance().userHasRAC()) setRemoteFormData();
		
		setChatFormData();
		setVideoFormData();
		setUsersFormData();
		
		if (useCameras) setCamerasFormData();
		
		// Deferred so that the chat and users windows are reopened after the layout changes above.
		MainWindowPeer.getInstance().addAsyncRunnable(new Runnable() {
			
			public void run() {
				
				// An open chat or users window is closed and reopened
				if (chat != null && (chat.isOpen())) {
					chat.close();
					onChatClick();
				}
				
				if (users != null && (users.isOpen())) {
					users.close();
					onUsersClick();
				}
			}
			
		});
		
	}

	/**
	 * Updates the owner, the image and the tool tip of the token, then redraws it.
	 */
	public void onTokenStateChange() {
		
		// The owner of the token is set first
		setTokenOwner();
		
		// Updates the image and the tool-tip-text
		setTokenImageAndToolTip();
		
		// And eventually, redraws the token
		redrawTokenCanvas();
	}
	
	private final void setTokenOwner() {

		// Notifies the users window of the owner change if it is open
		if (users != null && (users.isOpen())) {

			users.onOwnerChange();
			
		}

	}

	/**
	 * Function that catches a server chat event.<br />
	 * <br />
	 * A message from another user animates the chat image when the chat window
	 * is closed; an open chat window shows it.
	 */
	public void onChatEvent(ChatEvent event) {
		
		// The user's own messages never animate. A chat that is null or closed counts as not being
		// read.
		if (!event.comesFromMe()) {
			if (chat == null || !chat.isOpen()) updateChatImage(true);
		}
		// An open chat shows the line as it comes: every line here comes from another client, a
		// client's own lines are not handed back to it.
		if (chat != null && chat.isOpen()) chat.fill(Collections.singletonList(event));

	}

	/**
	 * When the selected proposal changes, the chat is refilled with the chat of
	 * the selected proposal if it is open.<br />
	 * <br />
	 * If the chat was not opened, the chat image animation is stopped.
	 */
	public void onProposalChange(long selectedProposalId) {

		if (this.chat != null && this.chat.isOpen()) {

			// Cleared first so that messages from the previous proposal are not mixed with the new
			// ones.
			this.chat.clear();
			this.chat.fill(ChatFileManager.getInstance().getChat(selectedProposalId));

		} else {

			// The animation for a message from the previous proposal is dropped when the chat is
			// closed.
			updateChatImage(false);

		}
	}

	/**
	 * Closes the chat window if it is open.
	 */
	public void closeChat() {

		if (chat != null && (chat.isOpen())) {

			chat.close();

		}

	}

	/**
	 * Callback function called when the chat window is closed.
	 */
	public void onCloseChat() {

		// From here on, null means no chat window, and every check treats it as closed.
		chat = null;

	}
	
	/**
	 * Asks the remote control manager to enable/disable remote mode.<br />
	 * <br />
	 * The remote access cannot be enabled while an administrator is logged in.
	 */
	protected void onRemoteClick() {
		
		TokenManager.getInstance().log("onRemoteClick 1 " + UserConnection.getInstance().userHasRAC());

		if (UserConnection.getInstance().userHasRAC()) {

			TokenManager.getInstance().log("onRemoteClick 2 admin logged in = " + AdministratorLogin.getInstance().administratorIsLogged() + " RAC disabled = " + RemoteControlManager.getInstance().isDisabled());
			
			// Only enabling is refused while an administrator is logged in. Disabling still goes
			// through.
			if (AdministratorLogin.getInstance().administratorIsLogged() && RemoteControlManager.getInstance().isDisabled()) {

				TokenManager.getInstance().log("onRemoteClick 2.1 " + ConfigManager.getInstance().getString("cannotEnableRACIfAdminLoggedInMessage"));
				
				DialogManager.getInstance().nomadMessageDialog("cannotEnableRACIfAdminLoggedInMessage", "enableRemoteAccessMessage");
			}
			else {
				
				TokenManager.getInstance().log("onRemoteClick 2.2 Calling RemoteControlManager.getInstance().onRemoteClick()");

				RemoteControlManager.getInstance().onRemoteClick();

			}
		}
	}

	/**
	 * Updates and redraws the remote access control when the server remote state changes.
	 */
	public void onServerRemoteStateChange() {

		if (UserConnection.getInstance().userHasRAC()) {

			setRemoteImageAndToolTip();
			redrawRemoteCanvas();

		}
	}

	/**
	 * Returns the tab index image key, depending on the remote access right and on
	 * the use of the cameras.
	 */
	protected String getTabImageKey() {
		// Cameras only change the key when remote access is held. Without it, the mini image is
		// used whatever useCameras says.
		if (UserConnection.getInstance().userHasRAC()) {
			if (useCameras) {
				return ImageFactory.MAXI_TAB_INDEX_IMAGE;
			} else {
				return ImageFactory.TAB_INDEX_IMAGE;
			}
		} else {
			return ImageFactory.MINI_TAB_INDEX_IMAGE;
		}
	}

	/**
	 * Opens the meeting of the selected proposal, or copies its URL to the clipboard
	 * when running in VISA. The user must be logged in and the proposal must not be
	 * an internal use one.
	 */
	protected void onVideoClick() {

		// Checks run in order: internal-use proposal, then login, then the presence of a meeting
		// URL.
		if (ExperimentData.getInstance().internalUseProposalSelected()) {

			DialogManager.getInstance().nomadMessageDialog("noMeetingForInternalUseMessage", "videoImageToolTip");
			
		} else if (MainWindow.getInstance().getCredentials() == null) {
			
			DialogManager.getInstance().nomadMessageDialog("mustLogInToJoinMeetingMessage", "videoImageToolTip");
			
			MainWindowPeer.getInstance().getAuthenticationPeer().onLinkClick(0, 0, true);
					
		} else {
			
			String meetingURL = ExperimentData.getInstance().getMeetingURL();

			if (meetingURL != null) {
				
				if (MainWindow.getInstance().visa()) {
					meetingURL = meetingURL.replaceFirst("https", "visa");
					Nomad.writeToClipboard(meetingURL);
				}
				
				else {
					try {
						// The URL is passed as a single argument
						Runtime.getRuntime().exec(new String[] {"/usr/bin/chromium", "--profile-directory=Default", "--app-id=ibiognfelmneebngbnbeonnllapmffmb", "--app=" + meetingURL});
					} catch (IOException e) {
						
						DialogManager.getInstance().nomadMessageDialog("errorWhileOpeningMeetingURLMessage", "videoImageToolTip");
						
						e.printStackTrace();
						// When launching fails, the URL still reaches the user through the
						// clipboard.
						Nomad.writeToClipboard(meetingURL);
					}
				}
			} else {
				
				DialogManager.getInstance().nomadMessageDialog("noMeetingURLFoundMessage", "videoImageToolTip");
			}

		}

	}

	/**
	 * Animates the chat image on an incoming message, stops the animation otherwise.
	 * @param incomingMessage
	 */
	protected void updateChatImage(boolean incomingMessage) {
		
		if (incomingMessage) {
			// animatedChatImage must be set by the subclass before any chat event or proposal
			// change arrives.
			animatedChatImage.animate();
		}
		else {
			animatedChatImage.stop();
		}
		
	}
	
	protected void onCamerasClick() {
		
		String visaURL = "https://camviewer.example";

		if (MainWindow.getInstance().visa()) {
			
			
			// Same scheme rewrite as for the meeting URL in onVideoClick.
			visaURL = visaURL.replaceFirst("https", "visa");
			Nomad.writeToClipboard(visaURL);
			
		}
		else {
			
			try {
				// This single-string form of exec splits the command on whitespace.
				Runtime.getRuntime().exec("/usr/bin/chromium-browser --app=" + visaURL);
			} catch (IOException e) {

				// Unlike the video control, a failure here only prints to the error stream.
				System.err.println("ERROR when trying to execute the camviewer!");
				
			}
			
		}
		
		
	}
	
	/**
	 * Also called from onMagnify to reopen a chat window that was open.
	 */
	public abstract void onChatClick();
	
	public abstract void onUsersClick();
	
	protected abstract void setTabIndexGridData();
	
	protected abstract void setChatFormData();
	
	protected abstract void setTokenFormData();
	
	protected abstract void setUsersFormData();
	
	protected abstract void setVideoFormData();
	
	protected abstract void setRemoteFormData();
	
	protected abstract void setCamerasFormData();
	
	protected abstract void redrawTokenCanvas();
	
	protected abstract void redrawRemoteCanvas();
	
	protected abstract void setTokenImageAndToolTip();
	
	protected abstract void setRemoteImageAndToolTip();
	
	public abstract void onAdministratorLogin();
	
	public abstract void onAdministratorLogout();

}
