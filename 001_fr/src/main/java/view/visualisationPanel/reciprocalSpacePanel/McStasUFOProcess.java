/*
 * Runs the external UFO resolution simulation for the current instrument and loads its per-blade
 * output into one ResolutionCollection per analyser blade. startResSim clears the old output,
 * builds the command line from the model, instrument and UFO state, and runs it in a shell. It
 * then waits for the process and parses each blade's result file through parse_resolution_data and
 * processLine. After that it optionally writes a point cloud and notifies observers.
 * computeVTAScoordinates and selectEventsForDisplay work on the loaded collections afterwards,
 * while stopResSim cancels the run and leaves resolution_data null.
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

import model.instruments.Instrument;
import model.instruments.UFO;
import model.samples.Sample;

import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;

import vtiu.vTIU;

public class McStasUFOProcess extends McStasProcess {
	
	public static final int defaultUFOSimEventNumber = 100000;

	static String McStasUfoOSXBinPath = homeDir+"/Library/Application Support/ILL/vUFO/bin/";
	static String McStasUfoLinuxBinPath = "/usr/local/bin/";
	static String McStasUfoWIN32BinPath = "C:/ILL/vUFO/bin/";
	static String McStasUfoResoSim = "templateUFO.out";
	static String McStasUfoResultDir = "t3";
	static String McStasUfoResultFileName = "resolution";
	static String McStasUfoResultSuffixe = ".dat";
	
	private Future<?> ressimcmd = null;
	private boolean show_direct_beam = false;
	double[] dataLine;
	private Vector<ResolutionCollection> resolution_data;
	
	public McStasUFOProcess(boolean show_direct_beam) {
		nbSimEvents = defaultUFOSimEventNumber;
		this.show_direct_beam = show_direct_beam;

		// One collection per blade, indexed from 0; the result files for these blades are numbered
		// from 1.
		resolution_data = new Vector<ResolutionCollection>(UFO.getNbBlades());
		for(int index=0; index<UFO.getNbBlades(); index++) {
			resolution_data.add(new ResolutionCollection());
		}
        // Line buffer shared by every processLine call and reused from line to line; a data line
        // may hold at most 20 columns, and any column a line lacks keeps the previous line's
        // value.
        dataLine = new double[20];
    }

	
	public void startResSim() {

		cleanMcStasOutputDir();

		Shell sh = new Shell();
		StringBuilder out = new StringBuilder();
		StringBuilder err = new StringBuilder();

		Instrument instr = model.getCurrentInstrument();
		
		UFO ufo = instr.getUFO();
		UFO.CrystalBlade tower[] = ufo.getTower();
		
		String mcstasUfoBinPath = get_mcstasUfoBinPath();
		String mcstasUfoTempPath = get_mcstasUfoTempPath();
		File tmpDir = new File(mcstasUfoTempPath);
		
		try {
			tmpDir.mkdir();
			sh.setDirectory(tmpDir);

			// Build the arrays of parameters specific to the analyser array
			// separated by ":"
			StringBuffer angles_buffer = new StringBuffer();
			StringBuffer energy_buffer = new StringBuffer();
			StringBuffer xa_buffer = new StringBuffer();
			String separator = ":";
			// Angles are converted from radians to degrees and joined with ":" but with no
			// trailing separator; for example, three blades at 30, 31 and 32 degrees give
			// "30.0:31.0:32.0".
			for (int index_analyser = 0; index_analyser < UFO.getNbBlades(); index_analyser++) {
				angles_buffer.append(Math.toDegrees(tower[index_analyser].theta_C));
				energy_buffer.append(tower[index_analyser].delta_e);
				xa_buffer.append(tower[index_analyser].xA);
				if (index_analyser < UFO.getNbBlades() - 1) {
					angles_buffer.append(separator);
					energy_buffer.append(separator);
					xa_buffer.append(separator);
				}
			}

			// The binary path must come first and the output directory flag second. A1, A2, A4 and
			// A6 are passed as absolute values, while A3 keeps its sign.
			String args[] = { mcstasUfoBinPath + McStasUfoResoSim, 
					"-d" + McStasUfoResultDir,
					"L2=" + instr.getSample_rotate_radius(),
					"L3=" + ufo.getAnalyser_rotate_radius(), 
					"AD=" + ufo.getDetector_rotate_radius(), 
					"RF=" + ufo.getRF(),
					"DF=" + ufo.getDF(), 
					"DM="+model.getMonochromator().getD(),
					"DA=" + ufo.getDA(), 
					"KI=" + model.getKi().getLength(), 
					"SM=" + instr.getSm(), 
					"SS=" + instr.getSs(), 
					"SA=" + instr.getSa(), 
					"A1=" + Math.abs(model.getA1().getDegreeValue()), 
					"A2=" + Math.abs(model.getA2().getDegreeValue()), 
					"A3=" + model.getA3().getDegreeValue(), 
					"A4=" + Math.abs(model.getA4().getDegreeValue()), 
					"A6=" + Math.abs(model.getA6().getDegreeValue()), 
					"XI=" + Math.toDegrees(ufo.getXi()), 
					"DYA=" + ufo.getDeltaYA(),
					"THETA_C=" + angles_buffer.toString(), 
					"EF=" + energy_buffer.toString(), 
					"XA=" + xa_buffer.toString(), 
					"show_direct_beam=" + (show_direct_beam ? "1" : "0"),
					"show_multiple_orders=0", "RMV=-1", "RMH=-1", 
					"-n " + nbSimEvents };

			// The command runs in the background with stdout and stderr collected into out and
			// err; tmpDir is its working directory, so "-dt3" resolves inside it.
			ressimcmd = sh.exec(args).output(out).error(err).consumeInBackground();
			
			// MatLab plot command
			System.out.println("-----cmds------");
			for (String arg : args) {
				System.out.print(arg + " ");
			}
			System.out.println("");
			System.out.print("mcdisplay -pMatlab templateUFO.instr ");
			// Skips the first argument (the binary path) so only the simulation parameters follow
			// the mcdisplay command.
			int argCount = 0;
			for (String arg : args) {
				if (argCount > 0) {
					System.out.print(arg + " ");
				}
				argCount++;
			}
			System.out.println("");

			// Wait for the simulation to finish
			while (!ressimcmd.isDone()) {
				// Polls every 100 ms, so startResSim blocks its caller until the simulation
				// finishes; an interrupt lands in the catch below.
				Thread.sleep(100);
			}

			System.out.println("-----err------");
			System.out.println(err);
			System.out.println("-----out------");
			System.out.println(out);

			int nbPoints = 0;
			for (int blade_index = 0; blade_index < UFO.getNbBlades(); blade_index++) {

				// For example, blade_index 0 reads <temp>/t3/resolution1.dat.
				File resolution_data_file = new File(mcstasUfoTempPath + File.separatorChar + McStasUfoResultDir
						+ File.separatorChar + McStasUfoResultFileName + (blade_index + 1) + McStasUfoResultSuffixe);

				if (resolution_data_file.exists()) {
					long start = System.currentTimeMillis();
					nbPoints += parse_resolution_data(blade_index, resolution_data_file);
					long stop = System.currentTimeMillis();
					// Set as soon as any one blade file is found, even if the other blades have
					// none.
					hasResolutionData = true;
					setChanged();
					System.out.println(String.format("Got resolution data for blade %d [%d ms, %d points]",
							blade_index + 1, (stop - start), resolution_data.elementAt(blade_index).data.size()));
				} else {
					System.out.println("Unable to obtain resolution data file for blade" + (blade_index + 1));
				}
			}

			if (kWritePointClound == true) {

				// The total point count over all blades is given before any point is written.
				openPlyFile(nbPoints);
				for (int blade_index = 0; blade_index < UFO.getNbBlades(); blade_index++) {
					addToPlyFile(this.getResolution_data(blade_index), true);
				}
				closePlyFile();

			}
			
			// notify we have data
			this.notifyObservers();
			
		} catch (Exception e) {
			// Any failure (directory, exec, interrupt, missing or malformed file) is only printed,
			// and notifyObservers is then skipped.
			e.printStackTrace();
		}
	}
	
	private String get_mcstasUfoBinPath() {
		// On macOS the helper path wins when set. Windows uses a fixed directory. Other systems
		// use the ill.mcstas.binpath property, which defaults to /usr/local/bin/.
		if (System.getProperty("os.name").toLowerCase().startsWith("mac os x")) {
			if (vTIU.mcstasHelperPath!=null) 
				return vTIU.mcstasHelperPath+"/UFO/osx/";
			else
				return McStasUfoOSXBinPath;
		}
		if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
			return McStasUfoWIN32BinPath;
		}
		return System.getProperty("ill.mcstas.binpath", McStasUfoLinuxBinPath);
	}
	
	/**
	 * This directory is both the shell's working directory and the parent of the t3 output. On
	 * macOS without a helper path, and on Windows, it is the same as the binary directory.
	 */
	private String get_mcstasUfoTempPath() {
		if (lcOSName.startsWith("mac os x")) {
			if (vTIU.mcstasHelperPath!=null) 
				return System.getProperty("java.io.tmpdir")+"ill-ufo";
			else
				return McStasUfoOSXBinPath;
		}
		if (lcOSName.startsWith("windows")) {
			return McStasUfoWIN32BinPath;
		}
		return homeDir;
	}

	/**
	 * Returns only the number of data lines; comment and blank lines are not counted. A missing
	 * file throws before startAddingData is called. The collection is sorted by depth once all
	 * lines are in.
	 */
	private int parse_resolution_data(int blade_index, File resolutionDataFile) throws FileNotFoundException {
		int iDataLine 	= 0;
		int nbPoints 	= 0;
		
		Scanner scanner = new Scanner(resolutionDataFile);
		try {
			resolution_data.elementAt(blade_index).startAddingData();
			while (scanner.hasNextLine()) {
				iDataLine++;
				if( processLine(blade_index, scanner.nextLine())==true ) {
					nbPoints++;
				}
			}
			resolution_data.elementAt(blade_index).stopAddingData();

			// Sort resolution points
			resolution_data.elementAt(blade_index).sortResolutionDataByDepth();

			return nbPoints;
		} finally {
			scanner.close();
		}
	}
	
	  /**
	   * Process a line from the resolution data file
	   */
	  private boolean processLine(int blade_index, String aLine) {

	    // ignore lines beginning with # or empty lines
	    if ( aLine.startsWith("#") || aLine.trim().isEmpty() ) {
	      return false;
	    } 
	    
	    // Whitespace-delimited with the US locale, so "." is the decimal separator. A non-numeric
	    // token is printed and skipped, but iColumn still advances so the later columns keep their
	    // positions.
	    Scanner dataScanner = new Scanner(aLine);
	    dataScanner.useDelimiter("\\s+");
	    dataScanner.useLocale(Locale.US);
	    int iColumn = 0;
	    while (dataScanner.hasNext()) {
	      try {
	        dataLine[iColumn] = dataScanner.nextDouble();
	      } catch ( InputMismatchException ime) {
	        System.out.println("Resolution Data "+iColumn+":"+" text value : "+dataScanner.next());
	      }
	      iColumn++;
	    }
	    dataScanner.close();

	    // Column layout: 0–2 give Ki, 3–5 give Kf, 6–8 give a third vector, and 9 and 10 are
	    // scalars. Q is Ki − Kf; for example, Ki=(1,0,0) and Kf=(0,1,0) give Q=(1,−1,0).
	    Point3D Ki = new Point3D(dataLine[0], dataLine[1], dataLine[2]);
	    Point3D Kf = new Point3D(dataLine[3], dataLine[4], dataLine[5]);
	    Point3D Q_mcstas = Ki.minus(Kf);
	    resolution_data.elementAt(blade_index).addNewResolutionItem(Ki, Kf, 
	    		new Point3D(dataLine[6], dataLine[7], dataLine[8]), 
	    		dataLine[9], dataLine[10], Q_mcstas);
	    return true;
	  }

	
	public void stopResSim() {
		// Does nothing unless startResSim has run. cancel(true) interrupts the process, and then
		// all collections are emptied and the vector is dropped.
		if(this.ressimcmd!=null){
			this.ressimcmd.cancel(true);
			cleanMcStasOutputDir();
			for (ResolutionCollection reso: resolution_data) {
				reso.data.clear();
			}
			resolution_data.removeAllElements();
			resolution_data = null;
		}
	}
	
	
	private void cleanMcStasOutputDir() {
		try {
			// Removes the t3 output so that files from an earlier run are not parsed again; any
			// error is only printed.
			deleteDir(new File(get_mcstasUfoTempPath()+File.separatorChar+McStasUfoResultDir));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the hasResolutionData
	 */
	public boolean hasResolutionData() {
		return hasResolutionData;
	}
	

	/**
	 *  Compute the VT coordinates for the Q vector data given in the cube frame.
	 */
	public void computeVTAScoordinates(Sample s) {
		
		for(ResolutionCollection data_coll : resolution_data) {
			for(ResolutionItem ri: data_coll.data) {
				// Maps McStas Q to the 2D frame as (−z, −x); for example, Q=(1,2,3) gives (−3,−1).
				ri.Q_vtas = new VTPoint2D(-ri.Q_mcstas.getZ(), -ri.Q_mcstas.getX());
			}
		}
	}



	public void selectEventsForDisplay() {
		for(ResolutionCollection data_coll : resolution_data) {
			data_coll.selectEventsForDisplay();
			System.out.println("Select "+data_coll.nbSelectedPoints+" points on "+data_coll.data.size());
		}
	}

	/**
	 *  return the first resolution collection
	 */
	public ResolutionCollection getResolution_data() {
		// Only blade 0; use the indexed overload for other blades.
		return resolution_data.elementAt(0);
	}

	public ResolutionCollection getResolution_data(int blade_index){
		return resolution_data.elementAt(blade_index);
	}

}
