/*
 * Holds the single shared state of a triple-axis spectrometer simulation. That state is the angles
 * a2, a3, a4 and a6, the in-plane vectors ki and q_abs (kf is always rebuilt as q_abs plus ki), Q
 * in sample coordinates through the UB inverse, and the energy transfer. Each setter or drag
 * method first branches on the four lock flags (ki, kf, Q, delta E) to decide which quantities
 * stay fixed, recomputes the rest through TASFormulas, then calls updateAll, which rebuilds
 * component positions, optionally the resolution matrices, and notifies observers. Flat-cone, IMPS
 * and UFO instruments have their own entry points that write blade angles or copy a whole setup
 * back. A loaded vTASScanner file is cached in the tas_* fields so setCurrentDataPoint can replay
 * one measured point at a time, and readFromXML and writeAsXML persist angles, plane vectors, tau
 * and view settings.
 */
package model;

import constants.GUIConstants;
import constants.TASConfig;

import controller.TASController;
import controller.gui.ReciprocalSpaceController;

import velterio.vTASScanner;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import model.TASException.ErrorTypeEnum;
import model.instruments.DiffractionLattice;
import model.instruments.FlatCone;
import model.instruments.IMPS;
import model.instruments.IMPS.MULTIPLEXED_MODE_Enum;
import model.instruments.Instrument;
import model.instruments.UFO;
import model.instruments.UFO.FOCUSED_MODE_Enum;
import model.samples.Sample;
import model.samples.SampleType;

import selvivio.SelviVioController;

import org.netbeans.validation.api.Problem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import trace.Trace;

import utils.Utils;
import utils.datatypes.StringObservable;
import utils.maths.Intersect;
import utils.maths.Matrix;
import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.Trigonometry;
import utils.maths.trigonometry.VTPoint2D;

import view.MainFrame;
import view.MainFrame.ModeUIEnum;
import view.instrumentPreviewPanel.InstrumentPreviewCanvasPanel;
import view.instrumentsListDialog.InstrumentsListPanel;
import view.parameterPanel.experimentPanel.ExperimentPanel;
import view.parameterPanel.experimentPanel.IMPS_ExperimentPanel;
import view.parameterPanel.experimentPanel.UFO_ExperimentPanel;
import view.visualisationPanel.reciprocalSpacePanel.IReciprocalSpaceConsts;
import view.visualisationPanel.reciprocalSpacePanel.ReciprocalSpaceControlBar;
import view.visualisationPanel.reciprocalSpacePanel.ReciprocalSpaceVectorsPanel;

import vtiu.vTIU;

/**
 * Single instance built through the holder below. It observes its current sample, so any sample
 * change re-enters updateAll, and the views that redraw on notifyObservers observe it in turn.
 */
public class MBSpectrometerModel extends Observable implements ISpectrometerModel,Observer,IReciprocalSpaceConsts{
	/** model data */
	private Vector<Instrument> available_instruments;
	/**
	 * Filled once from TASConfig.DEF_SAMPLES on the first init; later init calls search the
	 * existing list, which includes samples added through addAvailableSample.
	 */
	private Vector<Sample> available_samples;
	/**
	 * The model registers itself as observer of this sample; setCurrentSample moves that
	 * registration when the sample changes.
	 */
	private Sample current_sample;
	private Instrument current_instrument;
	/**
	 * Used only by updateInstrumentGeometry, which feeds it the current angles and arm lengths and
	 * reads back the component positions.
	 */
	private final TASFormulas igor_model=new TASFormulas();
	/**
	 * Incident wave vector in the scattering plane; getP2 exposes its negation as the draggable
	 * start point, and A3 is derived from its direction in moveP2.
	 */
	private VTPoint2D ki=new VTPoint2D();
	/**
	 * Scattering vector in the plane and the draggable end point returned by getP1; kf is never
	 * stored and is computed as q_abs plus ki whenever needed.
	 */
	private VTPoint2D q_abs=new VTPoint2D();
    /**
     * Snapshot of angles and arm lengths refreshed by every updateInstrumentGeometry; getLMS,
     * getLSA and getLAD read from the last snapshot rather than from the instrument.
     */
    InstrumentGeometricalParameters currentParameters;
	//in cartesian coordinates for displaying
	//where the path is kf=ki+qabs
	private VTPoint2D monochromator_loc=VTPoint2D.origin;
	private VTPoint2D sample_table_loc;	
	private VTPoint2D analyser_loc;	
	private VTPoint2D detector_loc;
	private VTPoint2D sample_edge_loc;

	/**
	 * Q in reciprocal lattice units, obtained from (q_abs.x, q_abs.y, 0) times the sample UB
	 * inverse; where that product throws, the move methods store (1,1,1) and clear q_valid.
	 */
	private Point3D q=new Point3D();
	
	/**
	 * Reference vector in lattice units; getLittleQ returns q minus tau, and it is written to and
	 * read from the Tau XML element.
	 */
	private Point3D tau=new Point3D();
	/**
	 * Controls whether tau and little q are shown, and whether a shift-drag in moveP1 slides Q
	 * along the line through tau and the current Q.
	 */
	private boolean showTauAndLittleQ=false;

	/**
	 * Together with tasDataFile this decides canInteractWithInstrument: either one being set
	 * blocks interaction.
	 */
	private boolean connected_to_nomad=false;
	/**
	 * Created lazily by connect_to_nomad with this model as argument and dropped again by
	 * disconnect_from_nomad.
	 */
	private SelviVioController selviVio;
	//the following arrays are used to store a cache of current data
	//values as they will be used intensively in the update of 
	//reciprocal space panel. It avoids to call tasfile getters
	//as often as panel updates are made.
	//Be carefull to update them accordingly to the data stored
	//on TASFile when they are loaded
	private vTASScanner tasDataFile=null;
	/**
	 * One of A3, A3P, A4, QH, EN or KF for a displayable file; setCurrentDataPoint picks the
	 * series to replay from it.
	 */
	private String tas_scan_parameter;
	private double[] tas_data_qh;
	private double[] tas_data_qk;
	private double[] tas_data_ql;
	private double[] tas_data_angle;
	private double[] tas_data_en;
	private double[] tas_data_kf;
	private double[] tas_data_cnts;
	/**
	 * One row of counts per measure point, filled from flat-cone channels or IMPS regions of
	 * interest when a file is loaded.
	 */
	private double[][] tas_data_multiplexed_cnts;
	/**
	 * Step of a QH scan; it stays null when the file gives none, which makes setCurrentDataPoint
	 * skip its QH branch.
	 */
	private Point3D tas_Q_step;
	/**
	 * Reset to 16 by resetTasDataCache and read from the file for flat-cone data; it shifts the
	 * starting A4 in setTasDataFile.
	 */
	private int tas_active_channel;
	private double tas_kf;
	/**
	 * Lengths held during an angle-scan replay; setTasDataFile sets them from the FX rule of the
	 * file and leaves them 0 for other FX values.
	 */
	private double tas_ki;
	/**
	 * Starting angles read from the file; during A3 or A4 replay the angle not being scanned is
	 * held at its start value.
	 */
	private Angle tas_A2_start;
	private Angle tas_A3_start;
	private Angle tas_A4_start;
	private Angle tas_A6_start;
	/**
	 * Bounds of tas_data_cnts, recomputed by a linear scan each time a file is loaded.
	 */
	private double tas_data_min_cnts;
	private double tas_data_max_cnts;
	private double tas_data_min_multiplexed_cnts;
	private double tas_data_max_multiplexed_cnts;
	/**
	 * Index of the replayed point; setCurrentDataPoint only accepts 0 up to the number of measure
	 * points minus one.
	 */
	private int tas_current_data_index;
	/**
	 * Series index inside polar or IMPS files; -1 while no file is loaded.
	 */
	private int tas_current_data_serie;
	/**
	 * Index into the flat cone's analyser kf table used for multiplexed counts; reset to 4 and
	 * changed by setCurrentFlexxKf.
	 */
	private int tas_current_flexx_kf;
	
	/**
	 * Energy transfer kept as its own field; methods that change the ki or kf lengths write it
	 * explicitly, while moveAnalyser and setA3 leave it as it is.
	 */
	private double delta_e;
	/**
	 * Only a2, a3, a4 and a6 are stored, in radians; a1 and a5 are always derived as halves of a2
	 * and a6.
	 */
	private Angle a2=new Angle();
	private Angle a3=new Angle();
	private Angle a4=new Angle();
	private Angle a6=new Angle();
    
	/**
	 * init sets the untitled name only while this is still null, so a reinit keeps a file name
	 * already set.
	 */
	private String file_name=null;
	
	/////////////////
	//validity flag//
	/////////////////
	private boolean ki_valid=true;
	/**
	 * These flags are set together by setValidityFlags after each successful change, and
	 * moveSampleTable and moveDetector clear the ones that depend on a nearly zero angle. Only the
	 * is*_valid getters read them.
	 */
	private boolean ki_len_valid=true;
	private boolean kf_valid=true;
	private boolean kf_len_valid=true;
	private boolean q_abs_valid=true;
	private boolean q_valid=true;
	private boolean delta_e_valid=true;
	private boolean a1_valid=true;
	private boolean a2_valid=true;
	private boolean a3_valid=true;
	private boolean a4_valid=true;
	private boolean a5_valid=true;
	private boolean a6_valid=true;

	//////////////////
	//locked entries//
	//////////////////
	private boolean lock_de=false;
	/**
	 * With lock_de above, these choose which of ki, kf, Q and delta E are held fixed; every setter
	 * and drag method branches on their combination, and several callers flip them for one call
	 * and restore them afterwards.
	 */
	private boolean lock_ki=false;
	private boolean lock_kf=false;
	private boolean lock_q=false;

	//////////
	//ERRORS//
	//////////
	StringObservable message=new StringObservable();
	/**
	 * Stored and returned as given; nothing in this class reads it.
	 */
	private Problem problem=null;
	
	//////////
	//TRACES//
	//////////
	private final List<Trace> traces = new ArrayList<Trace>();
	
	//////////////////////
	//RESOLUTION ELLIPSE//
	//////////////////////
	private boolean showResolutionEllipse=false;
	
	/**
	 * Resolution matrix per Q point, and the Resolution matrix is a
	 * 4x4 matrix (the fourth index corresponds to the energy)
	 * 
	 */
	private double[][][] ResMat=new double[1][4][4];
    
	/** collimations and mosaics used by the resolution calculation */
	public static double ALF1=40,ALF2=60,ALF3=60,ALF4=60;
	/**
	 * These, ALF1 to ALF4 and ETA_* are public static and passed unchanged to AFILL on every
	 * resolution update, so changing one affects all later ellipses.
	 */
	public static double BETA1=120,BETA2=120,BETA3=120,BETA4=120;	
	public static double ETA_M=30,ETA_A=30,ETA_S=10;

	/** Energy Fixed */
	static double ENF=0.4825964336036295;
    
	/**
	 * Initialization-on-demand holder: the JVM creates INSTANCE when this nested class is first
	 * loaded, which happens in the first getInstance call.
	 */
	private static class MBSpectrometerModelHolder { 
		private final static ISpectrometerModel INSTANCE = new MBSpectrometerModel();
   	}

	/**
	 * Starts from the configured default instrument and sample. A TASException from init, which it
	 * throws when no instrument is configured, is swallowed, leaving the fields it had not reached
	 * at their initial values.
	 */
	private MBSpectrometerModel() {
		try {
			init(null,null);
		} catch (TASException e) { }
	}
	
	/**
	 * The holder already makes creation thread-safe; synchronized here only serializes callers of
	 * this getter.
	 */
	public static synchronized ISpectrometerModel getInstance() {
		return MBSpectrometerModelHolder.INSTANCE;
	}

	/**
	 * Sets all thirteen validity flags at once; callers pass true after a successful
	 * recomputation.
	 */
	public void setValidityFlags(boolean b){
		kf_len_valid=b;
		kf_valid=b;
		ki_len_valid=b;
		ki_valid=b;
		delta_e_valid=b;
		q_valid=b;
		q_abs_valid=b;
		a6_valid=b;
		a5_valid=b;
		a4_valid=b;
		a3_valid=b;
		a2_valid=b;
		a1_valid=b;
	}
	
	/**
	 * a1 is half of a2, e.g. an a2 of 0.8 rad gives 0.4 rad; it is computed on each call and never
	 * stored.
	 */
	@Override
	public Angle getA1() {
		return a2.times(0.5);
	}

	@Override
	public Angle getA2() {	
		return a2;
	}
	
	@Override
	public Angle getA3() {
		return a3;
	}

	@Override
	public Angle getA4() {
		return a4;
	}

	/**
	 * Like getA1, a5 is derived as half of a6.
	 */
	@Override
	public Angle getA5() {	
		return a6.times(0.5);
	}
	
	@Override
	public Angle getA6() {
		return a6;
	}

	@Override
	public DiffractionLattice getAnalyser() {
		return current_instrument.getAnalyser();
	}

	/**
	 * kf is rebuilt on each call: with ki = (-2, 0) and q_abs = (1, 1), kf = (-1, 1) and |kf| is
	 * about 1.414.
	 */
	@Override
	public VTPoint2D getKf() {	
		return q_abs.add(ki);
	}

	@Override
	public VTPoint2D getKi() {
		return ki;
	}

	@Override
	public Point3D getQ() {
		return q;
	}
	
	@Override
	public Point3D getTau() {
		return tau;
	}

	/**
	 * Replaces tau and refreshes so views redraw little q; no angle is recomputed because tau only
	 * enters getLittleQ and the XML.
	 */
	@Override
	public void setTau(Point3D new_tau) {
		tau = new_tau;
		updateAll();
	}
	
	/**
	 * Difference of Q and tau in lattice units, e.g. q = (1, 0.2, 0) and tau = (1, 0, 0) give (0,
	 * 0.2, 0).
	 */
	@Override
	public Point3D getLittleQ() {
		return q.minus(tau);
	}

	@Override
	public boolean isShowTauAndLittleQ() {
		return showTauAndLittleQ;
	}

	@Override
	public void setShowTauAndLittleQ(boolean showTauAndLittleQ) {
		this.showTauAndLittleQ = showTauAndLittleQ;
		updateAll();
	}

	@Override
	public DiffractionLattice getMonochromator() {
		return current_instrument.getMonochromator();
	}

	/**
	 * Builds a consistent starting state: it picks the named sample and instrument (or the
	 * defaults, or the first entries), sets the default angles, and derives ki, q_abs, Q and delta
	 * E from them. Each derived length and delta E is compared with TASConfig's defaults, and a
	 * console note is printed when they differ by more than 0.001. It ends by clearing traces,
	 * marking everything valid and notifying.
	 */
	@Override
	public void init(String instrumentname, String samplename) throws TASException {
		// Null names select the configured defaults.
		if (samplename==null) samplename = TASConfig.DEF_SAMPLE;
		if (instrumentname==null) instrumentname = TASConfig.DEF_INSTRUMENT;

		//load available Samples
		current_sample=null;
		// The list is built only on the first call, so later calls search the existing list.
		if (available_samples==null) {
			available_samples = new Vector<Sample>();
			for (Sample sp : TASConfig.DEF_SAMPLES) { 
				available_samples.add(sp);
			}
		}
		for (Sample sp : available_samples){
			if (sp.getName().equals(samplename)){
				current_sample=sp;
				break;
			}
		}
		//Check Sample initialization
		if (current_sample == null && available_samples.size()!=0) current_sample = available_samples.elementAt(0); 
		// Each init resets the chosen sample's scattering-plane vectors to the configured
		// defaults.
		current_sample.setVectorAandB(TASConfig.DEF_A,TASConfig.DEF_B);
		// java.util.Observable ignores a second registration of the same observer, so repeated
		// init calls through reinit do not duplicate sample notifications.
		current_sample.addObserver(this);
		
		//load available Instruments
		Instrument init_instrument = null;
		
		// Same lazy fill as the sample list, from TASConfig.DEF_INSTRUMENTS.
		if (available_instruments==null) {
			available_instruments = new Vector<Instrument>();
			for (Instrument in : TASConfig.DEF_INSTRUMENTS) { available_instruments.add(in); }
		}
		Iterator<Instrument> iterator = available_instruments.iterator();
		while(iterator.hasNext()){
			Instrument i = iterator.next();
			if (i.getName().equals(instrumentname)){
				init_instrument=i;
				break;
			}
		}
		//Check Instrument initialization
		if (init_instrument == null) {
			// Only an empty instrument list is an error; an unknown name falls back to the first
			// instrument.
			if (available_instruments.size()==0) throw new TASException(ErrorTypeEnum.INIT, GUIConstants.INIT_ERROR);
			init_instrument = available_instruments.elementAt(0);
		}
		//initialisation current values
		a2=new Angle(Math.toRadians(TASConfig.DEF_A2));
		a3=new Angle(Math.toRadians(TASConfig.DEF_A3));
		a4=new Angle(Math.toRadians(TASConfig.DEF_A4));
		a6=new Angle(Math.toRadians(TASConfig.DEF_A6));

		// current_instrument must be set before allocateNewResMat, which sizes the matrices from
		// getNbQ on this instrument.
		current_instrument=init_instrument;
		allocateNewResMat();
		// Scattering senses are the signs of the default angles: positive gives 1, zero or
		// negative gives -1.
		current_instrument.setSm(a2.getValue()>0?1:-1);
		current_instrument.setSs(a4.getValue()>0?1:-1);
		current_instrument.setSa(a6.getValue()>0?1:-1);
		
		double kf_len;
		// A flat cone fixes |kf| from its final wave number instead of from a6.
		if ( current_instrument.hasFlatCone() ){
			kf_len = current_instrument.getFlatCone().getFinalWaveNumber();
			// kf is locked, as the experiment panel shows it.
			lock_kf=true;
		}else{
			// Otherwise |kf| comes from a5 = a6/2 and the analyser d-spacing through
			// KlenFromAngle.
			double a5 = a6.getValue()/2;
			kf_len = TASFormulas.KlenFromAngle(a5,getAnalyser().getD());
			if ( Math.abs(kf_len -TASConfig.DEF_KF_LEN) > 0.001){	System.out.println("init: Check KF_LEN."); }
		}
		double a1 = a2.getValue()/2;
		// |ki| comes from a1 = a2/2 and the monochromator d-spacing in the same way.
		double ki_len = TASFormulas.KlenFromAngle(a1, getMonochromator().getD());
		if ( Math.abs(ki_len -TASConfig.DEF_KI_LEN) > 0.001){	System.out.println("init: Check KI_LEN."); }
		
		// ki is the |ki| vector turned by a3, and q_abs is built from both lengths with a3 and a4,
		// so kf = q_abs + ki should come out at kf_len; the check further down confirms it.
		ki=TASFormulas.KiFromKilA3(ki_len, a3.getValue());
		q_abs=TASFormulas.QabsFromKilKflA3A4_Bis(ki_len, kf_len, a3.getValue(), a4.getValue());
		try {
			// Q = (q_abs.x, q_abs.y, 0) times the UB inverse; a throwing product leaves the
			// placeholder (1,1,1) and marks Q invalid.
			q=new Point3D(Matrix.multiply(new double[]{q_abs.getX(),q_abs.getY(),0},current_sample.getUBInverse()));
			q_valid=true;
		} catch (Exception e) {
			q=new Point3D(1, 1, 1);
			q_valid=false;
			e.printStackTrace();
		}
		delta_e=TASFormulas.deltaEfromKilenKflen(ki_len, kf_len);
		if ( Math.abs(delta_e -TASConfig.DEF_DELTA_E) > 0.001){	System.out.println("init: Check delta_e."); }
				
		// Cross-checks that the kf rebuilt from the vectors matches the length derived from the
		// angle or the flat cone.
		if ( Math.abs(kf_len -getKf().getLength()) > 0.001){	System.out.println("init: re-check KF_LEN."); }
						
		// The monochromator crystal follows a1.
		current_instrument.getMonochromator().setTheta(getA1());
		
		//analyser angle to be set dynamically
		if (!current_instrument.hasFlatCone() && !current_instrument.hasIMPS() && !current_instrument.hasUFO()) current_instrument.getAnalyser().setTheta(getA5());
		
		if (file_name == null) file_name = GUIConstants.UNTITLED_FILE;

		// Traces are cleared and flags set before updateAll so observers see an empty trace list
		// and a valid state.
		clearTraces();
		setValidityFlags(true);
		updateAll();
	}
	
	/**
	 * init already refreshes once; the extra updateAll notifies observers a second time. The
	 * sample returns to the default because null is passed for it.
	 */
	@Override
	public void reinit(String instrumentname) throws TASException {
		init(instrumentname,null);
		updateAll();
	}

	//////////////////////
	//SET current values//
	//////////////////////
	
	@Override
	public Sample getCurrentSample() {
		return current_sample;
	}

	/**
	 * Checks run in a fixed order (lock, Bragg minimum, positivity), and every rejection calls
	 * updateAll before throwing so the edited field falls back to the model value. An accepted
	 * value is applied according to the ki, Q and delta E locks.
	 */
	@Override
	public void setKf_len(double new_kf_len) throws TASException {
		if( lock_kf ){
			updateAll();
			throw new TASException(ErrorTypeEnum.KF,"Unlock Kf first");
		}
		// sin(A5) = PI/(D*Kf)		
		double min_kf_len_from_D = Math.PI/getAnalyser().getD();
		// Bragg limit from sin(A5) = π/(D·kf) ≤ 1: with D = 3.355 the smallest accepted |kf| is
		// π/3.355, about 0.936.
		if( new_kf_len < min_kf_len_from_D ) {
			updateAll();
			throw new TASException(ErrorTypeEnum.KF,"Kf length must be over "+min_kf_len_from_D);
		}
		
		if( new_kf_len<1.0e-6 ) {
			updateAll();
			throw new TASException(ErrorTypeEnum.KF,"Kf norm must be strictly positive");
		}

		// Delta E free, with ki and Q either way: |ki| and q_abs stay, delta E and A3, A4 and A6
		// are recomputed from the new |kf|, and ki is turned to the new A3.
		if ((!lock_ki && !lock_q && !lock_de) || (lock_ki && !lock_q && !lock_de) || (!lock_ki && lock_q && !lock_de)
				|| (lock_ki && lock_q && !lock_de))    {
			//case 1,5,9,10
			//ki = kf-q_abs q_abs,kf must be already known at this point
			double q_abs_len = q_abs.getLength();
			double ki_len = ki.getLength();

			// With Q locked the triangle ki, q_abs, kf must close: for |ki| = 2.66 and |q_abs| = 1
			// the new |kf| must lie between 1.66 and 3.66.
			if (lock_q) {
				double min_kf_len = Math.abs(ki_len-q_abs_len);
				double max_kf_len = ki_len+q_abs_len;
				if ((new_kf_len < min_kf_len) || (new_kf_len>max_kf_len)) {
					updateAll();
					throw new TASException(ErrorTypeEnum.KF,String.format("New Kf value out of range (must be between %.5f and %.5f)", min_kf_len, max_kf_len));
				}
			}
				
			double new_delta_e=TASFormulas.deltaEfromKilenKflen(ki_len, new_kf_len);
			double new_A3=TASFormulas.A3FromKilKflQxQyQlSs(ki_len,new_kf_len,q_abs.getX(),q_abs.getY(), q_abs_len, current_instrument.getSs());
			double new_A4=TASFormulas.A4FromKilKflQlS(ki_len, new_kf_len, q_abs_len, current_instrument.getSs());
			double new_A5 = TASFormulas.anglefromKlen(new_kf_len, current_instrument.getSa(), getAnalyser().getD());
			// The detector angle is twice the analyser Bragg angle.
			double new_A6 = 2*new_A5;
			VTPoint2D new_ki = TASFormulas.KiFromKilA3(ki_len, new_A3);	
			
			// Fields are written only after every formula has returned, so an exception above
			// leaves the model unchanged.
			delta_e=new_delta_e;
			a3=new Angle(new_A3);
			a4=new Angle(new_A4);
			a6=new Angle(new_A6);
			ki=new_ki;
			setValidityFlags(true);
		}else if((!lock_ki && !lock_q && lock_de) || (!lock_ki && lock_q && lock_de)){
			//case 3,7
			System.out.println(" setKf_len case(2)");
			// Delta E locked, ki free: |ki| is solved from the locked delta E and the new |kf|, so
			// the monochromator angle a2 changes too while delta_e itself stays.
			double q_abs_len = q_abs.getLength();
			double new_ki_len=1.0;
			try {
				new_ki_len=TASFormulas.KilenFromDeltaEKflen(delta_e, new_kf_len);
				double new_A3=TASFormulas.A3FromKilKflQxQyQlSs(new_ki_len, new_kf_len, q_abs.getX(), q_abs.getY(),q_abs_len, current_instrument.getSs());
				double new_A4=TASFormulas.A4FromKilKflQlS(new_ki_len, new_kf_len, q_abs_len, current_instrument.getSs());
				double new_A5 = TASFormulas.anglefromKlen(new_kf_len, current_instrument.getSa(), getAnalyser().getD());
				double new_A6 = 2*new_A5;
				double new_A1 = TASFormulas.anglefromKlen(new_ki_len, current_instrument.getSm(), getMonochromator().getD());
				double new_A2 = 2*new_A1;
				VTPoint2D new_ki = TASFormulas.KiFromKilA3(new_ki_len, new_A3);
				
				a2 = new Angle(new_A2);
				a3 = new Angle(new_A3);
				a4 = new Angle(new_A4);
				a6 = new Angle(new_A6);
				ki = new_ki;
				setValidityFlags(true);
			} catch (Exception e) {
				updateAll();
				throw new TASException(TASException.ErrorTypeEnum.KF,"Invalid entry in |Kf|",e);
			}
		}
		//case 2,4,6,8
		else if ( (lock_ki && !lock_q && lock_de) || (lock_ki && lock_q && lock_de) ){
			/* When Ki & DeltaE are locked, Kf is fully determined and can't be changed */
			updateAll();
			// With ki and delta E both locked, |kf| is already determined and cannot be set.
			throw new TASException(TASException.ErrorTypeEnum.KF,"Unlock Ki or De first");
		}
		// For a flat cone the new |kf| is also stored in the FlatCone, which is where init and
		// setCurrentInstrument read the fixed kf from.
		if (current_instrument.hasFlatCone()){
			FlatCone fc = current_instrument.getFlatCone();
			fc.setFinalWaveNumber(new_kf_len);
			current_instrument.setILLFlatCone(fc);
		}
		setMessage("OK");
		updateAll();
	}

	/**
	 * Mirror of setKf_len using the monochromator d-spacing; an accepted value is applied
	 * according to the kf, Q and delta E locks.
	 */
	@Override
	public void setKi_len(double new_ki_len) throws TASException {
		if (lock_ki) {
			updateAll();
			throw new TASException(TASException.ErrorTypeEnum.KI,"Unlock Ki first");
		}	
		// sin(A1) = PI/(D*ki)		
		double min_ki_len_from_D = Math.PI/getMonochromator().getD();
		// Same Bragg bound as for kf: |ki| must be at least π divided by the monochromator
		// d-spacing.
		if( new_ki_len < min_ki_len_from_D ) {
			updateAll();
			throw new TASException(ErrorTypeEnum.KI,"Ki length must be over "+min_ki_len_from_D);
		}
		if( new_ki_len<1.0e-6 ) {
			updateAll();
			throw new TASException(ErrorTypeEnum.KI,"Ki norm must be strictly positive");
		}
		// kf and delta E free: ki is scaled along its current direction and the move is delegated
		// to moveP2, which applies the lock rules for a dragged start point.
		if ((!lock_kf && !lock_q && !lock_de) || (!lock_kf && lock_q && !lock_de)){
			//cases 1,3
			VTPoint2D new_ki=ki.scaleToLength(new_ki_len);
			// moveP2 takes the start point of ki, which is -ki.
			VTPoint2D new_p2=new_ki.scale(-1);
			// Any failure inside moveP2 is reported as an internal KI error.
			try {
				moveP2(new_p2);
			} catch (Exception e) {
				//should never occur
				throw new TASException(TASException.ErrorTypeEnum.KI,"Internal error",e);
			}			
		}else if ((lock_kf && !lock_q && !lock_de) || (lock_kf && lock_q && !lock_de)){
			//case 5,7
			double q_abs_len = q_abs.getLength();
			// kf locked: |kf| and q_abs stay, so the triangle bound is checked with |kf| in place
			// of |ki|; only a2, a3, a4, ki and delta E change while a6 stays.
			double kf_len = getKf().getLength();

			double min_ki_len = Math.abs(kf_len-q_abs_len);
			double max_ki_len = kf_len+q_abs_len;
			
			if ((new_ki_len < min_ki_len) || (new_ki_len>max_ki_len)) {
				updateAll();
				throw new TASException(TASException.ErrorTypeEnum.KI,String.format("New Ki value out of range (must be between %.5f and %.5f)", min_ki_len, max_ki_len));
			}
			double new_delta_e=TASFormulas.deltaEfromKilenKflen(new_ki_len, kf_len);
			double new_A3=TASFormulas.A3FromKilKflQxQyQlSs(new_ki_len,kf_len,q_abs.getX(),q_abs.getY(),q_abs_len, current_instrument.getSs());			
			double new_A4=TASFormulas.A4FromKilKflQlS(new_ki_len, kf_len, q_abs_len, current_instrument.getSs());
			double new_A1 = TASFormulas.anglefromKlen(new_ki_len, current_instrument.getSm(), getMonochromator().getD());;
			double new_A2 = 2*new_A1;
			VTPoint2D new_ki=TASFormulas.KiFromKilA3(new_ki_len, new_A3);
			delta_e=new_delta_e;
			a2=new Angle(new_A2);
			a3=new Angle(new_A3);
			a4=new Angle(new_A4);
			ki=new_ki;
			setValidityFlags(true);
		}else if((!lock_kf && !lock_q && lock_de) || (!lock_kf && lock_q && lock_de)){
			// case 4, 8
			//1. project o on q_abs
			double xq = q_abs.getX();
			// Delta E locked, kf free: ki can only move as in moveP2's constant-energy branch, so
			// its smallest possible length is that of the projection of -ki onto the line along
			// q_abs through the origin.
			double yq = q_abs.getY();
			//and use opposite vector as second point is 
			//infered in the moveP2 case
			double xi = -ki.getX();
			double yi = -ki.getY();
			double min_xi;
			double min_yi;
			
			// With q_abs along x the projection keeps only the x component.
			if (yq==0){
				min_xi = xi;
				min_yi = 0;
			}else{
			//line y = a*x+b through the origin, along q_abs
				double a= (yq)/(xq);
				// The line passes through the origin, so b is 0 in the general projection formulas
				// for y = a·x + b. Example: q_abs = (1, 1) gives a = 1, and -ki = (2, 0) projects
				// to (1, 1), so |ki| must be at least √2, about 1.414.
				double b= 0;
			//orthogonal projection of (xi,yi) on that line
				min_xi = (a*yi+xi-a*b)/(a*a+1);
				min_yi = (a*a*yi+a*xi+b)/(a*a+1);
			}
			double min_ki_len= Math.sqrt(min_xi*min_xi+min_yi*min_yi);
				
			// The message suggests the minimum so the user can retry with it.
			if (new_ki_len<min_ki_len) {
				updateAll();
				throw new TASException(TASException.ErrorTypeEnum.KI,String.format("New Ki value too small (try %.5f)", min_ki_len));
			}

			double new_kf_len;
		  	// Solving |kf| from the locked delta E may fail for the chosen |ki|; that surfaces as
		  	// a KI error after a refresh.
		  	try {
		  		new_kf_len = TASFormulas.KflenFromDeltaEKilen(delta_e, new_ki_len);
		  	} catch (Exception e) {
		  		updateAll();
		  		throw new TASException(ErrorTypeEnum.KI,"Bad value for Ki",e);
		  	}
		  	double q_absl = q_abs.getLength();
		  	double new_A3 = TASFormulas.A3FromKilKflQxQyQlSs(new_ki_len, new_kf_len, q_abs.getX(),q_abs.getY(),q_absl,current_instrument.getSs());
		  	double new_A4 = TASFormulas.A4FromKilKflQlS(new_ki_len, new_kf_len, q_absl, current_instrument.getSs());
		  	double new_A1 = TASFormulas.anglefromKlen(new_ki_len, current_instrument.getSm(), getMonochromator().getD());
		  	double new_A2 = 2*new_A1;
		  	double new_A5 = TASFormulas.anglefromKlen(new_kf_len, current_instrument.getSa(), getAnalyser().getD());
		  	double new_A6 = 2*new_A5;
		  	
			// delta_e is not written in this branch because it is the locked value.
			VTPoint2D new_ki = TASFormulas.KiFromKilA3(new_ki_len, new_A3);
			ki = new_ki;
			a2 = new Angle(new_A2);
			a3 = new Angle(new_A3);
			a4 = new Angle(new_A4);
			a6 = new Angle(new_A6);
			setValidityFlags(true);
		}else if( (lock_kf && !lock_q && lock_de) || (lock_kf && lock_q && lock_de )){
			//case 6, 10
		  	updateAll();
			// kf and delta E both locked determine |ki|.
			throw new TASException(TASException.ErrorTypeEnum.KI,"Unlock Kf or De first");
		}
		setMessage("OK");
		updateAll();
	}
	
	/**
	 * Keeps the direction of q_abs and changes only its length, then lets moveP1 recompute
	 * everything else as if the end point had been dragged there.
	 */
	@Override
	public void setQabs_len(double new_q_abs_len) throws TASException{
		VTPoint2D new_p1;
		if (lock_q) {
			updateAll();
			throw new TASException(ErrorTypeEnum.Q_LEN,"Unlock |Q| first");
		}
		// Zero and negative lengths are refused here.
		if(new_q_abs_len<1.0e-6) {
			updateAll();
			throw new TASException(ErrorTypeEnum.Q_LEN,"Q norm must be strictly positive");
		}
		if (new_q_abs_len==0){
			new_p1=new VTPoint2D(0,0);
		}else{
			VTPoint2D new_q_abs=q_abs.scaleToLength(new_q_abs_len);
			// E.g. q_abs = (3, 4) scaled to length 2.5 becomes (1.5, 2).
			new_p1=new_q_abs;
		}
		// moveP1 gets shift false, so the tau-Q line mode never applies here.
		try {
			//automatic computation of other parameter are done
			moveP1(new_p1,false);
		} catch (Exception e) {
			// Failures surface with the Q error type, not Q_LEN.
			updateAll();
			throw new TASException(ErrorTypeEnum.Q,"Invalid entry in Q norm",e);
		}
		setMessage("OK");
		updateAll();
	}

	/**
	 * A locked delta E is refused first. Otherwise the kf lock decides whether kf or ki absorbs
	 * the change, and with both ki and kf locked only a message is set.
	 */
	@Override
	public void setDELTA_E(double new_delta_e) throws TASException {		
		if (lock_de) {
			updateAll();
			throw new TASException(ErrorTypeEnum.DE,"Unlock Delta E first");
		}
		// kf free: |ki| is kept and |kf| solved from the new delta E, so a6 moves while a2 stays.
		if ( (!lock_ki && !lock_kf && !lock_q) || (lock_ki && !lock_kf && !lock_q) ||
				(!lock_ki && !lock_kf && lock_q) || (lock_ki && !lock_kf && lock_q)){
			try {
				double ki_len = ki.getLength();
				double new_kf_len;
				// Any failure from here on ends in the DE error below after a refresh.
				new_kf_len = TASFormulas.KflenFromDeltaEKilen(new_delta_e, ki_len);
				double q_absl = q_abs.getLength();
				double new_A3=TASFormulas.A3FromKilKflQxQyQlSs(ki_len, new_kf_len, q_abs.getX(), q_abs.getY(),q_absl, current_instrument.getSs());
				double new_A4 = TASFormulas.A4FromKilKflQlS(ki_len, new_kf_len, q_absl, current_instrument.getSs());
				double new_A5 = TASFormulas.anglefromKlen(new_kf_len, current_instrument.getSa(), getAnalyser().getD());
				double new_A6 = 2*new_A5;
				VTPoint2D new_ki= TASFormulas.KiFromKilA3(ki_len, new_A3);
				ki =new_ki;
				a3=new Angle(new_A3);
				a4=new Angle(new_A4);
				a6=new Angle(new_A6);
				delta_e=new_delta_e;
				setValidityFlags(true);
				setMessage("OK");
				updateAll();
			} catch (Exception e) {
				updateAll();
				throw new TASException(ErrorTypeEnum.DE,"Invalid entry in Delta E",e);
			}
		}else if ((!lock_ki && lock_kf && !lock_q) || (!lock_ki && lock_kf && lock_q)){
			//Ki=kf-q needs to known kf_len at this point
			double kf_len = getKf().getLength();
			// kf locked: |kf| is kept and |ki| solved, so a2 moves while a6 stays.
			try {
				double q_abs_len = q_abs.getLength();
				double new_ki_len = TASFormulas.KilenFromDeltaEKflen(new_delta_e, kf_len);
				double new_A4 = TASFormulas.A4FromKilKflQlS(new_ki_len, kf_len, q_abs_len, current_instrument.getSs());
				double new_A3 = TASFormulas.A3FromKilKflQxQyQlSs(new_ki_len,kf_len, q_abs.getX(), q_abs.getY(),q_abs_len, current_instrument.getSs());
				double new_A1 = TASFormulas.anglefromKlen(new_ki_len, current_instrument.getSm(), getMonochromator().getD());
				double new_A2 = 2*new_A1;
				VTPoint2D new_ki = TASFormulas.KiFromKilA3(new_ki_len, new_A3);
				ki =new_ki;
				a3=new Angle(new_A3);
				a4=new Angle(new_A4);
				a2=new Angle(new_A2);
				delta_e=new_delta_e;
				setValidityFlags(true);
				setMessage("OK");
				updateAll();
			} catch (Exception e) {
				updateAll();
				throw new TASException(ErrorTypeEnum.DE,"Invalid entry in Delta E",e);
			}
		}else{
			// Reached only with both ki and kf locked, which fix delta E; nothing is thrown and
			// the views are refreshed.
			if (lock_ki || lock_kf || lock_q){
				setMessage("Unlock Ki or Kf");
			}
			updateAll();
		}
	}

	/**
	 * Moves the end point of Q with |ki| and |kf| kept, so only A3, A4, ki's direction, q_abs and
	 * Q change. Unlike the length setters it reports refusals through the message string rather
	 * than exceptions; only a throwing UB inverse product propagates.
	 */
	@Override
	public void setQabs(VTPoint2D new_q_abs) throws Exception{
		if (lock_q) {
			setMessage("Unlock Q first");
		}else{
			double ki_len=ki.getLength();
			double kf_len=getKf().getLength();
			
			double new_q_abs_len = new_q_abs.getLength();
			// With |ki| = 2 and |kf| = 1.5 any q_abs longer than 3.5 is refused with a beep and
			// the old values are redisplayed.
			if(new_q_abs_len>ki_len+kf_len) {
				Toolkit.getDefaultToolkit().beep();
				setMessage("Q vector too long. Reset to previous value");
				updateAll();
			}else{
				// Q is computed before any field is written, so a throwing product leaves the
				// model unchanged.
				Point3D new_q=new Point3D(Matrix.multiply(new double[]{new_q_abs.getX(),new_q_abs.getY(),0},current_sample.getUBInverse()));
				double new_A4 = TASFormulas.A4FromKilKflQlS(ki_len, kf_len, new_q_abs_len, current_instrument.getSs());
				double new_A3 = TASFormulas.A3FromKilKflQxQyQlSs(ki_len, kf_len, new_q_abs.getX(), new_q_abs.getY(), new_q_abs_len, current_instrument.getSs());
				VTPoint2D new_ki = TASFormulas.KiFromKilA3(ki_len, new_A3);
				ki=new_ki;
				q_abs=new_q_abs;
				q=new_q;
				a3=new Angle(new_A3);
				a4=new Angle(new_A4);
				setValidityFlags(true);
				setMessage("OK");
				updateAll();
			}
		}
	}

	/////////////////////////
	// add/get available collections
	/////////////////////////
	@Override
	public Instrument addAvailableInstrument(Instrument i) {
		// Returns the list's own instance when an equal instrument is already registered;
		// otherwise the newcomer is renamed to a name not yet in the list before it is added.
		int index = available_instruments.indexOf(i);
		if (index == -1) { 
			// The instrument's name must be unique in the list
			// Create a dummy ListModel
			DefaultListModel listModel = new DefaultListModel();
			// Feed it with all instruments' names
			for(String elemm: getAvailableInstrumentNames()){
				listModel.addElement(elemm);
			}
			
			// buildUniqueName take care to generate a unique name for imported instrument
			String u_name = InstrumentsListPanel.buildUniqueName(listModel, i.getName());
			i.setName(u_name);
			// Check again if the instrument is not already registered 
			index = available_instruments.indexOf(i);
			
			// No, then take the new instrument in the list
			if ( index == -1) {
				// The renamed instrument was searched for again just above, and an equal entry
				// already present is returned instead of being added twice.
				available_instruments.add(i); 
				return i; 
			}
			else{ return available_instruments.get(index); }
		}
		return available_instruments.get(index);
	}

	@Override
	public Sample addAvailableSample(Sample s) {
		// No renaming for samples: an equal sample already present is returned, otherwise the new
		// one is appended.
		int index = available_samples.indexOf(s);
		if (index == -1) { available_samples.add(s); return s; }		
		return available_samples.get(index);
	}
	
	@Override
	public void addObserver(Observer o) { super.addObserver(o); }

	@Override
	public void deleteObserver(Observer o) { super.deleteObserver(o); }
	
	//////////////////////////////////////////////
	/////GET AVAILABLE COLLECTIONS LISTS//////////
	//////////////////////////////////////////////	
	@Override
	public Vector<String> getAvailableInstrumentNames() {
		// Names come back in list order, so a position here matches getInstrumentIndex.
		Vector<String> names = new Vector<String>(); 
		for(Instrument i : available_instruments) { names.add(i.getName()); }
		return names;
	}

	@Override
	public Vector<Instrument> getAvailableInstruments() {
		return available_instruments;
	}

	@Override
	public Instrument getNamedInstrument(String instrumentname) {
		// First instrument whose name matches exactly, or null.
		for(Instrument i : available_instruments) { if (i.getName().equals(instrumentname)) return i; }
		return null;
	}
	
	@Override
	public Instrument getCurrentInstrument() {
		return current_instrument;
	}	
	
	@Override
	public Vector<Sample> getAvailableSamples() { 
		return available_samples; 
	}

	@Override
	public Sample getNamedSample(String samplename) { 
		for (Sample i : available_samples ) { if (i.getName().equals(samplename)) return i; }
		return null;
	}
	
	@Override
	public int getSampleIndex(Sample sample) {
		// Matches by name, not by equals, and returns the position of the first match or -1; j is
		// incremented before the test, so the first element is 0.
		int j=-1;		
		for (Sample i : available_samples ) {
			j++;
			if (i.getName().equals(sample.getName())){ return j; }
		} 
		return -1;
	}
	
	@Override
	public Vector<String> getAvailableSampleNames() {
		Vector<String> names = new Vector<String>(); 
		for(Sample i : available_samples) { names.add(i.getName()); }
		return names;
	}
	
	//////////////////////////////////////////////
	/////SET CURRENT INSTRUMENT & SAMPLE//////////
	//////////////////////////////////////////////	
	@Override
	public void setCurrentSample(Sample s, boolean keep_A_and_B) {
		// Null is ignored. Otherwise the new sample's reciprocal cell and UB matrix are rebuilt
		// first, its plane vectors may be copied from the old sample, observation moves to it,
		// traces are cleared and Q is reset to the new sample's vector A.
		if (s==null) return;
		// recompute the reciprocal cell and UB matrix of s
		s.computeReciprocalsAndUBMatrix();
		// current_sample is still the old sample here, which is why this copy has to come before
		// the reassignment below.
		if (keep_A_and_B && current_sample != null )  s.testAndSetVectorAandB(current_sample.getVectorA(), current_sample.getVectorB());		
		
		// The old sample stops triggering updates of this model.
		current_sample.deleteObserver(this);
		s.addObserver(this);
		current_sample=s;
		
		clearTraces();
		
		// resetQ may refuse the new orientation; an IllegalArgumentException is ignored and the
		// refresh still runs.
		try {
			resetQ();
		} catch (IllegalArgumentException e) { }
		
		updateAll();
	}


	@Override
	public double getDeltaE() {
		return delta_e;
	}

	@Override
	public String getFileName() {
		return file_name;
	}

	@Override
	public ModeUIEnum getUIMode(Instrument instr){
		// IMPS is tested before UFO; flat-cone and plain instruments both map to TAS_SIMULATION.
		if ( instr.hasIMPS() ){
			return ModeUIEnum.IMPS_SIMULATION;
		}else if (instr.hasUFO()){
			return ModeUIEnum.UFO_SIMULATION;
		}else{
			return ModeUIEnum.TAS_SIMULATION;
		}
	}
		
	
	@Override
	public void setCurrentInstrument(Instrument i) {
		// Switches instruments while keeping the spectrometer angles as far as the new limits
		// allow. The GUI is reconfigured with the old and new UI modes, the kf lock is recomputed
		// for flat cones and IMPS, angles are clamped and reapplied through the move methods, and
		// the other locks are restored at the end.
		if (i==null) return;
		boolean hadFlatCone=false;
		ModeUIEnum currentUI;
		currentUI = ModeUIEnum.TAS_SIMULATION;
		// Snapshot of the locks; ki, delta E and Q are restored at the end, while kf keeps the
		// value chosen below.
		boolean old_lock_kf = lock_kf;
		boolean old_lock_ki = lock_ki;
		boolean old_lock_de = lock_de;
		boolean old_lock_q  = lock_q;

		// The old instrument's flat-cone flag and UI mode are read before current_instrument is
		// replaced.
		if ( current_instrument != null ){
			hadFlatCone = current_instrument.hasFlatCone();
			currentUI = getUIMode(current_instrument);
		}
		
		// configureGUI receives the old mode as well as the new one, so it runs while currentUI
		// still holds the previous instrument's mode.
		MainFrame.getInstance().configureGUI(currentUI,getUIMode(i),i);		
		//reset zoom
		MainFrame.getInstance().getInstrumentPreviewPanel().getInstrumentPreviewCanvasPane().setScale(0, null);

		//set current instrument and re-init some structural parameters
		current_instrument=i;
		
		// These flags describe the new instrument, which is already current from the line above.
		boolean hasFlatCone = i.hasFlatCone();
		boolean hasIMPS=i.hasIMPS();
		
		i.setChanged();

		//Allocate new ResMat
		allocateNewResMat();

		// The energy menu is disabled only for an IMPS outside Q_ALIGNED mode.
		if ( hasIMPS ){
			IMPS.MULTIPLEXED_MODE_Enum imps_mode = i.getIMPS().getCurrent_multiplexed_mode();
			if ( imps_mode == IMPS.MULTIPLEXED_MODE_Enum.Q_ALIGNED){
				MainFrame.getInstance().getMb().setEnableEnergyMenu(true);
			}else{
				MainFrame.getInstance().getMb().setEnableEnergyMenu(false);
			}
		}else{
			MainFrame.getInstance().getMb().setEnableEnergyMenu(true);			
		}
		
		ExperimentPanel ep = MainFrame.getInstance().getExperimentPanel();

		ep.configureAccordingFlatCone(hasFlatCone);
		
		////////////////////
		//Configure locks //
		////////////////////
		if (hasFlatCone){
			lock_kf=false;
			lock_ki=false;
			lock_de=false;
			lock_q=false;
		}
		// Kept when the previous instrument had no flat cone, and forced on for a flat cone: an
		// old lock with an old flat cone and a plain new instrument gives false, any flat-cone
		// instrument gives true.
		lock_kf = (old_lock_kf && !hadFlatCone) || hasFlatCone;
		// KF_CONST mode on an IMPS also requires a fixed kf.
		if ( current_instrument.hasIMPS() && current_instrument.getIMPS().getCurrent_multiplexed_mode()==IMPS.MULTIPLEXED_MODE_Enum.KF_CONST)
			lock_kf=true;
		// The checkbox is clicked only when it disagrees, so its state follows lock_kf; doClick
		// also fires the checkbox's own listeners.
		if ( ep.getLock_kf().isSelected() != lock_kf ){
			ep.getLock_kf().doClick();
		}
		
		// Each angle is clamped to the new instrument's limits, e.g. an a4 of 100 degrees with an
		// upper limit of 90 degrees becomes 90 degrees.
		Angle newA2=new Angle(Utils.clamp(a2.getValue(),i.getLowerLimitA2().getValue(),i.getUpperLimitA2().getValue()));
		Angle newA4=new Angle(Utils.clamp(a4.getValue(),i.getLowerLimitA4().getValue(),i.getUpperLimitA4().getValue()));
		Angle newA6=new Angle(Utils.clamp(a6.getValue(),i.getLowerLimitA6().getValue(),i.getUpperLimitA6().getValue()));

		// When walls are defined, the sign of a2 comes from the mean y of the wall points: more
		// than 0 gives a positive a2, less a negative one, and 0 keeps the sign within the limits.
		double sum_x_walls=0;
		double sum_y_walls=0;
		if ( i.getWalls()!=null && i.getWalls().size()>0 ){
			for(VTPoint2D p : i.getWalls()){
				sum_x_walls+=p.getX();
				sum_y_walls+=p.getY();
			}
			double b_x_walls=(sum_x_walls/i.getWalls().size());
			double b_y_walls=(sum_y_walls/i.getWalls().size());

			if( b_y_walls>0){
				newA2 = new Angle(Math.abs(newA2.getValue()));
			}else if( b_y_walls<0){
				newA2 = new Angle(-1*Math.abs(newA2.getValue()));
			}

		}
		
		// Applying a2, then a4, then a6 through the move methods rebuilds ki, q_abs, Q and delta E
		// after each step; each of them also calls updateAll.
		moveSampleTable(newA2);
		moveAnalyser(newA4);
		// For a flat cone the clamped a6 is replaced by twice the analyser angle for the cone's
		// fixed |kf|.
		if ( hasFlatCone ){
			double newFixedKf = i.getFlatCone().getFinalWaveNumber();
			double new_A5 = TASFormulas.anglefromKlen(newFixedKf, current_instrument.getSa(), getAnalyser().getD());
			newA6 = new Angle(2*new_A5);
		}
		moveDetector(newA6);
		if ( current_instrument.hasIMPS() ){
			// setCurrent_multiplexed_mode returns the previous mode, so the geometry is updated
			// once in FREE mode and the previous mode put back.
			MULTIPLEXED_MODE_Enum old_imps_mode = current_instrument.getIMPS().setCurrent_multiplexed_mode(MULTIPLEXED_MODE_Enum.FREE);
			updateInstrumentGeometry();
			current_instrument.getIMPS().setCurrent_multiplexed_mode(old_imps_mode);
		}else if (current_instrument.hasUFO()){
			updateInstrumentGeometry();
		} 
		// lock_kf is not restored and keeps the value computed above.
		lock_ki=old_lock_ki;
		lock_de=old_lock_de;
		lock_q=old_lock_q;

		clearTraces();
		updateAll();
	}

	@Override
	public void setCurrentIMPSMode(MULTIPLEXED_MODE_Enum new_mode) {
		// Does nothing without a controller, without an IMPS, or when the mode does not change.
		if ( TASController.getInstance()==null ) return;
		if ( !current_instrument.hasIMPS() )     return;
		IMPS imps = current_instrument.getIMPS();
		MULTIPLEXED_MODE_Enum old_mode = imps.getCurrent_multiplexed_mode();
		if ( old_mode != new_mode ){
			ReciprocalSpaceController rsc = TASController.getInstance().getReciprocalSpaceController();
			switch(new_mode){
			// FREE is assigned directly here and frees kf.
			case FREE:
				imps.setCurrent_multiplexed_mode(new_mode);
				lock_kf=false;
				break;
			// For Q_ALIGNED and KF_CONST this method only sets the kf lock and starts the
			// controller animation; it does not assign the mode itself.
			case Q_ALIGNED:
				lock_kf=false;
				rsc.goto_Qabs_aligned_with_Animation();
				break;
			case KF_CONST:
				rsc.goto_kf_const_with_Animation();
				lock_kf=true;
				break;
			}
			
			IMPS_ExperimentPanel iep = MainFrame.getInstance().getIMPSExperimentPanel();
			iep.configureAccordingMode(new_mode);
			updateAll();
		}	
	}

	/**
	 * Each branch makes the same setCurrent_focused_mode call, passing this model; the UFO panel
	 * is then reconfigured and views refreshed. Nothing happens without a controller, without a
	 * UFO, or when the mode is unchanged.
	 */
	@Override
	public void setCurrentUFOMode(FOCUSED_MODE_Enum new_mode) {
		if ( TASController.getInstance()==null ) return;
		if ( !current_instrument.hasUFO() )     return;
		UFO ufo = current_instrument.getUFO();
		FOCUSED_MODE_Enum old_mode = ufo.getCurrent_focused_mode();
		if ( old_mode != new_mode ){
			switch(new_mode){
			case FREE:
				ufo.setCurrent_focused_mode(this,new_mode);
				break;
			case FOCUSED:
				ufo.setCurrent_focused_mode(this,new_mode);
				break;
			case FOCUSED_CONST_E:
				ufo.setCurrent_focused_mode(this,new_mode);
				break;
			case FOCUSED_LINEAR_Q:
				ufo.setCurrent_focused_mode(this,new_mode);
				break;
			}
			
			UFO_ExperimentPanel uep = MainFrame.getInstance().getUFOExperimentPanel();
			uep.configureAccordingMode(new_mode);
			updateAll();
		}	
	}
	
	
	/**
	 * Name-based position like getSampleIndex; -1 when absent.
	 */
	@Override
	public int getInstrumentIndex(Instrument instrument){
		int j=-1;		
		for (Instrument i : available_instruments ) {
			j++;
			if (i.getName().equals(instrument.getName())){ return j; }
		} 
		return -1;		
	}
	
	/**
	 * Unknown names are ignored without error or refresh.
	 */
	public void setCurrentInstrumentByName(String instrumentname){
		Iterator<Instrument> iterator = available_instruments.iterator();
		while(iterator.hasNext()){
			Instrument i = iterator.next();
			if (i.getName().equals(instrumentname)){
				setCurrentInstrument(i);
				return;
			}
		}
	}
	@Override
	public void setFileName(String file_name){
		this.file_name = file_name;
		updateAll();
	}

	////////////////////////////////////////////////////////////////////////////
	//move functions : these methods must not call "setter" but update variables
	////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void updateAll(){
		// setChanged has to come first, because java.util.Observable only delivers notifyObservers
		// after it. Geometry is rebuilt before notifying so observers read current positions, and
		// resolution matrices are computed only while the ellipse is shown.
		setChanged();
		updateInstrumentGeometry();
		if(showResolutionEllipse){
			updateResMat();	
		}
		notifyObservers();
	}

	/**
	 * Notify that something has been changed in model
	 */
	@Override
	public void update(Observable arg0, Object arg1) { 
		// Called by the observed sample; any change there re-runs the full refresh.
		updateAll();
	}
	
	////////////
	//GETTERS//
	////////////
	@Override
	public VTPoint2D getQabs() {
		return q_abs;
	}

	@Override
	public void updateScatteringSense(){
		// Flips the sign of a2, a4 and a6 so each agrees with Sm, Ss and Sa, e.g. Sm = -1 and a2 =
		// 0.7 rad gives -0.7. A zero angle never agrees under sameSign and is multiplied by -1,
		// keeping the value zero.
		a2=new Angle(sameSign(current_instrument.getSm(),a2.getValue())?a2.getValue()*1:a2.getValue()*-1);
		a2_valid=true;
		a1_valid=a2_valid;
		a4=new Angle(sameSign(current_instrument.getSs(),a4.getValue())?a4.getValue()*1:a4.getValue()*-1);
		a4_valid=true;
		a6=new Angle(sameSign(current_instrument.getSa(),a6.getValue())?a6.getValue()*1:a6.getValue()*-1);
		a6_valid=true;
		a5_valid=a6_valid;
		updateAll();
	}
	
	/**
	 * Strict test: a zero in either argument gives false.
	 */
	private boolean sameSign(double a,double b){
		if( (a>0 &&b>0) || (a<0 && b<0)){
			return true;
		}else{
			return false;
		}
	}
	
	/////////
	//ERROR//
	/////////
	@Override
	public void addMessageObserver(Observer o) {
		// Messages have their own observable, separate from the model's observers.
		message.addObserver(o);		
	}
	
	@Override
	public void deleteMessageObserver(Observer o) {
		message.deleteObserver(o);		
	}
	
	@Override
	public String getMessage() {
		return message.getString();
	}
	
	@Override
	public void setMessage(String string) {
		message.setString(string);
	}
	
	public Problem getProblem() {
		return problem;
	}
	
	public void setProblem(Problem pb) {
		problem=pb;		
	}

	/////////////////////////////
	//GETTERS for validity flags.
	/////////////////////////////
	@Override
	public boolean isKf_len_valid() {
		return kf_len_valid;
	}

	@Override
	public boolean isQ_abs_valid() {
		return q_abs_valid;
	}

	@Override
	public boolean isKf_valid() {
		return kf_valid;
	}

	@Override
	public boolean isKi_valid() {
		return ki_valid;
	}

	@Override
	public boolean isKi_len_valid() {
		return ki_len_valid;
	}

	@Override
	public boolean isQ_valid() {
		return q_valid;
	}

	@Override
	public boolean isDelta_e_valid() {
		return delta_e_valid;
	}

	@Override
	public boolean isA1_valid() {
		return a1_valid;
	}

	@Override
	public boolean isA2_valid() {
		return a2_valid;
	}

	@Override
	public boolean isA3_valid() {
		return a3_valid;
	}

	@Override
	public boolean isA4_valid() {
		return a4_valid;
	}

	@Override
	public boolean isA5_valid() {
		return a5_valid;
	} 

	@Override
	public boolean isA6_valid() {
		return a6_valid;
	} 
	
	
	//////////////////////////////
	//READ/WRITE XML/Configuration
	//////////////////////////////
	@Override
	public void readFromXML(Document doc,Sample sample_in_modele) {
		// Restores a saved state in steps. It reads angles, plane vectors, an optional Tau and
		// view settings from the first element of each tag, applies a2, a4, a6 and a3 through the
		// move methods so ki, q_abs, Q and delta E are rebuilt, and then restores zoom and scroll
		// of both panels. Angles are stored in degrees; a1 and a5 are not read because they are
		// derived.
		NodeList angles = doc.getElementsByTagName("angles");
		Element element = (Element)angles.item(0); 
		NamedNodeMap attributs = element.getAttributes();

		// Kept as strings until all elements are read, then parsed as degrees when applied.
		String a2 = attributs.getNamedItem("a2").getNodeValue();
		String a3 = attributs.getNamedItem("a3").getNodeValue();
		String a4 = attributs.getNamedItem("a4").getNodeValue();
		String a6 = attributs.getNamedItem("a6").getNodeValue();
				
		NodeList lengths = doc.getElementsByTagName("lengths");
		element = (Element)lengths.item(0); 
		attributs = element.getAttributes();
		
		NodeList vA = doc.getElementsByTagName("vA");
		element = (Element) vA.item(0);
		attributs = element.getAttributes();
		// Coordinates are handed to Point3D as strings.
		Point3D vectorA = new Point3D(attributs.getNamedItem("x").getNodeValue(), attributs.getNamedItem("y").getNodeValue(), attributs.getNamedItem("z").getNodeValue());
		
		NodeList vB = doc.getElementsByTagName("vB");
		element = (Element) vB.item(0);
		attributs = element.getAttributes();
		Point3D vectorB = new Point3D(attributs.getNamedItem("x").getNodeValue(), attributs.getNamedItem("y").getNodeValue(), attributs.getNamedItem("z").getNodeValue());
		
		// Files without a Tau element get a zero tau and, further down, tau display switched off.
		NodeList vTau = doc.getElementsByTagName("Tau");
		if ( vTau.getLength() > 0 ) {
			element = (Element) vTau.item(0);
			attributs = element.getAttributes();
			tau = new Point3D(
					attributs.getNamedItem("x").getNodeValue(), 
					attributs.getNamedItem("y").getNodeValue(), 
					attributs.getNamedItem("z").getNodeValue());
		}
		else {
			tau=new Point3D(0,0,0);
		}

		// The plane vectors go to the sample passed in, which is not necessarily current_sample.
		sample_in_modele.setVectorAandB(vectorA, vectorB);

		NodeList settings = doc.getElementsByTagName("settings");
		element = (Element) settings.item(0);
		attributs = element.getAttributes();
				
		String rs_zoom_level = null;
		// zoom_level wins when both are present; writeAsXML itself writes rs_zoom_level.
		if (attributs.getNamedItem("zoom_level") != null ) { rs_zoom_level = attributs.getNamedItem("zoom_level").getNodeValue(); }
		else if (attributs.getNamedItem("rs_zoom_level") != null ) { rs_zoom_level = attributs.getNamedItem("rs_zoom_level").getNodeValue();}
		
		String rs_scroll_x = null,rs_scroll_y = null;
		// rs_scroll_y is read only together with rs_scroll_x.
		if (attributs.getNamedItem("rs_scroll_x") != null ) { 
			rs_scroll_x = attributs.getNamedItem("rs_scroll_x").getNodeValue();
			rs_scroll_y = attributs.getNamedItem("rs_scroll_y").getNodeValue();
		}
		
		//Old version may have no Tau and little Q on their xml files...
		if ( vTau.getLength() > 0) showTauAndLittleQ=Boolean.parseBoolean(attributs.getNamedItem("show_tau_q").getNodeValue()); else showTauAndLittleQ=false;
		
		// The instrument preview settings are likewise read only when ip_scroll_x is present.
		String ip_scroll_x = null,ip_scroll_y = null,ip_zoom_level = null;
		if (attributs.getNamedItem("ip_scroll_x") != null ) { 
			ip_scroll_x = attributs.getNamedItem("ip_scroll_x").getNodeValue();
			ip_scroll_y = attributs.getNamedItem("ip_scroll_y").getNodeValue();
			ip_zoom_level = attributs.getNamedItem("ip_zoom_level").getNodeValue();
		}
		
		// a2, a4 and a6 are applied first and setA3 last, so q_abs is finally built from the
		// restored lengths and both sample angles.
		moveSampleTable(Angle.parseAngleDegrees(a2));
		moveAnalyser(Angle.parseAngleDegrees(a4));
		// With a flat cone a6 is skipped because |kf| is fixed by the cone.
		if(!current_instrument.hasFlatCone()) moveDetector(Angle.parseAngleDegrees(a6));
		setA3(Angle.parseAngleDegrees(a3));
		
		ReciprocalSpaceControlBar rscb = MainFrame.getInstance().getReciprocalSpacePanel().getReciprocalSpaceControlBar();
		ReciprocalSpaceVectorsPanel rscp  = MainFrame.getInstance().getReciprocalSpacePanel().getReciprocalSpaceCanvasPanel();
		
		if ( rs_zoom_level != null ){
			// The zoom bar takes an int, so a stored 2.7 becomes 2.
			rscb.getZoomBar().setValue((int)Double.parseDouble(rs_zoom_level));
		}
		if ( rs_scroll_x != null ){
			rscp.setTranslation(new VTPoint2D(Double.parseDouble(rs_scroll_x),Double.parseDouble(rs_scroll_y)));
		}
		
		if( ip_scroll_x != null){
			InstrumentPreviewCanvasPanel ipcp = MainFrame.getInstance().getInstrumentPreviewPanel().getInstrumentPreviewCanvasPane();
			ipcp.setScale(Double.parseDouble(ip_zoom_level),null);
			ipcp.setTranslation(new VTPoint2D(Double.parseDouble(ip_scroll_x),Double.parseDouble(ip_scroll_y)));
		}
		
		MainFrame.getInstance().getExperimentPanel().getTauAndLittleQPanel().setVisible(showTauAndLittleQ);
	}

	/**
	 * Writes one modele element holding all six angles in degrees, both lengths, the
	 * scattering-plane vectors, Tau, and a settings element with the names and the zoom and scroll
	 * of both panels. Newlines are written as character data between elements. readFromXML uses
	 * only a2, a3, a4, a6, vA, vB, Tau and the settings.
	 */
	@Override
	public void writeAsXML(XMLStreamWriter writer) throws XMLStreamException {
		writer.writeCharacters("\n");
		writer.writeStartElement("modele");

		writer.writeCharacters("\n");
		writer.writeStartElement("angles");
		
		// Values are written with Double.toString, e.g. 20.0 for twenty degrees.
		writer.writeAttribute("a1",new Double(getA1().getDegreeValue()).toString());
		writer.writeAttribute("a2",new Double(getA2().getDegreeValue()).toString());
		writer.writeAttribute("a3",new Double(getA3().getDegreeValue()).toString());
		writer.writeAttribute("a4",new Double(getA4().getDegreeValue()).toString());
		writer.writeAttribute("a5",new Double(getA5().getDegreeValue()).toString());
		writer.writeAttribute("a6",new Double(getA6().getDegreeValue()).toString());
		writer.writeEndElement();
		
		writer.writeCharacters("\n");
		writer.writeStartElement("lengths");
		writer.writeAttribute("ki_len", new Double(getKi().getLength()).toString());
		writer.writeAttribute("kf_len", new Double(getKf().getLength()).toString());
		writer.writeEndElement();
		
		writer.writeCharacters("\n");
		// scattering_plane wraps vA, vB and Tau and is closed right after Tau.
		writer.writeStartElement("scattering_plane");
		
		writer.writeCharacters("\n");
		writer.writeStartElement("vA");
		Point3D vA  = current_sample.getVectorA();
		writer.writeAttribute("x", new Double(vA.getX()).toString());
		writer.writeAttribute("y", new Double(vA.getY()).toString());
		writer.writeAttribute("z", new Double(vA.getZ()).toString());
		writer.writeEndElement();
		
		writer.writeCharacters("\n");
		writer.writeStartElement("vB");
		Point3D vB  = current_sample.getVectorB();
		writer.writeAttribute("x", new Double(vB.getX()).toString());
		writer.writeAttribute("y", new Double(vB.getY()).toString());
		writer.writeAttribute("z", new Double(vB.getZ()).toString());
		writer.writeEndElement();
		
		writer.writeCharacters("\n");
		writer.writeStartElement("Tau");
		writer.writeAttribute("x", new Double(tau.getX()).toString());
		writer.writeAttribute("y", new Double(tau.getY()).toString());
		writer.writeAttribute("z", new Double(tau.getZ()).toString());
		writer.writeEndElement();
		
		writer.writeCharacters("\n");		
		writer.writeEndElement();
		
		writer.writeCharacters("\n");
		
		// Scale and translation are read from the live panels, so saving needs the MainFrame to
		// exist.
		ReciprocalSpaceVectorsPanel rscp  = MainFrame.getInstance().getReciprocalSpacePanel().getReciprocalSpaceCanvasPanel();
		InstrumentPreviewCanvasPanel ipcp = MainFrame.getInstance().getInstrumentPreviewPanel().getInstrumentPreviewCanvasPane();
		
	    writer.writeStartElement("settings");
	    writer.writeAttribute("current_sample",getCurrentSample().getName());
	    writer.writeAttribute("current_instrument",getCurrentInstrument().getName());

	    writer.writeAttribute("rs_zoom_level",new Double(rscp.getScale()).toString());
	    writer.writeAttribute("rs_scroll_x",new Double(rscp.getTranslation().getX()).toString());
	    writer.writeAttribute("rs_scroll_y",new Double(rscp.getTranslation().getY()).toString());
	    // show_tau_q is read back only when a Tau element exists, which this writer always emits.
	    writer.writeAttribute("show_tau_q", new Boolean(showTauAndLittleQ).toString());
	    
	    writer.writeAttribute("ip_zoom_level",new Double(ipcp.getScale()).toString());
	    writer.writeAttribute("ip_scroll_x",new Double(ipcp.getTranslation().getX()).toString());
	    writer.writeAttribute("ip_scroll_y",new Double(ipcp.getTranslation().getY()).toString());
	    if (getCurrentInstrument().hasFlatCone()) tracesIsEmpty();
	    writer.writeEndElement();

	    writer.writeCharacters("\n");
	    // Closes modele.
	    writer.writeEndElement();
	    
	    writer.writeCharacters("\n");
	}

	/**
	 * Handles a drag of the start point p2, which stands for -ki. Each of the sixteen lock
	 * combinations falls into exactly one of the four branches. Whatever is locked is kept by
	 * snapping p2 onto a circle or a line before the remaining angles, delta E and the sample
	 * scattering sense are recomputed.
	 */
	@Override
	public void moveP2(VTPoint2D p2) throws Exception {
		double ki_len = ki.getLength();
		VTPoint2D kf= getKf();
		double kf_len = kf.getLength();
		double q_abs_len = q_abs.getLength();

		// Candidate kept at |ki| from the origin; the branches with ki's length locked use it.
		VTPoint2D p2_with_ki_len=Trigonometry.MBprojectPointOnCircle(VTPoint2D.origin, p2, ki_len);
		// Candidate kept at |kf|: since kf = q_abs + ki = q_abs - p2, the distance from p2 to
		// q_abs is |kf|, so a point on this circle keeps kf's length.
		VTPoint2D p2_with_kf_len=Trigonometry.MBprojectPointOnCircle(q_abs, p2, kf_len);
		// Free case: ki follows p2 directly.
		VTPoint2D new_ki = p2.scale(-1);		//ki=-p2
		double new_ki_len=new_ki.getLength();
		
		// kf and delta E free, with ki and Q either way: q_abs stays, ki follows p2 (only its
		// direction when ki is locked), and kf, delta E and the angles follow.
		if ( (!lock_ki && !lock_kf && !lock_q && !lock_de) || (lock_ki && !lock_kf && !lock_q && !lock_de) || (!lock_ki && !lock_kf && lock_q && !lock_de) ||
				(lock_ki && !lock_kf && lock_q && !lock_de)){
			//case 1,2,5,6
			if( lock_ki ) {
				new_ki=p2_with_ki_len.scale(-1);
				new_ki_len=ki_len;
			}
			
			VTPoint2D new_kf=q_abs.add(new_ki);
			double new_kf_len = new_kf.getLength();
			// With ki locked, a2 keeps its current value.
			double new_A2 = a2.getValue();
			double new_delta_e = TASFormulas.deltaEfromKilenKflen(new_ki_len, new_kf_len);
			if ( !lock_ki ){
				double new_A1 = TASFormulas.anglefromKlen(new_ki_len, current_instrument.getSm(), getMonochromator().getD());
				new_A2 = 2*new_A1;
			}
			double new_A5 = TASFormulas.anglefromKlen(new_kf_len, current_instrument.getSa(), getAnalyser().getD());
			double new_A6 = 2*new_A5;
			// A3 comes from ki's direction alone.
			double new_A3=TASFormulas.A3FromKixKiy(new_ki.getX(),new_ki.getY());
			// Ss is recomputed from the new ki and kf, used for A4, and then stored on the
			// instrument.
			int new_Ss=TASFormulas.SsFromKiKf(new_ki, new_kf);

			double new_A4=TASFormulas.A4FromKilKflQlS(new_ki_len, new_kf_len, q_abs_len, new_Ss);
			ki=new_ki;
			if (!lock_ki) a2=new Angle(new_A2);
			a3=new Angle(new_A3);
			a4=new Angle(new_A4);
			a6=new Angle(new_A6);
			delta_e=new_delta_e;
			current_instrument.setSs(new_Ss);
		} else if ((!lock_ki && lock_kf && !lock_q && !lock_de) || (!lock_ki && lock_kf && lock_q && !lock_de)){
			//case 3,7
			new_ki=p2_with_kf_len.scale(-1);
			// kf locked: p2 is snapped onto the |kf| circle, so |ki| and a2 change while a6 stays.
			new_ki_len=new_ki.getLength();
			
			VTPoint2D new_kf=q_abs.add(new_ki);
			double new_kf_len = new_kf.getLength();
			double new_A1 = TASFormulas.anglefromKlen(new_ki_len, current_instrument.getSm(), getMonochromator().getD());
			double new_A2 = 2*new_A1;
			double new_A3=TASFormulas.A3FromKixKiy(new_ki.getX(),new_ki.getY());
			int new_Ss=TASFormulas.SsFromKiKf(new_ki, new_kf);
			double new_A4=TASFormulas.A4FromKilKflQlS(new_ki_len, new_kf_len, q_abs_len, new_Ss);
			double new_delta_e=TASFormulas.deltaEfromKilenKflen(new_ki_len, new_kf_len);
			
			ki=new_ki;
			a2=new Angle(new_A2);
			a3=new Angle(new_A3);
			a4=new Angle(new_A4);
			delta_e=new_delta_e;
			current_instrument.setSs(new_Ss);
		}else if ((!lock_ki && !lock_kf && !lock_q && lock_de) || (!lock_ki && !lock_kf && lock_q && lock_de)){
			//cases 4,8
			double xp2=p2.getX();
			// Delta E locked, ki and kf free: p2 is projected onto the line through -ki
			// perpendicular to q_abs. Moving -ki that way keeps q_abs·ki, so |kf|² - |ki|² =
			// |q_abs|² + 2 q_abs·ki stays constant; the console check below reports any delta E
			// drift above 1e-6.
			double yp2=p2.getY();
			double xki=-ki.getX();
			double yki=-ki.getY();
			
			double xq         = q_abs.getX(); 
			double yq         = q_abs.getY();
			
			double new_xp2;
			double new_yp2;

			// q_abs along x: the perpendicular is vertical, so x is pinned to that of -ki and p2
			// keeps its y.
			if (yq==0){
				new_xp2 = xki;
				new_yp2 = yp2;
			}else{
			
				// Slope of the perpendicular to q_abs, and an offset that makes the line pass
				// through -ki. E.g. q_abs = (1, 1) and -ki = (2, 0) give a = -1 and b = 2, and p2
				// = (3, 3) projects to (1, 1).
				double a= -(xq)/(yq);
				double b= ((xq)/(yq))*xki+yki;
				
				new_xp2 = (a*yp2+xp2-a*b)/(a*a+1);
				new_yp2 = (a*a*yp2+a*xp2+b)/(a*a+1);
			}
			// ki is the negation of the projected point.
			new_ki = new VTPoint2D(-new_xp2 , -new_yp2);
			new_ki_len=new_ki.getLength();
			VTPoint2D new_kf=q_abs.add(new_ki);
			double new_kf_len = new_kf.getLength();
			double new_A1 = TASFormulas.anglefromKlen(new_ki_len, current_instrument.getSm(), getMonochromator().getD());
			double new_A2 = 2*new_A1;
			double new_A3=TASFormulas.A3FromKixKiy(new_ki.getX(),new_ki.getY());
			int new_Ss=TASFormulas.SsFromKiKf(new_ki, new_kf);
			double new_A4=TASFormulas.A4FromKilKflQlS(new_ki_len, new_kf_len, q_abs_len, new_Ss);
			double new_A5 = TASFormulas.anglefromKlen(new_kf_len, current_instrument.getSa(), getAnalyser().getD());
			double new_A6 = 2*new_A5;
			double new_delta_e=TASFormulas.deltaEfromKilenKflen(new_ki_len, new_kf_len);
			if (Math.abs(new_delta_e-delta_e)>1.0e-6) System.out.println("Delta_E const failed !");
			
			ki=new_ki;
			a2=new Angle(new_A2);
			a3=new Angle(new_A3);
			a4=new Angle(new_A4);
			a6=new Angle(new_A6);
			current_instrument.setSs(new_Ss);
		}else if ((lock_ki && !lock_kf && !lock_q && lock_de) || (lock_ki && lock_kf && !lock_q && !lock_de) ||
				(!lock_ki && lock_kf && !lock_q && lock_de)   || (lock_ki && lock_kf && lock_q && !lock_de) ||
				(lock_ki && lock_kf && !lock_q && lock_de)    || (lock_ki && !lock_kf && lock_q && lock_de) ||
				(!lock_ki && lock_kf && lock_q && lock_de)    || (lock_ki && lock_kf && lock_q && lock_de)){
			//case 9,10,11,12,13,14,15,16
			new_ki=p2_with_ki_len.scale(-1);
			// Every other combination keeps |ki| and turns the crystal: ki is snapped to the |ki|
			// circle, A3 follows, and q_abs and Q are rebuilt from A3 with the current a4 and
			// |kf|, so here the end point of Q moves too.
			new_ki_len=ki_len;
			double new_A3=TASFormulas.A3FromKixKiy(new_ki.getX(),new_ki.getY());
			VTPoint2D new_q_abs = TASFormulas.QabsFromKilKflA3A4_Bis(new_ki_len, kf_len, new_A3, a4.getValue());
			// A throwing UB inverse product propagates from this branch before any field is
			// written.
			Point3D new_q = new Point3D(Matrix.multiply(new double[]{new_q_abs.getX(),new_q_abs.getY(),0},current_sample.getUBInverse()));
			ki=new_ki;
			q_abs=new_q_abs;
			q=new_q;
			a3=new Angle(new_A3);
		}
		 
		setValidityFlags(true);
		setMessage("OK");
		updateAll();
	}

	/**
	 * Handles a drag of the end point of Q, p1 = q_abs. The locks decide which lengths survive;
	 * with tau shown and shift held, the point is first moved onto the line through tau and the
	 * current q_abs.
	 */
	@Override
	public void moveP1(VTPoint2D p1_n,boolean shift_key_down) throws Exception {
		double ki_len = ki.getLength();
		double kf_len = getKf().getLength();
		double q_abs_len = q_abs.getLength();
		
		VTPoint2D new_q_abs=p1_n;
		// Candidate keeping |q_abs|: the point snapped to the circle of that radius about the
		// origin.
		VTPoint2D new_p1_locked_q_abs_len=Trigonometry.MBprojectPointOnCircle(VTPoint2D.origin, p1_n, q_abs_len);
		// Candidate keeping |kf|: kf = q_abs - (-ki), so a point at distance |kf| from -ki keeps
		// kf's length.
		VTPoint2D new_p1_locked_Kf_len=Trigonometry.MBprojectPointOnCircle(ki.scale(-1), p1_n, kf_len);
		
		if (showTauAndLittleQ && shift_key_down){
			// Sliding along the tau-Q line is refused while Q or kf is locked, with a beep and a
			// message.
			if (lock_q || lock_kf){
				Toolkit.getDefaultToolkit().beep();
				if (lock_q) { setMessage("Unlock Q first");}	
				else if (lock_kf){setMessage("Unlock Kf first");}
				updateAll();
				return;
			}
			//Q abs = Tau + little Q : end point of Q abs is moved along the tau-Q line
			Point3D tau_abs_3=new Point3D(1e6,1e6,1e6);
			// The large placeholder is used only after tau_valid becomes true, by which time the
			// product has replaced it.
			boolean tau_valid=false;
			try {
				// tau in lattice units times the UB matrix gives its position in the scattering
				// plane.
				tau_abs_3=new Point3D(Matrix.multiply(tau.toDoubleArr(),current_sample.getUBMatrix()));
				tau_valid=true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (tau_valid){
				VTPoint2D p1_on_tau_Q_line = p1_n.projectOnLine(new VTPoint2D(tau_abs_3.getX(),tau_abs_3.getY()), q_abs);
				// A null projection ends the drag after a refresh.
				if (p1_on_tau_Q_line == null) { updateAll(); return; }
				
				new_q_abs = p1_on_tau_Q_line;
			}
		}

		//case 1,2, 9,13,10,14
		if ((!lock_ki && !lock_kf && !lock_q && !lock_de)  || (lock_ki && !lock_kf && !lock_q && !lock_de)){
			// Nothing locked, or only ki: q_abs takes the point, kf = q_abs + ki follows, and
			// delta E, a6, Ss, A3 and A4 are recomputed while ki stays.
			double new_q_abs_len = new_q_abs.getLength();
			Point3D new_q=new Point3D(Matrix.multiply(new double[]{new_q_abs.getX(),new_q_abs.getY(),0},current_sample.getUBInverse()));
			VTPoint2D new_kf=new_q_abs.add(ki);
			double new_kf_len = new_kf.getLength();
			double new_delta_e=TASFormulas.deltaEfromKilenKflen(ki_len, new_kf_len);
			double new_A5 = TASFormulas.anglefromKlen(new_kf_len, current_instrument.getSa(), getAnalyser().getD());
			double new_A6 = 2*new_A5;
			int new_Ss=TASFormulas.SsFromKiKf(ki, new_kf);
			
		  	double new_A3=TASFormulas.A3FromKilKflQxQyQlSs(ki_len,new_kf_len, new_q_abs.getX(),new_q_abs.getY(),new_q_abs_len, new_Ss);
			//very low difference can occur
			if (new_A3-a3.getValue()>1.0e-6) System.out.println("moveP1 ??? old A3: "+a3.getValue()+ " new: "+ new_A3);
			
			double new_A4=TASFormulas.A4FromKilKflQlS(ki_len, new_kf_len, new_q_abs_len, new_Ss);
			q_abs=new_q_abs;
			q=new_q;
			a3=new Angle(new_A3);
			a4=new Angle(new_A4);
			current_instrument.setSs(new_Ss);
			a6=new Angle(new_A6);
			delta_e=new_delta_e;
		//cases 3,7,  end point of Q is fixed (with q) and the kf len changes
		}else if((!lock_ki && !lock_kf && lock_q && !lock_de) ||(lock_ki && !lock_kf && lock_q && !lock_de)){
			// Q locked with kf and delta E free: the point is snapped to the |q_abs| circle so
			// only its direction changes; a3 and ki stay, and kf, a6, delta E and A4 follow.
			new_q_abs=new_p1_locked_q_abs_len;
			double new_q_abs_len = q_abs_len;
			Point3D new_q=new Point3D(Matrix.multiply(new double[]{new_q_abs.getX(),new_q_abs.getY(),0},current_sample.getUBInverse()));
			VTPoint2D new_kf=new_q_abs.add(ki);
			double new_kf_len = new_kf.getLength();
			double new_delta_e=TASFormulas.deltaEfromKilenKflen(ki_len, new_kf_len);
			double new_A5 = TASFormulas.anglefromKlen(new_kf_len, current_instrument.getSa(), getAnalyser().getD());
			double new_A6 = 2*new_A5;
			int new_Ss=TASFormulas.SsFromKiKf(ki, new_kf);
			double new_A4=TASFormulas.A4FromKilKflQlS(ki_len, new_kf_len, new_q_abs_len, new_Ss);
			q_abs=new_q_abs;
			q=new_q;
			a4=new Angle(new_A4);
			a6=new Angle(new_A6);
			delta_e=new_delta_e;
			current_instrument.setSs(new_Ss);
		//cases 4,11  end-point of Q slide on a circle with delta_E fixed
		}else if((!lock_ki && !lock_kf && !lock_q && lock_de) || (!lock_ki && lock_kf && !lock_q && lock_de) ||
				(lock_ki && !lock_kf && !lock_q && lock_de)){
			// Delta E locked with at most one of ki and kf locked: |ki| and |kf| are both kept, so
			// |q_abs| is clamped just inside |kf - ki| to kf + ki to keep the triangle closable;
			// |ki| = 3 and |kf| = 2 allow 1.00001 to 4.99995.
			boolean atLimit = false;
			double new_q_abs_len=new_q_abs.getLength();
			double max_q_abs_len=(kf_len+ki_len)*0.99999;
			double min_q_abs_len=Math.abs(kf_len-ki_len)*1.00001;
			if ( new_q_abs_len >= max_q_abs_len ) { atLimit = true; new_q_abs_len=max_q_abs_len; }
			else if ( new_q_abs_len <= min_q_abs_len ) {atLimit = true;new_q_abs_len=min_q_abs_len;}
			
			// Outside tau-slide mode a clamped point is pulled back along its own direction to the
			// limit length.
			if (atLimit && (!showTauAndLittleQ || !shift_key_down) ) new_q_abs=new_q_abs.scaleToLength(new_q_abs_len);
			Point3D new_q=new Point3D(Matrix.multiply(new double[]{new_q_abs.getX(),new_q_abs.getY(),0},current_sample.getUBInverse()));
			double new_A4,new_A3;
			VTPoint2D new_ki;
			// In tau-slide mode at a limit the angles and ki keep their values while q_abs still
			// takes the slid point.
			if (showTauAndLittleQ && shift_key_down && atLimit){
				new_A4 = a4.getValue();
				new_A3 = a3.getValue();
				new_ki = ki;
			}else{
				new_A4=TASFormulas.A4FromKilKflQlS(ki_len, kf_len, new_q_abs_len, current_instrument.getSs());	
				new_A3=TASFormulas.A3FromKilKflQxQyQlSs(ki_len, kf_len, new_q_abs.getX(), new_q_abs.getY(), new_q_abs_len, current_instrument.getSs());
				new_ki=TASFormulas.KiFromKilA3(ki_len,new_A3);
			}
			q_abs=new_q_abs;
			q=new_q;
			ki=new_ki;
			a4=new Angle(new_A4);
			a3=new Angle(new_A3);
		//case 5,8
		}else if((!lock_ki && lock_kf && !lock_q && !lock_de) || ( lock_ki && lock_kf && !lock_q && !lock_de) ||
			(lock_ki && lock_kf && !lock_q && lock_de)){
			// kf locked and Q free (the kf plus delta E pair alone goes to the branch above): the
			// point snaps to the |kf| circle; ki, a3 and a6 stay and only A4 and Ss change.
			new_q_abs=new_p1_locked_Kf_len;
			double new_q_abs_len = new_q_abs.getLength();
			Point3D new_q=new Point3D(Matrix.multiply(new double[]{new_q_abs.getX(),new_q_abs.getY(),0},current_sample.getUBInverse()));
			VTPoint2D new_kf=new_q_abs.add(ki);
			int new_Ss=TASFormulas.SsFromKiKf(ki, new_kf);
			double new_A4=TASFormulas.A4FromKilKflQlS(ki_len, kf_len, new_q_abs_len, new_Ss);
			q_abs=new_q_abs;
			q=new_q;
			a4=new Angle(new_A4);		
			current_instrument.setSs(new_Ss);
		//case 6,12,14,15 ki is const, A3 is changed (=angle(p2)
		}else if((!lock_ki && lock_kf && lock_q && !lock_de) || (!lock_ki && !lock_kf && lock_q && lock_de) ||
				(lock_ki && lock_kf && lock_q && !lock_de) || (!lock_ki && lock_kf && lock_q && lock_de) ||
				(lock_ki && lock_kf && lock_q && lock_de)){
			// Q locked together with kf, or with delta E while ki is free: |q_abs| is kept, A3 is
			// recomputed and ki turned with it, so the crystal rotates under a fixed-length Q.
			new_q_abs=new_p1_locked_q_abs_len;
			double new_q_abs_len = q_abs_len;
			Point3D new_q=new Point3D(Matrix.multiply(new double[]{new_q_abs.getX(),new_q_abs.getY(),0},current_sample.getUBInverse()));
			double new_A3 = TASFormulas.A3FromKilKflQxQyQlSs(ki_len, kf_len, new_q_abs.getX(), new_q_abs.getY(), new_q_abs_len, current_instrument.getSs());
	  		VTPoint2D new_ki = TASFormulas.KiFromKilA3(ki_len,new_A3);
	  		q_abs = new_q_abs;
			q=new_q;
			a3=new Angle(new_A3);
			ki=new_ki;
		}else{
			// Only ki, Q and delta E locked with kf free reaches this branch; the model keeps its
			// values but is still marked valid below.
			System.out.println("move P1, end-point of Q (unhandled case)");
			System.out.println("lock_ki:"+lock_ki+" lock_kf:"+lock_kf+" lock_q:"+lock_q+" lock_de:"+lock_de);
		}
		setValidityFlags(true);
		setMessage("OK");
		updateAll();
	}
	
	/**
	 * Drags one IMPS blade's Q in Q_ALIGNED mode. The main channel moves like a flat-cone drag
	 * with delta E and kf held; blade 0 switches the IMPS to FREE mode and retunes blade 0 and the
	 * last blade; other blade indexes do nothing.
	 */
	@Override
	public void moveIMPSQabsAligned( VTPoint2D p1_n,int index_blade ){
		IMPS imps = current_instrument.getIMPS();
		IMPS.CrystalBlade[] assembly = imps.getAssembly();
		if ( index_blade == imps.getMainChannel() ){
			// The locks are set only for this moveP1 call and restored afterwards, also when it
			// throws.
			boolean old_lock_de = lock_de;
			boolean old_lock_kf = lock_kf;
			lock_de=true;
			lock_kf=true;
			try {
				moveP1(p1_n,false);
			} catch (Exception e) {
				updateAll();
			}
			lock_de=old_lock_de;
			lock_kf=old_lock_kf;
		}else if( index_blade == 0 ){
			// The mode switch happens before the early return below, so a failed intersection
			// still leaves the IMPS in FREE mode.
			imps.setCurrent_multiplexed_mode(MULTIPLEXED_MODE_Enum.FREE);
			//1. Move blade0 kf_len
			VTPoint2D new_q_abs_n = p1_n.projectOnLine(ki.scale(-1), assembly[index_blade].q_abs);
			
			// The last blade's new point is where the line from blade 0's new point through the
			// main channel's q_abs meets the line from -ki through the last blade's q_abs.
			VTPoint2D q_abs_main_const = assembly[imps.getMainChannel()].q_abs;
			VTPoint2D new_q_abs_for_last_channel = 
				Intersect.line2line(new_q_abs_n, q_abs_main_const, ki.scale(-1), assembly[IMPS.getNbBlades()-1].q_abs);
			
			// A null intersection drops the drag without a refresh.
			if ( new_q_abs_for_last_channel==null ) return;
			
			VTPoint2D new_kf = new_q_abs_n.add(ki);
			double new_kf_len = new_kf.getLength();
			// The asin below needs π/(|kf|·DA) ≤ 1, so |kf| is raised to at least π/DA; with DA =
			// 3.355 that is about 0.936.
			if( new_kf_len*imps.getDA()<Math.PI) new_kf_len = Math.PI / imps.getDA();
			double current_bA5 = Angle.normalizeMinusPI_PI(assembly[index_blade].A5);
			// The blade keeps the side it scatters to: the sign of its current A5, normalized to
			// [-π, π], becomes the sign of the new A5.
			int sa = ( current_bA5 >= 0 ) ? 1 : -1;
			double new_A5= sa* Math.asin(Math.PI/(new_kf_len*imps.getDA()));
			// Crystal rotation built from the blade's Bragg angle, the analyser arm a4, the
			// blade's own A4 and the IMPS real beta; blades with positive A5 add π.
			double new_cry = new_A5-a4.getValue()+assembly[index_blade].A4-imps.getRealBeta();
			if ( current_bA5>0 ) new_cry +=Math.PI;
			// The blade is also marked as scattering.
			assembly[index_blade].setInternalCry(new_cry);
			assembly[index_blade].scatter=true;
			
			//2. Move last blade -1 kf_len	
			VTPoint2D new_last_kf = new_q_abs_for_last_channel.add(ki);
			// Same recomputation for the last blade, whose index is getNbBlades() - 1.
			double new_last_kf_len = new_last_kf.getLength();
			if( new_last_kf_len*imps.getDA()<Math.PI) new_last_kf_len = Math.PI/ imps.getDA();
			current_bA5 = Angle.normalizeMinusPI_PI(assembly[IMPS.getNbBlades()-1].A5);
			sa = ( current_bA5 >= 0 ) ? 1 : -1;
			double new_last_A5 = sa * Math.asin(Math.PI/(new_last_kf_len*imps.getDA()));
			new_cry = new_last_A5 - a4.getValue()+assembly[IMPS.getNbBlades()-1].A4-imps.getRealBeta();
			if ( current_bA5>0 ) new_cry +=Math.PI;
			assembly[IMPS.getNbBlades()-1].setInternalCry(new_cry);
			assembly[IMPS.getNbBlades()-1].scatter=true;
			updateAll();
		}
	}
	
	/**
	 * Per-blade version of the blade-0 step above: the point is projected onto the line from -ki
	 * through the blade's q_abs, |kf| is clamped to π/DA, and the crystal rotation is rewritten
	 * with the blade's current A5 sign; the multiplexed mode is not changed.
	 */
	@Override
	public void moveIMPSQabs( VTPoint2D p1_n,int index_blade ){
		IMPS imps = current_instrument.getIMPS();
		IMPS.CrystalBlade[] assembly = imps.getAssembly();
		
		VTPoint2D new_q_abs_n = p1_n.projectOnLine(ki.scale(-1), assembly[index_blade].q_abs);
		
		VTPoint2D new_kf = new_q_abs_n.add(ki);
		double new_kf_len = new_kf.getLength();
		if( new_kf_len*imps.getDA()<Math.PI) new_kf_len = Math.PI / imps.getDA();
		double current_bA5 = Angle.normalizeMinusPI_PI(assembly[index_blade].A5);
		int sa=( current_bA5 >= 0 ) ? 1 : -1;
		double new_bA5 = sa* Math.asin(Math.PI/(new_kf_len*imps.getDA()));
		double new_cry = new_bA5 - a4.getValue() + assembly[index_blade].A4 - imps.getRealBeta();
		if ( current_bA5>0 ) new_cry +=Math.PI;
		assembly[index_blade].setInternalCry(new_cry);
		assembly[index_blade].scatter=true;
		updateAll();
	}
	
	/**
	 * Energy change on the IMPS main channel with kf held: |ki| is solved from the new delta E,
	 * q_abs stays, and a2, a3, a4 and ki follow while a6 is untouched. Any failure is swallowed
	 * after a refresh, and the validity flags are not changed.
	 */
	@Override
	public void moveIMPSEnergyMainChannel( double new_delta_E ){
		// kf const, ki and angles recomputed from the new energy transfer
		VTPoint2D kf= getKf();
		double kf_len = kf.getLength();
		double q_abs_len = q_abs.getLength();

		try {
			//1. compute new_ki & delta E
			double new_ki_len=TASFormulas.KilenFromDeltaEKflen(new_delta_E, kf_len);
			
			double new_A4=TASFormulas.A4FromKilKflQlS(new_ki_len, kf_len, q_abs_len, current_instrument.getSs());
			double new_A3=TASFormulas.A3FromKilKflQxQyQlSs(new_ki_len,kf_len,q_abs.getX(),q_abs.getY(), q_abs_len, current_instrument.getSs());
			double new_A1 = TASFormulas.anglefromKlen(new_ki_len, current_instrument.getSm(), getMonochromator().getD());
			double new_A2 = 2*new_A1;
			VTPoint2D new_ki = TASFormulas.KiFromKilA3(new_ki_len, new_A3);
			ki = new_ki;
			a3 = new Angle(new_A3);
			a4 = new Angle(new_A4);
			a2 = new Angle(new_A2);
			delta_e = new_delta_E;
			updateAll();
		} catch (Exception e) {
			updateAll();
		}
	}
	
	/**
	 * In FREE mode only the dragged blade's theta_C changes. In the three focused modes only the
	 * central blade (index getNbBlades()/2) responds: the UFO computes a whole setup whose angles,
	 * ki, q_abs, Q and Ss are copied into the model. Other blades in focused modes only refresh.
	 */
	@Override
	public void moveUFO_Qabs( VTPoint2D p1_n,int index_blade ) throws Exception {
		UFO ufo = current_instrument.getUFO();
		UFO.CrystalBlade[] tower = ufo.getTower();
		// The raw dragged point, passed as it is to the UFO in the focused branch.
		VTPoint2D new_q_abs = p1_n;
		
		if ( ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FREE ){
			// Same projection and π/DA clamp as for IMPS blades, using the UFO's DA.
			VTPoint2D new_q_abs_n = p1_n.projectOnLine(ki.scale(-1), tower[index_blade].q_abs);
			VTPoint2D new_kf = new_q_abs_n.add(ki);
			double new_kf_len = new_kf.getLength();
			if( new_kf_len*ufo.getDA()<Math.PI) new_kf_len = Math.PI / ufo.getDA();
			int sa = ( tower[index_blade].theta >= 0 ) ? 1 : -1;
			double new_theta = sa * Math.asin(Math.PI/(new_kf_len*ufo.getDA()));
			// theta_C = theta + phi - a4 - xi - sign(theta)·π/2; e.g. theta = 0.5, phi = 0.2, a4 =
			// 1.0 and xi = 0 give about -1.871.
			tower[index_blade].theta_C = new_theta + tower[index_blade].phi - a4.getValue() - ufo.getXi() - Math.signum(new_theta)*Math.PI/2 ;
		}else if ( index_blade == UFO.getNbBlades()/2 && 
				  (ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FOCUSED || ufo.getCurrent_focused_mode()==FOCUSED_MODE_Enum.FOCUSED_CONST_E 
				 ||ufo.getCurrent_focused_mode()==FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q) ){
			UFO.SpectroParameters new_setup = ufo.setCentral_Q_abs(this, new_q_abs);
			a2= new Angle(new_setup.a2);
			a3= new Angle(new_setup.a3);
			a4= new Angle(new_setup.a4);
			a6= new Angle(new_setup.a6);
			ki = new_setup.ki;
			q_abs = new_setup.Q_abs;
			q=new_setup.Q;
			current_instrument.setSs(new_setup.ss);
		}
		updateAll();
	}
	
	@Override
	public void moveUFO_Qdir( VTPoint2D new_dir ){
		// Converts a dragged direction to lattice units through the UB inverse and hands it to the
		// UFO; if the product throws, the UFO keeps its direction and no refresh happens.
		UFO ufo = current_instrument.getUFO();
		boolean good_q = false;
		Point3D new_Q_dir;
		try {
			new_Q_dir =new Point3D(Matrix.multiply(new double[]{new_dir.getX(),new_dir.getY(),0},current_sample.getUBInverse()));
			good_q = true;
		} catch (Exception e) {
			new_Q_dir = new Point3D(0,1,0);
			good_q=false;
		}
		if( good_q ){
			ufo.setQdir(new_Q_dir);
			updateAll();
		}	
	}
		
	@Override
	public void moveQabsMultiplexedFlatCone( VTPoint2D p1_n ) throws Exception{
		// Multiplexed flat-cone drag: delta E and kf are held only for this moveP1 call, so the
		// drag keeps the cone's fixed |kf|; exceptions are swallowed after a refresh and the
		// previous locks are restored either way.
		boolean old_lock_de = lock_de;
		boolean old_lock_kf = lock_kf;
		lock_de=true;
		lock_kf=true;
		try {
			moveP1(p1_n,false);
		} catch (Exception e) {
			updateAll();
		}
		lock_de=old_lock_de;
		lock_kf=old_lock_kf;
	}
	
	@Override
	public void setIMPS_cry(double new_cry_rd,IMPS imps,int index_blade) {
		// A null IMPS and indexes outside 0 to getNbBlades() - 1 are ignored; the user crystal
		// angle is stored normalized to [-π, π].
		if ( imps==null ) return;
		if ( index_blade < 0 || index_blade > IMPS.getNbBlades()-1 ) return;
		imps.getBlade(index_blade).setUserCry(Angle.normalizeMinusPI_PI(new_cry_rd));
		updateAll();
	}
	
	/**
	 * FREE mode retunes one blade directly. In the other modes only the central blade
	 * (getNbBlades()/2, e.g. 4 for 9 blades) is handled, by running setKf_len for the whole
	 * spectrometer; other blades only refresh.
	 */
	@Override
	public void setIMPS_Kf_len(double new_kf_len,IMPS imps,int index_blade) {
		if ( imps==null ) return;
		if ( index_blade < 0 || index_blade > IMPS.getNbBlades()-1 ) return;
		IMPS.CrystalBlade[] assembly = imps.getAssembly();
		if ( imps.getCurrent_multiplexed_mode() == MULTIPLEXED_MODE_Enum.FREE  ){
			double detector_a5 = a6.getValue()/2;
			if( new_kf_len*imps.getDA()<Math.PI) new_kf_len = Math.PI / imps.getDA();
			// In FREE mode the sign comes from the detector's a5 = a6/2, not from the blade's own
			// A5 as in the drag methods.
			int sa = ( detector_a5 >= 0 ) ? 1 : -1;
			double new_A5= sa* Math.asin(Math.PI/(new_kf_len*imps.getDA()));
			double new_cry = new_A5-a4.getValue()+assembly[index_blade].A4-imps.getRealBeta();
			if ( detector_a5>0 ) new_cry +=Math.PI;
			assembly[index_blade].setInternalCry(new_cry);
		}else{
			if ( index_blade == IMPS.getNbBlades()/2 ){
				if ( imps.getCurrent_multiplexed_mode() == MULTIPLEXED_MODE_Enum.KF_CONST ){		
					// KF_CONST: kf is unlocked and delta E locked just for this call, so setKf_len
					// solves |ki| from the fixed energy; the locks are restored even when it
					// throws, and errors are only printed.
					boolean old_lock_kf = lock_kf;
					boolean old_lock_de = lock_de;
					try {
						lock_kf=false;
						lock_de=true;
						setKf_len(new_kf_len);
					} catch (TASException e) {
						e.printStackTrace();
					}
					lock_kf=old_lock_kf;
					lock_de=old_lock_de;
				}else if (imps.getCurrent_multiplexed_mode() == MULTIPLEXED_MODE_Enum.Q_ALIGNED){
					// Q_ALIGNED calls setKf_len with the locks as they are.
					try {
						setKf_len(new_kf_len);
					} catch (TASException e) {
						e.printStackTrace();
					}
				}
			}
		}
		updateAll();
	}

	/**
	 * Energy change for one IMPS blade. FREE mode retunes that blade's crystal for the |kf| the
	 * energy gives at the current |ki|; otherwise only the central blade is handled, by calling
	 * setDELTA_E with kf locked and delta E unlocked for that call.
	 */
	@Override
	public void setIMPS_DELTA_E(double new_delta_e,int index_blade) throws TASException {
		IMPS imps = current_instrument.getIMPS();
		IMPS.CrystalBlade[] assembly = imps.getAssembly();
		double ki_len = ki.getLength();
		if ( imps.getCurrent_multiplexed_mode() == MULTIPLEXED_MODE_Enum.FREE ){
			double new_kf_len;
			// Above ki² times this factor no |kf| is solved; kf starts at 0 and the clamp below
			// raises it to π/DA, the smallest value the asin accepts.
			if (new_delta_e > ki_len*ki_len*2.072124720302697 ){
				new_kf_len=0;
			}else{
				new_kf_len = TASFormulas.KflenFromDeltaEKilen(new_delta_e, ki_len);
			}
			if( new_kf_len*imps.getDA()<Math.PI) new_kf_len = Math.PI / imps.getDA();
			// Here the sign comes from the blade's raw A5, without the normalization the drag
			// methods apply.
			double current_A5 = assembly[index_blade].A5;
			int sa = ( current_A5 >= 0 ) ? 1 : -1;
			double new_A5= sa* Math.asin(Math.PI/(new_kf_len*imps.getDA()));
			double new_cry = new_A5-a4.getValue()+assembly[index_blade].A4-imps.getRealBeta();
			if ( current_A5>0 ) new_cry +=Math.PI;
			assembly[index_blade].setInternalCry(new_cry);
		}else{
			if ( index_blade == IMPS.getNbBlades()/2 ){
				if (imps.getCurrent_multiplexed_mode() == MULTIPLEXED_MODE_Enum.KF_CONST  ||
					imps.getCurrent_multiplexed_mode() == MULTIPLEXED_MODE_Enum.Q_ALIGNED ){
					// The previous locks are put back after the call, even when it throws.
					boolean old_lock_kf = lock_kf;
					boolean old_lock_de = lock_de;
					try {
						lock_kf=true;
						lock_de=false;
						setDELTA_E(new_delta_e);
					} catch (TASException e) {
						e.printStackTrace();
					}
					lock_kf=old_lock_kf;
					lock_de=old_lock_de;
				}
			}
		}
		updateAll();
	}

	/**
	 * Same checks and messages as setKi_len; the UFO then computes a setup with kf locked, and a2,
	 * a3, a4, ki and delta E are copied back while a6, q_abs and Q stay.
	 */
	@Override
	public void setUFO_Ki_len(double new_ki_len,UFO ufo) throws TASException {
		if (lock_ki) {
			updateAll();
			throw new TASException(TASException.ErrorTypeEnum.KI,"Unlock Ki first");
		}	
		// sin(A1) = PI/(D*ki)		
		double min_ki_len_from_D = Math.PI/getMonochromator().getD();
		if( new_ki_len < min_ki_len_from_D ) {
			updateAll();
			throw new TASException(ErrorTypeEnum.KI,"Ki length must be over "+min_ki_len_from_D);
		}
		if( new_ki_len<1.0e-6 ) {
			updateAll();
			throw new TASException(ErrorTypeEnum.KI,"Ki norm must be strictly positive");
		}
		UFO.SpectroParameters new_setup = ufo.setKi_len_with_kf_locked(this, new_ki_len);
		a2= new Angle(new_setup.a2);
		a3= new Angle(new_setup.a3);
		a4= new Angle(new_setup.a4);
		ki= new_setup.ki;
		delta_e= new_setup.delta_E;
		setValidityFlags(true);
		updateAll();
	}
	
	/**
	 * Rejects a locked kf, clamps |kf| to at least π/DA, and then either retunes one blade in FREE
	 * mode or, for the central blade in the two constant-setup modes, takes a whole setup from the
	 * UFO.
	 */
	@Override
	public void setUFO_Kf_len(double new_kf_len,UFO ufo,int index_blade) throws TASException {
		if ( ufo == null ) return;
		if ( lock_kf ) {
			updateAll();
			throw new TASException(ErrorTypeEnum.KF,"Unlock Kf len first");
		}
		UFO.CrystalBlade[] tower = ufo.getTower();
		//1. theta//		
		if( new_kf_len*ufo.getDA()<Math.PI) new_kf_len = Math.PI / ufo.getDA();
		// FREE: only the chosen blade's theta_C changes, with the same formula as in moveUFO_Qabs.
		if ( ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FREE ){
			int sa = ( tower[index_blade].theta >= 0 ) ? 1 : -1;
			double new_theta = sa * Math.asin(Math.PI/(new_kf_len*ufo.getDA()));
			tower[index_blade].theta_C = new_theta + tower[index_blade].phi - a4.getValue() - ufo.getXi() - Math.signum(new_theta)*Math.PI/2 ;
		}else if ( index_blade == UFO.getNbBlades()/2 ) {
			// Central blade in FOCUSED_CONST_E or FOCUSED_LINEAR_Q: the UFO returns a whole setup
			// that replaces the angles, ki, delta E, q_abs and Q; in FOCUSED mode only a console
			// message is printed.
			if ( ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FOCUSED_CONST_E ||
				 ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q 	){
				UFO.SpectroParameters new_setup = ufo.setCentral_Kf_len(this, new_kf_len);
				a2 = new Angle(new_setup.a2);
				a3 = new Angle(new_setup.a3);
				a4 = new Angle(new_setup.a4);
				a6 = new Angle(new_setup.a6);
				ki = new_setup.ki;
				delta_e = new_setup.delta_E;
				q_abs = new_setup.Q_abs;
				q	  = new_setup.Q;
			} else { 
				System.out.println("setUFO_Kf_len : Unhandled mode "+ufo.getCurrent_focused_mode());
			}
		}
		updateAll();
	}
	
	/**
	 * A null UFO is ignored; FREE mode works on the chosen blade, focused modes only on the
	 * central blade, and everything else prints a message and refreshes.
	 */
	@Override
	public void setUFO_DELTA_E(double new_delta_e,UFO ufo,int index_blade){
		//1. theta//
		if ( ufo == null ) return;
		// FREE mode works from the chosen blade's own kf and q_abs: with kf locked |ki| is solved
		// from delta E and the crystal angles follow; otherwise |ki| stays and the blade's |kf| is
		// solved instead.
		if ( ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FREE ){
			UFO.CrystalBlade[] tower = ufo.getTower();
			if ( lock_kf ){ 
				double kf_len = tower[index_blade].kf_len;
				double q_abs_len = tower[index_blade].q_abs.getLength();
				double new_ki_len=TASFormulas.KilenFromDeltaEKflen(new_delta_e, kf_len);
				double new_A4 = TASFormulas.A4FromKilKflQlS(new_ki_len, kf_len, q_abs_len, current_instrument.getSs());
				double new_A3=TASFormulas.A3FromKilKflQxQyQlSs(new_ki_len,kf_len,tower[index_blade].q_abs.getX(),tower[index_blade].q_abs.getY(),q_abs_len, current_instrument.getSs());
				double new_A1 = TASFormulas.anglefromKlen(new_ki_len, current_instrument.getSm(), getMonochromator().getD());
				double new_A2 = 2*new_A1;
				VTPoint2D new_ki = TASFormulas.KiFromKilA3(new_ki_len, new_A3);
				
				// theta is kept, so only theta_C absorbs the new A4.
				tower[index_blade].theta_C = tower[index_blade].theta + tower[index_blade].phi- new_A4 - ufo.getXi() - Math.signum(tower[index_blade].theta)*Math.PI/2;
				a2 = new Angle(new_A2);
				a3 = new Angle(new_A3);
				a4 = new Angle(new_A4);
				ki = new_ki;
				delta_e = new_delta_e;
			}else{
				double ki_len = ki.getLength();
				double new_kf_len =TASFormulas.KflenFromDeltaEKilen(new_delta_e, ki_len);
				double q_abs_len = tower[index_blade].q_abs.getLength();
				double new_A3=TASFormulas.A3FromKilKflQxQyQlSs(ki_len,new_kf_len,tower[index_blade].q_abs.getX(),tower[index_blade].q_abs.getY(),q_abs_len, current_instrument.getSs());
				double new_A4 = TASFormulas.A4FromKilKflQlS(ki_len, new_kf_len, q_abs_len, current_instrument.getSs());
				int sa = ( tower[index_blade].theta >= 0 ) ? 1 : -1;
				// The blade's Bragg angle for the new |kf|, keeping the sign of its current theta.
				double new_theta = sa * Math.asin(Math.PI/(new_kf_len*ufo.getDA()));
				tower[index_blade].theta_C = new_theta + tower[index_blade].phi - new_A4 - ufo.getXi() - Math.signum(new_theta)*Math.PI/2;
				a3 = new Angle(new_A3);
				a4 = new Angle(new_A4);
				delta_e = new_delta_e;
			}
		}else if ( index_blade == UFO.getNbBlades()/2 ) {
			// Among focused modes only FOCUSED_CONST_E and FOCUSED_LINEAR_Q on the central blade
			// are handled; the rest print a message and refresh.
			if ( ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FOCUSED_CONST_E || ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q ){
				UFO.SpectroParameters new_setup = ufo.setCentral_Delta_E(this, new_delta_e);
				a2 = new Angle(new_setup.a2);
				a3 = new Angle(new_setup.a3);
				a4 = new Angle(new_setup.a4);
				a6 = new Angle(new_setup.a6);
				ki = new_setup.ki;
				q_abs = new_setup.Q_abs;
				q	  = new_setup.Q;
				delta_e = new_setup.delta_E;
			} else { 
				System.out.println("setUFO_DELTA_E : Unhandled ki kf case");
			}
		}else { 
			//Others cases
			System.out.println("setUFO_DELTA_E : Unhandled ki kf case");
		}
		updateAll();
	}
	
	@Override
	public void setThetaForUFOBlade(Angle newTheta,int index_blade){
		// Only FREE mode accepts a direct theta; values within [-150, 150] degrees are stored as
		// they are.
		UFO ufo = current_instrument.getUFO();
		if ( ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FREE ){
			UFO.CrystalBlade blade = ufo.getTower()[index_blade];
			Angle max_theta = Angle.createFromDegrees(150);
			Angle min_theta = Angle.createFromDegrees(-150);
			if( newTheta.between(min_theta, max_theta) ){
				blade.theta_C = newTheta.getValue();
			}else{
				// Out-of-range values snap to a limit: -170 degrees gives -150 - (-170) = 20
				// degrees, which lies in [0, 90], so it snaps to -150; other values snap to 150.
				if( min_theta.minus(newTheta).between(Angle.ZERO, Angle.DEG_90) ){
					blade.theta_C = min_theta.getValue();
				}else{
					blade.theta_C = max_theta.getValue();
				}
			}
			updateAll();
		}	
	}
	
	@Override
	public void setUFO_RF(double new_rf){
		// rf is clamped in magnitude while keeping its sign, e.g. limits 2 and 10 turn -1 into -2
		// and 12 into 10; 0 stays 0 because Math.signum(0) is 0.
		UFO ufo = current_instrument.getUFO();
		if ( Math.abs(new_rf) < ufo.get_minRF() ) new_rf = Math.signum(new_rf) *ufo.get_minRF(); 
		if ( Math.abs(new_rf) > ufo.get_maxRF() ) new_rf = Math.signum(new_rf) *ufo.get_maxRF();
		// In the two constant-setup modes a6 is recomputed for the new rf from the central blade
		// before the UFO stores it.
		if ( ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FOCUSED_CONST_E || 
			 ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q  ) 
		{	//Update a6
			UFO.CrystalBlade center_blade = ufo.getCenterBlade();
			double xA0 = center_blade.xA;
			double delta_phi_zero = UFOFormulas.delta_phi_zero(xA0, ufo.getXi(), ufo.getAnalyser_rotate_radius());
			
			double Theta_A0 = center_blade.theta;
			double new_a6=UFOFormulas.A6From(Theta_A0, xA0, ufo.getXi(), delta_phi_zero, ufo.getDF(), new_rf);
			a6 = new Angle(new_a6);
		}
		ufo.setRF(new_rf);
		updateAll();
	}
	
	@Override
	public void setUFO_DF(double new_df){
		UFO ufo = current_instrument.getUFO();
		// df is clamped to [-maxDF, maxDF].
		if ( new_df < -ufo.get_maxDF() ) new_df = -ufo.get_maxDF(); 
		if ( new_df > ufo.get_maxDF() ) new_df = ufo.get_maxDF(); 
		if ( ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FOCUSED_CONST_E || 
			 ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q  ) 
		{	//Update a6
			UFO.CrystalBlade center_blade = ufo.getCenterBlade();
			double xA0 = center_blade.xA;
			double delta_phi_zero = UFOFormulas.delta_phi_zero(xA0, ufo.getXi(), ufo.getAnalyser_rotate_radius());
			double Theta_A0 = center_blade.theta;
			double new_a6 = UFOFormulas.A6From(Theta_A0, xA0, ufo.getXi(), delta_phi_zero, new_df, ufo.getRF());
			a6 = new Angle(new_a6);
		}
		ufo.setDF(new_df);
		updateAll();
	}
		
	@Override
	public void setUFO_SF(double new_sf){
		UFO ufo = current_instrument.getUFO();
		// sf is clamped to [0.001, maxSF].
		if ( new_sf<0.001 ) new_sf=0.001;
		if ( new_sf>ufo.get_maxSF() ) new_sf=ufo.get_maxSF();
		ufo.setSF(new_sf);
		updateAll();
	}
	
	@Override
	public void setUFO_Xi(double new_xi){
		UFO ufo = current_instrument.getUFO();
		// In the two constant-setup modes the new xi moves both a4 and a6, computed from the
		// central blade before xi is stored; xi itself is not clamped.
		if( ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FOCUSED_CONST_E || 
			ufo.getCurrent_focused_mode() == FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q  ) 
		{
			UFO.CrystalBlade center_blade = ufo.getCenterBlade();
			double xA0 = center_blade.xA;
			double delta_phi_zero = UFOFormulas.delta_phi_zero(xA0, new_xi, ufo.getAnalyser_rotate_radius());
			double new_a4 = UFOFormulas.A4From(ufo.get_phi_zero(), delta_phi_zero);
			double Theta_A0 = center_blade.theta;
			double new_a6 = UFOFormulas.A6From(Theta_A0, xA0, new_xi, delta_phi_zero, ufo.getDF(), ufo.getRF());
			a4 = new Angle(new_a4);
			a6 = new Angle(new_a6);		
		}
		ufo.setXi(new_xi);
		updateAll();
	}
	@Override
	public void setUFO_DeltaY(double new_delta_y){
		UFO ufo = current_instrument.getUFO();
		if ( new_delta_y < ufo.getMinDeltaYA() ) new_delta_y = ufo.getMinDeltaYA();
		if ( new_delta_y > ufo.getMaxDeltaYA() ) new_delta_y = ufo.getMaxDeltaYA();
		ufo.setDeltaYA(new_delta_y);
		updateAll();
	}

	@Override
	public void setUFO_XAForBlade(double newXA,int index_blade){
		// Sets one blade's xA clamped to ±xAm; in the two constant-setup modes only the central
		// blade is accepted, and its new xA then drives a4 and a6.
		UFO ufo = current_instrument.getUFO();
		
		UFO.CrystalBlade blade = ufo.getTower()[index_blade];
		FOCUSED_MODE_Enum umode = ufo.getCurrent_focused_mode();
		
		if ( umode == FOCUSED_MODE_Enum.FOCUSED_CONST_E || umode == FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q ){
			// Other blades are ignored in these modes, without a refresh.
			if ( index_blade != UFO.getNbBlades()/2 ) return;
		}
		double max_xA = ufo.getxAm();
		double min_xA = -max_xA;
				
		if ( newXA>=min_xA && newXA<=max_xA ){
			blade.xA = newXA;
		}else if ( newXA < min_xA ){
			blade.xA = min_xA;
		}else {
			blade.xA = max_xA;
		}
		
		if( umode == FOCUSED_MODE_Enum.FOCUSED_CONST_E || umode == FOCUSED_MODE_Enum.FOCUSED_LINEAR_Q ){
			double xA0 = blade.xA;
			double delta_phi_zero = UFOFormulas.delta_phi_zero(xA0, ufo.getXi(), ufo.getAnalyser_rotate_radius());
			double new_a4 = UFOFormulas.A4From(ufo.get_phi_zero(), delta_phi_zero);
			double Theta_A0 = blade.theta;
			double new_a6 = UFOFormulas.A6From(Theta_A0, xA0, ufo.getXi(), delta_phi_zero, ufo.getDF(), ufo.getRF());
			a4 = new Angle(new_a4);
			a6 = new Angle(new_a6);
		}
		updateAll();
	}
	
	@Override
	public void setQ(Point3D new_q) throws Exception{
		// NaN or zero Q only set a message. Otherwise Q is mapped into the plane with the UB
		// matrix and passed to setQabs when it lies in the scattering plane; updateAll runs at the
		// end in every case.
		if (new_q.isNaN()){
			setMessage(GUIConstants.Q_IS_NAN);
		}else if(new_q.isZero()){
			setMessage(GUIConstants.Q_IS_ZERO);
		}else{
			Point3D q_abs_3=new Point3D(1e6,1e6,1e6);
			// This local flag shadows the field of the same name; the field is not changed here.
			boolean q_abs_valid=false;
			
			try {
				//WARNING if U or B matrix is singular this will fail
				q_abs_3=new Point3D(Matrix.multiply(new_q.toDoubleArr(),current_sample.getUBMatrix()));
				q_abs_valid=true;
			} catch (Exception e) {
				setMessage(GUIConstants.ORIENTATION_PROBLEM_DETERMINANT_NULL_MESSAGE);
			}
			if (q_abs_valid){
				// A z component above 1e-4 means Q has a part out of the scattering plane, and it
				// is refused.
				if(Math.abs(q_abs_3.getZ())>1e-4){
					setMessage(GUIConstants.Q_NOT_IN_PLANE);
				}else{
					VTPoint2D new_q_abs = new VTPoint2D(q_abs_3.getX(),q_abs_3.getY());
					// setQabs keeps |ki| and |kf| and can still refuse Q as too long.
					setQabs(new_q_abs);
				}
			}
		}
		updateAll();
	}

	@Override
	public void resetQ() {
		// Falls back to the sample's vector A as Q; exceptions are only printed.
		Point3D safeQrlu = new Point3D(current_sample.getVectorA());
		try {
			setQ(safeQrlu);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean getLock_de() {
		return lock_de;
	}
	
	@Override
	public void setLock_de(boolean lock_de) {
		// The lock setters only store the flag and refresh; nothing is recomputed until the next
		// change.
		this.lock_de = lock_de;
		updateAll();
	}
	
	@Override
	public boolean getLock_ki() {
		return lock_ki;
	}
	
	@Override
	public void setLock_ki(boolean lock_ki) {
		this.lock_ki = lock_ki;
		updateAll();
	}
	
	@Override
	public boolean getLock_kf() {
		return lock_kf;
	}
	
	@Override
	public void setLock_kf(boolean lock_kf) {
		this.lock_kf = lock_kf;
		updateAll();
	}
	
	@Override
	public void setLock_ki_kf(boolean lock_ki,boolean lock_kf){
		// Sets both locks with a single refresh.
		this.lock_ki=lock_ki;
		this.lock_kf=lock_kf;
		updateAll();
	}
	
	@Override
	public boolean getLock_q() {
		return lock_q;
	}
	
	@Override
	public void setLock_q(boolean lock_q) {
		this.lock_q = lock_q;
		updateAll();
	}

	@Override
	public String toString(){
		String l = null;
		l="**********SpectrometerModel*************\n";
		l=l+"Angles : \n"
				+"  -a2: "+a2.toRoundedDegreeString()+"\n"
				+"  -a3: "+a3.toRoundedDegreeString()+"\n"+"  -a4: "+a4.toRoundedDegreeString()+"\n"+"  -a6: "+a6.toRoundedDegreeString()+"\n"
				+"  -a2 rad: "+a2.getValue()+"\n"
				+"  -a3 rad: "+a3.getValue()+"\n"+"  -a4 rad: "+a4.getValue()+"\n"+"  -a6 rad: "+a6.getValue()+"\n";
		// kf is rebuilt as ki + q_abs, the same way as getKf.
		l=l+"Length : \n"
				+"  -ki: "+ki.getLength()+"\n"+"  -kf: "+(ki.add(q_abs).getLength())+"\n"+"  -q: "+q.getLength()+"\n"
				+"  -qabs: "+q_abs.getLength()+"\n"
				+"  -DELTA_E: "+delta_e+"\n";
		l=l+"***********************************************\n";
		return l;
	}
	
	//////////////////////
	//Instrument motions//
	//////////////////////

	@Override
	public void moveSampleTable(Angle new_A2) {
		//01. check if a2 is small and compute A1
		if (!(Math.abs(new_A2.getValue())<=1.0e-6)){			
			// Angles within 1e-6 rad of zero are refused: a2 is stored, but ki, kf, Q and delta E
			// keep their values and are flagged invalid. Otherwise a new |ki| comes from a1 =
			// a2/2, ki keeps the direction set by a3, and |kf| from the flat cone or a6 gives the
			// new delta E, q_abs and Q.
			double new_a1 = new_A2.getValue()/2;
			double new_kil = TASFormulas.KlenFromAngle(new_a1, getMonochromator().getD());
			VTPoint2D new_ki = TASFormulas.KiFromKilA3(new_kil, a3.getValue());
			double kf_len;
			if ( current_instrument.hasFlatCone() ){
				kf_len = getKf().getLength();
			}else{
				double a5 = a6.getValue()/2;
				kf_len = TASFormulas.KlenFromAngle(a5, getAnalyser().getD());
			}
			double new_delta_e = TASFormulas.deltaEfromKilenKflen(new_kil, kf_len);
			VTPoint2D new_q_abs = TASFormulas.QabsFromKilKflA3A4_Bis(new_kil, kf_len, a3.getValue(), a4.getValue());
			Point3D new_q;
			try {
				new_q = new Point3D(Matrix.multiply(new double[]{new_q_abs.getX(),new_q_abs.getY(),0},current_sample.getUBInverse()));
				q_valid=true;
			} catch (Exception e) {
				new_q=new Point3D(1, 1, 1);
				q_valid=false;
				e.printStackTrace();
			}
			
			// Sm follows the sign of a1, with zero counted as positive.
			int new_Sm=new_a1>=0?1:-1;
			
			ki=new_ki;
			a2=new_A2;
			q_abs=new_q_abs;
			q=new_q;
			current_instrument.setSm(new_Sm);
			delta_e=new_delta_e;
			setValidityFlags(true);
			setMessage("OK");
			updateAll();
		}else{
			System.out.println("a2 too small!");
			a2_valid=false;
			a1_valid=false;
			ki_valid=false;
			ki_len_valid=false;
			kf_valid=false;
			kf_len_valid=false;
			q_abs_valid=false;
			q_valid=false;
			delta_e_valid=false;
			a2=new_A2;
			setMessage("not OK");
			updateAll();
		}
	}
	
	@Override
	public void moveAnalyser(Angle new_A4) {
		// case for a5 angle not needed as it is always 2xa5
		double a1 = a2.getValue()/2;
		// Only a4 changes: |ki| and |kf| are derived again from a2 and a6 (or the flat cone),
		// q_abs and ki are rebuilt with the current a3, and delta E is left as it is. Ss follows
		// the sign of the new a4.
		double ki_len = TASFormulas.KlenFromAngle(a1, getMonochromator().getD());
		double kf_len; 
		if ( current_instrument.hasFlatCone() ){
			kf_len = getKf().getLength();
		}else{
			double a5 = a6.getValue()/2;
			kf_len = TASFormulas.KlenFromAngle(a5, getAnalyser().getD());
		}
		VTPoint2D new_q_abs = TASFormulas.QabsFromKilKflA3A4_Bis(ki_len, kf_len ,a3.getValue(), new_A4.getValue());
		VTPoint2D new_ki = TASFormulas.KiFromKilA3(ki_len, a3.getValue());
		Point3D new_q;
		try {
			new_q = new Point3D(Matrix.multiply(new double[]{new_q_abs.getX(),new_q_abs.getY(),0},current_sample.getUBInverse()));
			q_valid=true;
		} catch (Exception e) {
			new_q=new Point3D(1, 1, 1);
			q_valid=false;
			e.printStackTrace();
		}
		
		int new_Ss=new_A4.getValue()>=0?1:-1;
		
		if (current_instrument.hasFlatCone()){
			double delta_kf_len = Math.abs(getKf().getLength()-kf_len);
			if ( delta_kf_len > 1.0e-8 ){
				System.out.println("moveAnalyser, delta_kf_len: "+delta_kf_len);
			}
		}
	
		a4=new_A4;
		ki=new_ki;
		q_abs=new_q_abs;
		q=new_q;
		current_instrument.setSs(new_Ss);
		
		setValidityFlags(true);
		setMessage("OK");
		updateAll();
	}
	
	public void moveIMPSAnalyser( int indexBlade , Angle new_A4 ){
		//not implemented yet
	}

	@Override
	public void moveDetector(Angle new_A6) {
		// A value outside [-π, π] is only reported on the console and still applied.
		if (!(new_A6.getValue()>=-Math.PI && new_A6.getValue()<=Math.PI) ){
			System.out.println("a6 out of bounds!");
		}
		//01. is a6 close to 0
		if( !(Math.abs(new_A6.getValue())<=1.0e-6) ){
			// |kf| comes from a5 = a6/2, and q_abs, Q, delta E and Sa follow; ki is unchanged.
			double new_a5=new_A6.getValue()/2;
			double new_kfl = TASFormulas.KlenFromAngle(new_a5, getAnalyser().getD());
			double a1 = a2.getValue()/2;
			double ki_len = TASFormulas.KlenFromAngle(a1, getMonochromator().getD());
			VTPoint2D new_q_abs = TASFormulas.QabsFromKilKflA3A4_Bis(ki_len, new_kfl, a3.getValue(), a4.getValue());
			Point3D new_q;
			try {
				new_q = new Point3D(Matrix.multiply(new double[]{new_q_abs.getX(),new_q_abs.getY(),0},current_sample.getUBInverse()));
				q_valid=true;
			} catch (Exception e) {
				new_q=new Point3D(1, 1, 1);
				q_valid=false;
				e.printStackTrace();
			}
			double new_delta_e =TASFormulas.deltaEfromKilenKflen(ki_len,new_kfl);
			// Sa is 1 for zero and positive a6.
			int new_Sa=new_A6.getValue()>=0?1:-1;
			
			q_abs=new_q_abs;
			q=new_q;
			a6=new_A6;
			current_instrument.setSa(new_Sa);
			delta_e=new_delta_e;
			
			setValidityFlags(true);
			setMessage("OK");
			updateAll();
		}else{
			System.out.println("a6 too small!");
			// All flags are set valid first and then those depending on kf are cleared; the a1 to
			// a4 flags stay valid.
			setValidityFlags(true);
			a5_valid=false;
			a6_valid=false;
			ki_valid=false;
			ki_len_valid=false;
			kf_valid=false;
			kf_len_valid=false;
			q_abs_valid=false;
			q_valid=false;
			delta_e_valid=false;
			a6=new_A6;
			setMessage("not OK");
			updateAll();
		}
	}
	
	@Override
	public void setA6(Angle new_A6){
		// Stores a6 only: no derived value, flag or refresh changes.
		a6=new_A6;
	}

	@Override
	public void setA3(Angle new_A3) {
		//check a3 range [-PI,PI]
		if (new_A3.getValue()>Math.PI || new_A3.getValue()<-Math.PI){
			// Out-of-range values are reported and otherwise ignored.
			System.out.println("setA3: angle out of range. abort");
		}else{
			// q_abs and ki are rebuilt from the new a3 with lengths from a2 and a6 (or the flat
			// cone's current |kf|); delta E and the scattering senses stay.
			double kf_len;
			if ( current_instrument.hasFlatCone() ){
				kf_len = getKf().getLength();
			}else{
				double a5 = a6.getValue()/2;
				kf_len = TASFormulas.KlenFromAngle(a5, getAnalyser().getD());
			}
			double a1 = a2.getValue()/2;
			double ki_len = TASFormulas.KlenFromAngle(a1, getMonochromator().getD());
			VTPoint2D new_q_abs = TASFormulas.QabsFromKilKflA3A4_Bis(ki_len, kf_len, new_A3.getValue(), a4.getValue());
			VTPoint2D new_ki = TASFormulas.KiFromKilA3(ki_len, new_A3.getValue());
			Point3D new_q;
			try {
				new_q = new Point3D(Matrix.multiply(new double[]{new_q_abs.getX(),new_q_abs.getY(),0},current_sample.getUBInverse()));
				q_valid=true;
			} catch (Exception e) {
				new_q=new Point3D(1, 1, 1);
				q_valid=false;
				e.printStackTrace();
			}
			q_abs=new_q_abs;
			ki=new_ki;
			q=new_q;
			a3=new_A3;
			setValidityFlags(true);
			setMessage("OK");
			updateAll();
		}
	}
	
	@Override
	public VTPoint2D getP2(){
		// The start of ki, which moveP2 receives when it is dragged.
		return ki.scale(-1);
	}
	
	@Override
	public VTPoint2D getP1(){
		// The end point of Q, which moveP1 receives when it is dragged.
		return q_abs;
	}
	
	//////////
	//TRACES//
	//////////

	@Override
	public List<Trace> getTraces(){
		// The list itself is returned, so callers share the same traces the model clears on
		// instrument and sample changes.
		return traces;
	}

	@Override
	public void addTrace(Trace trace) {
		traces.add(trace);
	}

	@Override
	public boolean tracesIsEmpty() {
		return traces.isEmpty();
	}

	@Override
	public void clearTraces() {
		traces.clear();
	}
	
	/////////////////////////////
        //tas data file manipulation
        ///////////////////////////// 
        @Override
        public boolean canInteractWithInstrument(){
        	// Interaction is allowed only with no data file loaded and no server connection.
        	if ( tasDataFile == null && !connected_to_nomad){
        		return true;
        	}else{
        		return false;
        	}
        }

	@Override
	public vTASScanner getTasDataFile() {
		return tasDataFile;
	}
	
	@Override
	public String get_tas_scan_parameter(){
		return tas_scan_parameter;
	}
	
	@Override
	public double[] get_tas_data_cnts(){
		return tas_data_cnts;
	}
	
	@Override
	public int get_tas_active_channel(){
		return tas_active_channel;
	}
	
	@Override
	public double[] get_tas_data_multiplexed_cnts(int point_index){
		double[] data = null;
		// Null when no multiplexed counts are loaded or the index is outside the rows.
		if ( tas_data_multiplexed_cnts !=null && point_index >=0 && point_index < tas_data_multiplexed_cnts.length) data = tas_data_multiplexed_cnts[point_index];
		return data;
	}
	
	@Override
	public double get_tas_data_min_multiplexed_cnts(){
		return tas_data_min_multiplexed_cnts;
	}
	
	@Override
	public double get_tas_data_max_multiplexed_cnts(){
		return tas_data_max_multiplexed_cnts;
	}
	
	@Override
	public double get_tas_data_min_cnts(){
		return tas_data_min_cnts;
	}
	
	@Override
	public double get_tas_data_max_cnts(){
		return tas_data_max_cnts;
	}
	
	@Override
	public Point3D get_tas_q_step(){
		return tas_Q_step;
	}

	@Override
	public double[] get_tas_data_qh(){
		return tas_data_qh;
	}

	@Override
	public double[] get_tas_data_qk(){
		return tas_data_qk;
	}
	
	@Override
	public double[] get_tas_data_ql(){
		return tas_data_ql;
	}
	
	@Override
	public double get_tas_kf(){
		return tas_kf;
	}
	
	@Override
	public double get_tas_ki(){
		return tas_ki;
	}
	
	@Override
	public Angle get_tas_a4(){
		return tas_A4_start;
	}
	
	@Override
	public Angle get_tas_a3(){
		return tas_A3_start;
	}

	@Override
	public double[] get_tas_data_angles(){
		return tas_data_angle;
	}
	
	@Override
	public double[] get_tas_data_en(){
		return tas_data_en;
	}

	public double[] get_tas_data_kf(){
		return tas_data_kf;
	}

	
	@Override
	public int getCurrentDataPoint(){
		return tas_current_data_index;
	}
	
	public int getCurrentDataSerie(){
		return tas_current_data_serie;
	}
	
	@Override
	public int getCurrentFlexxKf() {
		return tas_current_flexx_kf;
	}

	@Override
	public void setCurrentFlexxKf(int index) {
		// Switches the displayed flat-cone analyser: its kf is taken, every point's multiplexed
		// counts are reloaded for it and their bounds rescanned, and setKf_len runs with ki locked
		// so the spectrometer follows. It reads tasDataFile and the count rows directly, so it
		// belongs after setTasDataFile has loaded a multiplexed file; indexes outside the analyser
		// count are ignored.
		FlatCone fc = current_instrument.getFlatCone();
		if ( index >= 0 && index < fc.getNbAnalysers() ){
			tas_current_flexx_kf = index;
			tas_kf = fc.getAnalysersKfs()[tas_current_flexx_kf];
			for( int point_index=0 ; point_index < tasDataFile.getNumberOfMeasurePoints() ; ++point_index ){
				tas_data_multiplexed_cnts[point_index]=tasDataFile.getMultiplexedValuesOnChannel(point_index, tas_current_flexx_kf);
			}	
			// The minimum starts at Double.MAX_VALUE so the first count replaces it.
			tas_data_min_multiplexed_cnts=Double.MAX_VALUE;
			tas_data_max_multiplexed_cnts=Double.MIN_VALUE;
			for( double[] dataline : tas_data_multiplexed_cnts ){
				for ( double d : dataline ){
					if( d < tas_data_min_multiplexed_cnts ) tas_data_min_multiplexed_cnts=d;
					if( d > tas_data_max_multiplexed_cnts ) tas_data_max_multiplexed_cnts=d;
				}
			}
			// ki is locked and kf unlocked only for this call, then both are restored even when
			// setKf_len throws.
			boolean old_lock_kf = lock_kf;
			boolean old_lock_ki = lock_ki;
			try {
				lock_kf=false;
				lock_ki=true;
				setKf_len(tas_kf);
			} catch (TASException e) {
				e.printStackTrace();
			}
			lock_kf=old_lock_kf;
			lock_ki=old_lock_ki;
			updateAll();
		}
	}

	@Override
	public void setCurrentDataPoint(int index){
		// Out-of-range indexes and a missing file are ignored. The scan parameter picks how the
		// point is replayed: QH sets Q from the h, k, l series; A3, A3P and A4 build q_abs from
		// the scan's |ki| and |kf| with the other angle at its start value; KF sets |kf|;
		// everything else sets delta E.
		if ( tasDataFile!=null && index >=0 && index < tasDataFile.getNumberOfMeasurePoints() ){
			tas_current_data_index = index;
			// A QH scan whose step vector is missing or zero skips this branch and, since no later
			// test matches QH, is replayed through the final energy branch.
			if ( tas_scan_parameter.equals("QH") && get_tas_q_step()!=null && get_tas_q_step().getLength()!=0 ){
				if ( tas_data_qh != null ){
					Point3D new_q = new Point3D(
							tas_data_qh[tas_current_data_index],
							tas_data_qk[tas_current_data_index],
							tas_data_ql[tas_current_data_index]);
					try {
						// setQ reports refusals through the message string, so only exceptions
						// reach this print.
						setQ(new_q);
					} catch (Exception e) {
						System.out.println("[setCurrentDataPoint setQ]"+e.getMessage());
					}
				}
			}else if ( tas_scan_parameter.equals("A3") || tas_scan_parameter.equals("A3P")){
				if ( tas_data_angle != null ){
					double new_a3_deg = tas_data_angle[tas_current_data_index];
					// Scan angles are stored in degrees and converted here, e.g. 45 becomes about
					// 0.785 rad.
					VTPoint2D new_Q_abs = TASFormulas.QabsFromKilKflA3A4_Bis(
							tas_ki, tas_kf, Math.toRadians(new_a3_deg), tas_A4_start.getValue());
					try {
						setQabs(new_Q_abs);
					} catch (Exception e) {
						System.out.println("[setCurrentDataPoint setQabs]"+e.getMessage());
					}
				}
			}else if ( tas_scan_parameter.equals("A4") ){
				if ( tas_data_angle != null ){
					double new_a4_deg = tas_data_angle[tas_current_data_index];
					VTPoint2D new_Q_abs = TASFormulas.QabsFromKilKflA3A4_Bis(
							tas_ki, tas_kf, tas_A3_start.getValue(), Math.toRadians(new_a4_deg));
					try {
						setQabs(new_Q_abs);
					} catch (Exception e) {
						System.out.println("[setCurrentDataPoint setQabs]"+e.getMessage());
					}
				}
			}else if ( tas_scan_parameter.equals("KF") ){
				if ( tas_data_kf != null ){
					// The stored length goes through setKf_len, which applies the current locks
					// and may refuse it; errors are only printed.
					double new_kf_len = tas_data_kf[tas_current_data_index];
					try {
						setKf_len(new_kf_len);
					} catch (TASException e) {
						System.out.println("[setCurrentDataPoint setDELTA_E]"+e.getMessage());
					}
				}
			}else{
				// This branch serves EN scans and QH scans without a usable step.
				if ( tas_data_en != null ){
					double new_energy = tas_data_en[tas_current_data_index];
					try {
						setDELTA_E(new_energy);
					} catch (TASException e) {
						System.out.println("[setCurrentDataPoint setDELTA_E]"+e.getMessage());
					}
				}
			}
			updateAll();
		}
	}
	
	@Override
	public boolean hasDisplayableData(vTASScanner tasDataFile){
		// A null parameter gives false; a non-null one outside the six handled names is logged and
		// also gives false.
		boolean accept = false;
		String scan_parameter = tasDataFile.getScanParameter();
		if ( scan_parameter != null ){
			if ( scan_parameter.equals("A3") || 
					 scan_parameter.equals("A3P") ||
					 scan_parameter.equals("A4") ||
					 scan_parameter.equals("QH") ||
					 scan_parameter.equals("EN") ||
					 scan_parameter.equals("KF") ){
				accept = true;
			}else{
				vTIU.LOGGER.warning("Import: Unhandled scan parameter case "+scan_parameter);
			}
		}
		return accept;
	}
	
	/** 
	 * Reset every parameter related to a tas Data File 
	 */
	public void resetTasDataCache(){
		// Start values: active channel 16, analyser index 4 and serie -1; the count minimum starts
		// at Double.MAX_VALUE so the first count replaces it.
		tas_scan_parameter = null;
		tas_data_qh = null;
		tas_data_qk = null;
		tas_data_ql = null;
		tas_data_angle = null;
		tas_data_en = null;
		tas_data_kf = null;
		tas_data_cnts = null;
		tas_data_multiplexed_cnts = null;
		tas_active_channel = 16;
		tas_A2_start = null;
		tas_A3_start = null;
		tas_A4_start = null;
		tas_A6_start = null;
		tas_data_min_cnts = Double.MAX_VALUE;
		tas_data_max_cnts = Double.MIN_VALUE;
		tas_Q_step=null;
		tas_kf=0;
		tas_ki=0;
		tas_current_data_index = 0;
		tas_current_data_serie = -1;
		tas_current_flexx_kf = 4;
	}

	/**
	 * Loads a scan file into the model, or returns to simulation when given null. Loading picks
	 * the matching instrument, sets its d-spacings and analyser type from the file, makes it
	 * current, builds a sample from the file's lattice, moves to the scan's starting angles, sets
	 * locks from FX, caches the scanned series and counts, and switches the GUI to data viewing.
	 * The cache is cleared first and the file stored last, so a throw part way leaves the cache
	 * empty while earlier steps, such as the instrument switch, stay in effect.
	 */
	@Override
	public void setTasDataFile(vTASScanner tasDataFile) throws TASException{	
		MainFrame mf = MainFrame.getInstance();
		resetTasDataCache();
		if( tasDataFile != null ){

			Instrument instr = null;
			
			String instrument_name = tasDataFile.getInstrumentName();

			//Linear search
			for(Instrument i : available_instruments) { 
				// Exact name match is tried first.
				if (i.getName().equals(instrument_name)){ 
					instr = i;
					break;
				}		
			}
			
			//No exact match : search by pattern
			if ( instr==null ){
				Pattern pattern;
				if ( tasDataFile.hasIMPS() ){
					pattern = Pattern.compile(".*IN8-IMPS.*");
				}else{
					// The file's instrument name is embedded in a case-insensitive pattern, so
					// "abc" would match an entry named "My-ABC-2"; IMPS files use a fixed pattern
					// instead.
					pattern = Pattern.compile(".*(?i)"+instrument_name+".*");
				}
				Matcher matcher;
				for(Instrument i : available_instruments) { 
					matcher = pattern.matcher(i.getName());
        			if ( matcher.find() ){
        				instr = i;
        				break;
        			}
				}
				if ( instr != null ) System.out.println("Warning: found \""+instr.getName()+"\" instead of \""+instrument_name+"\".");
			}
			
			if (instr==null){ 
				throw new TASException(ErrorTypeEnum.INSTRUMENT,"TAS DAta file : Sorry, there is no description available for instrument \"" + instrument_name+"\""+" in your settings. ");
			}
				
			// monochromator d-spacing
			double tas_dm = tasDataFile.getParameterValue("DM");
			// setD changes the instrument object held in available_instruments, not a copy, so the
			// file's d-spacings remain after loading.
			instr.getMonochromator().setD(tas_dm);

			// analyser d-spacing
			double tas_da = tasDataFile.getParameterValue("DA");
			instr.getAnalyser().setD(tas_da);
			
			// Stays null unless the file has IMPS, in which case it must be present.
			Double l_three = null;
			
			if ( tasDataFile.hasFlatCone() ){
				tas_active_channel = tasDataFile.getFlatConeActiveChannel();
				if ( tasDataFile.isFLEXXDataFile() ) { //HZB Instrument FLEXX
					FlatCone fc = new FlatCone(tas_active_channel, FlatCone.getEZBNbAnalysers(),FlatCone.getEZBAnalysersKfs()); 
					instr.setHZBMultiFLEXX(fc);
					instr.setHasHZBMultiFLEXX(true);
				}else{ //ILL IN8 instrument 
					double final_wave_number=tasDataFile.getKFIXParameterValue();
					FlatCone fc = new FlatCone(tas_active_channel, final_wave_number);
					instr.setILLFlatCone(fc);
					instr.setHasILLFlatCone(true);
				}
			}else{
				// Files without a flat cone strip both flat-cone kinds from the instrument.
				instr.setILLFlatCone(null);
				instr.setHasILLFlatCone(false);
				instr.setHZBMultiFLEXX(null);
				instr.setHasHZBMultiFLEXX(false);
			}
			
			if ( tasDataFile.hasIMPS() ){
				//IMPS_geometry_parameters	
				l_three = tasDataFile.getParameterValue("LTHREE");
				if ( l_three==null ){
					throw new TASException(ErrorTypeEnum.INSTRUMENT,"TAS IMPS DAta file : Sorry, need LTHREE parameter.");
				}
			}

			// The switch runs before the analyser radius is set, and it reconfigures the GUI,
			// locks and angles as described in setCurrentInstrument.
			setCurrentInstrument(instr);			
			if ( l_three != null ) instr.setAnalyser_rotate_radius(l_three.doubleValue());
			
			//Sample configuration
			Point3D A = null;
			Point3D B = null;
			Sample s =null;
			try {
				// getParameterValue yields a Double; a missing value unboxes to a
				// NullPointerException, which is turned into a SAMPLE error here.
				A=new Point3D(tasDataFile.getParameterValue("AX").doubleValue(),tasDataFile.getParameterValue("AY").doubleValue(),
						tasDataFile.getParameterValue("AZ").doubleValue());
				B=new Point3D(tasDataFile.getParameterValue("BX").doubleValue(),tasDataFile.getParameterValue("BY").doubleValue(),
						tasDataFile.getParameterValue("BZ").doubleValue());
			} catch (NullPointerException e) {
				throw new TASException(ErrorTypeEnum.SAMPLE,"TAS DAta file : Unable to obtain TAS parameter (A && B)");
			}
			
			try {
				double as = tasDataFile.getParameterValue("AS");
				double bs = tasDataFile.getParameterValue("BS");
				double cs = tasDataFile.getParameterValue("CS");
				double aa = tasDataFile.getParameterValue("AA");
				double bb = tasDataFile.getParameterValue("BB");
				double cc = tasDataFile.getParameterValue("CC");
				
				// Lattice angles are given in degrees and converted; the sample gets empty names.
				s=new Sample("","",SampleType.typeFromParameters(as,bs,cs,aa,bb,cc),as,bs,cs,new Angle(Math.toRadians(aa)),new Angle(Math.toRadians(bb)),new Angle(Math.toRadians(cc)),A,B);
			} catch (NullPointerException e) {
				throw new TASException(ErrorTypeEnum.AB,"TAS DAta file : Unable to obtain TAS parameter (Sample)");
			}
			
			if (s!=null) {
				try {
					// Passing false keeps the file's own A and B instead of the previous sample's;
					// exceptions are ignored.
					setCurrentSample(s,false);
				} catch (Exception e) { }
			}

			//Angle configuration
			tas_scan_parameter = tasDataFile.getScanParameter();
			tas_A2_start = Angle.createFromDegrees(tasDataFile.getVariableValue("A2"));
			// A3P scans take their start angle from A3P instead of A3.
			if ( tas_scan_parameter.equals("A3P") ){
				tas_A3_start = Angle.createFromDegrees(tasDataFile.getVariableValue("A3P"));
			}else{
				tas_A3_start = Angle.createFromDegrees(tasDataFile.getVariableValue("A3"));
			}
			
			// a2 is applied first so |ki| is known when setA3 rebuilds q_abs.
			moveSampleTable(tas_A2_start);
			setA3(tas_A3_start);
			
			if ( instr.hasFlatCone() ){
				double temp_a4 = tasDataFile.getVariableValue("A4");
				// The start A4 is shifted by the active channel's distance from channel 16;
				// channel 14 with a spacing of 2.5 degrees moves it by -5 degrees.
				tas_A4_start = Angle.createFromDegrees(
						temp_a4 - ((16-tas_active_channel)*FlatCone.DEFAULT_ANGLE_BETWEEN_CHANNEL_DEG));
				moveAnalyser(tas_A4_start);
			}else{
				tas_A4_start = Angle.createFromDegrees(tasDataFile.getVariableValue("A4"));
				moveAnalyser(tas_A4_start);
				tas_A6_start = Angle.createFromDegrees(tasDataFile.getVariableValue("A6"));
				moveDetector(tas_A6_start);
			}

			if( tasDataFile.hasIMPS() ) {
				IMPS imps = instr.getIMPS();
				// IMPS files put the assembly in FREE mode without collimator; A5 becomes the user
				// beta and CRY1 to CRY9 the crystal angles, all converted from degrees.
				imps.setHasCollimator(false);
				imps.setCurrent_multiplexed_mode(MULTIPLEXED_MODE_Enum.FREE);
				imps.setUserBeta(Math.toRadians(tasDataFile.getVariableValue("A5")));
				imps.setAllCry(Math.toRadians(tasDataFile.getVariableValue("CRY1")),
							   Math.toRadians(tasDataFile.getVariableValue("CRY2")),
							   Math.toRadians(tasDataFile.getVariableValue("CRY3")),
							   Math.toRadians(tasDataFile.getVariableValue("CRY4")),
							   Math.toRadians(tasDataFile.getVariableValue("CRY5")),
							   Math.toRadians(tasDataFile.getVariableValue("CRY6")),
							   Math.toRadians(tasDataFile.getVariableValue("CRY7")),
							   Math.toRadians(tasDataFile.getVariableValue("CRY8")),
							   Math.toRadians(tasDataFile.getVariableValue("CRY9")));
			}
			
			//A1 already set in previous moveSampleTable(tas_A2_start)

			//LOCKED entry configuration
			double tas_FX = tasDataFile.getParameterValue("FX");
			// FX = 1 locks ki and FX = 2 locks kf, freeing the other three; any other value leaves
			// the locks as they are and tas_ki and tas_kf at 0.
			if( tas_FX == 1.0 ) {
				//ki const
				setLock_ki(true);
				tas_ki = tasDataFile.getKFIXParameterValue();
				setLock_kf(false);
				setLock_de(false);
				setLock_q(false);
				if ( !instr.hasFlatCone() ){
					//Formula : KF_len is computed in function of A5
					tas_kf = TASFormulas.KlenFromAngle(Math.toRadians(tasDataFile.getVariableValue("A5")),getAnalyser().getD());
				}else{
					//Value given as KFIX parameter in TAS Data File	
					tas_kf = tasDataFile.getKFIXParameterValue();
				}
			}else if( tas_FX == 2.0 ) {
				//kf const.
				setLock_kf(true);
				// For multi-analyser flat-cone files the kf comes from the analyser table at the
				// current index.
				if ( tasDataFile.hasFlatCone() && tasDataFile.isFLEXXDataFile() ){
					tas_kf = instr.getFlatCone().getAnalysersKfs()[tas_current_flexx_kf];
				}else{
					tas_kf = tasDataFile.getKFIXParameterValue();
				}
				setLock_ki(false);
				setLock_de(false);
				setLock_q(false);
				tas_ki = TASFormulas.KlenFromAngle(Math.toRadians(tasDataFile.getVariableValue("A1")),getMonochromator().getD());
			}	
			
			// Series index: 5 for IMPS files without polar data, otherwise 1.
			if ( tasDataFile.hasPolarData() ){
				tas_current_data_serie=1;
			}else if( tasDataFile.hasIMPS() ) {
				tas_current_data_serie=5;
			}else{
				tas_current_data_serie=1;
			}
			
			int nbMeasurePoints = tasDataFile.getNumberOfMeasurePoints();
			//Axis values
			if ( tas_scan_parameter.equals("QH") ){	//vectorial serie
				// Polar and IMPS files hold several series, so values are read by name and serie;
				// others by name only.
				if ( tasDataFile.hasPolarData() || tasDataFile.hasIMPS() ){
					tas_data_qh =tasDataFile.getValuesByNameAndSerie("QH", tas_current_data_serie);
					tas_data_qk =tasDataFile.getValuesByNameAndSerie("QK", tas_current_data_serie);
					tas_data_ql =tasDataFile.getValuesByNameAndSerie("QL", tas_current_data_serie);
					tas_data_en =tasDataFile.getValuesByNameAndSerie("EN", tas_current_data_serie);
				}else{
					tas_data_qh =tasDataFile.getValuesByName("QH");
					tas_data_qk =tasDataFile.getValuesByName("QK");
					tas_data_ql =tasDataFile.getValuesByName("QL");
					tas_data_en =tasDataFile.getValuesByName("EN");
				}
				// A missing step vector is ignored and leaves tas_Q_step null, which
				// setCurrentDataPoint treats like a zero step.
				try {
					tas_Q_step  = new Point3D(tasDataFile.getStepVector());
				} catch (Exception e) {
				}
			}else if ( tas_scan_parameter.equals("EN")){ //energy series
				if ( tasDataFile.hasPolarData() || tasDataFile.hasIMPS()  ){
					tas_data_en =tasDataFile.getValuesByNameAndSerie("EN", tas_current_data_serie);
				}else{
					tas_data_en =tasDataFile.getValuesByName("EN");
				}
			}else if ( tas_scan_parameter.equals("A3")  || tas_scan_parameter.equals("A3P") ||
					   tas_scan_parameter.equals("A4") ){ //angular series
				if( tasDataFile.hasPolarData() || tasDataFile.hasIMPS() ){
					tas_data_angle =tasDataFile.getValuesByNameAndSerie(tas_scan_parameter, tas_current_data_serie);
				}else{
					tas_data_angle =tasDataFile.getValuesByName(tas_scan_parameter);
				}
			}else if ( tas_scan_parameter.equals("KF")){
				if ( tasDataFile.hasPolarData() ){
					tas_data_kf =tasDataFile.getValuesByNameAndSerie("KF", tas_current_data_serie);
				}else{
					tas_data_kf =tasDataFile.getValuesByName("KF");
				}
			}
			
			//counts serie
			if ( tasDataFile.hasPolarData() || tasDataFile.hasIMPS() ){
				tas_data_cnts =tasDataFile.getValuesByNameAndSerie("CNTS", tas_current_data_serie);
			}else{
				tas_data_cnts =tasDataFile.getValuesByName("CNTS");
			}

			// min & max of the counts
			tas_data_min_cnts=Double.MAX_VALUE;
			tas_data_max_cnts=-Double.MAX_VALUE;
			for (double d:tas_data_cnts){
				if( d < tas_data_min_cnts) tas_data_min_cnts=d;
				if( d > tas_data_max_cnts) tas_data_max_cnts=d;
			}
			// Multiplexed counts are kept only for flat-cone and IMPS files.
			if ( tasDataFile.hasFlatCone() || tasDataFile.hasIMPS() ){	
				// Multiplexed values are only display in that mode
				if ( tasDataFile.hasFlatCone() ){
					tas_data_multiplexed_cnts=new double[nbMeasurePoints][];
					if ( tasDataFile.isFLEXXDataFile() ){
						for( int point_index=0 ; point_index < nbMeasurePoints ; ++point_index ){
							tas_data_multiplexed_cnts[point_index]=tasDataFile.getMultiplexedValuesOnChannel(point_index, tas_current_flexx_kf);
						}
					}else{
						// Polar flat-cone files read multiplexed values from serie 1.
						if ( tasDataFile.hasPolarData() ) tas_current_data_serie=1;
						for( int point_index=0 ; point_index < nbMeasurePoints ; ++point_index ){
							tas_data_multiplexed_cnts[point_index]=tasDataFile.getMultiplexedValues(point_index, tas_current_data_serie);
						}
					}	
				}else if( tasDataFile.hasIMPS() ){
					tas_data_multiplexed_cnts = new double[nbMeasurePoints][];
					int field_index = tasDataFile.getFieldIndex("CNTS");
					// The region-of-interest reader numbers points from 1; rows are stored from 0.
					for( int point_index=1 ; point_index <= nbMeasurePoints ; ++point_index ){
						tas_data_multiplexed_cnts[point_index-1] = tasDataFile.getROIValuesByPointAndFieldIndex(point_index, field_index);
					}
				}
				tas_data_min_multiplexed_cnts=Double.MAX_VALUE;
				tas_data_max_multiplexed_cnts=Double.MIN_VALUE;
				for( double[] dataline : tas_data_multiplexed_cnts ){
					for ( double d : dataline ){
						if( d < tas_data_min_multiplexed_cnts ) tas_data_min_multiplexed_cnts=d;
						if( d > tas_data_max_multiplexed_cnts ) tas_data_max_multiplexed_cnts=d;
					}
				}
			}
			tas_current_data_index=0;		
			// The file is stored only after all series are cached.
			this.tasDataFile=tasDataFile;	            			
			mf.configureGUI(getUIMode(current_instrument),ModeUIEnum.DATA_VIEWER,current_instrument);

			//this trigger a zoom and translation update for the viewer
			mf.getReciprocalSpacePanel().getReciprocalSpaceCanvasPanel().centerView();
			
		}else{
			// With null the GUI returns to the current instrument's mode, passed as both old and
			// new mode.
			this.tasDataFile=null;
			updateAll();
			mf.configureGUI(getUIMode(current_instrument),getUIMode(current_instrument),current_instrument);
		}	
		updateAll();
	}

	@Override
	public VTPoint2D getMonochromatorLocation() { return monochromator_loc; }
	@Override
	public VTPoint2D getSampleTableLocation() { return sample_table_loc; }
	@Override
	public VTPoint2D getAnalyserLocation() { return analyser_loc; }
	@Override
	public VTPoint2D getDetectorLocation() { return detector_loc; }
	@Override
	public VTPoint2D getSampleEdgeLocation() { return sample_edge_loc; }
	
	@Override
	public double getLMS() { return currentParameters.lms; }
	@Override
	public double getLSA() { return currentParameters.lsa; }
	@Override
	public double getLAD() { return currentParameters.lad; }
	
	/**
	 * Arm lengths are chosen by instrument type. Flat cones use a point two thirds of the way
	 * across the cone, e.g. inner 1.0 and outer 1.6 give 1.39996, with a fixed 0.5 detector arm;
	 * IMPS and UFO take the detector arm from their assemblies.
	 */
	@Override
	public ISpectrometerModel.InstrumentGeometricalParameters getInstrumentGeometricalParameters(){

		double lms = current_instrument.getSample_rotate_radius();
		double lsa;
		double lad;
		if ( current_instrument.hasFlatCone() ){
			FlatCone fc = current_instrument.getFlatCone();
			lsa = fc.getInsideRadius() + (fc.getOutsideRadius()-fc.getInsideRadius())*0.6666;
			lad = 0.5;
		}else if( current_instrument.hasIMPS() ){
			IMPS imps = current_instrument.getIMPS();
			lsa = current_instrument.getAnalyser_rotate_radius();
			lad = imps.getDetector_rotate_radius();
		}else if( current_instrument.hasUFO() ){
			UFO ufo = current_instrument.getUFO();
			lsa = current_instrument.getAnalyser_rotate_radius();
			lad = ufo.getDetector_rotate_radius();
		}else{
			lsa = current_instrument.getAnalyser_rotate_radius();
			lad = current_instrument.getDetector_rotate_radius();
		}
		// Angles are passed in radians from the current fields.
		return new ISpectrometerModel.InstrumentGeometricalParameters(a2.getValue(),a4.getValue(),a6.getValue(),lms,lsa,lad);
	}
	
	/**
	 * Recomputes component positions from the current angles and arm lengths, then lets an IMPS or
	 * UFO update its blades for the current mode. updateAll calls it before notifying, and
	 * setCurrentInstrument also calls it directly.
	 */
	private void updateInstrumentGeometry() {		
		currentParameters = getInstrumentGeometricalParameters();
		igor_model.instrument_position(currentParameters.a2,currentParameters.a4,currentParameters.a6,currentParameters.lms,currentParameters.lsa,currentParameters.lad);
		
		monochromator_loc = igor_model.getSource_position();
		sample_table_loc = igor_model.getSample_position();
		analyser_loc = igor_model.getAnalyser_position();
		detector_loc = igor_model.getDetector_position();
		
		double str = current_instrument.getSample_Table_Radius();

		// The sample edge point starts one table radius along x from the table centre and is
		// turned by π + a3 + a2 about it; with a2 = a3 = 0 it ends at the centre's x minus the
		// radius.
		sample_edge_loc=new VTPoint2D(sample_table_loc.getX()+str,sample_table_loc.getY());
		sample_edge_loc=sample_edge_loc.rotate(sample_table_loc, new Angle(Math.PI+a3.getValue()+a2.getValue()));
		
		if ( current_instrument.hasIMPS() ){
			IMPS imps = current_instrument.getIMPS();
			// Blade A4 values are updated first, then the A5 pass for the current mode, then the
			// collimator and the picking helpers.
			imps.updateAssemblyA4(this,sample_table_loc,analyser_loc);
			switch(imps.getCurrent_multiplexed_mode()){
			case FREE:
				imps.updateAssemblyA5FreeMode(this,sample_table_loc,analyser_loc);
				break;
			case Q_ALIGNED:
				imps.updateAssemblyA5QAlignedMode(this,sample_table_loc,analyser_loc);
				break;
			case KF_CONST:
				imps.updateAssemblyA5KfConstMode(this,sample_table_loc,analyser_loc);
				break;
			}
			imps.updateCollimator(this);
			imps.updatePickingHelpersAndROI(this,sample_table_loc,analyser_loc,detector_loc);
		}else if( current_instrument.hasUFO() ){
			UFO ufo = current_instrument.getUFO();
			switch ( ufo.getCurrent_focused_mode() ){
			case FOCUSED:
				ufo.updateAssemblyBeamFocused(this, sample_table_loc, analyser_loc);
				break;
			case FOCUSED_CONST_E:
				ufo.updateAssemblyBeamFocusedConstEnergy(this, sample_table_loc, analyser_loc);
				break;
			case FREE:
				ufo.updateAssemblyFree(this, sample_table_loc, analyser_loc);
				break;
			case FOCUSED_LINEAR_Q:
				ufo.updateAssemblyBeamFocusedLinearQ(this, sample_table_loc, analyser_loc);
				break;
			}
		}
	}

	/**
	 ** NOMAD
	 **/

	@Override
	public boolean is_connected_to_nomad() {
		return connected_to_nomad;
	}
	
	@Override
	public boolean nomad_is_alive(){
		// Alive only while a controller exists and its server reports alive.
		if ( selviVio != null && selviVio.serverIsAlive() ){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean connect_to_nomad(SelviVioController.ConnectWhereEnum connect_where,SelviVioController.ConnectWhichEnum connect_which,String connect_parameter){
		// An existing connection returns true without a new login; the controller is created once
		// with this model, and the login result becomes the connection state.
		if ( !connected_to_nomad ){
			if (selviVio==null) selviVio = new SelviVioController(this);
			connected_to_nomad=selviVio.loginToNomadServer(connect_where,connect_which,connect_parameter);
		}
		return connected_to_nomad;
	}
	
	@Override
	public void disconnect_from_nomad(){
		// The controller is dropped, so the next connect creates a new one.
		if ( connected_to_nomad && selviVio!=null ){
			selviVio.logoutFromNomadServer();
			selviVio=null;
			connected_to_nomad=false;
		}
	}

	@Override
	public int getNbQ(){
		int nb_Q;
		// Same precedence as updateResMat: flat cone, then IMPS, then UFO, otherwise one Q.
		if (current_instrument.hasFlatCone()){
			nb_Q=current_instrument.getFlatCone().getNbChannels();
		}else if(current_instrument.hasIMPS()){
			nb_Q=IMPS.getNbBlades();
		}else if (current_instrument.hasUFO()){
			nb_Q=UFO.getNbBlades();
		}else{
			nb_Q = 1;
		}
		return nb_Q;
	}
	
	////////////////////////
	//* RESOLUTION MATRIX//
	////////////////////////
	private void allocateNewResMat(){
		// Called when the instrument changes, so the matrices match its Q count; the fresh arrays
		// are all zero.
		int nb_q=getNbQ();
		ResMat = new double[nb_q][4][4];
		vTIU.LOGGER.info("NewResMat: "+nb_q+"*4*4 doubles allocated.");
	}

	@Override
	public void showResolutionEllipse(boolean show){
		// The refresh makes updateResMat run at once when the ellipse is switched on.
		showResolutionEllipse = show;
		updateAll(); 
	}
	
	@Override	
	public boolean isShowingResolutionEllipse(){	
		return showResolutionEllipse;	
	}	
	
	@Override
	public double[][] getResMat(int Q_index){
		// The row for one Q; allocateNewResMat replaces the whole array, so a row held by a caller
		// is not updated after an instrument change.
		return ResMat[Q_index];
	}

	/**
	 * Computes one 4x4 resolution matrix per Q through ABResolutionCalc, using the instrument
	 * senses, the static collimations and mosaics, both d-spacings and |ki|, with each Q's own
	 * |kf| and delta E. A TASException zeroes that row and the loop goes on.
	 */
	private void updateResMat(){
		int nb_Q=0;
		FlatCone fc = null;
		IMPS imps   = null;
		UFO ufo     = null;
		// S is filled by RECLAT from the lattice and plane vectors on the first pass and reused
		// for every later Q.
		double[][] S = new double[3][3];
		if ( current_instrument.hasFlatCone() ){
			fc = current_instrument.getFlatCone();
			nb_Q = fc.getNbChannels();
		}else if( current_instrument.hasIMPS() ){
			imps = current_instrument.getIMPS();
			nb_Q = IMPS.getNbBlades();
		}else if ( current_instrument.hasUFO() ){
			ufo = current_instrument.getUFO();
			nb_Q = UFO.getNbBlades();
		}else{
			nb_Q = 1;
		}

		for ( int Q_index=0; Q_index<nb_Q; ++Q_index){	
			try {
				Point3D next_q = null;
				double next_kf_l = 0;
				double next_delta_e = 0;
				if ( Q_index==0 ){
					ABResolutionCalc.RECLAT( 
							current_sample.getA(), current_sample.getB(), current_sample.getC(),
							current_sample.getAlpha().getDegreeValue(), 
							current_sample.getBeta().getDegreeValue(),
							current_sample.getGamma().getDegreeValue() , 
							current_sample.getVectorA().toDoubleArr(), 
							current_sample.getVectorB().toDoubleArr(),
							S);
				}
				if ( nb_Q == 1 ){
					next_q=q;
					next_kf_l=getKf().getLength();
					next_delta_e=getDeltaE();
				}else if( fc != null ){
					// Channels are numbered from 1: active channel 16 is row 15, and the other
					// channels get zero rows.
					if ( Q_index == fc.getActiveChannel()-1 ){
						next_q=q;
						next_kf_l=getKf().getLength();
						next_delta_e=getDeltaE();
					}else{
						next_q = null;	
					}
				}else if( imps != null ){
					// Each blade supplies its own Q, |kf| and delta E, while |ki| stays the
					// model's for all blades.
					IMPS.CrystalBlade imps_blade = imps.getBlade(Q_index);
					next_q=imps_blade.q;
					next_kf_l=imps_blade.kf_len;
					next_delta_e=imps_blade.delta_e;
				}else if( ufo != null ){
					UFO.CrystalBlade ufo_blade = ufo.getBlade(Q_index);
					next_q=ufo_blade.q;
					next_kf_l=ufo_blade.kf_len;
					next_delta_e=ufo_blade.delta_e;
				}
		
				if ( next_q==null ){
					resetResMat(Q_index);
				}else{
					// TRNVCT receives Q and S before AFILL fills this Q's row.
					int status=ABResolutionCalc.TRNVCT(
							next_q.getX(),
							next_q.getY(),
							next_q.getZ(),
							S
							);
					status=ABResolutionCalc.AFILL(
						current_instrument.getSm(),
						current_instrument.getSa(),
						current_instrument.getSs(),
						ALF1, ALF2, ALF3, ALF4, 
						BETA1, BETA2, BETA3, BETA4, 
						ETA_M, ETA_A, ETA_S,
						getMonochromator().getD(),
						getAnalyser().getD(),
						getKi().getLength(),
						next_kf_l,
						next_delta_e,
						ENF,
						ABResolutionCalc.XXC,
						ABResolutionCalc.YYC,
						ResMat[Q_index]
					);
				}
			} catch (TASException tex) {
				tex.printStackTrace();
				resetResMat(Q_index);
			}
			
		}
	}

	/**
	 * Zeroes all 16 entries of one row.
	 */
	private void resetResMat(int Q_index){
		for ( int I=0;I<4;++I)
			for ( int J=0;J<4;++J)
				ResMat[Q_index][I][J]=0.0;
	}
}
