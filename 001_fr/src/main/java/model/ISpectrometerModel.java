/*
 * Declares what a spectrometer model offers its views and controllers: angle and wave-vector
 * accessors, setters for single quantities of the scattering triangle, validity flags, locks,
 * multi-analyser moves and settings, scan-data accessors, instrument locations and the server
 * connection. It holds no state of its own beyond the nested InstrumentGeometricalParameters value
 * holder, so any rule on call order or value ranges lies with the implementation.
 */
package model;

import java.util.List;
import java.util.Observer;
import java.util.Vector;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import model.instruments.DiffractionLattice;
import model.instruments.IMPS;
import model.instruments.Instrument;
import model.instruments.UFO;
import model.samples.Sample;

import org.w3c.dom.Document;

import selvivio.SelviVioController;
import trace.Trace;
import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;
import velterio.vTASScanner;
import view.MainFrame;

/**
 * The spectrometer model seen by the views and controllers: instrument and sample, the
 * scattering triangle (ki, kf, Q, energy transfer) with its angles A1..A6 and locks, the
 * multi-analyser options, the imported scan data, the resolution matrices and the connection to
 * the instrument server. Implemented by {@link MBSpectrometerModel}.
 */
public interface ISpectrometerModel {

	/**
	 * What places the instrument: the angles A2, A4, A6 (radians) and the monochromator-sample,
	 * sample-analyser and analyser-detector distances (m).
	 */
	public static class InstrumentGeometricalParameters {
		/**
		 * Public, mutable and unchecked: any holder of the object can change a field after it is
		 * handed out.
		 */
		public double a2, a4, a6, lms, lsa, lad;

		/**
		 * Six doubles in a fixed order, a2, a4, a6 then lms, lsa, lad; swapping two arguments
		 * still compiles.
		 */
		public InstrumentGeometricalParameters(double a2, double a4, double a6, double lms, double lsa, double lad) {
			this.a2 = a2;
			this.a4 = a4;
			this.a6 = a6;
			this.lms = lms;
			this.lsa = lsa;
			this.lad = lad;
		}
	}

	/**
	 * Each angle getter returns an Angle, and a matching isA1_valid to isA6_valid flag is declared
	 * further down.
	 */
	Angle getA1();
	Angle getA2();
	Angle getA3();
	Angle getA4();
	Angle getA5();
	Angle getA6();
	DiffractionLattice getAnalyser();
	VTPoint2D getKf();
	VTPoint2D getKi();
	Point3D getQ();
	Point3D getTau();
	void setTau(Point3D new_tau);
	Point3D getLittleQ();
	boolean isShowTauAndLittleQ();
	void setShowTauAndLittleQ(boolean showTauAndLittleQ);
	DiffractionLattice getMonochromator();
	/**
	 * init takes both an instrument name and a sample name, while reinit takes only an instrument
	 * name; both declare TASException.
	 */
	void init(String instrumentname, String samplename) throws TASException;
	void reinit(String instrumentname) throws TASException;
	Sample getCurrentSample();
	/**
	 * These four setters declare the checked TASException, so callers must catch it or pass it on;
	 * setQabs just below declares the broader Exception instead.
	 */
	void setKf_len(double new_kf_len) throws TASException;
	void setKi_len(double new_ki_len) throws TASException;
	void setQabs_len(double new_q_abs_len) throws TASException;
	void setDELTA_E(double new_delta_e) throws TASException;
	void setQabs(VTPoint2D new_q_abs) throws Exception;
	Instrument addAvailableInstrument(Instrument i);
	Sample addAvailableSample(Sample s);
	/**
	 * Two observer lists are declared: this pair, and addMessageObserver with
	 * deleteMessageObserver, which go with getMessage and setMessage.
	 */
	void addObserver(Observer o);
	void deleteObserver(Observer o);
	Vector<String> getAvailableInstrumentNames();
	Vector<Instrument> getAvailableInstruments();
	Instrument getNamedInstrument(String instrumentname);
	Instrument getCurrentInstrument();
	Vector<Sample> getAvailableSamples();
	Sample getNamedSample(String samplename);
	int getSampleIndex(Sample sample);
	Vector<String> getAvailableSampleNames();
	void setCurrentSample(Sample s, boolean keep_A_and_B);
	double getDeltaE();
	String getFileName();
	MainFrame.ModeUIEnum getUIMode(Instrument instr);
	void setCurrentInstrument(Instrument i);
	void setCurrentIMPSMode(IMPS.MULTIPLEXED_MODE_Enum new_mode);
	void setCurrentUFOMode(UFO.FOCUSED_MODE_Enum new_mode);
	int getInstrumentIndex(Instrument instrument);
	void setFileName(String file_name);
	void updateAll();
	VTPoint2D getQabs();
	void updateScatteringSense();
	void addMessageObserver(Observer o);
	void deleteMessageObserver(Observer o);
	String getMessage();
	void setMessage(String string);
	/**
	 * Validity flags, one for each of kf length, |Q|, kf, ki, ki length, Q and ΔE, and one for
	 * each angle from A1 to A6.
	 */
	boolean isKf_len_valid();
	boolean isQ_abs_valid();
	boolean isKf_valid();
	boolean isKi_valid();
	boolean isKi_len_valid();
	boolean isQ_valid();
	boolean isDelta_e_valid();
	boolean isA1_valid();
	boolean isA2_valid();
	boolean isA3_valid();
	boolean isA4_valid();
	boolean isA5_valid();
	boolean isA6_valid();
	/**
	 * Reading takes a DOM Document while writing takes a StAX XMLStreamWriter, so the two
	 * directions use different XML APIs.
	 */
	void readFromXML(Document doc,Sample sample_in_modele);
	void writeAsXML(XMLStreamWriter writer) throws XMLStreamException;
	void moveP2(VTPoint2D p2) throws Exception;
	void moveP1(VTPoint2D p1_n,boolean shift_key_down) throws Exception;
	/**
	 * The three IMPS moves and moveUFO_Qdir declare no exception, while moveUFO_Qabs and
	 * moveQabsMultiplexedFlatCone declare Exception.
	 */
	void moveIMPSQabsAligned( VTPoint2D p1_n,int index_blade );
	void moveIMPSQabs( VTPoint2D p1_n,int index_blade );
	void moveIMPSEnergyMainChannel( double new_delta_E );
	void moveUFO_Qabs( VTPoint2D p1_n,int index_blade ) throws Exception;
	void moveUFO_Qdir( VTPoint2D new_dir );
	void moveQabsMultiplexedFlatCone( VTPoint2D p1_n ) throws Exception;
	/**
	 * The multi-analyser setters take an int blade index next to the value where a blade is
	 * concerned. Those for kf length, ki length and ΔE declare TASException; the UFO geometry
	 * setters declare none.
	 */
	void setIMPS_cry(double new_cry_rd,IMPS imps,int index_blade);
	void setIMPS_Kf_len(double new_kf_len,IMPS imps,int index_blade) throws TASException;
	void setIMPS_DELTA_E(double new_delta_e,int index_blade) throws TASException;
	void setUFO_Ki_len(double new_ki_len,UFO ufo) throws TASException;
	void setUFO_Kf_len(double new_kf_len,UFO ufo,int index_blade) throws TASException;
	void setUFO_DELTA_E(double new_delta_e,UFO ufo,int index_blade) throws TASException;
	void setThetaForUFOBlade(Angle newTheta,int index_blade);
	void setUFO_RF(double new_rf);
	void setUFO_DF(double new_df);
	void setUFO_SF(double new_sf);
	void setUFO_Xi(double new_xi);
	void setUFO_DeltaY(double new_delta_y);
	void setUFO_XAForBlade(double newXA,int index_blade);
	void setQ(Point3D new_q) throws Exception;
	void resetQ();
	/**
	 * Each lock has a getter and a setter; setLock_ki_kf takes the ki and kf values together in
	 * one call.
	 */
	boolean getLock_de();
	void setLock_de(boolean lock_de);
	boolean getLock_ki();
	void setLock_ki(boolean lock_ki);
	boolean getLock_kf();
	void setLock_kf(boolean lock_kf);
	void setLock_ki_kf(boolean lock_ki,boolean lock_kf);
	boolean getLock_q();
	void setLock_q(boolean lock_q);
	void moveSampleTable(Angle new_A2);
	void moveAnalyser(Angle new_A4);
	void moveDetector(Angle new_A6);
	void setA6(Angle new_A6);
	void setA3(Angle new_A3);
	VTPoint2D getP2();
	VTPoint2D getP1();
	/**
	 * Traces are kept as a java.util.List of Trace objects, with add, an emptiness test and clear.
	 */
	List<Trace> getTraces();
	void addTrace(Trace trace);
	boolean tracesIsEmpty();
	void clearTraces();
	boolean canInteractWithInstrument();
	/**
	 * The scan-data accessors return plain arrays and values. The multiplexed counts take a point
	 * index. The current data point and getCurrentFlexxKf are indices set through
	 * setCurrentDataPoint and setCurrentFlexxKf.
	 */
	vTASScanner getTasDataFile();
	String get_tas_scan_parameter();
	double[] get_tas_data_cnts();
	int get_tas_active_channel();
	double[] get_tas_data_multiplexed_cnts(int point_index);
	double get_tas_data_min_multiplexed_cnts();
	double get_tas_data_max_multiplexed_cnts();
	double get_tas_data_min_cnts();
	double get_tas_data_max_cnts();
	Point3D get_tas_q_step();
	double[] get_tas_data_qh();
	double[] get_tas_data_qk();
	double[] get_tas_data_ql();
	double get_tas_kf();
	double get_tas_ki();
	Angle get_tas_a4();
	Angle get_tas_a3();
	double[] get_tas_data_angles();
	double[] get_tas_data_en();
	int getCurrentDataPoint();
	int getCurrentFlexxKf();
	void setCurrentFlexxKf(int index);
	void setCurrentDataPoint(int index);
	boolean hasDisplayableData(vTASScanner tasDataFile);
	/**
	 * Declares TASException, unlike the other scan-data members.
	 */
	void setTasDataFile(vTASScanner tasDataFile) throws TASException;
	VTPoint2D getMonochromatorLocation();
	VTPoint2D getSampleTableLocation();
	VTPoint2D getAnalyserLocation();
	VTPoint2D getDetectorLocation();
	VTPoint2D getSampleEdgeLocation();
	double getLMS();
	double getLSA();
	double getLAD();
	/**
	 * Returns the nested holder above, which bundles the three lengths with the angles A2, A4 and
	 * A6.
	 */
	ISpectrometerModel.InstrumentGeometricalParameters getInstrumentGeometricalParameters();
	boolean is_connected_to_nomad();
	boolean nomad_is_alive();
	/**
	 * Reports success as a boolean. The target is given as two SelviVioController enums plus a
	 * free string parameter.
	 */
	boolean connect_to_nomad(SelviVioController.ConnectWhereEnum connect_where,SelviVioController.ConnectWhichEnum connect_which,String connect_parameter);
	void disconnect_from_nomad();
	/**
	 * getResMat takes a Q index as an int and returns a raw double[][], the form that
	 * EFResolutionMat.getResolutionMatriceInABCSpace accepts as its resMat argument.
	 */
	int getNbQ();
	void showResolutionEllipse(boolean show);
	boolean isShowingResolutionEllipse();
	double[][] getResMat(int Q_index);
}
