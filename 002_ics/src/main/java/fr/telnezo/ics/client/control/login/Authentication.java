package fr.telnezo.ics.client.control.login;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.view.MainWindowPeer;

/**
 * The authentication of the user of the client: shows the proposal chosen by the user.
 */
public class Authentication {

    /**
     * The proposal changed: the main window shows the new one.
     */
    public void updateProposal() {
        MainWindowPeer.getInstance().onProposalChange(ExperimentData.getInstance().getProposalId());
    }

    /**
     * The user logs out from the menu: the menu offers to log in again; the proposal the server
     * holds stays.
     */
    public void onLogout() {
        // before logout(): the connection built next takes its state from the experiment data
        ExperimentData.getInstance().onLogout();
        UserConnection.getInstance().logout();
        MainWindow.getInstance().setCredentials(null);
        UserConnection.getInstance().manageUserMenuItems();
        updateProposal();
    }

    /**
     * The user asks to log in from the menu: the login popup opens under the authentication link,
     * as a click on the link opens it (x, y, the place of the menu on the display, are not the
     * link's).
     */
    public void onLoginFromMenu(int x, int y) {
        MainWindowPeer.getInstance().getAuthenticationPeer().onLinkClick(0, 0, false);
    }
}
