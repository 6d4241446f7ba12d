package fr.telnezo.ics.client.control.login;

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
     * The user logs out from the menu.
     */
    public void onLogout() {
        UserConnection.getInstance().logout();
        updateProposal();
    }

    /**
     * The user asks to log in from the menu: the login popup opens at the place of the menu.
     */
    public void onLoginFromMenu(int x, int y) {
        MainWindowPeer.getInstance().getAuthenticationPeer().onLinkClick(x, y, false);
    }
}
