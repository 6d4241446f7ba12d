package constants;

import java.util.Vector;

import model.instruments.Instrument;
import model.samples.Sample;

import utils.maths.trigonometry.Point3D;

/**
 * Global settings. Every field is public, static and non-final, so any class can read or overwrite
 * it.
 */
public class TASConfig {

	public static double ENERGY_CONSTANT = 2.072;

	// Some constants converted from GUIConstants

	public static double NINETY = Double.valueOf(GUIConstants.NINETY);
	/**
	 * These are parsed once, when the class loads. A GUIConstants value that is not a number makes
	 * class initialization fail.
	 */
	public static double ONETWENTY = Double.valueOf(GUIConstants.ONETWENTY);
	public static double SIXTY = Double.valueOf(GUIConstants.SIXTY);

	// default values, set by init()
	public static Vector<Sample> DEF_SAMPLES;
	/**
	 * These stay null or zero until init runs, and code reading them earlier sees those defaults.
	 */
	public static String DEF_SAMPLE;
	public static Point3D DEF_A;
	public static Point3D DEF_B;
	public static double DEF_DELTA_E;
	public static double DEF_KI_LEN;
	public static double DEF_KF_LEN;

	public static double DEF_A3;
	public static double DEF_A4;
	public static double DEF_A6;
	public static double DEF_A2;

	public static Point3D DEF_Q;
	public static Vector<Instrument> DEF_INSTRUMENTS;
	public static String DEF_INSTRUMENT;

	
	/**
	 * Init the values for default samples, sample, A, B, delta_E, KI_len,
	 * KF_len, Q, instruments, default instrument and angles
	 * 
	 * @param samples
	 * @param sample
	 * @param def_a
	 * @param def_b
	 * @param def_delta_e
	 * @param def_ki_len
	 * @param def_kf_len
	 * @param def_q
	 * @param instruments
	 * @param def_instrument
	 * @param a3
	 * @param a4
	 * @param a2
	 * @param a6
	 */
	public static void init(Vector<Sample> samples, String sample,  Point3D def_a, Point3D def_b,
			double def_delta_e, double def_ki_len, double def_kf_len,
			Point3D def_q, Vector<Instrument> instruments, String def_instrument, double a3, double a4, double a2,double a6) {

		// Stores the given references as they are, without checks, so the caller's Vectors and
		// points are shared with these fields.
		DEF_SAMPLES = samples;
		DEF_SAMPLE = sample;
		DEF_A = def_a;
		DEF_B = def_b;
		DEF_DELTA_E = def_delta_e;
		DEF_KI_LEN = def_ki_len;
		DEF_KF_LEN = def_kf_len;
		DEF_Q = def_q;

		DEF_INSTRUMENTS = instruments;
		DEF_INSTRUMENT = def_instrument;
		
		DEF_A3 = a3;
		DEF_A4 = a4;
		DEF_A6 = a6;
		DEF_A2 = a2;
	}
}
