/*
 * Builds the modal samples-list dialog, owned by the main frame, that holds a SamplesListPanel
 * above a Cancel/Select button row. Both buttons and the Escape key go to the shared
 * SamplesListController, which the dialog registers with while it is built. showDialog clears
 * OkDac and then shows the dialog, so each showing starts with OkDac false.
 */
package view.samplesListDialog;

import constants.GUICommands;
import constants.GUIConstants;

import controller.TASController;
import controller.gui.SamplesListController;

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

import view.MainFrame;

public class SamplesListDialog extends JDialog {
	/*******************************************************************************
	 * VARIABLES
	 ******************************************************************************/
	private static final long serialVersionUID = 5404078010309528523L;
	SamplesListPanel samples_list_panel;
	/**
	 * Field initializers run before the constructor body, so the controller is already set when
	 * registerDialog is called on it.
	 */
	SamplesListController slc = TASController.getInstance().getSamplesListController();
	
	Boolean OkDac;

	/*******************************************************************************
	 * CONSTRUCTOR
	 ******************************************************************************/

	/**
	 * CONSTRUCTOR : minimal, parent is the MainFrame
	 */
	public SamplesListDialog() {
		// The dialog is modal, so the setVisible(true) in showDialog blocks until the dialog is
		// hidden.
		super(MainFrame.getInstance(), GUIConstants.SAMPLES_LIST, true);
		this.slc.registerDialog(this);

		OkDac = false;
		JPanel main = new JPanel();
		main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));

		samples_list_panel = new SamplesListPanel();
		main.add(samples_list_panel);

		JPanel confirm_panel = new JPanel();
		confirm_panel.setLayout(new BoxLayout(confirm_panel, BoxLayout.LINE_AXIS));
		confirm_panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		// "cancel" button
		JButton cancel = new JButton(GUIConstants.CANCEL);
		// Both buttons share one listener, the controller, which tells them apart by action
		// command.
		cancel.setActionCommand(GUICommands.CANCEL_ACTION_KEY);
		cancel.addActionListener(this.slc);
		confirm_panel.add(Box.createHorizontalGlue());
		confirm_panel.add(cancel);

		// "confirm" button
		JButton confirm = new JButton(GUIConstants.SELECT);
		confirm.setActionCommand(GUICommands.CONFIRM_ACTION_KEY);
		confirm.addActionListener(this.slc);
		confirm_panel.add(Box.createRigidArea(new Dimension(10, 0)));
		confirm_panel.add(confirm);

		main.add(confirm_panel);
		this.add(main);
		// pack sizes the dialog from its children's preferred sizes, so it must follow every add.
		this.pack();
		this.setVisible(false);
		// Pressing Enter anywhere in the dialog fires Select.
		this.getRootPane().setDefaultButton(confirm);

		// Associate the cancel action with the escape key
		getRootPane().getActionMap().put(GUICommands.ESC_ACTION_KEY, new AbstractAction() {
		    @Override
			public void actionPerformed(ActionEvent e) {
		    	slc.doCancel();
		    }
		});
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child has focus;
		// ESC_ACTION_KEY links this input-map entry to the action registered above.
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
		               put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), GUICommands.ESC_ACTION_KEY);
		
	}

	/*******************************************************************************
	 * ACTIONS
	 ******************************************************************************/
	/**
	 * retrieves samples list panel
	 * 
	 * @return SamplesListPanel
	 */
	public SamplesListPanel getSamplesListPanel() {
		return samples_list_panel;
	}

	/**
	 * show up this dialog
	 */
	public void showDialog() {
		// OkDac is cleared before each showing so a result left from an earlier showing does not
		// carry over.
		this.OkDac = false;		
		super.setVisible(true);
	}

}
