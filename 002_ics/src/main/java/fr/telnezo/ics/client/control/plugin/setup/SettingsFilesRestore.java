/*
 * Keeps, in one lazily created shared instance, which settings file each controller had for a
 * given state, keyed as controller name, a dot, then the state. Adding again for the same
 * controller and state replaces the earlier descriptor. getSettingsFile returns null when none was
 * added.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import java.util.HashMap;
import java.util.Map;

public class SettingsFilesRestore {

	/**
	 * The two state values used as key suffixes, so a controller "ctrl" gets the keys
	 * "ctrl.edition" and "ctrl.execution".
	 */
	public static final String EDITION = "edition";
	public static final String EXECUTION = "execution";

		
	private static SettingsFilesRestore instance = null;

	// association controller name + ".edition" ou controller name + ".execution"
	// avec un descriptor comportant directory name + file name
	private Map<String, SettingsFileDescriptor> files =
		new HashMap<String, SettingsFileDescriptor>();
		
	private SettingsFilesRestore() {
	}
				
	public static SettingsFilesRestore getInstance() {
		if (instance == null)
			instance = new SettingsFilesRestore();
		return instance;
	}
	
	public void addSettingsFile(String controllerName, String directory, String file, String state) {
		files.put(controllerName + "." + state, new SettingsFileDescriptor(directory, file));
	}
	
	public SettingsFileDescriptor getSettingsFile(String controllerName, String state) {
		return files.get(controllerName + "." + state);
	}
	
	public class SettingsFileDescriptor {
		
		private String directory;
		private String file;
		
		public SettingsFileDescriptor(String directory, String file) {
			this.directory = directory;
			this.file = file;
		}
		
		public String getDirectory() {
			return directory;
		}
		public void setDirectory(String directory) {
			this.directory = directory;
		}
		public String getFile() {
			return file;
		}
		public void setFile(String file) {
			this.file = file;
		}
		
	}
	
}
