/*
 * Lists the ".dat" files in a fixed detector data directory under the client files path, by base
 * name. It finds where the simulated detector's current "detector_file" value falls in that list,
 * and writes a new choice back as a full path. Names go into the property as directory + separator
 * + name + ".dat", and getFileName turns them back into base names by dropping the directory and
 * the extension. A missing property is reported to the main window.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.io.File;
import java.util.ArrayList;

/**
 * Controller setup plugin for Simulated detector element controller.
 * 
 */
public class SimulatedDetectorElementControllerSetupPlugin extends ControllerSetupPlugin 
{
	// role name
	public static final String ROLE_NAME = "simulated_detector_element1";
	//simulated_detector_element1.detector_file
	public static final String DETECTOR_FILE_PROPERTY = "detector_file";
	
	
	/**
	 * The data directory under ".nomadserver", inside the client files root.
	 */
	private static final String DETECTOR_FILES_PATH = ConfigManager.NOMAD_CLIENT_FILES
			+ ConfigManager.FILE_SEPARATOR + ".nomadserver" + ConfigManager.FILE_SEPARATOR + "data";
	private static final String EXT = ".dat";
	
	/**
	 * Cuts at the last ".dat", so "a.dat" gives "a". A name without ".dat" throws
	 * StringIndexOutOfBoundsException.
	 */
	private static String getFileName(String s) { return s.substring(0, s.lastIndexOf(EXT)); }
	
	public ArrayList<String> getDetectorFiles()
	{
		ArrayList<String> detectorFiles = new ArrayList<String>();

		File dir = new File(DETECTOR_FILES_PATH);
		// Returns null when the directory is missing or cannot be read. The order of the names is
		// not specified.
		String[] files = dir.list();
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				String filename = files[i];
				if (filename.endsWith(EXT))
				{
					// list() gives bare names, so getName() returns the same name again.
					File file = new File(filename);
					detectorFiles.add( getFileName(file.getName()) );
				}
			}
		}
		else
		{
			// The message goes to standard output, and an empty list is returned.
			System.out.println("Cannot access " + dir);
		}

		return detectorFiles;
	}


	private String getCurrentDetectorFile()
	{
		try
		{			
			String currentFile = getProperty(ROLE_NAME + "." + DETECTOR_FILE_PROPERTY).getValue();
			File file = new File(currentFile);
			// For example, ".../data/det1.dat" gives "det1". A value without ".dat" throws from
			// getFileName.
			return getFileName( file.getName() );
		}
		catch (PropertyNotFoundException e) 
		{
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
		
		// Reached only after a missing property; getSelectedFile then returns -1.
		return null;
	}
	
	public int getSelectedFile()
	{
		//return the index of the current detector file
		
		String currentDetectorFile = getCurrentDetectorFile();
		
		// The position counts through a fresh directory listing. For example, with the list
		// ["a","b","c"] and current file "b", the result is 1. A missing file gives -1.
		int i = -1;
		
		if (currentDetectorFile != null)
		{
			for ( String s : getDetectorFiles() )
			{
				i++;
				if (s.equals(currentDetectorFile))
					return i; 
			}
		}
		
		return -1;
	}
	
	public void setFile(String newDetectorFile)
	{
		try
		{
			// For example, "det2" becomes the detector directory + separator + "det2.dat".
			String fullFile = DETECTOR_FILES_PATH + ConfigManager.FILE_SEPARATOR + newDetectorFile + EXT;
			
			getProperty(ROLE_NAME + "." + DETECTOR_FILE_PROPERTY).setValue(fullFile);
		}
		catch (PropertyNotFoundException e) 
		{
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}
}
