/*
 * Adds a nickname setting to XML settings files. For each .xml file under directory it reads the
 * numeric sample_sequencer1.changer value and maps it through the changers table to a label. It
 * then writes a setting line carrying that label just before the file's last line, by copying the
 * file through a temporary file. init sets directory and fills the table, so it must run before
 * run or getSettingsFiles.
 */
package fr.telnezo.ics.tools;

import fr.telnezo.ics.util.FileHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class SettingsFileUpdater {

    private String directory;
    /**
     * Role and property written into each inserted line.
     */
    private String roleAndPropertyName = "sample_sequencer1.nickname";
    /**
     * Parsed with Boolean.valueOf, so only "true", in any letter case, adds the isDynamic
     * attribute.
     */
    private String isDynamic = "false";
    /**
     * Maps a numeric changer value to a label; a value outside 1 to 9 finds no label, so no line
     * is written.
     */
    private Map<Integer, String> changers = new HashMap<Integer, String>();

    public static void main(String[] args) {
        SettingsFileUpdater updater = new SettingsFileUpdater();
        System.out.println("all is commented");
    }

    private void init() {
        directory = System.getProperty("user.home") + "/nomadSettings/SampleSequencer/Bob/";
        changers.put(1, "22 position rectangular cell");
        changers.put(2, "17 position round cell");
        changers.put(3, "9 position");
        changers.put(4, "New copper rack");
        changers.put(5, "D11 Sample 9 cell");
        changers.put(6, "15 Positions");
        changers.put(7, "IN11");
        changers.put(8, "USANS");
        changers.put(9, "Tumbling Rack");
    }

    private void run() {
        String[] files = getSettingsFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                processFile(files[i]);
            }
        }
    }

    private void processFile(String filePath) {
        System.out.println("Processing " + filePath);
        try {
            long lineCount;
            // Try-with-resources closes the stream after counting, before the file is read again
            // and rewritten.
            try (Stream<String> lines = Files.lines(Paths.get(filePath))) {
                lineCount = lines.count();
            }
            String searchedProperty = "sample_sequencer1.changer";
            String value = getValue(filePath, searchedProperty);
            String newLine = value != null ? formatLine(value) : null;
            if (newLine != null) {
                insertStringInFile(new File(filePath), (int) lineCount, newLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads every line, so when several lines match, the last one's value wins. The matching line
     * is read again by its index from the whole file, and the text between value=" and the next
     * quote is kept; e.g. value="3" gives "3".
     */
    private String getValue(String filePath, String searchedString) {
        int lineCount = 0;
        String line = "";
        String value = null;
        try {
            BufferedReader bReader = new BufferedReader(new FileReader(filePath));
            while ((line = bReader.readLine()) != null) {
                int posFound = line.indexOf(searchedString);
                if (posFound > -1) {
                    // Get the old value
                    String searchedLine = Files.readAllLines(Paths.get(filePath)).get(lineCount);
                    int index = searchedLine.indexOf("value=\"");
                    value = searchedLine.substring(index + "value=\"".length());
                    value = value.substring(0, value.indexOf("\""));
                }
                lineCount++;
            }
            bReader.close();
            return value;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * E.g. value "3" gives a tab, then <setting roleAndProperty="sample_sequencer1.nickname"
     * value="9 position"/>. A label that is not in the table gives null, and processFile then
     * writes nothing.
     */
    private String formatLine(String value) {
        String label = changers.get(Integer.valueOf(value));
        String line = null;
        if (label != null) {
            line = "\t<setting " + "roleAndProperty=\"" + roleAndPropertyName + "\" value=\"" + label + "\"";
            if (Boolean.valueOf(isDynamic)) {
                line += " isDynamic=\"true\"";
            }
            line += "/>";
        }
        return line;
    }

    /**
     * Returns the list of all settings files under the settings directory
     */
    public String[] getSettingsFiles() {
        // directory is null until init runs.
        return FileHelper.getFilesListByExtension(directory, ".xml", true, true);
    }

    /**
     * Open file for read and insert string
     */
    public void insertStringInFile(File inFile, int lineno, String lineToBeInserted) throws Exception {

        // Temp file
        File outFile = new File(directory + "file.tmp");

        // Input
        FileInputStream fis = new FileInputStream(inFile);
        BufferedReader in = new BufferedReader(new InputStreamReader(fis));

        // Output
        FileOutputStream fos = new FileOutputStream(outFile);
        // The temporary file sits inside directory, so its path relies on directory ending with a
        // slash, as init's does; the same temporary name is reused for every file.
        PrintWriter out = new PrintWriter(fos);
        System.out.println("Adding " + lineToBeInserted + " at line " + lineno + " in file " + inFile);
        String thisLine = "";
        // i counts lines from 1, and lineno past the last line means nothing is inserted. After
        // the copy, the original file is deleted and the temporary file is renamed onto its path.
        for (int i = 1; (thisLine = in.readLine()) != null; i++) 
        {
            // Written before the existing line numbered lineno, so that line and all later lines
            // shift down by one.
            if (i == lineno) {
                out.println(lineToBeInserted);
            }
            out.println(thisLine);
        }

        // Flush stream to file
        out.flush();

        // Close output stream
        out.close();

        // Close input stream
        in.close();

        // Delete original file
        inFile.delete();

        // Rename temp file
        outFile.renameTo(inFile);
    }
}
