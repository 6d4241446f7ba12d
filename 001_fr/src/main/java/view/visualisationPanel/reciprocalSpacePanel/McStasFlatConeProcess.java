/*
 * Runs an external flat-cone resolution simulation and loads its output, one result file per
 * analyser channel, into a ResolutionCollection per channel held in resolution_data. The
 * constructor sizes resolution_data from the instrument's channel count. startResSim clears old
 * output, launches the binary with model and instrument parameters, and polls until it ends. It
 * then parses each file through parse_resolution_data and processLine, which share the reusable
 * dataLine buffer, and notifies observers. computeVTAScoordinates and selectEventsForDisplay then
 * work on the loaded items, and stopResSim cancels the running future and drops all data.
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

import model.instruments.FlatCone;
import model.instruments.Instrument;
import model.samples.Sample;

import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;

import vtiu.vTIU;

public class McStasFlatConeProcess extends McStasProcess {

    /**
     * Used as the event count passed with "-n".
     */
    public static final int            defaultFlatConeSimEventNumber = 100000;
    static String                      McStasFlatConeOSXBinPath      = McStasProcess.homeDir
	    + "/Library/Application Support/ILL/vTAS/bin/";
    static String                      McStasFlatConeLinuxBinPath    = "/usr/local/bin/";
    static String                      McStasFlatConeWIN32BinPath    = "C:/ILL/vTAS/bin/";
    static String                      McStasFlatConeResoSim         = "templateFlatCone.out";
    static String                      McStasFlatConeResultDir       = "t4";
    static String                      McStasFlatConeResultFileName  = "resolution";
    static String                      McStasFlatConeResultSuffixe   = ".dat";
    /**
     * Future of the running simulation; stopResSim acts only when this is non-null.
     */
    private Future<?>                  ressimcmd                     = null;

    /**
     * Scratch buffer refilled by processLine for each line; columns 0 to 10 are read back.
     */
    double[]                           dataLine;

    private Vector<ResolutionCollection> resolution_data;

    public McStasFlatConeProcess() {
	this.nbSimEvents = McStasFlatConeProcess.defaultFlatConeSimEventNumber;
	final Instrument instr = this.model.getCurrentInstrument();
	final int nbChannels = instr.getFlatCone().getNbChannels();
	// One empty collection per channel, so elementAt(i) is valid for every i from 0 to
	// nbChannels-1.
	this.resolution_data = new Vector<ResolutionCollection>(instr.getFlatCone().getNbChannels());
	for (int index = 0; index < nbChannels; index++)
	    this.resolution_data.add(new ResolutionCollection());

	dataLine = new double[20];
    }

    @Override
    public void startResSim() {
	// Clears the previous result directory so a file left from an earlier run is not read as new
	// output.
	cleanMcStasOutputDir();
	Shell sh = new Shell();
	StringBuilder out = new StringBuilder();
	StringBuilder err = new StringBuilder();

	Instrument instr = model.getCurrentInstrument();
	FlatCone fc = instr.getFlatCone();
	int nbChannels = fc.getNbChannels();

	String mcstasFlatConeBinPath = get_mcstasFlatConeBinPath();
	String mcstasFlatConeTempPath = get_mcstasFlatConeTempPath();

	File tmpDir = new File(mcstasFlatConeTempPath);
	try {
	    // The mkdir result is ignored, so an already existing directory is fine.
	    tmpDir.mkdir();
	    sh.setDirectory(tmpDir);

	    // The binary path comes first, then the output directory and KEY=value parameters. A1, A2,
	    // A4, A5 and A6 are sent as absolute values, while A3 keeps its sign. The event count is
	    // last.
	    String[] args =
		{ mcstasFlatConeBinPath + McStasFlatConeResoSim,
		"-d" + McStasFlatConeResultDir,
		"FX=" + 2,
		"KFIX=" + model.getKf().getLength(),
		"L2=" + instr.getSample_rotate_radius(),
		"L3=" + instr.getAnalyser_rotate_radius(),
		"L4=" + instr.getDetector_rotate_radius(),
		"DM=" + model.getMonochromator().getD(),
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
		"RMV=-1",
		"RMH=-1",
		"active_channel=" + fc.getActiveChannel(),
		"-n " + this.nbSimEvents };

	    ressimcmd = sh.exec(args).output(out).error(err).consumeInBackground();

	    System.out.println("-----cmds------");
	    for (String arg : args)
		System.out.print(arg + " ");
	    System.out.println("");
	    // Prints an equivalent display command; argPos 0 (the binary path) is skipped, so only the
	    // parameters follow.
	    System.out.print("mcdisplay -pMatlab templateFlatCone.instr ");
	    int argPos = 0;
	    for (String arg : args) {
		if (argPos > 0)
		    System.out.print(arg + " ");
		argPos++;
	    }
	    System.out.println("");
	    // Blocks the calling thread, polling every 100 ms until the process ends.
	    while (!ressimcmd.isDone())
		Thread.sleep(100);
	    System.out.println("-----err------");
	    System.out.println(err);
	    System.out.println("-----out------");
	    System.out.println(out);
	    System.out.println("-----reading results in " + mcstasFlatConeTempPath + File.separatorChar
		    + McStasFlatConeResultDir);
	    int analyser_index, nbPoints = 0;
	    // Result files use 1-based names, e.g. channel index 0 reads t4/resolution1.dat.
	    for (analyser_index = 0; analyser_index < nbChannels; analyser_index++) {
		File resolution_data_file =
			new File(mcstasFlatConeTempPath + File.separatorChar + McStasFlatConeResultDir
				+ File.separatorChar + McStasFlatConeResultFileName + (analyser_index + 1)
				+ McStasFlatConeResultSuffixe);
		if (resolution_data_file.exists()) {
		    long start = System.currentTimeMillis();
		    nbPoints += parse_resolution_data(analyser_index, resolution_data_file);
		    long stop = System.currentTimeMillis();
		    // Set when at least one channel file is found; setChanged marks the change that
		    // notifyObservers reports at the end.
		    this.hasResolutionData = true;
		    setChanged(); // notify the view
		    System.out.println(String.format("* Got resolution data for analyser %d [%d ms, %d points]",
			    (analyser_index + 1), (stop - start),
			    resolution_data.elementAt(analyser_index).data.size()));
		} else {
		    System.out.println("* Unable to obtain resolution data file for analyser"
			    + (analyser_index + 1));
		}
	    }

	    // nbPoints sums every channel, so the count given to openPlyFile matches the points
	    // appended from all channels.
	    if (this.kWritePointClound) {
		openPlyFile(nbPoints);
		for (analyser_index = 0; analyser_index < nbChannels; analyser_index++)
		    addToPlyFile(getResolution_data(analyser_index), true);
		closePlyFile();
	    }

	    notifyObservers();

	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    private String get_mcstasFlatConeBinPath() {
	// Get OS information
	String lcOSName = System.getProperty("os.name").toLowerCase();
	// macOS uses vTIU.mcstasHelperPath when set, otherwise the fixed path. Windows uses its fixed
	// path. Other systems read the ill.mcstas.binpath property and default to /usr/local/bin/.
	if (lcOSName.startsWith("mac os x")) {
	    // use the helper path when one is set
	    if (vTIU.mcstasHelperPath != null) {
		return vTIU.mcstasHelperPath + "/FlatCone/osx/";
	    }
	    return McStasFlatConeOSXBinPath;
	}
	if (lcOSName.startsWith("windows"))
	    return McStasFlatConeWIN32BinPath;
	return System.getProperty("ill.mcstas.binpath", McStasFlatConeLinuxBinPath);
    }

    private String get_mcstasFlatConeTempPath() {

	// Mirrors the bin-path choice. On macOS without a helper path, and on Windows, results go into
	// the bin directory itself. On macOS with a helper path they go under java.io.tmpdir, appended
	// directly with no separator. Elsewhere they go to homeDir.
	if (lcOSName.startsWith("mac os x")) {
	    // use the system temp directory when a helper path is set
	    if (vTIU.mcstasHelperPath != null) {
		return System.getProperty("java.io.tmpdir") + "ill-flatcone";
	    }
	    return McStasFlatConeOSXBinPath;
	}
	if (lcOSName.startsWith("windows"))
	    return McStasFlatConeWIN32BinPath;
	return homeDir;
    }

    /**
     * Returns the number of non-comment lines loaded into the channel's collection.
     */
    private int parse_resolution_data(int blade_index, final File resolutionDataFile) throws FileNotFoundException {

	int iDataLine = 0, nbPoints = 0;

	final Scanner scanner = new Scanner(resolutionDataFile);
	try {
	    // Items are added between startAddingData and stopAddingData, then sorted by depth.
	    resolution_data.elementAt(blade_index).startAddingData();
	    while (scanner.hasNextLine()) {
		iDataLine++;
		if (processLine(blade_index, scanner.nextLine()))
		    nbPoints++;
	    }
	    resolution_data.elementAt(blade_index).stopAddingData();
	    resolution_data.elementAt(blade_index).sortResolutionDataByDepth();
	} finally {
	    scanner.close();
	}
	return nbPoints;
    }

    private boolean processLine(int blade_index, final String aLine) {

	// Lines starting with '#' are headers and are not counted as points.
	if (aLine.startsWith("#"))
	    return false;
	//use a second Scanner to parse the content of each line 
	Scanner dataScanner = new Scanner(aLine);
	// Whitespace splits the columns, and the US locale makes '.' parse as the decimal separator
	// whatever the default locale is.
	dataScanner.useDelimiter("\\s+");
	dataScanner.useLocale(Locale.US);
	int iColumn = 0;
	while (dataScanner.hasNext()) {
	    try {
		dataLine[iColumn] = dataScanner.nextDouble();
	    } catch (InputMismatchException ime) {
		// A non-numeric token is consumed with next() and printed, and that column keeps whatever
		// dataLine held before.
		System.out.println("Resolution Data " + iColumn + ":" + " text value : " + dataScanner.next());
	    }
	    iColumn++;
	}
	dataScanner.close();

	// Columns 0-2 are Ki, 3-5 are Kf, 6-8 are a third vector, and 9 and 10 are scalars; Q is Ki
	// minus Kf.
	final Point3D Ki = new Point3D(dataLine[0], dataLine[1], dataLine[2]);
	final Point3D Kf = new Point3D(dataLine[3], dataLine[4], dataLine[5]);
	final Point3D Q_mcstas = Ki.minus(Kf);
	resolution_data.elementAt(blade_index).addNewResolutionItem(Ki, Kf,
		new Point3D(dataLine[6], dataLine[7], dataLine[8]), dataLine[9], dataLine[10], Q_mcstas);

	return true;
    }

    @Override
    public void stopResSim() {
	if (ressimcmd != null) {
	    // cancel(true) may interrupt the running command before the output directory and the
	    // collections are cleared.
	    ressimcmd.cancel(true);
	    cleanMcStasOutputDir();
	    for (final ResolutionCollection reso : resolution_data)
		reso.data.clear();
	    resolution_data.removeAllElements();
	    // The collection is dropped entirely here, not just emptied.
	    resolution_data = null;
	}
    }

    private void cleanMcStasOutputDir() {
	try {
	    // Deletes <temp path>/t4 and everything in it.
	    deleteDir(new File(get_mcstasFlatConeTempPath() + File.separatorChar + McStasFlatConeResultDir));
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    public boolean hasResolutionData() {
	return this.hasResolutionData;
    }

    @Override
    public void computeVTAScoordinates(final Sample s) {
	// Maps each simulated Q to the 2D view as (-z, -x); for example, Q_mcstas (1, 0, 2) becomes
	// (-2, -1).
	for (final ResolutionCollection data_coll : resolution_data)
	    for (final ResolutionItem ri : data_coll.data)
		ri.Q_vtas = new VTPoint2D(-ri.Q_mcstas.getZ(), -ri.Q_mcstas.getX());

    }

    @Override
    public void selectEventsForDisplay() {
	for (final ResolutionCollection data_coll : resolution_data) {
	    data_coll.selectEventsForDisplay();
	    // Reports, for each channel, the selected count against the total loaded.
	    System.out.println("Select " + data_coll.nbSelectedPoints + " points on " + data_coll.data.size());
	}
    }

    @Override
    public ResolutionCollection getResolution_data() {
	// Without an index, the first channel is returned.
	return resolution_data.elementAt(0);
    }

    @Override
    public ResolutionCollection getResolution_data(int blade_index) {
	return resolution_data.elementAt(blade_index);
    }

}
