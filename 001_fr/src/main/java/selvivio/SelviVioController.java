package selvivio;

import fr.telnezo.ics.bridge.ChangeManager;
import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.LoginManager;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.This;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;

import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import model.MBSpectrometerModel;
import model.TASException;
import model.instruments.Instrument;
import model.samples.Sample;
import model.samples.SampleType;

import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.Point3D;

import view.MainFrame;

public class SelviVioController implements IPropertyChangeListener {
	
	protected final static Logger LOGGER = Logger.getLogger(SelviVioController.class.getName()) ;


	
	// two enum usefull to call the loginToNomadServer() method.
	
	public enum ConnectWhereEnum {LOCAL, REMOTE} ;
	public enum ConnectWhichEnum {REAL, SIMUL} ;


	
	// The model of spectrometer whose this controller is a part.
	
	private final MBSpectrometerModel model ;
	
	
	
	
	/***************************
	 * CONNECTION TO THE SERVER *
	 ****************************/
	
	/* Here we keep all informations relative to the connected server (do not be lost). */
	
	private boolean connected = false ; // must be assigned but the server.
	private boolean inited = false ;    // must be assigned to true when we have everything needed from the server.
	
	String serverHost ; // we remember the name of the remote machine where nomad server runs. 
	String serverId ;   // we remember the mirror instance ("1", "2", ... or "real" for the true nomad server
	

	/*******************************
	 * AXIS PROPERTIES FROM NOMAD  *
	 *******************************/
	
	// The names of the controllers that VTAS knows and interfaces with.
	
	private final String [] nomad_axis_controller_names = { "A1", "A2", "A3", "A4", "A5", "A6" } ;
	
	
	/**
	 * The order here fixes the property index within each axis block of nomad_axis_properties.
	 */
	private final String [] nomad_axis_property_names = {
			"actual_position", "min_position", "max_position"
	} ;
	
	
	// These corba objects are given to use by nomad server. They permit to communicate with it.
	
	private final Controller       [] nomad_axis_controllers  = new Controller       [nomad_axis_controller_names.length] ;  // one controler per axis
	/**
	 * Flat table of 6 axes times 3 properties, 18 slots. A property sits at axis index times 3
	 * plus property index. For example, A2 min_position is 1*3+1 = 4 and A6 max_position is 5*3+2
	 * = 17.
	 */
	private final Property [] nomad_axis_properties = new Property[nomad_axis_controller_names.length*nomad_axis_property_names.length] ; // several properties per controller (position, min, max)
	
	
	/*********************************
	 * NOMAD TAS SETTINGS INFORMATION *
	 *********************************/
	
	private final String [] best_of_nomad_settings = {  // just the few properties that are needed. 
												// If you add a setting here, you must adapt the init function accordingly.
	"as","bs","cs","aa","bb","cc",
	"ax","ay","az","bx","by","bz",
	"mono_d_spacing", "ana_d_spacing"} ;           
	
	// these are nomad properties I used at my own risk. the names might change.
	
	private Controller settings_controller ;
	/**
	 * 14 slots in the same order as best_of_nomad_settings. Slots 0 to 5 are lattice lengths and
	 * angles, 6 to 11 are the A and B vector components, 12 and 13 are the d spacings.
	 */
	private final Property [] nomad_tas_settings_properties = new Property[best_of_nomad_settings.length] ;// we catch the nomad settings relative to the instrument and the sample.
																													// these dones not represent the numerical values of the
																													// settings. These values are given by specific nomad controllers, 
																													// Ie: as-->SETTING1. Such controllers are nomad's children.
																													// I don't want to play with such setting by my own (assuming 
																													// I know and understand the nomad spy code), but just update
																													// my infos according to the current settings that nomad
																													// declared to be online. It was made this way. Have fun tracking it. ;-)
	
	private Controller title_controller ;
	private Property nomad_instrument_name_property ; // the current instrument name taken by nomad. It may differ from TAS instrument.
	private Property subtitle_property ; // it can be used to display sample's name. (in the nomad title bar !).	
	
	
		private Point3D       A ;        // declared at class level only to prevent an anonymous class 
		private Point3D       B ;        // to be horrible when assigning those vector in 'propertyChanged' method.
		
	    private Angle    new_A3 ;		 // to prevent from that same effect, just declare there all temporary
	    private Angle    new_A2 ; 
	    private Angle    new_A4 ;
	    private Angle    new_A6 ;
	    private Sample     new_sample ; 		 

	
	/**************************
	 * THE NOMAD EVENT DISPATCHER *
	 **************************/
	private Thread ned; // nomad event dispatcher.
	private volatile boolean nomad_dispatch_running ;
	
	private boolean server_is_alive ;
	
	
	/***************************************
	 *  Constructor with specific model       *
	 ***************************************/
	
	public SelviVioController(MBSpectrometerModel model) {
		this.model = model ;	
	}
	
	
	//**********************************************************************
	// NOMAD SERVER CONNECTION. THE INIT OF MANY THINGS. ALL BEGINS HERE !!
	//**********************************************************************
	
		/*****************************
		 * loginToNomadServer         *
		 *****************************/
	
	    // login. There are some parameters.
	
	public boolean loginToNomadServer(ConnectWhereEnum connect_where, ConnectWhichEnum connect_which, String connect_parameter) {
		
		// do a preliminary disconnection if needed.
		
		if (serverHost != null || serverId != null) {
			// A previous session is closed before a new one is opened, including its dispatch
			// thread if it is running.
			logoutFromNomadServer() ;
		}
		
		// attempt to connect.
		// there are two parameters:
		// - where the server is located. (REMOTE or LOCAL)
		// - and on which server we want to jump: real one, or a mirror.
		// if 'where' is REMOTE, then use the server given by 'connect_parameter', else the name service
		// is looked up on localhost.
		 
		
		// the configuration file.
	ConfigManager.initInstance();
		
		// --- Logging to the nomad server
			
try {
	Properties jacorbProperties = new Properties();
	
	
	if (connect_where == SelviVioController.ConnectWhereEnum.LOCAL) {
		serverHost = "localhost" ;
		
	    // The CORBA name service is reached through corbaloc on port 2809 of the chosen host.
	    jacorbProperties.setProperty("ORBInitRef.NameService","corbaloc::localhost:2809/NameService");
	   
	    // The client's LoginManager reaches the server at the endpoint of the client configuration.
	    This.init("nomadgui", ConfigManager.getInstance().getServerEndpoint());
	    ServerInstance.getInstance().init();
	}
	else if (connect_where == SelviVioController.ConnectWhereEnum.REMOTE) {
		serverHost = connect_parameter ;
		
		
		 jacorbProperties.setProperty("ORBInitRef.NameService",String.format("corbaloc::%s:2809/NameService",serverHost));
		   
		 // The client's LoginManager reaches the server at the endpoint of the client configuration,
		 // here with the chosen host in place of the configured one.
		 ConfigManager.getInstance().setProperty("serverEndpoint", ConfigManager.getInstance().getServerEndpoint().replaceFirst("//[^:/]*", "//" + serverHost));
		 This.init("nomadgui", ConfigManager.getInstance().getServerEndpoint());
		 ServerInstance.getInstance().init();
		
	}
	else {
		// Only reached with a null connect_where. Host and id are cleared so no later logout is
		// attempted.
		System.out.println("loginToNomadServer: unexpected where parameter.");
		serverHost = null ;
		serverId   = null ;
		return false ; // nothing can be done.
	}
	
	
	if (connect_which == SelviVioController.ConnectWhichEnum.REAL) {
		serverId = "real" ;
		LoginManager.getInstance().login("", true, serverId);	
		// connected becomes true only after login returns. Any exception skips it, and
		// initialisation is then skipped too.
		connected = true ;
		LOGGER.info("Login to NOMAD (real)  OK");
	}
	else if (connect_which == SelviVioController.ConnectWhichEnum.SIMUL) {

		// Simulated servers are tried with ids "1" up to "50", and the first one that accepts the
		// login is kept.
		int server_index = 1 ;

		boolean done = false ;
		
		
		do {
			try {
				serverId = Integer.toString(server_index) ;			
				LoginManager.getInstance().login("", true, serverId) ;
				connected = true ;
				LOGGER.info("Login to NOMAD OK ("+ serverId +")");
				done = true ;
			}
			catch(Exception e) { // try another one.
			}
			server_index ++ ;
			// The index is incremented even after a success, so it alone cannot tell whether the
			// search failed. That is why connected is checked too.
			done = connected || server_index > 50 ;
		} while( ! done ) ;
		
		// Reached only when all 50 ids were refused. In that case serverId is left at "50" and
		// connected stays false.
		if (server_index > 50 && ! connected) {
			LOGGER.warning("Unable to find a simulated NOMAD server.");
			JOptionPane.showMessageDialog(MainFrame.getInstance(),
					"Sorry, Unable to find a simulated NOMAD server",
					"vTAS<--> NOMAD Login Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}
	else {
		LOGGER.warning("unexpected 'which' parameter.");
		return false ;
	}
				
	
}
catch(LoginManager.LoginIncorrectException e) {

	LOGGER.log(Level.WARNING, "Incorrect login", e);
	
	JOptionPane.showMessageDialog(MainFrame.getInstance(),
	e.getMessage(),
	"vTAS <--> NOMAD Login Error (Incorrect login)",
	JOptionPane.ERROR_MESSAGE) ;
}

catch(LoginManager.MultipleClientsPerEndpointNotAllowedException | LoginManager.MultipleConnectionsPerUserNotAllowedException e) {
    LOGGER.log(Level.WARNING, "Already launched", e);
	
	JOptionPane.showMessageDialog(MainFrame.getInstance(),
	e.getMessage(),
	"vTAS <--> NOMAD Login Error (Already Launched)",
	JOptionPane.ERROR_MESSAGE) ;
}
catch(LoginManager.ConnectionFailure e) {

    LOGGER.log(Level.WARNING, "Connection Failure", e);
	
	JOptionPane.showMessageDialog(MainFrame.getInstance(),
	"Sorry, unable to communicate with NOMAD server",
	"vTAS <--> NOMAD Login Error",
	JOptionPane.ERROR_MESSAGE) ;
}

catch(Exception e) {
    LOGGER.log(Level.WARNING, e.getMessage(), e);
	JOptionPane.showMessageDialog(MainFrame.getInstance(),
	"Sorry, unexpected NOMAD login error",
	"vTAS <--> NOMAD Login Error",
	JOptionPane.ERROR_MESSAGE) ;
}	

		// --- If we are connected, we jump to the IHM part.

		if (connected) {	
			// Captured before getInitialState replaces the current instrument, so the GUI mode is
			// derived from the instrument in use before connecting.
			Instrument old_instrument = model.getCurrentInstrument() ; 
			try {
				inited = getInitialState() ;
			} catch (TASException te) {
				JOptionPane.showMessageDialog(MainFrame.getInstance(),
						te.getMessage(), "vTAS <--> NOMAD Error",
						JOptionPane.ERROR_MESSAGE) ;
			} catch (RuntimeException re) {
				inited = false ;
				LOGGER.log(Level.SEVERE, "Incomplete initial state.", re);
				JOptionPane.showMessageDialog(MainFrame.getInstance(),
						"Connection to nomad : Sorry, the server cannot provide all needed informations", "vTAS <--> NOMAD Error",
						JOptionPane.ERROR_MESSAGE) ;
			}
			if (inited) {
				// we change the GUI according to the new mode.
				MainFrame.getInstance().configureGUI(model.getUIMode(old_instrument), MainFrame.ModeUIEnum.CONNECTED_TO_NOMAD, model.getCurrentInstrument());
				
				// Let's observe nomad instrument.	
				startListeners() ;	


				
			} else { // we go back where we were
				// Init failed. Logging out clears serverHost and serverId, so the next login does
				// not start with a spurious disconnection.
				logoutFromNomadServer();
			}
		}



		// --- Have fun with NOMAD ! (as long as you wish, but be polite) ---

		return connected && inited;
	}


	//
	// Utilities.
	//
		// Tell if we are still connected and then if the server is alive.
		// it might be thuoght using the logic and the code, but I left it to clarify.
	public boolean serverIsAlive() {
		// True only while logged in and while the last liveness check saw the server RUNNING.
		if (connected && server_is_alive) return true ;
		else return false ;
	}
	
	
	/******************************
	 * myNomadGetProperty           *
	 * returns the nomad property   *
	 *  given as argument           *
	 ******************************/
	
	
	private Property myNomadGetProperty(Controller controller, String propertyName) {
			
		Property p = PropertyManager.getInstance().getProperty(controller, propertyName);
	
		// Tags the property with the current server id. serverId must therefore be set before any
		// property is fetched.
		p.setServerId(serverId) ;
		
		return p ;
	}


	
	
	
	
	
	/*********************************
	 * getInitialState               *
	 * is called after a successful    *
	 *   login into the nomad server  *
	 *   to fill vtas model with      *
	 *     initial properties         *
	 **********************************/
	
	private boolean getInitialState() throws TASException {
		boolean hasAllProperties = false ;
		Instrument instr = null ;
		String nomad_subtitle ;

		LOGGER.info("Getting initial state from NOMAD server");			
		
		// Just test if we got all informations needed. If not, exception is thrown.
		
		try {

	
		//--- catching axis controllers and their properties
		
			int i_controller = 0 ;
			// The fixed slots read later (3 to 6, 9 to 11, 15 to 17) stay null when their
			// controller is missing. The axis and property counters advance for every controller,
			// so each axis keeps its own three slots.
			int i_property   = 0 ;
			int nb_properties = 0 ;
			for (String controller_name : nomad_axis_controller_names) {
					
					nomad_axis_controllers[i_controller]  = null ;
					Controller c =  ControllerManager.getInstance().getController(controller_name) ;
						// if c is null we assume the property won't be there, but we keep going.
						if (c != null) nomad_axis_controllers[i_controller] = c;
					
					// Ok we got the nomad corresponding controller. Now we do the same with the
					// the properties of this controller.
					
					if (c != null) {
			
							for (String axis_property_name : nomad_axis_property_names) {
								nomad_axis_properties[i_property] = null ;
						Property p =  myNomadGetProperty(c,axis_property_name) ;
								if (p != null) {nomad_axis_properties[i_property] = p ; nb_properties ++ ;}

								i_property ++ ;
							}
					} else {
							for (int k = 0 ; k < nomad_axis_property_names.length ; k++) nomad_axis_properties[i_property++] = null ;
					}
					i_controller ++ ;
					
			}
			// With all six axes present, 18 properties are expected. The difference is only
			// logged, and initialisation continues.
			if (nb_properties != nomad_axis_controller_names.length*nomad_axis_property_names.length) {
				LOGGER.warning(String.format(" %d nomad axis properties are missing", nomad_axis_controller_names.length*nomad_axis_property_names.length - nb_properties));
			}
			
		// now we catch those dammed 'settings' controller and its properties.
				
			Set<String> tas_settings =  ControllerManager.getInstance().getControllersOfType("tas_settings", false);
				// If the server has no "tas_settings" controller, next() throws
				// NoSuchElementException. It is turned into a TASException below.
				settings_controller =  ControllerManager.getInstance().getController(tas_settings.iterator().next()) ;
					
					i_property = 0 ; nb_properties = 0 ;
					for (String element: best_of_nomad_settings) {
						
								Property p =  myNomadGetProperty(settings_controller,element) ;
								if (p != null) {nomad_tas_settings_properties [i_property] = p ; nb_properties ++ ;} // assign the nomad property 

								i_property ++ ;
							}
						
						if (nb_properties != best_of_nomad_settings.length) {
							LOGGER.warning(String.format(" %d nomad properties are missing",best_of_nomad_settings.length - nb_properties) );
						}
			
			// we catch the title infos
			
			Set<String> title =  ControllerManager.getInstance().getControllersOfType("title", false);
				// Same rule as the settings controller: if there is no "title" controller, the
				// connection fails with NoSuchElementException.
				title_controller =  ControllerManager.getInstance().getController(title.iterator().next()) ;
				
				nomad_instrument_name_property = myNomadGetProperty(title_controller, "instname") ;
				subtitle_property              = myNomadGetProperty(title_controller, "subtitle") ;
				

			// ok, we should have everything needed and the instrument name.
				
				String instrument_name = nomad_instrument_name_property.getValue() ;
				nomad_subtitle  = subtitle_property.getValue() ;

		
		
		// now we find out the corresponding instrument from the instrument library.
		// from the string representing the name, we access to the corresponding class 'instrument'.
		
			// first strict matching	
			for (Instrument i : model.getAvailableInstruments()) { 				
				if (i.getName().equals(instrument_name)) {instr = i ; break ;}
			}
			
			// then now we have to look for incomplete match (and trivially, we just accept the first one we found.
			// we proceed this way because we do those check only when connecting to nomad server.
			
			if (instr == null) {
				// The instrument name is used unquoted as a regex, so its metacharacters act as
				// pattern syntax. An invalid pattern lands in the generic catch. The first
				// available instrument whose name contains a match wins.
				Pattern pattern = Pattern.compile(".*"+ instrument_name + ".*"); 
				for (Instrument i : model.getAvailableInstruments()) { 				
					Matcher matcher = pattern.matcher(i.getName()) ;
					if (matcher.find()) {instr = i ; break ;}
				}
				if (instr != null) LOGGER.warning(" found \"" + instr.getName() + "\" instead of \"" + instrument_name + "\".");
			}
			
			hasAllProperties = true ;
			
			// hasAllProperties is already true here, but the throw leaves the method, so the block
			// below runs only with a non-null instr.
			if (instr == null) {
				throw new TASException(TASException.ErrorTypeEnum.INSTRUMENT,
								"Connection to nomad : Sorry, there is no description available for instrument " + "\"" + instrument_name + "\"" + " in your settings. ");
			}
		
		} catch (NoSuchElementException e) {
			LOGGER.log(Level.SEVERE, "Incomplete initial state.", e);
			throw new TASException(TASException.ErrorTypeEnum.INSTRUMENT,
					"Connection to nomad : Sorry, the server cannot provide all needed informations", e);
		} catch (TASException e) {
			throw e ;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE,  "Incomplete initial state.", e);
			throw new TASException(TASException.ErrorTypeEnum.INSTRUMENT,
					"Connection to nomad : Sorry, unexected error when retrieving initial state", e);
		}
		

		if (hasAllProperties) {


			//--- we got the d spacing with the settings ---
		
				double tas_dm =  Double.parseDouble(nomad_tas_settings_properties[12].getValue());
				instr.getMonochromator().setD(tas_dm);
				
				double tas_da =  Double.parseDouble(nomad_tas_settings_properties[13].getValue());
				instr.getAnalyser().setD(tas_da);
				
			// we update our instrument with the limits in this server.
				

				instr.setLowerLimitA2(Angle.createFromDegrees(Double.parseDouble(nomad_axis_properties[4].getValue()))) ;
				instr.setUpperLimitA2(Angle.createFromDegrees(Double.parseDouble(nomad_axis_properties[5].getValue()))) ;
				
				instr.setLowerLimitA4(Angle.createFromDegrees(Double.parseDouble(nomad_axis_properties[10].getValue()))) ;
				instr.setUpperLimitA4(Angle.createFromDegrees(Double.parseDouble(nomad_axis_properties[11].getValue()))) ;
				
				instr.setLowerLimitA6(Angle.createFromDegrees(Double.parseDouble(nomad_axis_properties[16].getValue()))) ;
				instr.setUpperLimitA6(Angle.createFromDegrees(Double.parseDouble(nomad_axis_properties[17].getValue()))) ;
				
			// The current instrument must be set before the sample and axes below, so that they
			// act on the instrument just configured.
			model.setCurrentInstrument(instr)  ;
			
				
	
			//--- getting a sample ---
			
			
	            double as = Double.parseDouble(nomad_tas_settings_properties[0].getValue()) ;
	            double bs = Double.parseDouble(nomad_tas_settings_properties[1].getValue()) ;
	            double cs = Double.parseDouble(nomad_tas_settings_properties[2].getValue()) ;
	            double aa = Double.parseDouble(nomad_tas_settings_properties[3].getValue()) ;
	            double bb = Double.parseDouble(nomad_tas_settings_properties[4].getValue()) ;
	            double cc = Double.parseDouble(nomad_tas_settings_properties[5].getValue()) ;
	            
	            double ax = Double.parseDouble(nomad_tas_settings_properties[6].getValue()) ;
	            double ay = Double.parseDouble(nomad_tas_settings_properties[7].getValue()) ;
	            double az = Double.parseDouble(nomad_tas_settings_properties[8].getValue()) ;
	            double bx = Double.parseDouble(nomad_tas_settings_properties[9].getValue()) ;
	            double by = Double.parseDouble(nomad_tas_settings_properties[10].getValue()) ;
	            double bz = Double.parseDouble(nomad_tas_settings_properties[11].getValue()) ;
			
	            // A and B are kept in fields because a later change of lattice parameters rebuilds
	            // the sample from them in propertyChanged.
	            A = new Point3D(ax, ay, az) ; B = new Point3D(bx, by, bz) ;
	            
	            String sample_name ;
	            // An empty subtitle falls back to a fixed sample name.
	            if (nomad_subtitle.length() > 0) sample_name = nomad_subtitle ;
	            else sample_name = "nomad sample" ;
	            
	            // NOMAD gives the lattice angles in degrees, while this Angle constructor takes
	            // radians.
	            Sample nomad_sample = new Sample(sample_name, "", SampleType.typeFromParameters(as, bs, cs, aa, bb, cc),
	            		as, bs, cs,
	            		new Angle(Math.toRadians(aa)), new Angle(Math.toRadians(bb)), new Angle(Math.toRadians(cc)),
	            		A,B) ;
	            
	            model.setCurrentSample(nomad_sample, false) ;
	            

			
			//--- setting experiment up according to geometry ---
			
	            model.moveSampleTable(Angle.createFromDegrees(Double.parseDouble(nomad_axis_properties[3].getValue()))) ; // A2
	            model.setA3          (Angle.createFromDegrees(Double.parseDouble(nomad_axis_properties[6].getValue()))) ; // A3
	            model.moveAnalyser   (Angle.createFromDegrees(Double.parseDouble(nomad_axis_properties[9].getValue()))) ; // A4
	            model.moveDetector   (Angle.createFromDegrees(Double.parseDouble(nomad_axis_properties[15].getValue()))); // A6
	    
		      
			
			//--- ok. All is set up. ---
		      
			inited = true ;
			
		}
		
		
		return inited ;
	}
	

	/**
	 * Only called after getInitialState succeeded, because it relies on subtitle_property and
	 * serverId being set.
	 */
	private void startListeners() {

		// let's observe the properties that are related to vTAS. I register
		// this object on each property.
		//
		for (Property p : nomad_axis_properties) {if (p != null) p.addPropertyChangeListener(this);}
		for (Property p : nomad_tas_settings_properties) {if(p != null) p.addPropertyChangeListener(this);}
		// The instrument name property is read once at login and is not observed.
		subtitle_property.addPropertyChangeListener(this) ;
		
		
		// Set before start() so that the loop condition is true on the first pass.
		nomad_dispatch_running = true ;
		server_is_alive = true ;
		
		ned = new Thread(){
					@Override
					public void run () {
						
						LOGGER.info("Entering vtas-nomad dispatch loop") ;
						
						long last_server_check = System.currentTimeMillis();
						
						while (nomad_dispatch_running) {
							try {
								// Changes are dispatched about every 200 ms. The liveness check
								// below runs at most every 5000 ms, roughly once per 25 passes.
								Thread.sleep(200); // sleep for a while
				
								ChangeManager.getInstance().readAndDispatch();	
								
								
								// heart beat
								if(System.currentTimeMillis() - last_server_check > 5000) {
									boolean was_alive = server_is_alive;
									// The server counts as alive only while the application it was
									// logged in to is RUNNING. No answer from it counts as dead.
									App nomad = ServerInstance.getInstance().getApplicationInstance(serverId);
									server_is_alive = nomad != null && nomad.getState() == fr.telnezo.ics.cameo.base.State.RUNNING;
									
									last_server_check = System.currentTimeMillis();
									
									if (! server_is_alive) {
										System.out.println("[" + last_server_check + "] no more server");
										// The model is refreshed on the Swing thread only on the
										// transition from alive to dead, not on every failed
										// check.
										if (was_alive != server_is_alive) SwingUtilities.invokeLater(new Runnable() { public void run() { model.updateAll(); } }) ;
									}
								}
								
							} catch (InterruptedException e) {
								LOGGER.info("ned interrupted");
								// Any interruption or other exception ends the loop for good.
								// Nothing restarts it until the next login.
								nomad_dispatch_running = false;
							} catch (Exception e) {
								e.printStackTrace();
								nomad_dispatch_running = false;
							}
							
						}
						
						LOGGER.info("Exiting nomad dispatch loop");
					}
		};
		
		ned.setName("vtas-nomad dispatch");
		ned.start();
		
	}
	
	private void stopListeners() {
		// try to stop the dispatch thread loop and wait for it
		nomad_dispatch_running = false ;
		// The thread is joined so it has ended before it is dropped.
		try { ned.join(); } catch(InterruptedException e) {e.printStackTrace();}
		ned = null ;
		
		// remove the listener on each property.
		for (Property p : nomad_axis_properties) {if (p != null) p.removePropertyChangeListener(this);}
		for (Property p : nomad_tas_settings_properties) {if(p != null) p.removePropertyChangeListener(this);}
		subtitle_property.removePropertyChangeListener(this) ;
	}
	
	
	

	//------------------------------------
	public void logoutFromNomadServer() {	
		connected = false ;
		
		// Listeners and the thread exist only once startListeners ran, which ned tells.
		if (ned != null) stopListeners() ;
		
		LoginManager.getInstance().logout(serverId);
		
		String old_server_id = serverId ;
		serverHost = null ;
		serverId   = null ;
		
		

		server_is_alive = false;

		LOGGER.info("Logout from NOMAD ("+old_server_id+")");

	}	

	/*************************
	 * property changed.		   * 
	 * we set a property       *
	 *     in the model      * 
	 *************************/

	@Override
	public void propertyChanged(final Property property) {
		
		// Events that arrive after logout are dropped.
		if (! connected) return ;

		// The model and GUI are touched only on the Swing event thread, never on the calling
		// thread.
		SwingUtilities.invokeLater(new Runnable() {	
		
			public void run() {	
				try {
					
					// we look for names and values 
					
					String c_name = property.getControllerName() ;	
					String p_name = property.getName() ; 
					String p_value = property.getValue() ;
					Instrument instr = model.getCurrentInstrument() ;
			
					LOGGER.info(String.format("[%s,%s] --> %s", c_name, p_name, p_value)) ;
				
					//--- assignments ---
					
					// on a switich on les controller real
					
					if (c_name.equals("A3")) {
						if (p_name.equals("actual_position")) {
							new_A3 = Angle.createFromDegrees(Double.parseDouble(p_value)) ;
							model.setA3(new_A3) ;
						}
					}
					
					else if (c_name.equals("A2")) {
						if (p_name.equals("actual_position")) { 
							new_A2 = Angle.createFromDegrees(Double.parseDouble(p_value)) ;
							model.moveSampleTable(new_A2) ;						
						}
						else if (p_name.equals("min_position")) {
							instr.setLowerLimitA2(Angle.createFromDegrees(Double.parseDouble(p_value))) ;
						}
						else if (p_name.equals("max_position")) {
							instr.setUpperLimitA2(Angle.createFromDegrees(Double.parseDouble(p_value))) ;
						}		
					}
					
					else if (c_name.equals("A4")) {
						if (p_name.equals("actual_position")) { 
							new_A4 = Angle.createFromDegrees(Double.parseDouble(p_value)) ;
							model.moveAnalyser(new_A4) ;
						}
						else if (p_name.equals("min_position")) {
							instr.setLowerLimitA4(Angle.createFromDegrees(Double.parseDouble(p_value))) ;
						}
						else if (p_name.equals("max_position")) {
							instr.setUpperLimitA4(Angle.createFromDegrees(Double.parseDouble(p_value))) ;
						}		
					}
					
				    else if (c_name.equals("A6")) {
						if (p_name.equals("actual_position")) {						
								new_A6 = Angle.createFromDegrees(Double.parseDouble(p_value)) ;
									model.moveDetector(new_A6) ;
							}
						else if (p_name.equals("min_position")) {
								instr.setLowerLimitA6(Angle.createFromDegrees(Double.parseDouble(p_value))) ;
							}
							else if (p_name.equals("max_position")) {
								instr.setUpperLimitA6(Angle.createFromDegrees(Double.parseDouble(p_value))) ;
							}		
					}
					
					
					
            // on a switche sur le controller des settings.
									
					else if (	p_name.equals("ax") ||
								p_name.equals("ay") ||
								p_name.equals("az") ||
								p_name.equals("bx") ||
								p_name.equals("by") ||
								p_name.equals("bz") ) {
						
						            // All six components are re-read from the cached properties,
						            // not just the changed one, because the vectors need every
						            // value.
						            double ax = Double.parseDouble(nomad_tas_settings_properties[6].getValue()) ;
						            double ay = Double.parseDouble(nomad_tas_settings_properties[7].getValue()) ;
						            double az = Double.parseDouble(nomad_tas_settings_properties[8].getValue()) ;
						            double bx = Double.parseDouble(nomad_tas_settings_properties[9].getValue()) ;
						            double by = Double.parseDouble(nomad_tas_settings_properties[10].getValue()) ;
						            double bz = Double.parseDouble(nomad_tas_settings_properties[11].getValue()) ;
									
						            Point3D new_A =new Point3D(ax, ay, az) ;
						            Point3D new_B = new Point3D(bx, by, bz) ;
						            
						            model.getCurrentSample().setVectorAandB(new_A,new_B) ;
						            
						            A = new_A ;
						            B = new_B ;
					}
					
					else if (p_name.equals("as") || p_name.equals("bs") || p_name.equals("cs") || p_name.equals("aa") || p_name.equals("bb") || p_name.equals("cc")) {
						
	                    	            // The whole lattice is re-read because a new sample needs
	                    	            // all six values at once.
	                    	            double as = Double.parseDouble(nomad_tas_settings_properties[0].getValue()) ;
	                    	            double bs = Double.parseDouble(nomad_tas_settings_properties[1].getValue()) ;
	                    	            double cs = Double.parseDouble(nomad_tas_settings_properties[2].getValue()) ;
	                    	            double aa = Double.parseDouble(nomad_tas_settings_properties[3].getValue()) ;
	                    	            double bb = Double.parseDouble(nomad_tas_settings_properties[4].getValue()) ;
	                    	            double cc = Double.parseDouble(nomad_tas_settings_properties[5].getValue()) ;
            	            
	                    	            // if in an update we got values that are not all positive, we simply don't take notes. 
	                            if (! (as > 0 && bs > 0 && cs > 0 && aa  > 0 && bb > 0 && cc > 0) ) return ;
	                            
	                            // kick the last sample and set the new one with settings.
	                            
                    	            new_sample = new Sample("nomad_sample", "", SampleType.typeFromParameters(as, bs, cs, aa, bb, cc),
                    	            		as, bs, cs,
                    	            		new Angle(Math.toRadians(aa)), new Angle(Math.toRadians(bb)), new Angle(Math.toRadians(cc)),
                    	            		A,B) ;
                    	            
                    	            model.setCurrentSample(new_sample, true) ;
					}
					
					else if (p_name.equals("mono_d_spacing")) {
						
							double tas_dm =  Double.parseDouble(p_value) ;
							model.getCurrentInstrument().getMonochromator().setD(tas_dm);
						
					}	
					
					else if (p_name.equals("ana_d_spacing")) {
						
						double tas_da =  Double.parseDouble(p_value) ;
						model.getCurrentInstrument().getAnalyser().setD(tas_da);
						
						
					}	
					
					else if (p_name.equals("subtitle") && p_value.length() > 0) {
						
						model.getCurrentSample().setName(p_value);
						model.updateAll() ;
						
					}
					
					
				} catch(Exception e) {
					// A parse failure or any other error is logged at INFO and that single change
					// is lost.
					LOGGER.log(Level.INFO,"<Nomad Swing worker>",e) ;
				}
			}
		});
	}

	
}
