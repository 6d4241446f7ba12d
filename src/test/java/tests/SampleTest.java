/*
 * Builds Sample objects for several crystal systems and checks their UB matrices, comparing
 * Matrix.toRoundedString forms so that float differences below that method's rounding do not
 * matter. Each Sample takes two strings, a crystal type looked up by name in SampleType.crystals,
 * three cell edges, three Angle values and two orientation vectors.
 */
package tests;

import model.samples.Sample;
import model.samples.SampleType;

import org.junit.Assert;
import org.junit.Test;

import utils.maths.Matrix;
import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.Point3D;

public class SampleTest {
/**
 * Shared field, reassigned by each test.
 */
Sample s;
	public SampleTest() {
		super();
	}

	/**
	 * Test sample construction for a cubic system
	 */
	@Test
    public void testSampleDoubleDoubleDoubleAngleAngleAnglePoint3DPoint3DSampleType() {
		 s = new Sample("",
					 "",
					 SampleType.crystals.get("CUBIC"),
					 5.0,
					 5.0,
					 5.0,
					 Angle.DEG_90,
					 Angle.DEG_90,
					 Angle.DEG_90,

					 new Point3D(1, 0, 0),
					 new Point3D(0, 1, 0));
		 // Passes whenever the constructor returns without throwing.
		 Assert.assertNotNull(s);
	}


	/**
	 * Test getUBMatrix() of Sample 
	 */
	@Test
    public void testGetUBMatrix() {
		// for a tetragonal system
		s = new Sample("",
					 "",
					 SampleType.crystals.get("TETRAGONAL"),
					 11.0,
					 11.0,
					 5.0,
					 Angle.DEG_90,
					 Angle.DEG_90,
					 Angle.DEG_90,

					 new Point3D(1, 1, 0),
					 new Point3D(0, 0, 1));
			// Worked check: 2π/5 ≈ 1.25664 and (2π/11)/√2 ≈ 0.403898, matching the c edge of 5 and
			// the a = b edge of 11.
			Assert.assertEquals(Matrix.toRoundedString(new double[][] { {  0.403898  ,   0.403898  ,       0.000000          },
																     	{  0.000000  ,   0.000000  ,       1.25664           },
																		{  0.403898  ,  -0.403898  ,       0.000000          } }	), 
							 Matrix.toRoundedString(s.getUBMatrix()));
			
		// for a hexagonal system
		s = new Sample("",
					 "",
					 SampleType.crystals.get("HEXAGONAL"),
					 8.093,
					 8.093,
					 5.07,
					 Angle.DEG_90,
					 Angle.DEG_90,
					 Angle.createFromDegrees(120),
					 new Point3D(1, 0, 0),
					 new Point3D(0, 1, 0));
			// 1.2393 ≈ 2π/5.07 and 0.89648 ≈ 2π/(8.093 × sin 120°); 0.44824 is half of 0.89648.
			Assert.assertEquals(Matrix.toRoundedString(new double[][] { {    0.89648,		 0.44824,		   0.00000	},
	  																		{	 0.00000,		 0.77637,		   0.00000	},
	  																		{	 0.00000,		 0.00000,		   1.2393	}	}	), 
								 Matrix.toRoundedString(s.getUBMatrix()));
			
		// for a triclinic system
		s = new Sample("",
					 "",
					 SampleType.crystals.get("TRICLINIC"),
					 3.353,
					 19.665,
					 19.627,
					 Angle.createFromDegrees(88.770),
					 Angle.createFromDegrees(69.710),
					 Angle.createFromDegrees(69.240),
					 new Point3D(1, 0, 0),
					 new Point3D(0, -1, 1));
			Assert.assertEquals(Matrix.toRoundedString(new double[][] { {    2.15050	,	-0.1273 	,	-0.124662 },
	  																	{     0.00000	,	-0.2282 	,	 0.22900  },
	  																	{     0.00000	,	-0.2238 	,	-0.2238   } }	), 
								 Matrix.toRoundedString(s.getUBMatrix()));

	}

	/**
	 * No rhombohedral cell has all its angles at 150 degrees, so its reciprocal values are
	 * rejected; the linked reciprocal setters must still end.
	 */
	@Test
    public void testImpossibleRhombohedralCell() {
		s = new Sample("",
					 "",
					 SampleType.crystals.get("RHOMBOHEDRAL"),
					 5.0,
					 5.0,
					 5.0,
					 Angle.createFromDegrees(150),
					 Angle.createFromDegrees(150),
					 Angle.createFromDegrees(150),
					 new Point3D(1, 0, 0),
					 new Point3D(0, 1, 0));
		// Three 150-degree angles sum to 450, while a cell's three angles must total under 360;
		// reaching this line shows the constructor returned, and a must still read 5.0.
		Assert.assertEquals(5.0, s.getA(), 1e-9);
	}

}
