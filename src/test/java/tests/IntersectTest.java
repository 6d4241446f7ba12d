/*
 * Checks the three crossing finders of Intersect, each returning the crossing point or null:
 * segment against segment, the infinite line through two points against a segment, and a ray from
 * its first point through its second against a segment. The line and ray tests share their first
 * five inputs, so their results show where a ray stops and a line does not.
 */
package tests;

import org.junit.Assert;
import org.junit.Test;

import utils.maths.Intersect;
import utils.maths.trigonometry.VTPoint2D;

public class IntersectTest {
	public static final double EPSILON = 0.000001;

	public IntersectTest() {
		super();
	}

	/*** Segment/segment crossing, NULL if not												*/
	@Test
	public void testSegment2segment() {
		VTPoint2D point00 = new VTPoint2D(0.0, 0.0);
		VTPoint2D point01 = new VTPoint2D(0.0, 1.0);
		VTPoint2D point10 = new VTPoint2D(1.0, 0.0);
		VTPoint2D point11 = new VTPoint2D(1.0, 1.0);

		// Segments that only touch at a shared end, here (0,0), count as crossing.
		VTPoint2D i = Intersect.segment2segment(point00, point01, point00, point10);
		Assert.assertTrue(i != null);
		
		i = Intersect.segment2segment(point01, point11, point10, point11);
		Assert.assertTrue(i != null);
		
		i = Intersect.segment2segment(point00, point10, point01, point11);
		// The parallel edges y = 0 and y = 1 never meet.
		Assert.assertTrue(i == null);
		
		i = Intersect.segment2segment(point00, point11, point01, point10);
		Assert.assertEquals(0.5, i.getX(), EPSILON);
	    Assert.assertEquals(0.5, i.getY(), EPSILON);
		
		i = Intersect.segment2segment(new VTPoint2D(-2.5, 2.5), new VTPoint2D(0, 0),
				point01, point11);
		// The supporting lines would meet at (−1,1), which lies on the first segment but outside
		// the second one's x range 0 to 1.
		Assert.assertTrue(i == null);
	}

	/*** Line/segment crossing, NULL if not													*/
	@Test
	public void testLine2segment() {

		VTPoint2D O_01 = new VTPoint2D(0.0, 1.0);
		VTPoint2D D_22 = new VTPoint2D(2.0, 2.0);
		VTPoint2D E1_11 = new VTPoint2D(1.0, 1.0);
		VTPoint2D E2_02 = new VTPoint2D(0.0, 2.0);
		VTPoint2D E3_00 = new VTPoint2D(0.0, 0.0);
		VTPoint2D F1_21 = new VTPoint2D(2.0, 1.0);

		VTPoint2D F2_m30 = new VTPoint2D(-3.0, 0.0);

		VTPoint2D i = Intersect.line2segment(O_01, D_22, E1_11, F1_21);
		// The line y = 1 + x/2 reaches y = 1 only at x = 0, left of the segment running from x = 1
		// to 2.
		Assert.assertTrue(i == null); // INTERSECT FOR LINES 01-22 & 11-21 IS
									// null

		i = Intersect.line2segment(O_01, D_22, E3_00, F1_21);
		Assert.assertTrue(i == null); // INTERSECT FOR LINES 01-22 & 00-21 IS
										// null

		i = Intersect.line2segment(O_01, D_22, E2_02, F1_21);
		// Solving 1 + x/2 = 2 − x/2 gives x = 1, y = 1.5.
		Assert.assertTrue(i != null);
		Assert.assertEquals(1.0, i.getX(), EPSILON);
	    Assert.assertEquals(1.5, i.getY(), EPSILON);
		// INTERSECT FOR LINES 01-22 & 02-21 IS 1.0,1.5

		i = Intersect.line2segment(O_01, D_22, D_22, F1_21);
		// A segment end lying on the line is returned as the crossing.
		Assert.assertTrue(i != null);
		Assert.assertEquals(D_22.getX(), i.getX(), EPSILON);
	    Assert.assertEquals(D_22.getY(), i.getY(), EPSILON);
		// INTERSECT FOR LINES 01-22 & 22-21 IS 2.0,2.0

		i = Intersect.line2segment(O_01, D_22, E1_11, F2_m30);
		// The segment from (1,1) to (−3,0) is y = 1 + (x − 1)/4, equal to 1 + x/2 at x = −1, which
		// lies behind (0,1) yet still on the infinite line.
		Assert.assertTrue(i != null);
		Assert.assertEquals(-1.0, i.getX(), EPSILON);
	    Assert.assertEquals(0.5, i.getY(), EPSILON);

	}

	/*** Ray/segment crossing, NULL if not													*/
	@Test
	public void testRay2segment() {

		VTPoint2D O_01 = new VTPoint2D(0.0, 1.0);
		VTPoint2D O_11 = new VTPoint2D(1.0, 1.0);
		VTPoint2D D_22 = new VTPoint2D(2.0, 2.0);
		VTPoint2D E1_11 = new VTPoint2D(1.0, 1.0);
		VTPoint2D E2_02 = new VTPoint2D(0.0, 2.0);
		VTPoint2D E3_00 = new VTPoint2D(0.0, 0.0);
		VTPoint2D F1_21 = new VTPoint2D(2.0, 1.0);
		VTPoint2D F1_12 = new VTPoint2D(1.0, 2.0);

		VTPoint2D F2_m30 = new VTPoint2D(-3.0, 0.0);

		VTPoint2D i = Intersect.ray2segment(O_01, D_22, E1_11, F1_21);
		Assert.assertTrue(i == null); 
		// INTERSECT FOR RAYS *01 - >22 & 11- >21 IS null

		i = Intersect.ray2segment(O_01, D_22, E3_00, F1_21);
		Assert.assertTrue(i == null); 
		// INTERSECT FOR RAYS *01 ->22 & 00 ->21 IS null

		i = Intersect.ray2segment(O_01, D_22, E2_02, F1_21);
		Assert.assertTrue(i != null);
		Assert.assertEquals(1.0, i.getX(), EPSILON);
	    Assert.assertEquals(1.5, i.getY(), EPSILON);
		// INTERSECT FOR RAYS *01 ->22& 02 ->21 IS 1.0,1.5

		i = Intersect.ray2segment(O_01, D_22, D_22, F1_21);
		Assert.assertTrue(i != null);
		Assert.assertEquals(D_22.getX(), i.getX(), EPSILON);
	    Assert.assertEquals(D_22.getY(), i.getY(), EPSILON);
		// INTERSECT FOR RAYS *01 ->22 & 22 ->21 IS 2.0,2.0

		i = Intersect.ray2segment(O_01, D_22, E1_11, F2_m30);
		// The same crossing at (−1, 0.5) lies behind the ray's origin, so the ray misses it.
		Assert.assertTrue(i == null); 

		// Q in O - D
		i = Intersect.ray2segment(O_11, D_22, F1_21, F1_12);
		// The ray y = x from (1,1) meets the segment on x + y = 3 at (1.5,1.5).
		Assert.assertTrue(i != null);
		Assert.assertEquals(1.5, i.getX(), EPSILON);
	    Assert.assertEquals(1.5, i.getY(), EPSILON);
	    
		// Q-E vector oposite to O-D - Not valid
		i = Intersect.ray2segment(O_11, E3_00, F1_21, F1_12);
		Assert.assertTrue(i == null); 
		
	}

}
