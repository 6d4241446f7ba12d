/*
 * Process-wide holder of the user's settings as java.util.Properties, backed by a file in the
 * directory that TASFileManager.getPrefsDirectory returns. Callers read and change values through
 * getUserSettings; loadUserSettings fills the Properties from the file, and saveUserSettings
 * writes them back. Read and write failures are logged as warnings, not thrown.
 */
package prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import controller.io.TASFileManager;
import vtiu.vTIU;

/**
 * The user's settings (last connection choices ...), kept as properties in the prefs directory.
 */
public class UISettings {
	private static final String FILE_NAME = "vtiu_settings.properties";

	/**
	 * The nested holder class creates the single instance when getInstance first touches it,
	 * relying on class initialisation for thread safety.
	 */
	private static class UISettingsHolder {
		private final static UISettings INSTANCE = new UISettings();
	}

	private final Properties userSettings = new Properties();

	private UISettings() {
	}

	public static UISettings getInstance() {
		return UISettingsHolder.INSTANCE;
	}

	public Properties getUserSettings() {
		return userSettings;
	}

	private File file() {
		return new File(TASFileManager.getPrefsDirectory(), FILE_NAME);
	}

	/**
	 * Loads the saved settings; none are loaded when the file does not exist yet.
	 */
	public void loadUserSettings() {
		final File f = file();
		if (!f.isFile()) {
			return;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			// load adds keys and overwrites ones already present, but keeps any others already
			// held.
			userSettings.load(in);
		} catch (IOException e) {
			vTIU.LOGGER.warning("Cannot read " + f + ": " + e);
		} finally {
			TASFileManager.closeQuietly(in);
		}
	}

	public void saveUserSettings() {
		final File f = file();
		OutputStream out = null;
		try {
			f.getParentFile().mkdirs();
			out = new FileOutputStream(f);
			userSettings.store(out, vTIU.getAppName() + " user settings");
		} catch (IOException e) {
			vTIU.LOGGER.warning("Cannot write " + f + ": " + e);
		} finally {
			TASFileManager.closeQuietly(out);
		}
	}
}
