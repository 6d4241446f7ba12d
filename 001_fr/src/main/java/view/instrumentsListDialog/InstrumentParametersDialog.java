/*
 * Builds a modal Swing dialog for editing an Instrument: name and description, geometry distances,
 * A2/A4/A6 angle limits and defaults, monochromator and analyser lattice spacings, and one
 * optional attachment panel (flat cone, IMPS or UFO). The constructor lays out every field and
 * binds each one to a ValidationPanel whose validation group enables or disables the OK button.
 * Cancel, OK and Edit walls send their action commands to the controller taken from TASController,
 * which registers this dialog. update(Instrument) copies a model into the fields, chooses which
 * option panel is visible, locks or unlocks the analyser spacing and repacks. The getters read the
 * fields back, mostly by parsing their current text, and convert UFO millimetres to metres and
 * degrees to radians where shown, while item and action listeners keep the spacing combos and the
 * typed spacings in step.
 */
package view.instrumentsListDialog;

import constants.GUICommands;
import constants.GUIConstants;

import controller.TASController;
import controller.gui.InstrumentParametersController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

import model.instruments.FlatCone;
import model.instruments.Instrument;
import model.instruments.UFO;

import org.netbeans.validation.api.Problem;
import org.netbeans.validation.api.builtin.stringvalidation.StringValidators;
import org.netbeans.validation.api.ui.ValidationUI;
import org.netbeans.validation.api.ui.swing.ValidationPanel;

import utils.maths.trigonometry.Angle;
import utils.ui.swing.DegreeEditFormater;
import utils.ui.swing.PositifEditFormater;

import view.MainFrame;

/**
 * Serves as its own ActionListener for Enter in the two spacing fields and its own ItemListener
 * for the options combo, both spacing combos and the IMPS checkbox. The has* flags record which
 * option is active and are what the getters report, independent of which panels happen to be
 * visible.
 */
public class InstrumentParametersDialog extends JDialog implements ActionListener, ItemListener {
	
	private static final long serialVersionUID = -5363677426013561836L;
	JDialog jd;
	ValidationPanel pnl;
	JPanel inner;

	/**
	 * All three formats use Locale.ENGLISH, so the decimal separator is a dot, which matters
	 * because most getters read text with Double.parseDouble. The patterns applied in the
	 * constructor have no grouping, so 12345.6 becomes "12345.6" and not a grouped string the
	 * parser would reject.
	 */
	NumberFormat numberformat2dec = NumberFormat.getNumberInstance(Locale.ENGLISH);
	NumberFormat numberformat3dec = NumberFormat.getNumberInstance(Locale.ENGLISH);
	NumberFormat degreeformat = NumberFormat.getNumberInstance(Locale.ENGLISH);
	/**
	 * showDialog resets this to false each time the dialog opens, and setOkDac is the only other
	 * writer in this class, so it holds whatever was set during the latest showing.
	 */
	boolean OkDac = false;
	
	JButton confirm, cancel;
	
	//HEADER PANEL: INSTRUMENT NAME AND OPTIONS
	JTextField instr_name;
	JEditorPane instr_desc;
	JScrollPane instr_desc_scroll;
	/**
	 * Parallel to predefined_spacing_d: entry i names the reflection whose spacing in ångström is
	 * predefined_spacing_d[i]. Index 0 is the free-entry choice, and its value is never read,
	 * because both the matcher and the item listener skip index 0.
	 */
	String predefined_spacing_name[] = new String[]{"Custom", "PG(002)", "Si(111)", "HS(111)", "Cu(111)", "Cu(200)", "Cu(220)", "Cu(331)", "Ge(111)", "Ge(220)", "Ge(311)", "Be(002)", "Be(110)"};
    /**
     * Must stay the same length and order as predefined_spacing_name; a new reflection has to go
     * into both arrays at the same position.
     */
    double predefined_spacing_d[] = new double[]{1.0, 3.355, 3.135, 3.435, 2.087, 1.807, 1.278, 0.829, 3.266, 2.0, 1.706, 1.792, 1.143};
	
	//INSTRUMENT PROPERTIES
	JFormattedTextField dm;
	JComboBox predefined_spacing_dm;
	JFormattedTextField da;
	JComboBox predefined_spacing_da;
	JFormattedTextField dms;
	JFormattedTextField dsa;
	JFormattedTextField dad;
	JFormattedTextField strf;
	JFormattedTextField atrf;
	JFormattedTextField dtlf;
	JFormattedTextField dtwf;
	JFormattedTextField lla2;
	JFormattedTextField da2;
	JFormattedTextField ula2;
	JFormattedTextField lla4;
	JFormattedTextField da4;
	JFormattedTextField ula4;
	JFormattedTextField lla6;
	JFormattedTextField da6;
	JFormattedTextField ula6;
	JButton editWallsButton;

	//Options
	String options_instrument_string[] = new String[]{"None","zzz"};
	/**
	 * Index 0 means no option and index 1 means the flat-cone-type option. update relabels entry 1
	 * for each instrument, so the listener tests only the index, never the label.
	 */
	JComboBox options_instrument;

	/**
	 * update sets hasFlatCone, hasIMPS and hasUFO together, so at most one of them is true.
	 * Afterwards only the options combo changes hasFlatCone.
	 */
	boolean hasFlatCone;
	//Options Flatcone
	JPanel flat_cone_panel;
	JFormattedTextField nbc;
	JFormattedTextField anglec;
	JFormattedTextField or;
	JFormattedTextField ir;
	JFormattedTextField fwn_fc;
	JFormattedTextField activec;
	
	boolean hasIMPS;
	/**
	 * Mirrors collimatorButton, but the item listener updates it only while hasIMPS is true;
	 * update seeds it from the model.
	 */
	boolean impsHasCollimator;
	JPanel imps_panel;
	JCheckBox collimatorButton;
	
	boolean hasUFO;
	JPanel ufo_panel;
	JFormattedTextField sf;
	JFormattedTextField sda;
	JFormattedTextField rc;
	JFormattedTextField ew;

	/**
	 * Stays null until update is first called. getInstrument returns it as is, and this class
	 * never writes the edited field values into it.
	 */
	Instrument current_instrument = null;


	/**
	 * Obtained from the controller singleton before any widget is built. The Edit walls, Cancel
	 * and OK buttons share it as their listener, and the Escape binding calls it too.
	 */
	final InstrumentParametersController pc;
	
	/**
	 * Order matters here. The formats get their patterns before the edit formatters wrap them, the
	 * controller registers the dialog before buttons add it as a listener, and confirm exists
	 * before the validation UI that reads it is added.
	 */
	public InstrumentParametersDialog(){
		// The dialog is modal and owned by the main frame, so setVisible(true) in showDialog
		// blocks the caller until the dialog is hidden.
		super(MainFrame.getInstance(),GUIConstants.INSTRUMENT_PARAMETERS,true);
		jd=this;
		current_instrument = null;
		pnl=new ValidationPanel();
		setContentPane(pnl);
		
		// The check is needed because getNumberInstance is declared to return a plain
		// NumberFormat. The pattern caps output at two decimals; for example, 0.3456 formats as
		// "0.35".
		if(numberformat2dec instanceof DecimalFormat){
			((DecimalFormat)numberformat2dec).applyPattern("######0.##");
		}
		// Three decimals for the lattice spacings, so tabulated values such as 3.355 show in full.
		if(numberformat3dec instanceof DecimalFormat){
			((DecimalFormat)numberformat3dec).applyPattern("######0.###");
		}
		if(degreeformat instanceof DecimalFormat){
			((DecimalFormat)degreeformat).applyPattern("######0.###");
		}

		// Column widths: the distance fields are wider than the angle fields.
		int ipsNumberOfColumns = 6;
		int ipsAngleNumberOfColumns = 4;
		
		PositifEditFormater positifEditFormatter2dec  = new PositifEditFormater(numberformat2dec);
		PositifEditFormater positifEditFormatter3dec  = new PositifEditFormater(numberformat3dec);
		DegreeEditFormater degreeEditFormater = new DegreeEditFormater(degreeformat);
		
		
		setResizable(true);
				
		// The same controller receives every button's action, so the action commands set below are
		// what tell OK, Cancel and Edit walls apart.
		pc=TASController.getInstance().getInstrumentParametersController();
		pc.registerDialog(this);
		
		inner = new JPanel();
		pnl.setInnerComponent(inner);
				
		
		// Panels stack vertically: the header, then the three-column instrument panel, then the
		// button row.
		inner.setLayout(new BoxLayout(inner, BoxLayout.Y_AXIS));
		inner.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
//HEADER PANEL: INSTRUMENT NAME AND OPTIONS
		
		JPanel header_panel = new JPanel();
		header_panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createRaisedBevelBorder(),
                BorderFactory.createLoweredBevelBorder()));
		
		JPanel name = new JPanel();
		name.setBorder(BorderFactory.createTitledBorder(GUIConstants.INSTRUMENT_NAME));
		// Shows "no name" until update overwrites it. The non-empty validator reports an empty
		// name as a problem, which the enabler below can turn into a disabled OK button.
		instr_name = new JTextField("no name");
		instr_name.setColumns(15);
		instr_name.setName(GUIConstants.INSTRUMENT_NAME);
		pnl.getValidationGroup().add(instr_name, StringValidators.REQUIRE_NON_EMPTY_STRING);
		name.add(instr_name);
		header_panel.add(name);
		
		JPanel option_panel = new JPanel();
		option_panel.add(new JLabel("Options"));
		options_instrument = new JComboBox(options_instrument_string);
		options_instrument.setEditable(false);
		// The selection is made before the listener is attached, so this initial choice triggers
		// no itemStateChanged call.
		options_instrument.setSelectedIndex(0);
		options_instrument.addItemListener(this);
		option_panel.add(options_instrument);
		header_panel.add(option_panel);
		
		inner.add(header_panel);
		
//INSTRUMENT PROPERTIES	
		
		JPanel instrument = new JPanel();
				
		JPanel col1=new JPanel();
		col1.setLayout(new BoxLayout(col1,BoxLayout.Y_AXIS));
		
		JPanel desc = new JPanel();
		desc.setLayout(new BoxLayout(desc,BoxLayout.Y_AXIS));
		desc.setBorder(BorderFactory.createTitledBorder(GUIConstants.INSTR_DESC));
		Dimension instr_desc_size = new Dimension(220,200);
		instr_desc = new JEditorPane("text/plain", "");
		instr_desc.setEditable(true);
		instr_desc.setText(null);
		instr_desc.setMinimumSize(instr_desc_size);
		instr_desc.setPreferredSize(instr_desc_size);
		// Horizontal scrolling is switched off, so the only scrollbar the description can get is
		// the vertical one.
		instr_desc_scroll = new JScrollPane(instr_desc,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		instr_desc_scroll.setPreferredSize(instr_desc_size);
	    desc.add(instr_desc_scroll);
		col1.add(desc);
		
		JPanel geometry = new JPanel();
		geometry.setLayout(new BoxLayout(geometry,BoxLayout.Y_AXIS));
		geometry.setBorder(BorderFactory.createTitledBorder(GUIConstants.INSTRUMENT_GEOMETRY));
	
		JPanel dmsp = new JPanel();	
		dms = ipCreateJFormattedTextField(positifEditFormatter2dec); //distance echantillon/rotation du monochromateur
		dms.setColumns(ipsNumberOfColumns);
		dms.setPreferredSize(new Dimension(100, 30));
		dms.setName(GUIConstants.DMS);
		dms.setToolTipText(GUIConstants.DMS_TIP);
		// Each distance field must be non-empty, numeric and non-negative. The angle fields below
		// drop the sign check, so negative angles pass validation.
		pnl.getValidationGroup().add(dms, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
		dmsp.add(new JLabel(GUIConstants.DMS));
		dmsp.add(dms);
		dmsp.add(new JLabel("m"));
		geometry.add(dmsp);
		
		JPanel dsap = new JPanel();	
		dsa = ipCreateJFormattedTextField(positifEditFormatter2dec); //distance echantillon/rotation de l'analyseur
		dsa.setColumns(ipsNumberOfColumns);
		dsa.setName(GUIConstants.DSA);
		dsa.setToolTipText(GUIConstants.DSA_TIP);
		pnl.getValidationGroup().add(dsa, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
		dsap.add(new JLabel(GUIConstants.DSA));
		dsap.add(dsa);
		dsap.add(new JLabel("m"));
		geometry.add(dsap);
		
		JPanel dadp = new JPanel();	
		dad = ipCreateJFormattedTextField(positifEditFormatter2dec); //distance echantillon/rotation du detecteur
		dad.setColumns(ipsNumberOfColumns);
		dad.setName(GUIConstants.DAD);
		dad.setToolTipText(GUIConstants.DAD_TIP);
		pnl.getValidationGroup().add(dad, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
		dadp.add(new JLabel(GUIConstants.DAD));
		dadp.add(dad);
		dadp.add(new JLabel("m"));
		geometry.add(dadp);
		
		JPanel strp = new JPanel();	
		strf = ipCreateJFormattedTextField(positifEditFormatter2dec); //rayon de la table echantillon
		strf.setColumns(ipsNumberOfColumns);
		strf.setName(GUIConstants.STR);
		strf.setToolTipText(GUIConstants.STR_TIP);
		pnl.getValidationGroup().add(strf, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
		strp.add(new JLabel(GUIConstants.STR));
		strp.add(strf);
		strp.add(new JLabel("m"));
		geometry.add(strp);
		
		JPanel atrp = new JPanel();	
		atrf = ipCreateJFormattedTextField(positifEditFormatter2dec); //rayon de la table de l'analyseur
		atrf.setColumns(ipsNumberOfColumns);
		atrf.setName(GUIConstants.ATR);
		atrf.setToolTipText(GUIConstants.ATR_TIP);
		pnl.getValidationGroup().add(atrf, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
		atrp.add(new JLabel(GUIConstants.ATR));
		atrp.add(atrf);
		atrp.add(new JLabel("m"));
		geometry.add(atrp);
		
		JPanel dtlp = new JPanel();	
		dtlf = ipCreateJFormattedTextField(positifEditFormatter2dec); //largeur du detecteur
		dtlf.setColumns(ipsNumberOfColumns);
		dtlf.setName(GUIConstants.DTL);
		dtlf.setToolTipText(GUIConstants.DTL_TIP);
		pnl.getValidationGroup().add(dtlf, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
		dtlp.add(new JLabel(GUIConstants.DTL));
		dtlp.add(dtlf);
		dtlp.add(new JLabel("m"));
		geometry.add(dtlp);
		
		JPanel dtwp = new JPanel();	
		dtwf = ipCreateJFormattedTextField(positifEditFormatter2dec); //hauteur du detecteur
		dtwf.setColumns(ipsNumberOfColumns);
		dtwf.setName(GUIConstants.DTW);
		dtwf.setToolTipText(GUIConstants.DTW_TIP);
		pnl.getValidationGroup().add(dtwf, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
		dtwp.add(new JLabel(GUIConstants.DTW));
		dtwp.add(dtwf);
		dtwp.add(new JLabel("m"));
		geometry.add(dtwp);
		
		col1.add(geometry);
		instrument.add(col1);
	
		JPanel col2=new JPanel();
		col2.setLayout(new BoxLayout(col2,BoxLayout.Y_AXIS));
	
		JPanel angular_limits = new JPanel();
		angular_limits.setLayout(new BoxLayout(angular_limits, BoxLayout.Y_AXIS));
		angular_limits.setBorder(BorderFactory.createTitledBorder(GUIConstants.ANGLES_LIMITS_AND_DEFAULT));
	
		JPanel lim_a2 = new JPanel();
		lim_a2.setBorder(BorderFactory.createTitledBorder(GUIConstants.A2));
		// The labels show the order lower limit < default < upper limit. The validators check each
		// of the three fields on its own and never compare them.
		lla2 = ipCreateJFormattedTextField(degreeEditFormater);
		lla2.setColumns(ipsAngleNumberOfColumns);
		lla2.setName("A2 lower limit");
		pnl.getValidationGroup().add(lla2, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER);
		lim_a2.add(lla2);
		lim_a2.add(new JLabel(GUIConstants.DEGREES+"  < "));
		da2 = ipCreateJFormattedTextField(degreeEditFormater);
		da2.setColumns(ipsAngleNumberOfColumns);
		da2.setName("A2");
		pnl.getValidationGroup().add(da2, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER);
		lim_a2.add(da2);
		lim_a2.add(new JLabel(GUIConstants.DEGREES+"  < "));
		ula2 = ipCreateJFormattedTextField(degreeEditFormater);
		ula2.setColumns(ipsAngleNumberOfColumns);
		ula2.setName("A2 upper limit");
		pnl.getValidationGroup().add(ula2, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER);
		lim_a2.add(ula2);
		lim_a2.add(new JLabel(GUIConstants.DEGREES));

		JPanel lim_a4 = new JPanel();
		lim_a4.setBorder(BorderFactory.createTitledBorder(GUIConstants.A4));
		lla4 = ipCreateJFormattedTextField(degreeEditFormater);
		lla4.setColumns(ipsAngleNumberOfColumns);
		lla4.setName("A4 lower limit");
		pnl.getValidationGroup().add(lla4, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER);
		lim_a4.add(lla4);
		lim_a4.add(new JLabel(GUIConstants.DEGREES+"  < "));
		da4 = ipCreateJFormattedTextField(degreeEditFormater);
		da4.setColumns(ipsAngleNumberOfColumns);
		da4.setName("A4");
		pnl.getValidationGroup().add(da4, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER);
		lim_a4.add(da4);
		lim_a4.add(new JLabel(GUIConstants.DEGREES + "  < "));
		ula4 = ipCreateJFormattedTextField(degreeEditFormater);
		ula4.setColumns(ipsAngleNumberOfColumns);
		ula4.setName("A4 upper limit");
		pnl.getValidationGroup().add(ula4, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER);
		lim_a4.add(ula4);
		lim_a4.add(new JLabel(GUIConstants.DEGREES));
		
		JPanel lim_a6 = new JPanel();
		lim_a6.setBorder(BorderFactory.createTitledBorder(GUIConstants.A6));
		lla6 = ipCreateJFormattedTextField(degreeEditFormater);
		lla6.setColumns(ipsAngleNumberOfColumns);
		lla6.setName("A6 lower limit");
		pnl.getValidationGroup().add(lla6, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER);
		lim_a6.add(lla6);
		lim_a6.add(new JLabel(GUIConstants.DEGREES+"  < "));
		da6 = ipCreateJFormattedTextField(degreeEditFormater);
		da6.setColumns(ipsAngleNumberOfColumns);
		da6.setName("A6");
		pnl.getValidationGroup().add(da6, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER);
		lim_a6.add(da6);
		lim_a6.add(new JLabel(GUIConstants.DEGREES + "  < "));
		ula6 = ipCreateJFormattedTextField(degreeEditFormater);
		ula6.setColumns(ipsAngleNumberOfColumns);
		ula6.setName("A6 upper limit");
		pnl.getValidationGroup().add(ula6, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER);
		lim_a6.add(ula6);
		lim_a6.add(new JLabel(GUIConstants.DEGREES));
		
		angular_limits.add(lim_a2);
		angular_limits.add(lim_a4);
		angular_limits.add(lim_a6);
		col2.add(angular_limits);
	
	
		JPanel lattice_spacings = new JPanel();
		lattice_spacings.setLayout(new BoxLayout(lattice_spacings,BoxLayout.Y_AXIS));
		lattice_spacings.setBorder(BorderFactory.createTitledBorder(GUIConstants.LATTICE_SPACING));
		
		JPanel dmp=new JPanel();
		// Both spacing combos share predefined_spacing_name, so a combo index is also an index
		// into predefined_spacing_d.
		predefined_spacing_dm = new JComboBox(predefined_spacing_name);
		predefined_spacing_dm.putClientProperty("JComboBox.isSquare", Boolean.TRUE);
		predefined_spacing_dm.setEditable(false);   
		// Choosing a reflection here makes itemStateChanged write its tabulated spacing into dm.
		predefined_spacing_dm.addItemListener(this);
		dmp.add(predefined_spacing_dm);
		dmp.add(Box.createHorizontalStrut(24));
		dm=ipCreateJFormattedTextField(positifEditFormatter3dec);
		dm.setColumns(ipsNumberOfColumns);
		// Pressing Enter in dm runs actionPerformed, which moves the combo to the matching
		// reflection, or back to Custom if none matches.
		dm.addActionListener(this);
		dm.setName(GUIConstants.DM);
		pnl.getValidationGroup().add(dm, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
		dmp.add(new JLabel(GUIConstants.DM));
		dmp.add(dm);
		dmp.add(new JLabel("Å"));
		lattice_spacings.add(dmp);

		JPanel dap=new JPanel();
		predefined_spacing_da = new JComboBox(predefined_spacing_name);
		predefined_spacing_da.putClientProperty("JComboBox.isSquare", Boolean.TRUE);
		predefined_spacing_da.setEditable(false);   
		predefined_spacing_da.addItemListener(this);
		dap.add(predefined_spacing_da);
		dap.add(Box.createHorizontalStrut(24));
		da=ipCreateJFormattedTextField(positifEditFormatter3dec);
		da.setColumns(ipsNumberOfColumns);
		da.addActionListener(this);
		da.setName(GUIConstants.DA);
		pnl.getValidationGroup().add(da, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
		dap.add(new JLabel(GUIConstants.DA));
		dap.add(da);
		dap.add(new JLabel("Å"));
		lattice_spacings.add(dap);
		col2.add(lattice_spacings);

		//Walls
		JPanel edit_walls_panel = new JPanel();
		edit_walls_panel.setBorder(BorderFactory.createTitledBorder(GUIConstants.WALLS));
		editWallsButton = new JButton(GUIConstants.EDITWALLS);
		// This command is what lets the shared controller tell the walls request apart from OK and
		// Cancel.
		editWallsButton.setActionCommand(GUICommands.EDIT_WALLS_ACTION_KEY);
		editWallsButton.addActionListener(pc);
		edit_walls_panel.add(editWallsButton);
		col2.add(edit_walls_panel);

		instrument.add(col2);
		
//-----------------OPTIONS-----------------
		JPanel col3 = new JPanel();
		col3.setLayout(new BoxLayout(col3, BoxLayout.Y_AXIS));
        //Flat Cone
		flat_cone_panel = new JPanel();
		flat_cone_panel.setLayout(new BorderLayout());
		flat_cone_panel.setBorder(BorderFactory.createTitledBorder(GUIConstants.FLATCONE));

		// These defaults show until update loads a flat-cone model: 31 channels, 2.5°, radii of
		// 1.0 and 0.35 m, wave number 1.4 and active channel 2.
		nbc = ipCreateJFormattedTextField(positifEditFormatter2dec);
    	nbc.setColumns(ipsNumberOfColumns);
    	nbc.setName(GUIConstants.NB_CHANNELS);
    	nbc.setValue(new Integer(31));
    	JLabel nbcLabel = new JLabel(GUIConstants.NB_CHANNELS);
    	nbcLabel.setLabelFor(nbc);
		// The channel count and the active channel also require an integer, which keeps their text
		// in the form that Integer.parseInt in getNbChannels and getActiveChannel accepts.
		pnl.getValidationGroup().add(nbc, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_VALID_INTEGER,
                StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
    	
    	anglec = ipCreateJFormattedTextField(degreeEditFormater);
    	anglec.setColumns(ipsNumberOfColumns);
    	anglec.setValue(new Double(2.5));
    	anglec.setName(GUIConstants.ANGLE_CHANNEL);
    	JLabel anglecLabel = new JLabel(GUIConstants.ANGLE_CHANNEL);
    	anglecLabel.setLabelFor(anglec);
		pnl.getValidationGroup().add(anglec, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
    	    	
    	or = ipCreateJFormattedTextField(positifEditFormatter2dec);
    	or.setColumns(ipsNumberOfColumns);
    	or.setValue(new Double(1.0));
    	or.setName(GUIConstants.OUTSIDE_RADIUS);
    	JLabel orLabel = new JLabel(GUIConstants.OUTSIDE_RADIUS);
        orLabel.setLabelFor(or);
		pnl.getValidationGroup().add(or, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
    	
    	ir = ipCreateJFormattedTextField(positifEditFormatter2dec);
    	ir.setColumns(ipsNumberOfColumns);
    	ir.setValue(new Double(0.35));
    	ir.setName(GUIConstants.INSIDE_RADIUS);
    	JLabel irLabel = new JLabel(GUIConstants.INSIDE_RADIUS);
        irLabel.setLabelFor(ir);
		pnl.getValidationGroup().add(ir, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
    	
    	fwn_fc = ipCreateJFormattedTextField(positifEditFormatter2dec);
    	fwn_fc.setColumns(ipsNumberOfColumns);
    	fwn_fc.setValue(new Double(1.4));
    	fwn_fc.setName(GUIConstants.WAVE_NUMBER);
    	JLabel fwn_fcLabel = new JLabel(GUIConstants.WAVE_NUMBER);
    	fwn_fcLabel.setLabelFor(fwn_fc);
		pnl.getValidationGroup().add(fwn_fc, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
		
    	activec = ipCreateJFormattedTextField(positifEditFormatter2dec);
    	activec.setColumns(ipsNumberOfColumns);
    	activec.setValue(new Integer(2));
    	activec.setName(GUIConstants.ACTIVE_CHANNEL);
    	JLabel activecLabel = new JLabel(GUIConstants.ACTIVE_CHANNEL);
    	activecLabel.setLabelFor(activec);
		pnl.getValidationGroup().add(activec, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_VALID_INTEGER,
                StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
	        
    	// The label, field and unit columns are separate single-column grids, so rows line up only
    	// by position. Any new field needs an entry in all three panes, in the same order.
    	JPanel labelPane = new JPanel(new GridLayout(0,1));
        labelPane.add(nbcLabel);
        labelPane.add(anglecLabel);
        labelPane.add(orLabel);
        labelPane.add(irLabel);
        labelPane.add(fwn_fcLabel);
        labelPane.add(activecLabel);

        JPanel fieldPane = new JPanel(new GridLayout(0,1));
        fieldPane.add(nbc);
        fieldPane.add(anglec);
        fieldPane.add(or);
        fieldPane.add(ir);
        fieldPane.add(fwn_fc);
        fieldPane.add(activec);

        JPanel unitPane = new JPanel(new GridLayout(0,1));
        // The glue entries fill the unit column for the channel count and active channel, which
        // have no unit, so the other rows keep their alignment.
        unitPane.add(Box.createHorizontalGlue());
        unitPane.add(new JLabel(GUIConstants.DEGREES));
        unitPane.add(new JLabel("m"));
        unitPane.add(new JLabel("m"));
        // HTML renders the inverse ångström unit with a superscript −1.
        unitPane.add(new JLabel("<html>"+"Å"+"<sup>-1</sup></html>"));
        unitPane.add(Box.createHorizontalGlue());
    
        flat_cone_panel.add(labelPane, BorderLayout.BEFORE_LINE_BEGINS);
	    flat_cone_panel.add(fieldPane, BorderLayout.CENTER);
	    flat_cone_panel.add(unitPane, BorderLayout.LINE_END);
    
        col3.add(flat_cone_panel);
        
		//IMPS
		imps_panel = new JPanel();
		// The IMPS panel keeps the three-pane structure, but only the field pane holds anything:
		// the collimator checkbox.
		imps_panel.setLayout(new BorderLayout());
		imps_panel.setBorder(BorderFactory.createTitledBorder(GUIConstants.IMPS));
		    
		collimatorButton = new JCheckBox(GUIConstants.IMPS_COLLIMATOR);
		// The listener records the checkbox state only while an IMPS instrument is loaded; see
		// itemStateChanged.
		collimatorButton.addItemListener(this);
	        
    	JPanel labelPane1 = new JPanel(new GridLayout(0,1));
    	
        JPanel fieldPane1 = new JPanel(new GridLayout(0,1));
        fieldPane1.add(collimatorButton);
        
        JPanel unitPane1 = new JPanel(new GridLayout(0,1));
    
        imps_panel.add(labelPane1, BorderLayout.BEFORE_LINE_BEGINS);
        imps_panel.add(fieldPane1, BorderLayout.CENTER);
        imps_panel.add(unitPane1, BorderLayout.LINE_END);
    	
    	col3.add(imps_panel);
    	
		//UFO
		ufo_panel = new JPanel();
		ufo_panel.setLayout(new BorderLayout());
		ufo_panel.setBorder(BorderFactory.createTitledBorder(GUIConstants.UFO));

		// The UFO fields are entered in millimetres (and degrees for δA). update multiplies the
		// model values by 1000 and the getters divide by 1000, so a model sF of 0.005 m shows as 5
		// and reads back as 0.005.
		sf = ipCreateJFormattedTextField(positifEditFormatter2dec);
    	sf.setColumns(ipsNumberOfColumns);
    	sf.setValue(new Integer(5));
    	JLabel sfLabel = new JLabel("Horizontal half width of the slit (sF)");
    	sfLabel.setLabelFor(sf);
    	// The field takes its name from its label text, so both carry the same wording.
    	sf.setName(sfLabel.getText());
		pnl.getValidationGroup().add(sf, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
    	
    	sda = ipCreateJFormattedTextField(positifEditFormatter2dec);
    	sda.setColumns(ipsNumberOfColumns);
    	sda.setValue(new Double(0.4));
    	JLabel sdaLabel = new JLabel("δ A");
    	sdaLabel.setLabelFor(sda);
    	sda.setName(sdaLabel.getText());
		pnl.getValidationGroup().add(sda, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
    	
    	rc = ipCreateJFormattedTextField(positifEditFormatter2dec);
    	rc.setColumns(ipsNumberOfColumns);
    	rc.setValue(new Double(85.5));
    	JLabel rcLabel = new JLabel("Adaptation for slit translation (rc)");
    	rcLabel.setLabelFor(rc);
    	rc.setName(rcLabel.getText());
		pnl.getValidationGroup().add(rc, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
    	
    	ew = ipCreateJFormattedTextField(positifEditFormatter2dec);
    	ew.setColumns(ipsNumberOfColumns);
    	ew.setValue(new Integer(340));
    	JLabel ewLabel = new JLabel("Entrance width (ew)");
    	ewLabel.setLabelFor(ew);
    	ew.setName(ewLabel.getText());
		pnl.getValidationGroup().add(ew, StringValidators.REQUIRE_NON_EMPTY_STRING, 
                StringValidators.REQUIRE_VALID_NUMBER, StringValidators.REQUIRE_NON_NEGATIVE_NUMBER);
    	
    	JPanel labelPane2 = new JPanel(new GridLayout(0,1));
        labelPane2.add(sfLabel);
        labelPane2.add(sdaLabel);
        labelPane2.add(rcLabel);
        labelPane2.add(ewLabel);
        
    	JPanel fieldPane2 = new JPanel(new GridLayout(0,1));
        fieldPane2.add(sf);
        fieldPane2.add(sda);
        fieldPane2.add(rc);
        fieldPane2.add(ew);
    	
        JPanel unitPane2 = new JPanel(new GridLayout(0,1));
        unitPane2.add(new JLabel("mm"));
        unitPane2.add(new JLabel(GUIConstants.DEGREES));
        unitPane2.add(new JLabel("mm"));
        unitPane2.add(new JLabel("mm"));

        ufo_panel.add(labelPane2, BorderLayout.BEFORE_LINE_BEGINS);
        ufo_panel.add(fieldPane2, BorderLayout.CENTER);
        ufo_panel.add(unitPane2, BorderLayout.LINE_END);
        col3.add(ufo_panel);
        instrument.add(col3);

		//Add intrument panel
		inner.add(instrument);

		JPanel confirm_panel=new JPanel();
		confirm_panel.setLayout(new BoxLayout(confirm_panel, BoxLayout.LINE_AXIS));
		confirm_panel.setBorder(BorderFactory.createEmptyBorder(0,10,0,10));
		
		// Sits between the validation group and the OK button: each validation pass calls
		// showProblem with the current worst problem, or clearProblem when there is none.
		ValidationUI okButtonEnabler = new ValidationUI(){
			@Override
			public void showProblem(Problem problem) {				
				// Only fatal problems disable OK; lesser severities leave it enabled.
				if ( problem != null && problem.isFatal() ) {
					// A button that is being held down is not disabled, so a revalidation that
					// fires during a press does not interrupt that press.
					if ( !confirm.getModel().isPressed() ) {
						confirm.setEnabled(false);
					}
				} else {
					confirm.setEnabled(true);
				}				
			}

			@Override
			public void clearProblem() {
				// Clearing is handled as a null problem, which falls into the branch that
				// re-enables OK.
				showProblem(null);
				
			}			
			
		};
			
		
		cancel=new JButton(GUIConstants.CANCEL);
		cancel.setActionCommand(GUICommands.CANCEL_ACTION_KEY);
		cancel.addActionListener(pc);
		confirm_panel.add(Box.createHorizontalGlue());
		confirm_panel.add(cancel);
		
		// OK and Cancel reach the same controller and differ only by action command.
		confirm=new JButton(GUIConstants.OK);
		confirm.setActionCommand(GUICommands.CONFIRM_ACTION_KEY);
		confirm.addActionListener(pc);
		
		pnl.getValidationGroup().addUI(okButtonEnabler);
		
		confirm_panel.add(Box.createRigidArea(new Dimension(10,0)));
		confirm_panel.add(confirm);
		inner.add(confirm_panel);

		// pack sizes the dialog with all three option panels visible, since panels are visible by
		// default; update hides the unused ones and packs again.
		pack();
		// The dialog starts hidden and appears only through showDialog.
		setVisible(false);
		
		addWindowListener(new WindowAdapter(){
			
			@Override
			public void windowOpened(WindowEvent e){}
			
			@Override
			public void windowClosing(WindowEvent e){
				// Closing from the title bar clicks Cancel programmatically, so it follows the
				// same controller path as the button.
				cancel.doClick();
			}
			
		});
		
		// Enter triggers OK when the focused component does not consume the key itself.
		getRootPane().setDefaultButton(confirm);
		getRootPane().getActionMap().put(GUICommands.ESC_ACTION_KEY, new AbstractAction(){

			@Override
			public void actionPerformed(ActionEvent e){
				// Escape calls doCancel directly rather than going through the Cancel button's
				// action command.
				pc.doCancel();
			}
			
		    });
		
		// The binding applies while any component inside the dialog has focus.
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), GUICommands.ESC_ACTION_KEY);
		
	}

	/**
	 * Shared factory for every numeric field; the formatter passed in decides which text is
	 * accepted and how values are displayed.
	 */
	public static JFormattedTextField  ipCreateJFormattedTextField(JFormattedTextField.AbstractFormatter formater) {
		JFormattedTextField jftf = new JFormattedTextField(formater);
		return jftf;
	}

	public static JTextField ipCreateJTextField(JFormattedTextField.AbstractFormatter formater) {
		JTextField jtf = new JTextField();
		return jtf;
	}
	
	
	public boolean isOkDac() {
		return OkDac;
	}

	public void setOkDac(boolean okDac) {
		OkDac = okDac;
	}

	public String getInstrName() {
		return instr_name.getText();
	}

	public void setInstrName(String str) {
		instr_name.setText(str);
	}

	public String getDescription() {
		return instr_desc.getText();
	}

	/**
	 * Moving the caret to 0 makes a long description show from its top after the text is replaced.
	 */
	public void setDescription(String str) {
		instr_desc.setText(str);
		instr_desc.setCaretPosition(0);
	}
	
	/**
	 * Reads the committed value, not the text, so an edit that has not been committed yet (by
	 * Enter or focus loss) is not seen. The text-parsing getters below do see such edits.
	 */
	public double getDms() {
		return ((Number)dms.getValue()).doubleValue();
	}

	/**
	 * Parses the visible text, so it throws NumberFormatException if called while the field is
	 * empty or holds no number. The validation group keeps OK disabled in that state.
	 */
	public double getDsa() {
		return Double.parseDouble(dsa.getText());
	}

	public double getDad() {
		return Double.parseDouble(dad.getText());
	}

	public double getStr() {
		return Double.parseDouble(strf.getText());
	}

	public double getAtr() {
		return Double.parseDouble(atrf.getText());
	}

	public double getDtl() {
		return Double.parseDouble(dtlf.getText());
	}

	public double getDtw() {
		return Double.parseDouble(dtwf.getText());
	}

	public double getDa() {
		return Double.parseDouble(da.getText());
	}

	/**
	 * The double is autoboxed, and the field's formatter produces the displayed text.
	 */
	public void setDa(double dbl) {
		da.setValue(dbl);
	}
	
	/**
	 * Uses the committed value like getDms; actionPerformed relies on this after Enter commits the
	 * edit.
	 */
	public double getDm() {
		return ((Number)dm.getValue()).doubleValue();
	}

	public void setDm(double dbl) {
		dm.setValue(dbl);
	}

	/**
	 * Reads the text as degrees and builds an Angle with Angle.parseAngleDegrees. The setters
	 * write getDegreeValue back, so both directions use degrees.
	 */
	public Angle getLla2() {
		return  Angle.parseAngleDegrees(lla2.getText());
	}

	public void setLla2(Angle angle) {
		lla2.setValue(angle.getDegreeValue());
	}

	public Angle getDa2() {
		return  Angle.parseAngleDegrees(da2.getText());
	}

	public void setDa2(Angle angle) {
		da2.setValue(angle.getDegreeValue());
	}

	public Angle getUla2() {
		return  Angle.parseAngleDegrees(ula2.getText());
	}

	public void setUla2(Angle angle) {
		ula2.setValue(angle.getDegreeValue());
	}

	public Angle getLla4() {
		return  Angle.parseAngleDegrees(lla4.getText());
	}

	public void setLla4(Angle angle) {
		lla4.setValue(angle.getDegreeValue());
	}

	public Angle getDa4() {
		return  Angle.parseAngleDegrees(da4.getText());
	}

	public void setDa4(Angle angle) {
		da4.setValue(angle.getDegreeValue());
	}

	public Angle getUla4() {
		return  Angle.parseAngleDegrees(ula4.getText());
	}

	public void setUla4(Angle angle) {
		ula4.setValue(angle.getDegreeValue());
	}

	public Angle getDa6() {
		return  Angle.parseAngleDegrees(da6.getText());
	}

	public void setDa6(Angle angle) {
		da6.setValue(angle.getDegreeValue());
	}

	public Angle getLla6() {
		return  Angle.parseAngleDegrees(lla6.getText());
	}

	public Angle getUla6() {
		return  Angle.parseAngleDegrees(ula6.getText());
	}
	
	public void update(Instrument instr) {
		// Kept so that getInstrument can hand back the model these fields were loaded from.
		current_instrument = instr;
		
		instr_name.setText(instr.getName());
		instr_desc.setText(instr.getInfo());
		instr_desc.setCaretPosition(0);
		
		double new_dm = instr.getMonochromator().getD();
		dm.setValue(new_dm);
		// If the combo's selection changes, itemStateChanged writes the tabulated value back into
		// dm. For example, a stored 3.36 becomes 3.355 (PG(002)) because |3.36 − 3.355| = 0.005 <
		// 0.01. If the combo was already on that entry, no event fires and dm keeps 3.36.
		updatePredefinedD( predefined_spacing_dm, new_dm );

		double new_da = instr.getAnalyser().getD();
		da.setValue(new_da);
		updatePredefinedD( predefined_spacing_da, new_da );

		// Each value is displayed through its field's own formatter.
		dms.setValue(instr.getSample_rotate_radius());
		dsa.setValue(instr.getAnalyser_rotate_radius());
		dad.setValue(instr.getDetector_rotate_radius());
		strf.setValue(instr.getSample_Table_Radius());
		atrf.setValue(instr.getAnalyser_Table_Radius());
		dtlf.setValue(instr.getDetector_length());
		dtwf.setValue(instr.getDetector_width());

		lla2.setValue( instr.getLowerLimitA2().getDegreeValue() );
		lla4.setValue( instr.getLowerLimitA4().getDegreeValue() );
		lla6.setValue( instr.getLowerLimitA6().getDegreeValue() );

		da2.setValue( instr.getDefaultA2().getDegreeValue() );
		da4.setValue( instr.getDefaultA4().getDegreeValue() );
		da6.setValue( instr.getDefaultA6().getDegreeValue() );
	
		ula2.setValue( instr.getUpperLimitA2().getDegreeValue() );
		ula4.setValue( instr.getUpperLimitA4().getDegreeValue() );
		ula6.setValue( instr.getUpperLimitA6().getDegreeValue() );

		//Options
		if(instr.getInstitut().equals("HZB")){
			// The list always keeps two entries; only the label of entry 1 changes, following the
			// instrument's institute. The explicit setSelectedIndex below fixes the final
			// selection after this removal and insertion.
			options_instrument.removeItemAt(1);
			options_instrument.insertItemAt("MultiFLEXX", 1);
		}
		else{
			options_instrument.removeItemAt(1);
			options_instrument.insertItemAt("FlatCone", 1);
		}
		// Re-enabled here; the UFO and IMPS branches disable it again, so the option can be
		// switched only for instruments that have neither.
		options_instrument.setEnabled(true);
		
		// A change of selection here fires itemStateChanged, which already shows or hides the flat
		// cone panel and locks or unlocks da. The branches below then set every panel, flag and
		// lock explicitly, overriding that event. For example, index 0 makes da editable through
		// the event, but a UFO instrument locks it again.
		if(instr.hasFlatCone())  options_instrument.setSelectedIndex(1);
		else options_instrument.setSelectedIndex(0);
		
		if (instr.hasFlatCone()) {
			
			FlatCone fc = instr.getFlatCone();
			nbc.setValue(fc.getNbChannels());
			// The model holds the channel angle in radians; the field shows degrees.
			anglec.setValue(Math.toDegrees(fc.getAngleBetweenChannel()));
			or.setValue(fc.getOutsideRadius());
			ir.setValue(fc.getInsideRadius());
			fwn_fc.setValue(fc.getFinalWaveNumber());
			activec.setValue(fc.getActiveChannel());
			
			flat_cone_panel.setVisible(true);
			imps_panel.setVisible(false);
			ufo_panel.setVisible(false);
			
			hasFlatCone = true;
			hasIMPS = false;
			hasUFO = false;
			
			// With a flat cone, the analyser spacing is fixed: the field is read-only and its
			// reflection combo is disabled. The UFO branch applies the same lock.
			da.setEditable(false);
			predefined_spacing_da.setEnabled(false);
		} else if (instr.hasUFO()) {
		
			options_instrument.setEnabled(false);
			UFO ufo = instr.getUFO();
			// The model sizes are in metres and δA in radians; the fields show millimetres and
			// degrees.
			sf.setValue(ufo.getSF()*1000);
			sda.setValue(Math.toDegrees(ufo.getSmallDelta_A()));
			rc.setValue(ufo.getRC()*1000);
			ew.setValue(ufo.getEW()*1000);
			
			flat_cone_panel.setVisible(false);
			imps_panel.setVisible(false);
			ufo_panel.setVisible(true);
			
			hasFlatCone = false;
			hasIMPS = false;
			hasUFO = true;
			
			da.setEditable(false);
			predefined_spacing_da.setEnabled(false);
		} else if (instr.hasIMPS()) {
			options_instrument.setEnabled(false);
			// Assigned directly because the checkbox event fired by setSelected is ignored unless
			// hasIMPS was already true from an earlier load.
			impsHasCollimator = instr.getIMPS().hasCollimatorOption();
			collimatorButton.setSelected(impsHasCollimator);
			
			flat_cone_panel.setVisible(false);
			imps_panel.setVisible(true);
			ufo_panel.setVisible(false);
			
			hasFlatCone = false;
			hasIMPS = true;
			hasUFO = false;
			
			da.setEditable(true);
			predefined_spacing_da.setEnabled(true);
		} else {
			// No option: all three option panels are hidden and the analyser spacing is editable
			// again.
			flat_cone_panel.setVisible(false);
			imps_panel.setVisible(false);
			ufo_panel.setVisible(false);
			
			hasFlatCone = false;
			hasIMPS = false;
			hasUFO = false;
			
			da.setEditable(true);
			predefined_spacing_da.setEnabled(true);
		}
		// Repacking lets the dialog shrink or grow to the single option panel left visible.
		pack();
	}

	/**
	 * Scans from index 1 with a 0.01 Å tolerance, and the first match wins. For example, 1.80 is
	 * within 0.01 of both Cu(200) at 1.807 and Be(002) at 1.792, and Cu(200) is chosen because
	 * index 5 comes before index 11. Any value with no match, NaN included, selects Custom at
	 * index 0.
	 */
	public void updatePredefinedD( JComboBox jcb, double value ) {
		boolean found = false;
		int index = 0;
		
		for( index=1 ; index< predefined_spacing_d.length ; index++ ) {
			found = Math.abs( value - predefined_spacing_d[index])<0.01;
			if(found) break;
		}
		
		// index is used only when found is true; otherwise the loop has run it up to the array
		// length.
		if(found) {
			jcb.setSelectedIndex(index);		
		}else {
			jcb.setSelectedIndex(0);
		}
	}
	
	/**
	 * Fires when Enter is pressed in dm or da, and syncs the matching combo to the committed or
	 * typed spacing.
	 */
	public void actionPerformed( ActionEvent e ) {
		if(e.getSource() == da) {
			updatePredefinedD( predefined_spacing_da, getDa());
		} else if(e.getSource() == dm) {
			updatePredefinedD( predefined_spacing_dm, getDm());
		}
	}
	
	public void itemStateChanged(ItemEvent event) {
		ItemSelectable is = event.getItemSelectable();
		//Options are selected
		if (is.equals(options_instrument)) {
			
			// Each selection change sends DESELECTED for the old item and SELECTED for the new
			// one; acting only on SELECTED handles each change once.
			if (event.getStateChange() == ItemEvent.DESELECTED) {
				// do nothing
			} else {
				// Index 0 hides the flat cone panel and unlocks the analyser spacing; index 1 does
				// the reverse. Each branch repacks to fit.
				if (options_instrument.getSelectedIndex() == 0) {
					hasFlatCone = false;
					flat_cone_panel.setVisible(false);
					da.setEditable(true);
					predefined_spacing_da.setEnabled(true);
					pack();
				} else if (options_instrument.getSelectedIndex() == 1) {
					hasFlatCone = true;
					flat_cone_panel.setVisible(true);
					da.setEditable(false);
					predefined_spacing_da.setEnabled(false);
					pack();
				}
			}
		} else if(is.equals(predefined_spacing_dm)) {
			if (event.getStateChange() == ItemEvent.DESELECTED) {
				// do nothing
			} else {
				// Custom (index 0) leaves dm as the user typed it; any other index overwrites dm
				// with the tabulated spacing.
				if(predefined_spacing_dm.getSelectedIndex()>0) dm.setValue(predefined_spacing_d[predefined_spacing_dm.getSelectedIndex()]);
			}
		}else if(is.equals(predefined_spacing_da)) {
			if (event.getStateChange() == ItemEvent.DESELECTED) {
				// do nothing
			} else {
				// The same rule as dm, applied to the analyser spacing.
				if(predefined_spacing_da.getSelectedIndex()>0) da.setValue(predefined_spacing_d[predefined_spacing_da.getSelectedIndex()]);
			}	
		} else if(is.equals(collimatorButton) && hasIMPS){
			// Tracked only while an IMPS instrument is loaded, so toggling the box at other times
			// changes nothing that hasIMPS_Collimator returns.
			impsHasCollimator = (event.getStateChange() == ItemEvent.SELECTED);
		}
		
		
		
	}

	public boolean hasUFO() {
		return hasUFO;
	}

	/**
	 * Converts millimetres to metres; for example, "5" gives 0.005.
	 */
	public double getSF() {
		return Double.parseDouble(sf.getText())/1000;
	}

	/**
	 * Converts degrees to radians; for example, 0.4 gives about 0.00698.
	 */
	public double getSDA() {
		return Math.toRadians(Double.parseDouble(sda.getText()));
	}

	public double getRC() {
		return Double.parseDouble(rc.getText())/1000;
	}

	public double getEW() {
		return Double.parseDouble(ew.getText())/1000;
	}

	public boolean hasIMPS() {
		return hasIMPS;
	}
	
	/**
	 * True only when the IMPS option is loaded and the collimator is checked.
	 */
	public boolean hasIMPS_Collimator() {
		if(hasIMPS && impsHasCollimator) return true;
		else return false;
	}
	
	//FlatCone
	public boolean hasFlatCone() {
		// Follows the options combo after user changes, not just the state the model was loaded
		// with.
		return hasFlatCone;
	}
		
	/**
	 * Integer.parseInt of the visible text, so text like "31" is required; the integer validator
	 * keeps OK disabled otherwise.
	 */
	public int getNbChannels() {
		return Integer.parseInt(nbc.getText());
	}
    	
	/**
	 * Reads the field as degrees, matching update, which shows the model's radians converted to
	 * degrees.
	 */
	public Angle getAngleBetweenChannel() {
		return Angle.parseAngleDegrees(anglec.getText());
	}
    	
	public double getOutsideRadius() {
		return Double.parseDouble(or.getText());
	}
    	
	public double getInsideRadius() {
		return Double.parseDouble(ir.getText());
	}
    	
	public double getFinalWaveNumber() {
		return Double.parseDouble(fwn_fc.getText());
	}
    	
	public int getActiveChannel() {
		return Integer.parseInt(activec.getText());
	}

	/**
	 * Returns the model last passed to update, or null before the first call.
	 */
	public Instrument getInstrument() {
		return current_instrument;
	}

	public void showDialog() {
		// The flag is cleared before the modal dialog opens. Because setVisible(true) blocks until
		// the dialog is hidden, a value set while it is open can be read through isOkDac once
		// showDialog returns.
		OkDac = false;
		setVisible(true);
	}
	
}
