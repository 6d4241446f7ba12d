/*
 * Keeps the experiment panel's ki, kf, energy transfer, Q, tau and sample-orientation fields in
 * step with the shared spectrometer model, in both directions. As an Observer, update copies model
 * values into the panel. As an ActionListener, actionPerformed reads the field that fired, parses
 * it and pushes it into the model, showing a dialog for some input or model errors. update raises
 * isUpdating while it writes, so field events caused by those writes are ignored rather than sent
 * back to the model. isQunitRLU decides whether Q is shown and entered as a three-component rlu
 * vector or a two-component absolute vector.
 */
package controller.gui;

import constants.GUIConstants;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.TASException;

import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;

import view.parameterPanel.experimentPanel.ExperimentPanel;
import view.parameterPanel.experimentPanel.SampleOrientationPanel;
import view.visualisationPanel.reciprocalSpacePanel.IReciprocalSpaceConsts;

/**
 * CONTROLLER of model
 * 
 */

public class ExperimentController implements Observer, ActionListener,
		IReciprocalSpaceConsts {

	/**
	 * The shared model singleton, also handed out by getMod.
	 */
	private final ISpectrometerModel mod;
	private final ExperimentPanel ep;
	/**
	 * Read again on every update, so it follows whatever panel getSampleOrientationPanel currently
	 * returns.
	 */
	private SampleOrientationPanel sop;

	/**
	 * True means Q is in rlu with three components. False means Å⁻¹, where only Q_x and Q_y are
	 * used.
	 */
	private boolean isQunitRLU = true;

	// this flag accounts for button state changes done by other controllers.
	private boolean isUpdating = false;

	public ExperimentController(ExperimentPanel experiment_panel) {
		ep = experiment_panel;
		sop = ep.getSampleOrientationPanel();
		mod = MBSpectrometerModel.getInstance();
		mod.addObserver(this);
		// On flat-cone instruments the kf field is disabled and the kf lock radio is shown as
		// ticked.
		if (mod.getCurrentInstrument().hasFlatCone()) {
			ep.getKf_len().setEnabled(false);
			ep.getLock_kf().setSelected(true);
		}
		// Fills the panel from the model once, because no model notification has happened yet.
		// update ignores both arguments.
		update(null, null);
	}

	@Override
	public void update(Observable observable, Object arg) {
		
		isUpdating = true;
		ep.getValidationGroup().runWithValidationSuspended(new Runnable() {

			@Override
			public void run() {
				ep.setKiLenEntry(mod.getKi().getLength());
				ep.setKfLenEntry(mod.getKf().getLength());
				ep.setDeltaE_Entry(mod.getDeltaE());
				ep.setQlenEntry(mod.getQabs().getLength());

				// In rlu mode the Q fields get getQ. Otherwise they get the two-component getQabs,
				// and Q_z is left as it was.
				if (ExperimentController.this.isQunitRLU) {
					ep.setQEntry(mod.getQ());
				}
				else {
					ep.setQabsEntry(mod.getQabs());
				}

				ep.setTauEntry(mod.getTau());
				ep.setLittleQEntry(mod.getLittleQ());

				sop = ep.getSampleOrientationPanel();
				sop.setVectorA(mod.getCurrentSample().getVectorA());
				sop.setVectorB(mod.getCurrentSample().getVectorB());
			}
		});
		isUpdating = false;
	}

	public boolean isRLU() {
		return this.isQunitRLU;
	}

	public void setRLU(boolean isRLU) {
		this.isQunitRLU = isRLU;
	}

	/**
	 * actionPerformed, controller:
	 * ki, kf, delta_e, Q length, Q or tau values have changed => set them in the model
	 * other cases:
	 * button state changes => change buttons text and shown panels,
	 * lock changes => enable or disable field(s),
	 * orientation vectors changed => set A and B of the current sample
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Nothing to do if the panel is being updated by the model
		if (isUpdating) {
			return;
		}


		// ---------- wavevector in input
		if (e.getSource() == ep.getKi_len()) {
			double new_ki_len = 0.;
			boolean valid = false;

			try {
				// The parsed value is used only when this succeeds. valid keeps the default 0 from
				// ever reaching the model.
				new_ki_len = ((Number) ep.getKi_len().getValue())
						.doubleValue();
				valid = true;
			}
			catch (Exception ex) { // maybe not a double due to uncommitted
									// edit or bad value
				JOptionPane.showMessageDialog(ep, GUIConstants.INPUT_ERROR
						+ " " + GUIConstants.KI_LEN,
						GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
			}

			if (valid) {
				try {
					mod.setKi_len(new_ki_len);
				}
				catch (TASException tex) {
					JOptionPane.showMessageDialog(ep, tex.getMessage()
							+ "\nCan't close scattering triangle",
							GUIConstants.ERROR_MESSAGE,
							JOptionPane.ERROR_MESSAGE);
				}
				catch (Exception ex) {
					// Other model exceptions are only printed, and no dialog is shown.
					ex.printStackTrace();
				}
			} // end value was valid

		}
		else if (
		// user modifies kf_len
		e.getSource() == ep.getKf_len()) {
			double new_kf_len = 0.;
			boolean valid = false;
			try {
				new_kf_len = ((Number) ep.getKf_len().getValue())
						.doubleValue();
				valid = true;
			}
			catch (Exception ex) {
				JOptionPane.showMessageDialog(ep, GUIConstants.INPUT_ERROR
						+ " " + GUIConstants.KF_LEN,
						GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
			} // end catch EVERYTHING
			if (valid) {
				try {
					mod.setKf_len(new_kf_len);
				}
				catch (TASException tex) {
					JOptionPane.showMessageDialog(ep, tex.getMessage()
							+ "\nCan't close scattering triangle",
							GUIConstants.ERROR_MESSAGE,
							JOptionPane.ERROR_MESSAGE);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}
		else if (
		// user modifies delta_e
		e.getSource() == ep.getDelta_e()) {
			double new_delta_e = 0.;
			boolean valid = false;
			try {
				new_delta_e = ((Number) ep.getDelta_e().getValue())
						.doubleValue();
				valid = true;
			}
			catch (Exception ex) {
				JOptionPane.showMessageDialog(ep, GUIConstants.INPUT_ERROR
						+ " " + GUIConstants.DELTA_E,
						GUIConstants.ERROR_MESSAGE, JOptionPane.ERROR_MESSAGE);
			} // end catch EVERYTHING
			if (valid) {
				try {
					mod.setDELTA_E(new_delta_e);
				}
				catch (TASException tex) {
					JOptionPane.showMessageDialog(ep, tex.getMessage(),
							GUIConstants.ERROR_MESSAGE,
							JOptionPane.ERROR_MESSAGE);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}
		else if (
		// changing Qabs_len
		e.getSource() == ep.getQ_len()) {
			double new_q_abs_len = 0.;
			boolean valid = false;
			try {
				new_q_abs_len = ((Number) ep.getQ_len().getValue())
						.doubleValue();
				valid = true;
			}
			catch (Exception ex) {
			}
			if (valid) {
				try {
					mod.setQabs_len(new_q_abs_len);
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		else if ((e.getSource() == ep.getQ_x())
				|| (e.getSource() == ep.getQ_y())
				|| (e.getSource() == ep.getQ_z())) {
			double new_q_x = 0.;
			double new_q_y = 0.;
			double new_q_z = 0.;
			boolean valid = false;
			try {
				new_q_x = ((Number) ep.getQ_x().getValue()).doubleValue();
				new_q_y = ((Number) ep.getQ_y().getValue()).doubleValue();
				// All three fields must parse, even in Å⁻¹ mode where Q_z is then dropped.
				new_q_z = ((Number) ep.getQ_z().getValue()).doubleValue();
				valid = true;
			}
			catch (Exception ex) {
			}
			if (valid) {
				try {
					if (this.isQunitRLU) {
						Point3D new_Q = new Point3D(new_q_x, new_q_y, new_q_z);
						mod.setQ(new_Q);
					}
					else {
						// In Å⁻¹ mode, fields 1, 0 and 5 become setQabs(1, 0); the 5 in Q_z is
						// read but not used.
						VTPoint2D new_Qabs = new VTPoint2D(new_q_x, new_q_y);
						mod.setQabs(new_Qabs);
					}
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}
		// ---------- Tau in input
		else if ((e.getSource() == ep.getTau_x())
				|| (e.getSource() == ep.getTau_y())
				|| (e.getSource() == ep.getTau_z())) {
			double new_tau_x = 0.;
			double new_tau_y = 0.;
			double new_tau_z = 0.;
			boolean valid = false;
			try {
				new_tau_x = ((Number) ep.getTau_x().getValue()).doubleValue();
				new_tau_y = ((Number) ep.getTau_y().getValue()).doubleValue();
				new_tau_z = ((Number) ep.getTau_z().getValue()).doubleValue();
				valid = true;
			}
			catch (Exception ex) {
			}
			if (valid) {
				Point3D new_Tau = new Point3D(new_tau_x, new_tau_y, new_tau_z);
				// This setter is called outside any try block, so an exception it throws leaves
				// actionPerformed.
				mod.setTau(new_Tau);
			}

		}  
		// button state changes -- not numerical values.
		else if (e.getSource() == ep.getShowTauAndLittleQ()) {

			// The model's flag, not the button, decides the new state. A down arrow is shown while
			// the tau and q panel is hidden.
			if (mod.isShowTauAndLittleQ()) {
				ep.getShowTauAndLittleQ().setText("τ & q ↓");
				ep.getTauAndLittleQPanel().setVisible(false);
				mod.setShowTauAndLittleQ(false);
			}
			else {
				ep.getShowTauAndLittleQ().setText("τ & q ↑");
				ep.getTauAndLittleQPanel().setVisible(true);
				mod.setShowTauAndLittleQ(true);
			}
		}
		// ---------- button Qlen
		else if (e.getSource() == ep.getIsQunitRLU()) {
			// Only this controller's flag changes; the model is not told. The Q fields are then
			// refilled in the new unit.
			isQunitRLU = !(isQunitRLU);
			if (isQunitRLU) {
				ep.getIsQunitRLU().setText("rlu");
				// In rlu mode Q_z is editable again only when Q is not locked.
				ep.getQ_z().setEnabled(!getMod().getLock_q());
				ep.setQEntry(mod.getQ());
			}
			else {
				ep.getIsQunitRLU().setText("Å⁻¹");
				ep.getQ_z().setEnabled(false); // TODO egu has no vertical comp
				ep.setQabsEntry(mod.getQabs());
			}

		}

		// changing one of the lock status radios
		else if ((e.getSource() == ep.getLock_ki())
				|| (e.getSource() == ep.getLock_kf())
				|| (e.getSource() == ep.getLock_q())
				|| (e.getSource() == ep.getLock_en())) {
			// All four radios are read, whichever one fired.
			boolean block_ki = ep.getLock_ki().isSelected();
			boolean block_kf = ep.getLock_kf().isSelected();
			boolean block_q = ep.getLock_q().isSelected();
			boolean block_de = ep.getLock_en().isSelected();

			// tell the user which further component to lock when two are locked
			if (block_de) { // De is locked
				if (block_ki) {
					getMod().setMessage(
							"Lock KF in the reciprocal lattice panel");
				}
				else if (block_kf) {
					getMod().setMessage(
							"Lock KI in the reciprocal lattice panel");
				}
			}
			else
			// De is NOT locked
			{
				if (block_ki) {
					if (block_de) {
						getMod().setMessage(
								"Lock KF in the reciprocal lattice panel");
					}
					else if (block_kf) {

						getMod().setMessage(
								"Lock DELTA_E in the reciprocal lattice panel");
					}
				}
				else if (block_kf) {
					if (block_de) {
						getMod()
								.setMessage(
										"Lock KI in the reciprocal lattice panel");
					}
					else if (block_ki) {
						getMod().setMessage(
								"Lock DELTA_E in the reciprocal lattice panel");
					}
				}
				else {
					getMod().setMessage("OK");
				}

			}

			// stores the info into the model
			getMod().setLock_ki(block_ki);
			getMod().setLock_kf(block_kf);
			getMod().setLock_q(block_q);
			getMod().setLock_de(block_de);

			// locked components are not editable, the others are
			ep.getKi_len().setEnabled(!block_ki);
			ep.getKf_len().setEnabled(!block_kf);
			ep.getQ_len().setEnabled(!block_q);
			ep.getQ_x().setEnabled(!block_q);
			ep.getQ_y().setEnabled(!block_q);
			// Q_z also needs rlu mode, matching the unit toggle above.
			ep.getQ_z().setEnabled(isQunitRLU && !block_q);
			ep.getDelta_e().setEnabled(!block_de);
		}

		else if ((e.getSource() == sop.getA_x())
				|| (e.getSource() == sop.getA_y())
				|| (e.getSource() == sop.getA_z())) {

			// Both vectors are read even though only A changed, because the sample checks them as
			// a pair.
			Point3D A = sop.getA();
			Point3D B = sop.getB();

			// build a lattice and tests if determinant of transformation matrix
			// is null
			// and performs the operation if det !=0
			if (mod.getCurrentSample().testAndSetVectorAandB(A, B)) {
				// Q is reset because it depends on the orientation just replaced.
				mod.resetQ();
				mod.setMessage("OK");
			}
			else {
				Toolkit.getDefaultToolkit().beep();
				mod
						.setMessage(GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE);
				JOptionPane.showMessageDialog(sop,
						GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE,
						GUIConstants.ORIENTATION_PROBLEM_TITLE,
						JOptionPane.ERROR_MESSAGE);
				// On rejection only the A fields are restored from the sample. The B fields keep
				// what the user typed.
				sop.setVectorA(mod.getCurrentSample().getVectorA());
			}
		}

		else if ((e.getSource() == sop.getB_x())
				|| (e.getSource() == sop.getB_y())
				|| (e.getSource() == sop.getB_z())) {

			// Both vectors are read even though only B changed, because the sample checks them as
			// a pair.
			Point3D B = sop.getB();
			Point3D A = sop.getA();

			if (mod.getCurrentSample().testAndSetVectorAandB(A, B)) {
				mod.resetQ();
				mod.setMessage("OK");
			}
			else {

				Toolkit.getDefaultToolkit().beep();
				mod
						.setMessage(GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE);
				JOptionPane.showMessageDialog(null,
						GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE,
						GUIConstants.ORIENTATION_PROBLEM_TITLE,
						JOptionPane.ERROR_MESSAGE);
				// On rejection only the B fields are restored from the sample.
				sop.setVectorB(mod.getCurrentSample().getVectorB());
			}

		} // end if orientation changed

	}// end actionPerformed

	/**
	 * Only prints a trace line and changes no state.
	 */
	public void resetToLastValue() {

		System.out.println(" ExperimentController.resetToLastValue() ");
	}

	/**
	 * @return the mod
	 */
	public ISpectrometerModel getMod() {

		return mod;
	}

	/**
	 * @return the isUpdating
	 */
	public boolean isUpdating() {

		return isUpdating;
	}
}
