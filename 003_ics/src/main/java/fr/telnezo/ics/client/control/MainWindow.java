/*
 * Acts as the client's single top-level controller. main reads system properties and flags, builds
 * the one instance, runs init (configuration, display, startup, listener registration), and may
 * run a configuration test or an administrator login before handing control to the display loop
 * through run. Its finally block closes plots, resets the server connection and the instance, and
 * terminates the Cameo application before System.exit. The instance holds the selection plugins,
 * the current selection, authentication and credentials, and handles to two external Cameo
 * applications (logs and survey) that it starts, connects to and kills. It reacts to configuration
 * changes, the end of the server and client disconnection by reloading trees, exiting or closing.
 */
package fr.telnezo.ics.client.control;

import fr.telnezo.ics.bridge.ChangeManager;
import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.ErrorManager;
import fr.telnezo.ics.bridge.LoginManager;
import fr.telnezo.ics.bridge.command.CommandZoneWrapper;
import fr.telnezo.ics.bridge.events.ServerEndedEvent;
import fr.telnezo.ics.bridge.listeners.ClientDisconnectedListener;
import fr.telnezo.ics.bridge.listeners.ServerConfigurationChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerEndedListener;
import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.Server;
import fr.telnezo.ics.cameo.base.StartException;
import fr.telnezo.ics.cameo.base.This;
import fr.telnezo.ics.client.control.admin.AdministratorLogin;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.ServerCommandZone;
import fr.telnezo.ics.client.control.command.commandline.CommandLine;
import fr.telnezo.ics.client.control.command.navigation.button.TabButton;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.login.Authentication;
import fr.telnezo.ics.client.control.plot.PlotyManager;
import fr.telnezo.ics.client.control.plugin.selection.CommandsSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.HardwareSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SettingsSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.ToolBarSelectionPlugin;
import fr.telnezo.ics.client.control.spy.SpyManager;
import fr.telnezo.ics.client.control.startup.Startup;
import fr.telnezo.ics.client.test.TestClientConfiguration;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.listener.INewCountRepeaterFileListener;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.notification.commandzone.ClientDisconnectedPublisher;
import fr.telnezo.ics.nscclient.serverconnection.ServerConnection;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.ServerException;
import fr.telnezo.ics.util.exception.CommandNotFoundException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.ExitException;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements three listener interfaces, but init registers this instance with them only when
 * startup succeeded. So these callbacks arrive through those registrations only after a successful
 * init.
 */
public class MainWindow  implements ServerConfigurationChangeListener, ServerEndedListener, ClientDisconnectedListener {

	/**
	 * Application names known to the Cameo server, used both to start the external viewers and to
	 * connect to ones already running.
	 */
	private static final String NOMADLOGS_APP_NAME = "nlogs";
    private static final String NOMADSURVEY_APP_NAME = "nsurvey";

    private static final String NOMAD_ADMINISTRATOR = "nomadAdministrator";

    /**
     * Resolved once when the class loads, from ConfigManager constants. logServerException appends
     * to the file in this directory and creates the directory and the file when they are missing.
     */
    private static final String  serverExceptionsDirectory = ConfigManager.NOMAD_CLIENT_FILES + ConfigManager.FILE_SEPARATOR + "log" + ConfigManager.FILE_SEPARATOR + ".server";
    private static final String  serverExceptionsFileName = serverExceptionsDirectory + ConfigManager.FILE_SEPARATOR + "serverExceptions.txt";

    
	/** Unique instance of this class pattern singleton
	 */
	private static MainWindow instance = null;
	/**
	 * Created by the first add and set back to null by remove once it is empty, so every user
	 * checks for null first. The list object itself serves as the lock.
	 */
	private List<INewCountRepeaterFileListener> newCountRepeaterFileListeners;
	
	private HardwareSelectionPlugin hardwareSelectionPlugin;
	private SettingsSelectionPlugin settingsSelectionPlugin;
	private CommandsSelectionPlugin commandsSelectionPlugin;
	/**
	 * Set from outside through setCurrentSelectionPlugin. onClose needs it to be set.
	 * onAdministratorLogin records it so that logout can return to it.
	 */
	private SelectionPlugin currentSelectionPlugin;
	protected ToolBarSelectionPlugin toolBarSelectionPlugin;
	/**
	 * Reference point for getElapsedTime. It stays zero until resetTime is first called, so until
	 * then elapsed time is counted from the epoch.
	 */
	private static long time0;
	/**
	 * Static, and set true at the end of init only when startup did not fail. Proposal and user
	 * change handlers leave the external viewers alone until then.
	 */
	private static boolean initOk = false;
	/**
	 * Set by the -testEvents argument. It makes readAndDispatchServerEvents use the bulk dispatch
	 * method of ChangeManager.
	 */
	private static boolean testEvents = false;
	public static boolean testConfig = false;
	public static boolean monitorResource = false;
	private boolean standalone = false;
	
	protected static final Logger LOGGER = Logger.getLogger(MainWindow.class.getName());
	
	public static final boolean DEBUG = false;
    /**
     * Defaults to true and is overwritten in init from the USE_NOMADLOGS preference. A missing
     * preference, or any exception while reading it, keeps true. Boolean.valueOf gives false for
     * any text other than true, ignoring case.
     */
    private static boolean useNomadLogs = true;

	private Authentication authentication;
	
	private SelectionPlugin selectionPluginBeforeAdminLogin;
	private int lastSelectedDetector = -1;
    /**
     * Created from the configured server endpoint on the first start of either external
     * application, then reused by both. It stays null while the endpoint is null.
     */
    private Server cameoServer;
    /**
     * Set by a successful start or by connect in nomadLogsIsOpen, and cleared by stopNomadLogs
     * once the process has ended.
     */
    private App nomadLogsInstance;
    private App nomadSurveyInstance;

    private static final String VIRTUAL_HOME = "virtualHome";

     private static final String VISA = "visa"; 

    /**
     * Captured from a system property at the start of main. init passes it to
     * ConfigManager.initInstance, so main has to set it before init runs.
     */
    private static String virtualHomeValue;

    private static String visaValue;
	
    /**
     * Null until setCredentials is called. While it is null, both external-application starters
     * refuse to start and trigger the login link instead.
     */
    private String credentials = null;
    
    
	/**
	 * Scans args for -testEvents and -testConfig; any other argument is ignored. An
	 * ExitException's code becomes the process exit code, any other Throwable gives -1, and normal
	 * completion gives 0.
	 */
	public static void main(String[] args){

	    System.out.println("virtualHome = " + System.getProperty(VIRTUAL_HOME));
	    // Read before init so that ConfigManager.initInstance receives the virtual home.
	    virtualHomeValue = System.getProperty(VIRTUAL_HOME);
            System.out.println("visa = " + System.getProperty(VISA));
            visaValue = System.getProperty(VISA);

	    int exitCode = 0;
		try {

			for (int i=0; i < args.length; i++){
				if (args[i].equals("-testEvents")){
					testEvents = true;
				}
				if(args[i].equals("-testConfig")){
					testConfig = true;
				}
			}
			
			// startup tasks
			MainWindow.getInstance().init();
			
            // When startup failed, nothing more runs here. The finally block still performs its
            // cleanup and the process exits with code 0.
            if(Startup.STARTUP_FAILED){
                
            }
			else{
			
    			// Configuration test mode always ends the program through ExitException and never
    			// enters the display loop. The code is -1 if the test left
    			// ConfigManager.CONFIGURATION_ERROR set, otherwise 0.
    			if(testConfig){
    				TestClientConfiguration.getInstance().run();
    				if (ConfigManager.CONFIGURATION_ERROR) throw new ExitException(-1);
    				throw new ExitException(0);
    				
    			}
                boolean isAdministrator = false;
                // Read leniently: a missing key or any exception counts as false. Only the text
                // true, ignoring case, logs in as administrator before the loop starts.
                try {
                    isAdministrator = Boolean.valueOf(ConfigManager.getInstance().getString(NOMAD_ADMINISTRATOR));
                } catch (Exception e) {
                    isAdministrator = false;
                }
                if (isAdministrator) {
                    AdministratorLogin.getInstance().setIsLogged(true);
                    // onAdministratorLogin calls into hardwareSelectionPlugin, so
                    // initSelectionPluginsAndToolBar must have run by this point.
                    MainWindow.getInstance().onAdministratorLogin();
                }
    			getInstance().run();
			}
			
		} catch (ExitException ee) {
		    System.out.println("Exit exception");
		    exitCode = ee.getExitCode();
		} catch (Throwable t) {
		    System.err.println("Unexpected exception");
		    t.printStackTrace();
		    exitCode = -1;
		} finally {
		    // Runs whatever happened above, in this order: plots closed, the real server
		    // connection reset, tabs reset and session logged out in reset, then the Cameo
		    // application terminated.
		    PlotyManager.getInstance().closePlots();
                    ServerConnection.getInstance("real").reset();
                    System.out.println("Resetting Cameo application");
	            getInstance().reset();
	            System.out.println("Terminating Cameo application");
	            This.terminate();
	            System.out.println("Terminated Cameo application");
		}
            System.out.println("Exiting with code " + exitCode);
            System.exit(exitCode);
	}
	
	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private MainWindow(){
	}
	
	/*
	* Use this method to get the single instance of this class pattern singleton
	*/
	public static MainWindow getInstance(){
		// Created on the first call and returned unchanged on every later call. main makes the
		// first call.
		if( instance == null ){
			instance = new MainWindow();
		}
		return instance;
	}
	
	/**
	 * Order matters. The configuration must be set up with the virtual home first, because the
	 * logs directory and every later preference come from it. Display and authentication are
	 * prepared and the command line initialised before Startup runs. Everything after startup.run
	 * is skipped when startup failed, leaving initOk false and no listeners registered.
	 */
	public void init(){
		ConfigManager.initInstance(virtualHomeValue);
		File logsDir = new File(ConfigManager.getInstance().getString("logsDirectory"));
		// mkdir creates only the last path element, so the parent of the logs directory must
		// already exist.
		if(!logsDir.exists())
			new File(ConfigManager.getInstance().getString("logsDirectory")).mkdir();
		MainWindowPeer.getInstance().initDisplay();
		setAuthentication(new Authentication());
		Startup startup = new Startup();
		// init command Line
		CommandLine.getInstance("real").init();
		
		startup.run();

		if(!Startup.STARTUP_FAILED){

		// grays the menuItem that allows to see Configurataion Errors

		    MainWindowPeer.getInstance().enableMenuItem("menu.view.configurationErrors", false);
		    MainWindowPeer.getInstance().enableMenuItem("menu.view.logger", false);
		    MainWindowPeer.getInstance().enableMenuItem("menu.file.generateControllerFiles", false);   

		    try {
                        if (ConfigManager.getInstance().getPreferenceValue("USE_NOMADLOGS") != null) {
                            useNomadLogs = Boolean.valueOf(ConfigManager.getInstance()
                                    .getPreferenceValue("USE_NOMADLOGS"));
                        }
                        else {
                            useNomadLogs = true;
                        }
                    } catch (Exception e) {
                        useNomadLogs = true;
                    }
		    // From here on this instance receives configuration changes, server-ended events and
		    // client-disconnected notifications.
		    ControllerManager.getInstance().addConfigurationChangeListener(this);
                    ErrorManager.getInstance("real").addServerEndedListener(this);
                    ClientDisconnectedPublisher.getInstance().addClientDisconnectedListener(this);
		    // the proposal link, drawn before the connection, shows the proposal the server holds
		    onProposalChange();
		    // Set last, so that initOk() reports true only after the listeners are registered and
		    // the proposal is shown.
		    initOk = true;
		}
	}
	
	public boolean initOk(){
		return initOk;
	}
	
	/**
	 * Creates and initialises the hardware, settings and commands plugins in that order; the
	 * toolbar plugin is only constructed. It must run before goToNode, configurationChanged and
	 * the administrator handlers, which use these fields directly.
	 */
	public void initSelectionPluginsAndToolBar(){
		hardwareSelectionPlugin = new HardwareSelectionPlugin();
		hardwareSelectionPlugin.init();
		settingsSelectionPlugin = new SettingsSelectionPlugin();
		settingsSelectionPlugin.init();
		commandsSelectionPlugin = new CommandsSelectionPlugin();
		commandsSelectionPlugin.init();
		toolBarSelectionPlugin = new ToolBarSelectionPlugin();
	}
	
	/**
	 * A ServerException is shown to the user and appended to the server exceptions file. An
	 * ExitException is swallowed. Any other exception is written as a stack trace to a crash file
	 * and ExitException(-1) is thrown. If writing that file fails, the IOException is printed and
	 * run returns normally. A negative result from the loop becomes an ExitException, which main
	 * turns into the exit code.
	 */
	private void run(){
		int err = 0;
		try{
			err = MainWindowPeer.getInstance().run();
		}
		catch(ServerException se){
			DialogManager.getInstance().onServerException(se);
			logServerException(se);
		} catch(ExitException ee){

		}
		catch(Exception e){
			// other Exceptions
			try{
				// The name is the logs directory, a separator, then crash_ followed by the current
				// date and time from Nomad.getDateAndTime and .txt, so each crash gets its own
				// file.
				String fileName = ConfigManager.getInstance().getString("logsDirectory") + ConfigManager.FILE_SEPARATOR + "crash_" + Nomad.getDateAndTime() + ".txt";
				BufferedWriter writer = new BufferedWriter(new FileWriter(fileName));
				writer.write(convertStackTrace(e));
				e.printStackTrace();
				writer.close();
				throw new ExitException(-1);
			}
			catch(IOException ioe){
				ioe.printStackTrace();
			}
		}
		if(err < 0)
			throw new ExitException(err);
	}
	
	/**
	 * Prints the whole stack trace, causes included, into a StringWriter and returns the text.
	 */
	private String convertStackTrace(Throwable t){
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		return sw.toString();
	}
	
	/**
	 * Appends one tab-separated line per exception: the timestamp, then class::method followed by
	 * a dot, then the message of the wrapped exception. Append mode keeps earlier entries. IO
	 * failures are only printed, never rethrown.
	 */
	private void logServerException(ServerException se){
		BufferedWriter writer = null;
		try {
			File file = new File(this.serverExceptionsFileName);
			// mkdir creates only the .server directory, so its parent log directory must already
			// exist. Otherwise createNewFile throws IOException, which is caught below.
			if(!file.exists()){
				File dir = new File(this.serverExceptionsDirectory);
				dir.mkdir();
				file.createNewFile();
			}
			writer = new BufferedWriter(new FileWriter(this.serverExceptionsFileName, true));
			writer.write(Nomad.getDateAndTime() + "\t" + se.getClassName() + "::" + se.getMethodName() + ".\t" + se.getException().getMessage() + "\n");
			writer.flush();
			writer.close();
		} catch (IOException e) {
			System.out.println("IOException while creating file: " + this.serverExceptionsFileName);
			e.printStackTrace();
		}

	}
	
	/**
	 * Pumps pending server events through ChangeManager. The -testEvents flag selects the bulk
	 * variant.
	 */
	public void readAndDispatchServerEvents(){
		if(testEvents)
			ChangeManager.getInstance().readAndDispatchALotOfEvents();
		else
			ChangeManager.getInstance().readAndDispatch();
	}

	public HardwareSelectionPlugin getHardwareSelectionPlugin(){
		return hardwareSelectionPlugin;
	}
	
	public SettingsSelectionPlugin getSettingsSelectionPlugin(){
		return settingsSelectionPlugin;
	}
	
	public CommandsSelectionPlugin getCommandsSelectionPlugin(){
		return commandsSelectionPlugin;
	}
	
	public void setCurrentSelectionPlugin(SelectionPlugin selectionPlugin){
		currentSelectionPlugin = selectionPlugin;
	}
	
	public SelectionPlugin getCurrentSelectionPlugin(){
		return currentSelectionPlugin;
	}
	
	public ToolBarSelectionPlugin getToolBarSelectionPlugin(){
		return toolBarSelectionPlugin;
	}
	
	public static void resetTime(){
		time0 = System.currentTimeMillis();
	}
	
	/**
	 * Seconds since the last resetTime, as a double. For example, 1500 ms elapsed gives 1.5.
	 */
	public static double getElapsedTime(){
		long t = System.currentTimeMillis();
		return ((double)(t - time0) / (double)1000);
	}
	
        /**
         * Returns whether the client actually closed. The open controller plugin can veto first
         * through okForHiding. Unless the computer name matches one of the two names below, the
         * user must then confirm in a yes/no dialog; a null name also asks. Only when both pass is
         * the plugin hidden and close called with err.
         */
        public final boolean onClose(final int err) {
            boolean goOn = true;
            if (getCurrentSelectionPlugin().getCurrentControllerPlugin() != null) {
                goOn = getCurrentSelectionPlugin().getCurrentControllerPlugin().okForHiding();
            }
            if (goOn) {

                // no confirmation asked on these computers
                if (Nomad.getComputerFullName() == null
                        || !Nomad.getComputerFullName().equals("beta4") && !Nomad.getComputerFullName().equals("gamma23")) {
                    goOn = DialogManager.getInstance().nomadYesNoMessageDialog("quitNomadMessage",
                            "quitNomadMessageTitle");
                }
                if (goOn && getCurrentSelectionPlugin().getCurrentControllerPlugin() != null) {
                    getCurrentSelectionPlugin().getCurrentControllerPlugin().hide();
                }
                if (goOn) {
                    LOGGER.logp(Level.INFO, this.getClass().getCanonicalName(), "onClose", "Client closed!");
                    this.close(err);
                }
            }
            return goOn;
        }
	
	/**
	 * Stops both external applications, each waiting for its process to end. It then saves spies,
	 * command history, spy preferences, the magnifier scale index and the window position, writes
	 * the preferences, and finally lets the peer close with err. X and Y are read from the peer
	 * before its onClose runs.
	 */
	public void close(final int err){
	    stopNomadLogs();
            stopNomadSurvey();
            // save spies
            SpyManager.getInstance().saveUserSpies();
            CommandLine.getInstance("real").saveCommandHistory();
            // save preferences
            SpyManager.getInstance().savePreferences();
            ConfigManager.getInstance().savePreference("MAGNIFY_FACTOR_INDEX",
                    "" + Magnifier.getScaleIndex());
            
            ConfigManager.getInstance().savePreference("X_MAIN_WINDOW", "" + MainWindowPeer.getInstance().getX());
            ConfigManager.getInstance().savePreference("Y_MAIN_WINDOW", "" + MainWindowPeer.getInstance().getY());
            
            ConfigManager.getInstance().savePreferences();
            
            MainWindowPeer.getInstance().onClose(err);
	}
	
	/**
	 * Tabs are reset over a copy of the tab list, so the loop is unaffected if onReset changes the
	 * bar's list. Logout is attempted only while the server still exists.
	 */
	private void reset(){
		// clear command zone tabs
	    System.out.println("Trying to reset tabs");
	    if(CommandWindow.getInstance().getNavigationBar() != null){
	        ArrayList<TabButton> copy = new ArrayList<TabButton>(CommandWindow.getInstance().getNavigationBar().getTabs());
	        for(TabButton b : copy){
	            b.onReset();
	        }
	    }
		System.out.println("Reset tabs");
		CommandZoneWrapper.getInstance("real").release();
		// logout if valid session
		boolean serverRunning = ServerConnection.getInstance("real").serverExists();
                if (serverRunning) {
		    LoginManager.getInstance().logout("real");
		}
	}
	
	/**
	 * Only the ids HARDWARE_ and SETTINGS_ are recognised; any other id does nothing, and a null
	 * id throws NullPointerException. With a null nodeName, the plugin is selected without
	 * choosing a node.
	 */
	public void goToNode(String selectionPluginId, String nodeName){
		SelectionPlugin selectionPlugin = null;
		if(selectionPluginId.equals("HARDWARE_")){
			selectionPlugin = hardwareSelectionPlugin;
		}
		else if(selectionPluginId.equals("SETTINGS_")){
			selectionPlugin = settingsSelectionPlugin;
		}
		if(selectionPlugin != null){
			selectionPlugin.selectButton();
			if(nodeName != null){
				selectionPlugin.selectNode(nodeName);
			}
		}
	}
	
	/**
     * @param commandsSelectionPlugin the commandsSelectionPlugin to set
     */
    public void setCommandsSelectionPlugin(CommandsSelectionPlugin commandsSelectionPlugin) {
        this.commandsSelectionPlugin = commandsSelectionPlugin;
    }
	
	/**
	 * A listener already present is not added again. The list starts with capacity 2.
	 */
	public void addNewCountRepeaterFileListener(INewCountRepeaterFileListener newCountRepeaterFileListener){
		if (newCountRepeaterFileListeners == null) newCountRepeaterFileListeners = new ArrayList<INewCountRepeaterFileListener>(2);
		synchronized (newCountRepeaterFileListeners) {
			if (!newCountRepeaterFileListeners.contains(newCountRepeaterFileListener)) newCountRepeaterFileListeners.add(newCountRepeaterFileListener);
		}
	}
	
	/**
	 * Dropping the empty list lets the next add recreate it and lets notify skip the work
	 * entirely.
	 */
	public void removeNewCountRepeaterFileListener(INewCountRepeaterFileListener newCountRepeaterFileListener){
		if (newCountRepeaterFileListeners != null) {
			synchronized (newCountRepeaterFileListeners) {
				if (newCountRepeaterFileListeners.contains(newCountRepeaterFileListener)) newCountRepeaterFileListeners.remove(newCountRepeaterFileListener);
				if (newCountRepeaterFileListeners.isEmpty()) newCountRepeaterFileListeners = null;
			}
		}
	}
	
	/**
	 * Calls each listener with the file name, in the order they were added, while holding the list
	 * lock.
	 */
	public void notifyNewCountRepeaterFileListeners(String fileName){
		if (newCountRepeaterFileListeners != null) {
			synchronized (newCountRepeaterFileListeners) {
				Iterator<INewCountRepeaterFileListener> listenerIterator = newCountRepeaterFileListeners.iterator();
				while (listenerIterator.hasNext()) {
					listenerIterator.next().newFile(fileName);
				}
			}
		}
	}
	
	/**
	 * Logs at WARNING, with the caller's class and method names given explicitly instead of
	 * inferred.
	 */
	public void log(String className, String methodName, String message){
		LOGGER.logp(Level.WARNING, className, methodName, message);
	}
	
	public void startSimulationServer(){
        CommandWindow.getInstance().startSimulationServer();
    }
    
    public boolean simulationModeIsReady(String serverId){
        return true;
    }
    
    public void setAuthentication(Authentication authentication){
    	this.authentication = authentication;
    }
    
    public Authentication getAuthentication(){
    	return authentication;
    }

    /**
     * The detector selected in the detector settings, kept while its panel is rebuilt; -1 if none.
     */
    public int getLastSelectedDetector(){
    	return lastSelectedDetector;
    }

    public void setLastSelectedDetector(int lastSelectedDetector){
    	this.lastSelectedDetector = lastSelectedDetector;
    }

    public void resetLastSelectedDetector(){
    	lastSelectedDetector = -1;
    }
    
    /**
     * Remembers the current selection so that logout can restore it, then puts the hardware plugin
     * and the window into administrator mode.
     */
    public void onAdministratorLogin(){
    	selectionPluginBeforeAdminLogin = currentSelectionPlugin;
    	hardwareSelectionPlugin.onAdministratorLogin();
    	MainWindowPeer.getInstance().onAdministratorLogin();
    }
    
    /**
     * If the hardware view is showing at logout, the selection remembered at login is reselected.
     * This requires onAdministratorLogin to have run first, since that field is null until then.
     */
    public void onAdministratorLogout(){
    	if(currentSelectionPlugin == hardwareSelectionPlugin){
    		selectionPluginBeforeAdminLogin.selectButton();
    	}
    	hardwareSelectionPlugin.onAdministratorLogout();
    	MainWindowPeer.getInstance().onAdministratorLogout();
    }

    public void setTestConfig(boolean testConfiguration) {
    	testConfig = testConfiguration;
    }
    
    /**
     * @param standalone the standalone to set
     */
    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    /**
     * @return the standalone
     */
    public boolean isStandalone() {
        return standalone;
    }

	public void onControllerNotFoundException(ControllerNotFoundException c) {
	}

	public void onPropertyNotFoundException(PropertyNotFoundException p) {
	}
	
	public void onCommandNotFoundException(CommandNotFoundException p){
	}
	
	public void onParticularWidgetNotFoundException(ParticularWidgetNotFoundException p){
	}

	/**
	 * Servant id 0 first reloads all controllers. Any state other than PROPERTY then rebuilds the
	 * three selection trees and notifies the hardware plugin. For example, id 0 with PROPERTY
	 * reloads controllers but leaves the trees alone, and id 5 with PROPERTY does nothing.
	 */
	@Override
	public void configurationChanged(int servantID,
	        ClientConfigurationState enable) {
	    if (servantID == 0){
               ControllerManager.getInstance().reloadControllers();
	       System.out.println("Reload controllers");
	    }
	    if (enable != ServerConfigurationChangeListener.ClientConfigurationState.PROPERTY){
	     	hardwareSelectionPlugin.reloadTree();
		settingsSelectionPlugin.reloadTree();
		commandsSelectionPlugin.reloadTree();
		hardwareSelectionPlugin.onConfigurationChanged();
		System.out.println("Reload trees");
	    }
	}
	
    public static boolean useNomadLogs() {
        return useNomadLogs;
    }

    public boolean nomadLogsOpen() {
        return true;
    }

    /**
     * Without credentials, the user is told to log in and the authentication link is triggered.
     * Otherwise the log viewer starts with the proposal from ExperimentData and the window size. A
     * StartException message is shown in a dialog, and a null endpoint shows a configuration
     * error.
     */
    public void startNomadLogs() {
        if (credentials == null) {
            DialogManager.getInstance().nomadMessageDialog("mustLogInToViewLogsMessage", "viewLogsTitle");
            MainWindowPeer.getInstance().getAuthenticationPeer().onLinkClick(0, 0, true);
            return;
        }
        System.out.println("Starting NomadLogs with Cameo");
        // Created and initialised once; the survey starter reuses the same server.
        if (cameoServer == null) {
            String serverLocation = ConfigManager.getInstance().getServerEndpoint();
            if (serverLocation != null) {
                cameoServer = Server.create(serverLocation);
                cameoServer.init();
            }
        }
        if (cameoServer != null) {
            long instrumentId = ExperimentData.getInstance().getInstrumentId();
            long year = ExperimentData.getInstance().getYear();
            long proposNo = ExperimentData.getInstance().getProposalId();
            String prodArgument = "";
            if (Nomad.isProd()) {
                prodArgument = "-prod";
            }
            // The prod argument is passed even when empty. The proposal has the form
            // instrument/year/proposal, e.g. "4/<year>/12"; each option and its value go as two
            // tokens.
            String[] args = { prodArgument, "-auth", credentials, "-proposal", "" + instrumentId + "/" + year + "/" + proposNo,
                    "-width", ""+ MainWindowPeer.getInstance().getWidth(), "-height", ""+ MainWindowPeer.getInstance().getHeight()
                        };
            for (String arg : args) {
                // credentials are masked in the output
                System.out.println("arg " + (arg == credentials ? "****" : arg));
            }
            try {
                nomadLogsInstance = cameoServer.start(NOMADLOGS_APP_NAME, args);
                System.out.println("Starting " + nomadLogsInstance);
            } catch (StartException e) {
                DialogManager.getInstance().nomadMessageDialog(e.getMessage(), "viewLogsMessage");
            }
        } else {
            DialogManager.getInstance().nomadMessageDialog("unableToLocateNomadServerPropertyMessage",
                    "configurationErrorMessage");
        }
    }

    /**
     * kill followed by waitFor blocks until the process has ended before the handle is cleared.
     */
    public void stopNomadLogs() {
        if (nomadLogsInstance != null) {
            System.out.println("Killing nomadLogs instance...");
            nomadLogsInstance.kill();
            nomadLogsInstance.waitFor();
            nomadLogsInstance = null;
        }
    }

    public void stopNomadSurvey() {
        if (nomadSurveyInstance != null) {
            System.out.println("Killing NomadSurvey instance...");
            nomadSurveyInstance.kill();
            nomadSurveyInstance.waitFor();
            nomadSurveyInstance = null;
        }
    }

    /**
     * Overwrites nomadLogsInstance with the result of connect, which is null when no viewer runs,
     * so a later stopNomadLogs can kill a viewer found this way. Without a server it returns
     * false.
     */
    private boolean nomadLogsIsOpen() {
        if (cameoServer != null) {
            nomadLogsInstance = cameoServer.connect(NOMADLOGS_APP_NAME);
            if (nomadLogsInstance != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean nomadSurveyIsOpen() {
        if (cameoServer != null) {
            nomadSurveyInstance = cameoServer.connect(NOMADSURVEY_APP_NAME);
            if (nomadSurveyInstance != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Restarts the log viewer on the new proposal only when logs are enabled, init has finished
     * and a viewer is running. It then forwards the id parsed as a long: "12" becomes 12, and
     * non-numeric text throws NumberFormatException.
     */
    public void onProposalChange(String selectedProposalId) {
        if (useNomadLogs() && initOk && nomadLogsIsOpen()) {
            stopNomadLogs();
            startNomadLogs();
        }
        MainWindow.getInstance().onProposalChange(Long.valueOf(selectedProposalId).longValue());
    }

    /**
     * Running viewers are stopped, not restarted; a new start goes through the credentials check
     * again.
     */
    public void onUserChange() {
        if (initOk && nomadLogsIsOpen()) {
            stopNomadLogs();
        }
        if (initOk && nomadSurveyIsOpen()) {
            stopNomadSurvey();
        }
    }
    
    public void onTokenStateChange(){
      MainWindowPeer.getInstance().onTokenStateChange();  
    } 

	public void onProposalChange(long selectedProposalId) {
		MainWindowPeer.getInstance().onProposalChange(selectedProposalId);
	}

	public void closeChat() {
		MainWindowPeer.getInstance().closeChat();
	}

	/**
	 * Updates the proposal held by authentication, then shows the proposal id from ExperimentData
	 * in the window.
	 */
	public void onProposalChange() {
		authentication.updateProposal();
		onProposalChange(ExperimentData.getInstance().getProposalId());
	}

    /**
     * Stops both external applications and ends the process at once with code -3. main's finally
     * block does not run for this exit.
     */
    @Override
    public void serverEnded(ServerEndedEvent event) {
        stopNomadLogs();
        stopNomadSurvey();
        System.out.println("Exiting...");
        System.exit(-3);
    }
    
    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }
    
    public Object getCredentials() {
        return credentials;
    }

    /**
     * Same flow as startNomadLogs, but starts the survey application with a proposal of the form
     * instrument/-1/-1, for example 4/-1/-1, so only the instrument is specified.
     */
    public void startParameterSurvey() {
        if (credentials == null) {
            DialogManager.getInstance().nomadMessageDialog("mustLogInToViewSurveyMessage", "viewSurveyTitle");
            MainWindowPeer.getInstance().getAuthenticationPeer().onLinkClick(0, 0, true);
            return;
        }
        System.out.println("Starting ParameterSurvey with Cameo");
        if (cameoServer == null) {
            String serverLocation = ConfigManager.getInstance().getServerEndpoint();
            if (serverLocation != null) {
                cameoServer = Server.create(serverLocation);
                cameoServer.init();
            }
        }
        if (cameoServer != null) {
            long instrumentId = ExperimentData.getInstance().getInstrumentId();
            String prodArgument = "";
            if (Nomad.isProd()) {
                prodArgument = "-prod";
            }
            String[] args = { prodArgument, "-auth", credentials, "-proposal", "" + instrumentId + "/" + -1 + "/" + -1,
                    "-width", ""+ MainWindowPeer.getInstance().getWidth(), "-height", ""+ MainWindowPeer.getInstance().getHeight()
                    };
            for (String arg : args) {
                // credentials are masked in the output
                System.out.println("arg " + (arg == credentials ? "****" : arg));
            }
            try {
                nomadSurveyInstance = cameoServer.start(NOMADSURVEY_APP_NAME, args);
                System.out.println("Starting " + nomadSurveyInstance);
            } catch (StartException e) {
                DialogManager.getInstance().nomadMessageDialog(e.getMessage(), "viewSurveyTitle");
            }
        } else {
            DialogManager.getInstance().nomadMessageDialog("unableToLocateNomadServerPropertyMessage",
                    "configurationErrorMessage");
        }
    }

    /**
     * True only if the visa system property was true, ignoring case; an absent property gives
     * false.
     */
    public boolean visa(){
      return Boolean.valueOf(visaValue);
    }

    /**
     * Expects the server tab's command zone to be a ServerCommandZone. It disconnects that zone,
     * informs the user, then closes with code -4 without asking for confirmation.
     */
    @Override
        public void onClientDisconnected() {
            ((ServerCommandZone)CommandWindow.getInstance().getServerTabButton().getCommandZone()).disconnect();
            DialogManager.getInstance().nomadMessageDialog("clientDisconnectedMessage", "clientDisconnectedTitle");
            close(-4);
        }

    /**
     * Runs only for the main client on instrument d11, compared case-insensitively. It reads the
     * actual_number property of the BeamStop controller and asks the user, through the peer, to
     * confirm its value. A null property shows nothing, and a missing controller goes to
     * onControllerNotFoundException.
     */
    public void breakingNews() {
        String instrument = SessionManager.getInstance("real").getInstrumentName();
        if ((instrument != null) && (instrument.toLowerCase().equals("d11")) && (ConfigManager.getInstance().isMainClient())){
            Controller controller = null;
            try {
                controller = ControllerManager.getInstance().getController("BeamStop");
                Property actualBeamStopProperty = PropertyManager.getInstance().getProperty(controller, "actual_number");
                if (actualBeamStopProperty != null){
                    MainWindowPeer.getInstance().breakingNews("Actual beamstop number is " + actualBeamStopProperty.getValue() + ".\nIs that correct ?");
                }
            } catch (ControllerNotFoundException e) {
                getInstance().onControllerNotFoundException(e);
            }
        } 
    }
    
}
