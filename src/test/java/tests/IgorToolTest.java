/*
 * Checks two TASFormulas computations: instrument_position, which places sample, analyser and
 * detector from three angles and three arm lengths and exposes them through getters, and
 * Make_UB_matrix, whose result is read back with getUB_matrix after the call.
 */
package tests;

import model.TASFormulas;

import org.junit.Assert;
import org.junit.Test;

public class IgorToolTest {


	TASFormulas im; 
	
	/**
	 * Inputs to instrument_position; the test sets every one before the call.
	 */
	private double a2, a4, a6, l24, l46, l6d;

	/**
	 * Cell edges and angles handed to Make_UB_matrix.
	 */
	double a,b,c,alpha,beta,gamma;

	public IgorToolTest() {
		super();
	}

	/************************************************************************/
	/*****************************  test_instrument_position ****************/
	
	@Test
    public void test_instrument_position() {
		
		im = new TASFormulas();
		a2=53;
		a4=64;
		a6=-57.5;
		l24=2.42;
		l46=1;
		l6d=0.738;
		
		// Worked example: 2.42 × (cos 53, sin 53) ≈ (−2.222, 0.958) is the sample point, and the
		// detector adds 0.738 along the summed angle 53 + 64 − 57.5 = 59.5.
		im.instrument_position(a2,a4,a6,l24,l46,l6d);
	
		// The angles are taken in radians; each arm turns by the running sum of the angles.
		Assert.assertEquals(-2.222244, im.getSample_position().getX(), 1e-6);
		Assert.assertEquals(0.958139, im.getSample_position().getY(), 1e-6);
		Assert.assertEquals(-2.946342, im.getAnalyser_position().getX(), 1e-6);
		Assert.assertEquals(0.268441, im.getAnalyser_position().getY(), 1e-6);
		Assert.assertEquals(-3.671024, im.getDetector_position().getX(), 1e-6);
		Assert.assertEquals(0.408008, im.getDetector_position().getY(), 1e-6);
		
	}


	/************************************************************************/
	/*****************************  test_UB_matrix **************************/
	
	@Test
    public void test_UB_matrix() {
	double t_epsilon = 0.000001;		// for test equality
		
		im = new TASFormulas();
		
		a = 5;
		b = 5;
		c = 5;
		alpha = 90;
		beta = 90;
		gamma = 90;
		
		im.Make_UB_matrix(a,b,c,alpha, beta, gamma);
		
		double[][] ub_matrix = im.getUB_matrix();
		
		// For a cube of side 5 with right angles the expected UB matrix is the identity.
		Assert.assertEquals(1.0,ub_matrix[0][0], t_epsilon);
		Assert.assertEquals(0.0,ub_matrix[0][1], t_epsilon);
		Assert.assertEquals(0.0,ub_matrix[0][2], t_epsilon);
		Assert.assertEquals(0.0,ub_matrix[1][0], t_epsilon);
		Assert.assertEquals(1.0,ub_matrix[1][1], t_epsilon);
		Assert.assertEquals(0.0,ub_matrix[1][2], t_epsilon);
		Assert.assertEquals(0.0,ub_matrix[2][0], t_epsilon);
		Assert.assertEquals(0.0,ub_matrix[2][1], t_epsilon);
		Assert.assertEquals(1.0,ub_matrix[2][2], t_epsilon);
		
	}

}
