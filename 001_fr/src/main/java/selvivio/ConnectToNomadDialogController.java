/*
 * Handles the connection dialog's buttons, saves its choices in the user settings and restores
 * them when the dialog opens. The dialog and panel must register themselves first, since every
 * method reads their fields directly. The where and which choices are stored as enum ordinals
 * under fixed keys, and the host text is stored trimmed.
 */
package selvivio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonModel;

import constants.GUICommands;
import prefs.UISettings;

public class ConnectToNomadDialogController implements ActionListener {
	/**
	 * Stored values are ordinals, so reordering the SelviVioController enum constants changes what
	 * existing saved settings select.
	 */
	private static final String KEY_CONNECT_WHERE_CHOICE = "connect_where_choice";

	private static final String KEY_CONNECT_WHICH_CHOICE = "connect_which_choice";

	private static final String KEY_CONNECT_PARAMETER = "connect_parameter";

	ConnectToNomadPanel cnp;

	ConnectToNomadDialog cnd;

	/**
	 * The remote and local commands only switch the host field on or off; the real, simulated and
	 * help commands change nothing here.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals(GUICommands.CANCEL_ACTION_KEY)) {
			doCancel();
		} else if (e.getActionCommand().equals(GUICommands.CONFIRM_ACTION_KEY)) {
			doOK();
		} else if (e.getActionCommand().equals(GUICommands.NOMAD_REMOTE)) {
			cnp.server_host.setEnabled(true);
		} else if (e.getActionCommand().equals(GUICommands.NOMAD_LOCAL)) {
			cnp.server_host.setEnabled(false);
		} else if (e.getActionCommand().equals(GUICommands.NOMAD_HELP)) {

		}
	}

	/**
	 * writes user's settings and closes the dialog
	 */
	public void doOK() {
		// Stores both ordinals as decimal strings and the trimmed host text, then marks the dialog
		// as confirmed and hides it.
		UISettings.getInstance().getUserSettings().put(KEY_CONNECT_WHERE_CHOICE,
				Integer.toString(getConnectWhereChoice().ordinal()));
		UISettings.getInstance().getUserSettings().put(KEY_CONNECT_WHICH_CHOICE,
				Integer.toString(getConnectWhichChoice().ordinal()));
		UISettings.getInstance().getUserSettings().put(KEY_CONNECT_PARAMETER,
				getRemoteConnectParameter());
		cnd.setOkDac(true);
		cnd.setVisible(false);
	}

	public SelviVioController.ConnectWhereEnum getConnectWhereChoice() {
		// Any selection other than the remote button, including no selection at all, reads as
		// LOCAL.
		ButtonModel selected_button = cnp.connect_where_group.getSelection();
		if (selected_button == cnp.remoteButton.getModel()) {
			return SelviVioController.ConnectWhereEnum.REMOTE;
		} else {
			// not needed but anyway
			return SelviVioController.ConnectWhereEnum.LOCAL;
		}
	}

	public SelviVioController.ConnectWhichEnum getConnectWhichChoice() {
		// Any selection other than the simulated button, including no selection at all, reads as
		// REAL.
		ButtonModel selected_button = cnp.connect_which_group.getSelection();
		if (selected_button == cnp.simulatedButton.getModel()) {
			return SelviVioController.ConnectWhichEnum.SIMUL;
		} else {
			// not needed but anyway
			return SelviVioController.ConnectWhichEnum.REAL;
		}
	}

	public String getRemoteConnectParameter() {
		return cnp.server_host.getText().trim();
	}

	public void doCancel() {
		cnd.setOkDac(false);
		cnd.setVisible(false);
	}

	public void registerDialog(ConnectToNomadDialog connectToNomadDialog) {
		cnd = connectToNomadDialog;
	}

	public void registerConnectToNomadPanel(ConnectToNomadPanel cnp) {
		this.cnp = cnp;
	}

	/**
	 * initializes ConnectToNomadPanel retrieving data from last user's settings
	 */
	public void init() {
		// A missing key reads as "0", that is ordinal 0. A stored value that is not an integer
		// makes parseInt throw NumberFormatException.
		int old_connect_where = Integer.parseInt(UISettings.getInstance().getUserSettings()
				.getProperty(KEY_CONNECT_WHERE_CHOICE, "0"));
		int old_connect_which = Integer.parseInt(UISettings.getInstance().getUserSettings()
				.getProperty(KEY_CONNECT_WHICH_CHOICE, "0"));
		ButtonModel selected_button;
		if (old_connect_where == SelviVioController.ConnectWhereEnum.REMOTE.ordinal()) {
			selected_button = cnp.remoteButton.getModel();
			// The host field is switched here as well, because selecting through the ButtonGroup
			// fires no action event, so actionPerformed would not do it.
			cnp.server_host.setEnabled(true);
		} else {
			selected_button = cnp.localButton.getModel();
			cnp.server_host.setEnabled(false);
		}
		cnp.connect_where_group.setSelected(selected_button, true);
		if (old_connect_which == SelviVioController.ConnectWhichEnum.SIMUL.ordinal()) {
			selected_button = cnp.simulatedButton.getModel();
		} else {
			selected_button = cnp.realButton.getModel();
		}
		cnp.connect_which_group.setSelected(selected_button, true);
		// A missing host setting leaves the field empty.
		cnp.server_host.setText(UISettings.getInstance().getUserSettings().getProperty(
				KEY_CONNECT_PARAMETER, ""));
	}
}
