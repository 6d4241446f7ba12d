/*
 * Gathers simulated scattering events into ResolutionCollection objects and turns their spread in
 * (Qx, Qy, Qz, w) into two 2D ellipses: a cut and a projection of the 4D covariance ellipsoid. A
 * collection must be filled in order: startAddingData, then addNewResolutionItem once per event,
 * then stopAddingData, which computes means, covariances and ellipse parameters from the stored
 * items and running sums. After that, selectEventsForDisplay and sortResolutionDataByDepth prepare
 * the items for drawing. Static helpers export the current model state as parameter files for the
 * ResLibCal tool, and write the events as an ASCII PLY point cloud through the call sequence
 * openPlyFile, addToPlyFile, closePlyFile. The PLY writer, the parameter-file writer, the colour
 * table and the event count are static, so every instance and subclass shares them.
 */
package view.visualisationPanel.reciprocalSpacePanel;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import constants.GUIConstants;

import java.awt.image.IndexColorModel;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Observable;
import java.util.logging.Logger;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.instruments.Instrument;
import model.samples.Sample;

import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;

import view.MainFrame;

import vtiu.vTIU;

/**
 * Subclasses provide the simulation itself through the abstract methods at the end of the class;
 * this base class holds the shared statistics and export code.
 */
public abstract class McStasProcess extends Observable {

	protected static final Logger LOGGER = Logger.getLogger(McStasProcess.class.getName());
	
	/**
	 * One model singleton shared by all instances; both parameter-file writers read instrument,
	 * sample, Q and energy values from it at the moment they are called.
	 */
	protected static final ISpectrometerModel model = MBSpectrometerModel.getInstance();
	
	/**
	 * Every file written here goes directly under this directory.
	 */
	static String homeDir = System.getProperty("user.home");
	static String lcOSName = System.getProperty("os.name").toLowerCase();
	
	protected boolean hasResolutionData=false;
	/**
	 * True from startAddingData until stopAddingData; the inner ResolutionCollection sets it on
	 * its enclosing instance.
	 */
	protected boolean dataUpdating=false;

	
	/**
	 * Gates openPlyFile, addToPlyFile and closePlyFile; while it is false, none of them touch
	 * plyFILE.
	 */
	static boolean kWritePointClound=true;
	/**
	 * Null whenever no point cloud is open; openPlyFile opens a new file only when this is null.
	 */
	protected static java.io.PrintWriter plyFILE;
	/**
	 * Reset to 0 by openPlyFile and incremented once per addToPlyFile call; its parity picks the
	 * fixed colour in the energy-axis mode.
	 */
	static int cloud_index;	
	/**
	 * Fetched once from the canvas on the first openPlyFile call and then reused; addToPlyFile
	 * reads entries 0 to 255 from it.
	 */
	static IndexColorModel spectrum;

	static boolean kWriteResCalParam=true;
	/**
	 * Non-null only while a parameter file is being written; both writers close it and set it back
	 * to null, and they refuse to start while it is set.
	 */
	protected static java.io.PrintWriter rescalFILE = null;

	/**
	 * When true, stopAddingData prints the covariance matrix, its inverse and the resulting
	 * ellipse parameters to standard output.
	 */
	static boolean kTraceCalc=false;

	/**
	 * Recursively delete directory
	 * @param dir the file or directory to delete
	 * @return true if everything was deleted
	 */
	static public boolean deleteDir(File dir) 
	{
		// Children are deleted depth-first before the directory itself, because File.delete only
		// removes empty directories; the first failure returns false at once, so files already
		// removed stay removed.
		if (dir.isDirectory()) 
		{
			String[] children = dir.list();
			for (String element : children) 
			{
				boolean success = deleteDir(new File(dir, element));
				if (!success) 
				{
					return false;
				}
			}
		}
		// The directory is now empty so delete it
		return dir.delete();
	}

	/**
	 * ResolutionItem
	 * Q_mcstas, p
	 */
	public class ResolutionItem implements Comparable{
		/**
		 * Event position in reciprocal space; its Y component is the sort key used by compareTo.
		 */
		Point3D Q_mcstas;
		/**
		 * Set to (0,0) when addNewResolutionItem creates the item.
		 */
		VTPoint2D Q_vtas;
		/**
		 * Energy transfer Ei minus Ef, as computed in addNewResolutionItem.
		 */
		double w;
		/**
		 * Event weight, the product of the two weights passed to addNewResolutionItem.
		 */
		double p;
		/**
		 * Uniform random draw in [0,1), fixed when the item is created, so repeated calls to
		 * selectEventsForDisplay make the same choice for the same max_p.
		 */
		double r ;
		boolean selected=false;
		ResolutionItem(Point3D Q_mcstas, VTPoint2D Q_vtas, double w, double p){
			this.Q_mcstas=Q_mcstas;
			this.Q_vtas=Q_vtas;
			this.w=w;
			this.p=p;
			// Drawing here rather than at selection time keeps the displayed subset stable across
			// redraws.
			r = Math.random();
		}

		@Override
		public int compareTo(Object arg0) {
			// Orders items by ascending Q_mcstas Y; the argument is cast, so comparing against
			// anything other than a ResolutionItem throws ClassCastException.
			if(this.Q_mcstas.getY()<((ResolutionItem)arg0).Q_mcstas.getY()) return -1;
			else if(this.Q_mcstas.getY()==((ResolutionItem)arg0).Q_mcstas.getY()) return 0;
			else return 1;
		}		
	}

	/**
	 * Declared as an inner class so it can flip the enclosing process's dataUpdating flag.
	 */
	public class ResolutionCollection {
		public ArrayList<ResolutionItem>data;
		public int nbSelectedPoints=0;
		/**
		 * Each minimum starts at the largest double and each maximum at the most negative one, so
		 * the first added item sets both bounds.
		 */
		public double min_x=Double.MAX_VALUE,max_x=-Double.MAX_VALUE;
		public double min_y=Double.MAX_VALUE,max_y=-Double.MAX_VALUE;
		public double min_p=Double.MAX_VALUE,max_p=-Double.MAX_VALUE;
		public double min_w=Double.MAX_VALUE,max_w=-Double.MAX_VALUE;
		/**
		 * The sums are built up by addNewResolutionItem, and stopAddingData divides them by the
		 * item count to get the means.
		 */
		public double sum_x=0, sum_y=0, sum_z=0,sum_w=0, sum_p=0, mean_x=0, mean_y=0, mean_z=0,mean_w=0, mean_p=0;
		public double variance_x=0, variance_y=0, variance_z=0, variance_w=0;
		public double covariance_xy=0,covariance_xz=0,covariance_yz=0,covariance_xw=0,covariance_yw=0,covariance_zw=0;

		/**
		 * Filled by stopAddingData only when it has more than one item; otherwise these stay null.
		 */
		Matrix covariance_matrix;
		Matrix covariance_matrix_inv;
		EigenvalueDecomposition eig_inv_cov;

		// Q2D cut of the 4D ellipsoid
		Point3D 	mcstas_center = new Point3D(); // the reference center as defined by McStas in reciprocal space
		VTPoint2D 	vtas_center   = new VTPoint2D();
		/**
		 * These defaults stay in place until stopAddingData succeeds, and are set to zero if the
		 * matrix work there throws.
		 */
		double a_c=1,b_c=1,theta_c=Math.PI/6;

		// Q2D energy projection of the 4D ellipsoid
		double a_p=1,b_p=1,theta_p=Math.PI/6;


		ResolutionCollection()
		{
			data = new ArrayList<ResolutionItem>(1000);
		}

		public Point3D getMcStasEllipsoidCenter() 
		{
			return mcstas_center;
		}
		public VTPoint2D getvTasEllipsoidCenter()
		{
			return vtas_center;
		}		
		public double getEllipsoidCutSemiMajorAxis() 
		{
			return a_c;
		}
		public double getEllipsoidCutSemiMinorAxis() 
		{
			return b_c;
		}
		public double getEllipsoidCutTheta() 
		{
			return theta_c;
		}
		public double getEllipsoidProjSemiMajorAxis() 
		{
			return a_p;
		}
		public double getEllipsoidProjSemiMinorAxis() 
		{
			return b_p;
		}
		public double getEllipsoidProjTheta()
		{
			return theta_p;
		}
		/* 
		 * Called by McStas process
		 */
		public void startAddingData() {
			dataUpdating=true;	
		}

		public void addNewResolutionItem(Point3D ki, Point3D kf, 
				Point3D kidet, double p_i, double p_f, Point3D q_mcstas ) {
			// Each energy is 2.072 times the squared length of the wavevector; for example
			// ki=(1,0,0) gives Ei=2.072, and kf=(0.9,0,0) gives Ef=2.072×0.81≈1.678, so w≈0.394.
			double Ei = 2.072*
					(ki.getX()*ki.getX()+ki.getY()*ki.getY()+ki.getZ()*ki.getZ());
			double Ef = 2.072*
					(kf.getX()*kf.getX()+kf.getY()*kf.getY()+kf.getZ()*kf.getZ());
			// The kidet argument is not read here; only ki, kf, the two weights and q_mcstas
			// affect the item.
			double w = Ei-Ef;
			double p = p_i*p_f;

			// Compute the different summations needed to compute ellipsoid covariance 
			double x = q_mcstas.getX();
			// The sums are kept during accumulation so that stopAddingData gets the means without
			// another pass.
			sum_x += x;
			double y = q_mcstas.getY();
			sum_y += y;
			double z = q_mcstas.getZ();
			sum_z += z;
			sum_w += w;

			// update min/max
			if(x<min_x) 
				min_x=x;
			if(x>max_x) 
				max_x=x;
			if(y<min_y) 
				min_y=y;
			if(y>max_y) 
				max_y=y;
			if(p<min_p) 
				min_p=p;
			if(p>max_p) 
				max_p=p;
			if(w<min_w) 
				min_w=w;
			if(w>max_w) 
				max_w=w;
			// q_mcstas is stored by reference, not copied.
			data.add(new ResolutionItem(q_mcstas,
					new VTPoint2D(0,0), w,p));
		}

		public void stopAddingData() {
			dataUpdating=false;
			if(data.size()>0)
			{
				int n = data.size();
				//compute means
				mean_x = sum_x/n;
				mean_y = sum_y/n;
				mean_z = sum_z/n;
				mean_w = sum_w/n;

				// The 2D centre keeps only the x and y means; mcstas_center is not updated here.
				vtas_center = new VTPoint2D(mean_x,mean_y);

				// compute covariance and variance
				variance_x = 0;
				variance_y = 0;
				variance_z = 0;
				variance_w = 0;
				// Sample variances divide by n−1, so a single item leaves variances at 0, keeps
				// the earlier covariances and ellipse values, and builds no matrix.
				if(n>1)
				{
					// The plain deviation sums accumulated alongside the squares act as a
					// round-off correction: in exact arithmetic they are zero.
					double accumx  = 0;
					double accumx2 = 0;

					double accumy  = 0;
					double accumy2 = 0;

					double accumz  = 0;
					double accumz2 = 0;

					double accumw  = 0;
					double accumw2 = 0;

					double accumxy = 0;				
					double accumyz = 0;				
					double accumxz = 0;
					double accumxw = 0;				
					double accumyw = 0;
					double accumzw = 0;
					for (ResolutionItem ri : data) {
						double dx = ri.Q_mcstas.getX() - mean_x;
						accumx  += dx*dx;
						accumx2 += dx;
						double dy = ri.Q_mcstas.getY() - mean_y;
						accumy  += dy*dy;
						accumy2 += dy;
						double dz = ri.Q_mcstas.getZ() - mean_z;
						accumz  += dz*dz;
						accumz2 += dz;
						double dw = ri.w - mean_w;
						accumw  += dw*dw;
						accumw2 += dw;
						accumxy += dx*dy;
						accumyz += dy*dz;
						accumxz += dx*dz;
						accumxw += dx*dw;
						accumyw += dy*dw;
						accumzw += dz*dw;
					}
					// Example: x values 1, 2, 3 give mean 2 and deviations −1, 0, 1, so accumx=2
					// and accumx2=0, and the variance is (2−0)/2 = 1.
					variance_x = (accumx - (accumx2*accumx2/n))/(n-1);
					variance_y = (accumy - (accumy2*accumy2/n))/(n-1);
					variance_z = (accumz - (accumz2*accumz2/n))/(n-1);
					variance_w = (accumw - (accumw2*accumw2/n))/(n-1);
					// Covariances use the raw cross-product sums over n−1, with no correction
					// term.
					covariance_xy = accumxy/(n-1);
					covariance_yz = accumyz/(n-1);
					covariance_xz = accumxz/(n-1);
					covariance_xw = accumxw/(n-1);
					covariance_yw = accumyw/(n-1);
					covariance_zw = accumzw/(n-1);

					//compute eigenvalues of Ellipsoid matrix 
					double[][]  cov_vals = {{variance_x, covariance_xy, covariance_xz , covariance_xw },
							{ covariance_xy, variance_y, covariance_yz, covariance_yw},
							{ covariance_xz, covariance_yz, variance_z, covariance_zw},
							{ covariance_xw, covariance_yw, covariance_zw,  variance_w}};

					covariance_matrix = new Matrix( cov_vals);
					try
					{	
						// Jama throws a RuntimeException for a singular matrix, for example when
						// every event has the same z; the catch below then zeroes all ellipse
						// parameters.
						covariance_matrix_inv = covariance_matrix.inverse();

						eig_inv_cov = covariance_matrix_inv.eig();
						if(kTraceCalc)
						{
							System.out.println("covariance_matrix");
							covariance_matrix.print(6, 6);
							System.out.println("inverse covariance_matrix");
							covariance_matrix_inv.print(6, 6);
						}
						eig_inv_cov.getV();

						// extract the upper-left 2x2 values from Ellipsoid Matrix 
						// into Ellipsoid Cut Parameters Matrix (ECP=ECM(1:2,1:2))
						Matrix ecp = covariance_matrix_inv.getMatrix(0, 1, 0, 1);

						// Compute the Cut of the Ellipsoid with the plane orthogonal to the energy axis.
						EigenvalueDecomposition eig_ecp = ecp.eig();
						Matrix ecp_V =eig_ecp.getV();
						Matrix ecp_D =eig_ecp.getD();

						// assess ecp diagonal
						if( Math.abs(ecp_D.get(0, 0)) < Math.abs(ecp_D.get(1, 1)))
						{

							// then a = sqrt(1/lambda1)
							a_c = Math.sqrt(1/Math.abs(ecp_D.get(0, 0)));
							// and b = sqrt(1/lambda2)
							b_c = Math.sqrt(1/Math.abs(ecp_D.get(1, 1)));
							//tan(theta) = P(1,1)/P(1,2)
							theta_c =  Math.atan2(ecp_V.get(1, 0),ecp_V.get(0, 0));
						}
						else
						{
							// then a = sqrt(1/lambda1)
							a_c = Math.sqrt(1/Math.abs(ecp_D.get(1, 1)));
							// and b = sqrt(1/lambda2)
							b_c = Math.sqrt(1/Math.abs(ecp_D.get(0, 0)));
							//tan(theta) = P(1,1)/P(1,2)
							theta_c =  Math.atan2(ecp_V.get(1, 0),ecp_V.get(0, 0))+Math.PI/2;
						}
						if(kTraceCalc)
						{
							System.out.println(String.format("Cut of the ellipsoid a:%g b:%g theta:%g",
									a_c,b_c,Math.toDegrees(theta_c)));
						}

						// Compute the energy Projection of the ellipsoid
						// compute eigenvalues A,B of E_projected_C, the projected 2D Ellipsoid Matix 
						double b13 = covariance_matrix_inv.get(0, 2);
						double b33 = covariance_matrix_inv.get(2, 2);
						double b11 = covariance_matrix_inv.get(0, 0);
						double b23 = covariance_matrix_inv.get(1, 2);
						double b22 = covariance_matrix_inv.get(1, 1);
						double b12 = covariance_matrix_inv.get(0, 1);
						double k4  = b33;
						// The matrix built here is k1 = b11 + b13²/b33, k2 = b22 + b23²/b33, k3 =
						// b13·b23/b33 − b12; a zero b33 produces infinities or NaN, not an
						// exception.
						double k1  = (b13*b13+b33*b11)/k4;
						double k2  = (b23*b23+b33*b22)/k4;
						double k3  = (b13*b23-b33*b12)/k4;
						double[][] epp_vals = {{k1,k3},{k3,k2}};
						Matrix epp = new Matrix(epp_vals);
						EigenvalueDecomposition eig_epp = epp.eig();
						Matrix epp_V =eig_epp.getV();
						Matrix epp_D =eig_epp.getD();

						// assess epp diagonal
						if( Math.abs(epp_D.get(0, 0)) < Math.abs(epp_D.get(1, 1)))
						{
							// then a = sqrt(1/lambda1)
							a_p = Math.sqrt(1/epp_D.get(0, 0));
							// and b = sqrt(1/lambda2)
							b_p = Math.sqrt(1/epp_D.get(1, 1));
							//tan(theta) = P(1,1)/P(1,2)
							theta_p =  Math.atan2(epp_V.get(1, 0),epp_V.get(0, 0));
						}
						else
						{
							// then a = sqrt(1/lambda1)
							a_p = Math.sqrt(1/epp_D.get(1, 1));
							// and b = sqrt(1/lambda2)
							b_p = Math.sqrt(1/epp_D.get(0, 0));
							//tan(theta) = P(1,1)/P(1,2)
							theta_p =  Math.atan2(epp_V.get(1, 0),epp_V.get(0, 0))+Math.PI/2;						
						}
						if(kTraceCalc)
						{
							System.out.println(String.format("Proj of the ellipsoid a:%g b:%g theta:%g",a_p,b_p,Math.toDegrees(theta_p)));
						}
					} 
					catch (Exception e1) 
					{
						e1.printStackTrace();
						// All six parameters are zeroed together, so a zero axis length marks a
						// failed computation for the callers.
						a_c=0;b_c=0;theta_c=0;a_p=0;b_p=0;theta_p=0;
					}
				}
			}
		}
		/** 
		 * Sorts the resolution data.
		 * 
		 * - Based on Y values
		 * 
		 */
		public void sortResolutionDataByDepth()
		{
			// Sorting only happens with two or more items; Collections.sort is stable, so items
			// with equal Y keep their insertion order.
			if (  (   data != null ) && (  data.size() > 1)  ){
				Collections.sort(data);
			}

		}	
		
		/**
		 * Select the data points to display as a function of their probability and a random draw r.
		 * For each point if r*max_p is below the point's probability then the point is selected for display.
		 * 
		 * This setting is done on the model side (rather than on the view side) to make sure that both
		 * 3D view and ellipsoid view work on the same displayed data points.
		 * 
		 */
		public void selectEventsForDisplay() {
			// Selection only ever sets flags to true, so items chosen by an earlier call stay
			// selected; the count covers only the items that pass the test in this call.
			int select_count=0;
			if(null != data)
			{
				if(data.size() > 1)
				{
					// max_p keeps its initial −Double.MAX_VALUE when no item was added, so this
					// check also skips a collection that was never filled.
					if(max_p >= 0)
					{
						for(ResolutionItem ri : data)
						{
							// An item is kept with probability p/max_p; for example p=0.5 and
							// max_p=1 keeps it when r=0.3 and drops it when r=0.7.
							if(ri.p >= ri.r * max_p)
							{
								ri.selected=true;
								select_count++;
							}
						}
					}
				}
			}
			nbSelectedPoints = select_count;
		}
	}

	/**
	 * Writes one bare value per line in a fixed order for a positional reader, then prints a
	 * command line that opens the file; the order of the println calls is the file format.
	 */
	public static void writeResCalParam()
	{
		// Runs only when export is enabled and no other write holds rescalFILE.
		if(kWriteResCalParam && (rescalFILE==null))
		{
			String fileName = homeDir + "/vtas-rescal.par";
			try {				
				rescalFILE = new PrintWriter(new FileOutputStream(fileName) );
				// get model parameters for rescal 
				Instrument instr = model.getCurrentInstrument();
				Sample sample = model.getCurrentSample();
				Point3D vA  = sample.getVectorA();
				Point3D vB = sample.getVectorB();
				Point3D Q  = model.getQ();

				rescalFILE.println( model.getMonochromator().getD()); /* dm */
				rescalFILE.println( model.getAnalyser().getD()); /* da */
				// These settings are written as fixed literals rather than taken from the model.
				rescalFILE.println("30.000");  /* etam */
				rescalFILE.println("30.000");  /* etaa */
				rescalFILE.println("10.000");  /* etas */
				rescalFILE.println( instr.getSm()); /* sm */
				rescalFILE.println( instr.getSs()); /* ss */
				rescalFILE.println( instr.getSa()); /* sa */
				rescalFILE.println( model.getKf().getLength()); /* kfix */
				rescalFILE.println("2.000"); /* fx */
				rescalFILE.println("60.000"); /* alf1 */
				rescalFILE.println("60.000"); /* alf2 */
				rescalFILE.println("60.000"); /* alf3 */
				rescalFILE.println("60.000"); /* alf4 */
				rescalFILE.println("120.000");  /* bet1 */ 
				rescalFILE.println("120.000");  /* bet2 */ 
				rescalFILE.println("120.000"); /* bet3 */
				rescalFILE.println("120.000"); /* bet4 */
				rescalFILE.println( sample.getA()); /* as */
				rescalFILE.println( sample.getB());  /* bs */
				rescalFILE.println( sample.getC());  /* cs */
				rescalFILE.println( sample.getAlpha().getDegreeValue());  /* aa */
				rescalFILE.println( sample.getBeta().getDegreeValue());  /* bb */ 
				rescalFILE.println ( sample .getGamma().getDegreeValue()); /* cc */
				rescalFILE.println( vA.getX()); /* ax */
				rescalFILE.println( vA.getY()); /* ay */
				rescalFILE.println( vA.getZ()); /* az */
				rescalFILE.println( vB.getX()); /* bx */
				rescalFILE.println( vB.getY()); /* by */
				rescalFILE.println( vB.getZ()); /* bz */
				rescalFILE.println( Q.getX()); /* qx */
				rescalFILE.println( Q.getY()); /* qy */
				rescalFILE.println( Q.getZ()); /* qz */
				rescalFILE.println( model.getDeltaE()); /* dE */
				rescalFILE.println( "0.000"); /* Qx2 */
				rescalFILE.println( "0.000"); /* Qy2 */
				rescalFILE.println( "0.000"); /* Qz2 */
				rescalFILE.println( "1.000"); /* dE2 */
				rescalFILE.println( "0.000"); /* Qx3 */
				rescalFILE.println( "0.000"); /* Qy3 */
				rescalFILE.println( "1.000"); /* Qz3 */
				rescalFILE.println( "0.000"); /* dE3 */
				rescalFILE.close();
				// Clearing the field lets the next call write the file again.
				rescalFILE=null;
				LOGGER.info( "Rescal file parameter : " + fileName);
				System.out.println(
						String.format("ifit -r \"ResLibCal; ResLibCal('open', '%s'); ResLibCal('view2')\"", 
								fileName));

			} catch (FileNotFoundException e) {
				LOGGER.severe( "Unable to open rescal file parameter ("+fileName+")");
				e.printStackTrace();
			}

		}
		else
		{
			// Reached when export is disabled or rescalFILE is still set; it only logs and writes
			// nothing.
			if(rescalFILE!=null)
			{
				LOGGER.warning( "rescalFILE opened ?.");
			}
		}		
	}

	/**
	 * Writes the same settings as config.ResCal assignments in a script file, then a second script
	 * that loads that file and opens the view. The second file is written in its own try, so it is
	 * still written if the first one could not be opened.
	 */
	public static void writeEFResCalParam()
	{

		// first write parameter file
		if(kWriteResCalParam && (rescalFILE==null))
		{
			String rescal_param_fileName 	= homeDir + "/vtas-rescal.ini";
			String rescal_cmd_fileName   = homeDir + "/vtas-rescal-cmd.m";
		
			try {				
				rescalFILE = new PrintWriter(new FileOutputStream(rescal_param_fileName) );
				// get model parameters for rescal 
				Instrument instr = model.getCurrentInstrument();
				Sample sample = model.getCurrentSample();
				Point3D vA  = sample.getVectorA();
				Point3D vB = sample.getVectorB();
				Point3D Q  = model.getQ();
				ISpectrometerModel.InstrumentGeometricalParameters currentGeometricalParameters = model.getInstrumentGeometricalParameters();
				rescalFILE.println("% ResLibCal configuration script file");
				rescalFILE.println("%");
				rescalFILE.println("% "+vTIU.getAppName()+" "+
						vTIU.getAppVersion()+" ; file "+ rescal_param_fileName );
				// The date uses the full date and time style in the GUIConstants.here locale.
				rescalFILE.println("% "+"Generated automatically on "
						+ DateFormat.getDateTimeInstance(
								DateFormat.FULL, 
								DateFormat.FULL, 
								GUIConstants.here).format(new Date()));
				rescalFILE.println("% With: view.visualisationPanel.reciprocalSpacePanel.McStasProcess.writeEFResCalParam()");
				rescalFILE.println("% ");
				rescalFILE.println("config.ResCal.DM = "  	+ model.getMonochromator().getD() + ";" ); /* dm */
				rescalFILE.println("config.ResCal.DA = "  	+ model.getAnalyser().getD() + ";" ); /* da */
				rescalFILE.println("config.ResCal.ETAM = "	+ MBSpectrometerModel.ETA_M +";");  /* etam */
				rescalFILE.println("config.ResCal.ETAA = "	+ MBSpectrometerModel.ETA_A +";");  /* etaa */
				rescalFILE.println("config.ResCal.ETAS = "	+ MBSpectrometerModel.ETA_S +";");  /* etas */
				rescalFILE.println("config.ResCal.SM = "  	+ instr.getSm() +";" ); /* sm */
				rescalFILE.println("config.ResCal.SS = "  	+ instr.getSs() +";"); /* ss */
				rescalFILE.println("config.ResCal.SA = "  	+ instr.getSa() +";"); /* sa */
				rescalFILE.println("config.ResCal.KFIX = " + model.getKf().getLength()+";"); /* kfix */
				rescalFILE.println("config.ResCal.FX = 2;" ); /* fx */
				rescalFILE.println("config.ResCal.ALF1 = " + MBSpectrometerModel.ALF1 +";"); /* alf1 */
				rescalFILE.println("config.ResCal.ALF2 = " + MBSpectrometerModel.ALF2 +";"); /* alf2 */
				rescalFILE.println("config.ResCal.ALF3 = " + MBSpectrometerModel.ALF3 +";"); /* alf3 */
				rescalFILE.println("config.ResCal.ALF4 = " + MBSpectrometerModel.ALF4 +";"); /* alf4 */
				rescalFILE.println("config.ResCal.BET1 = " + MBSpectrometerModel.BETA1 +";");  /* bet1 */ 
				rescalFILE.println("config.ResCal.BET2 = " + MBSpectrometerModel.BETA2 +";");  /* bet2 */ 
				rescalFILE.println("config.ResCal.BET3 = " + MBSpectrometerModel.BETA3 +";"); /* bet3 */
				rescalFILE.println("config.ResCal.BET4 = " + MBSpectrometerModel.BETA4 +";"); /* bet4 */
				rescalFILE.println("config.ResCal.AS = " + sample.getA()+";"); /* as */
				rescalFILE.println("config.ResCal.BS = " +sample.getB()+";");  /* bs */
				rescalFILE.println("config.ResCal.CS = " +sample.getC()+";");  /* cs */
				rescalFILE.println("config.ResCal.AA = " +sample.getAlpha().getDegreeValue()+";");  /* aa */
				rescalFILE.println("config.ResCal.BB = " +sample.getBeta().getDegreeValue()+";");  /* bb */ 
				rescalFILE.println("config.ResCal.CC = " +sample .getGamma().getDegreeValue()+";"); /* cc */
				rescalFILE.println("config.ResCal.AX = " +vA.getX()+";"); 			/* ax */
				rescalFILE.println("config.ResCal.AY = " +vA.getY()+";"); 			/* ay */
				rescalFILE.println("config.ResCal.AZ = " +vA.getZ()+";");  			/* az */
				rescalFILE.println("config.ResCal.BX = " +vB.getX()+";");  			/* bx */
				rescalFILE.println("config.ResCal.BY = " +vB.getY()+";");  			/* by */
				rescalFILE.println("config.ResCal.BZ = " +vB.getZ()+";");  			/* bz */
				rescalFILE.println("config.ResCal.QH = " + Q.getX()+";"); 			/* qx */
				rescalFILE.println("config.ResCal.QK = " + Q.getY()+";"); 		/* qy */
				rescalFILE.println("config.ResCal.QL = " + Q.getZ()+";");   				/* qz */
				rescalFILE.println("config.ResCal.EN = " + model.getDeltaE()+";");  				/* dE */
				rescalFILE.println("config.ResCal.DQH = 0;");  								/* DQx2 */
				rescalFILE.println("config.ResCal.DQK = 0;");  								/* DQy2 */
				rescalFILE.println("config.ResCal.DQL = 0;");  								/* DQz2 */
				rescalFILE.println("config.ResCal.DEN = 1;");  								/* dE2 */
				rescalFILE.println("config.ResCal.GH = 0;");  								/* GQx3 */
				rescalFILE.println("config.ResCal.GK = 0;");  								/* GQy3 */
				rescalFILE.println("config.ResCal.GL = 1;");  								/* GQz3 */
				rescalFILE.println("config.ResCal.GMOD = 0;");  							/* GMOD (??) */  
				rescalFILE.println("config.ResCal.BeamShape = 1;");  					/* BeamShape (??) */
				rescalFILE.println("config.ResCal.WB = 10;");  								/* WB (??) */
				rescalFILE.println("config.ResCal.HB = 10;");  								/* HB (??) */
				rescalFILE.println("config.ResCal.Guide = 0;");  							/* Guide (??) */
				rescalFILE.println("config.ResCal.GDH = 0;");  								/* GDH (??) */
				rescalFILE.println("config.ResCal.GDV = 0;");  								/* GDV (??) */
				rescalFILE.println("config.ResCal.SampleShape = 1;");  					/* SampleShape (??) */
				rescalFILE.println("config.ResCal.WS = 1;");  								/* WS (??) */
				rescalFILE.println("config.ResCal.TS = 1;");  								/* TS (??) */
				rescalFILE.println("config.ResCal.HS = 4;");  								/* HS (??) */
				rescalFILE.println("config.ResCal.DetectorShape = 1;");  				/* DetectorShape (??) */
				rescalFILE.println("config.ResCal.WD = 2.54;");  							/* WD (??) */
				rescalFILE.println("config.ResCal.HD = 5;");  								/* HD (??) */
				rescalFILE.println("config.ResCal.TM = 0.2;");  							/* TM (??) */
				rescalFILE.println("config.ResCal.WM = 10;");  								/* WM (??) */
				rescalFILE.println("config.ResCal.HM = 10;");  								/* HM (??) */
				rescalFILE.println("config.ResCal.TA = 0.2;");  							/* TA (??) */
				rescalFILE.println("config.ResCal.WA = 10;");  								/* WA (??) */
				rescalFILE.println("config.ResCal.HA = 10;");  								/* HA (??) ; value in cm */
				rescalFILE.println("config.ResCal.L1 = 270;"); 								/* L1 (??) ; value in cm*/
				// The geometry lengths are multiplied by 100, matching the trailing comments that
				// give these values in cm.
				rescalFILE.println("config.ResCal.L2 = "+currentGeometricalParameters.lms*100+";"); 	/* L2 (??) ; value in cm */
				rescalFILE.println("config.ResCal.L3 = "+currentGeometricalParameters.lsa*100+";"); 	/* L3 (??) ; value in cm*/
				rescalFILE.println("config.ResCal.L4 = "+currentGeometricalParameters.lad*100+";"); 	/* L4 (??)  ; value in cm */
				rescalFILE.println("config.ResCal.RMH = 0;");  								/* RMH */
				rescalFILE.println("config.ResCal.RMV = 0.00315417712407807;");  			/* RMV */
				rescalFILE.println("config.ResCal.RAH = 0.018412272884614;"); 				/* RAH */
				rescalFILE.println("config.ResCal.RAV = 0.0145118924959004;"); 				/* RAV */


				
				rescalFILE.close();
				rescalFILE=null;

			} catch (FileNotFoundException e) {
				LOGGER.severe( "Unable to open rescal parameter file ("+rescal_param_fileName+")");
				e.printStackTrace();
			}
			// then write command file
			try {				
				// A local writer, not the shared static one, so writing the command file does not
				// block or disturb rescalFILE.
				java.io.PrintWriter rescal_cmdFILE = new PrintWriter(new FileOutputStream(rescal_cmd_fileName) );	
				rescal_cmdFILE.println("ResLibCal;");
				rescal_cmdFILE.println("ResLibCal( 'open', '" + rescal_param_fileName+"' );");
				rescal_cmdFILE.println("ResLibCal( 'view2' );");
				rescal_cmdFILE.close();
				LOGGER.info( "EF Rescal command : " + rescal_cmd_fileName);

				// Prints a shell command that changes to the home directory and runs the command
				// script.
				System.out.println(
						String.format("cd %s ; iFit %s", 
								homeDir,rescal_cmd_fileName));

			} catch (FileNotFoundException e) {
				LOGGER.severe( "Unable to open rescal command file  ("+rescal_cmd_fileName+")");
				e.printStackTrace();
			}
		}
		else
		{
			if(rescalFILE!=null)
			{
				LOGGER.warning( "rescalFILE opened ?.");
			}
		}		
	}	
	
	
	/**
	 * The header declares nbPoints+1 vertices because the origin is written as the first vertex,
	 * so the following addToPlyFile calls must together write exactly nbPoints lines for a valid
	 * file.
	 */
	public static void openPlyFile(int nbPoints) {

		if(kWritePointClound && (plyFILE==null))
		{
			// get spectrum LUT 
			if(spectrum==null)
				spectrum = MainFrame.getInstance().getReciprocalSpacePanel().getReciprocalSpaceCanvasPanel().getSpectrumLUT();
			try {
				plyFILE =new PrintWriter( new FileOutputStream( homeDir+"/vtasres.ply"));
				plyFILE.println("ply");
				plyFILE.println("format ascii 1.0");
				plyFILE.println("element vertex "+(nbPoints+1));
				plyFILE.println("property float x");
				plyFILE.println("property float y");
				plyFILE.println("property float z");
				plyFILE.println("property uchar red");
				plyFILE.println("property uchar green");
				plyFILE.println("property uchar blue");
				plyFILE.println("end_header");
				plyFILE.println("0.0 0.0 0.0 0 0 0"); // add the origin
				plyFILE.flush();
				cloud_index=0;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Writes every item of the collection as one vertex line; openPlyFile must have been called
	 * first, or plyFILE is null and the resulting exception is only printed.
	 */
	public void addToPlyFile(ResolutionCollection resolution_data, boolean xyz_with_energy) {
		if(kWritePointClound)
		{
			try {
				// Incremented before writing, so the first call after openPlyFile uses index 1,
				// which is odd.
				cloud_index++;
				double w_range = resolution_data.max_w-resolution_data.min_w;
				for (ResolutionItem ri : resolution_data.data) {
					if (xyz_with_energy)
					{
						// Maps w linearly onto 0 to 255: with min_w=−1 and max_w=1, w=0 gives
						// round(127.5)=128. If every w is equal, the range is 0, the value is NaN,
						// and Math.round returns 0.
						int count_color_index = (int) Math.round((255.0*(ri.w-resolution_data.min_w)/w_range));
						int color = spectrum.getRGB(count_color_index);
						// Axes are remapped to (−z, −x, y), and the packed RGB int is split into
						// its red, green and blue bytes.
						plyFILE.format( "%g\t%g\t%g\t%d\t%d\t%d\n", -ri.Q_mcstas.getZ(),-ri.Q_mcstas.getX(),ri.Q_mcstas.getY(),
								(color >>16)&0x000000FF,
								(color >>8)&0x000000FF ,
								(color)&0x000000FF);
					}
					else
					{
						// In this mode the energy replaces the third coordinate, and all points
						// from one call share one of two fixed colours chosen by the parity of
						// cloud_index.
						plyFILE.format( "%g\t%g\t%g\t", -ri.Q_mcstas.getZ(),-ri.Q_mcstas.getX(),ri.w);
						if (cloud_index % 2 == 0) 
						{
							plyFILE.print("235\t22\t228\n");
						} 
						else 
						{
							plyFILE.print("22\t210\t235\n");
						}
					}
				}
				plyFILE.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void closePlyFile() {
		if(kWritePointClound && plyFILE != null)
		{
			// Clearing the field allows openPlyFile to start a new file.
			plyFILE.close(); plyFILE=null;
		}
	}
	public abstract void startResSim();
	public abstract void  stopResSim();		
	public abstract boolean  hasResolutionData();

	abstract ResolutionCollection getResolution_data();
	abstract ResolutionCollection getResolution_data(int i);


	/**
	 * Data has been collected in MCStas format (as seen rotating the detector)
	 * Need to create 2D V-TAS data (i.e. sample rotation invariant format)
	 */
	public abstract void computeVTAScoordinates(Sample sample);

	// select the events to display
	public abstract void selectEventsForDisplay();
	
	/**
	 * Static, so every process shares one event count, and changing it through any instance
	 * affects all of them.
	 */
	public static final int defaultSimEventNumber=10000;
	protected static int   nbSimEvents=defaultSimEventNumber;
	public void increase_simulated_events()
	{
		// Truncates toward zero: 10000 becomes 12500, but a count of 0 stays 0 because 0×1.25 is
		// 0.
		nbSimEvents = (int)(nbSimEvents*1.25);
	}
	public void decrease_simulated_events()
	{
		// Truncates toward zero: 10000 becomes 7500, and 1 becomes 0.
		nbSimEvents = (int)(nbSimEvents*0.75);
	}
	public int getNbSimEvents()
	{
		return nbSimEvents;
	}
	public void setNbSimEvents(int nbSimEvents)
	{
		// Assigns the static field through the class name because the parameter hides it.
		McStasProcess.nbSimEvents=nbSimEvents;
	}
}
