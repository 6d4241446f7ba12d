/*
 * Drives client startup as a sequence of numbered steps, from -3 through 12, that connect to the
 * server, log in a remote user and initialise properties, plugins, windows, commands, the token
 * and the spies. The splash dialog receives this instance when it is built. Each nextStep call
 * runs the step named by currentStep, advances it unless the step must wait or retry, and reports
 * a message key and a progress value to the dialog. A fatal failure sets the shared STARTUP_FAILED
 * flag and jumps currentStep to numberOfSteps, so isFinished reports true; run then skips
 * command-line setup.
 */
package fr.telnezo.ics.client.control.startup;

import fr.telnezo.ics.bridge.LoginManager;
import fr.telnezo.ics.cameo.Application;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.login.ServerConnection;
import fr.telnezo.ics.client.control.login.UserConnection;
import fr.telnezo.ics.client.control.plot.PlotyManager;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.remote.RemoteControlManager;
import fr.telnezo.ics.client.control.spy.SpyManager;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.startup.StartupSplashDialog;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

public class Startup {

	/**
	 * Public and static, so run reads it after the dialog returns and other classes can see it;
	 * steps 0 and 2 also reset it to false when they succeed.
	 */
	public static boolean STARTUP_FAILED = false;

	private StartupSplashDialog startupSplashDialog;
	/**
	 * Terminal value of currentStep: isFinished becomes true once it is reached, either by
	 * incrementing past step 12 or by a failure jump.
	 */
	private static int numberOfSteps = 13;
	/**
	 * Starts at -3 so the login and connection steps -3 to -1 run before the initialisation steps
	 * 0 to 12.
	 */
	private int currentStep = -3;
	private ServerConnection login;
	/**
	 * False here, so the per-step timing lines are never printed unless this is changed.
	 */
	private boolean displayDebugMessages = false;

	public Startup() {
		login = new ServerConnection();
		startupSplashDialog = MainWindowPeer.getInstance().getStartupSplashDialog(this, login);
	}

	/**
	 * Resets the timer used by the step timings and the final "Client started in" line, then lets
	 * the splash dialog run the startup; the command zone work after it happens only if no step
	 * set STARTUP_FAILED.
	 */
	public void run() {
		MainWindow.resetTime();
		startupSplashDialog.run();

		if (!STARTUP_FAILED) {
			// initialise the text command zone and the command line
			CommandWindow.getInstance().getCurrentCommandWorkspace().initTextCommandZone("real");
			boolean commandLineAvailable = CommandWindow.getInstance().initialiseCommandLine();
			if (!commandLineAvailable) {
				// the command line is not available: disable the items that start it
				MainWindowPeer.getInstance().disableCommandLine();
			}
		}
	}

	/**
	 * Each call performs one step; advanceToNextStep stays true unless the step has to be repeated
	 * or startup has been aborted, and informationKey is the message key sent to the dialog
	 * afterwards.
	 */
	public void nextStep() {
		String informationKey = "";
		boolean advanceToNextStep = true;

		switch (currentStep) {
		case -3:
			if (ConfigManager.getInstance().isRemoteClient()) {
				startupSplashDialog.displayLoginStuff();
				informationKey = " ";
				// For a remote client, when go() returns false the step does not advance, so the
				// next call shows the login again.
				if (!startupSplashDialog.go()) {
					advanceToNextStep = false;
				}
			}
			break;

		case -2:
			// Step -2 turns refreshing off until step 12 turns it back on, then initialises the
			// application against the configured server endpoint.
			MainWindowPeer.setRefresh(false);

			Application.This.init("nomadgui", ConfigManager.getInstance().getServerEndpoint());

			ServerInstance.getInstance().init();

			// write the server endpoint into the endpoint file
			try {
				File file = new File(ConfigManager.NOMADENDPOINT_DIRECTORY);
				file.mkdir();
				StringBuilder filePath = new StringBuilder(ConfigManager.NOMADENDPOINT_DIRECTORY);
				filePath.append(ConfigManager.FILE_SEPARATOR);
				filePath.append(ConfigManager.NOMADENDPOINT_FILE);
				BufferedWriter out = Nomad.initFile(filePath.toString());
				StringBuilder content = new StringBuilder("nomadServerEndpoint=");
				content.append(ServerInstance.getInstance().getNomadServerEndpoint());
				Nomad.printToFile(out, content.toString());
				Nomad.closeFile(out);
			} catch (IOException e) {
				e.printStackTrace();
			}

			informationKey = "clientConnectedToServerMessage";
			break;

		case -1:
			if (displayDebugMessages) {
				System.out.println("Step "+currentStep+" "+MainWindow.getElapsedTime());
			}
			informationKey = LoginManager.getInstance().getStatusMessage();
			break;

		case 0:
			if (displayDebugMessages) {
				System.out.println("Step "+currentStep+" "+MainWindow.getElapsedTime());
			}
			if (ConfigManager.getInstance().isRemoteClient()) {
				// Fully qualified because the imported ServerConnection is the client login class
				// held by the login field.
				boolean serverRunning = fr.telnezo.ics.nscclient.serverconnection.ServerConnection.getInstance("real").serverExists();
				// the server must already exist for a remote client
				if (!serverRunning) {
					// display error message in a popup
					remoteClientUnauthorized(""+ConfigManager.getInstance().getString("startServerForbiddenForRemoteClientPrefixMessage")+" "+
							RemoteControlManager.getInstance().getInstrumentName()+
							ConfigManager.getInstance().getString("startServerForbiddenForRemoteClientSuffixMessage")
							, false);
					// Jumping to numberOfSteps without advancing makes isFinished true at once;
					// remoteClientUnauthorized was told the server is not running, so no refusal
					// is sent to a session.
					advanceToNextStep = false;
					currentStep = numberOfSteps;
					STARTUP_FAILED = true;
				}
			}
			if (advanceToNextStep) {
				boolean serverOk = LoginManager.getInstance().makeConnection();
				// When the connection fails, currentStep is not moved, so step 0 runs again on the
				// next call with the login manager's status shown.
				if (!serverOk) {
					advanceToNextStep = false;
					informationKey = LoginManager.getInstance().getStatusMessage();
					STARTUP_FAILED = true;
					break;
				} else {
					STARTUP_FAILED = false;
					informationKey = "";
				}
			}
			break;

		case 1:
			if (displayDebugMessages) {
				System.out.println("Step "+currentStep+" "+MainWindow.getElapsedTime());
			}

			// get the login
			startupSplashDialog.getLogin();

			informationKey = "clientInitialisingPropertiesMessage";
			break;

		case 2:
			if (displayDebugMessages) {
				System.out.println("Step "+currentStep+" "+MainWindow.getElapsedTime());
			}

			ConfigManager.getInstance().setPlotyVersion();

			// figure out what version of Ploty we are talking to
			if (ConfigManager.getInstance().getPlotyVersion() == 2) {
				boolean plotyOk = PlotyManager.getInstance().init();
				if (!plotyOk) {
					advanceToNextStep = false;
					informationKey = "clientInitialisingConnectionToPlotyFailed";
					STARTUP_FAILED = true;
					break;
				} else {
					STARTUP_FAILED = false;
					informationKey = "";
				}
			}
			break;

		case 3:
			if (displayDebugMessages) {
				System.out.println("Step "+currentStep+" "+MainWindow.getElapsedTime());
			}

			PropertyManager.getInstance().init();

			// check in the remote user only for a remote client
			if (ConfigManager.getInstance().isRemoteClient()) {
				advanceToNextStep = checkInRemoteUser();
			}

			if (advanceToNextStep) {
				// initialising the error console on the client
				MainWindowPeer.getInstance().initServerErrorConsole();

				// initialising plugins
				informationKey = "clientInitialisingPluginManagerMessage";
			} else {
				// A refused remote user has already triggered the close in checkInRemoteUser; here
				// startup is only marked failed and finished.
				STARTUP_FAILED = true;
				currentStep = numberOfSteps;
			}
			break;

		case 4:
			if (displayDebugMessages) {
				System.out.println("Step "+currentStep+" "+MainWindow.getElapsedTime());
			}
			PluginManager.getInstance().init();

			// initializing selection plugins, and the toolbar
			informationKey = "clientConstructingSelectionPluginsAndToolBarMessage";

			informationKey = "clientReadingPropertiesMessage";
			break;

		case 5:
			if (displayDebugMessages) {
				System.out.println("Step "+currentStep+" "+MainWindow.getElapsedTime());
			}
			MainWindowPeer.getInstance().initCommandImageFactory();

			// initializing selection plugins
			informationKey = "initialiseSelectionPluginsMessage";
			break;

		case 6:
			if (displayDebugMessages) {
				System.out.println("Step "+currentStep+" "+MainWindow.getElapsedTime());
			}
			MainWindow.getInstance().initSelectionPluginsAndToolBar();

			// initializing all windows (plots...) and their workspace
			informationKey = "initialiseMainWindowAndPlotsMessage";
			break;

		case 7:
			if (displayDebugMessages) {
				System.out.println("Step "+currentStep+" "+MainWindow.getElapsedTime());
			}

			MainWindowPeer.getInstance().constructDisplay();

			// initializing all command windows
			informationKey = "initialiseCommandWindowMessage";
			break;

		case 8:
			if (displayDebugMessages) {
				System.out.println("Step "+currentStep+" "+MainWindow.getElapsedTime());
			}
			CommandWindow.getInstance().init();

			informationKey = "initialiseCommandSelectionAreaMessage";
			break;

		case 9:
			if (displayDebugMessages) {
				System.out.println("Step "+currentStep+" "+MainWindow.getElapsedTime());
			}

			MainWindow.getInstance().getCommandsSelectionPlugin().show();

			informationKey = "initialiseServerScanMessage";
			break;

		case 10:
			if (displayDebugMessages) {
				System.out.println("Step "+currentStep+" "+MainWindow.getElapsedTime());
			}

			// doing the initial scan on the server
			CommandWindow.getInstance().initialiseServerScan();
			CommandWindow.getInstance().getCurrentCommandZone().refreshZone(false);

			informationKey = "synchroniseTokenState";
			break;

		case 11:
			// see who has the token
			TokenManager.getInstance().initialiseToken();
			informationKey = "initialiseSpiesMessage";
			break;

		case 12:
			if (displayDebugMessages) {
				System.out.println("Step "+currentStep+" "+MainWindow.getElapsedTime());
			}

			// the spies are initialised with a temporary widget mode
			int previousMode = WidgetFactory.CURRENT_MODE;
			WidgetFactory.CURRENT_MODE = 3;
			SpyManager.getInstance().init();
			informationKey = "clientReadyMessage";
			WidgetFactory.CURRENT_MODE = previousMode;
			// Once the window is ready, menu enabling is updated and refreshing, switched off at
			// step -2, is restored before the spies refresh.
			MainWindowPeer.windowReady(true);

			MainWindowPeer.getInstance().manageMenuItemsEnability();
			MainWindowPeer.setRefresh(true);
			SpyManager.getInstance().refresh();

			// now it is time to monitor the resources
			if (MainWindow.monitorResource) MainWindowPeer.getInstance().monitorResources();
			System.out.println("Client started in "+MainWindow.getElapsedTime());
			break;

		default:
		}

		if (advanceToNextStep) {
			currentStep++;
		}
		startupSplashDialog.updateProgressInformation(informationKey);
		// Integer division gives 100/11 = 9, so progress is 9 times (currentStep - 1): after step
		// 1 it is 9, after step 11 it is 99, and steps before 1 give zero or negative values.
		startupSplashDialog.setProgression(100/(numberOfSteps-2)*(currentStep-1));
	}

	/**
	 * Also true after a fatal failure, since those steps set currentStep to numberOfSteps; a
	 * retrying step keeps it false.
	 */
	public boolean isFinished() {
		if (currentStep == numberOfSteps) return true;
		else return false;
	}

	/**
	 * Shows the refusal in a dialog, tells the real session manager about the refused login only
	 * when serverIsRunning is true, then closes the window with 0.
	 */
	private void remoteClientUnauthorized(String message, boolean serverIsRunning) {
		DialogManager.getInstance().nomadMessageDialog(message, "startServerForbiddenForRemoteClientTitle");
		if (serverIsRunning) {
			SessionManager.getInstance("real").loginRefused(RemoteControlManager.getInstance().getUser(), message);
		}
		MainWindowPeer.getInstance().onClose(0);
	}

	/**
	 * Logs in the remote user and saves the user and instrument as preferences whatever the
	 * outcome. Returns true only for a staff user or for a user holding a current proposal; any
	 * other outcome shows the matching message and closes.
	 */
	private boolean checkInRemoteUser() {
		Startup.ConnectionResult connectionResult = loginRemote();
		ConfigManager.getInstance().savePreference("REMOTE_USER_NAME", RemoteControlManager.getInstance().getUser());
		ConfigManager.getInstance().savePreference("REMOTE_INSTRUMENT", RemoteControlManager.getInstance().getInstrumentName());
		ConfigManager.getInstance().savePreferences();
		if (connectionResult.getResult() != UserConnection.SUCCESS_CODE) {
			remoteClientUnauthorized(connectionResult.getMessage(),
					true // the server is running at this point
			);
			return false;
		}

		UserConnection.getInstance().getProposals();
		if (UserConnection.getInstance().userIsStaff()) {
			// user is staff, nothing to do
		} else {
			if (!UserConnection.getInstance().userHasProposal()) {
				// display error message in a popup
				remoteClientUnauthorized(""+ConfigManager.getInstance().getString("remoteClientHasNoProposalMessage")+" "+
						RemoteControlManager.getInstance().getInstrumentName()
						, true); // the server is running at this point
				return false;
			} else {
				if (!UserConnection.getInstance().userHasCurrentProposal()) {
					// display error message in a popup
					remoteClientUnauthorized(""+ConfigManager.getInstance().getString("remoteClientHasNotCurrentProposalMessage")+" "+
							RemoteControlManager.getInstance().getInstrumentName()
							, true); // the server is running at this point
					return false;
				}
			}
		}

		return true;
	}

	// logs in the remote client user and maps the result code to a message
	private ConnectionResult loginRemote() {
		int result;
		ConnectionResult connectionResult = new ConnectionResult();
		// In mock mode the credentials go to fakeConnection instead of the real login; both give a
		// UserConnection code.
		if (ConfigManager.getInstance().mockMode()) {
			result = UserConnection.getInstance().fakeConnection(RemoteControlManager.getInstance().getUser(), RemoteControlManager.getInstance().getPassword());
		} else {
			result = UserConnection.getInstance().loginWithUserPassword(RemoteControlManager.getInstance().getUser(), RemoteControlManager.getInstance().getPassword(), false);
		}
		connectionResult.setResult(result);
		// Only SUCCESS_CODE leaves the message null and marks the user logged in; every other
		// code, including unknown ones through default, gets a localised text from ConfigManager.
		switch(result) {
		case UserConnection.SUCCESS_CODE:
			UserConnection.getInstance().setLoggedInState();
			break;

		case UserConnection.UNAUTHORIZED_CODE:
			connectionResult.setMessage(ConfigManager.getInstance().getString("unauthorizedErrorMessageKey"));
			break;

		case UserConnection.INTERNAL_SERVER_ERROR_CODE:
			connectionResult.setMessage(ConfigManager.getInstance().getString("internalServerErrorMessageKey"));
			break;

		case UserConnection.BAD_REQUEST_CODE:
			connectionResult.setMessage(ConfigManager.getInstance().getString("unknownHostMessageKey"));
			break;

		case UserConnection.CONNECTION_TIMEOUT_ERROR_CODE:
			connectionResult.setMessage(ConfigManager.getInstance().getString("connectionTimeoutErrorMessageKey"));
			break;

		case UserConnection.SERVICE_UNAVAILABLE:
			connectionResult.setMessage(ConfigManager.getInstance().getString("serviceUnavailableErrorMessageKey"));
			break;

		default:
			connectionResult.setMessage(ConfigManager.getInstance().getString("genericErrorMessageKey"));
			break;
		}
		return connectionResult;
	}

	/**
	 * Pairs the UserConnection result code with the text shown when login fails; the message stays
	 * null on success.
	 */
	private class ConnectionResult {

		private int result;
		private String message;

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}
}
