/*
 * Checks VTPoint2D.central_symmetric, whose expected results are the point reflected through the
 * given centre, that is twice the centre minus the point, on several centres including the point
 * itself.
 */
package tests;

import org.junit.Assert;
import org.junit.Test;

import utils.maths.trigonometry.VTPoint2D;

public class CentralSymmetryTest {

	public CentralSymmetryTest() {
		super();
	}

	/** Symmetry over point (A ^= B)									*/

	/************************************************************************/
	/*************************** test_centralsymmetry ***********************/
	@Test
    public void testCentralSymmetry() {
		VTPoint2D point01 = new VTPoint2D(0.0, 1.0);
		VTPoint2D point02 = new VTPoint2D(0.0, 2.0);
		VTPoint2D point00 = new VTPoint2D(0.0, 0.0);
		VTPoint2D point20 = new VTPoint2D(2.0, 0.0);
		VTPoint2D point22 = new VTPoint2D(2.0, 2.0);
		VTPoint2D point11 = new VTPoint2D(1.0, 1.0);
		VTPoint2D point12 = new VTPoint2D(1.0, 2.0);
		VTPoint2D point21 = new VTPoint2D(2.0, 1.0);

		VTPoint2D s = point20.central_symmetric(point11);
		// 2·(1,1) − (2,0) = (0,2).
		Assert.assertTrue(s.equals(point02));

		s = point00.central_symmetric(point11);
		Assert.assertTrue(s.equals(point22));

		// The centre itself is a fixed point of the reflection.
		s = point11.central_symmetric(point11);
		Assert.assertTrue(s.equals(point11));

		s = point01.central_symmetric(point11);
		Assert.assertTrue(s.equals(point21));

		s = point20.central_symmetric(point12);
		// 2·(1,2) − (2,0) = (0,4); the literal 00.0 is plain 0.0.
		Assert.assertTrue(s.equals(new VTPoint2D(00.0, 4.0)));
		
	}

}
