/*
 * Lays out the connection choices. A Where group holds local and remote radio buttons with a host
 * field below them, a Which group holds real and simulated buttons, and a logo column sits on the
 * left. Every radio button sends its action command to the shared controller. The panel registers
 * itself with that controller when built, and the controller reads its package-private fields
 * directly. The host field starts disabled and is checked as a host name or IP address in the
 * dialog's validation group, which drives the Connect button.
 */
package selvivio;

import constants.GUICommands;
import controller.TASController;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.netbeans.validation.api.builtin.stringvalidation.StringValidators;
import org.netbeans.validation.api.ui.swing.ValidationPanel;

/**
 * Panel showing nomad connection choices, shown in ConnectToNomadDialog
 */
public class ConnectToNomadPanel extends JPanel {
	private static final long serialVersionUID = -6530063442608173521L;

	ConnectToNomadDialogController cnc;

	JRadioButton localButton;

	JRadioButton remoteButton;

	JTextField server_host;

	/**
	 * Read by the controller to find the selected button; the group lets only one of its buttons
	 * be selected at a time.
	 */
	public ButtonGroup connect_where_group;

	JRadioButton realButton;

	JRadioButton simulatedButton;

	public ButtonGroup connect_which_group;

	JPanel rightPanel;

	public ConnectToNomadPanel(ValidationPanel vpnl) {
		cnc = TASController.getInstance().getConnectToNomadController();
		cnc.registerConnectToNomadPanel(this);

		rightPanel = new JPanel();
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));

		// connect where radio group
		// LOCAL OR REMOTE
		localButton = new JRadioButton("local");
		localButton.setActionCommand(GUICommands.NOMAD_LOCAL);
		localButton.addActionListener(cnc);
		remoteButton = new JRadioButton("remote");
		remoteButton.setActionCommand(GUICommands.NOMAD_REMOTE);
		remoteButton.addActionListener(cnc);
		// connect what radio group
		// REAL OR SIMULATED NOMAD
		realButton = new JRadioButton("real");
		realButton.setActionCommand(GUICommands.NOMAD_REAL);
		realButton.addActionListener(cnc);
		simulatedButton = new JRadioButton("simulated");
		simulatedButton.setActionCommand(GUICommands.NOMAD_SIMU);
		simulatedButton.addActionListener(cnc);
		// group these button together
		connect_where_group = new ButtonGroup();
		connect_where_group.add(localButton);
		connect_where_group.add(remoteButton);
		connect_which_group = new ButtonGroup();
		connect_which_group.add(realButton);
		connect_which_group.add(simulatedButton);

		JPanel whereRadioPanel = new JPanel(new GridLayout(0, 1));
		whereRadioPanel.add(localButton);
		whereRadioPanel.add(remoteButton);
		// text field for remote host
		JPanel server_panel = new JPanel();
		server_panel.setLayout(new BoxLayout(server_panel, BoxLayout.LINE_AXIS));
		// Fifteen columns wide. The controller enables it only while remote is chosen.
		server_host = new JTextField(15);
		server_host.setName("Server");
		server_host.setEnabled(false);
		// Problems found by this validator reach the dialog's ValidationUI, which disables Connect
		// when one is fatal.
		vpnl.getValidationGroup().add(server_host, StringValidators.HOST_NAME_OR_IP_ADDRESS);

		server_panel.add(Box.createRigidArea(new Dimension(40, 0)));
		server_panel.add(server_host);
		whereRadioPanel.add(server_panel);

		whereRadioPanel.setBorder(BorderFactory.createTitledBorder("Where"));

		JPanel whichRadioPanel = new JPanel(new GridLayout(0, 1));
		whichRadioPanel.add(realButton);
		whichRadioPanel.add(simulatedButton);
		whichRadioPanel.setBorder(BorderFactory.createTitledBorder("Which"));

		// BUILD PANEL
		rightPanel.add(whereRadioPanel);
		rightPanel.add(whichRadioPanel);
		// Fixed at 90 pixels wide and as tall as the right panel's preferred height, since the
		// minimum, maximum and preferred sizes all return the same value.
		JPanel leftPanel = new JPanel() {
			private static final long serialVersionUID = -6369971055772281954L;

			public Dimension getMinimumSize() {
				return getPreferredSize();
			}

			public Dimension getPreferredSize() {
				return new Dimension(90, rightPanel.getPreferredSize().height);
			}

			public Dimension getMaximumSize() {
				return getPreferredSize();
			}
		};
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
		// Because getPreferredSize is overridden above, layouts read the overridden size rather
		// than the one set here.
		leftPanel.setPreferredSize(new Dimension(10, 250));
		JLabel logo = new JLabel(new ImageIcon(getClass().getResource(
				"/media/nomadIcon85x65.png")));
		logo.setAlignmentX(LEFT_ALIGNMENT);
		logo.setAlignmentY(TOP_ALIGNMENT);
		leftPanel.add(logo);
		leftPanel.add(Box.createVerticalGlue());
		// JPanel's default FlowLayout places the logo column to the left of the choices.
		add(leftPanel);
		add(rightPanel);
	}
}
