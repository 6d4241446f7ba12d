package tests;

import model.ABResolutionCalc;
import model.TASException;

import org.junit.Assert;
import org.junit.Test;

/**
 * The resolution matrix behind the resolution ellipse and the inspector (Cooper-Nathans).
 */
public class ResolutionTest {

	private static double[][] resolution(double scale) throws TASException {
		double[][] s = new double[3][3];
		ABResolutionCalc.RECLAT(5, 5, 5, 90, 90, 90, new double[] { 1, 0, 0 }, new double[] { 0, 1, 0 }, s);
		ABResolutionCalc.TRNVCT(1, 0, 0, s);
		double[][] res = new double[4][4];
		ABResolutionCalc.AFILL(1, 1, -1, 40 * scale, 60 * scale, 60 * scale, 60 * scale,
				120 * scale, 120 * scale, 120 * scale, 120 * scale, 30 * scale, 30 * scale, 10 * scale,
				3.355, 3.355, 1.5, 1.5, 0.0, 1 / 2.072124, ABResolutionCalc.XXC, ABResolutionCalc.YYC, res);
		return res;
	}

	@Test
	public void testMatrixIsSymmetricAndScalesWithDivergences() throws TASException {
		double[][] m = resolution(1.0);
		double[][] m2 = resolution(2.0);
		for (int i = 0; i < 4; i++) {
			Assert.assertTrue(m[i][i] > 0);
			for (int j = 0; j < 4; j++) {
				Assert.assertEquals(m[i][j], m[j][i], 1e-6 * Math.abs(m[i][i]));
				// twice the divergences: twice the widths, a quarter of the matrix
				Assert.assertEquals(m[i][j] / 4, m2[i][j], 1e-6 * Math.abs(m[i][i]));
			}
		}
		// the vertical direction is decoupled from the scattering plane
		Assert.assertEquals(0.0, m[2][0], 1e-9);
		Assert.assertEquals(0.0, m[2][3], 1e-9);
	}

	@Test(expected = TASException.class)
	public void testQOutOfScatteringPlane() throws TASException {
		double[][] s = new double[3][3];
		ABResolutionCalc.RECLAT(5, 5, 5, 90, 90, 90, new double[] { 1, 0, 0 }, new double[] { 0, 1, 0 }, s);
		ABResolutionCalc.TRNVCT(1, 0, 1, s);
	}

	@Test(expected = TASException.class)
	public void testTriangleThatCannotClose() throws TASException {
		// |Q| = 2π/5·4 = 5.03/Å cannot be reached with ki = kf = 1.5/Å
		ABResolutionCalc.AFILL(1, 1, -1, 40, 60, 60, 60, 120, 120, 120, 120, 30, 30, 10,
				3.355, 3.355, 1.5, 1.5, 0.0, 1 / 2.072124, 5.03, 0.0, new double[4][4]);
	}
}
