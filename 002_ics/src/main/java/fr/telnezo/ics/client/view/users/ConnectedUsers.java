/*
 * Shows a panel listing connected users and keeps it current. The constructor creates the widget
 * list and calls init, which calls connectedUsersChanged and so runs a first refreshList. open
 * registers with the DataNotificationClient singleton, so later change notifications reach
 * connectedUsersChanged and refresh the list. close unregisters, disposes the tracked widgets and
 * then calls the subclass clear. Subclasses supply refreshList and clear, and hasToken decides
 * which user is shown as the token holder.
 */
package fr.telnezo.ics.client.view.users;

import fr.telnezo.ics.bridge.listeners.ConnectedUsersChangeListener;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.token.TokenWidget;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.util.ConfigManager;

import java.util.Vector;

public abstract class ConnectedUsers implements ConnectedUsersChangeListener {

	// preferred size
	public static final int USERS_WIDTH = 300;
	public static final int USERS_HEIGHT = 184;

	// margin with the left border
	public static final int MARGIN = 27;

	protected static final int IMAGE_WIDTH = 16;
	protected static final int FONT_SIZE = 10;

	protected TokenWidget tokenWidget;

	protected Vector<NomadWidget> widgets;

	private boolean isOpen = false;

	/**
	 * init runs inside this constructor, before any subclass field initializers, so an overriding
	 * init must not rely on them.
	 */
	public ConnectedUsers(TokenWidget tokenWidget) {
		widgets = new Vector<NomadWidget>();
		this.tokenWidget = tokenWidget;
		init();
	}

	protected void init() {
		connectedUsersChanged();
	}

	public abstract void clear();

	public void open(int x, int y) {
		DataNotificationClient.getInstance().addConnectedUsersChangeListener(this);
		isOpen = true;
	}

	public void close() {
		DataNotificationClient.getInstance().removeConnectedUsersChangeListener(this);
		for(NomadWidget widget : widgets) {
			widget.dispose();
			widget = null;
		}
		widgets.clear();
		isOpen = false;
		clear();
	}

	public boolean isOpen() {
		return isOpen;
	}

	/*
	 * Update the list of connected users.
	 * Trigger by the DataNotificationClient when it detects any change.
	 */
	@Override
	public void connectedUsersChanged() {
		refreshList();
	}

	/*
	 * Update the token logo when the token owner changes.
	 */
	public void onOwnerChange() {
		refreshList();
	}

	/*
	 * Compare token owner with the connected user.
	 */
	protected boolean hasToken(String name) {
		// A main client that owns the token treats the user named "main" (any case) as the holder;
		// for example, "Main" returns true here without comparing against getOwner.
		if (ConfigManager.getInstance().isMainClient()
				&& TokenManager.getInstance().tokenIsOwnedByMe()
				&& name.toLowerCase().equals("main")) {
			return true;
		}
		// Otherwise the lower-cased name must equal the owner string exactly; a null owner gives
		// false, and a null name throws.
		return name.toLowerCase().equals(TokenManager.getInstance().getOwner());
	}

	protected abstract void refreshList();

}
