/*
 * Shows a modal sample-parameter dialog over the main frame whose buttons and ESC key are all
 * handled by the shared SampleController. The constructor registers the dialog with the controller
 * and builds it hidden. showDialog stores the sample, passes its values to the controller's init,
 * clears the result flag and then shows the dialog. Because the dialog is modal, the caller reads
 * isOkDac once it closes.
 */
package view.samplesListDialog;

import constants.GUICommands;
import constants.GUIConstants;

import controller.TASController;
import controller.gui.SampleController;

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

import model.samples.Sample;

import view.MainFrame;

/** 
 * This class implements the Sample Dialog
 * 
 */
public class SampleDialog extends JDialog {

	private static final long serialVersionUID = 959670230058887375L;
	
	// ATTRIBUTES
	private final SampleController sc;
	
	/**
	 * Result flag: showDialog clears it before each showing, and otherwise only setOkDac changes
	 * it.
	 */
	boolean OkDac = false;
	
	// FORM COMPONENTS
	JButton confirm;
	JButton cancel;
	SamplePanel sample_panel;
	
	// DATA
	Sample sample_under_dialog = null;

	public SampleDialog() {
		super(MainFrame.getInstance(), GUIConstants.SAMPLE_PARAMETERS, true);
		sc = TASController.getInstance().getSampleController();
		sc.registerDialog(this);

		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		// SAMPLE PANEL
		sample_panel = new SamplePanel();
		sample_panel.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
		this.add(sample_panel);

		// PANEL (confirm_panel)
		JPanel confirm_panel = new JPanel();
		confirm_panel.setLayout(new BoxLayout(confirm_panel, BoxLayout.X_AXIS));
		confirm_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		cancel = new JButton(GUIConstants.CANCEL);
		cancel.setActionCommand(GUICommands.CANCEL_ACTION_KEY);
		cancel.addActionListener(sc);
		confirm_panel.add(Box.createHorizontalGlue());
		confirm_panel.add(cancel);

		confirm = new JButton(GUIConstants.CONFIRM);
		confirm.setActionCommand(GUICommands.CONFIRM_ACTION_KEY);
		confirm.addActionListener(sc);
		confirm_panel.add(Box.createRigidArea(new Dimension(10, 0)));
		confirm_panel.add(confirm);

		this.add(confirm_panel);

		// Sizes the dialog to its components' preferred sizes; it stays hidden until showDialog.
		this.pack();
		this.setVisible(false);

		// Enter pressed in any field inside the dialog triggers Confirm.
		getRootPane().setDefaultButton(confirm);

		// When ESC is pressed the Sample Dialog is canceled
		getRootPane().getActionMap().put(GUICommands.ESC_ACTION_KEY, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				sc.doCancel();
			}
		});

		// ESC is caught wherever focus lies inside the dialog and runs the action above, which
		// calls doCancel.
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), GUICommands.ESC_ACTION_KEY);

	}


	public void showDialog(Sample s) {		

		sample_under_dialog = s;

		// Sample is initialized!
		SampleController.SampleInfo info = sc.new SampleInfo(
				s.getName(), s.getDescription(), s.getType(), false, 
				s.getA(),s.getB(),s.getC(),s.getAlpha(),s.getBeta(),s.getGamma()
				);

		// The info is read from s before anything is shown, so a null s throws
		// NullPointerException at s.getName().
		sc.init(info);
		
		OkDac = false;

		// Blocks until the modal dialog is hidden, so isOkDac is only meaningful after this
		// returns.
		this.setVisible(true);
	}			

	// We set the return value when Dialog closed
	public boolean isOkDac() {
		return OkDac;
	}


	public void setOkDac(boolean okDac) {
		OkDac = okDac;
	}

	public SamplePanel getSamplePanel(){
		return sample_panel;
	}

	public Sample getSample_under_dialog() {
		return sample_under_dialog;
	}


	/**
	 * Replaces the stored sample without calling init, unlike showDialog.
	 */
	public void setSample_under_dialog(Sample s) {
		sample_under_dialog = s;
		
	}

}
