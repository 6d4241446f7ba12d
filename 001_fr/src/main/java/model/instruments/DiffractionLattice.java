/*
 * Keeps a lattice spacing d, a Bragg angle theta and a wavelength lambda in angstroms tied by
 * lambda = 2·d·sin(theta). Each setter recomputes the dependent value from d, and setTheta and
 * setLambda then notify observers.
 */
package model.instruments;

import java.io.Serializable;
import java.util.Observable;

import utils.datatypes.Wavelength;
import utils.maths.trigonometry.Angle;

public class DiffractionLattice extends Observable implements Serializable
{
	
	private static final long serialVersionUID = 4876048426274981792L;


	//------------------------ VARIABLES
	//----------------- Coherent variables
	private double d;
	private Angle theta;
	
	//----------------- Dependant variables
	private Wavelength lambda;
	
	
	//--------------------- CONSTRUCTORS ----------------
	public DiffractionLattice() {
		// With d = 1 and a 60° angle the wavelength becomes 2·1·sin 60° ≈ 1.732 Å.
		this(1., Angle.DEG_60);
	}
	
	//----- Be very carefull while using these constructors !!!!!!
	public DiffractionLattice(double d, Angle theta) {
		this.d = d;		
		this.theta = theta;
		this.lambda = Wavelength.createFromAngstroms(2*d*theta.getSin());		
	}
	
	public DiffractionLattice(double d, Wavelength lambda) {
		this.d = d;
		// Math.asin returns NaN when lambda exceeds 2·d, so theta is only meaningful for a
		// wavelength up to twice the spacing.
		this.theta = new Angle(Math.asin(lambda.getAngstromValue()/(2*d)));
		this.lambda = lambda;		
	}
	
	//--------------------- GENERAL METHODS -------------------
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(!(o instanceof DiffractionLattice)) return false;
		// Equality rests on d alone, within 1e-8; theta and lambda play no part.
		boolean result = Math.abs(d - ((DiffractionLattice)o).d) < 1e-8;
		
		return result;
	}

	
	//--------------------- GETTER METHODS ------------------------
	public Wavelength getLambda() {
		return lambda;
	}
	
	
	//--------------------- SETTER METHODS ------------------------
	
	public void setLambda(Wavelength lambda) {
		this.lambda = lambda; //maybe not useful
		// Theta is rebuilt from the new wavelength before observers run, so listeners see a
		// matching pair.
		this.theta = new Angle(Math.asin(lambda.getAngstromValue()/(2*d)));
		
		setChanged();
		notifyObservers();
	}
	
	
	public Angle getTheta() {
		return theta;
	}
	public void setTheta(Angle theta) {
		this.theta = theta;
		this.lambda = Wavelength.createFromAngstroms(2*d*(theta.getSin()));
		
		setChanged();
		notifyObservers();
	}
	public double getD() {
		return d;
	}
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		s.append(":\n\t-d : "+d);
		s.append("\n\t-lambda : "+ lambda);
		s.append("\n\t-theta : "+theta);
		
		return s.toString();
	}

	
	public void setD(double d) {
		this.d = d;
		// Keeps lambda and derives a new theta from it; no observer notification follows here.
		this.theta = new Angle(Math.asin(lambda.getAngstromValue()/(2*d)));
	
	}


}
