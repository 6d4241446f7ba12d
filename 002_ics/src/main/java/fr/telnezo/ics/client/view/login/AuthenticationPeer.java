package fr.telnezo.ics.client.view.login;

import fr.telnezo.ics.client.control.login.UserConnection;
import fr.telnezo.ics.client.control.plugin.command.IProposalChangeControllerCommandPlugin;
import fr.telnezo.ics.client.view.login.popup.swt.SWTAuthenticationPopup;
import fr.telnezo.ics.client.view.magnifier.IMagnifyListener;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.SimpleLabel;

/**
 * The link of the main window that shows the current proposal. A click opens the login popup,
 * then the popup to choose another proposal; a command plugin may take the chosen proposal instead
 * of the client.
 */
public abstract class AuthenticationPeer implements IMagnifyListener {

    protected PContainer mainContainer;
    protected SimpleLabel arrowLabel;
    protected SWTAuthenticationPopup popup;

    private IProposalChangeControllerCommandPlugin proposalChangeControllerCommandPlugin;

    /**
     * Logs the user in to the proposals service.
     * @return the status of the login, 200 when accepted
     */
    public int login(String user, String password) {
        return UserConnection.getInstance().loginWithUserPassword(user, password, false);
    }

    /**
     * The user is logged in: the connection keeps it and the link shows the proposal again.
     */
    public void setLoggedInState() {
        UserConnection.getInstance().setLoggedInState();
        setCurrentProposal();
    }

    /**
     * The command plugin that takes the chosen proposal, null for the client itself.
     */
    public void setProposalChangeControllerCommandPlugin(IProposalChangeControllerCommandPlugin plugin) {
        this.proposalChangeControllerCommandPlugin = plugin;
    }

    public IProposalChangeControllerCommandPlugin getProposalChangeControllerCommandPlugin() {
        return proposalChangeControllerCommandPlugin;
    }

    public abstract void onLinkClick(int x, int y, boolean bypassProposalSelection);

    protected abstract void openPopupAt(int x, int y);

    public abstract void openProposalPopup(int x, int y);

    public abstract void setCurrentProposal();

    protected abstract void setFocus(int fieldId);
}
