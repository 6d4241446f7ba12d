/*
 * Checks Matrix add, subtract, both multiply forms and scalarMultiply using a 3×3 matrix m1, the
 * 3×3 identity m2 and the vector m3, comparing results with Matrix.equals.
 */
package tests;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import utils.maths.Matrix;

public class MatrixTest {

	double[][] m1;
	double[][] m2;
	double[] m3;

	public MatrixTest() {
		super();
	}

	/**
	 * Runs before every test, so each one starts from newly built arrays.
	 */
	@Before
	public void setUp() throws Exception {
		m1 = new double[][] { { 1, 2, 3 }, 
				             { 2, 3, 4 }, 
				             { 5, 4, 3 } };
		m2 = new double[][] { { 1, 0, 0 }, 
				             { 0, 1, 0 }, 
				             { 0, 0, 1 } };
		m3 = new double[]  {  1, 2, 3 } ;
	}


	@Test
    public void testAdd() {
		// Adding the identity raises only the diagonal of m1 by one.
		Assert.assertTrue(Matrix.equals(new double[][] { { 2, 2, 3 }, 
				                                         { 2, 4, 4 }, 
				                                         { 5, 4, 4 } }, 
				                         Matrix.add(m1, m2)));
	}


	@Test
    public void testSubtract() {
		Assert.assertTrue(Matrix.equals(new double[][] { { 0, 2, 3 }, 
				                                         { 2, 2, 4 }, 
				                                         { 5, 4, 2 } }, 
				                         Matrix.subtract(m1, m2)));
	}


	@Test
    public void testMultiplyDoubleArrayArrayDoubleArrayArray() {
		// Multiplying by the identity must leave m1 unchanged.
		Assert.assertTrue(Matrix.equals(m1, Matrix.multiply(m1, m2)));
	}


	@Test
    public void testMultiplyDoubleArrayDoubleArrayArray() {
		// A vector times the identity must come back equal to m3.
		Assert.assertTrue(Matrix.equals(m3, Matrix.multiply(m3, m2)));
	}


	@Test
    public void testScalarMultiply() {
		Assert.assertTrue(Matrix.equals(m1, Matrix.scalarMultiply(m1, 1)));
	}

}
