package model;

import model.instruments.UFO;

/**
 * Static formulas for the UFO geometry, all angles in radians. Each array method fills one entry
 * per blade, looping UFO.getNbBlades() times, so every array passed in needs at least that many
 * entries.
 */
public class UFOFormulas {


	/**
	 * angle between AD and OA<br>
	 *  sin (phi + delat_phi) = sin(phi).r/rA <br>	 
	 *  phi is the angle on the circular DDL that goes from P to A<br>
	 *  A is the center of a blade <br>
	 *  rA is the distance between O and A <br>
	 *  gamma is the angle that needs to be rotated in order to get F fot the origin<br>
	 *  sA is the position of A on the radius of the UFO that goes through F's original position<br>
	 *  Pour les moins euclidiens, DF = r x sec(phi)
	 *  sin(Gamma + delta_phi). r = sA.sin(gamma)<br>
	 *  r'² = rA² + SA² - 2.rA.SA.cos(Pi - Gamma-delta_phi)<br>
	 *  sin² (Gamma + delta_phi) =<br>
	 *  sin(Gamma+delta_Phi)^2 . [rA² + sA² + 2 rA sAcos(Gamma + delta_phi] = sA²sin²gamma<br>
	 *  ...<br>
	 *  a.tan²(x) +b.tan(x) + c = 0 we use the delta method :<br>
	 *  delta = b² - 4.a.c <br>
	 *  - in the end we find that sord(phi) = [-B+/- sqrt(Delta)]/[2A]<br>
	 *
	 *@param  rA          distance between centre of UFO disk and A<br>	 
	 *@param  gamma       the gamma angle
	 *@param  sA          distance between the projection of F on the centre of
	 *      UFO disk<br>
	 *      SA radius of UFO disk
	 *@param  delta_phi   Angle between A nd P a the same time in rad
	 */
	public static void deltaPhi(double rA, double[] gamma,
			double[] sA, double[] delta_phi)
	{
		// The count comes from UFO.getNbBlades(), not from the arrays, so a shorter array throws
		// ArrayIndexOutOfBoundsException.
		for (int j = 0; j < UFO.getNbBlades(); j++) {
			// Uses atan, so the result stays within (-pi/2, pi/2). For example rA = 1, sA = 1,
			// gamma = pi/2 gives atan(1) = pi/4, and gamma = 0 gives 0. A zero denominator with a
			// nonzero numerator becomes atan(+-Infinity) = +-pi/2.
			delta_phi[j] = Math.atan(
					(sA[j] * Math.sin(gamma[j])) / 
					(rA + sA[j] * Math.cos(gamma[j])));
		}
	}

	
	/**
	 * distance between A and F
	 *
	 *@param  rA       distance between A and centre of UFO disk
	 *@param  gamma    the gamma angle (in radian)
	 *@param  sA       distance between A and F if there was a Cosinus distribution of wavenumbers
	 *@param  delta_rA Distance between A and F
	 */
	public static void delta_rA(double rA, double[] gamma,
			double[] sA, double[] delta_rA)
	{
		for (int j = 0; j < UFO.getNbBlades(); j++) {
			// For example rA = 1, sA = 0.5, gamma = 0 gives 1.5 - 1 = 0.5. The radicand is a
			// sum of squares, so it is never negative.
			delta_rA[j] = Math.sqrt(rA * rA + sA[j] * sA[j] + 2.0 * rA * sA[j] * Math.cos(gamma[j])) - rA;
		}
	}




	/**
	 * The D point of wiggly colimation<br>
	 * xD = sA.sin(A6-gamma) -(rF - sA.cos(A6-gamma)).tan[delta_Phi + 2.delta_ThetaA]<br>
     * From pure trigonometry maths
	 *
	 *@param  rD           distance between sample and centre of UFO<br>
	 *      created by                                              <br>
	 *      3.F.cos[Pi - (A6 - gamma)] = rD => rD = rF - sA.cos(A6-gamma)<br>
	 *@param  gamma        the gamma ddl in rad
	 *@param  sA           SA distance
	 *@param  delta_phi    the Phi angle rotation with F in P in rad<br>
	 *@param  delta_tetha_A contains theta_A - theta_P_A in rad
	 *@param  xD           position on perpendicular y axe of D projection over Ox axe with D (0,0)
	 */
	public static void xD(double a6, double rD,
			double[] gamma, double[] sA, double[] delta_phi,
			double[] delta_tetha_A,
			double[] xD)
	{
		// delta_phi and delta_tetha_A must already be filled, so deltaPhi and deltaTethaA run
		// before this.
		for (int j = 0; j < UFO.getNbBlades(); j++) {
			// The tangent grows without bound as delta_phi + 2.delta_tetha_A nears pi/2.
			xD[j] = sA[j] * Math.sin(a6 - gamma[j])
			- (rD - sA[j] 
			       * Math.cos(a6 - gamma[j]))
			       * Math.tan(delta_phi[j] + 2.0 * delta_tetha_A[j]);
		}
	}




	/**
	 * Angle between F and A<br>
	 *
	 *@param  a6        A6 (rad)
	 *@param  dF        dF = DF
	 *@param  rF        rF distance between sample and center of UFO
	 *@param  gamma     the gamma angle in rad
	 *@param  sA        distance from A to the perpendicular of the line (OF)
	 *@param  delta_phi Angle finds at the beginning 
	 *@param  delta_tetha_A the variation of TethaA in rad around 3,359° of the max intensity 
	 */
	public static void deltaTethaA(double a6, double dF, double rF,
			double[] gamma, 
			double[] sA, double[] delta_phi, double[] delta_tetha_A)
	{
		
		// Reads delta_phi, so deltaPhi must have filled it first.
		for (int j = 0; j < UFO.getNbBlades(); j++) {
			// The factor 0.5 halves the angle difference. For example atan(...) = 0.3 and
			// delta_phi = 0.1 give 0.1.
			delta_tetha_A[j] = 0.5 * 
			(Math.atan((sA[j] * Math.sin(a6 - gamma[j]) - dF) / 
					(rF - sA[j] * Math.cos(a6 - gamma[j]))) - delta_phi[j]);
		}
	}



	/**
	 * delta phi zero
	 *
	 *@param  xA0         xA0 position on perpendicular axe y of A projection on Ox axe with O (0,0)
	 *@param  Xi          Xi
	 *@param  rA          distance between centre of UFO disk and A
	 *@return             The DeltaPhiZero value
	 */
	public static double delta_phi_zero(
			double xA0,
			double Xi, double rA)
	{
		double delta_phi_zero_ = 0;
		//Finds distance between A == A0 and P == P0 at rotation angle 0
		delta_phi_zero_ = Math.atan(xA0 * Math.sin(Xi) 
				/ (rA + xA0 * Math.cos(Xi)));

		return delta_phi_zero_;
	}

	
	/**
	 * Calculates DDL1 according to the scattering angle
	 *
	 *@return                a4 = phi_zero - delta_phi_zero
	 */
	public static double A4From(
			double phi_zero,
			double delta_phi_zero)
	{
		// For example phi_zero = 0.5 and delta_phi_zero = 0.1 give a4 = 0.4.
		double a4_ = phi_zero - delta_phi_zero;

		return a4_;
	}

	
	
	/**
	 * scattering angle A6 from the angle of collimation theta_A0<br>
	 * The origin angle of A with the horizontal axis when the piece of equipment is in start position
	 * theta_A0 is defined in the follwoing manner :
	 * The distance covered by A having been high
	 * in relation to its step, the calculation was simplified using
	 * the length AD in the place of the arc AA' or two length as follows:
	 * A'ODA= arcsin (AD/2 OA) = arcsin x cos (epsilon f)/ rF <br>
	 *The deviation angle 6 Az is measured between OF and the axis
	 * if it never gets shifted out of the piece of equipment and
	 * if we decide it will be positive <br>  
	 * This equipment has been thought so that A6 (theta + gamma/2) + epsilon_f is constant<br>
	 * In order to maximise the quantity of rays at the sample point we get a clockwise wiggly mvt<br>
	 * Theta_A refers to TetaA0 minus gammma/2 - epsilon_f<br>
	 *
	 *@param  Theta_A0         Is a2/2 wher a2 represents arm 2 rotation angle for equipment to ba ath start position 
	 *@param  Xi               Xi the gamma ddl at equipment initial position or epsilon_f
	 *@param  xA0               xAo represents A initial distance from O with perpendicular z axe
	 *@param  Delta Phi0       is this angle whre phi = 0 <=> the radium for which PA is / to DF at alpha =0
	 *@param  dF               DF
	 *@param  rF               distance between sample and UFO disk
	 *@return                  Representation of angle a6_ of the DDL from initial position 
	 */
	public static double A6From(
			double Theta_A0,
			double xA0,
			double Xi,
			double Delta_Phi0,			//if alpha = 0
			double dF, double rF)
	{
		double a6_ = 0;
		
		double TwoTheta_A0 = 2 * Theta_A0;
		// When dF = 0, epsilonF = 0 and the cos factor below is 1.
		double epsilonF = Math.atan(dF / rF);
		
		// The asin argument must lie in [-1, 1], otherwise a6 is NaN.
		a6_ = TwoTheta_A0
		- Math.asin( xA0 
				* Math.sin(TwoTheta_A0 - Xi + Delta_Phi0)
				* Math.cos(epsilonF) / rF) 
				+ Delta_Phi0
				+ epsilonF;

		return a6_;
	}



	/**
	 * Angle errors due to Collimation<br>
     *
	 *@param  rF           distance between sample and centre of UFO disk
	 *@param  sec_Eps_F       =1/cos(epsilonF) = sqrt(rF²+dF²)/rF<br>
     * epsilonF = arctg(dF/rF)
	 *@param  Eps_F        epsilon F
	 *@param  Xi           j'ai dit c'etait une constante c'est faux
	 *@param  Delta_Theta_A0 = Theta_A - Theta_A0 (in degrees)
	 *@param  rA           distance between A and centre of UFO disk from X0
	 *@param  Theta_A      angle provoked by DF
	 *@return              cfx value for xA evaluation
	 */
	public static double cfx(
			double rF, double sec_Eps_F, double Eps_F, double Xi, double Delta_Theta_A0,
			double rA, double Theta_A0)
	{
		// Math.sin takes radians, so Delta_Theta_A0 and the other angles enter here as radians.
		double cfx_ = 
			rF * sec_Eps_F * Math.sin(Xi + Eps_F + 2 * Delta_Theta_A0) 
			- rA * Math.sin(2 * Theta_A0 - Xi);
		return cfx_;
	}



	/**
	 * Angle errors due to Collimation<br>
	 *
	 *@param  rF           distance between sample and centre of UFO disk
	 *@param  sec_Eps_F       =1/cos(epsilonF) = sqrt(rF²+dF²)/rF<br> 
     * epsilonF = arctg(dF/rF)
	 *@param  Eps_F        epsilon F
	 *@param  Xi           j'ai dit c'etait une constante c'est faux
	 *@param  Delta_Theta_A0 = Theta_A - Theta_A0 (in degrees)
	 *@param  rA           distance between A and centre of UFO disk from Y0
	 *@param  Theta_A      angle provoked by DF
	 *@return              cfy value for xA evaluation
	 */
	public static double cfy(
			double rF, double sec_Eps_F, double Eps_F, double Xi, double Delta_Theta_A0,
			double rA, double Theta_A0)
	{
		// Same arguments as cfx, with cos in place of sin and a plus sign on the rA term.
		double cfy_ = 
			rF * sec_Eps_F * Math.cos(Xi + Eps_F + 2 * Delta_Theta_A0) 
			+ rA * Math.cos(2 * Theta_A0 - Xi);
		return cfy_;
	}



	/**
	 *Angle errors due to Collimation<br>
	 *
	 *@param  Theta_A0         Is a2 / 2 wher a2 represents arm 2 rotation angle for equipment to ba at start position 
	 *@param  cfx          cfx value for xA evaluation
	 *@param  cfy          cfy value for xA evaluation<br>
	 *if sin (2.theta_A0). xA=  (-1/2)cfx +- 1/2 sqrt [cfx. 4.sin2theta-A0]*sqrt[y0²sin2ThetaA0-y0cfy-rA.rF.sin(2deltaTehtaA0+epsilonF).secepsilonF]<br>
	 *case where angle xA is positive
	 *@param  yA           angle y of A
	 *@param  rA           distance between A and centre of UFO disk from Y0
	 *@param  rF           distance between sample and centre of UFO disk
	 *@param  Delta_Theta_A0         = ThetaA-ThetaA0 (in degrees)
	 *@param  Eps_F            epsilon F
	 *@param  sec_Eps_F        =1/cos(epsilonf) = sqrt(rF²+dF²)/rF<br>
     * epsilonF = arctg(dF/rF)
	 *@param  xA           position on perpendicular x axe of A projection over Ox axe with O (0,0)
	 *
	 */
	public static void xA(
			double Theta_A0, double cfx,
			double cfy, double[] yA, double rA,
			double rF, double Delta_Theta_A0,
			double Eps_F, double sec_Eps_F,
			double[] xA)
	{
		//a1 stands for al exterior completion of the square root and pre-factor
		double sin_2_theta_A0 = Math.sin(2.0 * Theta_A0);

		//found in 3) bis
		double main_factor =  cfx / (2.0 * sin_2_theta_A0);

		//found return value (behon)
		double  inside_factor = 4.0 * sin_2_theta_A0 / (cfx * cfx);


		// Does not depend on the blade index, so it is computed once before the loop.
		double t3 = 
			rA * rF * Math.sin(2.0 * Delta_Theta_A0 + Eps_F) * sec_Eps_F;

		// An entry is 0 when yA².sin(2.Theta_A0) - yA.cfy - t3 = 0. A negative radicand makes it
		// NaN, and Theta_A0 = 0 or cfx = 0 gives infinite factors above.
		for (int j = 0; j < UFO.getNbBlades(); j++) 
		{
			// Si mon calcul est bon pas de racine si 1 - 4b2 ^2/cfx ^2[y'0²-cfy y'0-rA rF sinus(2delta theta + epsilon f)sec epsilon f]
			//found in 3)
			xA[j] = main_factor *
			(1.0 - Math.sqrt(1.0 - inside_factor
					* (yA[j] * yA[j] * sin_2_theta_A0 - yA[j] * cfy - t3)));
		}
	}




	/**
	 * deltaQj 
	 * calculation of time of flight DDL angle sensitive only<br>
	 * 
	 *@param  da             time of flight resolution of UFO in degrees
	 *@param  a4              DDL angle a4
	 *@param  delta_phi_j     deltaPhi variation around phi_zero at rotation angle 0 and j blade 
	 *@param  nu              vitesse max UFO
	 *@param  a6              DDL angle a6
	 *@param  delta_theta_A_j variation around theta_A_zero (3,359°)
	 *@param  phi_zero        Finds distance between A == A0 and P == P0 at rotation angle 0
	 *@param  theta_A_zero    0 = A6/2 - (theta_A_0,Ox =3,359°) (in rad)
	 *@return                 The DeltaQj value
	 */
	public static double delta_Qj(
			double da, 
			double a4,
			double delta_phi_j,
			double nu,
			double a6,
			double delta_theta_A_j,
			double phi_zero,
			double theta_A_zero)
	{
		// The reference term is subtracted, so the result is 0 when a4 + delta_phi_j = phi_zero
		// and a6/2 + delta_theta_A_j = theta_A_zero. A zero sine in either denominator gives an
		// infinite value.
		return (Math.PI / da) * 
		(Math.cos(a4 + delta_phi_j - nu) / Math.sin(a6 / 2.0 + delta_theta_A_j) 
				- Math.cos(phi_zero - nu) / Math.sin(theta_A_zero));

	}
}
