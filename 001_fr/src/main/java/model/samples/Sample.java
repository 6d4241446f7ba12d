/*
 * Models a crystal sample for a triple-axis setup: a direct unit cell (lengths a, b, c and angles
 * alpha, beta, gamma), the matching reciprocal cell, two orientation vectors, and the B, U and UB
 * matrices built from them. Each cell setter validates its value, sets a per-parameter valid flag,
 * and copies the value to the partner parameters that the SampleType's mode links.
 * calculateReciprocals or calculateDirectsUsingReciprocal then derives one cell from the other,
 * and calculateUBMatrix follows, because it reads both cells and the orientations. The public
 * compute and set methods notify Observable listeners after recomputing, and instances round-trip
 * through an XML element with name, type, dimensions, angles and description.
 */
package model.samples;

import Jama.Matrix;

import java.util.Observable;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import model.TASFormulas;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.Point3D;

public class Sample extends Observable implements Comparable<Sample> {

	String name = ""; //$NON-NLS-1$
	String description = ""; //$NON-NLS-1$

	private double a;
	private double b;
	private double c;
	/**
	 * Each valid flag records whether the last value offered to the matching setter was accepted;
	 * a rejected value leaves the old number in place but clears the flag.
	 */
	private boolean a_valid, b_valid, c_valid;
	private double a_rec;
	private double b_rec;
	private double c_rec;
	private boolean a_rec_valid, b_rec_valid, c_rec_valid;

	/**
	 * These Angle objects are replaced by reference in the setters, so a Sample shares the Angle
	 * instances it was given.
	 */
	private Angle alpha = new Angle();
	private Angle beta = new Angle();
	private Angle gamma = new Angle();

	private Angle alpha_rec = new Angle();
	private Angle beta_rec = new Angle();
	private Angle gamma_rec = new Angle();


	private boolean alpha_valid, beta_valid, gamma_valid;
	private boolean alpha_rec_valid, beta_rec_valid, gamma_rec_valid;

	//orientations
	private Point3D orientation_1 = new Point3D();
	/**
	 * The two orientation vectors are multiplied by the B matrix to build the rows of U, so they
	 * must not be parallel for UB to be invertible.
	 */
	private Point3D orientation_2 = new Point3D();

	/**
	 * ub_matrix starts as a 3x3 zero array; the other three matrices stay null until
	 * calculateUBMatrix succeeds once.
	 */
	private double[][] ub_matrix = new double[3][3];
	private double[][] ub_inverse_matrix;
	private double[][] b_matrix;
	private double[][] u_matrix;

	/**
	 * vol_real and vol_rec are kept as reciprocals of each other, vol_rec = 1 / vol_real, whenever
	 * both are set by the derive methods.
	 */
	private double vol_real ;
	private double vol_rec;
	private boolean vol_real_valid, vol_rec_valid;


	/**
	 * Default cell type used only if a constructor does not assign one; all constructors here
	 * assign it, since the setters read its modes.
	 */
	SampleType type = SampleType.crystals.get("CUBIC"); //$NON-NLS-1$

	/**
	 * The type is assigned before the setters run because each setter looks up its linking mode in
	 * type; the orientations are assigned before calculateUBMatrix, which reads them.
	 */
	public Sample (String name, String description, SampleType type, double a, double b, double c, Angle alpha, Angle beta, Angle gamma, Point3D orientation1, Point3D orientation2) {
		super();
		this.name = name;
		this.description = description;
		this.type = type;
		this.setA(a);
		this.setB(b);
		this.setC(c);
		this.setAlpha(alpha);
		this.setBeta(beta);
		this.setGamma(gamma);
		this.orientation_1 = orientation1;
		this.orientation_2 = orientation2;
		// The reciprocal cell must exist before the UB matrix, since calculateUBMatrix uses a_rec,
		// b_rec and c_rec.
		this.calculateReciprocals();
		this.calculateUBMatrix();
	}

	public Sample (SampleType type, double a, double b, double c, Angle alpha, Angle beta, Angle gamma) {
		this("", "", type, a, b, c, alpha, beta, gamma, new Point3D(1,0,0), new Point3D(0,1,0)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Passes the other sample's Angle and Point3D objects themselves, so both samples refer to the
	 * same angle and orientation instances afterwards.
	 */
	public Sample (Sample with_s){
		this(with_s.name, with_s.description, with_s.type, with_s.a, with_s.b, with_s.c, with_s.alpha, with_s.beta, with_s.gamma, with_s.orientation_1, with_s.orientation_2);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Sample)) return false;
		// Two samples match when names and descriptions are equal and each length and angle value
		// differs by less than 1e-8; orientations, type and reciprocal values are not compared.
		boolean result = name
				.compareTo(((Sample) o).name) == 0
				&& description.compareTo(((Sample) o).description) == 0
				&& Math.abs(a-((Sample) o).a) < 1.0e-8
				&& Math.abs(b-((Sample) o).b) < 1.0e-8
				&& Math.abs(c-((Sample) o).c) < 1.0e-8
				&& Math.abs(alpha.getValue()-((Sample) o).alpha.getValue()) < 1.0e-8
				&& Math.abs(beta.getValue()-((Sample) o).beta.getValue()) < 1.0e-8
				&& Math.abs(gamma.getValue()-((Sample) o).gamma.getValue()) < 1.0e-8;
		return result;
	}

	@Override
	public int hashCode() {
		// Lengths and angles enter the hash only through the integer part of their sums, e.g.
		// a=b=c=4.1 adds (int)12.3 = 12.
		return 31 * name.hashCode() + description.hashCode()
				+ (int) (a+b+c) + (int) (alpha.getValue() + beta.getValue() + gamma.getValue());
	}

	public int compareTo(Sample s){
		// Ordering follows the names: when names are equal nameCmp is already 0, so both branches
		// give 0 and the result is always nameCmp.
		int nameCmp = name.compareTo(s.name);
		int result = nameCmp == 0 && equals(s) ? 0 : nameCmp;
		return result;
	}
	
	//determines r.l. parameters after setting cell parameter
	public void setDirectParameters(double a, double b, double c, Angle alpha, Angle beta, Angle gamma){
		// Unlike the constructor, these assignments skip the setters, so the valid flags and
		// partner linking are not updated here before the reciprocals are derived.
		this.a = a;
		this.b = b;
		this.c = c;
		this.alpha = alpha;
		this.beta = beta;
		this.gamma = gamma;
		calculateReciprocals();
	}
	
	public void setReciprocalParameters(double a_rec, double b_rec, double c_rec, Angle alpha_rec, Angle beta_rec, Angle gamma_rec){
		// Fields are assigned without validation or linking; calculateDirectsUsingReciprocal then
		// only works if the reciprocal valid flags were already true from earlier setter calls.
		this.a_rec = a_rec;
		this.b_rec = b_rec;
		this.c_rec = c_rec;
		this.alpha_rec = alpha_rec;
		this.beta_rec = beta_rec;
		this.gamma_rec = gamma_rec;
		calculateDirectsUsingReciprocal();
	}

	/**
	 * Derives the reciprocal cell from the direct one, but only when all six direct parameters are
	 * flagged valid; otherwise every reciprocal and volume flag is cleared. Returns true when at
	 * least one derived value was accepted by its setter, and that result decides whether callers
	 * rebuild the UB matrix.
	 */
	private boolean calculateReciprocals(){
		boolean changed = false;
		if (a_valid && b_valid && c_valid && beta_valid && alpha_valid && gamma_valid){
			vol_real = TASFormulas.volume_of_unit_cell(a, b, c, alpha.getValue(), beta.getValue(), gamma.getValue());
			setVol_real(vol_real);
			// The reciprocal volume is taken as the inverse of the direct volume, e.g. vol_real
			// 125 gives vol_rec 0.008; a non-positive volume makes both setters reject their
			// value.
			setVol_rec(1 / vol_real);
			if (vol_real_valid){
				changed = true;
			}
			// Each reciprocal length uses the two other direct lengths and the angle between them,
			// with the direct volume; the setter may then copy it to linked partners.
			double newa_rec = TASFormulas.direct_from_to_rec_cell_lattice(b, c, alpha.getValue(), vol_real);
			setA_rec(newa_rec);
			if (a_rec_valid){
				changed = true;
			}
			double newb_rec = TASFormulas.direct_from_to_rec_cell_lattice(a, c, beta.getValue(), vol_real);
			setB_rec(newb_rec);
			if (b_rec_valid){
				changed = true;
			}
			double newc_rec = TASFormulas.direct_from_to_rec_cell_lattice(a, b, gamma.getValue(), vol_real);
			setC_rec(newc_rec);
			if (c_rec_valid){
				changed = true;
			}
			// Each reciprocal angle takes the two other direct angles first and its own direct
			// angle last.
			Angle newalpha_rec = new Angle(TASFormulas.direct_from_to_rec_cell_angle(beta.getValue(), gamma.getValue(), alpha.getValue()));
			setAlpha_rec(newalpha_rec);
			if (alpha_rec_valid){
				changed = true;
			}
			Angle newbeta_rec  = new Angle(TASFormulas.direct_from_to_rec_cell_angle(alpha.getValue(), gamma.getValue(), beta.getValue()));
			setBeta_rec(newbeta_rec);
			if (beta_rec_valid){
				changed = true;
			}
			Angle newgamma_rec = new Angle(TASFormulas.direct_from_to_rec_cell_angle(alpha.getValue(), beta.getValue(), gamma.getValue()));
			setGamma_rec(newgamma_rec);
			if (gamma_rec_valid){
				changed = true;
			}
		}
		else {
			// Clearing these flags marks the stored reciprocal values as stale while leaving their
			// numbers unchanged.
			a_rec_valid = b_rec_valid = c_rec_valid = false;
			alpha_rec_valid = beta_rec_valid = gamma_rec_valid = false;
			vol_real_valid = vol_rec_valid = false;
		}
		return changed;
	}
	
	/**
	 * Mirror of calculateReciprocals: applies the same TASFormulas functions to the reciprocal
	 * cell to recover the direct cell. When all six reciprocal flags are valid it always returns
	 * true, whatever the setters accepted; otherwise it clears the direct and volume flags and
	 * returns false.
	 */
	private boolean calculateDirectsUsingReciprocal(){
		boolean changed = false;
		if (a_rec_valid && b_rec_valid && c_rec_valid && beta_rec_valid && alpha_rec_valid && gamma_rec_valid){
			// vol_rec is written straight to the field here, bypassing setVol_rec, and is used
			// only for this conversion.
			vol_rec = TASFormulas.volume_of_unit_cell(a_rec, b_rec, c_rec, alpha_rec.getValue(), beta_rec.getValue(), gamma_rec.getValue());
			changed = true;
			
			double newa = TASFormulas.direct_from_to_rec_cell_lattice(b_rec, c_rec, alpha_rec.getValue(), vol_rec);
			setA(newa);
			changed = true;
			double newb = TASFormulas.direct_from_to_rec_cell_lattice(a_rec, c_rec, beta_rec.getValue(), vol_rec);
			setB(newb);
			changed = true;
			double newc = TASFormulas.direct_from_to_rec_cell_lattice(a_rec, b_rec, gamma_rec.getValue(), vol_rec);
			setC(newc);
			changed = true;
			Angle newalpha = new Angle(TASFormulas.direct_from_to_rec_cell_angle(beta_rec.getValue(), gamma_rec.getValue(), alpha_rec.getValue()));
			setAlpha(newalpha);
			changed = true;
			Angle newbeta  = new Angle(TASFormulas.direct_from_to_rec_cell_angle(alpha_rec.getValue(), gamma_rec.getValue(), beta_rec.getValue()));
			setBeta(newbeta);
			changed = true;
			Angle newgamma = new Angle(TASFormulas.direct_from_to_rec_cell_angle(alpha_rec.getValue(), beta_rec.getValue(), gamma_rec.getValue()));
			setGamma(newgamma);
			changed = true;
			
			// After the direct cell is rebuilt, both volumes are recomputed from it, so vol_rec
			// ends as 1 / vol_real rather than the value computed above.
			vol_real = TASFormulas.volume_of_unit_cell(a, b, c, alpha.getValue(), beta.getValue(), gamma.getValue());
			setVol_real(vol_real);
			setVol_rec(1 / vol_real);
			
		}
		else {
			// Clearing the direct flags also blocks later calculateReciprocals calls until every
			// direct parameter is set again.
			a_valid = b_valid = c_valid = false;
			alpha_valid = beta_valid = gamma_valid = false;
			vol_real_valid = vol_rec_valid = false;
		}
		return changed;
	}

	/**
	 * Builds B from reciprocal vectors, U from the orientations, then UB = U·B and its inverse.
	 * Any exception is printed and swallowed, so the matrix fields keep their previous values when
	 * a step fails.
	 */
	private void calculateUBMatrix(){
		try {
			double gammaCos = gamma.getCos();
			double gammaSin = gamma.getSin();
			double alphaCos = alpha.getCos();
			double alphaSin = alpha.getSin();
			double betaCos = beta.getCos();
			double cosB2 = (gammaCos*alphaCos - betaCos)/(gamma.getSin()*alphaSin);
			double cosB3 = (alphaCos*betaCos - gammaCos)/(alphaSin*beta.getSin());
			double sinB2 = Math.sqrt(1-cosB2*cosB2);
			double sinB3 = Math.sqrt(1-cosB3*cosB3);

			double[][] b_matrix_old = { 
					{this.a_rec, this.b_rec*cosB3, this.c_rec*cosB2}, 
					{0, this.b_rec*sinB3, -this.c_rec*sinB2*alphaCos}, 
					{0, 0, 2*Math.PI/this.c}
			};

			//setup real space lattice vectors
			Point3D a_vec = new Point3D(a, 0, 0);
			// Real-space vectors put a along x and b in the xy plane; e.g. a=b=c=2 with all angles
			// 90° gives a=(2,0,0), b=(0,2,0) and c1=c2=0, c3=1, so c=(0,0,2).
			Point3D b_vec = new Point3D(b*gammaCos, b*gammaSin, 0);
			double c1 = betaCos;
			double c2 = (alphaCos - gammaCos*betaCos)/gammaSin;
			// c3 completes c's unit direction so that c1² + c2² + c3² = 1; angles that cannot form
			// a cell make the root argument negative and c3 NaN.
			double c3 = Math.sqrt(1 - c1*c1 - c2*c2);
			Point3D c_vec = new Point3D(c*c1, c*c2, c*c3);

			//compute volume
			double V = a_vec.dotProduct(b_vec.getCrossProduct(c_vec));

			//compute reciprocal lattice vectors
			Point3D a_star_vec = b_vec.getCrossProduct(c_vec).scale(2*Math.PI/V);
			// Each reciprocal vector is a cross product scaled by 2π/V; for the cube above V = 8,
			// so a* = (4,0,0)·2π/8 = (π,0,0), i.e. 2π/a.
			Point3D b_star_vec = c_vec.getCrossProduct(a_vec).scale(2*Math.PI/V);
			Point3D c_star_vec = a_vec.getCrossProduct(b_vec).scale(2*Math.PI/V);

			//compute B matrix with the reciprocal vectors as columns
			b_matrix = new double [][]{
					{a_star_vec.getX(), b_star_vec.getX(), c_star_vec.getX()},
					{a_star_vec.getY(), b_star_vec.getY(), c_star_vec.getY()},
					{a_star_vec.getZ(), b_star_vec.getZ(), c_star_vec.getZ()}
			};
			System.out.println("b_matrix_old:"); //$NON-NLS-1$
			new Matrix(b_matrix_old).print(4,4);
			System.out.println("b_matrix_new:"); //$NON-NLS-1$
			new Matrix(b_matrix).print(4,4);

			//compute U matrix
			Point3D u1 = new Point3D(utils.maths.Matrix.multiply(this.orientation_1.toDoubleArr(), this.b_matrix));
			// u1 and u2 are the two orientation vectors expressed in the Cartesian frame through
			// B.
			Point3D u2 = new Point3D(utils.maths.Matrix.multiply(this.orientation_2.toDoubleArr(), this.b_matrix));

			//FIXME check if above is redundant:
			Point3D u3 = u1.getCrossProduct(u2);
			// Recomputing u2 as u3 × u1 makes it perpendicular to u1 while staying in the plane
			// spanned by the two orientations, so u1, u2, u3 form a right-handed orthogonal set.
			u2 = u3.getCrossProduct(u1);
			System.out.println("u1:" + u1.toString()); //$NON-NLS-1$
			System.out.println("u2:" + u2.toString()); //$NON-NLS-1$
			System.out.println("u3:" + u3.toString()); //$NON-NLS-1$

			// After normalising, the three vectors are orthonormal, so the U matrix built from
			// them as rows is a pure rotation.
			u1 = u1.normalise();
			u2 = u2.normalise();
			u3 = u3.normalise();

			u_matrix = new double [][]{
					{u1.getX(), u1.getY(), u1.getZ()},
					{u2.getX(), u2.getY(), u2.getZ()},
					{u3.getX(), u3.getY(), u3.getZ()}
			};

			//compute UB matrix
			ub_matrix = utils.maths.Matrix.multiply(u_matrix, b_matrix);
			// The inverse depends on UB being non-singular, which fails when the orientation
			// vectors are parallel or B is degenerate.
			ub_inverse_matrix = utils.maths.Matrix.invert(ub_matrix);

		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Prints the direct and reciprocal values side by side, then all four matrices; matrices still
	 * null before the first successful calculateUBMatrix go straight to Matrix.toString.
	 */
	public String toString(){
		StringBuffer out = new StringBuffer();

		out.append("\n\t-name:" + name); //$NON-NLS-1$
		out.append("\n\t-a:" + a + " (rec:" + a_rec +")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		out.append("\n\t-b:" + b + " (rec:" + b_rec +")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		out.append("\n\t-c:" + c + " (rec:" + c_rec +")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		out.append("\n\t-alpha:" + alpha+ " (rec:" + alpha_rec +")"); //$NON-NLS-1$
		out.append("\n\t-beta:" + beta + " (rec:" + beta_rec +")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		out.append("\n\t-gamma:" + gamma + " (rec:" + gamma_rec +")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		out.append("\n\t-UB Matrix:"); //$NON-NLS-1$
		out.append(utils.maths.Matrix.toString(ub_matrix, "\t\t")); //$NON-NLS-1$
		out.append("\n\t-UB Matrix inverse:"); //$NON-NLS-1$
		out.append(utils.maths.Matrix.toString(getUBInverse(), "\t\t")); //$NON-NLS-1$
		out.append("\n\t-B Matrix:"); //$NON-NLS-1$
		out.append(utils.maths.Matrix.toString(b_matrix, "\t\t")); //$NON-NLS-1$
		out.append("\n\t-U Matrix:"); //$NON-NLS-1$
		out.append(utils.maths.Matrix.toString(u_matrix, "\t\t")); //$NON-NLS-1$

		return out.toString();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	//TODO do not return inner arrays
	public double[][] getBMatrix() {
		// Returns the live array, so a caller that writes into it alters the sample's B matrix.
		return b_matrix;
	}

	public double[][] getUMatrix() {
		return u_matrix;
	}

	public double[][] getUBMatrix() {
		return ub_matrix;
	}

	public Point3D getVectorA() {
		return orientation_1;
	}

	/**
	 * Replaces both orientations without checking them, then recomputes and notifies; UB is
	 * rebuilt only if calculateReciprocals reports a change.
	 */
	public synchronized void setVectorAandB(Point3D orientation_1, Point3D orientation_2) {
		this.orientation_1 = orientation_1;
		this.orientation_2 = orientation_2;
		computeReciprocalsAndNotify();
	}

	/**
	 * Tries the new orientations and keeps them only when the UB determinant can be computed and
	 * is not NaN. On failure the old orientations are restored and reciprocals and UB rebuilt from
	 * them, with no notification.
	 */
	public synchronized boolean testAndSetVectorAandB(Point3D orientation_1, Point3D orientation_2) {
		Point3D oldorientation_1 = this.orientation_1;
		Point3D oldorientation_2 = this.orientation_2;
		double d = Double.NaN;
		this.orientation_1 = orientation_1;
		this.orientation_2 = orientation_2;
		calculateReciprocals();
		calculateUBMatrix();
		try{
			d = getUBDeterminant();
		}catch (Exception e){
			d = Double.NaN;
		}

		// Double.compare returns 0 against NaN only when d itself is NaN, so this branch catches
		// an exception from getUBDeterminant or a NaN result.
		if (Double.compare(d, Double.NaN) == 0){
			//undo!
			this.orientation_1 = oldorientation_1;
			this.orientation_2 = oldorientation_2;
			calculateReciprocals();
			calculateUBMatrix();
			return false;
		}
		else {
			// Observable only notifies observers after setChanged, so both calls are needed each
			// time.
			setChanged();
			notifyObservers();
			return true;
		}
	}


	public Point3D getVectorB() {
		return orientation_2;
	}
	
	/**
	 * UB is rebuilt only when calculateReciprocals returns true, i.e. the direct cell was complete
	 * and at least one derived value was accepted.
	 */
	public void computeReciprocalsAndUBMatrix(){
		if (calculateReciprocals()){
			calculateUBMatrix();
		}
	}
	
	/**
	 * Listeners are notified even when no recomputation happened.
	 */
	public void computeReciprocalsAndNotify(){
		computeReciprocalsAndUBMatrix();
		setChanged();
		notifyObservers();
	}

	/**
	 * Because calculateDirectsUsingReciprocal returns true for every complete reciprocal cell, UB
	 * is rebuilt whenever all six reciprocal flags are valid.
	 */
	public void computeDirectsUsingReciprocalAndNotify(){
		if (calculateDirectsUsingReciprocal()){
			calculateUBMatrix();
		}
		setChanged();
		notifyObservers();
	}

	/**
	 * Accepts only positive finite values; a rejected value keeps the old a and clears a_valid.
	 */
	public synchronized void setA(double value) {
		if (value <= 0 || !isReal(value)){
			a_valid = false;
		}
		else {
			this.a = value;
			a_valid = true;
		}

		// The type's mode for "a" names the lengths tied to a. Example with ABC: setA(5) sets a=5,
		// then setB(5); if b's mode also links c, setB calls setC(5), and every later equality
		// check sees 5 and stops. The recursion ends because partners are called only while they
		// differ.
		switch (Mode.fromString(type.getMode("a"))){ //$NON-NLS-1$
		case ABC:
			// The partner receives this.a, which is the old value if the new one was rejected.
			if (this.b != this.a) setB(this.a);
			if (this.c != this.a) setC(this.a);
			break;

		case AB:
			if (this.b != this.a) setB(this.a);
			break;

		case AC:
			if (this.c != this.a) setC(this.a);
			break;

		default:
			break;
		}

	}

	public synchronized void setB(double value) {
		if (value <= 0 || !isReal(value)){
			b_valid = false;
		}
		else {
			this.b = value;
			b_valid = true;
		}

		switch (Mode.fromString(type.getMode("b"))){ //$NON-NLS-1$
		case ABC:
			if (this.a != this.b) setA(this.b);
			if (this.c != this.b) setC(this.b);
			break;

		case AB:
			if (this.a != this.b) setA(this.b);
			break;

		case BC:
			if (this.c != this.b) setC(this.b);
			break;

		default:
			break;
		}

	}

	public synchronized void setC(double value) {
		if (value <= 0 || !isReal(value)){
			c_valid = false;
		}
		else {
			this.c = value;
			c_valid = true;
		}
		switch (Mode.fromString(type.getMode("c"))){ //$NON-NLS-1$
		case ABC:
			if (this.b != this.c) setB(this.c);
			if (this.a != this.c) setA(this.c);
			break;

		case AC:
			if (this.a != this.c) setA(this.c);
			break;

		case BC:
			if (this.b != this.c) setB(this.c);
			break;

		default:
			break;
		}

	}

	/**
	 * An angle is accepted only if real, greater than zero and at most 180°; anything else keeps
	 * the previous angle and clears alpha_valid.
	 */
	public synchronized void setAlpha(Angle value) {
		if (!value.isReal() || value.greaterThan(Angle.DEG_180) 
				|| value.lessThan(Angle.ZERO) || value.equals(Angle.ZERO)){
			alpha_valid = false;
		}
		else {
			this.alpha = value;
			alpha_valid = true;
		}

		// Linking works as for lengths; the partner check compares with the offered value, and the
		// partner is given this.alpha, which after a rejection is still the old angle.
		switch (Mode.fromString(type.getMode("alpha"))){ //$NON-NLS-1$
		case ABC:
			if (!this.beta.equals(value)) {
				setBeta(this.alpha);
			}
			if (!this.gamma.equals(value)) {
				setGamma(this.alpha);
			}
			break;

		case AB:
			if (!this.beta.equals(value)) {
				setBeta(this.alpha);
			}
			break;

		case AC:
			if (!this.gamma.equals(value)) {
				setGamma(this.alpha);
			}
			break;

		default:
			break;
		}
	}

	public synchronized void setBeta(Angle value) {
		if (!value.isReal() || value.greaterThan(Angle.DEG_180) 
				|| value.lessThan(Angle.ZERO) || value.equals(Angle.ZERO)){
			beta_valid = false;
		}
		else {
			this.beta = value;
			beta_valid = true;
		}

		switch (Mode.fromString(type.getMode("beta"))){ //$NON-NLS-1$
		case ABC:
			if (!this.alpha.equals(value)) {
				setAlpha(this.beta);
			}
			if (!this.gamma.equals(value)) {
				setGamma(this.beta);
			}
			break;

		case AB:
			if (!this.alpha.equals(value)) {
				setAlpha(this.beta);
			}
			break;

		case BC:
			if (!this.gamma.equals(value)) {
				setGamma(this.beta);
			}
			break;

		default:
			break;
		}
	}

	public synchronized void setGamma(Angle value) {
		if (!value.isReal() || value.greaterThan(Angle.DEG_180) 
				|| value.lessThan(Angle.ZERO) || value.equals(Angle.ZERO)){
			gamma_valid = false;
		}
		else {
			this.gamma = value;
			gamma_valid = true;
		}
		switch (Mode.fromString(type.getMode("gamma"))){ //$NON-NLS-1$
		case ABC:
			if (!this.alpha.equals(value)) {
				setAlpha(this.gamma);
			}
			if (!this.beta.equals(value)) {
				setBeta(this.gamma);
			}

			break;

		case AC:
			if (!this.alpha.equals(value)) {
				setAlpha(this.gamma);
			}
			break;

		case BC:
			if (!this.beta.equals(value)) {
				setBeta(this.gamma);
			}
			break;

		default:
			break;
		}

	}

	public double getA_rec() {
		return a_rec;
	}

	/**
	 * Same validation as the direct lengths, with a_rec_valid as the flag.
	 */
	public synchronized void setA_rec(double value) {
		if (value <= 0 || !isReal(value)){
			a_rec_valid = false;
		}
		else {
			this.a_rec = value;
			a_rec_valid = true;
		}
		// Reciprocal lengths are linked by the same mode keys as the direct ones ("a", "b", "c"),
		// and the stored value is passed on to the partners.
		switch (Mode.fromString(type.getMode("a"))){ //$NON-NLS-1$
		case ABC:
			if (this.b_rec != this.a_rec) setB_rec(this.a_rec);
			if (this.c_rec != this.a_rec) setC_rec(this.a_rec);
			break;

		case AB:
			if (this.b_rec != this.a_rec) setB_rec(this.a_rec);
			break;

		case AC:
			if (this.c_rec != this.a_rec) setC_rec(this.a_rec);
			break;

		default:
			break;
		}
	}

	public double getB_rec() {
		return b_rec;
	}

	public synchronized void setB_rec(double value) {
		if (value <= 0 || !isReal(value)){
			b_rec_valid = false;
		}
		else {
			this.b_rec = value;
			b_rec_valid = true;
		}
		switch (Mode.fromString(type.getMode("b"))){ //$NON-NLS-1$
		case ABC:
			if ( this.a_rec != this.b_rec) setA_rec(this.b_rec);
			if (this.c_rec != this.b_rec) setC_rec(this.b_rec);
			break;

		case AB:
			if (this.a_rec != this.b_rec) setA_rec(this.b_rec);
			break;

		case BC:
			if (this.c_rec != this.b_rec) setC_rec(this.b_rec);
			break;

		default:
			break;
		}
	}

	public double getC_rec() {
		return c_rec;
	}

	public synchronized void setC_rec(double value) {
		if (value <= 0 || !isReal(value)){
			c_rec_valid = false;
		}
		else {
			this.c_rec = value;
			c_rec_valid = true;
		}
		switch (Mode.fromString(type.getMode("c"))){ //$NON-NLS-1$
		case ABC:
			if (this.a_rec != this.c_rec) setA_rec(this.c_rec);
			if (this.b_rec != this.c_rec) setB_rec(this.c_rec);
			break;

		case AC:
			if (this.a_rec != this.c_rec) setA_rec(this.c_rec);
			break;

		case BC:
			if (this.b_rec != this.c_rec) setB_rec(this.c_rec);
			break;

		default:
			break;
		}
	}

	public Angle getAlpha_rec() {
		return alpha_rec;
	}

	/**
	 * The ABC case updates gamma_rec before beta_rec; either order ends with all three equal.
	 */
	public synchronized void setAlpha_rec(Angle value) {
		if (!value.isReal() || value.greaterThan(Angle.DEG_180) 
				|| value.lessThan(Angle.ZERO) || value.equals(Angle.ZERO)){
			alpha_rec_valid = false;
		}
		else {
			this.alpha_rec = value;
			alpha_rec_valid = true;
		}
		switch (Mode.fromString(type.getMode("alpha"))){ //$NON-NLS-1$
		case ABC:
			if (!this.gamma_rec.equals(this.alpha_rec)) {
				setGamma_rec(this.alpha_rec);
			}
			if (!this.beta_rec.equals(this.alpha_rec)) {
				setBeta_rec(this.alpha_rec);
			}
			break;

		case AB:
			if (!this.beta_rec.equals(this.alpha_rec)) {
				setBeta_rec(this.alpha_rec);
			}
			break;

		case AC:
			if (!this.gamma_rec.equals(this.alpha_rec)) {
				setGamma_rec(this.alpha_rec);
			}
			break;

		default:
			break;
		}


	}

	public Angle getBeta_rec() {
		return beta_rec;
	}

	public synchronized void setBeta_rec(Angle value) {
		if (!value.isReal() || value.greaterThan(Angle.DEG_180) 
				|| value.lessThan(Angle.ZERO) || value.equals(Angle.ZERO)){
			beta_rec_valid = false;
		}
		else {
			this.beta_rec = value;
			beta_rec_valid = true;
		}
		switch (Mode.fromString(type.getMode("beta"))){ //$NON-NLS-1$
		case ABC:
			if (!this.gamma_rec.equals(this.beta_rec)) {
				setGamma_rec(this.beta_rec);
			}
			if (!this.alpha_rec.equals(this.beta_rec)) {
				setAlpha_rec(this.beta_rec);
			}
			break;

		case AB:
			if (!this.alpha_rec.equals(this.beta_rec)) {
				setAlpha_rec(this.beta_rec);
			}
			break;

		case BC:
			if (!this.gamma_rec.equals(this.beta_rec)) {
				setGamma_rec(this.beta_rec);
			}
			break;

		default:
			break;
		}
	}

	public Angle getGamma_rec() {
		return gamma_rec;
	}

	public synchronized void setGamma_rec(Angle value) {
		if (!value.isReal() || value.greaterThan(Angle.DEG_180) 
				|| value.lessThan(Angle.ZERO) || value.equals(Angle.ZERO)){
			gamma_rec_valid = false;
		}
		else {
			this.gamma_rec = value;
			gamma_rec_valid = true;
		}

		switch (Mode.fromString(type.getMode("gamma"))){ //$NON-NLS-1$
		case ABC:
			if (!this.beta_rec.equals(this.gamma_rec)) {
				setBeta_rec(this.gamma_rec);
			}
			if (!this.alpha_rec.equals(this.gamma_rec)) {
				setAlpha_rec(this.gamma_rec);
			}
			break;

		case AC:
			if (!this.alpha_rec.equals(this.gamma_rec)) {
				setAlpha_rec(this.gamma_rec);
			}
			break;

		case BC:
			if (!this.beta_rec.equals(this.gamma_rec)) {
				setBeta_rec(this.gamma_rec);
			}
			break;

		default:
			break;
		}

	}

	public double getA() {
		return a;
	}

	public double getB() {
		return b;
	}

	public double getC() {
		return c;
	}

	public Angle getAlpha() {
		return alpha;
	}

	public Angle getBeta() {
		return beta;
	}

	public Angle getGamma() {
		return gamma;
	}

	/**
	 * The type is stored first, so the setters below link parameters by the new type's modes. The
	 * reciprocal flag selects which cell is taken from the type and which one is derived from it.
	 */
	public synchronized void setType(SampleType sample_type, boolean reciprocal) {
		this.type = sample_type;
		if (!reciprocal){
			// Each direct value comes from the type and may be overwritten again by a later linked
			// setter, e.g. setB copying into a under mode AB.
			setA(sample_type.getA());
			setB(sample_type.getB());
			setC(sample_type.getC());
			setAlpha(sample_type.getAlpha());
			setBeta(sample_type.getBeta());
			setGamma(sample_type.getGamma());

			computeReciprocalsAndNotify();
		}
		else {

			// Reciprocal values from the type go through the reciprocal setters, so their valid
			// flags are set before the direct cell is derived from them.
			setA_rec(sample_type.getA_rec());
			setB_rec(sample_type.getB_rec());
			setC_rec(sample_type.getC_rec());
			setAlpha_rec(sample_type.getAlpha_rec());
			setBeta_rec(sample_type.getBeta_rec());
			setGamma_rec(sample_type.getGamma_rec());
			computeDirectsUsingReciprocalAndNotify();
		}
	}
	
	public double [][] getUBInverse(){
		return ub_inverse_matrix;
	}

	/**
	 * Throws or returns NaN according to Matrix.determinant; testAndSetVectorAandB treats both as
	 * rejection.
	 */
	public double getUBDeterminant() {
		return utils.maths.Matrix.determinant(ub_matrix);
	}

	public SampleType getType() {
		return type;
	}

	/**
	 * Accepts every value that is neither NaN nor positive or negative infinity, so zero and
	 * negatives count as real here.
	 */
	public boolean isReal(double value) {
		return !Double.isNaN(value) && !Double.isInfinite(value);
	}

	public boolean isA_valid() {
		return a_valid;
	}

	public boolean isB_valid() {
		return b_valid;
	}

	public boolean isC_valid() {
		return c_valid;
	}

	public boolean isA_rec_valid() {
		return a_rec_valid;
	}

	public boolean isB_rec_valid() {
		return b_rec_valid;
	}

	public boolean isC_rec_valid() {
		return c_rec_valid;
	}
	public boolean isAlpha_valid() {
		return alpha_valid;
	}
	public boolean isBeta_valid() {
		return beta_valid;
	}
	public boolean isGamma_valid() {
		return gamma_valid;
	}
	public boolean isAlpha_rec_valid() {
		return alpha_rec_valid;
	}
	public boolean isBeta_rec_valid() {
		return beta_rec_valid;
	}
	public boolean isGamma_rec_valid() {
		return gamma_rec_valid;
	}

	/**
	 * Builds a sample from a sample element. The name and type attributes, a dimensions element
	 * with a, b, c and an angles element with alpha, beta, gamma in degrees are required; a
	 * missing one makes getNamedItem return null or item(0) return null, and the following call
	 * throws NullPointerException. Only the first dimensions and angles elements are read.
	 */
	public static Sample readFromXML(Element elem) {
		NamedNodeMap attr = elem.getAttributes();

		String name = attr.getNamedItem("name").getNodeValue(); 		 //$NON-NLS-1$
		String sample_type = attr.getNamedItem("type").getNodeValue(); //$NON-NLS-1$
		String description = ""; //$NON-NLS-1$

		NodeList dimension = elem.getElementsByTagName("dimensions"); //$NON-NLS-1$
		Element el = (Element) dimension.item(0);

		attr = el.getAttributes();

		String a = attr.getNamedItem("a").getNodeValue(); //$NON-NLS-1$
		String b = attr.getNamedItem("b").getNodeValue(); //$NON-NLS-1$
		String c = attr.getNamedItem("c").getNodeValue(); //$NON-NLS-1$

		NodeList angles = elem.getElementsByTagName("angles"); //$NON-NLS-1$
		el = (Element) angles.item(0);

		attr = el.getAttributes();

		String alpha = attr.getNamedItem("alpha").getNodeValue(); //$NON-NLS-1$
		String beta = attr.getNamedItem("beta").getNodeValue(); //$NON-NLS-1$
		String gamma = attr.getNamedItem("gamma").getNodeValue(); //$NON-NLS-1$

		NodeList desc = elem.getElementsByTagName("description"); //$NON-NLS-1$
		Node descel = desc.item(0);
		// The description element is optional; without it the description stays an empty string.
		if (descel != null) {
			description = descel.getTextContent();
		}

		// Orientations are not stored in the XML, so every loaded sample gets (1,0,0) and (0,1,0),
		// and the constructor derives reciprocals and UB from these.
		Sample s = new Sample(name, description, SampleType.fromSymbol(sample_type),
				Double.parseDouble(a), Double.parseDouble(b), Double.parseDouble(c),
				Angle.parseAngleDegrees(alpha), Angle.parseAngleDegrees(beta), Angle.parseAngleDegrees(gamma),
				new Point3D(1,0,0), new Point3D(0,1,0));

		return s;
	}

	/**
	 * Writes the element that readFromXML reads back: lengths via Double.toString, angles in
	 * degrees, description as CDATA. Orientations, reciprocal values and matrices are not written.
	 */
	public void writeAsXML(XMLStreamWriter writer) throws XMLStreamException {

		writer.writeCharacters("\n"); //$NON-NLS-1$
		writer.writeStartElement("sample"); //$NON-NLS-1$

		writer.writeAttribute("name", name); //$NON-NLS-1$
		writer.writeAttribute("type", getType().getSymbol()); //$NON-NLS-1$

		writer.writeCharacters("\n"); //$NON-NLS-1$
		writer.writeStartElement("dimensions"); //$NON-NLS-1$
		writer.writeAttribute("a", new Double(getA()).toString()); //$NON-NLS-1$
		writer.writeAttribute("b", new Double(getB()).toString()); //$NON-NLS-1$
		writer.writeAttribute("c", new Double(getC()).toString()); //$NON-NLS-1$

		writer.writeEndElement();

		writer.writeCharacters("\n"); //$NON-NLS-1$
		writer.writeStartElement("angles"); //$NON-NLS-1$
		writer.writeAttribute("alpha", getAlpha().getDegreeValueasString()); //$NON-NLS-1$
		writer.writeAttribute("beta", getBeta().getDegreeValueasString()); //$NON-NLS-1$
		writer.writeAttribute("gamma", getGamma().getDegreeValueasString()); //$NON-NLS-1$

		writer.writeEndElement();
		writer.writeCharacters("\n"); //$NON-NLS-1$
		writer.writeStartElement("description"); //$NON-NLS-1$
		// CDATA carries the description text unescaped, and readFromXML reads it back through
		// getTextContent.
		writer.writeCData(description);

		writer.writeEndElement();

		writer.writeCharacters("\n"); //$NON-NLS-1$

		writer.writeEndElement();

		writer.writeCharacters("\n"); //$NON-NLS-1$
	}

	public double getVol_real() {
		return vol_real;
	}

	/**
	 * Accepts only a positive finite volume; otherwise the old value stays and the flag is
	 * cleared, which calculateReciprocals then reads as a change or no change.
	 */
	public synchronized void setVol_real(double vol_real) {
		if (vol_real <= 0 || !isReal(vol_real)){
			vol_real_valid = false;
		}
		else {
			this.vol_real = vol_real;
			vol_real_valid = true;
		}
	}

	public double getVol_rec() {
		return vol_rec;
	}

	public synchronized void setVol_rec(double vol_rec) {
		if (vol_rec <= 0 || !isReal(vol_rec)){
			vol_rec_valid = false;
		}
		else {
			this.vol_rec = vol_rec;
			vol_rec_valid = true;
		}
	}

	public boolean isVol_real_valid() {
		return vol_real_valid;
	}

	public void setVol_real_valid(boolean vol_real_valid) {
		this.vol_real_valid = vol_real_valid;
	}

	public boolean isVol_rec_valid() {
		return vol_rec_valid;
	}

	public void setVol_rec_valid(boolean vol_rec_valid) {
		this.vol_rec_valid = vol_rec_valid;
	}

}
