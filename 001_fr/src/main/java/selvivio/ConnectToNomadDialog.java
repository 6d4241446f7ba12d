/*
 * Builds the modal connection dialog over the main frame and hands every user action to the shared
 * controller obtained from TASController. The constructor registers this dialog with that
 * controller, and the embedded panel registers itself too, so the controller can read the radio
 * choices and host text and hide the dialog. A validation group turns the Connect button off while
 * a fatal problem is shown. showDialog loads the saved choices through the controller's init, then
 * blocks in setVisible until the controller hides the dialog. After that, isOkDac tells whether
 * Connect or Cancel closed it.
 */
package selvivio;

import constants.GUICommands;
import constants.GUIConstants;

import controller.TASController;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;

import org.netbeans.validation.api.Problem;
import org.netbeans.validation.api.ui.ValidationUI;
import org.netbeans.validation.api.ui.swing.ValidationPanel;

import view.MainFrame;

public class ConnectToNomadDialog extends JDialog {
	/**
	 * Null until showDialog or the controller sets it. isOkDac unboxes this value, so it must not
	 * be called before then.
	 */
	Boolean OkDac;

	ConnectToNomadDialogController cnc;

	ValidationPanel vpnl;

	JButton confirm;

	JButton cancel;

	public ConnectToNomadDialog() {
		super(MainFrame.getInstance(), GUIConstants.CONNECT_TO, true);
		cnc = TASController.getInstance().getConnectToNomadController();

		cnc.registerDialog(this);

		vpnl = new ValidationPanel();
		setContentPane(vpnl);
		JPanel main = new JPanel();
		main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
		vpnl.setInnerComponent(main);

		ConnectToNomadPanel connect_panel = new ConnectToNomadPanel(vpnl);
		connect_panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5,
				5, 5), BorderFactory.createBevelBorder(BevelBorder.LOWERED)));
		main.add(connect_panel);

		JPanel confirm_panel = new JPanel();
		confirm_panel.setLayout(new BoxLayout(confirm_panel, BoxLayout.LINE_AXIS));
		confirm_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		cancel = new JButton(GUIConstants.CANCEL);
		cancel.setActionCommand(GUICommands.CANCEL_ACTION_KEY);
		cancel.addActionListener(cnc);
		confirm_panel.add(Box.createHorizontalGlue());
		confirm_panel.add(cancel);

		confirm = new JButton(GUIConstants.CONNECT);
		confirm.setActionCommand(GUICommands.CONFIRM_ACTION_KEY);
		confirm.addActionListener(cnc);
		confirm_panel.add(Box.createRigidArea(new Dimension(10, 0)));
		confirm_panel.add(confirm);

		// A fatal problem disables Connect unless its button model is pressed at that moment; a
		// non-fatal problem or a cleared one re-enables it.
		ValidationUI okButtonEnabler = new ValidationUI() {
			public void showProblem(Problem problem) {
				if (problem != null && problem.isFatal()) {
					if (!confirm.getModel().isPressed())
						confirm.setEnabled(false);
				} else {
					confirm.setEnabled(true);
				}
			}

			public void clearProblem() {
				showProblem(null);
			}
		};
		vpnl.getValidationGroup().addUI(okButtonEnabler);

		main.add(confirm_panel);

		add(main);
		pack();
		setVisible(false);
		// Enter activates Connect. Escape, pressed anywhere inside the dialog, takes the same
		// cancel path as the Cancel button.
		getRootPane().setDefaultButton(confirm);
		getRootPane().getActionMap().put(GUICommands.ESC_ACTION_KEY, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				cnc.doCancel();
			}
		});
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), GUICommands.ESC_ACTION_KEY);
	}

	public boolean isOkDac() {
		return OkDac;
	}

	public void setOkDac(boolean okDac) {
		OkDac = okDac;
	}

	public void showDialog() {
		OkDac = false;
		cnc.init();
		this.setVisible(true);
	}
}
