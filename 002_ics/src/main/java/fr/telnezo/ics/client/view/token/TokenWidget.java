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
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.util.ConfigManager;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.IOException;

/**
 * Abstract class for displaying the token, remote access control, chat, video and users buttons.
 * <br>Immediate subclasses :
 * <br> - {@link SWTTokenWidget}
 */

public abstract class TokenWidget implements ChatEventListener {

	/** Button size in multi client mode */
	protected static final int MULTICLIENT_BUTTON_SIZE = 20;

	/** Width of the red/green/blue lines at the right of the token area */
	protected static final int RIGHT_LINE_WIDTH = 4;

	/** Chat popup */
	protected Chat chat;

	/** Connected users popup */
	protected ConnectedUsers users;

    /**
     * Registers for chat notifications on construction, so a message that arrives before any chat
     * is opened can still switch the chat button to its incoming-message image.
     */
    public TokenWidget() {
        DataNotificationClient.getInstance().addChatListener(this);
    }

	/**
	 * Method called by the magnifier manager at the end of its magnifying process
	 */
	public void onMagnify(){
		// Layout data is rebuilt for every button so that each one picks up the new magnified
		// sizes and gaps.
		setTabIndexGridData();
		setTokenFormData();
		// The remote button exists only for users with remote access control, so its layout data
		// is set only for them.
		if(UserConnection.getInstance().userHasRAC()){
			setRemoteFormData();
		}
		setChatFormData();
		setVideoFormData();
		setUsersFormData();

		// Runs later on the UI thread. An open popup is closed and then reopened through its click
		// handler, so it is rebuilt at the new scale and position.
		MainWindowPeer.getInstance().addAsyncRunnable(new Runnable(){
			public void run(){
				if(chat != null && chat.isOpen()){
					chat.close();
					TokenWidget.this.onChatClick();
				}
				if(users != null && users.isOpen()){
					users.close();
					TokenWidget.this.onUsersClick();
				}
			}
		});
	}
	
    /** Called when the token owner changes */
    public void onTokenStateChange() {
		// Owner first, then image and tool tip, then redraw. The paint handler draws whatever
		// image is current, so redrawing earlier would show the old state.
		setTokenOwner();
		setTokenImageAndToolTip();
		redrawTokenCanvas();
    }

    private final void setTokenOwner() {
        if(users != null && users.isOpen()){
            users.onOwnerChange();
        }
    }

    @Override
    public void onChatEvent(ChatEvent event){
        // Only messages from other users, and only while no chat is open, start the animation. Own
        // messages, and messages already visible in an open chat, change nothing.
        if (!event.comesFromMe() && ((chat == null) || (!chat.isOpen()))){
            updateChatImage(true);
        }
    }

    /**
     * Manages the chat state when the selected proposal changes
     * @param selectedProposalId the id of the selected proposal
     */
    public void onProposalChange(long selectedProposalId){
        // An open chat is refilled with the history of the newly selected proposal. Otherwise any
        // pending incoming-message animation is cleared.
        if (chat != null && chat.isOpen()){
            chat.clear();
            chat.fill(ChatFileManager.getInstance().getChat(selectedProposalId));
        }
        else{
        	updateChatImage(false);
        }
    }

    /**
     * closes the chat
     */
    public void closeChat(){
    	if (chat != null && chat.isOpen()){
    		chat.close();
        }
    }

    /**
     * Sets the chat variable to null when the chat is closed
     */
    public void onCloseChat(){
    	// Drops the reference so that later null checks see no chat.
    	chat = null;
    }

	/** Called when the user clicks on the "Remote Access Control" button */
	protected void onRemoteClick() {
        TokenManager.getInstance().log("onRemoteClick 1 "+UserConnection.getInstance().userHasRAC());
		// Users without remote access control get no action here, only the log line.
		if(UserConnection.getInstance().userHasRAC()) {
            TokenManager.getInstance().log("onRemoteClick 2 admin logged in = "+AdministratorLogin.getInstance().administratorIsLogged()+
					" RAC disabled = "+RemoteControlManager.getInstance().isDisabled());
			// Enabling remote access is refused while an administrator is logged in. When it is
			// already enabled, the click still goes through.
			if(AdministratorLogin.getInstance().administratorIsLogged() && RemoteControlManager.getInstance().isDisabled()) {
                TokenManager.getInstance().log("onRemoteClick 2.1 "+ConfigManager.getInstance().getString("cannotEnableRACIfAdminLoggedInMessage"));
				DialogManager.getInstance().nomadMessageDialog("cannotEnableRACIfAdminLoggedInMessage", "enableRemoteAccessMessage");
			} else {
                TokenManager.getInstance().log("onRemoteClick 2.2 Calling RemoteControlManager.getInstance().onRemoteClick()");
				RemoteControlManager.getInstance().onRemoteClick();
			}
		}
	}

	/**
	 * Called when the server remote state (controlled by the client or not) has changed
	 */
	public void onServerRemoteStateChange() {
		// Without remote access control there is no remote button to update.
		if(UserConnection.getInstance().userHasRAC()) {
			setRemoteImageAndToolTip();
			redrawRemoteCanvas();
		}
	}

	protected String getTabImageKey(){
		// A different tab image is used without remote access control, because one button fewer is
		// shown.
		if(UserConnection.getInstance().userHasRAC()){
			return ImageFactory.TAB_INDEX_IMAGE;
		}
		else{
			return ImageFactory.MINI_TAB_INDEX_IMAGE;
		}
	}

	/**
	 * Opens the meeting of the selected proposal when the user clicks on the "Video" button.
	 * <br>In visa mode the meeting URL is copied to the clipboard instead.
	 */
	protected void onVideoClick() {
		// Internal-use proposals never have a meeting.
		if(ExperimentData.getInstance().internalUseProposalSelected()) {
			DialogManager.getInstance().nomadMessageDialog("noMeetingForInternalUseMessage", "videoImageToolTip");
		}
		else {
			// Without credentials, the authentication link is triggered and the method returns.
			// The user has to click again after logging in.
			if(MainWindow.getInstance().getCredentials() == null) {
				DialogManager.getInstance().nomadMessageDialog("mustLogInToJoinMeetingMessage", "videoImageToolTip");
				MainWindowPeer.getInstance().getAuthenticationPeer().onLinkClick(0, 0, true);
				return;
			}
			String meetingURL = ExperimentData.getInstance().getMeetingURL();
			if(meetingURL != null) {
				if(MainWindow.getInstance().visa()) {
					meetingURL = meetingURL.replaceFirst("https", "visa");
					writeToClipboard(meetingURL);
				}
				else {
					try {
						// An IOException is thrown only if the process cannot be started. In that
						// case the URL is copied to the clipboard instead, and the browser's exit
						// status is never checked.
						Runtime.getRuntime().exec(new String[] {"/usr/bin/chromium", "--profile-directory=Default",
								"--app-id=ibiognfelmneebngbnbeonnllapmffmb", "--app="+meetingURL});
					} catch (IOException e) {
						DialogManager.getInstance().nomadMessageDialog("errorWhileOpeningMeetingURLMessage", "videoImageToolTip");
						e.printStackTrace();
						writeToClipboard(meetingURL);
					}
				}
			}
			else {
				DialogManager.getInstance().nomadMessageDialog("noMeetingURLFoundMessage", "videoImageToolTip");
			}
		}
	}

	/**
	 * Copies the given text to the system clipboard
	 * @param string the text to copy
	 */
	private void writeToClipboard(String string) {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable transferable = new StringSelection(string);
		// A null owner means no callback when another application later replaces the clipboard
		// contents.
		clipboard.setContents(transferable, null);
	}

    /** Displays the chat when the user clicks on the "Chat" button */
    public abstract void onChatClick();

	/** Displays the proposal's users when the user clicks on the "User list" button */
	public abstract void onUsersClick();

	/** Sets the layout data for the tab index */
	protected abstract void setTabIndexGridData();

	/** Sets the form data for the chat button composite */
	protected abstract void setChatFormData();

	/** Sets the form data for the token button canvas */
	protected abstract void setTokenFormData();

	/** Sets the form data for the users button canvas */
	protected abstract void setUsersFormData();

	/** Sets the form data for the video button canvas */
	protected abstract void setVideoFormData();

	/** Sets the form data for the remote access control button canvas */
	protected abstract void setRemoteFormData();

	/** Redraws the token canvas */
	protected abstract void redrawTokenCanvas();

	/** Redraws the remote canvas */
	protected abstract void redrawRemoteCanvas();

	/** Sets the image and the tool tip for the token button */
	protected abstract void setTokenImageAndToolTip();

	/** Sets the image and the tool tip for the remote access control button */
	protected abstract void setRemoteImageAndToolTip();

	/**
	 * Sets the chat image (if the user receives a message, we display an animated image)
	 * @param incomingMessage indicates if we have an incoming message
	 */
	protected abstract void updateChatImage(boolean incomingMessage);

	/**
	 * Manages the change of state when an administrator logs in
	 */
	public abstract void onAdministratorLogin();

	/**
	 * Manages the change of state when an administrator logs out
	 */
	public abstract void onAdministratorLogout();
}
