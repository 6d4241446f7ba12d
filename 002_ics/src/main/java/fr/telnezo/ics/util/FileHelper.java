package fr.telnezo.ics.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Lists local directories and files.
 */
public class FileHelper {

    /**
     * Returns the names of the directories directly under the given directory, or an empty set when
     * it does not exist.
     */
    public static Set<String> getSubDirectories(String directoryName) {
        Set<String> directories = new TreeSet<String>();
        File[] children = new File(directoryName).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    directories.add(child.getName());
                }
            }
        }
        return directories;
    }

    /**
     * Returns, sorted, the files of the directory whose name ends with the given extension (which
     * may be a whole name such as "Properties.xml"). With fullPath the paths are returned (the
     * directory as given followed by the name), else the names alone; with recursive the
     * subdirectories are searched too. An empty directory name means the working directory.
     * A directory that does not exist gives an empty array.
     */
    public static String[] getFilesListByExtension(String directoryName, String extension, boolean fullPath, boolean recursive) {
        List<String> files = new ArrayList<String>();
        File directory = new File(directoryName.equals("") ? "." : directoryName);
        collect(directory, directoryName, extension, fullPath, recursive, files);
        Collections.sort(files);
        return files.toArray(new String[files.size()]);
    }

    private static void collect(File directory, String prefix, String extension, boolean fullPath, boolean recursive, List<String> files) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        String base = prefix;
        if (!base.equals("") && !base.endsWith(ConfigManager.FILE_SEPARATOR) && !base.endsWith("/")) {
            base = base + ConfigManager.FILE_SEPARATOR;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (recursive) {
                    collect(child, base + child.getName(), extension, fullPath, recursive, files);
                }
            } else if (child.getName().endsWith(extension)) {
                files.add(fullPath ? base + child.getName() : child.getName());
            }
        }
    }
}
