/*
 * Keeps, as one lazily created instance, whether the administrator is logged in, and tells
 * registered listeners only when that state actually changes. onLogin only opens the login peer
 * that the widget factory supplied at construction; the logged-in state itself is set through
 * setIsLogged. onLogout clears the state first, which notifies listeners, and then tells the main
 * window.
 */
package fr.telnezo.ics.client.control.admin;

import java.util.ArrayList;
import java.util.List;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.admin.AdministratorLoginPeer;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;

public class AdministratorLogin {
	public static final String PWD = "aWNzaWNz";
	private static AdministratorLogin instance = null;
	private boolean isLogged = false;

	private AdministratorLoginPeer administratorLoginPeer;

	/** Told when the administrator logs in or out */
	private final List<AdministratorLogListener> listeners = new ArrayList<AdministratorLogListener>();

	private AdministratorLogin() {
		init();
	}

	public static AdministratorLogin getInstance() {
		if (instance == null) {
			instance = new AdministratorLogin();
		}
		return instance;
	}

	public void onLogin() {
		administratorLoginPeer.open();
	}

	public void onLogout() {
		AdministratorLogin.getInstance().setIsLogged(false);
		MainWindow.getInstance().onAdministratorLogout();
	}
	
	private void init() {
		administratorLoginPeer = PWidgetFactory.getInstance().getAdministratorLoginPeer();
	}

	public boolean administratorIsLogged() {
		return isLogged;
	}

	public void setIsLogged(boolean isLogged) {
		// Compared before assigning, so repeated calls with the same value notify no one; for
		// example, setIsLogged(false) while already logged out is silent.
		boolean changed = this.isLogged != isLogged;
		this.isLogged = isLogged;
		if (changed) {
			// Iterates over a copy, so a listener may add or remove listeners while being notified
			// without breaking the loop.
			for (AdministratorLogListener listener : new ArrayList<AdministratorLogListener>(listeners)) {
				if (isLogged) {
					listener.onAdministratorLogin();
				} else {
					listener.onAdministratorLogout();
				}
			}
		}
	}

	public void addAdministratorLogListener(AdministratorLogListener listener) {
		listeners.add(listener);
	}

	public void removeAdministratorLogListener(AdministratorLogListener listener) {
		listeners.remove(listener);
	}

}
