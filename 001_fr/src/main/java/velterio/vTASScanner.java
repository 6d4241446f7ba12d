package velterio;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.InputMismatchException;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import model.instruments.FlatCone;

import uk.co.flamingpenguin.jewel.cli.ArgumentValidationException;
import uk.co.flamingpenguin.jewel.cli.CliFactory;

/**
 * ILL data format parser for TAS
 */

public final class vTASScanner {

	/**
	 * Public class constructor
	 * 
	 * @param aFileName
	 */
	public vTASScanner(String aFileName) {

		fFile = new File(aFileName);

	}

	/**
	 * Public class constructor
	 * 
	 * @param aFile
	 */
	public vTASScanner(File aFile) {

		fFile = aFile;

	}

	/**
	 * Process the lines in the ILL data file one by one
	 * 
	 * @throws FileNotFoundException
	 */
	public final void processLineByLine() throws FileNotFoundException {

		// Utility object for processing the file
		Scanner scanner = new Scanner(fFile);

		// Initialize file parsing state
		iLine = 0;
		// Only the parse flags and the two vectors are reset. Detection flags, header strings, the
		// maps and multiplexedData keep whatever an earlier call on this instance set.
		parsingPrologue = false;
		parsingPrologue1 = false;
		parsingPrologue2 = false;
		parsingDataHeader = false;
		parsingDataMultiplex = false;
		parsingData = false;

		// Initialize vectors
		fieldNames = new Vector<String>();
		dataLines = new Vector<Vector<Double>>();

		// Process the file...
		try {
			// The finally block closes the scanner, so the file is released even if a line throws.
			while (scanner.hasNextLine()) {
				++iLine;
				processLine(scanner.nextLine());
			}
		} finally {
			// Cleanup
			scanner.close();
		}

	}

	/**
	 * Single line parsing method.
	 * 
	 * Parses a header, or a data line, and updates the scanner state.
	 * 
	 * @param aLine
	 */
	protected void processLine(String aLine) {

		// Skip empty lines
		if (aLine.isEmpty())
			return;

		// Check for starting chars which display the file state
		if (aLine.startsWith("RRRRRRR")) {

			// A RRRRRRR line opens the prologue. The marker lines fall through to the prologue
			// check below and are swallowed there.
			parsingPrologue = true;
			parsingPrologue1 = true;

		} else if (aLine.startsWith("AAAAAAA")) {

			// This switches from the first to the second prologue part; only the first part can
			// set fIsTASDataFile.
			parsingPrologue1 = false;
			parsingPrologue2 = true;

		} else if (aLine.startsWith("VVVVVVV")) {

			// Returning below keeps the VVVVVVV marker away from the keyword checks, where it
			// would be logged as unrecognized.
			parsingPrologue2 = false;
			parsingPrologue = false;

			return; // This line marks the end of the prologue

		}

		// Do we still parse the file prologue?
		if (parsingPrologue) {

			// Are we in the first part of the prologue?
			if (parsingPrologue1) {

				// Check if we found a header
				if (aLine.startsWith("ILL TAS data")) {

					// The four maps exist only once this header has been seen; PARAM:, STEPS:,
					// VARIA: or ZEROS: lines before it find them null.
					fIsTASDataFile = true;

					// Allocate HashMaps
					parameters = new HashMap<String, Double>(50);
					steps = new HashMap<String, Double>(5);
					variables = new HashMap<String, Double>(50);
					zeros = new HashMap<String, Double>(50);

				}
			} else if (parsingPrologue2) {

				if (aLine.startsWith("IN8   imps"))
					fIsIMPSDataFile = true;

			}

			// Done till the next line
			return;

		}

		// From here on we are parsing the acquired data
		if (parsingData) {

			// Check if we are reading the column names of the data header
			if (parsingDataHeader) {

				// Reading-in the column names
				Scanner fieldScanner = new Scanner(aLine);
				fieldScanner.useDelimiter("\\s+");
				int iColumn = 1;
				while (fieldScanner.hasNext()) {

					// Processes one word at the a time
					String datum = fieldScanner.next();

					// Add the datum to the list of fields found
					fieldNames.add(datum);

					++iColumn;

				}

				fieldScanner.close();

				// Only the first line after DATA_: is read as column names. parsingData is never
				// cleared, so every later line is treated as data.
				parsingDataHeader = false;

				return;

			} else if (aLine.startsWith("MULTI:")) {

				// After MULTI:, plain data lines go to multiplexedData instead of dataLines. A
				// further MULTI: line discards the multiplexed lines read so far.
				parsingDataMultiplex = true;
				multiplexedData = new Vector<Vector<Double>>();

			} else if (aLine.startsWith("Finished")) {
				// Ignore this line
				return;
			} else if (aLine.startsWith("flat:")) {

				// Parse the data values of the line
				Scanner dataScanner = new Scanner(aLine.substring(5));
				// substring(5) drops the "flat:" prefix. Locale.US makes '.' the decimal separator
				// whatever the default locale.
				dataScanner.useDelimiter("\\s+");
				dataScanner.useLocale(Locale.US);
				Vector<Double> dataLine = new Vector<Double>();
				int iColumn = 1;
				while (dataScanner.hasNext()) {

					// Trap exception thrown when a datum could not be parsed as
					// floating-point number
					try {

						// Processes one word at the a time
						double datum = (new Double(dataScanner.nextDouble()))
								.doubleValue();

						// Add the datum to the list of fields found
						dataLine.add(new Double(datum));

					} catch (InputMismatchException ime) {

						// Skip this value...
						logger.finest("Data " + iColumn + ":"
								+ " text value : " + dataScanner.next());

					}

					// Update loop control variable
					++iColumn;

				}

				dataScanner.close();

				// flat: lines are always multiplexed; the list is created here if no MULTI: line
				// came first.
				if (multiplexedData == null) {
					multiplexedData = new Vector<Vector<Double>>();
				}

				multiplexedData.add(dataLine);

				return;

			} else if (aLine.startsWith(" endflat")) {
				// Ignore this line
				return;
			} else if (aLine.startsWith("endflat")) {
				// Ignore this line
				return;
			} else {

				// Parse the data values of the line
				Scanner dataScanner = new Scanner(aLine);
				dataScanner.useDelimiter("\\s+");
				dataScanner.useLocale(Locale.US);
				// Non-numeric tokens are dropped, so later values shift left. Column indexes match
				// fieldNames only when every token parses.
				Vector<Double> dataLine = new Vector<Double>();
				int iColumn = 1;
				// nextDouble() does not consume a token it cannot parse. The next() call in the
				// catch advances past it; without it this loop would never end.
				while (dataScanner.hasNext()) {

					// Trap exception thrown when a datum could not be parsed as
					// floating-point number
					try {

						// Processes one word at the a time
						double datum = (new Double(dataScanner.nextDouble()))
								.doubleValue();

						// Add the datum to the list of fields found
						dataLine.add(new Double(datum));

					} catch (InputMismatchException ime) {

						// Skip this value...
						logger.finest("Data " + iColumn + ":"
								+ " text value : " + dataScanner.next());

					}

					// Update loop control variable
					++iColumn;

				}

				dataScanner.close();

				// The target list depends only on whether a MULTI: line was seen earlier.
				if (parsingDataMultiplex) {

					// Add the data line to the list of examined points
					multiplexedData.add(dataLine);

				} else {

					// Add the data line to the list of acquired data
					dataLines.add(dataLine);

				}

				return;

			}

		} else if (aLine.startsWith("CURVE:")) {
			// Ignore this line
			return;
		} else if (aLine.startsWith("INSTR:")) {

			// Extract the value associated with the INSTR: key
			Scanner lineScanner = new Scanner(aLine);
			// Splitting on ": " gives the name and the value: "INSTR: FLEXX" yields "INSTR" and
			// "FLEXX". A value that itself contains ": " is cut at that point.
			lineScanner.useDelimiter(": ");
			if (lineScanner.hasNext()) {

				try {

					String name = lineScanner.next();
					// Without a ": " separator this second next() throws NoSuchElementException,
					// caught below. The field then keeps its previous value.
					String value = lineScanner.next().trim();

					logger.finest("Name is : " + quote(name.trim())
							+ ", and Value is : " + quote(value.trim()));

					// Update field
					fInstrumentName = value;
					// Exact, case-sensitive match after trim.
					if (fInstrumentName.equals("FLEXX")) {
						fIsFLEXXDataFile = true;
					}

				} catch (NoSuchElementException e) {

					// Log all exceptions
					logger.fine(e.getMessage());

				}

			} else {
				logger.fine("Empty or invalid line. " + "Unable to process.");
			}

			lineScanner.close();

		} else if (aLine.startsWith("TYPE_:")) {

			// Extract the value associated with the TYPE_: key
			Scanner lineScanner = new Scanner(aLine);
			lineScanner.useDelimiter(": ");
			if (lineScanner.hasNext()) {

				try {

					String name = lineScanner.next();
					String value = lineScanner.next().trim();

					logger.finest("Name is : " + quote(name.trim())
							+ ", and Value is : " + quote(value.trim()));

					// Update field
					fType = value;

				} catch (NoSuchElementException e) {

					// Log all exceptions
					logger.fine(e.getMessage());

				}

			} else {
				logger.fine("Empty or invalid line. " + "Unable to process.");
			}

			lineScanner.close();

		} else if (aLine.startsWith("EXPNO:")) {

			// The value associated with the EXPNO: key is only logged
			Scanner lineScanner = new Scanner(aLine);
			lineScanner.useDelimiter(": ");
			if (lineScanner.hasNext()) {

				try {

					String name = lineScanner.next();
					String value = lineScanner.next().trim();

					logger.finest("Name is : " + quote(name.trim())
							+ ", and Value is : " + quote(value.trim()));

				} catch (NoSuchElementException e) {

					// Log all exceptions
					logger.fine(e.getMessage());

				}

			} else {
				logger.fine("Empty or invalid line. " + "Unable to process.");
			}

			lineScanner.close();

		} else if (aLine.startsWith("USER_:")) {

			// Extract the value associated with the USER_: key
			Scanner lineScanner = new Scanner(aLine);
			lineScanner.useDelimiter(": ");
			if (lineScanner.hasNext()) {

				try {

					String name = lineScanner.next();
					String value = lineScanner.next().trim();

					logger.finest("Name is : " + quote(name.trim())
							+ ", and Value is : " + quote(value.trim()));

					// Update field
					fUser = value;

				} catch (NoSuchElementException e) {

					// Log all exceptions
					logger.fine(e.getMessage());

				}

			} else {
				logger.fine("Empty or invalid line. " + "Unable to process.");
			}

			lineScanner.close();

		} else if (aLine.startsWith("LOCAL:")) {

			// The value associated with the LOCAL: key is only logged
			Scanner lineScanner = new Scanner(aLine);
			lineScanner.useDelimiter(": ");
			if (lineScanner.hasNext()) {

				try {

					String name = lineScanner.next();
					String value = lineScanner.next().trim();

					logger.finest("Name is : " + quote(name.trim())
							+ ", and Value is : " + quote(value.trim()));

				} catch (NoSuchElementException e) {

					// Log all exceptions
					logger.fine(e.getMessage());

				}

			} else {
				logger.fine("Empty or invalid line. " + "Unable to process.");
			}

			lineScanner.close();

		} else if (aLine.startsWith("TITLE:")) {

			// Extract the value associated with the TITLE: key
			Scanner lineScanner = new Scanner(aLine);
			// Same ": " split as INSTR:, so a title containing ": " keeps only its first part.
			lineScanner.useDelimiter(": ");
			if (lineScanner.hasNext()) {

				try {

					String name = lineScanner.next();
					String value = lineScanner.next().trim();

					logger.finest("Name is : " + quote(name.trim())
							+ ", and Value is : " + quote(value.trim()));

					// Update field
					fTitle = value;

				} catch (NoSuchElementException e) {

					// Log all exceptions
					logger.fine(e.getMessage());

				}

			} else {
				logger.fine("Empty or invalid line. " + "Unable to process.");
			}

			lineScanner.close();

		} else if (aLine.startsWith("COMND:")) {

			// Extract the value associated with the COMND: key
			Scanner lineScanner = new Scanner(aLine);
			lineScanner.useDelimiter(": ");
			if (lineScanner.hasNext()) {

				try {

					String name = lineScanner.next();
					String value = lineScanner.next().trim();

					logger.finest("Name is : " + quote(name.trim())
							+ ", and Value is : " + quote(value.trim()));

					// Update field
					fScanCommand = value;

				} catch (NoSuchElementException e) {

					// Log all exceptions
					logger.fine(e.getMessage());

				}

			} else {
				logger.fine("Empty or invalid line. " + "Unable to process.");
			}

			lineScanner.close();

		} else if (aLine.startsWith("FILE_:")) {

			// Extract the value associated with the FILE_: key
			Scanner lineScanner = new Scanner(aLine);
			lineScanner.useDelimiter(": ");
			if (lineScanner.hasNext()) {

				try {

					String name = lineScanner.next();
					String value = lineScanner.next().trim();

					logger.finest("Name is : " + quote(name.trim())
							+ ", and Value is : " + quote(value.trim()));

					// Update field
					fFileName = value;

				} catch (NoSuchElementException e) {

					// Log all exceptions
					logger.fine(e.getMessage());

				}

			} else {
				logger.fine("Empty or invalid line. " + "Unable to process.");
			}

			lineScanner.close();

		} else if (aLine.startsWith("DATE_:")) {

			// Extract the value associated with the DATE_: key
			Scanner lineScanner = new Scanner(aLine);
			lineScanner.useDelimiter(": ");
			if (lineScanner.hasNext()) {

				try {

					String name = lineScanner.next();
					String value = lineScanner.next().trim();

					logger.finest("Name is : " + quote(name.trim())
							+ ", and Value is : " + quote(value.trim()));

					// Update field
					fDate = value;

				} catch (NoSuchElementException e) {

					// Log all exceptions
					logger.fine(e.getMessage());

				}

			} else {
				logger.fine("Empty or invalid line. " + "Unable to process.");
			}

			lineScanner.close();

		} else if (aLine.startsWith("POSQE:")) {

			// Extract the value associated with the POSQE: key
			scanParameters(aLine.substring(7));

		} else if (aLine.startsWith("STEPS:")) {

			// Extract the value associated with the STEPS: key
			scanSteps(aLine.substring(7).trim());

		} else if (aLine.startsWith("PARAM:")) {

			// Extract the value associated with the PARAM: key
			scanParameters(aLine.substring(7).trim());

		} else if (aLine.startsWith("VARIA:")) {

			// Extract the value associated with the VARIA: key
			scanVariables(aLine.substring(7).trim());

		} else if (aLine.startsWith("ZEROS:")) {

			// Extract the value associated with the ZEROS: key
			scanZeros(aLine.substring(7).trim());

		} else if (aLine.startsWith("FORMT:")) {
			// Ignore this line
			return;
		} else if (aLine.startsWith("POLAN:")) {
			// The file contains polarisation data
			fHasPolarData = true;
		} else if (aLine.startsWith("DATA_:")) {

			// Set flag to parse column name
			parsingDataHeader = true;
			// From the next line on, the parser stays in data mode for the rest of the file and
			// keyword lines are no longer recognised.
			parsingData = true;

		} else {

			// Unknown keywords are only logged; parsing continues with the next line.
			logger.log(Level.WARNING, "Unrecognized line : " + aLine);

		}

	}

	/**
	 * Parses comma-separated name=value pairs into steps: "QH=0, EN=0.25" gives QH 0.0 and EN
	 * 0.25. A repeated name overwrites the earlier value.
	 */
	protected void scanSteps(String subLine) {

		// Read the comma separated values using a scanner
		Scanner lineScanner = new Scanner(subLine);
		lineScanner.useDelimiter("\\s*,\\s*");
		int iStep = 1;
		while (lineScanner.hasNext()) {

			Scanner stepScanner = new Scanner(lineScanner.next());
			// Each comma part is split again on '=' with optional spaces around it. A part with
			// several '=' signs is read as successive name/value pairs.
			stepScanner.useDelimiter("\\s*=\\s*");
			stepScanner.useLocale(Locale.US);
			// A non-numeric value is consumed by next() in the catch so the loop moves on, and
			// that name is left out of the map.
			while (stepScanner.hasNext()) {

				// Get next parameter name
				String name = stepScanner.next();

				// Trap exception thrown when a datum could not be parsed as
				// floating-point number
				try {

					// Processes one word at the a time
					double value = stepScanner.nextDouble();

					// Update list of step values
					steps.put(name, value);

				} catch (InputMismatchException ime) {

					// Skip this value...
					logger.finest("Step " + iStep + ":" + quote(name)
							+ " text value : " + stepScanner.next());

				}

			}

			++iStep;

			stepScanner.close();

		}

		lineScanner.close();

	}

	/**
	 * Scan the category of data defining the sample parameters at the end of
	 * the file prologue
	 * 
	 * @param subLine
	 *            Line containing the parameters
	 */
	protected void scanParameters(String subLine) {

		// Read the comma separated values using a scanner
		Scanner lineScanner = new Scanner(subLine);
		// Same comma and '=' format as STEPS:, e.g. "KFIX=2.5, CHAN=16" stores both. POSQE: lines
		// arrive here untrimmed, and the delimiter pattern absorbs the spaces.
		lineScanner.useDelimiter("\\s*,\\s*");
		int iParam = 1;
		while (lineScanner.hasNext()) {

			Scanner paramScanner = new Scanner(lineScanner.next());
			paramScanner.useDelimiter("\\s*=\\s*");
			paramScanner.useLocale(Locale.US);
			while (paramScanner.hasNext()) {

				// Get next parameter name
				String name = paramScanner.next();

				// Trap exception thrown when a datum could not be parsed as
				// floating-point number
				try {

					// Processes one word at the a time
					double value = paramScanner.nextDouble();

					// Update list of parameters
					parameters.put(name, value);

				} catch (InputMismatchException ime) {

					// Skip this value...
					logger.finest("Param " + iParam + ":" + quote(name)
							+ " text value : " + paramScanner.next());

				}

			}

			++iParam;

		}

	}

	/**
	 * Scan the motor variable values
	 * 
	 * @param subLine
	 */
	protected void scanVariables(String subLine) {

		Scanner lineScanner = new Scanner(subLine);
		// Same pair format as PARAM:, stored in variables.
		lineScanner.useDelimiter("\\s*,\\s*");
		int iVariable = 1;
		while (lineScanner.hasNext()) {

			Scanner variableScanner = new Scanner(lineScanner.next());
			variableScanner.useDelimiter("\\s*=\\s*");
			variableScanner.useLocale(Locale.US);
			while (variableScanner.hasNext()) {

				// Get next parameter name
				String name = variableScanner.next();

				// Trap exception thrown when a datum could not be parsed as
				// floating-point number
				try {

					// Processes one word at the a time
					double value = variableScanner.nextDouble();

					// Update list of variables
					variables.put(name, value);

				} catch (InputMismatchException ime) {

					// Skip this value...
					logger.finest("Variable " + iVariable + ":" + quote(name)
							+ " text value : " + variableScanner.next());

				}

			}

			++iVariable;

			variableScanner.close();

		}

	}

	/**
	 * Scan the motor zero values
	 * 
	 * @param subLine
	 */
	protected void scanZeros(String subLine) {

		Scanner lineScanner = new Scanner(subLine);
		// Same pair format as PARAM:, stored in zeros.
		lineScanner.useDelimiter("\\s*,\\s*");
		int iZero = 1;
		while (lineScanner.hasNext()) {

			Scanner zeroScanner = new Scanner(lineScanner.next());
			zeroScanner.useDelimiter("\\s*=\\s*");
			zeroScanner.useLocale(Locale.US);
			while (zeroScanner.hasNext()) {

				// Get next parameter name
				String name = zeroScanner.next();

				// Trap exception thrown when a datum could not be parsed as
				// floating-point number
				try {

					// Processes one word at the a time
					double value = zeroScanner.nextDouble();

					// Update list of zeros
					zeros.put(name, value);

				} catch (InputMismatchException ime) {

					// Skip this value...
					logger.finest("Variable " + iZero + ":" + quote(name)
							+ " text value : " + zeroScanner.next());

				}

			}

			++iZero;

			zeroScanner.close();

		}

	}

	/**
	 * Logger for the parser
	 */
	private static final Logger logger = Logger.getLogger("eu.ill.vtas");

	/*
	 * AUXILIARY FIELDS
	 */

	/**
	 * Instance field for file to be parsed
	 */
	private final File fFile;

	/**
	 * Current line in file being parsed
	 */
	private int iLine = 0;

	/**
	 * Flags for checking the file parsing state
	 */
	private boolean parsingPrologue = false;
	private boolean parsingPrologue1 = false;
	private boolean parsingPrologue2 = false;
	private boolean parsingDataHeader = false;
	private boolean parsingData = false;
	private boolean parsingDataMultiplex = false;

	/*
	 * SCAN FILE PROLOGUE INFORMATION
	 */

	/*
	 * TAS DATA FILE FLAG
	 */
	private boolean fIsTASDataFile = false;
	private boolean fIsIMPSDataFile = false;
	private boolean fIsFLEXXDataFile = false;
	private boolean fHasPolarData = false;

	/*
	 * TAS SCAN GENERAL INFORMATION
	 */
	private String fTitle; // Scan Title

	private String fType; // Scan Type

	private String fUser; // Scan User;

	private String fInstrumentName; // Instrument

	private String fFileName; // File Name

	private String fScanCommand; // Scan command

	private String fDate; // Experience date

	private int fNbDataSeries = -1; // For polar or IMPS data

	/*
	 * FIELDS CONTAINING DATA INFORMATION
	 */

	/**
	 * List containing field names
	 */
	private Vector<String> fieldNames;

	/**
	 * List containing lists data values
	 */
	private Vector<Vector<Double>> dataLines;

	/**
	 * List containing examined points
	 */
	private Vector<Vector<Double>> multiplexedData = null;

	/**
	 * Hash table for the sample parameter values
	 */
	private HashMap<String, Double> parameters;

	/**
	 * Hash table for the actual step between acquired data points
	 */
	private HashMap<String, Double> steps;

	/**
	 * Hash table for the variable motor values
	 */
	private HashMap<String, Double> variables;

	/**
	 * Hash table for the motor zero values
	 */
	private HashMap<String, Double> zeros;

	/**
	 * Auxiliary method for word quoting
	 */
	private String quote(final String aText) {
		final String QUOTE = "'";
		return (QUOTE + aText + QUOTE);
	}

	/**
	 * @return Flag indicating if the parsing process concluded that this is a
	 *         TAS scan data file
	 */
	public boolean isTASDataFile() {

		return fIsTASDataFile;

	}

	/**
	 * @return Flag indicating if the parsing process detected FLEXX data
	 */
	public boolean isFLEXXDataFile() {

		return fIsFLEXXDataFile;

	}

	/**
	 * @return Flag indicating if the parsing process detected polar data
	 */
	public boolean hasPolarData() {

		return fHasPolarData;

	}

	public int nbDataSeries() {

		if (fHasPolarData || fIsIMPSDataFile) {

			// The count is computed once and cached in fNbDataSeries, so later calls return it
			// unchanged.
			if (fNbDataSeries == -1) {

				// Polarisation takes precedence: a file with both flags counts its series from
				// PAL, not ROI.
				if (fHasPolarData) {
					// Try to get the max value of PAL in the data series...
					double[] pal_values = getValuesByName("PAL");
					if (pal_values != null) {

						// The series count is the last value of the leading strictly rising run of
						// PAL, truncated to int. PAL 1,2,3,1,2,3 gives 3; the loop stops at the
						// first value not above the previous one.
						double max_pal_value = -Double.MAX_VALUE;
						for (double val : pal_values) {

							if (val > max_pal_value) {
								max_pal_value = val;
							} else {
								break;
							}

						}
						fNbDataSeries = (int) max_pal_value;
					} else {
						fNbDataSeries = 1;
					}

				} else {
					// Try to get the max value of ROI in the data series...
					double[] roi_values = getValuesByName("ROI");
					if (roi_values != null) {

						// Same rule on ROI: ROI 1,2,1,2 gives 2 series.
						double max_roi_value = -Double.MAX_VALUE;
						for (double val : roi_values) {

							if (val > max_roi_value) {
								max_roi_value = val;
							} else {
								break;
							}

						}
						fNbDataSeries = (int) max_roi_value;
					} else {
						fNbDataSeries = 1;
					}

				}

			}

		} else {
			// Files with neither polarisation nor IMPS data always count as a single series.
			fNbDataSeries = 1;
		}

		return fNbDataSeries;

	}

	/**
	 * @return Scan title
	 */
	public String getTitle() {

		return fTitle;

	}

	/**
	 * @return Scan type
	 */
	public String getType() {

		return fType;

	}

	/**
	 * @return Scan user
	 */
	public String getUser() {

		return fUser;

	}

	/**
	 * @return Instrument
	 */
	public String getInstrumentName() {

		return fInstrumentName;

	}

	/**
	 * @return Scan file name
	 */
	public String getFileName() {

		return fFileName;

	}

	/**
	 * @return Scan command
	 */
	public String getScanCommand() {

		return fScanCommand;

	}

	/**
	 * @return Experience date
	 */
	public String getExperienceDate() {

		return fDate;

	}

	/**
	 * Method to test if a flat cone is used for these data
	 * 
	 * @return flat cone multiplexed data
	 */
	public boolean hasFlatCone() {

		// True once a MULTI: or flat: line has been read, even if no data line followed.
		if (multiplexedData != null)
			return true;
		else
			return false;

	}

	/**
	 * Method to test if a IMPS data plugin was used to acquire these data
	 * 
	 * @return true if IMPS data were detected
	 */
	public boolean hasIMPS() {

		return fIsIMPSDataFile;

	}

	/**
	 * Method to returns the active channel for FlatCone data
	 * 
	 * @return active channel index for FlatCone data
	 */
	public int getFlatConeActiveChannel() {

		// -1 means no multiplexed data were read. Otherwise CHAN from PARAM: is truncated to int.
		int fc_index = -1;

		if (multiplexedData != null) {

			if (parameters != null && parameters.containsKey("CHAN")) {
				fc_index = parameters.get("CHAN").intValue();
			} else {
				fc_index = 16; // Default channel when CHAN is not given
			}

		}

		return fc_index;
	}

	/**
	 * Method to retrieve the index of a field known by its name in the list of
	 * available column names
	 * 
	 * @param fieldName
	 *            Column name to be looked for
	 * @return Index of the column name in the list containing the field names
	 */
	public int getFieldIndex(final String fieldName) {

		boolean found = false;
		// 0-based position in the header; -1 when the name is absent or no header was read. For
		// duplicate names the first match wins.
		int fieldIndex = 0;

		if (fieldNames != null && fieldNames.size() > 0) {

			for (String name : fieldNames) {

				found = fieldName.equals(name);

				if (found)
					break;

				++fieldIndex;

			}

		}

		if (!found)
			fieldIndex = -1;

		return fieldIndex;

	}

	/**
	 * Method to retrieve the name of a field known by its index in the list of
	 * available column names
	 *
	 * 
	 * @param fieldIndex
	 *            Index of the column in the list containing the field names
	 * @return Field name of column of index "fieldIndex" in the list of field
	 *         names; null if not found
	 */
	public String getFieldName(final int fieldIndex) {

		// Null for any index outside the header, including before any parse.
		if (fieldNames != null && fieldNames.size() > 0 && fieldIndex >= 0
				&& fieldIndex < fieldNames.size()) {

			return fieldNames.elementAt(fieldIndex);

		} else {

			return null;

		}

	}

	/**
	 * Method to retrieve data acquired in a given column of the file containing
	 * ILL data
	 * 
	 * @param fieldIndex
	 *            Index of the column whose data are to be retrieved
	 * @return Data values in the column of index fieldIndex, null if failure
	 *         (i.e. field index out of range)
	 */
	public double[] getValuesByIndex(final int fieldIndex) {

		double data[] = null;

		// Null before processLineByLine() has run. Each data line must hold at least fieldIndex+1
		// values, or elementAt throws.
		if (fieldNames == null || fieldIndex < 0
				|| fieldIndex >= fieldNames.size())
			return data;

		int iData = 0;

		// Build the array to hold the data
		data = new double[dataLines.size()];

		for (Vector<Double> dataline : dataLines) {

			data[iData] = dataline.elementAt(fieldIndex).doubleValue();

			++iData;

		}

		return data;

	}

	/**
	 * Method to retrieve data acquired in a given column of the file containing
	 * ILL data, for one data series
	 * 
	 * @param fieldIndex
	 *            Index of the column whose data are to be retrieved
	 * @param serieIndex
	 *            Index of the data series, starting at 1
	 * @return Data values in the column of index fieldIndex, null if failure
	 *         (i.e. field index out of range)
	 */
	public double[] getValuesByIndexAndSerie(final int fieldIndex,
			final int serieIndex) {

		double data[] = null;

		// fNbDataSeries is only set by nbDataSeries(). Until that has run it is -1 and every
		// serieIndex fails this check, so callers must call nbDataSeries() first.
		if (fieldNames == null || fieldIndex < 0
				|| fieldIndex >= fieldNames.size()
				|| !(fHasPolarData || fIsIMPSDataFile) || serieIndex < 1
				|| serieIndex > fNbDataSeries)
			return data;

		int iData = 0;

		// Build the array to hold the data
		data = new double[dataLines.size() / fNbDataSeries];

		for (Vector<Double> dataline : dataLines) {

			// Column 1 of each data line carries the series number; lines of other series are
			// skipped.
			if (dataline.elementAt(1).intValue() != serieIndex) {
				continue;
			}

			if (iData >= data.length) {
				break;
			}

			data[iData] = dataline.elementAt(fieldIndex).doubleValue();

			++iData;

		}

		return data;

	}

	/**
	 * Method to retrieve the list of data acquired for a specific data point
	 * 
	 * @param pointIndex
	 *            Index number of the point in the series of points being
	 *            examined in the file containing ILL data
	 * @param fieldIndex
	 *            Index number of the field
	 * @return List of data values if parse succeeded, null if failure (i.e.
	 *         point number is out of range)
	 */
	public double[] getROIValuesByPointAndFieldIndex(final int pointIndex,
			final int fieldIndex) {

		double data[] = null;

		// This also needs nbDataSeries() to have run. pointIndex is 1-based and bounded by the
		// number of whole points.
		if (fieldNames == null || fieldIndex < 0
				|| fieldIndex >= fieldNames.size() || !fIsIMPSDataFile
				|| pointIndex < 1 || pointIndex > dataLines.size()
						/ fNbDataSeries)
			return data;

		// Build the array to hold the data
		data = new double[fNbDataSeries];

		// The lines of one point are contiguous, one per ROI: with 3 series, point 2 uses lines 3
		// to 5.
		int firstLineIndex = fNbDataSeries * (pointIndex - 1);

		for (int lineIndex = firstLineIndex; lineIndex < firstLineIndex
				+ fNbDataSeries; lineIndex++) {

			Vector<Double> dataline = dataLines.elementAt(lineIndex);

			int pnt = dataline.elementAt(0).intValue();
			int roi = dataline.elementAt(1).intValue();

			// Column 0 must repeat pointIndex and column 1 a ROI within 1..fNbDataSeries. On a
			// mismatch the array is returned partly filled.
			if (pnt != pointIndex || roi < 1 || roi > fNbDataSeries) {
				System.out.println("Wrong code ?");
				return data;
			}

			// Values are placed by ROI number, not by line order.
			data[roi - 1] = dataline.elementAt(fieldIndex).doubleValue();

		}

		return data;

	}

	/**
	 * Method to retrieve the data set acquired for a specific field known by
	 * its name
	 * 
	 * @param fieldName
	 *            Name of the field whose data are to be returned
	 * @return data values for fieldName, null if failure (i.e. field index out
	 *         of range)
	 */
	public double[] getValuesByName(final String fieldName) {

		double data[] = null;

		int fieldIndex = getFieldIndex(fieldName);

		if (fieldIndex != -1) {

			data = getValuesByIndex(fieldIndex);

		}

		return data;

	}

	/**
	 * Method to retrieve the data set acquired for a specific field known by
	 * its name, for one data series
	 * 
	 * @param fieldName
	 *            Name of the field whose data are to be returned
	 * @param serieIndex
	 *            Index of the data series, starting at 1
	 * @return data values for fieldName, null if failure (i.e. field index out
	 *         of range)
	 */
	public double[] getValuesByNameAndSerie(final String fieldName,
			final int serieIndex) {

		double data[] = null;

		int fieldIndex = getFieldIndex(fieldName);

		if (fieldIndex != -1) {

			data = getValuesByIndexAndSerie(fieldIndex, serieIndex);

		}

		return data;

	}

	/**
	 * Method to get the number of points examined during the scan
	 * 
	 * @return Number of measure points
	 */
	
	public int getNumberOfMeasurePoints() {

		if (dataLines != null) {

			if (fHasPolarData || fIsIMPSDataFile) {
				// Integer division drops a trailing incomplete point: 10 lines in 3 series give 3
				// points.
				return dataLines.size() / nbDataSeries();
			} else {
				return dataLines.size();
			}

		} else {

			return 0;

		}

	}

	/**
	 * Method to retrieve the list of data acquired for a specific data point
	 * 
	 * @param point_index
	 *            Index number of the image in the series of point being
	 *            examined to retrieve the data
	 * @param serieIndex
	 *            Series index in case of multiplexed data
	 * @return List of data values if parse succeeded, null if failure (i.e.
	 *         image number is out of range)
	 */
	public double[] getMultiplexedValues(final int point_index,
			final int serieIndex) {

		double data[] = null;

		// Compute index in data array
		int index_in_multiplexed_data = point_index;

		if (multiplexedData != null && multiplexedData.size() > 0) {

			if (serieIndex > 0 && serieIndex <= nbDataSeries()) {

				// Multiplexed lines are grouped by point, one per series, and point_index is
				// 0-based: point 2 with 3 series and serieIndex 1 gives index 6. An out-of-range
				// serieIndex leaves point_index itself as the index.
				index_in_multiplexed_data = point_index * nbDataSeries()
						+ serieIndex - 1;

			}

			if (index_in_multiplexed_data >= 0
					&& index_in_multiplexed_data < multiplexedData.size()) {

				Vector<Double> dataline = multiplexedData
						.elementAt(index_in_multiplexed_data);

				int iData = 0;

				// Build the array to hold the data
				data = new double[dataline.size()];

				for (Double datapoint : dataline) {

					data[iData] = datapoint;

					++iData;

				}

			}
		}

		return data;

	}

	/**
	 * Method to retrieve the list of image acquired for a specific data point
	 * 
	 * @param point_index
	 *            Index number of the image in the multiplexed series to be
	 *            returned
	 * @param channel
	 *            Channel number
	 * @return List of data values if parse succeeded, null if failure (i.e.
	 *         image number is out of range)
	 */
	public double[] getMultiplexedValuesOnChannel(final int point_index,
			final int channel) {

		double data[] = null;

		int nbAnalysers = FlatCone.getEZBNbAnalysers();

		// Check on indices
		if (multiplexedData != null && multiplexedData.size() > 0
				&& point_index >= 0 && point_index < multiplexedData.size()
				&& channel >= 0 && channel < nbAnalysers) {

			// Here point_index indexes multiplexedData lines directly, without series grouping.
			Vector<Double> dataline = multiplexedData.elementAt(point_index);

			// Build the array that will contain the values (one per counter)
			data = new double[31];

			// Elements of the vector dataline are ordered as:
			//
			// <Counter #0 on ANA i=0>
			// :
			// <Counter #0 on ANA i=n>
			// <Counter #1 on ANA i=0>
			// :
			// <Counter #1 on ANA i=n>
			// <Counter #m on ANA i=0>
			// :
			// <Counter #m on ANA i=n>
			//
			// where m is the counter index (31 counters are read here)
			// and n is the number of analysers.

			for (int iData = 0; iData < 31; iData++) {

				// Counter iData on this channel sits at iData*n+channel, so counter 2 on channel 5
				// is element 2n+5.
				data[iData] = dataline.elementAt(iData * nbAnalysers + channel)
						.doubleValue();

			}

		}

		return data;

	}

	/**
	 * Method to return the KFIX parameter value if it exists. If not, returns
	 * null
	 * 
	 * @return KFIX value in the parameter hash table, null if not found
	 */
	public Double getKFIXParameterValue() {

		Double kfv = null;

		// parameters is null until the "ILL TAS data" header has been seen.
		if (parameters == null)
			return null;

		if (parameters.containsKey("KFIX")) {

			kfv = parameters.get("KFIX");

		} else {

			if (fIsFLEXXDataFile && multiplexedData != null) {

				System.out.println("");

			}
		}

		return kfv;

	}

	/**
	 * Method to return the parameter value if it exists. If not, returns null
	 * 
	 * @param parameterName
	 *            Name of the parameter whose value needs to be returned
	 * @return Parameter value in the parameter hash table, null if not found
	 */
	public Double getParameterValue(final String parameterName) {

		if (parameters == null)
			return null;

		return parameters.get(parameterName);

	}

	/**
	 * Method to return the variable value if it exists. If not, returns null
	 * 
	 * @param variableName
	 *            Name of the variable whose value needs to be returned
	 * @return Variable value in the variable hash table, null if not found
	 */
	public Double getVariableValue(final String variableName) {

		if (variables == null)
			return null;

		return variables.get(variableName);

	}

	/**
	 * Method for retrieving the step parameter (i.e. which scan axis is
	 * advanced by a non-zero step)
	 * 
	 * @return Name of the step parameter, null if none
	 */
	public String getStepParameter() {

		String stepParameter = null;

		if (steps != null) {

			// Priority order is EN, QH, QK, QL, A3, A3P, A4. The first axis with a non-zero step
			// wins, so an EN step hides any Q step.
			if (steps.containsKey("EN")
					&& steps.get("EN").doubleValue() != 0.0)
				stepParameter = "EN";
			else if (steps.containsKey("QH")
					&& steps.get("QH").doubleValue() != 0.0)
				stepParameter = "QH";
			else if (steps.containsKey("QK")
					&& steps.get("QK").doubleValue() != 0.0)
				stepParameter = "QK";
			else if (steps.containsKey("QL")
					&& steps.get("QL").doubleValue() != 0.0)
				stepParameter = "QL";
			else if (steps.containsKey("A3")
					&& steps.get("A3").doubleValue() != 0.0)
				stepParameter = "A3";
			else if (steps.containsKey("A3P")
					&& steps.get("A3P").doubleValue() != 0.0)
				stepParameter = "A3P";
			else if (steps.containsKey("A4")
					&& steps.get("A4").doubleValue() != 0.0)
				stepParameter = "A4";
		}
		return stepParameter;

	}

	/**
	 * Method for retrieving the components of the purely geometrical Q step
	 * vector
	 * 
	 * @return Array with the component of the step vector as from the HKL
	 *         motors; this can be different from the actual step vector as
	 *         motors can be moved by steps of different magnitudes
	 */
	public double[] getStepVector() {

		double result[] = new double[3];

		// All three Q steps must be present; otherwise the vector is zero, even when some of them
		// are given.
		if (steps != null && steps.containsKey("QH") && steps.containsKey("QK")
				&& steps.containsKey("QL")) {
			result[0] = steps.get("QH").doubleValue();
			result[1] = steps.get("QK").doubleValue();
			result[2] = steps.get("QL").doubleValue();
		} else {
			result[0] = 0.0;
			result[1] = 0.0;
			result[2] = 0.0;
		}

		return result;

	}

	/**
	 * Retrieve the scan axis
	 * 
	 * @return Name of the scan axis
	 */
	public String getScanParameter() {

		String scanParameter = null;

		if (fScanCommand != null) {

			Scanner madCommandScanner = new Scanner(fScanCommand);
			madCommandScanner.useDelimiter("\\s+");

			// Skips the command word and returns the second word uppercased: "sc qh 1 0 0" gives
			// "QH". A command with fewer than two words makes next() throw NoSuchElementException.
			madCommandScanner.next();
			scanParameter = madCommandScanner.next().toUpperCase();

			madCommandScanner.close();

		}

		return scanParameter;

	}

	/*
	 * Command-line entry point: parses the given ILL data files
	 */
	public static void main(String... aArgs) throws FileNotFoundException {

		logger.info("Ready to parse ill data");

		// Initialise the logger level
		logger.setLevel(Level.FINE);
		// Root handler 0 must also drop to FINE, or fine messages would still be filtered at the
		// handler. This assumes the root logger has at least one handler.
		Logger.getGlobal().getParent().getHandlers()[0].setLevel(Level.FINE);

		try {

			vTASScannerArgs result = CliFactory.parseArguments(
					vTASScannerArgs.class, aArgs);

			logger.info(result.toString());

			if (result.getFiles() != null && result.getFiles().size() >= 1) {

				for (File f : result.getFiles()) {

					logger.info("Processing " + f.getName());

					// Create a vTASScanner
					vTASScanner parser = new vTASScanner(f);

					// Each file is parsed only for its log output; the parser is not kept.
					parser.processLineByLine();

				}

			}

			logger.info("Done.");

		} catch (ArgumentValidationException e) {

			// Invalid arguments are logged, not rethrown, so main returns normally.
			logger.severe(e.getMessage());

		}

	}

}
