package fr.telnezo.ics.client.view.util.dialog;

import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class handles the creation, modification and saving of acquisition conditions files.
 */
public abstract class AcquisitionSlicesFileEditor implements ICanvasClickListener, NomadFileNameEntryListener {

	protected static final String ROLE					= "role";
	protected static final String COUNTER_ROLE			= "counter_role";
	
	protected static final int MAX_COUNTER			= 15;
	
	private static final String FILE_HEADER			= "# Time\tCurrent 1\tCurrent 2\tCurrent 3\tCurrent 4\tCounter\n";
	protected static final String SEPARATOR			= "\t";
	private static final String COMMENT_TAG			= "#";
	private static final String EOF_TAG				= "<EOF>";
	
	protected static final int MIN_HEIGHT			= 300;
	
	private static final Logger LOGGER = Logger.getLogger(AcquisitionSlicesFileEditor.class.getName());
	
	/**
	 * Counts rows created through createLine, and save writes exactly this many rows. Overrides of
	 * createLine must call super. Nothing here decrements it on deleteLine.
	 */
	protected int numberOfLines				= 0;
	
	protected static final String ADD_ID 			= "ADD";
	protected static final String SAVE_ID 			= "SAVE";
	protected static final String SAVE_AS_ID 		= "SAVE_AS";
	protected static final String CANCEL_ID 		= "CANCEL";
	
	protected boolean firstTime 			= true;
	
	protected NomadFileNameEntryDialog nameEntryDialog;

	protected String filePath;
	protected String fileName;
	
	private HashMap<Integer, String> staticLines = new HashMap<Integer, String>();
	
	public AcquisitionSlicesFileEditor() {
		
	}
	
	/**
	 * Path and name are joined with no separator, so filePath must end with one.
	 */
	public void init(String filePath, String fileName) {
		this.filePath = filePath;
		this.fileName = fileName;
	}
	
	/**
	 * When a button is clicked, several actions are possible : the user wants to add a line,
	 * wants to save, wants to save as, wants to cancel, or wants to remove a line.
	 */
	public void onCanvasClick(String listenerId) {
		// Any id other than the four button ids must be a row index in decimal, or Integer.valueOf
		// throws NumberFormatException.
		if (listenerId.equals(ADD_ID)) {
			// New rows start with all six fields at zero.
			createLine("0", "0", "0", "0", "0", "0");
		} else if (listenerId.equals(SAVE_ID)) {
            saveFileContent();
        } else if (listenerId.equals(SAVE_AS_ID)) {
    		nameEntryDialog = getSaveDialog();
    		nameEntryDialog.open();
        } else if (listenerId.equals(CANCEL_ID)) {
            close();
        } else { // the only possibility left is to remove a line
        	deleteLine(Integer.valueOf(listenerId));
        }
    }
	
	//
	// SUBCLASS METHODS - specific UI implementations
	//
	
	protected void createLine(String preset, String currentOne, String currentTwo, String currentThree, String currentFour, String counter) {
		numberOfLines++;
	}
	
	protected abstract String getLineContent(int index);
	
	protected abstract NomadFileNameEntryDialog getSaveDialog();
	
	protected abstract void deleteLine(int index);
	
	protected abstract void close();
	
	/**
	 * Load the file content.
	 */
	protected void load() {
		// Blank lines are skipped and don't advance counterLine. After an IOException it is
		// logged, and rows created before it stay.
		BufferedReader reader;
		try {
			reader = new BufferedReader(new FileReader(filePath + fileName));
			String line;
			int counterLine = 0;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() > 0) {
					// create a row that corresponds to the current line
					process(counterLine, line.trim());
					counterLine++;
				}
			}
			reader.close();
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "IO exception while reading " + filePath + fileName);
		}
	}
	
	/**
	 * Process the line passed in parameter.
	 * @param line
	 */
	protected void process(int lineNumber, String line) {
		// Comment and EOF lines are kept by line number and produce no row. Any other line needs
		// six fields; with fewer, indexOf returns -1, substring throws, and the line is reported
		// and skipped.
		try {
			String storeLine = line;
			if (line.startsWith(COMMENT_TAG) || line.startsWith(EOF_TAG)) {
				staticLines.put(lineNumber, line);
			}
			else {
				// first, remove any unwanted spaces
				while (line.contains(" ")) {
					// Spaces become tabs so space- and tab-separated columns split the same way.
					line = line.replaceAll(" ", SEPARATOR);
				}
				
				// then, get the line's info
				String presetString = line.substring(0, line.indexOf(SEPARATOR));
				// trim drops the extra tabs left by runs of spaces: "1  2" becomes "1\t\t2",
				// giving "1" and then "2".
				line = line.substring(line.indexOf(SEPARATOR) + 1).trim();
				
				String currentOneString = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1).trim();
				
				String currentTwoString = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1).trim();
				
				String currentThreeString = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1).trim();

				String currentFourString = line.substring(0, line.indexOf(SEPARATOR));
				line = line.substring(line.indexOf(SEPARATOR) + 1).trim();

				// Everything after the fifth separator becomes the counter, so extra columns end
				// up in it.
				String counterString = line.trim();
				
				createLine(presetString, currentOneString, currentTwoString, currentThreeString, currentFourString, counterString);
			}
		} catch (StringIndexOutOfBoundsException sioobe) {
			System.err.println("Malformed file " + fileName + ". Line is: " + line + ".");
		}
	}

	/**
	 * This class implements NomadFileNameEntryListener and therefore needs to define an onSave
	 * method.
	 * Save actually will really perform all the necessary checks to insure the file can be
	 * saved where the user wants to. For example, we check it does not already exist.
	 */
	public void onSave() {
		// An empty name shows an error and leaves the dialog open. ".txt" is added before the
		// existence check, and an existing file is overwritten only on a yes.
		String name = nameEntryDialog.getEnteredValue();
		boolean saveOk = false;
		if (name.length() > 0) {
			if (!name.endsWith(".txt")) {
				name += ".txt";
			}
			boolean exists = new File(filePath + name).exists();
			if (exists) {
				saveOk = DialogManager.getInstance().nomadYesNoMessageDialog("fileNameAlreadyExistsMessage", "");
			} else {
				saveOk = true;
			}
		} else {
			DialogManager.getInstance().nomadMessageDialog("saveDialogWrongNameMessage", "saveDialogWrongNameTitle");
			saveOk = false;
		}
		if (saveOk) {
			// The raw entry is stored; saveFileContent adds ".txt" when it is missing.
			fileName = nameEntryDialog.getEnteredValue();
			nameEntryDialog.close();
			saveFileContent();
		}
	}

	/**
	 * Writes the header, numberOfLines rows from getLineContent and the EOF tag. The editor closes
	 * only after a full write.
	 */
	private void saveFileContent() {
		
		try {
			if (!fileName.endsWith(".txt")) {
				fileName += ".txt";
			}		
			if (! new File(filePath).exists()) {
				// mkdir creates only the last directory level; missing parents make the write
				// below throw.
				new File(filePath).mkdir(); 
			}
			// false truncates any existing file.
			BufferedWriter output = new BufferedWriter(new FileWriter(filePath + fileName, false));
			output.write(FILE_HEADER);
			for (String staticLine : new TreeMap<Integer, String>(staticLines).values()) {
				if (staticLine.startsWith(COMMENT_TAG) && !staticLine.equals(FILE_HEADER.trim())) {
					output.write(staticLine + "\n");
				}
			}
			for (int i = 0; i < numberOfLines; i++) {
				String line = getLineContent(i);
				// A null row stops the write. The file keeps what was written so far, has no EOF
				// tag, and the editor stays open.
				if (line == null) {
					output.close();
					return;
				} else {
					output.write(line);
				}
			}
			output.write(EOF_TAG);
			output.close();
			close();
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "IO exception while writing to " + filePath + fileName);
			e.printStackTrace();
		}
	}

	public void onCancel() {
		nameEntryDialog.close();
	}
	
	/**
	 * The simple use of a NomadFileNameEntryDialog does not implies the saving of files but
	 * only the entry of a name. The user cannot create any new sub-directory and this is why this method
	 * always returns null, which makes the NomadFileNameEntryDialog hide the sub-directory creation button.
	 */
	public String[] getItemsForDirectoryCreation() {
		return null;
	}

}
