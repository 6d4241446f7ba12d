package fr.telnezo.ics.client.control.experiment;

import java.util.Calendar;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.login.state.AuthenticationState;
import fr.telnezo.ics.client.control.login.state.InternalUseState;
import fr.telnezo.ics.client.control.login.state.LoggedInState;
import fr.telnezo.ics.client.control.login.state.UserNotLoggedInState;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ConfigurationException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;

/**
 * The experiment the instrument runs: the user logged in, the proposal chosen (or internal use)
 * and the instrument. The user and the proposal are also kept by the experiment data controller
 * of the server, so that every client sees them.
 */
public class ExperimentData {

	private static final Logger LOGGER = Logger.getLogger(ExperimentData.class.getName());

	/** The names of the properties of the proposal and of the sample on the server */
	public static final String PROPOSAL_ID_PROPERTY_NAME = ConfigManager.getInstance().getString("EXPERIMENTDATA_PROPOSAL_PROPERTY");
	public static final String SAMPLE_ID_PROPERTY_NAME = ConfigManager.getInstance().getString("EXPERIMENTDATA_SAMPLE_PROPERTY");

	private static ExperimentData instance = null;

	private String userName;
	private long year = -1;
	private long instrumentId = -1;
	private String experimentNumber = "";
	private boolean lastUserIsStaff = false;
	private int sampleIndex = -1;
	private String cycleId;
	private AuthenticationState lastState = new UserNotLoggedInState();

	private ExperimentData() {
	}

	public static synchronized ExperimentData getInstance() {
		if (instance == null) {
			instance = new ExperimentData();
		}
		return instance;
	}

	/**
	 * @return the controller of the server keeping the experiment data, or null
	 */
	private Controller getExperimentDataController() {
		if (ControllerManager.getInstance() == null) {
			return null;
		}
		Set<String> controllers = ControllerManager.getInstance().getControllersOfType(ConfigManager.getInstance().getString("EXPERIMENTDATA_CONTROLLER"), true);
		if (controllers == null || controllers.isEmpty()) {
			return null;
		}
		try {
			return ControllerManager.getInstance().getController(controllers.iterator().next());
		} catch (ControllerNotFoundException e) {
			return null;
		}
	}

	private Property getExperimentDataProperty(String propertyKey) {
		Controller controller = getExperimentDataController();
		if (controller == null) {
			return null;
		}
		return PropertyManager.getInstance().getProperty(controller, ConfigManager.getInstance().getString(propertyKey));
	}

	private void setServerValue(String propertyKey, String value) {
		Property property = getExperimentDataProperty(propertyKey);
		if (property != null) {
			property.setServerValue(value);
		} else {
			LOGGER.logp(Level.INFO, getClass().getName(), "setServerValue", "No experiment data property for " + propertyKey);
		}
	}

	/**
	 * The property of the server giving the proposal, or null
	 */
	public Property getProposalIdProperty() {
		return getExperimentDataProperty("EXPERIMENTDATA_PROPOSAL_PROPERTY");
	}

	/**
	 * @return the folder of the scans of the proposal
	 */
	public String getProposalDirectory() {
		return getExperimentNumber();
	}

	/**
	 * @return the controller whose settings are shown once a proposal is chosen, or null
	 */
	public String getFollowingController() {
		return ConfigManager.getInstance().getStringOrNothingAtAll("proposalFollowingController");
	}

	/**
	 * @return the address of the meeting of the experiment, or null
	 */
	public String getMeetingURL() {
		return ConfigManager.getInstance().getStringOrNothingAtAll("meetingURL");
	}

	/**
	 * @return the name of the instrument in the 3D view
	 */
	public String getInstrumentNameFor3d() {
		return getInstrumentName().toLowerCase();
	}

	/**
	 * The user chose a sample of the proposal.
	 */
	public void setSampleIndex(int sampleIndex) {
		this.sampleIndex = sampleIndex;
	}

	public int getSampleIndex() {
		return sampleIndex;
	}

	public void setCycleId(String cycleId) {
		this.cycleId = cycleId;
	}

	public String getCycleId() {
		return cycleId;
	}

	/**
	 * A user logged in.
	 * @param setUserName true to give the name of the user to the server
	 */
	public void onLogin(String userName, String credentials, boolean setUserName) {
		this.userName = userName;
		lastState = new LoggedInState();
		if (setUserName) {
			setServerValue("EXPERIMENTDATA_USERNAME_PROPERTY", userName);
		}
	}

	/**
	 * A proposal of the user was chosen.
	 */
	public void onProposalSelection(long proposalId) {
		this.experimentNumber = String.valueOf(proposalId);
		this.year = Calendar.getInstance().get(Calendar.YEAR);
		setServerValue("EXPERIMENTDATA_PROPOSAL_PROPERTY", experimentNumber);
	}

	/**
	 * The instrument is used by its staff, without a proposal.
	 * @param keepUserLoggedIn false to forget the user
	 */
	public void onInternalUse(boolean keepUserLoggedIn) {
		experimentNumber = ConfigManager.getInstance().getString("internalUseProposal");
		lastState = new InternalUseState();
		if (!keepUserLoggedIn) {
			userName = "";
		}
		setServerValue("EXPERIMENTDATA_PROPOSAL_PROPERTY", experimentNumber);
	}

	/**
	 * The user logged out: no user is logged in any more; the proposal stays as it is.
	 */
	public void onLogout() {
		// "" and not null: the user who left is not shown again as the last user of the server
		userName = "";
		lastState = new UserNotLoggedInState();
	}

	public boolean internalUseProposalSelected() {
		return getExperimentNumber().equals(ConfigManager.getInstance().getString("internalUseProposal"));
	}

	/**
	 * @return the user logged in, else the last user the server keeps ("" if none)
	 */
	public String getUserName() {
		if (userName == null) {
			Property property = getExperimentDataProperty("EXPERIMENTDATA_USERNAME_PROPERTY");
			return property == null || property.getValue() == null ? "" : property.getValue();
		}
		return userName;
	}

	/**
	 * @return the number of the proposal the server holds, -1 for internal use or none
	 */
	public long getProposalId() {
		try {
			return Long.parseLong(getExperimentNumber());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public long getYear() {
		return year;
	}

	/**
	 * @return the proposal the server holds, so that every client has the same; else the one
	 * chosen in this client ("" if none)
	 */
	public String getExperimentNumber() {
		Property property = getProposalIdProperty();
		String value = property == null ? null : property.getValue();
		return value == null ? experimentNumber : value;
	}

	public long getInstrumentId() {
		return instrumentId;
	}

	public void setInstrumentId(String instrumentId) {
		this.instrumentId = Long.parseLong(instrumentId);
	}

	public String getInstrumentName() {
		return ConfigManager.getInstance().getString("instrumentName");
	}

	public String getInstrumentCode() {
		return ConfigManager.getInstance().getString("instrumentCode");
	}

	public AuthenticationState getLastState() {
		return lastState;
	}

	public void setLastUserIsStaff(boolean lastUserIsStaff) {
		this.lastUserIsStaff = lastUserIsStaff;
	}

	public boolean lastUserIsStaff() {
		return lastUserIsStaff;
	}
}
