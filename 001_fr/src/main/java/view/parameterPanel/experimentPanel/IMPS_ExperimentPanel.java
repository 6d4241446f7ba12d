/*
 * Builds the Swing form for an IMPS experiment. It has a segmented mode selector, per-blade
 * columns of Q (x, y, z), kf, delta E and cry fields, a row of angle fields, and a sample
 * orientation subpanel. Every text field is registered in one ValidationGroup, which is also
 * handed to the orientation subpanel. One IMPS_ExperimentController is created last and attached
 * as action listener to all fields and buttons. Setters push model values into the fields,
 * converting radian angles to degrees. configureAccordingMode disables all fields, re-enables a
 * subset per mode and toggles the main frame's energy menu.
 */
package view.parameterPanel.experimentPanel;

import constants.GUICommands;
import constants.GUIConstants;

import controller.gui.IMPS_ExperimentController;

import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import model.instruments.IMPS;

import org.netbeans.validation.api.builtin.stringvalidation.StringValidators;
import org.netbeans.validation.api.ui.ValidationGroup;
import org.netbeans.validation.api.ui.swing.ValidationPanel;

import utils.Utils;
import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;

import view.MainFrame;

/***********************************************************************************
 * This class contains the elements displayed in the experiment panel
 */
public class IMPS_ExperimentPanel
		extends JPanel {

	private static final long serialVersionUID = -425728498503809627L;

	/**
	 * Shared action listener for every mode button, text field and orientation field; it is built
	 * at the end of the constructor and exposed to callers as an Observer.
	 */
	IMPS_ExperimentController iec;

	/**
	 * The ValidationPanel serves here only as the source of vldGroup; it is not added to this
	 * panel's layout.
	 */
	ValidationPanel vpnl;
	/**
	 * Collects each text field with its validators; the same group is passed to
	 * SampleOrientationPanel so its vector fields validate together with these.
	 */
	ValidationGroup vldGroup;

	// -- Debug flag for panel.
	final static boolean kPanelDebug = false;

	// -- Used to format display.
	NumberFormat numberformat1dec = NumberFormat.getNumberInstance(Locale.ENGLISH);
	/**
	 * After the constructor applies "##0.###", values show at most three decimals with trailing
	 * zeros dropped, e.g. 1.23456 shows as "1.235" and 2.5 as "2.5". Locale.ENGLISH keeps '.' as
	 * the decimal separator.
	 */
	NumberFormat numberformat3dec = NumberFormat.getNumberInstance(Locale.ENGLISH);

	// -- Elements used to change IMPS measurements mode.
	ButtonGroup impsModeButtonsGroup;
	/**
	 * Indexed by IMPS.MULTIPLEXED_MODE_Enum ordinal, so each button's position matches the mode it
	 * selects.
	 */
	List<JButton> impsModeButtons;

	// -- Text fields for Q and Kf.
	JFormattedTextField tf_qx[];
	/**
	 * Arrays of length IMPS.getNbBlades(); index i holds blade i's value, shown to the user as
	 * blade i+1.
	 */
	JFormattedTextField tf_qy[];
	JFormattedTextField tf_qz[];
	/**
	 * Q unit toggle button; its clicks go to the controller like the fields' events.
	 */
	JButton isQunitRLU;

	JFormattedTextField tf_kf[];
	/**
	 * Per-blade energy transfer fields, shown in one row without per-blade headers.
	 */
	JFormattedTextField tf_delta_E[];
	// - Text fields for the angles.
	JFormattedTextField tf_A2;
	JFormattedTextField tf_A3;
	JFormattedTextField tf_A4;
	/**
	 * Angles A2, A3, A4, beta and A6 are displayed in degrees, while setters receive radians.
	 */
	JFormattedTextField tf_beta;
	JFormattedTextField tf_A6;
	/**
	 * AD is a length shown with unit "m" and is stored without angle conversion.
	 */
	JFormattedTextField tf_AD;
	// -- Text fields for the cry values.
	JFormattedTextField tf_cry[];

	// -- Panel to configure sample orientation vectors.
	SampleOrientationPanel sop;

	/**********************************************************************
	 * Constructor of the main panel.
	 *
	 *********************************************************************/
	public IMPS_ExperimentPanel() {

		// -- Create validation panels to ensure correct values are populated.
		vpnl = new ValidationPanel();
		// Taken before any field is built because every field below is registered into it as it is
		// created.
		vldGroup = vpnl.getValidationGroup();

		// --Add a title border to the main panel.
		this.setBorder(BorderFactory.createTitledBorder(GUIConstants.EXPERIMENT_PANE));

		// getNumberInstance is typed as NumberFormat; applyPattern exists only on DecimalFormat,
		// so the cast is guarded and the default format stays otherwise.
		if (numberformat1dec instanceof DecimalFormat) {
			((DecimalFormat)numberformat1dec).applyPattern("##0.#");
		}

		if (numberformat3dec instanceof DecimalFormat) {
			((DecimalFormat)numberformat3dec).applyPattern("##0.###");
		}

		// Q, kf, delta E and cry columns use 5 columns; the single angle fields use 6.
		int iepNumberOfColumns_small = 5; // -- Number of columns to use for a small text box.
		int iepNumberOfColumns_large = 6; // -- Number of column for a large text box.

		JPanel assembly_panel = new JPanel();
		assembly_panel.setLayout(new BoxLayout(assembly_panel, BoxLayout.Y_AXIS));

		// -- Insert mode buttons.
		impsModeButtonsGroup = new ButtonGroup();
		// Three buttons, one per mode, styled first/middle/last. Each enum ordinal used below must
		// fall in 0..2 or get throws IndexOutOfBoundsException.
		impsModeButtons = createSegmentedButtons(3, impsModeButtonsGroup);
		impsModeButtons.get(IMPS.MULTIPLEXED_MODE_Enum.FREE.ordinal()).setText("Free");
		impsModeButtons.get(IMPS.MULTIPLEXED_MODE_Enum.FREE.ordinal()).setActionCommand(GUICommands.IMPS_MODE_FREE);

		impsModeButtons.get(IMPS.MULTIPLEXED_MODE_Enum.Q_ALIGNED.ordinal()).setText("Q aligned");
		impsModeButtons.get(IMPS.MULTIPLEXED_MODE_Enum.Q_ALIGNED.ordinal()).setActionCommand(GUICommands.IMPS_MODE_Q_ALIGNED);

		impsModeButtons.get(IMPS.MULTIPLEXED_MODE_Enum.KF_CONST.ordinal()).setText("Kf const");
		impsModeButtons.get(IMPS.MULTIPLEXED_MODE_Enum.KF_CONST.ordinal()).setActionCommand(GUICommands.IMPS_MODE_KF_CONST);

		JComponent modeButtonsPanel = createLayoutComponent(impsModeButtons);
		// Inserted at index 0 so the label sits left of the buttons in the horizontal box.
		modeButtonsPanel.add(new JLabel("IMPS Mode : "), 0);

		assembly_panel.add(modeButtonsPanel);

		// *************************************************************
		// ******************* --- Q --- ******************************
		// *************************************************************
		JPanel q_panel = new JPanel();
		q_panel.setLayout(new BoxLayout(q_panel, BoxLayout.X_AXIS));
		tf_qx = new JFormattedTextField[IMPS.getNbBlades()];
		tf_qy = new JFormattedTextField[IMPS.getNbBlades()];
		tf_qz = new JFormattedTextField[IMPS.getNbBlades()];

		JPanel q_0_panel = new JPanel();
		q_0_panel.setLayout(new BoxLayout(q_0_panel, BoxLayout.Y_AXIS));
		// -- Blank lines above the "rlu" button.
		q_0_panel.add(new JLabel("\u202f"));
		q_0_panel.add(new JLabel("\u202f"));

		// -- Create "rlu" button used to change the unit of Q.
		isQunitRLU = new JButton("rlu");
		isQunitRLU.putClientProperty("JButton.buttonType", "square");
		isQunitRLU.setToolTipText(GUIConstants.RLU_BUTTON_TIP);
		isQunitRLU.setFocusPainted(false);
		q_0_panel.add(isQunitRLU);

		q_panel.add(q_0_panel);

		for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {

			JPanel q_n_panel = new JPanel();
			q_n_panel.setLayout(new BoxLayout(q_n_panel, BoxLayout.Y_AXIS));

			// Headers are 1-based: blade index 0 is labelled Q with subscript 1.
			String label_str = String.format("<html>Q<sub>%d</sub></html>", indexBlade + 1);
			q_n_panel.add(new JLabel(label_str));

			tf_qx[indexBlade] = Utils.createJFormattedTextField(numberformat3dec);
			tf_qx[indexBlade].setColumns(iepNumberOfColumns_small);
			// Each Q component must be non-empty and parse as a number; negatives are allowed.
			vldGroup.add(tf_qx[indexBlade], StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);

			tf_qy[indexBlade] = Utils.createJFormattedTextField(numberformat3dec);
			tf_qy[indexBlade].setColumns(iepNumberOfColumns_small);
			vldGroup.add(tf_qy[indexBlade], StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);

			tf_qz[indexBlade] = Utils.createJFormattedTextField(numberformat3dec);
			tf_qz[indexBlade].setColumns(iepNumberOfColumns_small);
			vldGroup.add(tf_qz[indexBlade], StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);

			q_n_panel.add(tf_qx[indexBlade]);
			q_n_panel.add(tf_qy[indexBlade]);
			q_n_panel.add(tf_qz[indexBlade]);

			q_panel.add(q_n_panel);
		}

		assembly_panel.add(q_panel);

		// *************************************************************
		// ****************** --- kf --- ******************************
		// *************************************************************
		JPanel kf_panel = new JPanel();
		tf_kf = new JFormattedTextField[IMPS.getNbBlades()];
		kf_panel.setLayout(new BoxLayout(kf_panel, BoxLayout.X_AXIS));
		// Empty border adds 15 px above and 5 px below the kf row to separate it from the Q block.
		kf_panel.setBorder(BorderFactory.createEmptyBorder(15, 0, 5, 0));

		JPanel kf_0_panel = new JPanel();
		kf_0_panel.setLayout(new BoxLayout(kf_0_panel, BoxLayout.Y_AXIS));
		kf_0_panel.add(new JLabel("\u202f"));
		// Leading column shows the kf unit, inverse angstroms, below a blank row aligned with the
		// kf headers.
		kf_0_panel.add(new JLabel("<html>[\u00c5<sup>-1</sup>]</html>"));

		kf_panel.add(kf_0_panel);

		for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {

			JPanel kf_n_panel = new JPanel();
			kf_n_panel.setLayout(new BoxLayout(kf_n_panel, BoxLayout.Y_AXIS));

			String label_str = String.format("<html>kf<sub>%d</sub></html>", indexBlade + 1);
			kf_n_panel.add(new JLabel(label_str));

			tf_kf[indexBlade] = Utils.createJFormattedTextField(numberformat3dec);
			tf_kf[indexBlade].setColumns(iepNumberOfColumns_small);
			// kf is additionally required to be non-negative, unlike Q, delta E and cry.
			vldGroup.add(tf_kf[indexBlade], StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER,
					StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);

			kf_n_panel.add(tf_kf[indexBlade]);
			kf_panel.add(kf_n_panel);
		}

		assembly_panel.add(kf_panel);

		// *************************************************************
		// ************ --- Delta Energy (E) --- **********************
		// *************************************************************
		JPanel delta_E_panel = new JPanel();
		tf_delta_E = new JFormattedTextField[IMPS.getNbBlades()];
		delta_E_panel.setLayout(new BoxLayout(delta_E_panel, BoxLayout.X_AXIS));
		// A single leading label names the whole row; the fields follow left to right in blade
		// order.
		delta_E_panel.add(new JLabel("<html>&nbsp " + GUIConstants.DELTA_E + "&nbsp</html>"));

		for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
			tf_delta_E[indexBlade] = Utils.createJFormattedTextField(numberformat3dec);
			tf_delta_E[indexBlade].setColumns(iepNumberOfColumns_small);
			vldGroup.add(tf_delta_E[indexBlade], StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);
			delta_E_panel.add(tf_delta_E[indexBlade]);
		}
		assembly_panel.add(delta_E_panel);

		// *************************************************************
		// ******************* --- Angles --- *************************
		// *************************************************************
		JPanel angles_panel = new JPanel();
		angles_panel.setLayout(new BoxLayout(angles_panel, BoxLayout.LINE_AXIS));
		// Insets of 80 px left and right narrow the angle row within the panel.
		angles_panel.setBorder(BorderFactory.createEmptyBorder(15, 80, 10, 80));

		angles_panel.add(new JLabel("A2"));

		tf_A2 = Utils.createJFormattedTextField(numberformat3dec);
		tf_A2.setColumns(iepNumberOfColumns_large);
		vldGroup.add(tf_A2, StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);
		angles_panel.add(tf_A2);

		angles_panel.add(new JLabel(GUIConstants.DEGREES));

		// 15 px rigid gap separates each angle's degree label from the next angle's name.
		angles_panel.add(Box.createRigidArea(new Dimension(15, 0)));
		angles_panel.add(new JLabel("A3"));

		tf_A3 = Utils.createJFormattedTextField(numberformat3dec);
		tf_A3.setColumns(iepNumberOfColumns_large);
		vldGroup.add(tf_A3, StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);
		angles_panel.add(tf_A3);

		angles_panel.add(new JLabel(GUIConstants.DEGREES));

		angles_panel.add(Box.createRigidArea(new Dimension(15, 0)));
		angles_panel.add(new JLabel("A4"));

		tf_A4 = Utils.createJFormattedTextField(numberformat3dec);
		tf_A4.setColumns(iepNumberOfColumns_large);
		vldGroup.add(tf_A4, StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);
		angles_panel.add(tf_A4);

		angles_panel.add(new JLabel(GUIConstants.DEGREES));

		angles_panel.add(Box.createRigidArea(new Dimension(15, 0)));
		angles_panel.add(new JLabel("\u03b2"));

		tf_beta = Utils.createJFormattedTextField(numberformat3dec);
		tf_beta.setColumns(iepNumberOfColumns_large);
		vldGroup.add(tf_beta, StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);
		angles_panel.add(tf_beta);

		angles_panel.add(new JLabel(GUIConstants.DEGREES));

		angles_panel.add(Box.createRigidArea(new Dimension(15, 0)));
		angles_panel.add(new JLabel("A6"));

		tf_A6 = Utils.createJFormattedTextField(numberformat3dec);
		tf_A6.setColumns(iepNumberOfColumns_large);
		vldGroup.add(tf_A6, StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);
		angles_panel.add(tf_A6);

		angles_panel.add(new JLabel(GUIConstants.DEGREES));

		angles_panel.add(Box.createRigidArea(new Dimension(15, 0)));
		angles_panel.add(new JLabel("AD"));

		tf_AD = Utils.createJFormattedTextField(numberformat3dec);
		tf_AD.setColumns(iepNumberOfColumns_large);
		// AD is the only single field that must also be non-negative.
		vldGroup.add(tf_AD, StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER,
				StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
		angles_panel.add(tf_AD);

		angles_panel.add(new JLabel("m"));

		assembly_panel.add(angles_panel);

		// *************************************************************
		// **************************  --- cry --- *********************
		// *************************************************************
		JPanel cry_panel = new JPanel();
		cry_panel.setLayout(new BoxLayout(cry_panel, BoxLayout.X_AXIS));

		JPanel cry_0_panel = new JPanel();
		cry_0_panel.setLayout(new BoxLayout(cry_0_panel, BoxLayout.Y_AXIS));
		cry_0_panel.add(new JLabel("\u202f"));
		// Non-breaking spaces pad the degree unit so the leading column is wider than its text.
		cry_0_panel.add(new JLabel("<html>&nbsp&nbsp[" + GUIConstants.DEGREES + "]&nbsp&nbsp</html>"));

		cry_panel.add(cry_0_panel);

		tf_cry = new JFormattedTextField[IMPS.getNbBlades()];

		for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {

			JPanel cry_n_panel = new JPanel();
			cry_n_panel.setLayout(new BoxLayout(cry_n_panel, BoxLayout.Y_AXIS));

			String label_str = String.format("<html>cry<sub>%d</sub></html>", indexBlade + 1);
			cry_n_panel.add(new JLabel(label_str));

			tf_cry[indexBlade] = Utils.createJFormattedTextField(numberformat3dec);
			tf_cry[indexBlade].setColumns(iepNumberOfColumns_small);
			vldGroup.add(tf_cry[indexBlade], StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);

			cry_n_panel.add(tf_cry[indexBlade]);
			cry_panel.add(cry_n_panel);
		}

		assembly_panel.add(cry_panel);

		// *************************************************************
		// **************  --- A & B Orientation Vectors --- **********
		// *************************************************************
		JSeparator vecA_vecB_separator = new JSeparator(JSeparator.HORIZONTAL);
		assembly_panel.add(vecA_vecB_separator);

		JPanel A_B = new JPanel();
		// Sharing vldGroup makes the orientation vectors part of the same validation state as the
		// fields above.
		sop = new SampleOrientationPanel(vldGroup);
		A_B.add(sop);
		assembly_panel.add(A_B);

		add(assembly_panel);

		// ************************************************************
		// *************** --- Add action listeners --- **************
		// ************************************************************
		iec = new IMPS_ExperimentController(this);

		// Indices 0 to 2 cover all three buttons created above.
		impsModeButtons.get(0).addActionListener(iec);
		impsModeButtons.get(1).addActionListener(iec);
		impsModeButtons.get(2).addActionListener(iec);

		tf_A2.addActionListener(iec);
		tf_A3.addActionListener(iec);
		tf_A4.addActionListener(iec);
		tf_beta.addActionListener(iec);
		tf_A6.addActionListener(iec);
		tf_AD.addActionListener(iec);

		isQunitRLU.addActionListener(iec);

		for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
			tf_qx[indexBlade].addActionListener(iec);
			tf_qy[indexBlade].addActionListener(iec);
			tf_qz[indexBlade].addActionListener(iec);
			tf_kf[indexBlade].addActionListener(iec);
			tf_delta_E[indexBlade].addActionListener(iec);
			tf_cry[indexBlade].addActionListener(iec);
		}

		// The six orientation vector components send their actions to the same controller as this
		// panel's fields.
		sop.getA_x().addActionListener(iec);
		sop.getA_y().addActionListener(iec);
		sop.getA_z().addActionListener(iec);
		sop.getB_x().addActionListener(iec);
		sop.getB_y().addActionListener(iec);
		sop.getB_z().addActionListener(iec);
	}

	public ValidationGroup getValidationGroup() {
		return vldGroup;
	}

	/**
	 * Returned as Observer, so the controller must implement that interface for this to compile.
	 */
	public Observer getIMPSExperimentController() {
		return iec;
	}

	public SampleOrientationPanel getSampleOrientationPanel() {
		return sop;
	}

	public JButton getIsQunitRLU() {
		return isQunitRLU;
	}

	public ButtonGroup getImpsModeButtonsGroup() {
		return impsModeButtonsGroup;
	}

	public List<JButton> getImpsModeButtons() {
		return impsModeButtons;
	}

	public JFormattedTextField getUserBeta() {
		return tf_beta;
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

	public JFormattedTextField getAD() {
		return tf_AD;
	}

	/**
	 * indexBlade must be in 0..IMPS.getNbBlades()-1; the per-blade getters below follow the same
	 * range.
	 */
	public JFormattedTextField getCry(int indexBlade) {
		return tf_cry[indexBlade];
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

	/**
	 * Takes radians and shows degrees, e.g. Math.PI/2 displays as 90.
	 */
	public void setUserBeta_Entry(double beta) {
		tf_beta.setValue(Math.toDegrees(beta));
	}

	public void setA2_Entry(double a2) {
		tf_A2.setValue(Math.toDegrees(a2));
	}

	public void setA3_Entry(double a3) {
		tf_A3.setValue(Math.toDegrees(a3));
	}

	public void setA4_Entry(double a4) {
		tf_A4.setValue(Math.toDegrees(a4));
	}

	public void setA6_Entry(double a6) {
		tf_A6.setValue(Math.toDegrees(a6));
	}

	/**
	 * Stored unconverted, matching the "m" unit label.
	 */
	public void setAD_Entry(double ad) {
		tf_AD.setValue(ad);
	}

	public void setCry_Entry(double cry, int indexBlade) {
		tf_cry[indexBlade].setValue(Math.toDegrees(cry));
	}

	/**
	 * Fills all three components of blade indexBlade; q must not be null.
	 */
	public void setQ_Entry(Point3D q, int indexBlade) {
		tf_qx[indexBlade].setValue(q.getX());
		tf_qy[indexBlade].setValue(q.getY());
		tf_qz[indexBlade].setValue(q.getZ());
	}

	/**
	 * Two-dimensional Q: x and y come from q_abs and the z field is forced to 0.0.
	 */
	public void setQabs_Entry(VTPoint2D q_abs, int indexBlade) {
		tf_qx[indexBlade].setValue(q_abs.getX());
		tf_qy[indexBlade].setValue(q_abs.getY());
		tf_qz[indexBlade].setValue(0.0);
	}

	public void setKf_Entry(double kf, int indexBlade) {
		tf_kf[indexBlade].setValue(kf);
	}

	public void setDelta_E_Entry(double delta_E, int indexBlade) {
		tf_delta_E[indexBlade].setValue(delta_E);
	}

	/**
	 * Covers only the Q, kf, delta E, cry and angle fields; mode buttons, the rlu button and
	 * orientation fields are left unchanged.
	 */
	public void setEnabledOnTextEntries(boolean enabled) {
		for (int indexBlade = 0; indexBlade < IMPS.getNbBlades(); indexBlade++) {
			tf_qx[indexBlade].setEnabled(enabled);
			tf_qy[indexBlade].setEnabled(enabled);
			tf_qz[indexBlade].setEnabled(enabled);
			tf_kf[indexBlade].setEnabled(enabled);
			tf_delta_E[indexBlade].setEnabled(enabled);
			tf_cry[indexBlade].setEnabled(enabled);
		}
		tf_A2.setEnabled(enabled);
		tf_A3.setEnabled(enabled);
		tf_A4.setEnabled(enabled);
		tf_beta.setEnabled(enabled);
		tf_A6.setEnabled(enabled);
		tf_AD.setEnabled(enabled);
	}

	/**
	 * Disables every text field first, so each case needs only to enable its subset.
	 */
	public void configureAccordingMode(IMPS.MULTIPLEXED_MODE_Enum new_mode) {

		setEnabledOnTextEntries(false);

		switch (new_mode) {

			case FREE:
				setEnabledOnTextEntries(true);
				MainFrame.getInstance().getMb().setEnableEnergyMenu(false);
				break;

			case Q_ALIGNED:
				// Only the middle blade, at index getNbBlades()/2, stays editable. With 9 blades
				// that is index 4, the fifth; with 8 it is index 4, the upper of the two middles.
				tf_kf[(IMPS.getNbBlades() / 2)].setEnabled(true);
				tf_delta_E[(IMPS.getNbBlades() / 2)].setEnabled(true);
				tf_A2.setEnabled(true);
				tf_A3.setEnabled(true);
				tf_A4.setEnabled(true);
				tf_beta.setEnabled(true);
				tf_A6.setEnabled(true);
				tf_AD.setEnabled(true);

				// The energy menu is enabled only in Q_ALIGNED; the other cases disable it.
				MainFrame.getInstance().getMb().setEnableEnergyMenu(true);
				break;

			// Same enabled fields as Q_ALIGNED; only the energy menu state differs.
			case KF_CONST:
				tf_kf[(IMPS.getNbBlades() / 2)].setEnabled(true);
				tf_delta_E[(IMPS.getNbBlades() / 2)].setEnabled(true);
				tf_A2.setEnabled(true);
				tf_A3.setEnabled(true);
				tf_A4.setEnabled(true);
				tf_beta.setEnabled(true);
				tf_A6.setEnabled(true);
				tf_AD.setEnabled(true);

				MainFrame.getInstance().getMb().setEnableEnergyMenu(false);
				break;

			// Any other mode leaves all fields disabled, repeating the reset above.
			default:
				setEnabledOnTextEntries(false);
				MainFrame.getInstance().getMb().setEnableEnergyMenu(false);
				break;
		}
	}

	/********************************************
	 * Layout the buttons, one at a time.
	 * 
	 * @param segmentButtons
	 ********************************************/
	public static JComponent createLayoutComponent(List<JButton> segmentButtons) {

		// Buttons are added in list order, so index 0 lands leftmost.
		Box layoutBox = Box.createHorizontalBox();

		for (JButton button : segmentButtons) {
			layoutBox.add(button);
		}

		return layoutBox;
	}

	/********************************************
	 * Create the segmented buttons.
	 * 
	 * @param style
	 * @param position
	 * @param buttonGrp
	 ********************************************/
	public static JButton createSegmentButton(String style, String position, ButtonGroup buttonGrp) {
		// Sets the buttonType and segmentPosition client properties, which look-and-feels without
		// support for them ignore. Adding the button to buttonGrp lets the group keep at most one
		// button selected.
		JButton button = new JButton();

		button.putClientProperty("JButton.buttonType", style);
		button.putClientProperty("JButton.segmentPosition", position);
		buttonGrp.add(button);

		return button;
	}

	/************************************************
	 * Each segment uses the given buttonType style and gets its segment position property.
	 * 
	 * @param numButtons
	 * @param buttonGrp
	 * @param style
	 ************************************************/
	public static List<JButton> createSegmentButtonsWithStyle(int numButtons, ButtonGroup buttonGrp, String style) {
		// One button gets "only". Otherwise the list has "first", numButtons-2 "middle" buttons
		// and "last"; e.g. 3 gives first, middle, last. For 0 or a negative count the loop runs
		// zero times, so two buttons are still returned.
		List<JButton> buttons = new ArrayList<>();

		if (numButtons == 1) {
			buttons.add(createSegmentButton(style, "only", buttonGrp));// both first and last

		} else {
			buttons.add(createSegmentButton(style, "first", buttonGrp));

			for (int i = 0; i < numButtons - 2; i++) {
				buttons.add(createSegmentButton(style, "middle", buttonGrp));
			}

			// Last button
			buttons.add(createSegmentButton(style, "last", buttonGrp));
		}

		return buttons;
	}

	/* Create the segmented buttons with 4 different styles. */
	public static List<JButton> createSegmentedButtons(int numButtons, ButtonGroup buttonGroup) {
		// Each of these four helpers fixes one style value and delegates to
		// createSegmentButtonsWithStyle.
		return createSegmentButtonsWithStyle(numButtons, buttonGroup, "segmented");
	}

	public static List<JButton> createSegmentedRoundRectButtons(int numButtons, ButtonGroup buttonGroup) {
		return createSegmentButtonsWithStyle(numButtons, buttonGroup, "segmentedRoundRect");
	}

	public static List<JButton> createSegmentedCapsuleButtons(int numButtons, ButtonGroup buttonGroup) {
		return createSegmentButtonsWithStyle(numButtons, buttonGroup, "segmentedCapsule");
	}

	public static List<JButton> createSegmentedTexturedButtons(int numButtons, ButtonGroup buttonGroup) {
		return createSegmentButtonsWithStyle(numButtons, buttonGroup, "segmentedTextured");
	}
}
