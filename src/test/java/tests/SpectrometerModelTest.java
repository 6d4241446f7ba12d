/*
 * Checks the spectrometer model against values worked out for the example IN14 instrument: the
 * initial wavevectors, sample cell and instrument angles, then how setting kf, ki or Q moves the
 * angles and the energy transfer. Each test takes the model from
 * MBSpectrometerModel.getInstance(); most first call reinit("IN14") and then read results through
 * the getters, comparing within EPSILON or after rounding with rnd.
 */
package tests;

import constants.GUIConstants;

import controller.io.TASFileManager;

import java.util.Locale;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.TASException;

import org.junit.Assert;
import org.junit.Test;

import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.Point3D;

public class SpectrometerModelTest {

	/** Tolerance on values given to two decimals. */
	private static final double EPSILON = 0.02;
	/**
	 * Refreshed from MBSpectrometerModel.getInstance() at the start of each test.
	 */
	ISpectrometerModel mod;
	
	/**
	 * JUnit builds a new instance for each test method, so the locale constants and the
	 * configuration file, resolved against the working directory, are loaded before every test; a
	 * load failure is only printed, and the assertions that follow then report it.
	 */
	public SpectrometerModelTest(){
		Locale here = Locale.getDefault();
		
		// load config file
		String filename = "./data/test-config.xml";
		
		// initialization
		try {
			GUIConstants.init(here);
			TASFileManager.getInstance().loadConfigFile(filename);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Test that the spectrometer model instance exists
	 */
	
	@Test
    public void testGetInstance() {
		mod = MBSpectrometerModel.getInstance();
		Assert.assertNotNull(mod);
	}
	
	/**
	 * Test if model initialize it-self with IN14 as default instrument
	 * Takes also care of the sample initialization
	 */
	@Test
    public void testInit() {
		mod = MBSpectrometerModel.getInstance();
		// check Ki, Kf and Q
		Assert.assertEquals(1.5,mod.getKi().getLength(), EPSILON);
		Assert.assertEquals(1.5,mod.getKf().getLength(), EPSILON);
		Assert.assertEquals(new Point3D(1.0,1.0,0.0).toRoundedString(),mod.getQ().toRoundedString());

		// check instrument initialization
		Assert.assertEquals("Example IN14",mod.getCurrentInstrument().getName());
	
		// check sample initialization
		Assert.assertEquals(5.0, mod.getCurrentSample().getA(), EPSILON);
		Assert.assertEquals(5.0, mod.getCurrentSample().getB(), EPSILON);
		Assert.assertEquals(5.0, mod.getCurrentSample().getC(), EPSILON);
		Assert.assertEquals(Angle.DEG_90.getValue(), mod.getCurrentSample().getAlpha().getValue(), EPSILON);
		Assert.assertEquals(Angle.DEG_90.getValue(), mod.getCurrentSample().getBeta().getValue(), EPSILON);
		Assert.assertEquals(Angle.DEG_90.getValue(), mod.getCurrentSample().getGamma().getValue(), EPSILON);
		Assert.assertEquals(new Point3D(1.0, 0.0, 0.0).toRoundedString(), mod.getCurrentSample().getVectorA().toRoundedString());
		Assert.assertEquals(new Point3D(0.0, 1.0, 0.0).toRoundedString(), mod.getCurrentSample().getVectorB().toRoundedString());
	
		// check angles and axis lengths
		Assert.assertEquals(3.355, mod.getMonochromator().getD(), EPSILON);
		Assert.assertEquals(3.355, mod.getAnalyser().getD(), EPSILON);
		// With the monochromator d of 3.355, Bragg's law gives sin θ = π/(3.355 × 1.5) ≈ 0.624, θ
		// ≈ 38.64 degrees for A1 and twice that, 77.26, for A2; kf = 1.5 gives the same A5 and A6.
		Assert.assertEquals(38.64, mod.getA1().getDegreeValue(), EPSILON);
		Assert.assertEquals(77.26, mod.getA2().getDegreeValue(), EPSILON);
		Assert.assertEquals(38.64, mod.getA5().getDegreeValue(), EPSILON);
		Assert.assertEquals(77.26, mod.getA6().getDegreeValue(), EPSILON);
		Assert.assertEquals(-65.24, mod.getA3().getDegreeValue(), EPSILON);
		Assert.assertEquals(-49.53, mod.getA4().getDegreeValue(), EPSILON);
		
	}

	
	/**
	 * Test if model is correctly re-initialized
	 */
	@Test
    public void testReinit() {
		// Reuses every assertion of testInit after the reinit, so a change to the initial state
		// has to satisfy both tests.
		mod = MBSpectrometerModel.getInstance();
		try {
			mod.reinit("IN14");
		}catch(TASException tex){
			// Turns a reinit failure into a test failure carrying the exception text.
			Assert.fail(tex.toString());
		}
		// new instance should have been created as expected
		testInit();
	}
	/**
	 * Check A6, A5 and Kf after re-initialization
	 */
	@Test
    public void testSetA6() {
		mod = MBSpectrometerModel.getInstance();
		try {
			mod.reinit("IN14");
		}catch(TASException tex){
			Assert.fail(tex.toString());
		}
		
		// rnd rounds to two decimals, for example −75.567 becomes Math.round(−7556.7)/100 =
		// −75.57, before the EPSILON comparison.
		Assert.assertEquals(rnd(mod.getA6().getValue()), rnd(Angle.DEG_60.getValue()), EPSILON);
		Assert.assertEquals(rnd(mod.getA5().getValue()), rnd(Angle.DEG_30.getValue()), EPSILON);
		// 1.87278 ≈ π/(3.355 × sin 30°), the wavevector selected by a 30-degree A5.
		Assert.assertEquals(rnd(1.87278), rnd(mod.getKf().getLength()), EPSILON);

	
    }
	
    @Test
    public void testSetKf_len() {
		mod = MBSpectrometerModel.getInstance();
		try {
			mod.reinit("IN14");
		}catch(TASException tex){
			Assert.fail(tex.toString());
		}

		// setKf_len
		try {
			mod.setKf_len(1.7);
		}catch(TASException tex) {
			// A failing setter is only printed; the assertions below then catch the unchanged
			// state.
			tex.printStackTrace();
		}
		// −1.32592 ≈ 2.072 × (1.5² − 1.7²), so the energy transfer is the incoming minus the
		// outgoing energy, each proportional to k squared.
		Assert.assertEquals(rnd(-1.32592), rnd(mod.getDeltaE()), EPSILON);

		Assert.assertEquals(rnd(-75.57), rnd(mod.getA3().getDegreeValue()), EPSILON);
		Assert.assertEquals(rnd(-45.72), rnd(mod.getA4().getDegreeValue()), EPSILON);
		// kf = 1.7 gives sin θ = π/(3.355 × 1.7) ≈ 0.551, so θ ≈ 33.42 for A5 and A6 is twice
		// that.
		Assert.assertEquals(rnd(33.42),  rnd(mod.getA5().getDegreeValue()), EPSILON);
		Assert.assertEquals(rnd(66.85),  rnd(mod.getA6().getDegreeValue()), EPSILON);
			
	}

    @Test
    public void testSetKi_len() {
		mod = MBSpectrometerModel.getInstance();
		try {
			mod.reinit("IN14");
		}catch(TASException tex){
			// Here a reinit failure is only printed, not turned into a test failure.
			tex.printStackTrace();
		}

		// setKi_len
		try {
			mod.setKi_len(1.7);
		}catch(TASException tex) {
			tex.printStackTrace();
		}

		// Raising ki instead of kf gives the same magnitude with the opposite sign.
		Assert.assertEquals(rnd(1.32592), rnd(mod.getDeltaE()), EPSILON);
		Assert.assertEquals(rnd(33.42),  rnd(mod.getA1().getDegreeValue()), EPSILON);
		Assert.assertEquals(rnd(66.85),  rnd(mod.getA2().getDegreeValue()), EPSILON);
		Assert.assertEquals(rnd(-58.71), rnd(mod.getA3().getDegreeValue()), EPSILON);
		Assert.assertEquals(rnd(-45.72), rnd(mod.getA4().getDegreeValue()), EPSILON);
			
	}

	/**
	 * Test Q setting
	 */
	@Test
    public void testSetQ() {
		mod = MBSpectrometerModel.getInstance();
		try {
			mod.reinit("IN14");
		}catch(TASException tex){
			Assert.fail(tex.toString());
		}
		
		try {
		mod.setQ(new Point3D(1.0,1.0,0.0));
		}catch(Exception e) {
			Assert.fail(e.toString());
		}
		// setQ 
		Assert.assertEquals(8.67, mod.getA3().getDegreeValue(), EPSILON);
		Assert.assertEquals(-72.65, mod.getA4().getDegreeValue(), EPSILON);
		// Setting Q leaves both wavevector lengths at 1.5.
		Assert.assertEquals(1.5, mod.getKi().getLength(), EPSILON);
		Assert.assertEquals(1.5, mod.getKf().getLength(), EPSILON);

	}

	// ****************************** utilities ************************* 
	private double rnd(double d) {return (Math.round(100*d) / 100.0);}

}
