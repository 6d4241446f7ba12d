/*
 * Builds the modal instruments dialog, owned by the main frame, with the instruments list panel
 * above a Cancel/Select button row. Both buttons send their action commands to the shared
 * instruments controller. The Escape key calls the controller's cancel directly. The dialog is
 * built hidden and appears only through showDialog, which clears OkDac first.
 */
package view.instrumentsListDialog;

import constants.GUICommands;
import constants.GUIConstants;

import controller.TASController;
import controller.gui.InstrumentsListController;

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

public class InstrumentsListDialog extends JDialog {

	private static final long serialVersionUID = -2344769860036147228L;

    InstrumentsListPanel instruments_panel;
    InstrumentsListController ic;
    Boolean OkDac;
	
    public InstrumentsListDialog() {

		// The true flag makes the dialog modal, so setVisible(true) in showDialog does not return
		// until the dialog is hidden again.
		super(MainFrame.getInstance(), GUIConstants.INSTRUMENTS_LIST, true);
        
        JPanel main = new JPanel();
        main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
        ic = TASController.getInstance().getInstrumentsController();
        // The same controller object listens to both buttons below, which is why each button gets
        // its own action command.
        ic.registerDialog(this);
        OkDac = false;
        
        // Top panel: list of instruments
        instruments_panel = new InstrumentsListPanel();
        main.add(instruments_panel);
        
        // Bottom panel: cancel and select buttons
        JPanel confirm_panel = new JPanel();
        confirm_panel.setLayout(new BoxLayout(confirm_panel, BoxLayout.LINE_AXIS));
        confirm_panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        
        JButton cancel = new JButton(GUIConstants.CANCEL);
        cancel.setActionCommand(GUICommands.CANCEL_ACTION_KEY);
        cancel.addActionListener(ic);
        confirm_panel.add(Box.createHorizontalGlue());
        confirm_panel.add(cancel);
        JButton confirm = new JButton(GUIConstants.SELECT);
        confirm.setActionCommand(GUICommands.CONFIRM_ACTION_KEY);
        confirm.addActionListener(ic);
        confirm_panel.add(Box.createRigidArea(new Dimension(10, 0)));
        confirm_panel.add(confirm);
        
        main.add(confirm_panel);

        add(main);

        pack();
        // pack() sizes the dialog from the panels' preferred sizes before it is first shown.
        setVisible(false);
        
        // Pressing Enter anywhere in the dialog fires Select.
        getRootPane().setDefaultButton(confirm);
        // Escape goes straight to ic.doCancel() rather than through the Cancel button's action
        // command.
        getRootPane().getActionMap().put(GUICommands.ESC_ACTION_KEY, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				ic.doCancel();
			}
		});
        // With WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, Escape works whenever focus is on any component
        // inside the dialog.
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),GUICommands.ESC_ACTION_KEY);
    }
	
	
	
	public InstrumentsListPanel getInstrumentsPanel() {
		return instruments_panel;
	}
    
    public void showDialog() {
    	// OkDac is reset on every showing so that a confirmation from an earlier showing cannot
    	// carry over.
    	OkDac = false;
        setVisible(true);
    }

}
