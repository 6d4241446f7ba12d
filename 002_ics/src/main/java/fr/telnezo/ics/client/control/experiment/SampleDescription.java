package fr.telnezo.ics.client.control.experiment;

import java.util.ArrayList;
import java.util.List;

/**
 * The samples of the experiment, offered to the title of the data files.
 */
public class SampleDescription {

	private static SampleDescription instance = null;

	private final List<String> samplesIds = new ArrayList<String>();

	private SampleDescription() {
	}

	public static synchronized SampleDescription getInstance() {
		if (instance == null) {
			instance = new SampleDescription();
		}
		return instance;
	}

	public String[] getSamplesIds() {
		return samplesIds.toArray(new String[samplesIds.size()]);
	}

	/**
	 * Without a proposal there are no samples.
	 */
	public void onInternalUse() {
		samplesIds.clear();
	}
}
