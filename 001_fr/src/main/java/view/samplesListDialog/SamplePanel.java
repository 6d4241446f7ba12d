/*
 * Builds and drives a Swing panel for editing one crystal sample: its name, an HTML description, a
 * crystal system chosen from the SampleType list, a reciprocal-basis checkbox, the cell lengths a,
 * b, c, the angles alpha, beta, gamma and a read-only cell volume. The SampleController is fetched
 * once and registered as item listener on the crystal combo and reciprocal checkbox, so it decides
 * when changeCrystal and setReciprocal run. The panel listens to its own fields: Enter and focus
 * loss recompute the volume, and edits to the a field are copied to the lengths the current
 * crystal system ties to it. init loads a SampleInfo into the widgets and getValues writes them
 * back.
 */
package view.samplesListDialog;

import constants.GUIConstants;

import controller.TASController;
import controller.gui.SampleController;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.Document;

import model.TASFormulas;
import model.samples.SampleType;

import utils.maths.trigonometry.Angle;
import utils.ui.swing.DegreeEditFormater;
import utils.ui.swing.PositifEditFormater;

public class SamplePanel extends JPanel implements ActionListener, DocumentListener, FocusListener {
	private static final long serialVersionUID = -2883460442677367442L;
	/**
	 * Four separate English-locale formats so each field family gets its own number of fraction
	 * digits and a decimal point regardless of the user's locale.
	 */
	NumberFormat numberformatABC = NumberFormat.getNumberInstance(Locale.ENGLISH) ;
	NumberFormat numberformatAlpha = NumberFormat.getNumberInstance(Locale.ENGLISH) ;
	NumberFormat numberformatVol = NumberFormat.getNumberInstance(Locale.ENGLISH) ;
	NumberFormat numberformatVol_rec = NumberFormat.getNumberInstance(Locale.ENGLISH) ;

	/**
	 * The combo items are built from this vector in the same order, so combo indexes and vector
	 * positions correspond.
	 */
	Vector<SampleType> cristals = SampleType.getNaturalOrder() ;
	String [] crystal_systems = new String[0];
	JTextField sample_name;
	JComboBox crystal_system_selector;
	JCheckBox reciprocal_selector;

	JFormattedTextField tf_a, tf_b, tf_c;
	JLabel ln_a, ln_b, ln_c;
	JLabel lu_a, lu_b, lu_c;
	JFormattedTextField tf_alpha, tf_beta, tf_gamma;
	JLabel ln_alpha, ln_beta, ln_gamma;
	JFormattedTextField tf_vol;
	JLabel ln_vol, lu_vol;

	JEditorPane sample_description;

	PositifEditFormater positifEditFormaterABC;
	DegreeEditFormater degreeEditFormater;
	PositifEditFormater positifEditFormaterVol;
	PositifEditFormater positifEditFormaterVol_rec;
	/**
	 * Set by changeCrystal: when non-null, text typed into this field is copied into each non-null
	 * entry of bindTargetsABC, keeping equal lengths equal for systems such as cubic or
	 * tetragonal.
	 */
	JFormattedTextField bindSourceABC = null;
	JFormattedTextField[] bindTargetsABC = new JFormattedTextField[2];
	/**
	 * Records which basis the fields currently show; setReciprocal converts only when asked for
	 * the other basis, so repeated calls with the same flag do nothing.
	 */
	boolean reciprocal = false;

	SampleController sc;

	public SamplePanel() {
		sc = TASController.getInstance().getSampleController();
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// Set the numbers of columns for the edition zones
		int spNumberOfColumns = 7 ;

		// Create and configure the different formaters
		if (numberformatABC instanceof DecimalFormat) {
			((DecimalFormat) numberformatABC).applyPattern("######0.####");
		}
		// Each pattern is applied only when the instance is a DecimalFormat, otherwise the
		// locale's default formatting is kept.
		if (numberformatAlpha instanceof DecimalFormat) {
			((DecimalFormat) numberformatAlpha).applyPattern("#####0.###");
		}
		if (numberformatVol instanceof DecimalFormat) {
			((DecimalFormat) numberformatVol).applyPattern("#####0.####");
		}
		// Reciprocal volumes keep up to seven fraction digits instead of four, e.g. 0.0012345678
		// shows as 0.0012346 rather than 0.0012.
		if (numberformatVol_rec instanceof DecimalFormat) {
			((DecimalFormat) numberformatVol_rec).applyPattern("#####0.#######");
		}
		positifEditFormaterABC = new PositifEditFormater(numberformatABC);
		degreeEditFormater = new DegreeEditFormater(numberformatAlpha);
		positifEditFormaterVol = new PositifEditFormater(numberformatVol);
		positifEditFormaterVol_rec = new PositifEditFormater(numberformatVol_rec);

		JPanel name = new JPanel() ;
		name.add(new JLabel(GUIConstants.SAMPLE_NAME)) ;
		sample_name = new JTextField(null) ;
		sample_name.setColumns(20) ;
		name.add(sample_name) ;
		this.add(name) ;

		// Copies the type names into the array the combo is built from, index for index with
		// cristals.
		int ii = 0 ;
		crystal_systems = new String[cristals.size()];
		for (SampleType st : cristals) {
			crystal_systems[ii] = st.getName();
			ii += 1;
		}


		JPanel selector = new JPanel() ;
		selector.add(new JLabel(GUIConstants.SAMPLE_TYPE)) ;
		crystal_system_selector = new JComboBox(crystal_systems) ;
		crystal_system_selector.setEditable(false) ;
		// Starts with no system selected, so getSelectedItem returns null until init or the user
		// picks one.
		crystal_system_selector.setSelectedIndex(-1) ;
		// The controller, not this panel, reacts to crystal system and reciprocal changes.
		crystal_system_selector.addItemListener(sc) ;
		selector.add(crystal_system_selector) ;

		reciprocal_selector = new JCheckBox(GUIConstants.RECIPROCAL) ;
		reciprocal_selector.addItemListener(sc) ;
		reciprocal_selector.setSelected(false) ;
		selector.add(reciprocal_selector) ;

		this.add(selector) ;

		JPanel six_parameters_panel = new JPanel();
		six_parameters_panel.setLayout(new BoxLayout(six_parameters_panel,BoxLayout.X_AXIS)); {

			// Glue on both sides of the two columns centres them in the row.
			six_parameters_panel.add(Box.createHorizontalGlue()) ;

			JPanel abc_p = new JPanel() ;
			abc_p.setLayout(new BoxLayout(abc_p, BoxLayout.Y_AXIS)) ;
			{
				JPanel tf_a_p = new JPanel() ;
				ln_a = new JLabel(GUIConstants.LEN_A + " ") ;
				tf_a_p.add(ln_a) ;
				tf_a = new JFormattedTextField(positifEditFormaterABC) ;
				tf_a.setColumns(spNumberOfColumns) ;
				tf_a.setName(EditFieldName.tf_a.name);
				// Only the a field gets the document listener, so only edits to a drive the
				// binding in updateBindedFormattedTextFields.
				tf_a.getDocument().addDocumentListener(this);
				tf_a.addActionListener(this);
				tf_a.addFocusListener(this);
				tf_a_p.add(tf_a) ;
				lu_a = new JLabel(GUIConstants.SU_ANGSTROMS) ;
				tf_a_p.add(lu_a) ;
				abc_p.add(tf_a_p) ;
				JPanel tf_b_p = new JPanel() ;
				ln_b = new JLabel(GUIConstants.LEN_B + " ") ;
				tf_b_p.add(ln_b) ;
				tf_b = new JFormattedTextField(positifEditFormaterABC) ;
				tf_b.setColumns(spNumberOfColumns) ;
				tf_b.setName(EditFieldName.tf_b.name);
				tf_b.addActionListener(this);
				tf_b.addFocusListener(this);
				tf_b_p.add(tf_b) ;
				lu_b = new JLabel(GUIConstants.SU_ANGSTROMS) ;
				tf_b_p.add(lu_b) ;
				abc_p.add(tf_b_p) ;
				JPanel tf_c_p = new JPanel() ;
				ln_c = new JLabel(GUIConstants.LEN_C + " ") ;
				tf_c_p.add(ln_c) ;
				tf_c = new JFormattedTextField(positifEditFormaterABC) ;
				tf_c.setColumns(spNumberOfColumns) ;
				tf_c.addActionListener(this);
				tf_c.addFocusListener(this);
				tf_c.setName(EditFieldName.tf_c.name);
				tf_c_p.add(tf_c) ;
				lu_c = new JLabel(GUIConstants.SU_ANGSTROMS) ;
				tf_c_p.add(lu_c) ;
				abc_p.add(tf_c_p) ;
			}

			six_parameters_panel.add(abc_p) ;
			
			
			JPanel alpha_beta_gamma_p = new JPanel() ;
			alpha_beta_gamma_p.setLayout(new BoxLayout(alpha_beta_gamma_p, BoxLayout.Y_AXIS)) ;
			{
				JPanel tf_alpha_p = new JPanel() ;
				ln_alpha = new JLabel(" " + GUIConstants.ALPHA + " ") ;
				tf_alpha_p.add(ln_alpha) ;
				tf_alpha = new JFormattedTextField(degreeEditFormater) ;
				tf_alpha.setColumns(spNumberOfColumns) ;
				tf_alpha.setName(EditFieldName.tf_alpha.name);
				tf_alpha.addActionListener(this);
				tf_alpha.addFocusListener(this);
				tf_alpha_p.add(tf_alpha) ;
				tf_alpha_p.add(new JLabel(GUIConstants.DEGREES)) ;
				alpha_beta_gamma_p.add(tf_alpha_p) ;
				JPanel tf_beta_p = new JPanel() ;
				ln_beta = new JLabel(" " + GUIConstants.BETA + " ") ;
				tf_beta_p.add(ln_beta) ;
				tf_beta = new JFormattedTextField(degreeEditFormater) ;
				tf_beta.setColumns(spNumberOfColumns) ;
				tf_beta.setName(EditFieldName.tf_beta.name);
				tf_beta.addActionListener(this);
				tf_beta.addFocusListener(this);
				tf_beta_p.add(tf_beta) ;
				tf_beta_p.add(new JLabel(GUIConstants.DEGREES)) ;
				alpha_beta_gamma_p.add(tf_beta_p) ;
				JPanel tf_gamma_p = new JPanel() ;
				ln_gamma = new JLabel(" " + GUIConstants.GAMMA + " ") ;
				tf_gamma_p.add(ln_gamma) ;
				tf_gamma = new JFormattedTextField(degreeEditFormater) ;
				tf_gamma.setColumns(spNumberOfColumns) ;
				tf_gamma.setName(EditFieldName.tf_gamma.name);
				tf_gamma.addActionListener(this);
				tf_gamma.addFocusListener(this);
				tf_gamma_p.add(tf_gamma) ;
				tf_gamma_p.add(new JLabel(GUIConstants.DEGREES)) ;
				alpha_beta_gamma_p.add(tf_gamma_p) ;
			}
			six_parameters_panel.add(alpha_beta_gamma_p) ;

			six_parameters_panel.add(Box.createHorizontalGlue()) ;

		}
		this.add(six_parameters_panel) ;
		
		JPanel tf_vol_p = new JPanel() ;
		ln_vol = new JLabel(GUIConstants.VOL_REAL) ;
		tf_vol_p.add(ln_vol) ;
		tf_vol = new JFormattedTextField(positifEditFormaterVol) ;
		tf_vol.setName(EditFieldName.tf_vol_real.name);
		// The volume starts at 1.0 so it holds a Number before any sample is loaded.
		tf_vol.setValue(1.0);
		tf_vol.addActionListener(sc);
		tf_vol.setColumns(spNumberOfColumns) ;
		// The volume is only ever computed from the six cell fields, never typed.
		tf_vol.setEditable(false) ;
		tf_vol_p.add(tf_vol) ;
		lu_vol = new JLabel(GUIConstants.UNIT_VOL_REAL) ;
		tf_vol_p.add(lu_vol) ;
		this.add(tf_vol_p) ;
		
		JPanel desc = new JPanel() ;
		desc.setLayout(new BoxLayout(desc, BoxLayout.Y_AXIS)) ;
		desc.setBorder(BorderFactory.createTitledBorder(GUIConstants.SAMPLE_DESC)) ;

		// Minimum, preferred and maximum are set to the same size so the box layout cannot stretch
		// or shrink the description area.
		Dimension sample_desc_size = new Dimension(370, 40) ;
		sample_description = new JEditorPane("text/html","") ;
		sample_description.setEditable(true);
		sample_description.setText(null);
		JScrollPane sample_desc_scroll = new JScrollPane(sample_description);
		sample_desc_scroll.setMinimumSize(sample_desc_size);
		sample_desc_scroll.setPreferredSize(sample_desc_size);
		sample_desc_scroll.setMaximumSize(sample_desc_size);
		desc.add(sample_desc_scroll);

		this.add(desc) ;
	}

	/**
	 * Text fields are filled and their carets moved to 0 so long names and descriptions show from
	 * their start. The volume is recomputed from the loaded values before the crystal system is
	 * selected.
	 */
	public void init(SampleController.SampleInfo info) {
		sample_name.setText(info.name);
		sample_name.setCaretPosition(0);
		sample_description.setText(info.description);
		sample_description.setCaretPosition(0);
		reciprocal_selector.setSelected(info.isReciprocal) ;
		tf_a.setValue(info.a);
		tf_b.setValue(info.b);
		tf_c.setValue(info.c);
		tf_alpha.setValue(info.alpha.getDegreeValue());
		tf_beta.setValue(info.beta.getDegreeValue());
		tf_gamma.setValue(info.gamma.getDegreeValue());

		updateVolume() ;

		// Selected last: selecting fires item events to the controller, so a listener that reads
		// the fields sees the loaded sample rather than the previous one.
		crystal_system_selector.setSelectedItem(info.type.getName()) ;
	}

	/**
	 * Lengths come from the committed field values, angles are parsed from the visible text. The
	 * type is null when no combo item is selected.
	 */
	public void getValues(SampleController.SampleInfo info) {
		info.name = sample_name.getText();
		info.description = sample_description.getText();
		String crystal_item = (String) crystal_system_selector.getSelectedItem();
		info.type = sampleTypeFromItem(crystal_item);
		info.isReciprocal = reciprocal_selector.isSelected();
		info.a = ((Number) tf_a.getValue()).doubleValue();
		info.b = ((Number) tf_b.getValue()).doubleValue();
		info.c = ((Number) tf_c.getValue()).doubleValue();
		info.alpha = Angle.parseAngleDegrees(tf_alpha.getText());
		info.beta = Angle.parseAngleDegrees(tf_beta.getText());
		info.gamma = Angle.parseAngleDegrees(tf_gamma.getText());
	}

	/**
	 * Walks cristals in order and returns the first type whose name matches the item, or null when
	 * none does, for example for the null item of an empty selection.
	 */
	public SampleType sampleTypeFromItem(String item) {
		SampleType result = null;
		for (SampleType st : cristals) {
			if (item == st.getName()) {
				result = st;
				break;
			}
		}
		return result;
	}

	public JCheckBox getReciprocal_selector() {
		return reciprocal_selector;
	}

	public JComboBox getCrystal_system_selector() {
		return crystal_system_selector;
	}

	/**
	 * Converts the six cell parameters between direct and reciprocal basis, relabels every name
	 * and unit label and swaps the volume formatter. Both directions call the same TASFormulas
	 * conversions.
	 */
	public void setReciprocal(boolean reciprocal) {
		if (this.reciprocal != reciprocal) {

			// Both volumes start at 1 and are replaced below, before any use.
			double volume = 1;
			double new_volume = 1;

			double current_a = ((Number) tf_a.getValue()).doubleValue();
			double current_b = ((Number) tf_b.getValue()).doubleValue();
			double current_c = ((Number) tf_c.getValue()).doubleValue();
			Angle current_alpha = Angle.parseAngleDegrees(tf_alpha.getText());
			Angle current_beta = Angle.parseAngleDegrees(tf_beta.getText());
			Angle current_gamma = Angle.parseAngleDegrees(tf_gamma.getText());

			// The volume is computed from the values before conversion. This value feeds the three
			// length conversions below.
			volume = TASFormulas.volume_of_unit_cell(current_a, current_b, current_c,
					current_alpha.getValue(), current_beta.getValue(), current_gamma.getValue());

			// The new flag selects the labels to show, while the conversion below is the same
			// either way.
			if (reciprocal) {
				ln_a.setText(GUIConstants.LEN_A_REC);
				ln_b.setText(GUIConstants.LEN_B_REC);
				ln_c.setText(GUIConstants.LEN_C_REC);
				lu_a.setText(GUIConstants.SU_ANGSTROMS_REC);
				lu_b.setText(GUIConstants.SU_ANGSTROMS_REC);
				lu_c.setText(GUIConstants.SU_ANGSTROMS_REC);
				ln_alpha.setText(" " + GUIConstants.ALPHA_REC);
				ln_beta.setText(" " + GUIConstants.BETA_REC);
				ln_gamma.setText(" " + GUIConstants.GAMMA_REC);
				ln_vol.setText(GUIConstants.VOL_REC);
				lu_vol.setText(GUIConstants.UNIT_VOL_REC);
				// Commits any pending volume text before the formatter is replaced; a parse
				// failure is ignored and the field keeps its last value.
				try {
					tf_vol.commitEdit();
				} catch (ParseException ex) {
				}
				// Installed only here and at the matching line in the else branch, so the volume
				// always uses the digit count of the basis the labels show.
				DefaultFormatterFactory factory = new DefaultFormatterFactory(positifEditFormaterVol_rec);
				tf_vol.setFormatterFactory(factory);
			} else {
				ln_a.setText(GUIConstants.LEN_A + " ");
				ln_b.setText(GUIConstants.LEN_B + " ");
				ln_c.setText(GUIConstants.LEN_C + " ");
				lu_a.setText(GUIConstants.SU_ANGSTROMS);
				lu_b.setText(GUIConstants.SU_ANGSTROMS);
				lu_c.setText(GUIConstants.SU_ANGSTROMS);
				ln_alpha.setText(" " + GUIConstants.ALPHA + " ");
				ln_beta.setText(" " + GUIConstants.BETA + " ");
				ln_gamma.setText(" " + GUIConstants.GAMMA + " ");
				ln_vol.setText(GUIConstants.VOL_REAL);
				lu_vol.setText(GUIConstants.UNIT_VOL_REAL);
				try {
					tf_vol.commitEdit();
				} catch (ParseException ex) {
				}
				DefaultFormatterFactory factory = new DefaultFormatterFactory(positifEditFormaterVol);
				tf_vol.setFormatterFactory(factory);
			}
			
			// Each new length is computed from the other two old lengths, the old angle opposite
			// it and the old volume, e.g. new a from b, c and alpha.
			double new_a = TASFormulas.direct_from_to_rec_cell_lattice(current_b, current_c, current_alpha.getValue(), volume);
			double new_b = TASFormulas.direct_from_to_rec_cell_lattice(current_a, current_c, current_beta.getValue(), volume);
			double new_c = TASFormulas.direct_from_to_rec_cell_lattice(current_a, current_b, current_gamma.getValue(), volume);
			// Each new angle is computed from the other two old angles followed by its own old
			// value, e.g. new alpha from beta, gamma, then alpha.
			Angle new_alpha = new Angle(TASFormulas.direct_from_to_rec_cell_angle(current_beta.getValue(), current_gamma.getValue(), current_alpha.getValue()));
			Angle new_beta = new Angle(TASFormulas.direct_from_to_rec_cell_angle(current_alpha.getValue(), current_gamma.getValue(), current_beta.getValue()));
			Angle new_gamma = new Angle(TASFormulas.direct_from_to_rec_cell_angle(current_alpha.getValue(), current_beta.getValue(), current_gamma.getValue()));
			// The volume shown is computed from the converted cell, so it matches the fields in
			// both directions.
			new_volume = TASFormulas.volume_of_unit_cell(new_a, new_b, new_c,
					new_alpha.getValue(), new_beta.getValue(), new_gamma.getValue());
			
			tf_a.setValue(new_a);
			tf_b.setValue(new_b);
			tf_c.setValue(new_c);
			tf_alpha.setValue(new_alpha.getDegreeValue());
			tf_beta.setValue(new_beta.getDegreeValue());
			tf_gamma.setValue(new_gamma.getDegreeValue());
			// The volume is written after the six fields, and the flag is updated last so a failed
			// conversion above leaves the panel marked as still in the old basis.
			tf_vol.setValue(new_volume);
			this.reciprocal = reciprocal;
		}
	}

	/**
	 * Applies the constraints of the chosen crystal system to the current values. The current six
	 * values are read first, each field is enabled according to SampleType.isEditable, then the
	 * branch for the type's symbol forces lengths equal to a, takes fixed angles from the type and
	 * sets the binding of a. The item must name a type in cristals.
	 */
	public void changeCrystal(String crystalItem) {
		SampleType st = sampleTypeFromItem(crystalItem);
		double new_a, new_b, new_c ;
		Angle new_alpha, new_beta, new_gamma;

		new_a = ((Number)tf_a.getValue()).doubleValue() ;
		new_b = ((Number)tf_b.getValue()).doubleValue() ;
		new_c = ((Number)tf_c.getValue()).doubleValue() ;
		new_alpha = Angle.parseAngleDegrees(tf_alpha.getText()) ;
		new_beta  = Angle.parseAngleDegrees(tf_beta.getText()) ;
		new_gamma = Angle.parseAngleDegrees(tf_gamma.getText()) ;

		tf_a.setEnabled(st.isEditable("a"));
		tf_b.setEnabled(st.isEditable("b"));
		tf_c.setEnabled(st.isEditable("c"));
		tf_alpha.setEnabled(st.isEditable("alpha"));
		tf_beta.setEnabled(st.isEditable("beta"));
		tf_gamma.setEnabled(st.isEditable("gamma"));

		// Example: with a=3, b=4, c=5, choosing CUBIC sets b and c to 3, and the angles come from
		// the type.
		if (st.getSymbol().equals("CUBIC")) {
			new_b = new_a ;
			new_c = new_a ;
			new_alpha = st.getAlpha();
			new_beta  = st.getBeta();
			new_gamma = st.getGamma();
			bindSourceABC = tf_a;
			bindTargetsABC[0] = tf_b;
			bindTargetsABC[1] = tf_c;
		} else if (st.getSymbol().equals("TETRAGONAL")) {
			new_b = new_a ;
			new_alpha = st.getAlpha();
			new_beta  = st.getBeta();
			new_gamma = st.getGamma();
			bindSourceABC = tf_a;
			bindTargetsABC[0] = tf_b;
			bindTargetsABC[1] = null;
		} else if (st.getSymbol().equals("RHOMBOHEDRAL")) {
			new_b = new_a ;
			new_c = new_a ;
			bindSourceABC = tf_a;
			bindTargetsABC[0] = tf_b;
			bindTargetsABC[1] = tf_c;
		} else if (st.getSymbol().equals("HEXAGONAL")) {
			new_b = new_a ;
			new_alpha = st.getAlpha();
			new_beta  = st.getBeta();
			new_gamma = st.getGamma();
			bindSourceABC = tf_a;
			bindTargetsABC[0] = tf_b;
			bindTargetsABC[1] = null;
		} else if (st.getSymbol().equals("ORTHORHOMBIC")) {
			new_alpha = st.getAlpha();
			new_beta  = st.getBeta();
			new_gamma = st.getGamma();
			bindSourceABC = null;
			bindTargetsABC[0] = null;
			bindTargetsABC[1] = null;
		} else if (st.getSymbol().equals("MONOCLINIC_A")) {
			new_beta  = st.getBeta();
			new_gamma = st.getGamma();
			bindSourceABC = null;
			bindTargetsABC[0] = null;
			bindTargetsABC[1] = null;
		} else if (st.getSymbol().equals("MONOCLINIC_B")) {
			new_alpha = st.getAlpha();
			new_gamma = st.getGamma();
			bindSourceABC = null;
			bindTargetsABC[0] = null;
			bindTargetsABC[1] = null;
		} else if (st.getSymbol().equals("TRICLINIC")) {
			bindSourceABC = null;
			bindTargetsABC[0] = null;
			bindTargetsABC[1] = null;
		}
		
		// Writing the fields goes through setValue, so b and c receive the value of a even when
		// they are disabled.
		tf_a.setValue(new_a);
		tf_b.setValue(new_b);
		tf_c.setValue(new_c);
		tf_alpha.setValue(new_alpha.getDegreeValue());
		tf_beta.setValue(new_beta.getDegreeValue());
		tf_gamma.setValue(new_gamma.getDegreeValue());
		
		updateVolume();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Fired by Enter in any of the six cell fields.
		updateVolume();
	}

	/**
	 * Recomputes the volume from the three committed lengths and the three angles parsed from
	 * their text, and writes it to the read-only volume field.
	 */
	public void updateVolume() {
		double new_a, new_b, new_c ;
		Angle new_alpha, new_beta, new_gamma;

		new_a = ((Number)tf_a.getValue()).doubleValue() ;
		new_b = ((Number)tf_b.getValue()).doubleValue() ;
		new_c = ((Number)tf_c.getValue()).doubleValue() ;
		new_alpha = Angle.parseAngleDegrees(tf_alpha.getText()) ;
		new_beta  = Angle.parseAngleDegrees(tf_beta.getText()) ;
		new_gamma = Angle.parseAngleDegrees(tf_gamma.getText()) ;

		// Angles are passed as Angle.getValue(), the form the TASFormulas calls here use
		// throughout, while the fields show degrees.
		double volume = TASFormulas.volume_of_unit_cell(new_a, new_b, new_c, new_alpha.getValue(), new_beta.getValue(), new_gamma.getValue());
		tf_vol.setValue(volume);
	}

	/**
	 * Attribute changes do not alter the text, so nothing needs copying.
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		updateBindedFormattedTextFields(e);
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		updateBindedFormattedTextFields(e);
	}

	/**
	 * Copies the whole text of the bound source field into each non-null target after every
	 * insertion or removal, then commits it. A target whose copied text does not parse, such as a
	 * partly typed number, keeps its previous value because the ParseException is ignored.
	 */
	public void updateBindedFormattedTextFields(DocumentEvent e) {
		Document source = e.getDocument();
		// The binding can be null for systems without tied lengths, and the document check keeps
		// other documents from being copied.
		if (bindSourceABC != null && source == bindSourceABC.getDocument()) {
			int length = source.getLength();
			String text = null;
			try {
				text = source.getText(0, length);
			} catch (BadLocationException e1) {
			}
			if (text != null) {
				// At most two targets, b and c, are ever bound.
				for (int ii = 0; ii <= 1; ii++)
					if (bindTargetsABC[ii] != null) {
						bindTargetsABC[ii].setText(text);
						try {
							// Committing right away makes the target's value match the text, so
							// updateVolume, which reads values, sees it.
							bindTargetsABC[ii].commitEdit();
						} catch (ParseException e1) {
							// Don't do nothing in error case
						}
					}
			}
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
		// The cast relies on this listener being added only to the six cell fields.
		JFormattedTextField j = (JFormattedTextField) e.getSource();
		// Invalid text is left uncommitted and the volume is not recomputed, so the field keeps
		// its last good value.
		if (j.isEditValid()) {
			try {
				j.commitEdit();
				updateVolume();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}
	}

}
