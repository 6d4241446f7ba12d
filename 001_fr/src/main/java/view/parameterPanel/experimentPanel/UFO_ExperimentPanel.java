/*
 * A Swing panel of number fields for a multi-blade analyser. Each field comes from addField, so
 * all of them belong to one validation group that requires a non-empty, valid number. The
 * constructor builds, top to bottom: mode buttons, a grid of angles and distances, |ki| and |kf|
 * with lock boxes, a hidden Q-direction row, one row of seven fields per blade, and a sample
 * orientation panel. It then adds one controller as action listener to every button, box and
 * field. The setters convert radians to degrees and metres to millimetres; kf, ΔE, |k| and Q are
 * shown as given. configureAccordingMode enables fields and shows or hides the Q-direction row to
 * match the mode.
 */
package view.parameterPanel.experimentPanel;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import model.instruments.UFO;

import org.netbeans.validation.api.builtin.stringvalidation.StringValidators;
import org.netbeans.validation.api.ui.ValidationGroup;
import org.netbeans.validation.api.ui.swing.ValidationPanel;

import constants.GUICommands;
import constants.GUIConstants;
import controller.gui.UFO_ExperimentController;
import utils.Utils;
import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;
import view.MainFrame;

/**
 * Experiment panel of the UFO multi-analyser: focusing mode, the angles A2, A3, A4, A6 and ξ, the
 * focusing distances RF, DF, SF, the detector and analyser offsets ΔRD and ΔYA, |ki| and |kf| with
 * their locks, the direction of Q in linear-Q mode, then per blade θ, XA, kf, ΔE and Q. Laid out
 * like IMPS_ExperimentPanel; its fields fire their actions at the UFO_ExperimentController.
 * Angles are given in radians to the setters and shown in degrees.
 */
public class UFO_ExperimentPanel extends JPanel {

	private static final long serialVersionUID = 7410659361780312549L;

	/**
	 * Created only after every component exists, and added as the single action listener of all of
	 * them.
	 */
	UFO_ExperimentController uec;

	ValidationPanel vpnl;
	ValidationGroup vldGroup;

	/**
	 * One format is shared by every field. The English locale makes the decimal separator '.', and
	 * the pattern ##0.### shows at most three decimals, so 12.34567 is shown as 12.346.
	 */
	NumberFormat numberformat3dec = NumberFormat.getNumberInstance(Locale.ENGLISH);

	ButtonGroup ufoModeButtonsGroup;
	List<JButton> ufoModeButtons;
	JButton isQunitRLU;
	JCheckBox lock_ki;
	JCheckBox lock_kf;
	JFormattedTextField tf_ki_len;
	JFormattedTextField tf_kf_len;
	/** shown in linear-Q mode only */
	public JPanel qdir_panel;
	JFormattedTextField tf_qdir_x;
	JFormattedTextField tf_qdir_y;
	JFormattedTextField tf_qdir_z;
	JLabel qdir_unit;
	JFormattedTextField tf_A2;
	JFormattedTextField tf_A3;
	JFormattedTextField tf_A4;
	JFormattedTextField tf_A6;
	JFormattedTextField tf_Xi;
	JFormattedTextField tf_RF;
	JFormattedTextField tf_DF;
	JFormattedTextField tf_SF;
	JFormattedTextField tf_delta_RD;
	JFormattedTextField tf_delta_YA;
	/**
	 * The per-blade arrays are sized from UFO.getNbBlades(). Index 0 is the blade labelled 1.
	 */
	JFormattedTextField tf_theta[];
	JFormattedTextField tf_XA[];
	JFormattedTextField tf_kf[];
	JFormattedTextField tf_delta_E[];
	JFormattedTextField tf_qx[];
	JFormattedTextField tf_qy[];
	JFormattedTextField tf_qz[];

	SampleOrientationPanel sop;

	public UFO_ExperimentPanel() {
		vpnl = new ValidationPanel();
		vldGroup = vpnl.getValidationGroup();
		this.setBorder(BorderFactory.createTitledBorder(GUIConstants.EXPERIMENT_PANE));
		if (numberformat3dec instanceof DecimalFormat) {
			((DecimalFormat) numberformat3dec).applyPattern("##0.###");
		}
		// The blade count is read once here to size the arrays and the grid rows.
		// setEnabledOnBlades and configureAccordingMode read it again, so the count must not
		// change after construction.
		final int nb = UFO.getNbBlades();

		JPanel assembly_panel = new JPanel();
		assembly_panel.setLayout(new BoxLayout(assembly_panel, BoxLayout.Y_AXIS));

		// -- mode buttons, indexed by UFO.FOCUSED_MODE_Enum ordinals
		ufoModeButtonsGroup = new ButtonGroup();
		// Creates four buttons. Each list index is the ordinal of one UFO.FOCUSED_MODE_Enum
		// constant, so the enum order decides which button gets which label and command.
		ufoModeButtons = IMPS_ExperimentPanel.createSegmentedButtons(4, ufoModeButtonsGroup);
		ufoModeButtons.get(UFO.FOCUSED_MODE_Enum.FREE.ordinal()).setText("Free");
		ufoModeButtons.get(UFO.FOCUSED_MODE_Enum.FREE.ordinal()).setActionCommand(GUICommands.UFO_MODE_FREE);
		ufoModeButtons.get(UFO.FOCUSED_MODE_Enum.FOCUSED.ordinal()).setText("Focused");
		ufoModeButtons.get(UFO.FOCUSED_MODE_Enum.FOCUSED.ordinal()).setActionCommand(GUICommands.UFO_MODE_FOCUSED);
		ufoModeButtons.get(UFO.FOCUSED_MODE_Enum.FOCUSED_CONST_E.ordinal()).setText("Const. E");
		ufoModeButtons.get(UFO.FOCUSED_MODE_Enum.FOCUSED_CONST_E.ordinal()).setActionCommand(GUICommands.UFO_MODE_CONST_E);
		ufoModeButtons.get(UFO.FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q.ordinal()).setText("Linear Q");
		ufoModeButtons.get(UFO.FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q.ordinal()).setActionCommand(GUICommands.UFO_MODE_LINEAR_Q);
		JComponent modeButtonsPanel = IMPS_ExperimentPanel.createLayoutComponent(ufoModeButtons);
		// The label goes in at position 0, ahead of the buttons. The export button is appended
		// after them.
		modeButtonsPanel.add(new JLabel("UFO Mode : "), 0);
		JButton export_xbu = new JButton(GUIConstants.EXPORT_XBU);
		export_xbu.setToolTipText(GUIConstants.UFO_EXPORT_XBU_TIP);
		export_xbu.setActionCommand(GUICommands.UFO_EXPORT_XBU);
		modeButtonsPanel.add(export_xbu);
		assembly_panel.add(modeButtonsPanel);

		// -- angles and distances
		JPanel angles_panel = new JPanel(new GridLayout(2, 0));
		// The grid has two rows, and its columns follow from the component count. 10 fields ×
		// (label, field, unit) = 30 components, giving 15 columns. So the first row holds the five
		// angle fields in degrees and the second the five distances in mm.
		tf_A2 = addField(angles_panel, "A2", "" + GUIConstants.DEGREES + "");
		tf_A3 = addField(angles_panel, "A3", "" + GUIConstants.DEGREES + "");
		tf_A4 = addField(angles_panel, "A4", "" + GUIConstants.DEGREES + "");
		tf_A6 = addField(angles_panel, "A6", "" + GUIConstants.DEGREES + "");
		tf_Xi = addField(angles_panel, "\u03be", "" + GUIConstants.DEGREES + "");
		tf_RF = addField(angles_panel, "RF", "mm");
		tf_DF = addField(angles_panel, "DF", "mm");
		tf_SF = addField(angles_panel, "SF", "mm");
		tf_delta_RD = addField(angles_panel, "\u0394RD", "mm");
		tf_delta_YA = addField(angles_panel, "\u0394YA", "mm");
		assembly_panel.add(angles_panel);

		// -- ki, kf and their locks
		JPanel k_panel = new JPanel();
		// The unit Å⁻¹ is written as escapes. A lock box follows each |k| field, and a 15-pixel
		// gap separates the ki group from the kf group.
		tf_ki_len = addField(k_panel, "|ki|", "\u00c5\u207b\u00b9");
		lock_ki = new JCheckBox();
		k_panel.add(lock_ki);
		k_panel.add(Box.createRigidArea(new Dimension(15, 0)));
		tf_kf_len = addField(k_panel, "|kf|", "\u00c5\u207b\u00b9");
		lock_kf = new JCheckBox();
		k_panel.add(lock_kf);
		assembly_panel.add(k_panel);

		// -- direction of Q (linear-Q mode)
		qdir_panel = new JPanel();
		qdir_panel.setLayout(new BoxLayout(qdir_panel, BoxLayout.X_AXIS));
		qdir_panel.add(new JLabel("Q dir "));
		// The label "" is not null, so an empty JLabel is still added before each field. No unit
		// is added; the separate qdir_unit label serves as the unit and is exposed through
		// getQdir_unit.
		tf_qdir_x = addField(qdir_panel, "", null);
		tf_qdir_y = addField(qdir_panel, "", null);
		tf_qdir_z = addField(qdir_panel, "", null);
		qdir_unit = new JLabel("rlu");
		qdir_panel.add(qdir_unit);
		// Stays hidden until configureAccordingMode selects linear-Q mode.
		qdir_panel.setVisible(false);
		assembly_panel.add(qdir_panel);

		// -- blades
		JPanel blades_panel = new JPanel(new GridLayout(0, 8));
		// Eight grid columns. The header row is this unit button plus seven labels; each blade row
		// is its 1-based number plus seven fields.
		isQunitRLU = new JButton("rlu");
		// A client property that only look and feels reading it will use.
		isQunitRLU.putClientProperty("JButton.buttonType", "square");
		isQunitRLU.setToolTipText(GUIConstants.RLU_BUTTON_TIP);
		isQunitRLU.setFocusPainted(false);
		tf_theta = new JFormattedTextField[nb];
		tf_XA = new JFormattedTextField[nb];
		tf_kf = new JFormattedTextField[nb];
		tf_delta_E = new JFormattedTextField[nb];
		tf_qx = new JFormattedTextField[nb];
		tf_qy = new JFormattedTextField[nb];
		tf_qz = new JFormattedTextField[nb];
		blades_panel.add(isQunitRLU);
		blades_panel.add(new JLabel("\u03b8" + " [" + GUIConstants.DEGREES + "]"));
		blades_panel.add(new JLabel("XA [mm]"));
		blades_panel.add(new JLabel("kf"));
		blades_panel.add(new JLabel("\u0394E"));
		blades_panel.add(new JLabel("Qx"));
		blades_panel.add(new JLabel("Qy"));
		blades_panel.add(new JLabel("Qz"));
		for (int indexBlade = 0; indexBlade < nb; indexBlade++) {
			blades_panel.add(new JLabel(String.format("%d", indexBlade + 1)));
			tf_theta[indexBlade] = addField(blades_panel, null, null);
			tf_XA[indexBlade] = addField(blades_panel, null, null);
			tf_kf[indexBlade] = addField(blades_panel, null, null);
			tf_delta_E[indexBlade] = addField(blades_panel, null, null);
			tf_qx[indexBlade] = addField(blades_panel, null, null);
			tf_qy[indexBlade] = addField(blades_panel, null, null);
			tf_qz[indexBlade] = addField(blades_panel, null, null);
		}
		assembly_panel.add(blades_panel);

		// -- A & B orientation vectors
		assembly_panel.add(new JSeparator(JSeparator.HORIZONTAL));
		JPanel A_B = new JPanel();
		// Passing vldGroup makes the orientation fields part of the same validation as the rest.
		sop = new SampleOrientationPanel(vldGroup);
		A_B.add(sop);
		assembly_panel.add(A_B);

		add(assembly_panel);

		// -- action listeners
		uec = new UFO_ExperimentController(this);
		// One controller instance listens to every control, including the six orientation fields
		// of sop added at the end.
		for (JButton b : ufoModeButtons) {
			b.addActionListener(uec);
		}
		export_xbu.addActionListener(uec);
		isQunitRLU.addActionListener(uec);
		lock_ki.addActionListener(uec);
		lock_kf.addActionListener(uec);
		tf_ki_len.addActionListener(uec);
		tf_kf_len.addActionListener(uec);
		tf_qdir_x.addActionListener(uec);
		tf_qdir_y.addActionListener(uec);
		tf_qdir_z.addActionListener(uec);
		tf_A2.addActionListener(uec);
		tf_A3.addActionListener(uec);
		tf_A4.addActionListener(uec);
		tf_A6.addActionListener(uec);
		tf_Xi.addActionListener(uec);
		tf_RF.addActionListener(uec);
		tf_DF.addActionListener(uec);
		tf_SF.addActionListener(uec);
		tf_delta_RD.addActionListener(uec);
		tf_delta_YA.addActionListener(uec);
		for (int indexBlade = 0; indexBlade < nb; indexBlade++) {
			tf_theta[indexBlade].addActionListener(uec);
			tf_XA[indexBlade].addActionListener(uec);
			tf_kf[indexBlade].addActionListener(uec);
			tf_delta_E[indexBlade].addActionListener(uec);
			tf_qx[indexBlade].addActionListener(uec);
			tf_qy[indexBlade].addActionListener(uec);
			tf_qz[indexBlade].addActionListener(uec);
		}
		sop.getA_x().addActionListener(uec);
		sop.getA_y().addActionListener(uec);
		sop.getA_z().addActionListener(uec);
		sop.getB_x().addActionListener(uec);
		sop.getB_y().addActionListener(uec);
		sop.getB_z().addActionListener(uec);
	}

	/**
	 * A number field checked by the validation group, added to panel after its label and before
	 * its unit (when given).
	 */
	private JFormattedTextField addField(JPanel panel, String label, String unit) {
		// A null label adds nothing. The blade rows rely on this to keep exactly eight cells per
		// row.
		if (label != null) {
			panel.add(new JLabel(label));
		}
		// Every field shares numberformat3dec and is five columns wide.
		JFormattedTextField tf = Utils.createJFormattedTextField(numberformat3dec);
		tf.setColumns(5);
		// With both validators, empty text and non-numeric text are each reported through the
		// ValidationPanel.
		vldGroup.add(tf, StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);
		panel.add(tf);
		if (unit != null) {
			panel.add(new JLabel(unit));
		}
		return tf;
	}

	public ValidationGroup getValidationGroup() {
		return vldGroup;
	}

	/**
	 * The controller is returned typed as java.util.Observer, which it implements.
	 */
	public Observer getUFOExperimentController() {
		return uec;
	}

	public SampleOrientationPanel getSampleOrientationPanel() {
		return sop;
	}

	public JButton getIsQunitRLU() {
		return isQunitRLU;
	}

	public ButtonGroup getUfoModeButtonsGroup() {
		return ufoModeButtonsGroup;
	}

	public List<JButton> getUfoModeButtons() {
		return ufoModeButtons;
	}

	public JCheckBox getLock_ki() {
		return lock_ki;
	}

	public JCheckBox getLock_kf() {
		return lock_kf;
	}

	public JFormattedTextField getKi_len() {
		return tf_ki_len;
	}

	public JFormattedTextField getKf_len() {
		return tf_kf_len;
	}

	public JFormattedTextField getQdir_x() {
		return tf_qdir_x;
	}

	public JFormattedTextField getQdir_y() {
		return tf_qdir_y;
	}

	public JFormattedTextField getQdir_z() {
		return tf_qdir_z;
	}

	public JLabel getQdir_unit() {
		return qdir_unit;
	}

	public JFormattedTextField getA2() {
		return tf_A2;
	}

	public JFormattedTextField getA3() {
		return tf_A3;
	}

	public JFormattedTextField getA4() {
		return tf_A4;
	}

	public JFormattedTextField getA6() {
		return tf_A6;
	}

	public JFormattedTextField getXi() {
		return tf_Xi;
	}

	public JFormattedTextField getRF() {
		return tf_RF;
	}

	public JFormattedTextField getDF() {
		return tf_DF;
	}

	public JFormattedTextField getSF() {
		return tf_SF;
	}

	public JFormattedTextField getdelta_RD() {
		return tf_delta_RD;
	}

	public JFormattedTextField getdelta_YA() {
		return tf_delta_YA;
	}

	/**
	 * The per-blade getters and setters need 0 ≤ indexBlade < blade count. Outside that range they
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public JFormattedTextField getTheta(int indexBlade) {
		return tf_theta[indexBlade];
	}

	public JFormattedTextField getXA(int indexBlade) {
		return tf_XA[indexBlade];
	}

	public JFormattedTextField getKf(int indexBlade) {
		return tf_kf[indexBlade];
	}

	public JFormattedTextField getDelta_E(int indexBlade) {
		return tf_delta_E[indexBlade];
	}

	public JFormattedTextField getQx(int indexBlade) {
		return tf_qx[indexBlade];
	}

	public JFormattedTextField getQy(int indexBlade) {
		return tf_qy[indexBlade];
	}

	public JFormattedTextField getQz(int indexBlade) {
		return tf_qz[indexBlade];
	}

	public void setA2_Entry(double v) {
		// Converts radians to degrees, so π/2 is shown as 90.
		tf_A2.setValue(Math.toDegrees(v));
	}

	public void setA3_Entry(double v) {
		tf_A3.setValue(Math.toDegrees(v));
	}

	public void setA4_Entry(double v) {
		tf_A4.setValue(Math.toDegrees(v));
	}

	public void setA6_Entry(double v) {
		tf_A6.setValue(Math.toDegrees(v));
	}

	public void setXi_Entry(double v) {
		tf_Xi.setValue(Math.toDegrees(v));
	}

	public void setRF_Entry(double v) {
		// Converts metres to millimetres, so 0.25 is shown as 250.
		tf_RF.setValue(v * 1000.0);
	}

	public void setDF_Entry(double v) {
		tf_DF.setValue(v * 1000.0);
	}

	public void setSF_Entry(double v) {
		tf_SF.setValue(v * 1000.0);
	}

	public void setDelta_RD_Entry(double v) {
		tf_delta_RD.setValue(v * 1000.0);
	}

	public void setDelta_YA_Entry(double v) {
		tf_delta_YA.setValue(v * 1000.0);
	}

	public void setTheta_Entry(double v, int indexBlade) {
		tf_theta[indexBlade].setValue(Math.toDegrees(v));
	}

	public void setXA_Entry(double v, int indexBlade) {
		tf_XA[indexBlade].setValue(v * 1000.0);
	}

	public void setKf_Entry(double v, int indexBlade) {
		// kf and ΔE are shown without conversion.
		tf_kf[indexBlade].setValue(v);
	}

	public void setDelta_E_Entry(double v, int indexBlade) {
		tf_delta_E[indexBlade].setValue(v);
	}

	public void setKiLenEntry(double ki_len) {
		tf_ki_len.setValue(ki_len);
	}

	public void setKfLenEntry(double kf_len) {
		tf_kf_len.setValue(kf_len);
	}

	public void setQdir(Point3D qdir) {
		// The components are shown as given, in whatever unit qdir_unit names.
		tf_qdir_x.setValue(qdir.getX());
		tf_qdir_y.setValue(qdir.getY());
		tf_qdir_z.setValue(qdir.getZ());
	}

	public void setQdir_abs(VTPoint2D qdir_abs) {
		// Takes x and y from the 2-D point and forces z to 0.
		tf_qdir_x.setValue(qdir_abs.getX());
		tf_qdir_y.setValue(qdir_abs.getY());
		tf_qdir_z.setValue(0.0);
	}

	public void setQ_Entry(Point3D q, int indexBlade) {
		tf_qx[indexBlade].setValue(q.getX());
		tf_qy[indexBlade].setValue(q.getY());
		tf_qz[indexBlade].setValue(q.getZ());
	}

	public void setQabs_Entry(VTPoint2D q_abs, int indexBlade) {
		// Uses the blade's Q fields the same way, with Qz forced to 0.
		tf_qx[indexBlade].setValue(q_abs.getX());
		tf_qy[indexBlade].setValue(q_abs.getY());
		tf_qz[indexBlade].setValue(0.0);
	}

	private void setEnabledOnBlades(boolean enabled) {
		// Loops over UFO.getNbBlades() rather than the array length.
		for (int indexBlade = 0; indexBlade < UFO.getNbBlades(); indexBlade++) {
			tf_theta[indexBlade].setEnabled(enabled);
			tf_XA[indexBlade].setEnabled(enabled);
			tf_kf[indexBlade].setEnabled(enabled);
			tf_delta_E[indexBlade].setEnabled(enabled);
			tf_qx[indexBlade].setEnabled(enabled);
			tf_qy[indexBlade].setEnabled(enabled);
			tf_qz[indexBlade].setEnabled(enabled);
		}
	}

	/**
	 * Free mode lets every blade be edited; the focused modes only the central blade, the others
	 * following it. |ki| and |kf| are edited in the constant-E and linear-Q modes, and the Q
	 * direction in linear-Q mode.
	 */
	public void configureAccordingMode(UFO.FOCUSED_MODE_Enum new_mode) {
		// In FREE mode every blade field is enabled. In any other mode all blade fields are
		// disabled, then the central blade at index nb / 2 gets kf, ΔE and Q back. With 9 blades
		// that is index 4, labelled 5; with 8 it is index 4, the upper of the two middle blades. θ
		// and XA stay disabled on every blade.
		final boolean free = (new_mode == UFO.FOCUSED_MODE_Enum.FREE);
		setEnabledOnBlades(free);
		if (!free) {
			final int c = UFO.getNbBlades() / 2;
			tf_kf[c].setEnabled(true);
			tf_delta_E[c].setEnabled(true);
			tf_qx[c].setEnabled(true);
			tf_qy[c].setEnabled(true);
			tf_qz[c].setEnabled(true);
		}
		// In the FREE and FOCUSED modes, |ki|, |kf| and both lock boxes are disabled.
		final boolean k_edit = (new_mode == UFO.FOCUSED_MODE_Enum.FOCUSED_CONST_E) || (new_mode == UFO.FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q);
		tf_ki_len.setEnabled(k_edit);
		tf_kf_len.setEnabled(k_edit);
		lock_ki.setEnabled(k_edit);
		lock_kf.setEnabled(k_edit);
		qdir_panel.setVisible(new_mode == UFO.FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q);
		// The energy menu is disabled on every mode change, whatever the new mode.
		MainFrame.getInstance().getMb().setEnableEnergyMenu(false);
	}
}
