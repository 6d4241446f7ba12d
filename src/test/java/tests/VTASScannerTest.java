/*
 * Tests that build a vTASScanner on a file, call processLineByLine and then query what it
 * gathered. Two of them read files shipped in the repository, found relative to the working
 * directory. The other two write temporary files holding only the header lines and data block they
 * need.
 */
package tests;

import java.io.File;
import java.io.PrintWriter;

import org.junit.Assert;
import org.junit.Test;

import velterio.vTASScanner;

/**
 * Reading an instrument data file (the job of vTASScanner and vTASDataViewer), on the example scan
 * shipped in 001_fr/data.
 */
public class VTASScannerTest {

	/**
	 * Tolerance for the numbers parsed from text.
	 */
	private static final double EPSILON = 1e-9;

	@Test
	public void testReadsScan() throws Exception {
		vTASScanner scanner = new vTASScanner(new File("001_fr/data/000123"));
		scanner.processLineByLine();
		Assert.assertTrue(scanner.isTASDataFile());
		Assert.assertFalse(scanner.hasIMPS());
		Assert.assertEquals("IN14", scanner.getInstrumentName());
		Assert.assertEquals("QH", scanner.getScanParameter());
		Assert.assertEquals(3.355, scanner.getParameterValue("DM"), EPSILON);
		Assert.assertEquals(-49.528, scanner.getVariableValue("A4"), EPSILON);
		double[] qh = scanner.getValuesByName("QH");
		double[] cnts = scanner.getValuesByName("CNTS");
		// The scan has 11 points; index 5, the sixth, is the one at QH = 1.0.
		Assert.assertEquals(11, cnts.length);
		Assert.assertEquals(1.0, qh[5], EPSILON);
		Assert.assertEquals(940.0, cnts[5], EPSILON);
	}

	/**
	 * FLEXX files carry, per point, 31 counters on each of the 5 analysers; one analyser's counts
	 * are 31 values.
	 */
	@Test
	public void testFlexxCountsOfOneAnalyser() throws Exception {
		File f = File.createTempFile("flexx", ".dat");
		f.deleteOnExit();
		try (PrintWriter w = new PrintWriter(f)) {
			w.println("RRRRRRRR");
			w.println("ILL TAS data");
			w.println("VVVVVVVV");
			w.println("INSTR: FLEXX");
			w.println("COMND: sc a3 0 da3 1 np 1");
			w.println("DATA_:");
			w.println("PNT A3 CNTS");
			w.println("1 0.0 10");
			w.println("MULTI:");
			StringBuilder line = new StringBuilder();
			// Counters form the outer loop and analysers the inner, so each value is 100 ×
			// (counter + 1) + analyser; for analyser 2 that is 102 for counter 0 and 3102 for
			// counter 30.
			for (int counter = 0; counter < 31; counter++) {
				for (int analyser = 0; analyser < 5; analyser++) {
					line.append(' ').append(100 * (counter + 1) + analyser);
				}
			}
			w.println(line);
		}
		vTASScanner scanner = new vTASScanner(f);
		scanner.processLineByLine();
		Assert.assertTrue(scanner.isFLEXXDataFile());
		// With arguments (0, 2), the expected values are analyser 2's across all 31 counters of
		// the single point.
		double[] counts = scanner.getMultiplexedValuesOnChannel(0, 2);
		Assert.assertEquals(31, counts.length);
		Assert.assertEquals(102.0, counts[0], EPSILON);
		Assert.assertEquals(3102.0, counts[30], EPSILON);
	}

	/** A polarised scan stopped within a point: the series of its whole points are read. */
	@Test
	public void testPolarisedScanStoppedWithinAPoint() throws Exception {
		File f = File.createTempFile("polar", ".dat");
		f.deleteOnExit();
		try (PrintWriter w = new PrintWriter(f)) {
			w.println("RRRRRRRR");
			w.println("ILL TAS data");
			w.println("VVVVVVVV");
			w.println("INSTR: IN20");
			w.println("COMND: sc a3 0 da3 1 np 2");
			w.println("POLAN: fl1 on, co, fl1 off, co");
			w.println("DATA_:");
			w.println("PNT PAL A3 CNTS");
			// Point 1 has both PAL rows, point 2 only its first, so only point 1 is whole.
			w.println("1 1 0.0 10");
			w.println("1 2 0.0 20");
			w.println("2 1 1.0 30");
		}
		vTASScanner scanner = new vTASScanner(f);
		scanner.processLineByLine();
		Assert.assertEquals(2, scanner.nbDataSeries());
		// Series 1 holds the single CNTS value 10, from PAL 1 of point 1; point 2's lone row is
		// left out.
		double[] counts = scanner.getValuesByNameAndSerie("CNTS", 1);
		Assert.assertEquals(1, counts.length);
		Assert.assertEquals(10.0, counts[0], EPSILON);
	}

	@Test
	public void testOtherFileIsNotTASData() throws Exception {
		// A properties file, not instrument data, so it must not be recognised as a TAS data file.
		vTASScanner scanner = new vTASScanner(new File("001_fr/src/main/resources/vtiu/vTIU.properties"));
		scanner.processLineByLine();
		Assert.assertFalse(scanner.isTASDataFile());
	}
}
