package controller.gui;

import constants.GUICommands;
import controller.io.TASFileManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.instruments.Instrument;

import view.instrumentsListDialog.InstrumentsListDialog;
import view.instrumentsListDialog.InstrumentsListPanel;

/**
 * Instruments List Controller.
 *
 * This class manage {@link InstrumentsListDialog} interactions
 * for {@link Instrument} selection, edition & save.
 */
public class InstrumentsListController implements ActionListener, ItemListener {
		
	/** {@link InstrumentsListPanel} Instruments Panel for Instruments selection */
	InstrumentsListPanel ilp ;
	
	/** Parent {@link InstrumentsListDialog} */
	InstrumentsListDialog ild ;
	
	/** Registered Model */
	ISpectrometerModel mod= MBSpectrometerModel.getInstance() ;
	
	/**
	 * Register instrument panel in controller (linked to view).
	 * 
	 * @param p {@link InstrumentsListPanel} Panel to register.
	 */
	public void registerInstrumentsPanel(InstrumentsListPanel p) {
		// Both views must be registered before any event arrives, because the handlers use these
		// fields without null checks.
		ilp = p;
	}	
	
	/**
	 * Register instrument dialog view in controller (linked to view).
	 * 
	 * @param dialog {@link InstrumentsListDialog} Dialog containing InstrumentsListPanel.
	 */
	public void registerDialog(InstrumentsListDialog dialog) {
		ild = dialog;
	}
	
	/**
	 *  {@link ActionListener} implementation. 
	 *  Override actionPerformed to handle user actions from the panel.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals(GUICommands.CANCEL_ACTION_KEY)) {
			doCancel();
		} else if (e.getActionCommand().equals(GUICommands.CONFIRM_ACTION_KEY)) {
			doOK();			
		}
	}
	
	/** {@link ItemListener} implementation. */
	@Override
	public void	itemStateChanged(ItemEvent e) {
	}
	
	/**
	 * ActionListener for OK Button.
	 * 
	 * Update Model according to UI selections (Current Instrument changed) 
	 * & Close Dialog View.
	 */
	public void doOK() {	
		Instrument current_instrument = ilp.getSelectedInstrument();
		// This is a reference comparison, so the model is updated only when a different instrument
		// object was selected.
		if (mod.getCurrentInstrument() != current_instrument) {
			mod.setCurrentInstrument(current_instrument);
		}

		// A failed save is reported to the user; the selection change is kept and the dialog still closes.
		try {
			TASFileManager.getInstance().saveAllIntruments();
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,
					"The instruments list could not be saved: " + e.getMessage(),
					"Save error", JOptionPane.ERROR_MESSAGE);
		}


		ild.setVisible(false);
	}

	/**
	 * ActionListener for Cancel Button.
	 * 
	 * Close Dialog View.
	 */
	public void doCancel() {		
		// Cancel only hides the dialog and never changes the model's current instrument.
		ild.setVisible(false);
	}

}
