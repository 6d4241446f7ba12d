package fr.telnezo.ics.client.control.startup;

import fr.telnezo.ics.bridge.LoginManager;
import fr.telnezo.ics.cameo.base.This;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.login.ServerConnection;
import fr.telnezo.ics.client.control.login.UserConnection;
import fr.telnezo.ics.client.control.plot.PlotyManager;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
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

/** 
 * Controller for the splash screen used for the client initialisation
 * The controller update the splash screen by incrementing progressively the number of steps (constant), each step corresponding to an initialisation procedure (such as reading the properties, creating main widgets, ...)
 * When the procedure ends, the controller perform another operation if there is some remaining operations (checking the number of step)
 * 
 */
public class Startup
{
	/**
	 * This is set by any failed step and read by run() after the splash dialog returns, to decide
	 * whether the command line is set up.
	 */
	public static boolean STARTUP_FAILED = false;
	
	/** Splash screen view used during the client initialisation */
	private StartupSplashDialog startupSplashDialog;

	/** Number of step for the client initilisation */
	private static int numberOfSteps = 13; 
	
	/** Current client initialisation step */
	private int currentStep = -3;
	
	private ServerConnection login;
	
	/**
	 * When true, each step prints its number and the elapsed startup time.
	 */
	private boolean displayDebugMessages = false;
	
	/**
	 * Constructor for class Startup
	 */
	public Startup()
	{
		// The same connection object is handed to the splash dialog, which uses it for the login
		// part.
		login = new ServerConnection();
		
		startupSplashDialog = MainWindowPeer.getInstance().getStartupSplashDialog(this, login);
		
	}

	/**
	 * Displays the splash screen view and initialises the command line if the startup succeeded
	 */
	public void run()
	{
		// reset startup time
		MainWindow.resetTime();
		startupSplashDialog.run();
		
		// The command line is initialised only after a startup with no failed step. If it is
		// unavailable, it is disabled in the window.
		if(!Startup.STARTUP_FAILED)
		{
			// init first workspace
			CommandWindow.getInstance().getCurrentCommandWorkspace().initTextCommandZone("real");
			boolean commandLineAvailable = CommandWindow.getInstance().initialiseCommandLine();
			if(!commandLineAvailable)
				MainWindowPeer.getInstance().disableCommandLine();
			// The token state asked for at step 11 is known before the client goes on: the server
			// events are dispatched every 100 ms until its first event.
			while(!TokenManager.getInstance().tokenStateIsKnown())
			{
				MainWindow.getInstance().readAndDispatchServerEvents();
				try
				{
					Thread.sleep(100);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Displays the next client initialisation step.
	 * <ol>
	 * <li>login : display the login part of the startup splash dialog if it is a remote client</li>
	 * <li>nomad server connection : init the This class and the Server Instance, store the nomad server endpoint in a file</li>
	 * <li>login status message</li>
	 * <li>user connection to the real server : a remote client cannot start the server; connection through the login manager</li>
	 * <li>get the login from the splash dialog</li>
	 * <li>User plot service connection : perform a connection to the Ploty service</li>
	 * <li>Init Property manager, remote user validation (staff or user has current proposal) and Server Error Console</li>
	 * <li>Init Plugin Manager</li>
	 * <li>Init the CommandImageFactory</li>
	 * <li>Construct selection plugins and toolbar</li>
	 * <li>Construct display : build the main window</li>
	 * <li>Init Command window</li>
	 * <li>Show commands selection plugin</li>
	 * <li>Search servers</li>
	 * <li>Token init</li>
	 * <li>Spy manager init, menu items and resource monitoring</li>
	 * </ol>.
	 */
	public void nextStep()
	{
		// Steps that set no message pass an empty string to the splash dialog.
		String mess = "";
		boolean nextInitStep = true;
		// Steps run from -3 to 12, one per call. Each case sets the splash message for the next
		// step, and the counter advances only while nextInitStep is true.
		switch(this.currentStep)
		{
			// ####################### UI Login dialog ##########################
			// ##################################################################
			case -3:
				if(ConfigManager.getInstance().isRemoteClient())
				{
					this.startupSplashDialog.displayLoginStuff();
					// Update global information message to be displayed at the begining of the progression
					mess = " ";
					// The splash dialog's result decides whether the login step counts as done. A
					// local client skips the dialog and always advances.
					nextInitStep = this.startupSplashDialog.go();
				}
				
				break;				
				
			// #################### Global init for Session and Cameo ###############
			// ######################################################################
			case -2:
				// Refresh stays off until case 12 turns it back on, once the main window and spies
				// exist.
				MainWindowPeer.setRefresh(false);

				// Connection to the server
				This.init("nomadgui", ConfigManager.getInstance().getServerEndpoint());
				
				// The session knows the client by its remote user, or by the instrument for a local client
				SessionManager.getInstance("real").setSessionInformation(RemoteControlManager.getInstance().getUser(), RemoteControlManager.getInstance().getPassword(),
						ConfigManager.getInstance().isRemoteClient() ? RemoteControlManager.getInstance().getInstrumentName() : ExperimentData.getInstance().getInstrumentName());
				// Get the nomad server endpoint and store it in a file to allow remote client to get use it later
				// Init the instance
				ServerInstance.getInstance().init();				
				// A failure to write the endpoint file is only printed, and startup continues to
				// the next step.
				try
				{
					// Create the directory if it doesn't exist
					File nomadEndpointDirectory = new File(ConfigManager.NOMADENDPOINT_DIRECTORY);
					// The result of mkdir is ignored. An existing directory is fine, and a missing
					// one shows up as an IOException from initFile.
					nomadEndpointDirectory.mkdir();
					
					// Get a writer descriptor
					BufferedWriter writer =  Nomad.initFile(ConfigManager.NOMADENDPOINT_DIRECTORY+ConfigManager.FILE_SEPARATOR+ConfigManager.NOMADENDPOINT_FILE);
					
					// Write into it
					Nomad.printToFile(writer, "nomadServerEndpoint="+ServerInstance.getInstance().getNomadServerEndpoint());
					// Close the file
					Nomad.closeFile(writer);
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
				mess = "clientConnectedToServerMessage";
				
				break;				

			// ################# Login ###################
			// ############################################
			case -1:
				
				if(this.displayDebugMessages)
					System.out.println("Step "+this.currentStep+" "+MainWindow.getElapsedTime());
				
				mess = LoginManager.getInstance().getStatusMessage();
				break;

			// ###################### USER ACCESS to Login REAL Service ########################
			// #################################################################################
			case 0:
				
				if(this.displayDebugMessages)
					System.out.println("Step "+this.currentStep+" "+MainWindow.getElapsedTime());
				
				if(ConfigManager.getInstance().isRemoteClient())
				{
					// a remote client is not allowed to start the real server
					boolean authorizedToStartServer = fr.telnezo.ics.nscclient.serverconnection.ServerConnection.getInstance("real").serverExists();
					if(!authorizedToStartServer)
					{
						// The refusal is not reported to the server here, unlike the refusals in
						// checkInRemoteUser.
						this.remoteClientUnauthorized(ConfigManager.getInstance().getString("startServerForbiddenForRemoteClientPrefixMessage") + " "+RemoteControlManager.getInstance().getInstrumentName()+ ConfigManager.getInstance().getString("startServerForbiddenForRemoteClientSuffixMessage"), false);
						nextInitStep = false;
						this.currentStep = Startup.numberOfSteps;
						STARTUP_FAILED = true;
					}
				}
				
				// A failed connection keeps currentStep at 0 and does not jump to numberOfSteps.
				// Only STARTUP_FAILED records the failure.
				if(nextInitStep)
				{
					boolean serverOk = LoginManager.getInstance().makeConnection();
					if(serverOk)
						mess = "";
					else{
						nextInitStep = false;
						mess = LoginManager.getInstance().getStatusMessage();
						Startup.STARTUP_FAILED = true;
						break;
					}
				}
				
				break;		
				
			// ###################### Login from the splash dialog ########################
			// ############################################################################
			case 1:
				
				if(this.displayDebugMessages)
					System.out.println("Step "+this.currentStep+" "+MainWindow.getElapsedTime());
				
				this.startupSplashDialog.getLogin();
				mess = "clientInitialisingPropertiesMessage";
				
				break;
					
			// ###################### Plotmanager init ########################
			// ################################################################
			case 2:
				
				if(this.displayDebugMessages)
					System.out.println("Step "+this.currentStep+" "+MainWindow.getElapsedTime());
 
				// start Ploty
					boolean plotyOk = PlotyManager.getInstance().init();
					if(plotyOk){
						mess = "";
					}else{
						nextInitStep = false;
						mess = "clientInitialisingConnectionToPlotyFailed";
						Startup.STARTUP_FAILED = true;
						break;
					}
				
				break;	
				
			// ####################### User config: property manager init #####################
			// ################################################################################
			case 3:
				
				if(this.displayDebugMessages)
					System.out.println("Step "+this.currentStep+" "+MainWindow.getElapsedTime());
				
				PropertyManager.getInstance().init();
				
				// user validation 
				if(ConfigManager.getInstance().isRemoteClient())
				{
					// Only remote clients go through user and proposal validation. Local clients
					// always reach the error console setup.
					nextInitStep = this.checkInRemoteUser();
					
				}
				if(nextInitStep)
				{
					MainWindowPeer.getInstance().initServerErrorConsole();
					mess = "clientInitialisingPluginManagerMessage";
				}
				else{
					Startup.STARTUP_FAILED = true;
					// Jumping to numberOfSteps makes isFinished true, and the increment below is
					// skipped because nextInitStep is false.
					this.currentStep = Startup.numberOfSteps;	
					break;
				}
				
				break;
				
			// ############################ PLugins init #############################
			// #######################################################################				
			case 4:
				
				if(this.displayDebugMessages)
					System.out.println("Step "+this.currentStep+" "+MainWindow.getElapsedTime());
				PluginManager.getInstance().init();
				
				// read local properties
				mess = "clientReadingPropertiesMessage";
				
				break;
			case 5:
				
				if(this.displayDebugMessages)
					System.out.println("Step "+this.currentStep+" "+MainWindow.getElapsedTime());
				MainWindowPeer.getInstance().initCommandImageFactory();
				mess = "initialiseSelectionPluginsMessage";
				
				break;
			case 6:
				
				if(this.displayDebugMessages)
					System.out.println("Step "+this.currentStep+" "+MainWindow.getElapsedTime());
				
				// init selection plugins and toolbar
				MainWindow.getInstance().initSelectionPluginsAndToolBar();
				mess = "initialiseMainWindowAndPlotsMessage";
				
				break;				
			case 7:
				
				if(this.displayDebugMessages)
					System.out.println("Step "+this.currentStep+" "+MainWindow.getElapsedTime());
				
				// build the main window
				MainWindowPeer.getInstance().constructDisplay();
				mess = "initialiseCommandWindowMessage";

				break;
			case 8:
				
				if(this.displayDebugMessages)
					System.out.println("Step "+this.currentStep+" "+MainWindow.getElapsedTime());
				// command window construction
				CommandWindow.getInstance().init();
				mess = "initialiseCommandSelectionAreaMessage";
				
				break;				
			case 9:
				
				if(this.displayDebugMessages)
					System.out.println("Step "+this.currentStep+" "+MainWindow.getElapsedTime());
				
				// command selection plugin construction			
				MainWindow.getInstance().getCommandsSelectionPlugin().show();
				mess = "initialiseServerScanMessage";
				
				break;
			case 10:
				
				if(this.displayDebugMessages)
					System.out.println("Step "+this.currentStep+" "+MainWindow.getElapsedTime());
				
				CommandWindow.getInstance().initialiseServerScan();
				MainWindowPeer.getInstance().getCommandBar().createEstimatedTimeLabel();
				
				mess = "synchroniseTokenState";
				break;
			case 11:
				
				TokenManager.getInstance().initialiseToken();
				mess = "initialiseSpiesMessage";
				break;
				
			case 12:
				
				if(this.displayDebugMessages)
					System.out.println("Step "+this.currentStep+" "+MainWindow.getElapsedTime());
				
				// the spies are created with a fixed widget mode, the previous mode is restored afterwards
				int mode = WidgetFactory.CURRENT_MODE;
				// This fixed mode applies only while SpyManager.init runs. The saved mode is put
				// back before the window is marked ready.
				WidgetFactory.CURRENT_MODE = 3;
				// create spy manager
				SpyManager.getInstance().init();

				mess = "clientReadyMessage";
				WidgetFactory.CURRENT_MODE = mode;
				
				MainWindowPeer.windowReady(true);
				
				// menu items enable management
				MainWindowPeer.getInstance().manageMenuItemsEnability();
				MainWindowPeer.setRefresh(true);
				// The boxes of the server scan (step 10) and the spies are refreshed only after
				// refresh has been re-enabled above.
				CommandWindow.getInstance().getCurrentCommandZone().refreshZone();
				SpyManager.getInstance().refresh();
				if(MainWindow.monitorResource)
					MainWindowPeer.getInstance().monitorResources();
				// print startup time
				System.out.println("Client started in "+MainWindow.getElapsedTime());
				break;
			default:
				break;
		}
		
		// A step that leaves nextInitStep false is not counted. It is either repeated on the next
		// call or, after a jump to numberOfSteps, left at the finished value.
		if(nextInitStep)	
			this.currentStep ++;
		
		this.startupSplashDialog.updateProgressInformation(mess);		
		// Integer division makes the step size 100/(13-2) = 9, so after case 4 the bar shows
		// 9*(5-1) = 36. Values run from -27 after case -3 to 108 after case 12.
		this.startupSplashDialog.setProgression(100/(Startup.numberOfSteps-2)*(this.currentStep-1));
		
	}

	/**
	 * Checks if the initialisation process is completed or not
	 * 
	 * @return true if the initialisation process is completed, false otherwise
	 */
	public boolean isFinished()
	{
		// Only exact equality counts as finished. The failure paths therefore jump currentStep
		// straight to numberOfSteps rather than past it.
		if(this.currentStep==Startup.numberOfSteps)
			return true;
		else
			return false;
	}
	
	private void remoteClientUnauthorized(String mess, boolean sendToServer)
	{
		// display information dialog
		DialogManager.getInstance().nomadMessageDialog(mess, "startServerForbiddenForRemoteClientTitle");
		// inform the server that the login is refused
		if(sendToServer)
		{
			SessionManager.getInstance("real").loginRefused(RemoteControlManager.getInstance().getUser(), mess);
		}
		// The client is closed after every refusal, whether or not the server was informed.
		MainWindowPeer.getInstance().onClose(0);
	}
	
	/**
	 * Holds the login status code together with the message shown when the code is not 200.
	 */
	private class ConnectionResult
	{
		private int result;
		private String message;

		public int getResult()
		{
			return result;
		}

		public void setResult(int result)
		{
			this.result = result;
		}

		public String getMessage()
		{
			return message;
		}

		public void setMessage(String message)
		{
			this.message = message;
		}
	}
	
	private boolean checkInRemoteUser()
	{
		// login the remote client : mock mode or real mode
		ConnectionResult connectionResult = this.loginRemote();

		// save remote user name and instrument as defaults
		ConfigManager.getInstance().savePreference("REMOTE_USER_NAME", RemoteControlManager.getInstance().getUser());
		// Preferences are saved before the login result is checked, so the user name and
		// instrument are kept even when login fails.
		ConfigManager.getInstance().savePreference("REMOTE_INSTRUMENT", RemoteControlManager.getInstance().getInstrumentName());
		ConfigManager.getInstance().savePreferences();

		// Only 200 counts as a successful login. Every other code ends startup through
		// remoteClientUnauthorized with the message chosen in loginRemote.
		if(connectionResult.getResult() == UserConnection.SUCCESS_CODE)
		{
			// user connected : check now if he has or not a current proposal or if he is a staff member to
			// authorize or not the start of the real server
			
			// update the proposal/staff user maps
			UserConnection.getInstance().getProposals();
			// Staff members skip both proposal checks. Other users need a proposal, and that
			// proposal must also be current.
			if(!UserConnection.getInstance().userIsStaff())
			{
				if(!UserConnection.getInstance().userHasProposal())
				{
					this.remoteClientUnauthorized(ConfigManager.getInstance().getString("remoteClientHasNoProposalMessage") + " "+RemoteControlManager.getInstance().getInstrumentName(), true);
					return false;
				}
				else
				{
					if(!UserConnection.getInstance().userHasCurrentProposal())
					{
						this.remoteClientUnauthorized(ConfigManager.getInstance().getString("remoteClientHasNotCurrentProposalMessage") + " "+RemoteControlManager.getInstance().getInstrumentName(), true);
						return false;
					}
				}
			}
		}
		else
		{
			// if not logged in : display an error message and exit
			this.remoteClientUnauthorized(connectionResult.getMessage(), true);
			return false;
		}
		return true;
	}
	
	private ConnectionResult loginRemote()
	{
		ConnectionResult connectionResult = this.new ConnectionResult();
		//mock mode : fake a user connection as it would be if it is connected to the real server
		if(ConfigManager.getInstance().mockMode())
		{
			// Mock mode gets a result code from fakeConnection instead of contacting the login
			// service. The code is mapped the same way below.
			connectionResult.setResult(UserConnection.getInstance().fakeConnection(RemoteControlManager.getInstance().getUser(), RemoteControlManager.getInstance().getPassword()));
		}
		else
		{
			connectionResult.setResult(UserConnection.getInstance().loginWithUserPassword(RemoteControlManager.getInstance().getUser(), RemoteControlManager.getInstance().getPassword(), false));
		}
		// The codes follow HTTP status meanings. Any code not listed gets the generic message, and
		// on 200 the message stays null.
		switch(connectionResult.getResult())
		{
			case UserConnection.SUCCESS_CODE :
				UserConnection.getInstance().setLoggedInState();
				break;
			case UserConnection.BAD_REQUEST_CODE :
				connectionResult.setMessage(ConfigManager.getInstance().getString("unknownHostMessageKey"));
				break;
			case UserConnection.UNAUTHORIZED_CODE :
				connectionResult.setMessage(ConfigManager.getInstance().getString("unauthorizedErrorMessageKey"));
				break;
			case UserConnection.CONNECTION_TIMEOUT_ERROR_CODE :
				connectionResult.setMessage(ConfigManager.getInstance().getString("connectionTimeoutErrorMessageKey"));
				break;
			case UserConnection.INTERNAL_SERVER_ERROR_CODE :
				connectionResult.setMessage(ConfigManager.getInstance().getString("internalServerErrorMessageKey"));
				break;
			case UserConnection.SERVICE_UNAVAILABLE :
				connectionResult.setMessage(ConfigManager.getInstance().getString("serviceUnavailableErrorMessageKey"));
				break;
			default :
				connectionResult.setMessage(ConfigManager.getInstance().getString("genericErrorMessageKey"));
				break;
		}
		return connectionResult;
	}
}
