package fr.telnezo.ics.client.control.admin;

/**
 * Told when the administrator logs in or out.
 */
public interface AdministratorLogListener {

	void onAdministratorLogin();

	void onAdministratorLogout();
}
