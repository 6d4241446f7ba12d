/*
 * Checks that an Angle built from three points, with the middle one as vertex, gives the signed
 * turn from the first ray to the second in degrees: counterclockwise is positive, clockwise is
 * negative, and opposite rays give 180.
 */
package tests;

import org.junit.Assert;
import org.junit.Test;

import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.VTPoint2D;

public class AngleTest {

	/** Tolerance on angles in degrees. */
	private static final double EPSILON = 0.01;

	public AngleTest() {
		super();
	}
	
	/** Test construction of angle between 3 points */
	@Test
    public void testConstructor() {
		Assert.assertEquals(45, new Angle(new VTPoint2D(5,0),new VTPoint2D(0,0),new VTPoint2D(5,5)).getDegreeValue(), EPSILON);
		// (3,0) lies on the x axis and (4,3) at atan2(3, 4) ≈ 36.87 degrees, so the two rays need
		// not have equal lengths.
		Assert.assertEquals(36.87, new Angle(new VTPoint2D(3,0),new VTPoint2D(0,0),new VTPoint2D(4,3)).getDegreeValue(), EPSILON);
		
		Assert.assertEquals(-45, new Angle(new VTPoint2D(5,0),new VTPoint2D(0,0),new VTPoint2D(5,-5)).getDegreeValue(), EPSILON);
		// Going from (5,5) at 45 degrees back to (5,0) turns clockwise, so the result is −45
		// rather than 45.
		Assert.assertEquals(-45, new Angle(new VTPoint2D(5,5),new VTPoint2D(0,0),new VTPoint2D(5,0)).getDegreeValue(), EPSILON);
		
		Assert.assertEquals(45, new Angle(new VTPoint2D(-5,5),new VTPoint2D(0,0),new VTPoint2D(-5,0)).getDegreeValue(), EPSILON);
		Assert.assertEquals(45, new Angle(new VTPoint2D(-5,-5),new VTPoint2D(0,0),new VTPoint2D(0,-5)).getDegreeValue(), EPSILON);
		
		Assert.assertEquals(30, new Angle(new VTPoint2D(5,0),new VTPoint2D(0,0),new VTPoint2D(Math.sqrt(3)/2.0,1/2.0)).getDegreeValue(), EPSILON);
		Assert.assertEquals(90, new Angle(new VTPoint2D(5,0),new VTPoint2D(0,0),new VTPoint2D(0,6)).getDegreeValue(), EPSILON);
		Assert.assertEquals(180, new Angle(new VTPoint2D(6,1),new VTPoint2D(1,1),new VTPoint2D(-10,1)).getDegreeValue(), EPSILON);
		Assert.assertEquals(90, new Angle(new VTPoint2D(5,0),new VTPoint2D(0,0),new VTPoint2D(0,6)).getDegreeValue(), EPSILON);
		Assert.assertEquals(180, new Angle(new VTPoint2D(6,1),new VTPoint2D(1,1),new VTPoint2D(-10,1)).getDegreeValue(), EPSILON);
		Assert.assertEquals(-90, new Angle(new VTPoint2D(3,-3),new VTPoint2D(0,0),new VTPoint2D(-3,-3)).getDegreeValue(), EPSILON);
		// With vertex (2,−5) the rays are (1,−2) and (2,1); their dot product is 0 and their cross
		// product 1·1 − (−2)·2 = 5 is positive, hence +90, and the next line reverses the order
		// and expects −90.
		Assert.assertEquals(90, new Angle(new VTPoint2D(3,-7),new VTPoint2D(2,-5),new VTPoint2D(4,-4)).getDegreeValue(), EPSILON);
		Assert.assertEquals(-90, new Angle(new VTPoint2D(4,-4),new VTPoint2D(2,-5),new VTPoint2D(3,-7)).getDegreeValue(), EPSILON);
		assert(new Angle(new VTPoint2D(6,1),new VTPoint2D(1,1),new VTPoint2D(-10,1)).equals(Angle.STRAIGHT_ANGLE));
		return;
	}

}
