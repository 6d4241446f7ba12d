/*
 * Single-analyser counterpart of the blade version: it runs a triple-axis McStas binary with
 * parameters taken from the model, waits for it, and parses one result file into one
 * ResolutionCollection. startResSim follows a fixed order: clean the output directory, launch,
 * poll until done, parse and notify, then optionally write ResCal parameters and a PLY point
 * cloud. stopResSim sets the collection to null. hasResolutionData reports that null as false, and
 * the getters return it as it is.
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
import model.samples.Sample;

import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;

import vtiu.vTIU;

public class McStasTASProcess extends McStasProcess {
	
	static String McStasTasOSXBinPath = McStasProcess.homeDir +
										 "/Library/Application Support/ILL/vTAS/bin/";
	static String McStasTasLinuxBinPath = "/usr/local/bin/";
	static String McStasTasWIN32BinPath = "C:/ILL/vTAS/bin/";
	
	static String McStasTASResoSim =        "templateTAS.out";
	static String McStasTASResultDir =      "t1";
	static String McStasTASResultFileName = "resolution.dat";
	
	private Future<?> ressimcmd = null;

	/**
	 * hasResolutionData tests this reference, not a flag. Because it starts non-null, it reports
	 * true before any run has happened.
	 */
	private ResolutionCollection resolution_data = new ResolutionCollection();

	@Override
	public void startResSim() {
		cleanMcStasOutputDir();
		Shell sh = new Shell();
		final StringBuilder out = new StringBuilder();
		final StringBuilder err = new StringBuilder();
		
		Instrument instr = model.getCurrentInstrument();
		String mcstasTASBinPath = get_mcstasTASBinPath();
		String mcstasTASTempPath = get_mcstasTASTempPath();
		File tmpDir = new File(mcstasTASTempPath);
		try {
			tmpDir.mkdir();
			sh.setDirectory(tmpDir);
			// L1 is fixed at 9.0 and the analyser d-spacing comes from the model. A5 and the
			// energy transfer EN are included, and every angle except A3 is passed as an absolute
			// value.
			String[] args = new String[]{
					mcstasTASBinPath + McStasTASResoSim, "-d"+McStasTASResultDir, 
					"L1="+"9.0",
					"L2=" + instr.getSample_rotate_radius(),
					"L3=" + instr.getAnalyser_rotate_radius(),
					"L4=" + instr.getDetector_rotate_radius(),
					"DM=" + model.getMonochromator().getD(),
					"DA=" + model.getAnalyser().getD(),
					"KI=" + model.getKi().getLength(),
					"SM=" + instr.getSm(),
					"SS=" + instr.getSs(),
					"SA=" + instr.getSa(),	
					"A1=" + Math.abs(model.getA1().getDegreeValue()),						
					"A2=" + Math.abs(model.getA2().getDegreeValue()),					
					"A3=" + model.getA3().getDegreeValue(),						
					"A4=" + Math.abs(model.getA4().getDegreeValue()),						
					"A5=" + Math.abs(model.getA5().getDegreeValue()),
					"A6=" + Math.abs(model.getA6().getDegreeValue()),
					"EN=" + model.getDeltaE(),						
					"-n "+nbSimEvents
			};
			ressimcmd = sh.exec(args).output(out).error(err).consumeInBackground();
			System.out.println("-----cmds------");
			for(String s : args) System.out.print(s+" ");
			System.out.println("");
			System.out.print("mcdisplay -pMatlab templateTAS.instr ");
			int i=0;
			for(String s : args) { if(i>0) System.out.print(s+" "); i++; }
			System.out.println("");
			// Polls every 100 ms, blocking the caller until the process ends or is cancelled, with
			// no progress output.
			while (!ressimcmd.isDone()) {
		    	Thread.sleep(100);
		    }
		   
			System.out.println("-----err------");	
			System.out.println(err);
			System.out.println("-----out------");	
			System.out.println(out);
			// The result is read from <temp>/t1/resolution.dat.
			File resolution_data_file = new File(get_mcstasTASTempPath() +
					                             File.separatorChar + McStasTASResultDir +
					                             File.separatorChar + McStasTASResultFileName); 
			int nbPoints = 0;
			// Observers are notified only when the file exists. The hasResolutionData field is set
			// here, but the override below checks the collection instead.
			if( resolution_data_file.exists() ) {
	    		// Parse the resolution data
	    		nbPoints = parse_resolution_data(resolution_data_file);
	    		hasResolutionData = true;
	    		setChanged();
	    		notifyObservers();
			} else {
		    	System.out.println("Unable to obtain resolution data file");
			}
			// The ResCal parameters are written whether or not a result file was found.
			if(kWriteResCalParam)
				writeEFResCalParam();
	    	if(kWritePointClound)
	    		{
	    			openPlyFile(nbPoints);
	    			// Index 0 selects the single collection.
	    			addToPlyFile(getResolution_data(0),true);
	    			closePlyFile();
	    		}
    	} catch(Exception e) {
			e.printStackTrace();
		}
	}

	
	// ---------------------------
	// Helper functions
	// ---------------------------
	private String get_mcstasTASBinPath() {
		// Computes a local lowercase OS name that hides the inherited lcOSName, which
		// get_mcstasTASTempPath uses instead.
		String lcOSName = System.getProperty("os.name").toLowerCase();
		if (lcOSName.startsWith("mac os x")) {
			if(vTIU.mcstasHelperPath != null)
				return vTIU.mcstasHelperPath+"/TAS/osx/";
			else
				return McStasTasOSXBinPath;
		} else if (lcOSName.startsWith("windows")) {
			return McStasTasWIN32BinPath;
		} else {
			return System.getProperty("ill.mcstas.binpath", McStasTasLinuxBinPath);
		}
	}

	private String get_mcstasTASTempPath() {
		if (lcOSName.startsWith("mac os x")) {
			if(vTIU.mcstasHelperPath != null)
				return System.getProperty("java.io.tmpdir")+"ill-tas";
			else
				return McStasTasOSXBinPath;
		} else if (lcOSName.startsWith("windows")) {
			return McStasTasWIN32BinPath;
		} else {
			return homeDir;
		}
	}
	
	// ---------------------------
	private int parse_resolution_data(File resolutionDataFile) throws FileNotFoundException {
		int iDataLine = 0;
		int nbPoints = 0;
		Scanner scanner = new Scanner(resolutionDataFile);
		try {
			resolution_data.startAddingData();
			while (scanner.hasNextLine()) {
				iDataLine++;
				String aLine = scanner.nextLine();
				if(processLine(aLine))
					nbPoints++;
			}
			resolution_data.stopAddingData();
			resolution_data.sortResolutionDataByDepth();
		} finally {
			// Ensure the scanner is closed
			scanner.close();
		}
		return nbPoints;
	}
	
	private boolean processLine(String aLine) {
	    // Unlike the blade version, blank and whitespace-only lines are skipped as well as
	    // comments.
	    if(aLine.startsWith("#") || aLine.trim().isEmpty())
	    	return false;
	      //use a second Scanner to parse the content of each line 
	      Scanner dataScanner = new Scanner(aLine);
	      dataScanner.useDelimiter("\\s+");
	      dataScanner.useLocale(Locale.US);
	      // A fresh list is built for each line, so a rejected token is logged and left out,
	      // shifting later values one index left. A line with fewer than 11 numbers makes get()
	      // throw, and the exception reaches the catch in startResSim. iColumn is 1-based, for the
	      // log only.
	      Vector<Double> dataLine = new Vector<Double>();
	      int iColumn = 1;
	      while (dataScanner.hasNext()) {
	    	  try {
	    		  dataLine.add(new Double(dataScanner.nextDouble()));
	    	  } catch(InputMismatchException ime) {
	    		  System.out.println("Resolution Data " +iColumn+":"+" text value : "+dataScanner.next());
	    	  }
	    	  iColumn++;
	      }
	      dataScanner.close();
	      
	      // add results 

	      Point3D Ki = new Point3D(dataLine.get(0).doubleValue(),dataLine.get(1).doubleValue(),dataLine.get(2).doubleValue());
		  Point3D Kf = new Point3D(dataLine.get(3).doubleValue(),dataLine.get(4).doubleValue(),dataLine.get(5).doubleValue());
		  Point3D Q_mcstas = Ki.minus(Kf);
		  // Columns 9 and 10 are read as p_i and p_f.
		  double p_i = dataLine.get(9).doubleValue();
		  double p_f = dataLine.get(10).doubleValue();
		
		  resolution_data.addNewResolutionItem(Ki, Kf,
				  				new Point3D(dataLine.get(6).doubleValue(), dataLine.get(7).doubleValue(), dataLine.get(8).doubleValue()),
				  				p_i, p_f, Q_mcstas);
		  return true;
	}

	@Override
	public void stopResSim() {
		// After a cancel the collection is dropped to null, so hasResolutionData returns false and
		// both getters return null.
		if(ressimcmd != null) {
			ressimcmd.cancel(true);
			cleanMcStasOutputDir();
			resolution_data.data.clear();
			resolution_data = null;			
		}
	}

	private void cleanMcStasOutputDir() {
		try {
			deleteDir(new File(get_mcstasTASTempPath()+File.separatorChar+McStasTASResultDir));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean hasResolutionData() {
		if(resolution_data != null)
			return true;
		else
			return false;
	}

	@Override
	public ResolutionCollection getResolution_data() {
		return resolution_data;
	}

	@Override
	public void computeVTAScoordinates(Sample s) {
		// FIXME: w/crystal ?
		for(ResolutionItem ri : resolution_data.data)
		{
			// Same projection as the blade version: Q=(0.5,0,-0.5) becomes (0.5,-0.5).
			ri.Q_vtas = new VTPoint2D(-ri.Q_mcstas.getZ(),-ri.Q_mcstas.getX());
		}
	}

	@Override
	public void selectEventsForDisplay() {
		resolution_data.selectEventsForDisplay();
	}

	@Override
	public ResolutionCollection getResolution_data(int blade_index) {
		// There is only one analyser, so any index other than 0 gives null.
		if(blade_index == 0)
			return resolution_data;
		else
			return null;
	}
}
