/*
 * Command-line check of the XML settings files under ROOT. run walks the tree and parses each .xml
 * file with SettingsParser. It prints a line when a file's summed acquisition times differ from
 * its total_time, or when its count of indexed slots differs from its declared slot count.
 * Top-level folder names are looked up in the table that init fills, to print a controller-type
 * header, so init must run before run. Folders named parameterSurvey are skipped at every depth.
 */
package fr.telnezo.ics.tools;

import fr.telnezo.ics.client.control.parser.SettingsParser;
import fr.telnezo.ics.util.FileHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class SettingsChecker {

    /**
     * Also stripped from paths in processFile to build a shorter name.
     */
    private static final String ROOT = System.getProperty("user.home") + "/nomadSettings/SampleSequencer/fichiersAlice";
    private static final String MODULES_CONTROLLERS = "/users/jdoe/workspaceMaster/NomadModules/src/controllers";
    /**
     * Maps a top-level folder name to a controller type; it is only used for the printed header.
     */
    private Map<String, String> settings;
    /**
     * Reset by every processProperties call; afterwards it holds the highest slot index plus one.
     */
    private int nbDyn;

    public static void main(String[] args) {
        SettingsChecker checker = new SettingsChecker();
        checker.init();
        checker.run();
    }

    private void init() {
        settings = new HashMap<String, String>();
        settings.put("D11 settings", "d11setting");
        settings.put("SampleSequencer", "sample_sequencer");
    }

    private void run() {
        recursiveProcessing(true, new File(ROOT));
    }

    /**
     * root is true only for the first call, so only direct children of ROOT get the
     * controller-type lookup.
     */
    private void recursiveProcessing(boolean root, File folder) {
        File[] fileList = folder.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (fileList == null) {
            System.err.println("Cannot list " + folder.getAbsolutePath());
            return;
        }
        String[] fileNames = new String[fileList.length];
        for (int i = 0; i < fileList.length; i++) {
            fileNames[i] = fileList[i].getName();
        }
        for (File file : fileList) {
            if (file.isDirectory()) {
                if (!file.getName().equals("parameterSurvey")) {
                    if (root) {
                        String controllerType = settings.get(file.getName());
                        if (controllerType == null) {
                            System.err.println("Controller type not found for " + file.getName());
                        } else {
                            System.out.println(" ========================== CONTROLLER TYPE : " + controllerType + " ======================");
                        }
                    }
                    // Recursion passes false, so deeper folders are walked without a header.
                    recursiveProcessing(false, file);
                }
            } else {
                // The suffix test is case-sensitive, so a file ending in ".XML" is not checked.
                if (file.getAbsolutePath().toString().endsWith(".xml")) {
                    processFile(file.getAbsolutePath().toString());
                }
            }
        }
    }

    private void processFile(String filePath) {
        // A new parser per file, so no settings carry over between files.
        SettingsParser parser = new SettingsParser();
        parser.parseXmlFile(filePath);
        checkTotalTime(filePath, parser.getSettings());
        processProperties(filePath, parser.getSettings());
        String shortName = filePath.replace(ROOT, "");
        shortName = shortName.substring(shortName.indexOf("/") + 1);
    }

    /**
     * Keys look like "role.property.index", and the part up to the first dot is dropped. E.g.
     * acquisition_time.0 = "12.5" and acquisition_time.1 = "7.5" sum to 20.0, which matches
     * total_time = "20", so nothing is printed. A value that is not a number throws
     * NumberFormatException, and nothing catches it, so the whole walk stops.
     */
    private void checkTotalTime(String filePath, Map<String, String> properties) {
        SortedSet<String> distinctProperties = new TreeSet<String>();
        float computeTime = 0;
        float totalTime = 0;
        for (String property : properties.keySet()) {
            String propertyName = property.substring(property.indexOf(".") + 1);
            if (propertyName.startsWith("acquisition_time.")) {
                computeTime += Float.valueOf(properties.get(property));
            } else if (propertyName.equals("total_time")) {
                totalTime = Float.valueOf(properties.get(property));
            }
        }
        if (computeTime != totalTime) {
            System.out.println("FILE  " + filePath + " COMPUTED TIME " + computeTime + ", TOTAL TIME " + totalTime);
        }
    }

    /**
     * The index is the last dot-separated segment and must parse as an integer. E.g. position.0
     * and position.3 with wanted_numSlot = "4" give nbDyn 3, then 4 after the increment, which
     * matches, so nothing is printed. The returned set holds the property names without their
     * indexes.
     */
    private SortedSet<String> processProperties(String filePath, Map<String, String> properties) {
        SortedSet<String> distinctProperties = new TreeSet<String>();
        nbDyn = 0;
        int nbSlots = 0;
        for (String property : properties.keySet()) {
            String propertyName = property.substring(property.indexOf(".") + 1);
            if (propertyName.contains(".")) {
                distinctProperties.add(propertyName.substring(0, propertyName.indexOf(".")));
                int index = Integer.valueOf(propertyName.substring(propertyName.lastIndexOf(".") + 1));
                if (index > nbDyn) {
                    nbDyn = index;
                }
            } else {
                if (propertyName.equals("wanted_numSlot") || propertyName.equals("wanted_nbposition")) {
                    nbSlots = Integer.valueOf(properties.get(property));
                }
                distinctProperties.add(propertyName);
            }
        }
        // Turns the highest zero-based index into a count; a file with no indexed properties
        // therefore gets 1.
        nbDyn++;
        if (nbDyn != nbSlots) {
            System.out.println("ERREUR in file " + filePath + ", nbSlots = " + nbSlots + ", dynamic = " + nbDyn);
        }
        return distinctProperties;
    }

    /**
     * Display the given map content.
     *
     * @param map the map to display.
     */
    public static void displayMap(Map map) {
        // A null map prints nothing at all.
        if (map != null) {
            System.out.println("Content of given map:");
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                System.out.println("\tKEY = " + entry.getKey() + " VALUE = " + entry.getValue());
            }
            System.out.println("End.");
        }
    }

    public String[] getSettingsFiles(String directory) {
        return FileHelper.getFilesListByExtension(directory, ".xml", true, true);
    }
}
