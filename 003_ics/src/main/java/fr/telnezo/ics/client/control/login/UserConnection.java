package fr.telnezo.ics.client.control.login;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.experiment.Instrument;
import fr.telnezo.ics.client.control.experiment.Proposal;
import fr.telnezo.ics.client.control.experiment.SampleDescription;
import fr.telnezo.ics.client.control.login.state.AuthenticationState;
import fr.telnezo.ics.client.control.mock.MockDataAccessor;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.util.ConfigManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * This class manages the connection with the server that provides the
 * proposals for a user. It is a singleton, with only one instance of it in the
 * application.
 *
 */
public class UserConnection {

	/**
	 * Timeout for a connection with the server.
	 */
	public static final int TIMEOUT = 20000;
		
	/**
	 * Configuration key giving the investigations mode.
	 */
	public static final String NOMAD_SENDDATA = "nomadSenddata";

	/**
	 * Fake mode, used for tests.
	 */
	public static final int MODE_FULL_TEST = -1;
	
	/**
	 * Test mode, requests the investigations with test=true.
	 */
	public static final int MODE_INVESTIGATIONS_TEST = 0;
	
	/**
	 * Real mode.
	 */
	public static final int MODE_REAL = 1;
	
	/**
	 * The test mode is MODE_FULL_TEST, MODE_INVESTIGATIONS_TEST or MODE_REAL.
	 */
	private int investigationsMode;

	/**
	 * The connection was a success.
	 */
	public static final int SUCCESS_CODE = 200;
	
	/**
	 * The user sent an invalid request.
	 */
	public static final int BAD_REQUEST_CODE = 400;

	/**
	 * The user used a wrong password.
	 */
	public static final int UNAUTHORIZED_CODE = 401;

	/**
	 * There is a server error.
	 */
	public static final int INTERNAL_SERVER_ERROR_CODE = 500;

	/**
	 * Service unavailable
	 */
	public static final int SERVICE_UNAVAILABLE = 503;

	/**
	 * Time out error.
	 */
	public static final int CONNECTION_TIMEOUT_ERROR_CODE = 408;
		
	/**
	 * Default user name. wasLogged() compares against this value to tell whether a real user has
	 * set a name.
	 */
	public static final String INTERNAL_USE = "internal use";

	/**
	 * URL of the server side.
	 */
	public static final String URL = "https://scidata.example/";
	/**
	 * Instruments path in URL.
	 */
	public static final String INSTRUMENTS = "api/instruments";

	/**
	 * One instance of this singleton.
	 */
	private static UserConnection instance = null;

	/**
	 * Connection to the server side to get proposals.
	 */
	private HttpURLConnection proposalsConnection;

	private HashMap<String, ArrayList<Proposal>> proposalsByUser;

	/**
	 * Holds INTERNAL_USE until a user name is set by login, fake connection or setUserName.
	 */
	private String userName = INTERNAL_USE;

	private String credentials;

	private AuthenticationState state;
	

	private boolean userIsStaff = false;
	private boolean userIsInstrumentResponsible = false;
	private boolean userIsInstrumentControl = false;
	private boolean userIsITSupport = false;

	private UserConnection() {
		init();
	}

	/**
	 * Returns the instance of this singleton. Creates it when asked for the first
	 * time.
	 * @return the instance of this singleton
	 */
	public static UserConnection getInstance() {
		if (instance == null) {
			instance = new UserConnection();
		}
		return instance;
	}

	/**
	 * Inits the HTTP connection and the proposals HashMap.
	 */
	private void init() {
		try {
			state = ExperimentData.getInstance().getLastState();
			// Outside internal use the user name comes from ExperimentData; otherwise it keeps the
			// INTERNAL_USE marker.
			if(!state.isInternalUse())
				userName = ExperimentData.getInstance().getUserName();
			
			try{
				// A missing or non-numeric config value falls back to MODE_FULL_TEST, and in that
				// mode no HTTP connection is built, so proposalsConnection stays null.
				investigationsMode = Integer.valueOf(ConfigManager.getInstance().getStringOrNothingAtAll(NOMAD_SENDDATA));
			}catch (Exception e){
				investigationsMode = MODE_FULL_TEST;
			}
			
			if(investigationsMode != MODE_FULL_TEST){
				
				String instrument = getInstrumentCode();
				
				// The system property proposalsUrl points the connection at another service.
				String url = System.getProperty("proposalsUrl", URL) + INSTRUMENTS + "/" + instrument + "/investigations";
				if(investigationsMode == MODE_INVESTIGATIONS_TEST){
					url += "?test=true";
				}
				
				URL proposalsUrl = new URL(url);
				proposalsConnection = (HttpURLConnection) proposalsUrl.openConnection();

				proposalsConnection.setRequestMethod("GET");
				proposalsConnection.setUseCaches(false);
				proposalsConnection.setRequestProperty("Content-Type", "application/json");
				proposalsConnection.setDoInput(true);
				// Both timeouts are 20000 ms, i.e. 20 s for connecting and 20 s for reading.
				proposalsConnection.setConnectTimeout(TIMEOUT);
				proposalsConnection.setReadTimeout(TIMEOUT);
			}
			proposalsByUser = new HashMap<String, ArrayList<Proposal>>();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public ArrayList<Instrument> getInstruments(){
		return Nomad.getInstruments();
	}

	/**
	 * Connects to the server side thanks to the connection in parameter.
	 * @param connection The connection to connect (an http connection).
	 * @return the response code of the connection (in case an exception is thrown).
	 */
	public int connect(HttpURLConnection connection){
		try {
			connection.connect();
			int returnCode = connection.getResponseCode();

			if(returnCode == SUCCESS_CODE){
				return SUCCESS_CODE;
			} else {
				// A failed proposals request ends the session: logout() clears the singleton, so
				// the next getInstance() builds a new connection, because a used HttpURLConnection
				// cannot be connected again.
				if(connection == proposalsConnection){
					logout();
				} else {
					disconnect(connection);
				}
				return returnCode;
			}

		} catch (SocketTimeoutException e) {
			disconnect(connection);
			return CONNECTION_TIMEOUT_ERROR_CODE;
		} catch (Exception e) {
			disconnect(connection);
			return INTERNAL_SERVER_ERROR_CODE;
		}
	}

	/**
	 * Retrieves the proposals from the server side and stores them.
	 * It asks the server side if it did not happen before and the user is still logged in.
	 * @return an array list of proposals.
	 */
	public ArrayList<Proposal> getProposals() {

		if (this.isLogged()) {
			// The result is cached per user name, and an empty list is cached too. A failed or
			// empty fetch is therefore not retried for that user while this instance lives.
			if (!proposalsByUser.containsKey(userName)) {
				ArrayList<Proposal> proposals = new ArrayList<Proposal>();
				JSONObject jsonObject = null;
				if(ConfigManager.getInstance().mockMode())
					jsonObject = MockDataAccessor.getInstance().getProposals(userName);
				else
					jsonObject = Nomad.getJSONFrom(proposalsConnection);
				if (jsonObject !=  null) {

					JSONObject meta = (JSONObject) jsonObject.get("metadata");
					
					if (meta !=  null) {
						System.out.println("==============> "+meta.toString());
						// value are Long ?!
						long count = (Long) meta.get("count");
						System.out.println("Number of proposals for "+userName+" = "+count);
						JSONObject account =  (JSONObject)meta.get("account");

						// Staff is reset before each parse. The other role flags are only ever set
						// to true here, so they reset only when a new instance is created.
						setUserIsStaff(false);
						String login = "";
						
						if(account != null){
							JSONArray array = (JSONArray) account.get("roles");
							if(array != null){
								for(int i = 0; i < array.size(); i++) {
									String role = (String) array.get(i);
									if(role.equals("STAFF"))
										setUserIsStaff(true);
									else if(role.equals("INSTRUMENT_RESPONSIBLE"))
										userIsInstrumentResponsible = true;
									else if(role.equals("INSTRUMENT_CONTROL"))
										userIsInstrumentControl = true;
									else if(role.equals("IT_SUPPORT"))
										userIsITSupport = true;
								}
							}
							// An explicit boolean "STAFF" entry in the account overrides whatever
							// the roles array set.
							Object isStaff = account.get("STAFF");
							if(isStaff != null)
								setUserIsStaff((Boolean)isStaff);
							Object obj = account.get("login");
							if(obj != null)
								login = (String) obj;
						}
						
						System.out.println("User "+login+" is staff ? "+userIsStaff+" / is IT ? "+userIsITSupport+" / is SCI ? "+userIsInstrumentControl+" / is IR ? "+userIsInstrumentResponsible);
					}

					JSONArray array = (JSONArray) jsonObject.get("data");


					if (array !=  null) {
						for(int i = 0; i < array.size(); i++) {
							JSONObject obj = (JSONObject) array.get(i);
							long id = (Long) obj.get("id");
							String title = (String) obj.get("title");
							String code = (String) obj.get("code");
							Object cycleObj = obj.get("cycle");
							// A proposal without a cycle gets cycle id 0.
							long cycleId = 0;
							if(cycleObj != null){
								JSONObject cycle = (JSONObject) cycleObj;
								cycleId = (Long) cycle.get("id");
							}

							proposals.add(new Proposal(id, title, code, cycleId));
						}
					}
				}
				proposalsByUser.put(userName, proposals);
			}
			return proposalsByUser.get(userName);
		}
		return null;
	}

	/**
	 * Sets the credentials with the user id and password.
	 * @param user user name
	 * @param password user password
	 */
	private void setCredentials(String user, String password) {
		// HTTP Basic form: "user" and "pw" give "user:pw" before base64 encoding.
		String userPassword = user + ":" + password;
		credentials = Nomad.base64Encode(userPassword);
		MainWindow.getInstance().setCredentials(credentials);

		userName = user;

		// This calls the one-argument overload, which puts the encoded value into the
		// Authorization header of the proposals connection.
		setCredentials(credentials);
	}

	public String getCredentials() {
		return credentials;
	}

	/**
	 * Sets the credentials with the credentials in parameter.
	 * @param credentials the base64Encoded user and password.
	 */
	private void setCredentials(String credentials) {

		if (investigationsMode != MODE_FULL_TEST && !ConfigManager.getInstance().mockMode()) {
			try {
				// HttpURLConnection only accepts request headers before it connects, so this must
				// run before connectToGetProposals(); once connected, the exception is caught and
				// the header is not set.
				proposalsConnection.setRequestProperty("Authorization", "Basic " + credentials);
			}catch(IllegalStateException e){
				System.out.println("IllegalStateException !!!!!!!! see UserConnection.setCredentials !");
			}
		}
	}

	/**
	 * Disconnects an http connection.
	 * @param connection the connection to disconnect.
	 */
	public void disconnect(HttpURLConnection connection) {
		connection.disconnect();
	}

	/**
	 * @return The user name of the current user.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Sets the selected proposal's id thanks to the one in parameter.
	 * @param selectedProposalId the proposal to select.
	 */
	public void
	setSelectedProposalId(long selectedProposalId,String selectedProposalCode,boolean keepUserLoggedIn) {
		// Read before the selection changes it, so the scripts folder can be switched from the
		// previous experiment.
		String previousExprenumber = ExperimentData.getInstance().getExperimentNumber();
		// Proposal id 0 means internal use and not a real proposal.
		if(selectedProposalId != 0){
			ExperimentData.getInstance().onProposalSelection(selectedProposalId);
			MainWindow.getInstance().onProposalChange(String.valueOf(selectedProposalId));
		}else{
			SampleDescription.getInstance().onInternalUse();
			ExperimentData.getInstance().onInternalUse(keepUserLoggedIn);
		}
		CommandWindow.getInstance().manageUsersScriptsFolder(selectedProposalCode,previousExprenumber);
	}

	/**
	 * Connects to the server to get the user's proposals.
	 * @return the response code of the connection (in case an exception is thrown).
	 */
	public int connectToGetProposals() {
		return connect(proposalsConnection);
	}

	/**
	 * Disconnects the user from the application and gets the instance null.
	 */
	public void logout() {
		if (investigationsMode != MODE_FULL_TEST && !ConfigManager.getInstance().mockMode()) {
			disconnect(proposalsConnection);
		}
		// Clearing the singleton makes the next getInstance() rebuild the connection, mode and
		// cache from ExperimentData and the configuration.
		instance = null;

	}

	/**
	 * To be called when the internal use button is clicked.
	 * Sets the state to INTERNAL_USE.
	 */
	public void setInternalUseState(boolean keepUserLoggedIn) {
		state.setInternalUseState();
		// Internal use is selected as proposal 0, matching the "0" passed to onProposalChange
		// below.
		setSelectedProposalId(0,ConfigManager.getInstance().getString("internalUseLabel"), keepUserLoggedIn);
		MainWindow.getInstance().onProposalChange("0");
		manageUserMenuItems();
	}

	/**
	 * The user is now logged in the application.
	 * Sets the status to LOGGED_IN.
	 */
	public void
	setLoggedInState() {
		state.setLoggedInState();
		// Menu items are updated only once the main window peer exists.
		if(MainWindowPeer.ready())
			manageUserMenuItems();
	}

	/**
	 * Sets a given state for the user.
	 * @param authenticationState The state associated with the user.
	 */
	public void
	setState(AuthenticationState authenticationState) {
		state = authenticationState;
	}

	/**
	 * Tells if the user is currently logged in.
	 * @return true if the user is currently logged in and false if not logged in.
	 */
	public boolean
	isLogged() {
		return state.isLoggedIn();
	}

	/**
	 * Tells if the user was not logged in at the last asking to the server side.
	 * @return true if the last user of the application was not logged in and false if he/she was logged in.
	 */
	public boolean
	userNotLoggedIn() {
		return state.userNotLoggedIn();
	}


	/**
	 * @return whether the user, which could log out, was logged in before.
	 */
	public boolean
	wasLogged() {
		return !userName.equals(INTERNAL_USE);
	}

	/**
	 * Tells if the user chose the internal use button at the login, or if he is logged in with his proposal.
	 * @return true if the user is in internal use.
	 */
	public boolean
	isInternalUse() {
		return state.isInternalUse();
	}

	/**
	 * Enables the login/logout menu items.
	 */
	public void
	manageUserMenuItems() {
		// Full test mode has no server login, so the menu item is disabled rather than toggled.
		if (investigationsMode == MODE_FULL_TEST){
			MainWindowPeer.getInstance().enableMenuItem("menu.user.login", false);
		}else if (isLogged()){
			MainWindowPeer.getInstance().changeMenuItemLabel("menu.user.login", "menu.user.logout");
		}else{
			MainWindowPeer.getInstance().changeMenuItemLabel("menu.user.login", "menu.user.login");
		}
	}

	/**
	 * To be called when the Full Test mode is used, in order to load
	 * with fake login information.
	 * @param userName
	 * @param password
	 */
	public int
	fakeConnection(String userName, String password) {
		// Takes the same credential path as a real login but never contacts the server.
		setCredentials(userName, password);
		return SUCCESS_CODE;
	}

	/**
	 * Logs in with user and password given in parameters.
	 * @param userName The user name of the current user.
	 * @param password The password of the current user.
	 * @return the response code of the connection (in case an exception is thrown).
	 */
	public int
	loginWithUserPassword(String userName, String password, boolean setUserName) {
		setCredentials(userName, password);
		return login(userName, getCredentials(), setUserName);
	}

	/**
	 * Asks the server for the user's proposals and, on success, hands the login
	 * over to ExperimentData.
	 * @param userName The user name.
	 * @return the response code of the connection.
	 */
	private int
	login(String userName, String credentials, boolean setUserName) {

		int returnCode = -1;
		// In mock mode no server is contacted and the login always counts as successful.
		if (ConfigManager.getInstance().mockMode()) {
			returnCode = SUCCESS_CODE;
		} else { //Asks to the server whether the user has the right credentials
			returnCode = connectToGetProposals();
		}
		// ExperimentData is told about the login only on HTTP 200; any other code is returned to
		// the caller unchanged.
		if (returnCode == SUCCESS_CODE) {
			ExperimentData.getInstance().onLogin(userName, credentials, setUserName);
		}
		return returnCode;
	}

	public int getInvestigationsMode(){
		return investigationsMode;
	}

	public void setUserName(String userName){
		this.userName = userName;
	}

	/**
	 * Gets the instrument code from ExperimentData,
	 * and thus get the right investigations.
	 * @return The instrument code to use.
	 */
	private String getInstrumentCode(){
		return ExperimentData.getInstance().getInstrumentCode(); 
	}

	public boolean
	userHasProposal(){
		return !getProposals().isEmpty();
	}

	public boolean
	userHasCurrentProposal(){

		if(ExperimentData.getInstance().internalUseProposalSelected())
			return false;
		// Reads the cache directly, so getProposals() must already have run for the current user
		// name.
		for(Proposal p : proposalsByUser.get(userName)) 
			if(p.getId() == ExperimentData.getInstance().getProposalId())
				return true;
		return false;
	}

	public void resetConnection() {
		// Unlike logout(), the singleton is kept in full test and mock modes, since they have no
		// connection to rebuild.
		if (investigationsMode != MODE_FULL_TEST && !ConfigManager.getInstance().mockMode()) {
			disconnect(proposalsConnection);
			instance = null;
		}
	}

	private void setUserIsStaff(boolean userIsStaff) {
		this.userIsStaff = userIsStaff;
		// The staff flag is also stored in ExperimentData as the last user's value.
		ExperimentData.getInstance().setLastUserIsStaff(userIsStaff);
	}

	public boolean userIsStaff() {
		return userIsStaff;
	}

	public boolean userIsInstrumentResponsible() {
		return userIsInstrumentResponsible;
	}

	public boolean userIsIT() {
		return userIsITSupport;
	}

	public boolean userIsSCI() {
		return userIsInstrumentControl;
	}

	public boolean userHasRAC() {
		// The main client always has access; otherwise one of the instrument responsible, IT or
		// SCI roles is needed, and staff alone is not enough.
		if(ConfigManager.getInstance().isMainClient()) {
			return true;
		}
		if((getInstance().userIsInstrumentResponsible()) || (getInstance().userIsIT()) || (getInstance().userIsSCI())) {
			return true;
		}
		return false;
	}
}
