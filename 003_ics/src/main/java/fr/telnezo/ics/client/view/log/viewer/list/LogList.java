package fr.telnezo.ics.client.view.log.viewer.list;

import fr.telnezo.ics.bridge.listeners.ServerLogXMLListener;
import fr.telnezo.ics.client.control.log.filter.AdvancedLogFilter;

/**
 * The list of the log window: the log entries asked to the server, shown through the advanced
 * filter chosen, if any. The toolkit list shows and saves them.
 */
public abstract class LogList implements ServerLogXMLListener {

	private AdvancedLogFilter currentAdvancedFilter;

	/**
	 * True while the list follows the last entries.
	 */
	protected boolean nowIsWanted = true;

	/**
	 * True once the user has moved in the list: it no longer scrolls to new entries.
	 */
	protected boolean userHasScrolled = false;

	/**
	 * Shows only the entries the filter accepts.
	 */
	public void applyAdvancedFilter(AdvancedLogFilter advancedLogFilter) {
		currentAdvancedFilter = advancedLogFilter;
		applyCurrentAdvancedFilter();
	}

	/**
	 * Shows all the entries again.
	 */
	public void resetAdvancedFilter() {
		currentAdvancedFilter = null;
		applyCurrentAdvancedFilter();
	}

	public AdvancedLogFilter getCurrentAdvancedFilter() {
		return currentAdvancedFilter;
	}

	/**
	 * @return what the current filter keeps, or an empty text without filter
	 */
	public String getAdvancedFilterInformation() {
		return currentAdvancedFilter == null ? "" : currentAdvancedFilter.getInformation();
	}

	public void setNowIsWanted(boolean nowIsWanted) {
		this.nowIsWanted = nowIsWanted;
	}

	public void userHasScrolled(boolean userHasScrolled) {
		this.userHasScrolled = userHasScrolled;
	}

	/**
	 * Shows the entries through the current filter (all of them without filter).
	 */
	public abstract void applyCurrentAdvancedFilter();

	/**
	 * Asks the server the entries of the filter type and values of the window.
	 * @return true if the list received new entries
	 */
	public abstract boolean updateLog(int filterType, String[] filterValues);

	public abstract void clearLogs();

	public abstract void dispose();

	/**
	 * @return true if the last entries are shown
	 */
	public abstract boolean nowDisplayed();

	public abstract void saveLogsAsAscii(String fileName);

	/**
	 * Selects the entry of the date and time of the window.
	 */
	public abstract void selectEntryByTime();
}
