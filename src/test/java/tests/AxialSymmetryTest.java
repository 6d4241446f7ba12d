/*
 * Checks VTPoint2D.axialSymmetric, which reflects the point it is called on across the line
 * through two given points and returns null when those two points coincide.
 */
package tests;

import org.junit.Assert;
import org.junit.Test;

import utils.maths.trigonometry.VTPoint2D;

public class AxialSymmetryTest {
	public static final double EPSILON = 0.000001;

	public AxialSymmetryTest() {
		super();
	}

	/** Symmetry over line between A - B points							*/

	/************************************************************************/
	/****************************** testAxialSymmetry ***********************/
	@Test
    public void testAxialSymmetry() {
		VTPoint2D point00 = new VTPoint2D(0.0, 0.0);
		VTPoint2D point01 = new VTPoint2D(0.0, 1.0);
		VTPoint2D point10 = new VTPoint2D(1.0, 0.0);

		VTPoint2D point22 = new VTPoint2D(2.0, 2.0);
		VTPoint2D point12 = new VTPoint2D(1.0, 2.0);
		VTPoint2D point21 = new VTPoint2D(2.0, 1.0);

		// Across y = x the reflection swaps coordinates, so (1,0) maps to (0,1) and back.
		VTPoint2D s = point10.axialSymmetric(point00, point22);
		Assert.assertTrue(s.equals(point01));
		s = point01.axialSymmetric(point00, point22);
		Assert.assertTrue(s.equals(point10));
		
		s = point00.axialSymmetric(point22, point22);
		Assert.assertTrue(s == null);
		s = point22.axialSymmetric(point00, point22);

		// A point lying on the mirror line, here (2,2), maps to itself.
		Assert.assertTrue(s.equals(point22));
		s = point12.axialSymmetric(point00, point22);
		Assert.assertTrue(s.equals(point21));
		
		// The line through (0,1) and (2,1) is y = 1, so (1,0) lands at (1,2).
		s = point10.axialSymmetric(point01, point21);
		Assert.assertTrue(s.equals(point12));
		
	}

}
