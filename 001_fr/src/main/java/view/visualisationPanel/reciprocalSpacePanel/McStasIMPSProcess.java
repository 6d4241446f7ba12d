/*
 * Runs an external McStas resolution simulation for a multi-blade analyser and loads its output
 * into one ResolutionCollection per blade. startResSim builds name=value arguments from the
 * model's current instrument, angles and blade settings, and launches the binary in a working
 * directory through Shell. It then polls until the process ends, parses each blade's result file
 * and notifies observers once. The per-blade list is shared state: parsing fills it,
 * computeVTAScoordinates and selectEventsForDisplay walk it, and stopResSim rebuilds it empty. The
 * binary and working paths are chosen from the OS name.
 */
package view.visualisationPanel.reciprocalSpacePanel;

import com.developpez.adiguba.shell.Shell;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.InputMismatchException;
import java.util.Locale;
import java.util.Scanner;
import java.util.Vector;
import java.util.concurrent.Future;

import model.instruments.IMPS;
import model.instruments.Instrument;
import model.samples.Sample;

import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;

import vtiu.vTIU;

public class McStasIMPSProcess extends McStasProcess {
	/**
	 * Event count passed to the simulation with -n; the constructor copies it into nbSimEvents.
	 */
	public static final int defaultImpsSimEventNumber = 100000;

	static String McStasImpsOSXBinPath = McStasProcess.homeDir +
										 "/Library/Application Support/ILL/vIMPS/bin/";
	static String McStasImpsLinuxBinPath = "/usr/local/bin/";
	static String McStasImpsWIN32BinPath = "C:/ILL/vIMPS/bin/";
	
	static String McStasImpsResoSim =        "templateIMPS.out";
	static String McStasImpsResultDir =      "t2";
	static String McStasImpsResultFileName = "resolution";
	static String McStasImpsResultSuffixe =  ".dat";
	
	private Future<?> ressimcmd = null;
		
	private boolean show_direct_beam = false;
	
	/**
	 * Scratch row that processLine reuses for every line; only columns 0 to 10 are read back.
	 */
	double[] dataLine;
	/**
	 * Holds one collection per blade, indexed by blade_index and sized from IMPS.getNbBlades().
	 */
	private Vector<ResolutionCollection> resolution_data;
	
	
	public McStasIMPSProcess(boolean show_direct_beam) {
		this.show_direct_beam = show_direct_beam;
		nbSimEvents = defaultImpsSimEventNumber;
		resolution_data = new Vector<ResolutionCollection>(IMPS.getNbBlades());
		for (int index = 0; index < IMPS.getNbBlades(); index++) {
			resolution_data.add(new ResolutionCollection());
		}
		dataLine = new double[20];
	}
	
	@Override
	public void startResSim() {
		// Deletes the previous t2 output first, so a result file left by an earlier run is not
		// parsed as the new result.
		cleanMcStasOutputDir();
		hasResolutionData = false;
		Shell sh = new Shell();
		final StringBuilder out = new StringBuilder();
		final StringBuilder err = new StringBuilder();
		
		Instrument instr = model.getCurrentInstrument();
		IMPS imps = instr.getIMPS();
		IMPS.CrystalBlade[] assembly = imps.getAssembly();
		
		String mcstasImpsBinPath = get_mcstasImpsBinPath();
		String mcstasImpsTempPath = get_mcstasImpsTempPath();
		File tmpDir = new File(mcstasImpsTempPath);
		try {
			tmpDir.mkdir();
			sh.setDirectory(tmpDir);
			// Angles A1, A2, A4 and A6 are passed as absolute values, while A3 keeps its sign.
			// BETA and each PSI are converted from radians to degrees. The assembly is read at
			// indices 0 to 8, so it needs at least nine blades. The "-n " entry is a single
			// argument that contains a space.
			String[] args = new String[]{
					mcstasImpsBinPath + McStasImpsResoSim, "-d"+McStasImpsResultDir, 
					"L2=" + instr.getSample_rotate_radius(),
					"L3=" + instr.getAnalyser_rotate_radius(),
					"AD=" + imps.getDetector_rotate_radius(),
					"DM=" + model.getMonochromator().getD(),
					"DA=" + imps.getDA(),
					"KI=" + model.getKi().getLength(),
					"SM=" + instr.getSm(),
					"SS=" + instr.getSs(),
					"SA=" + instr.getSa(),	
					"A1=" + Math.abs(model.getA1().getDegreeValue()),						
					"A2=" + Math.abs(model.getA2().getDegreeValue()),					
					"A3=" + model.getA3().getDegreeValue(),						
					"A4=" + Math.abs(model.getA4().getDegreeValue()),						
					"A6=" + Math.abs(model.getA6().getDegreeValue()),					
					"BETA="+Math.toDegrees(imps.getRealBeta()),	
					"PSI1="+Math.toDegrees(assembly[0].getInternalCry()),				
					"PSI2="+Math.toDegrees(assembly[1].getInternalCry()),					
					"PSI3="+Math.toDegrees(assembly[2].getInternalCry()),				
					"PSI4="+Math.toDegrees(assembly[3].getInternalCry()),		
					"PSI5="+Math.toDegrees(assembly[4].getInternalCry()),				
					"PSI6="+Math.toDegrees(assembly[5].getInternalCry()),					
					"PSI7="+Math.toDegrees(assembly[6].getInternalCry()),				
					"PSI8="+Math.toDegrees(assembly[7].getInternalCry()),		
					"PSI9="+Math.toDegrees(assembly[8].getInternalCry()),				 
					"EF1="+assembly[0].delta_e,				
					"EF2="+assembly[1].delta_e,					
					"EF3="+assembly[2].delta_e,				
					"EF4="+assembly[3].delta_e,
					"EF5="+assembly[4].delta_e,				
					"EF6="+assembly[5].delta_e,					
					"EF7="+assembly[6].delta_e,				
					"EF8="+assembly[7].delta_e,
					"EF9="+assembly[8].delta_e,
					"show_direct_beam="+(show_direct_beam ? "1" : "0"),
					"show_multiple_orders=0",
					"RMV=-1",
					"RMH=-1",
					"-n "+nbSimEvents
			};
			// The process runs in the background; its standard output and error are collected into
			// out and err, and the returned Future is kept so stopResSim can cancel it.
			ressimcmd = sh.exec(args).output(out).error(err).consumeInBackground();

			System.out.println("-----cmds------");
			for(String s : args) System.out.print(s+" ");
			System.out.println("");
			// Prints the same arguments as an mcdisplay command, skipping args[0], the binary
			// path, so the run can be repeated by hand.
			System.out.print("mcdisplay -pMatlab templateIMPS.instr ");
			int i=0;
			for(String s : args) { if(i>0) System.out.print(s+" "); i++; }
			System.out.println("");
			int start_cnt = 0;
			// Blocks the calling thread, polling every 100 ms and printing a star every 10 polls,
			// about once a second. Cancelling the Future from stopResSim also ends this loop.
			while (!ressimcmd.isDone()) {
		    	Thread.sleep(100);
				start_cnt++;
				if(start_cnt % 10 == 0) System.out.print("*");
		    }
			System.out.println("");
			System.out.println("-----err------");	
			System.out.println(err);
			System.out.println("-----out------");	
			System.out.println(out);

			int nbPoints = 0;
			
			// Each blade has its own file, numbered from 1; for example, blade_index 0 reads
			// <temp>/t2/resolution1.dat.
			for (int blade_index=0; blade_index < IMPS.getNbBlades(); blade_index++) {
				File resolution_data_file = new File(mcstasImpsTempPath +
												     File.separatorChar + McStasImpsResultDir +
						                             File.separatorChar + McStasImpsResultFileName + 
						                             (blade_index+1) + McStasImpsResultSuffixe);
				                            		
				if( resolution_data_file.exists() ) {
		    		// Parse the resolution data
					long start = System.currentTimeMillis();
		    		// nbPoints sums the parsed lines over all blades and is later given to
		    		// openPlyFile.
		    		nbPoints += parse_resolution_data(blade_index, resolution_data_file);
	    			long stop = System.currentTimeMillis();
	    			// The flag becomes true as soon as any one blade file is found, even if other
	    			// blades are missing.
	    			hasResolutionData = true;
	    			setChanged();
	    			System.out.println(String.format("Got resolution data for blade %d [%d ms, %d points]",
	    					                          blade_index+1,
	    					                          stop - start,
	    					                          resolution_data.elementAt(blade_index).data.size()));
			    } else {
			    	System.out.println("Unable to obtain resolution data file for blade" + (blade_index+1));
			    }
			}
			// The point cloud file gets the total count across blades, then each blade's
			// collection is appended in blade order.
			if(kWritePointClound)
	    		{
	    			openPlyFile(nbPoints);
	    			for (int blade_index=0; blade_index < IMPS.getNbBlades(); blade_index++) {
	    				addToPlyFile(getResolution_data(blade_index),true);
	    			}
	    			closePlyFile();
	    		}
	    	// Observers are told only once, after every blade has been processed.
	    	notifyObservers();
    	} catch(Exception e) {
			e.printStackTrace();
		}
	}

	
	// ---------------------------
	// Helper functions
	// ---------------------------
	private String get_mcstasImpsBinPath() {
		// lcOSName is inherited. On macOS the helper path wins when it is set. Other non-Windows
		// systems can override the bin directory with the ill.mcstas.binpath system property.
		if (lcOSName.startsWith("mac os x")) {
			if(vTIU.mcstasHelperPath != null)
				return vTIU.mcstasHelperPath+"/IMPS/osx/";
			else
				return McStasImpsOSXBinPath;
		} else if (lcOSName.startsWith("windows")) {
			return McStasImpsWIN32BinPath;
		} else {
			return System.getProperty("ill.mcstas.binpath", McStasImpsLinuxBinPath);
		}
	}

	/**
	 * Working directory for the run. On macOS with a helper path, "ill-imps" is appended directly
	 * to java.io.tmpdir with no separator added. Otherwise it is the bin directory, or homeDir on
	 * other systems.
	 */
	private String get_mcstasImpsTempPath() {
		if (lcOSName.startsWith("mac os x")) {
			if(vTIU.mcstasHelperPath != null)
				return System.getProperty("java.io.tmpdir")+"ill-imps";
			else
				return McStasImpsOSXBinPath;
		} else if (lcOSName.startsWith("windows")) {
			return McStasImpsWIN32BinPath;
		} else {
			return homeDir;
		}
	}
	
	// ---------------------------
	private int parse_resolution_data(int blade_index, File resolutionDataFile) throws FileNotFoundException {
		int iDataLine = 0;
		int nbPoints = 0;
		Scanner scanner = new Scanner(resolutionDataFile);
		try {
			resolution_data.elementAt(blade_index).startAddingData();
			while (scanner.hasNextLine()) {
				iDataLine++;
				String aLine = scanner.nextLine();
				if(processLine(blade_index, aLine))
					nbPoints++;
			}
			resolution_data.elementAt(blade_index).stopAddingData();
			resolution_data.elementAt(blade_index).sortResolutionDataByDepth();
		} finally {
			// Ensure the scanner is closed
			scanner.close();
		}
		return nbPoints;
	}
	
	
	/**
	 * Lines beginning with "#" are headers and add nothing.
	 */
	private boolean processLine(int blade_index, String aLine) {
	    if(aLine.startsWith("#"))
	    	return false;
	      //use a second Scanner to parse the content of each line 
	      Scanner dataScanner = new Scanner(aLine);
	      dataScanner.useDelimiter("\\s+");
	      dataScanner.useLocale(Locale.US);
	      int iColumn = 0;
	      while (dataScanner.hasNext()) {
	    	  try {
	    		  // nextDouble does not consume a token it rejects, so the catch calls next() to
	    		  // consume and log it; without that call the loop would spin on the same token.
	    		  // The column still advances, leaving that slot with the previous line's value.
	    		  dataLine[iColumn] = dataScanner.nextDouble();	
	    	  } catch(InputMismatchException ime) {
	    		  System.out.println("Resolution Data " +iColumn+":"+" text value : "+dataScanner.next());
	    	  }
	    	  iColumn++;
	      }
	      dataScanner.close();
	      
	      // add results 

	      Point3D Ki = new Point3D(dataLine[0],dataLine[1],dataLine[2]);
		  // Columns 0 to 2 hold Ki and 3 to 5 hold Kf. Columns 6 to 8 form a third vector, and
		  // columns 9 and 10 are two scalars.
		  Point3D Kf = new Point3D(dataLine[3],dataLine[4],dataLine[5]);
		  // Q is Ki minus Kf; for example, Ki=(2,0,0) and Kf=(1.5,0,0.5) give (0.5,0,-0.5).
		  Point3D Q_mcstas = Ki.minus(Kf);
		  
		  resolution_data.elementAt(blade_index).addNewResolutionItem(
				  				Ki, Kf,
				  				new Point3D(dataLine[6],dataLine[7],dataLine[8]),
				  				dataLine[9],dataLine[10], Q_mcstas);
		  return true;
	}

	@Override
	public void stopResSim() {
		// Acts only after a run has started. cancel(true) interrupts the task, and the list is
		// then rebuilt so that getResolution_data(i) still returns an empty collection for each
		// blade.
		if(ressimcmd != null) {
			ressimcmd.cancel(true);
			cleanMcStasOutputDir();
			for(ResolutionCollection reso : resolution_data)
				reso.data.clear();
			resolution_data.removeAllElements();
			// The list is refilled with one empty collection per blade.
			for (int index = 0; index < IMPS.getNbBlades(); index++) {
				resolution_data.add(new ResolutionCollection());
			}
		}
	}

	/**
	 * deleteDir is inherited. Its failures are printed rather than thrown, so a failed cleanup
	 * does not stop startResSim.
	 */
	private void cleanMcStasOutputDir() {
		try {
			deleteDir(new File(get_mcstasImpsTempPath()+File.separatorChar+McStasImpsResultDir));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean hasResolutionData() {
		return hasResolutionData;
	}

	@Override
	public void computeVTAScoordinates(Sample s) {
		// FIXME: w/crystal ?
		for(ResolutionCollection data_coll : resolution_data) {
			for(ResolutionItem ri : data_coll.data)
			{
				// Projects Q to 2D as (-Qz, -Qx); for example, Q=(0.5,0,-0.5) becomes (0.5,-0.5).
				ri.Q_vtas = new VTPoint2D(-ri.Q_mcstas.getZ(),-ri.Q_mcstas.getX());
			}
		}
	}

	@Override
	public void selectEventsForDisplay() {
		for(ResolutionCollection data_coll : resolution_data) {
			// Selection is done per blade, and the selected and total counts are logged for each.
			data_coll.selectEventsForDisplay();
			System.out.println("Select "+data_coll.nbSelectedPoints+" points on "+data_coll.data.size());
		}
	}
	
	@Override
	public ResolutionCollection getResolution_data() {
		// Without an index, only the first blade's collection is returned.
		return resolution_data.elementAt(0);
	}

	@Override
	public ResolutionCollection getResolution_data(int blade_index) {
		return resolution_data.elementAt(blade_index);
	}
}
